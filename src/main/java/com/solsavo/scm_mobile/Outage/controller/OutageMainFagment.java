/*
 * Shows outage areas and outage markers on a Google map, switching between a current and a planned
 * set, with search, map-type, refresh and locate-me controls. onCreateView builds the views and
 * hides controls whose features are off. When Play services report success it also asks for the
 * map, and onMapReady then requests outage data through OutagePresenter. onSuccess parses each
 * response, stores the lists in GlobalAccess and clicks the matching tab, whose listener clears
 * the tracked overlays and redraws from that cache. Every drawn marker, polygon and circle is kept
 * in a list so clearMapOverlays can reach them, and marker taps open OutageDetailActivity using
 * details kept in markerInfoMap.
 */
package com.solsavo.scm_mobile.Outage.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.data.kml.KmlLayer;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Outage.model.data.AreaPoint;
import com.solsavo.scm_mobile.Outage.model.data.OutageDetail;
import com.solsavo.scm_mobile.Outage.model.parser.OutageParser;
import com.solsavo.scm_mobile.Outage.model.presenter.OutagePresenter;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.callback.LocationCallback;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.constants.PreferenceKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements LocationCallback, ServiceCallback and PermissionCallback and passes itself to
 * LocationHelper, OutagePresenter and OutageActivity.checkPermissions, so location results,
 * service responses and permission outcomes come back to this instance. The host must be an
 * OutageActivity: this class reads and writes its searchButton, outageListButton,
 * playServicesStatus and isPreLogin fields.
 */
public class OutageMainFagment extends BaseFragment implements LocationCallback, ServiceCallback, PermissionCallback {
    /**
     * Set in onAttach by casting the context, so attaching to any other activity throws
     * ClassCastException there; onCreateView and every listener rely on it being set.
     */
    private OutageActivity activity;
    /**
     * Assigned in initViews, so these views are null until onCreateView has run.
     */
    public TextView currentTabButton, plannedTabButton, reportTabButton, mapTypeButton, searchDoneText;
    public Button currentLocationButton, refreshButton;
    public LinearLayout searchLayout;
    private EditText searchEditText;
    private OutagePresenter outagePresenter;
    /**
     * Selects which data set is in use: getOutageList reads the matching GlobalAccess list,
     * refresh and search send the matching request type, drawOutages picks the marker icon set,
     * and marker taps put current or planned in the intent. initViews changes it to PLANNED only
     * when the current feature is off and the planned one is on.
     */
    public OutageType outageType = OutageType.CURRENT;
    /**
     * Recreated on every click of mapTypeButton; each of the four map-type buttons dismisses it
     * after applying its choice.
     */
    private PopupWindow mapTypePopup;

    /**
     * Last position used by the location branches, taken from LocationHelper, from the stored
     * preference strings or from the PreferenceKeys defaults.
     */
    private double latitude, longitude;
    /**
     * Created from R.raw.servicearea in drawServiceArea. It is not kept in any overlay list, so
     * clearMapOverlays does not reach it.
     */
    private KmlLayer serviceAreaLayer = null;
    private LinearLayout tabBarLayout;
    private GoogleMap googleMap;
    private Button hybridButton, satelliteButton, terrainButton, normalButton;
    /**
     * Holds the PolygonOptions rebuilt for each area inside drawOutages; nothing outside that
     * method reads it.
     */
    private PolygonOptions polylineOptions;
    /**
     * Outage details from the last OUTAGE_SEARCH response; these are drawn but not written to the
     * GlobalAccess cache.
     */
    private ArrayList<OutageDetail> searchDetails;
    /**
     * Outline points per area key from the last OUTAGE_SEARCH response, replaced on each search.
     */
    private HashMap<String, ArrayList<AreaPoint>> areaPoints;
    /**
     * Marker most recently added by drawOutages; it is also stored in markers and keyed into
     * markerInfoMap.
     */
    private Marker currentMarker;
    /**
     * One of hybrid, satellite, terrain or normal. Only the popup buttons change it, and
     * updateMapTypeButtons compares it case-insensitively to decide which button is filled.
     */
    private String mapType = "normal";
    /**
     * Comma-separated label text for the current, planned and report tabs, loaded once in
     * initViews.
     */
    private String tabLabels = "";
    /**
     * Set true by fetchOutageDetails and set false by the tab, refresh, report and search
     * listeners. onError's empty-service-id branch only falls back to selectAvailableTab while it
     * is still true, that is, while the first load is outstanding.
     */
    private boolean searchPending;
    /**
     * Written only when an OUTAGE_DETAIL_CURRENT request fails. The CURRENT_OUTAGE_ERROR and
     * PLANNED_OUTAGE_ERROR permission branches show it later.
     */
    private String lastErrorMessage;
    /**
     * Taken from the IsPreLogin key in onCreateView. True selects outagePresenter.getOutages with
     * "1" as the sixth argument; false selects getOutagesForUser with "0" and the stored user id.
     */
    private boolean isPreLogin;
    /**
     * Fetched again from LocationHelper.getInstance before every use, always with this fragment as
     * the callback.
     */
    private LocationHelper locationHelper;
    /**
     * Message text of the last search response. A non-empty value is shown as an alert and the
     * search results are not drawn.
     */
    private String searchMessage = "";
    /**
     * Set in fetchOutageDetails, then reused as is by the refresh, tab and search requests.
     */
    private String accountNumber;

    /**
     * Guards scheduleServiceArea so the service-area layer is posted and drawn once per fragment
     * instance, however often the map-loaded callback, refresh or the tab listeners call it.
     */
    private boolean mapInitScheduled = false;
    /**
     * Maps the value of marker.b() to that marker's detail fields. markerClickListener reads the
     * possition entry back from it; entries are only added, never removed.
     */
    private HashMap<String, HashMap> markerInfoMap;
    private boolean mapLoaded = true;

