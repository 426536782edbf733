/*
 * Shows one footprint location in detail: its name, addresses and distance in text views, a
 * category marker on an embedded map, and buttons to phone it or get a route to it. onCreateView
 * reads the FootprintItem from the argument bundle and wires the buttons, while the map arrives
 * later through onMapReady, which runs setupMap and then showFootprint to centre the camera and
 * add the marker. A route needs a permission check and then a LocationHelper fix, and ends in
 * launchDirections or openMapsRoute, which build the same route intent from the current position
 * to the footprint. The routeOpened flag, shared by both paths, keeps one request from opening the
 * route twice.
 */
package com.solsavo.scm_mobile.FootPrint.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.model.data.FootprintItem;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.callback.LocationCallback;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.ArrayList;

/**
 * Registers as the map callback of the SupportMapFragment and as the permission callback passed to
 * the host's checkPermissions, so granted permissions come back through onLocationRequestResult.
 */
public class Footprint_listdetail_googlemap_Fragment extends Fragment implements OnMapReadyCallback, PermissionCallback
{
    /**
     * Assigned only by the first setupMap call; showFootprint and onLocationRequestResult use it
     * without a null check and rely on their catch blocks.
     */
    private GoogleMap googleMap;
    /**
     * Source of every localized label on this screen, always looked up together with localeKey.
     */
    ScmDBHelper dbHelper = null;

    TextView nameView,searchIcon,listViewIcon,address1View,address2View,rateView,distanceView;
    RelativeLayout callLayout,directionLayout;
    LinearLayout websiteLayout;
    RatingBar ratingBar;
    GlobalAccess globalAccess;
    PreferenceHelper prefs;
    FrameLayout mapContainer;
    /**
     * Language key read from preferences in onCreateView and passed to each getLabelText call.
     */
    String localeKey;
    int requestCode = 0;
    /**
     * Origin of the last route opened, stored by launchDirections or openMapsRoute; both stay 0.0
     * until a route is launched.
     */
    double latitude=0.0,longitude=0.0;

    /**
     * Static, so every instance shares one Handler, and each call to b replaces it.
     */
    static Handler handler;
    LocationHelper locationTracker;
    /**
     * True once a route has been launched for the current request; reset to false just before each
     * new location request.
     */
    boolean routeOpened = false;

    /**
     * Replaced in S by the list held on globalAccess, so both refer to the same list object.
     */
    ArrayList<FootprintItem> footprints = new ArrayList<>();
    /**
     * Item read from the argument key FootprintDataSet; when it is null the texts stay empty, no
     * marker is added and the route destination becomes 0.0,0.0.
     */
    FootprintItem footprint=null;
    /**
     * Holds the marker added by the last showFootprint call that matched a category.
     */
    Marker footprintMarker;

