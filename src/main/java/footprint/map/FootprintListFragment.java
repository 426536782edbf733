/*
 * Shows a searchable, sortable and filterable list of footprint entries inside the
 * Footprint_Screen activity. onCreateView binds the views and starts a background thread. That
 * thread reads the lists passed in the fragment arguments and narrows the shown rows by the
 * checked type options, then messages a main-thread handler, which wires the views and builds the
 * adapter. allFootprintData is set only from the arguments, while filteredFootprintData is what
 * the adapter shows. Sorting, refresh, filter restore and search results all rewrite
 * filteredFootprintData and redraw through populateList, and searches go out through FootPrintApi,
 * whose callbacks come back to this fragment as its ResponseListener.
 */
package footprint.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.binding.FootprintDetailBinding;
import app.binding.FootprintListBinding;
import app.footprint.FootPrintApi;
import app.footprint.model.FootprintInfo;
import app.footprint.model.ParcelableOption;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import footprintParser.FootprintParser;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the SearchView query listener and the response listener for footprint searches. The
 * host activity must be a Footprint_Screen, because many handlers cast getActivity() to it to
 * reach its search icon, list toggle and navigation methods; the error callbacks also cast it to
 * BaseActivity.
 */
public class FootprintListFragment extends Fragment implements SearchView.OnQueryTextListener, ResponseListener {

    /**
     * Created in onCreateView with this fragment as its listener, so search replies arrive in
     * onSuccess, onError or onRequestFailure.
     */
    private FootPrintApi footprintApi;


    SharedprefStorage sharedPrefs;
    String languageCode;
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    /**
     * Holds whichever row bindItem handled last; the adapter overwrites it on every bind, so it
     * does not follow a user's tap.
     */
    FootprintInfo selectedFootprint;
    public LinearLayout searchLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    public SearchView searchView;
    public RecyclerView recyclerView;
    FootprintAdapter footprintAdapter;
    TextView editModeText, sortText, filterText, refreshText;
    int pendingCount = 0;
    Boolean showFilterFlag = false;
    View rootView;
    /**
     * True means the next tap on sortText sorts A to Z by subtitle; each tap flips it.
     */
    Boolean ascendingOrder = true;
    /**
     * The full row set, assigned only from the fragment arguments; a swipe refresh copies it back
     * into filteredFootprintData.
     */
    ArrayList<FootprintInfo> allFootprintData = new ArrayList<>();
    /**
     * The rows the adapter shows. populateList and the sort handler hand this same list object to
     * a new adapter, so sorting or clearing it in place changes the shown rows.
     * restoreFilteredState and onSuccess replace it with a new list instead.
     */
    ArrayList<FootprintInfo> filteredFootprintData = new ArrayList<>();
    /**
     * Every type option, used as the source when a refresh resets the checked options.
     */
    ArrayList<ParcelableOption> allDataFilteredList = new ArrayList<>();
    /**
     * The type options with their current checked state; enabled entries whose value equals a
     * row's getNote, ignoring case, decide which rows stay shown.
     */
    ArrayList<ParcelableOption> filteredSelectedList = new ArrayList<>();

    private FootprintListBinding binding;
    private FootprintDetailBinding itemBinding;
    /**
     * Created in onCreateView on the main thread, so a message sent from the loader thread runs
     * setupViews and populateList on the main thread, where view changes are allowed.
     */
    private Handler uiHandler;





