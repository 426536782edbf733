/*
 * Runs the footprint screen. On creation it checks Google Play services, shows a loading dialog
 * and asks the footprint API for data around stored coordinates; a successful
 * "FOOTPRINT_MYFOOTPRINT" response is parsed and shown in a new map fragment inside the shared
 * container. The map, list, detail and filter fragments call the public methods here to swap one
 * another in and out, finding each other by the fixed tags "Footprint_googlemap_Fragment",
 * "Footprint_googlemap_Fragment1" and "FootprintFilterFragment". showFilterFragment records in
 * footprintSource which view it hid, so that applyFilter can show that view again. Voice commands
 * and the back key are routed by which fragment is present and by how deep the back stack is.
 */
package com.solsavo.scm_mobile.FootPrint.controller;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.UsageBinding;
import app.base.BaseActivity;
import app.footprint.FootPrintApi;
import app.footprint.model.FootprintInfo;
import app.footprint.model.ParcelableOption;
import app.utils.AppUtils;
import app.utils.DebugLog;

import footprint.map.FootprintFilterFragment;
import footprint.map.FootprintListFragment;
import footprint.map.FootprintMapFragment;
import footprint.map.FootprintMapFragment2;

import footprintParser.FootprintParser;

import uiCallbacks.ResponseListener;

import api.response.ServiceResponse;

import constants.ApiConstants;

import location.LocationCallback;

import java.util.ArrayList;

import org.json.JSONException;

public class Footprint_Screen extends BaseActivity implements ResponseListener, View.OnClickListener, PermissionCallback {
    /**
     * Toolbar views looked up in onCreate; onClick compares backButton by identity to decide
     * whether a click means "back".
     */
    TextView moduleNameText, editModeText, backButton;
    /**
     * applyFilter and showMapOrListFragment set its text to an icon string resource, and onCreate
     * and onBackPressed make it visible; voice "list" commands click it.
     */
    public TextView listViewIcon;
    public TextView searchIcon;
    FrameLayout fragmentLayout;
    /**
     * Shared transaction slot. Every method that uses it first reassigns it with beginTransaction
     * and commits it before returning, so no transaction is carried from one call to the next.
     */
    FragmentTransaction ft;
    FragmentManager fm = getSupportFragmentManager();
    SharedprefStorage sharedPrefStorage;
    String storedLanguageCode;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper;
    /**
     * onActivityResult handles only results that carry this request code, as speech recognition
     * results.
     */
    private final int speechRequestCode = 100;
    /**
     * Assigned in onPermissionGranted and read both by the location callback and right after
     * connectClient.
     */
    private GpsTracker locationClient = null;
    private FootPrintApi footprintPresenter;
    private Context context;
    /**
     * Recorded once in onCreate; onResume reads this stored value rather than querying
     * availability again.
     */
    int playServicesStatus;
    /**
     * Empty until showFilterFragment stores "fromGoogleMap" or "footprintListview". With any other
     * value, applyFilter removes the filter fragment without showing another view.
     */
    String footprintSource = "";
    /**
     * View binding held for the activity's life and released in onDestroy.
     */
    private UsageBinding binding;
    @Override
    public void onRequestFailure(String message, String tag) {
    }

    @Override
    public void onError(String errMsg, String serviceTag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        // The loading dialog is dismissed first. The no-internet message is matched without regard
        // to case, any other non-empty message is shown as an error dialog, and an empty message
        // shows nothing.
        if (errMsg.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            postNoInternetDialog(Footprint_Screen.this);
        } else if (!errMsg.isEmpty()) {
            AppUtils.showErrorDialog(this, errMsg);
        }
    }

