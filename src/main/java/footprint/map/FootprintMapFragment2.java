/*
 * Shows one footprint location on a Google map, with its name, address, distance, a call action
 * and a directions action. The data comes as a FootprintInfo parcel under "FootprintDataSet" in
 * the fragment arguments: getStatus holds the latitude, getDescription the longitude, getNote the
 * category and getCode the phone number. onCreateView reads that parcel, fills the views and asks
 * for the map; onMapReady then passes the map to setMapController, which may enable the
 * my-location layer and calls refreshMarker to centre the camera and add a category icon. For
 * directions, a location permission is checked first, then GpsTracker supplies the device position
 * and a maps intent is started from there to the footprint. When a permission has to be requested,
 * the same steps resume in onPermissionGranted, chosen by the LocationEvent type passed with the
 * request.
 */
package footprint.map;

import android.app.AlertDialog;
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
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.binding.FootprintMapBinding;
import app.footprint.model.FootprintInfo;
import location.LocationCallback;
import app.utils.DebugLog;

import java.util.ArrayList;

public class FootprintMapFragment2 extends Fragment implements OnMapReadyCallback, PermissionCallback {
    /**
     * Assigned only in setMapController, so it stays null until the map is ready; earlier calls
     * that use it throw inside their own try blocks and are only logged.
     */
    private GoogleMap mapController;
    GlobalAccess appContext;
    SharedprefStorage prefs;
    String accountNumber;
    private FootprintMapBinding binding;
    /**
     * Static, so all instances share it, and each onCreate replaces it with a Handler bound to the
     * thread that runs onCreate.
     */
    static Handler mainHandler;
    /**
     * Holds the marker most recently added by refreshMarker; a later call overwrites the reference
     * without removing the earlier marker from the map.
     */
    Marker mapMarker;
    int pendingCount = 0;
    ScmDBHelper dbHelper = null;
    /**
     * The latitude and longitude fields hold the last device position passed to a navigate method
     * and form the start point of the route URL.
     */
    double latitude = 0.00;
    double longitude = 0.00;
    /**
     * Replaced in onStart by appContext.selectedItems.
     */
    ArrayList footprintList = new ArrayList<FootprintInfo>();
    GpsTracker locationHelper;
    TextView nameView;
    TextView address1View;
    TextView address2View;
    TextView rateView;
    TextView distanceView;
    TextView searchIconView, listViewIconView;
    RelativeLayout callLayout;
    RelativeLayout directionLayout;
    LinearLayout websiteLayout;
    FrameLayout mapFrame;
    RatingBar ratingBar;
    /**
     * Stays null when there are no arguments or the key is absent; refreshMarker, both navigate
     * methods and the listeners all read it.
     */
    FootprintInfo footprintData = null;

    /**
     * A new map instance replaces the previous one. The search icon is hidden on every call. The cast to
     * Footprint_Screen throws for any other host, and that exception is caught below.
     */
    private void setMapController(GoogleMap map) {
        // Everything, including the Footprint_Screen cast, runs inside this try, so a host of
        // another type or a null activity only logs the failure.
        try {
            if (mapController != map) {
                mapController = map;
                // When this returns true the location layer is enabled now; when it returns false,
                // the Current_LoCATION event passed here makes onPermissionGranted repeat these
                // two steps once the permission is granted.
                if (((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getLocationPermission()}, this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {
                    mapController.setMyLocationEnabled(true);
                    // The blue location dot is shown, but the built-in button that centres on it
                    // stays hidden.
                    mapController.getUiSettings().setMyLocationButtonEnabled(false);
                }
                // The footprint marker is drawn whether or not the location permission was
                // granted.
                refreshMarker(0);
            }

            Footprint_Screen footprintScreen = ((Footprint_Screen) getActivity());
            footprintScreen.searchIcon.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached from onPermissionGranted after a Footprint request is granted. It stores the device
     * position, takes the destination from footprintData (0.0 for an empty field), and builds a
     * URL such as saddr=12.9,77.6&daddr=12.97,77.59 for a device at 12.9,77.6 and a footprint with
     * status "12.97" and description "77.59".
     */
    private void navigateFromFootprint(Double lat, Double lng) {

        this.latitude = lat;
        this.longitude = lng;
        double LatitudeDest = 0.00;
        double LongitudeDest = 0.00;
        if (footprintData != null) {
            // A non-numeric status or description throws NumberFormatException here, outside the
            // try below, so the exception reaches the caller.
            if (!footprintData.getStatus().equalsIgnoreCase("")) {
                LatitudeDest = Double.parseDouble(footprintData.getStatus());
            }
            if (!footprintData.getDescription().equalsIgnoreCase("")) {
                LongitudeDest = Double.parseDouble(footprintData.getDescription());
            }
        }
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                            + latitude + "," + longitude + "&daddr="
                            + LatitudeDest + "," + LongitudeDest));
            // Pins the intent to the Google Maps app's activity. If that app cannot be started,
            // startActivity throws and the catch repeats the request as a plain ACTION_VIEW intent
            // that any handler of the URL can take.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback has no catch of its own, so a device with no handler for the URL throws
            // to the caller.
            startActivity(new Intent(
                    android.content.Intent.ACTION_VIEW, Uri
                    .parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + LatitudeDest + "," + LongitudeDest)));
        }

    }

