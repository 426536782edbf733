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
import model.ClickEvent;
import app.utils.DebugLog;

import c4.g_2;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.AddressCache;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PrefKeys;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder.OnMenuItemSelectedListener;

/**
 * Hosts the EV fragments in li_fragmentlayout and finds them again by string tag. A tag used when
 * adding a fragment must match the lookups in onActivityResult, onBackPressed, showCarList and
 * showCarDetails.
 */
public class Electricvehicle_Screen extends BaseActivity implements View.OnClickListener {

	TextView moduleNameView, backButton;
	LinearLayout fragmentContainer;
	GlobalAccess globalAccess9;
	SharedprefStorage prefStorage;
	FragmentManager fragmentManager = G0();
	FragmentTransaction fragmentTransaction;
	String storedValue;
	/**
	 * Stays null until onCreate. onActivityResult uses it for feature checks.
	 */
	ScmDBHelper dbHelper8 = null;
	// request code of the voice input results
	private final int speechRequestCode = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		// Only a missing resource is caught and logged, and handleDefaultSelection still runs
		// after it. Any other exception propagates.
		try {
			globalAccess9 = (GlobalAccess) getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(this);
			dbHelper8 = ScmDBHelper.getInstance(this);
			this.storedValue = prefStorage.getPreference(PrefKeys.Companion.getStoredValueKey());
			setCurrentActivity(this);
			moduleNameView = (TextView) findViewById(R.id.tv_modulename);
			backButton = (TextView) findViewById(R.id.tv_back);
			fragmentContainer = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			setupCommonViews();
			fragmentTransaction = fragmentManager.k();
			// This is the starting fragment. onBackPressed finishes the activity while it is the
			// active one.
			fragmentTransaction.c(R.id.li_fragmentlayout, new ElectricVehicleListFragment(), "ElectricVehicle_list_Fragment");
			fragmentTransaction.i();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// Runs after the list fragment is queued, so a replayed selection such as 26 replaces it.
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
				// Opening charging stations also finishes this screen. openChargingStations does
				// not finish it.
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
				// Case 48 reaches default, and default does nothing further.
				default:
					break;
			}
		}
	};

	/*  Selects the sub-module passed in the intent,
	    or shows the default menu when none was passed.
	 */
	private void handleDefaultSelection() {
		// -1 means no sub-module was passed. Any other value is marked selected and then fed to
		// menuListener as if it had been tapped: 26 shows the vehicle fragment, and 27 opens
		// charging stations and finishes this screen.
		int defaultSubModule = getIntent().getIntExtra("defaultSelectedSubModuleId", -1);
		if(defaultSubModule == -1) {
			setupBottomMenu(8, true, menuListener);
		} else {
			setupBottomMenuWithSelection(14, true, menuListener, defaultSubModule);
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
		// Shows the vehicle fragment under the tag "ElectricVehicle_Fragment", which later lookups
		// depend on.
		fragmentTransaction = fragmentManager.k();
		fragmentTransaction.s(R.id.li_fragmentlayout, new ElectricVehicleFragment(), "ElectricVehicle_Fragment");
		fragmentTransaction.x(4097);
		ThemeUtils.showDialog(fragmentTransaction, "ElectricVehicle_Fragment");
		fragmentTransaction.i();
	}

	public void goBack() {
		onBackPressed();
	}

	/**
	 * The vehicle fragment is expected to be present under its tag. Bundle keys "CARNAME",
	 * "CARPOSTION" and "evcarmap" must match the spellings EvCarListFragment reads.
	 */
	public void showCarList(int index, String[] carname, AddressCache data) {
		fragmentTransaction = fragmentManager.k();
		ElectricVehicleFragment evfFragment;
		evfFragment = (ElectricVehicleFragment) fragmentManager.f0("ElectricVehicle_Fragment");
		Fragment fragment = new EvCarListFragment();
		Bundle bundle = new Bundle();
		bundle.putStringArray("CARNAME", carname);
		bundle.putInt("CARPOSTION", index);
		bundle.putSerializable("evcarmap", data);
		fragment.n2(bundle);
		fragmentTransaction.p(evfFragment);
		fragmentTransaction.c(R.id.li_fragmentlayout, fragment, "Electricvehical_Carlist_Fragment");
		fragmentTransaction.x(4097);
		fragmentTransaction.g("Electricvehical_Carlist_Fragment");
		fragmentTransaction.i();
	}

	public void showChargingStationMap(int index) {

		// A result of 0 shows the map. A result of 2 shows the update dialog. Any other value does
		// nothing.
		int NoServices = g_2.h(Electricvehicle_Screen.this);
		if (NoServices == 0) {
			fragmentTransaction = fragmentManager.k();
			fragmentTransaction.s(R.id.li_fragmentlayout, new ChargingStationMapFragment(), "ChargingStation_googleMap_Fragment");
			fragmentTransaction.x(4097);
			fragmentTransaction.g("ChargingStation_googleMap_Fragment");
			fragmentTransaction.i();
		}else if (NoServices == 2) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Update Google Play services");
			// The positive button only dismisses the dialog. The negative "Update" button sends
			// the PendingIntent, and if it was cancelled that is only logged.
			dialog.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).setNegativeButton("Update", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						g_2.c(NoServices, Electricvehicle_Screen.this, 0).send();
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
		fragmentTransaction = fragmentManager.k();
		ElectricVehicleSaveCarsFragment fragment = new ElectricVehicleSaveCarsFragment();
		fragmentTransaction.s(R.id.li_fragmentlayout, fragment, "ElectricVehicle_Save_Cars_Fragment");
		fragmentTransaction.g("ElectricVehicle_Save_Cars_Fragment");
		fragmentTransaction.x(4097);
		fragmentTransaction.i();
	}

	/**
	 * evfFragment is dereferenced without a null check, so the vehicle fragment must already exist
	 * under its tag. The car-list fragment is optional. The index travels under the key "CARID".
	 */
	public void showCarDetails(int index) {
		fragmentTransaction = fragmentManager.k();
		ElectricVehicleFragment evfFragment = (ElectricVehicleFragment) fragmentManager.f0("ElectricVehicle_Fragment");
		Fragment fragment1 = (EvCarListFragment) fragmentManager.f0("Electricvehical_Carlist_Fragment");
		Bundle bundle = new Bundle();
		bundle.putInt("CARID", index);
		DebugLog.logDebug("Electricvehicle_Screen", "POSTION OF LIST::::" + index);
		evfFragment.restoreCarSelection(bundle);
		if (fragment1 != null)
			fragmentTransaction.q(fragment1);
		fragmentTransaction.y(evfFragment);
		fragmentTransaction.x(4097);
		G0().S0();
		fragmentTransaction.i();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only handles voice results for speechRequestCode (100) that return RESULT_OK with data.
		if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {

			ElectricVehicleFragment vehicle_detailFragment = (ElectricVehicleFragment) G0().f0("ElectricVehicle_Fragment");
			ChargingStationMapFragment charging_station_MapFragment = (ChargingStationMapFragment) G0().f0("ChargingStation_googleMap_Fragment");
			ChargingStationDetailFragment charging_station_DetailFragment = (ChargingStationDetailFragment) G0().f0("ChargingStation_detail_Fragment");
			ElectricVehicleListFragment electricvehicle_listFragment = (ElectricVehicleListFragment)
					G0().f0("ElectricVehicle_list_Fragment");
			ElectricVehicleSaveCarsFragment electricvehicle_saveFragment = (ElectricVehicleSaveCarsFragment)
					G0().f0("ElectricVehicle_Save_Cars_Fragment");


			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The first recognition result is lowercased, so all phrase checks below use lowercase
			// substrings.
			String spokenText = results.get(0).toLowerCase();

			// The first fragment in this order that is present and whose X0() is true decides the
			// command set: list, save cars, vehicle, map, detail. Otherwise only "back" is
			// recognised, and anything else goes to handleVoiceResult.
			if (electricvehicle_listFragment != null && electricvehicle_listFragment.X0()) {
				// If a feature is disabled, its phrase falls through to the later checks, ending
				// at handleVoiceResult.
				if (spokenText.contains("charging station") && dbHelper8.isFeatureEnabled("EV.ChargingStations")) {
					showChargingStationMap(0);
				}
				else if (spokenText.contains("electric vehicle") && dbHelper8.isFeatureEnabled("EV.Vehicle")) {
					showVehicleFragment();
				}

				else if (spokenText.contains("back")) {
					onBackPressed();
				} else {

					handleVoiceResult(spokenText);
				}
			}
			else if (electricvehicle_saveFragment != null && electricvehicle_saveFragment.X0()) {
				if(spokenText.contains("save")) {
					electricvehicle_saveFragment.saveButton.performClick();
				} else if(spokenText.contains("back")) {
					onBackPressed();
				} else {
					handleVoiceResult(spokenText);
				}
			}
			else if (vehicle_detailFragment != null && vehicle_detailFragment.X0()) {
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

			else if (charging_station_MapFragment != null && charging_station_MapFragment.X0()) {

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

			} else if (charging_station_DetailFragment != null && charging_station_DetailFragment.X0()) {

				// A phrase containing both "distance" and "rate" selects the distance tab.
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
		try {
			// Runs first on every back press, whichever fragment is active.
			PrefKeys.Companion.prepareBackPress(this);

			ElectricVehicleFragment vehicle_detailFragment = (ElectricVehicleFragment) G0().f0("ElectricVehicle_Fragment");
			ChargingStationDetailFragment charging_station_DetailFragment = (ChargingStationDetailFragment) G0().f0("ChargingStation_detail_Fragment");
			ElectricVehicleListFragment electricvehicle_listFragment = (ElectricVehicleListFragment)
					G0().f0("ElectricVehicle_list_Fragment");

			if (vehicle_detailFragment != null && vehicle_detailFragment.X0()) {
				// In modern mode, back from the vehicle fragment closes the whole screen.
				if (ThemeUtils.isModernModeEnabled()) {
					finish();
				} else {
					G0().S0();
				}
			}
			else if (electricvehicle_listFragment != null && electricvehicle_listFragment.X0()) {
				// The list fragment is the starting fragment, so back from it always closes the
				// activity.
				finish();
			}
			else if (charging_station_DetailFragment != null && charging_station_DetailFragment.X0()) {
				G0().S0();
			}
			else {
				G0().S0();
			}

		} catch (Exception e) {
			// Any exception during back handling is only logged, so that press may have no effect.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		}
	}
}
