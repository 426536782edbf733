/*
 * Shows payment locations as pins on a Google map inside a fragment and lets the user switch the
 * map type, redraw the pins, center on the current position or pick a pin. The view-building
 * b(...) reads the location list from the intent extra "paymentlocationList", wires the buttons
 * and requests the map. When a(GoogleMap) hands the map to initMap, addMarkers places one pin per
 * location and records each marker's key with its location id in markerLocationIds. The marker
 * click listener uses those ids to find the entity and passes it to
 * PaymentLocationMapActivity.onPaymentLocationSelected. The googleMap field is shared by every
 * handler and stays null until the map arrives, and mapType remembers the chosen type between
 * popup openings.
 */
package com.solsavo.scm_mobile.Login.controller;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sew.scm.eesl.R;
import com.solsavo.base.BaseActivity;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.room.entity.PaymentLocationEntity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationMapActivity;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.location.LocationCallback;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes.PermissionType;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements PermissionCallback so that this fragment can be passed to
 * BaseActivity.checkPermissions as the callback for the current-location request.
 */
public class Prelogin_ContactUs_Paylocation_Map extends Fragment implements OnMapReadyCallback,PermissionCallback {
    LinearLayout mapLayout,listLayout;
    Button currentLocationButton;
    public Button refreshButton,mapTypeButton;
    LocationHelper locationHelper;
    Marker marker;
    GlobalAccess globalAccess;
    PreferenceHelper preferences;
    ScmDBHelper dbHelper;
    String language;
    public TextView listViewIcon;
    TextView listViewText;
    TextView mapViewText;
    TextView moduleNameText;
    TextView editModeText,searchIcon;
    LinearLayout searchLayout;
    ArrayList<PaymentLocationEntity> paymentLocations;
    // marker id -> payment location id
    HashMap<String,String> markerLocationIds=new HashMap<String,String >();
    /**
     * Null until initMap stores the map delivered through getMapAsync; the refresh, map-type and
     * location handlers all call methods on it.
     */
    private GoogleMap googleMap;
    PopupWindow mapTypePopup;
    double latitude=0.0,longitude=0.0;
    String segmentList="";
    String firstSegment="";
    String secondSegment="";
    /**
     * Starts as "normal" and is set only to normal, hybrid, satellite or terrain by the popup
     * buttons, so a reopened popup can highlight the type chosen last time.
     */
    String mapType="normal";
    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Every dependency used when the view is built is set here; if a step throws, the fields
        // after it stay null and their later uses throw.
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            preferences = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // The language value is passed to every dbHelper.getLabel call made while the view is
            // built.
            language = preferences.getString(PreferenceKeys.getLanguageKey());
        }
        catch (Exception e_1)
        {
            e_1.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View b(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the map screen; only Resources.NotFoundException is caught below, so any other
        // exception from these lookups leaves this method.
        View view=inflater.inflate(R.layout.fragment_paylocation_googlemap,container,false);
        try {
            // If the extra is absent this stays null; addMarkers then throws on size(), catches
            // it, and no pins are drawn.
            paymentLocations= (ArrayList<PaymentLocationEntity>) w().getIntent().getSerializableExtra("paymentlocationList");

            mapLayout = view.findViewById(R.id.li_mapview);
            listLayout = view.findViewById(R.id.li_listview);
            // These views are looked up through w().findViewById rather than in the inflated view,
            // so they must exist outside this fragment's layout.
            editModeText = w().findViewById(R.id.tv_editmode);
            editModeText.setVisibility(View.GONE);
            currentLocationButton = view.findViewById(R.id.iv_currentlocation);
            refreshButton = view.findViewById(R.id.iv_refresh);
            mapTypeButton = view.findViewById(R.id.iv_map_type);

            searchIcon = w().findViewById(R.id.iv_searchicon);
            listViewIcon = w().findViewById(R.id.iv_listview);
            searchLayout =  view.findViewById(R.id.ll_search);

            // getMapAsync delivers the map later to a(GoogleMap) below, which runs initMap; until
            // then googleMap is null.
            SupportMapFragment mapFragment = (SupportMapFragment) C().c(R.id.map);
            mapFragment.getMapAsync(this);
            // The search icon is hidden and the list icon is shown with the scm_list_icon text.
            searchIcon.setVisibility(View.GONE);
            listViewIcon.setVisibility(View.VISIBLE);
            listViewIcon.setText(z().getString(R.string.scm_list_icon));
            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
            // The module title comes from the label table in the stored language.
            moduleNameText.setText(dbHelper.getLabel("ML_BILLING_Navigation_PaymentLocationsMap", language));
            listViewText = (TextView) view.findViewById(R.id.tv_listview);
            mapViewText = view.findViewById(R.id.tv_mapview);
            try{
                segmentList = dbHelper.getLabel("ML_Setting_Seg_List_Map", language);
                // The label must hold at least two comma-separated parts: "List,Map" gives "List"
                // to the list tab and "Map" to the map tab. A label without a comma leaves both
                // texts unchanged.
                if (!segmentList.equalsIgnoreCase("") && segmentList.contains(",")) {
                    // split drops trailing empty strings, so "List," yields one element; reading
                    // index 1 then throws, the catch below logs it, and neither text is set,
                    // although firstSegment has already been assigned.
                    String[] segmentTextArray = segmentList.split(",");
                    firstSegment = segmentTextArray[0];
                    secondSegment = segmentTextArray[1];
                    listViewText.setText(firstSegment);
                    mapViewText.setText(secondSegment);
                }
            }
            catch (Exception e_1)
            {
                e_1.printStackTrace();
            }

            listViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list icon returns to the list by calling finish() on w().
                    w().finish();

                }
            });
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // isShown is false when the layout or any ancestor is hidden, so the
                        // layout is made visible in that case as well.
                        if(!searchLayout.isShown())
                        {
                            searchLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Refresh redraws the pins from the same paymentLocations list; it does not
                    // reload any data.
                    addMarkers();
                }
            });
            mapTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater inflater1 = w().getLayoutInflater();
                        View layout = inflater1.inflate(R.layout.map_type_popup, null);
                        // A new popup is built on every tap; -2 is WRAP_CONTENT for width and
                        // height, and the last argument makes the popup focusable.
                        mapTypePopup = new PopupWindow(layout, -2, -2, true);
                        mapTypePopup.setOutsideTouchable(true);
                        mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
                        mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // ACTION_OUTSIDE events are consumed by the interceptor before the
                                // popup's own touch handling; every other event returns false and
                                // passes through.
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        // The vertical offset below the button comes from the
                        // maptypecalloutyposition dimension, passed through
                        // PreferenceKeys.convertDimension.
                        int mapTypeCalloutY= PreferenceKeys.convertDimension(1,z().getDimension(R.dimen.maptypecalloutyposition));
                        mapTypePopup.showAsDropDown(mapTypeButton,0,mapTypeCalloutY);
                        final Button hybridButton = (Button) layout.findViewById(R.id.btn_hybrid);
                        final Button satelliteButton = (Button) layout.findViewById(R.id.btn_satellite);
                        final Button terrainButton = (Button) layout.findViewById(R.id.btn_terrain);
                        final Button normalButton = (Button) layout.findViewById(R.id.btn_normal);
                        // Paints the button for the stored mapType with the rgb(31, 139, 107)
                        // background and white text, and the other three the reverse, so the
                        // current type stands out.
                        if (mapType.equalsIgnoreCase("hybrid")) {
                            hybridButton.setBackgroundColor(Color.rgb(31, 139, 107));
                            satelliteButton.setBackgroundColor(Color.WHITE);
                            terrainButton.setBackgroundColor(Color.WHITE);
                            normalButton.setBackgroundColor(Color.WHITE);
                            hybridButton.setTextColor(Color.WHITE);
                            satelliteButton.setTextColor(Color.rgb(31, 139, 107));
                            terrainButton.setTextColor(Color.rgb(31, 139, 107));
                            normalButton.setTextColor(Color.rgb(31, 139, 107));
                        } else if (mapType.equalsIgnoreCase("satellite")) {
                            hybridButton.setBackgroundColor(Color.WHITE);
                            satelliteButton.setBackgroundColor(Color.rgb(31, 139, 107));
                            terrainButton.setBackgroundColor(Color.WHITE);
                            normalButton.setBackgroundColor(Color.WHITE);
                            hybridButton.setTextColor(Color.rgb(31, 139, 107));
                            satelliteButton.setTextColor(Color.WHITE);
                            terrainButton.setTextColor(Color.rgb(31, 139, 107));
                            normalButton.setTextColor(Color.rgb(31, 139, 107));
                        } else if (mapType.equalsIgnoreCase("terrain")) {
                            satelliteButton.setBackgroundColor(Color.WHITE);
                            hybridButton.setBackgroundColor(Color.WHITE);
                            terrainButton.setBackgroundColor(Color.rgb(31, 139, 107));
                            normalButton.setBackgroundColor(Color.WHITE);
                            hybridButton.setTextColor(Color.rgb(31, 139, 107));
                            satelliteButton.setTextColor(Color.rgb(31, 139, 107));
                            terrainButton.setTextColor(Color.WHITE);
                            normalButton.setTextColor(Color.rgb(31, 139, 107));
                        } else if (mapType.equalsIgnoreCase("normal")) {
                            hybridButton.setBackgroundColor(Color.WHITE);
                            satelliteButton.setBackgroundColor(Color.WHITE);
                            terrainButton.setBackgroundColor(Color.WHITE);
                            normalButton.setBackgroundColor(Color.rgb(31, 139, 107));
                            hybridButton.setTextColor(Color.rgb(31, 139, 107));
                            satelliteButton.setTextColor(Color.rgb(31, 139, 107));
                            terrainButton.setTextColor(Color.rgb(31, 139, 107));
                            normalButton.setTextColor(Color.WHITE);
                        }
                        // Each of the four buttons repeats the same pattern: repaint the
                        // highlight, store the name in mapType, apply the matching GoogleMap
                        // constant, then dismiss the popup.
                        hybridButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hybridButton.setBackgroundColor(Color.rgb(31, 139, 107));
                                satelliteButton.setBackgroundColor(Color.WHITE);
                                terrainButton.setBackgroundColor(Color.WHITE);
                                normalButton.setBackgroundColor(Color.WHITE);
                                hybridButton.setTextColor(Color.WHITE);
                                satelliteButton.setTextColor(Color.rgb(31, 139, 107));
                                terrainButton.setTextColor(Color.rgb(31, 139, 107));
                                normalButton.setTextColor(Color.rgb(31, 139, 107));
                                mapType = "hybrid";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                mapTypePopup.dismiss();
                            }
                        });
                        satelliteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hybridButton.setBackgroundColor(Color.WHITE);
                                satelliteButton.setBackgroundColor(Color.rgb(31, 139, 107));
                                terrainButton.setBackgroundColor(Color.WHITE);
                                normalButton.setBackgroundColor(Color.WHITE);
                                hybridButton.setTextColor(Color.rgb(31, 139, 107));
                                satelliteButton.setTextColor(Color.WHITE);
                                terrainButton.setTextColor(Color.rgb(31, 139, 107));
                                normalButton.setTextColor(Color.rgb(31, 139, 107));
                                mapType = "satellite";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                mapTypePopup.dismiss();
                            }
                        });
                        terrainButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                satelliteButton.setBackgroundColor(Color.WHITE);
                                hybridButton.setBackgroundColor(Color.WHITE);
                                terrainButton.setBackgroundColor(Color.rgb(31, 139, 107));
                                normalButton.setBackgroundColor(Color.WHITE);
                                hybridButton.setTextColor(Color.rgb(31, 139, 107));
                                satelliteButton.setTextColor(Color.rgb(31, 139, 107));
                                terrainButton.setTextColor(Color.WHITE);
                                normalButton.setTextColor(Color.rgb(31, 139, 107));
                                mapType = "terrain";
                                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                mapTypePopup.dismiss();

                            }
                        });
                        normalButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hybridButton.setBackgroundColor(Color.WHITE);
                                satelliteButton.setBackgroundColor(Color.WHITE);
                                terrainButton.setBackgroundColor(Color.WHITE);
                                normalButton.setBackgroundColor(Color.rgb(31, 139, 107));
                                hybridButton.setTextColor(Color.rgb(31, 139, 107));
                                satelliteButton.setTextColor(Color.rgb(31, 139, 107));
                                terrainButton.setTextColor(Color.rgb(31, 139, 107));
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
            });
            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The location steps run only when checkPermissions returns true; it
                        // receives this fragment as the callback and a Current_LoCATION request,
                        // which onPermissionGranted checks for.
                        if (((BaseActivity) w()).checkPermissions(w(),new String[]{PreferenceKeys.getLocationPermission()}, Prelogin_ContactUs_Paylocation_Map.this, "",new PermissionRequest(null, PermissionType.Current_LoCATION)))
                            {
                                // The callback handles later fixes: it calls googleMap.b(), then
                                // a(true) inside a SecurityException guard, centers the camera at
                                // zoom 12 on the new point and draws a circle of radius 1000
                                // metres around it.
                                locationHelper = LocationHelper.create(w(), new LocationCallback() {
                                @Override
                                public void onLocationChanged(Double currentlatitude, Double currentlongitude)
                                    {
                                        googleMap.b();
                                        try {
                                            googleMap.a(true);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        }
                                        googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(currentlatitude, currentlongitude), 12));
                                        CircleOptions circleOptions = new CircleOptions().center(new LatLng(currentlatitude, currentlongitude)).radius(1000d).a(Color.RED).b(0x55FF0000).a(2.0F);
                                    googleMap.addCircle(circleOptions);
                                    }
                                });
                            locationHelper.startLocationUpdates();
                            // When a position is already available, the map is centered on it at
                            // once with the same zoom and circle, without the b() and a(true)
                            // calls the callback makes.
                            if (locationHelper.canGetLocation()) {
                                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(locationHelper.getLatitude(), locationHelper.getLongitude()), 12));
                                    CircleOptions circleOptions = new CircleOptions().center(new LatLng(locationHelper.getLatitude(), locationHelper.getLongitude())).radius(1000d).a(Color.RED).b(0x55FF0000).a(2.0F);
                                    googleMap.addCircle(circleOptions);
                                }
                            else {
                                    // With no position available, LocationHelper handles the case
                                    // itself; the camera is not moved.
                                    locationHelper.handleLocationUnavailable();
                                 }
                            }
                    }

                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            });
            // Styling is applied last so that it reaches the whole inflated view tree after the
            // labels and segment texts are set.
            globalAccess.applyStyle((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return  view;

    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public void a(GoogleMap googleMap)
    {
        // Every map delivered to this callback goes through initMap, which keeps only the first.
        initMap(googleMap);
    }
    private void initMap(final GoogleMap googleMap)
    {
        try {
            // The guard makes setup run once: a second call leaves the stored map and its markers
            // untouched.
            if (this.googleMap == null) {
                this.googleMap =googleMap;
                try {
                    // A SecurityException from this call is swallowed so that listener and marker
                    // setup still run.
                    googleMap.a(true);
                }
                catch (SecurityException securityException)
                {
                }
                this.googleMap.c().a(false);
                // The click listener is attached before any marker exists, so every pin added by
                // addMarkers is clickable.
                this.googleMap.setOnMarkerClickListener(markerClickListener);
                addMarkers();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
    /**
     * Places one pin per payment location, using the pev_result_pin drawable, and moves the camera
     * as it goes. Any exception, including a null list or an unparsable coordinate, stops the
     * loop; pins already added stay on the map.
     */
    public void addMarkers() {
        double latitiude = 0.0, longitude = 0.0;

        try {
            for (int i = 0; i < paymentLocations.size(); i++) {
                String destAddress = paymentLocations.get(i).getAddress();
                if (!destAddress.equalsIgnoreCase("")) {
                } else {
                }
            }
            googleMap.b();// remove all marker

            for (int i = 0; i < paymentLocations.size(); i++) {
                // Resets the coordinates for each location so a location with no coordinates does
                // not reuse the previous one's values.
                latitiude=0;
                longitude=0;
                // A location whose latitude or longitude is an empty string keeps 0,0, and its pin
                // is placed at that point.
                if(!paymentLocations.get(i).getLatitude().equalsIgnoreCase("") && !paymentLocations.get(i).getLongitude().equalsIgnoreCase("")) {
                    // Double.parseDouble throws NumberFormatException for text such as "12.3a";
                    // the catch below then ends the loop.
                    latitiude  = Double.parseDouble(paymentLocations.get(i).getLatitude());
                    AppLogger.log("Prelogin_ContactUs_Paylocation_Map", "LAT"+latitiude );
                    longitude  = Double.parseDouble(paymentLocations.get(i).getLongitude());
                    AppLogger.log("Prelogin_ContactUs_Paylocation_Map", "Long"+longitude );
                }

                // The camera moves to each location in turn at zoom 15, so it ends on the last
                // location in the list.
                googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(latitiude, longitude), 15.0f));
                marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin)).position(new LatLng(latitiude, longitude)));
                // Keys by marker.b(), the same value the click listener looks up, so each pin can
                // be traced back to its location id.
                markerLocationIds.put(marker.b(), paymentLocations.get(i).getLocationId());

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private GoogleMap.OnMarkerClickListener markerClickListener
            = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean a(Marker marker) {

            // Markers without an entry, such as any not added by addMarkers, give null and are
            // ignored.
            final String select_location_id = markerLocationIds.get(marker.b());

            if (select_location_id != null) {
                try {
                    PaymentLocationEntity  payLocation = null;
                    // Linear search for the first entity whose id matches ignoring case; with
                    // duplicate ids the earliest one in the list wins.
                    for (PaymentLocationEntity locationRecord : paymentLocations) {
                        String paymentId = locationRecord.getLocationId();

                        if (paymentId.equalsIgnoreCase(select_location_id)) {
                            payLocation = locationRecord;
                            break;
                        }
                    }

                    if (payLocation != null)
                    {
                        // The result of w() must be a PaymentLocationMapActivity; only
                        // NumberFormatException is caught here, so a failed cast leaves this
                        // listener.
                        PaymentLocationMapActivity callingActivity= (PaymentLocationMapActivity) w();
                        callingActivity.onPaymentLocationSelected(payLocation);
                    }
                }
                catch (NumberFormatException nfe)
                {
                    nfe.printStackTrace();
                }

            }


            // Returning false leaves the map's default marker-click handling in place after the
            // selection is reported.
            return false;
        }
    };

    @Override
    public void onPermissionGranted(PermissionRequest request) {
        // Only a non-null request of type Current_LoCATION triggers the location steps; any other
        // request is ignored.
        if(request!=null)
        {  if(request.getType() == PermissionType.Current_LoCATION)
        {
            locationHelper = LocationHelper.create(w(), new LocationCallback() {
                @Override
                public void onLocationChanged(Double currentlatitude, Double currentlongitude) {
                    googleMap.b();
                    try {
                        googleMap.a(true);
                    } catch (SecurityException e) {
                    }
                    googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(currentlatitude, currentlongitude), 12));
                    CircleOptions circleOptions = new CircleOptions().center(new LatLng(currentlatitude, currentlongitude)).radius(1000d).a(Color.RED).b(0x55FF0000).a(2.0F);
                    googleMap.addCircle(circleOptions);

                }
            });
            // Same flow as the current-location button: register the callback, start updates, then
            // use a fix that is already available.
            locationHelper.startLocationUpdates();
            if (locationHelper.canGetLocation()) {

                Double currentlatitude = locationHelper.getLatitude();
                Double currentlongitude = locationHelper.getLongitude();
                // Unlike the button path, the immediate fix here also calls googleMap.b() and
                // a(true) before centering at zoom 12 and drawing the 1000 m circle.
                googleMap.b();
                try {
                    googleMap.a(true);
                }
                catch (SecurityException securityException)
                {

                }
                googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(currentlatitude, currentlongitude), 12));
                CircleOptions circleOptions = new CircleOptions().center(new LatLng(currentlatitude, currentlongitude)).radius(1000d).a(Color.RED).b(0x55FF0000).a(2.0F);
                googleMap.addCircle(circleOptions);
            } else {

                // With no position available, LocationHelper handles the case and the camera is
                // not moved.
                locationHelper.handleLocationUnavailable();
            }

        }
        }

    }

    @Override
    public void onPermissionDenied(PermissionRequest request) {

    }

    @Override
    public void onPermissionNeverAskAgain(PermissionRequest request) {

    }
}
