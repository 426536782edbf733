/*
 * Shows the level payment enrollment screen. On view creation it fills the account number, the
 * description and the labels from the label database in the stored language, then requests the
 * current enrollment status. The reply callback chooses a case by tag: the status reply sets the
 * checkbox, the button text and autoPayStatus, then requests the average bill, whose reply fills
 * the amount field. Tapping the enroll button with the checkbox ticked sends an enrollment update
 * that carries autoPayStatus, and that reply updates the checkbox and button in the same way.
 * Progress is shown before a request and hidden by the callbacks.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.service.BillingApiClient;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import org.json.JSONException;

import java.util.regex.Matcher;

/**
 * Fragment class for the Billing Level Payment screen
 */
public class Billing_Level_Payment_Fragment extends BaseFragment {
    GlobalAccess app;
    PreferenceHelper userSession;
    BillRequestManager enrollmentModel;
    EditText accountNumberField;
    EditText payAmountField;
    Button enrollButton;
    /**
     * Holds 1 after a reply that reports the account as not enrolled and 0 after one that reports
     * it as enrolled. It is sent as the last argument of the enrollment update, so it reflects
     * whichever status reply came last. It starts at the int default of 0 until the first reply
     * sets it.
     */
    int autoPayStatus;
    TextView description;
    TextView termsLink;
    CheckBox autoPayCheckBox;

    String locale;
    private TextView moduleNameView;
    private TextView amountLabel;

