/*
 * Shows the map for one chosen charging station. The int extra "position" is read from the
 * launching intent, with 0 when it is absent. It is handed to a ChargingStationMapFragment2 as its
 * "position" argument, and that fragment replaces the contents of the fragment container. The back
 * button and the back key both finish the activity.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.evcharging.ChargingStationMapFragment2;

import com.sew.scm.eesl.R;

public class ChargingStationDetailActivity extends BaseActivity {

	TextView moduleNameView,backButton;
	RelativeLayout topBar,bottomBar;
	FragmentManager fragmentManager = getSupportFragmentManager();
	FragmentTransaction fragmentTransaction;
	int position = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		
		// This value must be read before setupViews, which copies it into the fragment arguments.
		position = getIntent().getIntExtra("position", 0);
		
		setupActivity(this);
		initMicrophone();
		setupViews();
	}

	
	private void setupViews(){
		moduleNameView = (TextView)findViewById(R.id.tv_modulename);
		
		backButton = (TextView)findViewById(R.id.tv_back);
		topBar = (RelativeLayout)findViewById(R.id.rel_topbar);
		bottomBar = (RelativeLayout)findViewById(R.id.rel_bottombar);
		backButton.setOnClickListener(backClickListener);
		topBar.setVisibility(View.VISIBLE);		
		
		fragmentTransaction = fragmentManager.beginTransaction();  
		Bundle bundle = new Bundle(); 
		bundle.putInt("position", position);
		Fragment fragment = new ChargingStationMapFragment2();
		fragment.setArguments(bundle);
		// No tag is given, so this fragment can be found by container id but not by name.
		fragmentTransaction.replace(R.id.li_fragmentlayout, fragment);
		fragmentTransaction.addToBackStack("ChargingStation_listDetail_googlemapfragment");
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * finish() follows super, so the activity closes even when the base handling only pops the
	 * fragment back stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