    @Override
    public void b(Bundle savedInstanceState)
    {
        super.b(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false, so container only supplies layout parameters and the
        // caller attaches the view.
        View v = inflater.inflate(R.layout.footprint_listdetail_googlemap, container,
                false);
        // Failures here are only printed; later lines that need prefs, dbHelper or globalAccess
        // then throw and are caught by the outer block, and the view is still returned.
        try
        {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            prefs= PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            localeKey = prefs.getPreference(AppUtils2.PreferenceKeys.getLanguageKey());
        }catch(Exception e)
        {
            e .printStackTrace();
        }


        // Any exception in this block stops the remaining wiring but is only printed, and the
        // partly wired view is still returned.
        try
        {
            nameView = (TextView) v.findViewById(R.id.tv_name);
            address1View = (TextView) v.findViewById(R.id.tv_address1);
            address2View = (TextView) v.findViewById(R.id.tv_address2);
            rateView = (TextView) v.findViewById(R.id.tv_rate);
            distanceView = (TextView) v.findViewById(R.id.tv_distance);
            callLayout =  (RelativeLayout) v.findViewById(R.id.ll_call);
            directionLayout =  (RelativeLayout) v.findViewById(R.id.ll_direction);
            websiteLayout =  (LinearLayout) v.findViewById(R.id.li_website);
            // The website row is hidden, although a click listener is still attached to it below.
            websiteLayout.setVisibility(View.GONE);

            // The map fragment registered under R.id.map delivers its map asynchronously to
            // onMapReady, so no map work can happen in this method.
            SupportMapFragment mapFragment = (SupportMapFragment) C().c(R.id.map);
            mapFragment.getMapAsync((OnMapReadyCallback) this);

            mapContainer = (FrameLayout)v.findViewById(R.id.map);
            ratingBar = (RatingBar) v.findViewById(R.id.rb_rate);

            // These two icons are looked up through w() instead of the inflated view v, and then
            // hidden.
            searchIcon=(TextView) w().findViewById(R.id.iv_searchicon);
            listViewIcon=(TextView) w().findViewById(R.id.iv_listview);
            searchIcon.setVisibility(View.GONE);
            listViewIcon.setVisibility(View.GONE);

            AppUtils2.PreferenceKeys.prepareScreen(w());

            try
            {
                // The argument bundle may be null; then footprint stays null and only the call
                // button is dimmed below.
                Bundle b = q();
                if (b != null)
                {
                    footprint = b.getParcelable("FootprintDataSet");

                    if (footprint != null)
                    {
                        nameView.setText(footprint.getName());
                        // trim needs non-null addresses; an exception here is caught by the inner
                        // block, so the button wiring below still runs.
                        address1View.setText(footprint.getAddress1().trim());
                        address2View.setText(footprint.getAddress2().trim());
                        ratingBar.setEnabled(false);
                        // Example: a distance of 2.4 shows as 2.4, a space, then the localized
                        // label for Footprint_MilesAway.
                        distanceView.setText(footprint.getDistance()+" "+dbHelper.getLabelText(c(R.string.Footprint_MilesAway), localeKey));
                    }

                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // A phone number that is null, empty or the literal text null in any letter case
            // disables the call row and dims it to 0.5 alpha.
            if( footprint!=null && (footprint.getPhoneNumber()==null|| footprint.getPhoneNumber().equalsIgnoreCase("null")||footprint.getPhoneNumber().equalsIgnoreCase("")))
            {
                callLayout.setEnabled(false);
                callLayout.setAlpha(Float.parseFloat("0.5"));
            }
            else if( footprint==null){
                callLayout.setAlpha(Float.parseFloat("0.5"));
            }

            callLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    try {
                        TelephonyManager tm = (TelephonyManager) w().getSystemService(Context.TELEPHONY_SERVICE);
                        // With a ready SIM the dialer opens prefilled; otherwise a dialog shows
                        // the number to call instead.
                        if(tm.getSimState() == TelephonyManager.SIM_STATE_READY){

                            // ACTION_DIAL only fills in the number in the dialer, so no call
                            // permission is needed; the tel: prefix makes the number a dial URI.
                            String dial = "tel:"+footprint.getPhoneNumber().trim();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(dial));
                            w().startActivity(intent);
                        }else
                        {
                            String phoneNumber_connect = "";
                            // The length check uses the untrimmed number, so a number of one
                            // character or less falls back to the contact number from the app
                            // configuration.
                            if(footprint.getPhoneNumber().length()>1)
                            {
                                phoneNumber_connect =  footprint.getPhoneNumber().trim();
                            }else{
                                phoneNumber_connect =  GlobalAccess.getInstance().getAppConfig().getContactNumber().trim();
                            }


                            final  String phoneNumber =   phoneNumber_connect;

                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(w());
                            builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message),localeKey));

                            // The number is appended directly to the localized message, with no
                            // separator added here.
                            builder.setMessage(dbHelper.getLabelText(c(R.string.ConnectMe_DeviveNotSupport), localeKey)+phoneNumber).setCancelable(
                                    true).setPositiveButton( dbHelper.getLabelText(c(R.string.Common_OK),localeKey),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id)
                                        {
                                            dialog.dismiss();

                                        }
                                    });
                            // The dialog closes on back, on a touch outside it or on OK, and each
                            // of them only dismisses it.
                            android.app.AlertDialog alert11 = builder.create();
                            alert11.setCancelable(true);
                            alert11.setCanceledOnTouchOutside(true);
                            alert11.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            directionLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Requires w() to implement NavigationHost; a failing cast is caught below
                        // and the click does nothing.
                        NavigationHost pNavigationHost = (NavigationHost) w();
                        String[] requestedPermissions = {AppUtils2.PreferenceKeys.getLocationPermission()};
                        // Tagging the request with PermissionType.Footprint lets
                        // onLocationRequestResult recognise it and run the same route flow when
                        // checkPermissions does not return true here.
                        if(pNavigationHost.checkPermissions(w(), requestedPermissions, Footprint_listdetail_googlemap_Fragment.this, "", new PermissionRequest(null, PermissionTypes.PermissionType.Footprint)))
                        {

                            // The callback passes each received fix to launchDirections, which
                            // opens directions only once per request.
                            routeOpened = false;
                            locationTracker = LocationHelper.getInstance(w(), new LocationCallback() {
                                @Override
                                public void onLocationReceived(Double latitude, Double longitude)
                                {
                                    //here we will receive lat and long
                                    launchDirections(latitude,longitude);
                                }
                            });
                            // A fix is requested first so that canGetLocation reflects it; without
                            // location available the settings alert is shown and no route opens.
                            locationTracker.getLocation();
                            if(!locationTracker.canGetLocation())
                            {
                                locationTracker.showSettingsAlert();
                            }else {
                                // If the callback has already opened the route, routeOpened turns
                                // this call into a no-op.
                                launchDirections(locationTracker.getLatitude(), locationTracker.getLongitude());
                            }

                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // Opens an ACTION_VIEW intent for the empty URI set below; any exception from
            // startActivity is printed.
            websiteLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(""));
                        startActivity(intent);
                    } catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Styling runs last, over the whole inflated tree, after every view has been found and
            // configured.
            globalAccess.applyStyle((ViewGroup) v);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Opens a route from the given position to the footprint, at most once per request; the first
     * caller wins and its position is kept in the latitude and longitude fields.
     */
    private void launchDirections(Double latitude, Double longitude)
    {
        if (routeOpened) return;
        routeOpened = true;
        this.latitude = latitude;
        this.longitude = longitude;
        // Defaults of 0.0 remain for a missing footprint or an empty coordinate; a non-numeric
        // coordinate throws NumberFormatException out of this method before any intent is built.
        double lati = 0.0, longi = 0.0;
        if (footprint != null)
        {
            if (!footprint.getLatitude().equalsIgnoreCase("")) {
                lati = Double.parseDouble(footprint.getLatitude());
            }
            if (footprint != null) {
                if (!footprint.getLongitude().equalsIgnoreCase(""))
                    longi = Double.parseDouble(footprint.getLongitude());
            }
        }
        try
        {
            // Example: a position of 12.5,77.6 and footprint coordinates 13.0 and 80.2 give the
            // query saddr=12.5,77.6&daddr=13.0,80.2.
            Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                            + latitude + ","
                            + longitude + "&daddr="
                            + lati + "," + longi));
            // Targets the maps app activity by package and class; if that component cannot be
            // started, the catch retries without it.
            intent.setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Same URI without a class name, so the system picks any app that handles it; a
            // failure here is not caught in this method.
            Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                            + latitude + ","
                            + longitude + "&daddr="
                            + lati + "," + longi));
            startActivity(intent);
        }
    }

    @Override
    public void S()
    {
        super.S();
        // Refreshes footprints from the shared list each time S runs.
        footprints = globalAccess.footprintList;

    }

    @Override
    public void l() {

        super.l();
    }
    /**
     * Centres the map on the footprint at zoom 15 and adds a marker chosen by its category id; the
     * index argument is not read. Any exception, such as a parse failure or a null map, is printed
     * and leaves no marker.
     */
    public  void showFootprint(int index) {
        try{
            double lati = 0.0;
            double longi = 0.0;
            int imageId=0;

            if(footprint !=null){
                // Both coordinates must be non-empty to be parsed; otherwise the camera and marker
                // go to 0.0,0.0.
                if (!footprint.getLatitude().equalsIgnoreCase("")&& !footprint.getLongitude().equalsIgnoreCase("")) {
                    lati= Double.parseDouble(footprint.getLatitude());
                    AppLogger.log("Footprint_listdetail_googlemap_Fragment","LAT"+lati);
                    longi = Double.parseDouble(footprint.getLongitude());
                    AppLogger.log("Footprint_listdetail_googlemap_Fragment","Long"+longi);
                }
                googleMap.c().b(false);
                googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 15.0f));

                // Marker icon depends on the category id
                String catergoryId = footprint.getCategoryId();
                // Ids are compared as strings ignoring case; for example 5 selects groceries_green
                // and 7 selects appliances_drop_off, while any id outside 1 to 7 adds no marker
                // and leaves footprintMarker unchanged.
                if(catergoryId.equalsIgnoreCase("5")){
                    imageId = R.drawable.groceries_green;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }else if (catergoryId.equalsIgnoreCase("3")) {
                    imageId = R.drawable.pev_green;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }else if (catergoryId.equalsIgnoreCase("4")) {
                    imageId = R.drawable.retail_green;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }else if (catergoryId.equalsIgnoreCase("2")) {
                    imageId = R.drawable.entertainment_green;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }else if (catergoryId.equalsIgnoreCase("1")) {
                    imageId = R.drawable.dining_green;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }else if (catergoryId.equalsIgnoreCase("7")) {
                    imageId = R.drawable.appliances_drop_off;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }else if (catergoryId.equalsIgnoreCase("6")) {
                    imageId = R.drawable.drop_off_location;
                    footprintMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(imageId)).position(new LatLng(lati, longi)));

                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // All map setup is delegated so it happens only when the map instance is available.
        setupMap(googleMap);
    }

    /**
     * Stores the first map it receives and shows the footprint on it; later calls skip that setup.
     * The loading view on the Footprint_Screen host is hidden on every call, which needs w() to be
     * a Footprint_Screen.
     */
    private void setupMap(GoogleMap googleMap) {
        try {
            if (this.googleMap == null) {
                this.googleMap = googleMap;

                NavigationHost pNavigationHost = (NavigationHost) w();
                String[] requestedPermissions = {AppUtils2.PreferenceKeys.getLocationPermission()};
                // The Current_LoCATION request type ties this check to the first branch of
                // onLocationRequestResult, which repeats the same two map calls and showFootprint.
                if(pNavigationHost.checkPermissions(w(), requestedPermissions, Footprint_listdetail_googlemap_Fragment.this, "", new PermissionRequest(null, PermissionTypes.PermissionType.Current_LoCATION))){
                    this.googleMap.a(true);
                    this.googleMap.c().a(false);
                }

                // Runs whether or not the permission check passed, so the marker appears even
                // without location permission.
                showFootprint(0);
            }
            ((Footprint_Screen) w()).loadingView.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationRequestResult(PermissionRequest permissionRequest)
    {
        try
        {
            // Dispatches on the type given to checkPermissions: Current_LoCATION finishes the map
            // setup, Footprint restarts the route flow; other types and null requests are ignored.
            if(permissionRequest!=null&&permissionRequest.getType()==PermissionTypes.PermissionType.Current_LoCATION)
            {
                this.googleMap.a(true);
                this.googleMap.c().a(false);
                showFootprint(0);
            }
            else if(permissionRequest!=null&&permissionRequest.getType()==PermissionTypes.PermissionType.Footprint)
            {
                // Directions can be requested from the callback and from the immediate branch
                // below, but open only once per request.
                routeOpened = false;
                locationTracker = LocationHelper.getInstance(w(), new LocationCallback() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude)
                    {
                        //here we will receive lat and long
                        openMapsRoute(latitude,longitude);
                    }
                });
                // Same order as in the direction click: request a fix, then show the settings
                // alert or open the route with the current position.
                locationTracker.getLocation();
                if(!locationTracker.canGetLocation())
                {
                    locationTracker.showSettingsAlert();
                }else {
                    // A route already opened by the callback makes this call a no-op through
                    // routeOpened.
                    openMapsRoute(locationTracker.getLatitude(), locationTracker.getLongitude());
                }
            }

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Builds the same route as launchDirections, with the same once-per-request guard and the same
     * defaults of 0.0 for missing coordinates.
     */
    private void openMapsRoute(Double latitude, Double longitude)
    {
        if (routeOpened) return;
        routeOpened = true;
        this.latitude = latitude;
        this.longitude = longitude;
        double lati = 0.0, longi = 0.0;
        if (footprint != null)
        {
            if (!footprint.getLatitude().equalsIgnoreCase("")) {
                lati = Double.parseDouble(footprint.getLatitude());
            }
            if (footprint != null) {
                if (!footprint.getLongitude().equalsIgnoreCase(""))
                    longi = Double.parseDouble(footprint.getLongitude());
            }
        }
        try
        {
            // Example: a position of 10.0,20.0 and an empty footprint latitude give
            // saddr=10.0,20.0&daddr=0.0 followed by the parsed longitude.
            Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                            + latitude + ","
                            + longitude + "&daddr="
                            + lati + "," + longi));
            intent.setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(
                    android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                            + latitude + ","
                            + longitude + "&daddr="
                            + lati + "," + longi));
            // Fallback with no explicit component; an exception here reaches the catch in
            // onLocationRequestResult.
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFailed(PermissionRequest permissionRequest) {

    }

    @Override
    public void onRequestCanceled(PermissionRequest permissionRequest) {

    }

}