    /**
     * Keeps the host as OutageActivity before onCreateView, which needs it for the search button
     * and the Play services check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (OutageActivity) context;
    }

    /**
     * isPreLogin and the views must be set before the theme block below, because that block
     * colours views that initViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContent(layoutInflater, container, R.layout.fragment_main_outage);
        isPreLogin = q().getBoolean("IsPreLogin");
        init();
        initViews();

        // Any exception in the theme step, such as Color.parseColor rejecting the stored code with
        // IllegalArgumentException, is printed and the view is still returned without these
        // colours.
        try {
            String color_code = PreferenceHelper.getInstance(w()).getThemeColor();

            // Passing the same colour as both gradient stops paints the current tab as a solid
            // fill in the theme colour.
            AppUtils.applyThemeColor(color_code, 1,
                    new View[]{mapTypeButton, currentLocationButton, refreshButton, reportTabButton, plannedTabButton, currentTabButton});

            int color = Color.parseColor(color_code);
            AppUtils.setGradientColors(currentTabButton, new int[]{color, color});

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return getContentView();
    }

    /**
     * Binds the views, builds the presenter, hides or shows each control by its feature flag,
     * picks the starting tab, sets the tab labels, starts the map load and finally attaches the
     * listeners, which use the presenter and views set up here.
     */
    private void initViews() {

        // Fresh maps each time the view is built. drawOutages fills markerInfoMap, and
        // OUTAGE_SEARCH responses replace areaPoints.
        areaPoints = new HashMap<>();
        markerInfoMap = new HashMap<>();
        currentLocationButton = (Button) getContentView().findViewById(R.id.iv_currentlocation);
        refreshButton = (Button) getContentView().findViewById(R.id.iv_refresh);
        mapTypeButton = (TextView) getContentView().findViewById(R.id.iv_map_type);
        tabBarLayout = (LinearLayout)getContentView().findViewById(R.id.tabbarlayout);
        searchLayout = (LinearLayout) getContentView().findViewById(R.id.laySearch);
        searchEditText = (EditText) getContentView().findViewById(R.id.edtSearch);
        // Visible texts in this class come from getDbHelper().getLabel with a string-resource key
        // and the session token, so label changes live in that store rather than in the layout.
        searchEditText.setHint(getDbHelper().getLabel(c(R.string.Outage_Search_City_Zip), getSessionToken()));
        searchEditText.setBackgroundColor(ContextCompat.c(w(), R.color.transparent));
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Passes this fragment as the ServiceCallback, so the responses handled in onSuccess and
        // onError are the ones sent through this presenter.
        outagePresenter = new OutagePresenter(new OutageParser(), this);
        // Caps the search text at 35 characters; the length filter truncates longer typed or
        // pasted input.
        InputFilter[] editFilters = new InputFilter[1];
        editFilters[0] = new InputFilter.LengthFilter(35);
        searchEditText.setFilters(editFilters);

        currentTabButton = (TextView) getContentView().findViewById(R.id.tv_current);
        plannedTabButton = (TextView) getContentView().findViewById(R.id.tv_planned);
        reportTabButton = (TextView) getContentView().findViewById(R.id.tv_report);
        searchDoneText = (TextView) getContentView().findViewById(R.id.txtSearchDone);
        // The done control stays hidden, yet searches still go through it: editorActionListener
        // calls performClick on it, and performClick runs the listener whatever the visibility.
        searchDoneText.setVisibility(View.GONE);

        try {
            // Each flag hides its control when off. Search is the exception: its host button is
            // only made visible when the flag is on, and is otherwise left as the host set it.
            if (!getDbHelper().isFeatureEnabled("Outages.CurrentLocation")) {
                currentLocationButton.setVisibility(View.GONE);
            }
            if (!getDbHelper().isFeatureEnabled("Outages.Current")) {
                currentTabButton.setVisibility(View.GONE);
            }
            if (getDbHelper().isFeatureEnabled("Outages.Search")) {
                activity.searchButton.setVisibility(View.VISIBLE);
            }
            if (!getDbHelper().isFeatureEnabled("Outages.Refresh")) {
                refreshButton.setVisibility(View.GONE);
            }

            // The planned feature key is spelled Outages.Planed in every check in this class, so
            // any key change has to update all of them together.
            if (!getDbHelper().isFeatureEnabled("Outages.Planed")) {
                plannedTabButton.setVisibility(View.GONE);
            }
            if (!getDbHelper().isFeatureEnabled("Outages.ReportOutages")) {
                reportTabButton.setVisibility(View.GONE);
            }
            // The theme colour is parsed once for both tab branches below.
            int color = Color.parseColor(getPrefs().getThemeColor());
            // With Outages.Current on, the current tab starts filled and selected. PLANNED is
            // chosen only when current is off and planned is on; with both off outageType keeps
            // its CURRENT default and neither tab is filled.
            if (getDbHelper().isFeatureEnabled("Outages.Current")) {
                outageType = OutageType.CURRENT;
                currentTabButton.setBackgroundResource(R.drawable.leftfilledshape);
                AppUtils.setGradientColors(currentTabButton, new int[]{color, color});
                currentTabButton.setTextColor(ContextCompat.c(activity, R.color.white));
            }
            if (!getDbHelper().isFeatureEnabled("Outages.Current") && getDbHelper().isFeatureEnabled("Outages.Planed")) {
                outageType = OutageType.PLANNED;
                plannedTabButton.setBackgroundResource(R.drawable.leftfilledshape);
                AppUtils.setGradientColors(plannedTabButton, new int[]{color, color});
                plannedTabButton.setTextColor(ContextCompat.c(activity, R.color.white));
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        // Expects the labels in current, planned, report order, e.g. "Current,Planned,Report" sets
        // the three tab texts to Current, Planned and Report.
        tabLabels = getDbHelper().getLabel(c(R.string.Outage_Current_Planned), getSessionToken());
        // Text without a comma, or an empty label, leaves the texts from the layout in place.
        if (!tabLabels.equalsIgnoreCase("") && tabLabels.contains(",")) {
            String[] tabArray = tabLabels.split(",");
            currentTabButton.setText(tabArray[0]);
            plannedTabButton.setText(tabArray[1]);
            reportTabButton.setText(tabArray[2]);
        }

        // The status is kept on the activity because the Update button of
        // showUpdatePlayServicesDialog builds its error intent from it.
        activity.playServicesStatus = GooglePlayServicesUtil.a(activity);
        // Only SUCCESS asks for the map. A required update shows the update dialog, and any other
        // status leaves the map unrequested, so onMapReady and the first fetch never run.
        if (activity.playServicesStatus == ConnectionResult.SUCCESS) {
            ((SupportMapFragment) C().c(R.id.map)).getMapAsync(mapReadyCallback);
        } else if (activity.playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            showUpdatePlayServicesDialog();
        }

        // Listeners are attached last, after the presenter, views and tab state they use have been
        // set.
        currentTabButton.setOnClickListener(currentClickListener);
        plannedTabButton.setOnClickListener(plannedClickListener);
        reportTabButton.setOnClickListener(reportClickListener);
        searchDoneText.setOnClickListener(searchClickListener);
        mapTypeButton.setOnClickListener(mapTypeClickListener);
        refreshButton.setOnClickListener(refreshClickListener);
        currentLocationButton.setOnClickListener(locationClickListener);
        searchEditText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Requests the first outage set: current if that feature is on, otherwise planned, otherwise
     * nothing. The fourth argument is "0" for current and "1" for planned, the same values the
     * search listener sends, and the sixth is "1" before login and "0" after.
     */
    private void fetchOutageDetails() {

        // With no stored user id the account number comes from the user object in GlobalAccess;
        // otherwise it comes from the stored account-number preference.
        if (getPrefs().getString(PreferenceKeys.getUserIdKey()).isEmpty()) {
            accountNumber = GlobalAccess.getInstance().getUser().getAccountNumber();
        } else {
            accountNumber = getPrefs().getString(PreferenceKeys.getAccountNumberKey());
        }

        // Marks the first load as pending so an onError with an empty service id can switch to an
        // already cached tab instead of showing the error.
        searchPending = true;
        // Both branches show the host loader before the request; the loader is hidden when
        // onSuccess runs.
        if (isPreLogin) {
            ((NavigationHost) w()).showLoader();
            if (getDbHelper().isFeatureEnabled("Outages.Current")) {
                outagePresenter.getOutages("OUTAGE_DETAIL_CURRENT", getSessionToken(), "1", "0",
                        accountNumber, "1", "");
            } else if (getDbHelper().isFeatureEnabled("Outages.Planed")) {
                outagePresenter.getOutages("OUTAGE_DETAIL_PLANNED", getSessionToken(), "1", "1",
                        accountNumber, "1", "");
            }
        } else {
            ((NavigationHost) w()).showLoader();
            // After login the stored user id is sent as an extra argument through
            // getOutagesForUser.
            if (getDbHelper().isFeatureEnabled("Outages.Current")) {
                outagePresenter.getOutagesForUser("OUTAGE_DETAIL_CURRENT", getSessionToken(), "1", "0",
                        accountNumber, "0", "", getPrefs().getString(PreferenceKeys.getUserIdKey()));
            } else if (getDbHelper().isFeatureEnabled("Outages.Planed")) {
                outagePresenter.getOutagesForUser("OUTAGE_DETAIL_PLANNED", getSessionToken(), "1", "1",
                        accountNumber, "0", "", getPrefs().getString(PreferenceKeys.getUserIdKey()));
            }
        }
    }

    /**
     * The two data sets the map can show; the report tab has no value here because it opens a form
     * instead of drawing data.
     */
    public enum OutageType {CURRENT, PLANNED}

    /**
     * Non-cancelable dialog for a Play services update. The positive button, labelled with the
     * Common_Cancel text, builds an intent for the home activity class from AppUtils. The negative
     * Update button sends the error pending intent for the stored status.
     */
    public void showUpdatePlayServicesDialog() {
        AlertDialog.Builder sameDayScdBuilder = new AlertDialog.Builder(activity);
        sameDayScdBuilder.setTitle("Update Google Play services");
        sameDayScdBuilder.setMessage("SCM won't run unless you update Google Play services.")
                .setCancelable(false)
                .setPositiveButton(getDbHelper().getLabel(c(R.string.Common_Cancel), getSessionToken()), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent i = new Intent(activity, AppUtils.getHomeActivityClass(activity));
                        a(i);
                    }
                })
                .setNegativeButton("Update", new DialogInterface.OnClickListener() {
                    // A CanceledException from the pending intent is printed and the dialog's
                    // action ends there.
                    public void onClick(final DialogInterface dialog, final int id) {
                        try {
                            GooglePlayServicesUtil.getErrorPendingIntent(activity.playServicesStatus, (Context) activity, 0).send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                });
        AlertDialog alert = sameDayScdBuilder.create();
        alert.show();
    }

    /**
     * Runs for every marker tap on the map. Markers with no markerInfoMap entry do nothing, and
     * returning false leaves the map's default marker handling in place.
     */
    private GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {

            // The lookup key is the same marker.b() value drawOutages used when storing the
            // details.
            HashMap map = markerInfoMap.get(marker.b());
            if (map != null) {
                Intent in = new Intent(activity, OutageDetailActivity.class);
                in.putExtra("isPrelogin", activity.isPreLogin);
                // The possition entry must be a numeric string; for example "3" is parsed to 3 and
                // sent as position.
                int pos = Integer.parseInt((String) map.get("possition"));
                in.putExtra("position", pos);
                in.putExtra("fromMap", true);
                // The extra follows outageType at tap time, which is the tab whose data was last
                // drawn.
                if (outageType == OutageType.PLANNED) {
                    in.putExtra("mapType", "planned");
                } else {
                    in.putExtra("mapType", "current");
                }
                a(in);
            }
            return false;
        }
    };

    /**
     * Keeps the map, centres it on the stored latitude and longitude at zoom 9 when both strings
     * are non-empty, and starts the first outage fetch. A stored coordinate that fails to parse is
     * ignored so the rest of the setup still runs.
     */
    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
            googleMap = map;
            try {
                if (!AppUtils.isNullOrEmpty(getPrefs().getString(PreferenceKeys.getLatitudeKey())) && !AppUtils.isNullOrEmpty(getPrefs().getString(PreferenceKeys.getLongitudeKey()))) {
                    double lat = Double.parseDouble(getPrefs().getString(PreferenceKeys.getLatitudeKey()));
                    double lon = Double.parseDouble(getPrefs().getString(PreferenceKeys.getLongitudeKey()));
                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 9));
                }
            } catch (Exception e) { }
            googleMap.c().a(false);

