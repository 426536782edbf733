/*
 * Shows payment locations in a searchable list and hands a row click or the full list to the
 * activity that hosts it. Loading starts in fetchLocation, called from onCreateView. With the
 * "prelogin" intent extra set, the device position goes through GeocodeTask to a zip code, and the
 * presenter is asked for locations near that zip. Without it, the presenter is asked for locations
 * by account key and a stored filter. Results arrive in onPaymentLocationsLoaded, which builds a
 * PaymentLocationAdapter, and search text drives that adapter's ResultsFilter. GeocodeTask and
 * onError share retryCount, which decides whether a failed pre-login request is retried once
 * without a zip.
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
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.room.model.PaymentLocation;
import com.solsavo.scm_mobile.Login.data.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.data.service.ChangePasswordService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.callback.LocationCallback;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.network.FileUploader;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.LocationHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as its own search listener, service callback for the presenter and permission callback, so
 * results, errors and permission outcomes all come back into this fragment's methods.
 */
public class PaymentLocation__List extends Fragment implements SearchView.OnQueryTextListener, ServiceCallback, PermissionCallback {

    LinearLayout mapLayout, listLayout, searchLayout;
    ListView listView;
    /**
     * Full list from the last successful load; null until onPaymentLocationsLoaded stores one, and
     * never narrowed by the search filter.
     */
    private ArrayList<PaymentLocation> locations;
    SearchView searchView;
    public TextView listTab, mapTab, searchIcon, mapIcon;
    private PaymentLocationAdapter adapter;
    /**
     * Set in onAttach by casting the activity and cleared in g(); row clicks and the map icon call
     * it.
     */
    PaymentLocationListener listener;
    PreferenceHelper prefs;
    private ProgressBar progressBar;
    GlobalAccess globalAccess;

    /**
     * Source of every localized label and message, looked up by key together with accountKey.
     */
    ScmDBHelper dbHelper = null;


    /**
     * Read once in b() from preferences and passed to every dbHelper lookup and every presenter
     * request.
     */
    String accountKey;

    /**
     * First zip code returned by geocoding; stays empty when no coordinates have been geocoded.
     */
    String zipCode = "";

    /**
     * Comma-separated pair of tab titles; "Near,Map" gives listTitle "Near" and mapTitle "Map".
     */
    String segmentSetting = "";
    String listTitle = "";
    String mapTitle = "";
    private RegistrationPresenter presenter;
    /**
     * Counts geocode results handed to the presenter. onError retries without a zip only while
     * this is exactly 1 and then moves it to 2, so a second failure shows the message instead.
     */
    private int retryCount = 0;
    int viewMode = 0;


    /**
     * Taken from the intent extra "prelogin", which defaults to false when absent; it picks both
     * the loading path and how errors are handled.
     */
    boolean preLogin;

    /**
     * Caches the application object, preferences, database helper, account key and presenter; the
     * presenter gets this fragment as its callback. Everything sits in one try, so a failure
     * leaves the fields after the failing step null.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            prefs = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());

            accountKey = prefs.getString(AppUtils2.PreferenceKeys.getAccountKeyPref());
            presenter = new RegistrationPresenter(new ChangePasswordService(), this);

            preLogin = w().getIntent().getBooleanExtra("prelogin", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by fetchLocation and onLocationRequested; both store the latest coordinates here
     * before starting a GeocodeTask.
     */
    LocationHelper locationHelper;
    double latitude, longitude;

