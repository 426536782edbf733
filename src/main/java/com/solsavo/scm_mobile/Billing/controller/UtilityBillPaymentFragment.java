/*
 * Shows the first step of utility bill payment: the amount to pay, a choice between two payment
 * vendors, and Next and Cancel actions inside a Billing_Screen host. onCreate reads the payable
 * amount from the arguments, and onCreateView binds the views and sends the GetPaymentVendors
 * request. The vendorCallback answer sets enabledVendorCount, showPaymentVendors and the
 * per-vendor flags, then checks one vendor radio, which sets selectedPaymentMethod. Next reads
 * that shared state. It either hands the amount to step 2 when the host has a payment callback, or
 * builds a $$-delimited payload, encrypts it with AES-GCM and opens the matching payment URL in
 * WebView_Activity.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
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

import app.base.BaseActivity;
import billing.BillingService;
import constants.ApiConstants;
import app.binding.PayAmountStep1Binding;
import app.model3.FormRecord;
import app.model.StatusFlags;
import app.billing.BillingResponseParser;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.json.JSONException;

/**
 * The host activity is cast to Billing_Screen in several places, so this fragment only works
 * inside that activity; a cast failure in onCreateView is caught and the view is still returned.
 */
public class UtilityBillPaymentFragment extends BaseFragment {
    Button nextButton, cancelButton;
    LinearLayout paymentLayout, rechargeView, payNowOption;
    private LinearLayout newPaymentMethodLayout = null;
    private LinearLayout paymentMethodsLayout;
    CustomEditText rechargeAmount;
    EditText otherAmount;
    TextView billingPeriod, dueDate, cardAndBankName, cardNumber, expiryDate, cardNumberLabel, expiryDateLabel,
            disclaimer, currentOutstandingText, readMore;
    RadioButton otherAmountRadio, currentOutstandingRadio;
    private RadioButton ccAvenueRadio, payURadio;
    RadioGroup billingRadioGroup;
    RelativeLayout nextButtonContainer, cancelButtonContainer;
    private RelativeLayout newPaymentLayout;
    String totalPayableValue, storedSetting = "", amount = "";
    private String totalPayable;
    Boolean paymentFlag = true, secondPaymentFlag = true;
    String reference = "", remarks = "";
    Dialog dialog = null;
    int selectionIndex = 0;

    public Double amountDue = 0.0;
    BillingService presenter;

