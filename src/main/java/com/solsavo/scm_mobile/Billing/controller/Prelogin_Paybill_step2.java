/*
 * Runs the second step of a pre-login bill payment. It reads the first bill account from an
 * AgreementData stored in the arguments under "data" and fills the payer form from it, then asks
 * the server for payment vendors so the two gateway radio buttons match which vendors are enabled.
 * When the pay button is tapped, the form is checked and the first account is updated with the
 * phone, email and amount. A pipe-separated request string is then built, encrypted, Base64
 * encoded and added to the chosen gateway URL, which is opened in WebView_Activity. billList,
 * selectedPaymentMethod and the two vendor flags carry state between these steps, and vendor
 * results arrive asynchronously through paymentCallback.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm.gcm.SecureConstant;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.application.Utility.CardValidator;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.service.ServiceResponse;
import com.solsavo.scm_mobile.dataset.AgreementData;
import com.solsavo.scm_mobile.dataset.BillAccount;
import com.solsavo.scm_mobile.dataset.PaymentVendor;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;

public class Prelogin_Paybill_step2 extends BaseFragment implements View.OnClickListener {
    private RadioButton ccAvenueRadio, payURadio;
    private Button payNowButton;
    /**
     * Holds the localized amount label last chosen for the current payment type, before its "$" is
     * replaced with the currency symbol.
     */
    String amountLabel;
    private TextView nameLabel, availableCreditsLabel, totalPaymentLabel, balanceUpdatedLabel, lastReloadLabel;
    private LinearLayout paymentMethodsLayout;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText addressField;
    private EditText cityField;
    private EditText stateField;
    private EditText zipcodeField;
    private EditText phoneField;
    private EditText emailField;
    private EditText totalPaymentField;
    LinearLayout lastNameLayout,totalPaymentLayout;
    /**
     * Only element 0 is ever read or written: it is filled from the AgreementData and later
     * changed in place with the phone, email and amount before the request string is built.
     */
    private ArrayList<BillAccount> billList;
    /**
     * First and last whitespace-separated tokens of the customer name; both stay empty when the
     * name has no space.
     */
    private String firstName = "";
    private String lastName = "";
    private String accountId;
    BillRequestManager paymentVendorModel;
    /**
     * 1 means the CCAvenue radio, 2 the PayU radio. submitPayment uses the CCAvenue URL only for 1
     * and PayU for any other value, so with no radio change the default of 1 picks CCAvenue.
     */
    private int selectedPaymentMethod = 1;
    /**
     * Both flags start true and become false only when the vendor list marks that vendor disabled;
     * nothing sets them back to true.
     */
    private Boolean ccAvenueEnabled = true;
    private Boolean payUEnabled = true;
    /**
     * Replaced wholesale by the list in a successful GetPaymentVendors response.
     */
    private ArrayList<PaymentVendor> paymentVendors = new ArrayList<PaymentVendor>();
    private PreloginStep1Listener preloginListener;

    /**
     * Has no methods; the host context must still implement it, or attaching fails.
     */
    public interface PreloginStep1Listener {
    }

    @Override
    public void a(Context activity) {
        super.a(activity);
        try {
            // A context that does not implement the listener fails at once with a
            // ClassCastException whose message names that context.
            preloginListener = (PreloginStep1Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
        View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2, container, false);
        // paymentCallback is a field initializer, so it is already assigned when the manager is
        // built here.
        paymentVendorModel = new BillRequestManager(new BillingApiClient(), paymentCallback);
        try {
            init();
            getGlobalAccess().applyFonts(((ViewGroup) view));
            // Views must be bound before the vendor request and the radio listeners, because both
            // the callback and the listeners dereference the radio buttons and the methods layout.
            bindViews(view);
            loadPaymentVendors();
            setupRadioListeners();
            hideSearchIcon();
            hideEditMode();
            billList = new ArrayList<>();
            // If there is no AgreementData under "data", agrData is null and the next line throws.
            // The outer catch then logs it and skips everything after, including wiring the pay
            // button.
            AgreementData agrData = (AgreementData) q().getSerializable(
                    "data");
            billList = agrData.getBillAccounts();

            try {
                // A null or empty bill list leaves the form unfilled, but the pay button is still
                // wired below.
                if (billList != null && billList.size() > 0) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    BillAccount account = billList.get(0);
                    String time = account.getUpdatedTime();
                    balanceUpdatedLabel.setText(time);
                    int paymentType = account.getPaymentType();
                    // Payment type 0 fixes the amount to the outstanding balance and makes the
                    // field read-only; any other type leaves it editable with a different label
                    // and button text.
                    if (paymentType == 0) {
                        totalPaymentField.setEnabled(false);
                        totalPaymentField.setClickable(false);
                        totalPaymentField.setFocusable(false);
                        totalPaymentField.setFocusableInTouchMode(false);
                        // The amount is filled only when the outstanding value is present and is
                        // not the text "null"; otherwise the field stays blank.
                        if (account.getOutstandingAmount() != null
                                && !account.getOutstandingAmount().equalsIgnoreCase("")
                                && !account.getOutstandingAmount().equalsIgnoreCase("null")) {

                            if (account.getOutstandingAmount() != null
                                    && !account.getOutstandingAmount().equalsIgnoreCase("") ) {
                                double amount = Double.parseDouble(account.getOutstandingAmount());
                                // Rounds up to a whole unit: an outstanding value of "1234.01"
                                // gives 1235.0, which is cast to 1235 and shown as "1235".
                                amount = Math.ceil(amount);
                                int outstdamt = (int) amount;
                                totalPaymentField.setText(outstdamt + "");
                            }
                        }
                        availableCreditsLabel.setText(getDbHelper()
                                .getLabelText(
                                        c(R.string.Dashboard_TotalBillThisPeriod),
                                        getSessionToken())+ " (Rs.)");
                        amountLabel = PreferenceKeys.getLocalizedLabel(w(), getDbHelper(), getSessionToken(), c(R.string.PreloginPaybill2_Outstanding_amount),
                                "");
                        // quoteReplacement is needed because a currency symbol containing "$" or
                        // "\" would otherwise be read as a group reference by replaceAll.
                        totalPaymentLabel.setText(amountLabel.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));
                        payNowButton.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_PayNow), getSessionToken()));
                        // Shows the unrounded outstanding value with two decimals, so "1234.01"
                        // appears here as "1234.01" while the editable field holds "1235".
                        lastReloadLabel.setText(df.format(
                                Double.parseDouble(account.getOutstandingAmount()))
                        );
                    } else {
                        totalPaymentField.setEnabled(true);
                        totalPaymentField.setClickable(true);
                        totalPaymentField.setFocusable(true);
                        totalPaymentField.setFocusableInTouchMode(true);
                        availableCreditsLabel.setText(getDbHelper().getLabelText(c(R.string.OTP_Current_Balance), getSessionToken()));
                        amountLabel = PreferenceKeys.getLocalizedLabel(w(), getDbHelper(), getSessionToken(), c(R.string.OTP_TotalAmount),
                                "");
                        totalPaymentLabel.setText(amountLabel.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));
                        payNowButton.setText(getDbHelper().getLabelText(c(R.string.OTP_MakePayment), getSessionToken()));
                        // The account amount is trimmed and shown with two decimals: " 50 "
                        // becomes "50.00".
                        lastReloadLabel.setText(df.format(
                                Double.parseDouble(account.getAmount().trim()))
                        );
                    }
                    if (account.getAmount() != null
                            && !account.getAmount().equalsIgnoreCase("")
                            && !account.getAmount().equalsIgnoreCase("null")) {
                        addressField.setText(account.getAddress().trim());
                    }
                    cityField.setText(account.getCity().trim());
                    stateField.setText(account.getState().trim());
                    zipcodeField.setText(account.getZipCode().trim());
                    String customerName = account.getCustomerName().trim();
                    accountId = account.getAccountId();
                    // Copies the agreement's utility account number onto the account, because the
                    // request string sends it as UtilityAccountNumber.
                    account.setUtilityAccountNumber(agrData.getUtilityAccountNumber());
                    // For "X Y Z" the split on runs of whitespace gives firstName "X" and lastName
                    // "Z". The full name still goes into the first-name field, and the last-name
                    // row is hidden in both branches.
                    if (!customerName.equalsIgnoreCase("")
                            && customerName.contains(" ")) {
                        String[] s = customerName.split("\\s+");
                        firstName = s[0];
                        lastNameLayout.setVisibility(View.GONE);
                        lastName = s[s.length - 1];
                        firstNameField.setText(customerName);
                        lastNameField.setText(lastName.trim());
                    } else {
                        firstNameField.setText(customerName);
                        lastNameLayout.setVisibility(View.GONE);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only if nothing above threw past the inner catch; otherwise the pay button
            // never gets a click handler.
            payNowButton.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Every path hides the progress dialog shown by loadPaymentVendors, so a failed or malformed
     * vendor request does not leave the spinner up.
     */
    private ServiceCallback paymentCallback = new ServiceCallback() {

        @Override
        public void onRequestFailed(String errMsg, String source) {
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onError(String eMessage, String eTitle, int status) {
            ProgressDialogManager.hideProgress();
            // The session-expired text is compared case-insensitively and handed to the host cast
            // as NavigationHost. A 401 status closes the activity, and any other error is shown as
            // an alert.
            if (eMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED_MESSAGE)) {
                ((NavigationHost) w()).onSessionExpired((Context) w());
            } else if (status == 401) {
                w().finish();
            } else {
                DialogUtils.showAlert(w(), eMessage);
            }
        }

        @Override
        public void onSuccess(ServiceResponse response, String webServiceName) throws JSONException {
            if (response != null && webServiceName != null && response.isSuccess()) {
                // Only the GetPaymentVendors service name is acted on here.
                switch (webServiceName) {
                    case "GetPaymentVendors":
                        ProgressDialogManager.hideProgress();
                        paymentVendors = (ArrayList<PaymentVendor>) response.getData();
                        // The methods section is shown only when at least one vendor came back;
                        // otherwise it is hidden and both radios stay unchecked.
                        if (paymentVendors != null && paymentVendors.size() > 0) {
                            paymentMethodsLayout.setVisibility(View.VISIBLE);
                            applyPaymentVendors();
                        } else paymentMethodsLayout.setVisibility(View.GONE);
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showAlert(w(), response.getErrorMessage());
            }
        }

        @Override
        public void onJsonError(JSONException ex, String status) {
            ProgressDialogManager.hideProgress();
        }

    };

    /**
     * Walks the vendors in order, matching names case-insensitively. A disabled CCAvenue locks its
     * radio and checks PayU, and a disabled PayU does the reverse. Any other entry reapplies both
     * flags and checks CCAvenue if it is still enabled. Example: [CCAvenue disabled, Other] checks
     * PayU, then the Other entry sees ccAvenueEnabled false and leaves PayU checked. The
     * setChecked calls fire the listeners attached at creation, and those listeners keep
     * selectedPaymentMethod in step.
     */
    private void applyPaymentVendors() {
        if (paymentVendors != null && paymentVendors.size() > 0) {
            for (int i = 0; i < paymentVendors.size(); i++) {
                if (paymentVendors.get(i).getVendorName().equalsIgnoreCase("CCAvenue") && !paymentVendors.get(i).isEnabled()) {
                    ccAvenueEnabled = false;
                    ccAvenueRadio.setEnabled(false);
                    ccAvenueRadio.setClickable(false);
                    ccAvenueRadio.setFocusable(false);
                    ccAvenueRadio.setFocusableInTouchMode(false);
                    ccAvenueRadio.setChecked(false);
                    payURadio.setChecked(true);
                } else if (paymentVendors.get(i).getVendorName().equalsIgnoreCase("PayU") && !paymentVendors.get(i).isEnabled()) {
                    payUEnabled = false;
                    payURadio.setEnabled(false);
                    payURadio.setClickable(false);
                    payURadio.setFocusable(false);
                    payURadio.setFocusableInTouchMode(false);
                    payURadio.setChecked(false);
                    ccAvenueRadio.setChecked(true);
                } else {
                    ccAvenueRadio.setEnabled(ccAvenueEnabled);
                    payURadio.setEnabled(payUEnabled);
                    if (ccAvenueEnabled) ccAvenueRadio.setChecked(true);
                }
            }
        }
        // Listeners are attached again only for vendors still enabled; a disabled radio keeps its
        // listener from creation, but it can no longer be checked by the user.
        setupRadioListeners();
    }

    private void loadPaymentVendors() {
        // The progress dialog stays up until paymentCallback hides it.
        ProgressDialogManager.showProgress(w());
        paymentVendorModel.fetchPaymentVendors("GetPaymentVendors");
    }

    /**
     * Each listener records 1 or 2 and unchecks the other radio. That unchecking fires the other
     * listener with isChecked false, which does nothing, so the two listeners do not loop.
     */
    private void setupRadioListeners() {
        if (ccAvenueEnabled) {
            ccAvenueRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedPaymentMethod = 1;
                        payURadio.setChecked(false);
                    }
                }
            });
        }

        if (payUEnabled) {
            payURadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedPaymentMethod = 2;
                        ccAvenueRadio.setChecked(false);
                    }
                }
            });
        }
    }

    private void bindViews(View v) {
        try {
            nameLabel = (TextView) v.findViewById(R.id.tv_firstname);
            availableCreditsLabel = (TextView) v.findViewById(R.id.lbl_Available_Credits);
            totalPaymentLabel = (TextView) v.findViewById(R.id.tv_total_payment_amount);
            balanceUpdatedLabel = (TextView) v.findViewById(R.id.tv_Current_Balance_Updated_On);
            lastReloadLabel = (TextView) v.findViewById(R.id.tv_Last_Reload_Credit);
            ccAvenueRadio = (RadioButton) v.findViewById(R.id.rb_PyWithCCAvenue);
            payURadio = (RadioButton) v.findViewById(R.id.rb_PyWitPayU);
            // Both radios start unchecked; a choice appears only after vendor data arrives or the
            // user taps one.
            ccAvenueRadio.setChecked(false);
            payURadio.setChecked(false);
            paymentMethodsLayout = (LinearLayout) v.findViewById(R.id.ll_ChoosePaymentMethods_lbl);
            firstNameField = (EditText) v.findViewById(R.id.et_firstname);
            lastNameField = (EditText) v.findViewById(R.id.et_lastname);
            addressField = (EditText) v.findViewById(R.id.et_account_address);
            cityField = (EditText) v.findViewById(R.id.et_city);
            stateField = (EditText) v.findViewById(R.id.et_state);
            zipcodeField = (EditText) v.findViewById(R.id.et_zipcode);
            phoneField = (EditText) v.findViewById(R.id.et_phone_number);
            emailField = (EditText) v.findViewById(R.id.et_email_address);
            totalPaymentField = (EditText) v.findViewById(R.id.et_total_payment_amount);
            lastNameLayout = (LinearLayout) v.findViewById(R.id.ll_last_name);
            totalPaymentLayout = (LinearLayout) v.findViewById(R.id.ll_total_payment_amount);
            payNowButton = (Button) v.findViewById(R.id.onPreLogin_PayBill_step1_new);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void finishScreen() {
        try {
            // The keyboard is hidden before the activity finishes.
            PreferenceKeys.hideKeyboard(w());
            w().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageDialog(String message) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setTitle(getDbHelper().getLabelText(
                    c(R.string.Common_Message), getSessionToken()));
            // The added "" turns a null message into the text "null" instead of failing, and the
            // title and OK labels are both localized.
            builder.setMessage(message + "").setCancelable(true)
                    .setPositiveButton(getDbHelper().getLabelText(
                                    c(R.string.Common_OK), getSessionToken()),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            });

            AlertDialog alertDialogAndroid = builder.create();
            alertDialogAndroid.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pay button's id is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.onPreLogin_PayBill_step1_new:
                submitPayment();
                break;
        }

    }

    public void submitPayment() {
        try {
            // i counts blank required fields among last name, phone and amount. Two or more blanks
            // give the generic all-blank message. Because the last-name field is filled only for
            // names with a space, a one-word name plus a blank phone already makes i equal 2.
            int i = 0;
            if (lastNameField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                getDbHelper()
                        .getLabelValue("ML_CONNECTME_Lbl_LNameVal",getSessionToken());
                i++;
            }


            if (phoneField.getText().toString().trim()
                    .equalsIgnoreCase("")) {

                i++;
            }

            if (totalPaymentField.getText().toString().trim()
                    .equalsIgnoreCase("")) {

                i++;
            }


            if (i > 1) {
                showMessageDialog(getDbHelper()
                        .getLabelText(c(R.string.Common_All_Blank_Message),
                                getSessionToken()));
            } else {
                // With at most one blank, a blank amount gets its own recharge-amount message
                // before any other check.
                if (totalPaymentField.getText().toString().equalsIgnoreCase("")) {
                    showMessageDialog(getDbHelper().getLabelValue(z().getString(R.string.Prelogin_paybill_rechargeAmount),getSessionToken()));
                } else {

                    Double amount = 0.0;
                    if (!totalPaymentField.getText().toString()
                            .equalsIgnoreCase("")
                            && totalPaymentField.getText().toString()
                            .trim() != null) {

                        try {
                            // Text that cannot be parsed leaves amount at 0.0, so it is caught by
                            // the zero check below.
                            amount = Double.parseDouble(totalPaymentField
                                    .getText().toString().trim());

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // The phone is checked first. The email is checked only when something was
                    // typed, so an empty email is accepted.
                    if (CardValidator.hasPhoneError(w(),getSessionToken(),getDbHelper(),phoneField)) {
                        // invalid phone number
                    } else if(emailField.getText().toString()!=null && !emailField.getText().toString().equalsIgnoreCase("")
                                        && ( emailField.length() > 0)
                                        && CardValidator.hasEmailError(w(),getSessionToken(),getDbHelper(),emailField,0)) {
                        // invalid e-mail address
                    } else {
                        // "0", "0.00" and text that cannot be parsed all end here; focus moves
                        // back to the amount field and no request is built.
                        if (amount == 0.0) {
                            totalPaymentField
                                    .requestFocus();
                            showMessageDialog(getDbHelper().getLabelText(c(R.string.OTP_AmountCanNotBeZero),getSessionToken()));
                            return;
                        }
                        // The email is overwritten only when one was entered; otherwise the
                        // account's existing email is sent.
                        if (!emailField.getText().toString().equals("") &&
                                ( emailField.getText().toString().length() > 0 )) {
                            billList.get(0)
                                    .setEmail(
                                            emailField.getText()
                                                    .toString().trim());
                        }
                        billList.get(0).setPhone(
                                phoneField.getText().toString().trim());
                        // The amount is stored exactly as typed after trimming, not as the parsed
                        // double, so "100.5" is sent as "100.5".
                        billList.get(0).setAmount(
                                totalPaymentField.getText().toString()
                                        .trim());

                        String pn = billList.get(0).getPhone();

                        String token = "";

                        String url = "";

                        // requestTime uses the pattern MM/dd/yyyy hh:mm:ss a in GMT, a 12-hour
                        // clock with an AM/PM marker.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "MM/dd/yyyy hh:mm:ss a");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String requestTime = dateFormat.format(new Date());

                        if (selectedPaymentMethod == 1) {
                            // Values are joined without URL encoding, and a null getter result
                            // becomes the text "null" through string concatenation.
                            token = "requestTime=" + requestTime + "&"
                                    + "amount="
                                    + billList.get(0).getAmount() + "&"
                                    + "ChannelType=Android&"
                                    + "billing_name=" + billList.get(0).getCustomerName() + "&"
                                    + "billing_address=" + billList.get(0).getAddress() + "&"
                                    + "billing_city=" + billList.get(0).getCity() + "&"
                                    + "billing_state=" + billList.get(0).getState() + "&"
                                    + "billing_zip=" + billList.get(0).getZipCode() + "&"
                                    + "billing_country=" + "India" + "&"
                                    + "billing_tel=" + pn + "&"
                                    + "billing_email=" + billList.get(0).getEmail() + "&"
                                    + "delivery_name=" + billList.get(0).getCustomerName() + "&"
                                    + "delivery_address=" + billList.get(0).getAddress() + "&"
                                    + "delivery_city=" + billList.get(0).getCity() + "&"
                                    + "PremiseAttribute1=" + billList.get(0).getPremiseAttribute1() + "&"
                                    + "delivery_state=" + billList.get(0).getState() + "&"
                                    + "delivery_zip=" + billList.get(0).getZipCode() + "&"
                                    + "delivery_country=" + "India" + "&"
                                    + "delivery_tel=" + pn + "&"
                                    + "UtilityAccountNumber=" + billList.get(0).getUtilityAccountNumber() + "&"
                                    + "AccountNumber=" + billList.get(0).getAccountNumber() + "&"
                                    + "BillingId=" + billList.get(0).getBillingId() + "&"
                                    + "Language_code=" + getSessionToken();


                            // Every "&" becomes "|", including one inside a value: an address "A &
                            // B" is sent as "A | B".
                            token = token.replace("&", "|");
                            // Only the length of the plain request is logged, not its content.
                            Log.e("Date before encryption ", String.valueOf(token.length()));

                            String encryptData = null;
                            try {
                                encryptData = encryptRequest(token);
                                Log.e("Date after value ", encryptData);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The encrypted Base64 text is added to the CCAvenue base URL after
                            // "q=".
                            url = PreferenceKeys.getCcAvenueUrl() + "q=" + encryptData;

                        } else {
                            // Compared with the CCAvenue string, this one starts with firstName,
                            // an empty lastName and an extra billing_country entry.
                            token = "requestTime=" + requestTime + "&"
                                    + "firstName="
                                    + billList.get(0).getCustomerName() + "&"
                                    + "billing_country="
                                    + "India" + "&"
                                    + "lastName=" + "&"
                                    + "amount="
                                    + billList.get(0).getAmount() + "&"
                                    + "ChannelType=Android&"
                                    + "billing_name=" + billList.get(0).getCustomerName() + "&"
                                    + "billing_address=" + billList.get(0).getAddress() + "&"
                                    + "billing_city=" + billList.get(0).getCity() + "&"
                                    + "billing_state=" + billList.get(0).getState() + "&"
                                    + "billing_zip=" + billList.get(0).getZipCode() + "&"
                                    + "billing_country=" + "India" + "&"
                                    + "billing_tel=" + pn + "&"
                                    + "billing_email=" + billList.get(0).getEmail() + "&"
                                    + "delivery_name=" + billList.get(0).getCustomerName() + "&"
                                    + "delivery_address=" + billList.get(0).getAddress() + "&"
                                    + "delivery_city=" + billList.get(0).getCity() + "&"
                                    + "PremiseAttribute1=" + billList.get(0).getPremiseAttribute1() + "&"
                                    + "delivery_state=" + billList.get(0).getState() + "&"
                                    + "delivery_zip=" + billList.get(0).getZipCode() + "&"
                                    + "delivery_country=" + "India" + "&"
                                    + "delivery_tel=" + pn + "&"
                                    + "UtilityAccountNumber=" + billList.get(0).getUtilityAccountNumber() + "&"
                                    + "AccountNumber=" + billList.get(0).getAccountNumber() + "&"
                                    + "BillingId=" + billList.get(0).getBillingId() + "&"
                                    + "Language_code=" + getSessionToken();


                            token = token.replace("&", "|");
                            Log.e("Date before encryption ", String.valueOf(token.length()));
                            String encryptData = null;
                            try {
                                encryptData = encryptRequest(token);
                                Log.e("Date after value ", encryptData);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The same encryption is applied, but the PayU base URL is used.
                            url = PreferenceKeys.getPayUUrl() + "q=" + encryptData;

                        }

                        Log.e("URL ", url);

                        Intent in = new Intent(w(),
                                WebView_Activity.class);
                        // The activity receives the URL, the module name "Billing" and a localized
                        // title as extras.
                        in.putExtra(PreferenceKeys.getUrlExtraKey(),
                                url);
                        in.putExtra(PreferenceKeys.getModuleExtraKey(), "Billing");
                        in.putExtra(PreferenceKeys.getTitleExtraKey(),
                                getDbHelper().getLabelText(z().getString(R.string.prelogin_otp_PayBill_Recharge), getSessionToken()));
                        a(in);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String encryptRequest(String dataToEncrypt) {
        String ivParam = "";
        // IV: stored preference value, or the part after ':' of the default config
        if (PreferenceKeys.hasStoredIv()) {
            // The IV text is turned into bytes as UTF-8 below, so the stored string is used as is,
            // not hex-decoded.
            ivParam = getPrefs().getPreference(PreferenceKeys.getIvPreferenceKey());
        } else {
            // If the default config has no ':', the split yields one element and index 1 throws;
            // submitPayment's catch then leaves encryptData null.
            ivParam = PreferenceKeys.getDefaultIvConfig().split(":")[1];
        }
        String keyParam = SecureConstant.a.EnryptionKEY();
        // The key string is hex-decoded, while the IV is taken as UTF-8 text bytes.
        return encryptAes(dataToEncrypt, hexToBytes(keyParam), ivParam.getBytes(StandardCharsets.UTF_8));
    }


    private String encryptAes(String plainText, byte[] keyBytes, byte[] ivBytes) {
        String encryptedString = "";
        try {
            // The plaintext is encoded as UTF-8, so non-ASCII names or addresses take more than
            // one byte each.
            byte[] plainBytes = plainText.getBytes(StandardCharsets.UTF_8);

            org.bouncycastle.crypto.b.a_2 cipher = new org.bouncycastle.crypto.b.a_2(
                    new org.bouncycastle.crypto.a.a_2());

            // Built from the raw key bytes, the number 128 and the IV bytes, with null as the last
            // argument.
            org.bouncycastle.crypto.c.a_2 cipherParameters = new org.bouncycastle.crypto.c.a_2(
                    new org.bouncycastle.crypto.c.b_2(keyBytes), 128, ivBytes, null);

            cipher.a(true, cipherParameters);

            // The output buffer is sized by the cipher's own a(int) result for this input length,
            // not by the plaintext length.
            byte[] encryptedBytes = new byte[cipher.a(plainBytes.length)];
            int processedBytes = cipher.a(plainBytes, 0, plainBytes.length,
                    encryptedBytes, 0);
            // This call is passed processedBytes as its offset into the same buffer, after the
            // bytes the previous call returned as written.
            cipher.a(encryptedBytes, processedBytes);

            // NO_WRAP keeps the Base64 text on one line, so no newline is inserted into the URL.
            encryptedString = Base64.encodeToString(
                    encryptedBytes, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * Two hex characters make one byte, with the first shifted left 4 bits: "1f" gives (1 << 4) +
     * 15 = 31. For an odd-length string the last character is dropped, because the array holds len
     * / 2 bytes and the loop stops before len - 1.
     */
    private byte[] hexToBytes(final String str) {
        final int len = str.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len - 1; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character
                    .digit(str.charAt(i + 1), 16));
        }
        return data;
    }
}