    /**
     * Picks the loading path. Pre-login needs location permission and coordinates before any
     * request can be made. After login the account key and stored filter are enough, so the
     * request goes straight to the presenter.
     */
    private void fetchLocation() {
        if (preLogin) {

            try {
                // Passes a Current_LoCATION request, the same type onLocationRequested checks for,
                // so that method repeats this setup when called with it. When checkPermissions
                // returns false, nothing more happens here.
                if (((NavigationHost) w()).checkPermissions(w(),
                        new String[]{AppUtils2.PreferenceKeys.getLocationPermission()}, this, "", new PermissionRequest(
                                null,
                                PermissionTypes.PermissionType.Current_LoCATION))) {
                    locationHelper = LocationHelper.getInstance(w(),
                            new LocationCallback() {

                                // Runs for each position update the helper delivers, and each call
                                // starts its own GeocodeTask with the new coordinates.
                                @Override
                                public void onLocationReceived(Double latitude, Double longitude) {
                                    PaymentLocation__List.this.latitude = latitude;
                                    PaymentLocation__List.this.longitude = longitude;

                                    AppLogger.debug("PaymentLocation__List", "payment location lat long : " + PaymentLocation__List.this.latitude + " " + PaymentLocation__List.this.longitude);
                                    new GeocodeTask(PaymentLocation__List.this.latitude, PaymentLocation__List.this.longitude).execute(new Void[0]);

                                }
                            });
                    locationHelper.startLocationUpdates();
                    // A position the helper already holds is geocoded at once; otherwise a
                    // progress dialog stays up until the callback above delivers one.
                    if (locationHelper.hasLocation()) {
                        latitude = locationHelper.getLatitude();
                        longitude = locationHelper.getLongitude();
                        AppLogger.debug("PaymentLocation__List", "payment location lat long : " + latitude + " " + longitude);
                        new GeocodeTask(latitude, longitude).execute(new Void[0]);

                    } else {
                        ProgressDialogManager.showProgress(w());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (!preLogin) {
                ProgressDialogManager.showProgress(w());
                // Account path: the location filter saved in preferences goes with the account
                // key, and no geocoding is involved.
                presenter.fetchPaymentLocations("PAYMENT_LOCATION_TAG", accountKey, prefs.getString(AppUtils2.PreferenceKeys.getLocationFilterPref()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paylocation_list, container, false);
        try {
            // Views from the fragment's own layout; searchIcon and mapIcon below are instead
            // looked up through w(), outside this layout.
            mapLayout = (LinearLayout) view.findViewById(R.id.li_mapview);
            listLayout = (LinearLayout) view.findViewById(R.id.li_listview);
            searchLayout = (LinearLayout) view.findViewById(R.id.searchlayout);
            progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
            listView = (ListView) view
                    .findViewById(R.id.lv_paylocation_detail);
            listTab = (TextView) view.findViewById(R.id.tv_listview);
            mapTab = (TextView) view.findViewById(R.id.tv_mapview);
            searchView = (SearchView) view.findViewById(R.id.sv_message);
            searchIcon = (TextView) w().findViewById(R.id.iv_searchicon);
            mapIcon = (TextView) w().findViewById(R.id.iv_listview);

            searchIcon.setVisibility(View.VISIBLE);
            mapIcon.setVisibility(View.VISIBLE);
            // Re-labels the icon found through w() with this screen's location-pin text.
            mapIcon.setText(z().getString(R.string.scm_location_pin_dark_old));

            segmentSetting = dbHelper
                    .getText("ML_Setting_Seg_List_Map",accountKey);
            // Tab titles are replaced only when the setting is non-empty and holds a comma;
            // otherwise the layout's own texts stay.
            if (!segmentSetting.equalsIgnoreCase("") && segmentSetting.contains(",")) {
                String[] segValues = segmentSetting.split(",");
                listTitle = segValues[0];
                mapTitle = segValues[1];
                listTab.setText(listTitle);
                mapTab.setText(mapTitle);
            }

            // The search view gets its listener before loading starts, and loading starts only
            // after every view field has been bound, because the result callbacks write into
            // listView.
            setupSearchView();
            fetchLocation();

            mapIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the unfiltered list, so the map shows every loaded location whatever
                    // the search text is.
                    listener.showOnMap(locations);
                }
            });
            // Toggles the search bar. Opening it shows the keyboard and focuses an empty query.
            // Closing it hides the keyboard and clears the query; the cleared text reaches
            // onQueryTextChange, where an empty string matches every location and restores the
            // full list.
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!searchLayout.isShown()) {
                        searchLayout.setVisibility(View.VISIBLE);
                        AppUtils2.PreferenceKeys.showKeyboard(w());
                        searchView.setQuery("", false);
                        searchView.setIconified(true);
                        searchView.setFocusable(true);
                        searchView.requestFocusFromTouch();
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        AppUtils2.PreferenceKeys.hideKeyboard(w());
                        searchView.setQuery("", true);
                        searchView.setIconified(false);
                        searchView.setFocusable(false);
                        searchView.clearFocus();
                    }
                }
            });
            // Applies the app typeface to every view under the inflated root.
            globalAccess.applyTypeface((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Keeps the field expanded with a submit button, takes its hint from the localized label table
     * and drops focus so the field does not start focused.
     */
    private void setupSearchView() {
        try {
            searchView.setIconifiedByDefault(false); // Do not iconify the widget;
            // expand it by default
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(dbHelper.getLabelText(
                    c(R.string.Payment_location_search),accountKey));
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Precondition: the activity must implement PaymentLocationListener, or this cast throws
        // ClassCastException during attach.
        listener = (PaymentLocationListener) activity;
    }

    @Override
    public void g() {
        super.g();
        listener = null;
    }

    /**
     * Filtering already happens as the user types, so submit only hides the keyboard and reports
     * an empty result. The "%@" placeholder in the not-found text becomes the query, so a search
     * for "oak" that leaves no rows reads as a not-found message naming "oak". Returning false
     * leaves the SearchView's default submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (searchView != null && !searchView.toString().equalsIgnoreCase("")) {
                AppUtils2.PreferenceKeys.hideKeyboard(w());
                if (adapter != null && adapter.isEmpty())
                    DialogUtils
                            .showAlertDialog(
                                    w(),
                                    dbHelper
                                            .getLabelText(c(R.string.Common_Message),accountKey),
                                    dbHelper
                                            .getLabelText(
                                                    c(R.string.Common_Key_Not_Found),accountKey)
                                            .replace(
                                                    "%@",
                                                    query),
                                    1,
                                    dbHelper.getLabelText(c(R.string.Common_OK),accountKey),
                                    "");

            } else {
                // Shown when the search view fails the check above; the message text comes from
                // the localized setting for entering a city or zip.
                DialogUtils
                        .showAlertDialog(
                                w(),
                                dbHelper.getLabelText(c(R.string.Common_Message),accountKey),
                                dbHelper.getText("ML_Outages_ErrMsg_EnterCityZip",accountKey),
                                1,
                                dbHelper.getText("ML_Others_Span_OK",accountKey),
                                "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ignored until a non-empty list has loaded. The adapter's Filter runs the match off the main
     * thread and publishes results later, so the list updates after this returns true.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            if (adapter != null && locations != null && locations.size() > 0) {
                adapter.getFilter().filter(newText);
                AppLogger.debug("PaymentLocation__List", "character search : " + newText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void S() {
        super.S();
    }

    /**
     * Handles only the current-location request type. It repeats the setup in fetchLocation:
     * geocode a position already held, or show progress and wait for the callback.
     */
    @Override
    public void onLocationRequested(PermissionRequest permissionRequest) {
        if (permissionRequest.getPermissionType() == PermissionTypes.PermissionType.Current_LoCATION) {
            locationHelper = LocationHelper.getInstance(w(),
                    new LocationCallback() {

                        @Override
                        public void onLocationReceived(Double latitude, Double longitude) {
                            PaymentLocation__List.this.latitude = latitude;
                            PaymentLocation__List.this.longitude = longitude;

                            AppLogger.debug("PaymentLocation__List", "payment location lat long : " + PaymentLocation__List.this.latitude + " " + PaymentLocation__List.this.longitude);
                            new GeocodeTask(PaymentLocation__List.this.latitude, PaymentLocation__List.this.longitude).execute(new Void[0]);

                        }
                    });
            locationHelper.startLocationUpdates();
            if (locationHelper.hasLocation()) {
                latitude = locationHelper.getLatitude();
                longitude = locationHelper.getLongitude();
                AppLogger.debug("PaymentLocation__List", "payment location lat long : " + latitude + " " + longitude);
                new GeocodeTask(latitude, longitude).execute(new Void[0]);

            } else {
                ProgressDialogManager.showProgress(w());
            }
        }

    }

    /**
     * Falls back to a request with an empty zip. retryCount is not raised, so if that request
     * fails, onError sees 0 rather than 1 and shows the message without retrying.
     */
    @Override
    public void onLocationFailed(PermissionRequest permissionRequest) {
        ((NavigationHost) w()).showLoader();
        presenter.fetchPaymentLocationsByZip("PAYMENT_LOCATION_TAG", accountKey, "");
    }

    @Override
    public void onLocationIdle(PermissionRequest permissionRequest) {

    }

    /**
     * Fetch Zip Code using Google api service through lat,long of the current
     * location
     */
    private class GeocodeTask extends AsyncTask {
        /**
         * Filled in the background step and read in handleZipResult; the task's return value does
         * not carry the zip codes.
         */
        ArrayList<String> zipCodes = new ArrayList<String>();
        /**
         * Geocoding request address, built in onPreExecute and emptied in handleZipResult.
         */
        StringBuffer url = new StringBuffer();
        double latitude, longitude;

        /**
         * Runs on a background thread, so the network lookup in fetchZipCode does not block the
         * UI.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchZipCode((Void[]) params);
        }

        /**
         * Runs on the main thread after the background step, so the presenter call in
         * handleZipResult starts from the UI thread.
         */
        @Override
        protected void onPostExecute(Object o) {
            handleZipResult((String) o);
        }

        /**
         * Coordinates are captured at construction, so later updates to the fragment's fields do
         * not change a task already started.
         */
        public GeocodeTask(double lat, double longti) {
            latitude = lat;
            longitude = longti;

        }

        /**
         * Runs on the main thread before the background step. Coordinates 12.5 and 77.25 give the
         * query "latlng=12.5,77.25" on the geocoding JSON endpoint.
         */
        @Override
        protected void onPreExecute() {
            try {
                ProgressDialogManager.showProgress(w());

                url.append("http://maps.googleapis.com/maps/api/geocode/json?");
                url.append("latlng=");
                url.append(latitude + ",");
                url.append(longitude);
                AppLogger.debug("PaymentLocation__List", "url in async : " + url.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the lookup result in zipCodes and always returns an empty string. If the lookup
         * throws, zipCodes keeps its earlier contents, empty for a new task.
         */
        protected String fetchZipCode(Void... params) {
            try {
                zipCodes = FileUploader.fetchZipCodes(url.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Uses the first zip code found, or an empty zip when there is none or when anything
         * throws. Each path raises retryCount once before calling the presenter, so a single
         * geocode leaves it at 1 for onError's retry rule.
         */
        protected void handleZipResult(String result) {
            super.onPostExecute(result);
            try {
                url.setLength(0);
                if (zipCodes.size() > 0) {
                    try {
                        zipCode = zipCodes.get(0);
                        AppLogger.debug("PaymentLocation__List", "zipcode in async :" + zipCode);
                        retryCount++;
                        presenter.fetchPaymentLocationsByZip("PAYMENT_LOCATION_TAG", accountKey, zipCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    retryCount++;
                    presenter.fetchPaymentLocationsByZip("PAYMENT_LOCATION_TAG", accountKey, "");
                }
            } catch (Exception e) {
                retryCount++;
                presenter.fetchPaymentLocationsByZip("PAYMENT_LOCATION_TAG", accountKey, "");
                e.printStackTrace();
            }

        }
    }

    /**
     * Contract the host activity must implement: one call for a picked row and one for showing the
     * loaded list on a map.
     */
    public interface PaymentLocationListener {

        void onLocationSelected(PaymentLocation o);

        void showOnMap(ArrayList<PaymentLocation> locations2);

    }


    /**
     * Hides the loader through NavigationHost, then handles only a successful response tagged
     * "PAYMENT_LOCATION_TAG". Each load builds a new adapter over the returned list, which resets
     * any earlier search filter. An empty or null list shows the localized no-data message and
     * leaves the old adapter in place.
     */
    @Override
    public void onPaymentLocationsLoaded(ServiceResponse response, String tag) throws JSONException {
        ((NavigationHost) w()).hideLoader();
        if (response != null && tag != null) {
            if (response.isSuccess()) {
                switch (tag) {
                    case "PAYMENT_LOCATION_TAG":
                        locations = (ArrayList<PaymentLocation>) response
                                .getData();

                        if (locations != null && locations.size() > 0) {

                            adapter = new PaymentLocationAdapter(
                                    w(), locations);
                            listView.setAdapter(adapter);
                            listView.invalidate();

                        } else {
                            DialogUtils.showMessage(w(),
                                    dbHelper.getLabelText(c(R.string.Billing_PaymentLocation_NoData),accountKey));

                        }
                        break;

                }

            }
        }

    }

    /**
     * Network failures get the host's network error view. Otherwise a pre-login failure with
     * retryCount at 1 is retried once with an empty zip and the count moves to 2. A later
     * pre-login 401 marks the session expired; after login a 401 finishes w(). Other codes show
     * msg. Example: geocoded zip fails (1), empty-zip retry fails (2), the message is shown.
     */
    @Override
    public void onError(String msg, String tag, int ErrorCode) {
        ProgressDialogManager.hideProgress();
        if (msg.equalsIgnoreCase(AppConstants.NETWORK_ERROR_MESSAGE)) {
            ((NavigationHost) w()).showNetworkError(w());
        } else {
            // Pre-login: retry once without a zip code
            if (preLogin && retryCount == 1) {
                retryCount++;
                ProgressDialogManager.showProgress(w());
                presenter.fetchPaymentLocationsByZip("PAYMENT_LOCATION_TAG", accountKey, "");
            } else {
                if (preLogin) {
                    if (ErrorCode == 401) {
                        GlobalAccess.getInstance().sessionExpired = true;
                        GlobalAccess.getInstance().handleSessionExpired(w());
                    } else {
                        DialogUtils.showMessage(w(), msg);
                    }
                } else {
                    if (ErrorCode == 401) {
                        w().finish();
                    } else {
                        DialogUtils.showMessage(w(), msg);
                    }
                }
            }

        }
    }

    /**
     * Only hides the loader; no message is shown for a JSON parse error.
     */
    @Override
    public void onJsonError(JSONException ex, String tag) {
        ((NavigationHost) w()).hideLoader();

    }

    /**
     * Only hides the loader; the failure message is not shown.
     */
    @Override
    public void onFailure(String msg, String tag) {
        ((NavigationHost) w()).hideLoader();

    }

    /**
     * Only logs the result code; no result is acted on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.info("PaymentLocation__List", "activity results" + resultCode);
    }


    /**
     * Keeps two lists. allLocations is the full source every search starts from; filteredLocations
     * is what the list currently shows. Both begin as the same list passed to the constructor.
     */
    public class PaymentLocationAdapter extends BaseAdapter implements Filterable {

        ArrayList<PaymentLocation> allLocations = new ArrayList<PaymentLocation>();
        ArrayList<PaymentLocation> filteredLocations = new ArrayList<PaymentLocation>();

        private Context context;
        private ResultsFilter filter = new ResultsFilter();

        public PaymentLocationAdapter(Context context,
                                      ArrayList<PaymentLocation> background) {

            this.context = context;
            allLocations = background;
            filteredLocations = background;

        }

        @Override
        public Object getItem(int position) {
            return getLocation(position);
        }

        @Override
        public int getCount() {
            // A null or empty filtered list reports zero rows, which is what onQueryTextSubmit's
            // isEmpty check relies on.
            if (filteredLocations != null && filteredLocations.size() > 0) {
                AppLogger.debug("PaymentLocation__List", filteredLocations.size() + "");
                return filteredLocations.size();
            }
            return 0;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView title, address, city, zipCode, email, contact;
        }

        /**
         * Positions index the filtered list, not the full one, so row numbers shift as the search
         * text changes.
         */
        public PaymentLocation getLocation(int position) {
            return (PaymentLocation) filteredLocations.get(position);
        }

        /**
         * Reuses row views through ViewHolder tags, so findViewById runs only when a row is first
         * inflated. The second address line is added only when it is not blank. The city line
         * shows city and zip together, for example "Springfield, 12345", so the separate zip view
         * is hidden.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // The keyboard is set to stay hidden each time a row is bound.
                w().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                LayoutInflater inflater = (LayoutInflater) w()
                        .getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                ViewHolder holder;

                if (convertView == null) {

                    holder = new ViewHolder();

                    convertView = inflater.inflate(
                            R.layout.listview_paylocation_detail, null);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_locationtitle);
                    holder.address = (TextView) convertView.findViewById(R.id.tv_addressdetails);
                    holder.city = (TextView) convertView.findViewById(R.id.tv_city_name);
                    holder.zipCode = (TextView) convertView.findViewById(R.id.tv_zipcode);
                    holder.email = (TextView) convertView.findViewById(R.id.tv_email);
                    holder.contact = (TextView) convertView.findViewById(R.id.tv_contact);

                    convertView.setTag(holder);
                } else {

                    holder = (ViewHolder) convertView.getTag();

                }

                PaymentLocation o = getLocation(position);
                if (o != null) {
                    holder.title.setText(o.getName());

                    if (!o.getAddress2().trim().equalsIgnoreCase(""))
                        holder.address.setText(o.getAddress1().trim() + "\n" + o.getAddress2());
                    else
                        holder.address.setText(o.getAddress1().trim());

                    holder.city.setText(o.getCity() + ", " + o.getZipCode());

                    holder.zipCode.setText(o.getZipCode());

                } else {
                    holder.title.setText("");
                    holder.address.setText("");
                    holder.city.setText("");
                    holder.zipCode.setText("");
                }


                holder.zipCode.setVisibility(View.GONE);
                // Stores the location id on the row under a resource key, apart from the
                // ViewHolder tag.
                convertView.setTag(R.integer.constant1, o.getId());

                // The listener captures this bind's position and reads filteredLocations only when
                // the click happens, so it uses whichever filtered list is current at that moment.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            listener.onLocationSelected(filteredLocations.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Case-insensitive substring match on name, city or zip against the full list. "spr" keeps
         * a location in "Springfield", and an empty constraint keeps every location. If a field is
         * null, the exception is caught, values stay unset, and the published list is null, so
         * getCount reports 0.
         */
        private class ResultsFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {


                String cs = constraint.toString().toLowerCase();
                FilterResults filterResults = new FilterResults();
                ArrayList<PaymentLocation> allList = allLocations;
                int count = allList.size();
                final ArrayList<PaymentLocation> nlist = new ArrayList<PaymentLocation>(
                        count);

                PaymentLocation pageInfo;
                try {
                    for (int i = 0; i < count; i++) {
                        pageInfo = (PaymentLocation) allList.get(i);

                        if (pageInfo.getName().toLowerCase()
                                .contains(cs.toLowerCase())
                                || pageInfo.getCity().toLowerCase()
                                .contains(cs.toLowerCase())
                                || pageInfo.getZipCode().toLowerCase()
                                .contains(cs.toLowerCase()))
                            nlist.add(pageInfo);
                    }

                    filterResults.values = nlist;
                    filterResults.count = nlist.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            /**
             * Runs on the main thread and replaces only filteredLocations. allLocations stays
             * intact, so the next filter again searches every loaded location.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                try {

                    filteredLocations = (ArrayList<PaymentLocation>) filterResults.values;
                    notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    listView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
