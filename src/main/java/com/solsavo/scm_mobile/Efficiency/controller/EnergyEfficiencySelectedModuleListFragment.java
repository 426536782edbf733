/*
 * Shows the efficiency items for one selected category, reading them from the local store first
 * and asking the service only when the store has none. Two lists are kept: moduleList holds the
 * full result, while the host screen's moduleItems holds what the adapter shows. Search filtering
 * and the sort button both rebuild moduleItems from moduleList and then call the adapter's d().
 * Results from the service are saved back to the store, so the next load is served locally. A
 * tapped row hands its tag id to the host, which must be both the list screen and the selection
 * listener.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sew.scm.eesl.R;
import com.solsavo.common.NavigationHost;
import com.solsavo.room.entity.EfficiencyModuleItem;
import com.solsavo.scm.data.SavingsUtils;
import com.solsavo.scm_mobile.Efficiency.data.presenter.EfficiencyPresenter;
import com.solsavo.scm_mobile.Efficiency.data.service.EfficiencyRankService;
import com.solsavo.scm_mobile.adapter.EfficiencyModuleAdapter;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.helper.TipsHelper;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

public class EnergyEfficiencySelectedModuleListFragment extends BaseEfficiencyFragment {
    OnModuleSelectedListener moduleListener;
    public LinearLayout searchLayout;
    public TextView searchIcon4, filterButton, moduleNameText,searchDoneText;
    RecyclerView recyclerView;
    EditText searchEdit;
    SwipeRefreshLayout swipeRefresh;
    EfficiencyPresenter efficiencyController;
    EnergyEfficiencySelectedModuleListScreen screen;
    EfficiencyModuleAdapter moduleAdapter;
    LinearLayoutManager layoutManager;
    boolean searchVisible;
    /**
     * Index read from the "selectedModule" argument. It stays 0 when the argument is missing or
     * unreadable, and it drives the category id, section title, service module key and empty
     * message.
     */
    private int selectedModule = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement both types. If either cast fails, the
            // ClassCastException is rethrown with a message, so attaching to any other host fails
            // at once.
            screen = (EnergyEfficiencySelectedModuleListScreen) context;
            moduleListener = (OnModuleSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Energyefficiency_Rebatesfragment_Listener");
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            swipeRefresh.setRefreshing(true);
            // Goes through the same store-first path as the first load, so a refresh only reaches
            // the service when the store is empty.
            loadModules();
        }
    };

    private ServiceCallback efficiencyCallback = new ServiceCallback() {

        @Override
        public void onSuccess(ServiceResponse result, String CallProcess) throws JSONException {
            // A non-null result marked successful and carrying a call name is handled by name.
            // Anything else hides the progress dialog and shows an alert with the result's error
            // message, or an empty message when the result is null.
            if (result != null && CallProcess != null && result.isSuccess()) {
                switch (CallProcess) {

                    case "GetEnergyEfficiency":
                        ProgressDialogManager.hideProgress();
                        // Unchecked cast: the data is expected to be an ArrayList of items. A null
                        // list returns early, after the dialog and spinner are stopped, and leaves
                        // the shown list as it was.
                        ArrayList<EfficiencyModuleItem> modules = (ArrayList<EfficiencyModuleItem>) result.getData();
                        swipeRefresh.setRefreshing(false);
                        if (modules == null) {
                            return;
                        }
                        try {
                            // Both lists are emptied before moduleList is pointed at the new
                            // result, so no stale rows stay in moduleItems.
                            clearModules();
                            moduleList = modules;
                            screen.moduleItems.addAll(moduleList);
                            // Saving under the same user, account and category keys that
                            // fetchModules reads lets the next loadModules find this data and skip
                            // the network.
                            saveModuleList(moduleList);
                            showModules();
                        } catch (Exception e) {
                            // Any failure while rebuilding only stops the spinner, and the lists
                            // may be left partly cleared.
                            swipeRefresh.setRefreshing(false);
                        }
                        break;

                }
            } else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showAlert(w(), result != null ? result.getErrorMessage() : "");

            }
        }


        @Override
        public void onError(String ErrorMessage, String CallProcess) {
            // Service and JSON errors only hide the progress dialog; no alert is shown and the
            // list is left unchanged.
            ProgressDialogManager.hideProgress();

        }

        @Override
        public void onJsonError(JSONException je1, String CallProcess) {
            ProgressDialogManager.hideProgress();

        }

        @Override
        public void onFailure(String response, String requestName, int statusCode) {
            ProgressDialogManager.hideProgress();
            // The session-expired response is passed to the host's session handling, which needs
            // the host to be a NavigationHost. Every other failure text is shown as an alert.
            if (response.equalsIgnoreCase(AppConstants.SESSION_EXPIRED))
                ((NavigationHost) w()).onSessionExpired(w());
            else
                DialogUtils.showAlert(w(), response);
        }
    };

    /**
     * The full, unfiltered list. Search and sort always rebuild the shown list from this one and
     * never from moduleItems.
     */
    ArrayList<EfficiencyModuleItem> moduleList = new ArrayList<>();
    TipsHelper selectionHelper = new TipsHelper();

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is read as an Integer id, and a tag of any other type throws
            // ClassCastException. The keyboard is hidden before the host takes over.
            int moduleId = (Integer) v.getTag();
            PreferenceKeys.hideKeyboard(screen);
            moduleListener.onModuleSelected(moduleId);
        }
    };

    private View.OnClickListener clearSearchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Setting empty text fires searchWatcher, which puts the whole list back on screen.
            searchEdit.setText("");
        }
    };

    private View.OnClickListener searchToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (searchVisible) {
                searchVisible = false;
                searchLayout.setVisibility(View.GONE);
                // Clearing the text when the bar hides also resets any filter through
                // searchWatcher.
                searchEdit.setText("");
            } else {
                searchVisible = true;
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * When true, the next sort click orders titles A–Z. Trace: it starts true, and showModules
     * performs a click, so the first display is A–Z and the flag becomes false. The user's next
     * click then gives Z–A.
     */
    boolean sortAscending = true;
    private View.OnClickListener sortListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (moduleList != null && moduleList.size() >= 1) {

                // The search bar is hidden but its text is kept, and the shown list is replaced
                // with all of moduleList in the new order.
                searchLayout.setVisibility(View.GONE);
                if(  sortAscending ) {
                    sortAscending = false;
                    Collections.sort(moduleList, new Comparator<EfficiencyModuleItem>() {
                        @Override
                        public int compare(EfficiencyModuleItem current, EfficiencyModuleItem next) {
                            // Titles are upper-cased before comparing, so case does not affect
                            // order; each title must be non-null.
                            return current.getTitle().toUpperCase().compareTo(next.getTitle().toUpperCase());
                        }
                    });
                    screen.moduleItems.clear();
                    screen.moduleItems.addAll(moduleList);
                    moduleAdapter.d();
                    filterButton.setText(
                            z().getString(R.string.scm_filter_a_z));
                } else {
                    sortAscending = true;
                    Collections.sort(moduleList, new Comparator<EfficiencyModuleItem>() {
                        @Override
                        public int compare(EfficiencyModuleItem current, EfficiencyModuleItem next) {
                            // Swapping the operands reverses the order to Z–A.
                            return next.getTitle().toUpperCase().compareTo(current.getTitle().toUpperCase());
                        }
                    });
                    screen.moduleItems.clear();
                    screen.moduleItems.addAll(moduleList);
                    moduleAdapter.d();
                    filterButton.setText(
                            z().getString(R.string.scm_filter_z_a));
                }

            }

        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing happens while moduleList is empty. Empty text restores every item. Otherwise
            // an item is kept when its title or description contains the text, ignoring case; for
            // example "led" matches a title "LED Bulbs".
            if (moduleList != null && moduleList.size() >= 1) {
                if (s.toString().length() < 1) {
                    screen.moduleItems.clear();
                    screen.moduleItems.addAll(moduleList);

                } else {
                    screen.moduleItems.clear();
                    for(int i=0;i<moduleList.size();i++){
                        if( moduleList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase()) || moduleList.get(i).getDescription().toLowerCase().contains(s.toString().toLowerCase()) ){
                            screen.moduleItems.add(moduleList.get(i));
                        }
                    }
                }
                moduleAdapter.d();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Set from the arguments. When true, the store uses placeholder ids and the service is called
     * without user or account.
     */
    private boolean tempUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContent(inflater, container, R.layout.fragment_efficiency_list_commmon);


        // Arguments must be read before initViews, because initViews uses selectedModule for the
        // title and starts the load.
        readArguments();
        init();
        initViews();
        AppUtils.applyColor(
                PreferenceHelper.getInstance(w()).getThemeColor(), 1,
                new View[]{filterButton});

        return getContentView();
    }

    private void initViews() {
        efficiencyController = new EfficiencyPresenter(new EfficiencyRankService(), efficiencyCallback);

        searchLayout = (LinearLayout) getContentView().findViewById(R.id.laySearch);

        // The search icon and the module name label are looked up from w() rather than from this
        // fragment's content view.
        searchIcon4 = (TextView) w().findViewById(R.id.iv_searchicon);
        // The icon starts hidden; toggleSortOrder shows it when the Efficiency.Search module is
        // enabled.
        searchIcon4.setVisibility(View.GONE);

        filterButton = (TextView) getContentView().findViewById(R.id.iv_filter);

        // module Name Setting for the module
        moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
        moduleNameText.setText(getSectionTitle(selectedModule));

        searchDoneText=(TextView)getContentView().findViewById(R.id.txtSearchDone);
        searchDoneText.setVisibility(View.VISIBLE);
        searchDoneText.setText(c(R.string.scm_cross_icon_circle));


        searchEdit = (EditText) getContentView().findViewById(R.id.edtSearch);
        searchEdit.setHint(getDbHelper()
                .getLabelText(c(R.string.Efficiency_search_text_hint), getSessionToken()));
        InputFilter[] filters = new InputFilter[1];
        // Caps search input at 100 characters.
        filters[0] = new InputFilter.LengthFilter(100);
        searchEdit.setFilters(filters);

        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyMyApplication);
        swipeRefresh = (SwipeRefreshLayout) getContentView().findViewById(R.id.swipe_refresh_layout);
        findNoDataView();

        swipeRefresh.setColorSchemeResources(R.color.Orange, R.color.green,
                R.color.cyan, R.color.red);

        // The pull gesture is off, so the spinner is only driven in code.
        swipeRefresh.setEnabled(false);


        // Initial label before the first automatic sort click.
        filterButton.setText(
                z().getString(R.string.scm_filter_a_z));

        searchIcon4.setOnClickListener(searchToggleListener);
        filterButton.setOnClickListener(sortListener);
        searchEdit.addTextChangedListener(searchWatcher);
        swipeRefresh.setOnRefreshListener(refreshListener);
        searchDoneText.setOnClickListener(clearSearchListener);


        getGlobalAccess().applyStyle(getContentView());

        // The load starts last, after sortListener is attached, because showModules performs a
        // click on filterButton.
        loadModules();

    }

    @Override
    public void S() {
        super.S();
    }


    /**
     * Store-first load. A non-empty local list is shown at once. An empty one clears the
     * category's stored rows for registered users and requests the service with the mapped module
     * key; that result arrives in efficiencyCallback.
     */
    private void loadModules() {
        final String moduleKey = getModuleKey();

        fetchModules(new SavingsUtils.TipsListener() {
            @Override
            public void onTipsLoaded(ArrayList<EfficiencyModuleItem> modules) {

                if (modules != null && modules.size() > 0) {
                    clearModules();
                    moduleList = modules;
                    screen.moduleItems.addAll(moduleList);
                    showModules();
                    swipeRefresh.setRefreshing(false);

                } else {
                    //call API if table doesnt have data
                    showNoModules();
                    requestEfficiencyData(moduleKey);
                }

            }
        });
    }
    private void readArguments() {
        try{
            // getInt returns 0 for a missing key. Any exception, such as absent arguments, is
            // logged and leaves the defaults.
            selectedModule = q().getInt("selectedModule");
            tempUser =  q().getBoolean(AppUtils2.PreferenceKeys.tempUserKey(),false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Maps the selected module index to the module id used by the service
    private String getModuleKey() {
        // Example: selectedModule 2 gives "1". Any index outside 0–4 falls through and keeps "0".
        String moduleKey = "0";
        switch (selectedModule) {
            case 0:
                moduleKey = "3";
                break;
            case 1:
                moduleKey = "4";
                break;
            case 2:
                moduleKey = "1";
                break;
            case 3:
                moduleKey = "2";
                break;
            case 4:
                moduleKey = "5";
                break;
        }
        return moduleKey;
    }

    /**
     * Shows or hides the search icon by the Efficiency.Search flag, flips sortAscending and
     * reloads. Because showModules performs a sort click, the flip decides which order the
     * reloaded list ends up in.
     */
    public void toggleSortOrder() {
        // The search icon shows only when the search module is enabled.
        if (getDbHelper().isModuleEnabled("Efficiency.Search")) {
            searchIcon4.setVisibility(View.VISIBLE);
        } else {
            searchIcon4.setVisibility(View.GONE);
        }
        sortAscending = !sortAscending;
        loadModules();
    }

    private void clearModules() {
        screen.moduleItems.clear();
        // moduleList is emptied in place, which also affects any caller still holding this same
        // list object.
        moduleList.clear();
    }

    private void showModules() {
        // With items, a new adapter is built over moduleItems each time. With none, only the
        // category's empty message is shown and no adapter is created.
        if (moduleList.size() > 0) {
            moduleAdapter = new EfficiencyModuleAdapter(w(), screen.moduleItems, getGlobalAccess(),noDataView);

            layoutManager = new LinearLayoutManager(w(),LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            moduleAdapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(moduleAdapter);
            // The programmatic click runs sortListener, so every display ends sorted and the sort
            // direction toggles.
            filterButton.performClick();
        } else {
            PreferenceKeys.showMessage(w(),getEmptyMessage(selectedModule));

        }
    }


    private void saveModuleList(ArrayList<EfficiencyModuleItem> moduleList) {
        String userId; String accNumber;
        // Temp users are stored under placeholder ids, and the category id comes from
        // selectedModule.
        if(!tempUser){
            userId =getPrefs().getValue(PreferenceKeys.userIdKey());
            accNumber = getPrefs().getValue(PreferenceKeys.accountNumberKey());
        } else {
            userId = "TempUserId";
            accNumber = "TempAccountNumber";
        }

        SavingsUtils.saveTips(getDbHelper(), userId,accNumber, SavingsUtils.getCategoryId(selectedModule), moduleList, getSessionToken());
    }


    private void fetchModules(SavingsUtils.TipsListener callback) {
        String userId; String accNumber;

        // Uses the same id choice as saveModuleList, so reads match what was written.
        if(!tempUser){
            userId =getPrefs().getValue(PreferenceKeys.userIdKey());
            accNumber = getPrefs().getValue(PreferenceKeys.accountNumberKey());
        }else {
            userId = "TempUserId";
            accNumber = "TempAccountNumber";
        }

        SavingsUtils.getTips(getDbHelper(), userId, accNumber,
                SavingsUtils.getCategoryId(selectedModule), callback);
    }

    private void requestEfficiencyData(String moduleKey) {
        String  languageCode= "1";
        // Language is "2" only when the stored code is "2", ignoring case; otherwise it is "1".
        if(getPrefs().getValue(PreferenceKeys.languageCodeKey()).equalsIgnoreCase("2"))     {
            languageCode= "2";
        }

        // Temp users send null user and account with flag "1". Registered users send their stored
        // ids with flag "0". Both use the same call name, which onSuccess switches on.
        if(tempUser){
            ProgressDialogManager.showProgress(w());
            efficiencyController.getEnergyEfficiency("GetEnergyEfficiency", null, null, moduleKey, "1", getSessionToken(),languageCode);
        }else{

            if (selectedModule == 4) {
                if (!getPrefs().getValue(PreferenceKeys.extraSettingKey()).isEmpty())
                    efficiencyController.getEnergyEfficiency("GetEnergyEfficiency", getPrefs().getValue(PreferenceKeys.userIdKey()), getPrefs().getValue(PreferenceKeys.accountNumberKey()), moduleKey, "0",getSessionToken(),languageCode);
                else
                    efficiencyController.getEnergyEfficiency("GetEnergyEfficiency", getPrefs().getValue(PreferenceKeys.userIdKey()), getPrefs().getValue(PreferenceKeys.accountNumberKey()), moduleKey, "0",getSessionToken(),languageCode);

            } else {

                if (!getPrefs().getValue(PreferenceKeys.extraSettingKey()).isEmpty())
                    efficiencyController.getEnergyEfficiency("GetEnergyEfficiency", getPrefs().getValue(PreferenceKeys.userIdKey()), getPrefs().getValue(PreferenceKeys.accountNumberKey()), moduleKey, "0",getSessionToken(),languageCode);
                else
                    efficiencyController.getEnergyEfficiency("GetEnergyEfficiency", getPrefs().getValue(PreferenceKeys.userIdKey()), getPrefs().getValue(PreferenceKeys.accountNumberKey()), moduleKey, "0",getSessionToken(),languageCode);

            }
            ProgressDialogManager.showProgress(w());
        }

    }

    private void showNoModules() {
        // Only registered users have their stored rows for this category deleted before the
        // service is asked.
        if (!tempUser) {
            SavingsUtils.deleteTips(getDbHelper(), SavingsUtils.getCategoryId(selectedModule));
        }
    }

    /**
     * The host gets the tapped row's Integer tag as moduleType.
     */
    public interface OnModuleSelectedListener {
        void onModuleSelected(int moduleType);
    }



}
