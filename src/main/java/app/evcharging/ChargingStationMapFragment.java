/*
 * Shows charging stations as markers on a Google map and lets the user recentre on the device,
 * refresh, search by a typed code, switch the map type and open a station's detail screen or a
 * list screen. onCreateView binds views from its own layout and from the host activity, wires the
 * click listeners, requests the map asynchronously and at once sends a nearby-stations request
 * built from coordinates stored in preferences. Replies arrive in onSuccess and onError, which
 * branch on the method-name string sent with each request. A non-empty result goes to
 * plotStations, which sorts it by distance, draws one bitmap marker per station and records each
 * marker id against its index in sortedStations. A marker tap hands sortedStations to the
 * application object and starts the detail screen with that index, so markers, markerStationIndex
 * and sortedStations must stay in step. googleMap stays null until onMapReady runs, and both
 * location paths clear it before drawing a 1 km circle at the device fix.
 */
package app.evcharging;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationListActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.MergeSorter;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import constants.ApiConstants;
import app.electricvehicle.ElectricVehicleService;
import api.ChargingStationApi;
import location.LocationCallback;
import app.model2.DetailRecord;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Acts as its own search-text listener, permission callback and service response listener, so the
 * SearchView, the host's permission flow and the presenter all report back into the same fields
 * below; handlers cast getActivity() to BaseActivity, so the host must be one.
 */