    /**
     * Initializes the adapter and sets it to the RecyclerView
     */
    private void populateList() {
        try {
            // A null list leaves whatever adapter is already attached. An empty list attaches an
            // adapter with no rows, so the previous rows are cleared.
            if (filteredFootprintData != null) {

                // A new adapter is built on every call rather than updating the old one, so any
                // filter state held by the previous adapter is dropped.
                footprintAdapter = new FootprintAdapter(getActivity(),
                        filteredFootprintData);
                recyclerView.setAdapter(footprintAdapter);
                footprintAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the loader thread started in onCreateView. It fills the four lists from the
     * arguments, then narrows filteredFootprintData to rows whose note matches an enabled option.
     * It ends by messaging uiHandler, which dismisses the progress dialog shown before the thread
     * started.
     */
    private void loadFootprintData() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("allFootprintData")) {

                // A key that is absent leaves the field's initial empty list in place.
                allFootprintData = args.getParcelableArrayList("allFootprintData");
            }
            if (args.containsKey("allDataFilteredList")) {

                allDataFilteredList = args.getParcelableArrayList("allDataFilteredList");
            }
            // Without a passed filtered list, the code starts from a copy of the full list, so the
            // narrowing below edits that copy and not allFootprintData.
            if (args.containsKey("filteredFootprintData")) {
                filteredFootprintData = args.getParcelableArrayList("filteredFootprintData");
            } else {
                filteredFootprintData.clear();
                for (FootprintInfo info : allFootprintData) {
                    filteredFootprintData.add(info);
                }
            }
            if (args.containsKey("filteredSelectedList")) {
                filteredSelectedList = args.getParcelableArrayList("filteredSelectedList");
            } else {
                // Without passed checked options, the same option objects from allDataFilteredList
                // are added by reference, so changing an option's state through one list is seen
                // through the other.
                for (ParcelableOption option : allDataFilteredList)
                    filteredSelectedList.add(option);
            }
            // The narrowing pass collects matches per enabled option, in option order. With
            // options "3" and "1" enabled and rows whose notes are 1, 3, 3, the result is 3, 3, 1.
            // An enabled option with an empty value stops the scan at that point, keeping only
            // matches found before it.
            if (filteredSelectedList != null) {
                ArrayList<FootprintInfo> tempFootprintInfos = new ArrayList<>();
                for (ParcelableOption option : filteredSelectedList) {
                    if (option.getEnabled()) {
                        if (option.getValue().isEmpty()) {
                            break;
                        }
                        for (FootprintInfo info : filteredFootprintData) {
                            if (option.getEnabled()) {
                                if (option.getValue().equalsIgnoreCase(info.getNote())) {
                                    tempFootprintInfos.add(info);
                                }
                            }
                        }
                    }
                }
                // If nothing matched, filteredFootprintData is left as it was rather than emptied,
                // so every row stays shown when no enabled option fits any note.
                if (tempFootprintInfos.size() != 0) {
                    filteredFootprintData.clear();
                    filteredFootprintData.addAll(tempFootprintInfos);
                }
            }
        }
        // Sent even when there were no arguments, so the views are still set up and the progress
        // dialog is still dismissed.
        uiHandler.sendEmptyMessage(0);
    }



