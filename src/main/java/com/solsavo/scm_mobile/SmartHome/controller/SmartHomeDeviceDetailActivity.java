/*
 * Shows one smart-home detail page in a single fragment container. onCreate loads the preferences,
 * database helper and the "position" extra, then initViews puts a SmartHomeDetailFragment into
 * R.id.li_fragmentlayout with that position as its argument. Back navigation and legacy dialog
 * creation both check which fragment that container currently holds. When it is the detail
 * fragment, back closes the activity and dialog requests go to the fragment.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.smarthome.SmartHomeDetailFragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class SmartHomeDeviceDetailActivity extends BaseActivity {
	RelativeLayout 	topBar, bottomBar;
	/**
	 * Fetched when the activity object is constructed, before onCreate runs; initViews uses it to
	 * commit the detail fragment.
	 */
	FragmentManager 					fragmentManager	= getSupportFragmentManager();
	FragmentTransaction 				transaction						;
	String 												userKey;
	SharedprefStorage 									prefStorage;
	GlobalAccess globalAccess;
	ScmDBHelper 										dbHelper										= null;
	/**
	 * Read from the "position" extra in onCreate, defaulting to 0, and handed to the fragment
	 * under the "hanpageno" key.
	 */
	int 												position;
	TextView 												backButton,moduleNameView;


	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	private void initViews() {
		moduleNameView = (TextView) findViewById(R.id.tv_modulename);
		backButton = (TextView) findViewById(R.id.tv_back);
		topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
		bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        initMicrophone();
		backButton.setOnClickListener(backClickListener);
		topBar.setVisibility(View.VISIBLE);


		// A fresh transaction is needed on each call because a committed transaction cannot be
		// reused.
		transaction = fragmentManager.beginTransaction();

		SmartHomeDetailFragment SmartHomeDetailFragment = new SmartHomeDetailFragment();

        /*Bundle to hold position of detailed fragment.*/
        Bundle bundle = new Bundle();
				bundle.putInt("hanpageno", position);
        SmartHomeDetailFragment.setArguments(bundle);
		// replace removes whatever the container held, so only one detail fragment sits in
		// R.id.li_fragmentlayout.
		transaction.replace(R.id.li_fragmentlayout, SmartHomeDetailFragment,
				"Energyefficiency_rebates_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    	transaction.addToBackStack("Energyefficiency_rebates_Fragment");
		transaction.commit();

	}
	@Override
	public void onBackPressed() {

		/*Close the screen when the detail fragment is shown.*/
		try {
			// While the detail fragment fills the container, back finishes the activity instead of
			// popping the back stack entry added in initViews. Otherwise the default handling
			// runs. Any exception is printed and that back press does nothing.
			if(getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SmartHomeDetailFragment)
				finish();
			else
				super.onBackPressed();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_efficiency_common);
		// Setup failures are only printed and initViews still runs. If the failure happens before
		// the extra is read, position stays 0.
		try{
			globalAccess = (GlobalAccess)getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(this);
			dbHelper = ScmDBHelper.getInstance(this);
			userKey = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
			/*Position of the detail page to show*/
			position=getIntent().getIntExtra("position",0);
            initMicrophone();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Runs after position is read so the fragment's bundle carries the requested page.
		initViews();
	}

	/*  Dialogs are created by the detail fragment. */
	@Override
	protected Dialog onCreateDialog(int id) {

		// The dialog for this id comes from the detail fragment's createTimeDialog. When the
		// container holds anything else, or nothing, null is returned.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
		if (fragment instanceof SmartHomeDetailFragment) {
			SmartHomeDetailFragment detailFragment = (SmartHomeDetailFragment) fragment;
			return detailFragment.createTimeDialog(id);
		} else {
			return null;
		}
	}
}
