/*
 * Shows the efficiency records for one module, chosen by a fragment argument. It loads them from
 * the local database first and sends a network request when that returns nothing. A successful
 * network result is saved back to the database under the same user and account keys, so later
 * loads find it locally. The host activity must be both EnergyEfficiencySelectedModuleListScreen
 * and Listener. The adapter renders the host's itemList, while the items field keeps the full
 * record set that sorting and search filtering copy from. Item clicks reach the host as the
 * clicked view's integer tag.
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

import app.base.BaseActivity;
import app.adapters.EnergyEfficiencyAdapter;
import constants.ApiConstants;
import app.database.tasks.DatabaseOps;
import app.binding.EfficiencyListBinding;
import app.model3.SerializableRecord;
import app.efficiency.EfficiencyCategoryFragment;
import model.EfficiencyModel;
import api.response.ServiceResponse;
import app.efficiency2.EfficiencyService;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Handler.EfficiencyHandler;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

public class EfficiencyListFragment extends EfficiencyCategoryFragment {
    private EfficiencyListBinding binding;
    /**
     * Index of the module, 0 to 4, read from the arguments and mapped to a server code by
     * getModuleCode; it stays 0 when the argument is missing.
     */
    private int selectedModule = 0;

    RecyclerView recyclerView;
    EnergyEfficiencyAdapter adapter;
    /**
     * Full, unfiltered records for the module; each load assigns the loaded list object itself to
     * this field.
     */
    ArrayList items = new ArrayList();
    EfficiencyHandler handler = new EfficiencyHandler();

    LinearLayoutManager layoutManager;
    EfficiencyService presenter;
    public LinearLayout searchLayout;
    public TextView searchIcon;
    public TextView filterIcon;
    public TextView moduleNameText;

    /**
     * Tracks whether the search bar is open, so toggleSearchListener knows which way to switch it.
     */
    boolean searchVisible;
    public TextView searchDoneText;
    EditText searchEdit;
    Listener listener;
    EnergyEfficiencySelectedModuleListScreen screen;

    SwipeRefreshLayout swipeRefresh;
    /**
     * When true, database keys use fixed placeholder strings, and the request sends null user and
     * account values.
     */
    private boolean isTempUser = false;


    private void loadData() {
        String moduleCode = getModuleCode();
        fetchList(new DatabaseOps.ListCallback() {
                    @Override
                    public void onResult(ArrayList booklet) {
                        // A non-empty cached list replaces both lists and is rendered; a null or
                        // empty result instead goes to the network, whose answer arrives later in
                        // presenterCallback.onSuccess.
                        if (booklet != null && booklet.size() > 0) {
                            clearData();
                            items = booklet;
                            screen.itemList.addAll(booklet);
                            showList();
                            // Stops the spinner started by refreshListener; on the network path,
                            // onSuccess stops it instead.
                            swipeRefresh.setRefreshing(false);
                        } else {
                            showEmptyMessage();
                            fetchEfficiencyData(moduleCode);
                        }
                    }
                });
    }

    private void fetchEfficiencyData(String moduleCode)
    {
        String isRediClicked = "";
        // isRediClicked is "2" only when the stored preference equals "2", ignoring case; any
        // other stored value sends "1".
        if (!getSharedPref().getPreference(AppConfig.utils.getRediClickedKey()).equalsIgnoreCase("2")) {
            isRediClicked = "1";
        }
        else isRediClicked = "2";
        // Temp users send null user id and account number with "1" as the fifth argument; other
        // users send their stored ids with "0".
        if(isTempUser)
        {
            ProgressDialogManager.showLoading(getActivity());
            presenter.getEnergyEfficiency("GetEnergyEfficiency", null, null, moduleCode, "1", getLanguageCode(), isRediClicked);
        }
        else {
            if (selectedModule == 4) {
                if (!getSharedPref().getPreference(AppConfig.utils.getCheckedValueKey()).isEmpty()) {
                    presenter.getEnergyEfficiency("GetEnergyEfficiency", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), moduleCode, "0", getLanguageCode(), isRediClicked);

                } else {
                    presenter.getEnergyEfficiency("GetEnergyEfficiency", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), moduleCode, "0", getLanguageCode(), isRediClicked);
                }

            } else {

                if (!getSharedPref().getPreference(AppConfig.utils.getCheckedValueKey()).isEmpty()) {
                    presenter.getEnergyEfficiency("GetEnergyEfficiency", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), moduleCode, "0", getLanguageCode(), isRediClicked);
                } else {
                    presenter.getEnergyEfficiency("GetEnergyEfficiency", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), moduleCode, "0", getLanguageCode(), isRediClicked);
                }
            }
            // The loading dialog is dismissed by presenterCallback once the request finishes or
            // fails.
            ProgressDialogManager.showLoading(getActivity());
        }
    }


    /**
     * Clears the data from the screen
     */
    private void clearData() {
        // Empties the displayed list as well as the backing list, so a reload never appends to old
        // records.
        screen.itemList.clear();
        items.clear();
    }


    /**
     * Displays nothing; for non-temp users it only records the module's tip type through
     * DatabaseOps.saveTempUser before the network fetch.
     */
    private void showEmptyMessage() {
        if (!isTempUser) {
            DatabaseOps.saveTempUser(getDbHelper(), DatabaseOps.getTipType(selectedModule));
        }
    }

    /**
     * Loads the list from the database
     *
     * @param callback receives the loaded list
     */
    private void fetchList(DatabaseOps.ListCallback callback) {
        // Temp users all share these fixed keys, the same ones saveList writes under, so cached
        // rows are found on the next load.
        String userID = isTempUser ? "TempUserId" : getSharedPref().getPreference(AppConfig.utils.getUserIdKey());
        String accoundNum = isTempUser ? "TempAccountNumber" : getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        DatabaseOps.loadListAsync(getDbHelper(), userID, accoundNum, DatabaseOps.getTipType(selectedModule), callback);
    }


    /**
     * Reads arguments sent to this fragment
     */
    private void readArguments() {
        // With no arguments, the exception is printed and both fields keep their defaults of 0 and
        // false.
        try {
            selectedModule = getArguments().getInt("selectedModule");
            isTempUser = getArguments().getBoolean(AppConfig.utils.getTempUserKey(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the list index to the module code sent to the server, e.g. index 0 gives "3" and index
     * 2 gives "1"; any index outside 0 to 4 gives "0".
     */
    private String getModuleCode() {
        switch (selectedModule) {
            case 0:
                return "3";
            case 1:
                return "4";
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "5";
            default:
                return "0";
        }
    }

    /**
     * Sets up and prepares views
     */
    private void initViews(View rootView) {
        // The presenter must exist before loadData at the end of this method, because an empty
        // cache calls fetchEfficiencyData.
        presenter = new EfficiencyService(new EfficiencyModel(), presenterCallback);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.laySearch);
        // The search icon and module title are looked up in the activity's layout, not this
        // fragment's root; the icon stays hidden until reload checks the search flag.
        searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        searchIcon.setVisibility(View.GONE);
        filterIcon = (TextView) rootView.findViewById(R.id.iv_filter);
        moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
        moduleNameText.setText(getModuleName(selectedModule));
        searchDoneText = (TextView) rootView.findViewById(R.id.txtSearchDone);
        searchDoneText.setVisibility(View.VISIBLE);
        searchDoneText.setText(getString(R.string.scm_cross_icon_circle));
        searchEdit = (EditText) rootView.findViewById(R.id.edtSearch);
        searchEdit.setHint(getDbHelper().getText(getString(R.string.Efficiency_search_text_hint), getLanguageCode()));

        // Caps a search query at 100 characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(100);
        searchEdit.setFilters(FilterArray);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyMyApplication);
        // The adapter toggles this shown view by the list size, so it must be bound before showList().
        noDataView = (TextView) rootView.findViewById(R.id.txtNoDataAvailable);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        init();
        swipeRefresh.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        swipeRefresh.setEnabled(false);
        // The label starts as A–Z, matching the first automatic sort that showList triggers.
        filterIcon.setText(getResources().getString(R.string.scm_filter_a_z));
        searchIcon.setOnClickListener(toggleSearchListener);
        filterIcon.setOnClickListener(sortClickListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        swipeRefresh.setOnRefreshListener(refreshListener);
        searchDoneText.setOnClickListener(clearSearchListener);
        // Loading comes last so every view and listener is bound before the callback can render
        // results.
        loadData();
    }



    private View.OnClickListener clearSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setting empty text fires searchTextWatcher, which restores the full list.
            searchEdit.setText("");
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefresh.setRefreshing(true);
            loadData();
        }
    };

    /**
     * Saves the list to database
     */
    private void saveList(ArrayList list) {
        // Uses the same user and account keys as fetchList, so the next loadData reads these
        // records instead of calling the network.
        String userID = isTempUser ? "TempUserId" : getSharedPref().getPreference(AppConfig.utils.getUserIdKey());
        String accoundNum = isTempUser ? "TempAccountNumber" : getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        DatabaseOps.insertItems(getDbHelper(), userID, accoundNum, DatabaseOps.getTipType(selectedModule), list, getLanguageCode());
    }

    /**
     * Shows the list on the screen
     */
    private void showList() {

        // A new adapter is built on screen.itemList itself, so later in-place edits to that list
        // followed by notifyDataSetChanged refresh the view.
        if (items.size() > 0) {
            adapter = new EnergyEfficiencyAdapter(getActivity(), screen.itemList, getGlobalAccess(), noDataView);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.setClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
            // Runs sortClickListener on the fresh list, e.g. with ascending true it sorts A–Z and
            // sets ascending to false, so the user's next click sorts Z–A.
            filterIcon.performClick();
        } else {
            AppConfig.utils.showAlertDialog(getActivity(), getNoDataMessage(selectedModule));
        }
    }

    private ResponseListener presenterCallback = new ResponseListener() {
        @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            // A no-internet message gets the host's dedicated dialog, which assumes the host is a
            // BaseActivity; any other message is shown as a generic error.
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET))
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            else
                AppUtils.showErrorDialog(getActivity(), message);

        }

        @Override
        public void onFailure(JSONException ex, String tag) {
            ProgressDialogManager.dismissLoading();


        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {

            // A null response, a null tag or an unsuccessful response ends the request here; an
            // error dialog appears only when a response object exists to supply the message.
            if (response == null || tag == null || !response.isSucceeded()) {
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
                return;
            }
            if (tag.equals("GetEnergyEfficiency")) {
                ProgressDialogManager.dismissLoading();
                ArrayList<SerializableRecord> list = (ArrayList) response.getData();
                swipeRefresh.setRefreshing(false);
                // A null payload leaves the current display untouched.
                if (list == null)
                    return;
                // The list is stored before it is shown; an exception during either step is
                // swallowed after stopping the spinner.
                try {
                    clearData();
                    items = list;
                    screen.itemList.addAll(list);
                    saveList(list);
                    showList();
                } catch (Exception e) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The adapter must tag each clickable view with an Integer index; the keyboard is
            // hidden before the host switches screens.
            int selectedFragment = (Integer) view.getTag();
            AppConfig.utils.hideKeyboard(screen);
            listener.onItemSelected(selectedFragment);
        }
    };

    private View.OnClickListener toggleSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the bar also clears the query, which makes the text watcher restore every
            // item.
            if (searchVisible) {
                searchVisible = false;
                searchLayout.setVisibility(View.GONE);
                searchEdit.setText("");
            } else {
                searchVisible = true;
                searchLayout.setVisibility(View.VISIBLE);

            }
        }
    };

    /**
     * True means the next sort click orders titles A–Z; each click flips it.
     */
    boolean ascending = true;
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sorting reorders items and rewrites screen.itemList from it, so any active search
            // filter disappears from the display.
            if (items == null || items.size() < 1)
                return;
            searchLayout.setVisibility(View.GONE);
            if (ascending) {
                ascending = false;
                Collections.sort(items, new Comparator<SerializableRecord>() {
                    @Override
                    public int compare(SerializableRecord arg0, SerializableRecord arg1) {
                        // Titles are compared in upper case, so "apple" and "Apple" sort together.
                        return arg0.getTitle().toUpperCase().compareTo(arg1.getTitle().toUpperCase());
                    }
                });
                screen.itemList.clear();
                screen.itemList.addAll(items);
                adapter.notifyDataSetChanged();
                // The label shows the order just applied, A–Z here and Z–A in the other branch.
                filterIcon.setText(getResources().getString(R.string.scm_filter_a_z));
            } else {
                ascending = true;
                Collections.sort(items, new Comparator<SerializableRecord>() {
                    @Override
                    public int compare(SerializableRecord arg0, SerializableRecord arg1) {
                        return arg1.getTitle().toUpperCase().compareTo(arg0.getTitle().toUpperCase());
                    }
                });
                screen.itemList.clear();
                screen.itemList.addAll(items);
                adapter.notifyDataSetChanged();
                filterIcon.setText(getResources().getString(R.string.scm_filter_z_a));
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (items == null || items.size() < 1)
                return;
            // An empty query restores every item. Otherwise a record is kept when its title or
            // description contains the query, ignoring case, e.g. "led" matches "LED Bulbs". Kept
            // records stay in the current sort order of items.
            if (s.toString().length() < 1) {
                screen.itemList.clear();
                screen.itemList.addAll(items);
            } else {
                screen.itemList.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (((SerializableRecord) items.get(i)).getTitle().toLowerCase().contains(s.toString().toLowerCase()) ||
                            ((SerializableRecord) items.get(i)).getDescription().toLowerCase().contains(s.toString().toLowerCase())) {
                        screen.itemList.add((SerializableRecord) items.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement both types; a failed cast is rethrown with a message naming
            // the required listener.
            screen = (EnergyEfficiencySelectedModuleListScreen) context;
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Energyefficiency_Rebatesfragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EfficiencyListBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        inflateContent(inflater, container, R.layout.fragment_efficiency_list_commmon);
        // Arguments are read before initViews, which needs selectedModule for the title, the
        // module code and the database keys.
        readArguments();
        init();
        initViews(rootView);
        ThemeUtils.setStrokeColorForViews(SharedprefStorage.getInstance(getActivity()).getThemeColor(), 1, filterIcon);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the view hierarchy is not held after the view is destroyed.
        binding = null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Contract for listening/sending item click events to parent
     */
    public interface Listener {
        /**
         * Receives the integer tag of the clicked list item.
         */
        void onItemSelected(int index);

    }

    public void reload() {
        // Shows the search icon only when the "Efficiency.Search" flag is set; initViews must have
        // run so that searchIcon is bound.
        if (getDbHelper().getFlag("Efficiency.Search")) {
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.GONE);
        }
        // Inverting the flag cancels the flip from the automatic sort in showList, so a reload
        // keeps the current order. For example, after a Z–A sort ascending is true, this makes it
        // false, and the automatic click sorts Z–A again.
        ascending = !ascending;
        loadData();
    }
}
