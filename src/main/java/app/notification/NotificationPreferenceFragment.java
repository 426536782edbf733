/*
 * Runs the notification preference screen: onCreateView binds the views, applies feature flags to
 * the rows and requests the saved preferences. Each request goes through presenter with a tag
 * string, and onSuccess or onError branch on that tag. A loaded reply copies the per-category
 * lists into the host activity, fills in the budget thresholds and quiet hours, and
 * refreshSummaries turns each list into row text. Submit runs validateOtp, which sends an OTP on a
 * channel chosen from connectMeList; a send reply with status code 1 opens the OTP dialog, a
 * verified OTP calls savePreference, and showSaveResult's OK reloads the screen. Fields like
 * otpMode, mobileNumber and the threshold flags carry state between these steps.
 */
package app.notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.utils.AppUtils;

import app.binding.RegistrationOtpDialogBinding;
import app.binding.NotificationPreferenceBinding;

import app.model.NotificationSummary;
import app.model.AccountInfo;
import app.model.SessionState;

import app.settings.ui.BudgetLimitFragment;
import app.registration.RegistrationApi;
import app.notification2.NotificationPreferenceHandler;
import app.base.BaseActivity;
import preferences.NotificationPreferenceData;
import api.response.ServiceResponse;
import constants.ApiConstants;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification preference screen: shows the delivery settings per module, the quiet hours and
 * the budget limits, and saves them after OTP verification.
 */
public class NotificationPreferenceFragment extends BaseFragment implements ResponseListener, View.OnClickListener {


    /**
     * Clickable rows of the screen. setClickListeners routes each of them to onClick, and
     * applyPreferenceVisibility decides from feature flags which ones are shown.
     */
    private LinearLayout outageLayout, billingLayout, budgetLayout, connectMeLayout, serviceLayout, leakAlertLayout, usageLayout,
            budgetLimitLayout, quietHoursContainer;

    /**
     * The category detail views receive the text that buildSummary builds from each list's locale
     * column. budgetLimitDetail shows threshold text such as "50%, 90%", and quietHoursValue shows
     * the localized On or Off label.
     */
    private TextView outageDetail, billingStatus, billingDetail, budgetDetail, connectMeDetail, serviceDetail, leakAlertDetail,
            usageDetail, budgetLimitDetail, quietHoursValue, quietHoursFromLabel, quietHoursToLabel;

    /**
     * Divider shown and hidden together with budgetLimitLayout.
     */
    private View budgetLimitDivider;
    private NotificationPreferenceBinding binding;
    private RegistrationOtpDialogBinding otpBinding;
    private Button submitButton;
    private EditText quietHoursFromEdit, quietHoursToEdit;
    private CustomSwitchButton quietHoursSwitch;
    /**
     * Container of the From and To fields. Its visibility follows the switch, and savePreference
     * reads it to decide which switch value it sends.
     */
    private RelativeLayout quietHoursLayout;

    /**
     * validateOtp sets this from connectMeList entry 0, but buildSummary also overwrites it on
     * every list entry, so its value depends on which of the two ran last. It is sent with the OTP
     * requests and with the save.
     */
    private String mobileNumber = "";
    /**
     * Set only by validateOtp, from connectMeList entry 2 when entry 3 is active. Otherwise it
     * stays empty and is sent as it is with the save.
     */
    private String emailAddress = "";
    /**
     * Localized channel labels filled in onCreateView. appendIfEnabled appends them to the summary
     * strings, and appendValue needs them to be non-null.
     */
    private String textLabel = "", emailLabel = "";
    private ScrollView scrollView;
    /**
     * otherThresholds is the custom budget percentage as text, e.g. "30". It comes from
     * getLastPaymentDate on load or from restoreBudgetLimit, and it goes to BudgetLimitFragment
     * and to the save request. ivrLabel is the localized IVR label used by appendIfEnabled.
     */
    private String otherThresholds = "", ivrLabel;
    /**
     * Budget threshold flags for 50, 75 and 90 percent. They are set on load or by
     * restoreBudgetLimit, shown in budgetLimitDetail, and sent to the save request as the text
     * "true" or "false".
     */
    private boolean fiftyPercentEnabled = false, seventyFivePercentEnabled = false, ninetyPercentEnabled = false;

    /* Check if email, IVR. Push notification setting to be enabled or not : Start */
    private boolean emailEnabled = false, ivrEnabled = false, pushEnabled = false, textEnabled = false;
    /**
     * View id of the quiet hours field whose picker is open, either R.id.et_hoursfrom or
     * R.id.et_hoursto. onClick sets it before calling showTimePicker, and applyChosenTime writes
     * the chosen time into that view.
     */
    private int selectedHoursField = 0;
    /**
     * Root of the inflated layout; applyChosenTime finds the target field through it.
     */
    private View rootView;
    /**
     * Created in bindViews with this fragment as the listener, so it must exist before any request
     * is sent. Every reply reaches onSuccess, onError or one of the two empty callbacks.
     */
    private RegistrationApi presenter = null;
    private String pushLabel;
    /**
     * Summaries rebuilt by refreshSummaries in a fixed index order.
     */
    private ArrayList summaryItems;
    /**
     * OTP channel: 0 is mobile, 1 is email, 2 is both. validateOtp sets it, and showOtpDialog and
     * the resend and submit handlers read it, so all of them must agree on these three values.
     * When neither channel entry is active it keeps its previous value, which is 0 at first.
     */
    private int otpMode = 0;

    /**
     * Entry fields of the latest OTP dialog, replaced each time showOtpDialog runs. They are null
     * until the first dialog is built, which is why onSuccess checks otpEditText and onError wraps
     * the clearing in a try.
     */
    EditText otpEditText, otpEmailEditText;
    boolean isSaving = false, isVerifying = false;
    /**
     * The latest OTP dialog, or null before one is shown. onError dismisses it for status code
     * 600, and the verify success path dismisses it.
     */
    Dialog otpDialog = null;
    int otpErrorCount = 0; // Number of empty OTP fields in the OTP dialog.


    public static boolean isFirstLoad = false;

    /**
     * Here we have set click listener for all views
     */
    private void setClickListeners() {
        // Every listener is this fragment, and onClick dispatches on the view id, so a new
        // clickable row needs both a line here and a case there.
        outageLayout.setOnClickListener(this);
        billingLayout.setOnClickListener(this);
        budgetLayout.setOnClickListener(this);
        connectMeLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        leakAlertLayout.setOnClickListener(this);
        usageLayout.setOnClickListener(this);
        budgetLimitLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        quietHoursFromEdit.setOnClickListener(this);
        quietHoursToEdit.setOnClickListener(this);

    }

	/**
	 * Shows the outcome of the save request. On success the response is a JSON string; on failure
	 * a fixed localized "not saved" message is shown. Any exception inside, such as a parse error,
	 * is caught and printed, and then no dialog appears.
	 */
	private void showSaveResult(String response, boolean isException) {

        try {
            if (!isException) {
                JSONObject jsonObject = new JSONObject(response);
                // Takes the Message of the first object in the objResult array; e.g.
                // {"objResult":[{"Message":"Saved"}]} gives Saved. A missing array or entry throws
                // here and ends in the catch below.
                String v = jsonObject.optJSONArray("objResult").optJSONObject(0).optString("Message");
				// These caches are cleared only on the success path; the failure branch leaves
				// them as they were.
				AppConfig.utils.setCachedAccountId(null);
				AppConfig.utils.setCachedSessionKey(null);
				AppConfig.utils.setCachedBillingToken(null);
				AppConfig.utils.setCachedPremise(null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                TextView tvMsg = AppUtils.createMessageTextView(getActivity(),
                        getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));

                alertDialog.setCustomTitle(tvMsg);
                alertDialog.setMessage(v);
                // OK dismisses the dialog and fetches the preferences again. The reply returns
                // through onSuccess with the tag getNotificationPreference, so the screen is
                // rebuilt from what the server now holds.
                alertDialog.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ProgressDialogManager.showLoading(getActivity());
                        presenter.fetchNotificationPreferences("getNotificationPreference",
                                getSharedPref().getValue(AppConfig.utils.getAccountNumberKey()),
                                getSharedPref().getValue(AppConfig.utils.getUserIdKey()), getLanguageCode());
                    }
                });