    @Override
    public void onSuccess(ServiceResponse response, String serviceTag) {
        // Only a successful "FOOTPRINT_MYFOOTPRINT" response is handled. Any other tag is ignored
        // here, and a failed response only clears the loading dialog.
        if (response != null && serviceTag != null) {
            if (response.isSucceeded()) {
                if (serviceTag.equals("FOOTPRINT_MYFOOTPRINT")) {
                    // The payload is cast to String. The parser then yields two lists: every
                    // footprint record, and the options used to filter them.
                    String myFootPrintData = (String) response.getData();
                    try {
                        // The dialog is dismissed before parsing, so it is cleared even when
                        // parsing throws and the catch below only logs.
                        ProgressDialogManager.dismissLoading();
                        FootprintParser footprintParser = new FootprintParser();
                        footprintParser.parse(myFootPrintData, this);
                        ArrayList<FootprintInfo> allFootprintData = footprintParser.getAllFootprintData();
                        ArrayList<ParcelableOption> allInfoData = footprintParser.getAllDataFilteredList();
                        // The map fragment replaces the container and becomes a back stack entry.
                        // onBackPressed finishes the activity when the stack holds one entry or
                        // fewer, so back from this map leaves the screen instead of popping to an
                        // empty container.
                        ft = fm.beginTransaction();
                        FootprintMapFragment footprintMapFragment = new FootprintMapFragment();
                        ft.replace(R.id.li_fragmentlayout, footprintMapFragment, "Footprint_googlemap_Fragment");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("allFootprintData", allFootprintData);
                        bundle.putParcelableArrayList("allDataFilteredList", allInfoData);

                        ft.addToBackStack("Footprint_googlemap_Fragment");
                        // Arguments are attached before commit, so the fragment has both lists in
                        // its bundle when it is created.
                        footprintMapFragment.setArguments(bundle);
                        ft.commit();
                    } catch (Exception e) {
                        Log.e("Execption", e.getMessage().toString());
                    }
                }
            } else {
                ProgressDialogManager.dismissLoading();
            }
        }
    }

