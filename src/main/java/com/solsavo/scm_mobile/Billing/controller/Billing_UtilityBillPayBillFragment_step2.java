/*
 * Runs the second step of a bill payment. It shows the saved card or bank account passed in by the
 * previous step, together with the authorized amount, today's date and a schedule date that can be
 * changed. For card payments it also collects a security code, then submits the payment and
 * reports the result. onCreateView reads the argument bundle, shows the card or bank page of a
 * ViewFlipper according to the dataset's payment type, and wires the buttons. Next checks the
 * security code length for cards and checks the network, then submitPayment shows a blocking
 * dialog and calls presenter.makePayment. The outcome arrives through the callback field, whose
 * parsed Status picks a success or error dialog, and each leads back to step 0. The host activity
 * must be a Billing_Screen, because it is cast to that type throughout.
 */
package com.solsavo.scm_mobile.Billing.controller;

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
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.myaccount.model.dataset.PaymentDetailDataset;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads several amount and scheduling fields from the Billing_Screen host and writes back to it,
 * so it cannot be hosted by any other activity.
 */
public class Billing_UtilityBillPayBillFragment_step2 extends BaseFragment {

    /**
     * These are static so that the static nested DatePickerFragment can write the chosen date into
     * them; they hold the views of the most recently created instance.
     */
    private static TextView scheduleDateView, scheduleDateBankView;
    public Button nextButton, cancelButton, backButton;
    BillRequestManager presenter;
    private PaymentDetailDataset paymentDataset;
    String totalPayable;
    /**
     * Created fresh on each submitPayment call and cancelled by the callback; it stays null until
     * the first submit, which is why onError checks it.
     */
    Dialog progressDialog;
    private TextView nameOnCardView,
            paymentDateView,
            amountAuthorizedView,
            cardTypeView, cardNumberView, expirationDateView, noteView, disclaimerView, readMoreView;
    private EditText securityCodeField;
    private TextView cardNameView, amountAuthorizedLabelView;
    private Button scheduleDateButton, scheduleDateBankButton;
    private TextView accountNumberView, paymentDateBankView, amountAuthorizedBankView, bankNameView;
    private TextView headerView;
    private ViewFlipper flipper;
    /**
     * paymentType stays empty unless the dataset type is "1" or "2". In that case Next takes the
     * non-card branch and submits without any security code check.
     */
    private String todayDate = "", formattedDate = "",amountAuthorised = "", paymentType = "";
    /**
     * Set to the same object as paymentDataset, but only in the "1" and "2" branches; it is the
     * dataset that makePayment receives.
     */
    private PaymentDetailDataset selectedPayment = null;
    /**
     * Copied from the card page's schedule view at submit time; both schedule views always carry
     * the same text.
     */
    String paymentScheduleDate = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step2, container, false);
        try {
            // The callback field is initialized when the fragment is constructed, before
            // onCreateView runs, so the manager receives a non-null listener.
            presenter = new BillRequestManager(new BillingApiClient(),callback);
            init();
            getGlobalAccess().applyTypeface(rootview);
            headerView = rootview.findViewById(R.id.tv_verify_payment_amount_header);
            nextButton = rootview.findViewById(R.id.btn_next);
            cancelButton = rootview.findViewById(R.id.btn_cancel);
            AppUtils2.PreferenceKeys.init(getActivity());
            nameOnCardView = rootview.findViewById(R.id.tv_name_on_card_value);
            paymentDateView = rootview.findViewById(R.id.tv_payment_date_value);
            amountAuthorizedView = rootview.findViewById(R.id.tv_amount_authorized_value);
            scheduleDateView = rootview.findViewById(R.id.tv_payment_schedule_date_value);
            cardTypeView = rootview.findViewById(R.id.tv_card_type_value);
            cardNumberView = rootview.findViewById(R.id.tv_card_number_value);
            disclaimerView = rootview.findViewById(R.id.tv_disclaimer_details);
            readMoreView = rootview.findViewById(R.id.tv_read_more);
            expirationDateView = rootview.findViewById(R.id.tv_expiration_date_value);
            noteView = rootview.findViewById(R.id.tv_note);

            securityCodeField = rootview.findViewById(R.id.et_security_code_value);
            securityCodeField.setTypeface(Typeface.DEFAULT);
            // The resource string is passed as the lookup key to getLabel with the session token,
            // and that pattern is used for every visible label here.
            securityCodeField.setHint(getDbHelper().getLabel(getActivity().getResources().getString(R.string.Common_Mandatory),getSessionToken()).trim());

            cardNameView = rootview.findViewById(R.id.iv_cardname);
            scheduleDateButton = rootview.findViewById(R.id.iv_schedule_date);
            scheduleDateBankButton = rootview.findViewById(R.id.iv_schedule_date_bank);

            accountNumberView = rootview.findViewById(R.id.tv_account_number_value);
            paymentDateBankView = rootview.findViewById(R.id.tv_payment_date_bank_value);
            amountAuthorizedBankView = rootview.findViewById(R.id.tv_amount_authorized_bank_value);
            scheduleDateBankView = rootview.findViewById(R.id.tv_payment_schedule_date_bank_value);
            bankNameView = rootview.findViewById(R.id.tv_bank_name_value);
            flipper = (ViewFlipper) rootview.findViewById(R.id.vf_pay_amount_step2);
            amountAuthorizedLabelView = rootview.findViewById(R.id.tv_amount_authorized_label);
            // Any "$" in the label is replaced with the configured currency symbol.
            amountAuthorizedLabelView.setText(getDbHelper().getLabel(getString(R.string.Billing_Utility_AmountAuthrzd), getSessionToken()).replace("$", DialogUtils.getCurrencySymbol()));
            // With false, the flipper sizes itself to the page on display instead of to the larger
            // of the card and bank pages.
            flipper.setMeasureAllChildren(false);
            // Both amounts come from fields on the host activity; they are prefixed with the
            // currency symbol and formatted with 2 as the decimal argument.
            String totalAuthorisedStr = DialogUtils.getCurrencySymbol() + DialogUtils.formatDecimal(((Billing_Screen) getActivity()).totalAuthorisedAmount, 2);
            String cardTransactionVal = DialogUtils.getCurrencySymbol() + DialogUtils.formatDecimal(((Billing_Screen) getActivity()).cardTransactionValue, 2);
            // The localized fee note holds the placeholders "$XXXXX" and "$YYYY", which are filled
            // with the total authorised string and the card transaction string.
            noteView.setText(
                    getDbHelper().getLabel(getString(R.string.Billing_Utility_TransactionFee), getSessionToken())
                            .replace("$XXXXX", totalAuthorisedStr)
                            .replace("$YYYY", cardTransactionVal));
            ((Billing_Screen) getActivity()).setupReadMore(disclaimerView, readMoreView, getDbHelper().getLabel(getString(R.string.Billing_Utility_Pg2_Disclaimer_text), getSessionToken()));
            // US locale gives a zero-padded month/day/four-digit-year string. Both schedule views
            // start at today, so a payment submitted without picking a date uses today.
            todayDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().getTime());
            // Kept separately from todayDate because it is the date handed to the success dialog.
            formattedDate = AppUtils.formatDate(DialogUtils.getCurrentDate());
            scheduleDateView.setText(todayDate);
            scheduleDateBankView.setText(todayDate);

            // Without arguments, paymentDataset stays null and is dereferenced below without a
            // check, so the previous step must always pass "payment_dataset".
            Bundle bundle = getArguments();
            if(bundle != null) {
                amountAuthorised = bundle.getString("Amount_Authorised");
                totalPayable = bundle.getString("totalPayable");
                paymentDataset = (PaymentDetailDataset) bundle.getSerializable("payment_dataset");
                AppLogger.log("Billing_UtilityBillPayBillFragment_step2", "selected topic::::::::--" + amountAuthorised);
            }

            // Both buttons open the same picker, and onDateSet updates both schedule views
            // whichever page is showing.
            scheduleDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment calendarFragment = new DatePickerFragment();
                    calendarFragment.show(getFragmentManager(), "datePicker");

                }
            });

            scheduleDateBankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment calendarFragment = new DatePickerFragment();
                    calendarFragment.show(getFragmentManager(), "datePicker");

                }
            });

            // Only a case-insensitive "False" hides the picker buttons; any other value, including
            // an empty one, shows them. Hidden buttons leave the schedule date at today.
            if (((Billing_Screen) getActivity()).scheduledPaymentEnabled.equalsIgnoreCase("False")) {
                scheduleDateButton.setVisibility(View.GONE);
                scheduleDateBankButton.setVisibility(View.GONE);
            } else {
                scheduleDateButton.setVisibility(View.VISIBLE);
                scheduleDateBankButton.setVisibility(View.VISIBLE);
            }
            PaymentDetailDataset pd = paymentDataset;

            // Type "1" fills the card page, the flipper's first child. Type "2" advances to the
            // bank page. Any other type leaves paymentType empty and the card page blank.
            if (pd.getPaymentType() != null && pd.getPaymentType().equalsIgnoreCase("1")) {
                paymentType = "PAY_BY_CRADIT_CARD";
                noteView.setVisibility(View.VISIBLE);
                selectedPayment = pd;
                nameOnCardView.setText("" + pd.getNameOnCard());
                paymentDateView.setText("" + todayDate);

                // An empty amount leaves the field blank instead of passing it to formatAmount.
                if (!amountAuthorised.isEmpty() && amountAuthorised.length() > 0) {
                    amountAuthorizedView.setText(AppUtils2.PreferenceKeys.formatAmount(amountAuthorised));
                } else {
                    amountAuthorizedView.setText("");
                }

                cardTypeView.setText("" + pd.getCardType());

                // Each recognized card type sets the card label and replaces the security code
                // filters: 3 characters for Discover, Visa and MasterCard, and 4 for American
                // Express or Amex. Other types keep the field unlimited.
                if (pd.getCardType().equalsIgnoreCase("Discover")) {
                    cardNameView.setText(getResources().getString(R.string.scm_cc_discover));
                    int maxLength = 3;
                    InputFilter fArray = new InputFilter.LengthFilter(maxLength);
                    securityCodeField.setFilters(new InputFilter[]{fArray});
                }

                if (pd.getCardType().equalsIgnoreCase("Visa")) {
                    cardNameView.setText(getResources().getString(R.string.scm_cc_visa));
                    int maxLength = 3;
                    InputFilter fArray = new InputFilter.LengthFilter(maxLength);
                    securityCodeField.setFilters(new InputFilter[]{fArray});
                }

                if (pd.getCardType().equalsIgnoreCase("MasterCard")) {
                    cardNameView.setText(getResources().getString(R.string.scm_cc_mastercard));
                    int maxLength = 3;
                    InputFilter fArray = new InputFilter.LengthFilter(maxLength);
                    securityCodeField.setFilters(new InputFilter[]{fArray});
                }

                if (pd.getCardType().equalsIgnoreCase("American Express") || pd.getCardType().equalsIgnoreCase("Amex")) {
                    cardNameView.setText(getResources().getString(R.string.scm_cc_amex));
                    int maxLength = 4;
                    InputFilter fArray = new InputFilter.LengthFilter(maxLength);
                    securityCodeField.setFilters(new InputFilter[]{fArray});
                }

                // A number such as "4111111111111111" is shown as twelve asterisks followed by
                // "1111".
                cardNumberView.setText(maskCardNumber("" + pd.getCardNumber()));
                expirationDateView.setText("" + pd.getExpiryDate());
                headerView.setText(getDbHelper().getLabel(getString(R.string.Billing_Utility_Pg2_Header), getSessionToken()));
            } else if (pd.getPaymentType() != null && pd.getPaymentType().equalsIgnoreCase("2")) {
                paymentType = "PAY_BY_BANK";
                noteView.setVisibility(View.GONE);
                selectedPayment = pd;
                // Moves from the card page to the bank page; this branch is the only place the
                // flipper advances.
                flipper.showNext();
                accountNumberView.setText(maskCardNumber("" + pd.getAccountNumber()));
                paymentDateBankView.setText("" + todayDate);

                if (!amountAuthorised.isEmpty() && amountAuthorised.length() > 0) {
                    amountAuthorizedBankView.setText(AppUtils2.PreferenceKeys.formatAmount(amountAuthorised));
                } else {
                    amountAuthorizedBankView.setText("");
                }

                bankNameView.setText("" + pd.getBankName());
                headerView.setText(getDbHelper().getLabel(getString(R.string.Billing_Utility_Pg2_Header), getSessionToken()));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Card payments need at least 4 characters for American Express or Amex and at
                    // least 3 for every other type. For example, "123" on an Amex card raises the
                    // four-digit alert, while "12" on a Visa card shows the short security code
                    // message.
                    if (paymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                        if (selectedPayment.getCardType().equalsIgnoreCase("American Express")
                                && securityCodeField.getText().length() < 4) {

                            DialogUtils.showAlertDialog(
                                    getActivity(),
                                    getDbHelper().getLabel(getString(R.string.Common_Message),getSessionToken()),
                                    getDbHelper().getLabel(getString(R.string. MA_FourDigitSecurityCode_BLank),getSessionToken()),
                                    1, getDbHelper().getLabel(getString(R.string. Common_OK),getSessionToken()),
                                    "");
                        } else if (selectedPayment.getCardType().equalsIgnoreCase("Amex")
                                && securityCodeField.getText().length() < 4) {
                            DialogUtils.showAlertDialog(
                                    getActivity(),
                                    getDbHelper().getLabel(getString(R.string.Common_Message),getSessionToken()),
                                    getDbHelper().getLabel(getString(R.string. MA_FourDigitSecurityCode_BLank),getSessionToken()),
                                    1, getDbHelper().getLabel(getString(R.string. Common_OK),getSessionToken()),
                                    "");
                        } else if (securityCodeField.getText().length() < 3) {
                            AppUtils2.PreferenceKeys.showMessage(getActivity(), getDbHelper().getLabel(getString(R.string. Billing_SecCode),getSessionToken()));
                        } else {
                            // The keyboard is closed before the full-screen progress dialog
                            // appears over the form.
                            hideKeyboard();
                            if (DialogUtils.isNetworkAvailable(getActivity())) {
                                submitPayment();

                            } else {
                                ((NavigationHost) getActivity()).showNetworkError(getActivity());
                            }
                        }
                    } else {
                        // Bank payments skip the security code check and go straight to the
                        // network check.
                        if (DialogUtils.isNetworkAvailable(getActivity())) {
                            submitPayment();
                        } else {
                            ((NavigationHost) getActivity()).showNetworkError(getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns the host to the first step without submitting anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((Billing_Screen)getActivity()).navigateToStep(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootview;
    }

    /**
     * Shows a non-cancelable dialog that only the callback dismisses, so the user cannot interact
     * until a response arrives. The request itself is sent after the dialog is on screen.
     */
    private void submitPayment() {
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_billing_progress_dialog);
        progressDialog.setCancelable(false);
        ((Billing_Screen) getActivity()).setPaymentDataset((PaymentDetailDataset) null);

        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the dim flag so the screen behind the full-screen progress dialog is not
        // darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView top = (TextView) progressDialog.findViewById(R.id.top_text);
        top.setText(getDbHelper().getLabel(getString(R.string.Billing_Payment_dialog_top),getSessionToken()));
        TextView middle1 = (TextView) progressDialog.findViewById(R.id.middle_text1);
        middle1.setText(getDbHelper().getLabel(getString(R.string.Billing_Payment_dialog_middleone),getSessionToken()));
        TextView middle2 = (TextView) progressDialog.findViewById(R.id.middle_text2);
        middle2.setText(getDbHelper().getLabel(getString(R.string.Billing_Payment_dialog_middletwo),getSessionToken()));
        progressDialog.show();
        // Reading the card page's view is enough for bank payments too, because onDateSet and
        // onCreateView always set both views to the same text.
        paymentScheduleDate = scheduleDateView.getText().toString();
        // parseFloat throws NumberFormatException for an empty or non-numeric amount; that
        // exception reaches the catch in the Next handler.
        getGlobalAccess().paymentAmount = Float.parseFloat(amountAuthorised);
        String strTotalTransactionAmount = getPrefs().getValue(AppUtils2.PreferenceKeys.totalTransactionAmountKey());
        // "SetPaymentMob" is echoed back as the type in onSuccess, where it selects the branch
        // that parses the payment result.
        presenter.makePayment("SetPaymentMob",
                paymentType,
                selectedPayment,
                strTotalTransactionAmount,
                getPrefs().getValue(AppUtils2.PreferenceKeys.userIdKey()),
                GlobalAccess.getInstance().customerNumber,
                GlobalAccess.getInstance().premiseNumber,
                GlobalAccess.getInstance().sapWoNumber,
                getGlobalAccess().paymentAmount,
                getGlobalAccess().processingFee,
                getGlobalAccess().totalAmount,
                getGlobalAccess().serviceFee,
                paymentScheduleDate,
                getPrefs().getValue(AppUtils2.PreferenceKeys.utilityRangeKey()),
                getPrefs().getValue(AppUtils2.PreferenceKeys.accountNumberKey()),
                getPrefs().getValue(AppUtils2.PreferenceKeys.amountKey()),
                getPrefs().getValue(AppUtils2.PreferenceKeys.amountKey()),
                getSessionToken(),
                getPrefs().getValue(AppUtils2.PreferenceKeys.externalAccountNumberKey()));
    }

    public void hideKeyboard() {
        // Hides the soft keyboard using the window token of the activity's decor view, so the call
        // does not depend on which view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Prefixes twelve asterisks to the last four characters, with zeros padded on the left. For
     * example, "12" gives twelve asterisks followed by "0012". If anything throws, it returns an
     * empty string.
     */
    private String maskCardNumber(String creditCardNumber) {
        try {
            // Keeps only the last four digits, left-padded with zeros when shorter

            String last4Number = creditCardNumber.toString().substring(Math.max(0, creditCardNumber.toString().length() - 4));
            // Inputs of four or more characters skip the padding loop entirely.
            if (last4Number.length() == 4) {

                return "************" + last4Number;

            }
            StringBuilder sb = new StringBuilder();

            // Adds one zero for each character short of four, so a one-character input gets three
            // zeros.
            for (int i = last4Number.length(); i < 4; i++) {
                sb.append("0");
            }
            sb.append(last4Number);

            return "************" + sb;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the success dialog from the first result object, the parsed authorized amount and
     * formattedDate.
     */
    private void processPaymentResult(JSONObject obj) {
        AppUtils.showPaymentSuccessDialog(obj, getActivity(), getGlobalAccess(), getDbHelper(), getSessionToken(),
               DialogUtils.parseAmount(amountAuthorised), formattedDate,
                new AppUtils.AlertClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        // Button indices 0 and 2 both reload step 0; any other index leaves the
                        // dialog's result without navigation.
                        switch (i) {
                            case 0:
                                ((Billing_Screen) getActivity()).reloadScreen(0);

                                break;
                            case 2:
                                ((Billing_Screen) getActivity()).reloadScreen(0);

                                break;
                        }
                    }
                });
    }

    /**
     * The dialog cannot be dismissed with back, so OK, which reloads step 0, is the only way out.
     */
    private void showErrorDialog(String str) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setCustomTitle(DialogUtils.getTitleView(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken())));

        // set dialog message
        alertDialogBuilder
                .setMessage(str)
                .setCancelable(false)
                .setPositiveButton(getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((Billing_Screen) getActivity()).reloadScreen(0);
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // The message view is looked up after show(), once the dialog's content has been
        // installed, so that its size and centering can be adjusted.
        TextView msgTxt = (TextView) alertDialog.findViewById(android.R.id.message);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Receives every response from the presenter created in onCreateView; the type string
     * identifies which request the response belongs to.
     */
    private ServiceCallback callback = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse response, String type) throws JSONException {


            // The payment branch runs only for a non-null, successful response with a non-null
            // type. Otherwise the shared ProgressDialogManager indicator is hidden and the
            // response message is shown.
            if (response != null && type != null && response.isSuccess()) {
                switch (type) {

                    case "SetPaymentMob":
                        // The data is expected to be a JSON array string, and only its first
                        // object is read.
                        String value = (String) response.getData();
                        if (!value.equalsIgnoreCase("")) {
                            JSONObject obj = new JSONObject();
                            try {
                                // If parsing fails, obj stays an empty object, so Status reads as
                                // "" and the generic unsuccessful message is shown.
                                JSONArray jsonArray = new JSONArray(value);
                                obj = jsonArray.getJSONObject(0);
                            } catch (JSONException e) {
                                progressDialog.cancel();
                                e.printStackTrace();
                            }
                            String status = (obj).optString("Status");
                            progressDialog.cancel();
                            // Status "1" shows the success dialog, and "2" shows the server's
                            // Message. "0" also shows Message when it is non-empty. Anything else,
                            // such as "0" with an empty Message, shows the generic unsuccessful
                            // label.
                            if (status.equalsIgnoreCase("1")) {
                                processPaymentResult(obj);
                            } else if (status.equalsIgnoreCase("2")) {
                                showErrorDialog(obj.optString("Message"));
                            } else if (status.equalsIgnoreCase("0") && !AppUtils.isEmpty((obj).optString("Message"))) {
                                showErrorDialog(obj.optString("Message"));
                            } else {
                                showErrorDialog(getDbHelper().getLabel(getString(R.string.Billing_UnsuccessfulPay),getSessionToken()));
                            }
                        } else {
                            progressDialog.cancel();
                            showErrorDialog(getDbHelper().getLabel(getString(R.string.Billing_UnsuccessfulPay),getSessionToken()));
                        }
                        break;


                }
            }else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showAlert(getActivity(), response.getMessage());
            }

        }

        @Override
        public void onError(String responseJson, String errorType, int responseCode) {

            ProgressDialogManager.hideProgress();
            // Network failures are handed to the host's network error screen. Any other error
            // cancels the payment dialog, if one exists, and shows the raw response text.
            if (responseJson.equalsIgnoreCase(AppConstants.NETWORK_ERROR)) {
                ((NavigationHost) getActivity()).showNetworkError(getActivity());
            } else {
                try {
                    if (null != progressDialog)
                        progressDialog.cancel();
                } catch (Exception ex) {

                }
                DialogUtils.showAlert(getActivity(), responseJson);
            }
        }

        @Override
        public void onJsonError(JSONException error, String errorType) {

            // Only the shared progress indicator is hidden, and no message is shown.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onSessionExpired(String sessionExpired, String errorResponse) {
            // Like onJsonError, this only hides the shared progress indicator.
            ProgressDialogManager.hideProgress();
        }
    };

    /**
     * This class is static, so it holds no reference to the outer fragment. It reaches the
     * schedule views through the static fields and reads scheduling settings from the
     * Billing_Screen host.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker mDatePicker = dialog.getDatePicker();

            // The window defaults to 28 days. It is replaced by scheduledPaymentDays only when
            // scheduling is "True", and a non-numeric value keeps 28.
            long scheduledDateDiffInDays = 28;
            if (!((Billing_Screen) getActivity()).scheduledPaymentEnabled.equalsIgnoreCase("") && ((Billing_Screen) getActivity()).scheduledPaymentEnabled.equalsIgnoreCase("True")) {
                try {
                    scheduledDateDiffInDays = Long.valueOf(((Billing_Screen) getActivity()).scheduledPaymentDays);
                } catch (java.lang.NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The product is computed in long arithmetic; for example, 28 days is 2,419,200,000
            // milliseconds.
            long diffInMillis = scheduledDateDiffInDays * 24 * 60 * 60 * 1000L;

            try {
                mDatePicker.init(year, month, day, null);
                // The minimum is set slightly before now so that today stays selectable; the
                // maximum is now plus the window.
                mDatePicker.setMinDate(System.currentTimeMillis() - 100);
                mDatePicker.setMaxDate(System.currentTimeMillis() + diffInMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hides the calendar view so that only the spinner pickers are shown.
            mDatePicker.setCalendarViewShown(false);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            try {
                // The picker's month is zero-based, hence the +1. Parsing and reformatting
                // zero-pads the result, so month 2 and day 5 become "03/05/" followed by the year.
                String dateStr = (month + 1) + "/" + day + "/" + year;
                Date date = sdf.parse(dateStr);
                // Both views receive the same date, which keeps the card and bank pages in step
                // for submitPayment.
                scheduleDateView.setText(sdf.format(date));
                scheduleDateBankView.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }
}
