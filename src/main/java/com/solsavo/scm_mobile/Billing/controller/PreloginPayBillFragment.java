/*
 * Shows a prelogin pay-bill form, fetches the available payment vendors, and on submit opens an
 * encrypted payment request in a web view. onCreateView builds a BillingService with
 * vendorCallback, starts the vendor request, and fills the form from the first ServiceDetails in
 * the "data" SessionData. The vendor reply then sets the radio buttons and the flags that
 * submitPayment checks. submitPayment validates the fields and writes them back into that same
 * first ServiceDetails. It joins the values into a "$$"-separated key=value string, encrypts it
 * with encryptRequest, and passes it as the "q" parameter to WebView_Activity. The base URL
 * depends on selectedGateway.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.gcm.SecureConstant;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.base.BaseActivity;

import app.utils.AppUtils;
import app.utils.DebugLog;
import app.utils.FormValidator;

import app.binding.PayBillStep2Binding;

import app.model.ServiceDetails;
import app.model.SessionData;
import app.model.StatusFlags;

import app.billing.BillingResponseParser;

import billing.BillingService;

import api.response.ServiceResponse;

import com.sew.scm.eesl.R;

import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import constants.ApiConstants;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;

public class PreloginPayBillFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameText;
    private TextView availableCreditsText;
    private TextView totalAmountText;
    private TextView balanceUpdatedText;
    private TextView lastReloadText;
    private LinearLayout paymentMethodsRow;
    private LinearLayout balanceRow;
    /**
     * Created in onCreateView with vendorCallback, so every reply it sends lands in that listener.
     */
    BillingService presenter;

    private View balanceDivider;
    LinearLayout lastNameRow;
    LinearLayout amountRow;

    private RadioButton ccAvenueRadio;
    private RadioButton payURadio;

    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText cityEdit;
    private EditText stateEdit;
    private EditText zipEdit;
    private EditText amountEdit;

    private Button payButton;
    /**
     * 1 sends submitPayment to getBasePaymentUrl and 2 to getBasePaymentUrlPayu; the radio
     * listeners set the value, and it starts at 1.
     */
    private int selectedGateway = 1;

    /**
     * When false, setupRadioListeners does not register a new listener on ccAvenueRadio; it is
     * cleared only by updatePaymentVendorUi.
     */
    private Boolean ccAvenueEnabled = true;

    /**
     * Same role as ccAvenueEnabled for payURadio.
     */
    private Boolean payUEnabled  = true;

    /**
     * Taken from the SessionData items; only element 0 is read, and submitPayment writes email,
     * phone and amount back into it.
     */
    private ArrayList billDetails;
    private String firstName = "", lastName = "";
    private String billingId;
    private PreloginStep1Listener listener;
    private PayBillStep2Binding binding;
    private ArrayList<StatusFlags> paymentVendors = new ArrayList<StatusFlags>();
    String totalAmountLabel;

    private int vendorsFlag = 0;  // 0 - no vendor usable, 1 - at least one vendor usable

    /**
     * Counts vendors whose getFlagged() is true; it only ever increases, so a repeated vendor
     * reply adds to the earlier total.
     */
    private int enabledVendorCount = 0;

    /**
     * Handles replies from presenter; only the "GetPaymentVendors" tag is acted on, and every path
     * dismisses the loading dialog except the two onError branches that leave the screen.
     */
    private ResponseListener vendorCallback = new ResponseListener() {

        @Override
        public void onError(String message, String errorTag, int statusCode) {
            ProgressDialogManager.dismissLoading();

            // A session-expired message goes to the host's no-internet dialog, a 401 status closes
            // the activity, and anything else shows an error dialog.
            if (message.equalsIgnoreCase(ApiConstants.sessionExpired))
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());

            else if (statusCode == 401) {
                getActivity().finish();

            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }

        @Override
        public void onFailure(JSONException error, String errorTag) {
            ProgressDialogManager.dismissLoading();

        }

        @Override
        public void onSuccess(ServiceResponse response, String serviceTag) {

            // A null response, a null tag or an unsucceeded response shows the response's error
            // message, or an empty one when there is no response.
            if (response == null || serviceTag == null || !response.isSucceeded()) {
                ProgressDialogManager.dismissLoading();
                AppUtils.showErrorDialog(getActivity(),response != null ? response.getErrorMessage() : "");
            }
            else
            {
                if (serviceTag.equals("GetPaymentVendors"))
                {
                    ProgressDialogManager.dismissLoading();
                    // The list comes back unchanged from the parser; the payment-method row is
                    // shown only when the first vendor reports getEnabled().
                    paymentVendors = (ArrayList<StatusFlags>) response.getData();

                    if (paymentVendors != null && paymentVendors.size() > 0)
                    {
                        for(int i=0; i<paymentVendors.size(); i++)
                        {
                            if (paymentVendors.get(i).getFlagged())
                                enabledVendorCount++;
                        }

                        DebugLog.logError("Data is --- ", "" + enabledVendorCount);

                        // Visibility depends only on vendor 0, while enabledVendorCount, counted
                        // over all vendors, decides which radios are usable in
                        // updatePaymentVendorUi.
                        if (paymentVendors.get(0).getEnabled())
                        {
                            paymentMethodsRow.setVisibility(View.VISIBLE);
                            updatePaymentVendorUi();

                        } else {
                            paymentMethodsRow.setVisibility(View.GONE);
                        }

                    } else {
                        paymentMethodsRow.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onRequestFailure(String failureMessage, String errorTag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Builds the IV from a login token and the key from SecureConstant, then delegates to
     * aesEncrypt; the result is the Base64 text that submitPayment puts after "q=".
     */
    private String encryptRequest(String valueEnc) {
        String encryValue = "";
        String ivKey = "";

        // When the flag is set, the IV text comes from shared preferences; otherwise it is the
        // part after the first colon of the auth token. A token "a:b" gives "b".
        if (AppConfig.utils.isFlagSet()) {

            ivKey = getSharedPref().getString(AppConfig.utils.getLoginTokenKey());

        } else {
            String AuthToken = AppConfig.utils.getAuthToken();
            String[] tokens = AuthToken.split(":");
            ivKey = tokens[1];
        }

        byte[] key = hexToBytes(SecureConstant.instance.EnryptionKEY());
        // The IV is the token string's UTF-8 bytes, so its length equals the byte length of that
        // text.
        byte[] iv = ivKey.getBytes(StandardCharsets.UTF_8);

        encryValue = aesEncrypt(valueEnc, key, iv);

        return encryValue;
    }

    /**
     * AES in GCM mode with a 128-bit tag and no associated data; returns an empty string if
     * anything throws, and submitPayment would then send an empty "q" value.
     */
    private String aesEncrypt(String inputText, byte[] key, byte[] iv) {
        try {
            byte[] inputData = inputText.getBytes(StandardCharsets.UTF_8);

            // AES engine wrapped in the cipher mode
            org.bouncycastle.crypto.modes.GCMBlockCipher cipher = new org.bouncycastle.crypto.modes.GCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());

            // Parameters with key, a size of 128 and the IV

            cipher.init(true, new org.bouncycastle.crypto.params.AEADParameters(new org.bouncycastle.crypto.params.KeyParameter(key), 128, iv, null));

            // getOutputSize includes room for the 16-byte tag, so a 10-byte input gives a 26-byte
            // buffer that doFinal fills from the offset processBytes returned.
            byte[] output = new byte[cipher.getOutputSize(inputData.length)];
            int length = cipher.processBytes(inputData, 0, inputData.length, output, 0);
            cipher.doFinal(output, length);

            // NO_WRAP keeps the Base64 text on one line so it can be appended to the URL directly.
            return Base64.encodeToString(output, Base64.NO_WRAP);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    private void requestPaymentVendors()   // Gets the payment gateways
    {
        // The dialog is dismissed by vendorCallback, whatever the outcome.
        ProgressDialogManager.showLoading(getActivity());
        presenter.getPaymentVendors("GetPaymentVendors");
    }


    /**
     * Reads two hex characters per byte, high nibble first: "0aff" gives {0x0A, 0xFF}. An odd
     * length ignores the last character.
     */
    private byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length - 1; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    private void bindViews(View rootView){
        try {


            nameText = rootView.findViewById(R.id.tv_firstname);
            availableCreditsText = rootView.findViewById(R.id.lbl_Available_Credits);
            totalAmountText = rootView.findViewById(R.id.tv_total_payment_amount);
            balanceUpdatedText = rootView.findViewById(R.id.tv_Current_Balance_Updated_On);
            lastReloadText = rootView.findViewById(R.id.tv_Last_Reload_Credit);
            ccAvenueRadio = rootView.findViewById(R.id.rb_PyWithCCAvenue);
            payURadio = rootView.findViewById(R.id.rb_PyWitPayU);

            // Both radios start unchecked; the vendor reply decides which one becomes checked.
            ccAvenueRadio.setChecked(false);
            payURadio.setChecked(false);

            paymentMethodsRow = rootView.findViewById(R.id.ll_ChoosePaymentMethods_lbl);
            balanceRow = rootView.findViewById(R.id.ll_Current_BalanceUpdatedOn);
            balanceDivider = rootView.findViewById(R.id.divider_Current_BalanceUpdatedOn);


            firstNameEdit = rootView.findViewById(R.id.et_firstname);
            lastNameEdit = rootView.findViewById(R.id.et_lastname);
            addressEdit = rootView.findViewById(R.id.et_account_address);
            cityEdit = rootView.findViewById(R.id.et_city);
            stateEdit = rootView.findViewById(R.id.et_state);
            zipEdit = rootView.findViewById(R.id.et_zipcode);
            phoneEdit = rootView.findViewById(R.id.et_phone_number);
            emailEdit = rootView.findViewById(R.id.et_email_address);
            amountEdit = rootView.findViewById(R.id.et_total_payment_amount);

            lastNameRow = rootView.findViewById(R.id.ll_last_name);
            amountRow = rootView.findViewById(R.id.ll_total_payment_amount);

            payButton = rootView.findViewById(R.id.onPreLogin_PayBill_step1_new);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses radio states from enabledVendorCount. With 0 the radios stop taking clicks and
     * vendorsFlag is 0. With 2 both are usable and ccAvenueRadio is preselected. With any other
     * count, vendor 1 being flagged selects payURadio and disables ccAvenueRadio, and vendor 0
     * being flagged selects ccAvenueRadio and disables payURadio.
     */
    private void updatePaymentVendorUi() {

        if (paymentVendors != null && paymentVendors.size() > 0) {
            for (int i = 0; i < paymentVendors.size(); i++) {
                if (enabledVendorCount == 0) {
                    vendorsFlag = 0;
                    ccAvenueRadio.setClickable(false);
                    payURadio.setClickable(false);
                    ccAvenueRadio.setEnabled(true);

                } else if (enabledVendorCount == 2) {
                    vendorsFlag = 1;

                    ccAvenueEnabled = true;
                    payUEnabled = true;

                    ccAvenueRadio.setEnabled(true);
                    ccAvenueRadio.setChecked(true);
                    payURadio.setEnabled(true);
                    payURadio.setChecked(false);
                    ccAvenueRadio.setClickable(true);
                    payURadio.setClickable(true);
                } else {
                    if (paymentVendors.get(1).getFlagged())
                    {
                        ccAvenueEnabled = false;

                        ccAvenueRadio.setEnabled(false);
                        ccAvenueRadio.setClickable(false);
                        ccAvenueRadio.setChecked(false);
                        // The listener registered in onCreateView is already attached, so this
                        // check sets selectedGateway to 2.
                        payURadio.setChecked(true);
                        vendorsFlag = 1;

                    } else if (paymentVendors.get(0).getFlagged())
                    {
                        payUEnabled = false;
                        payURadio.setEnabled(false);
                        payURadio.setClickable(false);
                        payURadio.setChecked(false);
                        // Likewise sets selectedGateway to 1 through the earlier ccAvenueRadio
                        // listener.
                        ccAvenueRadio.setChecked(true);
                        vendorsFlag = 1;
                    } else {
                        vendorsFlag = 0;
                    }
                }
                DebugLog.logError("Data flagShowPaymentVendors --- ", "" + vendorsFlag);
            }
        }
        // Runs again after the flags change, so the radios that are still usable get new
        // listeners.
        setupRadioListeners();
    }

    /**
     * Makes the two radios behave as a pair: checking one sets selectedGateway and unchecks the
     * other. Unchecking does nothing, so the last checked radio decides the gateway.
     */
    private void setupRadioListeners(){
        if(ccAvenueEnabled)
        {
            ccAvenueRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b)
                    {
                        selectedGateway = 1;
                        payURadio.setChecked(false);
                    }

                }
            });
        }
        if(payUEnabled)
        {
            payURadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b)
                    {
                        selectedGateway = 2;
                        ccAvenueRadio.setChecked(false);

                    }
                }
            });
        }
    }
    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface PreloginStep1Listener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without this interface fails at attach time with a ClassCastException.
            listener = (PreloginStep1Listener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");

        }
    }
    public void clearSessionAndFinish() {
        try {
            AppConfig.utils.hideKeyboard(getActivity());

            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    binding = PayBillStep2Binding.inflate(inflater,container,false);
    RelativeLayout rootView = binding.getRoot();
    // The presenter must exist before requestPaymentVendors is called a few lines later.
    presenter = new BillingService(new BillingResponseParser(),vendorCallback);
    try{
        initializeViews();
        getGlobalAccess().translateViews(rootView);
        // bindViews must run before requestPaymentVendors and setupRadioListeners, because the
        // callback and the listeners touch the radio fields it fills.
        bindViews(rootView);
        requestPaymentVendors();
        // Registers listeners on both radios while both flags are still true; later vendor replies
        // rely on these listeners to update selectedGateway.
        setupRadioListeners();

        hideEditMode();
        hideEditMode();

        billDetails = new ArrayList();
        // Requires a SessionData under "data"; if it is missing or has no items, the form stays
        // empty, but the pay button is still wired.
        SessionData data = (SessionData) getArguments().getSerializable("data");
        billDetails = data.getItems();

        if (billDetails != null && billDetails.size() > 0) {

            try {
                DecimalFormat df = new DecimalFormat("#0.00");
                ServiceDetails bill = (ServiceDetails) billDetails.get(0);
                balanceUpdatedText.setText(bill.getOwner());
                int balanceCount = bill.getCount();
                // A count of 0 shows a fixed bill amount: the balance row is hidden and the amount
                // field is locked. Any other count lets the user type a recharge amount.
                if (balanceCount == 0) {
                    balanceRow.setVisibility(View.GONE);
                    balanceDivider.setVisibility(View.GONE);

                    amountEdit.setEnabled(false);
                    amountEdit.setClickable(false);
                    amountEdit.setFocusable(false);
                    amountEdit.setFocusableInTouchMode(false);

                    if (bill.getInfo() != null && !bill.getInfo().equalsIgnoreCase("") && !bill.getInfo().equalsIgnoreCase("null")) {
                        if (bill.getInfo() != null && !bill.getInfo().equalsIgnoreCase("")) {
                            // Rounds the bill amount up to whole units: "123.40" becomes "124".
                            amountEdit.setText("" + (int) Math.ceil(Double
                                    .parseDouble(bill.getInfo())));
                        }
                    }
                    // The label adds a fixed " (Rs.)" suffix after the localized text.
                    availableCreditsText.setText(getDbHelper().getText(getString(R.string.Dashboard_TotalBillThisPeriod), getLanguageCode()) + " (Rs.)");

                    totalAmountLabel = AppConfig.utils.getMultilingualWithSuffix(getActivity(), getDbHelper(), getLanguageCode(),getString(R.string.PreloginPaybill2_Outstanding_amount),"");
                    // Replaces each "$" in the label with the currency format; quoteReplacement
                    // keeps "$" characters in that format from being read as group references.
                    totalAmountText.setText(totalAmountLabel.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
                    payButton.setText(getDbHelper().getText(getString(R.string.Billing_Utility_PayNow), getLanguageCode()));

                    if (bill.getInfo() != null && !bill.getInfo().trim().equalsIgnoreCase("") && !bill.getInfo().trim().equalsIgnoreCase("null")) {
                        // Shows the exact amount with two decimals, so 5.5 appears as "5.50".
                        lastReloadText.setText(df.format(Double.parseDouble(bill.getInfo())));
                    }
                } else {

                    // Editable-amount branch: the labels switch to current balance and total
                    // amount, and the last-reload text comes from getKey instead of getInfo.
                    amountEdit.setEnabled(true);
                    amountEdit.setClickable(true);
                    amountEdit.setFocusable(true);
                    amountEdit.setFocusableInTouchMode(true);

                    availableCreditsText.setText(getDbHelper().getText(getString(R.string.OTP_Current_Balance), getLanguageCode()));
                    totalAmountLabel = AppConfig.utils.getMultilingualWithSuffix(getActivity(), getDbHelper(), getLanguageCode(),getString(R.string.OTP_TotalAmount),"");
                    totalAmountText.setText(totalAmountLabel.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
                    payButton.setText(getDbHelper().getText(getString(R.string.OTP_MakePayment), getLanguageCode()));
                    if (bill.getKey() != null && !bill.getKey().trim().equalsIgnoreCase("") && !bill.getKey().trim().equalsIgnoreCase("null")) {
                        lastReloadText.setText(df.format(Double.parseDouble(bill.getKey().trim())));
                    }
                }
                // The address is filled only when getKey holds a value, even though the address
                // text comes from getName.
                if (bill.getKey() != null&& !bill.getKey().equalsIgnoreCase("") && !bill.getKey().equalsIgnoreCase("null")) {
                    addressEdit.setText(bill.getName().trim());
                }

                // The city, state and zip fields are filled without null checks, so a missing
                // value ends in the catch below and leaves the rest of the form unfilled.
                cityEdit.setText(bill.getWeight().trim());
                stateEdit.setText(bill.getExtra().trim());
                zipEdit.setText(bill.getZone().trim());


                String accountName = bill.getUnit().trim();

                billingId = bill.getQuality();

                // Copies the session id into the item; submitPayment later sends it as
                // UtilityAccountNumber.
                bill.setExternalId(data.getId());

                // For a name with spaces, the first and last words are kept separately and the
                // whole name goes into the first-name field: "A B C" gives firstName "A" and
                // lastName "C". The last-name row is hidden in both branches.
                if (!accountName.equalsIgnoreCase("") && accountName.contains(" ")) {
                    String[] nameParts = accountName.split("\\s+");
                    firstName = nameParts[0];
                    lastNameRow.setVisibility(View.GONE);
                    lastName = nameParts[nameParts.length - 1];
                    firstNameEdit.setText(accountName);
                    lastNameEdit.setText(lastName.trim());
                } else {
                    firstNameEdit.setText(accountName);
                    lastNameRow.setVisibility(View.GONE);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Clicks reach onClick below, which filters by view id before calling submitPayment.
        payButton.setOnClickListener(PreloginPayBillFragment.this);
    }catch (Exception e){
        e.printStackTrace();
    }
    return rootView;
    }
    public void submitPayment() { // Pay bill button
        try {
            if (lastNameEdit.getText().toString().trim().equalsIgnoreCase(""))
                getDbHelper().getText("ML_CONNECTME_Lbl_LNameVal", getLanguageCode());
            int count = 0;

            // Counts blank required fields; both phone and amount blank gives the all-blank
            // message.
            if (phoneEdit.getText().toString().trim().equalsIgnoreCase(""))
                count++;
            if (amountEdit.getText().toString().trim().equalsIgnoreCase(""))
                count++;

            if (count > 1) {
                showMessageDialog(getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));

            } else {

                // With only one field blank, a blank amount is reported first.
                if (amountEdit.getText().toString().equalsIgnoreCase("")) {
                    showMessageDialog(getDbHelper().getText(getResources().getString(R.string.Prelogin_paybill_rechargeAmount), getLanguageCode()));

                } else {
                    Double amt = 0.0;
                    if (!amountEdit.getText().toString().equalsIgnoreCase("") && amountEdit.getText().toString().trim() != null) {
                        try {
                            // Text that does not parse leaves amt at 0.0, so the zero-amount
                            // message below catches it.
                            amt = Double.parseDouble(amountEdit.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }



                    // The flow continues only when the phone validator returns false.
                    if (!FormValidator.validatePhoneNumber(getActivity(), getLanguageCode(), getDbHelper(), phoneEdit)) {

                        // The email field is optional: the flow continues when it is blank or when
                        // validateEmail returns false.
                        if (!(emailEdit.getText().toString() != null && !emailEdit.getText().toString().equalsIgnoreCase("")
                                && emailEdit.length() > 0)
                                || !FormValidator.validateEmail(getActivity(), getLanguageCode(), getDbHelper(), emailEdit, 0)) {
                            if (amt == 0.0) {
                                amountEdit.requestFocus();
                                showMessageDialog(getDbHelper().getText(getString(R.string.OTP_AmountCanNotBeZero), getLanguageCode()));
                            } else {

                                // Blocks payment only when no vendor was usable; both values stay
                                // 0 if the vendor reply never arrived or failed.
                                if ((vendorsFlag == 0 && enabledVendorCount == 0)) {

                                    showMessageDialog(getDbHelper().getText(getString(R.string.Msg_PaymentVendorDisabled), getLanguageCode()));

                                } else {

                                    // The phone and amount entered on the form are written into
                                    // the shared item, so the request below reads them from there.
                                    if (!emailEdit.getText().toString()
                                            .equals("") && emailEdit.getText().toString().length() > 0) {
                                        ((ServiceDetails) billDetails.get(0)).setDescription(emailEdit.getText().toString().trim());
                                    }
                                    ((ServiceDetails) billDetails.get(0)).setAddress(phoneEdit.getText().toString().trim());

                                    ((ServiceDetails) billDetails.get(0)).setKey(amountEdit.getText().toString().trim());

                                    String phone = ((ServiceDetails) billDetails.get(0)).getAddress();


                                    // The timestamp uses GMT with a 12-hour clock and an AM/PM
                                    // marker, in month/day/year order.
                                    DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    String currentTime = sdf.format(new Date());

                                    String url = null;

                                    // The two request strings carry the same fields, except that
                                    // the second one adds firstName and an empty lastName at the
                                    // start.
                                    if (selectedGateway == 1) {

                                        String data = "requestTime=" + currentTime + "$$amount=" + ((ServiceDetails) billDetails.get(0)).getKey()
                                                + "$$ChannelType=Android$$billing_name=" + ((ServiceDetails) billDetails.get(0)).getUnit() + "$$billing_address="
                                                + ((ServiceDetails) billDetails.get(0)).getName() + "$$billing_city=" + ((ServiceDetails) billDetails.get(0)).getWeight() + "$$billing_state="
                                                + ((ServiceDetails) billDetails.get(0)).getExtra() + "$$billing_zip=" + ((ServiceDetails) billDetails.get(0)).getZone()
                                                + "$$billing_country=India$$billing_tel=" + phone + "$$billing_email=" + ((ServiceDetails) billDetails.get(0)).getDescription()
                                                + "$$delivery_name=" + ((ServiceDetails) billDetails.get(0)).getUnit() + "$$delivery_address=" + ((ServiceDetails) billDetails.get(0)).getName()
                                                + "$$delivery_city=" + ((ServiceDetails) billDetails.get(0)).getWeight() + "$$PremiseAttribute1=" + ((ServiceDetails) billDetails.get(0)).getHint()
                                                + "$$delivery_state=" + ((ServiceDetails) billDetails.get(0)).getExtra() + "$$delivery_zip=" + ((ServiceDetails) billDetails.get(0)).getZone() + "$$delivery_country=India$$delivery_tel=" + phone + "$$UtilityAccountNumber="
                                                + ((ServiceDetails) billDetails.get(0)).getExternalId() + "$$AccountNumber=" + ((ServiceDetails) billDetails.get(0)).getLabel() + "$$BillingId=" +
                                                ((ServiceDetails) billDetails.get(0)).getLevel() + "$$Language_code=" + getLanguageCode();

                                        String finalValue = null;
                                        try {

                                            finalValue = encryptRequest(data);
                                            Log.e("Date after value ", finalValue);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // If encryption throws, finalValue stays null and the URL
                                        // ends with "q=null".
                                        url = AppConfig.utils.getBasePaymentUrl() + "q=" + finalValue;

                                    } else {

                                        String data = "requestTime=" + currentTime + "$$firstName=" + ((ServiceDetails) billDetails.get(0)).getUnit() + "$$billing_country=India$$lastName=$$amount=" +
                                                ((ServiceDetails) billDetails.get(0)).getKey() + "$$ChannelType=Android$$billing_name=" + ((ServiceDetails) billDetails.get(0)).getUnit() + "$$billing_address="
                                                + ((ServiceDetails) billDetails.get(0)).getName() + "$$billing_city=" + ((ServiceDetails) billDetails.get(0)).getWeight() + "$$billing_state="
                                                + ((ServiceDetails) billDetails.get(0)).getExtra() + "$$billing_zip=" + ((ServiceDetails) billDetails.get(0)).getZone()
                                                + "$$billing_country=India$$billing_tel=" + phone + "$$billing_email=" + ((ServiceDetails) billDetails.get(0)).getDescription()
                                                + "$$delivery_name=" + ((ServiceDetails) billDetails.get(0)).getUnit() + "$$delivery_address=" + ((ServiceDetails) billDetails.get(0)).getName()
                                                + "$$delivery_city=" + ((ServiceDetails) billDetails.get(0)).getWeight() + "$$PremiseAttribute1=" + ((ServiceDetails) billDetails.get(0)).getHint()
                                                + "$$delivery_state=" + ((ServiceDetails) billDetails.get(0)).getExtra() + "$$delivery_zip=" + ((ServiceDetails) billDetails.get(0)).getZone() + "$$delivery_country=India$$delivery_tel=" + phone + "$$UtilityAccountNumber="
                                                + ((ServiceDetails) billDetails.get(0)).getExternalId() + "$$AccountNumber=" + ((ServiceDetails) billDetails.get(0)).getLabel() + "$$BillingId=" +
                                                ((ServiceDetails) billDetails.get(0)).getLevel() + "$$Language_code=" + getLanguageCode();

                                        String finalValue = null;
                                        try {

                                            finalValue = encryptRequest(data);
                                            Log.e("Date after value ", finalValue);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The same request goes to the second gateway's base URL
                                        // when selectedGateway is 2.
                                        url = AppConfig.utils.getBasePaymentUrlPayu() + "q=" + finalValue;

                                    }
                                    Log.e("URL ", url);
                                    // The web view gets the URL, a "Billing" origin tag and a
                                    // localized title under keys supplied by AppConfig.utils.
                                    Intent intent = new Intent(getActivity(), WebView_Activity.class);
                                    intent.putExtra(AppConfig.utils.getWebUrlKey(), url);
                                    intent.putExtra(AppConfig.utils.getFromKey(), "Billing");
                                    intent.putExtra(AppConfig.utils.getTitleKey(), getDbHelper().getText(getResources().getString(R.string.prelogin_otp_PayBill_Recharge), getLanguageCode()));
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }


    /**
     * Shows a cancelable dialog with a localized title and OK button; any failure to build it is
     * only logged.
     */
    public void showMessageDialog(String message) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
            dialogBuilder.setMessage("" + message);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                }

            });
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pay button starts a submission; other views registered with this listener are
        // ignored.
        if (v.getId() == R.id.onPreLogin_PayBill_step1_new) {
            submitPayment();
        }
    }

}
