/*
 * Shows one charging station from a shared list: its name, address, rate and distance as text,
 * plus a marker on an embedded map, and offers a directions action and a website link. The station
 * index comes from the "position" argument and is stored in selectedPosition. onCreateView uses
 * that index to fill the text, and setupMap uses it to place the marker. A directions tap first
 * asks the hosting NavigationHost for location permission. When permission is already held, the
 * location is fetched right away; otherwise onPermissionResult repeats the same lookup. Both paths
 * end in a method that records the current coordinates and builds the same directions intent.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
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
import com.solsavo.scm_mobile.ElectricVehicle.model.dto.ChargingStation;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.callback.LocationCallback;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.constants.PreferenceKeys;

import java.util.ArrayList;
import java.util.HashMap;

public class Chargingstation_listdetail_googlemapFragment
		extends Fragment implements OnMapReadyCallback, PermissionCallback {
	/**
	 * Set only once, in setupMap; later map callbacks find it non-null and change nothing.
	 */
	private GoogleMap googleMap;
	TextView stationNameView;
	TextView moduleNameView;
	TextView addressView;
	TextView rateView;
	TextView distanceView;
	static Handler handler;

	PreferenceHelper preferenceHelper;
	/**
	 * Index into stations. It stays 0 when the arguments carry no "position", so the map marker
	 * and directions then use the first station while the text views stay empty.
	 */
	int selectedPosition = 0;
	GlobalAccess globalAccess;
	ScmDBHelper dbhelper = null;
	Marker marker;
	LinearLayout directionLayout, websiteLayout;
	LocationHelper locationHelper;
	/**
	 * Last origin passed to a directions intent; written by navigateToStation and
	 * navigateFromCurrent.
	 */
	double currentlatitude = 0.0, currentlongitude = 0.0;

	TextView searchIconView;
	TextView listIconView;
	String languageKey;

	/**
	 * Replaced in onCreateView by the list held in GlobalAccess, so indexes passed as "position"
	 * must refer to that same list.
	 */
	ArrayList<ChargingStation> stations = new ArrayList<>();

	/**
	 * Caches application-level helpers and the language key that every label lookup in
	 * onCreateView uses; only Resources.NotFoundException is caught here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			try {
				handler = new Handler();
				globalAccess = (GlobalAccess) w().getApplicationContext();
				preferenceHelper = PreferenceHelper.getInstance(w());
				dbhelper = ScmDBHelper.getInstance(w());
				languageKey = preferenceHelper.getValue(
						PreferenceKeys.getLanguageKey());

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflated outside the try, so a view is still returned when any later setup step
			// throws.
			View rootView = inflater.inflate(R.layout.chargingstation_listdetail_googlemap, container, false);
		try{
			stations = GlobalAccess.getInstance().getChargingStationList();
			stationNameView = (TextView) rootView.findViewById(R.id.tv_stationname);
			// The module title and the search and list icons belong to the hosting screen's layout
			// rather than rootView; this screen hides both icons.
			moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
			addressView = (TextView) rootView.findViewById(R.id.tv_address1);
			searchIconView = (TextView) w().findViewById(R.id.iv_searchicon);
			listIconView = (TextView) w().findViewById(R.id.iv_listview);
			listIconView.setVisibility(View.GONE);
			rateView = (TextView) rootView.findViewById(R.id.tv_rate);
			distanceView = (TextView) rootView.findViewById(R.id.tv_distance);
			directionLayout = (LinearLayout) rootView.findViewById(R.id.ll_direction);
			websiteLayout = (LinearLayout) rootView.findViewById(R.id.ll_website);
			searchIconView.setVisibility(View.GONE);
			SupportMapFragment mapfragment = (SupportMapFragment) C().c(R.id.map);
			// The map arrives through onMapReady, which hands it to setupMap.
			mapfragment.getMapAsync((OnMapReadyCallback) this);
			moduleNameView.setText(dbhelper.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_label), languageKey));
			Bundle bundle = this.q();
			if (bundle != null) {
				if (bundle.containsKey("position")) {
					selectedPosition = bundle.getInt("position");
					// A position outside the list throws here and lands in the outer catch, which
					// skips the listeners and fonts set up below.
					stationNameView.setText(stations.get(selectedPosition).getStationName());
					addressView.setText(Html.fromHtml(dbhelper.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_Address), languageKey) + ": ") + stations.get(selectedPosition).getAddress() +
                            " " + stations.get(selectedPosition).getState());
					// Rate and unit are joined with no space, e.g. rate "5" and unit "/kWh" give
					// "Rate: 5/kWh" after the translated label.
					rateView.setText(dbhelper.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_Rate), languageKey) + ": " + stations.get(selectedPosition).getRate()
							+ stations.get(selectedPosition).getRateUnit());
					// The unit comes from DialogUtils, whereas showStation reads its unit from the
					// "DISTANCE_FORMAT" preference.
					distanceView.setText(dbhelper.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_Distance), languageKey) + ": " + stations.get(selectedPosition).getDistance() + DialogUtils.getDistanceUnit());
				}
			}
			directionLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{

						// Directions need the current location, so the permission is checked first
						boolean hasPermission = ((NavigationHost) w()).checkAndRequestPermissions(w(),
								new String[]{PreferenceKeys.getLocationPermission()},
								Chargingstation_listdetail_googlemapFragment.this, "",
								new PermissionRequest(null, PermissionTypes.PermissionType.Current_LoCATION));
						// When permission is not yet held, nothing more happens here; the host's
						// later onPermissionResult call continues the flow.
						if (hasPermission) {
							// The callback sends any coordinates LocationHelper reports to
							// navigateToStation, so a later location fix can start directions
							// again.
							locationHelper = LocationHelper.getInstance(w(), new LocationCallback() {
								@Override
								public void onLocationReceived(Double latitude, Double longitude) {
									navigateToStation(latitude, longitude);
								}
							});
							locationHelper.startLocationUpdates();
							// With a location available now, directions start at once; otherwise
							// the user is asked to turn on location settings.
							if (locationHelper.canGetLocation()) {
								navigateToStation(locationHelper.getLatitude(), locationHelper.getLongitude());
							} else {
								locationHelper.requestLocationSettings();
							}
						}

					}catch(NumberFormatException e) {
							e.printStackTrace();
					}
				}
			});
			websiteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.utility-portal.example/"));
						a(intent);

					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Fonts are applied to the whole tree once every view above has been configured.
			globalAccess.applyFonts((ViewGroup) rootView);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rootView;
	}
	/**
	 * Parses the destination from the station's coordinate strings. An empty string keeps 0.0,
	 * e.g. latitude "28.61" with longitude "" yields daddr=28.61,0.0.
	 */
	private void navigateToStation(double latitude, double longitude){
		currentlatitude = latitude;
		currentlongitude = longitude;
		double toLatitude=0.0,toLongitude=0.0;
		if (!stations.get(selectedPosition).getLatitude().equalsIgnoreCase("") ) {
				toLatitude = Double.parseDouble(stations.get(selectedPosition).getLatitude());
		}
		if (!stations.get(selectedPosition).getLongitude().equalsIgnoreCase("") ) {
				toLongitude = Double.parseDouble(stations.get(selectedPosition).getLongitude());
		}
		try {
			// The origin goes in saddr and the station in daddr. setClassName pins the intent to
			// the maps app's activity.
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?" + "saddr="
							+ currentlatitude + "," + currentlongitude
							+ "&daddr=" + toLatitude + "," + toLongitude));
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			a(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to any app that can open the directions link
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?" + "saddr="
							+ currentlatitude + "," + currentlongitude
							+ "&daddr=" + toLatitude + "," + toLongitude));
			a(intent);
		}
	}

	@Override
	public void onResume() {
			super.onResume();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Parses the coordinates only when both strings are non-empty; otherwise the camera and marker
	 * use 0,0.
	 */
	public void showStation(int selected) {
				try {
						double lat = 0.0, longi = 0.0;
						if (!stations.get(selected).getLatitude().equalsIgnoreCase("") && !stations.get(selected).getLongitude().equalsIgnoreCase("")) {
							lat = Double.parseDouble(stations.get(selected).getLatitude());
							AppLogger.log("Chargingstation_listdetail_googlemapFragment", "LAT" + lat);
							longi = Double.parseDouble(stations.get(selected).getLongitude());
							AppLogger.log("Chargingstation_listdetail_googlemapFragment", "Long" + longi);
						}
						// Passes a camera update centred on the station at zoom level 15.
						googleMap
								.a(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, longi),
										15));
						// Each call adds a marker and overwrites this field with it; earlier
						// markers stay on the map.
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.pev_green))
								.position(new LatLng(lat, longi)));
						HashMap<String, String> values = new HashMap<>();
						values.put("LocationName", stations.get(selected).getStationName());
						values.put("address", stations.get(selected).getAddress() +", " + stations.get(selected).getState());
						values.put("Rate", stations.get(selected).getRate() + stations.get(selected).getRateUnit());
						// Distance text here uses the "DISTANCE_FORMAT" preference as its unit.
						values.put("Distance", stations.get(selected).getDistance() + preferenceHelper.getValue("DISTANCE_FORMAT"));
					AppLogger.log("Chargingstation_listdetail_googlemapFragment", selected + "th address" + stations.get(selected).getAddress());
				} catch (Exception e) {
					e.printStackTrace();
				}
	}


	@Override
	public void onMapReady(final GoogleMap map) {
		setupMap(map);
	}
	/**
	 * Keeps only the first map it receives and calls showStation once for selectedPosition.
	 */
	private void setupMap(GoogleMap map) {
				try {
					if (this.googleMap == null) {
						this.googleMap = map;

						// The boolean passed to the map is false only when neither fine nor coarse
						// location permission is granted.
						if (ActivityCompat.b(w(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.b(w(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

							this.googleMap.a(false);
						}else{
							this.googleMap.a(true);
						}
						this.googleMap.c().a(false);

						showStation(selectedPosition);

					}
				} catch (Exception e) {
				}

	}
	/**
	 * Handles only the Current_LoCATION type. It repeats the click handler's location lookup but
	 * routes results to navigateFromCurrent.
	 */
	@Override
	public void onPermissionResult(PermissionRequest request) {
		if(request.getPermissionType() == PermissionTypes.PermissionType.Current_LoCATION){

			try {
				locationHelper = LocationHelper.getInstance(w(), new LocationCallback() {
					@Override
					public void onLocationReceived(Double latitude, Double longitude) {
						navigateFromCurrent(latitude, longitude);
					}
				});
				locationHelper.startLocationUpdates();
				if (locationHelper.canGetLocation()) {
					navigateFromCurrent(locationHelper.getLatitude(), locationHelper.getLongitude());
				} else {
					locationHelper.requestLocationSettings();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Denial and grant need no action here; the directions flow continues through
	 * onPermissionResult.
	 */
	@Override
	public void onPermissionDenied(PermissionRequest request) {
	}

	@Override
	public void onPermissionGranted(PermissionRequest request) {
	}

	/**
	 * Builds the same intent as navigateToStation, so any change to the link or fallback must be
	 * made in both.
	 */
	private void navigateFromCurrent(double latitude, double longitude){
		currentlatitude = latitude;
		currentlongitude = longitude;
		double toLatitude=0.0,toLongitude=0.0;
		if (!stations.get(selectedPosition).getLatitude().equalsIgnoreCase("") ) {
			toLatitude = Double.parseDouble(stations.get(selectedPosition).getLatitude());
		}
		if (!stations.get(selectedPosition).getLongitude().equalsIgnoreCase("") ) {
			toLongitude = Double.parseDouble(stations.get(selectedPosition).getLongitude());
		}
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?" + "saddr="
							+ currentlatitude + "," + currentlongitude
							+ "&daddr=" + toLatitude + "," + toLongitude));
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			a(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to any app that can open the directions link
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://maps.google.com/maps?" + "saddr="
							+ currentlatitude + "," + currentlongitude
							+ "&daddr=" + toLatitude + "," + toLongitude));
			a(intent);
		}
	}
}
