/*
 * Runs the settings screen as one activity that swaps fragments in a single container. onCreate
 * adds SettingFragment under the tag "Setting_Fragment" as the base screen. Each open callback
 * hides that fragment and adds a detail fragment, with its arguments, under its own tag on the
 * back stack. Each selection callback packs the choice into a Bundle for
 * SettingFragment.updateFromBundle, removes the detail fragment and shows the base again. The tag
 * strings are the contract between these methods, onBackPressed and the voice-command routing in
 * onActivityResult, and every method starts a fresh transaction in the shared field.
 */
package com.solsavo.scm_mobile.sidedrawer.setting.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import com.facebook.CallbackManager;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import app.utils.DebugLog;
import app.settings.ui.BudgetLimitFragment;
import app.settings.ui.CarListFragment;
import app.settings.ui.GraphViewSettingsFragment;
import app.settings.ui.LanguageFragment;
import app.settings.ui.NotificationPreferenceFragment;
import app.settings.ui.WaterUnitFragment;

import java.util.ArrayList;

/**
 * Implements the listener interfaces of the child fragments, so those fragments report their open
 * requests and selections back here rather than to each other.
 */
public class Setting_Activity extends BaseActivity implements View.OnClickListener,SettingFragment.SettingFragmentListener,
	CarListFragment.CarListListener,LanguageFragment.LanguageListener,WaterUnitFragment.WaterUnitListener,GraphViewSettingsFragment.OnViewModeSelectedListener,
	BudgetLimitFragment.BudgetLimitListener
{

	TextView moduleNameView,editModeView,backView;
	String userSetting;	
	public ArrayList entries = new ArrayList();
	public ArrayList selections = new ArrayList();
	/**
	 * onActivityResult reads a result as a speech-recognition command only when it carries this
	 * code (100).
	 */
	private final int requestCode = 100;
	FragmentManager fragmentManager = getSupportFragmentManager();
	ScmDBHelper dbHelper = null;

	LinearLayout fragmentContainer;
	/**
	 * Each method overwrites this with a new transaction before using it, so it is meaningful only
	 * inside the method that began it.
	 */
	FragmentTransaction transaction;
	SharedprefStorage sharedPrefStorage;
	GlobalAccess globalAccess;
	/**
	 * Receives every activity result in onActivityResult, whatever its request code;
	 * getResultHandler creates it lazily if it is still null.
	 */
	CallbackManager resultHandler;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlogin);
		// Any exception during setup is only printed and onCreate carries on, so fields assigned
		// after the failing step stay null.
		try {
			resultHandler = CallbackManager.Factory.create();
			globalAccess = (GlobalAccess) getApplicationContext();
			sharedPrefStorage = SharedprefStorage.getInstance(this);
			dbHelper = ScmDBHelper.getInstance(this);
			userSetting = sharedPrefStorage.getValue(AppConfig.utils.getUserSettingKey());

			fragmentContainer = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			moduleNameView = (TextView) findViewById(R.id.tv_modulename);
			editModeView = (TextView) findViewById(R.id.tv_editmode);
			backView = (TextView) findViewById(R.id.tv_back);
			// The title is looked up in the local database by the Settings menu string and the
			// current language code, not taken straight from resources.
			moduleNameView.setText(getDbHelper().getText(getString(R.string.Sliding_menu_Settings),getLanguageCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		View view;
		try {
			transaction = fragmentManager.beginTransaction();
			// The base fragment is added without addToBackStack, so popping the back stack never
			// removes it, and onBackPressed relies on finding it by this tag.
			transaction.add(R.id.li_fragmentlayout, new SettingFragment(), "Setting_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

			initMicrophone();
			Window window = this.getWindow();
			// draw the system bar background and turn off the translucent status bar
			window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			view = findViewById(android.R.id.content);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			view = null;
		}
		globalAccess.translateViews((ViewGroup) view);
		//Show Bottom Menu
		showBottomMenu(16);

	}

	@Override
	public void onClick(View view) {
		try {

			// Clicks are matched by view identity, and any view other than backView is ignored.
			if (view == backView) {
				onBackPressed();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try {
			AppConfig.utils.hideKeyboard(this);
			DebugLog.logDebug("Setting_Activity","back fragment count :"+getSupportFragmentManager().getBackStackEntryCount());
			// If the base fragment is visible, no detail screen is open and back closes the
			// activity. Otherwise a detail fragment has hidden it, so back pops that entry and
			// re-enables the base layouts. For example, after openBudgetLimit the base is hidden,
			// isVisible is false, and the else branch runs.
			Fragment fragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag("Setting_Fragment");

			if (fragment != null && fragment.isVisible()) {
				finish();
			} else {

				getSupportFragmentManager().popBackStack();
				((SettingFragment) getSupportFragmentManager().findFragmentByTag("Setting_Fragment")).enableLayouts();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook callback manager gets the result first, before the request-code check, so
		// results for other request codes still reach it.
		resultHandler.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
			// Route the recognized voice command to the visible fragment
			try {


				// Every lookup can return null when that fragment was never added or has been
				// removed, which is why each branch below checks for null before isVisible. The
				// language list tag is not looked up, so a command given while that list is
				// showing falls through to the final branch.
				GraphViewSettingsFragment landscapeFragment = (GraphViewSettingsFragment)fragmentManager.findFragmentByTag("setting_landscapegraph_fragment");
				WaterUnitFragment waterUnitSettingFragment = (WaterUnitFragment)fragmentManager.findFragmentByTag("setting_selectwaterunit_Fragment");
				BudgetLimitFragment limitSettingFragment = (BudgetLimitFragment)fragmentManager.findFragmentByTag("setting_budgetlimit_Fragment");
				NotificationPreferenceFragment nptificationFragment = (NotificationPreferenceFragment)fragmentManager.findFragmentByTag("setting_notification_Fragment");
				CarListFragment carlistFragment = (CarListFragment)fragmentManager.findFragmentByTag("Setting_Carlist_Fragment");
				SettingFragment settingsFragment = (SettingFragment)fragmentManager.findFragmentByTag("Setting_Fragment");
				ArrayList<String> matches = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS);
				// Only the top recognition result is used. It is lowercased so that "Save" and
				// "SAVE" both match the substring checks below.
				String command=matches.get(0).toLowerCase();

				// Detail fragments are checked before the base fragment. Each branch tests "save"
				// before "back", so a phrase like "save and go back" only triggers the save click.
				// Any other phrase goes to handleVoiceResult.
				if (landscapeFragment!=null && landscapeFragment.isVisible()) {
					if (command.contains("save")) {
						landscapeFragment.editModeText.performClick();
					} else if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				} else if (waterUnitSettingFragment!=null && waterUnitSettingFragment.isVisible()) {
					if (command.contains("save")) {
						waterUnitSettingFragment.editModeText.performClick();
					} else if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				} else if (limitSettingFragment!=null && limitSettingFragment.isVisible()) {
					if (command.contains("save")) {
						limitSettingFragment.editModeText.performClick();
					} else if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				} else if (nptificationFragment!=null && nptificationFragment.isVisible()) {
					if (command.contains("save")) {
						nptificationFragment.editModeView.performClick();
					} else if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				} else if (carlistFragment!=null && carlistFragment.isVisible()) {
					if (command.contains("save")) {
						carlistFragment.editModeText.performClick();
					} else if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				} else if (settingsFragment!=null && settingsFragment.isVisible()) {
					if (command.contains("save")) {
						settingsFragment.editModeView.performClick();
					} else if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				} else {
					if (command.contains("back")) {
						onBackPressed();
					} else {
						handleVoiceResult(command);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Here i is sent under MODULETYPE and the car list under CARLIST. settingFragment is assumed
	 * present; if it is null, the call throws, the exception is printed, and no transaction is
	 * committed.
	 */
	@Override
	public void onCarsSelected(int i,ArrayList carList) {
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			CarListFragment carListFragment = (CarListFragment) fragmentManager
					.findFragmentByTag("Setting_Carlist_Fragment");

			Bundle bundle = new Bundle();
			bundle.putInt("MODULETYPE",i);
			bundle.putParcelableArrayList("CARLIST",carList);
			settingFragment.updateFromBundle(bundle);

			// The car list is removed directly rather than by popping the back stack, and the base
			// fragment is shown in the same transaction.
			if (carListFragment != null)
				transaction.remove(carListFragment);

			transaction.show(settingFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * open Notification fragment
	 */
	@Override
	public void openNotificationSetting(String moduleName,boolean text,boolean email,boolean push,boolean ivr,String smsText,String emailText, String ivrText) {
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			NotificationPreferenceFragment preferenceFragment = new NotificationPreferenceFragment();

			// For each channel that is switched off, the text passed in is replaced with a stored
			// default. For example, text false replaces smsText with the stored
			// "user_primary_phone" value, and ivr false uses that same phone key for ivrText.
			smsText = text == false ?  sharedPrefStorage.getValue("user_primary_phone"):smsText;
			emailText = email == false ? sharedPrefStorage.getValue(AppConfig.utils.getEmailKey()) : emailText;
			ivrText = ivr == false ? sharedPrefStorage.getValue("user_primary_phone") : ivrText;

			Bundle bundle = new Bundle();
			bundle.putString("MODULENAME",moduleName);
			bundle.putBoolean("TEXT",text);
			bundle.putBoolean("EMAIL",email);
			bundle.putBoolean("PUSH",push);
			bundle.putBoolean("IVR",ivr);
			bundle.putString("SmsText",smsText);
			bundle.putString("EmailText",emailText);
			bundle.putString("IvrText",ivrText);
			preferenceFragment.setArguments(bundle);
			// Hiding rather than replacing keeps the base fragment and its view state alive
			// underneath. Adding to the back stack lets onBackPressed pop back to it.
			transaction.hide(settingFragment);
			transaction.add(R.id.li_fragmentlayout, preferenceFragment, "setting_notification_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("setting_notification_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * open Budget Limit
	 * @param moduleName
	 * @param fifty
	 * @param seventyFive
	 * @param ninety
	 * @param others
	 */
	@Override
	public void openBudgetLimit(String moduleName, boolean fifty, boolean seventyFive, boolean ninety, String others)
	{
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			BudgetLimitFragment budgetLimitFragment = new BudgetLimitFragment();

			Bundle bundle = new Bundle();
			bundle.putString("MODULENAME",moduleName);
			// Bundle keys are case-sensitive, and "FiFTY" has to be spelled the same way wherever
			// it is read; onBudgetLimitSelected uses the same spelling.
			bundle.putBoolean("FiFTY",fifty);
			bundle.putBoolean("SEVENTYFIVE",seventyFive);
			bundle.putBoolean("NINETY",ninety);
			bundle.putString("OTHERS",others);
			budgetLimitFragment.setArguments(bundle);
			transaction.hide(settingFragment);
			transaction.add(R.id.li_fragmentlayout, budgetLimitFragment, "setting_budgetlimit_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("setting_budgetlimit_Fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * when the budget limit is submitted
	 */
	@Override
	public void onBudgetLimitSelected(boolean fifty, boolean seventyFive, boolean ninety, String others) {
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			BudgetLimitFragment budgetLimitFragment = (BudgetLimitFragment) fragmentManager
					.findFragmentByTag("setting_budgetlimit_Fragment");

			// The keys and module name openBudgetLimit sent, which updateFromBundle reads back.
			Bundle bundle = new Bundle();
			bundle.putString("MODULENAME", "BudgetLimit");
			bundle.putBoolean("FiFTY", fifty);
			bundle.putBoolean("SEVENTYFIVE", seventyFive);
			bundle.putBoolean("NINETY", ninety);
			bundle.putString("OTHERS", others);
			// Unlike the other selection callbacks, this one also re-enables the base fragment's
			// layouts itself before showing it again.
			settingFragment.updateFromBundle(bundle);
			settingFragment.enableLayouts();

			if (budgetLimitFragment != null)
				transaction.remove(budgetLimitFragment);

			transaction.show(settingFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * open the Language List
	 */
	@Override
	public void openLanguageSetting(String dbText)
	{
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			LanguageFragment languageListFragment = new LanguageFragment();

			Bundle bundle = new Bundle();
			// The caller's dbText is passed on as LANGUAGECODE, and onLanguageChanged sends the
			// chosen value back under the same key.
			bundle.putString("LANGUAGECODE",dbText);
			languageListFragment.setArguments(bundle);
			transaction.hide(settingFragment);
			transaction.add(R.id.li_fragmentlayout, languageListFragment, "fragment_setting_languagelist");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("fragment_setting_languagelist");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * when language changed
	 */
	@Override
	public void onLanguageChanged(int i,String dbText)
	{
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			LanguageFragment languageListFragment = (LanguageFragment) fragmentManager
					.findFragmentByTag("fragment_setting_languagelist");

			Bundle bundle = new Bundle();
			// Here i travels as MODULETYPE, just as in onCarsSelected, so updateFromBundle tells
			// the result apart by MODULETYPE together with the other keys present.
			bundle.putInt("MODULETYPE",i);
			bundle.putString("LANGUAGECODE",dbText);
			settingFragment.updateFromBundle(bundle);

			if (languageListFragment != null)
				transaction.remove(languageListFragment);

			transaction.show(settingFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * open landscape graph view
	 */
	@Override
	public void openGraphViewSetting() {
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			// The graph-view screen takes no arguments; its answer comes back through
			// onViewModeSelected as a single "viewtype" string.
			GraphViewSettingsFragment landscapeFragment = new GraphViewSettingsFragment();
			transaction.hide(settingFragment);
			transaction.add(R.id.li_fragmentlayout, landscapeFragment, "setting_landscapegraph_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("setting_landscapegraph_fragment");
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * when view mode selected
	 */
	@Override
	public void onViewModeSelected(String selectedMode) {
		try {
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			GraphViewSettingsFragment landscapeFragment = (GraphViewSettingsFragment) fragmentManager
					.findFragmentByTag("setting_landscapegraph_fragment");

			Bundle bundle = new Bundle();
			// Only the "viewtype" key is set, so updateFromBundle receives just the selected mode
			// string.
			bundle.putString("viewtype",selectedMode);
			settingFragment.updateFromBundle(bundle);

			if (landscapeFragment != null)
				transaction.remove(landscapeFragment);

			transaction.show(settingFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * when water unit selected
	 */
	@Override
	public void onUnitSelected(boolean hcf,boolean gallon) {
		try {
			// Of the selection callbacks here, only this one hides the activity's header edit view
			// before returning to the base screen.
			editModeView.setVisibility(View.GONE);
			transaction = fragmentManager.beginTransaction();
			SettingFragment settingFragment = (SettingFragment) fragmentManager
					.findFragmentByTag("Setting_Fragment");

			WaterUnitFragment waterUnitFragment = (WaterUnitFragment) fragmentManager
					.findFragmentByTag("setting_selectwaterunit_Fragment");

			Bundle bundle = new Bundle();
			// Both flags are sent as given; this method does not check whether exactly one of hcf
			// and gallon is true.
			bundle.putBoolean("HCF",hcf);
			bundle.putBoolean("GALLON",gallon);
			settingFragment.updateFromBundle(bundle);

			if (waterUnitFragment != null)
				transaction.remove(waterUnitFragment);

			transaction.show(settingFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setupActivity runs on every resume, not only after onCreate.
		setupActivity(this);
	}

	/**
	 * Returns the same instance that onActivityResult forwards results to, so callbacks registered
	 * on it receive those results. It creates one if onCreate failed before assigning it.
	 */
	public CallbackManager getResultHandler() {
		if (resultHandler==null) resultHandler =  CallbackManager.Factory.create();
		return resultHandler;
	}
}
