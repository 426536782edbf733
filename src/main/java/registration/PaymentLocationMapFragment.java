/*
 * Shows a list of payment location records as pins on a Google map and lets the user switch the
 * map type, centre on their own position and open a location's details. onCreateView reads the
 * record list from the host activity's intent, wires the header and map-control views, and
 * requests the map asynchronously. onMapReady hands the map to initMap, which stores it once and
 * draws the pins through refreshMarkers. refreshMarkers and the marker click listener share
 * markerLocationNames, which maps each pin's id to its record's getValue1 name, so a tap can find
 * the record again and pass it to the host activity. The current-location button and
 * onPermissionGranted both move the camera to a device fix and draw a red circle around it,
 * clearing the pins first except when the button finds an immediate fix.
 */
package registration;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationMapActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.GpsTracker;

import app.base.BaseActivity;
import app.binding.PaymentLocationMapBinding;
import app.binding.MapTypePopupBinding;
import location.LocationCallback;
import app.utils.DebugLog;
import app.model3.TextRecord;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements OnMapReadyCallback so onCreateView can pass itself to getMapAsync, and
 * PermissionCallback so it can be handed to checkAndRequestPermissions as the callback for the
 * location request.
 */
public class PaymentLocationMapFragment extends Fragment implements com.google.android.gms.maps.OnMapReadyCallback, PermissionCallback {
    private PaymentLocationMapBinding binding;
    private MapTypePopupBinding mapTypeBinding;
    LinearLayout mapContainer, listContainer, searchLayout;
    /**
     * Null until initMap stores the map from onMapReady; if refreshMarkers runs before that, it
     * throws inside its own try and draws nothing.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Holds only the marker added last by refreshMarkers; each loop pass overwrites it.
     */
    Marker currentMarker;
    Button currentLocationButton;
    public Button refreshButton, mapTypeButton;
    /**
     * This is keyed by marker.getId() and holds location names from getValue1. It is filled during
     * refresh and read by the marker click handler.
     */
    HashMap markerLocationNames = new HashMap();
    /**
     * Raw list of TextRecord objects from the activity intent: getValue1 is matched as the
     * location name, and getValue14 and getValue15 are parsed as latitude and longitude.
     */
    ArrayList paymentLocations;
    SharedprefStorage prefStorage;
    public TextView listIcon;
    TextView editModeLabel, searchIcon, moduleNameLabel, listSegmentLabel, mapSegmentLabel;
    GpsTracker locationHelper;
    GlobalAccess globalAccess;
    String langCode;
    ScmDBHelper dbHelper = null;
    double defaultLatitude = 0;
    double defaultLongitude = 0;
    String segmentSetting = "", firstSegmentName = "", secondSegmentName = "";
    /**
     * Remembers the chosen map type so each newly built popup can highlight it; it starts as
     * normal, the map's own default type.
     */
    String mapType = "normal";
    /**
     * Rebuilt on every map-type button tap; the option buttons dismiss whichever popup is current.
     */
    PopupWindow mapTypePopup;