    private PayAmountStep1Binding binding;
    private TextView moduleNameText;
    private FormRecord accountInfo;
    private boolean paymentsLoaded = false;
    private String prepaidStatus = "0";
    /**
     * 1 selects the first vendor's payload and getBasePaymentUrl, any other value selects the
     * second payload and getBasePaymentUrlPayu; the radio listeners are the only writers after the
     * default.
     */
    private int selectedPaymentMethod = 1;
    /**
     * Read by setPaymentRadioListeners to decide whether a radio gets a listener;
     * showPaymentVendorOptions sets one to false when only the other vendor is flagged.
     */
    private Boolean ccAvenueEnabled = true, payUEnabled = true;
    /**
     * Filled from the GetPaymentVendors response; entries are cast to StatusFlags, with index 0
     * and index 1 treated as the two vendors in the radio order.
     */
    private ArrayList paymentVendors = new ArrayList();
    /**
     * 1 when at least one vendor radio can be used, 0 otherwise; Next refuses payment only when
     * this and enabledVendorCount are both 0.
     */
    private int showPaymentVendors = 0;
    /**
     * Number of vendors whose getFlagged() is true; only ever incremented, in onSuccess.
     */
    private int enabledVendorCount = 0;
    /**
     * Receives every BillingService result for this fragment; each path except an unmatched
     * success tag dismisses the loading dialog shown by loadPaymentVendors.
     */
    private ResponseListener vendorCallback = new ResponseListener() {
        // No-connection messages show the host's no-internet dialog, a 401 code closes the host
        // activity, and any other error shows the message in a dialog.
        @Override
        public void onError(String message, String type, int code) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                ((BaseActivity)getActivity()).postNoInternetDialog(getActivity());
            }
            else if (code == 401) {
                getActivity().finish();
            }
            else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }

        // Request and JSON parse failures only dismiss the loading dialog, leaving the vendor
        // layout and flags at their defaults.
        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onFailure(JSONException error, String tag) { ProgressDialogManager.dismissLoading(); }

        // Only a succeeded response with the tag GetPaymentVendors is handled; a null or failed
        // response shows its error message if the response object exists.
        @Override
        public void onSuccess(ServiceResponse response, String requestTag) {
            if (response != null && requestTag != null && response.isSucceeded()) {
                if (requestTag.equals("GetPaymentVendors")) {
                    ProgressDialogManager.dismissLoading();
                    paymentVendors = (ArrayList) response.getData();
                    if (paymentVendors != null && paymentVendors.size() > 0) {
                        // Counts flagged vendors, e.g. flags [true, false] give enabledVendorCount
                        // 1 and [true, true] give 2.
                        for (int i = 0; i < paymentVendors.size(); i++) {
                            if (((StatusFlags) paymentVendors.get(i)).getFlagged()) {
                                enabledVendorCount++;
                            }
                        }

                        DebugLog.logError("Data is --- ", "" + enabledVendorCount);
                        // Visibility of the whole payment-method block depends only on the first
                        // entry's getEnabled(), not on the per-vendor flags counted above.
                        if (((StatusFlags) paymentVendors.get(0)).getEnabled()) {
                            paymentMethodsLayout.setVisibility(View.VISIBLE);
                            showPaymentVendorOptions();
                        } else {
                            paymentMethodsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        paymentMethodsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
            }

        }
    };

    
    /**
     * The key comes from the hex string in SecureConstant, and the IV is the UTF-8 bytes of the
     * login token, taken from shared preferences when isFlagSet() is true and from getAuthToken()
     * otherwise. Any exception thrown here, such as a null token, propagates to the caller.
     */
    private String encryptRequest(String value) {
        AppConfig.Utils appUtils = AppConfig.utils;
        String token = appUtils.isFlagSet() ? getSharedPref().getPreference(appUtils.getLoginTokenKey()) : appUtils.getAuthToken();
        byte[] keyData = hexToBytes(SecureConstant.instance.EnryptionKEY());
        byte[] iv = token.getBytes(StandardCharsets.UTF_8);
        return this.aesEncrypt(value, keyData, iv);
    }

    // AES-GCM with a 128-bit tag, result Base64 without line wraps
    private String aesEncrypt(String value, byte[] key, byte[] iv) {
        // Stays empty if any step throws, so a failed encryption returns "" rather than null.
        String encoded = "";

        try {
            byte[] inputBytes = value.getBytes(StandardCharsets.UTF_8);
            AESEngine aesEngine = new AESEngine();
            GCMBlockCipher cipher = new GCMBlockCipher(aesEngine);
            KeyParameter cipherKey = new KeyParameter(key);
            // The 128 is the tag length in bits and the null is the absent associated data, so
            // only the payload bytes are authenticated.
            AEADParameters paramsWithIV = new AEADParameters(cipherKey, 128, iv, (byte[])null);
            cipher.init(true, paramsWithIV);//AESEncrypt
            // getOutputSize covers the ciphertext plus the 16-byte tag, e.g. a 100-byte payload
            // needs 116 bytes, which Base64 turns into 156 characters.
            byte[] outputBytes = new byte[cipher.getOutputSize(inputBytes.length)];//Size
            int offset = cipher.processBytes(inputBytes, 0, inputBytes.length, outputBytes, 0);
            // doFinal writes the remaining ciphertext and the tag after the bytes already
            // produced, which is why it starts at offset.
            cipher.doFinal(outputBytes, offset);
            encoded = Base64.encodeToString(outputBytes, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Shows the loading dialog before the request; vendorCallback dismisses it when the answer
     * arrives.
     */
    private void loadPaymentVendors() {
        ProgressDialogManager.showLoading(getActivity());
        presenter.getPaymentVendors("GetPaymentVendors");
    }

    /**
     * Each pair of hex characters becomes one byte, high digit first, e.g. "1aff" gives {0x1a,
     * (byte) 0xff}. An odd-length string drops its last character because both the array size and
     * the loop bound round down, and a non-hex character yields digit -1 and a wrong byte.
     */
    private byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];

        for(int i = 0; i < len - 1; i += 2) {
            data[i / 2] = (byte)((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }

        return data;
    }

    /**
     * Must run before loadPaymentVendors, because vendorCallback and showPaymentVendorOptions use
     * paymentMethodsLayout and the vendor radios found here.
     */
    private void bindViews(ViewGroup v) {
        nextButton = v.findViewById(com.sew.scm.eesl.R.id.btn_next);
        cancelButton = v.findViewById(com.sew.scm.eesl.R.id.btn_cancel);
        paymentMethodsLayout = v.findViewById(com.sew.scm.eesl.R.id.ll_ChoosePaymentMethods_lbl);
        billingPeriod = v.findViewById(com.sew.scm.eesl.R.id.tv_billing_period_value);
        dueDate = v.findViewById(com.sew.scm.eesl.R.id.tv_due_date_value);
        readMore = v.findViewById(com.sew.scm.eesl.R.id.tv_read_more);
        // Looked up in the activity, not in v, because the module title sits outside this
        // fragment's layout.
        moduleNameText = getActivity().findViewById(com.sew.scm.eesl.R.id.tv_modulename);
        disclaimer = v.findViewById(com.sew.scm.eesl.R.id.tv_disclaimer_details);
        cardAndBankName = v.findViewById(com.sew.scm.eesl.R.id.tv_cardandbankname_details);
        cardNumber = v.findViewById(com.sew.scm.eesl.R.id.tv_cardandbanknumber_details);
        expiryDateLabel = v.findViewById(com.sew.scm.eesl.R.id.tv_cardexpiraydate_details_label);
        expiryDate = v.findViewById(com.sew.scm.eesl.R.id.tv_cardexpiraydate_details);
        cardNumberLabel = v.findViewById(com.sew.scm.eesl.R.id.tv_cardandbanknumber_details_label);
        otherAmountRadio = v.findViewById(com.sew.scm.eesl.R.id.radio_OtherAmount);
        otherAmountRadio.setChecked(true);
        currentOutstandingRadio = v.findViewById(com.sew.scm.eesl.R.id.radio_CurrentOutStanding);
        paymentLayout = v.findViewById(com.sew.scm.eesl.R.id.ll_payment);
        nextButtonContainer = v.findViewById(com.sew.scm.eesl.R.id.cv_btn_next);
        cancelButtonContainer = v.findViewById(com.sew.scm.eesl.R.id.cv_btn_cancel);
        rechargeView = v.findViewById(com.sew.scm.eesl.R.id.rechargeview);
        payNowOption = v.findViewById(com.sew.scm.eesl.R.id.paynowoption);
        rechargeAmount = v.findViewById(com.sew.scm.eesl.R.id.et_recharge_amount);

        ccAvenueRadio = v.findViewById(com.sew.scm.eesl.R.id.rb_PyWithCCAvenue);
        payURadio = v.findViewById(com.sew.scm.eesl.R.id.rb_PyWitPayU);

        billingRadioGroup = v.findViewById(com.sew.scm.eesl.R.id.radioGroup_billing);
        currentOutstandingText = v.findViewById(com.sew.scm.eesl.R.id.tv_CurrentOutStanding);
        otherAmount = v.findViewById(com.sew.scm.eesl.R.id.et_OtherAmount);
        otherAmount.setText("0");
        new DecimalFormat("#0.00");
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(getActivity());
        // Fetches the stored record for the saved utility account number; it is only used as a
        // fallback source of the prepaid flag.
        FormRecord account = dbHelper.getEntityByName(SharedprefStorage.getInstance(getActivity()).getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
        prepaidStatus = getSharedPref().getPreference(AppConfig.utils.getIsPrepaidAccountFlag());

        // An empty preference falls back to the record's getValue10(), so prepaidStatus is never
        // the empty string when the record holds a value.
        if (prepaidStatus.equalsIgnoreCase("")) {
            prepaidStatus = account.getValue10();
        }

        Log.e("strIsPrepaid:", prepaidStatus);
        if (prepaidStatus.equalsIgnoreCase("0")) {
            // quoteReplacement is needed because replaceAll treats $ and \ in the replacement text
            // as group references, and a currency string containing them would otherwise throw or
            // be altered.
            otherAmountRadio.setText(AppConfig.utils.getFormattedLabel(getActivity(), getDbHelper(), getLanguageCode(), getString(com.sew.scm.eesl.R.string.Billling_enter_Recharge_Amount), "").replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
            otherAmount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
            if (getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()) != null && !getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()).equalsIgnoreCase("") && !getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()).equalsIgnoreCase("null")) {
                // Shows the stored total rounded up to a whole number after the currency prefix,
                // e.g. "1234.10" is shown as 1235; the empty and "null" checks keep parseDouble
                // from failing on a missing value.
                otherAmount.setText(AppUtils.getCurrencyFormat() + (int) Math.ceil(Double.parseDouble(getSharedPref().getPreference(AppConfig.utils.getTotalAmountKey()))));
            }

            // For prepaidStatus "0" the amount cannot be edited, so the user pays the stored total
            // or the default "0".
            otherAmount.setFocusableInTouchMode(false);
            otherAmount.setFocusable(false);
            otherAmount.setClickable(false);
        } else if (prepaidStatus.equalsIgnoreCase("1")) {
            // For prepaidStatus "1" the field keeps its default editability, so the user types the
            // recharge amount.
            otherAmountRadio.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Please_Enter_Recharge_Amount), getLanguageCode()));
        }

        this.newPaymentMethodLayout = v.findViewById(com.sew.scm.eesl.R.id.llChoseNewPaymentMethod);
        this.newPaymentLayout = v.findViewById(com.sew.scm.eesl.R.id.rl_ChooseNewPayment);
        // Opens the saved payment methods; the one picked there is paid with in step 2.
        this.newPaymentMethodLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((Billing_Screen) getActivity()).showAddPaymentCard();
            }
        });
    }

    /**
     * Gives paymentLayout the stored theme colour as its background.
     */
    private void applyLayoutStyle() {
        String gradientTheme = getSharedPref().getThemeColor();
        ThemeUtils.setViewsBackgroundColor(gradientTheme, this.paymentLayout);
    }

    /**
     * The title is set on every resume because the view belongs to the activity, not to this
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        moduleNameText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Utility_Billing), getLanguageCode()));
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    /**
     * Derives totalPayableValue from totalPayable when the argument is empty by removing the
     * currency prefix and trimming, e.g. a prefix followed by " 250.00" gives "250.00". A null
     * totalPayable throws inside the try, which also skips initializeViews().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            BaseBundle bundle = this.getArguments();
            if (bundle != null) {
                this.totalPayable = bundle.getString("totalPayable");
                this.totalPayableValue = bundle.getString("totalPayableValue");
                if (ThemeUtils.isEmpty(totalPayableValue)) {
                    this.totalPayableValue = this.totalPayable.replace(AppUtils.getCurrencyFormat(), "").trim();
                }
            }

            initializeViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Steps run in a fixed order: the presenter must exist before loadPaymentVendors, and the
     * vendor radio listeners are registered before the asynchronous answer arrives, so the checks
     * it makes update selectedPaymentMethod.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PayAmountStep1Binding.inflate(inflater, container, false);
        LinearLayout v = binding.getRoot();
        try {
            // vendorCallback receives the results of the requests this presenter sends.
            this.presenter = new BillingService(new BillingResponseParser(), vendorCallback);
            getGlobalAccess().translateViews(v);
            storedSetting = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
            bindViews(v);
            loadPaymentVendors();
            setPaymentRadioListeners();

            ((Billing_Screen) this.getActivity()).titleText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing),getLanguageCode()));
            AppConfig.utils.hideKeyboard(getActivity());
            ((Billing_Screen) this.getActivity()).setupDisclaimer(this.disclaimer, this.readMore, getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Disclaimer), getLanguageCode()));

            // A postpaid flag of "0" shows the recharge entry and asks for the soft keyboard on
            // rechargeAmount; any other value shows the pay-now option instead.
            if (GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("0")) {
                rechargeView.setVisibility(View.VISIBLE);
                payNowOption.setVisibility(View.GONE);
                rechargeAmount.requestFocus();
                rechargeAmount.requestFocusFromTouch();
                rechargeAmount.setCursorVisible(true);
                InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(rechargeAmount, InputMethodManager.SHOW_IMPLICIT);
            } else {
                payNowOption.setVisibility(View.VISIBLE);
                rechargeView.setVisibility(View.GONE);
            }

            // The checks run in order, and the first failure shows a message and stops; only the
            // last branch leaves the app for the payment page.
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The account record is re-read on every tap, so the payload uses the current
                    // stored values.
                    accountInfo = ScmDBHelper.getInstance(getActivity()).getEntityByName(getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
                    amount = otherAmount.getText().toString().trim();
                    amount = amount.replace(AppUtils.getCurrencyFormat(), "");
                    // An empty amount shows an error only when prepaidStatus is "1"; otherwise the
                    // tap does nothing.
                    if (amount.equalsIgnoreCase("")) {
                        if (prepaidStatus.equalsIgnoreCase("1")) {
                            showErrorDialog(getDbHelper().getTranslation(getString(com.sew.scm.eesl.R.string.Billling_enter_Recharge_Amount), getLanguageCode()));
                        }
                    } else if (ThemeUtils.parseDouble(amount) == 0.0d) {
                        showErrorDialog(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));
                    } else if (!accountInfo.value60.equals("1")) {
                        showErrorDialog(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Utility_Billing_PaymnetValidDetail), getLanguageCode()));
                    } else if (showPaymentVendors == 0 && enabledVendorCount == 0) {
                        showErrorDialog(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Msg_PaymentVendorDisabled), getLanguageCode()));
                    } else if (getActivity() instanceof Billing_Screen && ((Billing_Screen) getActivity()).getPaymentCallback() != null) {
                        // A saved payment method was chosen from the payment method list: step 2
                        // pays with it through SetPaymentInfo.
                        ((Billing_Screen) getActivity()).showBillPayStep2(amount, totalPayable);
                    } else {
                        otherAmount.getText().toString();
                        String phone = "";
                        String email = "";
                        if (accountInfo.value39 != null && accountInfo.value39.length() > 0) {
                            phone = AppConfig.utils.stripPhoneFormatting(accountInfo.value39);
                        }

                        // The request time uses month/day/year with a 12-hour clock and an AM/PM
                        // marker, in GMT, whatever the device time zone.
                        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String requestTime = dateFormat.format(new Date());
                        // The decoded email is compared with the literal text "null", so that
                        // stored placeholder is sent as an empty email.
                        if (!accountInfo.getDecodedValue57().equals("null")) {
                            email = accountInfo.getDecodedValue57();
                        }

                        AppConfig.Utils appUtils;
                        String url = "";
                        // Both payloads are key=value pairs joined by "$$". The second vendor's
                        // payload also carries firstName, an empty lastName and an extra leading
                        // billing_country.
                        if (selectedPaymentMethod == 1) {

                           appUtils = AppConfig.utils;
                           String paymentInfo = "requestTime=" + requestTime +  "$$amount=" + amount + "$$billing_name=" + accountInfo.getValue37() + "$$ChannelType=Android$$billing_address=" + accountInfo.getDecodedValue42() + "$$billing_city=" + accountInfo.getValue58() + "$$billing_state=" + accountInfo.getValue61() + "$$billing_zip=" + accountInfo.getDecodedValue40() + "$$billing_country=" + "India" + "$$billing_tel=" + phone + "$$billing_email=" + email + "$$delivery_name=" + accountInfo.getValue37() + "$$delivery_address=" + accountInfo.getDecodedValue42() + "$$delivery_city=" + accountInfo.getValue58() + "$$PremiseAttribute1=" + accountInfo.getValue38() + "$$delivery_state=" + accountInfo.getValue61() + "$$delivery_zip=" + getSharedPref().getPreference(appUtils.getZipcodeKey()) + "$$delivery_country=" + "India" + "$$delivery_tel=" + phone + "$$UtilityAccountNumber=" + getSharedPref().getPreference(appUtils.getUtilityAccountNumberKey()) + "$$AccountNumber=" + accountInfo.getDecodedValue45() + "$$" + "BillingId=" + accountInfo.getDecodedValue48() + "$$" + "Language_code=" + getLanguageCode();
                            paymentInfo = paymentInfo.trim();
                            Log.e("Date before encryption ", paymentInfo);
                            String encString = null;
                            try {
                                encString = encryptRequest(paymentInfo);
                                Log.e("Date after value ", encString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                           // The encrypted payload is passed in the q parameter. If encryptRequest
                           // throws, encString stays null and string concatenation appends the
                           // text "null".
                           url = AppConfig.utils.getBasePaymentUrl() + "q=" + encString;

                        } else {

                            appUtils = AppConfig.utils;
                            String paymentInfo = "requestTime=" + requestTime +  "$$firstName=" + accountInfo.getValue37() + "$$billing_country=India$$lastName=$$amount=" + amount + "$$billing_name=" + accountInfo.getValue37() + "$$ChannelType=Android$$billing_address=" + accountInfo.getDecodedValue42() + "$$billing_city=" + accountInfo.getValue58() + "$$billing_state=" + accountInfo.getValue61() + "$$billing_zip=" + accountInfo.getDecodedValue40() + "$$billing_country=" + "India" + "$$billing_tel=" + phone + "$$billing_email=" + email + "$$delivery_name=" + accountInfo.getValue37() + "$$delivery_address=" + accountInfo.getDecodedValue42() + "$$delivery_city=" + accountInfo.getValue58() + "$$PremiseAttribute1=" + accountInfo.getValue38() + "$$delivery_state=" + accountInfo.getValue61() + "$$delivery_zip=" + getSharedPref().getPreference(appUtils.getZipcodeKey()) + "$$delivery_country=" + "India" + "$$delivery_tel=" + phone + "$$UtilityAccountNumber=" + getSharedPref().getPreference(appUtils.getUtilityAccountNumberKey()) + "$$AccountNumber=" + accountInfo.getDecodedValue45() + "$$" + "BillingId=" + accountInfo.getDecodedValue48() + "$$" + "Language_code=" + getLanguageCode();
                            paymentInfo = paymentInfo.trim();
                            Log.e("Date before encryption ", paymentInfo);
                            String encString = null;
                            try {
                                encString = encryptRequest(paymentInfo);
                                Log.e("Date after value ", encString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            url = AppConfig.utils.getBasePaymentUrlPayu() + "q=" + encString;

                        }

                        Log.e("URL ", url);

                        // Without a connection no payment screen is opened, and the host's
                        // no-internet dialog is shown instead.
                        if (AppUtils.isNetworkConnected(UtilityBillPaymentFragment.this.getActivity())) {
                            Intent i = new Intent(UtilityBillPaymentFragment.this.getActivity(), WebView_Activity.class);
                            appUtils = AppConfig.utils;
                            // WebView_Activity receives the payment URL, the caller marker
                            // "Billing" and the translated page title as extras.
                            i.putExtra(appUtils.getWebUrlKey(), url);
                            i.putExtra(appUtils.getFromKey(), "Billing");
                            i.putExtra(appUtils.getTitleKey(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_Utility_Billing), getLanguageCode()));
                            UtilityBillPaymentFragment.this.startActivity(i);
                        } else {
                            ((BaseActivity) UtilityBillPaymentFragment.this.getActivity()).postNoInternetDialog(UtilityBillPaymentFragment.this.getActivity());
                        }

                    }

                }
            });
            // Returns to the previous screen through the host; a failed cast or pop is caught so
            // the tap cannot crash the fragment.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DebugLog.logDebug("Billing_UtilityBillPayBillFragment_step1", "amount authorised : " + amount);
                    try {
                        ((Billing_Screen) UtilityBillPaymentFragment.this.getActivity()).popFragment(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            this.applyLayoutStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Every pass of the loop makes the same decision, because nothing in the body depends on i, so
     * the result equals a single pass. Two flagged vendors enable both radios and check the first.
     * With one flagged vendor, index 1 is checked first and wins, disabling the other radio. Zero
     * flagged vendors set showPaymentVendors to 0.
     */
    private void showPaymentVendorOptions() {
        if (paymentVendors != null && paymentVendors.size() > 0) {
            for (int i = 0; i < paymentVendors.size(); i++) {
                if (enabledVendorCount == 0) {
                    //All vendors disabled
                    showPaymentVendors = 0;
                    ccAvenueRadio.setClickable(false);
                    payURadio.setClickable(false);
                    ccAvenueRadio.setEnabled(true);
                } else if (enabledVendorCount == 2) {
                    //All vendors enabled
                    showPaymentVendors = 1;
                    ccAvenueEnabled = true;
                    payUEnabled = true;
                    ccAvenueRadio.setEnabled(true);
                    // setChecked triggers the listener registered in onCreateView, which sets
                    // selectedPaymentMethod to 1 here or to 2 when the second radio is checked
                    // below.
                    ccAvenueRadio.setChecked(true);
                    payURadio.setEnabled(true);
                    payURadio.setChecked(false);
                    ccAvenueRadio.setClickable(true);
                    payURadio.setClickable(true);
                } else if (((StatusFlags) paymentVendors.get(1)).getFlagged()) {
                    //Ccavenue disabled, PayU enabled
                    ccAvenueEnabled = false;
                    ccAvenueRadio.setEnabled(false);
                    ccAvenueRadio.setClickable(false);
                    ccAvenueRadio.setChecked(false);
                    payURadio.setChecked(true);
                    showPaymentVendors = 1;
                } else if (((StatusFlags) paymentVendors.get(0)).getFlagged()) {
                    //PayU disabled, ccavenue enabled
                    payUEnabled = false;
                    payURadio.setEnabled(false);
                    payURadio.setClickable(false);
                    payURadio.setChecked(false);
                    ccAvenueRadio.setChecked(true);
                    showPaymentVendors = 1;
                } else {
                    showPaymentVendors = 0;
                }

                DebugLog.logError("Data flagShowPaymentVendors --- ", "" + showPaymentVendors);
            }
        }

        // Registers listeners again with the updated flags; a new listener on a radio replaces the
        // earlier one.
        setPaymentRadioListeners();
    }

    /**
     * Each listener unchecks the other radio, so only one vendor stays checked and the last one
     * checked decides selectedPaymentMethod for the Next handler.
     */
    private void setPaymentRadioListeners() {

        if (ccAvenueEnabled) {
            ccAvenueRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedPaymentMethod = 1; //CC Avenue
                        payURadio.setChecked(false);
                    }

                }
            });
        }

        if (payUEnabled) {
            payURadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedPaymentMethod = 2; //PayU
                        ccAvenueRadio.setChecked(false);
                    }

                }
            });
        }
    }

    /**
     * Dropping the binding releases the inflated layout held by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    /**
     * Builds a dialog with a translated title and OK button. The message view is looked up only
     * after show(), because the dialog creates its content then; a null message is shown as "null"
     * through the concatenation.
     */
    public void showErrorDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCustomTitle(AppUtils.createMessageTextView(getActivity(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode())));
            builder.setMessage(message + "")
                    .setCancelable(true)
                    .setPositiveButton(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            Dialog dialog = builder.create();
            dialog.show();
            TextView textMessage = dialog.findViewById(android.R.id.message);
            // getDimension returns pixels, which is why the unit passed is COMPLEX_UNIT_PX.
            textMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
            textMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
