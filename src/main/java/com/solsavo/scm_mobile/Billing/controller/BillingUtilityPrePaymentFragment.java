/*
 * Shows the default saved payment method for an account and submits a prepaid recharge with it.
 * The three-argument b inflates the layout, binds the views and requests the account's payment
 * details. The listener's onSuccess then fills the card or bank summary from the first or last
 * default entry, depending on how many there are. The recharge button checks the selection, the
 * terms checkbox and the security code before it calls makePayment. The second response,
 * "SetPaymentMob", chooses between a status dialog and a message dialog, and each path ends by
 * calling switchFragment(0) on the Billing_Screen that w() returns.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.service.BillingApiClient;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import com.solsavo.scm_mobile.models.PaymentDetailsResult;
import com.solsavo.scm_mobile.myaccount.model.dataset.PaymentDetailDataset;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingUtilityPrePaymentFragment extends BaseFragment {
    Button rechargeButton;
    String accountNumber = "";
    String paymentType = "";
    /**
     * Stays null unless the default entry is BANK or CRADIT_CARD, and the recharge button refuses
     * to pay while it is null.
     */
    PaymentDetailDataset selectedPayment = null;
    String currentDate;
    Boolean showAllPayments;
    /**
     * This single assignment sets both flags to true, and both are passed unchanged to
     * getPaymentDetails and openPaymentMethods.
     */
    Boolean showDetails = showAllPayments = true;
    BillRequestManager paymentModel;
    TextView nameOnCardView, expiryLabelView, expiryDateView, accountLabelView, accountNumberView, amountView, termsView;
    private TextView moduleNameView;
    String amountText = "";
    CheckBox termsCheckBox;
    LinearLayout prepaidPaymentLayout;
    /**
     * Set for any default entry, even one of another type, so the recharge click also checks
     * selectedPayment.
     */
    boolean hasSelectedPayment = false;
    private EditText cvvEditText;
    private RelativeLayout paymentModeLayout;
    /**
     * Static, so one list is shared by every instance of this fragment; the three-argument b
     * clears it before each fetch, and onSuccess replaces it with the response list.
     */
    public static ArrayList<PaymentDetailDataset> paymentDetailsList = new ArrayList<>();
    String formattedAmount;
    /**
     * Created as a field so it already exists when the three-argument b passes it to the
     * BillRequestManager; every path through these callbacks hides the progress dialog.
     */
    private ServiceCallback listener = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse serviceResponse, String type) throws JSONException {

            // A null or unsuccessful response, or a null type, ends here with an error dialog,
            // whose message is empty when the response itself is null.
            if (serviceResponse == null || type == null || !serviceResponse.isSuccess()) {
                ProgressDialogManager.hideProgress();
                DialogUtils.showErrorDialog(w(), serviceResponse != null ? serviceResponse.getErrorMessage() : "");
                return;
            }

            switch (type) {
                case "GetPaymentsDetailsMob":
                    paymentDetailsList = ((PaymentDetailsResult) serviceResponse.getData()).getPaymentDetails();
                    boolean noPaymentDetails = false;
                    // Each entry marked default overwrites the fields set by earlier ones, so when
                    // several are default the last one is the one shown and paid with.
                    for (int i = 0; i < paymentDetailsList.size(); i++) {
                        PaymentDetailDataset paymentData = paymentDetailsList.get(i);

                        // The comparison ignores case, so "true" and "TRUE" also match.
                        if (paymentData.getIsDefault().equalsIgnoreCase("True")) {

                            hasSelectedPayment = true;
                            paymentModeLayout.setVisibility(View.VISIBLE);
                            String typeName = paymentData.getPaymentType();

                            // The payment id and account id kept in GlobalAccess are later read
                            // again by the recharge click and by openPaymentMethods.
                            GlobalAccess.getInstance().accountId = paymentDetailsList.get(i).getAccountId();

                            // For a bank entry the name view holds the bank name and the date view
                            // holds the routing number, while the labels are reused for account
                            // number and routing.
                            if (typeName.equalsIgnoreCase("BANK")) {
                                paymentType = "PAY_BY_BANK";
                                selectedPayment = paymentData;
                                noPaymentDetails = true;
                                GlobalAccess.getInstance().paymentId = paymentDetailsList.get(i).getBankPaymentId();
                                nameOnCardView.setText(paymentData.getBankName());
                                expiryDateView.setText(" " + paymentData.getRoutingNumber());
                                accountLabelView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_AccountNum), getSessionToken()));
                                expiryLabelView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_Routing), getSessionToken()));

                                // A blank account number leaves accountNumberView with whatever
                                // text it already had.
                                if (!paymentData.getBankAccountNumber().trim().equalsIgnoreCase("")) {

                                    // Mask all but the last four digits, padding them with zeros
                                    int accountNameLength = paymentData.getBankAccountNumber().toString().length();
                                    // Example: a 9-digit number gets 9 - 4 = 5 stars plus its last
                                    // four digits, giving " *****" followed by those digits; a
                                    // 2-digit number gets no stars, and "12" is padded to "0012".
                                    String accNametStr = "";
                                    for (int j = 0; j < accountNameLength - 4; j++) {
                                        accNametStr += ("*");
                                    }
                                    String accNameStr =
                                            paymentData.getBankAccountNumber().substring(Math.max(0, paymentData.getBankAccountNumber().toString().length() - 4));

                                    // Only a number shorter than four characters reaches the
                                    // padding branch.
                                    if (accNameStr.length() == 4) {

                                        accountNumberView.setText(" " + accNametStr + "" + accNameStr);

                                    } else {
                                        StringBuilder str = new StringBuilder();

                                        // Prepends one zero for each missing digit, so a
                                        // 3-character tail becomes "0" plus those 3 characters.
                                        for (int accNmeIndex = accNameStr.length(); accNmeIndex < 4; accNmeIndex++) {
                                            str.append("0");
                                        }
                                        str.append(accNameStr);
                                        accountNumberView.setText(" " + accNametStr + "" + str);
                                    }
                                }

                            } else if (typeName.equalsIgnoreCase("CRADIT_CARD")) {
                                // The card branch sets paymentType to a value that is passed
                                // straight to makePayment.
                                paymentType = "PAY_BY_CRADIT_CARD";
                                selectedPayment = paymentData;
                                GlobalAccess.getInstance().paymentId = paymentDetailsList.get(i).getCardPaymentId();
                                // Limits how many characters the CVV field accepts: 4 for
                                // "American Express" or "Amex" in any case, 3 for every other card
                                // type.
                                if (paymentDetailsList.get(i).getCardType().equalsIgnoreCase("American Express") ||
                                        paymentDetailsList.get(i).getCardType().equalsIgnoreCase("Amex")) {
                                    InputFilter[] filterArray = new InputFilter[1];
                                    filterArray[0] = new InputFilter.LengthFilter(4);
                                    cvvEditText.setFilters(filterArray);
                                } else {
                                    InputFilter[] filterArray = new InputFilter[1];
                                    filterArray[0] = new InputFilter.LengthFilter(3);
                                    cvvEditText.setFilters(filterArray);
                                }
                                noPaymentDetails = true;

                                accountLabelView.setText(getDbHelper().
                                        getLabelText(c(R.string.Billing_Utility_CardNum), getSessionToken()) + " ");

                                expiryLabelView.setText(getDbHelper().
                                        getLabelText(c(R.string.Billing_Utility_NameOnCard), getSessionToken()) + " ");

                                nameOnCardView.setText(paymentData.getCardTitle());
                                expiryDateView.setText(" " + paymentData.getNameOnCard());

                                // Math.max keeps the start index at zero, so a number shorter than
                                // four characters is used whole instead of throwing.
                                String schedulePaymentCardNoStr =
                                        paymentData.getCardNumber().toString().substring(Math.max(0,
                                                paymentData.getCardNumber().toString().toString().length() - 4));

                                AppLogger.logDebug("BillingUtilityPrePaymentFragment",
                                        "card number in schedule payment : " + schedulePaymentCardNoStr);

                                // Cards always show twelve stars whatever their real length, so
                                // "12345" displays as "************2345".
                                if (schedulePaymentCardNoStr.length() == 4) {
                                    accountNumberView.setText("************" + schedulePaymentCardNoStr);
                                } else {
                                    StringBuilder str = new StringBuilder();
                                    for (int index = schedulePaymentCardNoStr.length();
                                         index < 4; index++) {
                                        str.append("0");
                                    }
                                    str.append(schedulePaymentCardNoStr);
                                    accountNumberView.setText("************" + str);
                                }

                            }

                        }

                    }
                    // Hides the payment summary when no default BANK or CRADIT_CARD entry was
                    // found, including when the list is empty.
                    if (!noPaymentDetails) {
                        paymentModeLayout.setVisibility(View.GONE);
                    }
                    ProgressDialogManager.hideProgress();
                    break;

                case "SetPaymentMob":
                    // The data is expected to be a JSON array as text, and only its first object
                    // is read.
                    String recurringResponse = (String) serviceResponse.getData();
                    try {
                        ProgressDialogManager.hideProgress();
                        // An empty response string takes the unsuccessful-payment message path.
                        if (!recurringResponse.equalsIgnoreCase("")) {

                            JSONArray recurringResponseData = new JSONArray(recurringResponse);
                            JSONObject obj = recurringResponseData.optJSONObject(0);
                            // Status "1" opens the payment status dialog, "2" shows the message
                            // joined directly to the remaining balance, and any other value shows
                            // the unsuccessful-payment label.
                            if (obj.optString("Status").equalsIgnoreCase("1")) {
                                handlePaymentResponse(obj);
                            } else if (obj.optString("Status").equalsIgnoreCase("2")) {
                                showMessageDialog2(obj.optString("Message").toString() +
                                        obj.optString("RemainingBalance").toString());
                            } else {
                                try {
                                    showMessageDialog2(getDbHelper().getLabelText(c(R.string.Billing_UnsuccessfulPay),
                                            getSessionToken()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showMessageDialog2(getDbHelper().getLabelText(c(R.string.Billing_UnsuccessfulPay),
                                    getSessionToken()));
                        }
                    } catch (Exception e) {
                        // A parse error or a missing first object lands here, and the user still
                        // sees the unsuccessful-payment message.
                        e.printStackTrace();
                        try {
                            showMessageDialog2(getDbHelper().getLabelText(c(R.string.Billing_UnsuccessfulPay),
                                    getSessionToken()));
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
            }
        }


        @Override
        public void onFailure(String errorMessage, String type, int responseCode) {
            ProgressDialogManager.hideProgress();

            // Only the exact no-network text, compared without regard to case, goes to the host's
            // network error screen; every other message goes into a plain error dialog.
            if (errorMessage.equalsIgnoreCase(AppConstants.NO_NETWORK_MESSAGE)) {

                ((NavigationHost) w()).showNetworkError(w());
            } else {
                DialogUtils.showErrorDialog(w(), errorMessage);
            }
        }

        @Override
        public void onError(String rawResponse, String type) {
            // Raw and JSON errors only hide the progress dialog and show the user nothing.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onJsonError(JSONException ex, String type) {
            ProgressDialogManager.hideProgress();
        }
    };

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // init runs once here, before the view is created.
        init();
    }

    @Override
    public void S() {
        super.S();
        // Sets the module title each time S runs, using the view found on the object returned by
        // w() rather than on this fragment's layout.
        moduleNameView.setText(getDbHelper().getLabelText(c(R.string.Billing), getSessionToken()));

    }

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay_amount_prepayment_step1, container, false);
        try {


            // Any exception while reading the preference or formatting the date is printed and
            // skipped, which can leave currentDate null.
            accountNumber = getPrefs().getPreference(PreferenceKeys.getAccountNumberKey());
            AppLogger.logInfo("accountnumber", "= " + accountNumber);
            long timeInMilliSeconds = System.currentTimeMillis();


            // The date is kept as MM/dd/yyyy in US locale, the same pattern formatDate expects to
            // parse.
            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            currentDate = dateFormat.format(timeInMilliSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each view creation makes a new manager bound to the shared listener, so responses always
        // come back to this fragment's callbacks.
        paymentModel = new BillRequestManager(new BillingApiClient(), listener);
        paymentModeLayout = view.findViewById(R.id.cv_payment_mode);
        prepaidPaymentLayout = view.findViewById(R.id.ll_prepaid_payment);
        termsCheckBox = view.findViewById(R.id.check_box_agree_tc);
        rechargeButton = view.findViewById(R.id.btn_recharge);
        cvvEditText = view.findViewById(R.id.edit_text_cvv_code);
        termsView = view.findViewById(R.id.tv_tearm_condition);
        moduleNameView = w().findViewById(R.id.tv_modulename);
        nameOnCardView = view.findViewById(R.id.tv_name_on_card);
        expiryLabelView = view.findViewById(R.id.tv_cardexpiraydate_details_label);
        expiryDateView = view.findViewById(R.id.tv_cardexpiraydate_details);
        accountLabelView = view.findViewById(R.id.tv_cardandbanknumber_details_label);
        accountNumberView = view.findViewById(R.id.tv_cardandbanknumber_details);
        amountView = view.findViewById(R.id.tv_prepaid_amount);
        // The hint is read straight from resources, while the other labels here go through
        // getLabelText.
        amountView.setHint(z().getString(R.string.Billing_Utility_EnterAmount));

        PreferenceKeys.initialize(w());
        // Clears the shared static list so entries from an earlier fetch are not shown while the
        // new request is running.
        if (!paymentDetailsList.isEmpty()) {
            paymentDetailsList.clear();
        }
        // The progress dialog opened here is hidden by whichever listener callback answers
        // "GetPaymentsDetailsMob".
        ProgressDialogManager.showProgress(w());
        paymentModel.getPaymentDetails("GetPaymentsDetailsMob",
                getPrefs().getPreference(PreferenceKeys.getAccountNumberKey()), showDetails, showAllPayments,
                getPrefs().getPreference(PreferenceKeys.getUserIdKey()), getPrefs().getPreference(PreferenceKeys.getCustomerIdKey()),
                getPrefs().getPreference(PreferenceKeys.getUtilityIdKey()));
        // The checks run in a fixed order: a default payment is selected, the terms are accepted,
        // the CVV has at least 3 characters, an Amex-type card has 4, and the network is up; only
        // then is the payment sent.
        rechargeButton.setOnClickListener(v -> {
            if (hasSelectedPayment && selectedPayment != null) {
                if (termsCheckBox.isChecked()) {

                    // Because of the length filter, a non-Amex card passes this check only with
                    // exactly 3 characters.
                    if (cvvEditText.getText().length() < 3) {

                        DialogUtils.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_Message),
                                getSessionToken()),
                                getDbHelper().getLabelText(c(R.string.Billing_SecCode), getSessionToken()),
                                1, getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");

                    } else if ((selectedPayment.getCardType().equalsIgnoreCase("American Express")
                            || selectedPayment.getCardType().equalsIgnoreCase("Amex"))
                            && cvvEditText.getText().length() < 4) {
                        // An Amex-type card with exactly 3 characters passes the first check and
                        // is stopped here.
                        DialogUtils.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_Message),
                                getSessionToken()),
                                getDbHelper().getLabelText(c(R.string.MA_FourDigitSecurityCode_BLank),
                                        getSessionToken()),
                                1, getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");

                    } else {
                        // The amount sent is formattedAmount parsed back to a float, so 25 in
                        // prepaidAmount is sent as 25.00.
                        if (DialogUtils.isNetworkAvailable(w())) {
                            String accountNo = getPrefs().getPreference(PreferenceKeys.getAccountNumberKey());
                            ProgressDialogManager.showProgress(w());

                            // The account number is read again from preferences at click time
                            // instead of using the accountNumber field.
                            paymentModel.makePayment("SetPaymentMob", paymentType, selectedPayment,
                                    accountNo, getPrefs().getPreference(PreferenceKeys.getUserIdKey()),
                                    GlobalAccess.getInstance().userId, GlobalAccess.getInstance().paymentId,
                                    GlobalAccess.getInstance().accountId, Float.parseFloat(formattedAmount),
                                    getGlobalAccess().paymentMode, getGlobalAccess().paymentChannel,
                                    getGlobalAccess().paymentSource, currentDate,
                                    getPrefs().getPreference(PreferenceKeys.getCustomerIdKey()), getPrefs().getPreference(PreferenceKeys.getEmailIdKey()),
                                    getPrefs().getPreference(PreferenceKeys.getMobileNumberKey()), getPrefs().getPreference(PreferenceKeys.getUtilityIdKey()),
                                    getSessionToken(), getPrefs().getPreference(PreferenceKeys.getCustomerTypeKey()));
                        } else {
                            ((NavigationHost) w()).showNetworkError(w());
                        }
                    }
                } else {
                    PreferenceKeys.showMessage(w(), getDbHelper().getLabelText(c(R.string.Billing_TermsAndConditions),
                            getSessionToken()));
                }
            } else {
                PreferenceKeys.showMessage(w(), getDbHelper().getLabelText(c(R.string.Billing_PaymentInfo),
                        getSessionToken()));
            }
        });
        termsView.setOnClickListener(v -> {

            // The click is ignored while the URL is empty; equalsIgnoreCase(null) always returns
            // false, so its negation is always true.
            if (!PreferenceKeys.getTermsUrl().equalsIgnoreCase("")
                    && !PreferenceKeys.getTermsUrl().equalsIgnoreCase(null)) {
                openTermsScreen();

            }
        });

        try {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            // prepaidAmount is turned into text and parsed, so a non-numeric value is printed and
            // leaves the amount view empty.
            double doublePrice = Double.parseDouble(String.valueOf(getGlobalAccess().prepaidAmount));

            // Example: a prepaid amount of 7.5 becomes "7.50" and is shown as "$7.50"; amountText
            // keeps that text with the dollar sign for the status dialog.
            formattedAmount = decimalFormat.format(doublePrice);
            amountView.setText("$" + formattedAmount);
            amountText = amountView.getText().toString();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // Opens the payment method list with the current ids so the user can change the default;
        // any exception, such as a failed cast to Billing_Screen, is only printed.
        prepaidPaymentLayout.setOnClickListener(v -> {
            try {

                ((Billing_Screen) w()).openPaymentMethods(0, GlobalAccess.getInstance().paymentId,
                        GlobalAccess.getInstance().accountId, showDetails, showAllPayments);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Runs last so the font is applied to every view bound above.
        getGlobalAccess().applyFont(view);
        return view;
    }

    /**
     * The URL passed here comes from the configuration object, not from the PreferenceKeys value
     * that the terms click checked.
     */
    private void openTermsScreen() {
        Intent intent_terms = new Intent(w(), TermsAndCondition_Screen.class);
        intent_terms.putExtra(PreferenceKeys.getUrlExtraKey(), GlobalAccess.getInstance().getConfiguration().getTermsUrl());
        intent_terms.putExtra(PreferenceKeys.getTitleExtraKey(), ScmDBHelper.getInstance(w()).getLabelText(w().
                getString(R.string.ConnectMe_Term_Condition), getSessionToken()));
        w().startActivity(intent_terms);
    }

    /**
     * The message is rendered as HTML and the dialog cannot be dismissed with Back, so OK is the
     * only way out and it always switches to fragment 0.
     */
    private void showMessageDialog2(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()));
        builder.setMessage(Html.fromHtml(message))
                .setCancelable(false)
                .setPositiveButton(getDbHelper().
                                getLabelText(c(R.string.Common_OK), getSessionToken()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                ((Billing_Screen) w()).switchFragment(0);

                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void handlePaymentResponse(JSONObject obj) {

        // Passes the displayed amount and the date in MMM dd, yyyy form; only alert types 0 and 2
        // return to fragment 0, and any other type leaves the screen as it is.
        AppUtils.showPaymentStatus(obj, w(), getGlobalAccess(),
                getDbHelper(), getSessionToken(), DialogUtils.formatAmount(amountText),
                formatDate(currentDate), new AppUtils.AlertClickListener() {
                    @Override
                    public void onAlertClick(int type) {

                        switch (type) {
                            case 0:
                                ((Billing_Screen) w()).switchFragment(0);
                                break;

                            case 2:
                                ((Billing_Screen) w()).switchFragment(0);
                                break;


                        }
                    }
                });

    }

    /**
     * Converts MM/dd/yyyy to MMM dd, yyyy, both in US locale; input that fails to parse, null
     * included, gives an empty string.
     */
    private String formatDate(String pdate) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        String date = "";
        try {
            date = outputFormatter.format(inputFormatter.parse(pdate));
            return date;
        } catch (Exception e) {
            return date;

        }

    }
}
