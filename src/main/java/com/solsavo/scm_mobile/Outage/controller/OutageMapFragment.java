/*
 * Shows current or planned outages on a Google map, with tab, search, refresh, map-type and
 * my-location controls. initViews hides controls by feature flags, picks the starting tab and
 * requests the map; onMapReady stores it and calls fetchOutages, while onMapLoaded later moves the
 * camera, wires marker taps and loads the KML service area. Presenter replies arrive in onSuccess
 * or onError, which cache parsed results in GlobalAccess and then performClick the matching tab,
 * whose listener clears the map and calls drawOutages. selectedType, the three overlay lists and
 * markerDataMap are shared by these paths, and most of them need map to be set first.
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.maps.android.data.kml.KmlLayer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.binding.MainOutageBinding;
import app.binding.MapTypePopupBinding;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import datamodel.DetailRecord;
import datamodel.ItemInfo;
import presenter.OutageDetailPresenter;
import parser.OutageResponseParser;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import location.LocationCallback;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the presenter's ResponseListener (onSuccess, onError), as the PermissionCallback that
 * onPermissionGranted answers by request type, and as the LocationCallback that GpsTracker reports
 * new fixes to through onLocationReceived.
 */
public class OutageMapFragment extends BaseFragment implements PermissionCallback, ResponseListener, LocationCallback {
    /**
     * The selected value picks which GlobalAccess list getActiveOutages returns, the search type
     * sent by searchClickListener (CURRENT 0, PLANNED 1) and the icon set passed to
     * AppUtils.getServiceIconResource (CURRENT 1, PLANNED 2).
     */
    public enum OutageType {
        CURRENT,
        PLANNED
    }

    /**
     * Starts as CURRENT; initViews switches it to PLANNED only when the Outages.Current flag is
     * off and Outages.Planed is on, and each tab listener and each detail response sets it again.
     */
    public OutageType selectedType = OutageType.CURRENT;

    /**
     * A new PopupWindow is built on every tap of the map-type label, and each of the four map-type
     * buttons dismisses it after applying its choice.
     */
    private PopupWindow mapTypePopup;
    /**
     * Filled only by an OUTAGE_SEARCH reply in onSuccess; the cached tab lists in GlobalAccess are
     * kept apart from it, so a later tab tap redraws the cached data instead of the search result.
     */
    private ArrayList<DetailRecord> searchOutageDetails;
    /**
     * Raw lists of the Marker, Polygon and Circle objects put on the map; the add helpers each
     * take one type, which lets the clear methods cast each list back to that type before calling
     * remove().
     */
    private ArrayList markerList = new ArrayList<>(), polylineList = new ArrayList<>(), overlayList = new ArrayList<>();
    /**
     * markerDataMap maps a marker's getId() value to that outage's details for the marker tap handler.
     */
    private HashMap searchAreaPoints, markerDataMap;
    /**
     * Reassigned from GpsTracker.getInstance each time a location is needed, passing this fragment
     * so fixes come back to onLocationReceived.
     */
    private GpsTracker locationHelper;

    /**
     * Holds the KmlLayer built by loadServiceArea; it is not part of clearMapOverlays, so the
     * service area stays drawn when outages are cleared.
     */
    private KmlLayer serviceAreaParser = null;
    /**
     * Null until mapReadyCallback runs. Most camera and drawing calls use it without a check, so
     * code that reaches them must run after onMapReady.
     */
    private GoogleMap map;
    public LinearLayout searchLayout;
    private LinearLayout tabBarLayout;
    public TextView currentTabText, plannedTabText, reportTabText, searchDoneText, mapTypeTextView;
    private EditText searchEditText;
    public Button currentLocationButton, refreshButton;
    /**
     * Found in the popup layout by mapTypeClickListener, so they stay null until the popup has
     * been opened once; updateMapTypeButtons needs them set.
     */
    private Button hybridButton, satelliteButton, terrainButton, normalButton;
    /**
     * Rebuilt for every area in drawOutages before its points are added, so colours and points
     * never carry over from the previous polygon.
     */
    private PolygonOptions polylineOptions;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initViews can
     * already reach searchIconView, listViewIcon and playServicesStatus on it.
     */
    private OutageActivity activity;
    /**
     * Points to the last marker drawOutages added; its getId() becomes the markerDataMap key for
     * that outage.
     */
    private Marker currentMarker;

    private OutageDetailPresenter outagePresenter;
    private MainOutageBinding binding;
    private MapTypePopupBinding popupBinding;

    /**
     * Localized comma-separated text for the three tab labels, read in initViews.
     */
    private String tabLabels = "";
    /**
     * The position last used to centre the map or draw the location circle, filled from GpsTracker
     * or from the saved latitude and longitude preferences.
     */
    private double latitude, longitude;
    private String searchError = "";
    /**
     * Stored only by the OUTAGE_DETAIL_CURRENT branch of onError, and shown again when
     * onPermissionGranted receives CURRENT_OUTAGE_ERROR or PLANNED_OUTAGE_ERROR.
     */
    private String lastOutageMessage;
    /**
     * Set true by fetchOutages and false by every tab, refresh, search and report tap. onError
     * reads it for a reply with an empty type: if the first load is still pending and cached area
     * points exist, the default tab is selected instead of showing the error.
     */
    private boolean isLoadPending;
    /**
     * Once true it is never reset in this class, so loadServiceArea runs at most once per fragment
     * instance even though each tab and refresh tap calls scheduleServiceAreaLoad.
     */
    private boolean isServiceAreaPending = false;
    private View rootView = null;
    /**
     * Only drives which popup button updateMapTypeButtons highlights; each button's listener sets
     * it and calls map.setMapType separately.
     */
    private String mapType = "normal";
    /**
     * Filled by fetchOutages; search, tab and refresh requests reuse this value, so before
     * fetchOutages has run they send null.
     */
    private String accountNumber;
    /**
     * Read from the "IsPreLogin" argument; every request path uses it to choose
     * requestPreLoginOutages, which sends "1" in the sixth argument and no token, or
     * requestOutages, which sends "0" plus the login token.
     */
    private boolean isPreLogin;

    /**
     * Null results are dropped so clearOverlays never calls remove() on null.
     */
    private void addOverlay(Circle overlay) {
        if (overlay != null) {
            overlayList.add(overlay);
        }
    }

