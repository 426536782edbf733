/*
 * Displays electric-vehicle charging stations as markers on a map hosted in a SupportMapFragment,
 * with search, refresh, current-location, map-type and list-view controls. The view-building
 * method b registers mapReadyCallback and asks ElectricVehiclePresenter for stations around the
 * latitude and longitude stored in preferences. The presenter answers through onSuccess or
 * onError, keyed by the tag string sent with the request. onSuccess hands station lists to
 * showStations, which sorts them by distance into sortedStations, adds one marker per station and
 * records each marker key's index in markerPositions for the marker click handler. Searches go
 * through performSearch and come back under a separate tag into the static stationList before
 * taking the same showStations path. The googleMap field is filled only by mapReadyCallback, so
 * every handler that uses it depends on that callback having run first.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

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

import androidx.core.app.a_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;
import com.google.android.gms.maps.model.i;
import com.google.android.gms.maps.model.j;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.ElectricVehicle.mvp.model.ChargingStation;
import com.solsavo.scm_mobile.ElectricVehicle.mvp.presenter.ElectricVehiclePresenter;
import com.solsavo.scm_mobile.ElectricVehicle.mvp.service.ElectricVehicleService;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.listener.LocationCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.StationSorter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Serves as the SearchView query listener, as the ServiceCallback given to its own
 * ElectricVehiclePresenter, and as the PermissionCallback handed to
 * NavigationHost.checkPermission. Permission outcomes therefore arrive back in onActionEvent,
 * onActionFailed and onActionCancelled.
 */
