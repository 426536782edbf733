/*
 * Drives the account settings screen. onCreate requests the settings through
 * SettingRequestManager, onSuccess routes each reply by its tag string, and populateSettings fills
 * switches, labels and the car list from the host activity's entries. Sub-screens opened through
 * SettingFragmentListener hand their choices back through updateFromBundle, which updates the
 * per-module fields and records notification modules whose IVR or text choice changed. Submitting
 * checks the quiet hours, then either shows a consent dialog when those change lists hold anything
 * or calls saveSettings directly. The host must be a Setting_Activity that implements
 * SettingFragmentListener, and the nested time picker reaches this screen's views through static
 * fields.
 */
package com.solsavo.scm_mobile.sidedrawer.setting.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.sidedrawer.setting.model.data.SettingDataSet;
import com.solsavo.scm_mobile.sidedrawer.setting.model.parser.SettingParser;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import constants.ApiConstants;
import app.base.BaseActivity;
import dashboard2.DashboardUtils;
import manager.SettingRequestManager;
import app.model.MeterReading;
import app.model.TitledParcel;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends Fragment implements View.OnClickListener, ResponseListener {
	/**
	 * These fields are static so that the static nested TimePickerFragment can reach them without
	 * an enclosing instance; they hold whatever the last SettingFragment to run onCreate and
	 * onCreateView stored.
	 */
	static ScmDBHelper dbHelper;
	/**
	 * languageCode keys every localized label lookup and is sent with each request;
	 * savedLanguageCode is the value finishAndRestart writes back to preferences.
	 */
	static String languageCode = "";
	static String savedLanguageCode = "";
	static EditText quietHoursFromView, quietHoursToView;
	/**
	 * Layout id of the quiet-hours field that opened the time picker; onTimeSet writes the chosen
	 * time into the view with this id.
	 */
	static int clickedQuietHoursViewId;
	static View rootView;

	/**
	 * editModeView is looked up in the activity's layout, not in this fragment's, and
	 * updateFromBundle hides it on every call.
	 */
	public TextView editModeView;
	public TextView fbValueView;

	TextView utilityPlanView, serviceView, uncheckView, paperlessBillValueView, serviceDetailView, contentCheckView, hoursValueView, budgetNotificationView,
			contentUncheckView, electricVehicleView, budgetNotificationDetailView, dialogTitleView, billingView, leakNotificationView, configureArrowView,
			leakNotificationDetailView, languageArrowView, budgetLimitView, paperlessInfoButtonView, budgetLimitDetailView, carArrowView, landscapeGraphDetailView,
			cancelDialogView, waterPlanDetailView, messageView, gasPlanDetailView, configurePaymentView, languageDetailView, selectPaymentTypeView, outageView,
			powerPlanDetailView, outageDetailView, paymentDetailView, billingDetailView, electricVehicleDetailView, connectMeView, contentView, moduleNameView,
			connectMeDetailView, checkView;
	private TextView paymentCancelView;
	private TextView themeSubtitleView;

	Button agreeButton, disAgreeButton, paymentSaveButton, submitButton;
	ImageView crossImage;
	CustomSwitchButton quietHoursSwitch, agreeTermsSwitch;
	CheckBox paperlessBillCheckBox;
	CheckBox fbCheckBox;
	RadioButton prePaymentRadio, postPaymentRadio;
	ListView carListView;
	ScrollView settingScrollView;

	RelativeLayout evCardView, utilityBillCardView, usageStatsCardView, quietHoursLayout;
	LinearLayout evLayout, paymentConfigLayout, evDetailLayout, paperlessBillLayout, connectMeLayout, serviceLayout, fbLayout, languageLayout, outageLayout,
			billingLayout, leakLayout, budgetLayout, budgetLimitLayout, gasDetailLayout, evLayoutContainer, waterDetailLayout, userDetailLayout,
			landscapeGraphLayout, quietLayout;
	private LinearLayout change_Theme_layout = null;

	GlobalAccess globalAccess;
	SharedprefStorage sharedPrefStorage;
	SettingFragmentListener listener;
	TitledParcel selectedItem;
	ElectricVehicleAdapter adapter;
	SettingRequestManager webService = null;

	/**
	 * Each group of four holds the text, email, push and IVR choices for one notification module;
	 * they are set only by updateFromBundle and are passed back to openNotificationSetting when
	 * that module's row is tapped.
	 */
	boolean outageText, outageEmail, outagePush, outageIvr;
	boolean connectMeText, connectMeEmail, connectMePush, connectMeIvr;
	boolean serviceText, serviceEmail, servicePush, serviceIvr;
	boolean billingText, billingEmail, billingPush, billingIvr;
	boolean budgetText, budgetEmail, budgetPush, budgetIvr;
	boolean leakText, leakEmail, leakPush, leakIvr;
	/**
	 * The percentage flags feed the budget limit summary; hcfFlag and gallonFlag are written to
	 * preferences only after a save the server reports as successful.
	 */
	boolean fiftyFlag, seventyFiveFlag, ninetyFlag, hcfFlag, gallonFlag;

	String accountNumber = "";
	/**
	 * Holds "true" or "false" from the paperless-bill check box, set both by populateSettings and
	 * by that box's listener, and is passed as this argument of saveSettingData.
	 */
	String electricVehicleFlag;
	/**
	 * Holds "true" or "false" from the Facebook check box; saveSettings calls equalsIgnoreCase on
	 * it whenever the FBLogin flag is on, so it must be set by then.
	 */
	String fbFlag;
	String quietFlag;
	/**
	 * Quiet hours and unit strings loaded by populateSettings; saveSettings replaces the two
	 * quiet-hours values with the field text when the switch is on.
	 */
	String quietHoursFrom, hcfValue, gallonValue, quietHoursTo;
	String facebookUserId;
	String savedFacebookUserId;
	Boolean enabledByDefault = Boolean.TRUE;
	String viewtypeText = "";
	int defaultThemeMode = 1;
	/**
	 * Last MODULETYPE values received in updateFromBundle; -1 means none has arrived yet.
	 */
	int usageValue = -1;
	int paymentValue = -1;
	int defaultValue = -1;
	int moduleType = 0;
	String notes = "";
	ArrayList pendingItems = new ArrayList<>();
	ArrayList selectedCars = new ArrayList<>();
	boolean outageSectionShown = false, billingSectionShown = false, budgetSectionShown = false, leakSectionShown = false;
	boolean outageSelected = false, outageEmailSelected = false, outagePushSelected = false, outageIvrSelected = false;
	String outageTextNumber = "", outageEmailText = "", outageIvrText = "";
	String connectMeTextNumber = "", connectMeEmailText = "", connectMeIvrText = "";
	String serviceTextNumber = "", serviceEmailText = "", serviceIvrText = "";
	String billingTextNumber = "", billingEmailText = "", billingIvrText = "";
	String budgetTextNumber = "", budgetEmailText = "", budgetIvrText = "";
	String leakTextNumber = "", leakEmailText = "", leakIvrText = "";
	String othersText = "";
	String selectedUnit = "", selectedPlan = "", defaultAmount = "0.0", selectedRate = "", selectedBudget = "";
	List meterTypeList = null;
	HashMap<String, String> hashMap = new HashMap<String, String>();
	String powerPlan = "", waterPlan = "", gasPlan = "", evDetail = "", outageDetail = "", connectMeDetail = "", serviceDetail = "", billingDetail = "",
			budgetDetail = "";
	/**
	 * onSuccess for a save calls finishAndRestart when this is true and handleSaveResponse
	 * otherwise; each path in saveSettings sets it to false before sending the request.
	 */
	private boolean restartAfterSave = false;
	boolean useStoredFacebookId = true;
	String selectedModuleName = "";
	/**
	 * Localized module labels whose IVR or text choice was switched on or off; a non-empty list
	 * makes submit open the consent dialog, and the dialog's agree and confirm paths empty both
	 * lists.
	 */
	ArrayList enabledChanges = new ArrayList<>();
	ArrayList disabledChanges = new ArrayList<>();
	/**
	 * Set by the consent dialog: TRUE on agree, FALSE on a confirmed disagree.
	 */
	Boolean termsAccepted = enabledByDefault;
	/**
	 * 0 is the standard theme and 1 the modern one; finishAndRestart stores the modern flag as
	 * themeMode == 1.
	 */
	private int themeMode = 0;

	public SettingFragment() {

	}

	/**
	 * Sends an asynchronous Graph "me" request for the given token; the callback runs later and
	 * only copies the returned id into facebookUserId and preferences.
	 */
	private void fetchFacebookProfile(AccessToken currentAccessToken) {
		GraphRequest request = GraphRequest.newMeRequest(
				currentAccessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						System.out.println("onCompleted");
						// A null response object or one with no id is caught here, leaving
						// facebookUserId as it was.
						try {
							if (object.has("id")) {
								facebookUserId = object.getString("id");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs after the try, so even a failed lookup writes the existing
						// facebookUserId, null at first, under the external Facebook id key that
						// saveSettings reads.
						sharedPrefStorage.putString(AppConfig.utils.getExternalFacebookIdKey(), facebookUserId);
					}
				});
		// Asks for id, name and email, though only id is read in the callback.
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email");
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * Shows a one-button message dialog titled with the localized "Message" text; any exception is
	 * printed and swallowed.
	 */
	private void showMessageDialog(String msg) {
		try {
			AlertDialog.Builder messageDialog = new AlertDialog.Builder(getActivity());
			messageDialog.setCustomTitle(AppUtils.createTitleView(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageCode)));
			messageDialog.setMessage(msg);
			messageDialog.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			Dialog dialog = messageDialog.create();
			dialog.show();
			// The message view is looked up after show(), once the AlertDialog has built its
			// content, then resized and centred.
			TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
			messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects a JSON object whose "objUserData" array has a first element with "Status" and
	 * "Message"; if the array is missing the exception is only printed and no dialog appears.
	 */
	private void handleSaveResponse(String response) {
		try {
			JSONArray jsonArray = new JSONObject(response).optJSONArray("objUserData");
			String successResponse = jsonArray.optJSONObject(0).optString("Status");
			String successMessage = jsonArray.optJSONObject(0).optString("Message");

			// Only a status of "1" counts as saved; any other value, including a missing one
			// (optString yields ""), shows the localized not-saved alert.
			if (successResponse.equalsIgnoreCase("1")) {
				AppConfig.Utils utils = AppConfig.utils;
				// On success the cached account id, session key, billing token and premise are all
				// cleared to null before the unit flags and language are stored.
				utils.setCachedAccountId(null);
				utils.setCachedSessionKey(null);
				utils.setCachedBillingToken(null);
				utils.setCachedPremise(null);
				sharedPrefStorage.putBoolean(utils.getShowGallonKey(), gallonFlag);
				sharedPrefStorage.putBoolean(utils.getShowHcfKey(), hcfFlag);
				// Stores the current languageCode against the account number read from
				// preferences.
				dbHelper.updateLanguageCode(sharedPrefStorage.getString(utils.getUtilityAccountNumberKey()), languageCode);
				// The success dialog's OK button leads to finishAndRestart, so the app only
				// restarts after the user acknowledges.
				showSaveSuccessDialog(getActivity(), successMessage);
			} else {
				AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageCode),
						dbHelper.getText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1,
						dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends one saveSettingData request whose arguments differ only in login type and Facebook id.
	 * Example: FBLogin flag on, fbFlag "true" and a stored id present gives type "2" with that id;
	 * every other combination sends type "1" with an empty id.
	 */
	private void saveSettings() {
		// Quiet hours picked on this screen replace the ones loaded with the settings.
		if (quietHoursSwitch.isChecked()) {
			quietHoursFrom = quietHoursFromView.getText().toString();
			quietHoursTo = quietHoursToView.getText().toString();
		}
		// When the FBLogin feature flag is off, the Facebook check box is ignored and the first
		// branch always sends login type "1".
		boolean fbLogin = dbHelper.getFlag("FBLogin");
		if (!fbLogin) {
			ProgressDialogManager.show(getActivity());
			restartAfterSave = false;
			// The first argument is the tag that onSuccess switches on, so it must stay equal to
			// the "saveSettingData" case label there.
			webService.saveSettingData("saveSettingData", languageCode, accountNumber, sharedPrefStorage.getString(AppConfig.utils.getUserIdKey()),
					GlobalAccess.getInstance().getUsagePaymentFlag(), electricVehicleFlag, themeMode, quietHoursFrom, hcfValue, gallonValue, quietHoursTo, "1", "");
		} else {
			// check if facebook sharing is switched on
			if (fbFlag.equalsIgnoreCase("true")) {
				SharedprefStorage storage = sharedPrefStorage;
				AppConfig.Utils utils = AppConfig.utils;
				// Read fresh from preferences because fetchFacebookProfile stores the id
				// asynchronously, possibly after the check box was switched on.
				String storedFacebookId = storage.getString(utils.getExternalFacebookIdKey());
				savedFacebookUserId = storedFacebookId;
				if (useStoredFacebookId) {
					// A null or empty stored id falls back to login type "1" with an empty id,
					// even though sharing is switched on.
					if (storedFacebookId != null && storedFacebookId.length() > 0) {
						ProgressDialogManager.show(getActivity());
						restartAfterSave = false;
						useStoredFacebookId = true;
						webService.saveSettingData("saveSettingData", languageCode, accountNumber, sharedPrefStorage.getString(utils.getUserIdKey()),
								GlobalAccess.getInstance().getUsagePaymentFlag(), electricVehicleFlag, themeMode, quietHoursFrom, hcfValue, gallonValue,
								quietHoursTo, "2", savedFacebookUserId);
					} else {
						ProgressDialogManager.show(getActivity());
						restartAfterSave = false;
						useStoredFacebookId = true;
						webService.saveSettingData("saveSettingData", languageCode, accountNumber, sharedPrefStorage.getString(utils.getUserIdKey()),
								GlobalAccess.getInstance().getUsagePaymentFlag(), electricVehicleFlag, themeMode, quietHoursFrom, hcfValue, gallonValue,
								quietHoursTo, "1", "");
					}
				} else {
					if (storedFacebookId != null && storedFacebookId.length() > 0) {
						ProgressDialogManager.show(getActivity());
						restartAfterSave = false;
						useStoredFacebookId = true;
						webService.saveSettingData("saveSettingData", languageCode, accountNumber, sharedPrefStorage.getString(utils.getUserIdKey()),
								GlobalAccess.getInstance().getUsagePaymentFlag(), electricVehicleFlag, themeMode, quietHoursFrom, hcfValue, gallonValue,
								quietHoursTo, "2", savedFacebookUserId);
					} else {
						ProgressDialogManager.show(getActivity());
						restartAfterSave = false;
						useStoredFacebookId = true;
						webService.saveSettingData("saveSettingData", languageCode, accountNumber, sharedPrefStorage.getString(utils.getUserIdKey()),
								GlobalAccess.getInstance().getUsagePaymentFlag(), electricVehicleFlag, themeMode, quietHoursFrom, hcfValue, gallonValue,
								quietHoursTo, "1", "");
					}
				}
			} else {
				// Sharing off sends type "1" and an empty id even when an id is stored.
				ProgressDialogManager.show(getActivity());
				restartAfterSave = false;
				useStoredFacebookId = true;
				webService.saveSettingData("saveSettingData", languageCode, accountNumber, sharedPrefStorage.getString(AppConfig.utils.getUserIdKey()),
						GlobalAccess.getInstance().getUsagePaymentFlag(), electricVehicleFlag, themeMode, quietHoursFrom, hcfValue, gallonValue, quietHoursTo, "1", "");
			}
		}
	}

	/**
	 * Starts a Facebook login with read permissions, logging out first when both a token and a
	 * profile exist so the user signs in again.
	 */
	private void startFacebookLogin() {
		if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
			LoginManager.getInstance().logOut();
		}
		// The callback is registered with the handler returned by
		// Setting_Activity.getResultHandler(), which is where the login result is delivered.
		LoginManager.getInstance().registerCallback(
				((Setting_Activity) getActivity()).getResultHandler(),
				new FacebookCallback<LoginResult>() {

					@Override
					public void onCancel() {
						System.out.println("onCancel");
						ThemeUtils.logError("TAG", "On Cancel");
						// Cancel and error only close the progress dialog; fbFlag stays "true", so
						// a later save with no stored id still sends login type "1".
						ProgressDialogManager.dismissLoading();
					}

					@Override
					public void onSuccess(LoginResult loginResult) {
						System.out.println("onSuccess");
						// On success the profile request stores the id, which saveSettings picks
						// up from preferences on the next save.
						fetchFacebookProfile(loginResult.getAccessToken());
					}

					@Override
					public void onError(FacebookException exception) {
						System.out.println("onException");
						AppConfig.utils.showMessage((Setting_Activity) getActivity(), "Facebook Login Error.");
						ProgressDialogManager.dismissLoading();
					}
				});

		List<String> permissions = Arrays.asList(new String[]{"user_photos", "email", "user_birthday", "public_profile"});
		// NATIVE_WITH_FALLBACK lets the SDK use the native login and fall back when it is not
		// available.
		LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
		LoginManager.getInstance().logInWithReadPermissions((Setting_Activity) getActivity(), permissions);
	}

	/**
	 * Opens the terms screen with the URL from the global database record and a localized title,
	 * using the keys supplied by AppConfig.utils.
	 */
	private void openTerms() {
		Intent terms_intent = new Intent(getActivity(), TermsAndCondition_Screen.class);
		AppConfig.Utils utils = AppConfig.utils;
		terms_intent.putExtra(utils.getWebUrlKey(), GlobalAccess.getInstance().getDbRecord().getValue7());
		terms_intent.putExtra(utils.getTitleKey(),
				ScmDBHelper.getInstance(getActivity()).getText(getActivity().getString(R.string.ConnectMe_Term_Condition), languageCode));
		getActivity().startActivity(terms_intent);
	}

	/**
	 * Copies the settings in the host activity's entries into the views and fields; called from
	 * onSuccess after GETSETTINGDATA_TAG replaces entries.
	 */
	private void populateSettings() {
		applyFeatureVisibility();
		try {
			// An empty entries list shows the localized "no information" alert and leaves every
			// view as it was.
			if (((Setting_Activity) getActivity()).entries.size() > 0) {
				for (int i = 0; i < ((Setting_Activity) getActivity()).entries.size(); i++) {
					((Setting_Activity) getActivity()).selections = ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getCarList();
					DebugLog.logDebug("Setting_fragment", "ARAAY EV SIZE : :" + ((Setting_Activity) getActivity()).selections.size());
					// Only "True" in any case checks the box; since setChecked runs the box's
					// listener on a state change, that listener writes the same flag and label
					// too.
					if (((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getPaperlessBill().toString().equalsIgnoreCase("True")) {
						paperlessBillCheckBox.setChecked(true);
						electricVehicleFlag = "true";
						paperlessBillValueView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_On), languageCode));
					} else {
						paperlessBillCheckBox.setChecked(false);
						electricVehicleFlag = "false";
						paperlessBillValueView.setText(dbHelper.getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
					}
					// Login type "2" means Facebook sharing is on; checking the box here also
					// fires its listener, which starts a Facebook login if no id is stored.
					if (((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getLoginType().toString().equalsIgnoreCase("2")) {
						fbCheckBox.setChecked(true);
						fbFlag = "true";
						fbValueView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_On), languageCode));
					} else {
						fbCheckBox.setChecked(false);
						fbFlag = "false";
						fbValueView.setText(dbHelper.getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
					}
					quietHoursFrom = ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getQuietHoursFrom().toString();
					hcfValue = ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getHcf().toString();
					gallonValue = ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getGallon().toString();
					quietHoursTo = ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getQuietHoursTo().toString();
					LinearLayout.LayoutParams evLayoutParams = (LinearLayout.LayoutParams) evDetailLayout.getLayoutParams();
					// One row more than the car count is reserved. Example: 2 cars give a height
					// of 3 times setting_ev_list_height after applyDimension.
					evLayoutParams.height = (((Setting_Activity) getActivity()).selections.size() + 1)
							* AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height));
					evDetailLayout.setLayoutParams(evLayoutParams);
					adapter = new ElectricVehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).selections);
					carListView.setAdapter(adapter);
					carListView.invalidate();
					// Usage type "0" sets the shared count to 0; any other value sets it to 1.
					if (((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getUsageType().equalsIgnoreCase("0")) {
						globalAccess.count = 0;
					} else {
						globalAccess.count = 1;
					}
					// Payment type "0" is prepay and always hides the paperless-bill row;
					// otherwise the row depends on the PaperlessBill feature flag.
					if (((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getPaymentType().equalsIgnoreCase("0")) {
						GlobalAccess.getInstance().getUsagePaymentFlag().equalsIgnoreCase("0");
						paymentDetailView.setText(dbHelper.getText(getString(R.string.Notification_PrePay), languageCode));
						paperlessBillLayout.setVisibility(View.GONE);
					} else {
						GlobalAccess.getInstance().getUsagePaymentFlag().equalsIgnoreCase("1");
						paymentDetailView.setText(dbHelper.getText(getString(R.string.Setting_MonthlyPayment), languageCode));
						if (dbHelper.getFlag("MyAccount.Settings.PaperlessBill")) {
							paperlessBillLayout.setVisibility(View.VISIBLE);
							// Without the EditOnly permission the row is still shown but made
							// read-only through BaseActivity.setReadable.
							if (!GlobalAccess.getInstance().hasAccess("MyAccount.Settings.PaperlessBill.EditOnly")) {
								((BaseActivity) getActivity()).setReadable(paperlessBillLayout);
							}
						} else {
							paperlessBillLayout.setVisibility(View.GONE);
						}
					}
					// The server's language code replaces the one read from preferences in
					// onCreate, and is the one a save without a language change keeps.
					languageCode = ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageCode();
					savedLanguageCode = languageCode;
					// Shows the display name from entry 0's language list that matches this code.
					setLanguageLabel(languageCode);
					try {
						// An empty value leaves the flag unchanged; otherwise Boolean.parseBoolean
						// is true only for "true" in any case, so "1" gives false.
						if (!((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getHcf().equalsIgnoreCase("")) {
							hcfFlag = Boolean.parseBoolean(((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getHcf());
						}
						String display = hcfFlag ? "HCF" : "";
						if (!((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getGallon().equalsIgnoreCase("")) {
							gallonFlag = Boolean.parseBoolean(((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(i)).getGallon());
						}
						if (gallonFlag) {
							if (!display.equalsIgnoreCase("")) {
								dbHelper.getText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
							} else {
								dbHelper.getText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageCode),
						dbHelper.getText(getString(R.string.MyAccount_ErrMsg_No_Information), languageCode), 1,
						dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows displayText under the header when non-empty and top-aligns the header; with empty text
	 * it hides the optional view and centres the header vertically.
	 */
	private void setOptionalText(TextView headerTextView, TextView optionalTextView, String displayText) {
		if (displayText.length() > 0) {
			optionalTextView.setText(displayText);
			optionalTextView.setVisibility(View.VISIBLE);
			headerTextView.setGravity(Gravity.TOP);
		} else {
			optionalTextView.setVisibility(View.GONE);
			headerTextView.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * Opens the shared theme chooser; a pick updates the label and themeMode, then saves the
	 * settings at once.
	 */
	private void openThemeDialog() {
		DashboardUtils.showThemeDialog(getActivity(), themeMode, dbHelper, languageCode, new DashboardUtils.ThemeChangeListener() {
			@Override
			public void onThemeSelected(int mode) {
				setThemeLabel(mode);
				restartAfterSave = true;
				useStoredFacebookId = false;
				ProgressDialogManager.show(getActivity());
				saveSettings();
			}
		});
	}

	/**
	 * Persists language and theme choices, clears the session cache and restarts the app at its
	 * landing activity, finishing the host.
	 */
	private void finishAndRestart() {
		SharedprefStorage sharedPrefCopy = sharedPrefStorage;
		AppConfig.Utils utils = AppConfig.utils;
		// savedLanguageCode, not languageCode, is written, so only a code from the server or from
		// the language sub-screen reaches preferences.
		sharedPrefCopy.putString(utils.getLanguageCodeKey(), savedLanguageCode);
		GlobalAccess.getInstance().getSessionCache().clear();

		boolean modernTheme = themeMode == 1;
		// Theme mode 1 stores modern as true in both the database row for the account and
		// preferences; any other mode stores false.
		dbHelper.updateFlag(sharedPrefStorage.getString(utils.getUtilityAccountNumberKey()), modernTheme);
		sharedPrefStorage.putBoolean(utils.getModernThemeKey(), modernTheme);

		Intent refresh = new Intent(getActivity(), ThemeUtils.getLandingActivityClass(getActivity()));
		// NEW_TASK with CLEAR_TASK starts the landing activity as the root of a fresh task,
		// removing the existing activity stack.
		refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(refresh);

		getActivity().finish();
		restartAfterSave = false;
	}

	/**
	 * Looks up the first language in entry 0's list whose code equals languageValue, ignoring
	 * case; with no match or an empty list the label keeps its previous text.
	 */
	private void setLanguageLabel(String languageValue) {
		if (((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageList().size() > 0) {
			DebugLog.logInfo("Setting_fragment", "language list size" + ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageList().size());
			for (int languageposition = 0; languageposition < ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageList().size(); languageposition++) {
				DebugLog.logInfo("Setting_fragment", "language NAme" + ((Setting_Laguage_Dataset) ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageList()
						.get(languageposition)).getLanguageCode());
				if (languageValue.equalsIgnoreCase(((Setting_Laguage_Dataset) ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageList()
						.get(languageposition)).getLanguageCode())) {
					languageDetailView.setText(((Setting_Laguage_Dataset) ((SettingDataSet) ((Setting_Activity) getActivity()).entries.get(0)).getLanguageList()
							.get(languageposition)).getLanguageName());
					return;
				}
			}
		}
	}

	/**
	 * themeMode stays 0, standard, unless the user's style (from the login answer) is modern.
	 */
	private void initThemeMode() {
		if (SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getBoolean(AppConfig.utils.getIsModernStyleKey())) {
			themeMode = 1;
		}
		// Runs even when themeMode stays 0, so the label always shows either standard or modern.
		setThemeLabel(themeMode);
	}

	/**
	 * Any mode is stored in themeMode, but only 0 and 1 change the label.
	 */
	private void setThemeLabel(int mode) {
		themeMode = mode;
		if (mode == 1) {
			themeSubtitleView.setText(dbHelper.getText(getResources().getString(R.string.ML_MyProfile_Setting_Modern), languageCode));
		} else if (mode == 0) {
			themeSubtitleView.setText(dbHelper.getText(getResources().getString(R.string.ML_MyProfile_Setting_Standard), languageCode));
		}
	}

	/**
	 * Shows the consent dialog listing modules whose IVR or text choice was switched on or off,
	 * and saves or reloads depending on the answer.
	 */
	private void showTermsDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_setting_accept_terms);
		// Not cancelable, so the back key cannot close it; only the cross, agree and disagree
		// controls do.
		dialog.setCancelable(false);
		disAgreeButton = (Button) dialog.findViewById(R.id.btn_DisAgree);
		agreeButton = (Button) dialog.findViewById(R.id.btn_Agree);
		crossImage = (ImageView) dialog.findViewById(R.id.iv_cross);
		dialogTitleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		contentView = (TextView) dialog.findViewById(R.id.tv_content);
		contentUncheckView = (TextView) dialog.findViewById(R.id.tv_content_uncheck);
		contentCheckView = (TextView) dialog.findViewById(R.id.tv_content_check);
		checkView = (TextView) dialog.findViewById(R.id.tv_check);
		uncheckView = (TextView) dialog.findViewById(R.id.tv_uncheck);
		disAgreeButton.setText(dbHelper.getText(getResources().getString(R.string.Setting_I_DisAgree), languageCode));
		agreeButton.setText(dbHelper.getText(getResources().getString(R.string.OTP_Verification_Agree), languageCode));
		dialogTitleView.setText(dbHelper.getText(getResources().getString(R.string.Setting_AcceptNotificationTerm), languageCode));
		checkView.setText(dbHelper.getText("ML_Setting_lbl_notificationagree", languageCode));
		uncheckView.setText(dbHelper.getText("ML_Setting_lbl_notificationdisagree", languageCode));
		contentView.setText(dbHelper.getText(getResources().getString(R.string.Setting_TCPACompliance), languageCode));

		// Each module label goes on its own line. Example: ["Outage", "Billing"] becomes
		// "Outage\nBilling\n"; the heading is made visible only when its list has entries.
		if (enabledChanges != null && enabledChanges.size() != 0) {
			checkView.setVisibility(View.VISIBLE);

			StringBuffer stringBuffer = new StringBuffer("");
			for (int i = 0; i < enabledChanges.size(); i++) {
				stringBuffer.append((String) enabledChanges.get(i) + "\n");
			}
			contentCheckView.setText(stringBuffer);
		}
		if (disabledChanges != null && disabledChanges.size() != 0) {
			uncheckView.setVisibility(View.VISIBLE);
			StringBuffer stringBuffer = new StringBuffer(
					"");
			for (int i = 0; i < disabledChanges.size(); i++) {
				stringBuffer.append((String) disabledChanges.get(i) + "\n");
			}
			contentUncheckView.setText(stringBuffer);
		}
		// The cross closes without saving and keeps both lists, so the next submit opens this
		// dialog again.
		crossImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.Utils utils = AppConfig.utils;
				utils.hideKeyboard(getActivity());
				utils.hideKeyboardForDialog(getActivity(), dialog);
				dialog.dismiss();
			}
		});
		disAgreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.Utils utils = AppConfig.utils;
				utils.hideKeyboard(getActivity());
				utils.hideKeyboardForDialog(getActivity(), dialog);
				dialog.dismiss();
				// Disagree closes this dialog and asks for confirmation in a second alert before
				// anything is sent.
				AlertDialog.Builder informationAlert = new AlertDialog.Builder(getActivity());
				informationAlert.setTitle(Html.fromHtml("<font color='#000000'>"
						+ dbHelper.getText(getResources().getString(R.string.Setting_TCPA_Confirmation), languageCode) + "</font>"));
				informationAlert.setMessage(dbHelper.getText(getResources().getString(R.string.Setting_TCPA), languageCode));
				informationAlert.setPositiveButton(dbHelper.getText(getResources().getString(R.string.Common_Yes), languageCode),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						AppConfig.utils.hideKeyboard(getActivity());
						// Confirming records the refusal and saves; the lists are emptied after
						// the request is sent, since saveSettings does not read them.
						termsAccepted = Boolean.FALSE;
						saveSettings();
						enabledChanges.clear();
						disabledChanges.clear();
					}
				});
				informationAlert.setNegativeButton(dbHelper.getText(getResources().getString(R.string.Common_No), languageCode),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Declining discards the recorded changes and reloads the settings under
						// GETSETTINGDATA_TAG, which onSuccess passes to populateSettings.
						dialog.dismiss();
						enabledChanges.clear();
						disabledChanges.clear();
						ProgressDialogManager.show(getActivity());
						webService.getSettingData("GETSETTINGDATA_TAG", languageCode, accountNumber,
								sharedPrefStorage.getString(AppConfig.utils.getUserIdKey()));
					}
				});
				informationAlert.show();
			}
		});
		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppConfig.Utils utils = AppConfig.utils;
				utils.hideKeyboard(getActivity());
				utils.hideKeyboardForDialog(getActivity(), dialog);
				dialog.dismiss();
				// Agreeing records consent, shows progress and saves, then empties both lists.
				termsAccepted = Boolean.TRUE;
				ProgressDialogManager.show(getActivity());
				saveSettings();
				enabledChanges.clear();
				disabledChanges.clear();
			}
		});
		dialog.show();
	}

	/**
	 * Sets which rows are visible: payment configuration and language depend on feature flags, and
	 * rows without EditOnly access are made read-only.
	 */
	public void applyFeatureVisibility() {
		try {
			if (dbHelper.getFlag("MyAccount.Settings.ConfigPayment")) {
				paymentConfigLayout.setVisibility(View.VISIBLE);
				if (!GlobalAccess.getInstance().hasAccess("MyAccount.Settings.ConfigurePaymentIcon.EditOnly")) {
					((BaseActivity) getActivity()).setReadable(paymentConfigLayout);
				}
			} else {
				paymentConfigLayout.setVisibility(View.GONE);
			}
			if (dbHelper.getFlag("MyAccount.Settings.Language")) {
				languageLayout.setVisibility(View.VISIBLE);
				if (!GlobalAccess.getInstance().hasAccess("MyAccount.Settings.Language.EditOnly")) {
					((BaseActivity) getActivity()).setReadable(languageLayout);
				}
			} else {
				languageLayout.setVisibility(View.GONE);
			}
			// These rows and the submit button are shown whatever the flags say, and the section
			// flags are set to match.
			budgetLayout.setVisibility(View.VISIBLE);
			budgetLimitLayout.setVisibility(View.VISIBLE);
			leakLayout.setVisibility(View.VISIBLE);
			outageLayout.setVisibility(View.VISIBLE);
			billingLayout.setVisibility(View.VISIBLE);
			quietLayout.setVisibility(View.VISIBLE);
			connectMeLayout.setVisibility(View.VISIBLE);
			serviceLayout.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			if (!GlobalAccess.getInstance().hasAccess("MyAccount.Settings.SaveButton.EditOnly")) {
				((BaseActivity) getActivity()).setReadable(submitButton);
			}
			outageSectionShown = true;
			budgetSectionShown = true;
			billingSectionShown = true;
			leakSectionShown = true;
			// The utility plan label and its card are always hidden; the Facebook row is hidden
			// only when the FBLogin flag is off.
			utilityPlanView.setVisibility(View.GONE);
			utilityBillCardView.setVisibility(View.GONE);
			if (!dbHelper.getFlag("FBLogin")) {
				fbLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String message, String tag, int statusCode) {
		ProgressDialogManager.dismissLoading();
		if (message.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {
			((Setting_Activity) getActivity()).handleSessionExpired(getActivity());
		} else {
			SharedprefStorage sharedPrefStorageCopy = sharedPrefStorage;
			AppConfig.Utils utils = AppConfig.utils;
			// For every other error the current payment flag is written to preferences and the
			// database, as the changePaymentConfig success path also does.
			sharedPrefStorageCopy.putString(utils.getPaymentTypeKey(), GlobalAccess.getInstance().getUsagePaymentFlag());
			dbHelper.updateDefaultPaymentType(sharedPrefStorage.getString(utils.getUtilityAccountNumberKey()), GlobalAccess.getInstance().getUsagePaymentFlag());
			showMessageDialog(message);
		}
	}

	@Override
	public void onFailure(JSONException exception, String tag) {
		ProgressDialogManager.dismissLoading();
	}

	/**
	 * Shows the payment type dialog; saving needs the terms switch on and sends
	 * changePaymentConfig with the chosen flag.
	 */
	public void showPaymentConfigDialog(Context context) {
		try {
			// custom dialog
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_payment);

			View view = dialog.findViewById(android.R.id.content);
			// Translates the dialog's texts through GlobalAccess before the views are read.
			globalAccess.translateViews((ViewGroup) view);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			postPaymentRadio = (RadioButton) dialog.findViewById(R.id.radio_button_post_payment);
			prePaymentRadio = (RadioButton) dialog.findViewById(R.id.radio_button_pre_payment);
			messageView = (TextView) dialog.findViewById(R.id.text_view_message);
			configurePaymentView = (TextView) dialog.findViewById(R.id.text_view_configure_payment);
			selectPaymentTypeView = (TextView) dialog.findViewById(R.id.text_view_select_payment_type);
			paymentSaveButton = (Button) dialog.findViewById(R.id.button_payment_save);
			cancelDialogView = (TextView) dialog.findViewById(R.id.btn_cancel_dialog);
			agreeTermsSwitch = (CustomSwitchButton) dialog.findViewById(R.id.check_box_agree_tc);
			paymentCancelView = (TextView) dialog.findViewById(R.id.button_payment_cancel);
			TextView termsAndConditionTextView = (TextView) dialog.findViewById(R.id.tv_term_condition);

			termsAndConditionTextView.setPaintFlags(termsAndConditionTextView.getPaintFlags() | 0);
			termsAndConditionTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openTerms();
				}
			});

			paymentCancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			configurePaymentView.setText(dbHelper.getText(getString(R.string.Setting_ConfigurePayment), languageCode));
			// if button is clicked, close the custom dialog
			cancelDialogView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			paymentSaveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With the terms switch off, nothing changes and a message asks the user to
					// accept the terms.
					if (agreeTermsSwitch.isChecked() == true) {
						if (prePaymentRadio.isChecked() == true) {
							paymentDetailView.setText(dbHelper.getText(getString(R.string.Notification_PrePay), languageCode));
							billingView.setText(dbHelper.getText(getString(R.string.Notification_PrePay), languageCode));
							// Prepay stores flag "0" in GlobalAccess before the request, so the
							// flag already differs from the server until onSuccess or onError
							// persists it.
							GlobalAccess.getInstance().setUsagePaymentFlag("0");
							paperlessBillLayout.setVisibility(View.GONE);
							dialog.dismiss();
							ProgressDialogManager.show(getActivity());
							webService.changePaymentConfig("changePaymentConfig", accountNumber,
									sharedPrefStorage.getString(AppConfig.utils.getUserIdKey()), GlobalAccess.getInstance().getUsagePaymentFlag(), languageCode);
						} else {
							paymentDetailView.setText(dbHelper.getText(getString(R.string.Setting_MonthlyPayment), languageCode));
							billingView.setText(dbHelper.getText(getString(R.string.DashBoard_Billing), languageCode));
							// Monthly payment stores flag "1" and shows the paperless row only
							// when its feature flag is on.
							GlobalAccess.getInstance().setUsagePaymentFlag("1");
							if (dbHelper.getFlag("MyAccount.Settings.PaperlessBill")) {
								paperlessBillLayout.setVisibility(View.VISIBLE);
							} else {
								paperlessBillLayout.setVisibility(View.GONE);
							}
							dialog.dismiss();
							ProgressDialogManager.show(getActivity());
							webService.changePaymentConfig("changePaymentConfig", accountNumber,
									sharedPrefStorage.getString(AppConfig.utils.getUserIdKey()), GlobalAccess.getInstance().getUsagePaymentFlag(), languageCode);
						}
					} else {
						AppConfig.utils.showConfirmDialog(
								getActivity(),
								dbHelper.getText(getString(R.string.Common_Message), languageCode),
								dbHelper.getText(getString(R.string.Setting_LevelPlay_TrmsndCondition), languageCode),
								1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
					}
				}
			});

			// Preselects the radio for the current flag; any value other than "0" or "1" leaves
			// both radios as the layout sets them.
			if (GlobalAccess.getInstance().getUsagePaymentFlag().equalsIgnoreCase("0")) {
				prePaymentRadio.setChecked(true);
				postPaymentRadio.setChecked(false);
			}
			if (GlobalAccess.getInstance().getUsagePaymentFlag().equalsIgnoreCase("1")) {
				prePaymentRadio.setChecked(false);
				postPaymentRadio.setChecked(true);
			}

			paymentCancelView.setBackgroundColor(getResources().getColor(R.color.app_background_color));
			dialog.show();

			// After show(), the window is centred, stretched to full width and sized to its
			// content height.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(ServiceResponse apiResponse, String tag) {
		Object responseData;
		ProgressDialogManager.dismissLoading();
		// A null response or tag is ignored after the progress dialog closes, and so is a response
		// that did not succeed.
		if (apiResponse != null && tag != null) {
			try {
				if (apiResponse.isSucceeded()) {
					switch (tag) {
						case "GETSETTINGDATA_TAG":
							responseData = apiResponse.getData();
							// The old list is emptied and the reference replaced with the response
							// data, which is cast to ArrayList.
							if (((Setting_Activity) getActivity()).entries != null && !((Setting_Activity) getActivity()).entries.isEmpty())
								((Setting_Activity) getActivity()).entries.clear();
							((Setting_Activity) getActivity()).entries = (ArrayList) responseData;
							populateSettings();
							break;
						case "saveSettingData":
							// A save reply goes either straight to finishAndRestart or to
							// handleSaveResponse, which parses the server's status first.
							if (restartAfterSave) {
								finishAndRestart();
							} else {
								handleSaveResponse((String) apiResponse.getData());
							}
							break;
						case "changePaymentConfig":
							SharedprefStorage sharedPrefStorageCopy = sharedPrefStorage;
							AppConfig.Utils utils = AppConfig.utils;
							// The payment flag set by the payment dialog is persisted only here or
							// in onError, and the response data is shown as the message.
							sharedPrefStorageCopy.putString(utils.getPaymentTypeKey(), GlobalAccess.getInstance().getUsagePaymentFlag());
							dbHelper.updateDefaultPaymentType(sharedPrefStorage.getString(utils.getUtilityAccountNumberKey()), GlobalAccess.getInstance().getUsagePaymentFlag());
							showMessageDialog((String) apiResponse.getData());
							break;
						default:
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// this makes sure that the container activity has implemented
			// the callback interface. If not, it throws an exception
			listener = (SettingFragmentListener) context;
		} catch (ClassCastException ex) {
			throw new ClassCastException(context.toString() + " must implement Setting_fragment_Listener");
		}
	}

	/**
	 * Applies a result bundle on the UI thread. The keys are tested in the order MODULETYPE,
	 * MODULENAME, HCF, viewtype and only the first one present is handled; a null bundle only
	 * hides editModeView.
	 */
	public void updateFromBundle(final Bundle bundle) {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					editModeView.setVisibility(View.GONE);
					if (bundle != null) {
						editModeView.setOnClickListener(SettingFragment.this);
						if (bundle.containsKey("MODULETYPE")) {
							// Module type 1 carries a usage value, 2 a payment value, 3 a car list
							// and 4 a language code; any other type changes nothing.
							moduleType = bundle.getInt("MODULETYPE");
							Log.d("moduletype ", "" + moduleType);
							if (moduleType == 1) {
								usageValue = bundle.getInt("USAGESVALUE");
								Log.d("usage value ", "" + usageValue);
								// Values other than 0 and 1 leave globalAccess.count unchanged.
								if (usageValue == 0) {
									globalAccess.count = 0;
								} else if (usageValue == 1) {
									globalAccess.count = 1;
								}
							} else if (moduleType == 2) {
								paymentValue = bundle.getInt("PAYMENTVALUE");
								Log.d("payment value ", "" + paymentValue);
								// Example: payment value 0 sets prepay labels and hides the budget
								// limit row, 1 sets monthly labels and shows it; other values
								// change nothing.
								if (paymentValue == 0) {
									GlobalAccess.getInstance().setUsagePaymentFlag("0");
									paymentDetailView.setText(dbHelper.getText(getString(R.string.Notification_PrePay), languageCode));
									billingView.setText(dbHelper.getText(getString(R.string.Notification_PrePay), languageCode));
									budgetLimitLayout.setVisibility(View.GONE);
								} else if (paymentValue == 1) {
									GlobalAccess.getInstance().setUsagePaymentFlag("1");
									paymentDetailView.setText(dbHelper.getText(getString(R.string.Setting_MonthlyPayment), languageCode));
									billingView.setText(dbHelper.getText(getString(R.string.DashBoard_Billing), languageCode));
									budgetLimitLayout.setVisibility(View.VISIBLE);
								}
							} else if (moduleType == 3) {
								editModeView.setOnClickListener(SettingFragment.this);
								// The incoming CARLIST replaces the list, and every car in it is
								// marked active. An empty list is shown at height 0.
								((Setting_Activity) getActivity()).selections = bundle.getParcelableArrayList("CARLIST");
								// The inner size check repeats the isEmpty test, so a non-empty
								// list always gets the adapter and the height of size plus one
								// row.
								if (!(((Setting_Activity) getActivity()).selections.isEmpty())) {
									if (((Setting_Activity) getActivity()).selections.size() > 0) {
										for (int i = 0; i < ((Setting_Activity) getActivity()).selections.size(); i++) {
											((TitledParcel) ((Setting_Activity) getActivity()).selections.get(i)).active = true;
										}
										LinearLayout.LayoutParams evLayoutParams = (LinearLayout.LayoutParams) evDetailLayout.getLayoutParams();
										evLayoutParams.height = (((Setting_Activity) getActivity()).selections.size() + 1)
												* AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height));
										evDetailLayout.setLayoutParams(evLayoutParams);

										adapter = new ElectricVehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).selections);
										carListView.setAdapter(adapter);
										carListView.invalidate();
									}
								} else {
									LinearLayout.LayoutParams evLayoutParams = (LinearLayout.LayoutParams) evDetailLayout.getLayoutParams();
									if (((Setting_Activity) getActivity()).selections.size() > 0) {
										evLayoutParams.height = (((Setting_Activity) getActivity()).selections.size() + 1)
												* AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.setting_ev_list_height));
									} else {
										evLayoutParams.height = 0;
									}
									evDetailLayout.setLayoutParams(evLayoutParams);
									adapter = new ElectricVehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).selections);
									carListView.setAdapter(adapter);
									carListView.invalidate();
								}
							} else if (moduleType == 4) {
								// Both codes are set so the new language is used for labels now
								// and written to preferences by finishAndRestart.
								savedLanguageCode = bundle.getString("LANGUAGECODE");
								languageCode = bundle.getString("LANGUAGECODE");
								Log.d("language value ", "" + languageCode);
								setLanguageLabel(languageCode);
								restartAfterSave = false;
							}

						} else if (bundle.containsKey("MODULENAME")) {
							// The name is matched against the same localized labels the row click
							// handlers pass to openNotificationSetting, so a label changed in
							// between no longer matches any block.
							String moduleNameString = bundle.getString("MODULENAME");
							if (moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.Outage_Dashboard_Label), languageCode))) {
								outageSelected = bundle.getBoolean("TEXT");
								outageEmailSelected = bundle.getBoolean("EMAIL");
								outagePushSelected = bundle.getBoolean("PUSH");
								outageIvrSelected = bundle.getBoolean("IVR");
								// remember modules whose IVR or text notification was switched, for the consent dialog
								if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
									if (bundle.getBoolean("ivrchanged", false)) {
										if (outageIvrSelected) {
											if (!enabledChanges.contains(moduleNameString))
												enabledChanges.add(moduleNameString);
										} else {
											if (!disabledChanges.contains(moduleNameString))
												disabledChanges.add(moduleNameString);
										}
									}
									// A text change counts only against the IVR state. Example:
									// text switched off while IVR stays on puts the module in
									// disabledChanges; text switched on while IVR is off puts it
									// in enabledChanges.
									if (bundle.getBoolean("textchanged", false)) {
										if (outageSelected) {
											if (!outageIvrSelected) {
												if (!enabledChanges.contains(moduleNameString))
													enabledChanges.add(moduleNameString);
											}
										} else {
											if (outageIvrSelected) {
												if (!disabledChanges.contains(moduleNameString))
													disabledChanges.add(moduleNameString);
											}
										}
									}
								}
								outageTextNumber = bundle.getString("TextNumber");
								outageEmailText = bundle.getString("EmailText");
								outageIvrText = bundle.getString("IVRText");
								DebugLog.logDebug("Setting_fragment", "Outage : " + outageTextNumber + " " + outageEmailText + " " + outageIvrText);
								// Builds a comma list of chosen channels, each only if its feature
								// flag is on. Example: text and IVR chosen with both flags on
								// gives "Text, IVR" in localized form.
								String display = "";
								if (dbHelper.getFlag("MyAccount.Settings.Text") && outageSelected) {
									display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
								}
								if (dbHelper.getFlag("MyAccount.Settings.Email") && outageEmailSelected) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.PushNotification") && outagePushSelected) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.IVR") && outageIvrSelected) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									}
								}
								// An empty summary hides the detail line and centres the module
								// label.
								setOptionalText(outageView, outageDetailView, display);
							}
							if (moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.ConnectMe_Dashbord_level), languageCode))) {
								connectMeText = bundle.getBoolean("TEXT");
								connectMeEmail = bundle.getBoolean("EMAIL");
								connectMePush = bundle.getBoolean("PUSH");
								connectMeIvr = bundle.getBoolean("IVR");
								connectMeTextNumber = bundle.getString("TextNumber");
								connectMeEmailText = bundle.getString("EmailText");
								connectMeIvrText = bundle.getString("IVRText");

								// Same consent rule as outage; a module can end up in both lists
								// when IVR is switched on and text is switched off in the same
								// result.
								if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
									if (bundle.getBoolean("ivrchanged", false)) {
										if (connectMeIvr) {
											if (!enabledChanges.contains(moduleNameString))
												enabledChanges.add(moduleNameString);
										} else {
											if (!disabledChanges.contains(moduleNameString))
												disabledChanges.add(moduleNameString);
										}
									}
									if (bundle.getBoolean("textchanged", false)) {
										if (connectMeText) {
											if (!connectMeIvr) {
												if (!enabledChanges.contains(moduleNameString))
													enabledChanges.add(moduleNameString);
											}
										} else {
											if (connectMeIvr) {
												if (!disabledChanges.contains(moduleNameString))
													disabledChanges.add(moduleNameString);
											}
										}
									}
								}
								String display = "";
								if (dbHelper.getFlag("MyAccount.Settings.Text") && connectMeText) {
									display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
								}
								if (dbHelper.getFlag("MyAccount.Settings.Email") && connectMeEmail) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.PushNotification") && connectMePush) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.IVR") && connectMeIvr) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									}
								}

								setOptionalText(connectMeView, connectMeDetailView, display);
							}
							if (moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.Service_Dashboard_Label), languageCode))) {
								serviceText = bundle.getBoolean("TEXT");
								serviceEmail = bundle.getBoolean("EMAIL");
								servicePush = bundle.getBoolean("PUSH");
								serviceIvr = bundle.getBoolean("IVR");
								serviceTextNumber = bundle.getString("TextNumber");
								serviceEmailText = bundle.getString("EmailText");
								serviceIvrText = bundle.getString("IVRText");

								if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
									if (bundle.getBoolean("ivrchanged", false)) {
										if (serviceIvr) {
											if (!enabledChanges.contains(moduleNameString))
												enabledChanges.add(moduleNameString);
										} else {
											if (!disabledChanges.contains(moduleNameString))
												disabledChanges.add(moduleNameString);
										}
									}
									if (bundle.getBoolean("textchanged", false)) {
										if (serviceText) {
											if (!serviceIvr) {
												if (!enabledChanges.contains(moduleNameString))
													enabledChanges.add(moduleNameString);
											}
										} else {
											if (serviceIvr) {
												if (!disabledChanges.contains(moduleNameString))
													disabledChanges.add(moduleNameString);
											}
										}
									}
								}
								String display = "";
								if (dbHelper.getFlag("MyAccount.Settings.Text") && serviceText) {
									display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
								}
								if (dbHelper.getFlag("MyAccount.Settings.Email") && serviceEmail) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.PushNotification") && servicePush) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.IVR") && serviceIvr) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									}
								}

								setOptionalText(serviceView, serviceDetailView, display);
							}
							// Billing accepts either label because billingView switches between
							// the billing and prepay text, and the billing row passes that text as
							// the module name.
							if (moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.DashBoard_Billing), languageCode))
									|| moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.Notification_PrePay), languageCode))) {
								billingText = bundle.getBoolean("TEXT");
								billingEmail = bundle.getBoolean("EMAIL");
								billingPush = bundle.getBoolean("PUSH");
								billingIvr = bundle.getBoolean("IVR");
								billingTextNumber = bundle.getString("TextNumber");
								billingEmailText = bundle.getString("EmailText");
								billingIvrText = bundle.getString("IVRText");
								if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
									if (bundle.getBoolean("ivrchanged", false)) {
										if (billingIvr) {
											if (!enabledChanges.contains(moduleNameString))
												enabledChanges.add(moduleNameString);
										} else {
											if (!disabledChanges.contains(moduleNameString))
												disabledChanges.add(moduleNameString);
										}
									}
									if (bundle.getBoolean("textchanged", false)) {
										if (billingText) {
											if (!billingIvr) {
												if (!enabledChanges.contains(moduleNameString))
													enabledChanges.add(moduleNameString);
											}
										} else {
											if (billingIvr) {
												if (!disabledChanges.contains(moduleNameString))
													disabledChanges.add(moduleNameString);
											}
										}
									}
								}
								DebugLog.logDebug("Setting_fragment", "Billing : " + billingTextNumber + " " + billingEmailText + " " + billingIvrText);
								String display = "";
								if (dbHelper.getFlag("MyAccount.Settings.Text") && billingText) {
									display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
								}
								if (dbHelper.getFlag("MyAccount.Settings.Email") && billingEmail) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.PushNotification") && billingPush) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.IVR") && billingIvr) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									}
								}

								setOptionalText(billingView, billingDetailView, display);
							}
							// Budget and leak results update their summaries but never add to the
							// consent change lists.
							if (moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.Setting_Budget), languageCode))) {
								budgetText = bundle.getBoolean("TEXT");
								budgetEmail = bundle.getBoolean("EMAIL");
								budgetPush = bundle.getBoolean("PUSH");
								budgetIvr = bundle.getBoolean("IVR");
								budgetTextNumber = bundle.getString("TextNumber");
								budgetEmailText = bundle.getString("EmailText");
								budgetIvrText = bundle.getString("IVRText");
								DebugLog.logDebug("Setting_fragment", "Budget : " + budgetTextNumber + " " + budgetEmailText + " " + budgetIvrText);
								String display = "";
								if (dbHelper.getFlag("MyAccount.Settings.Text") && budgetText) {
									display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
								}
								if (dbHelper.getFlag("MyAccount.Settings.Email") && budgetEmail) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.PushNotification") && budgetPush) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.IVR") && budgetIvr) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									}
								}

								setOptionalText(budgetNotificationView, budgetNotificationDetailView, display);
							}
							if (moduleNameString.equalsIgnoreCase(dbHelper.getText(getString(R.string.DashBoard_Leak_Alert), languageCode))) {
								leakText = bundle.getBoolean("TEXT");
								leakEmail = bundle.getBoolean("EMAIL");
								leakPush = bundle.getBoolean("PUSH");
								leakIvr = bundle.getBoolean("IVR");
								leakTextNumber = bundle.getString("TextNumber");
								leakEmailText = bundle.getString("EmailText");
								leakIvrText = bundle.getString("IVRText");
								DebugLog.logDebug("Setting_fragment", "leak : " + leakTextNumber + " " + leakEmailText + " " + leakIvrText);
								String display = "";
								if (dbHelper.getFlag("MyAccount.Settings.Text") && leakText) {
									display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
								}
								if (dbHelper.getFlag("MyAccount.Settings.Email") && leakEmail) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.PushNotification") && leakPush) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
									}
								}
								if (dbHelper.getFlag("MyAccount.Settings.IVR") && leakIvr) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									} else {
										display = dbHelper.getText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
									}
								}

								setOptionalText(leakNotificationView, leakNotificationDetailView, display);
							}
							if (selectedCars.size() > 0) {

							}
							// Matches the literal "BudgetLimit" that the budget limit row passes
							// to openBudgetLimit.
							if (moduleNameString.equalsIgnoreCase("BudgetLimit")) {
								fiftyFlag = bundle.getBoolean("FiFTY");
								seventyFiveFlag = bundle.getBoolean("SEVENTYFIVE");
								ninetyFlag = bundle.getBoolean("NINETY");
								othersText = bundle.getString("OTHERS");
								String display = "";
								// Example: fifty and ninety set with others "80" give "50%, 90%,
								// 80%".
								if (fiftyFlag) {
									display = "50%";
								}
								if (seventyFiveFlag) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", 75%";
									} else {
										display = "75%";
									}
								}
								if (ninetyFlag) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", 90%";
									} else {
										display = "90%";
									}
								}
								// An others value of "" or "0" is left out of the summary.
								if (!othersText.equalsIgnoreCase("") && !othersText.equalsIgnoreCase("0")) {
									if (!display.equalsIgnoreCase("")) {
										display = display + ", " + othersText + "%";
									} else {
										display = othersText + "%";
									}
								}
								setOptionalText(budgetLimitView, budgetLimitDetailView, display);
							}
						} else if (bundle.containsKey("HCF")) {
							// The unit flags only take effect once a successful save writes them
							// to preferences in handleSaveResponse.
							hcfFlag = bundle.getBoolean("HCF");
							gallonFlag = bundle.getBoolean("GALLON");
							Log.v(String.valueOf(hcfFlag), String.valueOf(gallonFlag));
							String display = hcfFlag ? "HCF" : "";
							if (gallonFlag) {
								if (!display.equalsIgnoreCase("")) {
									dbHelper.getText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
								} else {
									dbHelper.getText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
								}
							}
						} else if (bundle.containsKey("viewtype") && bundle.getString("viewtype") != null) {
							// The chosen view type is shown at once but stored in preferences only
							// when the save success dialog is acknowledged.
							landscapeGraphDetailView.setText(bundle.getString("viewtype"));
							viewtypeText = bundle.getString("viewtype");
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-enables the rows that their click handlers disable before opening a sub-screen; a row
	 * stays disabled until this is called.
	 */
	public void enableLayouts() {
		try {
			languageLayout.setEnabled(true);
			evLayout.setEnabled(true);
			paymentConfigLayout.setEnabled(true);
			outageLayout.setEnabled(true);
			billingLayout.setEnabled(true);
			serviceLayout.setEnabled(true);
			connectMeLayout.setEnabled(true);
			leakLayout.setEnabled(true);
			budgetLayout.setEnabled(true);
			budgetLimitLayout.setEnabled(true);
			quietHoursLayout.setEnabled(true);
			landscapeGraphLayout.setEnabled(true);
			evCardView.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the server's save message and, on OK, saves the graph view type and restarts the app.
	 */
	public void showSaveSuccessDialog(Context context, String message) {
		try {
			SharedprefStorage storage = sharedPrefStorage;
			AppConfig.Utils utils = AppConfig.utils;
			// Reads languageCode from preferences; finishAndRestart only writes the new code after
			// OK, so these labels use the previously stored language.
			languageCode = storage.getString(utils.getLanguageCodeKey());
			languageCode = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getLanguageCodeKey());
			AlertDialog.Builder messageDialog = new AlertDialog.Builder(context);
			String str_ok;
			// Labels come from the session cache when it exists, otherwise from the database; a
			// null or empty result falls back to the database lookup with this fragment's helper.
			if (GlobalAccess.getInstance().getSessionCache() != null) {
				str_ok = (String) GlobalAccess.getInstance().getSessionCache()
						.get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
			} else {
				str_ok = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
						.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), languageCode);
			}
			if (str_ok == null)
				str_ok = "";
			if (str_ok.isEmpty())
				str_ok = dbHelper.getText(getString(R.string.Common_OK), languageCode);
			String str_msg;
			if (GlobalAccess.getInstance().getSessionCache() != null) {
				str_msg = (String) GlobalAccess.getInstance().getSessionCache()
						.get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
			} else {
				str_msg = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
						.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), languageCode);
			}
			if (str_msg == null)
				str_msg = "";
			if (str_msg.isEmpty())
				str_msg = dbHelper.getText(getString(R.string.Common_Message), languageCode);
			// A null message, the text "null" or an empty message is replaced by a fixed English
			// apology.
			if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
				message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			}
			messageDialog.setCustomTitle(AppUtils.createTitleView(getActivity(), str_msg));
			messageDialog.setMessage(Html.fromHtml(message)).setCancelable(true).setPositiveButton(str_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The graph view type is stored before finishAndRestart so the restarted app
					// reads the new value.
					DebugLog.logDebug("Setting_fragment", "//////////////////////SAVING PREF:" + viewtypeText);
					sharedPrefStorage.putString(AppConfig.utils.getGraphViewTypeKey(), viewtypeText);
					finishAndRestart();
				}
			});
			Dialog dialog = messageDialog.create();
			dialog.show();
			TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
			messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			sharedPrefStorage = SharedprefStorage.getInstance(getActivity());
			AppConfig.Utils utils = AppConfig.utils;
			accountNumber = sharedPrefStorage.getString(utils.getAccountNumberKey());
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			dbHelper = ScmDBHelper.getInstance(getActivity());
			languageCode = sharedPrefStorage.getString(utils.getLanguageCodeKey());
			String meterTypes = sharedPrefStorage.getString(utils.getMeterTypesKey());
			savedFacebookUserId = sharedPrefStorage.getString(utils.getExternalFacebookIdKey());
			meterTypeList = utils.getMeterTypeList(meterTypes);

			// The request manager reports back to this fragment through the ResponseListener
			// methods.
			webService = new SettingRequestManager(new SettingParser(), this);
			ProgressDialogManager.show(getActivity());
			// The tag "GETSETTINGDATA_TAG" must match the case label in onSuccess for
			// populateSettings to run.
			webService.getSettingData("GETSETTINGDATA_TAG", languageCode, accountNumber, sharedPrefStorage.getString(utils.getUserIdKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = rootView = inflater.inflate(R.layout.fragment_setting_new, container, false);
		try {
			powerPlanDetailView = (TextView) view.findViewById(R.id.tv_powerplandetail);
			paymentDetailView = (TextView) rootView.findViewById(R.id.tv_paymentdetail);
			electricVehicleDetailView = (TextView) rootView.findViewById(R.id.tv_electric_vehicle_detail);
			// moduleNameView and editModeView are looked up in the activity's layout, not in this
			// fragment's.
			moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
			waterPlanDetailView = (TextView) rootView.findViewById(R.id.tv_waterplandetail);
			utilityPlanView = (TextView) rootView.findViewById(R.id.tv_utility_plan);
			gasPlanDetailView = (TextView) rootView.findViewById(R.id.tv_gasplandetail);
			languageDetailView = (TextView) rootView.findViewById(R.id.tv_languauedetail);
			outageDetailView = (TextView) rootView.findViewById(R.id.tv_outagedetail);
			outageView = (TextView) rootView.findViewById(R.id.tv_outage);
			fbValueView = (TextView) rootView.findViewById(R.id.tv_fb_value);
			connectMeDetailView = (TextView) rootView.findViewById(R.id.tv_connectmedetail);
			connectMeView = (TextView) rootView.findViewById(R.id.tv_connectme);
			serviceDetailView = (TextView) rootView.findViewById(R.id.tv_serviceedetail);
			serviceView = (TextView) rootView.findViewById(R.id.tv_service);
			billingDetailView = (TextView) rootView.findViewById(R.id.tv_billingdetail);
			configureArrowView = (TextView) rootView.findViewById(R.id.tv_configureArrow);
			languageArrowView = (TextView) rootView.findViewById(R.id.tv_languaueArrow);
			billingView = (TextView) rootView.findViewById(R.id.tv_billing);
			budgetNotificationDetailView = (TextView) rootView.findViewById(R.id.tv_budgetnotificationdetail);
			budgetNotificationView = (TextView) rootView.findViewById(R.id.tv_budgetnotification);
			leakNotificationDetailView = (TextView) rootView.findViewById(R.id.tv_leaknotificationdetail);
			leakNotificationView = (TextView) rootView.findViewById(R.id.tv_leaknotification);
			budgetLimitDetailView = (TextView) rootView.findViewById(R.id.tv_budgetlimitdetail);
			budgetLimitView = (TextView) rootView.findViewById(R.id.tv_budgetlimit);
			landscapeGraphDetailView = (TextView) rootView.findViewById(R.id.tv_landscapegraph_detail);
			paperlessBillValueView = (TextView) rootView.findViewById(R.id.tv_paparlessbill_value);
			hoursValueView = (TextView) rootView.findViewById(R.id.tv_hours_value);
			electricVehicleView = (TextView) rootView.findViewById(R.id.tv_electric_vehicle);
			settingScrollView = (ScrollView) rootView.findViewById(R.id.sclSetting);
			carArrowView = (TextView) rootView.findViewById(R.id.iv_cararrow);
			submitButton = (Button) rootView.findViewById(R.id.bt_submit);
			submitButton.setOnClickListener(this);
			paperlessBillCheckBox = (CheckBox) rootView.findViewById(R.id.sw_papaerlessbill);
			fbCheckBox = (CheckBox) rootView.findViewById(R.id.sw_fb);
			quietHoursSwitch = (CustomSwitchButton) rootView.findViewById(R.id.sw_quiethours);
			evLayout = (LinearLayout) rootView.findViewById(R.id.ll_ev);
			evDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_ev_detail);
			paymentConfigLayout = (LinearLayout) rootView.findViewById(R.id.ll_payment_config);
			languageLayout = (LinearLayout) rootView.findViewById(R.id.ll_language);
			landscapeGraphLayout = (LinearLayout) rootView.findViewById(R.id.ll_landscapegraph_layout);
			outageLayout = (LinearLayout) rootView.findViewById(R.id.ll_outagelayout);
			billingLayout = (LinearLayout) rootView.findViewById(R.id.ll_billinglayout);
			budgetLayout = (LinearLayout) rootView.findViewById(R.id.ll_Budgetlayout);
			leakLayout = (LinearLayout) rootView.findViewById(R.id.ll_Leaklayout);
			budgetLimitLayout = (LinearLayout) rootView.findViewById(R.id.ll_budegtlimitlayout);
			quietHoursLayout = (RelativeLayout) rootView.findViewById(R.id.rel_quiethoursset);
			userDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_userdetail);
			waterDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_waterdetail);
			gasDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_gasdetail);
			evLayoutContainer = (LinearLayout) rootView.findViewById(R.id.ll_ev_layout);
			quietLayout = (LinearLayout) rootView.findViewById(R.id.ll_quiet);
			paperlessBillLayout = (LinearLayout) rootView.findViewById(R.id.ll_paperlessbill);
			connectMeLayout = (LinearLayout) rootView.findViewById(R.id.ll_connectmelayout);
			serviceLayout = (LinearLayout) rootView.findViewById(R.id.ll_servicelayout);
			fbLayout = (LinearLayout) rootView.findViewById(R.id.ll_fb);
			paperlessInfoButtonView = (TextView) rootView.findViewById(R.id.btn_info_paperbill);
			evCardView = (RelativeLayout) rootView.findViewById(R.id.cv_electric_vehicle);
			utilityBillCardView = (RelativeLayout) rootView.findViewById(R.id.cv_utility_bill);
			usageStatsCardView = (RelativeLayout) rootView.findViewById(R.id.cv_usagestats);
			usageStatsCardView.setVisibility(View.GONE);
			// start graph view setting
			viewtypeText = sharedPrefStorage.getString(AppConfig.utils.getGraphViewTypeKey());

			// An empty stored view type shows the localized "full view" label instead.
			if (viewtypeText.equalsIgnoreCase("")) {
				landscapeGraphDetailView.setText(dbHelper.getText(getString(R.string.Compare_FullView), languageCode));
			} else {
				landscapeGraphDetailView.setText(viewtypeText);
			}
			// end graph view setting
			carListView = (ListView) rootView.findViewById(R.id.lv_cardetails);
			quietHoursFromView = (EditText) rootView.findViewById(R.id.et_hoursfrom);
			quietHoursToView = (EditText) rootView.findViewById(R.id.et_hoursto);

			editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);

			// Takes the notes of the user property whose getNextReading equals the account number;
			// with several matches the last one wins.
			if (globalAccess.userProperties.size() > 0) {
				for (int i = 0; i < globalAccess.userProperties.size(); i++) {
					if (((MeterReading) globalAccess.userProperties.get(i)).getNextReading().equalsIgnoreCase(accountNumber)) {
						notes = ((MeterReading) globalAccess.userProperties.get(i)).getNotes();
					}
				}
			}
			paperlessInfoButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageCode),
							dbHelper.getText(getString(R.string.MyAccount_Msg_Help_Icon_1), languageCode), 1,
							dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
				}
			});
			landscapeGraphLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each row disables itself before opening its sub-screen, and stays disabled
					// until enableLayouts turns it back on.
					landscapeGraphLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openGraphViewSetting();
				}
			});

			paymentConfigLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPaymentConfigDialog(getActivity());
				}
			});
			outageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					outageLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openNotificationSetting(dbHelper.getText(getString(R.string.Outage_Dashboard_Label), languageCode), outageSelected,
							outageEmailSelected, outagePushSelected, outageIvrSelected, outageTextNumber, outageEmailText, outageIvrText);
				}
			});

			connectMeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					connectMeLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openNotificationSetting(dbHelper.getText(getString(R.string.ConnectMe_Dashbord_level), languageCode), connectMeText,
							connectMeEmail, connectMePush, connectMeIvr, connectMeTextNumber, connectMeEmailText, connectMeIvrText);
				}
			});
			serviceLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					serviceLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openNotificationSetting(dbHelper.getText(getString(R.string.Service_Dashboard_Label), languageCode), serviceText,
							serviceEmail, servicePush, serviceIvr, serviceTextNumber, serviceEmailText, serviceIvrText);
				}
			});
			billingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					billingLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openNotificationSetting(billingView.getText().toString(), billingText, billingEmail, billingPush, billingIvr,
							billingTextNumber, billingEmailText, billingIvrText);
				}
			});
			budgetLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					budgetLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openNotificationSetting(dbHelper.getText(getString(R.string.Setting_Budget), languageCode), budgetText, budgetEmail,
							budgetPush, budgetIvr, budgetTextNumber, budgetEmailText, budgetIvrText);
				}
			});
			leakLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					leakLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openNotificationSetting(dbHelper.getText(getString(R.string.DashBoard_Leak_Alert), languageCode), leakText, leakEmail,
							leakPush, leakIvr, leakTextNumber, leakEmailText, leakIvrText);
				}
			});

			budgetLimitLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					budgetLimitLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openBudgetLimit("BudgetLimit", fiftyFlag, seventyFiveFlag, ninetyFlag, othersText);
				}
			});
			languageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					languageLayout.setEnabled(false);
					// Here The Connected Activity's listener is Executed
					listener.openLanguageSetting(languageCode);
				}
			});
			quietHoursFromView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The field id must be set before the picker opens, since onTimeSet reads it
					// from this static field.
					clickedQuietHoursViewId = R.id.et_hoursfrom;
					new TimePickerFragment().show(getParentFragmentManager(), "timePicker");
				}
			});
			quietHoursToView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickedQuietHoursViewId = R.id.et_hoursto;
					new TimePickerFragment().show(getParentFragmentManager(), "timePicker");
				}
			});

			quietHoursSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Switching on shows the time fields and scrolls to the bottom; the scroll is
					// posted so it runs after the layout change takes effect.
					if (isChecked) {
						hoursValueView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_On), languageCode));
						hoursValueView.setVisibility(View.VISIBLE);
						quietHoursFromView.requestFocus();
						quietHoursLayout.setVisibility(View.VISIBLE);
						quietFlag = "true";
						settingScrollView.post(new Runnable() {
							@Override
							public void run() {
								settingScrollView.fullScroll(View.FOCUS_DOWN);
							}
						});
					} else {
						hoursValueView.setText(dbHelper.getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
						quietHoursLayout.setVisibility(View.GONE);
						quietFlag = "false";
					}
				}
			});
			fbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Turning sharing on with no stored Facebook id starts a login; this also runs
					// when populateSettings checks the box.
					if (isChecked) {
						fbValueView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_On), languageCode));
						fbFlag = "true";
						savedFacebookUserId = sharedPrefStorage.getString(AppConfig.utils.getExternalFacebookIdKey());
						if (savedFacebookUserId == null || savedFacebookUserId.length() < 1) {
							startFacebookLogin();
						}
					} else {
						fbValueView.setText(dbHelper.getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
						fbFlag = "false";
					}
				}
			});
			paperlessBillCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						paperlessBillValueView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_On), languageCode));
						electricVehicleFlag = "true";
					} else {
						paperlessBillValueView.setText(dbHelper.getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
						electricVehicleFlag = "false";
					}
				}
			});

			// Fresh lists are made each time the view is created, dropping any changes recorded
			// earlier.
			enabledChanges = new ArrayList<>();
			disabledChanges = new ArrayList<>();
			editModeView.setOnClickListener(this);
			globalAccess.translateViews((ViewGroup) rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The theme row is set up outside the try, so it runs even if a lookup above throws; the
		// row is hidden but keeps its click handler.
		change_Theme_layout = (LinearLayout) rootView.findViewById(R.id.llChangeTheme);
		themeSubtitleView = (TextView) rootView.findViewById(R.id.txtThemeSubtitle);
		initThemeMode();
		change_Theme_layout.setVisibility(View.GONE);
		change_Theme_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openThemeDialog();
			}
		});
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Submit first checks the quiet hours. Example: switch on with an empty To field shows an
		// alert and nothing is saved; with no recorded consent changes it saves directly,
		// otherwise the consent dialog opens.
		if (v.getId() == R.id.bt_submit) {
			try {
				if (quietHoursSwitch.isChecked() && (quietHoursFromView.getText().toString().trim().equalsIgnoreCase("")
						|| quietHoursToView.getText().toString().trim().equalsIgnoreCase(""))) {
					AppUtils.showAlertDialog(getActivity(), dbHelper.getText("ML_Common_spn_Message", languageCode),
							"Please enter valid Quite hours", 1, dbHelper.getText("ML_Others_Span_OK", languageCode), "");
				} else if ((enabledChanges == null || enabledChanges.size() == 0) && (disabledChanges == null || disabledChanges.size() == 0)) {
					saveSettings();
				} else {
					showTermsDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestFailure(String message, String tag) {
		ProgressDialogManager.dismissLoading();
	}

	/**
	 * Callbacks the host activity implements to open each settings sub-screen with the current
	 * values for that screen.
	 */
	public interface SettingFragmentListener {
		void openNotificationSetting(String moduleName, boolean text, boolean email, boolean push, boolean ivr, String textNumber, String emailText,
				String ivrText);

		void openBudgetLimit(String moduleName, boolean fifty, boolean seventyFive, boolean ninety, String others);

		void openGraphViewSetting();

		void openLanguageSetting(String language);
	}

	/**
	 * Lists the selected electric vehicles by title only; the per-row check box is disabled,
	 * hidden and always checked.
	 */
	public class ElectricVehicleAdapter extends BaseAdapter {
		int position = 0;
		private Context context;
		private ArrayList items = new ArrayList<>();

		public ElectricVehicleAdapter(Context context, ArrayList items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public TitledParcel getItem(int position) {
			return (TitledParcel) items.get(position);
		}

		@Override
		public int getCount() {
			// A null or empty list reports zero rows.
			if (items != null && items.size() > 0) {
				return items.size();
			}
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Every row bind asks the window to keep the soft keyboard hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.myaccount_electricvehicallistview, null);
				viewHolder = new ViewHolder();
				viewHolder.vehicleText = (TextView) convertView.findViewById(R.id.vehicletextview1);
				viewHolder.vehicleCheckBox = (CheckBox) convertView.findViewById(R.id.vehiclecheckbox);
				viewHolder.vehicleCheckBox.setEnabled(false);

				// The holder is stored as the view's tag so recycled rows reuse it; the check box
				// is also stored under its own id.
				convertView.setTag(viewHolder);
				convertView.setTag(R.id.vehiclecheckbox, viewHolder.vehicleCheckBox);
				viewHolder.vehicleCheckBox.setVisibility(View.GONE);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			try {
				/*
				 * 1. Retrieving the TitledParcel object from the List given
				 * position
				 */
				selectedItem = getItem(position);

				viewHolder.vehicleCheckBox.setTag(Integer.valueOf(position));

				if (selectedItem != null) {
					/* 2. Setting the description in TextView */
					viewHolder.vehicleText.setText("" + selectedItem.getTitle());
					viewHolder.vehicleCheckBox.setChecked(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			return convertView;
		}

		public class ViewHolder {
			public TextView vehicleText;
			public CheckBox vehicleCheckBox;
		}
	}

	/**
	 * Time picker for the quiet-hours fields; it reads and writes the static views of the outer
	 * class and rejects a time equal to the other field's.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute, false);
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// convert to a 12-hour clock value with AM/PM marker
			String aTime = "PM";
			// Example: 15:05 becomes 3 and stays "PM", giving "03:05 PM"; 12 keeps "PM"; every
			// hour from 0 to 11 gets "AM".
			if (hourOfDay > 12) {
				hourOfDay -= 12;
			} else if (hourOfDay == 0 || hourOfDay != 12) {
				aTime = "AM";
			}
			String currentTime;
			if (minute < 10 && hourOfDay < 10) {
				currentTime = "0" + hourOfDay + ":0" + minute + " " + aTime;
			} else if (minute < 10) {
				currentTime = hourOfDay + ":0" + minute + " " + aTime;
			} else if (hourOfDay < 10) {
				currentTime = "0" + hourOfDay + ":" + minute + " " + aTime;
			} else {
				currentTime = hourOfDay + ":" + minute + " " + aTime;
			}

			// Parsing and formatting with the same pattern turns the built text into the hh:mm aa
			// form used for comparison and display.
			DateFormat inputFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
			DateFormat outputFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
			try {
				String atime = outputFormat.format(inputFormat.parse(currentTime));
				String to = null;
				String from = null;

				// from and to are parsed only when their field has text, and each is used below
				// only in branches where that field is non-empty.
				if (!quietHoursFromView.getText().toString().equalsIgnoreCase("") && !quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					from = outputFormat.format(inputFormat.parse(quietHoursFromView.getText().toString()));
					to = outputFormat.format(inputFormat.parse(quietHoursToView.getText().toString()));
				} else if (!quietHoursFromView.getText().toString().equalsIgnoreCase("") && quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					from = outputFormat.format(inputFormat.parse(quietHoursFromView.getText().toString()));
				} else if (quietHoursFromView.getText().toString().equalsIgnoreCase("") && !quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					to = outputFormat.format(inputFormat.parse(quietHoursToView.getText().toString()));
				}
				if (!quietHoursFromView.getText().toString().equalsIgnoreCase("") && !quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					Log.v("from", from);
					Log.v("To", to);
					Log.v("Atime", atime);
					// Check for conditions and give message to user
					if (clickedQuietHoursViewId == R.id.et_hoursfrom) {
						if (to.equalsIgnoreCase(atime)) {
							AppConfig.utils.showConfirmDialog(getActivity(),
									dbHelper.getText(getString(R.string.Common_Message), languageCode),
									dbHelper.getText(getString(R.string.Settings_QuietHours), languageCode),
									1,
									dbHelper.getText(getString(R.string.Common_OK), languageCode),
									dbHelper.getText(getString(R.string.Common_Cancel), languageCode));
						} else {
							EditText textHours = (EditText) rootView.findViewById(clickedQuietHoursViewId);
							textHours.setText(atime);
						}
					} else if (clickedQuietHoursViewId == R.id.et_hoursto) {
						// Picking To equal to the current From shows the quiet-hours error message
						// instead.
						if (from.equalsIgnoreCase(atime)) { // Show dialog
							AppConfig.utils.showConfirmDialog(getActivity(),
									dbHelper.getText(getString(R.string.Common_Message), languageCode),
									dbHelper.getText(getString(R.string.MyAccount_ErrMsg_QuietHours), languageCode),
									1,
									dbHelper.getText(getString(R.string.Common_OK), languageCode),
									dbHelper.getText(getString(R.string.Common_Cancel), languageCode));
						} else {
							EditText textHours = (EditText) rootView.findViewById(clickedQuietHoursViewId);
							textHours.setText(atime);
						}
					}
				} else if (quietHoursFromView.getText().toString().equalsIgnoreCase("") && quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					// Proceed with the regular selection
					EditText textHours = (EditText) rootView.findViewById(clickedQuietHoursViewId);
					textHours.setText(atime);
				} else if (quietHoursFromView.getText().toString().equalsIgnoreCase("") && !quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					// Check for the condition whether from and to are same
					if (to.equalsIgnoreCase(atime)) {
						AppConfig.utils.showConfirmDialog(getActivity(),
								dbHelper.getText(getString(R.string.Common_Message), languageCode),
								dbHelper.getText(getString(R.string.Settings_QuietHours), languageCode),
								1,
								dbHelper.getText(getString(R.string.Common_OK), languageCode),
								dbHelper.getText(getString(R.string.Common_Cancel), languageCode));
					} else {
						EditText textHours = (EditText) rootView.findViewById(clickedQuietHoursViewId);
						textHours.setText(atime);
					}
				} else if (!quietHoursFromView.getText().toString().equalsIgnoreCase("") && quietHoursToView.getText().toString().equalsIgnoreCase("")) {
					// Check for the condition whether from and to are same
					if (from.equalsIgnoreCase(atime)) {
						AppConfig.utils.showConfirmDialog(getActivity(),
								dbHelper.getText(getString(R.string.Common_Message), languageCode),
								dbHelper.getText(getString(R.string.Settings_QuietHours), languageCode),
								1,
								dbHelper.getText(getString(R.string.Common_OK), languageCode),
								dbHelper.getText(getString(R.string.Common_Cancel), languageCode));
					} else {
						EditText textHours = (EditText) rootView.findViewById(clickedQuietHoursViewId);
						textHours.setText(atime);
					}
				}
			} catch (ParseException e) {
				// A time that does not parse is printed and leaves both fields unchanged.
				e.printStackTrace();
			}
		}
	}
}
