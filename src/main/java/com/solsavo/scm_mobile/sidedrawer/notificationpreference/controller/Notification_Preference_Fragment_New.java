/*
 * Drives a notification-preference screen. It loads the account's preferences, shows a summary for
 * each category, lets the user set quiet hours and budget thresholds, and saves everything back
 * after a one-time-password check. onCreateView binds the views, applies module-driven visibility
 * and caches the channel labels, then asks the NotificationPreferenceManager for the preferences.
 * Every reply returns through onServiceSuccess or onServiceError, which dispatch on the
 * method-name tag sent with the request. The per-category lists are kept on the hosting
 * Notification_Prefernce_Activity, not in this fragment. Saving runs submitPreferences to request
 * an OTP, showOtpDialog to collect it, a verify call and then savePreferences, which sends the
 * connect-me list as XML with the thresholds and quiet hours.
 */
package com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller;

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
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.dataset.NotificationPreferenceItem;
import com.solsavo.scm_mobile.dataset.PreferenceDetails;
import com.solsavo.scm_mobile.dataset.PreferenceRow;
import com.solsavo.scm_mobile.fragments.Setting_Budgetlimit_Fragment;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.model.dataset.NotificationPreferenceResponse;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.model.manager.NotificationPreferenceManager;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.model.service.NotificationPrefEditModel;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row and time field, and as the ServiceCallback the manager
 * reports to, so all user actions and service replies land in this one instance.
 */
public class Notification_Preference_Fragment_New extends BaseFragment implements View.OnClickListener, ServiceCallback {
    public static boolean isOpen = false;

