/*
 * Shows a list of charging stations handed over by the hosting activity. The user can reorder it
 * by distance, rate or station code, and can search the backend with a typed query. onCreateView
 * wires views from both the fragment layout and the host activity. It then fills stationList from
 * the intent and applies the order kept in the static sortOrder. submitSearch sends a request
 * through ElectricVehicleService with this fragment as the ResponseListener, and onSuccess swaps
 * the list that StationAdapter shows. Tapping a row hands stationList to GlobalAccess and opens
 * ChargingStationDetailActivity at that row's position.
 */
package app.evcharging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.MergeSorter;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import app.model2.DetailRecord;
import app.electricvehicle.ElectricVehicleService;
import app.utils.AppUtils;
import app.utils.DebugLog;
import app.base.BaseActivity;
import constants.ApiConstants;
import uiCallbacks.ResponseListener;
import api.response.ServiceResponse;
import api.ChargingStationApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as both the SearchView listener and the service ResponseListener, so a submitted query and
 * its network reply are handled in the same object.
 */
public class ChargingStationDetailFragment extends Fragment implements SearchView.OnQueryTextListener, ResponseListener {

    LinearLayout tabBarLayout;
    public LinearLayout searchLayout,distanceTab,rateTab;
    SearchView searchView;
    ListView listView;
    Button filterButton;
    TextView listViewIcon, editModeText,distanceText,rateText,moduleNameText,searchIcon;
    private StationAdapter adapter;
    SharedprefStorage prefs;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;
    ElectricVehicleService presenter;
    String languageCode;
    DetailRecord currentStation;
    /**
     * Static, so it is shared by every instance and outlives a recreated fragment within the
     * process; the list reopens in the last chosen order. In onCreateView only "Distance" (case
     * ignored) selects the distance sort; any other value selects the rate sort.
     */
    public static String sortOrder="Distance";
    int hasResults=0;
    /**
     * Counts clicks on the code-sort button; its parity picks the sort direction.
     */
    int sortToggleCount=0;
    /**
     * The list that the code sort, the row clicks and the logging work on; a successful search or
     * the no-data dialog replaces it with another list object.
     */
    ArrayList stationList=new ArrayList();
    /**
     * Refilled from the "chargestationdata" intent extra only when a search returns no data, and
     * shown after the user dismisses that dialog.
     */
    ArrayList backupStationList=new ArrayList();
    /**
     * Holds the data of the latest search response; it becomes stationList when its first record's
     * notes are not "0".
     */
    public ArrayList searchResults;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chargingstation_details, container, false);
        try {
            // Any failure in this block is only printed, leaving the later fields null; the next
            // block's calls on them then fail inside its own catch.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefs=SharedprefStorage.getInstance(getActivity());
            dbHelper=ScmDBHelper.getInstance(getActivity());
            languageCode=prefs.getString(AppConfig.utils.getLanguageCodeKey());
            backupStationList.clear();
            presenter=new ElectricVehicleService(new ChargingStationApi(),this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tabBarLayout = (LinearLayout) view.findViewById(R.id.tabbarlayout);
            distanceTab=(LinearLayout)view.findViewById(R.id.li_distance);
            rateTab=(LinearLayout)view.findViewById(R.id.li_rate);
            searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
            // These four views are looked up in the host activity's layout, not the fragment's.
            // The activity must therefore supply them, or the casts and setVisibility calls fail.
            searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            listViewIcon = (TextView) getActivity().findViewById(R.id.iv_listview);
            filterButton = (Button) view.findViewById(R.id.iv_filter);
            listViewIcon.setVisibility(View.GONE);
            listView = (ListView) view.findViewById(R.id.lv_chargingstationdetail);
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            distanceText=(TextView)view.findViewById(R.id.tv_distance);
            rateText=(TextView)view.findViewById(R.id.tv_rate);
            moduleNameText=(TextView)getActivity().findViewById(R.id.tv_modulename);
            searchView = (SearchView) view.findViewById(R.id.sv_search_cityZip);
            editModeText.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            // The location-pin label turns listViewIcon into a way back; its click handler simply
            // finishes the activity.
            listViewIcon.setText(getResources().getString(R.string.scm_location_pin_dark));
            listViewIcon.setVisibility(View.VISIBLE);
            moduleNameText.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_List),languageCode));
        }catch (Exception e){
            e.printStackTrace();
        }

        //Handlers

        distanceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               sortByDistance();
            }
        });

        rateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByRate();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!searchLayout.isShown()) {
                        searchLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        AppConfig.utils.hideKeyboard(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        stationList.clear();
        // Seeds the list only when the "vectSorted" extra is present and non-empty; otherwise
        // stationList stays empty and the adapter reports zero rows.
        if(getActivity().getIntent().getSerializableExtra("vectSorted")!=null&&((ArrayList) getActivity().getIntent().getSerializableExtra("vectSorted")).size()>0)
            stationList.addAll((ArrayList) getActivity().getIntent().getSerializableExtra("vectSorted"));
        adapter = new StationAdapter(getActivity(), stationList);
        listView.setAdapter(adapter);
        listView.invalidate();

        // Re-applies the stored order on every view creation; this also styles the two tabs.
        if(sortOrder.equalsIgnoreCase("Distance")) {
            sortByDistance();
        } else {
            sortByRate();
        }


        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Odd clicks sort A-Z, even clicks sort Z-A
                    sortToggleCount += 1;
                    // Example: the first click makes the count 1 (odd), sorts by upper-cased code
                    // ascending and labels the button Z-A. The second click makes it 2 (even),
                    // sorts descending and restores the A-Z label. Upper-casing makes "abc" and
                    // "ABC" compare equal.
                    if (sortToggleCount % 2 != 0) {
                        Collections.sort(stationList, new Comparator<DetailRecord>() {
                            @Override
                            public int compare(DetailRecord record, DetailRecord other) {
                                return record.getCode().toUpperCase().compareTo(other.getCode().toUpperCase());
                            }
                        });
                        // Collections.sort reorders stationList in place; a new adapter over that
                        // same list is then installed and the adapter field updated.
                        adapter = new StationAdapter(getActivity(), stationList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.invalidate();
                        filterButton.setText(getResources().getString(R.string.scm_filter_z_a));
                    } else {
                        Collections.sort(stationList, new Comparator<DetailRecord>() {
                            @Override
                            public int compare(DetailRecord record, DetailRecord other) {
                                return other.getCode().toUpperCase().compareTo(record.getCode().toUpperCase());
                            }
                        });
                        adapter = new StationAdapter(getActivity(), stationList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.invalidate();
                        filterButton.setText(getResources().getString(R.string.scm_filter_a_z));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        listViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        try {
            // setupSearchView shares this try, so if translateViews throws, the search view is
            // left unconfigured.
            globalAccess.translateViews((ViewGroup) view);
            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ThemeUtils.setStrokeColorForViews(SharedprefStorage.getInstance(getActivity()).getThemeColor(), 1, filterButton);

        return view;
    }

    private void setupSearchView() {
        try {
            // Keeps the field expanded rather than an icon and shows a submit button. It uses a
            // localized hint from dbHelper and drops focus so the keyboard does not open at once.
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy),languageCode));
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            listViewIcon.setText(getResources().getString(R.string.scm_location_pin_dark));
            listViewIcon.setVisibility(View.VISIBLE);
            // Runs on every resume, after onCreateView's sort styling, so a tab disabled by a flag
            // is hidden even though the sort just styled it.
            applyFeatureVisibility();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void applyFeatureVisibility() {
        try {
            // Example: with Rate off and Distance on, the rate tab disappears and the distance tab
            // is drawn filled and made unclickable. With both off, the whole tab bar is hidden as
            // well. With the Search flag off, the search icon is hidden.
            if (!dbHelper.getFlag("EV.ChargingStations.Search"))
                searchIcon.setVisibility(View.GONE);
            if (!dbHelper.getFlag("EV.ChargingStations.Rate")) {
                rateTab.setVisibility(View.GONE);
                distanceTab.setBackgroundResource(R.drawable.roundfilledshape);
                distanceText.setTextColor(getResources().getColor(R.color.white));
                distanceTab.setClickable(false);
            }
            if (!dbHelper.getFlag("EV.ChargingStations.Distance")) {
                distanceTab.setVisibility(View.GONE);
                rateTab.setBackgroundResource(R.drawable.roundfilledshape);
                rateText.setTextColor(getResources().getColor(R.color.white));
                rateTab.setClickable(false);
            }
            if (!dbHelper.getFlag("EV.ChargingStations.Rate") && !dbHelper.getFlag("EV.ChargingStations.Distance")) {
                tabBarLayout.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void submitSearch() {
        try {
            // A null or empty query only shows the valid-zip alert. Otherwise the trimmed text is
            // sent, and the request code string must match the one onSuccess checks.
            if (searchView.getQuery() != null && !searchView.getQuery().toString().equalsIgnoreCase("")) {
                InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                String query=searchView.getQuery().toString().trim();
                // When offline no request is made; the no-internet dialog is shown instead and no
                // loading indicator is started.
                if (AppUtils.isNetworkConnected(getActivity())) {
                    ((BaseActivity) getActivity()).showLoadingIndicator();
                    presenter.searchChargingStations("GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION", prefs.getString(AppConfig.utils.getAccountNumberKey()), prefs.getString(AppConfig.utils.getLanguageCodeKey()),query);
                } else {
                    ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                }
            } else {
                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip),languageCode));
            }
            // Hides the keyboard for the search view's window on every path, including the
            // empty-query alert.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Styles the distance tab as selected using the theme colour from prefs, then shows the list
     * ordered by MergeSorter with key "distance". The sorted result goes into a local adapter; the
     * adapter field and stationList itself are not reassigned.
     */
    public void sortByDistance(){
        try {
            sortOrder = "Distance";
            rateTab.setBackgroundResource(R.drawable.rightblankshape);
            distanceTab.setBackgroundResource(R.drawable.leftfilledshape);
            // Both gradient stops get the same colour, so the selected tab is a flat fill.
            int[] selectedColor = new int[2];
            String backgroundColor = prefs.getThemeColor();
            selectedColor[0] = Color.parseColor(backgroundColor);
            selectedColor[1] = Color.parseColor(backgroundColor);
            ThemeUtils.setGradientStrokeColor(rateTab, backgroundColor, 1);
            ThemeUtils.setGradientBackground(distanceTab, selectedColor);
            distanceText.setTextColor(getResources().getColor(R.color.white));
            rateText.setTextColor(Color.parseColor(backgroundColor));
            MergeSorter sorter = new MergeSorter("distance");
            // With an empty list only the tab styling changes and the current adapter stays.
            if (stationList != null && stationList.size() > 0) {
                ArrayList vect_Sorted = sorter.mergeSort(stationList, 0, stationList.size());
                StationAdapter adapter = new StationAdapter(getActivity(), vect_Sorted);
                listView.setAdapter(adapter);
                listView.invalidate();
            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Same steps as sortByDistance with the tab roles swapped and the MergeSorter key "rate".
     */
    public void sortByRate() {
        try {
            sortOrder = "Rate";
            rateTab.setBackgroundResource(R.drawable.rightfilledshape);
            distanceTab.setBackgroundResource(R.drawable.leftblankshape);
            int[] selectedColor = new int[2];
            String backgroundColor = prefs.getThemeColor();
            selectedColor[0] = Color.parseColor(backgroundColor);
            selectedColor[1] = Color.parseColor(backgroundColor);
            ThemeUtils.setGradientStrokeColor(distanceTab, backgroundColor, 1);
            ThemeUtils.setGradientBackground(rateTab, selectedColor);
            distanceText.setTextColor(Color.parseColor(backgroundColor));
            rateText.setTextColor(getResources().getColor(R.color.white));
            MergeSorter sorter = new MergeSorter("rate");
            if (stationList != null && stationList.size() > 0) {
                ArrayList vect_Sorted = sorter.mergeSort(stationList, 0, stationList.size());
                StationAdapter adapter = new StationAdapter(getActivity(), vect_Sorted);
                listView.setAdapter(adapter);
                listView.invalidate();
            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        submitSearch();
        AppConfig.utils.hideKeyboard(getActivity());
        // Returning false leaves SearchView free to run its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing is marked as handled and does nothing; searching happens only on submit.
        return true;
    }

    @Override
    public void onSuccess(ServiceResponse response, String requestCode) {
        // A missing response, a missing request code or an unsuccessful response only dismisses
        // the ProgressDialogManager dialog and is otherwise ignored.
        if (response == null || requestCode == null || !response.isSucceeded()) {
            ProgressDialogManager.dismissLoading();
            return;
        }
        if (requestCode.equals("GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION")) {
            // stationList may be the same object as the previous searchResults, because a
            // successful search assigns it below. The old list is therefore not cleared: only the
            // field takes the new data, and stationList keeps its content until replaced.
            searchResults =(ArrayList) response.getData();

            ((BaseActivity) getActivity()).hideLoadingIndicator();
            try {
                ProgressDialogManager.dismissLoading();
                // After every successful search response, the typed query is cleared and the
                // localized hint is set again.
                searchView.setQuery("",false);
                searchView.setQueryHint(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy),languageCode));

                if(searchResults!=null&&searchResults.size()>0) {
                    // The first record's notes decide the outcome. Example: for [A with notes "1",
                    // B] the whole list is shown and becomes stationList. For [X with notes "0"]
                    // the valid-zip alert appears and the shown list is left unchanged.
                    if (!((DetailRecord) searchResults.get(0)).getNotes().equalsIgnoreCase("0")) {
                        adapter = new StationAdapter(getActivity(), searchResults);
                        listView.setAdapter(adapter);
                        listView.invalidate();
                        stationList = searchResults;
                        hasResults = 1;

                    } else {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),languageCode));
                            builder.setMessage(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip),languageCode));
                            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if(searchResults!=null&&searchResults.size()>0&&((DetailRecord) searchResults.get(0)).getNotes().equalsIgnoreCase("0")){
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),languageCode));
                        builder.setMessage(((DetailRecord) searchResults.get(0)).getMessage());
                        builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached when the data is null or empty. The backup is rebuilt from the
                    // "chargestationdata" extra and a service-unavailable dialog is shown.
                    // Pressing OK makes the backup the shown list and stationList; if the extra is
                    // missing, that list is empty.
                    try {
                        backupStationList.clear();
                        if(getActivity()!=null&&getActivity().getIntent()!=null&&getActivity().getIntent().getSerializableExtra("chargestationdata")!=null&&((List) getActivity().getIntent().getSerializableExtra("chargestationdata")).size()>0)
                            backupStationList.addAll((List) getActivity().getIntent().getSerializableExtra("chargestationdata"));
                        DebugLog.logDebug("ChargingStation_detail_Fragment", "Data not found: previous arraysize " + backupStationList);
                        DebugLog.logDebug("ChargingStation_detail_Fragment", "Data not found: previous arraysize1 " + stationList.size());
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" +  dbHelper.getText(getString(R.string.Common_Message),languageCode) + "</font>"));
                        builder.setMessage(dbHelper.getText(getString(R.string.Common_Service_Unavailable),languageCode));
                        builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                adapter = new StationAdapter(getActivity(), backupStationList);
                                listView.setAdapter(adapter);
                                listView.invalidate();
                                stationList = backupStationList;
                            }
                        });
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){}
        }
    }

    @Override
    public void onFailure(JSONException exception, String requestCode) {
    }

    @Override
    public void onRequestFailure(String message, String requestCode) {

    }

    @Override
    public void onError(String error, String requestCode, int errorCode) {
        // Dismisses loading first; the no-internet constant is matched ignoring case, and any
        // other text is shown in an error dialog.
        ProgressDialogManager.dismissLoading();
        if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), error);
        }
    }



    /**
     * Adapter over a raw ArrayList of DetailRecord. It keeps a reference to the list it is given
     * rather than a copy, so it reflects later in-place reordering of that list.
     */
    public class StationAdapter extends BaseAdapter {
        private ArrayList stations=new ArrayList<DetailRecord>();
        int selectedPosition=0;
        private Context context;

        public StationAdapter(Context c, ArrayList details) {
            context = c;
            this.stations = details;
        }

        /**
         * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView stationNameText, rateText, distanceText,addressText;
            public ImageView arrowIcon;
        }

        @Override
        public DetailRecord getItem(int i) {
            // Casts each element; a list holding anything other than DetailRecord throws here.
            return (DetailRecord) stations.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            if (stations != null && stations.size() > 0) {
                DebugLog.logError("@@@@@@!!!!!","" + stations.size());
                return stations.size();
            }else{
                return 0;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            // Set on every row render, so the soft keyboard stays hidden while the list is drawn.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                // A new row is inflated only when there is no view to recycle; a recycled row
                // reuses the holder stored in its tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.listview_chargingstation_ratesdetail, null);
                    holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_ef_arrow);
                    holder.stationNameText = (TextView) view.findViewById(R.id.tv_chargingstation_details);
                    holder.rateText = (TextView) view.findViewById(R.id.tv_ratedetail);
                    holder.distanceText = (TextView) view.findViewById(R.id.tv_distance_detail);
                    holder.addressText = (TextView) view.findViewById(R.id.tv_address_detail);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                try {
                    // currentStation is a fragment field, so it always holds the record of the row
                    // rendered last.
                    currentStation = getItem(position);
                    if (currentStation != null) {
                        holder.stationNameText.setText((currentStation.getCode()));
                        holder.addressText.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Address),languageCode)+": "+currentStation.getName()+", "+currentStation.getAddress());
                        // A state of null, "" or "null" shows the localized not-available text.
                        // Example: state "12.5" gives the rate label, ": ", the currency prefix,
                        // 12.5 and then the getZip text. A non-numeric state throws
                        // NumberFormatException, which the inner catch swallows, leaving the rate
                        // and distance texts unset.
                        if (currentStation.getState() != null && !currentStation.getState().equalsIgnoreCase("") && !currentStation.getState().equalsIgnoreCase("null")) {
                            double rate = Double.parseDouble(currentStation.getState());
                            holder.rateText.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode) + ": " + AppUtils.getCurrencyFormat() + rate + currentStation.getZip());
                        } else {
                            String rateText = dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode);
                            String notAvailable=dbHelper.getText(getString(R.string.No_Due_Date), languageCode);
                            holder.rateText.setText(rateText + ": " + notAvailable);
                        }
                        // Same missing-value rules as the rate: meterId text followed by the
                        // distance format suffix, or the not-available text.
                        if (currentStation.getMeterId() != null && !currentStation.getMeterId().equalsIgnoreCase("") && !currentStation.getMeterId().equalsIgnoreCase("null")) {
                            holder.distanceText.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Distance),languageCode)+": "+currentStation.getMeterId() + AppUtils.getDistanceFormat());
                        } else {
                            String distanceText = dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Distance),languageCode);
                            String notAvailable=dbHelper.getText(getString(R.string.No_Due_Date), languageCode);
                            holder.distanceText.setText(distanceText + ": " + notAvailable);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is set again on each bind, so a recycled row uses its current
                // position. Only the index goes into the intent; the list travels through
                // GlobalAccess as pending items.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            GlobalAccess.getInstance().setPendingItems(stationList);
                            Intent in = new Intent(getActivity(), ChargingStationDetailActivity.class);
                            in.putExtra("position", position);
                            startActivity(in);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }


}
