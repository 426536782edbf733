/*
 * Hosts the electric-vehicle module. It starts with an ElectricVehicleListFragment in the
 * container, and its public show methods swap the vehicle, car-list, saved-cars and
 * charging-station map fragments in and out under fixed tags. Those tags are the shared state:
 * onActivityResult and onBackPressed look fragments up by tag and act on whichever one is visible.
 * The bottom-menu listener opens the vehicle fragment, ChargingStationActivity or notification
 * preferences, and handleDefaultSelection can fire it at start-up with an id passed in the intent.
 * Voice results are matched by substring against the visible fragment's commands, and anything
 * unmatched goes to handleVoiceResult.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.evcharging.ChargingStationDetailFragment;
import app.evcharging.ChargingStationMapFragment;
import app.evcharging.ElectricVehicleListFragment;
import app.evcharging.ElectricVehicleSaveCarsFragment;
import app.evcharging.EvCarListFragment;
import menu.ClickEvent;
import app.utils.DebugLog;

import com.google.android.gms.common.GooglePlayServicesUtil;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import app.collections.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder.OnMenuItemSelectedListener;

public class Electricvehicle_Screen extends BaseActivity implements View.OnClickListener {

	TextView moduleNameView, backButton;
	LinearLayout fragmentContainer;
	GlobalAccess globalAccess;
	SharedprefStorage prefStorage;
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction;
	String storedLanguageCode;
	/**
	 * Its flags gate the voice commands that open the map and the vehicle screens.
	 */
	ScmDBHelper dbHelper = null;
	// request code of the voice input results
	private final int speechRequestCode = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		// Only a missing resource is caught. When one is thrown, the statements after it in this
		// block are skipped, but handleDefaultSelection below still runs.
		try {
			globalAccess = (GlobalAccess) getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(this);
			dbHelper = ScmDBHelper.getInstance(this);
			this.storedLanguageCode = prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());
			setupActivity(this);
			moduleNameView = (TextView) findViewById(R.id.tv_modulename);
			backButton = (TextView) findViewById(R.id.tv_back);
			fragmentContainer = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			initMicrophone();
			fragmentTransaction = fragmentManager.beginTransaction();
			// The list fragment is added without a back-stack entry, so it is the root, and
			// onBackPressed finishes the activity whenever it is visible.
			fragmentTransaction.add(R.id.li_fragmentlayout, new ElectricVehicleListFragment(), "ElectricVehicle_list_Fragment");
			fragmentTransaction.commit();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// This runs after the initial add has been committed, so a preselected 26 replaces the
		// list fragment that was just added.
		handleDefaultSelection();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private OnMenuItemSelectedListener menuListener = new OnMenuItemSelectedListener() {

		@Override
		public void onItemSelected(ClickEvent event) {
			switch (event.getMenuId()) {
				case 26:
					// electric vehicles
					showVehicleFragment();
					break;
				// Id 27 leaves this module for ChargingStationActivity, whose own menu sends 26
				// back here as the preselected id.
				case 27:
					// charging stations
					openChargingStations();
					finish();
					break;
				case 48:
					// notification preferences
					Intent intent = new Intent(Electricvehicle_Screen.this, Notification_Prefernce_Activity.class);
					startActivity(intent);
					finish();
				default:
					break;
			}
		}
	};

	/*  Selects the sub-module passed in the intent,
	    or shows the default menu when none was passed.
	 */
	private void handleDefaultSelection() {
		// -1 stands for a missing extra. In that case the plain menu is shown and the list
		// fragment stays in place.
		int defaultSubModule = getIntent().getIntExtra("defaultSelectedSubModuleId", -1);
		if(defaultSubModule == -1) {
			showBottomMenuWithListener(8, true, menuListener);
		} else {
			// The id is marked in the menu and then replayed through menuListener as a synthetic
			// ClickEvent, as if it had been tapped. For 27, that opens ChargingStationActivity and
			// finishes this screen at once.
			showBottomMenuInternal(14, true, menuListener, defaultSubModule);
			ClickEvent event = new ClickEvent();
			event.setMenuId(defaultSubModule);
			menuListener.onItemSelected(event);
		}
	}

	public void openChargingStations() {
		Intent intent = new Intent(Electricvehicle_Screen.this, ChargingStationActivity.class);
		startActivity(intent);
	}

	public void showVehicleFragment() {
		fragmentTransaction = fragmentManager.beginTransaction();
		// showCarList, showCarDetails, onActivityResult and onBackPressed all look the vehicle
		// fragment up by this tag, so it must not be changed in one place only.
		fragmentTransaction.replace(R.id.li_fragmentlayout, new ElectricVehicleFragment(), "ElectricVehicle_Fragment");
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ThemeUtils.showDialog(fragmentTransaction, "ElectricVehicle_Fragment");
		fragmentTransaction.commit();
	}

	public void goBack() {
		onBackPressed();
	}

	/**
	 * Expects the vehicle fragment to exist under its tag. It is hidden rather than replaced, so
	 * its state survives, and the car list is added over it with the names, the index and the car
	 * map as arguments. The back-stack entry lets a pop remove the list and show the vehicle
	 * fragment again.
	 */
	public void showCarList(int index, String[] carname, BidirectionalMap data) {
		fragmentTransaction = fragmentManager.beginTransaction();
		ElectricVehicleFragment evfFragment;
		evfFragment = (ElectricVehicleFragment) fragmentManager.findFragmentByTag("ElectricVehicle_Fragment");
		Fragment fragment = new EvCarListFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("CARNAME", carname);
		bundle.putInt("CARPOSTION", index);
		bundle.putSerializable("evcarmap", data);
		fragment.setArguments(bundle);
		fragmentTransaction.hide(evfFragment);
		fragmentTransaction.add(R.id.li_fragmentlayout, fragment, "Electricvehical_Carlist_Fragment");
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.addToBackStack("Electricvehical_Carlist_Fragment");
		fragmentTransaction.commit();
	}

	public void showChargingStationMap(int index) {

		// Result codes follow ConnectionResult. 0 means services are available, and the map
		// replaces the container. 2 means an update is required, and a dialog offers it. Any other
		// result does nothing.
		int NoServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Electricvehicle_Screen.this);
		if (NoServices == 0) {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.li_fragmentlayout, new ChargingStationMapFragment(), "ChargingStation_googleMap_Fragment");
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.addToBackStack("ChargingStation_googleMap_Fragment");
			fragmentTransaction.commit();
		}else if (NoServices == 2) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Update Google Play services");
			// The button labelled Cancel only dismisses the dialog. The one labelled Update sends
			// the Play services error PendingIntent for the same result code.
			dialog.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).setNegativeButton("Update", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						GooglePlayServicesUtil.getErrorPendingIntent(NoServices, Electricvehicle_Screen.this, 0).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
			});
			AlertDialog alert = dialog.create();
			alert.show();
		}
	}

	public void showSaveCars() {
		fragmentTransaction = fragmentManager.beginTransaction();
		ElectricVehicleSaveCarsFragment fragment = new ElectricVehicleSaveCarsFragment();
		fragmentTransaction.replace(R.id.li_fragmentlayout, fragment, "ElectricVehicle_Save_Cars_Fragment");
		fragmentTransaction.addToBackStack("ElectricVehicle_Save_Cars_Fragment");
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.commit();
	}

	/**
	 * The chosen index goes to the vehicle fragment as CARID, the car list is removed and the
	 * vehicle fragment is shown. This expects the vehicle fragment to be present under its tag.
	 */
	public void showCarDetails(int index) {
		fragmentTransaction = fragmentManager.beginTransaction();
		ElectricVehicleFragment evfFragment = (ElectricVehicleFragment) fragmentManager.findFragmentByTag("ElectricVehicle_Fragment");
		Fragment carListFragment = (EvCarListFragment) fragmentManager.findFragmentByTag("Electricvehical_Carlist_Fragment");
		Bundle bundle = new Bundle();
		bundle.putInt("CARID", index);
		DebugLog.logDebug("Electricvehicle_Screen", "POSTION OF LIST::::" + index);
		evfFragment.restoreCarSelection(bundle);
		if (carListFragment != null)
			fragmentTransaction.remove(carListFragment);
		fragmentTransaction.show(evfFragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// popBackStack is queued before this transaction commits. The car-list entry from
		// showCarList is therefore popped first, and this transaction then leaves the vehicle
		// fragment showing.
		getSupportFragmentManager().popBackStack();
		fragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only recognizer results for speechRequestCode that come with RESULT_OK and non-null data
		// are handled here. Other results reach only the super call above.
		if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {

			// Each lookup gives null when no fragment carries that tag. The casts rely on each tag
			// being used with just one fragment class in this activity.
			ElectricVehicleFragment vehicle_detailFragment = (ElectricVehicleFragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
			ChargingStationMapFragment charging_station_MapFragment = (ChargingStationMapFragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
			ChargingStationDetailFragment charging_station_DetailFragment = (ChargingStationDetailFragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
			ElectricVehicleListFragment electricvehicle_listFragment = (ElectricVehicleListFragment)
					getSupportFragmentManager().findFragmentByTag("ElectricVehicle_list_Fragment");
			ElectricVehicleSaveCarsFragment electricvehicle_saveFragment = (ElectricVehicleSaveCarsFragment)
					getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Save_Cars_Fragment");


			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The first, highest-ranked alternative is lower-cased so the checks below match
			// regardless of case; for example, "Charging Station" becomes "charging station".
			String spokenText = results.get(0).toLowerCase();

			// The first fragment in this order that is present and whose isVisible() is true decides the
			// command set: list, save cars, vehicle, map, detail. Otherwise only "back" is
			// recognised, and anything else goes to handleVoiceResult.
			if (electricvehicle_listFragment != null && electricvehicle_listFragment.isVisible()) {
				// The map and vehicle commands also need their feature flag from the database.
				// With the flag off, the phrase falls through to the later checks.
				if (spokenText.contains("charging station") && dbHelper.getFlag("EV.ChargingStations")) {
					showChargingStationMap(0);
				}
				else if (spokenText.contains("electric vehicle") && dbHelper.getFlag("EV.Vehicle")) {
					showVehicleFragment();
				}

				else if (spokenText.contains("back")) {
					onBackPressed();
				} else {

					handleVoiceResult(spokenText);
				}
			}
			else if (electricvehicle_saveFragment != null && electricvehicle_saveFragment.isVisible()) {
				if(spokenText.contains("save")) {
					electricvehicle_saveFragment.saveButton.performClick();
				} else if(spokenText.contains("back")) {
					onBackPressed();
				} else {
					handleVoiceResult(spokenText);
				}
			}
			else if (vehicle_detailFragment != null && vehicle_detailFragment.isVisible()) {
				// The checks run in order, so "save and go back" triggers save, not back.
				if (spokenText.contains("save")) {
					vehicle_detailFragment.editModeView.performClick();
				} else if (spokenText.contains("add") || spokenText.contains("ad")) {
					vehicle_detailFragment.addButton.performClick();
				}
				else if (spokenText.contains("back")) {
					onBackPressed();
				} else {
					handleVoiceResult(spokenText);
				}
			}

			else if (charging_station_MapFragment != null && charging_station_MapFragment.isVisible()) {

				// Each button command fires only while that button is visible; otherwise the
				// phrase falls through. For example, "refresh list" with refresh hidden clicks the
				// list button if that one is shown.
				if (spokenText.contains("search")) {
					charging_station_MapFragment.searchLayout.setVisibility(View.VISIBLE);
				} else if (spokenText.contains("refresh") && charging_station_MapFragment.refreshButton.getVisibility() == View.VISIBLE) {
					charging_station_MapFragment.refreshButton.performClick();
				} else if (spokenText.contains("map type") && charging_station_MapFragment.mapTypeButton.getVisibility() == View.VISIBLE) {
					charging_station_MapFragment.mapTypeButton.performClick();
				} else if (spokenText.contains("current location") && charging_station_MapFragment.currentLocationButton.getVisibility() == View.VISIBLE) {
					charging_station_MapFragment.currentLocationButton.performClick();
				} else if (spokenText.contains("list") && charging_station_MapFragment.listButton.getVisibility() == View.VISIBLE) {
					charging_station_MapFragment.listButton.performClick();
				} else if (spokenText.contains("back")) {
					onBackPressed();

				} else {

					handleVoiceResult(spokenText);
				}

			} else if (charging_station_DetailFragment != null && charging_station_DetailFragment.isVisible()) {

				// The checks are ordered here too, so "rate by distance" contains "distance" and
				// picks the distance tab.
				if (spokenText.contains("distance")) {
					charging_station_DetailFragment.distanceTab.performClick();
				} else if (spokenText.contains("rate")) {

					charging_station_DetailFragment.rateTab.performClick();
				} else if (spokenText.contains("search")) {
					charging_station_DetailFragment.searchLayout.setVisibility(View.VISIBLE);
				} else if (spokenText.contains("back")) {
					onBackPressed();

				} else {

					handleVoiceResult(spokenText);
				}

			}
			else if (spokenText.contains("back")) {
				onBackPressed();
			} else {

				handleVoiceResult(spokenText);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Any exception is only printed, so a failure here leaves the screen as it was.
		try {
			AppConfig.utils.hideKeyboard(this);

			ElectricVehicleFragment vehicle_detailFragment = (ElectricVehicleFragment) getSupportFragmentManager().findFragmentByTag("ElectricVehicle_Fragment");
			ChargingStationDetailFragment charging_station_DetailFragment = (ChargingStationDetailFragment) getSupportFragmentManager().findFragmentByTag("ChargingStation_detail_Fragment");
			ElectricVehicleListFragment electricvehicle_listFragment = (ElectricVehicleListFragment)
					getSupportFragmentManager().findFragmentByTag("ElectricVehicle_list_Fragment");

			// In modern mode the vehicle fragment closes the activity; otherwise it pops one
			// back-stack entry.
			if (vehicle_detailFragment != null && vehicle_detailFragment.isVisible()) {
				if (ThemeUtils.isModernModeEnabled()) {
					finish();
				} else {
					getSupportFragmentManager().popBackStack();
				}
			}
			else if (electricvehicle_listFragment != null && electricvehicle_listFragment.isVisible()) {
				finish();
			}
			else if (charging_station_DetailFragment != null && charging_station_DetailFragment.isVisible()) {
				getSupportFragmentManager().popBackStack();
			}
			else {
				// super.onBackPressed is not called anywhere in this method, so the activity
				// closes only through the finish calls above. In every other case, back pops one
				// back-stack entry.
				getSupportFragmentManager().popBackStack();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view are ignored.
		if (v == backButton) {
			onBackPressed();
		}
	}
}
