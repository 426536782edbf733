/*
 * Shows a searchable list of payment locations and hands the user's choice to the hosting
 * activity. When the intent carries "prelogin" as true, it checks location permission, gets a
 * device position from GpsTracker, turns it into a postal code in a background GeocodeTask and
 * requests locations for that zip; otherwise it requests locations for the user with the stored
 * zip-code preference. Results return through the ResponseListener callbacks: onSuccess builds a
 * LocationAdapter, and onError may retry once with an empty zip before showing a dialog. Search
 * text drives the adapter's filter, and the host must implement LocationListener to receive the
 * loaded list and the tapped record.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.ListviewPaylocationDetailBinding;
import app.binding.PayLocationListBinding;

import app.base.BaseActivity;
import app.login.LoginParser;
import app.model3.TextRecord;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import app.utils.DebugLog;
import app.webservices.WebServices;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import location.LocationCallback;
import constants.ApiConstants;

import java.util.ArrayList;

import org.json.JSONException;

public class PaymentLocationFragment extends Fragment implements SearchView.OnQueryTextListener, PermissionCallback, ResponseListener {

    /**
     * Set by casting the activity in onAttach and cleared in onDetach; a host that does not
     * implement LocationListener makes onAttach throw ClassCastException.
     */
    LocationListener listener;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefs;
    ListView listView;
    LinearLayout mapLayout;
    LinearLayout listLayout;
    LinearLayout searchLayout;
    SearchView searchView;
    public TextView listViewTitle;
    public TextView mapViewTitle;
    public TextView searchIcon;
    public TextView listViewIcon;
    /**
     * Raw list from the last successful response; it stays null until onSuccess stores one, and
     * that value is what the list-view icon passes to the host.
     */
    private ArrayList locations;
    String language;
    private LocationAdapter adapter;
    /**
     * Last position received, either read from the GpsTracker cache or delivered through its
     * callback.
     */
    double latitude;
    double longitude;
    private ProgressBar progressBar;
    GpsTracker locationHelper;
    ScmDBHelper dbHelper = null;
    /**
     * First postal code returned by reverse geocoding, sent as the zip for the location request.
     */
    String zipCode = "";
    String segmentSetting = "";
    /**
     * Tab titles taken from the comma-separated segment setting; they stay empty when the setting
     * has no comma.
     */
    String firstLabel = "", secondLabel = "";
    private AccountRequests presenter;
    private ListviewPaylocationDetailBinding itemBinding;
    private PayLocationListBinding binding;
    /**
     * Read from the "prelogin" intent extra, defaulting to false; it picks the request path in
     * requestLocation and the 401 handling in onError.
     */
    boolean preLogin;
    // Number of location-based requests sent; used to retry once without a zip code on error.
    private int pendingCount = 0;
    int unusedCount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (LocationListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is only printed, so later code can meet null helpers or a null
        // language.
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Language code used for every dbHelper.getText lookup and passed with each location
            // request.
            language = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());
            presenter = new AccountRequests(new LoginParser(), this);
            preLogin = getActivity().getIntent().getBooleanExtra("prelogin", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PayLocationListBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        try {
            mapLayout = view.findViewById(R.id.li_mapview);
            listLayout = view.findViewById(R.id.li_listview);
            searchLayout = view.findViewById(R.id.searchlayout);
            progressBar = view.findViewById(R.id.ProgressBar);
            listView = view.findViewById(R.id.lv_paylocation_detail);
            listViewTitle = view.findViewById(R.id.tv_listview);
            mapViewTitle = view.findViewById(R.id.tv_mapview);
            searchView = view.findViewById(R.id.sv_message);
            // These two icons are looked up through getActivity(), not in the layout inflated above.
            searchIcon = getActivity().findViewById(R.id.iv_searchicon);
            listViewIcon = getActivity().findViewById(R.id.iv_listview);
            searchIcon.setVisibility(View.VISIBLE);
            listViewIcon.setVisibility(View.VISIBLE);
            listViewIcon.setText(getResources().getString(R.string.scm_location_pin_dark_old));
            // For a setting such as "List,Map", the split gives firstLabel "List" and secondLabel
            // "Map" for the two tab titles.
            segmentSetting = dbHelper.getText("ML_Setting_Seg_List_Map", language);
            if (!segmentSetting.equalsIgnoreCase("") && segmentSetting.contains(",")) {
                String[] segments = segmentSetting.split(",");
                firstLabel = segments[0];
                secondLabel = segments[1];
                listViewTitle.setText(firstLabel);
                mapViewTitle.setText(secondLabel);
            }
            setupSearchView();
            // Starts loading data as soon as the views exist, before the click handlers below are
            // attached.
            requestLocation();
            listViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onLocationsLoaded(locations);
                }
            });
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the search bar: when hidden it is shown with the keyboard and a
                    // cleared query; when shown it is hidden and the query is cleared with submit
                    // set to true.
                    if (!searchLayout.isShown()) {
                        searchLayout.setVisibility(View.VISIBLE);
                        AppConfig.utils.showKeyboard(getActivity());
                        searchView.setQuery("", false);
                        searchView.setIconified(true);
                        searchView.setFocusable(true);
                        searchView.requestFocusFromTouch();
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        AppConfig.utils.hideKeyboard(getActivity());
                        searchView.setQuery("", true);
                        searchView.setIconified(false);
                        searchView.setFocusable(false);
                        searchView.clearFocus();
                    }
                }
            });
            // Runs after all text is set so the translation pass sees the final view tree.
            globalAccess.translateViews(view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Chooses the data source: location and reverse geocoding before login, or a user request with
     * the saved zip code after login.
     */
    private void requestLocation() {
        if (preLogin) {
            try {
                // The fragment is passed as PermissionCallback with a Current_LoCATION event,
                // which onPermissionGranted checks; when this call returns false nothing more
                // happens here.
                if (((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getSettingsTouchEnabledKeys()}, PaymentLocationFragment.this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {
                    // The callback can fire later with a fresh fix and start its own GeocodeTask,
                    // separate from the one started for a cached location below.
                    locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                        @Override
                        public void onLocationReceived(Double lat, Double lon) {
                            latitude = lat;
                            longitude = lon;
                            DebugLog.logDebug("PaymentLocation__List", "payment location lat long : " + latitude + " " + longitude);
                            new GeocodeTask(latitude, longitude).execute();
                        }
                    });
                    locationHelper.connectClient();
                    // With a cached fix, geocoding starts at once; without one, a loading dialog
                    // stays up until the callback delivers a position.
                    if (locationHelper.hasLocation()) {
                        latitude = locationHelper.getLatitude();
                        longitude = locationHelper.getLongitude();
                        DebugLog.logDebug("PaymentLocation__List", "payment location lat long : " + latitude + " " + longitude);
                        new GeocodeTask(latitude, longitude).execute();
                    } else {
                        ProgressDialogManager.showLoading(getActivity());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!preLogin) {
                ProgressDialogManager.showLoading(getActivity());
                // Sends the stored zip-code preference with the user request; no pendingCount
                // increment happens on this path.
                presenter.getPaymentLocationByUser("PAYMENT_LOCATION_TAG", language, sharedPrefs.getPreference(AppConfig.utils.getZipCodeKey()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers the fragment as the query listener, so typing reaches onQueryTextChange and
     * submitting reaches onQueryTextSubmit.
     */
    private void setupSearchView() {

        try {
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(dbHelper.getText(getString(R.string.Payment_location_search), language));
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reverse-geocodes one position: the URL is built on the UI thread, fetched on a worker
     * thread, and the zip request is sent back on the UI thread. Its own latitude and longitude
     * fields hide the fragment's fields of the same name.
     */
    private class GeocodeTask extends AsyncTask<Void, Integer, String> {
        double latitude;
        double longitude;
        ArrayList zipCodes = new ArrayList();
        StringBuffer urlBuilder = new StringBuffer();

        public GeocodeTask(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected void onPreExecute() {
            try {
                ProgressDialogManager.showLoading(getActivity());
                // The position becomes a latlng query parameter, for example latitude 28.6 and
                // longitude 77.2 give "latlng=28.6,77.2".
                urlBuilder.append("https://maps.googleapis.com/maps/api/geocode/json?latlng=");
                urlBuilder.append(latitude + ",");
                urlBuilder.append(longitude);
                DebugLog.logDebug("PaymentLocation__List", "url in async : " + urlBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // If the fetch throws, zipCodes keeps its initial empty list, so onPostExecute
                // takes the empty-zip branch; the returned string is not used.
                zipCodes = WebServices.getPostalCodeFromAddress(urlBuilder.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Clears the builder after use, since it belongs to this task instance.
                urlBuilder.setLength(0);
                // Only the first postal code is used. With no codes, the request goes out with an
                // empty zip. Every branch raises pendingCount, so after one task it is 1, the
                // value onError checks before retrying.
                if (zipCodes.size() > 0) {
                    try {
                        zipCode = (String) zipCodes.get(0);
                        DebugLog.logDebug("PaymentLocation__List", "zipcode in async :" + zipCode);
                        pendingCount++;
                        presenter.getPaymentLocationByZip("PAYMENT_LOCATION_TAG", language, zipCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pendingCount++;
                    presenter.getPaymentLocationByZip("PAYMENT_LOCATION_TAG", language, "");
                }
            } catch (Exception e) {
                pendingCount++;
                presenter.getPaymentLocationByZip("PAYMENT_LOCATION_TAG", language, "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the permission request started in requestLocation is granted; it repeats the same
     * GpsTracker setup for the Current_LoCATION event type only.
     */
    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {
        if (locationEvent.getEventType() == PermissionActivity.RequestType.Current_LoCATION) {
            locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                @Override
                public void onLocationReceived(Double lat, Double lon) {
                    latitude = lat;
                    longitude = lon;
                    DebugLog.logDebug("PaymentLocation__List", "payment location lat long : " + latitude + " " + longitude);
                    new GeocodeTask(latitude, longitude).execute();
                }
            });
            locationHelper.connectClient();
            if (locationHelper.hasLocation()) {
                latitude = locationHelper.getLatitude();
                longitude = locationHelper.getLongitude();
                DebugLog.logDebug("PaymentLocation__List", "payment location lat long : " + latitude + " " + longitude);
                new GeocodeTask(latitude, longitude).execute();
            } else {
                ProgressDialogManager.showLoading(getActivity());
            }
        }
    }

    /**
     * Without permission, locations are requested with an empty zip right away; pendingCount is
     * not raised, so onError will not retry this request.
     */
    @Override
    public void onPermissionDenied(LocationEvent event) {
        ((BaseActivity) getActivity()).showLoadingIndicator();
        presenter.getPaymentLocationByZip("PAYMENT_LOCATION_TAG", language, "");
    }

    /**
     * No request is sent when the permission is blocked.
     */
    @Override
    public void onPermissionBlocked(LocationEvent event) {
    }

    /**
     * Host callbacks: onLocationSelected receives a tapped row's record and onLocationsLoaded
     * receives the whole loaded list.
     */
    public interface LocationListener {
        void onLocationSelected(TextRecord item);

        void onLocationsLoaded(ArrayList locations);
    }

    /**
     * Handles a failed request. A no-internet message shows its own dialog. Before login, if
     * exactly one geocode-driven request has gone out, pendingCount moves to 2 and the request is
     * repeated with an empty zip. Example: zip "110001" fails with pendingCount 1, the retry with
     * "" is sent, and a second failure with pendingCount 2 reaches the dialogs below.
     */
    @Override
    public void onError(String message, String tag, int statusCode) {
        // Dismisses the loading dialog first, on every path, before any dialog or retry.
        ProgressDialogManager.dismissLoading();
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            if (preLogin) {
                if (pendingCount == 1) {
                    pendingCount++;
                    ProgressDialogManager.showLoading(getActivity());
                    presenter.getPaymentLocationByZip("PAYMENT_LOCATION_TAG", language, "");
                    return;
                }
            }
            if (preLogin) {
                // Before login, a 401 marks the session expired on the global instance. After
                // login, the branch below just finishes the activity on a 401.
                if (statusCode == 401) {
                    GlobalAccess.getInstance().sessionExpired = true;
                    GlobalAccess.getInstance().handleResume(getActivity());
                } else {
                    AppUtils.showErrorDialog(getActivity(), message);
                }
            } else {
                if (statusCode == 401) {
                    getActivity().finish();
                } else {
                    AppUtils.showErrorDialog(getActivity(), message);
                }
            }

        }
    }

    /**
     * Hides the activity's loading indicator and shows no message.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
    }

    /**
     * Only a succeeded response tagged PAYMENT_LOCATION_TAG is used. Its data replaces locations
     * and a new adapter is attached, which drops any earlier filter state. An empty or null list
     * shows the no-data dialog and leaves the previous adapter on the list.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String tag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        if (serviceResponse != null && tag != null) {
            if (serviceResponse.isSucceeded() && tag.equals("PAYMENT_LOCATION_TAG")) {
                locations = (ArrayList) serviceResponse.getData();
                if (locations != null && locations.size() > 0) {
                    adapter = new LocationAdapter(getActivity(), locations);
                    listView.setAdapter(adapter);
                    listView.invalidate();
                } else {
                    AppUtils.showErrorDialog(getActivity(), dbHelper.getText(getString(R.string.Billing_PaymentLocation_NoData), language));
                }
            }
        }
    }

    /**
     * Keeps the full list in items and the rows on screen in displayedItems; positions in getView,
     * getItem and clicks refer to displayedItems.
     */
    public class LocationAdapter extends BaseAdapter implements Filterable {
        private Context context;
        ArrayList<TextRecord> items = new ArrayList<>();
        ArrayList<TextRecord> displayedItems = new ArrayList<>();
        private LocationAdapter.LocationFilter filter = new LocationAdapter.LocationFilter();


        public LocationAdapter(Context context, ArrayList<TextRecord> items) {
            this.context = context;
            this.items = items;
            // Both start as the same list reference; filtering assigns a new list to
            // displayedItems only, so each search runs against the full items.
            this.displayedItems = items;
        }

        /**
         * Reports zero rows when displayedItems is null or empty.
         */
        @Override
        public int getCount() {
            if (displayedItems != null && displayedItems.size() > 0) {
                DebugLog.logDebug("PaymentLocation__List", "" + displayedItems.size());
                return displayedItems.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            try {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                PaymentLocationFragment.LocationAdapter.LocationViewHolder holder;
                if (view == null) {
                    holder = new PaymentLocationFragment.LocationAdapter.LocationViewHolder();
                    // The fragment-level itemBinding is overwritten by every new row, so it refers
                    // only to the last row inflated.
                    itemBinding = ListviewPaylocationDetailBinding.inflate(getLayoutInflater());
                    view = itemBinding.getRoot();
                    holder.title = view.findViewById(R.id.tv_locationtitle);
                    holder.address = view.findViewById(R.id.tv_addressdetails);
                    holder.city = view.findViewById(R.id.tv_city_name);
                    holder.zipCode = view.findViewById(R.id.tv_zipcode);
                    holder.email = view.findViewById(R.id.tv_email);
                    holder.contact = view.findViewById(R.id.tv_contact);
                    view.setTag(holder);
                } else {
                    holder = (PaymentLocationFragment.LocationAdapter.LocationViewHolder) view.getTag();
                }
                TextRecord item = getItem(position);
                if (item != null) {
                    holder.title.setText(item.getValue2());
                    // Address line two is added only when non-blank; for value3 " 12 Main St " and
                    // value4 "Suite 4" the text is "12 Main St" plus a newline and "Suite 4".
                    if (!(item.getValue4().trim()).equalsIgnoreCase("")) {
                        holder.address.setText((item.getValue3()).trim() + "\n" + item.getValue4());
                    } else {
                        holder.address.setText((item.getValue3()).trim());
                    }
                    // City text joins value8 and value9 with a comma; value9 is also put into the
                    // zip view, which is then hidden.
                    holder.city.setText(item.getValue8() + ", " + item.getValue9());
                    holder.zipCode.setText(item.getValue9());
                } else {
                    holder.title.setText("");
                    holder.address.setText("");
                    holder.city.setText("");
                    holder.zipCode.setText("");
                }
                holder.zipCode.setVisibility(View.GONE);
                // Stores the record's value1 on the row under the R.integer.constant1 key, apart
                // from the holder in the plain tag.
                view.setTag(R.integer.constant1, item.getValue1());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Looks up the record when the tap happens, from whatever
                            // displayedItems holds at that moment.
                            listener.onLocationSelected(displayedItems.get(position));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        @Override
        public TextRecord getItem(int index) {
            return displayedItems.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Narrows rows by case-insensitive substring match on value2, value8 or value9. For the
         * query "spring", a record whose value2 is "Springfield Office" is kept.
         */
        private class LocationFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The Filter framework runs performFiltering on a worker thread, so this method
                // reads items but does not change adapter state.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();
                final ArrayList<TextRecord> list = items;

                // Always scans the full list in items, so deleting characters widens the results
                // again.
                int count = list.size();
                final ArrayList<TextRecord> nlist = new ArrayList<>(count);
                try {
                    for (int i = 0; i < count; i++) {
                        TextRecord filterableString = list.get(i);
                        if (filterableString.getValue2().toLowerCase().contains(filterString.toLowerCase()) || filterableString.getValue8().toLowerCase().contains(filterString.toLowerCase()) || filterableString.getValue9().toLowerCase().contains(filterString.toLowerCase())) {
                            nlist.add(filterableString);
                        }
                    }
                    // An empty query matches every record, since every string contains the empty
                    // string.
                    results.values = nlist;
                    results.count = nlist.size();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    displayedItems = (ArrayList<TextRecord>) results.values;
                    notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    listView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Caches a row's text views so recycled rows skip the lookups.
         */
        public class LocationViewHolder {
            public TextView title;
            public TextView address;
            public TextView city;
            public TextView zipCode;
            public TextView email;
            public TextView contact;
        }
    }


    /**
     * Only logs the result code; no result is acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        DebugLog.logError("PaymentLocation__List", "activity results" + resultCode);
    }

    /**
     * Hides the keyboard, and if the filtered adapter has no rows, shows a not-found alert with
     * "%@" replaced by the query, so "xyz" appears in the message. Returning false leaves the
     * SearchView's default submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (searchView != null && !searchView.toString().equalsIgnoreCase("")) {
                AppConfig.utils.hideKeyboard(getActivity());
                if (adapter != null) {
                    if (adapter.isEmpty()) {
                        AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language), dbHelper.getText(getString(R.string.Common_Key_Not_Found), language).replace("%@", query), 1, dbHelper.getText(getString(R.string.Common_OK), language), "");
                    }
                }
            } else {
                AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language), dbHelper.getText("ML_Outages_ErrMsg_EnterCityZip", language), 1, dbHelper.getText("ML_Others_Span_OK", language), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Filters as the user types, but only once an adapter exists and locations is non-empty;
     * returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            if (adapter != null) {
                if (locations != null && locations.size() > 0) {
                    adapter.getFilter().filter(newText);
                    DebugLog.logDebug("PaymentLocation__List", "character search : " + newText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released here and recreated by the next inflate in onCreateView.
        binding = null;
    }

    /**
     * Drops the host reference so click handlers and callbacks no longer reach a detached activity
     * through it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