    /**
     * Inflates the binding, reads the arguments and builds the views before applying the theme
     * colour, because the theme calls style views that initViews looks up.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = MainOutageBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // getArguments() must be non-null and should carry "IsPreLogin"; a missing key reads as
        // false, so the logged-in request paths are used.
        isPreLogin = getArguments().getBoolean("IsPreLogin");
        initializeViews();
        initViews();
        try {
            String sbacolor = SharedprefStorage.getInstance(getActivity()).getThemeColor();
            ThemeUtils.setStrokeColorForViews(sbacolor, 1, mapTypeTextView, currentLocationButton, refreshButton, reportTabText, plannedTabText, currentTabText);
            // Both gradient stops are the same theme colour, giving the selected tab a flat fill.
            int[] gradientcolor = {Color.parseColor(sbacolor), Color.parseColor(sbacolor)};
            ThemeUtils.setGradientBackground(currentTabText, gradientcolor);

        } catch (Exception ex) {
            // An unparsable theme colour or any other failure here is only logged; the view is
            // still returned with its layout styling.
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host
        // activity.
        activity = (OutageActivity) context;
    }

    private void scheduleServiceAreaLoad() {
        // The layer needs the map: before it is ready (a tab or refresh tapped first) the load
        // waits for onMapLoaded, which calls this again.
        if (isServiceAreaPending || map == null) {
            return;
        }
        // Set before posting, so a second call arriving before the runnable runs returns early
        // instead of queueing another load.
        isServiceAreaPending = true;
        // Posting to the main looper runs loadServiceArea after the current message finishes, for
        // example after a tab click has cleared overlays and started its own drawing.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadServiceArea();
            }
        });
    }

    /**
     * Builds KmlLayer from the raw servicearea resource for the current map. map must be set by
     * mapReadyCallback before this runs.
     */
    private void loadServiceArea() {
        try {
            serviceAreaParser = new KmlLayer(map,
                    R.raw.servicearea, activity);
            // A failure in removeLayerFromMap() is only logged, and addLayerToMap() still runs. Only an
            // XmlPullParserException or IOException from the constructor or addLayerToMap() skips the rest.
            try {
                serviceAreaParser.removeLayerFromMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            serviceAreaParser.addLayerToMap();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four buttons are first reset to a white background with theme-coloured text, then the
     * one matching mapType is inverted. For mapType "terrain" only terrainButton ends with a theme
     * background and white text; an unmatched value leaves all four in the reset state.
     */
    public void updateMapTypeButtons() {
        hybridButton.setBackgroundColor(Color.WHITE);
        satelliteButton.setBackgroundColor(Color.WHITE);
        terrainButton.setBackgroundColor(Color.WHITE);
        normalButton.setBackgroundColor(Color.WHITE);
        // parseColor throws IllegalArgumentException for text it cannot parse, and nothing here
        // catches it; the popup listener's catch covers only Resources.NotFoundException.
        int color = Color.parseColor(getSharedPref().getThemeColor());
        hybridButton.setTextColor(color);
        satelliteButton.setTextColor(color);
        terrainButton.setTextColor(color);
        normalButton.setTextColor(color);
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
     * Skips null so clearMarkers never meets a null entry.
     */
    private void addMarker(Marker marker) {
        if (marker != null) {
            markerList.add(marker);
        }
    }

    /**
     * Skips null for the same reason in clearPolylines.
     */
    private void addPolyline(Polygon polyline) {
        if (polyline != null) {
            polylineList.add(polyline);
        }
    }

    /**
     * Chooses the account key by login state and asks for the tab whose feature flag is on; when
     * both flags are on, Outages.Current wins and only current outages are requested.
     */
    private void fetchOutages() {
        // An empty login token means the pre-login account preference is used; otherwise the
        // signed-in account number key is read.
        if (getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()).isEmpty()) {
            accountNumber = getSharedPref().getPreference(AppConfig.utils.getDefaultAccountKey());
        } else
            accountNumber = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        // Marks the first load as pending so onError can fall back to selectDefaultTab when cached
        // area points exist.
        isLoadPending = true;
        if (isPreLogin) {
            ((BaseActivity) getActivity()).showLoadingIndicator();
            // When neither Outages.Current nor Outages.Planed is set, no request is sent from
            // either branch.
            if (getDbHelper().getFlag("Outages.Current")) {
                outagePresenter.requestPreLoginOutages("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", accountNumber, "1", "");
            } else if (getDbHelper().getFlag("Outages.Planed")) {
                outagePresenter.requestPreLoginOutages("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", accountNumber, "1", "");
            }

        } else {
            ((BaseActivity) getActivity()).showLoadingIndicator();
            if (getDbHelper().getFlag("Outages.Current"))
                outagePresenter.requestOutages("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", accountNumber, "0", "", getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()));
            else if (getDbHelper().getFlag("Outages.Planed"))
                outagePresenter.requestOutages("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", accountNumber, "0", "", getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()));
        }

    }

    /**
     * Clears markers, polygons and circles but leaves the KML service area layer on the map.
     */
    private void clearMapOverlays() {
        clearMarkers();
        clearPolylines();
        clearOverlays();
    }

    /**
     * Looks up views, applies feature flags, picks the starting tab, asks for the map and attaches
     * listeners; the presenter is created here, so fetchOutages and every request listener depend
     * on this having run.
     */
    private void initViews() {
        searchAreaPoints = new HashMap();
        markerDataMap = new HashMap();
        currentLocationButton = (Button) rootView.findViewById(R.id.iv_currentlocation);
        refreshButton = (Button) rootView.findViewById(R.id.iv_refresh);
        mapTypeTextView = (TextView) rootView.findViewById(R.id.iv_map_type);
        tabBarLayout = (LinearLayout) rootView.findViewById(R.id.tabbarlayout);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.laySearch);
        searchEditText = (EditText) rootView.findViewById(R.id.edtSearch);
        searchEditText.setHint(getDbHelper().getText(getString(R.string.Outage_Search_City_Zip), getLanguageCode()));
        searchEditText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        InputFilter[] fArray = new InputFilter[1];
        // Search input is capped at 35 characters.
        fArray[0] = new InputFilter.LengthFilter(35);
        // Passing this fragment routes every presenter reply to onSuccess or onError.
        outagePresenter = new OutageDetailPresenter(new OutageResponseParser(), this);
        searchEditText.setFilters(fArray);
        currentTabText = (TextView) rootView.findViewById(R.id.tv_current);
        plannedTabText = (TextView) rootView.findViewById(R.id.tv_planned);
        reportTabText = (TextView) rootView.findViewById(R.id.tv_report);
        searchDoneText = (TextView) rootView.findViewById(R.id.txtSearchDone);
        searchDoneText.setVisibility(View.GONE);
        try {

            // Each flag comes from getDbHelper().getFlag by key; controls whose flag is off are
            // hidden, and the search icon on the activity is only ever made visible here, never
            // hidden.
            if (!getDbHelper().getFlag("Outages.CurrentLocation")) {
                currentLocationButton.setVisibility(View.GONE);
            }
            if (!getDbHelper().getFlag("Outages.Current")) {
                currentTabText.setVisibility(View.GONE);
            }
            if (getDbHelper().getFlag("Outages.Search")) {
                activity.searchIconView.setVisibility(View.VISIBLE);
            }
            if (!getDbHelper().getFlag("Outages.Refresh")) {
                refreshButton.setVisibility(View.GONE);
            }
            if (!getDbHelper().getFlag("Outages.Planed")) {
                plannedTabText.setVisibility(View.GONE);
            }
            if (!getDbHelper().getFlag("Outages.ReportOutages")) {
                reportTabText.setVisibility(View.GONE);
            }
            // A bad theme colour string throws IllegalArgumentException, which the catch for
            // Resources.NotFoundException does not handle.
            int color = Color.parseColor(getSharedPref().getThemeColor());
            if (getDbHelper().getFlag("Outages.Current")) {
                selectedType = OutageType.CURRENT;
                currentTabText.setBackgroundResource(R.drawable.leftfilledshape);
                int[] gradientcolor = {color, color};
                ThemeUtils.setGradientBackground(currentTabText, gradientcolor);
                currentTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            // PLANNED becomes the starting tab only when current outages are disabled; with both
            // flags off selectedType stays CURRENT and no tab is highlighted.
            if (!getDbHelper().getFlag("Outages.Current") && getDbHelper().getFlag("Outages.Planed")) {
                selectedType = OutageType.PLANNED;
                plannedTabText.setBackgroundResource(R.drawable.leftfilledshape);
                int[] gradientcolor = {color, color};
                ThemeUtils.setGradientBackground(plannedTabText, gradientcolor);
                plannedTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Example: "Current,Planned,Report" splits into three labels. The text must contain at
        // least three comma-separated parts, since index 2 is read whenever a comma is present.
        tabLabels = getDbHelper().getText(getString(R.string.Outage_Current_Planned), getLanguageCode());

        if (!tabLabels.equalsIgnoreCase("") && tabLabels.contains(",")) {
            String strarray[] = tabLabels.split(",");
            currentTabText.setText(strarray[0]);
            plannedTabText.setText(strarray[1]);
            reportTabText.setText(strarray[2]);
        }
        // The status code is kept on the activity because the update dialog passes it back to
        // GooglePlayServicesUtil.getErrorPendingIntent.
        activity.playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // SUCCESS requests the map and SERVICE_VERSION_UPDATE_REQUIRED shows the update dialog;
        // any other status does neither, so map stays null and no outage request is made from
        // onMapReady.
        if (activity.playServicesStatus == ConnectionResult.SUCCESS) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(mapReadyCallback);
        } else if (activity.playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            showPlayServicesDialog();
        }
        // Listeners are attached only after the flags and map request, so no tab click can run
        // before selectedType has its starting value.
        currentTabText.setOnClickListener(currentTabClickListener);
        plannedTabText.setOnClickListener(plannedTabClickListener);
        reportTabText.setOnClickListener(reportOutageClickListener);
        searchDoneText.setOnClickListener(searchClickListener);
        mapTypeTextView.setOnClickListener(mapTypeClickListener);
        refreshButton.setOnClickListener(refreshClickListener);
        currentLocationButton.setOnClickListener(currentLocationClickListener);
        searchEditText.setOnEditorActionListener(editorActionListener);

    }

    /**
     * Sends the keyboard's search or done action through the search button's click listener;
     * performClick calls that listener even though initViews hid the button.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes these two actions; any other action returns false and gets
            // the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                searchDoneText.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * Picks the camera from getActiveOutages: a null list centres on the configured default at
     * zoom 12, more than one record fits them in bounds with 30 pixels of padding, and exactly one
     * centres on it at zoom 12. An empty list leaves the camera unchanged.
     */
    private void moveCameraToOutages() {
        try {
            if (getActiveOutages() == null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(AppConfig.utils.getDefaultLatitude(),
                                AppConfig.utils.getDefaultLongitude()), 12.0f));
            } else if (getActiveOutages().size() > 1) {
                // getAmount() is parsed as latitude and getBalance() as longitude for every
                // record. Example: records at (10, 20) and (12, 22) give bounds from (10, 20) to
                // (12, 22).
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < getActiveOutages().size(); i++) {
                    double lati = Double.valueOf(getActiveOutages().get(i).getAmount());
                    double longi = Double.valueOf(getActiveOutages().get(i).getBalance());
                    LatLng userLocation;
                    userLocation = new LatLng(lati, longi);
                    builder.include(userLocation);
                }
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
                map.moveCamera(update);
            } else if (getActiveOutages().size() == 1) {
                // A single record with a zero latitude or longitude falls back to the default
                // position, matching the marker rule in drawOutages.
                double lati = Double.valueOf(getActiveOutages().get(0).getAmount());
                double longi = Double.valueOf(getActiveOutages().get(0).getBalance());
                DebugLog.logDebug("OutageMainFagment", "lati :" + lati + "!! longi +" + longi);
                LatLng userLocation;
                if (lati != 0.0 && longi != 0.0) {
                    userLocation = new LatLng(lati, longi);
                } else {
                    userLocation = new LatLng(
                            AppConfig.utils.getDefaultLatitude(),
                            AppConfig.utils.getDefaultLongitude());
                }
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 12.0f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Continues the action that asked for permission, chosen by the event's request type; a null
     * event does nothing.
     */
    @Override
    public void onPermissionGranted(LocationEvent event) {
        if (event != null) {
            // MAP_TYPE asks for the map again and requests outages. getMapAsync calls
            // mapReadyCallback, which calls fetchOutages too, so outages are requested from both
            // places.
            if (event.getRequestType() == PermissionActivity.RequestType.MAP_TYPE) {
                ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(mapReadyCallback);
                if (map != null) {
                    // The my-location layer is turned off only when both fine and coarse
                    // permission are missing; either one is enough to enable it.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(false);
                    } else {
                        map.setMyLocationEnabled(true);
                    }
                }
                fetchOutages();
            } else if (event.getRequestType() == PermissionActivity.RequestType.Current_LoCATION) {
                // Same steps as the current-location button once permission exists: ask for a fix,
                // clear the search text, then centre on the fix or on the default position.
                locationHelper = GpsTracker.getInstance(activity, this);
                locationHelper.requestLocation();
                searchEditText.setText("");
                if (map != null) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(false);
                    } else {
                        map.setMyLocationEnabled(true);
                    }
                }
                // hasLocation is checked straight after requestLocation, so only a fix GpsTracker
                // already holds counts. Without one the map goes to the default position at zoom
                // 12, and the settings dialog appears only if the GPS provider is off.
                if (locationHelper.hasLocation() == false) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(AppConfig.utils.getDefaultLatitude(),
                                    AppConfig.utils.getDefaultLongitude()), 12.0f));
                    LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!isGPSEnabled) {
                        showGpsDisabledDialog();
                    }
                } else {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    showLocationOnMap(latitude, longitude);

                }
            } else if (event.getRequestType() == PermissionActivity.RequestType.OUTAGE_CURRENT) {
                // Without a fix the message depends on selectedType; with a fix the current-outage
                // message is shown whatever the tab, then the location circle is drawn.
                locationHelper = GpsTracker.getInstance(activity, this);
                locationHelper.requestLocation();
                if (locationHelper.hasLocation() == false) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(AppConfig.utils.getDefaultLatitude(),
                                    AppConfig.utils.getDefaultLongitude()), 12.0f));

                    if (selectedType == OutageType.PLANNED) {
                        AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.Outage_No_Search_PlannedOutage), getLanguageCode()), 1,
                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                    } else if (selectedType == OutageType.CURRENT) {
                        AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.Outage_No_Search_CurrentOutage), getLanguageCode()), 1,
                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                    }
                } else {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Outage_No_Search_CurrentOutage), getLanguageCode()), 1,
                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                    activity.listViewIcon.setEnabled(false);
                    activity.listViewIcon.setAlpha(0.5f);
                    showLocationOnMap(latitude, longitude);


                }
            } else if (event.getRequestType() == PermissionActivity.RequestType.OUTAGE_PLANNED) {
                // Same as the OUTAGE_CURRENT branch but with the planned-outage message; without a
                // fix it shows the message only when PLANNED is selected.
                locationHelper = GpsTracker.getInstance(activity, this);
                locationHelper.requestLocation();
                if (locationHelper.hasLocation() == false) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(AppConfig.utils.getDefaultLatitude(),
                                    AppConfig.utils.getDefaultLongitude()), 12.0f));
                    if (selectedType == OutageType.PLANNED) {
                        AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.Outage_No_Search_PlannedOutage), getLanguageCode()), 1,
                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                    }
                } else {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Outage_No_Search_PlannedOutage), getLanguageCode()), 1,
                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                    activity.listViewIcon.setEnabled(false);
                    activity.listViewIcon.setAlpha(0.5f);
                    showLocationOnMap(latitude, longitude);

                }

            } else if (event.getRequestType() == PermissionActivity.RequestType.CURRENT_OUTAGE_ERROR) {
                // Replays the error message saved by onError once permission is granted.
                showCurrentOutageError(lastOutageMessage);
            } else if (event.getRequestType() == PermissionActivity.RequestType.PLANNED_OUTAGE_ERROR) {
                showPlannedOutageError(lastOutageMessage);
            }
        }
    }


    /**
     * Returns the GlobalAccess list matching selectedType; it can be null when no reply has been
     * stored, which moveCameraToOutages handles by using the default position.
     */
    public ArrayList<DetailRecord> getActiveOutages() {
        ArrayList<DetailRecord> activeOutages = null;
        if (selectedType == OutageType.CURRENT)
            activeOutages = GlobalAccess.getInstance().getCurrentOutageDetails();
        else activeOutages = getGlobalAccess().getPlannedOutageDetails();
        return activeOutages;
    }

    /**
     * Draws one polygon per entry in hashmap, whose values are lists of ItemInfo points, then one
     * marker per record in outageRecords and stores each marker's details in markerDataMap.
     * outageRecords must be non-null; only NumberFormatException is caught, and it stops drawing
     * with earlier shapes left on the map.
     */
    private void drawOutages(ArrayList<DetailRecord> outageRecords, HashMap hashmap) {
        try {
            ArrayList<ItemInfo> latlongarray = new ArrayList<>();
            HashMap outageitem = new HashMap();
            LatLng latLng;
            // The list icon is enabled before anything is drawn, even when outageRecords turns out
            // to be empty.
            activity.listViewIcon.setEnabled(true);
            activity.listViewIcon.setAlpha(1.0f);
            Collection collection = hashmap.values();
            // Areas are drawn in the HashMap's value order, which does not follow key order.
            ArrayList<ArrayList<ItemInfo>> values = new ArrayList<ArrayList<ItemInfo>>(collection);
            for (ArrayList<ItemInfo> itemInfo : values) {
                // latlongarray is reused, so it is cleared and refilled with each area's points.
                latlongarray.clear();
                latlongarray.addAll(itemInfo);
                DebugLog.logDebug("OutageMainFagment", "size of latlongarray" + latlongarray.size());
                if (latlongarray.size() > 0) {
                    if (selectedType == OutageType.CURRENT) {
                        // Both tabs use the same colour rules; only the first point's getCount()
                        // matters for the whole area.
                        polylineOptions = new PolygonOptions();
                        // The category of an area's first point sets its colours: 1, 2 or 3. Any
                        // other category leaves the PolygonOptions defaults.
                        if (itemInfo.get(0).getCount() == 1) {
                            polylineOptions.strokeColor(Color.parseColor("#ff4c4c"));
                            polylineOptions.fillColor(Color.parseColor("#40ffcccc"));
                        } else if (itemInfo.get(0).getCount() == 2) {
                            polylineOptions.strokeColor(Color.parseColor("#0135c5"));
                            polylineOptions.fillColor(Color.parseColor("#406eccf0"));

                        } else if (itemInfo.get(0).getCount() == 3) {
                            polylineOptions.strokeColor(Color.parseColor("#feff50"));
                            polylineOptions.fillColor(Color.parseColor("#40feff50"));
                        }
                        polylineOptions.strokeWidth(4f);
                    } else if (selectedType == OutageType.PLANNED) {
                        polylineOptions = new PolygonOptions();
                        if (itemInfo.get(0).getCount() == 1) {
                            polylineOptions.strokeColor(Color.parseColor("#ff4c4c"));
                            polylineOptions.fillColor(Color.parseColor("#40ffcccc"));
                        } else if (itemInfo.get(0).getCount() == 2) {
                            polylineOptions.strokeColor(Color.parseColor("#0135c5"));
                            polylineOptions.fillColor(Color.parseColor("#406eccf0"));
                        } else if (itemInfo.get(0).getCount() == 3) {
                            polylineOptions.strokeColor(Color.parseColor("#feff50"));
                            polylineOptions.fillColor(Color.parseColor("#40feff50"));
                        }
                        polylineOptions.strokeWidth(4f);
                    }
                    // getKey() is parsed as latitude and getValue() as longitude. Example: key
                    // "12.9" with value "77.6" adds LatLng(12.9, 77.6).
                    for (int i = 0; i < latlongarray.size(); i++) {
                        double y = Double.parseDouble(latlongarray.get(i).getKey());
                        double x = Double.parseDouble(latlongarray.get(i).getValue());
                        DebugLog.logDebug("OutageMainFagment", "x: " + x + "!!!y:" + y);
                        LatLng latlng = new LatLng(y, x);
                        polylineOptions.add(latlng);
                    }
                    // Each polygon is tracked in polylineList so the next clearMapOverlays removes
                    // it.
                    Polygon polygon = map.addPolygon(polylineOptions);
                    addPolyline(polygon);
                }
            }
            if (outageRecords.size() > 0) {
                DebugLog.logDebug("OutageMainFagment", "detailarray :" + outageRecords.size());

                // Uses the same coordinate reading as moveCameraToOutages: getAmount() as
                // latitude, getBalance() as longitude.
                for (int i = 0; i < outageRecords.size(); i++) {
                    double lati = Double.valueOf(outageRecords.get(i).getAmount());
                    double longi = Double.valueOf(outageRecords.get(i).getBalance());
                    DebugLog.logDebug("OutageMainFagment", "lati :" + lati + "!! longi +" + longi);
                    {
                        // A zero in either coordinate puts the marker at the default position
                        // instead.
                        if (lati != 0.0 && longi != 0.0) {
                            latLng = new LatLng(lati, longi);
                        } else {
                            latLng = new LatLng(
                                    AppConfig.utils.getDefaultLatitude(),
                                    AppConfig.utils.getDefaultLongitude());
                        }
                        // Runs once per record and bases the camera on getActiveOutages rather
                        // than outageRecords, so for search results the camera follows the cached
                        // tab list until onSuccess moves it again.
                        moveCameraToOutages();
                        // Current and planned outages differ only in their icon set.
                        int iconId = AppUtils.getServiceIconResource(selectedType == OutageType.CURRENT ? 1 : 2,
                                outageRecords.get(i).getStatus());
                        currentMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(iconId))
                                .position(latLng));
                        // Every entry is typed "Current Outage", planned records included.
                        outageitem = new HashMap();
                        outageitem.put("type", "Current Outage");
                        // The detail fields come from outageRecords at index i, the same
                        // record the marker is drawn for.
                        outageitem.put("title", outageRecords.get(i).getCode());
                        outageitem.put("outagereportinfo", outageRecords.get(i).getEmail());
                        outageitem.put("address", outageRecords.get(i).getAddress());
                        outageitem.put("date", outageRecords.get(i).getPhone());
                        outageitem.put("circuit", outageRecords.get(i).getState());
                        outageitem.put("estimated time", outageRecords.get(i).getCity());
                        // The "possition" value is parsed with Integer.parseInt when the marker is
                        // tapped, so getFax() must hold integer text for that tap to open the
                        // detail screen.
                        outageitem.put("possition", outageRecords.get(i).getFax());
                        addMarker(currentMarker);
                        // The marker's getId() value is the key markerClickListener uses to find this
                        // outage's details. Both places must use the same key.
                        markerDataMap.put(currentMarker.getId(), outageitem);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each overlay's remove() is called, then the list is emptied so the same overlay is never visited
     * twice.
     */
    private void clearOverlays() {
        for (Circle overlay : (ArrayList<Circle>) overlayList) {
            overlay.remove();
        }
        overlayList.clear();
    }

    /**
     * Each marker's remove() is called before the list is emptied. markerDataMap is left unchanged.
     */
    private void clearMarkers() {
        for (Marker m : (ArrayList<Marker>) markerList) {
            m.remove();
        }
        markerList.clear();
    }

    /**
     * Same remove-then-clear pattern as clearMarkers, for the area polygons.
     */
    private void clearPolylines() {
        for (Polygon p : (ArrayList<Polygon>) polylineList) {
            p.remove();

        }
        polylineList.clear();
    }

    /**
     * Pass true to highlight the current tab, false for planned. Both tabs are first reset to an
     * outlined style with theme-coloured text, so exactly one ends filled; the report tab is not
     * touched.
     */
    private void updateTabSelection(boolean flag) {
        String sabcolor = getSharedPref().getThemeColor();
        int color = Color.parseColor(sabcolor);
        currentTabText.setBackgroundResource(R.drawable.middleblankshape);
        plannedTabText.setBackgroundResource(R.drawable.middleblankshape);
        ThemeUtils.setStrokeColor(currentTabText, sabcolor, 1);
        ThemeUtils.setStrokeColor(plannedTabText, sabcolor, 1);
        currentTabText.setTextColor(color);
        plannedTabText.setTextColor(color);
        // The search text is cleared only while the search bar is visible, so switching tabs
        // starts a fresh search.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
        }
        if (flag) {
            currentTabText.setBackgroundResource(R.drawable.leftfilledshape);
            int[] gradientcolor = {color, color};
            ThemeUtils.setGradientBackground(currentTabText, gradientcolor);
            currentTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            plannedTabText.setBackgroundResource(R.drawable.leftfilledshape);
            int[] gradientcolor = {color, color};
            ThemeUtils.setGradientBackground(plannedTabText, gradientcolor);
            plannedTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    @Override
    public void onRequestFailure(String message, String requestCode) {
    }

    /**
     * Shows message and centres on the saved latitude and longitude preferences at zoom 12, or on
     * the default position when the latitude preference is empty. A non-empty latitude needs a
     * parsable longitude too.
     */
    private void showErrorAndCenterOnDevice(String message) {
        String strLatitude = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLatitudeKey());
        String strLongitude = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLongitudeKey());

        if (!strLatitude.isEmpty()) {
            latitude = Double.parseDouble(strLatitude);
            longitude = Double.parseDouble(strLongitude);
        } else {
            latitude = AppConfig.utils.getDefaultLatitude();
            longitude = AppConfig.utils.getDefaultLongitude();
        }

        // The list icon is dimmed and disabled because there is nothing to list after an error.
        AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                message, 1,
                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        activity.listViewIcon.setEnabled(false);
        activity.listViewIcon.setAlpha(0.5f);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude,
                        longitude), 12.0f));

    }

    /**
     * A no-internet error only posts the dialog. Otherwise the progress dialog is dismissed and
     * the reply type chooses the handling: detail errors centre the map and show the message,
     * other types show an error dialog, and an empty type may reselect the default tab.
     */
    @Override
    public void onError(String error, String type, int statusCode) {
        if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            ProgressDialogManager.dismissLoading();
            if (type != null && !type.isEmpty()) {
                if (type.equals("OUTAGE_DETAIL_CURRENT")) {
                    try {
                        lastOutageMessage = error;
                        // Without location permission the map centres on the saved position; with
                        // it, showCurrentOutageError asks GpsTracker for a fix and draws the
                        // location circle.
                        if (!AppUtils.hasLocationPermission(getActivity())) {
                            showErrorAndCenterOnDevice(error);
                        } else {
                            showCurrentOutageError(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("OUTAGE_DETAIL_PLANNED")) {
                    try {
                        if (!AppUtils.hasLocationPermission(getActivity())) {
                            showErrorAndCenterOnDevice(error);
                        } else {
                            showPlannedOutageError(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Empty error text for any other type shows nothing.
                    if (!error.isEmpty()) {
                        AppUtils.showErrorDialog(getActivity(), error);
                    }
                }
            } else if (type == null || type.isEmpty()) {
                // Example: the first load is still pending, CURRENT is selected and cached current
                // area points hold two areas, so selectDefaultTab redraws the cached data instead
                // of showing the error.
                if (isLoadPending && selectedType == OutageType.CURRENT && GlobalAccess.getInstance().getCurrentOutageAreaPoints() != null && GlobalAccess.getInstance().getCurrentOutageAreaPoints().size() > 0)
                    selectDefaultTab();
                else if (isLoadPending && selectedType == OutageType.PLANNED && GlobalAccess.getInstance().getPlannedOutageAreaPoints() != null && GlobalAccess.getInstance().getPlannedOutageAreaPoints().size() > 0)
                    selectDefaultTab();
                else {
                    // With no usable cache the map goes to the default position at zoom 12 before
                    // any error text is shown.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(AppConfig.utils.getDefaultLatitude(),
                                    AppConfig.utils.getDefaultLongitude()), 12.0f));
                    if (!error.isEmpty()) {
                        AppUtils.showErrorDialog(getActivity(), error);

                    }
                }

            }
        }
    }


    @Override
    public void onFailure(JSONException ex, String calledServiceId) {


    }

    /**
     * Not cancelable, so the user must pick a button. The positive button, labelled with the
     * localized Cancel text, opens the home activity; the negative "Update" button sends the
     * resolution PendingIntent for the status initViews stored.
     */
    public void showPlayServicesDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("Update Google Play services");
        dialog.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
                .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Cancel), getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        Intent intent = new Intent(activity,
                                ThemeUtils.getHomeActivityClass(activity));
                        startActivity(intent);
                    }
                });
        dialog.setNegativeButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // A cancelled PendingIntent is only logged and the dialog closes without
                    // further action.
                    GooglePlayServicesUtil.getErrorPendingIntent(activity.playServicesStatus, activity, 0).send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.create().show();
    }


    /**
     * Highlights and clicks the current tab when Outages.Current is on; otherwise hides it and
     * clicks the planned tab. performClick runs the tab listener, which draws cached data or
     * requests it.
     */
    public void selectDefaultTab() {
        try {

            if (getDbHelper().getFlag("Outages.Current")) {
                selectedType = OutageType.CURRENT;
                updateTabSelection(true);
                currentTabText.performClick();
            } else {
                updateTabSelection(false);
                currentTabText.setVisibility(View.GONE);
                selectedType = OutageType.PLANNED;
                plannedTabText.performClick();

            }
            // The planned and report tabs are hidden again by their flags after the click.
            if (!getDbHelper().getFlag("Outages.Planed")) {
                plannedTabText.setVisibility(View.GONE);
            }
            if (!getDbHelper().getFlag("Outages.ReportOutages")) {
                reportTabText.setVisibility(View.GONE);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a reply by request code once the loading indicator is hidden. Failed replies with
     * data show its error message; a null reply or request code shows nothing.
     */
    @Override
    public void onSuccess(ServiceResponse data, String requestcode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        if (data != null && requestcode != null && data.isSucceeded()) {
            switch (requestcode) {
                case "OUTAGE_SEARCH":
                    try {
                        // Search replies are parsed here directly rather than through the
                        // presenter, replacing searchAreaPoints, searchOutageDetails and
                        // searchError.
                        ProgressDialogManager.dismissLoading();
                        String stringdata = (String) data.getData();
                        AppConfig.utils.hideKeyboard(activity);
                        OutageResponseParser responseParser = new OutageResponseParser();
                        responseParser.parse(stringdata);
                        searchAreaPoints = responseParser.getAreaPoints();
                        searchOutageDetails = responseParser.getOutageDetails();
                        searchError = responseParser.getSearchError();
                        // A non-empty search error wins over any area points; with neither, the
                        // message names the outage type of the selected tab.
                        if (searchError != null && !searchError.isEmpty()) {
                            AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                    searchError, 1,
                                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        } else if (null != searchAreaPoints && searchAreaPoints.size() > 0) {
                            try {
                                DebugLog.logDebug("OutageMainFagment", "Areapoints.size() : " + searchAreaPoints.size());
                                Collection collection = searchAreaPoints.values();
                                ArrayList<ItemInfo> latlongarray = new ArrayList<>();
                                ArrayList<ArrayList<ItemInfo>> values = new ArrayList<ArrayList<ItemInfo>>(collection);
                                for (ArrayList<ItemInfo> itemInfo : values) {
                                    latlongarray.clear();
                                    latlongarray.addAll(itemInfo);
                                    DebugLog.logDebug("OutageMainFagment", "size of latlongarray" + latlongarray.size());
                                    if (latlongarray.size() > 0) {
                                        DebugLog.logDebug("OutageMainFagment", "latlongarray :" + latlongarray.size());
                                        // Every coordinate is parsed before the map is cleared, so
                                        // a non-numeric one throws NumberFormatException and
                                        // leaves the current drawing in place.
                                        for (int i = 0; i < latlongarray.size(); i++) {
                                            double y = Double.parseDouble(latlongarray.get(i).getKey());
                                            double x = Double.parseDouble(latlongarray.get(i).getValue());
                                            DebugLog.logDebug("OutageMainFagment", "x: " + x + "!!!y:" + y);
                                        }
                                    }
                                }

                                if (searchOutageDetails.size() > 0) {
                                    DebugLog.logDebug("OutageMainFagment", "searchOutageDetailArray :" + searchOutageDetails.size());

                                    for (int i = 0; i < searchOutageDetails.size(); i++) {


                                        DebugLog.logDebug("OutageMainFagment", "current tab");
                                        DebugLog.logDebug("OutageMainFagment", "lati :" + searchOutageDetails.get(i).getAmount() + "!! longi +" + searchOutageDetails.get(i).getBalance());
                                        HashMap outageitem = new HashMap();
                                        outageitem.put("type", "Current Outage");
                                        outageitem.put("title", searchOutageDetails.get(i).getCode());
                                        outageitem.put("address", searchOutageDetails.get(i).getAddress());
                                        outageitem.put("date", searchOutageDetails.get(i).getPhone());
                                        outageitem.put("circuit", searchOutageDetails.get(i).getState());
                                        outageitem.put("estimated time", searchOutageDetails.get(i).getCity());

                                    }
                                }
                                AppConfig.utils.hideKeyboard(activity);
                                // Old shapes are removed before the search result is drawn over
                                // the map.
                                clearMapOverlays();
                                drawOutages(searchOutageDetails, searchAreaPoints);
                                // latlongarray still holds the last area the loop visited, so the
                                // camera centres at zoom 12 on that area's first point.
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(Double.parseDouble(latlongarray.get(0).getKey()), Double.parseDouble(latlongarray.get(0).getValue())), 12.0f));

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (selectedType == OutageType.CURRENT) {
                            AppUtils.showErrorDialog(activity, getDbHelper().getText(getString(R.string.NO_CURRENT_OUTAGE), getLanguageCode()));
                        } else if (selectedType == OutageType.PLANNED) {
                            AppUtils.showErrorDialog(activity, getDbHelper().getText(getString(R.string.NO_PLANNED_OUTAGE), getLanguageCode()));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Caches the parsed current areas and details in GlobalAccess, highlights the
                // current tab and clicks it, so currentTabClickListener draws from the cache.
                case "OUTAGE_DETAIL_CURRENT": {
                    String stringdata = (String) data.getData();
                    OutageResponseParser responseParser = new OutageResponseParser();
                    responseParser.parse(stringdata);
                    // An empty or null detail list dims the list icon; the click that follows then
                    // takes the empty-list message path, while a null list makes the listener send
                    // the request again.
                    if (responseParser.getOutageDetails() == null || responseParser.getOutageDetails().size() == 0) {
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                    } else {
                        activity.listViewIcon.setEnabled(true);
                        activity.listViewIcon.setAlpha(1.0f);
                    }
                    GlobalAccess.getInstance().setCurrentOutageAreaPoints(responseParser.getAreaPoints());
                    GlobalAccess.getInstance().setCurrentOutageDetails(responseParser.getOutageDetails());
                    updateTabSelection(true);
                    selectedType = OutageType.CURRENT;
                    currentTabText.performClick();
                    break;
                }
                // Same steps as the current branch for planned outages, ending in
                // plannedTabClickListener.
                case "OUTAGE_DETAIL_PLANNED": {
                    String stringdata = (String) data.getData();
                    OutageResponseParser responseParser = new OutageResponseParser();
                    responseParser.parse(stringdata);
                    if (responseParser.getOutageDetails() == null || responseParser.getOutageDetails().size() == 0) {
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                    } else {
                        activity.listViewIcon.setEnabled(true);
                        activity.listViewIcon.setAlpha(1.0f);
                    }
                    GlobalAccess.getInstance().setPlannedOutageAreaPoints(responseParser.getAreaPoints());
                    GlobalAccess.getInstance().setPlannedOutageDetails(responseParser.getOutageDetails());
                    updateTabSelection(false);
                    selectedType = OutageType.PLANNED;
                    plannedTabText.performClick();
                    break;
                }
            }
        } else if (data != null) {
            // Reached when data is present but did not succeed.
            AppUtils.showErrorDialog(getActivity(), data.getErrorMessage());
        }
    }

    @Override
    public void onPermissionDenied(LocationEvent event) {
    }

    @Override
    public void onPermissionBlocked(LocationEvent event) {
    }

    /**
     * The positive button opens the system location settings screen; the negative one just cancels
     * the dialog.
     */
    public void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getDbHelper().getText(getString(R.string.Outage_Location_disabled), getLanguageCode()));
        builder.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Clears every tracked overlay, then centres on the point at zoom 12 and draws a 1000 metre
     * circle around it. The circle goes into overlayList so the next clearMapOverlays removes it;
     * a failure, such as a null map, is only logged.
     */
    public void showLocationOnMap(double lati, double longi) {
        try {
            clearMapOverlays();
            // Same permission rule as onPermissionGranted: either fine or coarse location enables
            // the my-location layer.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(false);
            } else {
                map.setMyLocationEnabled(true);
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lati, longi), 12.0f));
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(new LatLng(lati, longi));
            circleOptions.radius(1000);
            circleOptions.strokeColor(Color.RED);
            circleOptions.fillColor(0x55ff0000);
            circleOptions.strokeWidth(2.0f);
            addOverlay(map.addCircle(circleOptions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses whatever fix GpsTracker holds right after requestLocation. Without one it centres on
     * the default position and shows message only while CURRENT is selected; with one it always
     * shows message and draws the location circle.
     */
    private void showCurrentOutageError(String message) {
        locationHelper = GpsTracker.getInstance(activity, this);
        locationHelper.requestLocation();
        if (locationHelper.hasLocation() == false) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppConfig.utils.getDefaultLatitude(),
                    AppConfig.utils.getDefaultLongitude()), 12.0f));
            if (selectedType == OutageType.CURRENT) {
                AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                        message, 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                activity.listViewIcon.setEnabled(false);
                activity.listViewIcon.setAlpha(0.5f);
            }

        } else {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                    message, 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            activity.listViewIcon.setEnabled(false);
            activity.listViewIcon.setAlpha(0.5f);
            showLocationOnMap(latitude, longitude);
        }

    }

    /**
     * Mirror of showCurrentOutageError for the planned tab; without a fix message appears only
     * while PLANNED is selected.
     */
    private void showPlannedOutageError(String message) {
        locationHelper = GpsTracker.getInstance(activity, this);
        locationHelper.requestLocation();
        if (locationHelper.hasLocation() == false) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppConfig.utils.getDefaultLatitude(),
                    AppConfig.utils.getDefaultLongitude()), 12.0f));
            if (selectedType == OutageType.PLANNED) {
                AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                        message, 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                activity.listViewIcon.setEnabled(false);
                activity.listViewIcon.setAlpha(0.5f);

            }
        } else {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                    message, 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            activity.listViewIcon.setEnabled(false);
            activity.listViewIcon.setAlpha(0.5f);
            showLocationOnMap(latitude, longitude);
        }

    }

    /**
     * Each fix GpsTracker delivers redraws the location circle, after clearing outage markers and
     * areas.
     */
    @Override
    public void onLocationReceived(Double latitude, Double longitude) {
        showLocationOnMap(latitude, longitude);
    }

    /**
     * Opens the smart form with topic type "2" and the resolved report-outage title. The pre-login
     * value passed comes from the activity's isPrelogin field, not this fragment's isPreLogin.
     */
    private View.OnClickListener reportOutageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppConfig.utils.hideKeyboard(activity);
            isLoadPending = false;
            String strTitle = ScmDBHelper.resolveString(getContext(), getResources().getString(R.string.Outage_Report_Outage));
            Bundle args = new Bundle();
            args.putString("TopicType", "2");
            args.putString("subject", strTitle);

            SmartFormActivity.startWithExtras(getActivity(),
                SmartFormFragment.FormType.CONNECT_ME,
                args,
                activity.isPrelogin);
        }
    };
    /**
     * Sends the typed city or ZIP as an OUTAGE_SEARCH request for the selected tab; the reply is
     * handled in onSuccess. Empty text shows a validation alert, and no network posts the
     * no-internet dialog.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isLoadPending = false;
            if (searchEditText.getText().toString().length() < 1) {
                AppUtils.hideSoftKeyboard(getActivity());
                AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                        getDbHelper().getText(getString(R.string.Outage_Valid_City_Zip), getLanguageCode()), 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            } else {
                AppConfig.Utils appUtils = AppConfig.utils;
                appUtils.hideKeyboard(activity);
                if (AppUtils.isNetworkConnected(activity)) {
                    // Example: the planned tab sends "1" as the search type, the current tab "0".
                    int serachType = selectedType == OutageType.CURRENT ? 0 : 1;
                    ProgressDialogManager.showLoading(getActivity());
                    // A login token selects the logged-in request with that token; otherwise the
                    // pre-login request is used.
                    if (!getSharedPref().getPreference(appUtils.getLoginTokenKey()).isEmpty()) {
                        isLoadPending = false;
                        outagePresenter.requestOutages("OUTAGE_SEARCH", getLanguageCode(), "1", String.valueOf(serachType), accountNumber, "0", searchEditText.getText().toString(), getSharedPref().getPreference(appUtils.getLoginTokenKey()));
                    } else {
                        isLoadPending = false;
                        outagePresenter.requestPreLoginOutages("OUTAGE_SEARCH", getLanguageCode(), "1", String.valueOf(serachType), accountNumber, "1", searchEditText.getText().toString());

                    }

                } else {
                    ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                }
            }
        }
    };
    /**
     * Builds a fresh popup each time, themes its divider lines, shows it under the map-type label
     * and wires the four buttons; each button records mapType, rehighlights and switches the map.
     */
    private View.OnClickListener mapTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                popupBinding = MapTypePopupBinding.inflate(getLayoutInflater());
                View layout = popupBinding.getRoot();
                View line1 = layout.findViewById(R.id.line1);
                View line2 = layout.findViewById(R.id.line2);
                View line3 = layout.findViewById(R.id.line3);
                ThemeUtils.setViewsBackgroundColor(getSharedPref().getThemeColor(), line1, line2, line3);
                mapTypePopup = new PopupWindow(layout,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                // Outside-touchable with a background drawable set, so outside touches reach the
                // popup's window.
                mapTypePopup.setOutsideTouchable(true);
                mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
                mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // ACTION_OUTSIDE events are consumed here, before the popup's own
                        // outside-touch handling; other events pass through.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }
                });
                // The vertical offset comes from a dimension resource run through applyDimension
                // as dip.
                mapTypePopup.showAsDropDown(mapTypeTextView, 0,
                        AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                getResources().getDimension(R.dimen.maptypecalloutyposition)));
                hybridButton = (Button) layout.findViewById(R.id.btn_hybrid);
                satelliteButton = (Button) layout.findViewById(R.id.btn_satellite);
                terrainButton = (Button) layout.findViewById(R.id.btn_terrain);
                normalButton = (Button) layout.findViewById(R.id.btn_normal);
                hybridButton.setText(getDbHelper().getText(
                        getString(R.string.Outage_Map_Hybrid),
                        getLanguageCode()));
                satelliteButton.setText(getDbHelper().getText(
                        getString(R.string.Outage_Map_Satellite),
                        getLanguageCode()));
                terrainButton.setText(getDbHelper().getText(
                        getString(R.string.Outage_Map_Terrain),
                        getLanguageCode()));
                normalButton.setText(getDbHelper().getText(
                        getString(R.string.Outage_Map_Normal),
                        getLanguageCode()));
                // Highlights the current mapType as soon as the buttons exist.
                updateMapTypeButtons();
                hybridButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapType = "hybrid";
                        updateMapTypeButtons();
                        // 4 is the value of GoogleMap.MAP_TYPE_HYBRID; the other buttons pass 2
                        // (satellite), 3 (terrain) and 1 (normal), the matching GoogleMap
                        // constants.
                        map.setMapType(4);
                        mapTypePopup.dismiss();
                    }
                });
                satelliteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapType = "satellite";
                        updateMapTypeButtons();
                        map.setMapType(2);
                        mapTypePopup.dismiss();
                    }
                });

                terrainButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapType = "terrain";
                        updateMapTypeButtons();
                        map.setMapType(3);
                        mapTypePopup.dismiss();
                    }
                });
                normalButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapType = "normal";
                        updateMapTypeButtons();
                        map.setMapType(1);
                        mapTypePopup.dismiss();
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Looks up the details that drawOutages stored under marker.getId(). A marker with no entry does
     * nothing when tapped.
     */
    private GoogleMap.OnMarkerClickListener markerClickListener =
            new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {

                    // This local map is the detail HashMap, not the GoogleMap field.
                    HashMap map = (HashMap) markerDataMap.get(marker.getId());

                    if (null != map) {

                        Intent intent = new Intent(activity, OutageDetailActivity.class);
                        intent.putExtra("isPrelogin", activity.isPrelogin);
                        // Opens the detail screen at the stored position, flagged as coming from
                        // the map and tagged with the selected tab.
                        intent.putExtra("position", Integer.parseInt((String) map.get("possition")));
                        intent.putExtra("fromMap", true);
                        if (selectedType == OutageType.PLANNED) {
                            intent.putExtra("mapType", "planned");

                        } else {
                            intent.putExtra("mapType", "current");

                        }
                        startActivity(intent);


                    }

                    // Returning false leaves the map's default marker tap behaviour in place as
                    // well.
                    return false;
                }
            };
    /**
     * Stores the map, applies the saved position, hides the built-in my-location button and starts
     * the outage request.
     */
    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            map = googleMap;
            try {
                // With both saved coordinates present the map starts there at zoom 9; parse errors
                // leave the map's default camera. moveCameraToOutages in onMapLoaded replaces this
                // view later.
                if (!ThemeUtils.isNullOrEmpty(getSharedPref().getPreference(AppConfig.utils.getLatitudeKey())) &&
                        !ThemeUtils.isNullOrEmpty(getSharedPref().getPreference(AppConfig.utils.getLongitudeKey()))
                        ) {
                    double latitude = Double.parseDouble(getSharedPref().getPreference(AppConfig.utils.getLatitudeKey()));
                    double longitude = Double.parseDouble(getSharedPref().getPreference(AppConfig.utils.getLongitudeKey()));
                    googleMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(new LatLng(
                                            latitude,
                                            longitude),
                                    9.0f
                            )
                    );
                }
            } catch (Exception e) {
                // Do nothing.
            }
            // The fragment's own current-location button takes the place of the built-in one.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            // The work inside onMapLoaded runs only when this callback fires, while fetchOutages below
            // starts straight away.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Uses whatever list GlobalAccess holds when loading finishes; a null list
                    // centres on the default position.
                    moveCameraToOutages();
                    map.setOnMarkerClickListener(markerClickListener);
                    scheduleServiceAreaLoad();
                }
            });
            fetchOutages();
        }
    };
    /**
     * Runs only when checkAndRequestPermissions returns true; otherwise the Current_LoCATION event
     * is handled later in onPermissionGranted.
     */
    private View.OnClickListener currentLocationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (((OutageActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getLocationPermission()}, OutageMapFragment.this
                        , "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {
                    locationHelper = GpsTracker.getInstance(activity, OutageMapFragment.this);
                    locationHelper.requestLocation();
                    searchEditText.setText("");
                    // Without a fix the map centres on the default position and the location
                    // circle is drawn there as well.
                    if (locationHelper.hasLocation() == false) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(AppConfig.utils.getDefaultLatitude(),
                                        AppConfig.utils.getDefaultLongitude()), 12.0f));
                        LocationManager locationManager
                                = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                        showLocationOnMap(AppConfig.utils.getDefaultLatitude(),
                                AppConfig.utils.getDefaultLongitude()
                        );

                    } else {
                        latitude = locationHelper.getLatitude();
                        longitude = locationHelper.getLongitude();
                        showLocationOnMap(latitude, longitude);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Selects the current tab, clears overlays and then branches on the cached list: non-empty
     * draws it, empty shows the no-outage message, null sends a new request. Any exception is only
     * logged.
     */
    private View.OnClickListener currentTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                isLoadPending = false;
                selectedType = OutageType.CURRENT;
                updateTabSelection(true);
                AppConfig.Utils appUtils = AppConfig.utils;
                appUtils.hideKeyboard(activity);
                clearMapOverlays();
                scheduleServiceAreaLoad();
                // Example: a cached list of size 0 takes the message path, while a null list takes
                // the request path below.
                if (GlobalAccess.getInstance().getCurrentOutageDetails() == null || GlobalAccess.getInstance().getCurrentOutageDetails().size() == 0) {
                    if (GlobalAccess.getInstance().getCurrentOutageDetails() != null && GlobalAccess.getInstance().getCurrentOutageDetails().size() == 0) {
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                        if (AppUtils.hasLocationPermission(getActivity())) {
                            locationHelper = GpsTracker.getInstance(activity, OutageMapFragment.this);
                            locationHelper.requestLocation();
                            if (locationHelper.hasLocation()) {
                                latitude = locationHelper.getLatitude();
                                longitude = locationHelper.getLongitude();
                                // A zero latitude from GpsTracker is replaced by the default
                                // position before the message is shown.
                                if (latitude == 0.0) {
                                    latitude = appUtils.getDefaultLatitude();
                                    longitude = appUtils.getDefaultLongitude();
                                }
                                AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                        getDbHelper().getText(getString(R.string.Outage_No_Search_CurrentOutage), getLanguageCode()), 1,
                                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                                activity.listViewIcon.setEnabled(false);
                                activity.listViewIcon.setAlpha(0.5f);
                            } else {
                                // Without a fix, or without permission, the map centres on the
                                // saved position with the same message.
                                showErrorAndCenterOnDevice(getDbHelper().getText(getString(R.string.Outage_No_Search_CurrentOutage), getLanguageCode()));
                            }
                        } else {
                            showErrorAndCenterOnDevice(getDbHelper().getText(getString(R.string.Outage_No_Search_CurrentOutage), getLanguageCode()));
                        }

                    } else {
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                        ProgressDialogManager.showLoading(getActivity());
                        // Same request as fetchOutages for current outages; the reply returns to
                        // onSuccess, which clicks this tab again with the cache filled.
                        if (isPreLogin) {
                            outagePresenter.requestPreLoginOutages("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", accountNumber, "1", "");
                        } else {
                            outagePresenter.requestOutages("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", accountNumber, "0", "", getSharedPref().getPreference(appUtils.getLoginTokenKey()));
                        }
                    }
                } else {

                    // Cached current outages exist, so the list icon is enabled and they are drawn
                    // without a request.
                    activity.listViewIcon.setEnabled(true);
                    activity.listViewIcon.setAlpha(1.0f);
                    drawOutages(GlobalAccess.getInstance().getCurrentOutageDetails(), GlobalAccess.getInstance().getCurrentOutageAreaPoints());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Planned-tab version of currentTabClickListener with the same three cache cases. Any
     * exception is swallowed without logging.
     */
    private View.OnClickListener plannedTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                isLoadPending = false;
                selectedType = OutageType.PLANNED;
                updateTabSelection(false);
                AppConfig.Utils appUtils = AppConfig.utils;
                appUtils.hideKeyboard(activity);
                clearMapOverlays();
                scheduleServiceAreaLoad();
                if (GlobalAccess.getInstance().getPlannedOutageDetails() == null || GlobalAccess.getInstance().getPlannedOutageDetails().size() == 0) {
                    if (GlobalAccess.getInstance().getPlannedOutageDetails() != null && GlobalAccess.getInstance().getPlannedOutageDetails().size() == 0) {
                        if (AppUtils.hasLocationPermission(getActivity())) {
                            locationHelper = GpsTracker.getInstance(activity, OutageMapFragment.this);
                            locationHelper.requestLocation();
                            // With a fix, the message is followed by the location circle at that
                            // fix or at the default position when its latitude is zero.
                            if (locationHelper.hasLocation()) {
                                latitude = locationHelper.getLatitude();
                                longitude = locationHelper.getLongitude();
                                if (latitude == 0.0) {
                                    latitude = appUtils.getDefaultLatitude();
                                    longitude = appUtils.getDefaultLongitude();
                                }
                                AppUtils.showAlertDialog(activity, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                        getDbHelper().getText(getString(R.string.Outage_No_Search_PlannedOutage), getLanguageCode()), 1,
                                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                                activity.listViewIcon.setEnabled(false);
                                activity.listViewIcon.setAlpha(0.5f);
                                showLocationOnMap(latitude, longitude);
                            } else {
                                getDbHelper().getText(getString(R.string.Outage_No_Search_PlannedOutage), getLanguageCode());
                            }
                        } else {
                            // Without location permission the map centres on the saved position
                            // with the no-planned-outage message.
                            showErrorAndCenterOnDevice(getDbHelper().getText(getString(R.string.Outage_No_Search_PlannedOutage), getLanguageCode()));
                        }

                    } else {
                        // A null cached list sends a fresh planned request, with the list icon
                        // dimmed until the reply arrives.
                        activity.listViewIcon.setEnabled(false);
                        activity.listViewIcon.setAlpha(0.5f);
                        ProgressDialogManager.showLoading(getActivity());
                        if (isPreLogin) {
                            outagePresenter.requestPreLoginOutages("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", accountNumber, "1", "");
                        } else {
                            outagePresenter.requestOutages("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", accountNumber, "0", "", getSharedPref().getPreference(appUtils.getLoginTokenKey()));
                        }
                    }
                } else {
                    // Cached planned outages are drawn directly.
                    drawOutages(GlobalAccess.getInstance().getPlannedOutageDetails(), GlobalAccess.getInstance().getPlannedOutageAreaPoints());
                }
            } catch (Exception ex) {
            }
        }
    };
    /**
     * Clears the search text and map, then requests the selected tab again; the reply flows
     * through onSuccess to the tab listener, which redraws.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                isLoadPending = false;
                searchEditText.setText("");
                clearMapOverlays();
                // After the first load this returns at once, because isServiceAreaPending stays
                // true.
                scheduleServiceAreaLoad();
                if (selectedType == OutageType.PLANNED) {
                    ((BaseActivity) getActivity()).showLoadingIndicator();
                    if (isPreLogin) {
                        outagePresenter.requestPreLoginOutages("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", accountNumber, "1", "");
                    } else {
                        outagePresenter.requestOutages("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", accountNumber, "0", "", getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()));
                    }
                } else if (selectedType == OutageType.CURRENT) {
                    ((BaseActivity) getActivity()).showLoadingIndicator();
                    if (isPreLogin) {
                        outagePresenter.requestPreLoginOutages("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", accountNumber, "1", "");
                    } else {
                        outagePresenter.requestOutages("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", accountNumber, "0", "", getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
