/*
 * Lets the user pick a bill amount and one of two payment gateways, then opens the gateway page in
 * WebView_Activity with the account's billing details packed into a single encrypted query
 * parameter. Building the view binds the widgets, decides from a prepaid flag whether the amount
 * field is locked to the rounded-up due amount or left editable, and asks for the vendor list. The
 * vendor callback then enables or disables the CCAvenue and PayU radios. Both radios write the
 * shared paymentMode, which the next button reads to choose the payload layout and base URL. The
 * payload is a pipe-separated key=value string, encrypted with a key from SecureConstant and an IV
 * from preferences, then Base64-encoded.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.entity.AccountInfo;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm.gcm.SecureConstant;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.PaymentVendor;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;

public class Billing_UtilityBillPayBillFragment_step1 extends BaseFragment {
    /**
     * Public and initialised to zero, but nothing in this class reads or writes it afterwards.
     */
    public Double outstandingAmount = 0.0;
    Button nextButton;
    Button cancelButton;
    private TextView moduleNameView;
    TextView billingPeriodValue;
    TextView dueDateValue;
    TextView readMoreText;
    TextView disclaimerText;
    TextView cardAndBankNameDetails;
    TextView cardAndBankNumberDetails;
    TextView cardExpiryDateDetails;
    TextView cardAndBankNumberLabel;
    TextView cardExpiryDateLabel;
    TextView currentOutstandingText;
    String totalPayableValue;
    RadioButton otherAmountRadio;
    private RadioButton ccAvenueRadio;
    private RadioButton payUpRadio;
    RadioButton currentOutstandingRadio;
    RadioGroup billingRadioGroup;
    EditText otherAmountEdit;
    LinearLayout rechargeLayout;
    LinearLayout payNowLayout;
    CustomEditText rechargeAmountEdit;
    /**
     * Filled from preferences when the view is created.
     */
    String billingKey = "";
    private String totalPayable;
    /**
     * Holds the amount from the last next-button click with the currency symbol removed; the
     * cancel button logs this value.
     */
    String amountText = "";
    /**
     * Starts as "0" but is always replaced in bindViews, from preferences or, when that preference
     * is empty, from the account record. "0" locks the amount field to the due amount, and "1"
     * makes an empty amount an error on next.
     */
    private String prepaidFlag = "0";
    Boolean showOtherAmount = true, showCurrentOutstanding = true;
    String billingReference = "", accountReference = "";
    Dialog progressDialog = null;
    int selectedIndex = 0;
    LinearLayout paymentLayout;
    private LinearLayout paymentMethodsLayout;
    RelativeLayout cvBtnNext;
    RelativeLayout cvBtnCancel;
    BillRequestManager paymentVendorRequest;
    /**
     * Reloaded from the database on every next-button click, so the payload always uses the
     * current row for the utility account number in preferences.
     */
    private AccountInfo billingInfo;

    private boolean isPaymentFlagSet = false;
    private LinearLayout newPaymentMethodLayout = null;
    private RelativeLayout chooseNewPaymentLayout;
    /**
     * 1 selects the CCAvenue payload and URL and 2 selects PayU. The default of 1 matches the
     * radio listeners' CCAvenue value, so a user who never touches the radios pays through
     * CCAvenue.
     */
    private int paymentMode = 1;
    /**
     * Cleared by updatePaymentOptions when the vendor list marks that vendor inactive.
     * bindPaymentListeners then skips re-attaching that radio's listener.
     */
    private Boolean ccAvenueEnabled = true;
    private Boolean payUEnabled = true;

    /**
     * Replaced wholesale by the vendor callback, so it may become null. updatePaymentOptions
     * guards against both null and empty.
     */
    private ArrayList<PaymentVendor> paymentVendors = new ArrayList<>();
    @Override
    public void a(Context context) {
        super.a(context);
    }

    /**
     * Reads the two bill amounts from the fragment's argument bundle. If totalPayableValue is
     * missing or empty, it is derived from the display string by removing the currency symbol and
     * trimming, so symbol + " 450.00" gives "450.00". Any exception, including totalPayable also
     * being absent, is printed and swallowed.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        try {
            Bundle b = q();
            if (b != null) {
                totalPayable = b.getString("totalPayable");
                totalPayableValue=b.getString("totalPayableValue");
                if (AppUtils.isNullOrEmpty(totalPayableValue))
                    totalPayableValue=totalPayable.replace(DialogUtils.getCurrencySymbol(), "").trim();
            }
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the module title on the host screen. This relies on moduleNameView having been assigned
     * in bindViews, which looks it up in the host activity rather than in this fragment's layout.
     */
    @Override
    public void S() {
        super.S();
        moduleNameView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_Billing), getSessionToken()));
    }

    /**
     * Builds the screen. The order matters: paymentVendorRequest must exist before
     * requestPaymentVendors uses it, and bindViews must run before the vendor request, because the
     * callback touches the radios and paymentMethodsLayout. vendorCallback is already set here
     * because field initialisers run at construction. Everything sits in one try block, so a
     * failure part-way still returns the inflated, partly wired rootView.
     */
    @Override
    public android.view.View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step1, container, false);
        try {
            paymentVendorRequest = new BillRequestManager(new BillingApiClient(), vendorCallback);
            getGlobalAccess().setupLayout(rootView);
            billingKey = getPrefs().getString(AppUtils2.PreferenceKeys.getBillingKey());
            bindViews(rootView);
            requestPaymentVendors();
            // Attaches listeners to both radios while both enabled flags are still true.
            // updatePaymentOptions calls this again once vendors arrive.
            bindPaymentListeners();



            ((Billing_Screen) w()).headerTitle.setText(getDbHelper().getLabelText(c(R.string.Billing), getSessionToken()));

            AppUtils2.PreferenceKeys.setupActivity(w());
            ((Billing_Screen) w()).setDisclaimer(disclaimerText, readMoreText, getDbHelper().getLabelText(c(R.string.Disclaimer), getSessionToken()));

            // Account type "0" shows the recharge section, focuses its amount field and asks the
            // input method to open the keyboard. Any other value shows the pay-now section
            // instead.
            if (GlobalAccess.getInstance().getAccountTypeFlag().equalsIgnoreCase("0")) {
                rechargeLayout.setVisibility(View.VISIBLE);
                payNowLayout.setVisibility(View.GONE);
                rechargeAmountEdit.requestFocus();
                rechargeAmountEdit.requestFocusFromTouch();

                rechargeAmountEdit.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) w().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(rechargeAmountEdit, InputMethodManager.SHOW_IMPLICIT);

            } else {
                payNowLayout.setVisibility(View.VISIBLE);
                rechargeLayout.setVisibility(View.GONE);

            }


            // Runs on every click and validates in this order: an empty amount is rejected only
            // when prepaidFlag is "1", and with any other flag an empty amount does nothing at
            // all. A non-empty amount that parses to 0 or is not a number is rejected. Accounts
            // whose payment details are not valid are rejected. Only then is the gateway payload
            // built.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    billingInfo = ScmDBHelper.getInstance(w()).getAccount(getPrefs().getString(AppUtils2.PreferenceKeys.getUtilityAccountNumberKey()));
                    // The amount always comes from otherAmountEdit, never from rechargeAmountEdit.
                    // When prepaidFlag is "0" and no due amount was stored, this field still holds
                    // the default "0", so the click shows the zero-payment message.
                    amountText = otherAmountEdit.getText().toString().trim();

                    // Removes the currency symbol that bindViews prefixes to the locked due
                    // amount, so symbol + "124" becomes "124" before it is parsed and sent.
                    amountText = amountText.replace(DialogUtils.getCurrencySymbol(), "");
                    if ((amountText.equalsIgnoreCase(""))) {
                        if (prepaidFlag.equalsIgnoreCase("1")) {
                            showMessageDialog5(getDbHelper().getMessageText(c(R.string.Billling_enter_Recharge_Amount),getSessionToken()));
                            return;
                        }
                    } else if (parseAmountOrZero(amountText) == 0) {
                        showMessageDialog5(getDbHelper().getLabelText(c(R.string.Billing_PaymentCanNotBeZero), getSessionToken()));
                        return;
                    } else if (!billingInfo.isPaymentDetailValid()) {
                        showMessageDialog5(getDbHelper().getLabelText(c(R.string.Billing_Utility_Billing_PaymnetValidDetail), getSessionToken()));
                        return;
                    } else {
                        String amount = otherAmountEdit.getText().toString();
                        String phoneNumber = "";
                        // The phone number is formatted only when present, so a null or empty
                        // phone is sent as an empty value.
                        if (billingInfo.getPhoneNumber() != null && billingInfo.getPhoneNumber().length() > 0)
                            phoneNumber = AppUtils2.PreferenceKeys.formatPhoneNumber(billingInfo.getPhoneNumber());

                        // The request time is formatted in GMT using a 12-hour clock with an AM/PM
                        // marker, so it does not depend on the device's time zone.
                        final String SIMPLE_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
                        final SimpleDateFormat sdf = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String formattedDate = sdf.format(new Date());

                        String billPayUrl="";
                        // Both branches send the same account fields. The PayU branch also adds
                        // firstName and an empty lastName. delivery_zip comes from preferences,
                        // while billing_zip comes from the account record.
                        if (paymentMode==1) {
                            billPayUrl = "requestTime=" + formattedDate +
                                    "&amount=" + amountText +
                                    "&billing_name=" + billingInfo.getName() +
                                    "&ChannelType=Android" +
                                    "&billing_address=" + billingInfo.getAddress() +
                                    "&billing_city=" + billingInfo.getCity() +
                                    "&billing_state=" + billingInfo.getState() +
                                    "&billing_zip=" + billingInfo.getZipCode() +
                                    "&billing_country=" + "India" +
                                    "&billing_tel=" + phoneNumber +
                                    "&billing_email=" + billingInfo.getEmail() +
                                    "&delivery_name=" + billingInfo.getName() +
                                    "&delivery_address=" + billingInfo.getAddress() +
                                    "&delivery_city=" + billingInfo.getCity() +
                                    "&PremiseAttribute1=" + billingInfo.getPremiseAttribute1() +
                                    "&delivery_state=" + billingInfo.getState() +
                                    "&delivery_zip=" + getPrefs().getString(AppUtils2.PreferenceKeys.getZipCodeKey()) +
                                    "&delivery_country=" + "India" +
                                    "&delivery_tel=" + phoneNumber +
                                    "&UtilityAccountNumber=" + getPrefs().getString(AppUtils2.PreferenceKeys.getUtilityAccountNumberKey()) +
                                    "&AccountNumber=" + billingInfo.getAccountNumber() +
                                    "&BillingId=" + billingInfo.getBillingId() +
                                    "&Language_code=" + getSessionToken();

                            // Every '&' becomes '|' before encryption, including any '&' inside a
                            // field value such as a name or address. For example,
                            // "amount=120&ChannelType=Android" becomes
                            // "amount=120|ChannelType=Android".
                            billPayUrl = billPayUrl.replace("&", "|");
                            String encryptedString = null;
                            try {
                                encryptedString = encryptPayload(billPayUrl);
                                Log.e("Date after value ", encryptedString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The whole payload travels as the single q parameter appended to the
                            // CCAvenue base URL.
                            billPayUrl = AppUtils2.PreferenceKeys.getCcAvenueUrl() + "q=" + encryptedString;
                        }else {

                            billPayUrl="requestTime=" + formattedDate +
                                    "&firstName="+ billingInfo.getName() +
                                    "&billing_country=" +"India"+
                                    "&lastName=&amount=" + amountText +
                                    "&billing_name=" + billingInfo.getName() +
                                    "&ChannelType=Android" +
                                    "&billing_address=" + billingInfo.getAddress() +
                                    "&billing_city=" + billingInfo.getCity() +
                                    "&billing_state=" + billingInfo.getState() +
                                    "&billing_zip=" + billingInfo.getZipCode() +
                                    "&billing_country=" + "India" +
                                    "&billing_tel=" + phoneNumber +
                                    "&billing_email=" + billingInfo.getEmail() +
                                    "&delivery_name=" + billingInfo.getName() +
                                    "&delivery_address=" + billingInfo.getAddress() +
                                    "&delivery_city=" + billingInfo.getCity() +
                                    "&PremiseAttribute1=" + billingInfo.getPremiseAttribute1() +
                                    "&delivery_state=" + billingInfo.getState() +
                                    "&delivery_zip=" + getPrefs().getString(AppUtils2.PreferenceKeys.getZipCodeKey()) +
                                    "&delivery_country=" + "India" +
                                    "&delivery_tel=" + phoneNumber +
                                    "&UtilityAccountNumber=" + getPrefs().getString(AppUtils2.PreferenceKeys.getUtilityAccountNumberKey()) +
                                    "&AccountNumber=" + billingInfo.getAccountNumber() +
                                    "&BillingId=" + billingInfo.getBillingId() +
                                    "&Language_code=" + getSessionToken();

                            // The same separator swap and encryption as the CCAvenue branch; only
                            // the base URL differs.
                            billPayUrl = billPayUrl.replace("&", "|");
                            String encryptedString = null;
                            try {
                                encryptedString = encryptPayload(billPayUrl);
                                Log.e("Date after value ", encryptedString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            billPayUrl = AppUtils2.PreferenceKeys.getPayUUrl() + "q=" + encryptedString;

                        }

                        Log.e("URL ", billPayUrl);
                        // The web view is started only when a network is available. Otherwise the
                        // host, which must implement NavigationHost, shows its network error
                        // dialog and nothing is launched.
                        if (DialogUtils.isNetworkAvailable(w())) {
                            Intent intent = new Intent(w(), WebView_Activity.class);
                            intent.putExtra(AppUtils2.PreferenceKeys.getWebUrlExtra(), billPayUrl);
                            intent.putExtra(AppUtils2.PreferenceKeys.getModuleNameExtra(), "Billing");
                            intent.putExtra(AppUtils2.PreferenceKeys.getTitleExtra(), getDbHelper().getLabelText(c(R.string.Billing_Utility_Billing),getSessionToken()));
                            a(intent);
                        } else
                            ((NavigationHost) w()).showNetworkErrorDialog(w());

                    }
                }
            });
            // Logs the last validated amount and switches the host Billing_Screen back to tab 0. A
            // cast or tab failure is printed and ignored.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLogger.log("Billing_UtilityBillPayBillFragment_step1", "amount authorised : " + amountText);
                    try {
                        ((Billing_Screen) w()).showTab(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs last so the module configuration from preferences can show or hide
            // paymentLayout after all other visibility changes above.
            applyPaymentVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Chooses the IV text from preferences when the dynamic-IV setting is on, and otherwise uses
     * the default IV. The key comes from the hex string in SecureConstant. Both are turned into
     * bytes and passed to encryptAes.
     */
    private String encryptPayload(String data) {
        String encryption_iV = "";
        if (AppUtils2.PreferenceKeys.isDynamicIvEnabled()) {
            encryption_iV = getPrefs().getString(AppUtils2.PreferenceKeys.getEncryptionIvKey());
        } else
            encryption_iV = AppUtils2.PreferenceKeys.getDefaultEncryptionIv();
        byte[] passphrase = hexToBytes(SecureConstant.a.EnryptionKEY());
        byte[] ivValue = encryption_iV.getBytes(StandardCharsets.UTF_8);
        String requestDataString = encryptAes(data, passphrase, ivValue);
        return requestDataString;
    }

    /**
     * Passes the UTF-8 bytes of data through the Bouncy Castle objects built from passphrase and
     * ivValue into the buffer encData, then Base64-encodes encData with NO_WRAP so the text stays
     * on one line inside the URL. Any exception is printed and the method returns an empty string,
     * never null.
     */
    private String encryptAes(String data, byte[] passphrase, byte[] ivValue) {
        String encryptedString = "";
        try {

            byte[] dataInBytes = data.getBytes(StandardCharsets.UTF_8);

            org.bouncycastle.crypto.b.a_2 pbbc = new org.bouncycastle.crypto.b.a_2(
                    new org.bouncycastle.crypto.a.a_2());

            org.bouncycastle.crypto.c.a_2 ivAndKey = new org.bouncycastle.crypto.c.a_2(
                    new org.bouncycastle.crypto.c.b_2(passphrase), 128, ivValue, null);

            pbbc.a(true, ivAndKey);
            byte[] encData = new byte[pbbc.a(dataInBytes.length)];

            int oLen = pbbc.a(dataInBytes, 0, dataInBytes.length, encData, 0);
            pbbc.a(encData, oLen);

            byte[] returnVal = encData;
            encryptedString = Base64.encodeToString(returnVal, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first: "1f0a" gives 1*16+15 = 31 and
     * 0*16+10 = 10. For an odd-length string the last character is dropped, because the array
     * holds len/2 bytes and the loop stops before the final pair.
     */
    private byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len - 1; i += 2) {
            // Convert each character into a integer (base-16), then bit-shift into
            // place
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Maps any text that is not a number to 0, so the next button treats "abc" the same as "0" and
     * shows the zero-payment message. null is not covered here, but the caller only passes trimmed
     * text.
     */
    private double parseAmountOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Walks every vendor entry in list order, and later entries override earlier ones. An inactive
     * CCAvenue disables its radio and checks PayU, and an inactive PayU does the reverse. Any
     * other entry re-enables both radios and checks CCAvenue but leaves the enabled flags
     * unchanged. So [CCAvenue inactive, PayU active] ends with CCAvenue enabled and checked while
     * ccAvenueEnabled stays false.
     */
    private void updatePaymentOptions() {
        if (paymentVendors != null && paymentVendors.size() > 0) {
            for (int i = 0; i < paymentVendors.size(); i++) {
                if ((paymentVendors.get(i).getVendorName().equalsIgnoreCase("CCAvenue")) && (!paymentVendors.get(i).isActive())) {
                    ccAvenueEnabled = false;
                    ccAvenueRadio.setEnabled(false);
                    ccAvenueRadio.setClickable(false);
                    ccAvenueRadio.setFocusable(false);
                    ccAvenueRadio.setFocusableInTouchMode(false);
                    ccAvenueRadio.setChecked(false);
                    payUpRadio.setChecked(true);
                } else if ((paymentVendors.get(i).getVendorName().equalsIgnoreCase("PayU")) && (!paymentVendors.get(i).isActive())){
                    payUEnabled = false;
                    payUpRadio.setEnabled(false);
                    payUpRadio.setClickable(false);
                    payUpRadio.setFocusable(false);
                    payUpRadio.setFocusableInTouchMode(false);
                    payUpRadio.setChecked(false);
                    ccAvenueRadio.setChecked(true);
                } else {
                    ccAvenueRadio.setEnabled(true);
                    payUpRadio.setEnabled(true);
                    ccAvenueRadio.setChecked(true);
                }
            }
        }
        // Re-binds only the radios whose flag is still true. A listener attached by the first call
        // stays in place on a disabled radio, because a false flag only skips setting it again.
        bindPaymentListeners();
    }

    /**
     * Shows the progress dialog before the request. Every callback path that handles this tag
     * hides it again.
     */
    private void requestPaymentVendors() {
        ProgressDialogManager.showProgress(w());
        paymentVendorRequest.getPaymentVendors("GetPaymentVendors");
    }

    /**
     * Handles the vendor-list request started in requestPaymentVendors, matching the from tag
     * against the same "GetPaymentVendors" string.
     */
    private ServiceCallback vendorCallback = new ServiceCallback() {
        // The case runs only when the response is non-null and successful and from equals
        // "GetPaymentVendors". A successful response with any other tag reaches no case and leaves
        // the progress dialog showing. A null or unsuccessful response hides progress and shows
        // the response message.
        @Override
        public void onSuccess(ServiceResponse serviceResponse, String from) throws JSONException {
            if (serviceResponse != null && from != null && serviceResponse.isSuccess()) {
                int methodId = from.hashCode() == -1296481253 && from.equals("GetPaymentVendors") ? 0 : -1;
                switch (methodId) {
                    case 0:
                        ProgressDialogManager.hideProgress();
                        // The data is cast unchecked to a vendor list. A non-empty list shows the
                        // payment-method section and applies vendor states, while null or empty
                        // hides that section and leaves both radios as bound.
                        paymentVendors = (ArrayList<PaymentVendor>) serviceResponse.getData();
                        if (paymentVendors != null && paymentVendors.size() > 0) {
                            paymentMethodsLayout.setVisibility(View.VISIBLE);
                            updatePaymentOptions();
                        } else
                            paymentMethodsLayout.setVisibility(View.GONE);
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showAlertDialog(w(), serviceResponse.getMessage());
            }
        }

        // Always hides progress first. A network error opens the host's network dialog, a 401 code
        // closes the host activity, and any other error text is shown in an alert.
        @Override
        public void onError(String errorResponse, String from, int errocode) {
            ProgressDialogManager.hideProgress();
            if (errorResponse.equalsIgnoreCase(AppConstants.NETWORK_ERROR))
                ((NavigationHost) w()).showNetworkErrorDialog(w());
            else {
                if (errocode == 401) {
                    w().finish();
                }
                else
                    DialogUtils.showAlertDialog(w(), errorResponse);
            }

        }

        // Only hides the progress dialog; the user sees no message.
        @Override
        public void onFailure(String failureMsg, String from) {
            ProgressDialogManager.hideProgress();
        }

        // Like onFailure, a JSON parsing problem only hides the progress dialog.
        @Override
        public void onJsonError(JSONException jsonException, String from) {
            ProgressDialogManager.hideProgress();
        }
    };

    /**
     * Each listener sets paymentMode and unchecks the other radio, so the pair acts as exclusive
     * choices. The unchecked radio's own listener receives false and does nothing, so the two
     * never call each other in a loop.
     */
    private void bindPaymentListeners() {
        if (ccAvenueEnabled == true) {
            ccAvenueRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        paymentMode = 1;
                        payUpRadio.setChecked(false);
                    }
                }
            });
        }
        if (payUEnabled == true) {
            payUpRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        paymentMode = 2;
                        ccAvenueRadio.setChecked(false);
                    }
                }
            });
        }
    }

    private void applyPaymentVisibility() {
        AppUtils.applyVisibility(getPrefs().getModuleConfig(),new View[]{paymentLayout});
    }

    /**
     * Shows message text with a localised title and an OK button that dismisses it. The message
     * view is looked up only after show(), because the AlertDialog's content view does not exist
     * until then. Its text size is set in pixels from a dimension resource and centred. Any
     * exception is printed and the dialog step is skipped.
     */
    public void showMessageDialog5(String messageString) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(w());
            alertDialogBuilder.setCustomTitle(DialogUtils.getDialogTitleView(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken())));
            // Prefixing "" turns a null message into the text "null" rather than failing.
            alertDialogBuilder.setMessage("" + messageString).setCancelable(true)
                    .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = alertDialogBuilder.create();
            alert11.show();
            TextView messageTextView = (TextView) alert11.findViewById(android.R.id.message);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(ViewGroup rootView) {
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        paymentMethodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_ChoosePaymentMethods_lbl);
        billingPeriodValue = (TextView) rootView.findViewById(R.id.tv_billing_period_value);
        dueDateValue = (TextView) rootView.findViewById(R.id.tv_due_date_value);
        readMoreText = (TextView) rootView.findViewById(R.id.tv_read_more);
        // Looked up in the host activity's views, not rootView, because the module title sits
        // outside this fragment's layout.
        moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
        disclaimerText = (TextView) rootView.findViewById(R.id.tv_disclaimer_details);
        cardAndBankNameDetails = (TextView) rootView.findViewById(R.id.tv_cardandbankname_details);
        cardAndBankNumberDetails = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details);
        cardExpiryDateLabel = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details_label);
        cardExpiryDateDetails = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details);
        cardAndBankNumberLabel = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details_label);
        otherAmountRadio = (RadioButton) rootView.findViewById(R.id.radio_OtherAmount);
        // Checked by default, and otherAmountEdit starts at "0", so the amount field is the source
        // of the payment unless another path changes it.
        otherAmountRadio.setChecked(true);
        currentOutstandingRadio = (RadioButton) rootView.findViewById(R.id.radio_CurrentOutStanding);
        paymentLayout = (LinearLayout) rootView.findViewById(R.id.ll_payment);
        cvBtnNext = (RelativeLayout) rootView.findViewById(R.id.cv_btn_next);
        cvBtnCancel = (RelativeLayout) rootView.findViewById(R.id.cv_btn_cancel);
        rechargeLayout = (LinearLayout) rootView.findViewById(R.id.rechargeview);
        payNowLayout = (LinearLayout) rootView.findViewById(R.id.paynowoption);
        rechargeAmountEdit = (CustomEditText) rootView.findViewById(R.id.et_recharge_amount);
        ccAvenueRadio = (RadioButton) rootView.findViewById(R.id.rb_PyWithCCAvenue);
        payUpRadio = (RadioButton) rootView.findViewById(R.id.rb_PyWitPayU);
        billingRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_billing);
        currentOutstandingText = (TextView) rootView.findViewById(R.id.tv_CurrentOutStanding);
        otherAmountEdit = (EditText) rootView.findViewById(R.id.et_OtherAmount);
        otherAmountEdit.setText("0");

        DecimalFormat formatter = new DecimalFormat("#0.00");

        AccountInfo accountInfo = ScmDBHelper.getInstance(w()).getAccount(PreferenceHelper.getInstance(w()).getString(AppUtils2.PreferenceKeys.getUtilityAccountNumberKey()));
        prepaidFlag = getPrefs().getString(AppUtils2.PreferenceKeys.getIsPrepaidKey());

        // The prepaid preference wins. The account record's value is used only when the preference
        // is an empty string, which also means accountInfo is only read in that case.
        if (prepaidFlag.equalsIgnoreCase("")) {
            prepaidFlag = accountInfo.getIsPrepaid();
        }

        Log.e("strIsPrepaid:", prepaidFlag);

        if (prepaidFlag.equalsIgnoreCase("0")) {
            String oldBalance = AppUtils2.PreferenceKeys.getFormattedLabel(w(), getDbHelper(), getSessionToken(), c(R.string.Billling_enter_Recharge_Amount), "");
            // The label's "$" is swapped for the app's currency symbol. quoteReplacement is needed
            // because replaceAll would otherwise treat a "$" or "\" inside the symbol as group
            // syntax.
            otherAmountRadio.setText(oldBalance.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));
            // Limits the field to 8 characters, and that limit includes the currency symbol set
            // below.
            otherAmountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // The due amount is used only when the stored text is present and is not the literal
            // "null". It is rounded up to a whole number, so "123.40" shows as symbol + "124".
            if (getPrefs().getString(AppUtils2.PreferenceKeys.getDueAmountKey()) != null && !getPrefs().getString(AppUtils2.PreferenceKeys.getDueAmountKey()).equalsIgnoreCase("") && !getPrefs().getString(AppUtils2.PreferenceKeys.getDueAmountKey()).equalsIgnoreCase("null")) {
                otherAmountEdit.setText(DialogUtils.getCurrencySymbol()+ (int) Math.ceil(Double.parseDouble(getPrefs().getString(AppUtils2.PreferenceKeys.getDueAmountKey()))));
            }
            // With prepaidFlag "0" the field cannot be focused or clicked, so the user pays
            // exactly the rounded due amount, or "0" when none was stored.
            otherAmountEdit.setFocusableInTouchMode(false);
            otherAmountEdit.setFocusable(false);
            otherAmountEdit.setClickable(false);

        } else if (prepaidFlag.equalsIgnoreCase("1")) {
            // With prepaidFlag "1" the field stays editable and only the radio label changes. An
            // empty field is then rejected on next with the recharge-amount message.
            otherAmountRadio.setText(getDbHelper().getLabelText(c(R.string.Billing_Please_Enter_Recharge_Amount), getSessionToken()));
        }

        newPaymentMethodLayout = (LinearLayout) rootView.findViewById(R.id.llChoseNewPaymentMethod);
        chooseNewPaymentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ChooseNewPayment);
    }
}
