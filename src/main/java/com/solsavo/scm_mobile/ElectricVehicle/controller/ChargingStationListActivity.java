/*
 * Shows the charging-station list screen, built the same way as the map screen: the common layout,
 * the base setup, a ChargingStationDetailFragment in the fragment container and the bottom menu
 * with 27 as its last argument. Menu id 26 reopens Electricvehicle_Screen with 26 preselected, and
 * 48 opens notification preferences. Both of these finish this activity, and any other id is
 * ignored.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.evcharging.ChargingStationDetailFragment;
import menu.ClickEvent;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder.OnMenuItemSelectedListener;

public class ChargingStationListActivity extends BaseActivity {

	TextView moduleNameView,backButton;
	RelativeLayout topBar,bottomBar;
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		setupActivity(this);
		initMicrophone();
		setupViews();
		showBottomMenuInternal(14, true, menuListener, 27);
	}

	private void setupViews() {
		moduleNameView = (TextView) findViewById(R.id.tv_modulename);

		backButton = (TextView) findViewById(R.id.tv_back);
		topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
		bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
		backButton.setOnClickListener(backClickListener);
		topBar.setVisibility(View.VISIBLE);
		fragmentTransaction = fragmentManager.beginTransaction();
		// Unlike replace, add keeps any fragment already in the container and lays this one over
		// it. The back-stack entry records the add, so a pop removes the detail fragment again.
		fragmentTransaction.add(R.id.li_fragmentlayout, new ChargingStationDetailFragment(), "ChargingStation_detail_Fragment");
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.addToBackStack("ChargingStation_detail_Fragment");
		fragmentTransaction.commit();
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
		
	private OnMenuItemSelectedListener menuListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {

		@Override
		public void onItemSelected(ClickEvent event) {
			switch (event.getMenuId()) {
				// Example: id 26 reaches Electricvehicle_Screen.handleDefaultSelection. That
				// method marks 26 in its own menu and dispatches it to its listener, which
				// replaces the list there with the vehicle fragment.
				case 26:
					// electric vehicles: pass the selected sub-module on
					openVehicleScreen(event.getMenuId());
					break;
				case 48:
					// notification preferences
					Intent intent = new Intent(ChargingStationListActivity.this, Notification_Prefernce_Activity.class);
					startActivity(intent);
					finish();
					break;
			}
		}
	};

	/**
	 * The activity is finished after starting the vehicle screen, so it does not remain beneath
	 * it.
	 */
	private void openVehicleScreen(int subModuleId) {
		Intent intent = new Intent(ChargingStationListActivity.this, Electricvehicle_Screen.class);
		intent.putExtra("defaultSelectedSubModuleId", subModuleId);
		startActivity(intent);
		finish();
	}

	/**
	 * finish() after super closes the activity even if the base handling only popped the detail
	 * fragment.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
