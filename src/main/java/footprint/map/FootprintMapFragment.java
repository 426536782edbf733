/*
 * Shows footprint records as markers on a Google Map, together with a service-area KML overlay,
 * type filters, a city or zip search and a jump to the device location. onCreateView inflates the
 * layout, wires the views and asks for the map asynchronously, and restoreState fills
 * allFootprints, filterOptions, filteredFootprints and selectedFilters from the arguments bundle.
 * When the map arrives, onMapReady passes it to setupMap, which calls addMarkers to draw
 * filteredFootprints and record each marker's id with its list index in markerIndexMap;
 * onMarkerClick reads that index back to open a record. Filters, search results and refresh each
 * replace filteredFootprints and then redraw, so that list and markerIndexMap must change
 * together. The host activity is cast to Footprint_Screen and BaseActivity throughout.
 */
package footprint.map;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.data.kml.KmlLayer;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.binding.FootprintGoogleMapBinding;
import app.binding.MapTypePopupBinding;
import footprintParser.FootprintParser;
import location.LocationCallback;
import app.footprint.model.FootprintInfo;
import app.footprint.model.ParcelableOption;
import constants.ApiConstants;
import app.footprint.FootPrintApi;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives map, marker-click, search-query, permission and API-response callbacks itself, so every
 * listener registration below passes this fragment.
 */
public class FootprintMapFragment extends Fragment implements ResponseListener, GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener, OnMapReadyCallback, PermissionCallback {
    public TextView filterButton, sortButton, mapTypeButton, refreshButton;
    TextView currentLocationButton;
    PopupWindow mapTypePopup;
    TextView editModeText;
    View rootView;
    public LinearLayout searchLayout;
    public SearchView searchView;
    // marker id -> index in filteredFootprints
    HashMap markerIndexMap = new HashMap();
    /**
     * Static, so every instance of this fragment shares it, and each onCreate call replaces it.
     */
    static Handler mainHandler;
    boolean pendingLoad = false;
    ScmDBHelper dbHelper = null;
    public boolean editModeEnabled = false;
    int filterMode = 0;
    /**
     * Holds one of "normal", "satellite", "terrain" or "hybrid". showMapTypePopup reads it to
     * highlight the current button, and each popup button writes its own value.
     */
    String mapType = "normal";
    ArrayList markerList = new ArrayList();
    /**
     * Full record set from the arguments. Refresh copies it back into filteredFootprints, and
     * applyBundleFilters selects from it, so search results never overwrite it.
     */
    ArrayList allFootprints = new ArrayList();
    /**
     * Records currently drawn on the map. addMarkers stores positions in this list in
     * markerIndexMap, so replacing it without calling addMarkers leaves clicks reading the wrong
     * records.
     */
    ArrayList filteredFootprints = new ArrayList();
    /**
     * Filter choices from the arguments. After restoreState, a non-empty list starts with an
     * enabled option named "All".
     */
    ArrayList filterOptions = new ArrayList();
    /**
     * Per-option selection state, built from filterOptions when none is saved. It is handed to the
     * filter screen and turned into ids for search requests.
     */
    ArrayList selectedFilters = new ArrayList();
    /**
     * Last point moveToLocation centered on. The circle and camera move are based on this point.
     */
    double latitude;
    double longitude;
    GpsTracker locationHelper;
    /**
     * Marker added for the record the addMarkers loop is on. It is reset to null before each
     * record, so a record with an unknown type gets no markerIndexMap entry.
     */
    Marker lastMarker;
    String regionCode;
    private FootprintGoogleMapBinding binding;
    private MapTypePopupBinding popupBinding;
    private FootPrintApi footprintApi;

    private GoogleMap googleMap;

    GlobalAccess globalAccess;
    SharedprefStorage prefStorage;