    // Opens the payment location whose name is stored for the tapped marker
    private com.google.android.gms.maps.GoogleMap.OnMarkerClickListener markerClickListener =
            new com.google.android.gms.maps.GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // A marker id with no entry gives null, which skips the lookup, but false is
                    // still returned below.
                    String locationName = (String) markerLocationNames.get(marker.getId());
                    if (locationName != null) {
                    try {
                        TextRecord pay = null;
                        // Linear scan comparing names case-insensitively, where the first match
                        // wins: with records named Main and MAIN in that order, a tap on either
                        // pin opens Main.
                        Iterator iterator = paymentLocations.iterator();
                        while (iterator.hasNext()) {
                            TextRecord candidate = (TextRecord) iterator.next();
                            if (candidate.getValue1().equalsIgnoreCase(locationName)) {
                                pay = candidate;
                                break;
                            }
                        }
                        // The host must be a PaymentLocationMapActivity; the cast is made only
                        // when a record matched.
                        if (pay != null) {
                            ((PaymentLocationMapActivity) getActivity()).openPaymentDetail(pay);
                        } }  catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                    }
                    // Returning false lets the map also run its default marker-click behaviour,
                    // which centres the camera on the marker and shows its info window if it has
                    // one.
                    return false;
                }
            };

    /**
     * Only the first map is kept; once googleMap is set, later calls do nothing, so markers are
     * drawn here once and afterwards only through the refresh button.
     */
    private void initMap(com.google.android.gms.maps.GoogleMap controller) {
        try {
            if (this.googleMap == null) {
                this.googleMap = controller;
                try {
                    // This call needs location permission; without it the SecurityException is
                    // swallowed, the my-location layer stays off, and setup carries on.
                    controller.setMyLocationEnabled(true);
                } catch (SecurityException ex) {
                }
                // The map's built-in my-location button is hidden; the fragment's own
                // current-location button moves to the device position instead.
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // The click listener is attached before the first refresh, so every pin drawn is
                // tappable.
                this.googleMap.setOnMarkerClickListener(this.markerClickListener);
                refreshMarkers();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Redraws every record as a pin: the map is cleared, then each record gets a marker and the
     * camera jumps to it at zoom 15, so the view ends on the last record. Example: record A with
     * 12.9 and 77.5 and record B with an empty getValue14 give pins at (12.9, 77.5) and (0, 0),
     * and the camera stops at (0, 0).
     */
    public void refreshMarkers() {
        try {
            double latitude = 0.0;
            double longitude = 0.0;
            for (int i = 0; i < paymentLocations.size(); i++) {
                if (((TextRecord) paymentLocations.get(i)).getValue2().equalsIgnoreCase(""))
                    continue;
            }

            // clear() also removes any location circle drawn by the current-location handlers.
            googleMap.clear();
            for (int move = 0; move < paymentLocations.size(); move++) {
                latitude = 0.0;
                longitude = 0.0;
                // If either coordinate string is empty, both fall back to 0.0, so the pin is
                // placed at latitude 0, longitude 0 rather than being skipped.
                if ((((TextRecord) paymentLocations.get(move)).getValue14().equalsIgnoreCase("")) || (((TextRecord) paymentLocations.get(move)).getValue15().equalsIgnoreCase(""))) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    // parseDouble throws NumberFormatException for text that is not a number; the
                    // outer catch then ends the loop, so that record and every later one get no
                    // pin while earlier pins stay.
                    latitude = Double.parseDouble(((TextRecord) paymentLocations.get(move)).getValue14());
                    DebugLog.logDebug("Prelogin_ContactUs_Paylocation_Map", "LAT" + latitude);
                    longitude = Double.parseDouble(((TextRecord) paymentLocations.get(move)).getValue15());
                    DebugLog.logDebug("Prelogin_ContactUs_Paylocation_Map", "Long" + longitude);
                }
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
                currentMarker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
                        .position(new LatLng(latitude, longitude)));
                // This key comes from the same marker.getId() call that the tap handler uses at
                // lookup, and the value is the location name. Only the name is stored, so the
                // handler has to search the list again to find the record.
                markerLocationNames.put(currentMarker.getId(), ((TextRecord) paymentLocations.get(move)).getValue1());
            }
        } catch (Exception ex) {
             // A null paymentLocations, or a map that is not ready yet, also ends up here with no
             // pins drawn.
             ex.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(LocationEvent event) {

        // Only Current_LoCATION requests are handled; a null event or any other type does nothing.
        if(event != null ) {
            if(event.getRequestType() == PermissionActivity.RequestType.Current_LoCATION) {
                // The callback draws whatever fix GpsTracker reports later; it clears the map
                // first, so the payment pins are gone until refresh is tapped.
                locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {

                    @Override
                    public void onLocationReceived(Double lat, Double lng) {

                        googleMap.clear();
                        try {
                            googleMap.setMyLocationEnabled(true);
                        }catch (SecurityException ex){
                        }
                        googleMap.moveCamera(

                                com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12f));
                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(new LatLng(lat, lng));
                        // The radius is in metres, so the circle marks about 1 km around the fix;
                        // fill 0x55FF0000 is red with alpha 0x55 out of 0xFF, about one third
                        // opaque.
                        circleOptions.radius(1000);
                        circleOptions.strokeColor(Color.RED);
                        circleOptions.fillColor(0x55FF0000);
                        circleOptions.strokeWidth(2.0f);
                        googleMap.addCircle(circleOptions);
                    }
                });
                locationHelper.connectClient();
                // A fix that is already available is drawn at once with the same steps as the
                // callback; otherwise requestLocation is called and drawing is left to the
                // callback.
                if (locationHelper.hasLocation()) {
                    Double lat = locationHelper.getLatitude();
                    Double lng = locationHelper.getLongitude();
                    googleMap.clear();
                    try {
                        googleMap.setMyLocationEnabled(true);
                    }catch (SecurityException ex){
                    }
                    googleMap.moveCamera(

                            com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12f));
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(new LatLng(lat, lng));
                    circleOptions.radius(1000);
                    circleOptions.strokeColor(Color.RED);
                    circleOptions.fillColor(0x55FF0000);
                    circleOptions.strokeWidth(2.0f);
                    googleMap.addCircle(circleOptions);

                } else {
                    locationHelper.requestLocation();
                }

            }
        }
    }
    /**
     * A denied permission leaves the map as it is.
     */
    @Override
    public void onPermissionDenied(LocationEvent event) {

    }

    /**
     * A blocked permission also leaves the map unchanged.
     */
    @Override
    public void onPermissionBlocked(LocationEvent event) {

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Loads app-wide helpers and the language code. onCreateView uses dbHelper and langCode for
     * its texts and globalAccess to translate views, so a failure here shows up there as a null
     * reference, which that method's narrow catch does not handle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            langCode = prefStorage.getPreference(AppConfig.utils.getLanguageKey());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = PaymentLocationMapBinding.inflate(inflater, container, false);
        LinearLayout rootLayout = binding.getRoot();
        try {
            // The list comes from the host activity's intent extra, not from fragment arguments; a
            // missing extra leaves paymentLocations null.
            paymentLocations = (ArrayList) getActivity().getIntent().getSerializableExtra("paymentlocationList");
            mapContainer = (LinearLayout) rootLayout.findViewById(R.id.li_mapview);
            listContainer = (LinearLayout) rootLayout.findViewById(R.id.li_listview);
            // This view and the search, list and module-name views belong to the activity layout,
            // not this fragment, so they are found through getActivity().
            editModeLabel = (TextView) getActivity().findViewById(R.id.tv_editmode);
            editModeLabel.setVisibility(View.GONE);
            currentLocationButton = (Button) rootLayout.findViewById(R.id.iv_currentlocation);
            refreshButton = (Button) rootLayout.findViewById(R.id.iv_refresh);
            mapTypeButton = (Button) rootLayout.findViewById(R.id.iv_map_type);
            searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            listIcon = (TextView) getActivity().findViewById(R.id.iv_listview);
            searchLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_search);
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            searchIcon.setVisibility(View.GONE);
            listIcon.setVisibility(View.VISIBLE);
            listIcon.setText(getResources().getString(R.string.scm_list_icon));
            moduleNameLabel = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // Texts are read from dbHelper by label key and the language code loaded in onCreate.
            moduleNameLabel.setText(dbHelper.getText("ML_BILLING_Navigation_PaymentLocationsMap", langCode));
            listSegmentLabel = (TextView) rootLayout.findViewById(R.id.tv_listview);
            mapSegmentLabel = (TextView) rootLayout.findViewById(R.id.tv_mapview);
            try {
                // Setting holds the list and map segment titles separated by a comma
                segmentSetting = dbHelper.getText("ML_Setting_Seg_List_Map", langCode);
                // Example: "List,Map" sets the labels to List and Map, and any further parts are
                // ignored. Text without a comma keeps the layout's own labels. "List," splits into
                // one element, so index 1 throws and the inner catch leaves both labels unchanged.
                if (!segmentSetting.equalsIgnoreCase("")) {
                    if (segmentSetting.contains(",")) {
                        String[] segmentNames = segmentSetting.split(",");
                        firstSegmentName = segmentNames[0];
                        secondSegmentName = segmentNames[1];
                        listSegmentLabel.setText(firstSegmentName);
                        mapSegmentLabel.setText(secondSegmentName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Tapping the list icon finishes the host activity, which closes this map screen.
            listIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();


                }
            });
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // isShown is false when any ancestor is hidden too, so in that case a tap
                        // sets the search layout VISIBLE instead of hiding it.
                        if (!searchLayout.isShown()) {
                            searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            searchLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws all pins from paymentLocations, which also removes any location
                    // circle.
                    refreshMarkers();
                }
            });

            mapTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // A new binding and popup are built on each tap, so the highlight has to
                        // be reapplied from mapType every time.
                        mapTypeBinding = MapTypePopupBinding.inflate(getLayoutInflater());

                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View popupView = mapTypeBinding.getRoot();
                        mapTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        mapTypePopup.setOutsideTouchable(true);
                        // The background drawable goes with setOutsideTouchable(true), because
                        // older Android versions only react to touches outside a PopupWindow when
                        // it has a background.
                        mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
                        mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // ACTION_OUTSIDE events are reported as handled; every other touch
                                // returns false and passes on to the popup's buttons.
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    return true;
                                }
                                return false;
                            }
                        });

                        // Places the popup under the map-type button, shifted down by the pixel
                        // value dimensionToPixels derives from the maptypecalloutyposition
                        // dimension.
                        mapTypePopup.showAsDropDown(mapTypeButton, 0, AppConfig.utils.dimensionToPixels(1, getResources().getDimension(R.dimen.maptypecalloutyposition)));

                        Button hybrid = (Button) popupView.findViewById(R.id.btn_hybrid);
                        Button satellite = (Button) popupView.findViewById(R.id.btn_satellite);
                        Button terrain = (Button) popupView.findViewById(R.id.btn_terrain);
                        final Button normal = (Button) popupView.findViewById(R.id.btn_normal);

                        // Highlights the stored type: the chosen button gets background rgb(31,
                        // 139, 107) with white text, and the other three get white backgrounds
                        // with text in that colour. A value matching none of the four keeps the
                        // layout's own colours.
                        if (mapType.equalsIgnoreCase("hybrid")) {
                            hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
                            satellite.setBackgroundColor(Color.WHITE);
                            terrain.setBackgroundColor(Color.WHITE);
                            normal.setBackgroundColor(Color.WHITE);
                            hybrid.setTextColor(Color.WHITE);
                            satellite.setTextColor(Color.rgb(31, 139, 107));
                            terrain.setTextColor(Color.rgb(31, 139, 107));
                            normal.setTextColor(Color.rgb(31, 139, 107));
                        } else if (mapType.equalsIgnoreCase("satellite")) {
                            hybrid.setBackgroundColor(Color.WHITE);
                            satellite.setBackgroundColor(Color.rgb(31, 139, 107));
                            terrain.setBackgroundColor(Color.WHITE);
                            normal.setBackgroundColor(Color.WHITE);
                            hybrid.setTextColor(Color.rgb(31, 139, 107));
                            satellite.setTextColor(Color.WHITE);
                            terrain.setTextColor(Color.rgb(31, 139, 107));
                            normal.setTextColor(Color.rgb(31, 139, 107));
                        } else if (mapType.equalsIgnoreCase("terrain")) {
                            satellite.setBackgroundColor(Color.WHITE);
                            hybrid.setBackgroundColor(Color.WHITE);
                            terrain.setBackgroundColor(Color.rgb(31, 139, 107));
                            normal.setBackgroundColor(Color.WHITE);
                            hybrid.setTextColor(Color.rgb(31, 139, 107));
                            satellite.setTextColor(Color.rgb(31, 139, 107));
                            terrain.setTextColor(Color.WHITE);
                            normal.setTextColor(Color.rgb(31, 139, 107));
                        } else if (mapType.equalsIgnoreCase("normal")) {
                            hybrid.setBackgroundColor(Color.WHITE);
                            satellite.setBackgroundColor(Color.WHITE);
                            terrain.setBackgroundColor(Color.WHITE);
                            normal.setBackgroundColor(Color.rgb(31, 139, 107));
                            hybrid.setTextColor(Color.rgb(31, 139, 107));
                            satellite.setTextColor(Color.rgb(31, 139, 107));
                            terrain.setTextColor(Color.rgb(31, 139, 107));
                            normal.setTextColor(Color.WHITE);
                        }

                        // The same four button references, declared final so the anonymous
                        // listeners below can capture them.
                        final Button finalSatellite = satellite;
                        final Button finalHybrid = hybrid;
                        final Button finalTerrain = terrain;
                        final Button finalNormal = normal;

                        // Each option repeats the highlight for itself, stores its name in mapType
                        // for the next popup, applies the matching GoogleMap type and closes the
                        // popup. googleMap must already be set by then.
                        hybrid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalHybrid.setBackgroundColor(Color.rgb(31, 139, 107));
                                finalSatellite.setBackgroundColor(Color.WHITE);
                                finalTerrain.setBackgroundColor(Color.WHITE);
                                finalNormal.setBackgroundColor(Color.WHITE);
                                finalHybrid.setTextColor(Color.WHITE);
                                finalSatellite.setTextColor(Color.rgb(31, 139, 107));
                                finalTerrain.setTextColor(Color.rgb(31, 139, 107));
                                finalNormal.setTextColor(Color.rgb(31, 139, 107));
                                mapType = "hybrid";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                mapTypePopup.dismiss();
                            }
                        });

                        satellite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalHybrid.setBackgroundColor(Color.WHITE);
                                finalSatellite.setBackgroundColor(Color.rgb(31, 139, 107));
                                finalTerrain.setBackgroundColor(Color.WHITE);
                                finalNormal.setBackgroundColor(Color.WHITE);
                                finalHybrid.setTextColor(Color.rgb(31, 139, 107));
                                finalSatellite.setTextColor(Color.WHITE);
                                finalTerrain.setTextColor(Color.rgb(31, 139, 107));
                                finalNormal.setTextColor(Color.rgb(31, 139, 107));
                                mapType = "satellite";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                mapTypePopup.dismiss();
                            }
                        });

                        terrain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalSatellite.setBackgroundColor(Color.WHITE);
                                finalHybrid.setBackgroundColor(Color.WHITE);
                                finalTerrain.setBackgroundColor(Color.rgb(31, 139, 107));
                                finalNormal.setBackgroundColor(Color.WHITE);
                                finalHybrid.setTextColor(Color.rgb(31, 139, 107));
                                finalSatellite.setTextColor(Color.rgb(31, 139, 107));
                                finalTerrain.setTextColor(Color.WHITE);
                                finalNormal.setTextColor(Color.rgb(31, 139, 107));
                                mapType = "terrain";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                mapTypePopup.dismiss();
                            }
                        });

                        normal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalHybrid.setBackgroundColor(Color.WHITE);
                                finalSatellite.setBackgroundColor(Color.WHITE);
                                finalTerrain.setBackgroundColor(Color.WHITE);
                                finalNormal.setBackgroundColor(Color.rgb(31, 139, 107));
                                finalHybrid.setTextColor(Color.rgb(31, 139, 107));
                                finalSatellite.setTextColor(Color.rgb(31, 139, 107));
                                finalTerrain.setTextColor(Color.rgb(31, 139, 107));
                                finalNormal.setTextColor(Color.WHITE);
                                mapType = "normal";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                mapTypePopup.dismiss();
                            }
                        });
                    } catch (Resources.NotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            });

            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The LocationEvent carries the Current_LoCATION type that
                        // onPermissionGranted checks, and this fragment is passed as its callback.
                        // Drawing happens in this handler only when the call returns true.
                        boolean accessFineLocation = ((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getLocationPermission()}, PaymentLocationMapFragment.this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION));

                        if (accessFineLocation) {
                            // Same callback as in onPermissionGranted, so a later fix clears the
                            // pins and draws the circle.
                            locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {

                                @Override
                                public void onLocationReceived(Double lat, Double lng) {

                                    googleMap.clear();
                                    try {
                                        googleMap.setMyLocationEnabled(true);
                                    }catch (SecurityException ex){
                                        ex.printStackTrace();
                                    }
                                    googleMap.moveCamera(

                                            com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12f));
                                    CircleOptions circleOptions = new CircleOptions();
                                    circleOptions.center(new LatLng(lat, lng));
                                    circleOptions.radius(1000);
                                    circleOptions.strokeColor(Color.RED);
                                    circleOptions.fillColor(0x55FF0000);
                                    circleOptions.strokeWidth(2.0f);
                                    googleMap.addCircle(circleOptions);
                                }
                            });
                            locationHelper.connectClient();
                            // Unlike onPermissionGranted, this path does not call clear() or setMyLocationEnabled(true)
                            // before drawing the immediate fix.
                            if (locationHelper.hasLocation()) {
                                googleMap.moveCamera(

                                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(locationHelper.getLatitude(), locationHelper.getLongitude()), 12f));
                                CircleOptions circleOptions = new CircleOptions();
                                circleOptions.center(new LatLng(locationHelper.getLatitude(), locationHelper.getLongitude()));
                                circleOptions.radius(1000);
                                circleOptions.strokeColor(Color.RED);
                                circleOptions.fillColor(0x55FF0000);
                                circleOptions.strokeWidth(2.0f);
                                googleMap.addCircle(circleOptions);
                            } else {
                                // With no fix yet, drawing is left to the callback above.
                                locationHelper.requestLocation();
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            // Runs globalAccess.translateViews over the fragment's root after all labels above
            // have been set.
            globalAccess.translateViews(rootLayout);
            return rootLayout;
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
            return rootLayout;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the bindings when the view is destroyed keeps the fragment from holding on to
        // the destroyed view hierarchy.
        this.binding = null;
        this.mapTypeBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by SupportMapFragment once the map requested in onCreateView is ready; it only
     * forwards the map to initMap.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        initMap(map);
    }
}