    /**
     * Performs the same steps as navigateFromFootprint, but it is reached from the directions
     * button when the permission is already held at the tap.
     */
    private void navigateFromCurrentLocation(Double lat, Double lng) {

        this.latitude = lat;
        this.longitude = lng;
        double LatitudeDest = 0.00;
        double LongitudeDest = 0.00;
        if (footprintData != null) {
            if (!footprintData.getStatus().equalsIgnoreCase("")) {
                LatitudeDest = Double.parseDouble(footprintData.getStatus());
            }
            if (!footprintData.getDescription().equalsIgnoreCase("")) {
                LongitudeDest = Double.parseDouble(footprintData.getDescription());
            }
        }
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr="
                            + latitude + "," + longitude + "&daddr="
                            + LatitudeDest + "," + LongitudeDest));
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(
                    android.content.Intent.ACTION_VIEW, Uri
                    .parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + LatitudeDest + "," + LongitudeDest)));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, after onCreateView has assigned appContext, and
        // replaces the list with the application-wide selection.
        footprintList = appContext.selectedItems;
    }

    /**
     * Parses the coordinates only when both fields are non-empty; otherwise both stay 0.0 and the
     * camera centres on 0,0. It then moves the camera to zoom level 15 and adds at most one
     * marker. The pendingCount parameter shadows the field of the same name.
     */
    public void refreshMarker(int pendingCount) {
        try {
            if (footprintData != null) {
                double myLatitude = 0.00;
                double myLongitude = 0.00;
                if (!footprintData.getStatus().equalsIgnoreCase("") && !footprintData.getDescription().equalsIgnoreCase("")) {
                    myLatitude = Double.parseDouble(footprintData.getStatus());
                    DebugLog.logDebug("Footprint_listdetail_googlemap_Fragment", "LAT" + myLatitude);
                    myLongitude = Double.parseDouble(footprintData.getDescription());
                    DebugLog.logDebug("Footprint_listdetail_googlemap_Fragment", "Long" + myLongitude);
                }

                // Zoom buttons are turned off on every refresh, along with the camera move below.
                mapController.getUiSettings().setZoomControlsEnabled(false);
                mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude), 15));
                // The note is compared case-insensitively with "1" to "7" to choose the drawable;
                // for example "3" selects pev_green and "7" selects appliances_drop_off. Any other
                // value, including "", adds no marker, but the camera has already moved.
                String type = footprintData.getNote();

                // The marker icon depends on the footprint category
                if (type.equalsIgnoreCase("5"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.groceries_green))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
                else if (type.equalsIgnoreCase("3"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.pev_green))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
                else if (type.equalsIgnoreCase("4"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.retail_green))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
                else if (type.equalsIgnoreCase("2"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.entertainment_green))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
                else if (type.equalsIgnoreCase("1"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.dining_green))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
                else if (type.equalsIgnoreCase("7"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.appliances_drop_off))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
                else if (type.equalsIgnoreCase("6"))
                    this.mapMarker = mapController.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.drop_off_location))
                                    .position(
                                            new LatLng(myLatitude, myLongitude)
                                    )
                    );
            }
        } catch (Exception e) {
            // A null map, a null note or an unparseable coordinate ends up here, possibly after
            // the camera has already moved.
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the event type created with the request. Current_LoCATION comes from
     * setMapController and Footprint from the directions button; a null event, or any other type,
     * does nothing.
     */
    @Override
    public void onPermissionGranted(LocationEvent currentEvent) {
        if (currentEvent != null) {
            try {
                if (currentEvent.getEventType() == PermissionActivity.RequestType.Current_LoCATION) {
                    // Repeats the granted branch of setMapController and redraws the marker.
                    mapController.setMyLocationEnabled(true);
                    mapController.getUiSettings().setMyLocationButtonEnabled(false);
                    refreshMarker(0);
                } else if (currentEvent.getEventType() == PermissionActivity.RequestType.Footprint) {
                    // Replaces any earlier tracker, and its callback sends the position received
                    // to navigateFromFootprint.
                    locationHelper = GpsTracker.getInstance(getActivity(),
                            new LocationCallback() {
                                @Override
                                public void onLocationReceived(Double latitude, Double longitude) {
                                    navigateFromFootprint(latitude, longitude);
                                }
                            });
                    locationHelper.connectClient();
                    // When there is no fix yet, the tracker's location-settings check runs again (it
                    // asks to turn location on when it is off), and the route is started by the
                    // LocationCallback once a location arrives.
                    if (!locationHelper.hasLocation()) {
                        locationHelper.requestLocation();
                    } else {
                        // A stored fix opens the route at once, without waiting for the callback.
                        navigateFromFootprint(locationHelper.getLatitude(), locationHelper.getLongitude());
                    }
                }

            } catch (Exception ignored) {

            }
        }

    }

    /**
     * A denied permission leaves the location layer off and no route is started, with no message
     * to the user.
     */
    @Override
    public void onPermissionDenied(LocationEvent currentEvent) {
    }

    /**
     * A blocked permission is likewise ignored, exactly as a denied one.
     */
    @Override
    public void onPermissionBlocked(LocationEvent currentEvent) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the Looper of the calling thread, which for onCreate is
        // the main thread.
        mainHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the root LinearLayout is the view that this method
        // returns, and onDestroyView clears the binding.
        binding = FootprintMapBinding.inflate(inflater, container, false);
        final LinearLayout view = binding.getRoot();
        try {
            // The cast needs the application object to be a GlobalAccess. Any failure in this
            // block is only logged, leaving appContext, prefs, dbHelper or accountNumber null for
            // the steps after it.
            appContext = (GlobalAccess) getActivity().getApplicationContext();
            prefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Passed to every dbHelper.getText call below that supplies displayed text.
            accountNumber = prefs.getValue(AppConfig.utils.getAccountNumberKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            address1View = (TextView) view.findViewById(R.id.tv_address1);
            address2View = (TextView) view.findViewById(R.id.tv_address2);
            rateView = (TextView) view.findViewById(R.id.tv_rate);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);

            callLayout = (RelativeLayout) view.findViewById(R.id.ll_call);
            directionLayout = (RelativeLayout) view.findViewById(R.id.ll_direction);
            websiteLayout = (LinearLayout) view.findViewById(R.id.li_website);

            // The website row is hidden here on every creation.
            websiteLayout.setVisibility(View.GONE);
            // The map is a child fragment with id map in this layout; getMapAsync later leads to
            // onMapReady and refreshMarker, which read the footprintData assigned further down.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            mapFrame = (FrameLayout) view.findViewById(R.id.map);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_rate);
            // These views belong to the host activity, not to this layout. If either is missing,
            // the setVisibility call below throws to the outer catch and the click listeners are
            // never set.
            searchIconView = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            listViewIconView = (TextView) getActivity().findViewById(R.id.iv_listview);
            searchIconView.setVisibility(View.GONE);
            listViewIconView.setVisibility(View.GONE);
            AppConfig.utils.clearLocationCache(getActivity());


            try {
                // Has its own try, so a failure while reading the parcel or filling the texts
                // leaves the rest of the setup running.
                Bundle mArgs = getArguments();
                if (mArgs != null) {
                    footprintData = mArgs.getParcelable(
                            "FootprintDataSet");

                    if (footprintData != null) {
                        nameView.setText(footprintData.getSubtitle());
                        // Calling trim on a null unit or detail throws, and the inner catch then
                        // skips the remaining text fields.
                        address1View.setText(footprintData.getUnit().trim());
                        address2View.setText(footprintData.getDetail().trim());
                        ratingBar.setEnabled(false);
                        // Shows the summary followed by a space and the localized suffix; for
                        // example, a summary of "2.4" is shown as "2.4 " plus the looked-up text.
                        distanceView.setText(footprintData.getSummary() +
                                " " + dbHelper.getText(getString(R.string.Footprint_MilesAway), accountNumber));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A code that is null, the literal "null" or empty dims the call row to half opacity
            // and disables it. With no footprintData at all the row is dimmed but stays enabled.
            if (footprintData != null) {
                if (footprintData.getCode() == null
                        || footprintData.getCode()
                        .equalsIgnoreCase("null")
                        || footprintData.getCode().equalsIgnoreCase("")) {
                    callLayout.setEnabled(false);
                    callLayout.setAlpha(Float
                            .parseFloat("0.5"));
                }
            } else {

                callLayout.setAlpha(Float
                        .parseFloat("0.5"));
            }

            callLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

                        // With a ready SIM, ACTION_DIAL opens the dialer with the number filled in
                        // but not called, which needs no call permission.
                        int simState = telMgr.getSimState();
                        if (simState == TelephonyManager.SIM_STATE_READY) {
                            String uri = "tel:" + footprintData.getCode().trim();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(uri));
                            getActivity().startActivity(intent);
                        } else {
                            // Without a usable SIM the number is only shown in a dialog
                            String mPhoneNumber = "";
                            // A code of one character or fewer is replaced with the value from
                            // GlobalAccess's db record; for example, "5" falls back to it. A null
                            // code throws here and is caught below.
                            if (footprintData.getCode().length() > 1) {
                                mPhoneNumber = footprintData.getCode().trim();
                            } else {
                                mPhoneNumber = GlobalAccess.getInstance().getDbRecord().getValue22().trim();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), accountNumber));
                            // The localized message and the number are joined directly, with no
                            // separator.
                            builder.setMessage(dbHelper.getText(getString(R.string.ConnectMe_DeviveNotSupport), accountNumber) + mPhoneNumber)
                                    .setCancelable(true)
                                    .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), accountNumber),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        final DialogInterface dialog,
                                                        final int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                            // The dialog can be dismissed with back, with a touch outside it or
                            // with the OK button.
                            final AlertDialog alert = builder.create();
                            alert.setCancelable(true);
                            alert.setCanceledOnTouchOutside(true);
                            alert.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The callback passed is the outer fragment, not this listener, and the Footprint
            // event type sends a later grant to the second branch of onPermissionGranted.
            directionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getLocationPermission()}, FootprintMapFragment2.this, "", new LocationEvent(null, PermissionActivity.RequestType.Footprint))) {
                            locationHelper = GpsTracker.getInstance(getActivity(),
                                    new LocationCallback() {
                                        @Override
                                        public void onLocationReceived(Double latitude, Double longitude) {
                                            navigateFromCurrentLocation(latitude, longitude);
                                        }
                                    });
                            locationHelper.connectClient();
                            if (!locationHelper.hasLocation()) {
                                locationHelper.requestLocation();
                            } else {
                                navigateFromCurrentLocation(locationHelper.getLatitude(), locationHelper.getLongitude());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            websiteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        Intent appInfo = new Intent(
                                Intent.ACTION_VIEW);
                        appInfo.setData(Uri
                                .parse(""));
                        startActivity(appInfo);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            appContext.translateViews(view);

        } catch (Exception ex) {
            // Any failure in the view setup is only logged, and the inflated view is still
            // returned, possibly without some of its listeners or texts.
            ex.printStackTrace();
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared once the view is destroyed; it is set again on the next
        // onCreateView.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by getMapAsync; setMapController ignores a map it already holds.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        setMapController(googleMap);
    }

}