    /**
     * Response listener for service calls
     */
    private ServiceCallback responseListener = new ServiceCallback() {
        // Every reply from enrollmentModel arrives here, with the request's tag in tagApi.
        @Override
        public void onSuccess(ServiceResponse response, String tagApi) throws JSONException {
            // Both null checks and the failure flag end the request the same way: progress is
            // hidden and an error dialog is shown, with the response's error message if any.
            if (response == null || tagApi == null) {
                ProgressDialogManager.hideProgress();
                DialogUtils.showErrorDialog(w(), response != null ? response.getErrorMessage() : "");
                return;
            }
            if (!response.isSuccess()) {
                ProgressDialogManager.hideProgress();
                DialogUtils.showErrorDialog(w(), response.getErrorMessage());
                return;
            }

            // Only three tags are handled. A reply with any other tag does nothing, and the
            // progress dialog stays as it was.
            switch (tagApi) {
                case "EnrollLevelPlanMob":
                    // This case has no try block, so it expects the data to be a String.
                    final String enrollResultString = (String) response.getData();
                    ProgressDialogManager.hideProgress();
                    if (enrollResultString != null) {
                        String enrollResult = enrollResultString;
                        // "0" is treated the same as "false"
                        if(enrollResultString.equalsIgnoreCase("0")){
                            enrollResult = "false";
                        }
                        // Any result other than "false" or "0" (ignoring case), for example
                        // "true", counts as enrolled. The box is then locked checked and the
                        // button offers disenrollment.
                        if (enrollResult.equalsIgnoreCase("False")) {
                            autoPayStatus = 1;

                            autoPayCheckBox.setChecked(false);
                            enrollButton.setText(getDbHelper().getLabelText(c(R.string.Billing_AutoPay_Enroll),
                                    locale));
                            // The checkbox stays clickable only while not enrolled, so the user
                            // can tick the terms before enrolling.
                            autoPayCheckBox.setClickable(true);
                        } else {

                            autoPayCheckBox.setChecked(true);
                            enrollButton.setText(getDbHelper().getLabelText(c(R.string.Billing_Disenroll),
                                    locale));
                            autoPayStatus = 0;
                            autoPayCheckBox.setClickable(false);
                        }
                    }
                    // Progress is shown again even when the result was null, because the average
                    // bill request follows in every outcome of this case.
                    ProgressDialogManager.showProgress(w());

                    // The reply to this request comes back under the "GetAvgBillMob" tag, handled
                    // below.
                    enrollmentModel.fetchAverageBill("GetAvgBillMob",
                            userSession.getValue(AppUtils2.PreferenceKeys.accountNumberKey()),
                            userSession.getValue(AppUtils2.PreferenceKeys.customerIdKey()));
                    break;
                case "EnrollLevelPlanMobStr":
                    ProgressDialogManager.hideProgress();
                    try {
                        String enrollResult2 = (String) response.getData();

                        // The checkbox is reset to unchecked and clickable first, and only the
                        // enrolled branch below locks it checked again.
                        autoPayCheckBox.setChecked(false);
                        autoPayCheckBox.setClickable(true);
                        String flag = enrollResult2;
                        if (flag != null && !flag.isEmpty()) {
                            // Any non-empty result shows the server message before the button and
                            // autoPayStatus are updated. For example, "False" leaves autoPayStatus
                            // at 1, so the next tap enrolls again.
                            AppUtils2.PreferenceKeys.showAlert(w(), response.getMessage());

                            if (flag.equalsIgnoreCase("False")) {
                                autoPayStatus = 1;
                                enrollButton.setText(getDbHelper().getLabelText(c(R.string.Billing_AutoPay_Enroll),
                                        locale));
                            } else {
                                autoPayStatus = 0;
                                enrollButton.setText(getDbHelper().getLabelText(c(R.string.Billing_Disenroll),
                                        locale));
                                autoPayCheckBox.setChecked(true);
                                autoPayCheckBox.setClickable(false);
                            }
                        } else {

                            // For a null or empty result only the message appears. The checkbox
                            // stays unchecked and clickable, and autoPayStatus keeps its earlier
                            // value.
                            AppUtils2.PreferenceKeys.showAlert(w(), response.getMessage());
                            break;
                        }
                    } catch (Exception e) {
                    }
                    break;

                case "GetAvgBillMob":
                    try {
                        String avgBill = (String) response.getData();
                        ProgressDialogManager.hideProgress();
                        if (avgBill == null) {
                            break;
                        }
                        if (avgBill.length() > 0) {
                            // A non-empty value is formatted to two decimals. An empty string
                            // shows "0", and a null value leaves the field unchanged.
                            payAmountField.setText(DialogUtils.formatDecimal(avgBill.toString(), 2));
                        } else {
                            payAmountField.setText("0");
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }

        @Override
        public void onFailure(String errorMessage, String failtureType, int statusCode) {
            ProgressDialogManager.hideProgress();
            // The no-network constant opens the host's network dialog in place of the generic
            // error. This relies on the hosting activity being a NavigationHost.
            if (errorMessage.equalsIgnoreCase(AppConstants.NO_NETWORK)) {
                ((NavigationHost) w()).showNoNetworkDialog((Context) w());
            } else {
                DialogUtils.showErrorDialog(w(), errorMessage);
            }
        }

        // JSON and request errors only hide progress, with no message to the user.
        @Override
        public void onJsonException(JSONException jex, String message) {
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onRequestError(String serviceType, String errorMessage) {
            ProgressDialogManager.hideProgress();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_levelpayment, container, false);
        // Create model

        try {
            // Building the manager with responseListener routes every reply of this screen through
            // the callback above.
            enrollmentModel = new BillRequestManager(new BillingApiClient(), responseListener);
            initFragment();

            app = (GlobalAccess) w().getApplicationContext();

            userSession = PreferenceHelper.getInstance(w());
            locale = userSession.getValue(AppUtils2.PreferenceKeys.languageCodeKey());
            // The title view is looked up in the activity layout, not in rootView. Its text is set
            // in the override further down.
            moduleNameView = w().findViewById(R.id.tv_modulename);
            description = rootView.findViewById(R.id.tv_level_discription);
            accountNumberField = rootView.findViewById(R.id.et_service_account_number);
            payAmountField = rootView.findViewById(R.id.et_level_pay_amount);
            amountLabel = rootView.findViewById(R.id.tv_level_pay_amount);
            enrollButton = rootView.findViewById(R.id.bt_enroll);
            autoPayCheckBox = rootView.findViewById(R.id.cb_tearm_condiion);
            termsLink = rootView.findViewById(R.id.tv_term_condition);


            accountNumberField.setText(userSession.getValue(AppUtils2.PreferenceKeys.serviceAccountNumberKey()));
            populateDescription();
            autoPayCheckBox.setText(getDbHelper().getLabelText(c(R.string.agree_termsandcondition), locale));
            // The progress shown here is hidden by the status reply.
            ProgressDialogManager.showProgress(w());

            // The status reply arrives as "EnrollLevelPlanMob", which then triggers the average
            // bill request.
            enrollmentModel.fetchLevelPlanStatus("EnrollLevelPlanMob",
                    userSession.getValue(AppUtils2.PreferenceKeys.accountNumberKey()),
                    userSession.getValue(AppUtils2.PreferenceKeys.languageCodeKey()), 0);

        } catch (Exception e) {
            // A setup failure is only logged, and the listener wiring below still runs.
            e.printStackTrace();
        }
        // Keeps the button visible and marks it read-only through the host if either the enroll or
        // the disenroll edit-only feature is not allowed.
        updateEnrollButton();

        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // An unticked checkbox shows an alert asking the user to accept the terms, and
                    // no request is sent.
                    if (autoPayCheckBox.isChecked()) {
                        ProgressDialogManager.showProgress(w());
                        // The reply comes back under "EnrollLevelPlanMobStr" and resets the
                        // checkbox, the button and autoPayStatus.
                        enrollmentModel.updateLevelPlanEnrollment("EnrollLevelPlanMobStr",
                                userSession.getValue(AppUtils2.PreferenceKeys.accountNumberKey()),
                                userSession.getValue(AppUtils2.PreferenceKeys.languageCodeKey()),
                                1, autoPayStatus);
                    } else {
                        AppUtils2.PreferenceKeys.showAlertDialog(w(),getDbHelper().getLabelText(c(R.string.Common_Message), locale), getDbHelper().getLabelText(c(R.string.Common_AcceptTermsCond), locale),
                                1, getDbHelper().getLabelText(c(R.string.Common_OK), locale), "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // The terms screen opens only when the terms URL setting is not empty. The
                    // screen's content comes from the global configuration, not from that URL.
                    if (!AppUtils2.PreferenceKeys.termsConditionUrl()
                            .equalsIgnoreCase("")
                            && !AppUtils2.PreferenceKeys.termsConditionUrl()
                            .equalsIgnoreCase(null))

                        openTermsScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Fonts are applied to the whole root view. In the amount label below,
        // Matcher.quoteReplacement keeps a symbol such as "$" from being read as a group
        // reference, so "Pay Amount /" with "$" becomes "Pay Amount $".
        getGlobalAccess().applyFont(rootView);
        // A trailing slash in the label is replaced by the currency symbol
        amountLabel.setText(getDbHelper().getLabelText(c(R.string.Billing_LevelPay_Amount),
                locale).replaceAll("\\/$", Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));
        return rootView;
    }

    /**
     * Populate the description in correct language and format
     */
    private void populateDescription() {
        // Joins ten labels in a fixed order. A single newline follows the first label and blank
        // lines separate the rest. A bullet precedes the two electricity labels.
        String desc = "";
        desc = desc
                + getDbHelper().getLabelText(c(R.string.Billing_LevelPay_Business),
                locale)
                + "\n"
                + getDbHelper().getLabelText(c(R.string.Billing_LevelPay_Plan),
                locale)
                + "\n\n"
                + getDbHelper().getLabelText(
                c(R.string.Billing_LevelPay_MonthlyPlan), locale)
                + "\n\n"
                + getDbHelper().getLabelText(c(R.string.Billing_LevelPay_Payment),
                locale)
                + "\n\n"
                + getDbHelper().getLabelText(
                c(R.string.Billing_LevelPay_EqualMeter), locale)
                + "\n\n"
                + getDbHelper().getLabelText(
                c(R.string.Billing_LevelPay_Periodically), locale)
                + "\n\n"
                + getDbHelper().getLabelText(
                c(R.string.Billing_LevelPay_settlingup), locale)
                + "\n\n\u2022 "
                + getDbHelper().getLabelText(c(R.string.Billing_LevelPay_Electricity),
                locale)
                + "\n\n\u2022 "
                + getDbHelper().getLabelText(
                c(R.string.Billing_LevelPay_ElectricityDiff), locale)
                + "\n\n"
                + getDbHelper().getLabelText(
                c(R.string.Billing_LevelPay_no_service_charge),
                locale);
        description.setText(desc);
    }

    /**
     * Sets the title found in onCreateView, so this needs moduleNameView to be assigned first.
     * Before that, the field is still null.
     */
    @Override
    public void S() {
        super.S();
        moduleNameView.setText(getDbHelper().getLabelText(c(R.string.Billing_LevelPay),
                locale));
    }

    private void updateEnrollButton() {
        enrollButton.setVisibility(View.VISIBLE);
        // Both feature keys must be allowed for the button to stay editable.
        if (!GlobalAccess.getInstance().isFeatureAllowed("Billing.LevelPay.DisEnrollButton.EditOnly") ||
                !GlobalAccess.getInstance().isFeatureAllowed("Billing.LevelPay.EnrollButton.EditOnly")) {
            ((NavigationHost)w()).setReadable(enrollButton);
        }
    }

    /**
     * Opens the terms activity, passing the configured terms content and a title label in the
     * stored language as extras. Failures are only logged.
     */
    private void openTermsScreen() {
        try {
            Intent openTermsScreenIntent = new Intent(w(), TermsAndCondition_Screen.class);
            openTermsScreenIntent.putExtra(AppUtils2.PreferenceKeys.termsContentExtraKey(), GlobalAccess.getInstance().getConfiguration().getTermsContent());
            openTermsScreenIntent.putExtra(AppUtils2.PreferenceKeys.termsTitleExtraKey(), ScmDBHelper.getInstance(w()).getLabelText(w().getString(R.string.ConnectMe_Term_Condition), locale));
            w().startActivity(openTermsScreenIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
