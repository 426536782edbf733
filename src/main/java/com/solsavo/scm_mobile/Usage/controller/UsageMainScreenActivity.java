/*
 * Entry screen of the usage module. onCreate reads shared preferences, the database helper and
 * application state, sets the localized title, counts enabled modules and places
 * UsageCategoryFragment in the fragment container. The public open methods start the graph, modern
 * usage or Green Button activities, and most of them record the choice in lastModuleType. Voice
 * results from the speech request are matched by keyword to the same methods. A module counts as
 * enabled only when both its database flag and its service code are present.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.Usage.UsageGreenButtonWithMeterActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.UsageBinding;

import app.usage.UsageCategoryFragment;
import app.usage.UsageEnergyCalculatorFragment;

import app.model.MeterReading;

public class UsageMainScreenActivity extends BaseActivity implements View.OnClickListener {

	private UsageBinding binding;
	/**
	 * Obtained in a field initializer, so it exists before onCreate runs.
	 */
	FragmentManager fragmentManager =
			getSupportFragmentManager();
	FragmentTransaction fragmentTransaction;
	ScmDBHelper dbHelper = null;
	TextView backView, moduleNameView;
	private Context activityContext;
	String storedMeterType;
	GlobalAccess globalAccess;
	SharedprefStorage sharedPrefStorage;
	String storedMeterNumber = "";
	String selectedMeterName = "";
	/**
	 * Recomputed by checkEnabledModules. lastModuleType is 0 for modern usage, 1 water, 2 gas and
	 * 3 solar.
	 */
	int enabledModuleCount = 0;
	int lastModuleType = 0;

	/**
	 * Request code that onActivityResult requires before reading speech results.
	 */
	private final int speechRequestCode = 100;
	public String speechText = "";
	public Boolean hasSolar = false;
	public Boolean hasGreenButton = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = UsageBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();
		setContentView(view);
		// Each setup step has its own try, so a failure in one does not skip the later ones.
		try {
			activityContext = this;
			globalAccess = (GlobalAccess) getApplicationContext();
			sharedPrefStorage = SharedprefStorage.getInstance(this);
			dbHelper = ScmDBHelper.getInstance(this);
			// storedMeterType is read under the language-code key, and storedMeterNumber under the
			// landscape-graph key.
			storedMeterType = sharedPrefStorage.getString(AppConfig.utils
					.getLanguageCodeKey());
			storedMeterNumber = sharedPrefStorage.getString(AppConfig.utils
					.getLandscapeGraphKey());
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			moduleNameView = (TextView) findViewById(R.id.tv_modulename);
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			initMicrophone();
			moduleNameView.setText(getDbHelper().getText(getString(
					R.string.Usage_USAGE), getLanguageCode()));
			checkEnabledModules();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			fragmentTransaction = fragmentManager.beginTransaction();
			UsageCategoryFragment elecFragment = new UsageCategoryFragment();
			fragmentTransaction.replace(
					R.id.li_fragmentlayout, elecFragment,
					"Usage_Fragment");
			fragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.commit();
		} catch (Resources.NotFoundException re) {
			re.printStackTrace();
		}
		View rootView = null;
		try {
			String meterNumber = sharedPrefStorage.getString(AppConfig.utils.getAccountNumberKey());
			// Keeps the notes of the last entry whose next reading equals the stored account
			// number. If nothing matches, it stays "".
			if (globalAccess.userProperties.size() > 0) {
				for (int i = 0; i < globalAccess.userProperties.size(); i++) {
					if (((MeterReading) globalAccess.userProperties.get(i)).getNextReading().equalsIgnoreCase(meterNumber)) {
						selectedMeterName = ((MeterReading) globalAccess.userProperties.get(i)).getNotes();
					}
				}
			}

			rootView = findViewById(android.R.id.content);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Outside any try. If the content view lookup failed, null is passed.
		globalAccess.translateViews((ViewGroup) rootView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		binding = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation.
		setupActivity(this);
	}

	public void showEnergyCalculator(int value) {
		try {
			fragmentTransaction = fragmentManager.beginTransaction();
			UsageEnergyCalculatorFragment energyCalFragment = new UsageEnergyCalculatorFragment();

			fragmentTransaction.replace(
					R.id.li_fragmentlayout,
					energyCalFragment);
			fragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ThemeUtils.showDialog(fragmentTransaction,
					"Usage_Energy_Calculator_Fragment");
			fragmentTransaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openGreenButtonMeter(){
		try {
			Intent i = new Intent(this, UsageGreenButtonWithMeterActivity.class);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View view) {
		try {

			if (view == backView) {
				onBackPressed();

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openModernUsage() {
		try {
			Intent mainIntent = new Intent(this, ActModernUsage.class);
			startActivity(mainIntent);
			lastModuleType = 0;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isWaterPhrase(String phrase) {
		return phrase.contains("water");
	}

	@Override
	public void onBackPressed() {


		// When the back stack has entries, the activity restarts itself instead of popping them,
		// so it reopens with the category fragment.
		if(getSupportFragmentManager().getBackStackEntryCount()>0)
		{
			startActivity(new Intent(UsageMainScreenActivity.this, UsageMainScreenActivity.class));
			finish();
		}
		else
			finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
			// Only the first recognition result is used, lowercased. The branches are checked in
			// order and the first match wins, so "water and gas" opens the water graph when water
			// is enabled.
			String spokenText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toLowerCase();

			if (isWaterPhrase(spokenText) && hasFeature("Water") && hasServiceCode("W")) {
				openWaterGraph();
			} else if (spokenText.contains("gas") && hasFeature("Gas") && AppConfig.utils.isInList(getServiceList(), "G")) {
				openGasGraph();
			} else if (spokenText.contains("solar") && hasFeature("Solar")) {
				openSolarGraph();
			} else if (spokenText.contains("power") && hasFeature("Power") && AppConfig.utils.isInList(getServiceList(), "E")) {
				openModernUsage();
			} else if (dbHelper.getFlag("Power") && dbHelper.getFlag("Usage.IsGreenButton") && spokenText.contains("green button") || spokenText.contains("green data")) {
				openGreenButtonMeter();
			} else if (spokenText.contains("back")) {
				onBackPressed();
			} else {
				// Any phrase not matched above goes to handleVoiceResult.
				handleVoiceResult(spokenText);
			}
		}
	}

	private void checkEnabledModules() {
		try {
			// Reset first so repeated calls do not add up.
			enabledModuleCount = 0;
			if(hasFeature("Water") && hasServiceCode("W"))
				enabledModuleCount++;
			if(hasFeature("Power") && hasServiceCode("E"))
				enabledModuleCount++;
			// Solar also sets hasSolar. hasGreenButton depends only on its flag, needs no service
			// code and is not counted.
			if(hasFeature("Solar") && hasServiceCode("PV")){
				enabledModuleCount++;
				hasSolar = true;
			}
			if(hasFeature("Gas") && hasServiceCode("G"))
				enabledModuleCount++;
			if(hasFeature("Usage.IsGreenButton")) {
				hasGreenButton = true;
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openGasGraph(){
		try {
			Intent i = new Intent(this, UsageGraphActivity.class);
			i.putExtra("module", "gas");
			startActivity(i);
			// Set after startActivity here, so it stays unchanged if the start throws. The water
			// and solar methods set it before starting.
			lastModuleType = 2;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void openWaterGraph(){
		try {
			lastModuleType = 1;
			Intent i = new Intent(this, UsageGraphActivity.class);
			i.putExtra("module", "Water");
			startActivity(i);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openSolarGraph(){
		lastModuleType = 3;
		try {
			Intent i = new Intent(this, UsageGraphActivity.class);
			i.putExtra("module", "solar");
			startActivity(i);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Codes used here are "W", "E", "PV" and "G", checked against getServiceList.
	 */
	private Boolean hasServiceCode(String elec) {
		return AppConfig.utils.isInList(getServiceList(), elec);
	}

	private boolean hasFeature(String meterType) {
		return getDbHelper().getFlag(meterType);
	}
}
