/*
 * Shows footprint locations as typed markers on a Google map, with a service-area layer, a search
 * box, a filter entry point, a map-type chooser and a current-location button. The view-creation
 * method inflates the layout and builds a FootprintPresenter with this fragment as its callback.
 * It then finds the views, restores the footprint and filter lists from a bundle and wires the
 * buttons. When the map arrives through a(GoogleMap), setupMap stores it and drawMarkers adds a
 * marker for each item in filteredFootprints whose type id it knows, recording the item's list
 * index so a tap can open the matching detail. Search results come back to onSuccess, which
 * replaces filteredFootprints and redraws; the refresh button and refreshFromBundle rebuild the
 * same list from allFootprints, so drawMarkers must follow each change to keep marker indexes
 * aligned.
 */
package com.solsavo.scm_mobile.FootPrint.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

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
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.mvp.data.FootprintDataSource;
import com.solsavo.scm_mobile.FootPrint.mvp.data.FootprintParser;
import com.solsavo.scm_mobile.FootPrint.mvp.model.FootprintFilter;
import com.solsavo.scm_mobile.FootPrint.mvp.model.FootprintItem;
import com.solsavo.scm_mobile.FootPrint.mvp.presenter.FootprintPresenter;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.callback.LocationCallback;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.common.PreferenceKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as search-query listener, marker-click listener, map callback, service callback and
 * permission callback for the footprint map; these callbacks read and replace the same list fields
 * declared below.
 */