    /**
     * Called with the options chosen in the filter fragment. It removes that fragment, shows the
     * view that showFilterFragment hid (picked by footprintSource), and hands the selection to
     * that view under "filteredSelectedList" in a bundle.
     */
    public void applyFilter(ArrayList<ParcelableOption> filteredSelectedList) {
        try {
            ft = fm.beginTransaction();
            FootprintFilterFragment footprintFilterFragment = (FootprintFilterFragment) fm.findFragmentByTag("FootprintFilterFragment");
            ft.remove(footprintFilterFragment);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("filteredSelectedList", filteredSelectedList);
            if (footprintSource.equals("fromGoogleMap")) {
                FootprintMapFragment footprintMapFragment = (FootprintMapFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment");
                // show reverses the hide done in showFilterFragment for the same tag.
                ft.show(footprintMapFragment);
                footprintMapFragment.applyBundleFilters(bundle);
                // The map view gets the scm_T_icon_dark glyph and the list view gets
                // scm_location_pin_dark, so the icon differs with the view being restored.
                listViewIcon.setText(getResources().getString(R.string.scm_T_icon_dark));
                listViewIcon.setVisibility(View.VISIBLE);
            } else if (footprintSource.equals("footprintListview")) {
                FootprintListFragment listFragment = (FootprintListFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment1");
                ft.show(listFragment);
                listFragment.restoreFilteredState(bundle);
                listViewIcon.setText(getResources().getString(R.string.scm_location_pin_dark));
                listViewIcon.setVisibility(View.VISIBLE);
            }
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Pops the "FootprintFilterFragment" entry that showFilterFragment pushed. The back
            // stack depth then matches what it was before the filter opened, and the back key
            // behaves as it did then.
            getSupportFragmentManager().popBackStack();
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Sends the toolbar back view through onBackPressed, so it follows the same
            // stack-depth rule as the system back key.
            if (v == backButton) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(JSONException error, String serviceTag) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UsageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        try {
            // The application object is cast to GlobalAccess; it is used later to translate every
            // view under the content root.
            globalAccess = (GlobalAccess) this.getApplicationContext();
            dbHelper = ScmDBHelper.getInstance(this);
            sharedPrefStorage = SharedprefStorage.getInstance(this);
            storedLanguageCode = sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey());
            // The presenter is given this activity as its listener, so request results arrive in
            // onSuccess, onError and the other ResponseListener methods.
            footprintPresenter=new FootPrintApi
                    (new FootprintParser(),this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            moduleNameText = (TextView) findViewById(R.id.tv_modulename);
            editModeText = (TextView) findViewById(R.id.tv_editmode);
            backButton = (TextView) findViewById(R.id.tv_back);
            searchIcon = (TextView) findViewById(R.id.iv_searchicon);
            fragmentLayout = (FrameLayout) findViewById(R.id.li_fragmentlayout);
            // The title is looked up through the database helper by the string's text and the
            // current language code.
            moduleNameText.setText(getDbHelper().getText(getString(R.string.Footprint), getLanguageCode()));
            editModeText.setVisibility(View.GONE);
            initMicrophone();
            listViewIcon = (TextView) findViewById(R.id.iv_listview);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            // The Play services status picks the path. SUCCESS starts the footprint fetch,
            // SERVICE_VERSION_UPDATE_REQUIRED shows the update dialog, and any other status does
            // neither. Every path that reaches the end of this try block still shows listViewIcon
            // and translates the views.
            playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (playServicesStatus == ConnectionResult.SUCCESS) {
                moduleNameText.setText(getDbHelper().getText(getString(R.string.Footprint), getLanguageCode()));
                editModeText.setVisibility(View.GONE);
                ProgressDialogManager.showLoading(this);
                // The stored latitude and longitude strings go through Double.parseDouble. A
                // missing or non-numeric value throws, the catch below takes it, and the icon and
                // translation steps after this block are skipped.
                footprintPresenter.fetchGpsFootPrint("FOOTPRINT_MYFOOTPRINT", sharedPrefStorage.getValue(AppConfig.utils.getUserIdKey()),
                        sharedPrefStorage.getValue(AppConfig.utils.getAccountNumberKey()), 10, 50,
                        sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey()), Double.parseDouble(getSharedPref().getValue(AppConfig.utils.getLatitudeKey())),
                        Double.parseDouble(getSharedPref().getValue(AppConfig.utils.getLongitudeKey())));

            } else if (playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

                // The dialog cannot be cancelled, so the user must press one of its two buttons:
                // the one labelled "Cancel" opens the dashboard, and "Update" sends the Play
                // services resolution intent.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Update Google Play services");
                builder.setMessage("SCM won't run unless you update Google Play services.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        // The dashboard class comes from ThemeUtils. This activity
                                        // is not finished here, so it stays on the task below the
                                        // dashboard.
                                        Intent dashboard = new Intent(Footprint_Screen.this,
                                                ThemeUtils.getDashboardClass(Footprint_Screen.this));
                                        startActivity(dashboard);
                                        return;

                                    }
                                }).setNegativeButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                try {
                                    // Builds the resolution PendingIntent for the recorded status,
                                    // with request code 0, and sends it; a cancelled intent is
                                    // only printed.
                                    GooglePlayServicesUtil.getErrorPendingIntent(
                                            playServicesStatus, Footprint_Screen.this, 0).send();
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }

            // The content root is translated after the title text is set, so translation works on
            // the view tree as it stands at that point.
            View view = findViewById(android.R.id.content);
            listViewIcon.setVisibility(View.VISIBLE);
            globalAccess.translateViews((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try blocks, so it runs whenever onCreate gets this far, even after a
        // caught failure.
        showBottomMenu(15);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so that its view references do not outlive the activity.
        binding = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        setupActivity(this);

        try {
            // Shows the same update dialog on every resume while the status recorded in onCreate
            // is SERVICE_VERSION_UPDATE_REQUIRED.
            if (playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Update Google Play services");
                builder.setMessage("SCM won't run unless you update Google Play services.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {
                                        Intent dashboard = new Intent(Footprint_Screen.this,
                                                ThemeUtils.getDashboardClass(Footprint_Screen.this));
                                        startActivity(dashboard);
                                        return;

                                    }
                                }).setNegativeButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                try {
                                    GooglePlayServicesUtil.getErrorPendingIntent(
                                            playServicesStatus, Footprint_Screen.this, 0).send();
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPermissionGranted(LocationEvent event) {
        if (event != null) {
            // Only current-location permission events start a fetch; other event types are
            // ignored.
            if (event.getType() == PermissionActivity.RequestType.Current_LoCATION) {
                ProgressDialogManager.showLoading(this);
                // The callback fetches by user with the coordinates it receives, but only while
                // locationClient exists and reports a fix. A fix delivered after the immediate
                // request below therefore starts another request under the same tag, and each
                // successful response replaces the map again in onSuccess.
                locationClient = GpsTracker.getInstance(Footprint_Screen.this,
                        new LocationCallback() {
                            @Override
                            public void onLocationReceived(Double latitude,
                                                          Double longitude) {
                                if (locationClient != null && locationClient.hasLocation()) {
                                    double currentLatitude = latitude;
                                    double currentLongitude = longitude;
                                    footprintPresenter.fetchGpsFootPrintByUser("FOOTPRINT_MYFOOTPRINT", sharedPrefStorage.getValue(AppConfig.utils.getUserIdKey()),
                                            sharedPrefStorage.getValue(AppConfig.utils.getAccountNumberKey()), 10, 50,
                                            sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey()), currentLatitude,
                                            currentLongitude);
                                }
                            }
                        });
                locationClient.connectClient();
                // Both coordinates default to 0.0 and are only overwritten when the tracker
                // already has a fix after connecting.
                double currentLatitude = 0.0, currentLongitude = 0.0;
                if (locationClient != null && locationClient.hasLocation()) {
                    currentLatitude = locationClient.getLatitude();
                    currentLongitude = locationClient.getLongitude();
                    footprintPresenter.fetchGpsFootPrintByUser("FOOTPRINT_MYFOOTPRINT", sharedPrefStorage.getValue(AppConfig.utils.getUserIdKey()),
                            sharedPrefStorage.getValue(AppConfig.utils.getAccountNumberKey()), 10, 50,
                            sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey()), currentLatitude,
                            currentLongitude);
                } else {
                    // With no fix yet, the fetch uses AppConfig's default coordinates rather than
                    // stored or device ones.
                    footprintPresenter.fetchGpsFootPrint("FOOTPRINT_MYFOOTPRINT", sharedPrefStorage.getValue(AppConfig.utils.getUserIdKey()),
                            sharedPrefStorage.getValue(AppConfig.utils.getAccountNumberKey()), 10, 50,
                            sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey()), AppConfig.utils.getLatitude(),
                            AppConfig.utils.getLongitude());
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(LocationEvent Event) {
        // A denied or blocked permission only clears the loading dialog; no footprint request is
        // made.
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onPermissionBlocked(LocationEvent event) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition result is used, lower-cased, and commands are matched by
            // substring in the order written. For example, in non-edit mode "go back to list"
            // contains "list", which is tested before "back", so it opens the list rather than
            // going back.
            String spokenText = results.get(0).toLowerCase();
            FootprintMapFragment fragmentsview = (FootprintMapFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment");
            try {
                if (fragmentsview != null && fragmentsview.isAdded()) {
                    // In edit mode the commands are "map type", "search" and "back". Otherwise
                    // they are "refresh", "list", "search" and "back". Anything else goes to
                    // handleVoiceResult.
                    if (fragmentsview.editModeEnabled) {
                        if (spokenText.contains("map type")) {
                            fragmentsview.mapTypeButton.performClick();
                        } else if (spokenText.contains("search")) {
                            fragmentsview.searchLayout.setVisibility(View.VISIBLE);
                        } else if (spokenText.contains("back")) {
                            onBackPressed();
                        } else {
                            handleVoiceResult(spokenText);
                        }
                    } else {
                        if (spokenText.contains("refresh")) {
                            fragmentsview.refreshButton.performClick();
                        } else if (spokenText.contains("list")) {
                            // Clicks the icon so the list toggle goes through its normal click
                            // listener.
                            listViewIcon.performClick();
                        } else if (spokenText.contains("search")) {
                            fragmentsview.searchLayout.setVisibility(View.VISIBLE);
                        } else if (spokenText.contains("back")) {
                            onBackPressed();
                        } else {
                            handleVoiceResult(spokenText);
                        }
                    }
                } else {
                    // With no map fragment attached, only "back" is recognised here; every other
                    // phrase goes to handleVoiceResult.
                    if (spokenText.contains("back")) {
                        onBackPressed();
                    } else {
                        handleVoiceResult(spokenText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The icon is made visible before popping, so a view that hid it shows it again on return.
        listViewIcon.setVisibility(View.VISIBLE);
        DebugLog.logDebug("Footprint_Screen","back fragment count :"+getSupportFragmentManager().getBackStackEntryCount());
        try {
            // The map from onSuccess is the first back stack entry. With the map plus the filter
            // (two entries), back pops the filter; with the map alone (one entry), back finishes
            // the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the list of numeric option values chosen in the filter. Null or empty input gives an
     * empty list. The first enabled "All" entry (any case) returns the IDs collected so far.
     * Enabled entries are parsed with Integer.parseInt, so a non-numeric value throws to the
     * caller.
     */
    public ArrayList<Integer> getSelectedIds(ArrayList<ParcelableOption> filteredSelectedList) {
        ArrayList<Integer> selectIDs = new ArrayList<>();
        if (filteredSelectedList != null && !filteredSelectedList.isEmpty()) {
            int count = 0;
            for (ParcelableOption parcelableOption : filteredSelectedList) {
                count++;
                if (parcelableOption.getEnabled() && parcelableOption.getName().equalsIgnoreCase("All")) {
                    return selectIDs;
                } else if (parcelableOption.getEnabled() && !parcelableOption.getName().equalsIgnoreCase("All")) {
                    // The last entry is never added. For example, enabled values "3", "7", "9"
                    // give [3, 7], because count equals the size (3) when "9" is reached.
                    if (count != filteredSelectedList.size()) {
                        selectIDs.add(Integer.valueOf(Integer.parseInt(parcelableOption.getValue())));
                    }
                }
            }

        }
        return selectIDs;
    }
    /**
     * mapOrListFragmentView picks which view to hide: true for the map, false for the list. The
     * detail fragment is added on top without a tag, together with the single record under
     * "FootprintDataSet".
     */
    public void showDetailFragment(FootprintInfo footprintInfo, int currentPos, Boolean mapOrListFragmentView) {
        // The transaction starts outside the try; only the steps after it have their exceptions
        // caught.
        ft = fm.beginTransaction();
        try {
            if (mapOrListFragmentView) {
                FootprintMapFragment googleMapFragment = (FootprintMapFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment");
                ft.hide(googleMapFragment);
            } else {
                FootprintListFragment footprintListFragment = (FootprintListFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment1");
                ft.hide(footprintListFragment);
            }
            FootprintMapFragment2 details = new FootprintMapFragment2();
            Bundle bundle = new Bundle();
            bundle.putParcelable("FootprintDataSet", footprintInfo);
            details.setArguments(bundle);
            // The detail fragment is added rather than replacing the view, and the add is pushed
            // onto the back stack. Back then removes the detail and reverses the hide, bringing
            // the list or map back.
            ft.add(R.id.li_fragmentlayout, details);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack("Footprint_listdetail_googlemap_fragment");
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Toggles between map and list. If the map is attached, it is swapped for a new list fragment;
     * otherwise, if the list is attached, it is swapped for a new map fragment; if neither is
     * attached, nothing happens. Both data lists and both option lists are passed along, so the
     * new view starts with the same data and filter selection.
     */
    public void showMapOrListFragment(ArrayList<FootprintInfo> allFootprintData, ArrayList<FootprintInfo> filteredFootprintData, ArrayList<ParcelableOption> allDataFilteredList, ArrayList<ParcelableOption> filteredSelectedList) {
        Fragment listFragment = null;
        Fragment mapFragment = null;
        Fragment fragment = (FootprintMapFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment");
        if (fragment != null && fragment.isAdded()) {
            listViewIcon.setText(getResources().getString(R.string.scm_location_pin_dark));
            ft = fm.beginTransaction();
            listFragment = new FootprintListFragment();
            ft.hide(fragment);
            ft.replace(R.id.li_fragmentlayout, listFragment, "Footprint_googlemap_Fragment1");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("allFootprintData", allFootprintData);
            bundle.putParcelableArrayList("allDataFilteredList", allDataFilteredList);
            bundle.putParcelableArrayList("filteredFootprintData", filteredFootprintData);
            bundle.putParcelableArrayList("filteredSelectedList", filteredSelectedList);
            // Each switch adds a back stack entry, so back returns to the previous view instead of
            // leaving the screen.
            ft.addToBackStack("Footprint_listdetail_googlemap_fragment1");
            listFragment.setArguments(bundle);
            ft.commit();
        } else {
            listFragment = (FootprintListFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment1");
            if (listFragment != null && listFragment.isAdded()) {
                listViewIcon.setText(getResources().getString(R.string.scm_location_pin_dark));
                ft = fm.beginTransaction();
                mapFragment = new FootprintMapFragment();
                ft.hide(fragment);
                ft.replace(R.id.li_fragmentlayout, mapFragment, "Footprint_googlemap_Fragment");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("allFootprintData", allFootprintData);
                bundle.putParcelableArrayList("allDataFilteredList", allDataFilteredList);
                bundle.putParcelableArrayList("filteredFootprintData", filteredFootprintData);
                bundle.putParcelableArrayList("filteredSelectedList", filteredSelectedList);
                ft.addToBackStack("Footprint_googlemap_Fragment");
                mapFragment.setArguments(bundle);
                ft.commit();
            }
        }
    }
    /**
     * Stores source for applyFilter, hides the matching view, and adds the filter fragment on top
     * with the option list under "arrayListName". The view is hidden only when source is
     * "fromGoogleMap" or "footprintListview".
     */
    public void showFilterFragment(ArrayList<ParcelableOption> arrayListName, String source) {
        try {
            footprintSource = source;
            ft = fm.beginTransaction();
            if (footprintSource.equals("fromGoogleMap")) {
                FootprintMapFragment googleMapFragment = (FootprintMapFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment");
                ft.hide(googleMapFragment);
            } else if (footprintSource.equals("footprintListview")) {
                FootprintListFragment footprintListFragment = (FootprintListFragment) fm.findFragmentByTag("Footprint_googlemap_Fragment1");
                ft.hide(footprintListFragment);
            }
            FootprintFilterFragment footprintFilterFragment = new FootprintFilterFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arrayListName", arrayListName);
            footprintFilterFragment.setArguments(bundle);
            ft.add(R.id.li_fragmentlayout, footprintFilterFragment, "FootprintFilterFragment");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // applyFilter pops this entry and also removes the fragment by its tag, so the two
            // tags must stay the same.
            ft.addToBackStack("FootprintFilterFragment");
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