public class ChargingStation_googlemap_Fragment extends BaseFragment implements SearchView.OnQueryTextListener,
        ServiceCallback, PermissionCallback {

    /**
     * Found through w() rather than the inflated fragment view. Clicking it toggles searchLayout,
     * and updateButtonVisibility hides it when the "EV.ChargingStations.Search" flag is off.
     */
    TextView searchIcon7;
    TextView moduleNameView, editModeView;
    public Button currentLocationButton, refreshButton, mapTypeButton;
    public TextView listViewButton;
    /**
     * Null until mapReadyCallback runs. showStations, the location handlers, the map-type buttons
     * and the empty-result branch of onSuccess all expect it to be set.
     */
    private c_2 googleMap;
    /**
     * Static, so one list is shared by every instance of this fragment. The search branch of
     * onSuccess empties the current list and then replaces the reference with the response data,
     * so anything still holding the old list sees it emptied.
     */
    public static ArrayList<ChargingStation> stationList = new ArrayList<>();
    /**
     * Unsorted result of the latest nearby-station request. The list-view button passes it to
     * ChargingStationListActivity under "chargestationdata" whenever it is non-null.
     */
    ArrayList<ChargingStation> chargingStations;
    /**
     * Distance-sorted list built by showStations. The indices stored in markerPositions point into
     * this list, which is why the marker click handler publishes it to GlobalAccess before sending
     * an index.
     */
    private ArrayList<ChargingStation> sortedStations;
    /**
     * Holds only the most recently added marker; its b() value is the key showStations stores in
     * markerPositions.
     */
    i mapMarker;
    public LinearLayout searchLayout;
    /**
     * Device position taken from LocationHelper, 0.0 until a fix arrives. The retry requests in
     * the search alerts and the GPS dialog send these fields. The initial load and refresh send
     * the stored preference coordinates instead.
     */
    double latitude = 0.0, longitude = 0.0;
    LocationHelper locationHelper;
    /**
     * Maps the string returned by a marker's b() to that marker's index in sortedStations.
     * showStations writes it and markerClickListener reads it.
     */
    HashMap<String, Integer> markerPositions = new HashMap<>();
    /**
     * Overwritten for each station parsed; showStations reads them right after parsing to place
     * that station's marker.
     */
    double stationLat = 0.0, stationLng = 0.0;
    SearchView searchView;
    ElectricVehiclePresenter stationPresenter;
    GlobalAccess globalAccess2;
    /**
     * Preference reader used for the user id, the token, the stored coordinates and the
     * "DISTANCE_FORMAT" suffix.
     */
    PreferenceHelper stringResolver;
    static Handler uiHandler;
    PopupWindow mapTypePopup;
    // DB
    ScmDBHelper dbHelper2 = null;
    /**
     * city and zip are the first two comma-separated parts of cityZip, as filled in by b.
     */
    String userToken, cityZip = "", city = "", zip = "";
    /**
     * Current map style name: "normal", "satellite", "terrain" or "hybrid". The map-type popup
     * reads it to pick the highlighted button, and each button rewrites it.
     */
    String mapType = "normal";

    /**
     * Stores the delivered handle. It then passes false to googleMap.a only when neither location
     * permission is granted, and registers a c_2.d whose a() attaches markerClickListener. Marker
     * taps are therefore handled only after that second callback fires.
     */
    private e mapReadyCallback = new e() {
        @Override
        public void a(c_2 googleMap) {
            ChargingStation_googlemap_Fragment.this.googleMap = googleMap;

            // Both checks must fail to reach the false branch; granting either fine or coarse
            // location alone is enough for true.
            if (a_2.b(w(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    a_2.b(w(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ChargingStation_googlemap_Fragment.this.googleMap.a(false);
            } else {
                ChargingStation_googlemap_Fragment.this.googleMap.a(true);
            }

            ChargingStation_googlemap_Fragment.this.googleMap
                    .a(new c_2.d() {
                        @Override
                        public void a() {
                            ChargingStation_googlemap_Fragment.this.googleMap.a(markerClickListener);
                        }
                    });
        }
    };

    /**
     * Handles a marker tap in two steps. It stores sortedStations in GlobalAccess first, then
     * builds an Intent for ChargingStationDetailActivity carrying the tapped marker's index and
     * passes it to a(). Any exception is printed and the tap is otherwise ignored.
     */
    private c_2.e markerClickListener = new c_2.e() {
        @Override
        public boolean a(i marker) {

            try {
                GlobalAccess.getInstance()
                        .setChargingStationList(sortedStations);
                if (marker != null) {
                    Intent detailIntent = new Intent(w(),
                            ChargingStationDetailActivity.class);
                    // marker.b() is the same key showStations stored, so the third marker added in
                    // sorted order yields position 2. A key that was never stored yields null.
                    detailIntent.putExtra("position", markerPositions.get(marker.b()));
                    a(detailIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Toggles the search bar. A shown bar is hidden, its field loses focus and the keyboard is
     * dismissed. Otherwise the bar is shown, focused and the keyboard opened.
     */
    private View.OnClickListener searchToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                // isShown is true only when the layout and all its ancestors are visible, so a bar
                // inside a hidden parent counts as hidden and takes the show branch.
                if (searchLayout.isShown()) {
                    searchLayout.setVisibility(View.GONE);
                    searchView.clearFocus();
                    PreferenceKeys.Companion.hideKeyboard(w());
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchView.requestFocus();
                    PreferenceKeys.Companion.showKeyboard(w());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Recenters on the device. checkPermission is asked for location with a Current_LoCATION
     * request, and this handler continues only when it returns true. onActionEvent carries the
     * same steps for that request type.
     */
    private View.OnClickListener currentLocationListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                boolean isGranted = ((NavigationHost) w()).checkPermission(w(), new String[]{PreferenceKeys.Companion.getLocationPermission()}, ChargingStation_googlemap_Fragment.this, "", new PermissionRequest(null, PermissionTypes.PermissionType.Current_LoCATION));

                if (isGranted) {

                    // A new LocationHelper replaces the previous one on each click. Its callback
                    // repeats the drawing steps for every fix it reports.
                    locationHelper = LocationHelper.create(w(), new LocationCallback() {
                        @Override
                        public void onLocationReceived(Double latitudeNew, Double longitudeNew) {

                            latitude = latitudeNew;
                            longitude = longitudeNew;
                            // googleMap.b() runs before the calls for the new position, the same
                            // order showStations uses before adding markers.
                            googleMap.b();
                            if (a_2.b(w(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    a_2.b(w(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                googleMap.a(false);
                            } else {
                                googleMap.a(true);
                            }
                            googleMap.a(b_2.a(new LatLng(latitude, longitude), 10.0f));
                            f circleOptions = new f();
                            circleOptions.a(new LatLng(latitude, longitude)); //set center
                            circleOptions.a(1000.0); //set radius in meters
                            circleOptions.a(Color.RED);
                            circleOptions.b(0x55FF0000);
                            circleOptions.a(2.0f);
                            googleMap.a(circleOptions);
                        }
                    });
                    // Updates start before the synchronous read below. The map is drawn once from
                    // the helper's current values, and again from each later fix delivered to the
                    // callback.
                    locationHelper.startLocationUpdates();
                    // Clears any typed query without submitting it, since the second argument is
                    // false.
                    searchView.setQuery("", false);

                    // When no location can be read, nothing is drawn here. onActionEvent's copy of
                    // this path shows the GPS dialog instead.
                    if (locationHelper.canGetLocation()) {
                        latitude = locationHelper.getLatitude();
                        longitude = locationHelper.getLongitude();

                        googleMap.b();

                        if (a_2.b(w(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                a_2.b(w(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            googleMap.a(false);
                        } else {
                            googleMap.a(true);
                        }

                        googleMap.a(b_2.a(new LatLng(latitude, longitude), 10.0f));
                        f circleOptions = new f();
                        circleOptions.a(new LatLng(latitude, longitude)); //set center
                        circleOptions.a(1000.0); //set radius in meters
                        circleOptions.a(Color.RED);
                        circleOptions.b(0x55FF0000);
                        circleOptions.a(2.0f);
                        googleMap.a(circleOptions);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Clears the query, shows the loader and repeats the initial station request. It uses the
     * stored preference coordinates rather than the latitude and longitude fields, and catches
     * only NumberFormatException.
     */
    private View.OnClickListener refreshListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                searchView.setQuery("", false);
                ((NavigationHost) w()).showLoader();
                stationPresenter
                        .getChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION",
                                stringResolver
                                        .getPreference(PreferenceKeys.Companion.getUserIdKey()),
                                stringResolver.getPreference(PreferenceKeys.Companion.getLatitudeKey()), stringResolver
                                        .getPreference(PreferenceKeys.Companion.getLongitudeKey()),
                                PreferenceKeys.Companion.getChargingStationRadius(), PreferenceKeys.Companion.getChargingStationLimit());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a fresh PopupWindow from map_type_popup on every click. The popup is anchored below
     * mapTypeButton with a vertical offset taken from the maptypecalloutyposition dimension. The
     * handler then highlights the current style and wires the four style buttons.
     */
    private View.OnClickListener mapTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                final View mapTypeView = w().getLayoutInflater().inflate(R.layout.map_type_popup, null);
                mapTypePopup = new PopupWindow(mapTypeView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Outside touches are enabled together with a background drawable. The interceptor
                // below consumes ACTION_OUTSIDE events by returning true and passes every other
                // event on by returning false.
                mapTypePopup.setOutsideTouchable(true);
                mapTypePopup.setBackgroundDrawable(new BitmapDrawable());
                mapTypePopup.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }
                });
                mapTypePopup.showAsDropDown(mapTypeButton, 0,
                        PreferenceKeys.Companion.applyDimension(1,
                                z().getDimension(R.dimen.maptypecalloutyposition)));

                final Button hybridButton, satelliteButton, terrainButton, normalButton;
                hybridButton = (Button) mapTypeView.findViewById(R.id.btn_hybrid);
                satelliteButton = (Button) mapTypeView.findViewById(R.id.btn_satellite);
                terrainButton = (Button) mapTypeView.findViewById(R.id.btn_terrain);
                normalButton = (Button) mapTypeView.findViewById(R.id.btn_normal);

                // The button matching mapType, compared ignoring case, gets the theme primary
                // colour as background with white text, and the other three get the reverse. A
                // value matching none of the four leaves the buttons as the layout defines them.
                if (mapType.equalsIgnoreCase("hybrid")) {
                    hybridButton.setBackgroundColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setTextColor(Color.WHITE);
                    satelliteButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    terrainButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    normalButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                } else if (mapType.equalsIgnoreCase("satellite")) {
                    hybridButton.setBackgroundColor(Color.WHITE);
                    satelliteButton.setBackgroundColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    satelliteButton.setTextColor(Color.WHITE);
                    terrainButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    normalButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                } else if (mapType.equalsIgnoreCase("terrain")) {
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    normalButton.setBackgroundColor(Color.WHITE);
                    hybridButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    satelliteButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    terrainButton.setTextColor(Color.WHITE);
                    normalButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                } else if (mapType.equalsIgnoreCase("normal")) {
                    hybridButton.setBackgroundColor(Color.WHITE);
                    satelliteButton.setBackgroundColor(Color.WHITE);
                    terrainButton.setBackgroundColor(Color.WHITE);
                    normalButton.setBackgroundColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    hybridButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    satelliteButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    terrainButton.setTextColor(z()
                            .getColor(R.color.apptheme_primary_color));
                    normalButton.setTextColor(Color.WHITE);
                }

                // Each style button repeats that highlighting, records its name in mapType, passes
                // its code to googleMap.a and dismisses the popup. The codes are hybrid 4,
                // satellite 2, terrain 3 and normal 1.
                hybridButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hybridButton.setBackgroundColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        satelliteButton.setBackgroundColor(Color.WHITE);
                        terrainButton.setBackgroundColor(Color.WHITE);
                        normalButton.setBackgroundColor(Color.WHITE);
                        hybridButton.setTextColor(Color.WHITE);
                        satelliteButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        terrainButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        normalButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        mapType = "hybrid";
                        googleMap.a(4);
                        mapTypePopup.dismiss();
                    }
                });

                satelliteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hybridButton.setBackgroundColor(Color.WHITE);
                        satelliteButton.setBackgroundColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        terrainButton.setBackgroundColor(Color.WHITE);
                        normalButton.setBackgroundColor(Color.WHITE);
                        hybridButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        satelliteButton.setTextColor(Color.WHITE);
                        terrainButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        normalButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        mapType = "satellite";
                        googleMap.a(2);
                        mapTypePopup.dismiss();
                    }
                });

                terrainButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        satelliteButton.setBackgroundColor(Color.WHITE);
                        hybridButton.setBackgroundColor(Color.WHITE);
                        terrainButton.setBackgroundColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        normalButton.setBackgroundColor(Color.WHITE);
                        hybridButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        satelliteButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        terrainButton.setTextColor(Color.WHITE);
                        normalButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        mapType = "terrain";
                        googleMap.a(3);
                        mapTypePopup.dismiss();
                    }
                });

                normalButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hybridButton.setBackgroundColor(Color.WHITE);
                        satelliteButton.setBackgroundColor(Color.WHITE);
                        terrainButton.setBackgroundColor(Color.WHITE);
                        normalButton.setBackgroundColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        hybridButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        satelliteButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        terrainButton.setTextColor(z()
                                .getColor(R.color.apptheme_primary_color));
                        normalButton.setTextColor(Color.WHITE);
                        mapType = "normal";
                        googleMap.a(1);
                        mapTypePopup.dismiss();
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void b(Bundle savedInstanceState) {

        super.b(savedInstanceState);
    }

    /**
     * Builds the fragment's view. It inflates the layout, loads preferences, the database helper
     * and the token, finds controls both in this view and through w(), and creates the presenter.
     * It then wires listeners, applies feature flags, registers the map callback, starts the first
     * station request and prepares the search view. The try stops at the first exception and
     * swallows it, while the theme call after it runs regardless.
     */
    @Override
    public View b(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chargestation_googlemap, container, false);

        try {

            // The application context is cast to GlobalAccess, so the application class must be
            // GlobalAccess or a subclass of it.
            globalAccess2 = (GlobalAccess) w()
                    .getApplicationContext();
            stringResolver = PreferenceHelper.getInstance(w());
            dbHelper2 = ScmDBHelper.getInstance(w());
            userToken = stringResolver.getPreference(PreferenceKeys.Companion.getUserTokenKey());
            uiHandler = new Handler();

            moduleNameView = (TextView) w().findViewById(
                    R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(
                    R.id.tv_editmode);
            searchIcon7 = (TextView) w().findViewById(
                    R.id.iv_searchicon);
            searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
            listViewButton = (TextView) w().findViewById(
                    R.id.iv_listview);
            currentLocationButton = (Button) view.findViewById(R.id.iv_currentlocation);
            refreshButton = (Button) view.findViewById(
                    R.id.iv_refresh);
            mapTypeButton = (Button)
                    view.findViewById(R.id.iv_map_type);

            stationPresenter = new ElectricVehiclePresenter(
                    new ElectricVehicleService(), this);

            // Sets this screen's toolbar state: current location visible, edit mode hidden, search
            // icon shown, and list icon shown with the scm_T_icon_dark text.
            currentLocationButton.setVisibility(View.VISIBLE);
            editModeView.setVisibility(View.GONE);
            searchIcon7.setVisibility(View.VISIBLE);
            listViewButton
                    .setText(z().getString(R.string.scm_T_icon_dark));
            listViewButton.setVisibility(View.VISIBLE);
            searchView = (SearchView) view.findViewById(R.id.sv_search_cityZip);
            // The SearchView's inner text field is found by the framework id name
            // "android:id/search_src_text". The LengthFilter attached to it keeps at most 35
            // characters, so pasting 40 characters leaves the first 35.
            TextView searchCaption = (TextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(35);
            searchCaption.setFilters(filterArray);
            C();

            dbHelper2.getFlag("EV.Vehicle");

            // The Electric_Vehicle_Header label is split at commas; "Springfield,12345" gives city
            // "Springfield" and zip "12345". Only a non-empty value containing a comma also sets
            // the module header text.
            cityZip = dbHelper2.getLabelText(c(R.string.Electric_Vehicle_Header), userToken);
            if (!cityZip.equalsIgnoreCase("") && cityZip.contains(",")) {
                String cityZipArray[] = cityZip.split(",");
                city = cityZipArray[0];
                zip = cityZipArray[1];
                moduleNameView.setText(dbHelper2.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_header), userToken));
            }

            // Opens the list screen. chargingStations is added whenever it is non-null,
            // sortedStations only when it has at least one entry, and the Intent is passed to a().
            listViewButton
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent detailIntent = new Intent(w(),
                                    ChargingStationListActivity.class);
                            if (chargingStations != null)
                                detailIntent.putExtra("chargestationdata", chargingStations);
                            if (sortedStations != null && sortedStations.size() > 0) {
                                detailIntent.putExtra("vectSorted", sortedStations);
                            }
                            a(detailIntent);
                        }
                    });

            searchIcon7.setOnClickListener(searchToggleListener);

            refreshButton.setOnClickListener(refreshListener);

            currentLocationButton.setOnClickListener(currentLocationListener);

            mapTypeButton.setOnClickListener(mapTypeListener);


            // Runs after every listener is attached. It can only hide the refresh and search
            // controls, never re-show them.
            updateButtonVisibility();
            //Opening google map directly if its is already installed in the user's handset
            if (isGoogleMapsInstalled()) {
                SupportMapFragment mapFragment = (SupportMapFragment) C().c(R.id.map);
                mapFragment.a(mapReadyCallback);
            } else {
                // When Maps is absent, only this toast appears and no ready callback is
                // registered, so googleMap stays null while the station request below still runs.
                Toast.makeText(w(), "Please install google map", Toast.LENGTH_SHORT).show();
            }

            ((NavigationHost) w()).showLoader();
            // The first station request sends the stored latitude and longitude preference strings
            // with the configured radius and limit. Its reply comes back to onSuccess or onError
            // under the same tag string.
            stationPresenter
                    .getChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION",
                            stringResolver.getPreference(PreferenceKeys.Companion.getUserIdKey()),
                            stringResolver
                                    .getPreference(PreferenceKeys.Companion.getLatitudeKey()),
                            stringResolver
                                    .getPreference(PreferenceKeys.Companion.getLongitudeKey()),
                            PreferenceKeys.Companion.getChargingStationRadius(),
                            PreferenceKeys.Companion.getChargingStationLimit());

            globalAccess2
                    .applyTypeface((ViewGroup) view);

            // Called last because the query hint comes from dbHelper2, which is set above.
            setupSearchView();

        } catch (Exception e) {

        }

        // Placed outside the try, so it runs even when setup stopped partway.
        AppUtils.applyTheme(PreferenceHelper.getInstance(w()).getThemeValue(), 1, new View[]{mapTypeButton, currentLocationButton, refreshButton});
        return view;
    }

    /**
     * Configures the search field: not iconified by default, this fragment as listener, a submit
     * button and a localized hint. clearFocus at the end keeps the field from holding focus when
     * the screen opens.
     */
    private void setupSearchView() {

        try {

            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(dbHelper2.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_SearchBy), userToken));
            searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submission runs performSearch, which reads the text from searchView itself rather than from
     * the query argument, then hides the keyboard. Returning false leaves the SearchView free to
     * run its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        performSearch();
        PreferenceKeys.Companion.hideKeyboard(w());
        return false;
    }

    /**
     * Returning true marks each text change as handled and does nothing else, so typing alone
     * never sends a request; searches start only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        return true;
    }

    /**
     * Reports Maps as installed when PackageManager can resolve application info for
     * "com.google.android.apps.maps". A NameNotFoundException is printed and becomes false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            w().getPackageManager()
                    .getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void T() {

        super.T();
    }

    @Override
    public void k() {

        super.k();
    }

    /**
     * Completes permission-gated actions by request type; a null request does nothing.
     * Current_LoCATION repeats the current-location steps, MAP_TYPE passes true to googleMap.a,
     * and EV_CURRENT repeats the map registration and first station request from b.
     */
    @Override
    public void onActionEvent(PermissionRequest request) {

        if (request != null) {
            if (request.getType() == PermissionTypes.PermissionType.Current_LoCATION) {
                locationHelper = LocationHelper.create(w(), new LocationCallback() {
                    @Override
                    public void onLocationReceived(Double latitudeNew, Double longitudeNew) {

                        latitude = latitudeNew;
                        longitude = longitudeNew;
                        googleMap.b();
                        if (a_2.b(w(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                a_2.b(w(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            googleMap.a(false);
                        } else {
                            googleMap.a(true);
                        }
                        googleMap.a(b_2.a(new LatLng(latitude, longitude), 10.0f));
                        f circleOptions = new f();
                        circleOptions.a(new LatLng(latitude, longitude)); //set center
                        circleOptions.a(1000.0); //set radius in meters
                        circleOptions.a(Color.RED);
                        circleOptions.b(0x55FF0000);
                        circleOptions.a(2.0f);
                        googleMap.a(circleOptions);
                    }
                });
                locationHelper.startLocationUpdates();
                searchView.setQuery("", false);

                // Unlike the button path, true is passed to googleMap.a here without checking
                // either permission again, and a missing location leads to showGpsDisabledDialog.
                if (locationHelper.canGetLocation()) {
                    latitude = locationHelper.getLatitude();
                    longitude = locationHelper.getLongitude();
                    googleMap.b();
                    googleMap.a(true);
                    googleMap.a(b_2.a(new LatLng(latitude, longitude), 10.0f));
                    f circleOptions = new f();
                    circleOptions.a(new LatLng(latitude, longitude)); //set center
                    circleOptions.a(1000.0); //set radius in meters
                    circleOptions.a(Color.RED);
                    circleOptions.b(0x55FF0000);
                    circleOptions.a(2.0f);
                    googleMap.a(circleOptions);
                } else {
                    showGpsDisabledDialog();
                }
            } else if (request.getType() == PermissionTypes.PermissionType.MAP_TYPE) {
                googleMap.a(true);
            } else if (request.getType() == PermissionTypes.PermissionType.EV_CURRENT) {
                //Opening google map directly if its is already installed in the user's handset
                if (isGoogleMapsInstalled()) {
                    SupportMapFragment mapFragment = (SupportMapFragment) C().c(R.id.map);
                    mapFragment.a(mapReadyCallback);
                } else {
                    Toast.makeText(w(), "Please install google map", Toast.LENGTH_SHORT).show();
                }

                ((NavigationHost) w()).showLoader();
                stationPresenter
                        .getChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION",
                                stringResolver.getPreference(PreferenceKeys.Companion.getUserIdKey()),
                                stringResolver
                                        .getPreference(PreferenceKeys.Companion.getLatitudeKey()),
                                stringResolver
                                        .getPreference(PreferenceKeys.Companion.getLongitudeKey()),
                                PreferenceKeys.Companion.getChargingStationRadius(),
                                PreferenceKeys.Companion.getChargingStationLimit());
            }

        }

    }

    /**
     * Only an EV_CURRENT failure has an effect: the loader is hidden and w() is finished, while
     * other types are ignored. The request must be non-null, since its type is read directly.
     */
    @Override
    public void onActionFailed(PermissionRequest request) {

        if (request.getType() == PermissionTypes.PermissionType.EV_CURRENT) {
            ((NavigationHost) w()).hideLoader();
            w().finish();
        }
    }

    /**
     * A cancelled request is handled the same way as a failed one: only EV_CURRENT hides the
     * loader and finishes w().
     */
    @Override
    public void onActionCancelled(PermissionRequest request) {

        if (request.getType() == PermissionTypes.PermissionType.EV_CURRENT) {
            ((NavigationHost) w()).hideLoader();
            w().finish();
        }
    }

    /**
     * Parse errors reported through this callback change nothing on screen, including the loader.
     */
    @Override
    public void onJsonParseError(JSONException error, String tag) {

    }

    /**
     * Failed requests reported here likewise leave the loader and dialogs untouched.
     */
    @Override
    public void onRequestFailed(String message, String tag) {

    }

    /**
     * Dispatches presenter replies by tag, and tags other than the two handled here do nothing. A
     * reply with a null tag or not marked successful goes to the else branch, which hides the
     * loader and shows the response's error message.
     */
    @Override
    public void onSuccess(ServiceResponse response,
                          String tag) throws JSONException {

        if (response != null && tag != null && response.isSuccess()) {

            switch (tag) {

                case "GET_ELECTRIC_VEHICLE_CHARGING_STATION":

                    // The data is cast unchecked to a ChargingStation list. The loader is hidden
                    // before the try, so any exception in the rest of this case is swallowed with
                    // the loader already gone.
                    chargingStations = (ArrayList<ChargingStation>) response.getData();
                    ((NavigationHost) w()).hideLoader();
                    try {
                        ProgressDialogManager.dismissProgress();
                        // Every station's coordinates are parsed before showStations runs, so a
                        // single non-numeric latitude or longitude ends this case before any
                        // marker is drawn.
                        if (chargingStations.size() > 0) {
                            for (int index = 0; index < chargingStations.size(); index++) {
                                stationLat = Double
                                        .parseDouble(chargingStations
                                                .get(index).getLatitude());
                                stationLng = Double
                                        .parseDouble(chargingStations
                                                .get(index).getLongitude());

                                chargingStations
                                        .get(index).getDistance();
                            }
                            showStations(chargingStations);
                        } else {

                            // With no stations, the list button is disabled and dimmed to half
                            // opacity, the map is centered on the stored coordinates, and a
                            // localized no-data alert appears.
                            listViewButton.setEnabled(false);
                            listViewButton.setAlpha(0.5f);
                            String latitudeZero = stringResolver.getPreference(PreferenceKeys.Companion.getLatitudeKey());
                            String longitudeZero = stringResolver.getPreference(PreferenceKeys.Companion.getLongitudeKey());
                            double centerLatitude = 0.0, centerLongitude = 0.0;
                            // If either stored value is empty, both fall back to 0.0; latitude ""
                            // with longitude "77.5" still yields (0.0, 0.0).
                            if (latitudeZero.isEmpty() || longitudeZero.isEmpty()) {
                                centerLatitude = 0.0;
                                centerLongitude = 0.0;
                            } else {
                                centerLatitude = Double.parseDouble(latitudeZero);
                                centerLongitude = Double.parseDouble(longitudeZero);
                            }
                            googleMap.a(b_2.a(new LatLng(centerLatitude, centerLongitude), 12.0f));
                            DialogUtils.showAlertDialog(w(), dbHelper2.getLabelText(c(R.string.Common_Message), userToken), dbHelper2.getLabelText(c(R.string.common_service_no_data), userToken), 1, dbHelper2.getLabelText(c(R.string.Common_OK), userToken), "");
                        }
                    } catch (Exception e) {
                    }
                    break;

                // Search replies land in the static stationList. The old list is emptied first,
                // then the reference is swapped for the response data.
                case "GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION":

                    stationList.clear();
                    stationList = (ArrayList<ChargingStation>) response.getData();
                    try {

                        ((NavigationHost) w()).hideLoader();
                        // The query is cleared and the hint restored whatever the result.
                        searchView.setQuery("", false);
                        searchView.setQueryHint(dbHelper2.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_SearchBy), userToken));
                        // An empty result shows a localized valid-zip message. Its OK button
                        // requests nearby stations around the latitude and longitude fields when a
                        // network is available, and shows the network alert otherwise.
                        if (stationList.size() <= 0) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setTitle(dbHelper2.getLabelText(c(R.string.Common_Message), userToken));
                                builder.setMessage(dbHelper2.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_ValidZip), userToken));
                                builder.setPositiveButton(dbHelper2.getLabelText(c(R.string.Common_OK), userToken), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (DialogUtils.isNetworkAvailable(w())) {
                                            stationPresenter
                                                    .getChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION",
                                                            stringResolver.getPreference(PreferenceKeys.Companion.getUserIdKey()),
                                                            Double.toString(latitude),
                                                            Double.toString(longitude),
                                                            PreferenceKeys.Companion.getChargingStationRadius(),
                                                            PreferenceKeys.Companion.getChargingStationLimit());
                                        } else {
                                            ((NavigationHost) w()).showNetworkAlert(w());
                                        }
                                    }
                                });
                                builder.show();
                            } catch (Exception ne) {
                                ne.printStackTrace();
                            }
                        }
                        // A first entry with status "0" means the search found no station
                        if (stationList.get(0)
                                .getStatus().equalsIgnoreCase("0")) {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setTitle(dbHelper2.getLabelText(c(R.string.Common_Message), userToken));
                                builder.setMessage(dbHelper2.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_ValidZip), userToken));
                                builder.setPositiveButton(dbHelper2.getLabelText(c(R.string.Common_OK), userToken), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (DialogUtils.isNetworkAvailable(w())) {

                                            stationPresenter
                                                    .getChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION",
                                                            stringResolver.getPreference(PreferenceKeys.Companion.getUserIdKey()),
                                                            Double.toString(latitude),
                                                            Double.toString(longitude),
                                                            PreferenceKeys.Companion.getChargingStationRadius(),
                                                            PreferenceKeys.Companion.getChargingStationLimit());
                                        } else {
                                            ((NavigationHost) w()).showNetworkAlert(w());
                                        }
                                    }
                                });
                                builder.show();
                            } catch (Exception ne) {
                                ne.printStackTrace();
                            }
                        } else {
                            // On a usable result, the previous sorted list is emptied. The search
                            // results then take the same parse-then-showStations path as the
                            // nearby list.
                            if (sortedStations != null) {
                                sortedStations.clear();
                            }
                            for (int index = 0; index < stationList
                                    .size(); index++) {
                                stationLat = Double
                                        .parseDouble(stationList
                                                .get(index).getLatitude());
                                stationLng = Double
                                        .parseDouble(stationList
                                                .get(index).getLongitude());

                                stationList
                                        .get(index).getDistance();
                            }
                            showStations(stationList);
                        }
                    } catch (Exception e) {
                    }

                    break;
            }
        } else {
            ((NavigationHost) w()).hideLoader();
            DialogUtils.showAlert(w(), response.getErrorMessage());
        }
    }

    /**
     * Hides the loader, then picks a message. The invalid-token code gets the network alert, and a
     * message equal to the station-fetch tag gets the no-charging-station label. Anything else
     * shows errorCode itself as the alert text.
     */
    @Override
    public void onError(String errorCode, String message, int id) {
        ((NavigationHost) w()).hideLoader();

        if (errorCode.equalsIgnoreCase(AppConstants.INVALID_TOKEN_ERROR_CODE)) {
            ((NavigationHost) w())
                    .showNetworkAlert(w());
        } else if (message != null && message.equalsIgnoreCase("GET_ELECTRIC_VEHICLE_CHARGING_STATION")) {

            DialogUtils.showAlert(w(),
                    dbHelper2.getLabelText(c(R.string.ML_NO_CHARGING_STATION), userToken));
        } else {
            DialogUtils.showAlert(w(), errorCode);
        }
    }

    /**
     * Sorts with a StationSorter keyed on "distance" over indices 0 to size. For each sorted
     * station it parses the coordinates, renders the custom_marker layout to a bitmap, adds a
     * marker at that point and records the marker's key with its index. An empty list leaves the
     * map untouched, since googleMap.b() runs only inside the size check. Only
     * NumberFormatException is caught here; other exceptions reach the caller.
     */
    public void showStations(ArrayList<ChargingStation> stationList) {

        try {
            StationSorter stationSorter = new StationSorter(
                    "distance");
            if (stationList.size() > 0) {
                googleMap.b();
                sortedStations = stationSorter.sort(stationList,
                        0, stationList.size());

                for (int index = 0; index < sortedStations.size(); index++) {

                    stationLat = Double.parseDouble(sortedStations
                            .get(index).getLatitude());
                    stationLng = Double.parseDouble(sortedStations
                            .get(index).getLongitude());

                    final View dialogLayoutMarker = w().getLayoutInflater().inflate(R.layout.custom_marker, null);
                    // Runs once per station, so the final call uses the coordinates of the last
                    // station in sorted order.
                    googleMap.a(b_2.a(new LatLng(stationLat, stationLng), 10.0f));
                    mapMarker = googleMap.a(new j()
                            .a(com.google.android.gms.maps.model.b_2.a(createMarkerBitmap(w(), dialogLayoutMarker)))
                            .a(new LatLng(stationLat, stationLng)));
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("LocationName", sortedStations.get(index).getLocationName());
                    hashMap.put("Address1", sortedStations.get(index).getAddress1());
                    hashMap.put("Address2", sortedStations.get(index).getAddress2());
                    hashMap.put("Rate", sortedStations.get(index).getRate() + sortedStations.get(index).getRateUnit());
                    hashMap.put("Distance", sortedStations.get(index).getDistance() + stringResolver.getPreference("DISTANCE_FORMAT"));
                    hashMap.put("lat", sortedStations.get(index).getLatitude());
                    hashMap.put("long", sortedStations.get(index).getLongitude());
                    // Keyed by the new marker's b(). With three sorted stations, the markers map
                    // to 0, 1 and 2, matching the sortedStations positions that
                    // markerClickListener sends.
                    markerPositions.put(mapMarker.b(), index);
                }
            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
    }

    /**
     * Starts a text search when the query is non-empty. The keyboard is hidden through the current
     * focus, and the text is sent with the user id and token when a network is available;
     * otherwise the network alert appears. An empty query shows the valid-zip message instead. In
     * every case the keyboard is hidden again through searchView's window token.
     */
    public void performSearch() {

        try {

            if (searchView.getQuery() != null
                    && !searchView.getQuery().toString()
                    .equalsIgnoreCase("")) {
                InputMethodManager inputManager = (InputMethodManager)
                        w().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager
                        .hideSoftInputFromWindow(w()
                                        .getCurrentFocus()
                                        .getWindowToken(),
                                0);

                // The emptiness check above uses the untrimmed text, while the trimmed value is
                // what gets sent; " 12345 " goes out as "12345".
                String searchText = searchView.getQuery().toString().trim();

                if (DialogUtils.isNetworkAvailable(w())) {

                    ((NavigationHost) w()).showLoader();
                    stationPresenter
                            .searchChargingStations("GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION",
                                    stringResolver.getPreference(PreferenceKeys.Companion.getUserIdKey()),
                                    stringResolver.getPreference(PreferenceKeys.Companion.getUserTokenKey()),
                                    searchText);

                } else {
                    ((NavigationHost) w()).showNetworkAlert(w());
                }

            } else {
                PreferenceKeys.Companion.showMessage(w(), dbHelper2.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_ValidZip), userToken));
            }
            InputMethodManager imm = (InputMethodManager)
                    w().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    searchView.getWindowToken(), 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Renders a view into a bitmap; context must be an Activity because of the cast. The display's
     * pixel width and height go to measure as raw ints, which MeasureSpec reads as UNSPECIFIED
     * mode, so the view takes its wrap-content size. The bitmap uses that measured size: 48 by 64
     * pixels gives an ARGB_8888 bitmap of 48 × 64 × 4 = 12,288 bytes.
     */
    public static Bitmap createMarkerBitmap(Context context, View contentView) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(metrics.widthPixels,
                metrics.heightPixels);
        contentView.layout(0, 0, metrics.widthPixels,
                metrics.heightPixels);
        contentView.buildDrawingCache();
        Bitmap bmp = Bitmap
                .createBitmap(contentView.getMeasuredWidth(),
                        contentView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        contentView.draw(canvas);
        return bmp;
    }

    /**
     * Shows a non-cancelable prompt with two choices. The positive button opens the system
     * location settings. The negative one cancels and, with a network, shows the loader and
     * requests stations around the latitude and longitude fields, which may still be 0.0; without
     * a network, the network alert appears.
     */
    public void showGpsDisabledDialog() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setMessage("GPS is disabled in your device. Would you like to enable it?");
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "GPS Settings",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int which) {

                            Intent myIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            w().startActivity(myIntent);
                        }
                    });
            builder.setNegativeButton(
                    dbHelper2.getLabelText(c(R.string.Common_Cancel), userToken),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int id) {

                            dialog.cancel();
                            if (DialogUtils.isNetworkAvailable(w())) {
                                ((NavigationHost) w()).showLoader();
                                stationPresenter
                                        .getChargingStations("GET_ELECTRIC_VEHICLE_CHARGING_STATION",
                                                stringResolver
                                                        .getPreference(PreferenceKeys.Companion.getUserIdKey()),
                                                Double.toString(latitude),
                                                Double.toString(longitude),
                                                PreferenceKeys.Companion.getChargingStationRadius(),
                                                PreferenceKeys.Companion.getChargingStationLimit());
                            } else {
                                ((NavigationHost) w()).showNetworkAlert(w());
                            }
                        }
                    });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads two feature flags from the database. A false flag hides the refresh button or the
     * search icon, and nothing here makes either visible again.
     */
    public void updateButtonVisibility() {

        try {
            if (!dbHelper2
                    .getFlag("EV.ChargingStations.Refresh")) {
                refreshButton.setVisibility(View.GONE);
            }

            if (!dbHelper2
                    .getFlag("EV.ChargingStations.Search")) {
                searchIcon7.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