            // Camera framing, the marker click listener and the service area wait for the
            // map-loaded callback, which fires after the map finishes rendering. Doing the bounds
            // framing in moveCameraToOutages any earlier can fail because bounds updates need a
            // laid-out map.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    moveCameraToOutages();
                    googleMap.setOnMarkerClickListener(markerClickListener);
                    scheduleServiceArea();
                }
            });
            // Fetching here rather than in initViews ensures googleMap is set before onSuccess
            // reaches drawOutages through the tab listeners.
            fetchOutageDetails();
        }
    };

    /**
     * Offers the system location-source settings screen or a plain cancel. Only the
     * Current_LoCATION permission branch calls it, when no location is available and the GPS
     * provider is off.
     */
    public void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getDbHelper().getLabel(c(R.string.Outage_Location_disabled), getSessionToken()));
        builder.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                a(i);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Clears every tracked overlay and marks the given point with a 1000 m circle at zoom 12, so
     * anything drawn earlier, outage markers and polygons included, is gone after this call.
     */
    public void showLocationOnMap(double lat, double lon) {

        try {

            clearMapOverlays();
            // The boolean passed to googleMap.a is false only when both fine and coarse location
            // are missing; either grant alone gives true.
            if (ActivityCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                googleMap.a(false);
            } else {
                googleMap.a(true);
            }

            // Same zoom 12 as the other location and default-position views in this class.
            googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 12));

            CircleOptions co = new CircleOptions();
            co.center(new LatLng(lat, lon));
            co.radius(1000);

            co.a(Color.RED);
            // Keeps the RGB of red and replaces its alpha: 0xFFFF0000 & 0x00FFFFFF gives
            // 0x00FF0000, and OR 0x55000000 gives 0x55FF0000, an alpha of 85 out of 255, about one
            // third opaque.
            co.b((Color.RED & 0x00ffffff) | 0x55000000);
            co.a(2.0F);

            // Stored in circles so the next clearMapOverlays reaches it.
            addCircle(googleMap.addCircle(co));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Dispatches on the request type attached when permission was asked; a null request does
     * nothing. The Current_LoCATION branch repeats what locationClickListener does when the
     * permission is already held.
     */
    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {

        if (permissionRequest != null) {

            // getMapAsync leads to onMapReady, which itself calls fetchOutageDetails;
            // fetchOutageDetails is also called directly below.
            if (permissionRequest.getType() == PermissionTypes.RequestType.MAP_TYPE) {
                ((SupportMapFragment) C().c(R.id.map)).getMapAsync(mapReadyCallback);

                if (googleMap != null) {
                    if (ActivityCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        googleMap.a(false);
                    } else {
                        googleMap.a(true);
                    }
                }
                // Issued without waiting for the map callback, so the response can reach onSuccess
                // before onMapReady has run again.
                fetchOutageDetails();
            } else if (permissionRequest.getType() == PermissionTypes.RequestType.Current_LoCATION) {

                // The location is requested and read straight away; canGetLocation decides whether
                // that reading is used or the defaults are shown. A position delivered to this
                // callback later is drawn by onLocationReceived.
                locationHelper = LocationHelper.getInstance(activity, this);
                locationHelper.requestLocation();
                // Clears the search box as the map moves to the device position.
                searchEditText.setText("");

                if (googleMap != null) {
                    if (ActivityCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        googleMap.a(false);
                    } else {
                        googleMap.a(true);
                    }
                }
                // With a fix, the circle from showLocationOnMap replaces all overlays; without one
                // the map centres on the defaults at zoom 12.
                if (locationHelper.canGetLocation()) {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    showLocationOnMap(latitude, longitude);
                } else {
                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(PreferenceKeys.getDefaultLatitude(),
                            PreferenceKeys.getDefaultLongitude()), 12));
                    LocationManager service = (LocationManager) w().getSystemService(
                            Context.LOCATION_SERVICE);
                    // Only the GPS provider is checked, so a device with network location on but
                    // GPS off still gets the settings dialog.
                    boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!enabled) {
                        showGpsDisabledDialog();
                    }
                }
            } else if (permissionRequest.getType() == PermissionTypes.RequestType.OUTAGE_CURRENT) {

                // With a fix, shows the no-current-outage alert, disables the outage list button
                // and dims it to alpha 0.5, then marks the position. Without one, the map centres
                // on the defaults and the alert text follows the active tab.
                locationHelper = LocationHelper.getInstance(activity, this);
                locationHelper.requestLocation();
                if (locationHelper.canGetLocation()) {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                            getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                            getDbHelper().getLabel(c(R.string.Outage_No_Search_CurrentOutage),
                                    getSessionToken()), 1,
                            getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                    // Half alpha together with setEnabled(false) is how this class marks the list
                    // as having nothing to show; onSuccess and drawOutages restore 1.0 when
                    // entries exist.
                    activity.outageListButton.setEnabled(false);
                    activity.outageListButton.setAlpha((float) 0.5);
                    showLocationOnMap(latitude, longitude);
                } else {
                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(PreferenceKeys.getDefaultLatitude(),
                            PreferenceKeys.getDefaultLongitude()), 12));
                    // Both tab cases disable the list; the alert text is planned or current to
                    // match outageType.
                    if (outageType == OutageType.PLANNED) {
                        com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                                getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabel(c(R.string.Outage_No_Search_PlannedOutage),
                                        getSessionToken()), 1,
                                getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                        activity.outageListButton.setEnabled(false);
                        activity.outageListButton.setAlpha((float) 0.5);
                    } else if (outageType == OutageType.CURRENT) {
                        com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                                getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabel(c(R.string.Outage_No_Search_CurrentOutage),
                                        getSessionToken()), 1,
                                getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                        activity.outageListButton.setEnabled(false);
                        activity.outageListButton.setAlpha((float) 0.5);
                    }
                }
            } else if (permissionRequest.getType() == PermissionTypes.RequestType.OUTAGE_PLANNED) {
                // Same steps as OUTAGE_CURRENT with the planned text, except that without a fix it
                // alerts only when the planned tab is active and does nothing on the current tab.
                locationHelper = LocationHelper.getInstance(activity, this);
                locationHelper.requestLocation();
                if (locationHelper.canGetLocation()) {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                            getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                            getDbHelper().getLabel(c(R.string.Outage_No_Search_PlannedOutage),
                                    getSessionToken()), 1,
                            getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                    activity.outageListButton.setEnabled(false);
                    activity.outageListButton.setAlpha((float) 0.5);
                    showLocationOnMap(latitude, longitude);
                } else {
                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(PreferenceKeys.getDefaultLatitude(),
                            PreferenceKeys.getDefaultLongitude()), 12));
                    if (outageType == OutageType.PLANNED) {
                        com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                                getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabel(c(R.string.Outage_No_Search_PlannedOutage),
                                        getSessionToken()), 1,
                                getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                        activity.outageListButton.setEnabled(false);
                        activity.outageListButton.setAlpha((float) 0.5);
                    }
                }
            } else if (permissionRequest.getType() == PermissionTypes.RequestType.CURRENT_OUTAGE_ERROR) {
                showCurrentError(lastErrorMessage);
            } else if (permissionRequest.getType() == PermissionTypes.RequestType.PLANNED_OUTAGE_ERROR) {
                showPlannedError(lastErrorMessage);
            }
        }

    }

    /**
     * Denial leaves the map and the list button as they are; no fallback runs here.
     */
    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {

    }

    /**
     * A blocked permission is handled like a denial: nothing changes.
     */
    @Override
    public void onPermissionBlocked(PermissionRequest permissionRequest) {

    }

    /**
     * Routes by service id. The two detail responses replace the GlobalAccess cache and then click
     * their tab, so drawing goes through the tab listeners; OUTAGE_SEARCH draws directly and
     * leaves the cache alone. A response that is not a success, or has no service id, shows its
     * error message.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String serviceID) throws JSONException {
        ((NavigationHost) w()).hideLoader();
        // A success with an unknown service id falls to the default case and changes nothing after
        // the loader is hidden.
        if (serviceResponse != null && serviceID != null && serviceResponse.isSuccess()) {
            switch (serviceID) {
                case "OUTAGE_DETAIL_PLANNED":
                    // A fresh parser per response keeps planned and current results from mixing.
                    String responsePlanned = (String) serviceResponse.getData();
                    OutageParser planned_parser = new OutageParser();
                    planned_parser.parse(responsePlanned);

                    // A null or empty list disables the outage list button and dims it to 0.5; any
                    // entries enable it at full alpha.
                    if (planned_parser.getOutageDetails() == null || planned_parser.getOutageDetails().size() == 0) {
                        activity.outageListButton.setEnabled(false);
                        activity.outageListButton.setAlpha((float) 0.5);
                    } else {
                        activity.outageListButton.setEnabled(true);
                        activity.outageListButton.setAlpha((float) 1.0);
                    }

                    // Areas are stored together with details because plannedClickListener reads
                    // both from GlobalAccess when the click below runs.
                    GlobalAccess.getInstance().setPlannedOutageAreas(planned_parser.getAreaPoints());
                    GlobalAccess.getInstance().setPlannedOutages(planned_parser.getOutageDetails());

                    // Styles the planned tab and empties a visible search field before the click;
                    // the listener applies the same style again.
                    highlightTab(false);
                    outageType = OutageType.PLANNED;
                    // performClick runs plannedClickListener synchronously. It clears the overlays
                    // and draws the cached planned outages, shows the no-outage message when that
                    // list is empty, or requests them again when it is null.
                    plannedTabButton.performClick();
                    break;
                case "OUTAGE_DETAIL_CURRENT":
                    String responseCurrent = (String) serviceResponse.getData();
                    OutageParser current_parser = new OutageParser();
                    current_parser.parse(responseCurrent);

                    if (current_parser.getOutageDetails() == null || current_parser.getOutageDetails().size() == 0) {
                        activity.outageListButton.setEnabled(false);
                        activity.outageListButton.setAlpha((float) 0.5);
                    } else {
                        activity.outageListButton.setEnabled(true);
                        activity.outageListButton.setAlpha((float) 1.0);
                    }

                    GlobalAccess.getInstance().setCurrentOutageAreas(current_parser.getAreaPoints());
                    GlobalAccess.getInstance().setCurrentOutages(current_parser.getOutageDetails());

                    // Same order as the planned case: cache both lists, highlight, set the type,
                    // then let currentClickListener redraw from the new cache.
                    highlightTab(true);
                    outageType = OutageType.CURRENT;
                    currentTabButton.performClick();
                    break;
                // A non-empty message takes precedence: it is shown as an alert and nothing is
                // drawn. With no message, non-empty areas are drawn; otherwise the no-outage text
                // for the active tab appears.
                case "OUTAGE_SEARCH":
                    try {
                        // The search listener opened this progress dialog, while the detail loads
                        // use the host loader hidden at the top of onSuccess.
                        ProgressDialogManager.dismissLoading();
                        String response = (String) serviceResponse.getData();
                        PreferenceKeys.hideSoftKeyboard(activity);
                        OutageParser parser = new OutageParser();
                        parser.parse(response);
                        areaPoints = parser.getAreaPoints();
                        searchDetails = parser.getOutageDetails();
                        searchMessage = parser.getMessage();
                        if (searchMessage == null || searchMessage.isEmpty()) {
                            if (areaPoints != null && areaPoints.size() > 0) {
                                try {
                                    AppLogger.log("OutageMainFagment", "Areapoints.size() : " + areaPoints.size());
                                    // This loop only logs points, but it leaves latlongarray
                                    // holding the last area in HashMap iteration order, and that
                                    // area's first point later centres the camera.
                                    ArrayList<AreaPoint> latlongarray = new ArrayList<>();
                                    for (ArrayList<AreaPoint> value : areaPoints.values()) {
                                        latlongarray.clear();
                                        latlongarray.addAll(value);
                                        AppLogger.log("OutageMainFagment", "size of latlongarray" + latlongarray.size());
                                        if (latlongarray.size() > 0) {
                                            AppLogger.log("OutageMainFagment", "latlongarray :" + latlongarray.size());
                                            for (int j = 0; j < latlongarray.size(); j++) {
                                                // Parsing here makes a malformed coordinate throw
                                                // NumberFormatException before any overlay is
                                                // cleared, so the previous drawing stays on the map.
                                                double y = Double.parseDouble(latlongarray.get(j).getLatitude());
                                                double x = Double.parseDouble(latlongarray.get(j).getLongitude());
                                                AppLogger.log("OutageMainFagment", "x: " + x + "!!!y:" + y);
                                            }
                                        }
                                    }

                                    if (searchDetails.size() > 0) {
                                        AppLogger.log("OutageMainFagment", "searchOutageDetailArray :" + searchDetails.size());
                                        for (int i = 0; i < searchDetails.size(); i++) {
                                            AppLogger.log("OutageMainFagment", "current tab");
                                            AppLogger.log("OutageMainFagment", "lati :" + searchDetails.get(i).getLatitude()
                                                    + "!! longi +" + searchDetails.get(i).getLongitude());
                                            HashMap map = new HashMap<>();
                                            map.put("type", "Current Outage");
                                            map.put("title", searchDetails.get(i).getTitle());
                                            map.put("address", searchDetails.get(i).getAddress());
                                            map.put("date", searchDetails.get(i).getDate());
                                            map.put("circuit", searchDetails.get(i).getCircuit());
                                            map.put("estimated time", searchDetails.get(i).getEstimatedTime());
                                        }
                                    }
                                    PreferenceKeys.hideSoftKeyboard(activity);
                                    // drawOutages does not clear anything itself, so without this
                                    // call the search results would be drawn on top of the
                                    // previous tab's overlays.
                                    clearMapOverlays();
                                    // The search areas, not the cached tab areas, are drawn;
                                    // moveCameraToOutages inside drawOutages still frames the
                                    // cached list of the active tab.
                                    drawOutages(searchDetails, areaPoints);
                                    // Runs after drawOutages, so this zoom 12 view of the last
                                    // area's first point is what remains on screen.
                                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                            Double.parseDouble(latlongarray.get(0).getLatitude()),
                                            Double.parseDouble(latlongarray.get(0).getLongitude())), 12));
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                // With no areas the existing overlays stay on the map and only the
                                // no-outage text for the active tab is shown.
                                if (outageType == OutageType.CURRENT) {
                                    com.solsavo.scm_mobile.application.Utility.DialogUtils.showMessage(
                                            activity,
                                            getDbHelper().getLabel(c(R.string.NO_CURRENT_OUTAGE),
                                                    getSessionToken()));
                                } else if (outageType == OutageType.PLANNED) {
                                    com.solsavo.scm_mobile.application.Utility.DialogUtils.showMessage(
                                            activity,
                                            getDbHelper().getLabel(c(R.string.NO_PLANNED_OUTAGE),
                                                    getSessionToken()));
                                }
                            }
                        } else {
                            // The server message is shown as given, with the localized Message
                            // title and OK button.
                            DialogUtils.showAlert(activity,
                                    getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                                    searchMessage, 1,
                                    getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else {
            com.solsavo.scm_mobile.application.Utility.DialogUtils.showMessage(w(),
                    serviceResponse.getErrorMessage());
        }
    }

    /**
     * A no-network error goes to the host's network-error screen and does not call
     * ProgressDialogManager.dismissLoading. Other errors dismiss it and branch on the service id:
     * detail failures show the error at the device, stored or default position, other ids show the
     * message, and an empty id falls back to a cached tab while the first load is pending.
     */
    @Override
    public void onError(String errorMessage, String serviceID, int httpErrorCode) {

        if (errorMessage.equalsIgnoreCase(AppConstants.NO_NETWORK_ERROR)) {
            ((NavigationHost) w()).showNetworkError((Context) w());
        } else {

            ProgressDialogManager.dismissLoading();
            if (errorMessage != null && serviceID != null && !serviceID.isEmpty()) {
                switch (serviceID) {
                    case "OUTAGE_DETAIL_CURRENT":
                        try {
                            // Stored so the CURRENT_OUTAGE_ERROR permission branch can show the
                            // same text later; the planned case below does not store it.
                            lastErrorMessage = errorMessage;
                            // With location services off the alert is shown over the stored or
                            // default position instead of asking LocationHelper.
                            if (!DialogUtils.isLocationEnabled(w())) {
                                showErrorWithStoredLocation(errorMessage);
                            } else {
                                showCurrentError(errorMessage);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    // Same split as the current case, keyed on location services being on.
                    case "OUTAGE_DETAIL_PLANNED":
                        try {
                            if (!DialogUtils.isLocationEnabled(w())) {
                                showErrorWithStoredLocation(errorMessage);
                            } else {
                                showPlannedError(errorMessage);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    // Search and other ids show the message only when it is non-empty.
                    default:
                        if (errorMessage != null && !errorMessage.isEmpty()) {
                            DialogUtils.showMessage(w(), errorMessage);
                        }
                        break;
                }
            } else if (serviceID.isEmpty()) {
                if (searchPending && outageType == OutageType.CURRENT && GlobalAccess.getInstance().getCurrentOutageAreas() != null
                        && GlobalAccess.getInstance().getCurrentOutageAreas().size() > 0) {
                    selectAvailableTab();
                } else if (searchPending && outageType == OutageType.PLANNED
                        && GlobalAccess.getInstance().getPlannedOutageAreas() != null && GlobalAccess.getInstance().getPlannedOutageAreas().size() > 0) {
                    selectAvailableTab();
                } else {
                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(PreferenceKeys.getDefaultLatitude(),
                            PreferenceKeys.getDefaultLongitude()), 12));
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        DialogUtils.showMessage(w(), errorMessage);
                    }
                }
            }
        }
    }

    /**
     * Keyboard searches run through searchDoneText's click listener, so they get the same
     * empty-text check and network check as a button search.
     */
    private OnEditorActionListener editorActionListener = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both the search and done actions count, since some keyboards send done even with
            // IME_ACTION_SEARCH set; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                searchDoneText.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * With a fix, the error is alerted, the list button disabled and dimmed, and the position
     * marked with a circle. Without one the map centres on the defaults, and the alert appears
     * only while the planned tab is active, so on the current tab nothing is shown.
     */
    private void showPlannedError(String errorMessage) {
        locationHelper = LocationHelper.getInstance(activity, this);
        locationHelper.requestLocation();
        if (locationHelper.canGetLocation()) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                    getDbHelper().getLabel(c(R.string.Common_Message),
                            getSessionToken()), errorMessage, 1, getDbHelper().getLabel(
                            c(R.string.Common_OK), getSessionToken()), "");
            activity.outageListButton.setEnabled(false);
            activity.outageListButton.setAlpha((float) 0.5);
            showLocationOnMap(latitude, longitude);
        } else {
            // Centres on the defaults whether or not the alert below appears.
            googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(PreferenceKeys.getDefaultLatitude(),
                    PreferenceKeys.getDefaultLongitude()), 12));
            // The tab check only decides whether the alert and the dimmed button appear.
            if (outageType == OutageType.PLANNED) {
                com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity, getDbHelper().getLabel(
                        c(R.string.Common_Message), getSessionToken()), errorMessage, 1,
                        getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                activity.outageListButton.setEnabled(false);
                activity.outageListButton.setAlpha((float) 0.5);
            }
        }
    }

    /**
     * Current counterpart of showPlannedError: with a fix it always alerts and marks the position,
     * and without one it alerts only while the current tab is active.
     */
    private void showCurrentError(String errorMessage) {
        locationHelper = LocationHelper.getInstance(activity, this);
        locationHelper.requestLocation();
        if (locationHelper.canGetLocation()) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                    getDbHelper().getLabel(c(R.string.Common_Message),
                            getSessionToken()), errorMessage, 1,
                    getDbHelper().getLabel(c(R.string.Common_OK),
                            getSessionToken()), "");
            activity.outageListButton.setEnabled(false);
            activity.outageListButton.setAlpha((float) 0.5);
            showLocationOnMap(latitude, longitude);
        } else {
            googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(PreferenceKeys.getDefaultLatitude(),
                    PreferenceKeys.getDefaultLongitude()), 12));
            // The tab check only decides whether the alert and the dimmed button appear.
            if (outageType == OutageType.CURRENT) {
                com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity, getDbHelper().getLabel(
                        c(R.string.Common_Message), getSessionToken()), errorMessage, 1,
                        getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                activity.outageListButton.setEnabled(false);
                activity.outageListButton.setAlpha((float) 0.5);
            }
        }
    }

    /**
     * Centres on the latitude and longitude stored in preferences, or on the defaults when the
     * stored latitude is empty. The alert and the disabled, dimmed list button appear in every
     * case, and existing overlays are left in place.
     */
    private void showErrorWithStoredLocation(String errorMessage) {
        String lat = PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(PreferenceKeys.getLatitudeKey());

        String lon = PreferenceHelper
                .getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(PreferenceKeys.getLongitudeKey());
        // Only the latitude string is checked before both values are parsed.
        if (!lat.isEmpty()) {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lon);
        } else {
            latitude = PreferenceKeys.getDefaultLatitude();
            longitude = PreferenceKeys.getDefaultLongitude();
        }
        com.solsavo.scm_mobile.application.Utility.DialogUtils.showAlert(activity,
                getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                errorMessage, 1,
                getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
        activity.outageListButton.setEnabled(false);
        activity.outageListButton.setAlpha((float) 0.5);
        // Zoom 12 matches the device-location view so either path gives the same scale.
        googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
    }

    /**
     * Frames the active tab's cached outages. A null list centres on the defaults at zoom 12, two
     * or more fit all points with 30 px padding, and exactly one point is shown at zoom 12. An
     * empty list leaves the camera where it is, and any exception is printed.
     */
    private void moveCameraToOutages() {
        try {
            // getOutageList is called again for each check, so every branch reads the list that
            // GlobalAccess holds at that moment.
            if (getOutageList() == null) {
                googleMap.a(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(PreferenceKeys.getDefaultLatitude(), PreferenceKeys.getDefaultLongitude()), 12));
            } else if (getOutageList().size() > 1) {
                // Zero coordinates are included as they are, e.g. points (12.9, 77.5) and (0.0,
                // 0.0) give a box stretching to 0,0. The single-point branch below replaces zeros
                // with the defaults.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < getOutageList().size(); i++) {
                    double lati = getOutageList().get(i).getLatitude();
                    double longi = getOutageList().get(i).getLongitude();
                    builder.include(new LatLng(lati, longi));
                }
                LatLngBounds bounds = builder.build();
                // Padding is in pixels around the box, so the outermost markers are not drawn on
                // the map's edge.
                int padding = 30;
                CameraUpdate cameraUpdate = CameraUpdateFactory
                        .newLatLngBounds(bounds, padding);
                googleMap.a(cameraUpdate);
            } else if (getOutageList().size() == 1) {
                double lati = getOutageList().get(0).getLatitude();
                double longi = getOutageList().get(0).getLongitude();
                AppLogger.log("OutageMainFagment", "lati :" + lati + "!! longi +" + longi);
                // Either coordinate at 0.0 counts as missing, e.g. (12.9, 0.0) is replaced by the
                // defaults.
                if (lati != 0.0 && longi != 0.0) {

                } else {
                    lati = PreferenceKeys.getDefaultLatitude();
                    longi = PreferenceKeys.getDefaultLongitude();
                }
                googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(lati,
                        longi), 12));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * CURRENT reads GlobalAccess's current list; PLANNED reads the planned list through
     * getGlobalAccess(). onSuccess fills both.
     */
    public ArrayList<OutageDetail> getOutageList() {

        if (outageType == OutageType.CURRENT) {
            return GlobalAccess.getInstance().getCurrentOutages();
        } else {
            return getGlobalAccess().getPlannedOutages();
        }
    }

    /**
     * Switches to current when its feature is on; otherwise hides the current tab and switches to
     * planned. The performClick runs the tab listener, which draws from cache, alerts or requests
     * the data. Planned and report tabs are hidden again when their features are off.
     */
    public void selectAvailableTab() {
        try {
            if (getDbHelper().isFeatureEnabled("Outages.Current")) {
                outageType = OutageType.CURRENT;
                highlightTab(true);
                currentTabButton.performClick();
            } else {
                highlightTab(false);
                currentTabButton.setVisibility(View.GONE);
                outageType = OutageType.PLANNED;
                plannedTabButton.performClick();
            }
            // These checks run after the click, so a tab hidden here has already handled that
            // click.
            if (!getDbHelper().isFeatureEnabled("Outages.Planed")) {
                plannedTabButton.setVisibility(View.GONE);
            }

            if (!getDbHelper().isFeatureEnabled("Outages.ReportOutages")) {
                reportTabButton.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets both tabs to the outlined shape with theme-coloured stroke and text, then fills the
     * chosen one with the theme colour and white text. The report tab is not restyled.
     */
    private void highlightTab(boolean current) {
        String color_code = getPrefs().getThemeColor();
        int color = Color.parseColor(color_code);
        currentTabButton.setBackgroundResource(R.drawable.middleblankshape);
        plannedTabButton.setBackgroundResource(R.drawable.middleblankshape);

        AppUtils.setStrokeColor(currentTabButton, color_code, 1);
        AppUtils.setStrokeColor(plannedTabButton, color_code, 1);

        currentTabButton.setTextColor(color);
        plannedTabButton.setTextColor(color);
        // Emptying a visible search field means switching tabs drops the typed query.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
        }
        if (current) {
            currentTabButton.setBackgroundResource(R.drawable.leftfilledshape);
            AppUtils.setGradientColors(currentTabButton, new int[]{color, color});
            currentTabButton.setTextColor(ContextCompat.c(activity, R.color.white));
        } else {
            plannedTabButton.setBackgroundResource(R.drawable.leftfilledshape);
            AppUtils.setGradientColors(plannedTabButton, new int[]{color, color});
            plannedTabButton.setTextColor(ContextCompat.c(activity, R.color.white));
        }
    }

    /**
     * Adds one polygon per non-empty area and one marker per detail without clearing first, so
     * callers clear before calling. It also enables the outage list button at full alpha whatever
     * the list holds.
     */
    private void drawOutages(ArrayList<OutageDetail> detailarray,
                             HashMap<String, ArrayList<AreaPoint>> areaPoints) {
        ArrayList<String> color = new ArrayList<>();
        HashMap<String, Integer> colorMap = new HashMap<>();
        try {
            // Enabling happens first, so even an empty detail list leaves the button enabled after
            // this call.
            activity.outageListButton.setEnabled(true);
            activity.outageListButton.setAlpha((float) 1.0);
            ArrayList<AreaPoint> latlongarray = new ArrayList<>();

            // Iterates the map's values in HashMap order; each area's list is copied into
            // latlongarray before its points are read.
            for (ArrayList<AreaPoint> value : areaPoints.values()) {
                latlongarray.clear();
                latlongarray.addAll(value);
                AppLogger.log("OutageMainFagment", "size of latlongarray" + latlongarray.size());
                if (latlongarray.size() > 0) {
                    if (outageType == OutageType.CURRENT) {
                        polylineOptions = new PolygonOptions();
                        // The first point's type picks the stroke and fill pair for the whole
                        // area, with types 1, 2 and 3 each getting their own pair. The eight-digit
                        // fill strings carry an alpha byte of 40 hex, 64 out of 255, so the fills
                        // are about one quarter opaque. Other types keep the PolygonOptions
                        // defaults.
                        if (value.get(0).getType() == 1) {
                            polylineOptions.a(Color.parseColor("#ff4c4c"));
                            polylineOptions.b(Color.parseColor("#40ffcccc"));
                        } else if (value.get(0).getType() == 2) {
                            polylineOptions.a(Color.parseColor("#0135c5"));
                            polylineOptions.b(Color.parseColor("#406eccf0"));
                        } else if (value.get(0).getType() == 3) {
                            polylineOptions.a(Color.parseColor("#feff50"));
                            polylineOptions.b(Color.parseColor("#40feff50"));
                        }
                        polylineOptions.a(4.0F);

                    } else if (outageType == OutageType.PLANNED) {
                        polylineOptions = new PolygonOptions();
                        if (value.get(0).getType() == 1) {
                            polylineOptions.a(Color.parseColor("#ff4c4c"));
                            polylineOptions.b(Color.parseColor("#40ffcccc"));
                        } else if (value.get(0).getType() == 2) {
                            polylineOptions.a(Color.parseColor("#0135c5"));
                            polylineOptions.b(Color.parseColor("#406eccf0"));
                        } else if (value.get(0).getType() == 3) {
                            polylineOptions.a(Color.parseColor("#feff50"));
                            polylineOptions.b(Color.parseColor("#40feff50"));
                        }
                        polylineOptions.a(4.0F);
                    }

                    // Points are added in list order and the polygon closes back to the first
                    // point, so the list order must trace the outline. Coordinates here are
                    // strings; a non-numeric one throws NumberFormatException, caught at the end,
                    // which stops the remaining areas and every marker from being drawn.
                    for (int j = 0; j < latlongarray.size(); j++) {
                        double y = Double.parseDouble(latlongarray.get(j).getLatitude());
                        double x = Double.parseDouble(latlongarray.get(j).getLongitude());
                        AppLogger.log("OutageMainFagment", "x: " + x + "!!!y:" + y);
                        polylineOptions.add(new LatLng(y, x));
                    }
                    // Recorded in polylines so clearMapOverlays reaches it.
                    addPolyline(googleMap.addPolygon(polylineOptions));
                }
            }

            // An empty detail list draws only the areas.
            if (detailarray.size() > 0) {

                AppLogger.log("OutageMainFagment", "detailarray :" + detailarray.size());

                for (int i = 0; i < detailarray.size(); i++) {

                    double lati = detailarray.get(i).getLatitude();
                    double longi = detailarray.get(i).getLongitude();
                    AppLogger.log("OutageMainFagment", "lati :" + lati + "!! longi +" + longi);


                    // Either coordinate at 0.0 places the marker at the default location, e.g.
                    // (0.0, 77.5) becomes the defaults.
                    if (lati != 0.0 && longi != 0.0) {

                    } else {
                        lati = PreferenceKeys.getDefaultLatitude();
                        longi = PreferenceKeys.getDefaultLongitude();
                    }
                    HashMap map = null;
                    // Runs once per marker and frames GlobalAccess's list for outageType, not
                    // detailarray; for search results the zoom that OUTAGE_SEARCH applies
                    // afterwards decides the final view.
                    moveCameraToOutages();

                    // Current and planned outages differ only in their icon set.
                    int icon = com.solsavo.scm_mobile.application.Utility.DialogUtils.getOutageIcon(
                            outageType == OutageType.CURRENT ? 1 : 2, detailarray.get(i).getStatus());
                    // A marker is added for every detail, so index i in detailarray lines up with
                    // the i-th marker.
                    currentMarker = googleMap
                            .addMarker(new MarkerOptions().icon(
                                    BitmapDescriptorFactory.fromResource(icon))
                                    .position(new LatLng(lati, longi)));

                    map = new HashMap<>();
                    map.put("type", "Current Outage");
                    // Marker details are read from detailarray at index i, so markers and
                    // entries line up one to one.
                    map.put("title", detailarray.get(i).getTitle());
                    map.put("outagereportinfo", detailarray.get(i).getReportInfo());
                    map.put("address", detailarray.get(i).getAddress());
                    map.put("date", detailarray.get(i).getDate());
                    map.put("circuit", detailarray.get(i).getCircuit());
                    map.put("estimated time", detailarray.get(i).getRestorationTime());
                    // markerClickListener casts this value to String and parses it as an int, so
                    // getPosition must return a numeric string.
                    map.put("possition", detailarray.get(i).getPosition());
                    addMarker(currentMarker);
                    // Keyed by the same marker.b() value that markerClickListener looks up;
                    // clearing markers does not remove these entries.
                    markerInfoMap.put(currentMarker.b(), map);

                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the smart form in CONNECT_ME mode with the report-outage label as subject and the
     * host's pre-login flag. The map, the overlays and outageType stay as they were.
     */
    private OnClickListener reportClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceKeys.hideSoftKeyboard(activity);
            searchPending = false;
            // The subject label is resolved through ScmDBHelper.getLabelText rather than
            // getDbHelper().getLabel as elsewhere in this class.
            String reportOutage = ScmDBHelper.getLabelText(u(), z().getString(
                    R.string.Outage_Report_Outage));
            Bundle b = new Bundle();
            // TopicType is sent as the string "2" in the bundle handed to SmartFormActivity.start.
            b.putString("TopicType", "2");
            b.putString("subject", reportOutage);
            SmartFormActivity.start(w(), SmartFormFragment.AboutPageType.CONNECT_ME, b,
                    activity.isPreLogin);
        }
    };

    /**
     * Empty text shows the valid city or zip alert and sends nothing. Otherwise, with network, it
     * sends OUTAGE_SEARCH with the typed text as the last query argument; without network the
     * host's network-error screen is shown.
     */
    private OnClickListener searchClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            searchPending = false;
            // Only emptiness is checked; whitespace-only text is sent as typed.
            if (searchEditText.getText().toString().length() < 1) {
                DialogUtils.hideKeyboard(w());
                DialogUtils.showAlert(activity,
                        getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                        getDbHelper().getLabel(c(R.string.Outage_Valid_City_Zip), getSessionToken()), 1,
                        getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
            } else {
                PreferenceKeys.hideSoftKeyboard(activity);
                if (DialogUtils.isNetworkAvailable(activity)) {
                    // Type is 0 for CURRENT and 1 for PLANNED, the same values fetchOutageDetails
                    // sends.
                    int type = 1;
                    if (outageType == OutageType.CURRENT) {
                        type = 0;
                    }
                    // Dismissed in onSuccess's OUTAGE_SEARCH case or in onError.
                    com.solsavo.scm_mobile.utilities.ProgressDialogManager.show(w());
                    // The request kind follows the stored user id, whereas fetchOutageDetails and
                    // refresh choose by isPreLogin.
                    if (!getPrefs().getString(
                            PreferenceKeys.getUserIdKey()).isEmpty()) {
                        searchPending = false;
                        outagePresenter.getOutagesForUser("OUTAGE_SEARCH", getSessionToken(), "1",
                                String.valueOf(type), accountNumber, "0",
                                searchEditText.getText().toString(), getPrefs().getString(
                                        PreferenceKeys.getUserIdKey()));
                    } else {
                        searchPending = false;
                        outagePresenter.getOutages("OUTAGE_SEARCH", getSessionToken(), "1",
                                String.valueOf(type), accountNumber, "1",
                                searchEditText.getText().toString());
                    }
                } else {
                    ((NavigationHost) w()).showNetworkError(w());
                }
            }
        }
    };

    /**
     * Builds a new popup on each click with localized button texts and the theme colour on its
     * three divider views, and anchors it below mapTypeButton. Resources.NotFoundException is
     * printed and no popup appears.
     */
    private OnClickListener mapTypeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                LayoutInflater mapTypeInflater = activity.getLayoutInflater();
                final View popupView = mapTypeInflater.inflate(R.layout.map_type_popup,
                        null);
                View line1 = popupView.findViewById(R.id.line1);
                View line2 = popupView.findViewById(R.id.line2);
                View line3 = popupView.findViewById(R.id.line3);
                AppUtils.setBackgroundColor(getPrefs().getThemeColor(),
                        new View[]{line1, line2, line3});
                // The true argument makes the popup focusable, so it takes key and touch input
                // while open.
                mapTypePopup = new PopupWindow(popupView,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                mapTypePopup.setOutsideTouchable(true);
                // A background drawable is set together with outside-touchable so touches outside
                // the popup can be handled.
                mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
                mapTypePopup
                        .setTouchInterceptor(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    return true;
                                }
                                return false;
                            }
                        });

                // The vertical offset comes from the maptypecalloutyposition dimension passed
                // through PreferenceKeys.applyDimension.
                mapTypePopup.showAsDropDown(mapTypeButton, 0,
                        PreferenceKeys.applyDimension(1,
                                z().getDimension(R.dimen.maptypecalloutyposition)));

                hybridButton = (Button) popupView
                        .findViewById(R.id.btn_hybrid);
                satelliteButton = (Button) popupView
                        .findViewById(R.id.btn_satellite);
                terrainButton = (Button) popupView
                        .findViewById(R.id.btn_terrain);
                normalButton = (Button) popupView
                        .findViewById(R.id.btn_normal);

                hybridButton.setText(getDbHelper().getLabel(
                        c(R.string.Outage_Map_Hybrid), getSessionToken()));
                satelliteButton.setText(getDbHelper().getLabel(
                        c(R.string.Outage_Map_Satellite), getSessionToken()));
                terrainButton.setText(getDbHelper().getLabel(
                        c(R.string.Outage_Map_Terrain), getSessionToken()));
                normalButton.setText(getDbHelper().getLabel(
                        c(R.string.Outage_Map_Normal), getSessionToken()));
                // Called before any choice so the popup opens with the active map type already
                // filled.
                updateMapTypeButtons();

                // Each button stores its name in mapType, restyles the buttons, sets the matching
                // GoogleMap map type and closes the popup. The stored names must match the strings
                // updateMapTypeButtons compares.
                hybridButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mapType = "hybrid";
                        updateMapTypeButtons();
                        googleMap.setMapType(
                                GoogleMap.MAP_TYPE_HYBRID);
                        mapTypePopup.dismiss();
                    }
                });
                satelliteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mapType = "satellite";
                        updateMapTypeButtons();
                        googleMap.setMapType(
                                GoogleMap.MAP_TYPE_SATELLITE);
                        mapTypePopup.dismiss();
                    }
                });
                terrainButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mapType = "terrain";
                        updateMapTypeButtons();
                        googleMap.setMapType(
                                GoogleMap.MAP_TYPE_TERRAIN);
                        mapTypePopup.dismiss();
                    }
                });
                normalButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mapType = "normal";
                        updateMapTypeButtons();
                        googleMap.setMapType(
                                GoogleMap.MAP_TYPE_NORMAL);
                        mapTypePopup.dismiss();
                    }
                });
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Resets all four buttons to white with theme-coloured text, then inverts the one whose name
     * matches mapType. The buttons are bound in the map-type popup, so this is only called after
     * that popup has been built.
     */
    public void updateMapTypeButtons() {
        hybridButton.setBackgroundColor(Color.WHITE);
        satelliteButton.setBackgroundColor(Color.WHITE);
        terrainButton.setBackgroundColor(Color.WHITE);
        normalButton.setBackgroundColor(Color.WHITE);

        int color = Color.parseColor(getPrefs().getThemeColor());
        hybridButton.setTextColor(color);
        satelliteButton.setTextColor(color);
        terrainButton.setTextColor(color);
        normalButton.setTextColor(color);

        // A mapType outside the four names leaves every button in the reset style.
        if (mapType.equalsIgnoreCase("hybrid")) {
            hybridButton.setBackgroundColor(color);
            hybridButton.setTextColor(Color.WHITE);
        } else if (mapType.equalsIgnoreCase("satellite")) {
            satelliteButton.setBackgroundColor(color);
            satelliteButton.setTextColor(Color.WHITE);
        } else if (mapType.equalsIgnoreCase("terrain")) {
            terrainButton.setBackgroundColor(color);
            terrainButton.setTextColor(Color.WHITE);
        } else if (mapType.equalsIgnoreCase("normal")) {
            normalButton.setBackgroundColor(color);
            normalButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Posts drawServiceArea to the main looper once per fragment instance; later calls return at
     * once. clearMapOverlays never reaches the layer, so the first drawing is kept through tab
     * switches and refreshes.
     */
    private void scheduleServiceArea() {

        // The flag is set before posting, so calls made before the posted task runs still return
        // here.
        if (mapInitScheduled) {
            return;
        }
        mapInitScheduled = true;
        // Posting defers the KML work until the current callback or click handler has returned.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                drawServiceArea();
            }
        });
    }

    /**
     * Parses the raw service-area KML for googleMap. XmlPullParserException or IOException from
     * the constructor is printed and leaves serviceAreaLayer null.
     */
    private void drawServiceArea() {
        try {
            // The activity is passed as the context used to read the raw resource.
            serviceAreaLayer = new KmlLayer(googleMap,
                    R.raw.servicearea, activity);
            try {
                // The first call on the layer has its own try, so an exception there is printed
                // and the second call still runs.
                serviceAreaLayer.b();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            serviceAreaLayer.c();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks OutageActivity.checkPermissions for the location permission with a Current_LoCATION
     * request. If it is granted now, the location is used at once; otherwise onPermissionGranted's
     * matching branch does the same work later.
     */
    private View.OnClickListener locationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            try {
                // The permission request carries this fragment as callback, so a later grant comes
                // back to onPermissionGranted.
                boolean permission = ((OutageActivity) w()).checkPermissions(w(),
                        new String[]{PreferenceKeys.getLocationPermission()},
                        OutageMainFagment.this, "", new PermissionRequest(null, PermissionTypes.RequestType.Current_LoCATION));
                if (permission) {
                    locationHelper = LocationHelper.getInstance(activity,
                            OutageMainFagment.this);
                    locationHelper.requestLocation();
                    searchEditText.setText("");
                    // Without a fix this path ends with the circle at the default coordinates and
                    // never shows the GPS dialog, unlike the permission branch.
                    if (locationHelper.canGetLocation()) {
                        latitude = locationHelper.getLatitude();
                        longitude = locationHelper.getLongitude();
                        showLocationOnMap(latitude, longitude);
                    } else {
                        googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                PreferenceKeys.getDefaultLatitude(),
                                PreferenceKeys.getDefaultLongitude()), 12));
                        LocationManager service = (LocationManager) w().getSystemService(
                                Context.LOCATION_SERVICE);
                        showLocationOnMap(PreferenceKeys.getDefaultLatitude(),
                                PreferenceKeys.getDefaultLongitude());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Clears overlays and the search text and asks again for the active tab only, through the host
     * loader. The response replaces the GlobalAccess cache and clicks that tab again; refresh
     * itself never draws from cache.
     */
    private OnClickListener refreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                searchPending = false;
                searchEditText.setText("");
                // Overlays are cleared before the request, so the map shows only the service area
                // until the response arrives.
                clearMapOverlays();
                // After the first call this returns at once, since mapInitScheduled is already
                // set.
                scheduleServiceArea();
                // The request arguments match fetchOutageDetails for the same tab and login state.
                if (outageType == OutageType.PLANNED) {
                    ((NavigationHost) w()).showLoader();
                    if (isPreLogin) {
                        outagePresenter.getOutages("OUTAGE_DETAIL_PLANNED",
                                getSessionToken(), "1", "1", accountNumber, "1", "");
                    } else {
                        outagePresenter.getOutagesForUser("OUTAGE_DETAIL_PLANNED",
                                getSessionToken(), "1", "1", accountNumber, "0", "", getPrefs().getString(
                                        PreferenceKeys.getUserIdKey()));
                    }
                } else if (outageType == OutageType.CURRENT) {
                    ((NavigationHost) w()).showLoader();
                    if (isPreLogin) {
                        outagePresenter.getOutages("OUTAGE_DETAIL_CURRENT",
                                getSessionToken(), "1", "0", accountNumber, "1", "");
                    } else {
                        outagePresenter.getOutagesForUser("OUTAGE_DETAIL_CURRENT",
                                getSessionToken(), "1", "0", accountNumber, "0", "", getPrefs().getString(
                                        PreferenceKeys.getUserIdKey()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Resets searchPending first, so an onError with an empty service id during this request shows
     * the message instead of switching tabs. Every exception from the branches is printed.
     */
    private OnClickListener currentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Type and highlight are set before the cache checks so later callbacks see the
                // current tab.
                searchPending = false;
                outageType = OutageType.CURRENT;
                highlightTab(true);
                PreferenceKeys.hideSoftKeyboard(activity);
                clearMapOverlays();
                scheduleServiceArea();
                // Cached current outages are drawn without a request. An empty cache shows the
                // no-outage message; a null cache falls through to the final branch, which
                // requests them.
                if (GlobalAccess.getInstance().getCurrentOutages() != null &&
                        GlobalAccess.getInstance().getCurrentOutages().size() != 0) {
                    // A non-empty cache enables the list at full alpha before drawing, which
                    // drawOutages also does.
                    activity.outageListButton.setEnabled(true);
                    activity.outageListButton.setAlpha((float) 1.0);
                    drawOutages(GlobalAccess.getInstance().getCurrentOutages(), GlobalAccess.getInstance()
                            .getCurrentOutageAreas());
                } else if (GlobalAccess.getInstance().getCurrentOutages() != null &&
                        (GlobalAccess.getInstance().getCurrentOutages() == null || GlobalAccess.getInstance().getCurrentOutages().size() == 0)) {
                    activity.outageListButton.setEnabled(false);
                    activity.outageListButton.setAlpha((float) 0.5);

                    // With location services off, or on but without a fix, the message is shown
                    // over the stored or default position.
                    if (DialogUtils.isLocationEnabled(w())) {
                        locationHelper = LocationHelper.getInstance(activity, OutageMainFagment.this);
                        locationHelper.requestLocation();
                        if (locationHelper.canGetLocation()) {
                            latitude = locationHelper.getLatitude();
                            longitude = locationHelper.getLongitude();
                            // A zero latitude is treated as no fix and replaced by the defaults.
                            // This branch does not mark the position on the map, so the values
                            // only update the fields.
                            if (latitude == 0) {
                                latitude = PreferenceKeys.getDefaultLatitude();
                                longitude = PreferenceKeys.getDefaultLongitude();
                            }
                            DialogUtils.showAlert(activity,
                                    getDbHelper().getLabel(c(R.string.Common_Message),
                                            getSessionToken()), getDbHelper().getLabel(
                                            c(R.string.Outage_No_Search_CurrentOutage),
                                            getSessionToken()), 1,
                                    getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()),
                                    "");
                            activity.outageListButton.setEnabled(false);
                            activity.outageListButton.setAlpha((float) 0.5);
                        } else {
                            showErrorWithStoredLocation(getDbHelper().getLabel(
                                    c(R.string.Outage_No_Search_CurrentOutage), getSessionToken()));
                        }
                    } else {
                        showErrorWithStoredLocation(getDbHelper().getLabel(
                                c(R.string.Outage_No_Search_CurrentOutage), getSessionToken()));
                    }
                } else {
                    // The list stays disabled until onSuccess sees entries in the new response.
                    activity.outageListButton.setEnabled(false);
                    activity.outageListButton.setAlpha((float) 0.5);
                    // A null cache uses ProgressDialogManager, while fetchOutageDetails and
                    // refresh use the host loader.
                    ProgressDialogManager.show(w());
                    if (isPreLogin) {
                        outagePresenter.getOutages("OUTAGE_DETAIL_CURRENT",
                                getSessionToken(), "1", "0", accountNumber, "1", "");
                    } else {
                        outagePresenter.getOutagesForUser("OUTAGE_DETAIL_CURRENT",
                                getSessionToken(), "1", "0", accountNumber, "0", "", getPrefs().getString(
                                        PreferenceKeys.getUserIdKey()));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Planned counterpart of currentClickListener. With cached entries it leaves enabling the list
     * button to drawOutages, on an empty cache with a fix it also marks the position, and
     * exceptions are dropped without printing.
     */
    private OnClickListener plannedClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                searchPending = false;
                outageType = OutageType.PLANNED;
                highlightTab(false);
                PreferenceKeys.hideSoftKeyboard(activity);
                clearMapOverlays();
                scheduleServiceArea();
                // Cached planned outages are drawn without a request. An empty cache shows the
                // no-outage message; a null cache falls through to the final branch.
                if (GlobalAccess.getInstance().getPlannedOutages() != null &&
                        GlobalAccess.getInstance().getPlannedOutages().size() != 0) {
                    // Areas come from the planned area cache stored alongside the planned details
                    // in onSuccess.
                    drawOutages(GlobalAccess.getInstance().getPlannedOutages(), GlobalAccess
                            .getInstance().getPlannedOutageAreas());
                } else if (GlobalAccess.getInstance().getPlannedOutages() != null &&
                        (GlobalAccess.getInstance().getPlannedOutages() == null || GlobalAccess.getInstance().getPlannedOutages().size() == 0)) {
                    // With location services off, or on but without a fix, the message is shown
                    // over the stored or default position.
                    if (DialogUtils.isLocationEnabled(w())) {
                        locationHelper = LocationHelper.getInstance(activity,
                                OutageMainFagment.this);
                        locationHelper.requestLocation();
                        if (locationHelper.canGetLocation()) {
                            latitude = locationHelper.getLatitude();
                            longitude = locationHelper.getLongitude();
                            if (latitude == 0.0) {
                                latitude = PreferenceKeys.getDefaultLatitude();
                                longitude = PreferenceKeys.getDefaultLongitude();
                            }
                            DialogUtils.showAlert(activity,
                                    getDbHelper().getLabel(c(R.string.Common_Message),
                                            getSessionToken()), getDbHelper().getLabel(
                                            c(R.string.Outage_No_Search_PlannedOutage),
                                            getSessionToken()), 1,
                                    getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()),
                                    "");
                            activity.outageListButton.setEnabled(false);
                            activity.outageListButton.setAlpha((float) 0.5);
                            // Marking the position clears the overlays again and adds the 1000 m
                            // circle.
                            showLocationOnMap(latitude, longitude);
                        } else {
                            showErrorWithStoredLocation(getDbHelper().getLabel(c(R.string.Outage_No_Search_PlannedOutage),
                                    getSessionToken()));
                        }
                    } else {
                        showErrorWithStoredLocation(getDbHelper().getLabel(
                                c(R.string.Outage_No_Search_PlannedOutage),
                                getSessionToken()));
                    }
                } else {
                    // The list stays disabled until onSuccess sees entries in the new response.
                    activity.outageListButton.setEnabled(false);
                    activity.outageListButton.setAlpha((float) 0.5);
                    ProgressDialogManager.show(w());
                    if (isPreLogin) {
                        outagePresenter.getOutages("OUTAGE_DETAIL_PLANNED",
                                getSessionToken(), "1", "1", accountNumber, "1", "");
                    } else {
                        outagePresenter.getOutagesForUser("OUTAGE_DETAIL_PLANNED",
                                getSessionToken(), "1", "1", accountNumber, "0", "", getPrefs().getString(
                                        PreferenceKeys.getUserIdKey()));
                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Any position delivered here clears all overlays and shows the 1000 m circle, even while
     * outage markers are on the map.
     */
    @Override
    public void onLocationReceived(Double latitude, Double longitude) {
        showLocationOnMap(latitude, longitude);
    }

    /**
     * Address results from the location callback are not used by this screen.
     */
    @Override
    public void onAddressReceived(String placeName, String address) {

    }

    /**
     * JSON errors reported through this callback produce no message or map change here.
     */
    @Override
    public void onJsonError(JSONException ex, String serviceID) {

    }

    /**
     * Null results are skipped so the list holds only overlays that exist on the map.
     */
    private void addMarker(Marker marker) {
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * Same rule as addMarker, for the area polygons.
     */
    private void addPolyline(Polygon polyline) {
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    private void addCircle(Circle circle) {
        if (circle != null) {
            circles.add(circle);
        }
    }

    /**
     * Declared after the helpers but initialised with the instance, before any callback can add to
     * them.
     */
    private ArrayList<Marker> markers
            = new ArrayList<Marker>();

    private ArrayList<Polygon> polylines
            = new ArrayList<Polygon>();

    private ArrayList<Circle> circles
            = new ArrayList<Circle>();

    /**
     * Calls a() on every tracked marker, polygon and circle, then empties the three lists. The
     * service-area layer and markerInfoMap are outside these lists and stay as they are.
     */
    private void clearMapOverlays() {
        clearMarkers();
        clearPolylines();
        clearCircles();
    }

    /**
     * The list is emptied only after the loop, because removing entries while iterating would
     * throw ConcurrentModificationException.
     */
    private void clearMarkers() {
        for (Marker marker : markers) {
            marker.a();
        }
        markers.clear();
    }

    private void clearPolylines() {
        for (Polygon polyline : polylines) {
            polyline.a();
        }
        polylines.clear();
    }

    private void clearCircles() {
        for (Circle circle : circles) {
            circle.a();
        }
        circles.clear();
    }
}
