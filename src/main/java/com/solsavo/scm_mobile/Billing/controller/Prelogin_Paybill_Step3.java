/*
 * Runs the third step of a pre-login bill payment: it reads the bill list passed in the fragment
 * arguments, shows the first bill's display amount, and asks the server for billing configuration
 * that fills in the maximum payment amount and processing fee. A ViewPager holds a credit card
 * page and a bank account page. Selecting a page clears that page's form, grays out the pay button
 * and records selectedPaymentType, while one shared TextWatcher turns the button back on once a
 * form is complete. Tapping pay checks the active form and the amount, then builds a
 * PaymentRequest from the first bill and the form fields and sends it as SetPaymentInfo.
 * serviceCallback receives both the configuration reply and the payment reply.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.CardValidator;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.BillAccount;
import com.solsavo.scm_mobile.dataset.PaymentRequest;
import com.solsavo.scm_mobile.myaccount.controller.BankAccountFragment;
import com.solsavo.scm_mobile.myaccount.controller.CreditCardFragment;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  Prelogin_Paybill_Step3 extends BaseFragment{
    private Context context;
    /**
     * The order of this list sets the page positions: index 0 is the card page and index 1 is the
     * bank page. The tab clicks, the adapter and onPageSelected all rely on that.
     */
    ArrayList<PaymentMethod> paymentMethods;
    ViewPager viewPager;
    public TextView tvCreditCard, tvOther, txtDollar;
    LinearLayout creditCardTab;
    LinearLayout otherTab;
    View creditCardIndicator, otherIndicator;
    PaymentPagerAdapter pagerAdapter;
    TextView totalAmountText;
    RelativeLayout payButton;
    /**
     * Taken from the "data" argument. Only element 0 is read anywhere here: for the displayed
     * amount, the config request and every PaymentRequest field.
     */
    private ArrayList<BillAccount> billList;
    /**
     * Sent as the request's payment mode. payByCreditCard sets it to "1" and payByBankAccount sets
     * it to "2" before showProgressDialog builds the request.
     */
    private String paymentCode = "1";
    BillRequestManager paymentPresenter;
    String accountNumber;
    String accountHolderName;
    String routingNumber;
    String securityCode;
    String cardNumber;
    Dialog progressDialog;
    String deviceId = "";
    /**
     * Holds the trimmed amount text copied in onPayClicked just before payment starts.
     * showProgressDialog parses it as a float, and handlePaymentResponse passes it on unparsed.
     */
    String paymentAmount = "";
    String defaultPaymentMethod = "creditCard";
    /**
     * 1 means the card form and 2 means the bank form. onPayClicked validates against it and
     * showProgressDialog uses it to decide whether to set a card type. It changes only in
     * onPageSelected, and only when the page's fragment exists and its K() returns true; otherwise
     * it keeps its previous value.
     */
    private int selectedPaymentType = 1;
    /**
     * Both fragments are created lazily in PaymentPagerAdapter.getItem. The page listener, the
     * text watcher and the payment methods dereference them directly, so they must have been
     * created by the pager first.
     */
    CreditCardFragment creditCardFragment = null;
    BankAccountFragment bankAccountFragment = null;
    /**
     * Starts at 0.0 and is replaced when the "Maximum Payment Amount" config entry arrives. Until
     * then, any positive amount fails the maximum check in onPayClicked; for example, an amount of
     * 50 against 0.0 counts as one error.
     */
    public Double maximumPaymentAmount = 0.0;
    /**
     * Set from the "Processing Fee" config entry in serviceCallback. If that entry is missing or
     * can't be parsed, it stays at 0.0.
     */
    public Double processingFee = 0.0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters here. paymentMethods must be filled before setupViewPager, because
        // the adapter's getCount reads it. bindViews must run before setupViewPager and
        // setClickListeners, because both use the bound views. Any exception is caught, so the
        // inflated view is still returned even if setup stopped partway.
        View rootView = inflater.inflate(R.layout.fragment_prelogin_paybill_screen3, container, false);
        try {
            this.context = getActivity();
            paymentMethods = new ArrayList<>();
            paymentMethods.add(PaymentMethod.CreditCard);
            paymentMethods.add(PaymentMethod.BankAccount);

            // The manager is given serviceCallback, so the config reply and the payment reply both
            // arrive there, keyed by request name.
            paymentPresenter = new BillRequestManager(new BillingApiClient(),serviceCallback);
            // If the arguments or the "data" entry are absent, the resulting exception is
            // swallowed by the catch below, and the remaining setup steps are skipped.
            billList = (ArrayList<BillAccount>) getArguments().getSerializable("data");
            initBaseFragment();
            bindViews(rootView);
            setupViewPager();
            setClickListeners();
            String DispalyAmount = billList.get(0).getDisplayAmount();
            // A non-empty display amount is shown after passing through formatAccountNumber; an
            // empty one leaves the field blank. The field's text later feeds the amount checks.
            if(!DispalyAmount.equalsIgnoreCase("") && DispalyAmount.length() > 0) {
                totalAmountText.setText(AppUtils2.PreferenceKeys.formatAccountNumber(DispalyAmount));
            }else {
                totalAmountText.setText("");
            }

            // This config request uses the trimmed account number and contract id of the first
            // bill. Its reply, named NetConfigureBillingString, sets maximumPaymentAmount and
            // processingFee.
            paymentPresenter.requestConfig("NetConfigureBillingString", "3", billList.get(0).getAccountNumber().toString().trim(), billList.get(0).getContractId().toString().trim(), "1");

            View vi = (View) rootView.findViewById(R.id.header);
            AppUtils.applyHeaderTheme(vi, getPrefs().getTheme());

        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }



    /**
     * The tab indexes match the paymentMethods order. setCurrentItem fires onPageSelected, which
     * clears the form of the page being shown.
     */
    private void setClickListeners() {
        creditCardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        otherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        // bindViews starts the pay button disabled, so this click only reaches onPayClicked after
        // amountTextWatcher has enabled it.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayClicked();

            }
        });
    }

    private void bindViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tvCreditCard = (TextView) rootView.findViewById(R.id.tv_creditCard);
        tvOther = (TextView) rootView.findViewById(R.id.tv_other);
        totalAmountText = (TextView) rootView.findViewById(R.id.et_Total_Amount);
        creditCardIndicator = rootView.findViewById(R.id.v_creditCard);
        otherIndicator = rootView.findViewById(R.id.v_other);
        creditCardTab = (LinearLayout) rootView.findViewById(R.id.ll_creditCard);
        otherTab = (LinearLayout) rootView.findViewById(R.id.ll_other);
        payButton = (RelativeLayout) rootView.findViewById(R.id.rel_ButtonPay);
        txtDollar = (TextView) rootView.findViewById(R.id.txtDoller);
        // The pay button starts gray and disabled. Only amountTextWatcher turns it on.
        payButton.setBackgroundResource(R.color.gray);
        payButton.setEnabled(false);
        getGlobalAccess().applyStyles((ViewGroup) rootView);
        txtDollar.setText(DialogUtils.getCurrencySymbol());
    }

    /**
     * The adapter uses the activity's support fragment manager. An offscreen limit of 2 keeps both
     * payment pages alive at the same time, and the text watcher and the payment code depend on
     * that because they read fields from both fragments.
     */
    private void setupViewPager() {

        ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener();
        pagerAdapter = new PaymentPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(2);

    }

    /**
     * Shows a server or generic payment error in a dialog that can't be cancelled. The title and
     * button text are looked up through getDbHelper().getMessage with the session token. The
     * message TextView is looked up after show(), because the dialog's views exist only once it is
     * shown.
     */
    private void showErrorDialog(String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = DialogUtils.createDialogTitle(getActivity(), getDbHelper().getMessage(getString(R.string.Common_Message),getSessionToken()));
        builder.setCustomTitle(view).setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(getDbHelper().getMessage(getString(R.string.Common_OK),getSessionToken()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
        TextView messageText = (TextView) mAlertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {

        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float offsets, int offsetPixels) {
                // This runs on every scroll callback, and each call registers the watcher again on
                // the amount field and the four card fields. It then grays out and disables the
                // pay button, so after any swipe the button stays off until the next text change
                // re-checks the forms. It dereferences creditCardFragment, so it relies on the
                // adapter having created it.
                totalAmountText.addTextChangedListener(amountTextWatcher);
                creditCardFragment.etCardHolderName.addTextChangedListener(amountTextWatcher);
                creditCardFragment.etCardNumber.addTextChangedListener(amountTextWatcher);
                creditCardFragment.etSecurityCode.addTextChangedListener(amountTextWatcher);
                creditCardFragment.tvExpiryDate.addTextChangedListener(amountTextWatcher);
                payButton.setBackgroundResource(R.color.gray);
                payButton.setEnabled(false);
            }

            @Override
            public void onPageSelected(int position) {
                // Both indicators are reset to white first, so exactly one of them is given the
                // primary color below.
                creditCardIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                otherIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                // Leaves both indicators white if there are no payment methods, since position
                // could not be mapped.
                if (paymentMethods == null || paymentMethods.size() <= 0) return;
                if (paymentMethods.get(position) == PaymentMethod.CreditCard) {
                    payButton.setBackgroundResource(R.color.gray);
                    payButton.setEnabled(false);
                    creditCardIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    // The reset runs only when the fragment exists and its K() returns true.
                    // Clearing the fields with setText triggers the watchers that are already
                    // attached, and the watchers are then added once more so that later typing
                    // re-checks the forms.
                    if (creditCardFragment != null && creditCardFragment.K()) {
                        selectedPaymentType = 1;
                        creditCardFragment.etBillingCity.setText("");
                        creditCardFragment.etBillingAddress.setText("");
                        creditCardFragment.etBillingState.setText("");
                        creditCardFragment.etBillingZip.setText("");
                        creditCardFragment.tvInfoMessage.setVisibility(View.GONE);
                        creditCardFragment.tvErrorMessage.setVisibility(View.GONE);
                        creditCardFragment.etCardHolderName.setText("");
                        creditCardFragment.etCardNumber.setText("");
                        creditCardFragment.etSecurityCode.setText("");
                        creditCardFragment.tvExpiryDate.setText("");
                        creditCardFragment.etCardHolderName.addTextChangedListener(amountTextWatcher);
                        creditCardFragment.etCardNumber.addTextChangedListener(amountTextWatcher);
                        creditCardFragment.etSecurityCode.addTextChangedListener(amountTextWatcher);
                        creditCardFragment.tvExpiryDate.addTextChangedListener(amountTextWatcher);
                    }

                } else if (paymentMethods.get(position) == PaymentMethod.BankAccount) {
                    payButton.setBackgroundResource(R.color.gray);
                    payButton.setEnabled(false);
                    otherIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    // The bank counterpart of the card reset. Choosing this page sets
                    // selectedPaymentType to 2, so onPayClicked will validate the bank fields.
                    if (bankAccountFragment != null && bankAccountFragment.K()) {
                        selectedPaymentType = 2;
                        bankAccountFragment.etRoutingNumber.setText("");
                        bankAccountFragment.etBankName.setText("");
                        bankAccountFragment.etAccountHolderName.setText("");
                        bankAccountFragment.etAccountNumber.setText("");
                        bankAccountFragment.tvInfoMessage.setVisibility(View.GONE);
                        bankAccountFragment.tvErrorMessage.setVisibility(View.GONE);
                        bankAccountFragment.etAccountHolderName.addTextChangedListener(amountTextWatcher);
                        bankAccountFragment.etRoutingNumber.addTextChangedListener(amountTextWatcher);
                        bankAccountFragment.etAccountNumber.addTextChangedListener(amountTextWatcher);
                        bankAccountFragment.etBankName.addTextChangedListener(amountTextWatcher);

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Shared by the amount field and the fields of both forms. Only onTextChanged does any work.
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The card branch requires a holder name, a card number, a security code and an
            // amount, plus an expiry that is neither empty nor equal to the localized
            // Common_Mandatory text, which the field shows as a placeholder. Neither branch looks
            // at selectedPaymentType: the card form is checked first, then the bank form.
            if (creditCardFragment.etCardHolderName.getText().toString().length() > 0 && creditCardFragment.etCardNumber.getText().toString().length() > 0 && creditCardFragment.tvExpiryDate.getText().toString().length() > 0 && !creditCardFragment.tvExpiryDate.getText().toString().equalsIgnoreCase(getDbHelper().getMessage(getString(R.string.Common_Mandatory),getSessionToken())) && creditCardFragment.etSecurityCode.getText().toString().length() > 0 && totalAmountText.getText().toString().length() > 0) {
                payButton.setBackgroundResource(R.color.apptheme_primary_color);
                payButton.setEnabled(true);
            } else if (bankAccountFragment.etAccountHolderName.getText().toString().length() > 0 && bankAccountFragment.etRoutingNumber.getText().toString().length() > 0 && bankAccountFragment.etAccountNumber.getText().toString().length() > 0 && bankAccountFragment.etBankName.getText().toString().length() > 0 && totalAmountText.getText().toString().length() > 0) {
                payButton.setBackgroundResource(R.color.apptheme_primary_color);
                payButton.setEnabled(true);
            } else {
                payButton.setBackgroundResource(R.color.gray);
                payButton.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    String pendingMessage = "";
    /**
     * Each failed check adds one to emptyFieldCount and overwrites emptyFieldError and
     * viewToShowError. When exactly one check fails, its own message is shown and its field gets
     * focus. When more fail, a generic message is shown instead; for example, a blank card number
     * plus a blank holder name gives a count of 2 and Common_All_Blank_Message.
     */
    public void onPayClicked() {
        try{
        int emptyFieldCount = 0;
        String emptyFieldError = "";
        View viewToShowError = null;

        // total amount
        String totalAmount = totalAmountText.getText().toString().trim();
        if (selectedPaymentType==1) {
            if (totalAmount.equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
              emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_AmountBlank), getSessionToken());
            }
            if (creditCardFragment.etCardHolderName.getText().toString().trim().equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_CardHolderNameBlank), getSessionToken());
                viewToShowError = creditCardFragment.etCardHolderName;
                // A holder name made only of spaces trims to "" and counts as blank, and the
                // spaces are cleared from the field.
                creditCardFragment.etCardHolderName.setText("");
            }

            if (creditCardFragment.etCardNumber.getText().toString().trim().equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_CardNoBlank), getSessionToken());
                viewToShowError = creditCardFragment.etCardNumber;
            }

            // Unlike the watcher, this compares the expiry text with the raw Common_Mandatory
            // string resource, not the message looked up through getDbHelper.
            if (creditCardFragment.tvExpiryDate.getText().toString().equalsIgnoreCase(getString(R.string.Common_Mandatory))) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_ExpiryBlank), getSessionToken());
                viewToShowError = creditCardFragment.tvExpiryDate;
            }

            if (creditCardFragment.etSecurityCode.getText().toString().trim().equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getSessionToken());
                viewToShowError = creditCardFragment.etSecurityCode;
            }

            // A code shorter than 3 characters after trimming shows its own alert and returns at
            // once, before the count is checked. A blank code also has length 0, so it always ends
            // here rather than in the counted dialog; for example, "12" triggers this alert.
            if (creditCardFragment.etSecurityCode.getText().toString().trim().length() < 3) {
                AppUtils2.PreferenceKeys.showAlert(getActivity(), getDbHelper().getMessage(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getSessionToken()));
                return;
            }
        }
        // The bank name is not checked here. It is checked later by validateBankAccount in
        // payByBankAccount.
        if (selectedPaymentType==2) {
            if (bankAccountFragment.etAccountHolderName.getText().toString().trim().equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_BankHolderNameBlank), getSessionToken());
                viewToShowError = bankAccountFragment.etAccountHolderName;
            }

            if (bankAccountFragment.etRoutingNumber.getText().toString().trim().equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_RoutingBlank), getSessionToken());
                viewToShowError = bankAccountFragment.etRoutingNumber;
            }

            if (bankAccountFragment.etAccountNumber.getText().toString().trim().equalsIgnoreCase("")) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_BankAccNoBlank), getSessionToken());
                viewToShowError = bankAccountFragment.etAccountNumber;
            }
        }

            // non zero amount
            boolean isAmountZero = false;
            // The amount is normalized first, then tested for being all '0' characters.
            if (!totalAmount.equalsIgnoreCase("")) {
                totalAmount = DialogUtils.normalizeAmount(totalAmount);
                if (isAllZeros(totalAmount)) {
                    isAmountZero = true;
                }
            }

            // This catches zero amounts that isAllZeros misses. For example, "0.00" contains a
            // '.', so isAllZeros returns false, but parseDouble gives 0.0, which is <= 0 and
            // counts as an error.
            if (isAmountZero || Double.parseDouble(totalAmount) <= 0) {
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.OTP_AmountCanNotBeZero),getSessionToken());
            }
            // The limit comes from the config reply. For example, with a maximum of 5000.0 and an
            // amount of "6000", one error is counted and the message ends with " 5000.0".
            if(Double.parseDouble(totalAmount) > (double)maximumPaymentAmount){
                emptyFieldCount = emptyFieldCount + 1;
                emptyFieldError = getDbHelper().getMessage(getString(R.string.Billing_MaxPayAmount),getSessionToken()) + " " +maximumPaymentAmount;
            }
            if (emptyFieldCount == 0) {
                if (selectedPaymentType == 1) {
                    // paymentAmount is taken from the trimmed field text, not from the normalized
                    // totalAmount.
                    paymentAmount = totalAmountText.getText().toString().trim();
                    payByCreditCard();
                } else if (selectedPaymentType == 2) {
                    paymentAmount = totalAmountText.getText().toString().trim();
                    payByBankAccount();
                }
            } else if (emptyFieldCount > 1) {
                showMessageDialog3(getDbHelper().getMessage(getString(R.string.Common_All_Blank_Message), getSessionToken()));
            } else {
                showMessageDialog3(emptyFieldError);
                viewToShowError.requestFocus();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
   }

    private void payByCreditCard() {
        try {
            paymentCode = "1";
            // Payment goes ahead only when validateCard returns false. If the network is
            // unavailable, the host activity is cast to NavigationHost and asked to navigate to
            // login instead of paying.
            if (!CardValidator.validateCard(getActivity(), getSessionToken(), getDbHelper(), creditCardFragment.etCardNumber, creditCardFragment.etSecurityCode, creditCardFragment.isCardValid, creditCardFragment.cardType)) {
                if (DialogUtils.isNetworkAvailable(getActivity()))
                    showProgressDialog("PAY_BY_CRADIT_CARD");
                else
                    ((NavigationHost) getActivity()).navigateToLogin(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen progress dialog that can't be cancelled, then builds a single
     * PaymentRequest from the first bill and both forms' fields. requestName is passed through to
     * sendRequest unchanged, and serviceCallback cancels progressDialog when the SetPaymentInfo
     * reply arrives.
     */
    private void showProgressDialog(String requestName) {
        try {
            progressDialog = new Dialog(getActivity());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_billing_progress_dialog);
            Window window = progressDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the dim flag so the screen behind the full-screen dialog is not darkened.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((TextView) progressDialog.findViewById(R.id.top_text)).setText(getDbHelper().getMessage(getString(R.string.Billing_Payment_dialog_top), getSessionToken()));
            ((TextView) progressDialog.findViewById(R.id.middle_text1)).setText(getDbHelper().getMessage(getString(R.string.Billing_Payment_dialog_middleone), getSessionToken()));
            ((TextView) progressDialog.findViewById(R.id.middle_text2)).setText(getDbHelper().getMessage(getString(R.string.Billing_Payment_dialog_middletwo), getSessionToken()));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The fields of both forms are read whatever the payment type is, so both fragments
            // must exist at this point; offscreen limit 2 keeps them alive.
            accountNumber = bankAccountFragment.etAccountNumber.getText().toString();
            accountHolderName = bankAccountFragment.etAccountHolderName.getText().toString();
            routingNumber = bankAccountFragment.etRoutingNumber.getText().toString();
            securityCode = creditCardFragment.etSecurityCode.getText().toString();
            // All whitespace is stripped from the card number, so "1234 5678" is sent as
            // "12345678".
            cardNumber = creditCardFragment.etCardNumber.getText().toString().replaceAll("\\s+", "");
            // The amount is round-tripped through a float before it is sent, so "100" is sent as
            // "100.0".
            float amount = Float.parseFloat(paymentAmount);
            BillAccount billObj = billList.get(0);
            String AccountNo = billObj.getAccountNumber().toString().trim();
            String ContractID = billObj.getContractId().toString().trim();
            String SaID = billObj.getSaId().toString().trim();
            String AddressID = billObj.getAddressId().toString().trim();
            PaymentRequest request = new PaymentRequest();
            request.setSubService(billObj.getSubService());
            request.setContractId(ContractID);
            request.setSaId(SaID);
            request.setAddressId(AddressID);
            request.setAccountNumber(AccountNo);
            request.setOrgUnit(billObj.getOrgUnit());
            request.setMeterNumber("");
            request.setUserId(GlobalAccess.getInstance().userId);
            request.setPaymentMode(paymentCode);
            request.setAmount(String.valueOf(amount));
            request.setAppVersion(String.valueOf(getGlobalAccess().appVersion));
            request.setDeviceType(String.valueOf(getGlobalAccess().deviceType));
            request.setOsVersion(String.valueOf(getGlobalAccess().osVersion));
            // Every call builds a new transaction id from generateRandomId(10), so each attempt
            // carries a different id.
            request.setTransactionId(AppUtils2.PreferenceKeys.generateRandomId(10));
            // The card type is set only for card payments, but the bank, security code, expiry and
            // card number fields are set for every request.
            if(selectedPaymentType == 1) {
                request.setCardType(creditCardFragment.cardType);
            }

            request.setBankAccountNumber(accountNumber);
            request.setBankAccountHolderName(accountHolderName);
            request.setRoutingNumber(routingNumber);
            request.setSecurityCode(securityCode);
            request.setExpiryMonth(creditCardFragment.expiryMonth);
            request.setExpiryYear(creditCardFragment.expiryYear);
            request.setCardNumber(cardNumber);
            request.setAccountReference(billObj.getAccountReference());
            // The device key is kept in deviceId and later passed to processPaymentResult in
            // handlePaymentResponse.
            deviceId = AppUtils.getDeviceKey(DialogUtils.getDeviceId());
            AppLogger.log("Prelogin_Paybill_Step3",deviceId);
            request.setServiceReference(billList.get(0).getServiceReference());
            // Sent under the name SetPaymentInfo, which serviceCallback uses to choose the
            // payment-reply branch.
            paymentPresenter.sendRequest("SetPaymentInfo", request, requestName, getSessionToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void payByBankAccount() {
        try {
            paymentCode = "2";
            // Mirrors payByCreditCard: payment goes ahead only when validateBankAccount returns
            // false and the network is available.
            if (!CardValidator.validateBankAccount(getActivity(), getSessionToken(), getDbHelper(), bankAccountFragment.etBankName, bankAccountFragment.etRoutingNumber, bankAccountFragment.etAccountNumber)) {
                if (DialogUtils.isNetworkAvailable(getActivity()))
                    showProgressDialog("PAY_BY_BANK");
                else
                    ((NavigationHost) getActivity()).navigateToLogin(getActivity());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Service manager callback interface instance
     */
    private ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String requestName) throws JSONException {
            // A missing response, a missing request name or an unsuccessful response hides the
            // shared progress indicator and shows the response's error message.
            if (response == null || requestName==null ||  !response.isSuccess()) {
                ProgressDialogManager.hideProgress();
                DialogUtils.showMessage(getActivity(), response.getErrorMessage());
                return;
            }
            // requestName is the name passed to requestConfig or sendRequest, which decides how
            // the data is read.
            switch (requestName) {
                case "NetConfigureBillingString":
                    // The config data is an array of objects. Entries whose ConfigType matches
                    // "Maximum Payment Amount" or "Processing Fee", ignoring case, have their
                    // ConfigValue parsed as a double; for example, "5000" becomes 5000.0.
                    // optString returns "" for a missing key, which fails to parse and leaves the
                    // earlier value in place.
                    JSONArray array = (JSONArray)  response.getData();
                    try
                    {
                        if(array.length()>0)
                        {
                            for (int i=0;i<array.length();i++)
                            {
                                JSONObject jObj = array.getJSONObject(i) ;
                                if(jObj.has("ConfigType"))
                                {
                                    String command = jObj.optString("ConfigType");
                                    String ConfigValue = "";
                                    String IsActive = "";
                                    if(command.equalsIgnoreCase("Maximum Payment Amount")) {
                                        ConfigValue = jObj.optString("ConfigValue");
                                        IsActive = jObj.optString("IsActive");
                                        if(ConfigValue!=null) {
                                            try {
                                                maximumPaymentAmount = Double.parseDouble(ConfigValue);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        AppLogger.logDebug("maximumPaymentAmount"," =" + maximumPaymentAmount);
                                    }
                                    if(command.equalsIgnoreCase("Processing Fee")) {
                                        ConfigValue = jObj.optString("ConfigValue");
                                        IsActive = jObj.optString("IsActive");
                                        if(ConfigValue!=null) {
                                            try {
                                                processingFee = Double.parseDouble(ConfigValue);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        Log.e("processingFee"," =" + processingFee);
                                    }
                                }
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case "SetPaymentInfo":
                    // The payment data is a JSON array string, and only its first object is read.
                    // If parsing fails, jsonObject stays empty, Status reads as "" and the generic
                    // failure message is shown.
                    String result = (String) response.getData();
                    if (!result.equalsIgnoreCase("")) {
                        JSONArray jsonArray;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonArray = new JSONArray(result);
                            jsonObject = jsonArray.getJSONObject(0);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            e.printStackTrace();
                        }

                        String status = jsonObject.optString("Status");
                        progressDialog.cancel();
                        // Status "1" goes to handlePaymentResponse and "2" shows the server's
                        // Message. Status "0" with a non-empty Message shows that message; every
                        // other case shows Billing_UnsuccessfulPay.
                        if (status.equalsIgnoreCase("1")) {
                            handlePaymentResponse(jsonObject);
                        } else if (status.equalsIgnoreCase("2")) {
                            String message = jsonObject.optString("Message");
                            showErrorDialog(message);
                        } else {
                            if (status.equalsIgnoreCase("0") && !AppUtils.isNullOrEmpty(jsonObject.optString("Message"))) {
                                String message =jsonObject.optString("Message");
                                showErrorDialog(message);

                            } else {
                                String message = getDbHelper().getMessage(getString(R.string.Billing_UnsuccessfulPay),getSessionToken());
                                showErrorDialog(message);
                            }
                        }
                    } else {
                        progressDialog.cancel();
                        String message = getDbHelper().getMessage(getString(R.string.Billing_UnsuccessfulPay),getSessionToken());
                        showErrorDialog(message);
                    }
                    break;
            }
        }

        @Override
        public void onError(String requestName, String message, int code) {
            ProgressDialogManager.hideProgress();
            // When requestName equals AUTH_ERROR_CODE, the user is sent to login. Otherwise
            // requestName itself is passed to showMessage.
            if (requestName.equalsIgnoreCase(AppConstants.AUTH_ERROR_CODE))
                ((NavigationHost) getActivity()).navigateToLogin(getActivity());
            else
                DialogUtils.showMessage(getActivity(), requestName);
        }

        @Override
        public void onJsonError(JSONException jsonException, String requestName) {
            // JSON errors only hide the progress indicator; no message is shown.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onFailure(String requestName, String type) {
            ProgressDialogManager.hideProgress();
        }
    };

    /**
     * Returns true only if every character is '0'. An empty string also returns true, because the
     * loop never runs. For example, "000" gives true and "0.5" gives false.
     */
    private boolean isAllZeros(String s) {
        int n = s.length();

        for (int i = 0; i < n; i++)
            if (s.charAt(i) != '0')
                return false;

        return true;
    }

    /**
     * Hands the result to processPaymentResult along with the amount and device key. The callback
     * closes the activity for results 0 and 2, and any other result leaves this screen open.
     */
    private void handlePaymentResponse(JSONObject resultJSON) {
        AppUtils.processPaymentResult(resultJSON, getActivity(), getGlobalAccess(), getDbHelper(), getSessionToken(),
                paymentAmount, deviceId, new AppUtils.AlertClickListener() {
                    @Override
                    public void onResult(int result) {
                        switch (result) {
                            case 0:
                                getActivity().finish();
                                break;
                            case 2:
                                getActivity().finish();
                                break;
                        }
                    }
                });
    }

    /**
     * View pager adapter inner class
     * PaymentPagerAdapter
     */
    public class PaymentPagerAdapter extends FragmentPagerAdapter {
        public PaymentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each fragment is created once and then reused, so the fields read by the listeners, the
         * watcher and the payment methods belong to the pages that are shown. FragmentPagerAdapter
         * calls getItem only for positions that don't already have a fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (paymentMethods.get(position)) {
                case CreditCard:
                    if (creditCardFragment == null)
                        creditCardFragment = new CreditCardFragment();
                    fragment = creditCardFragment;
                    break;

                case BankAccount:
                    if (bankAccountFragment == null)
                        bankAccountFragment = new BankAccountFragment();
                    fragment = bankAccountFragment;
                    break;

                default:
                    fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This matches the two entries added in onCreateView.
            return paymentMethods.size();
        }
    }

    /**
     * List of payment methods we support
     */
    enum PaymentMethod {
        /**
         * The position of each constant in paymentMethods decides its page, not the enum's
         * declaration order.
         */
        CreditCard, BankAccount
    }

    /**
     * Unlike showErrorDialog, this dialog can be cancelled. Concatenating with "" means a null
     * message is shown as "null" rather than failing.
     */
    public void showMessageDialog3(String message) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            View view = DialogUtils.createDialogTitle(getActivity(), getDbHelper().getMessage(getString(R.string.Common_Message),getSessionToken()));
            alert.setCustomTitle(view).setMessage("" + message).setCancelable(true)
                    .setPositiveButton(getDbHelper().getMessage(getString(R.string.Common_OK),getSessionToken()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert1 = alert.create();
            alert1.show();
            TextView messageText = (TextView) alert1.findViewById(android.R.id.message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