    /**
     * Phone number sent with OTP and save requests; submitPreferences takes it from connect-me
     * entry 0, but buildItem also overwrites it with each list item's address while it walks the
     * lists.
     */
    private String mobileValue = "";
    /**
     * Email address sent with OTP and save requests, taken from connect-me entry 2 when entry 3 is
     * enabled.
     */
    private String emailValue = "";
    /**
     * Summary rows rebuilt by buildItems in a fixed order: billing, budget, connect-me, service,
     * leak alert, high usage, outage.
     */
    private ArrayList<PreferenceRow> preferenceItems;
    /**
     * Localized channel names looked up in onCreateView; appendIfEnabled joins them into the
     * summaries, so they must be loaded before buildItems first runs.
     */
    private String textLabel = "";
    private String emailLabel = "";
    private String ivrLabel = "";
    private String pushLabel = "";
    /**
     * Custom budget threshold percent kept as text; empty or "0" means no custom threshold is
     * shown.
     */
    private String othersValue = "";
    /**
     * Budget alert thresholds, filled from the service response or from returned arguments and
     * sent on save as the strings "true" or "false".
     */
    private boolean fiftyEnabled = false;
    private boolean seventyFiveEnabled = false;
    private boolean ninetyEnabled = false;
    /**
     * Per-channel module switches set in setupVisibility; a channel whose flag stays false is
     * never named in any summary, even when the user enabled it.
     */
    private boolean emailEnabled = false;
    private boolean ivrEnabled = false;
    private boolean pushEnabled = false;
    private boolean textEnabled = false;
    private LinearLayout outageLayout, billingLayout, budgetLayout, connectMeLayout,
            serviceLayout, leakLayout, usageLayout, budgetLimitLayout, quietLayout;
    private TextView outageDetail, billingDetail, budgetDetail, connectMeDetail,
            serviceDetail, leakDetail, usageDetail, budgetLimitDetail, quietHoursValue,
            fromLabel, toLabel, billingLabel;
    private View budgetLimitDivider;
    private ScrollView scrollView;
    private Button submitButton;
    private EditText fromHoursEdit, toHoursEdit;
    private RelativeLayout quietHoursLayout;
    private CustomSwitchButton quietHoursSwitch;
    private View rootView;
    /**
     * View id of the time field being edited; onClick sets it before the picker opens and
     * onTimeSet writes the chosen time into that field.
     */
    private int hoursFieldId = 0;
    /**
     * Created in bindViews, so any request made before bindViews has run would have no presenter.
     */
    private NotificationPreferenceManager presenter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification_prefernce_new, container, false);
        // Binding also creates the presenter and installs the listeners, so it must come before
        // the fetch below.
        bindViews(rootView);
        init();
        // Also sets the channel flags that buildItem consults once the response arrives.
        setupVisibility();
        // Channel labels come from the label database for the current session. They are read
        // before the request so they are ready when buildItems composes the summaries.
        textLabel = getDbHelper().getLabelText(getStringRes(R.string.MyAccount_Chk_Box_Text), getSessionToken());
        emailLabel = getDbHelper().getLabelText(getStringRes(R.string.Notification_Prefernce_EmailAddress), getSessionToken());
        ivrLabel = getDbHelper().getLabelText(getStringRes(R.string.MyAccount_Chk_Box_IVR), getSessionToken());
        pushLabel = getDbHelper().getLabelText(getStringRes(R.string.MyAccount_Chk_Box_Push_Notification), getSessionToken());

        // The progress indicator is hidden by whichever callback answers this request.
        ProgressDialogManager.showProgress(getActivity());
        // The tag "getNotificationPreference" comes back as methodName and selects
        // applyPreferenceResponse in onServiceSuccess.
        presenter.getNotificationPreference("getNotificationPreference",
                getPrefs().getString(AppUtils2.PreferenceKeys.getAccountNumberKey()),
                getPrefs().getString(AppUtils2.PreferenceKeys.getCustomerIdKey()), getSessionToken());
        getGlobalAccess().applyTypeface((ViewGroup) rootView);
        return rootView;
    }

    private void bindViews(View view) {
        outageLayout = (LinearLayout) view.findViewById(R.id.ll_outageLayout);
        billingLayout = (LinearLayout) view.findViewById(R.id.ll_billingLayout);
        budgetLayout = (LinearLayout) view.findViewById(R.id.ll_BudgetLayout);
        connectMeLayout = (LinearLayout) view.findViewById(R.id.ll_connectmeLayout);
        serviceLayout = (LinearLayout) view.findViewById(R.id.ll_serviceLayout);
        leakLayout = (LinearLayout) view.findViewById(R.id.ll_LeakLayout);
        usageLayout = (LinearLayout) view.findViewById(R.id.ll_UsageLayout);
        budgetLimitLayout = (LinearLayout) view.findViewById(R.id.ll_budegtLimitLayout);
        budgetLimitDivider = view.findViewById(R.id.view_budegtLimitLayout);

        outageDetail = (TextView) view.findViewById(R.id.tv_outageDetail);
        billingDetail = (TextView) view.findViewById(R.id.tv_billingDetail);
        quietLayout = (LinearLayout) view.findViewById(R.id.ll_Quiet);
        budgetDetail = (TextView) view.findViewById(R.id.tv_budgetDetail);
        connectMeDetail = (TextView) view.findViewById(R.id.tv_connectmeDetail);
        serviceDetail = (TextView) view.findViewById(R.id.tv_serviceDetail);
        leakDetail = (TextView) view.findViewById(R.id.tv_leakDetail);
        usageDetail = (TextView) view.findViewById(R.id.tv_usageDetail);
        budgetLimitDetail = (TextView) view.findViewById(R.id.tv_budgetLimitDetail);
        billingLabel = (TextView) view.findViewById(R.id.tv_Billing);

        quietHoursValue = (TextView) view.findViewById(R.id.tv_hoursValue);
        scrollView = (ScrollView) view.findViewById(R.id.ScrollView);
        submitButton = (Button) view.findViewById(R.id.bt_submit);
        fromHoursEdit = (EditText) view.findViewById(R.id.et_hoursfrom);
        toHoursEdit = (EditText) view.findViewById(R.id.et_hoursto);

        quietHoursSwitch = (CustomSwitchButton) view.findViewById(R.id.sw_quietHours);
        fromLabel = (TextView) view.findViewById(R.id.tv_from_label);
        toLabel = (TextView) view.findViewById(R.id.tv_to_label);
        quietHoursLayout = (RelativeLayout) view.findViewById(R.id.rel_quietHoursEditText);
        // Submit is shown only with the save permission; without it the user can browse categories
        // but cannot start a save from this button.
        if (GlobalAccess.getInstance().hasPermission("MyAccount.NotificationPrefrence.SaveButton.EditOnly"))
            submitButton.setVisibility(View.VISIBLE);
        else submitButton.setVisibility(View.GONE);
        // This fragment is passed as the callback, so every result from the manager returns to
        // onServiceSuccess or onServiceError.
        presenter = new NotificationPreferenceManager(new NotificationPrefEditModel(), this);
        setClickListeners();
        // Switching quiet hours on reveals the from/to fields and scrolls to them. Switching off
        // only hides the field group, so the entered times stay in place for the next time it is
        // shown.
        quietHoursSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    quietHoursValue.setText(getDbHelper().getLabelText(getStringRes(R.string.Electric_Vehicle_On), getSessionToken()));
                    quietHoursValue.setVisibility(View.VISIBLE);
                    fromLabel.setVisibility(View.VISIBLE);
                    fromHoursEdit.requestFocus();
                    quietHoursLayout.setVisibility(View.VISIBLE);
                    try {
                        // The scroll is posted so it runs after the newly shown fields have been
                        // laid out; scrolling immediately would use the old content height.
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
                    // Off state: only the status text and the visibility of the field group
                    // change.
                    quietHoursValue.setText(getDbHelper().getLabelText(getStringRes(R.string.SmartHome_Thermostate_System_Details_Off), getSessionToken()));
                    quietHoursLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Every listener routes to onClick, which tells the sources apart by view id.
     */
    private void setClickListeners() {
        outageLayout.setOnClickListener(this);
        billingLayout.setOnClickListener(this);
        budgetLayout.setOnClickListener(this);
        connectMeLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        leakLayout.setOnClickListener(this);
        usageLayout.setOnClickListener(this);
        budgetLimitLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        fromHoursEdit.setOnClickListener(this);
        toHoursEdit.setOnClickListener(this);
    }

    @Override
    public void onServiceSuccess(ServiceResponse result, String methodName) {
        ProgressDialogManager.hideProgress();
        try {
            // Clears any entered code so a reopened OTP dialog starts empty; the field is null
            // until the OTP dialog has been built once.
            if (otpMobileEdit != null) otpMobileEdit.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replies that are null, untagged or flagged as failed are dropped here without any
        // message.
        if (result != null && methodName != null && result.isSuccess()) {
            try {
                switch (methodName) {
                    case "getNotificationPreference":
                        // The first call fills the views and the host's lists from the fetched
                        // preferences.
                        applyPreferenceResponse((NotificationPreferenceResponse) result.getData());
                        break;
                    // A successful OTP request for a single channel runs submitPreferences again
                    // with the same connect-me state.
                    case "NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG":
                        submitPreferences();
                        break;
                    // Once the code is verified, the dialog is closed and the preferences are
                    // saved; false makes buildDetailXml derive each OperationMode from the item's
                    // enabled flag.
                    case "NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG":
                        otpDialog.dismiss();
                        ProgressDialogManager.hideProgress();
                        savePreferences(false);
                        break;
                    case "NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG":
                        submitPreferences();
                        break;
                    case "NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG":
                        otpDialog.dismiss();
                        ProgressDialogManager.hideProgress();
                        savePreferences(false);
                        break;
                    case "setNotificationPreference":
                        // The save reply is a JSON string, and showSaveResult extracts the message
                        // from it.
                        showSaveResult((String) result.getData(), false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceError(String error, String methodName, int errorCode) {
        ProgressDialogManager.hideProgress();
        try {
            // Either OTP field may still be null here; the catch absorbs that so the error
            // handling below still runs.
            otpMobileEdit.setText("");
            otpEmailEdit.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network error takes priority over the method tag and is passed to the host activity.
        if (error.equalsIgnoreCase(AppConstants.NETWORK_ERROR))
            ((NavigationHost) getActivity()).onNetworkError(getActivity());
        else if (methodName.equalsIgnoreCase("setNotificationPreference"))
            showSaveResult(null, true);
        else if (methodName.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG")
                || methodName.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG")) {
            // For an OTP request, code 1 opens the entry dialog, 401 marks the session expired and
            // logs out, 600 closes the OTP dialog and shows a message whose OK logs out, and any
            // other code is shown as a plain message.
            if (errorCode == 1)
                showOtpDialog(mobileValue);
            else if (errorCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().logout(getActivity());
            } else if (errorCode == 600) {
                otpDialog.dismiss();
                showErrorDialog(error);
            } else
                DialogUtils.showMessage(getActivity(), error);
        } else if (methodName.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG")
                || methodName.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG")) {
            // For a failed verification, code 1 starts the OTP request again through
            // submitPreferences; the other codes are handled the same way as in the request
            // branch.
            if (errorCode == 1)
                submitPreferences();
            else if (errorCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().logout(getActivity());
            } else if (errorCode == 600) {
                otpDialog.dismiss();
                showErrorDialog(error);
            } else
                DialogUtils.showMessage(getActivity(), error);
        } else if (errorCode == 401) {
            GlobalAccess.getInstance().sessionExpired = true;
            GlobalAccess.getInstance().logout(getActivity());
        } else if (errorCode == 600) {
            otpDialog.dismiss();
            showErrorDialog(error);
        } else {
            DialogUtils.showMessage(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        // Category rows open the settings screen for the category string passed. The two time
        // fields record which one is being edited before the picker opens.
        switch (v.getId()) {
            case R.id.ll_outageLayout:
                openSettingDynamic("OUTAGE");
                break;
            case R.id.ll_billingLayout:
                openSettingDynamic("BILLING");
                break;
            case R.id.ll_BudgetLayout:
                openSettingDynamic("BUDGET");
                break;
            case R.id.ll_connectmeLayout:
                openSettingDynamic("CONNECTME");
                break;
            case R.id.ll_serviceLayout:
                openSettingDynamic("SERVICE");
                break;
            case R.id.ll_LeakLayout:
                openSettingDynamic("LEAKALERT");
                break;
            case R.id.ll_UsageLayout:
                openSettingDynamic("HIGHUSAGE");
                break;
            case R.id.ll_budegtLimitLayout:
                openBudgetLimit("BUDGET_LIMIT");
                break;
            case R.id.et_hoursto:
                // Must be set before showTimePicker, because onTimeSet reads it when the user
                // confirms a time.
                hoursFieldId = R.id.et_hoursto;
                showTimePicker();
                break;
            case R.id.et_hoursfrom:
                hoursFieldId = R.id.et_hoursfrom;
                showTimePicker();
                break;
            case R.id.bt_submit:
                submitPreferences();
                break;
        }
    }

    /**
     * With a save reply, shows its message and reloads the preferences. With hasError true, the
     * reply is ignored and a generic "not saved" message is shown.
     */
    private void showSaveResult(String response, boolean hasError) {
        try {
            if (!hasError) {
                // Expects a reply shaped like {"objResult":[{"Message":...}]}. If any level is
                // missing, the chain throws and the catch below prints the trace without showing a
                // dialog.
                String message = new JSONObject(response).optJSONArray("objResult")
                        .optJSONObject(0).optString("Message");
                // The four cached preference sets are cleared after a successful save, so none of
                // them keeps the values from before it.
                AppUtils2.PreferenceKeys.setPreferenceCache(null);
                AppUtils2.PreferenceKeys.setNotificationCache(null);
                AppUtils2.PreferenceKeys.setAlertCache(null);
                AppUtils2.PreferenceKeys.setSettingsCache(null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setCustomTitle(DialogUtils.createTitleView(getActivity(), getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken())));
                alertDialogBuilder.setMessage(message);
                // OK starts a fresh fetch, so the summaries show what the server now stores.
                alertDialogBuilder.setPositiveButton(getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Refresh service call
                        ProgressDialogManager.showProgress(getActivity());
                        presenter.getNotificationPreference("getNotificationPreference",
                                getPrefs().getString(AppUtils2.PreferenceKeys.getAccountNumberKey()),
                                getPrefs().getString(AppUtils2.PreferenceKeys.getCustomerIdKey()), getSessionToken());
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // The dialog's message view is only reachable after show(), so the text size and
                // centering are applied afterwards.
                TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else
                DialogUtils.showAlertDialog(getActivity(), getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken()),
                        getDbHelper().getLabelText(getStringRes(R.string.Setting_Msg_Setting_Not_Saved), getSessionToken()),
                        1, getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides which channels need an OTP and requests the code. Nothing happens when the host has
     * no connect-me list or the list is empty.
     */
    private void submitPreferences() {
        if (getActivityHost().connectMePreferences != null && getActivityHost().connectMePreferences.size() > 0) {
            ProgressDialogManager.showProgress(getActivity());
            // The connect-me list is read by position: entry 1's enabled flag selects mobile and
            // entry 0 holds the phone; entry 3's flag selects email and entry 2 holds the address.
            if (getActivityHost().connectMePreferences.get(1).isEnabled()) {
                otpMode = 0;
                mobileValue = getActivityHost().connectMePreferences.get(0).getEmailOrPhone();
            }
            if (getActivityHost().connectMePreferences.get(3).isEnabled()) {
                otpMode = 1;
                emailValue = getActivityHost().connectMePreferences.get(2).getEmailOrPhone();
            }
            // When both channels are enabled, mode 2 replaces the single-channel choice made
            // above. If neither is enabled, otpMode keeps the value from the previous call.
            if (getActivityHost().connectMePreferences.get(1).isEnabled()
                    && getActivityHost().connectMePreferences.get(3).isEnabled()) {
                otpMode = 2;
                mobileValue = getActivityHost().connectMePreferences.get(0).getEmailOrPhone();
                emailValue = getActivityHost().connectMePreferences.get(2).getEmailOrPhone();
            }
            // Modes 0 and 1 share one tag and mode 2 has its own, so the callbacks can tell
            // single-channel requests from the combined one.
            if (otpMode == 0) {
                // Validate OTP
                presenter.validateOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG", mobileValue, getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                        false, "", "0", getSessionToken());
            } else if (otpMode == 1) {
                // Validate OTP
                presenter.validateEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG", emailValue, getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                        false, "", "0");
            } else if (otpMode == 2) {
                //Mobile and Email Validate OTP
                presenter.validateMobileEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG", emailValue, mobileValue, getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                        false, "", "0", getSessionToken());
            }
        }
    }

    /**
     * Sends the full preference set in one request: the connect-me XML, the thresholds, the
     * quiet-hour times and the addresses chosen by submitPreferences.
     */
    private void savePreferences(Boolean isOtpVerify) {
        String preferenceXML = buildPreferenceXml(isOtpVerify);
        String quietHours = "";
        // Quiet hours are sent as on only when the time fields are visible and the switch is
        // checked. A hidden group always sends "false", while the from/to text is still sent.
        if (quietHoursLayout.getVisibility() == View.VISIBLE)
            quietHours = quietHours + quietHoursSwitch.isChecked();
        else quietHours = "false";
        ProgressDialogManager.showProgress(getActivity());
        presenter.setNotificationPreference("setNotificationPreference",
                getPrefs().getString(AppUtils2.PreferenceKeys.getAccountNumberKey()),
                getPrefs().getString(AppUtils2.PreferenceKeys.getCustomerIdKey()),
                fiftyEnabled + "", seventyFiveEnabled + "",
                ninetyEnabled + "", othersValue,
                fromHoursEdit.getText().toString(),
                toHoursEdit.getText().toString(),
                quietHours + "", preferenceXML, getSessionToken(), mobileValue, emailValue);
    }

    /**
     * Wraps one NotificationDetail element per connect-me item in a NotificationPreference root;
     * an empty list gives just the root pair.
     */
    private String buildPreferenceXml(Boolean isOtpVerify) {
        Notification_Prefernce_Activity notificationPreferenceActivity = getActivityHost();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<NotificationPreference>");
        appendPreferenceDetails(stringBuilder, notificationPreferenceActivity.connectMePreferences, isOtpVerify);
        stringBuilder.append("</NotificationPreference>");
        return stringBuilder.toString();
    }

    private void appendPreferenceDetails(StringBuilder stringBuilder, ArrayList<NotificationPreferenceItem> list, Boolean isOtpVerify) {
        // Items keep their list order in the XML.
        for (int i = 0; i < list.size(); i++) {
            NotificationPreferenceItem notificationPreferenceItem = list
                    .get(i);
            stringBuilder
                    .append(buildDetailXml(notificationPreferenceItem.getNotificationTypeId(),
                            notificationPreferenceItem.getNotificationDetailId(),
                            notificationPreferenceItem.isEnabled(),
                            notificationPreferenceItem.getEmailOrPhone(), isOtpVerify,
                            notificationPreferenceItem.getCommunicationChannel(),
                            notificationPreferenceItem.isPushEmail()));
        }
    }

    /**
     * Builds one NotificationDetail element with the type id, the detail id, an OperationMode code
     * and the address.
     */
    private String buildDetailXml(String typeID, String accountNotificationDetailID, Boolean enable, String emailOrPhone, Boolean isOtpVerify, String communicationChannelId, Boolean isPushEmail) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<NotificationDetail>");
        // Notification Type
        stringBuffer.append("<AccountNotificationType");
        stringBuffer.append("ID>" + typeID);
        stringBuffer.append("</AccountNotificationTypeID>");
        // Notification Sub Type
        stringBuffer.append("<AccountNotificationDetail");
        stringBuffer.append("ID>" + accountNotificationDetailID);
        stringBuffer.append("</AccountNotificationDetailID>");
        // Operation Mode
        if (accountNotificationDetailID.equalsIgnoreCase("0")) {
            // In the OTP-verify form, EMAIL-channel items are judged by enable, and every other
            // channel is judged by isPushEmail instead.
            if (isOtpVerify) {
                if (communicationChannelId.equalsIgnoreCase("EMAIL")) {
                    if (enable) {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">1");
                        stringBuffer.append("</OperationMode>");
                    } else {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">0");
                        stringBuffer.append("</OperationMode>");
                    }
                } else {
                    if (isPushEmail) {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">1");
                        stringBuffer.append("</OperationMode>");
                    } else {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">0");
                        stringBuffer.append("</OperationMode>");
                    }
                }
            } else {
                if (enable) {
                    stringBuffer.append("<OperationMode");
                    stringBuffer.append(">1");
                    stringBuffer.append("</OperationMode>");
                } else {
                    stringBuffer.append("<OperationMode");
                    stringBuffer.append(">0");
                    stringBuffer.append("</OperationMode>");
                }
            }
        } else {
            if (isOtpVerify) {
                if (communicationChannelId.equalsIgnoreCase("EMAIL")) {
                    if (enable) {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">2");
                        stringBuffer.append("</OperationMode>");
                    } else {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">0");
                        stringBuffer.append("</OperationMode>");
                    }
                } else {
                    if (isPushEmail) {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">2");
                        stringBuffer.append("</OperationMode>");
                    } else {
                        stringBuffer.append("<OperationMode");
                        stringBuffer.append(">0");
                        stringBuffer.append("</OperationMode>");
                    }
                }
            } else {
                if (enable) {
                    stringBuffer.append("<OperationMode");
                    stringBuffer.append(">2");
                    stringBuffer.append("</OperationMode>");
                } else {
                    stringBuffer.append("<OperationMode");
                    stringBuffer.append(">0");
                    stringBuffer.append("</OperationMode>");
                }
            }
        }
        // Email or phone number
        stringBuffer.append("<EmailORPhone>").append(
                "" + emailOrPhone).append(
                "</EmailORPhone>");
        stringBuffer.append("</NotificationDetail>");
        return stringBuffer.toString();
    }

    /**
     * Called with returned arguments. It rebuilds the summaries from the host's lists, then
     * applies budget thresholds only when moduleName is BUDGET_LIMIT in any letter case.
     */
    public void handleArguments(Bundle bundle) {
        buildItems();
        try {
            if (bundle != null) {
                String moduleName = bundle.getString("moduleName");
                if (moduleName != null
                        && moduleName
                        .equalsIgnoreCase("BUDGET_LIMIT")
                        ) {
                    readBudgetArguments(bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the budget summary from the thresholds in the bundle, always in the order 50, 75,
     * 90, then the custom value.
     */
    private void readBudgetArguments(Bundle bundle) {
        fiftyEnabled = bundle.getBoolean("fifty", false);
        seventyFiveEnabled = bundle.getBoolean(
                "seventyfive", false);
        ninetyEnabled = bundle.getBoolean("ninety",
                false);
        othersValue = bundle.getString("others");
        String tempPercenteage = "";
        if (fiftyEnabled) {
            tempPercenteage = "50%";
        }
        if (seventyFiveEnabled) {
            if (isNotEmpty(tempPercenteage)) {
                tempPercenteage = tempPercenteage + ", 75%";
            } else {
                tempPercenteage = "75%";
            }
        }
        if (ninetyEnabled) {
            if (isNotEmpty(tempPercenteage)) {
                tempPercenteage = tempPercenteage + ", 90%";
            } else {
                tempPercenteage = "90%";
            }
        }
        // A custom value of "0" counts as none. For example, fifty and ninety true with others
        // "20" gives "50%, 90%, 20%". With all flags false and others "0", the detail is cleared
        // and hidden.
        if (isNotEmpty(othersValue) && !othersValue.equalsIgnoreCase("0")) {
            if (isNotEmpty(tempPercenteage)) {
                tempPercenteage = tempPercenteage + ", " + othersValue + "%";
            } else {
                tempPercenteage = othersValue + "%";
            }
        }
        if (isNotEmpty(tempPercenteage)) {
            budgetLimitDetail.setText(tempPercenteage);
            budgetLimitDetail.setVisibility(View.VISIBLE);
        } else {
            budgetLimitDetail.setText("");
            budgetLimitDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the per-category settings screen and passes the category under "moduleName".
     */
    private void openSettingDynamic(String moduleName) {

        FragmentTransaction fragmentTransaction = A()
                .a();
        Notification_Preference_Fragment_New notification_preference_fragment = (Notification_Preference_Fragment_New) A()
                .b("Notification_Preference_Fragment");
        NotificationPreferenceSettingDynamic nps = new NotificationPreferenceSettingDynamic();
        fragmentTransaction.a(R.id.li_fragmentlayout, nps,
                "NotificationPreferenceSettingDynamic");
        fragmentTransaction.b(notification_preference_fragment);
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        nps.g(bundle);
        fragmentTransaction.b();
    }

    /**
     * Opens the budget limit screen and passes the thresholds shown here as its starting values.
     */
    private void openBudgetLimit(String moduleName) {
        FragmentTransaction fragmentTransaction = A()
                .a();
        Setting_Budgetlimit_Fragment f = new Setting_Budgetlimit_Fragment();
        Notification_Preference_Fragment_New notification_preference_fragment = (Notification_Preference_Fragment_New) A()
                .b("Notification_Preference_Fragment");
        fragmentTransaction.a(R.id.li_fragmentlayout, f,
                "Budget_Fragment");
        fragmentTransaction.b(notification_preference_fragment);
        Bundle bundle = new Bundle();
        bundle.putString("MODULENAME",
                moduleName);
        bundle.putBoolean("FiFTY", fiftyEnabled);
        bundle.putBoolean("SEVENTYFIVE", seventyFiveEnabled);
        bundle.putBoolean("NINETY", ninetyEnabled);
        bundle.putString("OTHERS", othersValue);
        f.g(bundle);
        fragmentTransaction.b();
    }

    /**
     * Sets the channel flags from the module switches, and picks the budget rows and billing label
     * by billing type.
     */
    private void setupVisibility() {
        try {
            boolean isBudgetVisibility = false;
            if (getDbHelper().isModuleEnabled("Notification.Outages"))
                outageLayout.setVisibility(View.VISIBLE);
            if (getDbHelper().isModuleEnabled("Notification.ConnectMe"))
                connectMeLayout.setVisibility(View.VISIBLE);
            if (getDbHelper().isModuleEnabled("Notification.Services"))
                serviceLayout.setVisibility(View.VISIBLE);
            if (getDbHelper().isModuleEnabled("Notification.Billing"))
                billingLayout.setVisibility(View.VISIBLE);
            if (getDbHelper().isModuleEnabled("Notification.LeakAlert"))
                leakLayout.setVisibility(View.VISIBLE);
            if (getDbHelper().isModuleEnabled("MyAccount.Settings.ConfigUsage"))
                usageLayout.setVisibility(View.VISIBLE);
            if (getDbHelper().isModuleEnabled("Billing.BudgetMyBill")) {
                budgetLayout.setVisibility(View.VISIBLE);
                budgetLimitLayout.setVisibility(View.VISIBLE);
                budgetLimitDivider.setVisibility(View.VISIBLE);
                isBudgetVisibility = true;
            }
            if (getDbHelper().isModuleEnabled("MyAccount.QuiteHours"))
                quietLayout.setVisibility(View.VISIBLE);
            // These flags decide which channel names appendIfEnabled can ever put into a summary.
            if (getDbHelper().isModuleEnabled("MyAccount.Settings.Email"))
                emailEnabled = true;
            if (getDbHelper().isModuleEnabled("MyAccount.Settings.IVR"))
                ivrEnabled = true;
            if (getDbHelper().isModuleEnabled("MyAccount.Settings.Text"))
                textEnabled = true;
            if (getDbHelper().isModuleEnabled("MyAccount.Settings.PushNotification"))
                pushEnabled = true;
            // Billing type "0" hides all budget rows and uses the prepay label for billing. Other
            // types show the budget rows again only when the budget module is enabled.
            if (GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("0")) {
                budgetLimitLayout.setVisibility(View.GONE);
                budgetLimitDivider.setVisibility(View.GONE);
                budgetLayout.setVisibility(View.GONE);
                billingLabel.setText(getDbHelper().getLabelText(getStringRes(R.string.Notification_PrePay), getSessionToken()));
            } else {
                if (isBudgetVisibility) {
                    budgetLimitLayout.setVisibility(View.VISIBLE);
                    budgetLayout.setVisibility(View.VISIBLE);
                    budgetLimitDivider.setVisibility(View.VISIBLE);
                }
                billingLabel.setText(getDbHelper().getLabelText(getStringRes(R.string.DashBoard_Billing), getSessionToken()));
            }
        } catch (Exception e) {
            // If a lookup throws, the checks after it are skipped, so the flags they would set
            // stay false.
            e.printStackTrace();
        }
        outageLayout.setVisibility(View.GONE);
        billingLayout.setVisibility(View.GONE);
        budgetLayout.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.GONE);
        leakLayout.setVisibility(View.GONE);
        usageLayout.setVisibility(View.GONE);
        quietLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the first preference record into the host and into the threshold and quiet-hour
     * views. It then stores every category list on the host and rebuilds the summaries.
     */
    private void applyPreferenceResponse(NotificationPreferenceResponse serviceResponse) {
        ArrayList<PreferenceDetails> preferenceDetails = new ArrayList<PreferenceDetails>();
        if (serviceResponse != null) {
            preferenceDetails = serviceResponse.getPreferenceDetails();
        }
        PreferenceDetails preference;
        if (preferenceDetails != null && preferenceDetails.size() > 0) {
            preference = preferenceDetails.get(0);
            // Account, user and preference ids from the record are kept on the host activity.
            getActivityHost().accountNumber = preference.getAccountNumber();
            getActivityHost().userId = preference.getUserId();
            getActivityHost().preferenceId = preference.getPreferenceId();
            try {
                String budgetValue = "";
                // Fifty arrives as a boolean. Seventy-five and ninety arrive as strings and count
                // as set when they are "1" or "true" in any letter case.
                if (preference.isFiftyPercent()) {
                    budgetValue = "50%";
                    fiftyEnabled = true;
                }
                if (isNotEmpty(preference.getSeventyFivePercent()) && (preference.getSeventyFivePercent().equalsIgnoreCase("1") || Boolean.parseBoolean(preference.getSeventyFivePercent()))) {
                    if (!budgetValue.equalsIgnoreCase("")) {
                        budgetValue = budgetValue + ", 75%";
                    } else {
                        budgetValue = "75%";
                    }
                    seventyFiveEnabled = true;
                }
                if (isNotEmpty(preference.getNinetyPercent()) && (preference.getNinetyPercent().equalsIgnoreCase("1") || Boolean.parseBoolean(preference.getNinetyPercent()))) {
                    if (!budgetValue.equalsIgnoreCase("")) {
                        budgetValue = budgetValue + ", 90%";
                    } else {
                        budgetValue = "90%";
                    }
                    ninetyEnabled = true;
                }
                // The budget detail is refreshed only when a custom percent is present, and a
                // custom value of zero or less is left out of the text. For example, fifty set,
                // ninety "true" and other "15" gives "50%, 90%, 15%".
                if (isNotEmpty(preference.getOtherPercent())) {
                    othersValue = String.valueOf(preference.getOtherPercent());
                    if (!AppUtils.isNullOrEmpty(othersValue) && AppUtils.toDouble(othersValue) > 0) {
                        if (budgetValue.length() > 0) {
                            budgetValue = budgetValue + ", " + othersValue + "%";
                        } else {
                            budgetValue = othersValue + "%";
                        }
                    }
                    if (budgetValue.length() > 0) {
                        budgetLimitDetail.setText(budgetValue);
                        budgetLimitDetail.setVisibility(View.VISIBLE);
                    } else {
                        budgetLimitDetail.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Quiet hours count as on only for the text "true" in any letter case. When off, the
            // fields are reset to 10:00 PM and 8:00 AM so the picker comparisons have values to
            // check.
            if (isNotEmpty(preference.getQuietHours().toString()) && preference.getQuietHours().toString().equalsIgnoreCase("true")) {
                quietHoursSwitch.setChecked(true);
                fromLabel.setVisibility(View.VISIBLE);
                quietHoursValue.setText(getDbHelper().getLabelText(getStringRes(R.string.Electric_Vehicle_On), getSessionToken()));
                quietHoursValue.setVisibility(View.VISIBLE);
                quietHoursLayout.setVisibility(View.VISIBLE);
                fromHoursEdit.setText(preference.getHoursFrom());
                toHoursEdit.setText(preference.getHoursTo());
            } else {
                quietHoursSwitch.setChecked(false);
                quietHoursValue.setText(getDbHelper().getLabelText(getStringRes(R.string.SmartHome_Thermostate_System_Details_Off), getSessionToken()));
                quietHoursLayout.setVisibility(View.GONE);
                fromHoursEdit.setText("10:00 PM");
                toHoursEdit.setText("8:00 AM");
            }
        }

        // Category lists are taken from the response even when it has no preference record, so the
        // summaries always follow the latest reply.
        getActivityHost().outagePreferences = serviceResponse.getOutagePreferences();
        getActivityHost().billingPreferences = serviceResponse.getBillingPreferences();
        getActivityHost().budgetPreferences = serviceResponse.getBudgetPreferences();
        getActivityHost().connectMePreferences = serviceResponse.getConnectMePreferences();
        getActivityHost().servicePreferences = serviceResponse.getServicePreferences();
        getActivityHost().leakAlertPreferences = serviceResponse.getLeakAlertPreferences();
        getActivityHost().highUsagePreferences = serviceResponse.getHighUsagePreferences();
        getActivityHost().otherPreferences = serviceResponse.getOtherPreferences();
        buildItems();
    }

    /**
     * Casts the host activity, so the fragment only works inside Notification_Prefernce_Activity;
     * in any other activity the cast throws.
     */
    private Notification_Prefernce_Activity getActivityHost() {
        return (Notification_Prefernce_Activity) getActivity();
    }

    /**
     * Each buildItem call also writes its category's summary into that category's detail view, so
     * this refreshes the screen as well as the list.
     */
    private void buildItems() {
        preferenceItems = new ArrayList<PreferenceRow>();
        PreferenceRow _preferenceItem = buildItem(
                getActivityHost().billingPreferences,
                "BILLING", billingDetail);
        preferenceItems.add(0, _preferenceItem);
        _preferenceItem = buildItem(getActivityHost().budgetPreferences,
                "BUDGET", budgetDetail);
        preferenceItems.add(1, _preferenceItem);
        _preferenceItem = buildItem(getActivityHost().connectMePreferences,
                "CONNECTME",
                connectMeDetail);
        preferenceItems.add(2, _preferenceItem);
        _preferenceItem = buildItem(getActivityHost().servicePreferences,
                "SERVICE", serviceDetail);
        preferenceItems.add(3, _preferenceItem);
        _preferenceItem = buildItem(getActivityHost().leakAlertPreferences,
                "LEAKALERT", leakDetail);
        preferenceItems.add(4, _preferenceItem);
        _preferenceItem = buildItem(getActivityHost().highUsagePreferences,
                "HIGHUSAGE", usageDetail);
        preferenceItems.add(5, _preferenceItem);
        _preferenceItem = buildItem(getActivityHost().outagePreferences,
                "OUTAGE", outageDetail);
        preferenceItems.add(6, _preferenceItem);
    }

    /**
     * Adds a channel's label to value only when enable is true and that channel's module flag is
     * on. EMAIL is also skipped when isPushEmail is true, and an unknown medium type leaves value
     * unchanged.
     */
    private String appendIfEnabled(String value, boolean enable,
                                   String mediumType, Boolean isPushEmail) {

        if (enable) {
            if (mediumType.equalsIgnoreCase("TEXT")) {
                if (textEnabled)
                    value = appendValue(value, textLabel);
            } else if (mediumType.equalsIgnoreCase("EMAIL")) {
                if (!isPushEmail) {
                    if (emailEnabled)
                        value = appendValue(value, emailLabel);
                }
            } else if (mediumType.equalsIgnoreCase("IVR")) {
                if (ivrEnabled)
                    value = appendValue(value, ivrLabel);
            } else if (mediumType.equalsIgnoreCase("PUSH")) {
                if (pushEnabled)
                    value = appendValue(value, pushLabel);
            }
        }
        return value;
    }

    /**
     * Adds append after a comma unless value already contains it, so a repeated channel appears
     * once. For example, "" then "Text" gives "Text", then "Email" gives "Text, Email", and "Text"
     * again leaves it unchanged.
     */
    private String appendValue(String value, String append) {
        if (!value.contains(append)) {
            if (!value.equalsIgnoreCase("")) {
                value = value + ", " + append;
            } else {
                value = append;
            }
        }
        return value;
    }

    /**
     * Shows the picker; the listener passes the chosen time to onTimeSet, which writes it into the
     * field recorded in hoursFieldId.
     */
    private void showTimePicker() {
        DialogFragment newFragment = new TimePickerFragment(
                getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()),
                getDbHelper().getLabelText(getStringRes(R.string.Common_Cancel), getSessionToken()), new TimeSelectionListener() {

            @Override
            public void onTimeSelected(int hour, int minute) {
                onTimeSet(hour, minute);
            }
        });
        newFragment.a(A(), "timePicker");
    }

    // Inner class

    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        /**
         * Localized button captions supplied by the fragment that creates the picker.
         */
        String mPosBtn = "";
        String mNegBtn = "";
        /**
         * Receives the chosen time. It is called without a null check, so the constructor must be
         * given a listener.
         */
        private TimeSelectionListener mListener = null;

        TimePickerFragment(String positiveBtn, String negBtn, TimeSelectionListener listener) {
            mListener = listener;
            mPosBtn = positiveBtn;
            mNegBtn = negBtn;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens at the device's current time, in 12-hour mode because the last
            // argument is false.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            TimePickerDialog dialog = new CustomTimePickerDialog(getActivity(), this,
                    hour, minute, false);

            // Both relabelled buttons use the dialog itself as click handler, so the dialog's own
            // button handling decides when onTimeSet is called.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    mPosBtn, dialog);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    mNegBtn, dialog);
            return dialog;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Passes the 24-hour result unchanged; the conversion to AM/PM happens in the outer
            // fragment.
            mListener.onTimeSelected(hourOfDay, minute);
        }
    }

    // Handles Time Selection
    interface TimeSelectionListener {
        /**
         * Connects the static picker fragment back to the outer fragment's onTimeSet.
         */
        abstract void onTimeSelected(int hour, int minute);
    }

    /**
     * Plain-text results are ignored for every request of this screen.
     */
    @Override
    public void onServiceTextResult(String result, String methodName) {

    }

    /**
     * JSON parse errors are ignored, so no message is shown and the progress indicator is left as
     * it was.
     */
    @Override
    public void onServiceJsonError(JSONException e, String methodName) {

    }

    /**
     * Converts the 24-hour picker result to "hh:mm AM/PM". It refuses a from time equal to the
     * current to time, or a to time equal to the current from time, and shows an alert instead.
     */
    private void onTimeSet(int selectedHour, int selectedMinute) {

        String AMPM = "AM";
        // Hours above 12 become PM, 12 stays 12 with PM, and 0 stays 0 with AM. For example, 13:05
        // becomes 1 with PM.
        if (selectedHour > 12) {
            selectedHour = selectedHour - 12;
            AMPM = "PM";
        } else if (selectedHour == 0) {
            AMPM = "AM";
        } else if (selectedHour == 12) {
            AMPM = "PM";
        }
        String AMorPM = selectedHour + ":" + selectedMinute + " " + AMPM;
        // Pads hour and minute to two digits, so 1:05 PM becomes "01:05 PM" and 0:05 becomes
        // "00:05 AM".
        if (selectedMinute < 10 && selectedHour < 10) {
            AMorPM = "0" + selectedHour + ":0" + selectedMinute + " " + AMPM;
        } else if (selectedMinute < 10) {
            AMorPM = selectedHour + ":0" + selectedMinute + " " + AMPM;
        } else if (selectedHour < 10) {
            AMorPM = "0" + selectedHour + ":" + selectedMinute + " " + AMPM;
        } else {
            AMorPM = selectedHour + ":" + selectedMinute + " " + AMPM;
        }

        // Parsing and re-formatting with the same pattern normalizes the text, so "8:00 AM" from a
        // field and a picked "08:00 AM" compare equal. The hour "00" parses as midnight and is
        // re-formatted as "12:05 AM".
        SimpleDateFormat sdf24 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        try {
            Date aTime = sdf24.parse(AMorPM);
            AMorPM = sdf24.format(aTime);
            String fromHrs = null;
            String toHrs = null;

            // Each filled field is normalized the same way, so the comparisons below compare like
            // with like. Field text that does not match the pattern throws ParseException, and
            // nothing is written.
            if (!fromHoursEdit.getText().toString().equalsIgnoreCase("") && !toHoursEdit.getText().toString().equalsIgnoreCase("")) {
                Date from = sdf24.parse(fromHoursEdit.getText().toString());
                fromHrs = sdf24.format(from);

                Date to = sdf24.parse(toHoursEdit.getText().toString());
                toHrs = sdf24.format(to);

            } else {
                if (!fromHoursEdit.getText().toString().equalsIgnoreCase("") && toHoursEdit.getText().toString().equalsIgnoreCase("")) {

                    Date from = sdf24.parse(fromHoursEdit.getText().toString());
                    fromHrs = sdf24.format(from);
                } else if (fromHoursEdit.getText().toString().equalsIgnoreCase("") && !toHoursEdit.getText().toString().equalsIgnoreCase("")) {
                    Date to = sdf24.parse(toHoursEdit.getText().toString());
                    toHrs = sdf24.format(to);
                }
            }

            if (!fromHoursEdit.getText().toString().equalsIgnoreCase("") && !toHoursEdit.getText().toString().equalsIgnoreCase("")) {
                Log.v("from", fromHrs);
                Log.v("To", toHrs);
                Log.v("Atime", AMorPM);
                // Each field has its own message resource for the rejected case; the new text is
                // written only when the times differ.
                if (hoursFieldId == R.id.et_hoursfrom) {
                    if (toHrs.equalsIgnoreCase(AMorPM)) {
                        AppUtils2.PreferenceKeys.showAlertDialog(getActivity(),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Settings_QuietHours), getSessionToken()),
                                1, getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Cancel), getSessionToken()));
                    } else {
                        EditText editText = (EditText) rootView.findViewById(hoursFieldId);
                        editText.setText(AMorPM);
                    }
                } else if (hoursFieldId == R.id.et_hoursto) {

                    if (fromHrs.equalsIgnoreCase(AMorPM)) {
                        AppUtils2.PreferenceKeys.showAlertDialog(getActivity(),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.MyAccount_ErrMsg_QuietHours), getSessionToken()),
                                1, getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Cancel), getSessionToken()));
                    } else {
                        EditText editText = (EditText) rootView.findViewById(hoursFieldId);
                        editText.setText(AMorPM);
                    }

                }
            } else {
                // With both fields empty, any time is accepted. With one field filled, the new
                // time is checked against that filled field whichever field is being edited.
                if (fromHoursEdit.getText().toString().equalsIgnoreCase("") && toHoursEdit.getText().toString().equalsIgnoreCase("")) {
                    EditText editText = (EditText) rootView.findViewById(hoursFieldId);
                    editText.setText(AMorPM);
                } else if (fromHoursEdit.getText().toString().equalsIgnoreCase("") && !toHoursEdit.getText().toString().equalsIgnoreCase("")) {
                    if (toHrs.equalsIgnoreCase(AMorPM)) {
                        AppUtils2.PreferenceKeys.showAlertDialog(Objects.requireNonNull(getActivity()),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Settings_QuietHours), getSessionToken()),
                                1, getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Cancel), getSessionToken()));
                    } else {
                        EditText editText = (EditText) rootView.findViewById(hoursFieldId);
                        editText.setText(AMorPM);
                    }
                } else if (!fromHoursEdit.getText().toString().equalsIgnoreCase("") && toHoursEdit.getText().toString().equalsIgnoreCase("")) {
                    if (fromHrs.equalsIgnoreCase(AMorPM)) {
                        AppUtils2.PreferenceKeys.showAlertDialog(getActivity(),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Settings_QuietHours), getSessionToken()),
                                1, getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()),
                                getDbHelper().getLabelText(getStringRes(R.string.Common_Cancel), getSessionToken()));
                    } else {
                        EditText editText = (EditText) rootView.findViewById(hoursFieldId);
                        editText.setText(AMorPM);
                    }
                }
            }
        } catch (final ParseException e) {
            // A parse failure leaves both fields as they were.
            e.printStackTrace();
        }
    }

    /**
     * True for any non-null text other than "", so text of only spaces counts as filled.
     */
    private boolean isNotEmpty(String value) {
        boolean result = false;
        if (value != null && !value.equalsIgnoreCase("")) {
            result = true;
        }
        return result;
    }

    /**
     * Summarizes one category list into enabled preference channels, default channels and
     * communication channels, and writes the last of these into the given label.
     */
    private PreferenceRow buildItem(ArrayList<NotificationPreferenceItem> list,
                                    String type, TextView label) {
        int mCase = -1;
        PreferenceRow items = new PreferenceRow();
        String title = "";
        String prefsText = "";
        String medium = "";
        String email = "";
        for (int i = 0; i < list.size(); i++) {
            NotificationPreferenceItem preferenceItem = list.get(i);
            // After the loop, mobileValue holds the last item's address, replacing any value
            // submitPreferences set earlier.
            mobileValue = preferenceItem.getEmailOrPhone();
            // Passing true as isPushEmail keeps EMAIL out of prefsText and medium; only the email
            // summary, which passes false, can name the email channel.
            prefsText = appendIfEnabled(prefsText, preferenceItem.isEnabled(),
                    preferenceItem.getPreferenceMedium(), true);
            // medium ignores the enabled flag and lists every item's default channel.
            medium = appendIfEnabled(medium, true, preferenceItem.getDefaultMedium(), true);
            email = appendIfEnabled(email, preferenceItem.isEnabled(), preferenceItem.getCommunicationChannel(), false);
        }
        // Maps the category name to a title case. A name not listed keeps -1 and an empty title,
        // and "DR" uses the budget title.
        switch (type) {
            case "OUTAGE":
                mCase = 0;
                break;
            case "BILLING":
                mCase = 1;
                break;
            case "BUDGET":
                mCase = 2;
                break;
            case "CONNECTME":
                mCase = 3;
                break;
            case "SERVICE":
                mCase = 4;
                break;
            case "LEAKALERT":
                mCase = 5;
                break;
            case "HIGHUSAGE":
                mCase = 6;
                break;
            case "DR":
                mCase = 7;
                break;
        }

        switch (mCase) {
            case 0:
                title = getDbHelper().getLabelText(getStringRes(R.string.Outage_Dashboard_Label), getSessionToken());
                break;
            case 1:
                title = getDbHelper().getLabelText(getStringRes(R.string.Billing), getSessionToken());
                break;
            case 2:
                title = getDbHelper().getLabelText(getStringRes(R.string.Setting_Budget), getSessionToken());
                break;
            case 3:
                title = getDbHelper().getLabelText(getStringRes(R.string.ConnectMe_Dashbord_level), getSessionToken());
                break;
            case 4:
                title = getDbHelper().getLabelText(getStringRes(R.string.Service_Dashboard_Label), getSessionToken());
                break;
            case 5:
                title = getDbHelper().getLabelText(getStringRes(R.string.DashBoard_Leak_Alert), getSessionToken());
                break;
            case 6:
                title = getDbHelper().getLabelText(getStringRes(R.string.DashBoard_lable_high_usage), getSessionToken());
                break;
            case 7:
                title = getDbHelper().getLabelText(getStringRes(R.string.Setting_Budget), getSessionToken());
                break;
        }
        items.setTitle(title);
        items.setPreferences(prefsText);
        items.setMedium(medium);
        // The detail view shows the communication-channel summary, not the preference text; an
        // empty list clears it.
        label.setText(email);
        return items;
    }

    /**
     * OTP input fields, reassigned each time showOtpDialog builds a new dialog and null until
     * then.
     */
    EditText otpMobileEdit, otpEmailEdit;

    /**
     * Builds a non-cancelable OTP dialog whose fields follow otpMode, starts the validity
     * countdown, and wires the close, resend and submit actions.
     */
    private void showOtpDialog(String mMailOrPhoneNumber) {
        // Resets the count left by an earlier combined submit.
        otpErrorCount = 0;
        try {
            otpDialog = new Dialog(getActivity(),
                    android.R.style.Theme_Holo_Light_Dialog);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setContentView(R.layout.dialog_registration_enter_otp);
            otpDialog.setCancelable(false);
            otpMobileEdit = (EditText) otpDialog.findViewById(R.id.et_otp);
            otpEmailEdit = (EditText) otpDialog.findViewById(R.id.et_otp_email);
            Button btnResendOtp = (Button) otpDialog
                    .findViewById(R.id.bt_otp_resend);
            final Button otpSubmit = (Button) otpDialog
                    .findViewById(R.id.bt_otp_submit);
            TextAwesome textAwesomeCross = (TextAwesome) otpDialog
                    .findViewById(R.id.iv_cross);
            TextView tvDialogTitle = (TextView) otpDialog
                    .findViewById(R.id.tv_dialog_title);
            tvDialogTitle.setText(getDbHelper().getLabelText(
                    getStringRes(R.string.OTP_Password_Verification),
                    getSessionToken()));
            TextView tvDialogTitleMsg = (TextView) otpDialog
                    .findViewById(R.id.tv_enter_password);
            // Set the title and hint as per mode

            if (otpMode == 0) {
                otpMobileEdit.setHint(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Mobile),
                        getSessionToken()));
                tvDialogTitleMsg.setText(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Sent_Registered_Mobllie),
                        getSessionToken()));
                otpMobileEdit.setVisibility(View.VISIBLE);
                otpEmailEdit.setVisibility(View.GONE);
            } else if (otpMode == 1) {
                otpEmailEdit.setHint(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Email),
                        getSessionToken()));
                tvDialogTitleMsg.setText(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Sent_Registered_Email_Address),
                        getSessionToken()));
                otpMobileEdit.setVisibility(View.GONE);
                otpEmailEdit.setVisibility(View.VISIBLE);
            } else if (otpMode == 2) {
                otpMobileEdit.setHint(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Mobile),
                        getSessionToken()));
                otpEmailEdit.setHint(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Email),
                        getSessionToken()));
                tvDialogTitleMsg.setText(getDbHelper().getLabelText(
                        getResources().getString(R.string.OTP_Sent_Registered_Email_Address_Mobllie),
                        getSessionToken()));
                otpMobileEdit.setVisibility(View.VISIBLE);
                otpEmailEdit.setVisibility(View.VISIBLE);
            }
            TextView tvDialogvalidfor = (TextView) otpDialog
                    .findViewById(R.id.tv_dialog_valid_for);
            tvDialogvalidfor.setText(getDbHelper().getLabelText(
                    getStringRes(R.string.OTP_ValidSeconds),
                    getSessionToken()));
            TextView tvDialogvalitimeSeconds = (TextView) otpDialog
                    .findViewById(R.id.tv_seconds_remaining);
            // Validity seconds come from the app config as text; a value that is not a number
            // throws, and the catch below abandons the dialog before it is shown.
            AppUtils2.PreferenceKeys.startOtpTimer(getActivity(), getSessionToken(),
                    tvDialogvalitimeSeconds, tvDialogvalidfor, Integer.parseInt(GlobalAccess.getInstance().getAppConfig().getOtpValiditySeconds()));

            btnResendOtp.setText(getDbHelper().getLabelText(
                    getStringRes(R.string.OTP_Resend), getSessionToken()));
            otpSubmit.setText(getDbHelper().getLabelText(
                    getStringRes(R.string.Common_Submit),
                    getSessionToken()));
            AppUtils2.PreferenceKeys.showKeyboard(getActivity());
            // Closing stops the countdown and hides the keyboard before dismissing, and leaves the
            // preferences unsaved.
            textAwesomeCross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AppUtils2.PreferenceKeys.stopOtpTimer(getActivity());
                        AppUtils2.PreferenceKeys.hideKeyboard(getActivity(),
                                otpDialog);
                        otpDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Resend closes this dialog and requests a new code with the same mode; the dialog is
            // built again when that request answers with error code 1.
            btnResendOtp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AppUtils2.PreferenceKeys.stopOtpTimer(Objects.requireNonNull(getActivity()));
                        AppUtils2.PreferenceKeys.hideKeyboard(getActivity(),
                                otpDialog);
                        otpDialog.dismiss();
                        if (otpMode == 0) {// Mobile
                            presenter.validateOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG", mobileValue, getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                                    false, "", "0", getSessionToken());
                        } else if (otpMode == 1) {//Email
                            presenter.validateEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG", emailValue, getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                                    false, "", "0");
                        } else if (otpMode == 2) {//Both
                            presenter.validateMobileEmailOtp("NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG", emailValue, mobileValue, getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                                    false, "", "0", getSessionToken());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            otpSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (otpMode == 0) {// Mobile
                            // An empty code, or "000000", is rejected locally. In mode 0 the
                            // dialog stays open during verification and is dismissed in
                            // onServiceSuccess.
                            if (otpMobileEdit.getText().toString()
                                    .equalsIgnoreCase("")
                                    || otpMobileEdit.getText().toString()
                                    .equalsIgnoreCase("000000")) {
                                AppUtils2.PreferenceKeys.showMessage(getActivity(),
                                        getDbHelper().getLabelText(
                                                getResources().getString(R.string.Enter_OTP),
                                                getSessionToken()));
                            } else {
                                presenter.verifyOtp("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG", otpMobileEdit.getText().toString().trim(), getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                                        false, null, "0", getSessionToken());
                            }
                        } else if (otpMode == 1) {// Email
                            // Email mode only rejects an empty code, and closes the dialog before
                            // verifying.
                            if (otpEmailEdit.getText().toString().equalsIgnoreCase("")) {
                                AppUtils2.PreferenceKeys.showMessage(getActivity(),
                                        getDbHelper().getLabelText(getResources().getString(R.string.Enter_OTP), getSessionToken()));
                            } else {
                                otpDialog.dismiss();
                                presenter.verifyOtp("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG", otpEmailEdit.getText().toString().trim(), getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()), null,
                                        false, null, "0", getSessionToken());
                            }
                        } else if (otpMode == 2) {// Mobile and email
                            // Counts the missing codes so one message covers one or both empty
                            // fields.
                            otpErrorCount = 0;
                            if (otpMobileEdit.getText().toString().equalsIgnoreCase("") ||
                                    otpMobileEdit.getText().toString().equalsIgnoreCase("000000"))
                                otpErrorCount = otpErrorCount + 1;
                            if (otpEmailEdit.getText().toString().equalsIgnoreCase(""))
                                otpErrorCount = otpErrorCount + 1;
                            if (otpErrorCount > 0)
                                AppUtils2.PreferenceKeys.showMessage(getActivity(),
                                        getDbHelper().getLabelText(getResources().getString(R.string.Enter_OTP), getSessionToken()));
                            else {
                                otpErrorCount = 0;
                                otpDialog.dismiss();
                                presenter.verifyMobileEmailOtp("NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG", otpMobileEdit.getText().toString().trim(),
                                        otpEmailEdit.getText().toString().trim(), getPrefs().getString(AppUtils2.PreferenceKeys.getUserIdKey()),
                                        null, false, null, "0", getSessionToken());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            otpDialog.show();

            // Full width, height wraps content
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Width and height are set on the window after show(), making the dialog span the
            // screen width while its height wraps the content.
            Window window = otpDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isMobileSelected = false;
    boolean isEmailSelected = false;
    Dialog otpDialog = null;
    private int otpMode = 0; /*0-mobile from api , 1-email from api , 2-mobilefrom api and email*/
    /**
     * Number of missing codes found on the last combined submit; 0 means both were entered.
     */
    int otpErrorCount = 0;

    /**
     * Shows a non-cancelable message whose only button marks the session expired and logs out.
     */
    private void showErrorDialog(String errorMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setCustomTitle(DialogUtils.createTitleView(getActivity(), getDbHelper().getLabelText(getStringRes(R.string.Common_Message), getSessionToken())));
        alertDialogBuilder.setMessage(errorMessage);
        alertDialogBuilder.setPositiveButton(getDbHelper().getLabelText(getStringRes(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                ProgressDialogManager.showProgress(getActivity());
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().logout(getActivity());
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