    /**
     * Redraws the map from scratch: it clears it, loads the service-area KML overlay, then adds
     * one marker per filteredFootprints record and zooms. Latitude comes from getStatus, longitude
     * from getDescription, and getNote picks the icon. Entries in markerIndexMap are only added or
     * overwritten here and are never removed. A single outer try wraps the whole method. A
     * non-numeric coordinate therefore throws NumberFormatException and stops the loop at that
     * record, keeping the markers added before it. A null googleMap draws nothing.
     */
    private void addMarkers() {
        try {
            // Clearing removes the earlier markers, circles and KML overlay, so each call starts
            // from an empty map.
            googleMap.clear();
            int markerDrawable = 0;
            double latitude1 = 0, longitude1 = 0;
            // The raw servicearea resource is parsed again on every redraw. This happens before
            // any marker is added, so the overlay sits under the markers.
            KmlLayer kmlLoaderSuppliers = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
            try {
                // The remove and the add each have their own try, so an overlay failure is printed
                // and the markers are still drawn.
                kmlLoaderSuppliers.removeLayerFromMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                kmlLoaderSuppliers.addLayerToMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (filteredFootprints != null) {
                for (int i = 0; i < filteredFootprints.size(); i++) {
                    FootprintInfo footprintObject = (FootprintInfo) filteredFootprints.get(i);
                    // An empty coordinate string becomes 0 rather than a parse error. For example,
                    // status "" and description "77.2" place the marker at (0, 77.2).
                    if (!footprintObject.getStatus().equalsIgnoreCase("")) {
                        latitude1 = Double.parseDouble(footprintObject.getStatus());
                    } else {
                        latitude1 = 0;
                    }
                    if (!footprintObject.getDescription().equalsIgnoreCase("")) {
                        longitude1 = Double.parseDouble(footprintObject.getDescription());
                    } else {
                        longitude1 = 0;
                    }
                    String merchantTypeID = footprintObject.getNote();
                    lastMarker = null;
                    // The type string picks one of seven icons: "5" groceries_green, "3"
                    // pev_green, "4" retail_green, "2" entertainment_green, "1" dining_green, "7"
                    // appliances_drop_off and "6" drop_off_location. The match ignores case, and
                    // any other value adds no marker.
                    if (merchantTypeID.equalsIgnoreCase("5")) {
                        markerDrawable = R.drawable.groceries_green;

                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));
                    } else if (merchantTypeID.equalsIgnoreCase("3")) {
                        markerDrawable = R.drawable.pev_green;
                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));

                    } else if (merchantTypeID.equalsIgnoreCase("4")) {
                        markerDrawable = R.drawable.retail_green;
                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));
                    } else if (merchantTypeID.equalsIgnoreCase("2")) {
                        markerDrawable = R.drawable.entertainment_green;
                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));

                    } else if (merchantTypeID.equalsIgnoreCase("1")) {
                        markerDrawable = R.drawable.dining_green;
                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));

                    } else if (merchantTypeID.equalsIgnoreCase("7")) {
                        markerDrawable = R.drawable.appliances_drop_off;
                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));

                    } else if (merchantTypeID.equalsIgnoreCase("6")) {
                        markerDrawable = R.drawable.drop_off_location;
                        lastMarker = googleMap.addMarker(
                                new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
                                        .position(new LatLng(latitude1, longitude1)));
                    }
                    // Keys the marker's getId() value to position i, the index onMarkerClick later uses to read
                    // filteredFootprints.
                    if (lastMarker != null) {
                        markerIndexMap.put(lastMarker.getId(), i);
                    }
                }
                // Zooming has its own try, so a camera failure does not undo markers that are
                // already drawn.
                try {
                    zoomToFootprints();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a fresh popup each time it opens. The three divider lines get the theme color, and
     * the popup drops down under mapTypeButton. The button matching mapType is highlighted with a
     * theme-colored background and white text, and the other buttons get the reverse.
     */
    private void showMapTypePopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        popupBinding = MapTypePopupBinding.inflate(layoutInflater);
        View tempview = popupBinding.getRoot();

        View line1 = tempview.findViewById(R.id.line1);
        View line2 = tempview.findViewById(R.id.line2);
        View line3 = tempview.findViewById(R.id.line3);
        ThemeUtils.setViewsBackgroundColor(prefStorage.getThemeColor(), line1, line2, line3);

        // The final true makes the popup focusable, so it takes key input, including back, while
        // it is shown.
        mapTypePopup = new PopupWindow(tempview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mapTypePopup.setOutsideTouchable(true);
        mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
        // The interceptor runs before the popup's own touch handling. Returning true for
        // ACTION_OUTSIDE consumes that event there, while every other event returns false and goes
        // on as usual.
        mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // The vertical offset is the maptypecalloutyposition dimension passed through
        // AppConfig.utils.applyDimension. It is applied before the buttons are looked up, but the
        // listeners are attached right after, in the same call.
        mapTypePopup.showAsDropDown(mapTypeButton, 0,
                AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));
        final Button btn_hybrid = tempview.findViewById(R.id.btn_hybrid);
        final Button btn_satellite = tempview.findViewById(R.id.btn_satellite);
        final Button btn_terrain = tempview.findViewById(R.id.btn_terrain);
        final Button btn_normal = tempview.findViewById(R.id.btn_normal);

        // A mapType outside the four known values matches no branch, and the buttons keep their
        // layout colors.
        if (mapType.equalsIgnoreCase("hybrid")) {
            btn_hybrid.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_satellite.setBackgroundColor(Color.WHITE);
            btn_terrain.setBackgroundColor(Color.WHITE);
            btn_normal.setBackgroundColor(Color.WHITE);
            btn_hybrid.setTextColor(Color.WHITE);
            btn_satellite.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_terrain.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_normal.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
        } else if (mapType.equalsIgnoreCase("satellite")) {
            btn_hybrid.setBackgroundColor(Color.WHITE);
            btn_satellite.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_terrain.setBackgroundColor(Color.WHITE);
            btn_normal.setBackgroundColor(Color.WHITE);
            btn_hybrid.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_satellite.setTextColor(Color.WHITE);
            btn_terrain.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_normal.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
        } else if (mapType.equalsIgnoreCase("terrain")) {
            btn_satellite.setBackgroundColor(Color.WHITE);
            btn_hybrid.setBackgroundColor(Color.WHITE);
            btn_terrain.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_normal.setBackgroundColor(Color.WHITE);
            btn_hybrid.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_satellite.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_terrain.setTextColor(Color.WHITE);
            btn_normal.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
        } else if (mapType.equalsIgnoreCase("normal")) {
            btn_hybrid.setBackgroundColor(Color.WHITE);
            btn_satellite.setBackgroundColor(Color.WHITE);
            btn_terrain.setBackgroundColor(Color.WHITE);
            btn_normal.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_hybrid.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_satellite.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_terrain.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
            btn_normal.setTextColor(Color.WHITE);
        }
        // Each button repaints all four, records the choice in mapType so the next popup
        // highlights it, and passes the matching GoogleMap map type to setMapType.
        btn_hybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    btn_hybrid.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setTextColor(Color.WHITE);
                    btn_satellite.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_terrain.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_normal.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    mapType = "hybrid";
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_satellite.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_satellite.setTextColor(Color.WHITE);
                    btn_terrain.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_normal.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    mapType = "satellite";
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_terrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_normal.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_satellite.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_terrain.setTextColor(Color.WHITE);
                    btn_normal.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    mapType = "terrain";
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_hybrid.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_satellite.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_terrain.setTextColor(Color.parseColor(prefStorage.getThemeColor()));
                    btn_normal.setTextColor(Color.WHITE);
                    mapType = "normal";
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads saved lists from the bundle getArguments() returns. A null bundle leaves every list at its empty
     * default.
     */
    private void restoreState() {
        Bundle savedState = getArguments();
        if (savedState != null) {
            if (savedState.containsKey("allFootprintData")) {
                // The saved list replaces the default empty one. It must be read before the
                // filteredFootprints default below copies from it.
                allFootprints = savedState.getParcelableArrayList("allFootprintData");
            }
            if (savedState.containsKey("allDataFilteredList")) {
                filterOptions = savedState.getParcelableArrayList("allDataFilteredList");
                if (filterOptions != null && !filterOptions.isEmpty()) {
                    // Makes sure an enabled "All" option sits at index 0, with the name compared
                    // case-insensitively. For example, [Dining, Retail] becomes [All, Dining,
                    // Retail], while a list that already starts with "all" is left alone. An empty
                    // list gets no "All" option.
                    if (!(((ParcelableOption) filterOptions.get(0))).getName().equalsIgnoreCase("All")) {
                        ParcelableOption tempOption = new ParcelableOption();
                        tempOption.setName("All");
                        filterOptions.add(0, tempOption);
                        tempOption.setEnabled(true);
                    }
                }
            }
            if (savedState.containsKey("filteredFootprintData")) {
                filteredFootprints = savedState.getParcelableArrayList("filteredFootprintData");
            } else {
                // With no saved filtered list, every record in allFootprints is added, so the map
                // first shows all of them.
                for (FootprintInfo temp : (ArrayList<FootprintInfo>) allFootprints) {
                    filteredFootprints.add(temp);
                }
            }
            if (savedState.containsKey("filteredSelectedList")) {
                selectedFilters = savedState.getParcelableArrayList("filteredSelectedList");
            } else {
                // With no saved selection, each option, including the "All" added above, is
                // wrapped in a new ParcelableOption built from it. This relies on filterOptions
                // being restored earlier in this method.
                for (ParcelableOption temp : (ArrayList<ParcelableOption>) filterOptions) {
                    selectedFilters.add(new ParcelableOption(temp));
                }

            }
        }
    }


    /**
     * Needs rootView to be set already, because the buttons are found in it. editModeText is found
     * in the activity layout instead. getMapAsync returns at once, and the map arrives later
     * through onMapReady.
     */
    private void initViews() {
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        prefStorage = SharedprefStorage.getInstance(getActivity());
        dbHelper = ScmDBHelper.getInstance(getActivity());
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        regionCode = prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());
        editModeText = getActivity().findViewById(R.id.tv_editmode);
        currentLocationButton = rootView.findViewById(R.id.iv_currentlocation);
        refreshButton = rootView.findViewById(R.id.iv_refresh);
        filterButton = rootView.findViewById(R.id.iv_filter);
        sortButton = rootView.findViewById(R.id.iv_sort);
        mapTypeButton = rootView.findViewById(R.id.iv_map_type);
        searchLayout = rootView.findViewById(R.id.ll_search);
        searchView = rootView.findViewById(R.id.sv_search_cityZip);
        AppConfig.utils.hideKeyboard(getActivity());
        ((Footprint_Screen) getActivity()).listViewIcon.setText(getResources().getString(R.string.scm_T_icon_dark));
        // Runs last, because it reads dbHelper and the buttons assigned above.
        updateMenuVisibility();
    }

    /**
     * Stores the map and configures it, then draws the markers. A null map is ignored.
     */
    private void setupMap(GoogleMap googleMap) {
        if (googleMap != null) {
            try {
                this.googleMap = googleMap;
                // setMyLocationEnabled receives false only when neither fine nor coarse location permission is
                // granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    this.googleMap.setMyLocationEnabled(false);
                } else {
                    this.googleMap.setMyLocationEnabled(true);
                }
                // The map's built-in location button is hidden, so currentLocationButton is the
                // only way to jump to the device location.
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                this.googleMap.setOnMarkerClickListener(this);
                addMarkers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With more than one record, it builds bounds over all of them and centers on the bounds
     * center at a fixed zoom of 9, without fitting the bounds. For example, (10, 20) and (12, 24)
     * center on (11, 22). A single record centers on its point at zoom 12, and an empty list
     * leaves the camera unchanged.
     */
    private void zoomToFootprints() {
        try {
            if (filteredFootprints != null && filteredFootprints.size() > 1) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < filteredFootprints.size(); i++) {
                    FootprintInfo footprintObject = (FootprintInfo) filteredFootprints.get(i);
                    // Unlike addMarkers, an empty coordinate string is not mapped to 0 here.
                    // parseDouble throws, the catch prints the error and the camera does not move.
                    double tempLat = Double.parseDouble(footprintObject.getStatus());
                    double tempLong = Double.parseDouble(footprintObject.getDescription());
                    builder.include(new LatLng(tempLat, tempLong));
                    DebugLog.logDebug("Footprint_googlemap_Fragment", "lati :" + tempLat + "!! longi +" + tempLong);
                }
                LatLngBounds bounds = builder.build();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 9));
            } else {
                if (filteredFootprints != null && filteredFootprints.size() == 1) {
                    double tempLat = Double.parseDouble(((FootprintInfo) filteredFootprints.get(0)).getStatus());
                    double tempLong = Double.parseDouble(((FootprintInfo) filteredFootprints.get(0)).getDescription());
                    DebugLog.logDebug("Footprint_googlemap_Fragment", "lati :" + tempLat + "!! longi +" + tempLong);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tempLat, tempLong), 12.0f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the GpsTracker with a callback that sends any location it reports to moveToLocation. If
     * no location is known yet, it centers on the saved default coordinates at zoom 12 and asks
     * the user to turn on GPS.
     */
    private void requestCurrentLocation() {
        try {
            locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                @Override
                public void onLocationReceived(Double lat, Double lng) {
                    moveToLocation(lat, lng);
                }
            });
            locationHelper.connectClient();
            // Clears the search text without submitting it, so no search request is sent.
            searchView.setQuery("", false);
            if (locationHelper.hasLocation()) {
                moveToLocation(locationHelper.getLatitude(), locationHelper.getLongitude());
            } else {
                String defaultLat = prefStorage.getPreference(AppConfig.utils.getLatitudeKey());
                String defaultLong = prefStorage.getPreference(AppConfig.utils.getLongitudeKey());
                double latitude = 0;
                double longitude = 0;
                // The saved point is used only if both values are non-empty; otherwise the camera
                // goes to (0, 0). A non-numeric saved value throws, and the catch skips both the
                // camera move and the dialog.
                if (!defaultLat.isEmpty() && !defaultLong.isEmpty()) {
                    latitude = Double.parseDouble(defaultLat);
                    longitude = Double.parseDouble(defaultLong);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.0f));
                showGpsDisabledDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the tracker callback and requestCurrentLocation call this. It stores the point, redraws
     * the markers and centers there at zoom 10.
     */
    private void moveToLocation(Double lat, Double lng) {
        latitude = lat;
        longitude = lng;
        googleMap.clear();
        addMarkers();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10.0f));
        CircleOptions circle = new CircleOptions();
        circle.center(new LatLng(latitude, longitude));
        // CircleOptions takes the radius in meters, so the circle spans 1 km. The stroke is opaque
        // red and the fill is red with alpha 0x55. The circle is added after addMarkers, which
        // clears the map, so it survives until the next redraw.
        circle.radius(1000);
        circle.strokeColor(0xffff0000);
        circle.fillColor(0x55ff0000);
        circle.strokeWidth(2f);
        googleMap.addCircle(circle);
    }

    /**
     * isShown is false if the search layout or any of its parents is not visible. Showing the
     * layout opens the keyboard and focuses the field. Hiding it also clears the query without
     * submitting it.
     */
    private void toggleSearchBar() {
        if (!searchLayout.isShown()) {
            try {
                AppConfig.utils.toggleKeyboard(getActivity());
                searchLayout.setVisibility(View.VISIBLE);
                searchView.requestFocus();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                int topMarginPX = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getDimension(R.dimen.footprint_listview_top_margin));
                layoutParams.setMargins(0, topMarginPX, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                searchLayout.setVisibility(View.GONE);
                searchView.setQuery("", false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each button is hidden when its database flag is false. These calls only hide buttons and
     * never show them again. The search icon is set both ways, the same logic that onResume,
     * applyBundleFilters and onHiddenChanged repeat.
     */
    private void updateMenuVisibility() {
        if (!dbHelper.getFlag("FootPrint.CurrentLocation")) {
            currentLocationButton.setVisibility(View.GONE);
        }
        if (!dbHelper.getFlag("FootPrint.Type")) {
            filterButton.setVisibility(View.GONE);
        }
        if (!dbHelper.getFlag("FootPrint.Refresh")) {
            refreshButton.setVisibility(View.GONE);
        }
        if (dbHelper.getFlag("FootPrint.Search")) {
            ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
        } else {
            ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the SearchView's inner text field by the platform id search_src_text and caps input at
     * 35 characters. The new filter array replaces any filters already on the field. If no view is
     * found, the call on null throws and is caught, and the length stays unlimited.
     */
    private void limitSearchLength() {
        try {
            TextView editTxt = searchView.findViewById(
                    searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(35);
            editTxt.setFilters(fArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view stays expanded and shows a submit button, and this fragment receives the queries.
     * The hint is localized through dbHelper for regionCode. clearFocus stops the field from
     * taking focus and opening the keyboard when the screen appears.
     */
    private void setupSearchView() {
        try {
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(dbHelper.getText(getString(R.string.Footprint_SearchZipCity), regionCode));
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The search icon is updated only while GlobalAccess reports isReady as false.
            // Otherwise the icon keeps the state set elsewhere, including the GONE set by onPause.
            if (!GlobalAccess.getInstance().isReady) {
                if (dbHelper.getFlag("FootPrint.Search")) {
                    ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
                } else {
                    ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {
        if (locationEvent != null) {
            // Only current-location events continue here. The permission request for that event
            // type is made by the currentLocationButton listener in onCreateView.
            if (locationEvent.getType() == PermissionActivity.RequestType.Current_LoCATION) {
                requestCurrentLocation();
            }
        }
    }

    /**
     * Needs the host to be a BaseActivity. A null message throws at the comparison, after the
     * loading indicator is already hidden.
     */
    @Override
    public void onError(String message, String tag, int statusCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // The NO_INTERNET message shows the no-internet dialog. Any other message is shown as the
        // error text itself.
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), message);
        }
    }

    @Override
    public void onFailure(JSONException e, String tag) {

    }

    /**
     * The bundle must carry "filteredSelectedList". The work is posted to the UI thread, so
     * exceptions inside run are not caught by the try below, which covers only the post. For each
     * enabled option, in option order, every record whose type equals the option value
     * (case-insensitive) is added. For example, with "1" enabled and "4" disabled, only type-"1"
     * records are drawn. A record matched by two enabled options is added twice. A null bundle
     * changes only the icon and the edit-mode text.
     */
    public void applyBundleFilters(Bundle bundle) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dbHelper.getFlag("FootPrint.Search")) {
                        ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
                    }
                    editModeText.setVisibility(View.GONE);
                    if (bundle != null) {
                        selectedFilters = bundle.getParcelableArrayList("filteredSelectedList");
                        // A new list is built, so the lists already handed to other screens are
                        // not changed by this filtering.
                        filteredFootprints = new ArrayList();
                        if (filteredFootprints != null) {
                            for (int i = 0; i < selectedFilters.size(); i++) {
                                ParcelableOption filterOption = (ParcelableOption) selectedFilters.get(i);
                                if (filterOption.getEnabled()) {
                                    for (int j = 0; j < allFootprints.size(); j++) {
                                        FootprintInfo footprint = (FootprintInfo) allFootprints.get(j);
                                        if (footprint.getNote().equalsIgnoreCase(filterOption.getValue())) {
                                            filteredFootprints.add(footprint);
                                        }
                                    }
                                }
                            }
                        }
                        addMarkers();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only succeeded responses tagged FOOTPRINT_SEARCHRESULT, the tag onQueryTextSubmit
     * sends. Empty text, or the text "null", shows the no-results alert. A JSON object with a
     * "Status" key is a message: status "0" shows it in a dialog, and any other status shows
     * nothing. Anything else is parsed as records that replace filteredFootprints and are drawn,
     * while allFootprints is kept, so refresh can still restore every record.
     */
    @Override
    public void onSuccess(ServiceResponse response, String response_type) {
        if (response != null && response_type != null && response.isSucceeded()) {
            ProgressDialogManager.dismissLoading();
            if (response_type.equals("FOOTPRINT_SEARCHRESULT")) {
                String strFootPrintSearchResult = (String) response.getData();
                if (strFootPrintSearchResult != null && !strFootPrintSearchResult.equalsIgnoreCase("") && !strFootPrintSearchResult.equalsIgnoreCase("null")) {
                    try {
                        DebugLog.logDebug("Footprint_googlemap_Fragment", "footprint search result : " + strFootPrintSearchResult);
                        // Text that is not a JSON object makes the constructor throw. The catch
                        // prints the error, and the markers stay as they were.
                        JSONObject jObject = new JSONObject(strFootPrintSearchResult);
                        if (jObject.has("Status")) {
                            String status = jObject.optString("Status");
                            String message = jObject.optString("Message");
                            if (status.equalsIgnoreCase("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), regionCode));
                                builder.setMessage(message).setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), regionCode), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int id) {
                                                AppConfig.utils.hideKeyboard(getActivity());
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            }
                        } else {
                            FootprintParser responseParser = new FootprintParser(getActivity());
                            responseParser.parse(strFootPrintSearchResult);
                            filteredFootprints = responseParser.getFootprintList();
                            // The keyboard is hidden and focus cleared only when the view was
                            // created, since searchView is assigned while that view is built.
                            if (rootView != null) {
                                AppConfig.utils.hideKeyboard(getActivity());
                                searchView.clearFocus();
                            }
                            addMarkers();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), regionCode),
                            dbHelper.getText(getString(R.string.Footprint_NoFootprintMapFound), regionCode),
                            1, dbHelper.getText(getString(R.string.Common_Close), regionCode), "");
                }
                AppConfig.utils.hideKeyboard(getActivity());
            }
        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            if (response != null) {
                AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
            }
        }
    }

    /**
     * Closes the loading dialog opened by onQueryTextSubmit, then shows the failure text.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
        AppUtils.showErrorDialog(getActivity(), message);
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user has to choose a
     * button. The positive button opens the system location settings, and the negative button only
     * closes the dialog.
     */
    public void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("GPS is disabled in your device. Would you like to enable it?").setCancelable(false).setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(gpsOptionsIntent);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Looks up the list index stored for the marker's id, then asks Footprint_Screen to show the
     * record at that index. A marker with no entry gives null, which fails when unboxed; the catch
     * prints the error and nothing opens. Returning false keeps the map's default marker-click
     * behavior.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            try {
                FootprintInfo footprintObject = (FootprintInfo) filteredFootprints.get((Integer) markerIndexMap.get(marker.getId()));
                ((Footprint_Screen) getActivity()).showDetailFragment(footprintObject, (Integer) markerIndexMap.get(marker.getId()), Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Handler() binds to the looper of the thread that calls onCreate.
        mainHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. rootView must exist before initViews, and restoreState must run
        // before any listener reads the lists. One try wraps all of the setup, so an exception
        // partway through skips the listeners, translation and search setup after it. The theme
        // strokes have their own try, so they are still applied.
        binding = FootprintGoogleMapBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // The parser is created with no arguments here, while onSuccess builds its own parser from
        // the activity.
        footprintApi = new FootPrintApi(new FootprintParser(), this);
        try {
            initViews();
            restoreState();
            limitSearchLength();
            ((Footprint_Screen) getActivity()).searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSearchBar();
                }
            });
            filterButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((Footprint_Screen) getActivity()).showFilterFragment(selectedFilters, "fromGoogleMap");
                }
            });
            mapTypeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showMapTypePopup();
                }
            });
            // On first creation the googleMap field is still null, so setupMap returns at once,
            // and the real setup waits for getMapAsync's callback. When the view is rebuilt while
            // the field is still set, this redraws straight away.
            onMapReady(googleMap);
            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Passes this fragment as the PermissionCallback, along with a
                    // current-location event, the event type onPermissionGranted checks before
                    // calling requestCurrentLocation. A true result starts the location lookup
                    // right away.
                    boolean ispermission = ((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(),
                            new String[]{AppConfig.utils.getFineLocationPermission()}, FootprintMapFragment.this, "",
                            new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION));
                    if (ispermission) requestCurrentLocation();
                }
            });

            ((Footprint_Screen) getActivity()).listViewIcon.setOnClickListener(new View.OnClickListener() {
                // Hands all four lists to the activity so it can switch between the map and list
                // views.
                public void onClick(View v) {
                    ((Footprint_Screen) getActivity()).showMapOrListFragment(allFootprints, filteredFootprints, filterOptions, selectedFilters);
                }
            });

            refreshButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Resets the selection to copies of every filter option and shows all
                        // records again. Both lists are cleared and refilled in place. The screen
                        // then redraws, hides the search bar and clears its query.
                        if (selectedFilters != null && filterOptions != null) {
                            selectedFilters.clear();
                            for (ParcelableOption temp : (ArrayList<ParcelableOption>) filterOptions) {
                                selectedFilters.add(new ParcelableOption(temp));
                            }
                        }
                        if (filteredFootprints != null && allFootprints != null) {
                            filteredFootprints.clear();
                            for (FootprintInfo temp : (ArrayList<FootprintInfo>) allFootprints) {
                                filteredFootprints.add(temp);
                            }
                        }
                        addMarkers();
                        searchLayout.setVisibility(View.GONE);
                        searchView.setQuery("", false);
                        searchView.clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Translation runs after the listeners are wired, and before setupSearchView sets its
            // own localized hint.
            globalAccess.translateViews((ViewGroup) rootView);
            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Applies a stroke of width 1 in the theme color to the four map control buttons.
            ThemeUtils.setStrokeColorForViews(SharedprefStorage.getInstance(getActivity()).getThemeColor(), 1, mapTypeButton, currentLocationButton, refreshButton, filterButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops both binding references once the view is destroyed. The view fields, such as
        // rootView and the buttons, are not reset here.
        binding = null;
        popupBinding = null;
    }

    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {

    }

    /**
     * Returning true claims each text change without acting on it, so a search runs only on
     * submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    /**
     * Starts a search tagged FOOTPRINT_SEARCHRESULT with the stored user id, account number and
     * language code, the two values 50, the ids of the selected filters and the query text. The
     * result comes back through onSuccess, onError or onRequestFailure, and onSuccess and
     * onRequestFailure close the loading dialog. Returning false lets the SearchView run its
     * default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchView.toString() != null && !searchView.toString().equalsIgnoreCase("")) {
            ProgressDialogManager.showLoading(getActivity());
            ArrayList ids = ((Footprint_Screen) getActivity()).getSelectedIds(selectedFilters);
            footprintApi.searchFootPrint("FOOTPRINT_SEARCHRESULT",
                    prefStorage.getPreference(AppConfig.utils.getUserIdKey()),
                    prefStorage.getPreference(AppConfig.utils.getAccountNumberKey()),
                    50, 50, prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey()), ids, searchView.getQuery().toString());
        } else {
            AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), regionCode),
                    dbHelper.getText(getString(R.string.Footprint_ValidCityNameZip), regionCode),
                    1, dbHelper.getText(getString(R.string.Common_OK), regionCode), "");
        }
        AppConfig.utils.hideKeyboard(getActivity());
        return false;
    }

    @Override
    public void onHiddenChanged(boolean isoh) {
        super.onHiddenChanged(isoh);
        if (!isoh) {
            try {
                if (dbHelper.getFlag("FootPrint.Search")) {
                    ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.VISIBLE);
                } else {
                    ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
                }
                editModeText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        setupMap(googleMap);
    }

    /**
     * The search icon belongs to the activity, so it is hidden while this fragment is paused.
     * onResume shows it again only while isReady is false.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            ((Footprint_Screen) getActivity()).searchIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