    /**
     * Runs once on the main thread after loading. It sets the layout manager and caps the search
     * text at 35 characters. It applies the search and type feature flags from dbHelper and
     * attaches the handlers for the list toggle, sort, refresh, filter and search icon. Finally it
     * translates the view texts and configures the search view.
     */
    private void setupViews() {
        AppConfig.utils.hideKeyboard(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(layoutManager);

        try {
            // The search text field is found through the platform's internal id name. If that
            // lookup or the cast fails, the exception is printed and the box keeps no length cap.
            int searchPlateId = searchView.getContext().getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView searchPlate = (TextView) searchView
                    .findViewById(searchPlateId);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(35);
            searchPlate.setFilters(FilterArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "FootPrint.Search" shows or hides the activity's search icon, and "FootPrint.Type" shows
        // or hides the filter button. The search check is repeated in onResume, onHiddenChanged
        // and restoreFilteredState because onPause hides the icon.
        if (dbHelper.getFlag("FootPrint.Search")) {
            ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
        } else {
            ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
        }
        if (dbHelper.getFlag("FootPrint.Type")) {
            filterText.setVisibility(View.VISIBLE);
        } else {
            filterText.setVisibility(View.GONE);
        }

        // Add action for text click event on map and list view
        ((Footprint_Screen) getActivity()).listViewIcon
                .setOnClickListener(new View.OnClickListener() {
                    // Hands all four lists to the activity so the map view opens with the same
                    // full data, shown rows and option states.
                    @Override
                    public void onClick(View v) {
                        ((Footprint_Screen) getActivity()).showMapOrListFragment(allFootprintData, filteredFootprintData, allDataFilteredList, filteredSelectedList);
                    }
                });

        //Add action for sort event
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts filteredFootprintData in place by subtitle compared in upper case, so
                // "beta" and "Alpha" compare as "BETA" and "ALPHA" and Alpha comes first. The
                // button label then names the opposite order, which the next tap applies.
                if (ascendingOrder) {
                    Collections.sort(filteredFootprintData, new Comparator<FootprintInfo>() {
                        @Override
                        public int compare(FootprintInfo lhs,
                                           FootprintInfo rhs) {

                            String titleCompare1 = lhs.getSubtitle()
                                    .toUpperCase();
                            String titleCompare2 = rhs.getSubtitle()
                                    .toUpperCase();
                            return titleCompare1
                                    .compareTo(titleCompare2);
                        }
                    });
                    footprintAdapter = new FootprintAdapter(
                            getActivity(), filteredFootprintData);
                    recyclerView.setAdapter(footprintAdapter);
                    footprintAdapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                    sortText.setText(getResources().getString(
                            com.sew.scm.eesl.R.string.scm_filter_z_a));
                    ascendingOrder = false;
                } else {
                    // Same upper-case comparison with the operands swapped, giving Z to A order.
                    Collections.sort(filteredFootprintData, new Comparator<FootprintInfo>() {
                        @Override
                        public int compare(FootprintInfo lhs,
                                           FootprintInfo rhs) {
                            String titleCompare1 = lhs.getSubtitle()
                                    .toUpperCase();
                            String titleCompare2 = rhs.getSubtitle()
                                    .toUpperCase();
                            return titleCompare2
                                    .compareTo(titleCompare1);
                        }
                    });
                    footprintAdapter = new FootprintAdapter(
                            getActivity(), filteredFootprintData);
                    recyclerView.setAdapter(footprintAdapter);
                    footprintAdapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                    sortText.setText(getResources().getString(
                            com.sew.scm.eesl.R.string.scm_filter_a_z));
                    ascendingOrder = true;
                }
            }
        });

        //add action for swipe refresh
        swipeRefreshLayout
                .setColorSchemeResources(com.sew.scm.eesl.R.color.Orange, com.sew.scm.eesl.R.color.green,
                        com.sew.scm.eesl.R.color.blue, com.sew.scm.eesl.R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override // Refresh whole screen
            public void onRefresh() {
                try {
                    // A refresh resets both the options and the rows to their full sets. Each
                    // option is rebuilt through new ParcelableOption(info) rather than being added
                    // by reference.
                    if (filteredSelectedList != null && allDataFilteredList != null) {
                        filteredSelectedList.clear();
                        for (ParcelableOption info : allDataFilteredList) {
                            ParcelableOption option = new ParcelableOption(info
                            );
                            filteredSelectedList.add(option);
                        }
                    }
                    // Rows come back from allFootprintData, which also discards any search results
                    // that had replaced the list.
                    if (filteredFootprintData != null && allFootprintData != null) {
                        filteredFootprintData.clear();
                        for (FootprintInfo info : allFootprintData) {
                            filteredFootprintData.add(info);
                        }
                    }
                    populateList();
                    swipeRefreshLayout.setRefreshing(false);
                    // Hides the search bar and clears the query without submitting it, so the
                    // query text matches the full list now shown.
                    searchLayout.setVisibility(View.GONE);
                    searchView.setQuery("", false);
                    searchView.clearFocus();
                    // Resets the list to fill its FrameLayout parent with no margins.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 0);
                    recyclerView.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The spinner is stopped on the failure path too, so an error during refresh
                    // does not leave it running.
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // Add Acion for filter event
        filterText.setOnClickListener(new View.OnClickListener() {
            // The filter screen receives filteredSelectedList itself and the caller name
            // "footprintListview".
            @Override
            public void onClick(View v) {
                ((Footprint_Screen) getActivity()).showFilterFragment(filteredSelectedList, "footprintListview");
            }
        });

        // List view Search icon click event - show or hide search box
        ((Footprint_Screen) getActivity()).searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon works as a toggle, based on whether the search bar is on screen.
                // Opening it shows the keyboard and focuses the field; closing it clears the query
                // without submitting.
                if (!searchLayout.isShown()) {
                    try {
                        AppConfig.utils.toggleKeyboard(getActivity());
                        searchLayout.setVisibility(View.VISIBLE);
                        searchView.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        searchLayout.setVisibility(View.GONE);
                        searchView.setQuery("", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
        // Texts under rootView are translated after every handler is set, and setupSearchView runs
        // last.
        globalAccess.translateViews((ViewGroup) rootView);
        setupSearchView();
    }


    /**
     * Keeps the search field expanded with a submit button and sends submits to onQueryTextSubmit.
     * The hint is the Footprint_SearchZipCity text, looked up for languageCode.
     */
    private void setupSearchView() {
        try {
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Footprint_SearchZipCity), languageCode));
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search icon visibility is reapplied here only when GlobalAccess reports isReady as
        // false.
        if (!GlobalAccess.getInstance().isReady) {
            if (dbHelper.getFlag("FootPrint.Search")) {
                ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
            } else {
                ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds the filtered list from allFootprintData using the checked options in savedState.
     * Rows come in option order, then in allFootprintData order. With no option checked the new
     * list is empty, so populateList shows no rows.
     */
    public void restoreFilteredState(final Bundle savedState) {
        try {
            // The work is posted with runOnUiThread, so the lists and views change on the UI
            // thread whichever thread calls this method.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dbHelper.getFlag("FootPrint.Search")) {
                        ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
                    }
                    // The edit mode label is hidden whenever filtered state is restored.
                    editModeText.setVisibility(View.GONE);
                    if (savedState != null) {
                        if (savedState != null) {
                            // Restore last state for checked position.
                            filteredSelectedList = savedState.getParcelableArrayList("filteredSelectedList");

                            // A fresh list replaces filteredFootprintData, so any sort order or
                            // search results are dropped. For example, with option "2" checked and
                            // rows whose notes are "2", "1", "2", the two "2" rows are kept.
                            filteredFootprintData = new ArrayList<FootprintInfo>();
                            if (filteredFootprintData != null) {
                                for (int i = 0; i < filteredSelectedList.size(); i++) {
                                    ParcelableOption option = filteredSelectedList.get(i);
                                    if (option.getEnabled()) {
                                        for (int j = 0; j < allFootprintData.size(); j++) {
                                            FootprintInfo info = allFootprintData.get(j);
                                            if (info.getNote().equalsIgnoreCase(option.getValue())) {

                                                filteredFootprintData.add(info);
                                            }
                                        }
                                    }
                                }
                            }
                            populateList();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the loading indicator, then shows the no-internet dialog when the message equals
     * ApiConstants.NO_INTERNET_MESSAGE, ignoring case. Any other message appears in a general
     * error dialog.
     */
    @Override
    public void onError(String message, String webMethodName, int statusCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else
            AppUtils.showErrorDialog(getActivity(), message);

    }

    @Override
    public void onFailure(JSONException exception, String tag) {

    }

    /**
     * Dismisses the progress dialog opened in onQueryTextSubmit before showing the error message.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
        AppUtils.showErrorDialog(getActivity(), message);
    }

    @Override
    public void onSuccess(ServiceResponse response, String webMethodName) {
        // A null response falls through to the else branch, which then shows no message.
        if (response != null && webMethodName != null && response.isSucceeded()) {
            // Only a succeeded response with a method name takes this branch; the else branch
            // hides the BaseActivity loading indicator instead.
            ProgressDialogManager.dismissLoading();

            if (webMethodName.equals("FOOTPRINT_SEARCHRESULT")) {

                // The search reply arrives as a raw JSON string from getData. Empty text and the
                // literal "null" both count as no result.
                String strSearchResponse = (String) response.getData();
                if (strSearchResponse != null && !strSearchResponse.equalsIgnoreCase("") && !strSearchResponse.equalsIgnoreCase("null")) {

                    try {
                        DebugLog.logDebug("Footprint_googlemapList_Fragment", "footprint search result : " + strSearchResponse);
                        JSONObject jsonObj = new JSONObject(strSearchResponse);
                        // A reply carrying a Status key is handled as a message rather than as a
                        // list. Status "0" shows its Message in a dialog whose OK button hides the
                        // keyboard; any other status shows nothing and leaves the list unchanged.
                        if (jsonObj.has("Status")) {

                            String strSearhResposneStatus = jsonObj.optString("Status");
                            String strErrorMessage = jsonObj.optString("Message");
                            if (strSearhResposneStatus.equalsIgnoreCase("0")) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                builder1.setTitle(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), languageCode));
                                builder1.setMessage(strErrorMessage).setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        AppConfig.utils.hideKeyboard(getActivity());
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alert1 = builder1.create();
                                alert1.show();
                            }
                        } else {
                            // Otherwise the body is parsed into footprint rows that replace
                            // filteredFootprintData. allFootprintData is untouched, so a swipe
                            // refresh brings back the full list.
                            FootprintParser parser = new FootprintParser(getActivity());
                            parser.parse(strSearchResponse);
                            filteredFootprintData = parser.getFootprintList();
                            // The list is redrawn only once rootView exists, that is, after
                            // onCreateView has inflated it.
                            if (rootView != null) {
                                AppConfig.utils.hideKeyboard(getActivity());
                                populateList();
                                searchView.clearFocus();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply shows the localized no-footprint message instead of changing
                    // the list.
                    AppUtils.showAlertDialog(
                            getActivity(),
                            dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), languageCode),
                            dbHelper
                                    .getText(
                                            getString(com.sew.scm.eesl.R.string.Footprint_NoFootprintListFound),
                                            languageCode),
                            1,
                            dbHelper
                                    .getText(getString(com.sew.scm.eesl.R.string.Common_Confirm_Logout),
                                            languageCode), "");

                }
                // Runs after every search reply, whichever branch handled it.
                AppConfig.utils.hideKeyboard(getActivity());

            }
        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            // Without a response there is no error text to show, so only the indicator is hidden.
            if (response != null) {
                AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options menu callbacks for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The binding's root becomes rootView, and the list views are then found by id on it.
        // editModeText is found on the activity layout instead.
        binding = FootprintListBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        try {
            // Requires the application object to be a GlobalAccess; the cast throws otherwise, and
            // the catch below only prints it.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Every dbHelper.getText call in this fragment passes this code to pick translated
            // text.
            languageCode = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());

            editModeText = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.tv_editmode);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(com.sew.scm.eesl.R.id.sr_layout);
            searchLayout = (LinearLayout) rootView.findViewById(com.sew.scm.eesl.R.id.ll_search);
            recyclerView = (RecyclerView) rootView.findViewById(com.sew.scm.eesl.R.id.lv_footprint_dropdown_details);
            footprintApi = new FootPrintApi(new FootprintParser(), this);

            searchView = (SearchView) rootView.findViewById(com.sew.scm.eesl.R.id.sv_search_cityZip);
            sortText = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.iv_sort);
            filterText = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.iv_filter);
            refreshText = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.iv_refresh);
            // Sets up the views once the data has been loaded in the background
            uiHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ProgressDialogManager.dismissLoading();
                    setupViews();
                    populateList();
                }
            };
            // The loading dialog shown here is dismissed by uiHandler after loadFootprintData
            // posts its message, so setupViews never runs before the lists are read.
            ProgressDialogManager.showLoading(getActivity());
            new Thread(new Runnable()
            {
                @Override
                public void run() {
                    loadFootprintData();
                }
            }).start();





        } catch (Exception e) {
            // Any setup failure is printed, and rootView is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops both bindings so they no longer point at views after the view is destroyed.
        binding = null;
        itemBinding = null;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Typing does not filter the list; results come only from the server on submit. Returning
        // true marks the change as handled.
        return true;
    }

    /**
     * Sends the query together with the user id, the account number, the language code and the ids
     * of the checked type options from getSelectedIds. It shows a loading dialog that onSuccess or
     * onRequestFailure later dismisses, and it hides the keyboard in every case.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        if (!(searchView.toString() == null) && !searchView.toString().equalsIgnoreCase("")) {
            ProgressDialogManager.showLoading(getActivity());
            ArrayList selectSupplierTypeId = ((Footprint_Screen) getActivity()).getSelectedIds(filteredSelectedList);
            // "FOOTPRINT_SEARCHRESULT" is the method name that onSuccess matches to route the
            // reply to the list.
            footprintApi.searchFootPrint("FOOTPRINT_SEARCHRESULT", sharedPrefs.getPreference(AppConfig.utils.getUserIdKey()),
                    sharedPrefs.getPreference(AppConfig.utils.getAccountNumberKey()), 50, 50, sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey()),
                    selectSupplierTypeId, searchView.getQuery().toString());
        } else {
            // Otherwise an alert asks for a valid city name or zip code, and no request is sent.
            AppUtils.showAlertDialog(
                    getActivity(),
                    dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), languageCode),
                    dbHelper.getText(getString(com.sew.scm.eesl.R.string.Footprint_ValidCityNameZip),
                            languageCode),
                    1,
                    dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), languageCode), "");
        }
        AppConfig.utils.hideKeyboard(getActivity());
        // Returning false tells the SearchView that the listener did not fully handle the submit.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reapplies the search flag to the icon and hides the
        // edit mode label, because onPause hides the icon.
        if (hidden == false) {
            try {
                if (dbHelper.getFlag("FootPrint.Search")) {
                    ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
                } else {
                    ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
                }
                editModeText.setVisibility(View.GONE);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        // Hides the activity's search icon. onResume, onHiddenChanged and restoreFilteredState are
        // the places that show it again; any exception is printed.
        super.onPause();
        try {
            ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds FootprintInfo rows to item views and opens the detail screen on tap. It keeps the list
     * it is given rather than a copy, so sorting or clearing that list in place changes what it
     * shows after a notify.
     */
    public class FootprintAdapter extends
            RecyclerView.Adapter {
        private ArrayList<FootprintInfo> items = new ArrayList<>();
        int offset = 0;
        private Context context;
        /**
         * The list that ItemFilter searches; no code in this class assigns it.
         */
        private ArrayList<FootprintInfo> originalItems = null;
        private ItemFilter itemFilter = new ItemFilter();


        /**
         * Holds the title, address, sub-address, distance and icon views of one row, looked up
         * once when the row view is created.
         */
        public class FootprintViewHolder extends
                RecyclerView.ViewHolder {

            public TextView titleText;
            public TextView addressText;
            public TextView subAddressText;
            public TextView distanceText;
            public ImageView iconImage;
            View itemView;

            public FootprintViewHolder(View view) {
                super(view);
                itemView = view;
                titleText = (TextView) view.findViewById(com.sew.scm.eesl.R.id.tv_footprint_title);
                addressText = (TextView) view.findViewById(com.sew.scm.eesl.R.id.tv_footprint_address_detail);
                subAddressText = (TextView) view.findViewById(com.sew.scm.eesl.R.id.tv_footprint_subaddress_detail);
                distanceText = (TextView) view.findViewById(com.sew.scm.eesl.R.id.tv_footprint_distance);
                iconImage = (ImageView) view.findViewById(com.sew.scm.eesl.R.id.iv_markericon);

            }
        }

        public FootprintAdapter(Context context,
                                ArrayList<FootprintInfo> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Fills a row from items at pos. The subtitle becomes the title, the unit the address and
         * the detail the sub-address. The distance is the summary plus a space and the localized
         * miles-away text, so a summary of "2.4" shows as "2.4 " followed by that text.
         */
        public void bindItem(FootprintViewHolder viewHolder, final int pos) {

            selectedFootprint = items.get(pos);
            if (selectedFootprint != null) {
                viewHolder.titleText.setText(selectedFootprint.getSubtitle());
                viewHolder.addressText.setText(selectedFootprint.getUnit());
                viewHolder.subAddressText.setText(selectedFootprint
                        .getDetail());
                viewHolder.distanceText.setText(selectedFootprint
                        .getSummary()
                        + " "
                        + dbHelper.getText(
                        getString(com.sew.scm.eesl.R.string.Footprint_MilesAway),
                        languageCode));
                // The icon from getIconRes is set first; the type checks below may replace it.
                viewHolder.iconImage.setImageResource(selectedFootprint
                        .getIconRes());
                // Known type ids replace the icon from getIconRes with a fixed drawable. Any
                // other id keeps the getIconRes icon.
                if (selectedFootprint.getNote().equalsIgnoreCase("5")) {
                    viewHolder.iconImage
                            .setImageResource(com.sew.scm.eesl.R.drawable.groceries_green);

                } else if (selectedFootprint.getNote()
                        .equalsIgnoreCase("3")) {
                    viewHolder.iconImage.setImageResource(com.sew.scm.eesl.R.drawable.pev_green);

                } else if (selectedFootprint.getNote()
                        .equalsIgnoreCase("4")) {
                    viewHolder.iconImage.setImageResource(com.sew.scm.eesl.R.drawable.retail_green);

                } else if (selectedFootprint.getNote()
                        .equalsIgnoreCase("2")) {
                    viewHolder.iconImage.setImageResource(com.sew.scm.eesl.R.drawable.entertainment_green);

                } else if (selectedFootprint.getNote().equalsIgnoreCase("1")) {
                    viewHolder.iconImage.setImageResource(com.sew.scm.eesl.R.drawable.dining_green);

                } else if (selectedFootprint.getNote().equalsIgnoreCase("7")) {
                    viewHolder.iconImage.setImageResource(com.sew.scm.eesl.R.drawable.appliances_drop_off);

                } else if (selectedFootprint.getNote()
                        .equalsIgnoreCase("6")) {
                    viewHolder.iconImage.setImageResource(com.sew.scm.eesl.R.drawable.drop_off_location);

                }
                // The listener captures pos from this bind. On a tap it stores the adapter's whole
                // list in globalAccess.selectedItems, then opens the detail screen with the tapped
                // item, its position and false.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FootprintInfo info = items.get(pos);
                        globalAccess.selectedItems = items;
                        ((Footprint_Screen) getActivity()).showDetailFragment(info, pos, false);
                    }
                });
            }

        }

        @Override
        public FootprintViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // itemBinding is overwritten for every new row view, so the field only refers to the
            // row created most recently.
            itemBinding = FootprintDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            LinearLayout layout = itemBinding.getRoot();
            return new FootprintViewHolder(layout);
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            if (items != null)
                return items.size();
            return 0;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {
            // Every holder comes from onCreateViewHolder as a FootprintViewHolder, so this cast
            // holds.
            bindItem((FootprintViewHolder) holder, position);
        }


        /**
         * Keeps entries of originalItems whose subtitle contains the constraint, both lowered to
         * lower case. For example, "Mar" keeps "Market Square" but not "Pier 9".
         */
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();

                final ArrayList<FootprintInfo> list = originalItems;

                int count = list.size();
                final ArrayList<FootprintInfo> nlist = new ArrayList<FootprintInfo>(
                        count);
                FootprintInfo filterableItem;

                for (int i = 0; i < count; i++) {
                    filterableItem = list.get(i);
                    if (filterableItem.getSubtitle().toLowerCase()
                            .contains(filterString)) {
                        nlist.add(filterableItem);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Replaces only the adapter's items and redraws. The fragment's
                // filteredFootprintData is not changed.
                items = (ArrayList<FootprintInfo>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
