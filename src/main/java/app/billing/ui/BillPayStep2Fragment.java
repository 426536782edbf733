/*
 * Shows the confirmation step of a bill payment for one saved payment method, either a card or a
 * bank account, and submits it to the billing service. The payment method comes from the fragment
 * arguments. onCreateView binds the views and fills the card page, or flips forward once and fills
 * the bank page, then wires the date picker, Next and Cancel. Next checks the security code length
 * for cards, then submitPayment shows a full-screen progress dialog and calls setPaymentInfo. The
 * result arrives in responseListener, which cancels that dialog and picks a success or message
 * dialog from the returned Status.
 */
package app.billing.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import app.binding.BillingProgressDialogBinding;
import app.binding.PayAmountStep2Binding;
import app.utils.AppUtils;
import app.utils.DebugLog;
import constants.ApiConstants;
import api.response.ServiceResponse;
import billing.BillingService;
import model.PaymentMethod;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPayStep2Fragment extends BaseFragment {

    /**
     * The first group of labels belongs to the card page of the flipper; accountNumberText,
     * paymentDateBankText, amountAuthorizedBankText and bankNameText belong to the bank page.
     */
    private TextView headerText, nameOnCardText, paymentDateText,
            amountAuthorizedText, cardTypeText, amountAuthorizedLabel,
            cardNumberText, expirationDateText, noteText, disclaimerText, readMoreText,
            accountNumberText, paymentDateBankText, amountAuthorizedBankText, bankNameText;
    private TextView cardNameText;
    /**
     * Static so the static nested DatePickerFragment can write the picked date into it;
     * submitPayment reads this view as the scheduled date for both payment types.
     */
    private static TextView scheduleDateText;
    private ViewFlipper payFlipper;
    public Button nextButton, cancelButton, payButton;
    private EditText securityCodeEdit;
    /**
     * todayDate is formatted as MM/dd/yyyy in the US locale; billingCycleDate is only passed on to
     * the success dialog.
     */
    private String todayDate = "", billingCycleDate = "";
    /**
     * Raw amount string from the arguments; submitPayment parses it with Float.parseFloat, so it
     * must be numeric by the time Next is pressed.
     */
    private String amountAuthorised = "";
    /**
     * Holds "PAY_BY_CRADIT_CARD" or "PAY_BY_BANK", or stays empty when the payment type is neither
     * "1" nor "2"; Next treats every value other than the card one like the bank path.
     */
    private String paymentType = "";
    /**
     * Created anew by each submitPayment call and cancelled by responseListener; it is null before
     * the first submit.
     */
    Dialog progressDialog;
    private PaymentMethod paymentDataset;
    /**
     * Set to the same object as paymentDataset once a payment type matches, and left null
     * otherwise.
     */
    private PaymentMethod selectedDataset = null;
    /**
     * scheduledDate is captured from the schedule view at submit time, not when the date is
     * picked.
     */
    String scheduledDate = "", totalPayable;
    BillingService paymentService;
    /**
     * Bank-page copy of the schedule date, also static for DatePickerFragment; onDateSet and
     * onCreateView always write it together with scheduleDateText.
     */
    private static TextView bankScheduleDateText;
    private Button scheduleDateBankButton;
    private Button scheduleDateButton;

    private PayAmountStep2Binding binding;
    /**
     * Inflated again by each submitPayment call for the content of the progress dialog.
     */
    private BillingProgressDialogBinding billingBinding;

    /**
     * Receives every result of paymentService; both the shared loading indicator and the
     * fragment's own progressDialog are closed from here.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onError(String errorMessage, String requestTag, int errorCode) {
            ProgressDialogManager.dismissLoading();
            // A no-internet error gets the activity's dedicated dialog; any other error first
            // cancels the custom progress dialog and ignores exceptions from that, then shows the
            // message.
            if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                try {
                    if (progressDialog != null)
                        progressDialog.cancel();
                } catch (Exception e) {
                }
                AppUtils.showErrorDialog(getActivity(), errorMessage);
            }
        }

        @Override
        public void onFailure(JSONException je, String requestTag) {
            // A JSON failure only dismisses the shared loading indicator and shows nothing to the
            // user.
            ProgressDialogManager.dismissLoading();

        }

        @Override
        public void onSuccess(ServiceResponse serviceResponse, String method) {
            // Only the "SetPaymentMob" tag, the one submitPayment sends, is handled; its data is
            // expected to be a JSON array string whose first object holds Status and Message.
            if (serviceResponse != null && method != null && serviceResponse.isSucceeded()) {
                if (method.equals("SetPaymentMob")) {
                    String  reslt=(String) serviceResponse.getData();
                    if (!reslt.equalsIgnoreCase("")) {
                        // Starts as an empty object, so if parsing fails optString("Status")
                        // returns "" and control falls to the final else, which shows the generic
                        // unsuccessful-payment text.
                        JSONObject payResponse = new JSONObject();
                        try {
                            JSONArray resultnewobj = new JSONArray((String ) serviceResponse.getData());
                            payResponse = resultnewobj.getJSONObject(0);
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            e.printStackTrace();
                        }

                        String responseStatus = payResponse.optString("Status");

                        progressDialog.cancel();

                        // Status mapping: "1" shows the success dialog, "2" shows the server
                        // Message, "0" shows the Message or the generic text when Message is
                        // blank, and any other value shows the generic text.
                        if (responseStatus.equalsIgnoreCase("1")) {
                            showPaymentSuccess(payResponse);
                        } else if (responseStatus.equalsIgnoreCase("2")) {
                            showMessageDialog(payResponse.optString("Message"));
                        } else if (responseStatus.equalsIgnoreCase("0")) {
                            if (!ThemeUtils.isNullOrEmpty(payResponse.optString("Message"))) {
                                showMessageDialog(payResponse.optString("Message"));
                            } else {
                                showMessageDialog(getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                            }
                        } else {
                            showMessageDialog(getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                        }

                    }else{
                        progressDialog.cancel();
                        showMessageDialog(getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                    }
                }
            } else {
                // A null or unsucceeded response dismisses the loader; an error dialog appears
                // only when a response object exists to supply the message.
                ProgressDialogManager.dismissLoading();
                if (serviceResponse != null)
                    AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
            }
        }

        @Override
        public void onRequestFailure(String message, String requestTag) {
            ProgressDialogManager.dismissLoading();
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void hideKeyboard() {
        // Uses the decor view's window token, so it works whatever view has focus, but needs the
        // fragment to be attached to its activity.
        InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.
                getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned root view.
        binding = PayAmountStep2Binding.inflate(inflater, container, false);
        LinearLayout v = binding.getRoot();

        // populate view from strings.xml
        try {
            // Built before any view is touched so that the listener field is already bound when a
            // submit happens.
            paymentService = new BillingService(new BillingResponseParser(), responseListener);
            initializeViews();
            getGlobalAccess().translateViews(v);
            headerText = v.findViewById(R.id.tv_verify_payment_amount_header);
            nextButton = v.findViewById(R.id.btn_next);
            cancelButton = v.findViewById(R.id.btn_cancel);
            AppConfig.Utils utils = AppConfig.utils;
            utils.hideKeyboard(getActivity());
            nameOnCardText = v.findViewById(R.id.tv_name_on_card_value);
            paymentDateText = v.findViewById(R.id.tv_payment_date_value);
            amountAuthorizedText = v.findViewById(R.id.tv_amount_authorized_value);
            scheduleDateText = v.findViewById(R.id.tv_payment_schedule_date_value);
            cardTypeText = v.findViewById(R.id.tv_card_type_value);
            cardNumberText = v.findViewById(R.id.tv_card_number_value);
            disclaimerText = v.findViewById(R.id.tv_disclaimer_details);
            readMoreText = v.findViewById(R.id.tv_read_more);
            expirationDateText = v.findViewById(R.id.tv_expiration_date_value);
            noteText = v.findViewById(R.id.tv_note);
            securityCodeEdit = v.findViewById(R.id.et_security_code_value);
            securityCodeEdit.setTypeface(Typeface.DEFAULT);
            securityCodeEdit.setHint(getDbHelper().getText(getActivity().getResources().getString(R.string.Common_Mandatory), getLanguageCode()).trim());
            cardNameText = v.findViewById(R.id.iv_cardname);
            scheduleDateButton = v.findViewById(R.id.iv_schedule_date);
            scheduleDateBankButton = v.findViewById(R.id.iv_schedule_date_bank);
            accountNumberText = v.findViewById(R.id.tv_account_number_value);
            paymentDateBankText = v.findViewById(R.id.tv_payment_date_bank_value);
            amountAuthorizedBankText = v.findViewById(R.id.tv_amount_authorized_bank_value);
            bankScheduleDateText = v.findViewById(R.id.tv_payment_schedule_date_bank_value);
            bankNameText = v.findViewById(R.id.tv_bank_name_value);
            payFlipper = v.findViewById(R.id.vf_pay_amount_step2);
            amountAuthorizedLabel = v.findViewById(R.id.tv_amount_authorized_label);
            // The "$" placeholder in the translated label is replaced by the app's currency symbol
            // format.
            amountAuthorizedLabel.setText(getDbHelper().getText(getString(R.string.Billing_Utility_AmountAuthrzd), getLanguageCode()).replace("$", AppUtils.getCurrencyFormat()));
            payFlipper.setMeasureAllChildren(false);
            // Both fee values are read from the hosting Billing_Screen and formatted to two
            // decimals with the currency prefix, then replace the $XXXXX and $YYYY placeholders of
            // the fee note.
            String commonTransactionFee = AppUtils.getCurrencyFormat() + AppUtils.formatNumberWithDecimals(((Billing_Screen) getActivity()).defaultRate, 2);
            String commonTansFee = AppUtils.getCurrencyFormat() + AppUtils.formatNumberWithDecimals(((Billing_Screen) getActivity()).defaultAmount, 2);
            noteText.setText(getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Billing_Utility_TransactionFee), getLanguageCode()).replace("$XXXXX", commonTransactionFee).replace("$YYYY", commonTansFee));

            ((Billing_Screen) getActivity()).setupDisclaimer(disclaimerText, readMoreText, getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Billing_Utility_Pg2_Disclaimer_text), getLanguageCode()));

            // Locale.US keeps the digits and separators of the MM/dd/yyyy string the same on any
            // device locale.
            SimpleDateFormat formatdate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            todayDate = formatdate.format(Calendar.getInstance().getTime());
            billingCycleDate = ThemeUtils.getUtcDate(AppUtils.getDateFormat());

            // Both schedule views start at today, so a payment submitted without opening the
            // picker is scheduled for today.
            scheduleDateText.setText(todayDate);
            bankScheduleDateText.setText(todayDate);

            // The arguments must carry payment_dataset; paymentDataset is dereferenced below
            // without a null check, and only Resources.NotFoundException is caught around it.
            Bundle bundle = getArguments();
            if (bundle != null) {
                amountAuthorised = bundle.getString("Amount_Authorised");
                totalPayable = bundle.getString("totalPayable");
                paymentDataset = (PaymentMethod) bundle.getSerializable("payment_dataset");
                DebugLog.logDebug("Billing_UtilityBillPayBillFragment_step2", "selected topic::::::::--" + amountAuthorised);
            }


            // Both schedule buttons open the same picker under the tag "datePicker"; the picker
            // updates both pages at once.
            scheduleDateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getParentFragmentManager(), "datePicker");
                }
            });

            scheduleDateBankButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getParentFragmentManager(), "datePicker");
                }
            });

            // The host's accountNumber flag set to "False" hides both date buttons, which leaves
            // the schedule date at today.
            if (((Billing_Screen) getActivity()).accountNumber.equalsIgnoreCase("False")) {
                scheduleDateButton.setVisibility(View.GONE);
                scheduleDateBankButton.setVisibility(View.GONE);
            } else {
                scheduleDateButton.setVisibility(View.VISIBLE);
                scheduleDateBankButton.setVisibility(View.VISIBLE);
            }

            // A payment type of "1" fills the card page, "2" the bank page; any other value leaves
            // both pages unfilled and paymentType empty.
            if (paymentDataset.getPaymentType() != null && paymentDataset.getPaymentType().equalsIgnoreCase("1")) {
                paymentType = "PAY_BY_CRADIT_CARD";
                noteText.setVisibility(View.VISIBLE);
                selectedDataset = paymentDataset;
                nameOnCardText.setText("" + paymentDataset.getCardName());
                paymentDateText.setText("" + todayDate);

                // An empty amount leaves the authorized-amount text blank rather than passing ""
                // to formatAmount.
                if (!amountAuthorised.equalsIgnoreCase("") && amountAuthorised.length() > 0) {
                    amountAuthorizedText.setText(utils.formatAmount(amountAuthorised));
                } else {
                    amountAuthorizedText.setText("");
                }
                cardTypeText.setText("" + paymentDataset.getCardType());

                // The card type, compared case-insensitively, picks the brand label and caps the
                // security code at 3 characters for Discover, Visa and MasterCard and at 4 for
                // American Express or Amex; any other type gets no length filter here.
                if (paymentDataset.getCardType().equalsIgnoreCase("Discover")) {
                    cardNameText.setText(getResources().getString(R.string.scm_cc_discover));
                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(3);
                    securityCodeEdit.setFilters(new InputFilter[]{lengthFilter});
                }

                if (paymentDataset.getCardType().equalsIgnoreCase("Visa")) {
                    cardNameText.setText(getResources().getString(R.string.scm_cc_visa));
                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(3);
                    securityCodeEdit.setFilters(new InputFilter[]{lengthFilter});
                }
                if (paymentDataset.getCardType().equalsIgnoreCase("MasterCard")) {
                    cardNameText.setText(getResources().getString(R.string.scm_cc_mastercard));
                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(3);
                    securityCodeEdit.setFilters(new InputFilter[]{lengthFilter});
                }
                if (paymentDataset.getCardType().equalsIgnoreCase("American Express") ||
                        paymentDataset.getCardType().equalsIgnoreCase("Amex")) {
                    cardNameText.setText(getResources().getString(R.string.scm_cc_amex));
                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(4);
                    securityCodeEdit.setFilters(new InputFilter[]{lengthFilter});
                }

                // Only the last four characters are shown, behind twelve asterisks.
                cardNumberText.setText(maskCardNumber("" + paymentDataset.getCardNumber()));
                expirationDateText.setText("" + paymentDataset.getExpiryDate());
                headerText.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Pg2_Header), getLanguageCode()));

            } else if (paymentDataset.getPaymentType() != null && paymentDataset.getPaymentType().equalsIgnoreCase("2")) {
                paymentType = "PAY_BY_BANK";
                noteText.setVisibility(View.GONE);
                selectedDataset = paymentDataset;
                // The card page is the flipper's first child; showNext moves to the second, the
                // bank page, while the card path stays on the first.
                payFlipper.showNext();
                accountNumberText.setText(maskCardNumber("" + paymentDataset.getAccountNumber()));
                paymentDateBankText.setText("" + todayDate);
                if (!amountAuthorised.equalsIgnoreCase("") && amountAuthorised.length() > 0) {
                    amountAuthorizedBankText.setText(utils.formatAmount(amountAuthorised));
                } else {
                    amountAuthorizedBankText.setText("");
                }
                bankNameText.setText("" + paymentDataset.getBankName());
                headerText.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Pg2_Header), getLanguageCode()));
            }
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }


        // For cards the length checks set a minimum and the input filters set a maximum, so the
        // code must be exactly 4 characters for American Express or Amex and 3 for other types.
        // For example, "123" on an Amex card shows the four-digit alert, and "12" on a Visa card
        // shows the Billing_SecCode alert. The bank path needs no security code.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    if (paymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                        if (selectedDataset.getCardType().equalsIgnoreCase("American Express") &&
                                securityCodeEdit.getText().length() < 4) {
                            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.MA_FourDigitSecurityCode_BLank), getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        } else if (selectedDataset.getCardType().equalsIgnoreCase("Amex") &&
                                securityCodeEdit.getText().length() < 4) {
                            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.MA_FourDigitSecurityCode_BLank), getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        } else if (securityCodeEdit.getText().length() < 3) {
                            AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Billing_SecCode), getLanguageCode()));
                        } else {
                            hideKeyboard();
                            if (AppUtils.isNetworkConnected(getActivity()))
                                submitPayment();
                            else
                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                        }
                    } else {
                        if (AppUtils.isNetworkConnected(getActivity()))
                            submitPayment();
                        else
                            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Returns to the previous step through the host activity.
                try {
                    ((Billing_Screen) getActivity()).popFragment(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return v;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        billingBinding = null;
    }

    /**
     * Static nested class so the framework can recreate it without an outer fragment instance;
     * this is also why it writes into the static schedule text views.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker datePicker = dialog.getDatePicker();

            // maximum selectable range, 28 days unless the screen provides a day count
            long rangeInMili = 2419200000L;
            // Only when the host flag is "True" does selectedAmountType set the range, read as a
            // day count. For example, "10" gives 10 × 86,400,000 = 864,000,000 ms. A non-numeric
            // value is logged and keeps the default.
            if (!((Billing_Screen) getActivity()).accountNumber.equalsIgnoreCase("")) {
                if (((Billing_Screen) getActivity()).accountNumber.equalsIgnoreCase("True")) {
                    try {
                        long daysCount = Long.valueOf(((Billing_Screen) getActivity()).selectedAmountType);
                        rangeInMili = daysCount * 60 * 60 * 24 * 1000;
                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }
                }
            }

            try {
                datePicker.init(year, month, day, null);
                // The minimum is 100 ms before the current time, so today stays the earliest
                // selectable day; the maximum is now plus the computed range.
                datePicker.setMinDate(System.currentTimeMillis() - 100);
                datePicker.setMaxDate(System.currentTimeMillis() + rangeInMili);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hides the calendar view, leaving only the spinner-style picker.
            datePicker.setCalendarViewShown(false);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat formatdate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date selectDate;

            try {
                // DatePicker months are zero-based, hence the + 1. Parsing and formatting again
                // pads the fields to two digits, so month index 0 and day 5 come out as "01/05/"
                // followed by the year.
                selectDate = formatdate.parse((month + 1) + "/" + day + "/" + year);
                scheduleDateText.setText(formatdate.format(selectDate));
                bankScheduleDateText.setText(formatdate.format(selectDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    private void submitPayment() {

        // The order of steps matters here: the dialog is built and shown first, then the schedule
        // date and amount are read, then the request is sent. The dialog cannot be cancelled with
        // back, so only responseListener closes it.
        billingBinding = BillingProgressDialogBinding.inflate(getLayoutInflater());
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(billingBinding.getRoot());
        progressDialog.setCancelable(false);
        ((Billing_Screen) getActivity()).setPaymentCallback(null);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Clears only the FLAG_DIM_BEHIND bit, ANDing with its complement, so the screen behind is
        // not dimmed while the other window flags are kept.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView topText = progressDialog.findViewById(R.id.top_text);
        topText.setText(getDbHelper().getText(getString(R.string.Billing_Payment_dialog_top), getLanguageCode()));

        TextView middleText1 = progressDialog.findViewById(R.id.middle_text1);
        middleText1.setText(getDbHelper().getText(getString(R.string.Billing_Payment_dialog_middleone), getLanguageCode()));

        TextView middleText2 = progressDialog.findViewById(R.id.middle_text2);
        middleText2.setText(getDbHelper().getText(getString(R.string.Billing_Payment_dialog_middletwo), getLanguageCode()));


        progressDialog.show();

        // Read from the card-page view for both payment types; that is correct because every
        // writer sets both schedule views to the same text.
        scheduledDate = scheduleDateText.getText().toString();
        // Float.parseFloat throws NumberFormatException on an empty or non-numeric amount; the
        // parsed value is stored in the shared GlobalAccess and then sent.
        getGlobalAccess().paymentAmount = Float.parseFloat(amountAuthorised);

        String accountNumber = getSharedPref().getString(AppConfig.utils.getAccountNumberKey());
        // The method name "SetPaymentMob" is the tag that onSuccess matches. The fee amount, fee
        // rate and total come from GlobalAccess and are not set in this class.
        paymentService.setPaymentInfo("SetPaymentMob",  paymentType,
                selectedDataset,  accountNumber, getSharedPref().getString(AppConfig.utils.getCustomerKey()),
                GlobalAccess.getInstance().tempValue, GlobalAccess.getInstance().sessionId,
                GlobalAccess.getInstance().deviceId, getGlobalAccess().paymentAmount, getGlobalAccess().feeAmount,
                getGlobalAccess().feeRate, getGlobalAccess().totalAmount,  scheduledDate, getSharedPref().getString(AppConfig.utils.getUserIdKey()),
                getSharedPref().getString(AppConfig.utils.getEmailKey()), getSharedPref().getString(AppConfig.utils.getUserNameKey()), getSharedPref().getString(AppConfig.utils.getUserIdKey()),
                getLanguageCode(),
                getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey())

        );
    }

    /**
     * Keeps at most the last four characters and left-pads them with zeros to four, then prefixes
     * twelve asterisks. For example, "1234567890123456" gives "************3456", "12" gives
     * "************0012" and "" gives "************0000". An exception gives "".
     */
    private String maskCardNumber(String cardnumber) {
        try {
            String maskedCardNumber = cardnumber.toString().substring(Math.max(0, cardnumber.length() - 4));
            if (maskedCardNumber.length() == 4)
                return "************" + maskedCardNumber;
            else {
                StringBuilder s = new StringBuilder();
                for (int i = maskedCardNumber.length(); i < 4; i++)
                    s.append("0");
                s.append(maskedCardNumber);
                return "************" + s;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Not cancellable; OK always sends the user back to the utility bill screen.
     */
    public void showMessageDialog(String message) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Common_Message), getLanguageCode())));
        dialog.setMessage(message).setCancelable(false)
                .setPositiveButton(getDbHelper().getText(BillPayStep2Fragment.this.getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((Billing_Screen) getActivity()).showUtilityBill(0);
                    }
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // The message view exists only after show() has built the dialog, so resizing and
        // centering the text must come after that call.
        TextView msgTxt = alertDialog.findViewById(android.R.id.message);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void showPaymentSuccess(JSONObject response) {
        // Passes the numeric part of the authorized amount and the billing cycle date to the
        // shared success dialog.
        ThemeUtils.showPaymentSuccessDialog(response, getActivity(), getGlobalAccess(), getDbHelper(), getLanguageCode(), AppUtils.extractNumeric(amountAuthorised), billingCycleDate, new ThemeUtils.ButtonCallback() {
            @Override
            public void onButtonClick(int which) {
                // Buttons 0 and 2 both return to the utility bill screen; any other button index
                // does nothing here.
                if(which==0)
                    ((Billing_Screen) getActivity()).showUtilityBill(0);
                else if(which==2)
                    ((Billing_Screen) getActivity()).showUtilityBill(0);
            }
        });
    }
}