                Dialog dialog = alertDialog.create();
                dialog.show();
                // The message view exists only once the dialog is shown, so this lookup and the
                // styling must come after dialog.show().
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                        .getDimension(R.dimen.thermostat_text_size_regular));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                // Reached from onError for the save tag, where response is null and is not read.
                AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                        getDbHelper().getText(getString(R.string.Setting_Msg_Setting_Not_Saved), getLanguageCode()), 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new, non-cancelable OTP dialog on each call and stores it and its fields in
     * otpDialog, otpEditText and otpEmailEditText. Which entry fields are visible follows otpMode,
     * and the three buttons close, resend or verify. Any exception while building is caught and
     * printed, and the dialog is then not shown.
     */
    private void showOtpDialog(String strMobNum) {

        // Starts each dialog with no counted empty fields.
        otpErrorCount = 0;

        try {
            otpBinding = RegistrationOtpDialogBinding.inflate(getLayoutInflater());
            // Because of setCancelable(false) below, the back key and outside touches do not close
            // the dialog; only the cross, resend and submit paths dismiss it.
            otpDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide title
            otpDialog.setContentView(otpBinding.getRoot());
            otpDialog.setCancelable(false);

            // Both fields are looked up whatever the mode, since onError clears both and the
            // submit handler reads them by mode.
            otpEditText = (EditText) otpDialog.findViewById(R.id.et_otp);
            otpEmailEditText = (EditText) otpDialog.findViewById(R.id.et_otp_email);

            // btCancel holds the resend button; its label is set to the localized resend text
            // below.
            Button btCancel = (Button) otpDialog.findViewById(R.id.bt_otp_resend);
            Button btSubmit = (Button) otpDialog.findViewById(R.id.bt_otp_submit);
            final TextAwesome ivCross = (TextAwesome) otpDialog.findViewById(R.id.iv_cross);

            TextView tvTitle = (TextView) otpDialog.findViewById(R.id.tv_dialog_title);
            tvTitle.setText(getDbHelper().
                    getText(getString(R.string.OTP_Password_Verification), getLanguageCode()));

            TextView tvEnterPswd = (TextView) otpDialog.findViewById(R.id.tv_enter_password);
            /*update UI acording to availability of mobile and email.*/
            if (otpMode == 0) {
                // Mode 0: mobile field only, with the mobile prompt.
                otpEditText.setHint(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Mobile), getLanguageCode()));

                tvEnterPswd.setText(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Sent_Registered_Mobllie), getLanguageCode()));

                otpEditText.setVisibility(TextView.VISIBLE);
                otpEmailEditText.setVisibility(TextView.GONE);

            } else if (otpMode == 1) {
                // Mode 1: email field only, with the email prompt.
                otpEmailEditText.setHint(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Email), getLanguageCode()));

                tvEnterPswd.setText(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Sent_Registered_Email_Address), getLanguageCode()));

                otpEditText.setVisibility(TextView.GONE);
                otpEmailEditText.setVisibility(TextView.VISIBLE);

            } else if (otpMode == 2) {
                // Mode 2: both fields, each with its own hint, and a prompt naming both channels.
                otpEditText.setHint(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Mobile), getLanguageCode()));
                otpEmailEditText.setHint(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Email), getLanguageCode()));
                tvEnterPswd.setText(getDbHelper().
                        getText(getResources().getString(R.string.OTP_Sent_Registered_Email_Address_Mobllie), getLanguageCode()));

                otpEditText.setVisibility(TextView.VISIBLE);
                otpEmailEditText.setVisibility(TextView.VISIBLE);
            }

            // These two views are handed to AppConfig.utils.startOtpCountdown below, together with
            // a number parsed from getValue14(). A value that is not a number makes parseInt throw
            // into the outer catch.
            final TextView seconds = (TextView) otpDialog.findViewById(R.id.tv_seconds_remaining);
            final TextView tvValidFor = (TextView) otpDialog.findViewById(R.id.tv_dialog_valid_for);

            tvValidFor.setText(getDbHelper().
                    getText(getString(R.string.OTP_ValidSeconds), getLanguageCode()));

            // start countdown
            AppConfig.utils.startOtpCountdown(getActivity(), getLanguageCode(), seconds, tvValidFor, Integer.parseInt(GlobalAccess.getInstance().getDbRecord().getValue14()));

            btCancel.setText(getDbHelper().
                    getText(getString(R.string.OTP_Resend), getLanguageCode()));
            btSubmit.setText(getDbHelper().
                    getText(getString(R.string.Common_Submit), getLanguageCode()));

            // show keyboard after launching dialog
            AppConfig.utils.toggleKeyboard(getActivity());

            // Closes the dialog without sending any request. The keyboard opened by toggleKeyboard
            // is hidden for both the activity and the dialog first.
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), otpDialog);
                        otpDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // resend OTP
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resend closes this dialog and asks for a new OTP on the same channel. A new
                    // dialog opens from onError when the send reports status code 1.
                    try {
                        AppConfig.utils.hideKeyboard(Objects.requireNonNull(getActivity()));
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), otpDialog);
                        otpDialog.dismiss();

                        // The resend reuses mobileNumber and emailAddress from the last
                        // validateOtp and the same tags, so its reply goes through the same
                        // onError branch that opens the new dialog. requireNonNull throws when the
                        // fragment is detached, and the catch absorbs that.
                        if (otpMode == 0) {
                            presenter.validateMobileOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG",
                                    mobileNumber, getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()), null, false, "", "0", getLanguageCode());
                        } else if (otpMode == 1) {
                            presenter.sendEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG",
                                    emailAddress, getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()), null, false, "", "0");
                        } else if (otpMode == 2) {
                            presenter.validateMobileEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG",
                                    emailAddress, mobileNumber, getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()), null, false, "", "0", getLanguageCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // verify OTP
            btSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Mode 0 rejects an empty entry or 000000 with an alert and keeps the
                        // dialog open. Unlike modes 1 and 2, it leaves the dialog open while the
                        // OTP is verified; onSuccess dismisses it once the OTP is verified.
                        if (otpMode == 0) {
                            if (otpEditText.getText().toString().equalsIgnoreCase("") || otpEditText.getText().toString().
                                    equalsIgnoreCase("000000")) {
                                AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().
                                        getText(getResources().getString(R.string.Enter_OTP), getLanguageCode()));
                            } else {
                                presenter.verifyOtp("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG",
                                        otpEditText.getText().toString().trim(),
                                        getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()), null, false,
                                        null, "0", getLanguageCode());
                            }

                        } else if (otpMode == 1) {
                            // Mode 1 rejects only an empty entry, then dismisses the dialog before
                            // verifying the trimmed email OTP under the single-channel verify tag.
                            if (otpEmailEditText.getText().toString().equalsIgnoreCase("")) {
                                AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().
                                        getText(getResources().getString(R.string.Enter_OTP), getLanguageCode()));
                            } else {
                                otpDialog.dismiss();
                                presenter.verifyOtp("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG", otpEmailEditText.getText().toString().trim(),
                                        getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()), null, false, null, "0", getLanguageCode());
                            }
                        } else if (otpMode == 2) {
                            // Counts the empty fields afresh on each tap. Example: mobile 123456
                            // with an empty email gives 1, so the alert shows and nothing is sent;
                            // with both fields filled the count is 0 and both trimmed values go
                            // out under the mobile-email verify tag.
                            otpErrorCount = 0;
                            if ((otpEditText.getText().toString().equalsIgnoreCase("")) || (otpEditText.getText().toString().
                                    equalsIgnoreCase("000000"))) {
                                otpErrorCount++;
                            }

                            if (otpEmailEditText.getText().toString().equalsIgnoreCase("")) {
                                otpErrorCount++;
                            }

                            if (otpErrorCount > 0) {
                                AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().
                                        getText(getResources().getString(R.string.Enter_OTP), getLanguageCode()));
                            } else {
                                otpErrorCount = 0;
                                otpDialog.dismiss();
                                presenter.verifyEmailMobileOtp("NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG",
                                        otpEditText.getText().toString().trim(),
                                        otpEmailEditText.getText().toString().trim(),
                                        getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()), null, false, null, "0", getLanguageCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sizing comes after show(): the window's current attributes are copied, then the
            // width is set to match the screen and the height to wrap the content.
            otpDialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the OTP channel from fixed positions in the activity's connectMeList and sends an OTP
     * on it. An active entry 1 selects mobile with entry 0's device id, an active entry 3 selects
     * email with entry 2's device id, and both active select mode 2. The list therefore needs at
     * least four entries in that order. A null or empty list does nothing, not even show the
     * loading indicator.
     */
    private void validateOtp() {

        if (getPreferenceActivity().connectMeList != null && getPreferenceActivity().connectMeList.size() > 0) {

            // The first step of onSuccess or onError dismisses this indicator when the send reply
            // arrives.
            ProgressDialogManager.showLoading(getActivity());

            /* Choose the OTP channel according to the availability of mobile and email. */
            if (((SessionState) getPreferenceActivity().connectMeList.get(1)).isActive()) {
                otpMode = 0;
                mobileNumber = ((SessionState) getPreferenceActivity().connectMeList.get(0)).getDeviceId();
            }
            if (((SessionState) getPreferenceActivity().connectMeList.get(3)).isActive()) {
                otpMode = 1;
                emailAddress = ((SessionState) getPreferenceActivity().connectMeList.get(2)).getDeviceId();
            }
            // Checked last, so it overrides the two single-channel choices; e.g. entries 1 and 3
            // both active give mode 2 with both addresses set.
            if (((SessionState) getPreferenceActivity().connectMeList.get(1)).isActive() &&
                    ((SessionState) getPreferenceActivity().connectMeList.get(3)).isActive()) {
                otpMode = 2;
                mobileNumber = ((SessionState) getPreferenceActivity().connectMeList.get(0)).getDeviceId();
                emailAddress = ((SessionState) getPreferenceActivity().connectMeList.get(2)).getDeviceId();
            }

            // The tag chosen here decides which onError and onSuccess branch handles the reply;
            // only mode 2 uses the mobile-email tag. Mode 1 calls sendEmailOtp, which takes no
            // language code.
            if (otpMode == 0) { // if Mobile Number exists.
                presenter.validateMobileOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG", mobileNumber,
                        getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()),
                        null, false, "", "0", getLanguageCode());

            } else if (otpMode == 1) { // if user clicks on Email Notification.
                presenter.sendEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG", emailAddress,
                        getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()),
                        null, false, "", "0");

            } else if (otpMode == 2) { // if Mobile Number and Email is available.
                presenter.validateMobileEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG",
                        emailAddress, mobileNumber,
                        getSharedPref().getValue(AppConfig.utils.getUtilityAccountNumberKey()),
                        null, false, "", "0", getLanguageCode());
            }

        }
    }

    /**
     * Error dialog for status code 600. It cannot be cancelled, and its OK marks the session
     * expired and hands over to GlobalAccess.handleResume after showing the loading indicator.
     */
    private void showErrorDialog(String strErrMsg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        TextView tvMsg = AppUtils.createMessageTextView(getActivity(),
                getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));

        alertDialogBuilder.setCustomTitle(tvMsg);
        alertDialogBuilder.setMessage(strErrMsg);

        alertDialogBuilder.setPositiveButton(getDbHelper().
                        getText(getString(R.string.Common_OK), getLanguageCode()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ProgressDialogManager.showLoading(getActivity());
                        GlobalAccess.getInstance().sessionExpired = true;
                        GlobalAccess.getInstance().handleResume(getActivity());
                    }
                });

        alertDialogBuilder.create().show();
    }


    /**
     * Adds BudgetLimitFragment into li_fragmentlayout and hides this fragment, found by the tag
     * Notification_Preference_Fragment, so its views and fields survive while the other screen is
     * up. This fragment must be registered under that tag for hide to find it. The bundle passes
     * the current thresholds under FiFTY, SEVENTYFIVE, NINETY and OTHERS, while restoreBudgetLimit
     * reads fifty, seventyfive, ninety and others from the bundle it receives.
     */
    private void showBudgetLimitFragment(String moduleName) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        Fragment budgetFragment = new BudgetLimitFragment();
        NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment)
                getParentFragmentManager().findFragmentByTag("Notification_Preference_Fragment");
        fragmentTransaction.add(R.id.li_fragmentlayout, budgetFragment, "Budget_Fragment");
        fragmentTransaction.hide(notificationPreferenceFragment);

        Bundle budgetArgs = new Bundle();
        budgetArgs.putString("MODULENAME", moduleName);
        budgetArgs.putBoolean("FiFTY", fiftyPercentEnabled);
        budgetArgs.putBoolean("SEVENTYFIVE", seventyFivePercentEnabled);
        budgetArgs.putBoolean("NINETY", ninetyPercentEnabled);
        budgetArgs.putString("OTHERS", otherThresholds);

        budgetFragment.setArguments(budgetArgs);
        fragmentTransaction.commit();
    }


    /**
     * Same add-and-hide pattern for a category row. DynamicNotificationPreferenceFragment gets the
     * row name, e.g. OUTAGE, under moduleName and is added with the tag
     * NotificationPreferenceSettingDynamic.
     */
    private void showNotificationFragment(String moduleName) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment)
                getParentFragmentManager().findFragmentByTag("Notification_Preference_Fragment");
        DynamicNotificationPreferenceFragment mNteNotificationPreferenceFragment = new DynamicNotificationPreferenceFragment();
        fragmentTransaction.add(R.id.li_fragmentlayout, mNteNotificationPreferenceFragment,
                "NotificationPreferenceSettingDynamic");
        fragmentTransaction.hide(notificationPreferenceFragment);
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        mNteNotificationPreferenceFragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Turns feature flags from the db helper into row visibility and into the channel booleans
     * that appendIfEnabled checks. onCreateView runs this before the fetch, so the channel
     * booleans are set before any summary is built. connectMeLayout and budgetLimitLayout are not
     * hidden first, so when their flags are off they keep the visibility the layout gives them. An
     * exception from any flag lookup skips the rest of the block.
     */
    private void applyPreferenceVisibility() {
        // The rows start hidden; the feature flags below show the ones that are on.
        {
            outageLayout.setVisibility(View.GONE);
            billingLayout.setVisibility(View.GONE);
            budgetLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);
            leakAlertLayout.setVisibility(View.GONE);
            usageLayout.setVisibility(View.GONE);
            quietHoursContainer.setVisibility(View.GONE);

        }
        try {
            if (getDbHelper().getFlag("Notification.Outages")) {
                outageLayout.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().getFlag("Notification.ConnectMe")) {
                connectMeLayout.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().getFlag("Notification.Services")) {
                serviceLayout.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().getFlag("Notification.Billing")) {
                billingLayout.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().getFlag("Notification.LeakAlert")) {
                leakAlertLayout.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().getFlag("MyAccount.Settings.ConfigUsage")) {
                usageLayout.setVisibility(View.VISIBLE);
            }
            // Kept in a local because the postpaid branch checks it again.
            boolean isBudgetFlagEnable = getDbHelper().getFlag("Billing.BudgetMyBill");
            if (isBudgetFlagEnable) {
                budgetLayout.setVisibility(View.VISIBLE);
                budgetLimitLayout.setVisibility(View.VISIBLE);
                budgetLimitDivider.setVisibility(View.VISIBLE);

            }
            if (getDbHelper().getFlag("MyAccount.QuiteHours")) {
                quietHoursContainer.setVisibility(View.VISIBLE);
            }


            if (getDbHelper().getFlag("MyAccount.Settings.Email")) {
                emailEnabled = true;
            }
            if (getDbHelper().getFlag("MyAccount.Settings.IVR")) {
                ivrEnabled = true;
            }
            if (getDbHelper().getFlag("MyAccount.Settings.Text")) {
                textEnabled = true;
            }
            if (getDbHelper().getFlag("MyAccount.Settings.PushNotification")) {
                pushEnabled = true;
            }


            // The postpaid flag must be non-null here; the value "0" takes the prepaid path.
            if (GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("0")) {
                /** Prepaid users do not need to see Set Budget and Budget Limit options **/
                budgetLimitLayout.setVisibility(View.GONE);
                budgetLimitDivider.setVisibility(View.GONE);
                budgetLayout.setVisibility(View.GONE);
                /** Prepaid uses to see 'Prepay' text instead of 'Billing' label **/
                billingStatus.setText(getDbHelper().
                        getText(getString(R.string.Notification_PrePay), getLanguageCode()));
            } else {

                // Repeats the earlier budget check, so a postpaid account ends up with the same
                // budget rows the flag already showed.
                if (isBudgetFlagEnable) {
                    budgetLimitLayout.setVisibility(View.VISIBLE);
                    budgetLayout.setVisibility(View.VISIBLE);
                    budgetLimitDivider.setVisibility(View.VISIBLE);
                }

                billingStatus.setText(getDbHelper().
                        getText(getString(R.string.DashBoard_Billing), getLanguageCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends newInfo after ", " unless information already contains it. Examples: "" and Text
     * give Text; Text and Email give "Text, Email"; "Text, Email" and Email stay the same. The
     * containment test is a plain, case-sensitive substring check, and newInfo must be non-null.
     */
    private String appendValue(String information, String newInfo) {
        String info;
        if (!information.contains(newInfo)) {
            if (!information.equalsIgnoreCase("")) {
                info = information.concat(", " + newInfo);
            } else {
                info = newInfo;
            }
        } else {
            info = information;
        }
        return info;
    }

    /**
     * Time picker shown as a dialog for the quiet hours fields.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        /**
         * Receives the picked time; it is set only through the constructor.
         */
        private TimeSetCallback callback;
        String positiveText;
        String negativeText;

        /**
         * Keeps the localized button labels and the callback for onCreateDialog and onTimeSet.
         */
        TimePickerFragment(String textPositive, String textNegative, TimeSetCallback timeSetCallback) {
            callback = timeSetCallback;
            positiveText = textPositive;
            negativeText = textNegative;

        }

        /**
         * Opens at the device's current hour and minute in 12-hour view. Both buttons are replaced
         * with the localized labels, and the dialog itself is passed as their click listener.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            CustomTimePickerDialog tpd = new CustomTimePickerDialog(getActivity(), this, hour, minute, false);
            tpd.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, tpd);
            tpd.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, tpd);
            return tpd;
        }

        /**
         * Forwards the picked 24-hour time to the callback, which showTimePicker wires to
         * applyChosenTime.
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            callback.onTimeSelected(hourOfDay, minute);

        }
    }

    /**
     * Shows the picker with localized OK and Cancel labels. The chosen time goes to
     * applyChosenTime, which writes it into the field that onClick recorded in selectedHoursField
     * before this call.
     */
    private void showTimePicker() {

        TimePickerFragment timePickerFragment = new TimePickerFragment(getDbHelper().getText(getString(R.string.Common_OK),
                getLanguageCode()), getDbHelper().getText(getString(R.string.Common_Cancel),
                getLanguageCode()), new TimeSetCallback() {
            @Override
            public void onTimeSelected(int hourOfDay, int minute) {
                applyChosenTime(hourOfDay, minute);
            }
        });
        timePickerFragment.show(getParentFragmentManager(), "timePicker");
    }


    /**
     * False for null or "", true for anything else, including a string of spaces.
     */
    private boolean isNotEmpty(String input) {
        return input != null && !input.equalsIgnoreCase("");
    }

    /**
     * Re-reads the activity's category lists into the row summaries, so every list must be
     * non-null. When the bundle's moduleName equals BUDGET_LIMIT in any case, it also restores the
     * budget thresholds from the bundle; exceptions there are caught and printed.
     */
    public void onArgumentsRestored(Bundle args) {

        refreshSummaries();
        if (args != null) {
            String moduleName;
            try {
                moduleName = args.getString("moduleName");
                if ((moduleName != null) && moduleName.equalsIgnoreCase("BUDGET_LIMIT")) {
                    restoreBudgetLimit(args);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles failed replies for every tag. It first clears both OTP fields, which throws and is
     * caught when no dialog has been built yet. A no-internet message wins over the tag; otherwise
     * the save tag shows the not-saved dialog. The send, verify and other tags each branch on the
     * status code: 401 expires the session, 600 closes the OTP dialog and calls showErrorDialog,
     * and any other code shows a plain error dialog. errorMessage and tag must be non-null.
     */
    @Override
    public void onError(String errorMessage, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        try {
            otpEditText.setText("");
            otpEmailEditText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else if (tag.equalsIgnoreCase("setNotificationPreference")) {
            showSaveResult(null, true);
        } else if (tag.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG") ||
                tag.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG")) {

            // For the send-OTP tags, status code 1 opens the OTP entry dialog.
            if (statusCode == 1) {
                // This is the one place the OTP entry dialog is opened, both for the first send
                // and for a resend.
                showOtpDialog(mobileNumber);

            } else if (statusCode == 401) {
                // A 401 expires the session directly, without closing an open OTP dialog first.
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());

            } else if (statusCode == 600) {
                // Closes any open OTP dialog so the error dialog is shown on its own.
                if (otpDialog != null) {
                    otpDialog.dismiss();
                }
                showErrorDialog(errorMessage);
            } else {
                AppUtils.showErrorDialog(getActivity(), errorMessage);
            }

        } else if (tag.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG") ||
                tag.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG")) {
            // For the verify tags, status code 1 requests a new OTP through validateOtp.
            if (statusCode == 1) {
                // The send issued here replies under a send tag, so its status code 1 reaches the
                // branch above and opens a new entry dialog.
                validateOtp();
            } else if (statusCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else if (statusCode == 600) {
                if (otpDialog != null) {
                    otpDialog.dismiss();
                }
                showErrorDialog(errorMessage);
            } else {
                AppUtils.showErrorDialog(getActivity(), errorMessage);
            }
        } else {

            // Covers getNotificationPreference and any other tag. Here status code 1 has no
            // special meaning and falls through to the plain error dialog.
            if (statusCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else if (statusCode == 600) {
                if (otpDialog != null) {
                    otpDialog.dismiss();
                }
                showErrorDialog(errorMessage);
            } else {
                AppUtils.showErrorDialog(getActivity(), errorMessage);
            }

        }
    }

    /**
     * Does nothing: JSON failures reported through this callback get no handling here, for any
     * tag.
     */
    @Override
    public void onFailure(JSONException ex, String tag) {

    }

    /**
     * Every successful reply first dismisses the loading indicator and clears the mobile OTP
     * field. Only a succeeded response with a non-null tag is dispatched; other replies end after
     * those two steps. Exceptions in a branch are caught and printed.
     */
    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        ProgressDialogManager.dismissLoading();
        try {
            if (otpEditText!=null){
            otpEditText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null && tag != null && response.isSucceeded()) {

            try {
                // Branches on the tag set when the request was sent; an unknown tag matches no
                // case and does nothing.
                switch (tag) {
                    case "getNotificationPreference":
                        onPreferenceLoaded((NotificationPreferenceData) response.getData());
                        break;
                    // A successful send reruns validateOtp, which chooses the channel again and
                    // sends another request under a send tag. The entry dialog itself opens from
                    // onError with status code 1.
                    case "NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG":
                        validateOtp();
                        break;
                    // A verified OTP closes the dialog and saves with isUpdating false, so
                    // buildDetailXml decides each OperationMode from the entry's active state.
                    // otpDialog is non-null on this path, since a verify request is sent only from
                    // the dialog's submit button.
                    case "NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG":
                        otpDialog.dismiss();
                        ProgressDialogManager.dismissLoading();
                        savePreference(false);
                        break;
                    case "NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG":
                        validateOtp();
                        break;
                    // Same save step as the single-channel verify.
                    case "NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG":
                        otpDialog.dismiss();
                        ProgressDialogManager.dismissLoading();
                        savePreference(false);
                        break;
                    // The save reply carries the raw JSON text that showSaveResult parses.
                    case "setNotificationPreference":
                        showSaveResult((String) response.getData(), false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for any tag.
     */
    @Override
    public void onRequestFailure(String infoMessage, String tag) {

    }

    /**
     * Bridge from TimePickerFragment back to this fragment.
     */
    interface TimeSetCallback {
        void onTimeSelected(int hourOfDay, int minute);
    }

    /**
     * Builds one NotificationDetail element for a single connectMe entry. OperationMode is 1 for a
     * new detail (detailId "0") that is on, 2 for an existing detail that is on, and 0 when it is
     * off. "On" means status, except when isUpdating is true and notificationType is not EMAIL,
     * where isRememberChecked decides. The Boolean arguments and detailId must be non-null; a null
     * emailOrPhone is written as the text null.
     */
    private String buildDetailXml(String notificationTypeId, String detailId, Boolean status, String emailOrPhone,
                                  Boolean isUpdating, String notificationType, Boolean isRememberChecked) {

        StringBuffer xmlPrefDetail = new StringBuffer();
        xmlPrefDetail.append("<NotificationDetail>");
        // The concat pieces join into plain tags; e.g. id 5 gives
        // <AccountNotificationTypeID>5</AccountNotificationTypeID>.
        xmlPrefDetail.append(("<AccountNotificationType").concat(("ID>") + notificationTypeId));
        xmlPrefDetail.append(("</AccountNotificationTypeID>"));

        xmlPrefDetail.append(("<AccountNotificationDetail").concat(("ID>") + detailId));
        xmlPrefDetail.append(("</AccountNotificationDetailID>"));

        /* OperationMode: 1 for a new detail (ID 0), 2 for an existing one, 0 when disabled */
        if (detailId.equalsIgnoreCase("0")) {
            // New detail with isUpdating: an EMAIL entry follows status, and any other type
            // follows isRememberChecked. E.g. type TEXT with status true and remember false gives
            // <OperationMode>0</OperationMode>.
            if (isUpdating) {
                if (notificationType.equalsIgnoreCase("EMAIL")) {
                    if (status) {
                        xmlPrefDetail.append(("<OperationMode").concat((">1")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    } else {
                        xmlPrefDetail.append(("<OperationMode").concat((">0")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    }
                } else {
                    if (isRememberChecked) {
                        xmlPrefDetail.append(("<OperationMode").concat((">1")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    } else {
                        xmlPrefDetail.append(("<OperationMode").concat((">0")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    }
                }
            } else {
                // Without isUpdating, status alone decides. onSuccess saves with false, so a save
                // takes this branch or the matching one below.
                if (status) {
                    xmlPrefDetail.append(("<OperationMode").concat((">1")));
                    xmlPrefDetail.append(("</OperationMode>"));
                } else {
                    xmlPrefDetail.append(("<OperationMode").concat((">0")));
                    xmlPrefDetail.append(("</OperationMode>"));
                }
            }
        } else {
            // Existing detail, e.g. detailId 12: same choice as above, but an enabled entry gets
            // mode 2 instead of 1.
            if (isUpdating) {
                if (notificationType.equalsIgnoreCase("EMAIL")) {
                    if (status) {
                        xmlPrefDetail.append(("<OperationMode").concat((">2")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    } else {
                        xmlPrefDetail.append(("<OperationMode").concat((">0")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    }
                } else {
                    if (isRememberChecked) {
                        xmlPrefDetail.append(("<OperationMode").concat((">2")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    } else {
                        xmlPrefDetail.append(("<OperationMode").concat((">0")));
                        xmlPrefDetail.append(("</OperationMode>"));
                    }
                }
            } else {
                if (status) {
                    xmlPrefDetail.append(("<OperationMode").concat((">2")));
                    xmlPrefDetail.append(("</OperationMode>"));
                } else {
                    xmlPrefDetail.append(("<OperationMode").concat((">0")));
                    xmlPrefDetail.append(("</OperationMode>"));
                }
            }
        }

        // Closes with the entry's email or phone, then ends the element.
        xmlPrefDetail.append("<EmailORPhone>").append("" + emailOrPhone).append("</EmailORPhone>");

        xmlPrefDetail.append("</NotificationDetail>");

        return xmlPrefDetail.toString();
    }

    /**
     * Wraps the detail elements of connectMeList in a NotificationPreference root; only that list
     * goes into the XML. Two entries give a root holding two NotificationDetail elements in list
     * order, and an empty list gives just <NotificationPreference></NotificationPreference>.
     */
    private String buildPreferenceXml(Boolean isUpdating) {
        final Notification_Prefernce_Activity mainActivity = getPreferenceActivity();
        StringBuilder preferencesXML = new StringBuilder();
        preferencesXML.append("<NotificationPreference>");
        appendDetailXml(preferencesXML, mainActivity.connectMeList, isUpdating);

        preferencesXML.append("</NotificationPreference>");

        return preferencesXML.toString();
    }

    /**
     * Appends one element per entry in list order. The SessionState getters map as follows:
     * getUserName is the type id, getNickname the detail id, isActive the status, getDeviceId the
     * email or phone, getLocale the notification type and isRemember the remember flag.
     */
    private void appendDetailXml(StringBuilder preferencesXML, ArrayList childlist, Boolean isUpdating) {
        for (int index = 0; index < childlist.size(); index++) {
            final SessionState info = (SessionState) (childlist.get(index));
            preferencesXML.append(buildDetailXml(info.getUserName(), info.getNickname(), info.isActive(),
                    info.getDeviceId(), isUpdating, info.getLocale(), info.isRemember()));

        }
    }

    /**
     * Casts the host activity. The result is null once the fragment is detached, and the cast
     * throws ClassCastException under any other host type.
     */
    private Notification_Prefernce_Activity getPreferenceActivity() {
        return (Notification_Prefernce_Activity) getActivity();
    }

    /**
     * Builds the summary of one category list. For each entry, the tag column adds a channel label
     * to the SMS text when the entry is active, the note column adds to the email text, and the
     * locale column adds to the details text when the entry is active. Only the details text
     * reaches the screen, through detailsView; the SMS and email texts stay in the returned
     * summary. The title is chosen from preferenceType.
     */
    private NotificationSummary buildSummary(ArrayList childList,
                                             String preferenceType, TextView detailsView) {
        final NotificationSummary summary = new NotificationSummary();
        String summaryTitle = "";
        String smsString = "", emailString = "", ivrString = "";
        String itemTitle;
        for (int index = 0; index < childList.size(); index++) {
            final SessionState info = (SessionState) (childList.get(index));

            // Side effect: mobileNumber is overwritten with each entry's device ID. After
            // refreshSummaries it holds the last entry of the outage list, if that list has
            // entries, until validateOtp sets it again.
            mobileNumber = info.getDeviceId();
            // The tag and note columns are passed with requiredOption true, so an EMAIL value
            // there adds nothing. The locale column passes false, so EMAIL can add the email label
            // there. Example with all channel flags on: locales TEXT then EMAIL give the text
            // label, a comma and the email label.
            itemTitle = info.getTag();
            smsString = appendIfEnabled(smsString, info.isActive(),
                    itemTitle, true);
            emailString = appendIfEnabled(emailString, true,
                    info.getNote(), true);
            ivrString = appendIfEnabled(ivrString, info.isActive(),
                    info.getLocale(), false);
        }

        // DR and BUDGET share the budget title; an unlisted type leaves the title empty.
        switch (preferenceType) {
            case "BILLING":
                summaryTitle = getDbHelper().getText(getString(R.string.Billing), getLanguageCode());

                break;
            case "DR":
            case "BUDGET":
                summaryTitle = getDbHelper().getText(getString(R.string.Setting_Budget), getLanguageCode());
                break;
            case "CONNECTME":
                summaryTitle = getDbHelper().getText(getString(R.string.ConnectMe_Dashbord_level), getLanguageCode());
                break;
            case "SERVICE":
                summaryTitle = getDbHelper().getText(getString(R.string.Service_Dashboard_Label), getLanguageCode());
                break;
            case "LEAKALERT":
                summaryTitle = getDbHelper().getText(getString(R.string.DashBoard_Leak_Alert), getLanguageCode());
                break;
            case "HIGHUSAGE":
                summaryTitle = getDbHelper().getText(getString(R.string.DashBoard_lable_high_usage), getLanguageCode());
                break;
            case "OUTAGE":
                summaryTitle = getDbHelper().getText(getString(R.string.Outage_Dashboard_Label), getLanguageCode());
                break;
        }
        summary.setTitle(summaryTitle);
        summary.setSmsText(smsString);
        summary.setEmailText(emailString);
        detailsView.setText(ivrString);

        return summary;
    }

    /**
     * Returns deliveryOption with the label for optionType appended when allowed. Nothing is added
     * when canBeEnabled is false, when the matching channel flag from applyPreferenceVisibility is
     * off, or when optionType is none of TEXT, EMAIL, IVR or PUSH in any case. EMAIL also needs
     * requiredOption to be false. optionType and requiredOption must be non-null. Example: TEXT
     * with textEnabled on turns "" into the text label.
     */
    private String appendIfEnabled(String deliveryOption, boolean canBeEnabled,
                                   String optionType, Boolean requiredOption) {
        if (canBeEnabled) {
            if (optionType.equalsIgnoreCase("TEXT")) {
                if (textEnabled) {
                    deliveryOption = appendValue(deliveryOption, textLabel);
                }
            } else if (optionType.equalsIgnoreCase("EMAIL")) {
                if (!requiredOption && emailEnabled) {
                    deliveryOption = appendValue(deliveryOption, emailLabel);
                }

            } else if (optionType.equalsIgnoreCase("IVR")) {
                if (ivrEnabled) {
                    deliveryOption = appendValue(deliveryOption, ivrLabel);
                }
            } else if (optionType.equalsIgnoreCase("PUSH")) {
                if (pushEnabled) {
                    deliveryOption = appendValue(deliveryOption, pushLabel);
                }
            }


        }
        return deliveryOption;

    }

    /**
     * Looks up the views, sets the submit button's visibility, creates the presenter and attaches
     * all listeners. It must run before any request or click, since both need the presenter and
     * these fields.
     */
    private void bindViews(View v) {

        outageLayout = (LinearLayout) v.findViewById(R.id.ll_outageLayout);
        billingLayout = (LinearLayout) v.findViewById(R.id.ll_billingLayout);
        budgetLayout = (LinearLayout) v.findViewById(R.id.ll_BudgetLayout);
        connectMeLayout = (LinearLayout) v.findViewById(R.id.ll_connectmeLayout);
        serviceLayout = (LinearLayout) v.findViewById(R.id.ll_serviceLayout);
        leakAlertLayout = (LinearLayout) v.findViewById(R.id.ll_LeakLayout);
        usageLayout = (LinearLayout) v.findViewById(R.id.ll_UsageLayout);
        budgetLimitLayout = (LinearLayout) v.findViewById(R.id.ll_budegtLimitLayout);
        budgetLimitDivider = (View) v.findViewById(R.id.view_budegtLimitLayout);
        outageDetail = (TextView) v.findViewById(R.id.tv_outageDetail);
        billingDetail = (TextView) v.findViewById(R.id.tv_billingDetail);
        quietHoursContainer = (LinearLayout) v.findViewById(R.id.ll_Quiet);
        budgetDetail = (TextView) v.findViewById(R.id.tv_budgetDetail);
        connectMeDetail = (TextView) v.findViewById(R.id.tv_connectmeDetail);
        serviceDetail = (TextView) v.findViewById(R.id.tv_serviceDetail);
        leakAlertDetail = (TextView) v.findViewById(R.id.tv_leakDetail);
        usageDetail = (TextView) v.findViewById(R.id.tv_usageDetail);
        budgetLimitDetail = (TextView) v.findViewById(R.id.tv_budgetLimitDetail);
        billingStatus = (TextView) v.findViewById(R.id.tv_Billing);
        quietHoursValue = (TextView) v.findViewById(R.id.tv_hoursValue);
        scrollView = (ScrollView) v.findViewById(R.id.ScrollView);
        submitButton = (Button) v.findViewById(R.id.bt_submit);

        quietHoursFromEdit = (EditText) v.findViewById(R.id.et_hoursfrom);
        quietHoursToEdit = (EditText) v.findViewById(R.id.et_hoursto);
        quietHoursSwitch = (CustomSwitchButton) v.findViewById(R.id.sw_quietHours);
        quietHoursFromLabel = (TextView) v.findViewById(R.id.tv_from_label);
        quietHoursToLabel = (TextView) v.findViewById(R.id.tv_to_label);

        quietHoursLayout = (RelativeLayout) v.findViewById(R.id.rel_quietHoursEditText);


        if (GlobalAccess.getInstance().hasAccess("MyAccount.NotificationPrefrence.SaveButton.EditOnly")) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }


        // This access-level check runs last, so it sets the final visibility whatever the access
        // right above decided. RoleId (value24) "2" hides the submit button; any other shows it.
        SharedprefStorage sharedPref = SharedprefStorage.getInstance(requireContext());
        if (ScmDBHelper.getInstance(requireContext()).getEntityByName(sharedPref.getValue(AppConfig.utils.getUtilityAccountNumberKey()))
                .getValue24().equalsIgnoreCase("2")) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }

        // Built from the handler plus this fragment as listener; replies arrive in onSuccess and
        // onError, keyed by tag.
        presenter = new RegistrationApi(new NotificationPreferenceHandler(), this);

        setClickListeners();


        // Switching on shows the quiet hours fields and the On label and moves focus to From;
        // switching off hides the fields and shows Off. The From and To texts stay as they were
        // either way, and savePreference sends them in both cases.
        quietHoursSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    quietHoursValue.setText(getDbHelper().
                            getText(getString(R.string.Electric_Vehicle_On), getLanguageCode()));

                    quietHoursValue.setVisibility(View.VISIBLE);
                    quietHoursFromLabel.setVisibility(View.VISIBLE);
                    quietHoursFromEdit.requestFocus();
                    quietHoursLayout.setVisibility(View.VISIBLE);
                    /*Auto Scroll to Bottom of ScrollView*/
                    try {
                        // post runs the scroll after the newly visible fields are laid out, so the
                        // view scrolls to the real new bottom.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    quietHoursValue.setText(getDbHelper().
                            getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), getLanguageCode()));
                    quietHoursLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Applies a loaded preference reply. The first AccountInfo supplies the activity's header
     * texts, the budget thresholds and the quiet hours; then every category list is copied into
     * the activity and the row summaries are rebuilt. With no account entry, only the lists are
     * copied.
     */
    private void onPreferenceLoaded(NotificationPreferenceData dataObject) {
        // Stays an empty list when there is no data object; a null from getAccountSettingList is
        // covered by the null check below.
        ArrayList<AccountInfo> accounts = new ArrayList<>();

        if (dataObject != null) {
            accounts = dataObject.getAccountSettingList();
        }
        String premiseID, dueDate, email;
        if ((accounts != null) && (accounts.size() > 0)) {

            AccountInfo accountTitle = accounts.get(0);
            premiseID = accountTitle.getPremiseId();
            dueDate = accountTitle.getDueDate();
            email = accountTitle.getEmail();
            // Header texts kept on the activity: premise id, due date and email.
            getPreferenceActivity().titleText = premiseID;
            getPreferenceActivity().subtitleText = dueDate;
            getPreferenceActivity().messageText = email;


            try {

                // Collects the threshold text shown in budgetLimitDetail. Example: isEnabled true,
                // getPaymentMethod "1", getLastPayment "false" and getLastPaymentDate "30" give
                // "50%, 75%, 30%". The three flags are only ever set to true here, so a
                // switched-off threshold keeps whatever value the field already had.
                String tvTextHide = "";
                if ((accountTitle.isEnabled())) {
                    fiftyPercentEnabled = true;
                    tvTextHide += "50%";
                }

                // Accepts "1" or "true" in any case, since Boolean.parseBoolean ignores case;
                // anything else leaves 75% off.
                if (isNotEmpty(accountTitle.getPaymentMethod()) && (accountTitle.getPaymentMethod().
                        equalsIgnoreCase("1") || (Boolean.parseBoolean(accountTitle.getPaymentMethod())))) {
                    if (!tvTextHide.equalsIgnoreCase("")) {
                        tvTextHide += ", 75%";
                    } else {
                        tvTextHide += "75%";

                    }
                    seventyFivePercentEnabled = true;

                }

                if (isNotEmpty(accountTitle.getLastPayment()) && (accountTitle.getLastPayment().
                        equalsIgnoreCase("1") || (Boolean.parseBoolean(accountTitle.getLastPayment())))) {
                    if (!tvTextHide.equalsIgnoreCase("")) {
                        tvTextHide += ", 90%";
                    } else {
                        tvTextHide += "90%";
                    }
                    ninetyPercentEnabled = true;
                }

                // budgetLimitDetail is updated only inside this block, so when getLastPaymentDate
                // is empty its text and visibility stay as before, even if some thresholds are on.
                if (isNotEmpty(accountTitle.getLastPaymentDate())) {
                    otherThresholds = String.valueOf(accountTitle.getLastPaymentDate());
                    // The value is stored and sent on save even when it is "0" or negative, but it
                    // is shown only when it parses above 0; e.g. "0" adds nothing to the text.
                    if (!ThemeUtils.isNullOrEmpty(otherThresholds) && ThemeUtils.parseDouble(otherThresholds) > 0) {
                        if (!tvTextHide.equalsIgnoreCase("")) {
                            tvTextHide += ", " + otherThresholds + "%";
                        } else {
                            tvTextHide += otherThresholds + "%";
                        }
                    }

                    if (tvTextHide.length() > 0) {
                        budgetLimitDetail.setText(tvTextHide);
                        budgetLimitDetail.setVisibility(View.VISIBLE);
                    } else {
                        budgetLimitDetail.setVisibility(View.GONE);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            /**Quiet hours**/

            if (isNotEmpty(accountTitle.getAccountNumber().toString()) &&
                    accountTitle.getAccountNumber().toString().equalsIgnoreCase("true")) {


                // Quiet hours are on only when getAccountNumber's text equals true in any case,
                // and that value must be non-null for toString. The From and To texts then come
                // from getUsageKwh and getUsageUnit.
                quietHoursSwitch.setChecked(true);
                quietHoursFromLabel.setVisibility(View.VISIBLE);
                quietHoursValue.setText(getDbHelper().
                        getText(getString(R.string.Electric_Vehicle_On), getLanguageCode()));
                quietHoursValue.setVisibility(View.VISIBLE);
                quietHoursLayout.setVisibility(View.VISIBLE);


                quietHoursFromEdit.setText(accountTitle.getUsageKwh());
                quietHoursToEdit.setText(accountTitle.getUsageUnit());

            } else {
                // Off: the fields get defaults in the hh:mm aa form that applyChosenTime parses.
                quietHoursSwitch.setChecked(false);
                quietHoursValue.setText(getDbHelper().
                        getText(getString(R.string.SmartHome_Thermostate_System_Details_Off), getLanguageCode()));
                quietHoursLayout.setVisibility(View.GONE);

                quietHoursFromEdit.setText("10:00 PM");
                quietHoursToEdit.setText("8:00 AM");

            }
        }

        // Replaces all eight category lists, then refreshSummaries reads them, so each getter must
        // return a non-null list and dataObject must be non-null here.
        getPreferenceActivity().outageList = dataObject.getOutageList();
        getPreferenceActivity().billingList = dataObject.getBillingList();
        getPreferenceActivity().budgetList = dataObject.getBudgetList();
        getPreferenceActivity().connectMeList = dataObject.getConnectMeList();
        getPreferenceActivity().serviceList = dataObject.getServiceList();
        getPreferenceActivity().leakAlertList = dataObject.getLeakAlertList();
        getPreferenceActivity().highUsageList = dataObject.getHighUsageList();
        getPreferenceActivity().drList = dataObject.getDrList();

        refreshSummaries();

    }

    /**
     * Formats a picked 24-hour time as a 12-hour string and checks it against the other quiet
     * hours field. It then either writes the time into the selected field, or shows a confirm
     * dialog and leaves the field unchanged. A ParseException from either field's text ends the
     * method with nothing written.
     */
    private void applyChosenTime(int hourOfDay, int minute) {

        // Hour is in 24h format, converted to a 12h value with AM/PM

        String minuteString;

        // PM is the default, and the branches below switch to AM. Hours 13 to 23 lose 12 and stay
        // PM, 12 stays PM, 0 stays 0 with AM, and 1 to 11 are AM. Example: 21 gives 9 PM.
        String hourType = "PM";

        if (hourOfDay > 12) {
            hourOfDay = hourOfDay - 12;

        } else if (hourOfDay == 0) {
            hourType = "AM";
        } else if (hourOfDay == 12) {
            hourOfDay = 12;
        } else {
            hourType = "AM";
        }

        // Pads hour and minute to two digits: 21:05 gives "09:05 PM", 12:30 gives "12:30 PM" and
        // 0:07 gives "00:07 AM".
        if (minute < 10 && hourOfDay < 10) {
            minuteString = "0" + hourOfDay + ":0" + minute + " " + hourType;
        } else if (minute < 10) {
            minuteString = hourOfDay + ":0" + minute + " " + hourType;

        } else if (hourOfDay < 10) {
            minuteString = "0" + hourOfDay + ":" + minute + " " + hourType;

        } else {
            minuteString = "" + hourOfDay + ":" + minute + " " + hourType;
        }


        // Locale.ENGLISH keeps the AM and PM markers in the same form as the strings built above
        // and the defaults such as 10:00 PM, whatever the device language.
        DateFormat fmt = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

        String fromTime = null;
        String toTime = null;

        try {
            // mounts is the picked time after a parse and format round trip, so it compares with
            // the field texts in the same normalised form.
            String mounts = fmt.format(fmt.parse(minuteString));

            // The current field texts are normalised the same way, so "8:00 AM" in a field and a
            // picked "08:00 AM" compare equal.
            if (!quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && !quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {
                fromTime = fmt.format(fmt.parse(quietHoursFromEdit.getText().toString()));
                toTime = fmt.format(fmt.parse(quietHoursToEdit.getText().toString()));
            } else if (!quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {
                toTime = null;
                fromTime = fmt.format(fmt.parse(quietHoursFromEdit.getText().toString()));
            } else if (quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && !quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {
                fromTime = null;
                toTime = fmt.format(fmt.parse(quietHoursToEdit.getText().toString()));
            }

            // The chosen time may not equal the other end of the quiet hours
            if (!quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && !quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {

                Log.v("from", fromTime);
                Log.v("To", toTime);
                Log.v("Atime", mounts);
                // Picking a From time equal to the current To shows the confirm dialog and leaves
                // From unchanged, e.g. To at 08:00 AM and a picked 8:00. The To case below uses
                // its own error message text.
                if (selectedHoursField == R.id.et_hoursfrom) {
                    if (toTime.equalsIgnoreCase(mounts)) {
                        AppConfig.utils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.Settings_QuietHours), getLanguageCode()), 1,
                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.Common_Cancel), getLanguageCode()));

                    } else {
                        ((EditText) rootView.findViewById(selectedHoursField)).setText(mounts);
                    }
                } else if (selectedHoursField == R.id.et_hoursto) {
                    if (fromTime.equalsIgnoreCase(mounts)) {
                        AppConfig.utils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.MyAccount_ErrMsg_QuietHours), getLanguageCode()), 1,
                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                getDbHelper().getText(getString(R.string.Common_Cancel), getLanguageCode()));

                    } else {
                        ((EditText) rootView.findViewById(selectedHoursField)).setText(mounts);
                    }
                }

            } else if (quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {
                ((EditText) rootView.findViewById(selectedHoursField)).setText(mounts);
            } else if (quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && !quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {
                // Only To is filled: the pick is compared with To, whichever field is selected.
                if (toTime.equalsIgnoreCase(mounts)) {
                    AppConfig.utils.showConfirmDialog(Objects.requireNonNull(getActivity()), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Settings_QuietHours), getLanguageCode()), 1,
                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Common_Cancel), getLanguageCode()));

                } else {
                    ((EditText) rootView.findViewById(selectedHoursField)).setText(mounts);
                }
            } else if (!quietHoursFromEdit.getText().
                    toString().equalsIgnoreCase("") && quietHoursToEdit.getText().
                    toString().equalsIgnoreCase("")) {
                // Only From is filled: the pick is compared with From, whichever field is
                // selected, so picking From's own current value again is refused as well.
                if (fromTime.equalsIgnoreCase(mounts)) {
                    AppConfig.utils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Settings_QuietHours), getLanguageCode()), 1,
                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Common_Cancel), getLanguageCode()));

                } else
                    ((EditText) rootView.findViewById(selectedHoursField)).setText(mounts);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole preference set. The XML comes from connectMeList; the thresholds go as
     * "true" or "false" text along with otherThresholds; the quiet hours go as the From and To
     * texts plus the switch value. mobileNumber and emailAddress go as they stand. The reply
     * returns under the tag setNotificationPreference and is shown by showSaveResult.
     */
    private void savePreference(Boolean isUpdating) {

        String xml = buildPreferenceXml(isUpdating);
        String switchValue;

        // The switch value is "true" only when the quiet hours fields are visible and the switch
        // is on; a hidden field group sends "false".
        if (quietHoursLayout.getVisibility() == View.VISIBLE) {
            switchValue = "" + quietHoursSwitch.isChecked();

        } else {
            switchValue = "false";
        }

        ProgressDialogManager.showLoading(getActivity());
        presenter.saveNotificationPreferences("setNotificationPreference",
                getSharedPref().getValue(AppConfig.utils.getAccountNumberKey()),
                getSharedPref().getValue(AppConfig.utils.getUserIdKey()), "" + fiftyPercentEnabled,
                "" + seventyFivePercentEnabled, "" + ninetyPercentEnabled,
                otherThresholds, quietHoursFromEdit.getText().toString(), quietHoursToEdit.getText().toString(), "" + switchValue, xml,
                getLanguageCode(), mobileNumber, emailAddress);

    }

    /**
     * Restores the thresholds from a returned bundle under lowercase keys, each defaulting to
     * false, and rebuilds budgetLimitDetail. Example: fifty and ninety true with others "20" give
     * "50%, 90%, 20%". An others value of "0" or empty adds nothing, and when nothing is on the
     * view is cleared and hidden. otherThresholds becomes null if the key is missing, and the save
     * then sends that value.
     */
    private void restoreBudgetLimit(Bundle args) {
        fiftyPercentEnabled = args.getBoolean("fifty", false);
        seventyFivePercentEnabled = args.getBoolean("seventyfive", false);
        ninetyPercentEnabled = args.getBoolean("ninety", false);
        otherThresholds = args.getString("others");

        String budgetLimit = "";
        if (fiftyPercentEnabled) {
            budgetLimit = "50%";
        }

        if (seventyFivePercentEnabled) {
            if (isNotEmpty(budgetLimit)) {
                budgetLimit += ", 75%";
            } else {
                budgetLimit += "75%";
            }
        }

        if (ninetyPercentEnabled) {
            if (isNotEmpty(budgetLimit)) {
                budgetLimit += ", 90%";
            } else {
                budgetLimit += "90%";
            }
        }

        if (isNotEmpty(otherThresholds) && !otherThresholds.equalsIgnoreCase("0")) {
            if (isNotEmpty(budgetLimit)) {
                budgetLimit += ", " + otherThresholds + "%";
            } else {
                budgetLimit += otherThresholds + "%";
            }
        }


        if (isNotEmpty(budgetLimit)) {
            budgetLimitDetail.setText(budgetLimit);
            budgetLimitDetail.setVisibility(View.VISIBLE);
        } else {
            budgetLimitDetail.setText("");
            budgetLimitDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one summary per row, and the index in summaryItems follows this order. 0 is billing,
     * 1 budget, 2 ConnectMe, 3 service, 4 leak alert, 5 high usage and 6 outage, each from the
     * activity's list of that category. Each list must be non-null.
     */
    private void refreshSummaries() {

        // A new list on each call, so each add(i, x) lands at the end, in order 0 to 6. The list
        // is rebuilt rather than updated, so earlier summaries are dropped.
        summaryItems = new ArrayList();

        NotificationSummary summary = buildSummary(getPreferenceActivity().billingList,
                "BILLING", billingDetail);
        summaryItems.add(0, summary);

        summary = buildSummary(getPreferenceActivity().budgetList,
                "BUDGET", budgetDetail);
        summaryItems.add(1, summary);

        summary = buildSummary(getPreferenceActivity().connectMeList,
                "CONNECTME", connectMeDetail);
        summaryItems.add(2, summary);

        summary = buildSummary(getPreferenceActivity().serviceList,
                "SERVICE", serviceDetail);
        summaryItems.add(3, summary);

        summary = buildSummary(getPreferenceActivity().leakAlertList,
                "LEAKALERT", leakAlertDetail);
        summaryItems.add(4, summary);

        summary = buildSummary(getPreferenceActivity().highUsageList,
                "HIGHUSAGE", usageDetail);
        summaryItems.add(5, summary);

        summary = buildSummary(getPreferenceActivity().outageList,
                "OUTAGE", outageDetail);
        summaryItems.add(6, summary);


    }

    /**
     * Order matters. bindViews creates the presenter and finds the views the later steps use, and
     * applyPreferenceVisibility sets the channel flags. The channel labels are read before the
     * fetch is sent, so buildSummary has them when the reply arrives. onSuccess or onError
     * dismisses the loading indicator shown here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = NotificationPreferenceBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        bindViews(rootView);
        initializeViews();
        applyPreferenceVisibility();

        textLabel = getDbHelper().getText(getString(R.string.MyAccount_Chk_Box_Text), getLanguageCode());
        emailLabel = getDbHelper().getText(getString(R.string.Notification_Prefernce_EmailAddress), getLanguageCode());

        ivrLabel = getDbHelper().getText(getString(R.string.MyAccount_Chk_Box_IVR), getLanguageCode());
        pushLabel = getDbHelper().getText(getString(R.string.MyAccount_Chk_Box_Push_Notification), getLanguageCode());

        ProgressDialogManager.showLoading(getActivity());
        presenter.fetchNotificationPreferences("getNotificationPreference",
                getSharedPref().getValue(AppConfig.utils.getAccountNumberKey()),
                getSharedPref().getValue(AppConfig.utils.getUserIdKey()), getLanguageCode());

        // Translation runs over the whole view tree after the views are bound and their visibility
        // is set.
        getGlobalAccess().translateViews((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both bindings are dropped with the view; showOtpDialog inflates a new otpBinding each
        // time it runs.
        this.binding = null;
        this.otpBinding = null;
    }

    /**
     * Routes every click set up in setClickListeners. Category rows open the detail fragment with
     * their module name. The budget limit row opens BudgetLimitFragment with BUDGET_LIMIT, the
     * name onArgumentsRestored checks. Submit starts OTP verification, since the save runs only
     * after a verified OTP. The quiet hours fields record which field the picked time is for.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_outageLayout:
                showNotificationFragment("OUTAGE");
                break;
            case R.id.ll_billingLayout:
                showNotificationFragment("BILLING");
                break;
            case R.id.ll_BudgetLayout:
                showNotificationFragment("BUDGET");
                break;
            case R.id.ll_connectmeLayout:
                showNotificationFragment("CONNECTME");
                break;
            case R.id.ll_serviceLayout:
                showNotificationFragment("SERVICE");
                break;
            case R.id.ll_UsageLayout:
                showNotificationFragment("HIGHUSAGE");
                break;
            case R.id.ll_LeakLayout:
                showNotificationFragment("LEAKALERT");
                break;
            case R.id.ll_budegtLimitLayout:
                showBudgetLimitFragment("BUDGET_LIMIT");
                break;

            case R.id.bt_submit:
                validateOtp();
                break;
            case R.id.et_hoursfrom:

                // Set before the picker opens, because applyChosenTime reads it when the time
                // comes back.
                selectedHoursField = R.id.et_hoursfrom;
                showTimePicker();
                break;

            case R.id.et_hoursto:
                selectedHoursField = R.id.et_hoursto;
                showTimePicker();
                break;
        }
    }

}
