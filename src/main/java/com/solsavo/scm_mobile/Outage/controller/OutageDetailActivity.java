/*
 * Shows one outage record in detail. The record's fields fill text labels, and its coordinates
 * place a marker on a Google map. onCreate reads the list index, map type and origin flags from
 * the Intent. It then picks the shared outage list: current or planned from GlobalAccess when the
 * screen was opened from the map, otherwise the list the outage fragment last displayed. initViews
 * binds the record at that index and requests the map. When the map is ready, the callback asks
 * for location permission and draws the marker, and a later grant arrives through
 * onPermissionGranted, which reuses the stored map.
 */
package com.solsavo.scm_mobile.Outage.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;

import datamodel.DetailRecord;

import app.base.BaseActivity;
import app.binding.ActivityOutageDetailBinding;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageDetailActivity extends BaseActivity implements PermissionCallback {
  RelativeLayout topBar;
  RelativeLayout bottomBar;
  TextView moduleName;
  TextView backButton;
  /**
   * Raw list shared with other screens; every element is cast to DetailRecord, and position must
   * index into it.
   */
  ArrayList outageList;
  TextView outageTitle;
  TextView dateAndTimeDetails;
  TextView statusDetail;
  TextView addressDetail;
  TextView restorationTimeDetail;
  TextView dateTimeDetails;
  TextView customersAffectedDetails;
  TextView reportInfoDetail;
  TextView reportDescription;
  int position = 0;
  String mapType;
  TextView searchIcon;
  TextView listIcon;
  LinearLayout statusLayout;
  boolean fromMap;
  private GoogleMap map;
  Marker outageMarker;
  /**
   * Set from the Intent; when true the side menu is disabled and the bottom bar hidden.
   */
  boolean isPrelogin = false;
  private View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onBackPressed();
    }
  };
  private SupportMapFragment mapFragment;
  private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {

    @Override
    public void onMapReady(GoogleMap googleMap) {
      // Stored first so that showOutageLocation and a later onPermissionGranted can use the map,
      // which is only available once this callback fires.
      map = googleMap;
      //Check location permission
      PermissionActivity permissionActivity = (OutageDetailActivity.this);
      String permission = AppConfig.utils.getLocationPermission();
      String[] permissionList = {permission};
      boolean permissionsRequired = permissionActivity.checkAndRequestPermissions(permissionActivity, permissionList, (OutageDetailActivity.this), "", new LocationEvent(null, PermissionActivity.RequestType.MAP_TYPE));
      // The my-location dot is enabled here, with its own button hidden, only when the permission
      // call returns true; otherwise onPermissionGranted applies the same two settings when a
      // MAP_TYPE event comes back.
      if (permissionsRequired) {
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
      }
      // The marker is drawn from the map callback rather than from initViews because map is null
      // until this point.
      showOutageLocation(position);
    }
  };
  private ActivityOutageDetailBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityOutageDetailBinding.inflate(getLayoutInflater());
    setContentView(binding.getRootView());

    /**
     * ****************** Get Intent Values ***********************************
     */
    position = getIntent().getIntExtra("position", 0);
    // Missing extras fall back to index 0, a null map type, fromMap true and not pre-login;
    // mapType is later compared with equalsIgnoreCase, so it must be supplied.
    mapType = getIntent().getStringExtra("mapType");
    fromMap = getIntent().getBooleanExtra("fromMap", true);
    isPrelogin = getIntent().getBooleanExtra("isPrelogin", false);

    setupActivity(OutageDetailActivity.this);

    initMicrophone();

    /**
     * ****************** Get Outage List depending on where the screen was opened from ***********************
     */
    if (fromMap) {
      // Any map type other than "current" (case ignored) is treated as planned.
      if (mapType.equalsIgnoreCase("current")) {
        outageList = GlobalAccess.getInstance().getCurrentOutageDetails();
      } else {
        outageList = GlobalAccess.getInstance().getPlannedOutageDetails();
      }
    } else {
      // When the screen is opened from the list, the index refers to the fragment's displayed
      // items, so the same list is read here.
      outageList = OutageDetailFragment.displayedItems;
    }

    /**
     * ***************** Init Views *******************************
     */
    if (outageList != null) {
      initViews();
    } else {
      // Without a list there is nothing to show, so the screen closes before any view is bound.
      finish();
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the view binding so it does not outlive the activity's views.
    binding = null;
  }

  private void initViews() {
    moduleName = (TextView) findViewById(R.id.tv_modulename);
    moduleName.setText(getDbHelper().getText(getString(R.string.Outage_Detail_Label), getLanguageCode()));
    backButton = (TextView) findViewById(R.id.tv_back);
    topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
    bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
    outageTitle = (TextView) findViewById(R.id.tv_outagetitle);
    dateAndTimeDetails = (TextView) findViewById(R.id.tv_dateandtimedetails);
    statusDetail = (TextView) findViewById(R.id.tv_status_detail);
    addressDetail = (TextView) findViewById(R.id.tv_addreses_affecteddetail);
    restorationTimeDetail = (TextView) findViewById(R.id.tv_estimate_restorationtime_details);
    statusLayout = (LinearLayout) findViewById(R.id.ll_status);
    // The status row starts hidden and is shown below only for current outages.
    statusLayout.setVisibility(View.GONE);
    dateTimeDetails = (TextView) findViewById(R.id.tv_date_time_details);
    customersAffectedDetails = (TextView) findViewById(R.id.tv_customers_affected_details);
    reportInfoDetail = (TextView) findViewById(R.id.tv_reportinfo_detail);
    reportDescription = (TextView) findViewById(R.id.tv_report_description);
    searchIcon = (TextView) findViewById(R.id.iv_searchicon);
    listIcon = (TextView) findViewById(R.id.iv_listview);
    searchIcon.setVisibility(View.GONE);
    listIcon.setVisibility(View.GONE);

    if (isPrelogin) {
      disableSideMenu();
      bottomBar.setVisibility(View.GONE);
    }

    if (mapType.equalsIgnoreCase("current")) {
      statusLayout.setVisibility(View.VISIBLE);
    }
    // Every label reads the record at the same position; the phone value is shown both in the date
    // line and in the date-time detail, and the email value both as the description and as the
    // report info.
    outageTitle.setText(((DetailRecord) outageList.get(position)).getCode());
    statusDetail.setText(((DetailRecord) outageList.get(position)).getType());
    addressDetail.setText(((DetailRecord) outageList.get(position)).getLabel());
    restorationTimeDetail.setText(((DetailRecord) outageList.get(position)).getCity());
    // The empty string plus a space leaves exactly one space between the translated label and the
    // value, e.g. label "Date" and phone value "10:30" give "Date 10:30".
    dateAndTimeDetails.setText(getDbHelper().getText(getString(R.string.Outage_Detail_Date), getLanguageCode()) + "" + " " + ((DetailRecord) outageList.get(position)).getPhone());
    reportDescription.setText(((DetailRecord) outageList.get(position)).getEmail());
    dateTimeDetails.setText(((DetailRecord) outageList.get(position)).getPhone());
    customersAffectedDetails.setText(((DetailRecord) outageList.get(position)).getCountry());
    reportInfoDetail.setText(((DetailRecord) outageList.get(position)).getEmail());

    /**
     * ******************** React to user clicks on Back Button *************************
     */
    backButton.setOnClickListener(backClickListener);

    /**
     * ****************** Init map **************
     */
    mapFragment = ((SupportMapFragment) getSupportFragmentManager()
            .findFragmentById(R.id.map));
    // The map loads asynchronously; mapReadyCallback runs later and draws the marker.
    mapFragment.getMapAsync(mapReadyCallback);

    /**
     * ********************** Method to set the Language Translation for all Views *******************
     */
    View viewGroup = findViewById(android.R.id.content);
    // Translation runs last so it covers every view under the content root after the texts above
    // are set.
    getGlobalAccess().translateViews((ViewGroup) viewGroup);

  }

  @Override
  public void onPermissionGranted(LocationEvent event) {
    if (event != null) {
      // Only map permission requests act here; the request is made from onMapReady after map is
      // assigned, so map is set by the time the grant returns.
      if (event.getRequestType() == PermissionActivity.RequestType.MAP_TYPE) {
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
      }
    }
  }

  @Override
  public void onPermissionDenied(LocationEvent event) {

  }

  @Override
  public void onPermissionBlocked(LocationEvent event) {

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * ****************** Method to Display the Outage in Map **********************
   */
  public void showOutageLocation(int position) {
    try {
      // Coordinates default to 0,0 and are taken from the amount and balance values only when both
      // are non-zero; if either is zero, e.g. amount 12.9 with balance 0, the camera still moves
      // to 0,0 at zoom level 15 and the marker is placed there.
      double latitude = 0, longitude = 0;
      if (((DetailRecord) outageList.get(position)).getAmount() != 0 && ((DetailRecord) outageList.get(position)).getBalance() != 0) {
        latitude = ((DetailRecord) outageList.get(position)).getAmount();
        DebugLog.logDebug("OutageDetailActivity", "LAT" + latitude);
        longitude = ((DetailRecord) outageList.get(position)).getBalance();
        DebugLog.logDebug("OutageDetailActivity", "Long" + longitude);
      }
      // zoom to the location
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));

      int icon;
      // The first argument to the icon lookup is 1 for current outages and 2 otherwise, combined
      // with the record's status; the returned resource id becomes the marker icon.
      if (mapType.equalsIgnoreCase("current")) {
        icon = AppUtils.getServiceIconResource(1, ((DetailRecord) outageList.get(position)).getStatus());
        outageMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(icon)).position(new LatLng(latitude, longitude)));
      } else {
        icon = AppUtils.getServiceIconResource(2, ((DetailRecord) outageList.get(position)).getStatus());
        outageMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(icon)).position(new LatLng(latitude, longitude)));
      }
      HashMap valuesMap = new HashMap<>();
      valuesMap.put("type", "Current Outage");
      valuesMap.put("title", ((DetailRecord) outageList.get(position)).getCode());
      valuesMap.put("outagereportinfo", ((DetailRecord) outageList.get(position)).getEmail());
      valuesMap.put("address", ((DetailRecord) outageList.get(position)).getName());
      valuesMap.put("date", ((DetailRecord) outageList.get(position)).getPhone());
      valuesMap.put("circuit", ((DetailRecord) outageList.get(position)).getState());
      valuesMap.put("estimated time", ((DetailRecord) outageList.get(position)).getCity());
    } catch (Exception parseException) {
      parseException.printStackTrace();
    }
  }

}