public class ChargingStationMapFragment extends BaseFragment implements
        SearchView.OnQueryTextListener, PermissionCallback, ResponseListener {
    /**
     * Assigned each time the current-location button or a Current_LoCATION permission grant asks
     * GpsTracker for an instance with a new callback; null until then, which is why onDestroy
     * checks it before stopping it.
     */
    GpsTracker locationClient;

    GlobalAccess globalAccess;
    SharedprefStorage prefs;

    /**
     * Static, so it outlives this instance and is shared by all of them; each successful search
     * reply replaces it with the reply's list, and it is what plotStations receives after a
     * search.
     */
    public static ArrayList chargingStations = new ArrayList();
    /**
     * Last reply of the nearby-stations request, kept unsorted; the list button forwards it to the
     * list screen as the "chargestationdata" extra when it is not null.
     */
    ArrayList stationList;
    /**
     * Distance-sorted list from the last plotStations run; the values in markerStationIndex are
     * positions in it, the marker click listener publishes it to GlobalAccess, and the list button
     * forwards it as "vectSorted" when non-empty.
     */
    private ArrayList sortedStations;

    /**
     * Read from preferences in onCreateView and passed with every dbHelper.getText lookup, so all
     * hint, dialog and header texts follow that language.
     */
    String languageCode;

    public TextView listButton;
    public Button currentLocationButton;
    public Button refreshButton;
    public Button mapTypeButton;
    public LinearLayout searchLayout;

    TextView searchIcon;

    SearchView searchView;

    PopupWindow mapTypePopup;

    /**
     * Sends the station requests; since this fragment is passed as its listener, replies come back
     * to onSuccess or onError tagged with the same method-name string given as the first argument,
     * which is how those methods tell a nearby fetch from a search.
     */
    ElectricVehicleService presenter;

    /**
     * Null until mapReadyCallback runs, which happens only after the Maps app check passed and the
     * child map fragment was found; every step that clears, draws on or moves the map goes through
     * this field.
     */
    private GoogleMap googleMap;
    /**
     * Holds the marker most recently added by plotStations; its id is read right after it is added
     * to fill markerStationIndex.
     */
    Marker stationMarker;

    /**
     * Device fix from GpsTracker, 0.0 until a fix arrives; the GPS dialog's cancel button and the
     * no-match search dialog send these through Double.toString, so without a fix the request
     * carries "0.0" for both.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    /**
     * Maps a marker's getId() key to that station's index in sortedStations.
     */
    HashMap markerStationIndex = new HashMap();

    /**
     * Written while records are parsed; after plotStations they hold the last sorted station's
     * position, which is also where the camera ends up.
     */
    double stationLat = 0.0;
    double stationLng = 0.0;

    /**
     * Source of localized texts through getText(key, languageCode) and of the feature flags read
     * in updateButtonVisibility; assigned in onCreateView, so anything that reads it must run
     * after that.
     */
    ScmDBHelper dbHelper = null;

    /**
     * Filled from the localized Electric_Vehicle_Header text only when it holds a comma; the split
     * is done in onCreateView.
     */
    String headerText = "";
    String headerPartOne = "";
    String headerPartTwo = "";

    TextView moduleNameView;
    TextView editModeView;

    /**
     * Static and given a new Handler in every onCreateView, so the most recent view creation
     * replaces any earlier instance.
     */
    static Handler handler;

    /**
     * Current map type as one of "normal", "satellite", "terrain" or "hybrid"; starts at "normal",
     * the map's default type, and the map-type popup reads it to decide which button to highlight.
     */
    String mapType = "normal";


    /**
     * Renders a view into a bitmap for use as a marker icon; context must be an Activity because
     * of the cast below. Passing raw pixel counts to measure gives specs whose mode is
     * UNSPECIFIED, so the view measures to its own wrap-content size, and the bitmap takes that
     * measured size rather than the display size. draw is clipped to the bitmap, and a new
     * ARGB_8888 bitmap is created on every call.
     */
    public static Bitmap captureViewAsBitmap(Context context, View view) {

        DisplayMetrics display_metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(display_metrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(display_metrics.widthPixels, display_metrics.heightPixels);
        view.layout(0, 0, display_metrics.widthPixels, display_metrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs once the SupportMapFragment has its GoogleMap: stores it for the rest of the class,
     * turns the my-location layer on only when a location permission is held, and attaches
     * marker-tap handling only after the map reports it has loaded.
     */
    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {

        @Override
        public void onMapReady(GoogleMap googleMap) {
           ChargingStationMapFragment.this.googleMap = googleMap;

            // The layer is disabled only when both fine and coarse permission are missing; either
            // one alone enables it, and enabling it with neither held would throw a
            // SecurityException.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")
                            != PackageManager.PERMISSION_GRANTED) {
                ChargingStationMapFragment.this.googleMap.setMyLocationEnabled(false);
            } else {
                ChargingStationMapFragment.this.googleMap.setMyLocationEnabled(true);
            }

            // marker clicks are handled once the map has loaded
            ChargingStationMapFragment.this.googleMap.setOnMapLoadedCallback((GoogleMap.OnMapLoadedCallback) () -> {
                ChargingStationMapFragment.this.googleMap.setOnMarkerClickListener(markerClickListener);
            });
        }
    };

    /**
     * Opens the detail screen for the tapped marker. sortedStations is handed to GlobalAccess
     * first, so the index sent as "position" refers to the same list the marker was built from;
     * any exception is printed and the tap still returns normally.
     */
    private GoogleMap.OnMarkerClickListener markerClickListener =
            new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    try {
                        GlobalAccess.getInstance().setPendingItems(sortedStations);
                        if (marker != null) {
                            Intent stationIntent = new
                                    Intent(getActivity(), ChargingStationDetailActivity.class);
                            // The value is the Integer that plotStations stored for this marker
                            // id; Integer is Serializable, so it goes through the Serializable
                            // overload of putExtra.
                            stationIntent.putExtra("position", (Serializable) markerStationIndex.get(marker.getId()));
                            startActivity(stationIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false keeps the map's default tap handling, so the camera still
                    // centres on the marker while the detail screen starts.
                    return false;
                }
            };

    /**
     * Reads dbHelper and languageCode, so it must run after onCreate has assigned them.
     */
    private void setupSearchView() {
        try {
            // Keeps the field expanded instead of collapsed to an icon, with a submit button whose
            // press ends up in onQueryTextSubmit.
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            // The hint is looked up per language; the search success branch in onSuccess sets the
            // same hint again after clearing the query.
            String searchHintStr = dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode);
            searchView.setQueryHint(searchHintStr);
            // Focus is dropped so the field does not start out focused.
            searchView.clearFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles the search bar: when it is on screen it is hidden, loses focus and the keyboard is
     * closed; otherwise it is shown, focused and the keyboard is toggled open. isShown is also
     * false when an ancestor is hidden, so in that case a tap shows the bar.
     */
    private View.OnClickListener searchToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (searchLayout.isShown()) {
                    searchLayout.setVisibility(View.GONE);
                    searchView.clearFocus();
                    AppConfig.utils.hideKeyboard(getActivity());
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchView.requestFocus();
                    AppConfig.utils.toggleKeyboard(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Recentres on the device. When checkAndRequestPermissions returns true the fix is requested
     * here; when it returns false nothing more happens in this handler, and the LocationEvent
     * tagged Current_LoCATION is what onPermissionGranted matches on afterwards to run the same
     * steps.
     */
    private View.OnClickListener currentLocationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getFineLocationPermission()},
                        ChargingStationMapFragment.this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {

                    // The callback clears the map and redraws each time it is invoked, so every
                    // later fix moves the camera and replaces the circle again.
                    locationClient = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                        @Override
                        public void onLocationReceived(Double latitude, Double longitude) {
                            ChargingStationMapFragment.this.latitude = latitude;
                            ChargingStationMapFragment.this.longitude = longitude;
                            // clear removes every marker and circle, including the plotted
                            // stations, so after recentring the map shows only the new circle
                            // until stations are plotted again.
                            googleMap.clear();
                            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")
                                            != PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(false);
                            } else {
                                googleMap.setMyLocationEnabled(true);
                            }
                            // Zoom 10 with a 1000 m circle; for example a fix at (10.0, 20.0)
                            // centres the camera there and rings roughly a 1 km radius around it
                            // in translucent red.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ChargingStationMapFragment.this.latitude, ChargingStationMapFragment.this.longitude), 10.0f));
                            CircleOptions circleOptions = new CircleOptions();
                            circleOptions.center(new LatLng(ChargingStationMapFragment.this.latitude, ChargingStationMapFragment.this.longitude));   // Center of the circle
                            circleOptions.radius(1000.0);   // Radius in meters
                            circleOptions.strokeColor(Color.RED);
                            // ARGB value: alpha 0x55 is 85 of 255, about one third opaque, over
                            // full red, so the map stays visible under the circle.
                            circleOptions.fillColor(0x55FF0000);  // Fill color
                            circleOptions.strokeWidth(2.0f);  // Stroke width in pixels
                            googleMap.addCircle(circleOptions);
                        }
                    });
                    locationClient.connectClient();
                    // Empties the search box so a typed code does not linger once the view
                    // switches to the device position.
                    searchView.setQuery("", false);
                    // If the tracker already holds a fix, the same drawing is done now instead of
                    // waiting for the callback; with no fix yet nothing is drawn here and only the
                    // callback can draw later.
                    if (locationClient.hasLocation()) {
                        latitude = locationClient.getLatitude();
                        longitude = locationClient.getLongitude();
                        googleMap.clear();
                        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")
                                        != PackageManager.PERMISSION_GRANTED) {
                            googleMap.setMyLocationEnabled(false);
                        } else {
                            googleMap.setMyLocationEnabled(true);
                        }
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ChargingStationMapFragment.this.latitude, ChargingStationMapFragment.this.longitude), 10.0f));
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(ChargingStationMapFragment.this.latitude, ChargingStationMapFragment.this.longitude));   // Center of the circle
                        circleOptions.radius(1000.0);   // Radius in meters
                        circleOptions.strokeColor(Color.RED);
                        circleOptions.fillColor(0x55FF0000);  // Fill color
                        circleOptions.strokeWidth(2.0f);  // Stroke width in pixels
                        googleMap.addCircle(circleOptions);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Re-sends the nearby request from the coordinates stored in preferences, not from the
     * latitude and longitude fields, after clearing the search box; the loader shown here is
     * hidden again in onSuccess or onError.
     */
    private View.OnClickListener refreshListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                searchView.setQuery("", false);
                ((BaseActivity) getActivity()).showLoadingIndicator();
                presenter.fetchNearbyChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), prefs.getPreference(AppConfig.utils.getLatitudeKey()), prefs.getPreference(AppConfig.utils.getLongitudeKey()), AppConfig.utils.getSearchRadius(), AppConfig.utils.getSearchUnit());
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
            }
        }
    };

    /**
     * Sends the trimmed query as the search code when the box is not empty and the device is
     * online; an empty box gets the localized valid-code alert, and when offline the no-internet
     * dialog is posted instead of a request. The keyboard is hidden once more from the search
     * view's window at the end, whichever branch ran.
     */
    public void submitSearch() {
        try {
            if ((searchView.getQuery() != null) && !(searchView
                    .getQuery().toString().equalsIgnoreCase(""))) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                String zipcode = searchView.getQuery().toString().trim();
                if (AppUtils.isNetworkConnected(getActivity())) {
                    ((BaseActivity) getActivity()).showLoadingIndicator();
                    presenter.searchChargingStations("GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), prefs.getPreference(AppConfig.utils.getLanguageCodeKey()), zipcode);
                } else {
                    ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                }
            } else
                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip), languageCode));
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false lets the SearchView also run its default submit action after the search has
     * been sent.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        submitSearch();
        AppConfig.utils.hideKeyboard(getActivity());
        return false;
    }

    /**
     * Returning true marks each edit as handled, so typing alone sends nothing; only a submit
     * starts a search.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared tracker would otherwise keep its updates and this screen's callback after the
        // screen is gone.
        if (locationClient != null) {
            locationClient.onStopped();
        }
    }

    /**
     * Called by the host's permission flow with the LocationEvent given to the request, and the
     * request type picks the action. Current_LoCATION repeats the current-location button's steps
     * but opens the GPS dialog when no fix is cached, MAP_TYPE only turns the my-location layer
     * on, and EV_CURRENT reruns the map setup and first nearby fetch; a null event does nothing.
     */
    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {
        if (locationEvent != null) {
            if (locationEvent.getRequestType() == PermissionActivity.RequestType.Current_LoCATION) {
                locationClient = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude) {
                        ChargingStationMapFragment.this.latitude = latitude;
                        ChargingStationMapFragment.this.longitude = longitude;
                        googleMap.clear();
                        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")
                                        != PackageManager.PERMISSION_GRANTED) {
                            googleMap.setMyLocationEnabled(false);
                        } else {
                            googleMap.setMyLocationEnabled(true);
                        }
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ChargingStationMapFragment.this.latitude, ChargingStationMapFragment.this.longitude), 10.0f));
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(ChargingStationMapFragment.this.latitude, ChargingStationMapFragment.this.longitude));   // Center of the circle
                        circleOptions.radius(1000.0);   // Radius in meters
                        circleOptions.strokeColor(Color.RED);
                        circleOptions.fillColor(0x55FF0000);  // Fill color
                        circleOptions.strokeWidth(2.0f);  // Stroke width in pixels
                        googleMap.addCircle(circleOptions);
                    }
                });
                locationClient.connectClient();
                searchView.setQuery("", false);
                if (locationClient.hasLocation()) {
                    latitude = locationClient.getLatitude();
                    longitude = locationClient.getLongitude();
                    googleMap.clear();
                    // No permission check here, unlike the callback above: this branch only runs
                    // right after a grant.
                    googleMap.setMyLocationEnabled(true);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10.0f));
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(new LatLng(latitude, longitude));   // Center of the circle
                    circleOptions.radius(1000.0);   // Radius in meters
                    circleOptions.strokeColor(Color.RED);
                    circleOptions.fillColor(0x55FF0000);  // Fill color
                    circleOptions.strokeWidth(2.0f);  // Stroke width in pixels
                    googleMap.addCircle(circleOptions);
                } else {
                    //  prompt the user
                    showGpsDialog();
                }
            } else if (locationEvent.getRequestType() == PermissionActivity.RequestType.MAP_TYPE) {
                // Only the my-location layer changes; the map type itself is left as it was.
                googleMap.setMyLocationEnabled(true);
            } else if (locationEvent.getRequestType() == PermissionActivity.RequestType.EV_CURRENT) {
                // Same startup sequence as onCreate. The station request is sent even when the Maps app
                // is missing.
                if (isGoogleMapInstalled()) {
                    // getMapAsync delivers the map to mapReadyCallback, which stores it in
                    // googleMap and sets up the marker listener again.
                    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                    mapFragment.getMapAsync(mapReadyCallback);
                } else {
                    Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).showLoadingIndicator();
                presenter.fetchNearbyChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), prefs.getPreference(AppConfig.utils.getLatitudeKey()), prefs.getPreference(AppConfig.utils.getLongitudeKey()), AppConfig.utils.getSearchRadius(), AppConfig.utils.getSearchUnit());
            }
        }

    }

    /**
     * Denial of the EV_CURRENT request hides the loader and closes the host screen; denials of
     * other request types are ignored.
     */
    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {
        if (locationEvent.getRequestType() == PermissionActivity.RequestType.EV_CURRENT) {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            getActivity().finish();
        }

    }

    /**
     * Same handling as a denial: only EV_CURRENT closes the host screen.
     */
    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {
        if (locationEvent.getRequestType() == PermissionActivity.RequestType.EV_CURRENT) {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            getActivity().finish();
        }
    }

    /**
     * Ignored: no dialog is shown and no field changes.
     */
    @Override
    public void onRequestFailure(String message, String tag) {

    }

    /**
     * Hides the loader first, then shows exactly one dialog: the no-internet dialog, a fixed
     * localized no-stations text for a failed nearby fetch, or the service's own message for
     * anything else, including a search.
     */
    @Override
    public void onError(String message, String svcmethodname, int statucode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // message must not be null. A no-internet error takes precedence over the
        // method-specific messages.
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            if (svcmethodname != null && svcmethodname.equalsIgnoreCase("GET_ELECTRIC_VEHICLE_CHARGING_STATION")) {
                AppUtils.showErrorDialog(getActivity(), dbHelper.getText(getString(R.string.ML_NO_CHARGING_STATION), languageCode));
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }
    }

    /**
     * Ignored like onRequestFailure: a failure reported with a JSONException leaves the screen as
     * it is.
     */
    @Override
    public void onFailure(JSONException e, String svcMethodName) {

    }

    /**
     * Routes successful replies by method name. A nearby fetch stores its list in stationList and
     * either plots it or, when empty, disables the list button and centres on the stored
     * coordinates with a no-data dialog. A search replaces chargingStations and either plots it or
     * shows the valid-code dialog, whose OK button sends a nearby fetch at the device fix. A reply
     * failing the first check hides the loader and shows the reply's error message.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String svcMethodName) {
        if ((serviceResponse != null) && (svcMethodName != null) && serviceResponse.isSucceeded()) {
            if (svcMethodName.equals("GET_ELECTRIC_VEHICLE_CHARGING_STATION")) {
                stationList = (ArrayList) serviceResponse.getData();
                ((BaseActivity) getActivity()).hideLoadingIndicator();
                try {
                    // Two loaders are dismissed: the host activity's indicator above and whatever
                    // ProgressDialogManager holds.
                    ProgressDialogManager.dismissLoading();
                    // Each record's latitude and longitude are parsed before plotting; a
                    // non-numeric value throws NumberFormatException, which the catch below
                    // absorbs, so plotStations is not reached for that reply.
                    if (stationList.size() > 0) {
                        for (int i = 0; i < stationList.size(); i++) {
                            stationLat = Double.parseDouble(((DetailRecord) stationList.get(i)).getLatitude());
                            stationLng = Double.parseDouble(((DetailRecord) stationList.get(i)).getLongitude());
                            ((DetailRecord) stationList.get(i)).getMeterId();
                        }
                        plotStations(stationList);
                    } else {
                        // An empty reply disables the list button and draws it at half opacity.
                        listButton.setEnabled(false);
                        listButton.setAlpha(0.5f);
                        String lati = prefs.getPreference(AppConfig.utils.getLatitudeKey());
                        String lngi = prefs.getPreference(AppConfig.utils.getLongitudeKey());

                        double latI = 0.0;
                        double lngI = 0.0;
                        // Both stored values must be non-empty to be used; otherwise the camera
                        // goes to (0, 0). For example "12.5" with "" leaves both at 0.0.
                        if (!lati.isEmpty() && !lngi.isEmpty()) {
                            latI = Double.parseDouble(lati);
                            lngI = Double.parseDouble(lngi);
                        }
                        // Zoom 12 here, closer than the zoom 10 used for stations and for the
                        // device fix.
                        googleMap.moveCamera((CameraUpdateFactory.newLatLngZoom(new LatLng(latI, lngI), 12.0f)));
                        AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageCode),
                                dbHelper.getText(getString(R.string.common_service_no_data), languageCode), 1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");

                    }
                } catch (Exception e) {
                }
            } else if (svcMethodName.equals("GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION")) {
                // The previous list is not cleared: after a plot sortedStations is that same
                // object, and the markers and the list button still use it when nothing matches.
                chargingStations = (ArrayList) serviceResponse.getData();
                try {
                    ((BaseActivity) getActivity()).hideLoadingIndicator();
                    // The query is cleared and the localized hint restored so the box is ready for
                    // another code.
                    searchView.setQuery("", false);
                    String searchHintStr = dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_SearchBy), languageCode);
                    searchView.setQueryHint(searchHintStr);
                    // An empty reply shows the valid-code dialog; its OK button retries with a
                    // nearby fetch at the latitude and longitude fields, which are 0.0 if no fix
                    // has arrived.
                    if (chargingStations.size() <= 0) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip), languageCode));
                            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The online check runs when OK is tapped, not when the dialog
                                    // opens.
                                    if (AppUtils.isNetworkConnected(getActivity())) {
                                        presenter.fetchNearbyChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), Double.toString(latitude), Double.toString(longitude), AppConfig.utils.getSearchRadius(), AppConfig.utils.getSearchUnit());
                                    } else {
                                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                                    }
                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A first record whose notes equal "0", ignoring case, counts as no match: the
                    // same valid-code dialog is shown and the map keeps what it had. Any other
                    // value replots with the search results.
                    if (!((DetailRecord) chargingStations.get(0)).getNotes().
                            equalsIgnoreCase("0")) {
                        // sortedStations is emptied before the replot; plotStations then assigns
                        // the newly sorted list to it.
                        if (sortedStations != null) {
                            sortedStations.clear();
                        }

                        for (int i = 0; i < chargingStations.size(); i++) {
                            stationLat = Double.parseDouble(((DetailRecord) chargingStations.get(i)).getLatitude());
                            stationLng = Double.parseDouble(((DetailRecord) chargingStations.get(i)).getLongitude());
                            ((DetailRecord) chargingStations.get(i)).getMeterId();
                        }
                        // plotStations clears the map first, so earlier station markers and any
                        // location circle are removed.
                        plotStations(chargingStations);
                    } else {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                            builder.setMessage(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_ValidZip), languageCode));
                            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (AppUtils.isNetworkConnected(getActivity())) {
                                        presenter.fetchNearbyChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), Double.toString(latitude), Double.toString(longitude), AppConfig.utils.getSearchRadius(), AppConfig.utils.getSearchUnit());
                                    } else {
                                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                                    }

                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            // The message shown comes from the reply itself, not from the localized texts.
            AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
        }
    }

    /**
     * Flags can only hide buttons here and never show them again. onCreate sets searchIcon visible
     * before calling this, so a false flag wins.
     */
    public void updateButtonVisibility() {
        // The two flag lookups are independent, but an exception from the first skips the second
        // check.
        try {
            if (!dbHelper.getFlag("EV.ChargingStations.Refresh")) {
                refreshButton.setVisibility(View.GONE);
            }
            if (!dbHelper.getFlag("EV.ChargingStations.Search")) {
                searchIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests whether the Maps app package is installed: found means true, NameNotFoundException
     * means false. Both map setup paths request the map only on true and show a toast otherwise,
     * while still sending the nearby fetch.
     */
    public boolean isGoogleMapInstalled() {

        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Offered when location access was granted but no fix is cached. The dialog cannot be
     * cancelled by back or an outside tap, so one of its two buttons must be used: the first opens
     * the system location settings, the second sends a nearby fetch with the latitude and
     * longitude fields, which still hold an earlier fix or 0.0.
     */
    public void showGpsDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("GPS is disabled in your device. Would you like to enable it?");
            builder.setCancelable(false);
            builder.setPositiveButton("GPS Settings", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the system location-source settings; no result is awaited, so
                            // a fix can only arrive later through the GpsTracker callback.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getActivity().startActivity(intent);
                        }
                    });
            builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        ((BaseActivity) getActivity()).showLoadingIndicator();
                        presenter.fetchNearbyChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), Double.toString(latitude), Double.toString(longitude), AppConfig.utils.getSearchRadius(), AppConfig.utils.getSearchUnit());
                    } else {
                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a station list: sorts it by the "distance" key, clears the map, then for each sorted
     * station inflates the custom marker layout, renders it with captureViewAsBitmap and adds a
     * marker at the parsed position, storing the marker id against the station's index. An empty
     * list changes nothing, so the previous markers and sortedStations stay. A
     * NumberFormatException stops the loop with the markers added so far kept; other exceptions go
     * to the caller.
     */
    public void plotStations(ArrayList stations) {
        try {

            MergeSorter mergeSorter = new MergeSorter("distance");
            if (stations.size() > 0) {
                googleMap.clear();
                // The sorted result becomes sortedStations before any marker is added, so the
                // indices recorded below match the list that the click listener publishes.
                sortedStations = mergeSorter.mergeSort(stations, 0, stations.size());
                for (int i = 0; i < sortedStations.size(); i++) {
                    stationLat = Double.parseDouble(((DetailRecord)
                            sortedStations.get(i)).getLatitude());
                    stationLng = Double.parseDouble(((DetailRecord)
                            sortedStations.get(i)).getLongitude());
                    // A fresh view is inflated per station, with no parent, and turned into its
                    // own bitmap, so a list of n stations builds n bitmaps.
                    View markerVIew = getActivity().getLayoutInflater().inflate(R.layout.custom_marker, null);

                    // Moved for every station, so the camera ends on the last station in sorted
                    // order at zoom 10.
                    googleMap.moveCamera((CameraUpdateFactory.newLatLngZoom(new LatLng(stationLat, stationLng), 10.0f)));
                    stationMarker =
                            googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(captureViewAsBitmap(getActivity(), markerVIew)))
                                    .position(new LatLng(stationLat, stationLng)));
                    HashMap markerMap = new HashMap();
                    markerMap.put("LocationName", ((DetailRecord) sortedStations.get(i)).getCode());
                    markerMap.put("Address1", ((DetailRecord) sortedStations.get(i)).getName());
                    markerMap.put("Address2", ((DetailRecord) sortedStations.get(i)).getAddress());
                    markerMap.put("Rate", ((DetailRecord) sortedStations.get(i)).getState() +
                            ((DetailRecord) sortedStations.get(i)).getZip());
                    markerMap.put("Distance", ((DetailRecord)
                            sortedStations.get(i)).getMeterId() +
                            prefs.getPreference("DISTANCE_FORMAT"));
                    markerMap.put("lat", ((DetailRecord)
                            sortedStations.get(i)).getLatitude());
                    markerMap.put("long", ((DetailRecord) sortedStations.get(i)).getLongitude());
                    // Key is the marker's id string, value is i boxed as an Integer; for example
                    // the third sorted station's marker maps to 2.
                    markerStationIndex.put(stationMarker.getId(), i);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a popup of four map-type buttons below mapTypeButton, highlights the one matching
     * mapType, and gives each button a handler that applies its type and closes the popup. A new
     * PopupWindow and layout are created on every tap and stored in mapTypePopup, which those
     * handlers dismiss.
     */
    private View.OnClickListener mapTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final View popupView = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
                // The fourth argument makes the popup focusable, so it takes focus while it is
                // open.
                mapTypePopup = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                mapTypePopup.setOutsideTouchable(true);
                mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
                // The interceptor consumes ACTION_OUTSIDE events and passes every other touch on
                // to the popup's content.
                mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }
                });

                mapTypePopup.showAsDropDown(mapTypeButton,
                        0, AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));

                final Button hybridButton = (Button) popupView.findViewById(R.id.btn_hybrid);
                final Button satelliteButton = (Button) popupView.findViewById(R.id.btn_satellite);
                final Button terrainButton = (Button) popupView.findViewById(R.id.btn_terrain);
                final Button normalButton = (Button) popupView.findViewById(R.id.btn_normal);

                // mapType only drives which button is highlighted when the popup opens. It must be
                // updated together with the setMapType call in each button handler.
                if (mapType.equalsIgnoreCase("hybrid")) {
                    hybridButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.WHITE);

                    hybridButton.setTextColor(Color.WHITE);
                    satelliteButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    terrainButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    normalButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (mapType.equalsIgnoreCase("satellite")) {
                    hybridButton.setBackgroundColor(Color.WHITE);
                    satelliteButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.WHITE);

                    hybridButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    satelliteButton.setTextColor(Color.WHITE);
                    terrainButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    normalButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (mapType.equalsIgnoreCase("terrain")) {
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    normalButton.setBackgroundColor(Color.WHITE);

                    hybridButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    satelliteButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    terrainButton.setTextColor(Color.WHITE);
                    normalButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                } else if (mapType.equalsIgnoreCase("normal")) {
                    hybridButton.setBackgroundColor(Color.WHITE);
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));

                    hybridButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    satelliteButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    terrainButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                    normalButton.setTextColor(Color.WHITE);
                }

                // Each of the four handlers repaints all four buttons, updates mapType, applies
                // the matching GoogleMap constant and closes the popup; they differ only in which
                // button is highlighted and which constant is set.
                hybridButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hybridButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        satelliteButton.setBackgroundColor(Color.WHITE);
                        terrainButton.setBackgroundColor(Color.WHITE);
                        normalButton.setBackgroundColor(Color.WHITE);

                        hybridButton.setTextColor(Color.WHITE);
                        satelliteButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        terrainButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        normalButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                        // The string and the setMapType argument are paired: hybrid, satellite,
                        // terrain, normal.
                        mapType = "hybrid";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        mapTypePopup.dismiss();
                    }
                });
                satelliteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hybridButton.setBackgroundColor(Color.WHITE);
                        satelliteButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        terrainButton.setBackgroundColor(Color.WHITE);
                        normalButton.setBackgroundColor(Color.WHITE);

                        hybridButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        satelliteButton.setTextColor(Color.WHITE);
                        terrainButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        normalButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                        mapType = "satellite";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        mapTypePopup.dismiss();
                    }
                });
                terrainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        satelliteButton.setBackgroundColor(Color.WHITE);
                        hybridButton.setBackgroundColor(Color.WHITE);
                        terrainButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                        normalButton.setBackgroundColor(Color.WHITE);

                        hybridButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        satelliteButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        terrainButton.setTextColor(Color.WHITE);
                        normalButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                        mapType = "terrain";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        mapTypePopup.dismiss();
                    }
                });
                normalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hybridButton.setBackgroundColor(Color.WHITE);
                        satelliteButton.setBackgroundColor(Color.WHITE);
                        terrainButton.setBackgroundColor(Color.WHITE);
                        normalButton.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));

                        hybridButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        satelliteButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        terrainButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        normalButton.setTextColor(Color.WHITE);

                        mapType = "normal";
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        mapTypePopup.dismiss();
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the superclass work; all setup happens in onCreateView, which is where dbHelper and
     * languageCode are first assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen in a fixed order: services and language first, then view lookups,
     * listeners and flag-based visibility, then the async map request and the first nearby fetch,
     * and lastly view translation and search setup. Several views come from the host activity
     * rather than rootView, so the host must contain them; any exception inside the try stops the
     * remaining steps without a message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_chargestation_googlemap, container, false);

        try {
            globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
            prefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());

            languageCode = prefs.getPreference(AppConfig.utils.getLanguageCodeKey());
            handler = new Handler();

            // These views are looked up in the host activity, not in this fragment's layout.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
            searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
            listButton = (TextView) getActivity().findViewById(R.id.iv_listview);
            currentLocationButton = (Button) rootView.findViewById(R.id.iv_currentlocation);
            refreshButton = (Button) rootView.findViewById(R.id.iv_refresh);
            mapTypeButton = (Button) rootView.findViewById(R.id.iv_map_type);

            // The presenter gets this fragment as its listener before any request is made below.
            presenter = new ElectricVehicleService(new ChargingStationApi(), this);
            currentLocationButton.setVisibility(View.VISIBLE);
            editModeView.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            listButton.setText(getResources().getString(R.string.scm_T_icon_dark));
            listButton.setVisibility(View.VISIBLE);

            searchView = (SearchView) rootView.findViewById(R.id.sv_search_cityZip);
            // Resolves the platform's internal id of the SearchView's text field by name, so the
            // field itself can be reached.
            int searchPlateId = searchView.getContext().getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView searchPlate = (TextView)
                    searchView.findViewById(searchPlateId);
            // Typed queries are capped at 35 characters.
            searchPlate.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});

            getChildFragmentManager();
            dbHelper.getFlag("EV.Vehicle");
            headerText = dbHelper.getText(getString(R.string.Electric_Vehicle_Header), languageCode);
            // Split only when the text is non-empty and has a comma; for example "X,Y" gives
            // headerPartOne "X" and headerPartTwo "Y". The title set on moduleNameView is a
            // separate localized text.
            if (!headerText.equalsIgnoreCase("") && headerText.contains(",")) {
                String headersArra[] = headerText.split(",");
                headerPartOne = headersArra[0];
                headerPartTwo = headersArra[1];
                moduleNameView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_header), languageCode));
            }

            // Starts the list screen with the unsorted nearby reply and the sorted list as
            // Serializable extras; each is left out when null, and the sorted one also when empty,
            // so either may be absent when the list screen starts.
            listButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent stationlistIntent = new Intent(getActivity(), ChargingStationListActivity.class);
                    if (stationList != null) {
                        stationlistIntent.putExtra("chargestationdata", stationList);
                    }
                    if (sortedStations != null && sortedStations.size() > 0) {
                        stationlistIntent.putExtra("vectSorted", sortedStations);
                    }
                    startActivity(stationlistIntent);
                }
            });

            // Listeners are attached before updateButtonVisibility, which may hide refreshButton
            // and searchIcon but leaves their listeners in place.
            searchIcon.setOnClickListener(searchToggleListener);
            refreshButton.setOnClickListener(refreshListener);
            currentLocationButton.setOnClickListener(currentLocationListener);
            mapTypeButton.setOnClickListener(mapTypeListener);
            updateButtonVisibility();

            // The map request is asynchronous; the first nearby fetch below is sent without
            // waiting for it.
            if (isGoogleMapInstalled()) {
                SupportMapFragment mapFragment = (SupportMapFragment)
                        getChildFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(mapReadyCallback);
            } else {
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }
            ((BaseActivity) getActivity()).showLoadingIndicator();
            // Startup uses the coordinates saved in preferences under the latitude and longitude
            // keys, plus the search radius and unit from AppConfig; the device fix fields are not
            // used.
            presenter.fetchNearbyChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION", prefs.getPreference(AppConfig.utils.getAccountKey()), prefs.getPreference(AppConfig.utils.getLatitudeKey()), prefs.getPreference(AppConfig.utils.getLongitudeKey()), AppConfig.utils.getSearchRadius(), AppConfig.utils.getSearchUnit());

            globalAccess.translateViews((ViewGroup) rootView);

            // Runs after dbHelper and languageCode are set, since it reads both for the hint.
            setupSearchView();

        } catch (Exception e) {
        }

        // Outside the try, so it runs even when setup above stopped early; gives the three map
        // buttons a stroke in the theme colour saved in preferences.
        ThemeUtils.setStrokeColorForViews(SharedprefStorage.getInstance(getActivity()).getThemeColor(), 1, mapTypeButton, currentLocationButton, refreshButton);

        return rootView;
    }

}
