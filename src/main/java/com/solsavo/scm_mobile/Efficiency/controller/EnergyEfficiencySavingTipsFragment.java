/*
 * Shows a list of energy saving tips that the user can search, sort by name and add to their own
 * set of at most five. Tips come first from the local database through loadSavedTips, and only
 * when none are stored from the server through presenter, whose replies arrive in requestCallback.
 * displayTips is the single place that fills allTips, the full list, and the host activity's
 * savingTipsList, which the adapter shows. It also saves the tips, counts them and rebuilds the
 * adapter. Search, sort and the add button all read or rewrite those two lists. The host must be
 * an EnergyEfficiencySavingTipsActivity that implements OnTipSelectedListener.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.SavingTipsAdapter;
import app.base.BaseActivity;
import app.database.tasks.DatabaseOps;
import app.efficiency.EfficiencyCategoryFragment;
import app.efficiency2.EfficiencyService;
import model.EfficiencyModel;
import app.model3.SerializableRecord;
import app.utils.AppUtils;
import constants.ApiConstants;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.EfficiencyHandler;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

import static com.solsavo.scm_mobile.utilities.AppConfig.utils;

public class EnergyEfficiencySavingTipsFragment extends EfficiencyCategoryFragment {

    /**
     * Host set in onAttach; its savingTipsList is the list the adapter draws, so every filter or
     * sort rewrites it and then notifies the adapter.
     */
    EnergyEfficiencySavingTipsActivity activity;
    /**
     * Number of tips whose getValue22 equals "1", recounted in displayTips and passed to the
     * listener on each tip click.
     */
    public int activeTipCount = 0;

    /**
     * Tips with non-empty extra info and getValue22 equal to "1", recounted in displayTips;
     * checked against the limit of five when adding.
     */
    int selectedTipCount=0;
    private LinearLayout topLayout;
    public TextView moduleNameView,searchIcon,filterView,searchDoneView;
    public LinearLayout searchLayout;
    RecyclerView recyclerView;
    EditText searchEdit;
    SwipeRefreshLayout swipeRefreshLayout;
    Button addTipsButton;
    SavingTipsAdapter adapter;
    LinearLayoutManager layoutManager;
    boolean editMode=false,searchVisible;

    String selectedTipIds;

    /**
     * Unfiltered list used as the source for search and sort; displayTips replaces this reference
     * with each newly loaded list.
     */
    ArrayList allTips = new ArrayList();

    EfficiencyService presenter;
    EfficiencyHandler tipsHelper = new EfficiencyHandler();


    OnTipSelectedListener listener;

    public interface OnTipSelectedListener {
        public void onTipSelected(int statusCode, int savingTipsCount);
    }


    View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag is unboxed to an int, so a click fails with a cast error unless the
            // tag holds an Integer.
            int tipCount = (int) v.getTag();
            AppConfig.utils.hideKeyboard(activity);
            listener.onTipSelected(tipCount, activeTipCount);

        }
    };

    private OnClickListener searchToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (searchVisible) {
                searchVisible = false;
                searchLayout.setVisibility(View.GONE);
                // Clearing the text fires searchWatcher with an empty string, which puts the full
                // list back before the box is hidden.
                searchEdit.setText("");
            } else {
                searchVisible = true;
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * True means the next click on filterView sorts A to Z. The label set after each sort names
     * the order the following click will apply.
     */
    boolean ascending = true;
    private OnClickListener sortListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing loaded there is nothing to sort, and the label is left unchanged.
            if (allTips == null || allTips .size() < 1) {
                return;
            }
            // Sorting rebuilds savingTipsList from all of allTips, which drops any active search
            // filter, so the search bar is hidden as well.
            searchLayout.setVisibility(View.GONE);

            // reverse the sort order list
            if (ascending) {
                ascending = false;
                Collections.sort(allTips, new Comparator<SerializableRecord>() {

                    public int compare(SerializableRecord tip1, SerializableRecord tip2) {
                        // Upper-casing both names makes the order ignore case, so "apple" sorts
                        // before "Banana".
                        return tip1.getValue8().toUpperCase().compareTo(tip2.getValue8().toUpperCase());
                    }
                });
                activity.savingTipsList.clear();
                activity.savingTipsList.addAll(allTips);
                adapter.notifyDataSetChanged();
                // After an A to Z sort the label offers Z to A, and the other branch does the
                // reverse.
                filterView.setText(getResources().getString(R.string.scm_filter_z_a));
            } else {
                ascending = true;
                Collections.sort(allTips, new Comparator<SerializableRecord>() {

                    public int compare(SerializableRecord tip1, SerializableRecord tip2) {
                        return tip2.getValue8().toUpperCase().compareTo(tip1.getValue8().toUpperCase());
                    }
                });
                activity.savingTipsList.clear();
                activity.savingTipsList.addAll(allTips);
                adapter.notifyDataSetChanged();
                filterView.setText(getResources().getString(R.string.scm_filter_a_z));
            }
        }
    };


    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Until tips are loaded, typing leaves the list unchanged.
            if (allTips == null || allTips.size() < 1)
                return;
            if(s.toString().length()<1){
                activity.savingTipsList.clear();
                activity.savingTipsList.addAll(allTips);

            }else {

                activity.savingTipsList.clear();

                // keep the tips whose title or description contains the search text
                for (int i = 0; i < allTips.size(); i++) {
                    // The match is a case-insensitive substring test. For example, typing "led"
                    // keeps a tip whose value9 contains "LED bulbs".
                    if (((SerializableRecord) allTips.get(i)).getValue8().toLowerCase().contains(s.toString().toLowerCase()) || ((SerializableRecord) allTips.get(i)).getValue9().toLowerCase().contains(s.toString().toLowerCase())) {
                        activity.savingTipsList.add((SerializableRecord) allTips.get(i));
                    }

                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Pull to refresh is disabled in initViews, so this runs only if the layout is enabled again
     * elsewhere.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {

        swipeRefreshLayout.setRefreshing(true);
        loadTips();
    };

    private OnClickListener clearSearchListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            searchEdit.setText("");
        }
    };

    View.OnLongClickListener longClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            try{
                // The first long click turns on edit mode and the next turns it off. The add
                // button appears only while fewer than five tips are already added.
                if(!editMode) {
                    editMode = true;
                    if(selectedTipCount<5)
                    addTipsButton.setVisibility(View.VISIBLE);
                }else{
                    editMode=false;
                    addTipsButton.setVisibility(View.GONE);
                }
                // The adapter gets the new mode and redraws all rows.
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
            }
            catch (Exception ex){ex.printStackTrace();}

            // Returning false leaves the long click unconsumed.
            return false;
        }
    };


    private OnClickListener addTipsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // An empty selectedTipIds after the loop means no row was selected, which is the
                // test used below.
                selectedTipIds = "";
                StringBuilder sbControlID = new StringBuilder();
                int tmpSelectedTipCount=0;
                // Only rows in the currently shown list are checked, so tips hidden by a search
                // are never sent.
                for (int i = 0; i < activity.savingTipsList.size(); i++) {
                    if ( ((SerializableRecord) activity.savingTipsList.get(i)).isSelected() ) {
                        sbControlID.append ( ((SerializableRecord) activity.savingTipsList.get(i)).getTipId());
                        sbControlID.append ( "," );
                        selectedTipIds = sbControlID.toString ();
                        tmpSelectedTipCount+=1;
                    }

                }
                if (selectedTipIds.equals("")) {
                    AppUtils.showErrorDialog(getActivity(), getDbHelper().getText("ML_savingtips_ErrMsg_SelectTip",getLanguageCode()));

                } else {

                    // drop the trailing comma
                    selectedTipIds = sbControlID.toString ().substring ( 0,sbControlID.toString ().length ()-1 );
                    // Tips already added plus new ones may not exceed five. For example, 3 + 2 is
                    // sent, while 3 + 3 shows the limit error.
                    if (selectedTipCount+tmpSelectedTipCount<=5){
                        ProgressDialogManager.showLoading(getActivity());
                        String account_number = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
                        // The reply comes back in requestCallback under the "AddDeleteSavingTips"
                        // tag.
                        presenter.addOrDeleteSavingTip("AddDeleteSavingTips",account_number ,selectedTipIds,getLanguageCode(),"false");
                    } else {

                        AppUtils.showErrorDialog(getActivity(), getDbHelper().getText("ML_savingtips_ErrMsg_MaxLimit", getLanguageCode()));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Either cast failing is rethrown as a ClassCastException with a message, so attaching to
        // any other host fails immediately.
        try {
            this.activity = (EnergyEfficiencySavingTipsActivity) activity;
            listener = (OnTipSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The content must be inflated first, because init and initViews look up views in
        // getContentView.
        inflateContent(inflater, container, R.layout.fragment_efficiency_list_commmon);
        init();
        initViews();
        // Runs after initViews because filterView is assigned there.
        ThemeUtils.setStrokeColorForViews(SharedprefStorage
                .getInstance(getActivity()).getThemeColor(),
                1,
                filterView);
        return getContentView();

    }

    private void initViews() {

        // Built before loadTips, which may call fetchTips and use presenter.
        presenter = new EfficiencyService(new EfficiencyModel(),requestCallback);
        searchLayout = (LinearLayout) getContentView().findViewById(R.id.laySearch);

        // The search icon and module title are looked up in the host activity's layout, not in
        // this fragment's view.
        searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        searchIcon.setText(R.string.scm_search_icon_dark);
        filterView = (TextView) getContentView().findViewById(R.id.iv_filter);
        moduleNameView = ( TextView ) getActivity().findViewById ( R.id.tv_modulename );
        moduleNameView.setText(getDbHelper().getText(getString(R.string.Efficiency_lbl_saving_tips),getLanguageCode()));

        searchDoneView=(TextView)getContentView().findViewById(R.id.txtSearchDone);
        searchDoneView.setVisibility(View.VISIBLE);
        searchDoneView.setText(getString(R.string.scm_cross_icon_circle));

        searchEdit=(EditText)getContentView().findViewById(R.id.edtSearch);
        searchEdit.setHint(getDbHelper().getText(getString(R.string.Efficiency_search_text_hint),getLanguageCode()));

        topLayout=(LinearLayout)getContentView().findViewById ( R.id.ll_toplayout );
        InputFilter[] FilterArray = new InputFilter[1];
        // Caps search text at 100 characters.
        FilterArray[0] = new InputFilter.LengthFilter(100);
        searchEdit.setFilters(FilterArray);
        recyclerView=(RecyclerView)getContentView().findViewById(R.id.recyMyApplication);
        addTipsButton=(Button)getContentView().findViewById ( R.id.bt_addtips );
        swipeRefreshLayout = (SwipeRefreshLayout)getContentView().findViewById(R.id.swipe_refresh_layout);
        // Must run before any adapter is built, since displayTips passes noDataView to it.
        bindNoDataView();

        swipeRefreshLayout.setColorSchemeResources(R.color.Orange,R.color.green,R.color.cyan,R.color.red);
        swipeRefreshLayout.setEnabled(false);
        filterView.setText(getResources().getString(R.string.scm_filter_a_z));
        searchIcon.setOnClickListener(searchToggleListener);
        filterView.setOnClickListener(sortListener);
        searchEdit.addTextChangedListener(searchWatcher);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        addTipsButton.setOnClickListener(addTipsListener);
        searchDoneView.setOnClickListener(clearSearchListener);


        // Listeners are wired before the first load, so results that arrive quickly find them in
        // place.
        loadTips();
        getGlobalAccess().translateViews(getContentView());

    }

    // shows the locally stored tips, or fetches them from the server when none are stored
    private void loadTips() {

        // loadListAsync delivers the stored list to this callback. A null or empty result falls
        // back to the server.
        loadSavedTips(tips -> {
            if (tips != null && tips.size()>0) {
                displayTips(tips);
            } else {
                showEmptyState();
                fetchTips();
            }

        });
    }

    private void fetchTips() {

        String sortType =  "1";

        String customerType = getSharedPref().getPreference(utils.getCustomerTypeKey());
        // sortType is "2" only when the saved customer type equals "2", ignoring case; any other
        // value sends "1".
        if (!customerType.equalsIgnoreCase("2")) {
            sortType = "1";
        }else
            sortType = "2";

        ProgressDialogManager.showLoading(getActivity());
        presenter.getEnergyEfficiency("GetEnergyEfficiency", getSharedPref().getPreference(utils.getUserIdKey()),getSharedPref().getPreference(utils.getAccountNumberKey()), "1", "0",getLanguageCode(),sortType);

    }

    /**
     * Sends the same request as fetchTips but skips the local database. It runs after the
     * add-error dialog is closed, so the list comes fresh from the server.
     */
    private void reloadTips() {
        String sortType =  "1";

        String customerType = getSharedPref().getPreference(utils.getCustomerTypeKey());
        if (!customerType.equalsIgnoreCase("2")) {
            sortType = "1";
        }else
            sortType = "2";
        ProgressDialogManager.showLoading(getActivity());
        presenter.getEnergyEfficiency("GetEnergyEfficiency", getSharedPref().getPreference(utils.getUserIdKey()),getSharedPref().getPreference(utils.getAccountNumberKey()), "1", "0",getLanguageCode(),sortType);

    }

    private ResponseListener requestCallback=new ResponseListener() {

        @Override
        public void onSuccess(ServiceResponse responseData, String tag) {
            // Any reply that is null, untagged or not marked as succeeded goes to the else branch.
            if(responseData!=null&&tag!=null&&responseData.isSucceeded()) {
                switch (tag){

                    case "GetEnergyEfficiency":
                        ProgressDialogManager.dismissLoading();
                        swipeRefreshLayout.setRefreshing(false);
                        // Tips from the server go through displayTips, which also saves them
                        // locally for the next loadTips.
                        ArrayList tips=(ArrayList)responseData.getData();
                        if(tips==null)
                            break;
                        displayTips(tips);
                        break;

                    case "AddDeleteSavingTips":
                        // A successful add only closes the spinner; edit mode and the list stay as
                        // they are.
                        ProgressDialogManager.dismissLoading();
                         break;
                }

            }
            else{
                ProgressDialogManager.dismissLoading();
                // An error dialog is shown only when a response object exists.
                if(responseData!=null)
                    AppUtils.showErrorDialog(getActivity(),responseData.getErrorMessage());

            }
        }

        @Override
        public void onError(String errorMessage, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            // A no-internet error is shown through the host's own dialog, which relies on the host
            // being a BaseActivity.
            if(errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {

                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }

            else {
                // Add errors use showMessageDialog, whose OK button leaves edit mode and reloads
                // the tips; other errors use the plain error dialog.
                if(tag.equalsIgnoreCase("AddDeleteSavingTips"))
                        showMessageDialog(getActivity(),errorMessage);
                else
                AppUtils.showErrorDialog(getActivity(), errorMessage);

            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onFailure(JSONException error, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    private void showEmptyState() {

        // Uses the same tip type argument as loadSavedTips and persistTips.
        DatabaseOps.saveTempUser(getDbHelper(), DatabaseOps.getTipType(2));
    }

    private void loadSavedTips(DatabaseOps.ListCallback callback) {
        String userId = getSharedPref().getPreference(utils.getUserIdKey());
        String accountNumber = getSharedPref().getPreference(utils.getAccountNumberKey());
        // Rows are looked up by user id, account number and tip type, the same keys persistTips
        // writes with.
        DatabaseOps.loadListAsync(
                getDbHelper(),
                userId,
                accountNumber,
                DatabaseOps.getTipType(2),
                callback
        );
    }

    private void persistTips(ArrayList data) {
        String userId = getSharedPref().getPreference(utils.getUserIdKey());
        String accountNumber = getSharedPref().getPreference(utils.getAccountNumberKey());
        // The language code is stored along with the rows.
        DatabaseOps.insertItems(
                getDbHelper(),
                userId,
                accountNumber,
                DatabaseOps.getTipType(2),
                data,
                getLanguageCode()
        );
    }

    private void displayTips(ArrayList tips){
        try{

            activity.savingTipsList.clear();
            // Clears the previous list object before the reference is replaced with the new one.
            allTips.clear();
            allTips =  tips;
            activity.savingTipsList.addAll(tips);
            activeTipCount=0;
            selectedTipCount=0;
            // count the tips that are already added, at most 5 may be added
            for (int i=0;i<activity.savingTipsList.size();i++){
                // Tips with empty extra info are skipped here but still count in activeTipCount.
                // For example, three tips marked "1", one without extra info, give activeTipCount
                // 3 and selectedTipCount 2.
                if (!((SerializableRecord) activity.savingTipsList.get(i)).getExtraInfo().isEmpty())
                    if ( ((SerializableRecord) activity.savingTipsList.get(i)).getValue22().equalsIgnoreCase("1") ){
                        selectedTipCount+=1;
                    }
            }

            if (allTips.size()>0) {

                for (int i = 0; i < allTips.size(); i++) {

                    if (((SerializableRecord) allTips.get(i)).getValue22().equalsIgnoreCase("1"))
                        activeTipCount += 1;

                }
                persistTips ( allTips );
                // A new adapter is built on each load, and the current editMode is passed to it so
                // the mode survives a reload.
                adapter = new SavingTipsAdapter(getActivity(), activity.savingTipsList, getGlobalAccess(),noDataView);
                adapter.setEditMode(editMode);
                layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter.setClickListeners(tipClickListener,longClickListener);
                recyclerView.setAdapter(adapter);
                // Applies a sort and sets the label, which flips ascending on each load.
                filterView.performClick();
            }
            else
                AppConfig.utils.showAlertDialog(getActivity(),getDbHelper().getText(getString(R.string.Efficiency_no_saving),getLanguageCode()));
        }
        catch (Exception ex){
            // Any failure while showing the tips stops the refresh spinner.
            swipeRefreshLayout.setRefreshing(false);}


    }

    @Override
    public void onResume() {
        super.onResume();
        // The search icon is shown only while the "Efficiency.Search" flag is on.
        if(getDbHelper().getFlag("Efficiency.Search")) {
            searchIcon.setVisibility(View.VISIBLE);
        }
        else {
            searchIcon.setVisibility(View.GONE);
        }

    }

    public void toggleSortAndReload(){
        if(getDbHelper().getFlag("Efficiency.Search")) {
            searchIcon.setVisibility(View.VISIBLE);
        }
        else {
            searchIcon.setVisibility(View.GONE);
        }

        // displayTips flips ascending again through performClick, so after a load from cache or
        // server the tips come back in the order shown before.
        ascending = !ascending;
        loadTips();

    }

    public void showMessageDialog(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String ok, msg;

            // The OK label comes from the session cache when one exists, otherwise from the
            // database text for the saved language code; a null or empty label becomes "Ok".
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                ok = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
                ok = getDbHelper().getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLanguageCodeKey()));
            }
            if (ok == null) {
                ok = "";
            }
            if (ok.isEmpty()) {
                ok = "Ok";
            }


            // The title follows the same lookup, falling back to "Message".
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                msg = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
                msg = getDbHelper().getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLanguageCodeKey()));
            }

            if (msg == null) {
                msg = "";
            }
            if (msg.isEmpty()) {
                msg = "Message";
            }
            // A null, empty or literal "null" message is replaced by a fixed apology text.
            if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
            builder.setTitle(msg);
            // The message is parsed as HTML, so markup in server errors is rendered.
            builder.setMessage(Html.fromHtml(message)).setCancelable(true).setPositiveButton(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // OK leaves edit mode and hides the add button. The adapter is refreshed only
                    // if one exists, since it is built only once tips have been shown.
                    editMode=false;
                    addTipsButton.setVisibility(View.GONE);
                    if(adapter != null) {
                        adapter.setEditMode(editMode);
                        adapter.notifyDataSetChanged();
                    }

                    // Fetches the list from the server again before the dialog closes.
                    reloadTips();

                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
