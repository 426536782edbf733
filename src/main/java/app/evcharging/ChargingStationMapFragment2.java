/*
 * Shows one charging station, picked by the "position" argument from the shared pending list in
 * GlobalAccess, as a marker on an embedded map and as name, address, rate and distance texts.
 * onCreateView fills the texts and asks the child SupportMapFragment for its map. onMapReady then
 * passes that map to initMap, which centres the camera on the station and drops a marker, once per
 * instance. Tapping the direction row checks the fine-location permission, gets a position from
 * GpsTracker either at once or through its callback, and opens a directions URL from that position
 * to the station. onPermissionGranted runs the same position lookup for Current_LoCATION events.
 */
package app.evcharging;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import app.base.BaseActivity;
import app.model2.DetailRecord;
import app.utils.DebugLog;
import app.utils.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import location.LocationCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnMapReadyCallback so the child map fragment can hand back its map. Implements
 * PermissionCallback so BaseActivity can report the outcome of the location permission request
 * that passes this fragment as its listener.
 */
public class ChargingStationMapFragment2 extends Fragment implements OnMapReadyCallback, PermissionCallback {


    private GoogleMap googleMap;
    /**
     * Index into stations of the station on show; it stays 0 unless the arguments carry
     * "position". The texts, the marker and both directions methods all read the record at this
     * index.
     */
    int selectedIndex = 0;
    /**
     * Set to the marker most recently added by showStationOnMap.
     */
    Marker stationMarker;
    /**
     * Raw list whose elements are cast to DetailRecord on every read. The constructor sets an
     * empty list, and onCreateView replaces it with the pending items from GlobalAccess.
     */
    ArrayList stations;
    GlobalAccess globalAccess;
    SharedprefStorage prefStorage;
    ScmDBHelper dbHelper = null;

    /**
     * Static, so every instance shares one Handler, and each onCreate replaces it with a new one.
     */
    static Handler uiHandler;

    /**
     * Language code read from preferences; it is passed to dbHelper.getText to pick the label
     * texts.
     */
    String languageCode;

