/*
 * Lets the user pay a utility bill amount through one of two web payment paths. onCreateView
 * inflates the layout, binds the views and picks a fixed or editable amount from a prepaid flag,
 * then asks BillingService for the payment vendor list. serviceCallback counts the flagged
 * vendors, and updatePaymentVendorOptions enables or disables ccAvenueRadio and payURadio from
 * that count. On Next, the amount and account record are checked, a '$$'-joined key=value payload
 * is built, encrypted with AES-GCM, Base64-encoded and appended to one of two base URLs opened in
 * WebView_Activity. The host activity must be Recharge_Screen, because several calls cast to it.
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

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm.gcm.SecureConstant;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.PayAmountStep1Binding;

import app.model.StatusFlags;

import app.utils.AppUtils;
import app.utils.DebugLog;

import app.base.BaseActivity;

import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import constants.ApiConstants;

import api.response.ServiceResponse;

import billing.BillingService;

import app.billing.BillingResponseParser;

import app.model3.FormRecord;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;

public class UtilityBillPayBillFragment extends BaseFragment {

    Button nextButton, cancelButton;
    LinearLayout paymentLayout, rechargeLayout, payNowLayout;
    RadioGroup paymentRadioGroup;
    TextView billingPeriodValue, dueDateValue, disclaimer, readMore, cardAndBankName, cardNumberLabel, cardExpiryLabel;
    RelativeLayout nextButtonCard, cancelButtonCard;
    CustomEditText rechargeAmountInput;
    TextView cardNumber, cardExpiryDate;
    /**
     * Read from shared preferences in onCreateView; it is not used again in this class.
     */
    String storedAccountId = "";
    /**
     * Reloaded from the database on every Next click, so the payload always reflects the current
     * utility account number in preferences.
     */
    private FormRecord formRecord;
    RadioButton currentOutstandingRadio, otherAmountRadio;
    EditText otherAmountInput;
    TextView currentOutstandingText;
    private PayAmountStep1Binding binding;
    private TextView moduleNameView;
    private RadioButton ccAvenueRadio, payURadio;
    private String totalPayable;
    String totalPayableValue;
    BillingService billingService;
    Boolean isPaymentAllowed = true, isRechargeAllowed = true;
    /**
     * payableAmount holds the amount typed or prefilled, with the currency prefix removed; the
     * cancel handler logs it.
     */
    String payableAmount = "", paymentReference = "", paymentRemarks = "";
    Dialog messageDialog = null;
    int rechargeState = 0;
    public Double minimumPayment = 0.0;
    private LinearLayout paymentMethodsLayout;
    private LinearLayout newPaymentMethodLayout = null;
    private RelativeLayout chooseNewPaymentLayout;
    private boolean isFirstLoad = false;
    /**
     * Selects the payment path on Next: 1 builds the payload for getBasePaymentUrl, any other
     * value (2 from payURadio) for getBasePaymentUrlPayu.
     */
    private int selectedPaymentMethod = 1;
    /**
     * These two flags decide whether attachPaymentRadioListeners wires a listener to each radio;
     * updatePaymentVendorOptions clears one of them when only one vendor is flagged.
     */
    private Boolean ccAvenueEnabled = true;
    private Boolean payUEnabled = true;


    /**
     * Raw list whose entries are cast to StatusFlags; index 0 pairs with ccAvenueRadio and index 1
     * with payURadio in updatePaymentVendorOptions.
     */
    private ArrayList paymentVendors = new ArrayList();
    private int viewMode = 1;
    /**
     * 0 or 1; together with activeVendorCount == 0 it makes Next show the vendor-disabled message
     * instead of starting a payment.
     */
    private int showPaymentVendors = 0;
    /**
     * Incremented once per flagged vendor in serviceCallback and never reset in this class, so
     * each vendor response adds to the earlier total.
     */
    private int activeVendorCount=0;



    public UtilityBillPayBillFragment() {
    }

    /**
     * Builds the cipher inputs: the AES key comes from the hex constant, and the nonce is the
     * UTF-8 bytes of either the stored login token or the auth token, depending on
     * AppConfig.utils.isFlagSet().
     */
    private String encryptPayload(String value) {
        String key = "";
        if (AppConfig.utils.isFlagSet())
            key = getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey());
        else
            key = AppConfig.utils.getAuthToken();
        String keyx = SecureConstant.instance.EnryptionKEY();
        // The token bytes serve as the GCM nonce, so their length is whatever the token's length
        // is.
        return aesEncryptBase64(value, hexToBytes(keyx), key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Turns each pair of hex characters into one byte, high nibble first. For example "4A" gives
     * (4 << 4) + 10 = 74. The output has len / 2 bytes, and an odd final character is skipped
     * because the loop stops at len - 1.
     */
    private byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len - 1; i += 2) {
            out[i/2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return out;
    }

    // Encrypts with the given key and nonce (128-bit tag) and returns the result as Base64 without line wraps
    private String aesEncryptBase64(String plainText, byte[] keyBytes, byte[] iv) {
        // Stays empty when encryption throws, so the caller then appends nothing after "q=".
        String base64 = "";
        try {
            byte[] input = plainText.getBytes(StandardCharsets.UTF_8);
            org.bouncycastle.crypto.modes.GCMBlockCipher cipher = new org.bouncycastle.crypto.modes.GCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
            // 16 * 8 sets a 128-bit authentication tag; no associated data is passed.
            org.bouncycastle.crypto.params.AEADParameters parameters = new org.bouncycastle.crypto.params.AEADParameters(new org.bouncycastle.crypto.params.KeyParameter(keyBytes), 16 * 8, iv, null);

            cipher.init(true, parameters);

            // getOutputSize includes the tag, so a 10-byte input gives a 26-byte buffer, which
            // NO_WRAP Base64 turns into 36 characters.
            byte[] output = new byte[cipher.getOutputSize(input.length)];
            int len = cipher.processBytes(input, 0, input.length, output, 0);
            // doFinal writes the last block and the tag after the len bytes already produced by
            // processBytes.
            cipher.doFinal(output, len);

            base64 = Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return base64;
    }


    /**
     * Receives every BillingService result; each path dismisses the progress dialog that
     * loadPaymentVendors showed.
     */
    private ResponseListener serviceCallback = new ResponseListener() {
        @Override
        public void onRequestFailure(String error, String tag) {
            ProgressDialogManager.dismissLoading();

        }

        @Override
        public void onFailure(JSONException ex, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String msg, String tag, int responseCode) {
            ProgressDialogManager.dismissLoading();
            try {

                // An expired session sets the global flag and lets GlobalAccess handle it, a 401
                // closes the activity, and any other error is shown in a dialog.
                if (msg.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {

                    GlobalAccess.getInstance().sessionExpired = true;
                    GlobalAccess.getInstance().handleResume(getActivity());
                } else if (responseCode == 401) {
                    getActivity().finish();

                } else {
                    AppUtils.showErrorDialog(getActivity(), msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {

            // Only the "GetPaymentVendors" tag is handled here; a successful response with another
            // tag leaves the progress dialog up.
            if (response != null && tag != null && response.isSucceeded()) {
                if (tag.equals("GetPaymentVendors")) {
                    ProgressDialogManager.dismissLoading();


                    paymentVendors = (ArrayList) response.getData();

                    if (paymentVendors != null && paymentVendors.size() > 0) {


                        // Counts the vendors whose getFlagged() is true;
                        // updatePaymentVendorOptions uses this count to choose its case.
                        for (int vendor = 0; vendor < paymentVendors.size(); vendor++) {

                            if (((StatusFlags) paymentVendors.get(vendor)).getFlagged()) {
                                activeVendorCount++;
                            }
                        }

                        DebugLog.logDebug("Data is --- ", "" + activeVendorCount);


                        // Whether the whole payment-method section shows depends only on
                        // getEnabled() of the first vendor entry.
                        if (((StatusFlags) paymentVendors.get(0)).getEnabled()) {
                            paymentMethodsLayout.setVisibility(View.VISIBLE);

                            updatePaymentVendorOptions();
                        } else {
                            paymentMethodsLayout.setVisibility(View.GONE);
                        }
                    } else {

                        paymentMethodsLayout.setVisibility(View.GONE);
                    }

                }
            } else {
                ProgressDialogManager.dismissLoading();
                // Reached when the response is null, the tag is null or the request did not
                // succeed; the dialog shows the response's own message.
                AppUtils.showErrorDialog(getActivity(), response.getMessage());
            }
        }
    };

    /**
     * Shows a blocking progress dialog that only serviceCallback dismisses; the tag must match the
     * one checked in onSuccess.
     */
    private void loadPaymentVendors() {
        ProgressDialogManager.show(getActivity());
        billingService.getPaymentVendors("GetPaymentVendors");
    }

    /**
     * Sets the radios from activeVendorCount. With 0, both radios stop taking clicks. With 2, both
     * are enabled and ccAvenueRadio starts checked. Any other count checks the radio whose vendor
     * is flagged and disables the other.
     */
    private void updatePaymentVendorOptions() {
        if (paymentVendors != null && paymentVendors.size() > 0) {


            // The switch reads only activeVendorCount and the list, so every pass of this loop
            // writes the same state.
            for (int vendor = 0; vendor < paymentVendors.size(); vendor++) {
                switch (activeVendorCount) {
                    case 0:
                        showPaymentVendors = 0;
                        ccAvenueRadio.setClickable(false);
                        payURadio.setClickable(false);
                        ccAvenueRadio.setEnabled(true);
                        break;
                    default:
                        // This branch reads index 1, so the vendor list needs at least two entries
                        // here; a flagged second entry wins over a flagged first.
                        if (((StatusFlags) paymentVendors.get(1)).getFlagged()) {
                            showPaymentVendors = 1;
                            ccAvenueEnabled = false;
                            ccAvenueRadio.setEnabled(false);
                            ccAvenueRadio.setClickable(false);
                            ccAvenueRadio.setChecked(false);
                            payURadio.setChecked(true);
                        } else if (((StatusFlags) paymentVendors.get(0)).getFlagged()) {
                            showPaymentVendors = 1;
                            payUEnabled = false;
                            payURadio.setEnabled(false);
                            payURadio.setClickable(false);
                            payURadio.setChecked(false);
                            ccAvenueRadio.setChecked(true);
                        } else {
                            showPaymentVendors = 0;
                        }
                        break;
                    // Java jumps straight to a matching label, so a count of exactly 2 reaches
                    // this case even though default is written above it.
                    case 2:
                        showPaymentVendors = 1;
                        ccAvenueEnabled = true;
                        payUEnabled = true;
                        ccAvenueRadio.setEnabled(true);
                        ccAvenueRadio.setChecked(true);
                        payURadio.setEnabled(true);
                        payURadio.setChecked(false);
                        ccAvenueRadio.setClickable(true);
                        payURadio.setClickable(true);
                        break;
                }
                DebugLog.logDebug("Data flagShowPaymentVendors --- ", "" + showPaymentVendors);
            }


        }

        // Runs after the flags are updated, so a vendor disabled above gets no new listener.
        attachPaymentRadioListeners();

    }

    /**
     * The two listeners clear each other's radio, so at most one stays checked and
     * selectedPaymentMethod matches it. They run here before the vendor list arrives, while both
     * flags are still true, and again from updatePaymentVendorOptions.
     */
    private void attachPaymentRadioListeners() {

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

    private void bindViews(ViewGroup base_view) {
        nextButton = (Button) base_view.findViewById(com.sew.scm.eesl.R.id.btn_next);
        cancelButton = (Button) base_view.findViewById(com.sew.scm.eesl.R.id.btn_cancel);
        billingPeriodValue = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_billing_period_value);
        dueDateValue = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_due_date_value);
        paymentMethodsLayout = (LinearLayout) base_view.findViewById(com.sew.scm.eesl.R.id.ll_ChoosePaymentMethods_lbl);

        readMore = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_read_more);
        // Found in the activity rather than in base_view, so the title view belongs to the host
        // screen.
        moduleNameView = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.tv_modulename);
        disclaimer = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_disclaimer_details);
        cardAndBankName = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_cardandbankname_details);
        cardNumber = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_cardandbanknumber_details);
        cardExpiryLabel = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_cardexpiraydate_details_label);
        cardExpiryDate = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_cardexpiraydate_details);
        cardNumberLabel = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_cardandbanknumber_details_label);
        otherAmountRadio = (RadioButton) base_view.findViewById(com.sew.scm.eesl.R.id.radio_OtherAmount);
        // The other-amount option starts checked with "0" in the input; Next reads only
        // otherAmountInput, whichever radio is checked.
        otherAmountRadio.setChecked(true);
        currentOutstandingRadio = (RadioButton) base_view.findViewById(com.sew.scm.eesl.R.id.radio_CurrentOutStanding);
        paymentLayout = (LinearLayout) base_view.findViewById(com.sew.scm.eesl.R.id.ll_payment);
        nextButtonCard = (RelativeLayout) base_view.findViewById(com.sew.scm.eesl.R.id.cv_btn_next);
        cancelButtonCard = (RelativeLayout) base_view.findViewById(com.sew.scm.eesl.R.id.cv_btn_cancel);
        rechargeLayout = (LinearLayout) base_view.findViewById(com.sew.scm.eesl.R.id.rechargeview);
        payNowLayout = (LinearLayout) base_view.findViewById(com.sew.scm.eesl.R.id.paynowoption);
        rechargeAmountInput = (CustomEditText) base_view.findViewById(com.sew.scm.eesl.R.id.et_recharge_amount);
        ccAvenueRadio = (RadioButton) base_view.findViewById(com.sew.scm.eesl.R.id.rb_PyWithCCAvenue);
        payURadio = (RadioButton) base_view.findViewById(com.sew.scm.eesl.R.id.rb_PyWitPayU);
        paymentRadioGroup = (RadioGroup) base_view.findViewById(com.sew.scm.eesl.R.id.radioGroup_billing);
        paymentRadioGroup = (RadioGroup) base_view.findViewById(com.sew.scm.eesl.R.id.radioGroup_billing);
        currentOutstandingText = (TextView) base_view.findViewById(com.sew.scm.eesl.R.id.tv_CurrentOutStanding);
        otherAmountInput = (EditText) base_view.findViewById(com.sew.scm.eesl.R.id.et_OtherAmount);
        otherAmountInput.setText("0");


        String strIsPrepaid;
        // Loaded up front only as a fallback source for the prepaid flag.
        FormRecord accountRecord = ScmDBHelper.getInstance(getActivity()).getEntityByName(SharedprefStorage.getInstance(getActivity()).getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
        strIsPrepaid = getSharedPref().getPreference(AppConfig.utils.getIsPrepaidAccountFlag());
        // The stored preference wins; the record's getValue10() is used only when the preference
        // is empty.
        if (strIsPrepaid.equalsIgnoreCase("")) {
            strIsPrepaid = accountRecord.getValue10();
        }
        Log.e("strIsPrepaid:", strIsPrepaid);
        // "0" gives a fixed amount: the label comes from the multilingual text, the input is
        // prefilled from the stored total and locked. "1" leaves the input editable with a
        // different label. Other values change neither.
        if (strIsPrepaid.equalsIgnoreCase("0")) {
            String rechargeAmountLabel = AppConfig.utils.getMultilingualWithSuffix(getActivity(), getDbHelper(), getLanguageCode(), getString(com.sew.scm.eesl.R.string.Billling_enter_Recharge_Amount), "");
            // quoteReplacement is needed because replaceAll treats '$' and '\' in the replacement
            // as special, and the currency prefix could hold either.
            otherAmountRadio.setText(rechargeAmountLabel.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
            otherAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            if (getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()) != null && !getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()).equalsIgnoreCase("") && !getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()).equalsIgnoreCase("null")) {
                // Rounds the stored total up to a whole number. For example "123.40" becomes 124,
                // shown as the currency prefix followed by 124; Next strips the prefix again.
                otherAmountInput.setText(AppUtils.getCurrencyFormat() + (int) Math.ceil(Double.parseDouble(getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()))));

            }

            // With focus and clicks turned off, the user cannot change the prefilled total.
            otherAmountInput.setFocusableInTouchMode(false);
            otherAmountInput.setFocusable(false);
            otherAmountInput.setClickable(false);
        } else if (strIsPrepaid.equalsIgnoreCase("1")) {
            otherAmountRadio.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Please_Enter_Recharge_Amount), getLanguageCode()));
        }
        newPaymentMethodLayout = (LinearLayout) base_view.findViewById(com.sew.scm.eesl.R.id.llChoseNewPaymentMethod);
        chooseNewPaymentLayout = (RelativeLayout) base_view.findViewById(com.sew.scm.eesl.R.id.rl_ChooseNewPayment);


    }

    private void applyLayoutStyle() {
        // Tints only the payment layout with the theme color from preferences.
        ThemeUtils.setViewsBackgroundColor(getSharedPref().getThemeColor(), paymentLayout);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If totalPayableValue is missing, it is derived by stripping the currency prefix from
            // totalPayable. For example the prefix followed by " 250" trims to "250". Any
            // exception here is only printed.
            Bundle arguments = getArguments();
            if (arguments != null) {
                totalPayable = arguments.getString("totalPayable");
                totalPayableValue = arguments.getString("totalPayableValue");
                if (ThemeUtils.isEmpty(totalPayableValue))
                    totalPayableValue = totalPayable.replace(AppUtils.getCurrencyFormat(), "").trim();
            }
            initializeViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept until onDestroyView so its view tree can be released there.
        binding = PayAmountStep1Binding.inflate(inflater, container, false);
        LinearLayout base_view = binding.getRoot();
        try {
            getGlobalAccess().translateViews(base_view);
            storedAccountId = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
            // The service must exist before loadPaymentVendors, and bindViews must run before it
            // too, because the callback touches paymentMethodsLayout and the radios.
            billingService = new BillingService(new BillingResponseParser(), serviceCallback);

            bindViews(base_view);
            loadPaymentVendors();
            attachPaymentRadioListeners();
            ((Recharge_Screen) getActivity()).moduleNameView.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing), getLanguageCode()));

            AppConfig.utils.hideKeyboard(getActivity());

            ((Recharge_Screen) getActivity()).setupDisclaimer(disclaimer, readMore, getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Disclaimer), getLanguageCode()));


            // A postpaid flag of "0" shows the recharge input instead of the pay-now options and
            // focuses rechargeAmountInput with the soft keyboard.
            if ((GlobalAccess.getInstance().getPostpaidFlag()).equalsIgnoreCase("0")) {
                rechargeLayout.setVisibility(View.VISIBLE);
                payNowLayout.setVisibility(View.GONE);

                rechargeAmountInput.requestFocus();
                rechargeAmountInput.requestFocusFromTouch();
                rechargeAmountInput.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(rechargeAmountInput, InputMethodManager.SHOW_IMPLICIT);


            } else {
                payNowLayout.setVisibility(View.VISIBLE);
                rechargeLayout.setVisibility(View.GONE);
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    formRecord = ScmDBHelper.getInstance(getActivity()).getEntityByName(getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));

                    // Removes the currency prefix before checking. For example the prefix followed
                    // by 124 becomes "124"; decimals such as "124.50" stay as typed.
                    payableAmount = otherAmountInput.getText().toString().trim();
                    payableAmount = payableAmount.replace(AppUtils.getCurrencyFormat(), "");
                    // Checks run in order: empty amount, zero amount, account record value60 not
                    // "1", then no vendor available. Only the first failing check shows its
                    // message.
                    if (payableAmount.equalsIgnoreCase("")) {
                        showMessageDialog(getDbHelper().getTranslation(getString(com.sew.scm.eesl.R.string.Billling_enter_Recharge_Amount), getLanguageCode()));
                    } else if (ThemeUtils.parseDouble(payableAmount) == 0) {
                        showMessageDialog(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));
                    } else if (!formRecord.value60.equals("1")) {
                        showMessageDialog(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Utility_Billing_PaymnetValidDetail), getLanguageCode()));
                    } else if (showPaymentVendors == 0 && activeVendorCount == 0) {
                        showMessageDialog(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Msg_PaymentVendorDisabled), getLanguageCode()));
                    } else {
                        otherAmountInput.getText().toString();

                        String peyTime = "";

                        String stripedPhoneNo = "";
                        if (formRecord.value39 != null && formRecord.value39.length() > 0) {
                            stripedPhoneNo = AppConfig.utils.stripPhoneFormatting(formRecord.value39);
                        }

                        // The request time is formatted in GMT on a 12-hour clock with an AM/PM
                        // marker.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        long millis = System.currentTimeMillis();
                        java.util.Date time = new java.util.Date(millis);
                        peyTime = sdf.format(time);
                        String strEmail = "";
                        // The decoded e-mail is compared with the literal text "null" and left
                        // empty in that case.
                        if (!formRecord.getDecodedValue57().equals("null")) {
                            strEmail = formRecord.getDecodedValue57();
                        }
                        String encrypt_data = null;
                        String pyUrl = "";
                        // Both payloads are '$$'-separated key=value pairs. The second path also
                        // adds firstName, an empty lastName and a second billing_country.
                        // delivery_zip comes from preferences, while billing_zip comes from the
                        // record.
                        if (selectedPaymentMethod == 1) {

                            String asSampleData = "requestTime=" + peyTime + "$$amount=" + payableAmount + "$$billing_name=" + formRecord.getValue37() + "$$ChannelType=Android$$billing_address=" + formRecord.getDecodedValue42() + "$$billing_city=" + formRecord.getValue58() + "$$billing_state=" + formRecord.getValue61() + "$$billing_zip=" + formRecord.getDecodedValue40() + "$$billing_country=India$$billing_tel=" + stripedPhoneNo + "$$billing_email=" + strEmail + "$$delivery_name=" + formRecord.getValue37() + "$$delivery_address=" + formRecord.getDecodedValue42() + "$$delivery_city=" + formRecord.getValue58() + "$$PremiseAttribute1=" + formRecord.getValue38() + "$$delivery_state=" + formRecord.getValue61() + "$$delivery_zip=" + getSharedPref().getPreference(AppConfig.utils.getZipcodeKey()) + "$$delivery_country=India$$delivery_tel=" + stripedPhoneNo + "$$UtilityAccountNumber=" + getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()) + "$$AccountNumber=" + formRecord.getDecodedValue45() + "$$BillingId=" + formRecord.getDecodedValue48() + "$$Language_code=" + getLanguageCode();
                            asSampleData = asSampleData.trim();
                            Log.e("Date before encryption ", asSampleData);

                            try {
                                encrypt_data = encryptPayload(asSampleData);
                                Log.e("Date after value ", encrypt_data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The Base64 ciphertext goes into the q parameter as it is; the base
                            // URL is expected to end ready for "q=".
                            pyUrl = AppConfig.utils.getBasePaymentUrl() + "q=" + encrypt_data;

                        } else {
                            String asSampleData = "requestTime=" + peyTime + "$$firstName=" + formRecord.getValue37() + "$$billing_country=India$$lastName=$$amount=" + payableAmount + "$$billing_name=" + formRecord.getValue37() + "$$ChannelType=Android$$billing_address=" + formRecord.getDecodedValue42() + "$$billing_city=" + formRecord.getValue58() + "$$billing_state=" + formRecord.getValue61() + "$$billing_zip=" + formRecord.getDecodedValue40() + "$$billing_country=India$$billing_tel=" + stripedPhoneNo + "$$billing_email=" + strEmail + "$$delivery_name=" + formRecord.getValue37() + "$$delivery_address=" + formRecord.getDecodedValue42() + "$$delivery_city=" + formRecord.getValue58() + "$$PremiseAttribute1=" + formRecord.getValue38() + "$$delivery_state=" + formRecord.getValue61() + "$$delivery_zip=" + getSharedPref().getPreference(AppConfig.utils.getZipcodeKey()) + "$$delivery_country=India$$delivery_tel=" + stripedPhoneNo + "$$UtilityAccountNumber=" + getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()) + "$$AccountNumber=" + formRecord.getDecodedValue45() + "$$BillingId=" + formRecord.getDecodedValue48() + "$$Language_code=" + getLanguageCode();

                            asSampleData = asSampleData.trim();
                            Log.e("Date before encryption ", asSampleData);

                            try {
                                encrypt_data = encryptPayload(asSampleData);
                                Log.e("Date after value ", encrypt_data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pyUrl = AppConfig.utils.getBasePaymentUrlPayu() + "q=" + encrypt_data;

                        }


                        Log.e("URL ", pyUrl);

                        // The web screen gets the payment URL, a "Billing" origin marker and a
                        // translated title.
                        Intent intent = new Intent(getActivity(), WebView_Activity.class);
                        intent.putExtra(AppConfig.utils.getWebUrlKey(), pyUrl);
                        intent.putExtra(AppConfig.utils.getFromKey(), "Billing");
                        intent.putExtra(AppConfig.utils.getTitleKey(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Utility_Billing), getLanguageCode()));
                        startActivity(intent);
                    }

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the amount last read by Next, which is still empty if Next was never
                    // pressed.
                    DebugLog.logInfo("Billing_UtilityBillPayBillFragment_step1", "amount authorised : " + payableAmount);
                    try {

                        ((Recharge_Screen) getActivity()).closeScreen(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            applyLayoutStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base_view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the host's title each time the fragment resumes, replacing the text set in
        // onCreateView.
        moduleNameView.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Utility_Billing), getLanguageCode()));

    }

    /**
     * Shows a one-button message dialog with a translated title and OK label; the message view is
     * styled after show(), because it exists only once the dialog is displayed.
     */
    public void showMessageDialog(String msg) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode())));
            dialog.setMessage(msg + "").setCancelable(true).setPositiveButton(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.show();
            TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
            msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view tree is not kept alive by this fragment.
        binding = null;
    }


}