public class Footprint_googlemap_Fragment extends Fragment implements SearchView.OnQueryTextListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, ServiceCallback, PermissionCallback {
    /**
     * Coordinates last passed to showLocation; the saved-preference fallback in
     * moveToCurrentLocation uses local values and does not update them.
     */
    double latitude, longitude;
    LocationHelper locationTracker;
    /**
     * Holds only the most recent marker added in drawMarkers; it is reset to null before each
     * item, so an unknown type id leaves it null and no index entry is recorded.
     */
    Marker currentMarker;
    /**
     * Maps the key returned by marker.b() to that marker's position in filteredFootprints when it
     * was drawn; the marker-click handler uses it to fetch the item, so it only matches while
     * filteredFootprints is the list drawMarkers last walked.
     */
    HashMap<String, Integer> markerIndexById = new HashMap<String, Integer>();
    boolean mapReady = false;
    String languageCode;
    ScmDBHelper dbHelper = null;
    public SearchView searchView;
    public LinearLayout searchContainer;
    public boolean searchVisible = false;
    public TextView filterButton, sortButton, refreshButton, mapTypeButton;
    TextView currentLocationButton;
    int selectedMapTypeIndex = 0;
    /**
     * Name of the map type last picked in the popup, starting at normal; showMapTypePopup reads it
     * to highlight the matching button each time the popup opens.
     */
    String mapType = "normal";
    TextView editModeText;
    View rootView;
    ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Full result set restored from the bundle; the refresh button and refreshFromBundle rebuild
     * filteredFootprints from it.
     */
    ArrayList<FootprintItem> allFootprints = new ArrayList<>();
    /**
     * Items actually drawn on the map; it is replaced by search results, filter changes and
     * refresh, and each of those paths then calls drawMarkers.
     */
    ArrayList<FootprintItem> filteredFootprints = new ArrayList<>();
    /**
     * Every filter option, with an All entry placed at index 0 by restoreState when the bundle's
     * first entry is not already named All.
     */
    ArrayList<FootprintFilter> allFilters = new ArrayList<>();
    /**
     * Filters currently chosen; they are handed to the filter and list screens and turned into
     * type ids for searches.
     */
    ArrayList<FootprintFilter> selectedFilters = new ArrayList<>();
    PopupWindow mapTypePopup;
    PreferenceHelper settings;
    GlobalAccess globalAccess;
    private GoogleMap googleMap;
    private FootprintPresenter presenter;
    /**
     * Static field, reassigned with a new Handler whenever b(Bundle) runs on any instance.
     */
    static Handler handler;
    @Override
    public void a(Activity activity) {
        // Only delegates to the superclass.
        super.a(activity);
    }
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // The no-argument Handler binds to the Looper of the thread running this method.
        handler = new Handler();
    }
    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because initViews looks up most of its views inside rootView.
        rootView = inflater.inflate(R.layout.fragment_footprint_googlemap, container, false);
        // The presenter receives this fragment as its second argument; search replies are matched
        // in onSuccess by their apiType string.
        presenter = new FootprintPresenter(new FootprintDataSource(), this);
        // View lookup, listener wiring and search setup share one try, so an exception part way
        // through skips the remaining wiring, but the icon colors below are still applied and the
        // view is still returned.
        try {
            // Must run first because it assigns the buttons, searchView, settings and dbHelper
            // that the following calls and listeners use.
            initViews();
            restoreState();
            // Caps the search input at 35 characters.
            limitSearchTextLength();
            ((Footprint_Screen) w()).searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the search bar when it is not shown and closes it otherwise.
                    toggleSearchBar();
                }
            });
            // Hands the current selectedFilters list and the tag fromGoogleMap to the host
            // screen's filter screen.
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Footprint_Screen) w()).openFilterScreen(selectedFilters, "fromGoogleMap");
                }
            });
            mapTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMapTypePopup();
                }
            });
            // setupMap returns at once for a null map, so this call has an effect only if the
            // googleMap field is already set; otherwise the map arrives through the getMapAsync
            // callback requested in initViews.
            a(googleMap);
            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves only when checkPermissions returns true; onPermissionGranted also
                    // calls moveToCurrentLocation when a request of type Current_LoCATION is
                    // granted.
                    if (((NavigationHost) w()).checkPermissions(w(), new String[]{PreferenceKeys.getLocationPermission()}, Footprint_googlemap_Fragment.this, "", new PermissionRequest(null, PermissionTypes.PermissionType.Current_LoCATION))) {
                        moveToCurrentLocation();
                    }
                }
            });
            ((Footprint_Screen) w()).listIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Footprint_Screen) w()).openListScreen(allFootprints, filteredFootprints, allFilters, selectedFilters);
                }
            });
            // Refresh restores the unfiltered view: every filter goes back into selectedFilters
            // and every item back into filteredFootprints, then the map is redrawn and the search
            // bar is closed.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each filter is rebuilt with new FootprintFilter(item), so
                        // selectedFilters holds its own objects, while the loop below adds the
                        // very item objects held in allFootprints.
                        if (selectedFilters != null && allFilters != null) {
                            selectedFilters.clear();
                            for (FootprintFilter item : allFilters) {
                                selectedFilters.add(new FootprintFilter(item));
                            }
                        }
                        if (filteredFootprints != null && allFootprints != null) {
                            filteredFootprints.clear();
                            for (FootprintItem item : allFootprints) {
                                filteredFootprints.add(item);
                            }
                        }
                        // Redrawing after the refill keeps markerIndexById indexes aligned with
                        // filteredFootprints.
                        drawMarkers();
                        searchContainer.setVisibility(View.GONE);
                        // Passing false clears the text without submitting, so no search request
                        // is sent.
                        searchView.setQuery("", false);
                        searchView.clearFocus();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Fonts are applied only after every listener above was set without an exception.
            globalAccess.applyFont((ViewGroup) rootView);
            setupSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The theme color from preferences tints the four map buttons; its own try means a
            // failure here still lets the view be returned.
            String theme = PreferenceHelper.getInstance(w()).getThemeColor();
            AppUtils.applyIconColor(theme, 1, mapTypeButton, currentLocationButton, refreshButton, filterButton);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }
    /**
     * Rebuilds the four lists from the bundle returned by q(); when that bundle is null, every
     * list keeps its empty initial value.
     */
    private void restoreState() {
        Bundle bundle = q();
        if (bundle != null) {
            if (bundle.containsKey("allFootprintData")) {
                // Replaces the field outright, so the empty list created at declaration is
                // discarded.
                allFootprints = bundle.getParcelableArrayList("allFootprintData");
            }
            if (bundle.containsKey("allDataFilteredList")) {
                allFilters = bundle.getParcelableArrayList("allDataFilteredList");
                // Example: a stored list [Dining, Retail] becomes [All, Dining, Retail] with All
                // marked selected; a list that already starts with All, in any letter case, is
                // left unchanged, and an empty list gets no All entry.
                if (allFilters != null && !allFilters.isEmpty() && !allFilters.get(0).getName().equalsIgnoreCase("All")) {
                    FootprintFilter filter = new FootprintFilter();
                    filter.setName("All");
                    allFilters.add(0, filter);
                    filter.setSelected(true);
                }
            }
            if (bundle.containsKey("filteredFootprintData")) {
                filteredFootprints = bundle.getParcelableArrayList("filteredFootprintData");
            } else {
                // Without a stored filtered list, the map starts by showing every restored item,
                // and both lists refer to the same item objects.
                for (FootprintItem item : allFootprints) {
                    filteredFootprints.add(item);
                }
            }
            if (bundle.containsKey("filteredSelectedList")) {
                selectedFilters = bundle.getParcelableArrayList("filteredSelectedList");
            } else {
                // Without stored selections, selectedFilters gets a new FootprintFilter built from
                // each filter, including any All entry added above.
                for (FootprintFilter item : allFilters) {
                    selectedFilters.add(new FootprintFilter(item));
                }
            }
        }
    }
    private void toggleSearchBar() {
        // isShown is false whenever the container or any of its ancestors is hidden, so the bar
        // opens in that case too.
        if (!searchContainer.isShown()) {
            try {
                PreferenceKeys.showKeyboard(w());
                searchContainer.setVisibility(View.VISIBLE);
                searchView.requestFocus();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, PreferenceKeys.applyDimension(1, z().getDimension(R.dimen.footprint_listview_top_margin)), 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Closing the bar clears the query without submitting it, but the markers from the
                // last search stay on the map.
                searchContainer.setVisibility(View.GONE);
                searchView.setQuery("", false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Starts location tracking with a callback that also calls showLocation; it then either shows
     * the tracker's current fix at once or, when no location can be got, centers the map on the
     * saved coordinates and offers the location settings.
     */
    private void moveToCurrentLocation() {
        try {
            // Each call passes a new callback to LocationHelper.getInstance; any fix it reports
            // later goes through showLocation, which redraws the markers and adds another circle.
            locationTracker = LocationHelper.getInstance(w(), new LocationCallback() {
                @Override
                public void onLocationReceived(Double latitude, Double longitude) {
                    showLocation(latitude, longitude);
                }
            });
            locationTracker.startTracking();
            // Clears the search text without submitting it.
            searchView.setQuery("", false);
            // check if GPS enabled
            if (locationTracker.canGetLocation()) {
                showLocation(locationTracker.getLatitude(), locationTracker.getLongitude());
            } else {
                // GPS or network is not enabled: fall back to the saved location
                // and ask the user to enable it in settings
                String lat = settings.getPreference(PreferenceKeys.getLatitudeKey());
                String lng = settings.getPreference(PreferenceKeys.getLongitudeKey());
                double myLat = 0.0;
                double myLng = 0.0;
                // If either preference is empty, both stay 0.0; for example, saved values 12.5 and
                // 76.3 move the camera there at zoom 12, while a missing value points it at 0,0.
                if (!lat.isEmpty() && !lng.isEmpty()) {
                    myLat = Double.parseDouble(lat);
                    myLng = Double.parseDouble(lng);
                }
                googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(myLat, myLng), 12));
                // The dialog is shown after the camera move, so the fallback view is already in
                // place behind it.
                showGpsDisabledDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Stores the coordinates and redraws the markers, then moves the camera to the location at
     * zoom 10 and draws a circle around it.
     */
    private void showLocation(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        googleMap.b();
        drawMarkers();
        if (androidx.core.app.a_2.b(w(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && androidx.core.app.a_2.b(w(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            googleMap.a(true);
        } else {
            googleMap.a(true);
        }
        // This camera move comes after drawMarkers, whose own fit to the footprints would
        // otherwise set the final view.
        googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 10));
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(new LatLng(this.latitude, this.longitude));
        // CircleOptions radius is in meters, so this draws a one-kilometer ring.
        circleOptions.radius(1000.0);
        circleOptions.a(Color.RED);
        circleOptions.b(0x55FF0000);
        circleOptions.a(2.0f);
        googleMap.addCircle(circleOptions);
    }
    /**
     * Builds a new popup on each open and highlights the button matching mapType with the theme
     * color and white text. Each of the four buttons gets a listener that moves the highlight,
     * stores its name in mapType, sets the numeric map type and dismisses the popup.
     */
    private void showMapTypePopup() {
        LayoutInflater layoutInflater = w().getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.map_type_popup, null);
        View line1 = popupView.findViewById(R.id.line1);
        View line2 = popupView.findViewById(R.id.line2);
        View line3 = popupView.findViewById(R.id.line3);
        AppUtils.applyLineColor(settings.getThemeColor(), line1, line2, line3);
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        mapTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mapTypePopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable because PopupWindow relies
        // on its background for outside-touch and back-key handling on older platform versions.
        mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
        mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_OUTSIDE events so they stop at this interceptor;
                // every other event returns false and is handled as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // Dropped below mapTypeButton and moved down by the maptypecalloutyposition dimension
        // after it passes through PreferenceKeys.applyDimension.
        mapTypePopup.showAsDropDown(mapTypeButton, 0, PreferenceKeys.applyDimension(1, z().getDimension(R.dimen.maptypecalloutyposition)));
        final Button hybridButton = (Button) popupView.findViewById(R.id.btn_hybrid);
        final Button satelliteButton = (Button) popupView.findViewById(R.id.btn_satellite);
        final Button terrainButton = (Button) popupView.findViewById(R.id.btn_terrain);
        final Button normalButton = (Button) popupView.findViewById(R.id.btn_normal);
        // Matching ignores case; a mapType outside the four names would leave every button with
        // its layout colors.
        if (mapType.equalsIgnoreCase("hybrid")) {
            hybridButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
            satelliteButton.setBackgroundColor(Color.WHITE);
            terrainButton.setBackgroundColor(Color.WHITE);
            normalButton.setBackgroundColor(Color.WHITE);
            hybridButton.setTextColor(Color.WHITE);
            satelliteButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            terrainButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            normalButton.setTextColor(Color.parseColor(settings.getThemeColor()));
        } else if (mapType.equalsIgnoreCase("satellite")) {
            hybridButton.setBackgroundColor(Color.WHITE);
            satelliteButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
            terrainButton.setBackgroundColor(Color.WHITE);
            normalButton.setBackgroundColor(Color.WHITE);
            hybridButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            satelliteButton.setTextColor(Color.WHITE);
            terrainButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            normalButton.setTextColor(Color.parseColor(settings.getThemeColor()));
        } else if (mapType.equalsIgnoreCase("terrain")) {
            satelliteButton.setBackgroundColor(Color.WHITE);
            hybridButton.setBackgroundColor(Color.WHITE);
            terrainButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
            normalButton.setBackgroundColor(Color.WHITE);
            hybridButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            satelliteButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            terrainButton.setTextColor(Color.WHITE);
            normalButton.setTextColor(Color.parseColor(settings.getThemeColor()));
        } else if (mapType.equalsIgnoreCase("normal")) {
            hybridButton.setBackgroundColor(Color.WHITE);
            satelliteButton.setBackgroundColor(Color.WHITE);
            terrainButton.setBackgroundColor(Color.WHITE);
            normalButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
            hybridButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            satelliteButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            terrainButton.setTextColor(Color.parseColor(settings.getThemeColor()));
            normalButton.setTextColor(Color.WHITE);
        }
        hybridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hybridButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setTextColor(Color.WHITE);
                    satelliteButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    terrainButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    normalButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    // Each name is paired with the number passed to setMapType: hybrid 4,
                    // satellite 2, terrain 3, normal 1; storing the name lets the next popup
                    // highlight it.
                    mapType = "hybrid";
                    googleMap.setMapType(4);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        satelliteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hybridButton.setBackgroundColor(Color.WHITE);
                    satelliteButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    satelliteButton.setTextColor(Color.WHITE);
                    terrainButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    normalButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    mapType = "satellite";
                    googleMap.setMapType(2);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        terrainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
                    normalButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    satelliteButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    terrainButton.setTextColor(Color.WHITE);
                    normalButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    mapType = "terrain";
                    googleMap.setMapType(3);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hybridButton.setBackgroundColor(Color.WHITE);
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.parseColor(settings.getThemeColor()));
                    hybridButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    satelliteButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    terrainButton.setTextColor(Color.parseColor(settings.getThemeColor()));
                    normalButton.setTextColor(Color.WHITE);
                    mapType = "normal";
                    googleMap.setMapType(1);
                    mapTypePopup.dismiss();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Reads four feature flags from dbHelper. A false flag hides its button, but a true flag does
     * not make a hidden button visible again, while the host screen's search icon is set visible
     * or gone either way.
     */
    private void updateButtonVisibility() {
        boolean currentLocation = dbHelper.getFlag("FootPrint.CurrentLocation");
        boolean filter = dbHelper.getFlag("FootPrint.Type");
        boolean refresh = dbHelper.getFlag("FootPrint.Refresh");
        boolean search = dbHelper.getFlag("FootPrint.Search");
        if (!currentLocation) {
            currentLocationButton.setVisibility(View.GONE);
        }
        if (!filter) {
            filterButton.setVisibility(View.GONE);
        }
        if (!refresh) {
            refreshButton.setVisibility(View.GONE);
        }
        if (search) {
            ((Footprint_Screen) w()).searchIcon.setVisibility(View.VISIBLE);
        } else {
            ((Footprint_Screen) w()).searchIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Finds the SearchView's inner text field by the platform id name android:id/search_src_text
     * and limits it to 35 characters; if the lookup finds nothing, the call throws, the catch
     * prints it and no limit is applied.
     */
    private void limitSearchTextLength() {
        try {
            int searchTextSize = 35;
            TextView searchEditText = (TextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(searchTextSize)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Must run after rootView is inflated; getMapAsync registers this fragment, and the map
     * arrives later through a(GoogleMap).
     */
    private void initViews() {
        globalAccess = (GlobalAccess) w().getApplicationContext();
        settings = PreferenceHelper.getInstance(w());
        dbHelper = ScmDBHelper.getInstance(w());
        // A missing map fragment throws here, which aborts the rest of view setup in the caller's
        // try.
        SupportMapFragment mapFragment = (SupportMapFragment) C().c(R.id.map);
        mapFragment.getMapAsync((OnMapReadyCallback) this);
        languageCode = settings.getPreference(PreferenceKeys.getLanguageKey());
        // Looked up through w() rather than rootView, unlike the buttons below.
        editModeText = (TextView) w().findViewById(R.id.tv_editmode);
        currentLocationButton = (TextView) rootView.findViewById(R.id.iv_currentlocation);
        refreshButton = (TextView) rootView.findViewById(R.id.iv_refresh);
        filterButton = (TextView) rootView.findViewById(R.id.iv_filter);
        sortButton = (TextView) rootView.findViewById(R.id.iv_sort);
        mapTypeButton = (TextView) rootView.findViewById(R.id.iv_map_type);
        searchContainer = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchView = (SearchView) rootView.findViewById(R.id.sv_search_cityZip);
        PreferenceKeys.hideKeyboard(w());
        ((Footprint_Screen) w()).listIcon.setText(z().getString(R.string.scm_T_icon_dark));
        // Kept last because it needs dbHelper and the button fields assigned above.
        updateButtonVisibility();
    }
    /**
     * Keeps the search field expanded, routes query events to this fragment, enables the submit
     * button and sets a hint resolved through dbHelper.getText for the stored language code.
     */
    private void setupSearchView() {
        try {
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            String hint = c(R.string.Footprint_SearchZipCity);
            hint = dbHelper.getText(hint, languageCode);
            searchView.setQueryHint(hint);
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the query text with the current filters' type ids to the presenter, then returns false
     * so SearchView carries on with its default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchView.toString() != null && !searchView.toString().equalsIgnoreCase("")) {
            // onSuccess hides this progress on a successful reply; its failure path and onFailure
            // call the host's hideLoader instead.
            ProgressDialogManager.showProgress(w());
            ArrayList<Integer> types = ((Footprint_Screen) w()).getSelectedTypeIds(selectedFilters);
            // onSuccess matches this apiType string; the fixed values 50 and 50 are passed as
            // given, and the type ids come from the host screen's getSelectedTypeIds on
            // selectedFilters.
            presenter.searchFootprints("FOOTPRINT_SEARCHRESULT", this.settings.getPreference(PreferenceKeys.getUserIdKey()), this.settings.getPreference(PreferenceKeys.getAccountKey()), 50, 50, settings.getPreference(PreferenceKeys.getLanguageKey()), types, searchView.getQuery().toString());
        } else {
            DialogUtils.showAlert(this.w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode), dbHelper.getLabelText(c(R.string.Footprint_ValidCityNameZip), languageCode), 1, dbHelper.getLabelText(c(R.string
                    .Common_OK), languageCode), "");
        }
        // The keyboard is hidden on both branches.
        PreferenceKeys.hideKeyboard(w());
        return false;
    }
    @Override
    public void T() {
        super.T();
        try {
            ((Footprint_Screen) w()).searchIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void S() {
        super.S();
        try {
            if (!GlobalAccess.getInstance().editMode) {
                boolean search = dbHelper.getFlag("FootPrint.Search");
                if (search) {
                    ((Footprint_Screen) w()).searchIcon.setVisibility(View.VISIBLE);
                } else {
                    ((Footprint_Screen) w()).searchIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Calls googleMap.b() and adds the service-area layer from R.raw.servicearea. It then adds one
     * marker for each item of filteredFootprints whose type id is 1 to 7, records each marker's
     * index and finally fits the camera to the items.
     */
    private void drawMarkers() {
        try {
            googleMap.b();
            /*************************SERVICE AREAS**************************/
            com.google.maps.android.a.b.f layer = new com.google.maps.android.a.b.f(googleMap, R.raw.servicearea, w());
            try {
                layer.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                layer.c();
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*************************SERVICE AREAS**************************/
            if (filteredFootprints != null) {
                for (int i = 0; i < filteredFootprints.size(); i++) {
                    FootprintItem item = filteredFootprints.get(i);
                    // An empty latitude or longitude string becomes 0.0, which puts that
                    // coordinate of the marker on the equator or prime meridian.
                    double latutide = 0.0;
                    double longitute = 0.0;
                    if (!item.getLatitude().equalsIgnoreCase("")) {
                        latutide = Double.parseDouble(item.getLatitude());
                    }
                    if (!item.getLongitude().equalsIgnoreCase("")) {
                        longitute = Double.parseDouble(item.getLongitude());
                    }
                    // Type id to icon, compared ignoring case: 1 dining, 2 entertainment, 3 pev, 4
                    // retail, 5 groceries, 6 drop_off_location, 7 appliances_drop_off; any other
                    // id, such as 8, gets no marker and no index entry.
                    String type = item.getTypeId();
                    currentMarker = null;
                    if (type.equalsIgnoreCase("5")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.groceries_green)).position(new LatLng(latutide, longitute)));
                    } else if (type.equalsIgnoreCase("3")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green)).position(new LatLng(latutide, longitute)));
                    } else if (type.equalsIgnoreCase("4")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.retail_green)).position(new LatLng(latutide, longitute)));
                    } else if (type.equalsIgnoreCase("2")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.entertainment_green)).position(new LatLng(latutide, longitute)));
                    } else if (type.equalsIgnoreCase("1")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.dining_green)).position(new LatLng(latutide, longitute)));
                    } else if (type.equalsIgnoreCase("7")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.appliances_drop_off)).position(new LatLng(latutide, longitute)));
                    } else if (type.equalsIgnoreCase("6")) {
                        currentMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.drop_off_location)).position(new LatLng(latutide, longitute)));
                    }
                    if (currentMarker != null) {
                        // Stores the list index i rather than the item, so the tap handler reads
                        // filteredFootprints at tap time.
                        markerIndexById.put(currentMarker.b(), i);
                    }
                }
                try {
                    // A separate try means a bad coordinate during fitting does not undo the
                    // markers already added.
                    fitMapToFootprints();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean a(Marker marker) {
        if (marker != null) {
            try {
                // A marker without an entry yields a null index, whose unboxing throws; the catch
                // prints it and no detail opens.
                FootprintItem item = filteredFootprints.get(markerIndexById.get(marker.b()));
                ((Footprint_Screen) w()).openFootprintDetail(item, markerIndexById.get(marker.b()), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
    /**
     * Posts work through runOnUiThread that resets the search icon from its flag and hides the
     * edit-mode label. For a non-null state, it then rebuilds filteredFootprints from
     * allFootprints using the bundle's selected filters and redraws.
     */
    public void refreshFromBundle(final Bundle state) {
        try {
            w().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean search = dbHelper.getFlag("FootPrint.Search");
                    if (search) {
                        ((Footprint_Screen) w()).searchIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((Footprint_Screen) w()).searchIcon.setVisibility(View.GONE);
                    }
                    editModeText.setVisibility(View.GONE);
                    if (state != null) {
                        // Replaced wholesale by the bundle's filteredSelectedList, which the
                        // filter and list screens then receive the next time they open.
                        selectedFilters = state.getParcelableArrayList("filteredSelectedList");
                        filteredFootprints = new ArrayList<>();
                        if (filteredFootprints != null) {
                            // Items are appended filter by filter in the order of selectedFilters;
                            // for example, selected ids 3 then 1 put every type-3 item before
                            // every type-1 item, and an item is added twice only if two selected
                            // filters share its id.
                            for (int i = 0; i < selectedFilters.size(); i++) {
                                FootprintFilter filter = selectedFilters.get(i);
                                if (filter.isSelected()) {
                                    for (int j = 0; j < allFootprints.size(); j++) {
                                        FootprintItem item = allFootprints.get(j);
                                        if (item.getTypeId().equalsIgnoreCase(filter.getId())) {
                                            filteredFootprints.add(item);
                                        }
                                    }
                                }
                            }
                        }
                        drawMarkers();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a dialog with fixed English text that cannot be dismissed by tapping outside; GPS
     * Setting opens the system location-source settings and Cancel only closes the dialog.
     */
    public void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setMessage("GPS is disabled in your device. Would you like to enable it?");
        builder.setCancelable(false);
        builder.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                w().startActivity(viewIntent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    public void c(boolean visible) {
        super.c(visible);
        if (!visible) {
            try {
                boolean search = dbHelper.getFlag("FootPrint.Search");
                if (search) {
                    ((Footprint_Screen) w()).searchIcon.setVisibility(View.VISIBLE);
                } else {
                    ((Footprint_Screen) w()).searchIcon.setVisibility(View.GONE);
                }
                editModeText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * With two or more items, centers on the middle of their bounding box at zoom 9; with one
     * item, centers on it at zoom 12; with none, leaves the camera. For example, items at 10,20
     * and 12,24 give the center 11,22. Unlike drawMarkers, an empty coordinate is not treated as
     * 0.0 here: parsing throws and the catch leaves the camera unchanged.
     */
    private void fitMapToFootprints() {
        try {
            if (filteredFootprints != null && filteredFootprints.size() > 1) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < filteredFootprints.size(); i++) {
                    FootprintItem footprint = filteredFootprints.get(i);
                    double lati = Double.parseDouble(footprint.getLatitude());
                    double longi = Double.parseDouble(footprint.getLongitude());
                    builder.include(new LatLng(lati, longi));
                    AppLogger.log("Footprint_googlemap_Fragment", "lati :" + lati + "!! longi +" + longi);
                }
                LatLngBounds bounds = builder.build();
                googleMap.a(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 9));
            } else if (filteredFootprints != null && filteredFootprints.size() == 1) {
                double lati = Double.parseDouble(filteredFootprints.get(0).getLatitude());
                double longi = Double.parseDouble(filteredFootprints.get(0).getLongitude());
                AppLogger.log("Footprint_googlemap_Fragment", "lati :" + lati + "!! longi +" + longi);
                googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void a(GoogleMap googleMap) {
        setupMap(googleMap);
    }
    /**
     * Ignores a null map. Otherwise it stores the map, passes false to googleMap.a when neither
     * location permission check returns PERMISSION_GRANTED and true otherwise, passes false
     * through googleMap.c().a, registers this fragment for marker taps and draws the markers.
     */
    private void setupMap(GoogleMap googleMap) {
        if (googleMap != null) {
            try {
                this.googleMap = googleMap;
                if (androidx.core.app.a_2.b(w(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && androidx.core.app.a_2.b(w(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager
                        .PERMISSION_GRANTED) {
                    this.googleMap.a(false);
                } else {
                    this.googleMap.a(true);
                }
                this.googleMap.c().a(false);
                this.googleMap.setOnMarkerClickListener(this);
                // Draws whatever filteredFootprints restoreState left, since the map is only
                // stored from this point on.
                drawMarkers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
        if (permissionRequest != null && permissionRequest.getType() == PermissionTypes.PermissionType.Current_LoCATION) {
            moveToCurrentLocation();
        }
    }
    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {
    }
    @Override
    public void onPermissionBlocked(PermissionRequest permissionRequest) {
    }
    @Override
    public void onSuccess(ServiceResponse response, String apiType) throws JSONException {
        if (response == null || apiType == null || !response.isSuccess()) {
            ((NavigationHost) w()).hideLoader();
            if (response != null) {
                DialogUtils.showMessage(w(), response.getErrorMessage());
            }
            return;
        }
        // Reached only for successful responses.
        ProgressDialogManager.hideProgress();
        if (apiType.equals("FOOTPRINT_SEARCHRESULT")) {
            String data = (String) response.getData();
            // Empty text and the literal string null both count as no results and show the
            // no-footprint alert.
            if (data == null || data.equalsIgnoreCase("") || data.equalsIgnoreCase("null")) {
                DialogUtils.showAlert(w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode), dbHelper.getLabelText(c(R.string.Footprint_NoFootprintMapFound), languageCode), 1, dbHelper.getLabelText(c(R.string.Common_Close), languageCode), "");
            } else {
                try {
                    AppLogger.log("Footprint_googlemap_Fragment", "footprint search result : " + data);
                    JSONObject jsonOBJ = new JSONObject(data);
                    // A Status field marks a message reply rather than a result list: Status 0
                    // shows its Message in a non-cancelable dialog whose OK hides the keyboard,
                    // while any other status value shows nothing and leaves the map as it is.
                    if (jsonOBJ.has("Status")) {
                        String status = jsonOBJ.optString("Status");
                        String message = jsonOBJ.optString("Message");
                        if (status.equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(w());
                            builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageCode)).setMessage(message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK),
                                    languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    PreferenceKeys.hideKeyboard(w());
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // Without Status, the text is parsed as a footprint list that replaces
                        // filteredFootprints; the redraw below rebuilds marker indexes for the new
                        // list, while selectedFilters and allFootprints stay as they were.
                        FootprintParser parser = new FootprintParser(w());
                        parser.parse(data);
                        filteredFootprints = parser.getFootprints();
                        // Skips the keyboard and focus steps when no view was created.
                        if (rootView != null) {
                            PreferenceKeys.hideKeyboard(w());
                            searchView.clearFocus();
                        }
                        drawMarkers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for every search reply, including the no-result and status cases.
            PreferenceKeys.hideKeyboard(w());
        }
    }
    @Override
    public void onMessage(String response, String apiType) {
    }
    @Override
    public void onFailure(String message, String apiType, int errorCode) {
        ((NavigationHost) w()).hideLoader();
        if (message.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).handleSessionExpired((Context) w());
        } else {
            DialogUtils.showMessage(w(), message);
        }
    }
    @Override
    public void onJsonError(JSONException e, String apiType) {
    }
}