    /**
     * Start position last passed to a directions method; both coordinates stay 0.0 until then.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    TextView stationNameView, moduleNameView, addressView, rateView, distanceView;
    TextView searchIconView, listViewIconView;

    LinearLayout directionLayout, websiteLayout;

    /**
     * Starting with an empty list keeps stations non-null before onCreateView swaps in the shared
     * list.
     */
    public ChargingStationMapFragment2() {
        stations = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only Resources.NotFoundException is caught here, so any other exception thrown by these
        // lookups leaves onCreate.
        try {
            uiHandler = new Handler();
            // The cast requires the application object to be a GlobalAccess; any other Application
            // class throws ClassCastException.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = prefStorage.getPreferenceValue(AppConfig.utils.getLanguageCodeKey());

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chargingstation_listdetail_googlemap, container, false);
        try {
            // The shared pending list replaces the constructor's empty list; selectedIndex below
            // indexes into it.
            stations = GlobalAccess.getInstance().getPendingItems();

            stationNameView = (TextView) view.findViewById(R.id.tv_stationname);
            // Module name, search icon and list icon are found through getActivity(), not this fragment's
            // view, so retitling and hiding them changes views outside this layout.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            addressView = (TextView) view.findViewById(R.id.tv_address1);

            searchIconView = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            listViewIconView = (TextView) getActivity().findViewById(R.id.iv_listview);

            // This icon and the search icon belong to the host activity's layout, so hiding them
            // changes the host screen while this fragment is shown.
            listViewIconView.setVisibility(View.GONE);

            rateView = (TextView) view.findViewById(R.id.tv_rate);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);

            directionLayout = (LinearLayout) view.findViewById(R.id.ll_direction);
            websiteLayout = (LinearLayout) view.findViewById(R.id.ll_website);

            searchIconView.setVisibility(View.GONE);

            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(this);


            // The screen title is looked up by passing the resource string as a key to
            // dbHelper.getText in the current language.
            moduleNameView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_label), languageCode));
            BaseBundle bundle = this.getArguments();
            // With no arguments or no "position" key, the texts keep their layout values and
            // selectedIndex stays 0 for the map and the directions.
            if (bundle != null) {
                if (bundle.containsKey("position")) {
                    selectedIndex = bundle.getInt("position");

                    // The name comes from getCode. The address line is the label, then getName and
                    // getAddress. The rate is getState followed by getZip with no separator. The
                    // distance is getMeterId followed by AppUtils.getDistanceFormat().
                    stationNameView.setText(((DetailRecord) stations.get(selectedIndex)).getCode());
                    // The Spanned from Html.fromHtml is joined to plain strings with +, so the
                    // whole line becomes a plain String and only the text of the parsed label
                    // remains.
                    addressView.setText(Html.fromHtml(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Address), languageCode) + ": ") + ((DetailRecord) stations.get(selectedIndex)).getName() + " " + ((DetailRecord) stations.get(selectedIndex)).getAddress());
                    rateView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode) + ": " + ((DetailRecord) stations.get(selectedIndex)).getState() + ((DetailRecord) stations.get(selectedIndex)).getZip());
                    distanceView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Distance), languageCode) + ": " + ((DetailRecord) stations.get(selectedIndex)).getMeterId() + AppUtils.getDistanceFormat());

                }
            }
            directionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Catches only NumberFormatException. The synchronous
                    // navigateToStationAfterPermission call below throws it when a station
                    // coordinate string is not a number.
                    try {

                        // checkAndRequestPermissions receives this fragment as the
                        // PermissionCallback and a Current_LoCATION event. A position is fetched
                        // here only when it returns true; otherwise this tap does nothing more.
                        if (((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(),
                                new String[]{AppConfig.utils.getFineLocationPermission()},
                                ChargingStationMapFragment2.this, "",
                                new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {

                            // The tracker is kept in the locationHelper field. Its callback
                            // forwards any newly received position to
                            // navigateToStationAfterPermission.
                            locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                                @Override
                                public void onLocationReceived(Double latitude, Double longitude) {
                                    navigateToStationAfterPermission(latitude, longitude);
                                }
                            });

                            locationHelper.connectClient();
                            // Without a known position, requestLocation is made and directions
                            // open only when the callback fires. Otherwise the stored latitude and
                            // longitude are used at once.
                            if (!locationHelper.hasLocation()) {
                                locationHelper.requestLocation();
                            } else {
                                navigateToStationAfterPermission(locationHelper.getLatitude(), locationHelper.getLongitude());
                            }

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });

            websiteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String url = "http://www.vendor.example/";

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // ACTION_VIEW on a fixed web address hands it to whatever app handles it.
                        // If none exists, startActivity throws and the catch only prints the
                        // error.
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs after every text has been set, over the whole inflated view.
            globalAccess.translateViews((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Opens directions from the given start to the selected station; onPermissionGranted calls it.
     * An empty latitude or longitude string falls back to 0.0. A non-empty one goes through
     * Double.parseDouble and throws NumberFormatException if it is not numeric.
     */
    private void navigateToStation(double startLatitude, double startLongitude) {
        latitude = startLatitude;
        longitude = startLongitude;
        double endLatitude = 0.0;
        double endLongitude = 0.0;

        // equalsIgnoreCase("") is true only for the empty string, so any other text, including
        // whitespace, is handed to parseDouble.
        if (!((DetailRecord) stations.get(selectedIndex)).getLatitude().equalsIgnoreCase(""))
            endLatitude = Double.parseDouble(((DetailRecord) stations.get(selectedIndex)).getLatitude());
        if (!((DetailRecord) stations.get(selectedIndex)).getLongitude().equalsIgnoreCase(""))
            endLongitude = Double.parseDouble(((DetailRecord) stations.get(selectedIndex)).getLongitude());

        try {

            // Doubles are joined with their Java string form. For example, start 12.9,77.6 and
            // station 13.0,77.7 give maps?saddr=12.9,77.6&daddr=13.0,77.7.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + endLatitude + "," + endLongitude));
            // Naming the Maps app's activity sends the URL straight to it. If that app is absent,
            // startActivity throws ActivityNotFoundException and the catch below retries.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // The retry drops the class name, so any ACTION_VIEW handler for the URL, such as a
            // browser, can open it. This call is outside any try, so its own failure leaves the
            // method.
            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + endLatitude + "," + endLongitude)));

        }
    }

    /**
     * Takes the same steps and builds the same URL as navigateToStation. The direction row's click
     * handler calls it, either directly or from the GpsTracker callback.
     */
    private void navigateToStationAfterPermission(double startLatitude, double startLongitude) {
        latitude = startLatitude;
        longitude = startLongitude;
        double endLatitude = 0.0;
        double endLongitude = 0.0;

        if (!((DetailRecord) stations.get(selectedIndex)).getLatitude().equalsIgnoreCase(""))
            endLatitude = Double.parseDouble(((DetailRecord) stations.get(selectedIndex)).getLatitude());
        if (!((DetailRecord) stations.get(selectedIndex)).getLongitude().equalsIgnoreCase(""))
            endLongitude = Double.parseDouble(((DetailRecord) stations.get(selectedIndex)).getLongitude());

        try {

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + endLatitude + "," + endLongitude));
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + endLatitude + "," + endLongitude)));

        }
    }

    /**
     * Replaced on each direction tap and on each granted Current_LoCATION permission; each
     * GpsTracker.getInstance call passes a new callback.
     */
    GpsTracker locationHelper;


    /**
     * Keeps the ready map the first time and shows the selected station on it.
     */

    private void initMap(GoogleMap googleMap) {
        try {

            // The null check means later onMapReady calls keep the first map, so the settings and
            // the marker are applied only once per fragment instance.
            if (this.googleMap == null) {
                this.googleMap = googleMap;

                // setMyLocationEnabled(true) needs fine or coarse location permission; the check
                // avoids the SecurityException the map throws without it.
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {

                    // Access to the location has been granted to the app.
                    this.googleMap.setMyLocationEnabled(true);
                } else {
                    this.googleMap.setMyLocationEnabled(false);
                }

                // Turns off the map toolbar.
                this.googleMap.getUiSettings().setMapToolbarEnabled(false);

                // Draws the marker for the station chosen in onCreateView.
                showStationOnMap(selectedIndex);


            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Centres the camera at zoom 15 on the record at markerPosition and adds a green marker there.
     * Exceptions, such as an index past the list or a map not yet set, are printed and the
     * remaining steps are skipped.
     */
    public void showStationOnMap(int markerPosition) {

        try {

            double lat = 0.0;
            double lng = 0.0;
            // Both coordinates must be non-empty; if either is empty, both stay 0.0 and the camera
            // and marker go to latitude 0, longitude 0.
            if (!((DetailRecord) stations.get(markerPosition)).getLatitude().equalsIgnoreCase("") && !((DetailRecord) stations.get(markerPosition)).getLongitude().equalsIgnoreCase("")) {
                lat = Double.parseDouble(((DetailRecord) stations.get(markerPosition)).getLatitude());
                DebugLog.logDebug("Chargingstation_listdetail_googlemapFragment", "LAT" + lat);
                lng = Double.parseDouble(((DetailRecord) stations.get(markerPosition)).getLongitude());

                DebugLog.logDebug("Chargingstation_listdetail_googlemapFragment", "Long" + lng);
            }

            // googleMap is assigned in initMap before the call shown there. A call before the map
            // is ready throws NullPointerException, which the catch prints.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15f));

            // Each call adds another marker; stationMarker keeps only the latest one.
            stationMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(
                            R.drawable.pev_green))
                    .position(new LatLng(lat, lng)));


            // Collects the station's name, address, rate and distance under fixed keys. The
            // distance suffix here is the DISTANCE_FORMAT preference, whereas onCreateView uses
            // AppUtils.getDistanceFormat().
            HashMap map = new HashMap();
            map.put("LocationName", ((DetailRecord) stations.get(markerPosition)).getCode());
            map.put("address", ((DetailRecord) stations.get(markerPosition)).getName() + ", " + ((DetailRecord) stations.get(markerPosition)).getAddress());
            map.put("Rate", ((DetailRecord) stations.get(markerPosition)).getState() + ((DetailRecord) stations.get(markerPosition)).getZip());
            map.put("Distance", ((DetailRecord) stations.get(markerPosition)).getMeterId() + prefStorage.getPreferenceValue("DISTANCE_FORMAT"));

            DebugLog.logDebug("Chargingstation_listdetail_googlemapFragment", markerPosition + "th address" + ((DetailRecord) stations.get(markerPosition)).getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {

        // Only Current_LoCATION events are handled. The position lookup matches the click
        // handler's, but the result goes to navigateToStation, and any exception is dropped
        // without output.
        if (locationEvent.getEventType() == PermissionActivity.RequestType.Current_LoCATION) {
            try {

                locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude) {
                        navigateToStation(latitude, longitude);
                    }
                });

                locationHelper.connectClient();
                if (!locationHelper.hasLocation()) {
                    locationHelper.requestLocation();
                } else {
                    navigateToStation(locationHelper.getLatitude(), locationHelper.getLongitude());
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * A denied permission opens no directions and leaves the screen unchanged.
     */
    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {

    }

    /**
     * A blocked permission is handled the same way as a denied one.
     */
    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {

    }

    /**
     * Called by the child SupportMapFragment once getMapAsync in onCreateView completes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        initMap(googleMap);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
