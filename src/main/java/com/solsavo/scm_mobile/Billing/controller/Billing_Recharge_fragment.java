/*
 * Lets the user choose a gateway and enter a recharge or payment amount, then opens the gateway
 * page for that payment. The view-creating b method binds views first, then asks
 * BillRequestManager for payment vendors. The result comes back through paymentCallback, which
 * enables or disables the two gateway radio buttons. Those buttons set paymentMode through
 * listeners that setupPaymentListeners registers. On Next, the amount and the stored account are
 * checked and turned into a pipe-separated key=value string. encryptRequest encrypts that string,
 * and the Base64 result is appended as q= to the chosen gateway URL, which WebView_Activity then
 * loads.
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
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.PaymentVendor;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;

public class Billing_Recharge_fragment extends BaseFragment {
    /**
     * Selects the request branch on Next: 1 builds the rbPayWithCCAvenue request and 2 builds the
     * rbPayWithPayU request. Only the radio-button listeners change it, and it starts at 1.
     */
    private int paymentMode = 1;
    /**
     * Set to false only by updatePaymentVendors when the vendor list marks that gateway disabled.
     * setupPaymentListeners reads it to decide whether to attach that button's listener.
     */
    private Boolean ccAvenueEnabled = true;
    private Boolean payUEnabled = true;
    /**
     * Re-read from the database on every Next click, so it always matches the account number
     * stored in preferences at click time.
     */
    private AccountInfo billingAccount;
    private ArrayList<PaymentVendor> paymentVendors = new ArrayList<>();
    BillRequestManager paymentModel;
    Button btnNext, btnCancel;
    RelativeLayout btnNextContainer, btnCancelContainer;
    TextView tvBillingPeriodValue, tvDueDateValue, tvCardAndBankName;
    TextView tvCardExpiryDate, tvCardAndBankNumber;
    TextView tvCardExpiryDateLabel;
    TextView tvCardAndBankNumberLabel, tvReadMore, tvCurrentOutstanding, tvDisclaimerDetails;
    private RadioButton rbPayWithCCAvenue, rbPayWithPayU;
    CustomEditText etRechargeAmount;
    RadioGroup radioGroup_Billing;
    RadioButton rbCurrentOutstanding, rbOtherAmount;
    EditText etOtherAmount;
    String customerId = "", rechargeAmount = "", amountTextCache = "", totalPayableValue;
    private String totalPayable;
    Dialog progressDialog = null;
    int selectedIndex = 0;
    private LinearLayout chooseNewPaymentLayout = null;
    private RelativeLayout newPaymentRelativeLayout;
    public Double payableAmount = 0.0;
    private boolean isSubmitting = false;

    @Override
    public void a(Context context) {
        super.a(context);
    }

    /**
     * Handles results tagged by the request string. Only the "GetPaymentVendors" tag is acted on
     * when a response succeeds. Every failure path hides the progress dialog that
     * fetchPaymentVendors showed.
     */
    private ServiceCallback paymentCallback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String request) throws JSONException {
            if (response != null && request != null && response.isSuccess()) {
                switch (request) {
                    case "GetPaymentVendors":
                        ProgressDialogManager.hide();
                        // An empty or null vendor list hides the payment-method label and leaves
                        // both gateway buttons in their layout state.
                        paymentVendors = (ArrayList<PaymentVendor>) response.getData();
                        if (paymentVendors != null && paymentVendors.size() > 0) {
                            paymentMethodsLabelLayout.setVisibility(View.VISIBLE);
                            updatePaymentVendors();
                        } else {
                            paymentMethodsLabelLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                ProgressDialogManager.hide();
                // A null response only hides the progress dialog. A non-null unsuccessful response
                // also shows its error message.
                if (response != null)
                    DialogUtils.showMessage(w(), response.getErrorMessage());
            }
        }

        @Override
        public void onError(String errorMessage, String errorType, int errorCode) {
            ProgressDialogManager.hide();
            // Three outcomes are checked in order: the host-error text is routed to the
            // NavigationHost handler, code 401 ends the screen, and anything else is shown as a
            // message.
            if (errorMessage.equalsIgnoreCase(AppConstants.HOST_ERROR_MESSAGE)) {
                ((NavigationHost) w()).handleError((Context) w());
            } else if (errorCode == 401) {
                w().finish();
            } else
                DialogUtils.showMessage(w(), errorMessage);

        }

        @Override
        public void onJsonError(JSONException e, String method) {
            ProgressDialogManager.hide();
        }

        @Override
        public void onFailure(String message, String screen) {
            ProgressDialogManager.hide();
        }
    };

    LinearLayout paymentLayout,
            rechargeLayout, payNowLayout;
    private LinearLayout paymentMethodsLabelLayout;
    private TextView moduleNameView;

    String amountTextCacheAlt = "";
    Boolean payUAvailable = true;
    Boolean ccAvenueAvailable = true;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        try {
            Bundle bundle = q();
            if (bundle != null) {
                // Both values come from the fragment arguments. totalPayable carries the currency
                // symbol, so stripping it gives a number: symbol + "500.00" becomes "500.00".
                totalPayable = bundle.getString("totalPayable");
                totalPayableValue = bundle.getString("totalPayableValue");
                if (AppUtils.isNullOrEmpty(totalPayableValue)) {
                    totalPayableValue = totalPayable.replace(DialogUtils.getCurrencySymbol(), "").trim();
                }
            }
            // Any exception above is only printed and skips init(). This includes totalPayable
            // being absent when totalPayableValue is empty.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void S() {
        super.S();
        // moduleNameView is assigned in bindViews, so this depends on the view-creation method
        // having run first.
        moduleNameView.setText(getDbHelper().getLabel(c(R.string.Billing_Utility_Billing), getSessionToken()));
    }

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step1, container, false);
        try {
            getViewStyler().applyStyle(view);

            // paymentModel must exist before fetchPaymentVendors is called, and bindViews must run
            // before it too. The vendor callback writes to the views and radio buttons that
            // bindViews assigns.
            customerId = getPrefs().getString(PreferenceKeys.getCustomerIdKey());
            paymentModel = new BillRequestManager(new BillingApiClient(), paymentCallback);
            bindViews(view);
            fetchPaymentVendors();
            // Registering the listeners now means the setChecked calls made later in
            // updatePaymentVendors fire them, which keeps paymentMode in step with the checked
            // button.
            setupPaymentListeners();
            ((Recharge_Screen) w()).titleView.setText(getDbHelper().getLabel(c(R.string.Billing), getSessionToken()));
            PreferenceKeys.setupScreen(w());
            ((Recharge_Screen) w()).setupDisclaimer(tvDisclaimerDetails, tvReadMore, getDbHelper().getLabel(c(R.string.Disclaimer), getSessionToken()));
            // A flag of "0" shows the recharge entry layout and raises the soft keyboard on
            // etRechargeAmount. Any other value shows the pay-now layout.
            if (GlobalAccess.getInstance().getRechargeFlag().equalsIgnoreCase("0")) {
                rechargeLayout.setVisibility(View.VISIBLE);
                payNowLayout.setVisibility(View.GONE);
                etRechargeAmount.requestFocus();
                etRechargeAmount.requestFocusFromTouch();
                etRechargeAmount.setCursorVisible(true);
                ((InputMethodManager) w().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(etRechargeAmount, InputMethodManager.SHOW_IMPLICIT);
            } else {
                payNowLayout.setVisibility(View.VISIBLE);
                rechargeLayout.setVisibility(View.GONE);
            }

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    billingAccount = ScmDBHelper.getInstance(w()).getAccount(getPrefs().getString(PreferenceKeys.getAccountNumberKey()));

                    // The amount is always read from etOtherAmount, with the currency symbol
                    // removed. For example, symbol + "124" becomes "124".
                    rechargeAmount = etOtherAmount.getText().toString().trim();
                    rechargeAmount = rechargeAmount.replace(DialogUtils.getCurrencySymbol(), "");
                    // Checks run in order: empty text, then an amount that is zero or unparsable,
                    // then missing payment details. Only the first failing check shows its
                    // message.
                    if (rechargeAmount.equalsIgnoreCase("")) {
                        showMessageDialog4(getDbHelper().getMessage(c(R.string.Billling_enter_Recharge_Amount), getSessionToken()));
                    } else if (parseAmountOrZero(rechargeAmount) == 0) {
                        showMessageDialog4(getDbHelper().getLabel(c(R.string.Billing_PaymentCanNotBeZero), getSessionToken()));
                    } else if (!billingAccount.hasValidPaymentDetails()) {
                        showMessageDialog4(getDbHelper().getLabel(c(R.string.Billing_Utility_Billing_PaymnetValidDetail), getSessionToken()));
                    } else {
                        etOtherAmount.getText().toString();

                        String billing_tel = "";
                        // When the account has no phone, billing_tel and delivery_tel are sent as
                        // empty values.
                        if (billingAccount.getPhone() != null && billingAccount.getPhone().length() > 0) {
                            billing_tel = PreferenceKeys.formatPhone(billingAccount.getPhone());
                        }
                        // The request time uses a month/day/year layout with a 12-hour clock and
                        // an AM/PM marker, always in GMT whatever the device zone.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String requestTime = dateFormat.format(new Date());
                        String webPage = "";
                        if (paymentMode == 1) {

                            // The values are concatenated as they are, without escaping.
                            // delivery_zip comes from preferences and not from the account, and
                            // Language_code carries the getSessionToken() value.
                            String encString = "requestTime=" + requestTime
                                    + "&amount=" + rechargeAmount
                                    + "&billing_name=" + billingAccount.getName()
                                    + "&ChannelType=Android"
                                    + "&billing_address=" + billingAccount.getAddress()
                                    + "&billing_city=" + billingAccount.getCity()
                                    + "&billing_state=" + billingAccount.getState()
                                    + "&billing_zip=" + billingAccount.getZip()
                                    + "&billing_country=India&billing_tel="
                                    + billing_tel
                                    + "&billing_email=" + billingAccount.getEmail()
                                    + "&delivery_name=" + billingAccount.getName()
                                    + "&delivery_address=" + billingAccount.getAddress()
                                    + "&delivery_city=" + billingAccount.getCity()
                                    + "&PremiseAttribute1=" + billingAccount.getPremiseAttribute1()
                                    + "&delivery_state=" + billingAccount.getState()
                                    + "&delivery_zip=" + getPrefs().getString(PreferenceKeys.getZipCodeKey())
                                    + "&delivery_country=India&delivery_tel="
                                    + billing_tel
                                    + "&UtilityAccountNumber=" + getPrefs().getString(PreferenceKeys.getAccountNumberKey())
                                    + "&AccountNumber=" + billingAccount.getAccountNumber()
                                    + "&BillingId=" + billingAccount.getBillingId()
                                    + "&Language_code="
                                    + getSessionToken();
                            // Every ampersand becomes a pipe, including any "&" inside a field
                            // value such as an address. The string sent is therefore
                            // pipe-delimited: "requestTime=...|amount=124|...".
                            encString = encString.replace("&", "|");
                            String encReq = null;
                            try {
                                // encryptAes returns "" on failure rather than throwing, so a
                                // failed encryption usually yields a URL ending in "q=".
                                encReq = encryptRequest(encString);
                                Log.e("Date after value ", encReq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            webPage = PreferenceKeys.getCcAvenueUrl() +
                                    "q=" + encReq;
                        } else {
                            // Carries the same fields as the paymentMode 1 request, plus
                            // firstName, an empty lastName and a second billing_country entry.
                            String encString = "requestTime=" + requestTime
                                    + "&firstName=" + billingAccount.getName()
                                    + "&billing_country=India&lastName="
                                    + "&amount=" + rechargeAmount
                                    + "&billing_name=" + billingAccount.getName()
                                    + "&ChannelType=Android"
                                    + "&billing_address=" + billingAccount.getAddress()
                                    + "&billing_city=" + billingAccount.getCity()
                                    + "&billing_state=" + billingAccount.getState()
                                    + "&billing_zip=" + billingAccount.getZip()
                                    + "&billing_country=India&billing_tel="
                                    + billing_tel
                                    + "&billing_email=" + billingAccount.getEmail()
                                    + "&delivery_name=" + billingAccount.getName()
                                    + "&delivery_address=" + billingAccount.getAddress()
                                    + "&delivery_city=" + billingAccount.getCity()
                                    + "&PremiseAttribute1=" + billingAccount.getPremiseAttribute1()
                                    + "&delivery_state=" + billingAccount.getState()
                                    + "&delivery_zip=" + getPrefs().getString(PreferenceKeys.getZipCodeKey())
                                    + "&delivery_country=India&delivery_tel="
                                    + billing_tel
                                    + "&UtilityAccountNumber=" + getPrefs().getString(PreferenceKeys.getAccountNumberKey())
                                    + "&AccountNumber=" + billingAccount.getAccountNumber()
                                    + "&BillingId=" + billingAccount.getBillingId()
                                    + "&Language_code="
                                    + getSessionToken();
                            encString = encString.replace("&", "|");
                            String encReq = null;
                            try {
                                encReq = encryptRequest(encString);
                                Log.e("Date after value ", encReq);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            webPage = PreferenceKeys.getPayUUrl() +
                                    "q=" + encReq;
                        }
                        Log.e("URL ", webPage);
                        // The built URL, the module name "Billing" and a localized title are
                        // passed as extras under the keys from PreferenceKeys.
                        Intent i = new Intent(w(),
                                WebView_Activity.class);
                        i.putExtra(PreferenceKeys.getUrlExtra(),
                                webPage);
                        i.putExtra(PreferenceKeys.getModuleExtra(),
                                "Billing");
                        i.putExtra(PreferenceKeys.getTitleExtra(),
                                getDbHelper().getLabel(c(R.string.Billing_Utility_Billing), getSessionToken()));

                        a(i);
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the last amount captured by a Next click, which is still "" if Next was
                    // never pressed.
                    AppLogger.log("Billing_UtilityBillPayBillFragment_step1", "amount authorised : " + rechargeAmount);
                    try {
                        ((Recharge_Screen) w()).navigateTo(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Runs last so the permission rules apply after every listener and visibility change
            // made above.
            hideUnauthorizedViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Returns the numeric value of the text, or 0 when Double.parseDouble throws
     * NumberFormatException. For example, "12.5" gives 12.5, while "" and "1,000" both give 0. A
     * null argument would throw NullPointerException, which is not caught.
     */
    private double parseAmountOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The key is always the hex constant from SecureConstant, decoded by hexToBytes. The IV is the
     * UTF-8 bytes of the stored cipher-key preference, or of the default from PreferenceKeys when
     * none is stored.
     */
    private String encryptRequest(String request) {
        String cHiperKey = "";
        if (PreferenceKeys.isCipherKeyStored()) {
            cHiperKey = getPrefs().getString(PreferenceKeys.getCipherKeyPref());
        } else {
            cHiperKey = PreferenceKeys.getDefaultCipherKey();
        }
        String response = encryptAes(request, hexToBytes(SecureConstant.INSTANCE.EnryptionKEY()),
                cHiperKey.getBytes(StandardCharsets.UTF_8));
        return response;
    }

    // Authenticated block cipher with a 128-bit MAC; the result is Base64 without line wraps
    private String encryptAes(String source, byte[] key, byte[] iv) {
        // Stays "" if any step below throws, because the catch only prints the error.
        String base64EncryptedData = "";
        try {
            byte[] sourceBytes = source.getBytes(StandardCharsets.UTF_8);
            org.bouncycastle.crypto.b.a_2 cipher = new org.bouncycastle.crypto.b.a_2(new org.bouncycastle.crypto.a.a_2());
            org.bouncycastle.crypto.c.a_2 ivAndKey = new org.bouncycastle.crypto.c.a_2(new org.bouncycastle.crypto.c.b_2(key), 128, iv, null);
            cipher.a(true, ivAndKey);
            byte[] outBuf = new byte[cipher.a(sourceBytes.length)];
            int outputLen = cipher.a(sourceBytes, 0, sourceBytes.length, outBuf, 0);
            cipher.a(outBuf, outputLen);
            base64EncryptedData = Base64.encodeToString(outBuf, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64EncryptedData;
    }

    /**
     * Turns each pair of hex digits into one byte. For example, "0aff" has length 4, which gives 2
     * bytes: '0','a' gives 0*16 + 10 = 10, and 'f','f' gives 15*16 + 15 = 255, stored as (byte)
     * -1.
     */
    private byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        // The bound len - 1 stops at the last full pair, so an odd-length input drops its final
        // digit. For example, "abc" gives one byte, 0xab.
        for (int i = 0; i < len - 1; i += 2) {
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4)
                    + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

    private void hideUnauthorizedViews() {
        // Only paymentLayout is subject to the stored permission list; the other views stay as set
        // elsewhere.
        AppUtils.applyPermissions(getPrefs().getPermissions(), new View[]{paymentLayout});
    }

    /**
     * Shows a single-button message dialog with a localized title and OK label. Errors while
     * building or styling it are only printed.
     */
    public void showMessageDialog4(String msg) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(w());
            alertDialog.setCustomTitle(DialogUtils.createTitleView(w(), getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken())));
            alertDialog
                    .setMessage(msg + "")
                    .setCancelable(true)
                    .setPositiveButton(
                            getDbHelper().getLabel(c(R.string.Common_OK),
                                    getSessionToken()),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    dialog.dismiss();
                                }
                            });
            AlertDialog al = alertDialog.create();
            al.show();
            // The message TextView can be restyled only after show(), because before that the
            // dialog's content views are not yet built and the lookup returns nothing.
            TextView messageText = (TextView) al
                    .findViewById(android.R.id.message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources()
                    .getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(ViewGroup view) {
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        tvBillingPeriodValue = (TextView) view.findViewById(R.id.tv_billing_period_value);
        tvDueDateValue = (TextView) view.findViewById(R.id.tv_due_date_value);
        paymentMethodsLabelLayout = (LinearLayout) view.findViewById(R.id.ll_ChoosePaymentMethods_lbl);
        tvReadMore = (TextView) view.findViewById(R.id.tv_read_more);
        moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
        tvDisclaimerDetails = (TextView) view.findViewById(R.id.tv_disclaimer_details);
        tvCardAndBankName = (TextView) view.findViewById(R.id.tv_cardandbankname_details);
        tvCardAndBankNumber = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details);
        tvCardExpiryDateLabel = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details_label);
        tvCardExpiryDate = (TextView) view.findViewById(R.id.tv_cardexpiraydate_details);
        tvCardAndBankNumberLabel = (TextView) view.findViewById(R.id.tv_cardandbanknumber_details_label);
        rbOtherAmount = (RadioButton) view.findViewById(R.id.radio_OtherAmount);
        // The other-amount option starts checked, and the field starts at "0". Pressing Next
        // without typing therefore reaches the zero-amount message, not the empty-amount one.
        rbOtherAmount.setChecked(true);
        rbCurrentOutstanding = (RadioButton) view.findViewById(R.id.radio_CurrentOutStanding);
        paymentLayout = (LinearLayout) view.findViewById(R.id.ll_payment);
        btnNextContainer = (RelativeLayout) view.findViewById(R.id.cv_btn_next);
        btnCancelContainer = (RelativeLayout) view.findViewById(R.id.cv_btn_cancel);
        rechargeLayout = (LinearLayout) view.findViewById(R.id.rechargeview);
        payNowLayout = (LinearLayout) view.findViewById(R.id.paynowoption);
        etRechargeAmount = (CustomEditText) view.findViewById(R.id.et_recharge_amount);
        rbPayWithCCAvenue = (RadioButton) view.findViewById(R.id.rb_PyWithCCAvenue);
        rbPayWithPayU = (RadioButton) view.findViewById(R.id.rb_PyWitPayU);
        radioGroup_Billing = (RadioGroup) view.findViewById(R.id.radioGroup_billing);
        radioGroup_Billing = (RadioGroup) view.findViewById(R.id.radioGroup_billing);
        tvCurrentOutstanding = (TextView) view.findViewById(R.id.tv_CurrentOutStanding);
        etOtherAmount = (EditText) view.findViewById(R.id.et_OtherAmount);
        etOtherAmount.setText("0");
        // The account is read from the database only to fall back on its prepaid flag when the
        // preference value is empty.
        AccountInfo objAccountDcs = ScmDBHelper.getInstance(w())
                .getAccount(PreferenceHelper.getInstance(w())
                        .getString(PreferenceKeys.getAccountNumberKey()));
        String isPrepaid = getPrefs().getString(PreferenceKeys.getIsPrepaidKey());
        if (isPrepaid.equalsIgnoreCase("")) {
            isPrepaid = objAccountDcs.getIsPrepaid();
        }
        Log.e("strIsPrepaid:", isPrepaid);
        // "0" fixes the amount to the current bill and locks the field. "1" only changes the
        // prompt and leaves the field editable. Any other value changes neither.
        if (isPrepaid.equalsIgnoreCase("0")) {
            String mMsg = PreferenceKeys.getLocalizedLabel(w(),
                    getDbHelper(), getSessionToken(),
                    c(R.string.Billling_enter_Recharge_Amount), "");

            // Every "$" in the localized label becomes the currency symbol. quoteReplacement is
            // needed because "$" and "\" in a replacement string would otherwise be read as group
            // references or escapes.
            mMsg = mMsg.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(DialogUtils.getCurrencySymbol()));
            rbOtherAmount.setText(mMsg);
            // Limits the field to 8 characters, which includes the currency symbol prepended
            // below.
            etOtherAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // The stored current bill is used only when it is non-null, non-empty and not the
            // literal text "null". A value that is not numeric would throw NumberFormatException
            // from parseDouble.
            if (getPrefs().getString(PreferenceKeys.getCurrentBillKey()) != null && !getPrefs().getString(PreferenceKeys.getCurrentBillKey()).equalsIgnoreCase("") && !getPrefs().getString(PreferenceKeys.getCurrentBillKey()).equalsIgnoreCase("null")) {
                double currentBillO = Double.parseDouble(getPrefs().getString(PreferenceKeys.getCurrentBillKey()));
                // Rounds up to a whole amount. For example, a bill of 123.40 is shown as symbol +
                // 124, and Next then sends "124".
                etOtherAmount.setText(DialogUtils.getCurrencySymbol() + (int) Math.ceil(currentBillO));
            }

            etOtherAmount.setFocusableInTouchMode(false);
            etOtherAmount.setFocusable(false);
            etOtherAmount.setClickable(false);
        } else if (isPrepaid.equalsIgnoreCase("1")) {
            rbOtherAmount.setText(getDbHelper().getLabel(c(R.string.Billing_Please_Enter_Recharge_Amount), getSessionToken()));
        }

        chooseNewPaymentLayout = (LinearLayout) view.findViewById(R.id.llChoseNewPaymentMethod);
        newPaymentRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_ChooseNewPayment);
    }

    /**
     * Processes vendors in list order. A disabled vendor named "CCAvenue" or "PayU" disables its
     * button and checks the other one. Any other entry re-enables both buttons and checks
     * rbPayWithCCAvenue, so the last entry processed decides which button ends up checked.
     */
    private void updatePaymentVendors() {
        if (paymentVendors != null && paymentVendors.size() > 0) {
            for (int vendorCount = 0; vendorCount < paymentVendors.size(); vendorCount++) {
                if (paymentVendors.get(vendorCount).getName().equalsIgnoreCase("CCAvenue") && !paymentVendors.get(vendorCount).isEnabled()) {
                    // Clearing the flag makes the setupPaymentListeners call below skip
                    // re-registering this button's listener.
                    ccAvenueEnabled = false;
                    rbPayWithCCAvenue.setEnabled(false);
                    rbPayWithCCAvenue.setClickable(false);
                    rbPayWithCCAvenue.setFocusable(false);
                    rbPayWithCCAvenue.setFocusableInTouchMode(false);
                    rbPayWithCCAvenue.setChecked(false);
                    rbPayWithPayU.setChecked(true);
                } else if (paymentVendors.get(vendorCount).getName().equalsIgnoreCase("PayU") && !paymentVendors.get(vendorCount).isEnabled()) {
                    payUEnabled = false;
                    rbPayWithPayU.setEnabled(false);
                    rbPayWithPayU.setClickable(false);
                    rbPayWithPayU.setFocusable(false);
                    rbPayWithPayU.setFocusableInTouchMode(false);
                    rbPayWithPayU.setChecked(false);
                    rbPayWithCCAvenue.setChecked(true);
                } else {
                    rbPayWithCCAvenue.setEnabled(true);
                    rbPayWithPayU.setEnabled(true);
                    rbPayWithCCAvenue.setChecked(true);
                }
            }
        }

        // Listeners are registered again after the enable flags may have changed. A listener set
        // earlier for a disabled button stays in place.
        setupPaymentListeners();
    }

    private void fetchPaymentVendors() {
        // The progress dialog shown here is hidden only in paymentCallback, so the
        // "GetPaymentVendors" tag must match the case there.
        ProgressDialogManager.show(w());
        paymentModel.getPaymentVendors("GetPaymentVendors");
    }

    /**
     * The two buttons are kept mutually exclusive by hand: checking one sets paymentMode and
     * unchecks the other. Unchecking the other fires its listener with false, which changes
     * nothing.
     */
    private void setupPaymentListeners() {
        if (ccAvenueEnabled) {
            rbPayWithCCAvenue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        paymentMode = 1;
                        rbPayWithPayU.setChecked(false);
                    }
                }
            });
        }

        if (payUEnabled) {
            rbPayWithPayU.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        paymentMode = 2;
                        rbPayWithCCAvenue.setChecked(false);
                    }
                }
            });
        }
    }
}
