/*
 * Lets the user edit one saved payment method, either a card or a bank account. The bundle from
 * q() supplies the record id and a serialized PaymentDetailDataset list, and onCreateView fills
 * the form from the matching record. It masks the stored number down to its last four digits and
 * flips to the bank page for mode "2". Both validate-and-save buttons run validateInput, whose
 * first failing check focuses a field and shows a localized message. When every check passes,
 * submitPayment shows the loader and sends the card or bank update through AccountPresenter.
 * Results arrive on the ServiceCallback methods keyed by request tag, which hide the loader and
 * show the server's message; the routing-number lookup takes the same presenter-and-callback path
 * and fills the bank name.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.creditcardexpirypicker.ExpiryDateFormatter;
import com.solsavo.creditcardexpirypicker.MonthYearPicker;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.mvp.model.PaymentDetailDataset;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the expiry row and the routing check icon, as the expiry
 * picker's date listener, and as the presenter's ServiceCallback. As a result, every asynchronous
 * result of this screen lands in onResponse or onError below.
 */
public class MyAccount_PaymentInfo_Update_CardorBank_Fragment extends Fragment implements View.OnClickListener, MonthYearPicker.OnDateSetListener, ServiceCallback {
    EditText cardNameField, cardNumberField, securityCodeField, bankAccountField, routingNumberField, bankHolderNameField, bankNameField;
    TextView expiryDateText, cardNameText, editModeText, scanCardIcon;
    ImageView validateIcon;
    Button addCardButton, addBankButton;
    private TextView moduleNameText;
    RelativeLayout addCardLayout, addBankLayout, dateLayout;
    LinearLayout bankNameLayout;
    View bankNameDivider;
    ViewFlipper paymentViewFlipper;
    GlobalAccess globalAccess;
    int selectedMonth = 0, selectedYear = 0;
    /**
     * savedCardNumber holds the full stored card number copied from the dataset, and that is what
     * the card update sends, while the field on screen only shows a masked form. cardType starts
     * as "" and stays that way for unrecognized card types, which makes validation demand a
     * 3-digit security code.
     */
    String savedCardNumber, savedSecurityCode, cardType = "", bankName, savedBankName, savedRoutingNumber, savedHolderName, savedCardName;
    /**
     * Unmasked bank account number of the matched record, sent by submitPayment in place of the
     * masked field text. It stays null when the stored value is the text "null".
     */
    private String fullBankAccountNumber;
    /**
     * 0 means card and 1 means bank. It is set in onCreateView from paymentMode2 and picks the
     * branch in validateInput and submitPayment.
     */
    int paymentMode = 0;
    PreferenceHelper sessionHelper;
    private AccountPresenter presenter;
    ScmDBHelper dbHelper = null;
    /**
     * paymentMode2 is the raw bundle value: "1" selects the card form, "2" the bank form, and
     * anything else fills neither. It defaults to "", so a start without a bundle loads no record.
     * bankOrCardId is compared with the dataset ids and is sent back as the record id in either
     * update.
     */
    String paymentMode2 = "", bankOrCardId = "", languageKey, userProfileId, savedAccountText = "";
    /**
     * Starts true; validateInput refuses to submit only while this flag is false.
     */
    boolean expiryValid = true;
    private ArrayList<PaymentDetailDataset> paymentDetails;
    /**
     * Written by onDateSet, then re-split from the expiry text in submitPayment just before
     * sending, so the visible text is what is actually submitted.
     */
    String[] expiryParts;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paymentinfo_update_cardorbank_fragment, container, false);
        try {
            // All setup runs inside one try, so any exception here is printed and the partly bound
            // view is still returned.
            globalAccess = (GlobalAccess) w().getApplicationContext();
            sessionHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageKey = sessionHelper.getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey());
            presenter = new AccountPresenter(new AccountRepository(), this);
            scanCardIcon = rootView.findViewById(R.id.iv_scancard);
            expiryDateText = rootView.findViewById(R.id.tv_expdatedetail);
            // editModeText and moduleNameText are looked up through w() rather than the inflated
            // root, so they come from outside this fragment's layout. The edit-mode text is hidden
            // here.
            editModeText = w().findViewById(R.id.tv_editmode);
            cardNameField = rootView.findViewById(R.id.et_cardname);
            cardNumberField = rootView.findViewById(R.id.et_cardnumber);
            securityCodeField = rootView.findViewById(R.id.et_securitycode);
            // Must run after dbHelper, languageKey and the three card fields above are assigned,
            // because setHints reads all of them.
            setHints();
            bankHolderNameField = rootView.findViewById(R.id.et_actholdername);
            bankAccountField = rootView.findViewById(R.id.et_bankactnumber);
            routingNumberField = rootView.findViewById(R.id.et_routingnumber);
            paymentViewFlipper = rootView.findViewById(R.id.paymentinfoviewflipper);
            bankNameField = rootView.findViewById(R.id.et_bankname);
            bankNameLayout = rootView.findViewById(R.id.ll_bankname);
            dateLayout =  rootView.findViewById(R.id.rel_maindate);
            addCardLayout = rootView.findViewById(R.id.ll_addbutton);
            addBankLayout =  rootView.findViewById(R.id.ll_addbank_button);
            addCardButton =  rootView.findViewById(R.id.btn_add_card);
            addBankButton = rootView.findViewById(R.id.btn_add_bank);
            cardNameText = rootView.findViewById(R.id.iv_cardname);
            validateIcon = rootView.findViewById(R.id.iv_validate);
            bankNameDivider = rootView.findViewById(R.id.view_bankname);
            moduleNameText = w().findViewById(R.id.tv_modulename);

            editModeText.setVisibility(View.GONE);
            editModeText.setText(dbHelper.getText("ML_ACCOUNT_Button_Update", languageKey));
            // The number fields are disabled, so the masked values shown cannot be edited. The
            // full numbers kept in fields are what get submitted.
            cardNumberField.setEnabled(false);
            routingNumberField.setEnabled(false);
            bankAccountField.setEnabled(false);
            scanCardIcon.setVisibility(View.GONE);
            dateLayout.setOnClickListener(this);
            validateIcon.setOnClickListener(this);
            addCardLayout.setVisibility(View.VISIBLE);
            addCardButton.setText(dbHelper.getText("ML_MyAccount_btn_ValidateAndSave", languageKey));

            addBankLayout.setVisibility(View.VISIBLE);
            addBankButton.setText(dbHelper.getText("ML_MyAccount_btn_ValidateAndSave", languageKey));
            // Both buttons call validateInput, which branches on paymentMode, so whichever form is
            // visible gets the matching checks.
            addCardButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    validateInput();
                }
            });
            addBankButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    validateInput();
                }
            });

            // Reads the mode, the record id, the profile id and the payment list from the bundle
            // returned by q(). userProfileId is later sent unchanged with either update.
            Bundle bundle = this.q();
            if (bundle != null) {
                paymentMode2 = bundle.getString("ID");
                bankOrCardId = bundle.getString("bankIDorcardID");
                userProfileId = bundle.getString("userProfileId");
                paymentDetails = (ArrayList<PaymentDetailDataset>) bundle.getSerializable("payment_details_dataset");
            }
            if (paymentMode2.equalsIgnoreCase("1")) {

                paymentMode = 0;
                for (int i = 0; i < paymentDetails.size(); i++) {
                    // A record matches only when its card id is non-null, is not the text "null",
                    // and equals bankOrCardId ignoring case. If several records match, later ones
                    // overwrite the values set by earlier ones.
                    if (paymentDetails.get(i).getCardId() != null && !paymentDetails.get(i).getCardId().equalsIgnoreCase("null") && paymentDetails.get(i).getCardId().equalsIgnoreCase(bankOrCardId)) {
                        cardNameField.setText(paymentDetails.get(i).getCardHolderName());
                        savedCardNumber = paymentDetails.get(i).getCardNumber().toString();
                        // Show only the last four digits, left-padded with zeros
                        String cardAccountNumber = paymentDetails.get(i).getCardNumber().substring(Math.max(0, paymentDetails.get(i).getCardNumber().length() - 4));
                        // Example: "4111222233334444" keeps "4444" and shows twelve asterisks plus
                        // "4444". "12" starts at index max(0, -2) = 0, keeps "12", and the loop
                        // pads it to "0012". An empty number pads to "0000".
                        if (cardAccountNumber.length() == 4) {
                            cardNumberField.setText("************" + cardAccountNumber);
                        } else {
                            StringBuilder accountNumberWithZero = new StringBuilder();
                            for (int j = cardAccountNumber.length(); j < 4; j++) {
                                accountNumberWithZero.append("0");
                            }
                            accountNumberWithZero.append(cardAccountNumber);
                            cardNumberField.setText("************" + accountNumberWithZero);
                        }
                        // The stored expiry is shown as is; unless the picker replaces it,
                        // submitPayment later splits this same text on "/".
                        expiryDateText.setText(paymentDetails.get(i).getExpiryDate());
                        expiryDateText.setTag("");
                        // Each recognized type sets the label, the security-code length filter and
                        // cardType. "American Express" and "Amex" both get 4-digit codes. Any
                        // other type leaves cardType as "" and shows the generic card icon.
                        if (paymentDetails.get(i).getCardType().equalsIgnoreCase("Visa")) {
                            cardNameText.setText(z().getString(R.string.scm_cc_visa));
                            setCardNumberMaxLength("Visa");
                            cardType = "Visa";
                        } else if (paymentDetails.get(i).getCardType().equalsIgnoreCase("MasterCard")) {
                            cardNameText.setText(z().getString(R.string.scm_cc_mastercard));
                            setCardNumberMaxLength("MasterCard");
                            cardType = "MasterCard";
                        } else if (paymentDetails.get(i).getCardType().equalsIgnoreCase("Discover")) {
                            cardNameText.setText(z().getString(R.string.scm_cc_discover));
                            setCardNumberMaxLength("Discover");
                            cardType = "Discover";
                        } else if (paymentDetails.get(i).getCardType().equalsIgnoreCase("American Express")) {
                            cardNameText.setText(z().getString(R.string.scm_cc_amex));
                            setCardNumberMaxLength("American Express");
                            cardType = "American Express";
                        } else if (paymentDetails.get(i).getCardType().equalsIgnoreCase("Amex")) {
                            cardNameText.setText(z().getString(R.string.scm_cc_amex));
                            setCardNumberMaxLength("Amex");
                            cardType = "Amex";
                        } else {
                            cardNameText.setText(z().getString(R.string.scm_card_icon));
                        }
                    }
                }
            } else if (paymentMode2.equalsIgnoreCase("2")) {
                // Bank mode shows the bank name row and its divider, sets paymentMode to 1 and
                // moves the flipper to its next child.
                bankNameLayout.setVisibility(View.VISIBLE);
                bankNameDivider.setVisibility(View.VISIBLE);
                paymentMode = 1;
                paymentViewFlipper.showNext();
                // bank details here
                for (int i = 0; i < paymentDetails.size(); i++) {
                    // Same match rule as for cards, applied to the bank id.
                    if (paymentDetails.get(i).getBankId() != null && !paymentDetails.get(i).getBankId().equalsIgnoreCase("null") && paymentDetails.get(i).getBankId().equalsIgnoreCase(bankOrCardId)) {

                        bankHolderNameField.setText(paymentDetails.get(i).getAccountHolderName());
                        // Masking is skipped when the stored account number is the literal "null",
                        // and fullBankAccountNumber then stays null. The inner try keeps a failure
                        // here from skipping the routing number and bank name lines below.
                        if (!paymentDetails.get(i).getBankAccountNumber().equalsIgnoreCase("null")) {
                            try {
                                String accountNumber = paymentDetails.get(i).getBankAccountNumber().substring(Math.max(0, paymentDetails.get(i).getBankAccountNumber().length() - 4));
                                fullBankAccountNumber = paymentDetails.get(i).getBankAccountNumber();
                                if (accountNumber.length() == 4) {
                                    bankAccountField.setText("************" + accountNumber);
                                } else {
                                    StringBuilder accountNumberWithZero = new StringBuilder();
                                    for (int j = accountNumber.length(); j < 4; j++) {
                                        accountNumberWithZero.append("0");
                                    }
                                    accountNumberWithZero.append(accountNumber);
                                    bankAccountField.setText("************" + accountNumberWithZero);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // For the matched record the validate icon is hidden, so the routing
                        // lookup cannot be started from it once a bank record is loaded.
                        routingNumberField.setText(paymentDetails.get(i).getRoutingNumber());
                        bankNameField.setText(paymentDetails.get(i).getBankName());
                        validateIcon.setVisibility(View.GONE);
                    }
                }
            }

            // applyStyle runs last over the whole root, so it also covers the text set above.
            globalAccess.applyStyle((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Puts the localized Common_Mandatory label as the hint on the three card fields.
     * validateInput treats expiry text equal to this same label as not yet chosen.
     */
    private void setHints() {
        cardNameField.setHint(dbHelper.getLabelText(z().getString(R.string.Common_Mandatory), languageKey));
        cardNumberField.setHint(dbHelper.getLabelText(z().getString(R.string.Common_Mandatory), languageKey));
        securityCodeField.setHint(dbHelper.getLabelText(z().getString(R.string.Common_Mandatory), languageKey));
    }

    /**
     * After super.S(), the module title is set to the payment-mode-edit text each time this runs.
     */
    @Override
    public void S() {
        super.S();
        moduleNameText.setText(dbHelper.getText("ML_ACCOUNT_h4_PaymentModeEdit", languageKey));
    }

    /**
     * @param v Clickable View
     */
    public void onClick(View v) {
        // Handles only the expiry row and the validate icon; the two save buttons have their own
        // listeners.
        switch (v.getId()) {
            case R.id.rel_maindate: {
                try {
                    showExpiryPicker();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case R.id.iv_validate: {
                try {

                    // The lookup runs only for exactly 9 characters. Its result returns in
                    // onResponse under GET_ROUTING_NUMBER, which hides the loader shown here.
                    if (routingNumberField.getText().toString().length() == 9) {
                        ((NavigationHost) w()).showLoader();
                        presenter.fetchRoutingNumberDetails("GET_ROUTING_NUMBER", routingNumberField.getText().toString(), languageKey);

                    } else {

                        routingNumberField.requestFocus();

                        PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_RoutingValid), languageKey));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void validateInput() {
        try {
            // If payment CARD, 0:CARD, 1:BANK
            if (paymentMode == 0) {
                AppLogger.log("MyAccount_PaymentInfo_Update_CardorBank_Fragment", "cardtype: " + cardType);
                // Checks run in order and only the first failure is reported, with focus moved to
                // that field.
                if (cardNumberField.getText().toString().trim().equalsIgnoreCase("")) {
                    cardNumberField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_CardHolderNameBlank), languageKey));
                } else if (expiryDateText.getText().toString().trim().equalsIgnoreCase("") || expiryDateText.getText().toString().trim().equalsIgnoreCase(dbHelper.getLabelText(c(R.string.Common_Mandatory), languageKey))) {
                    expiryDateText.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_ExpiryBlank), languageKey));
                } else if (securityCodeField.getText().toString().trim().equalsIgnoreCase("")) {
                    securityCodeField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_ThreeDigitSecurityCode_BLank), languageKey));
                } else if (cardNumberField.getText().toString().length() < 8 || cardNumberField.getText().toString().length() > 19) {
                    cardNumberField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.OTP_CardNoBlank), languageKey));
                } else if (cardType.equalsIgnoreCase("American Express") && securityCodeField.getText().toString().trim().length() != 4) {
                    securityCodeField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_FourDigitSecurityCode_BLank), languageKey));
                } else if (cardType.equalsIgnoreCase("Amex") && securityCodeField.getText().toString().trim().length() != 4) {
                    securityCodeField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_FourDigitSecurityCode_BLank), languageKey));
                } else if (!cardType.equalsIgnoreCase("American Express") && !cardType.equalsIgnoreCase("Amex") && securityCodeField.getText().toString().trim().length() != 3) {
                    securityCodeField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_ThreeDigitSecurityCode_BLank), languageKey));
                } else if (!expiryValid) {
                    cardNumberField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.OTP_CardNoBlank), languageKey));
                } else if (cardNameField.getText().toString().trim().equalsIgnoreCase("") || cardNumberField.getText().toString().trim().equalsIgnoreCase("") || expiryDateText.getText().toString().trim().equalsIgnoreCase("") || securityCodeField.getText().toString().trim().equalsIgnoreCase("")) {
                    // Nothing is submitted while a card field is empty
                } else {
                    submitPayment();
                }

            } else {
                // Bank checks run in order: holder name, account number present and at least 8
                // characters, routing number present and exactly 9 characters, then bank name. The
                // account length is measured on the 16-character masked text.
                if (bankHolderNameField.getText().toString().trim().equalsIgnoreCase("")) {
                    bankHolderNameField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_BankHolderNameBlank), languageKey));
                } else if (bankAccountField.getText().toString().equalsIgnoreCase("")) {
                    bankAccountField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_BankAccNoBlank), languageKey));
                } else if (bankAccountField.getText().toString().length() < 8) {
                    bankAccountField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_BankAccNoValid), languageKey));
                } else if (routingNumberField.getText().toString().equalsIgnoreCase("")) {
                    routingNumberField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_RoutingBlank), languageKey));
                } else if (routingNumberField.getText().toString().length() != 9) {
                    routingNumberField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_RoutingValid), languageKey));
                } else if (bankNameField.getText().toString().equalsIgnoreCase("")) {
                    bankNameField.requestFocus();
                    PreferenceKeys.showMessage(w(), dbHelper.getLabelText(c(R.string.MA_RoutingBlank), languageKey));
                } else if (bankHolderNameField.getText().toString().trim().equalsIgnoreCase("") || bankAccountField.getText().toString().equalsIgnoreCase("") || routingNumberField.getText().toString().equalsIgnoreCase("")) {
                    // Do Nothing, Error Toast is already displayed
                } else {
                    submitPayment();
                }
            }
        } catch (Exception e) {
            // Exceptions from the checks, or from submitPayment called inside them, are caught and
            // printed here.
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader first; every response path in onResponse and onError hides it again.
     */
    private void submitPayment() {
        ((NavigationHost) w()).showLoader();
        if (paymentMode == 0) {

            savedCardName = cardNameField.getText().toString().trim();
            savedSecurityCode = securityCodeField.getText().toString();
            // A text with one slash splits into two parts, which are sent in that order as the two
            // expiry arguments.
            expiryParts = expiryDateText.getText().toString().split("/");
            String tempStorage = "";
            String cardName = cardNameField.getText().toString().trim();
            cardName = cardName.trim();
            String cardHolderName = "";
            // Collapse repeated spaces between the words of the name
            for (int i = 0; i < cardName.length() - 1; i++) {
                char c = cardName.charAt(i);
                if (c != ' ')
                    tempStorage += c;
                if (c == ' ' && cardName.charAt(i + 1) != ' ') {
                    cardHolderName += tempStorage + " ";
                    tempStorage = "";
                }
            }
            cardHolderName += cardName.substring(cardName.lastIndexOf(' ') + 1, cardName.length());
            // String.split never returns null, so this call is always made once reached. A text
            // without a slash throws at index 1, and validateInput's catch takes it.
            if (!(expiryParts == null)) {
                // Sends the full saved card number and the collapsed holder name; the result
                // returns under UPDATE_PAYMENT_INFO_CARD.
                presenter.updateCardPaymentInfo("UPDATE_PAYMENT_INFO_CARD", sessionHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), bankOrCardId, "0", "1", cardHolderName, cardType, savedCardNumber, savedSecurityCode, expiryParts[0], expiryParts[1], selectedMonth, sessionHelper.getPreference(AppUtils2.PreferenceKeys.getCustomerNumberKey()), userProfileId, sessionHelper.getPreference(PreferenceKeys.getLanguageCodeKey()), PreferenceKeys.getDeviceInfo(), sessionHelper.getPreference(AppUtils2.PreferenceKeys.getSessionTokenKey()), sessionHelper.getPreference(PreferenceKeys.getLoginIdKey()));
            }

        } else {
            bankName = bankNameField.getText().toString();
            // savedBankName holds the full stored account number, not a bank name. The account
            // number sent is this stored value, never the masked field text.
            savedBankName = fullBankAccountNumber;
            savedRoutingNumber = routingNumberField.getText().toString();
            savedHolderName = bankHolderNameField.getText().toString().trim();

            String tempstorage = "";
            String bankholderName = bankHolderNameField.getText().toString().trim();
            bankholderName = bankholderName.trim();
            String accountHolderName = "";
            // Collapse repeated spaces between the words of the name
            for (int i = 0; i < bankholderName.length() - 1; i++) {
                char c = bankholderName.charAt(i);
                if (c != ' ')
                    tempstorage += c;
                if (c == ' ' && bankholderName.charAt(i + 1) != ' ') {
                    accountHolderName += tempstorage + " ";
                    tempstorage = "";
                }
            }
            accountHolderName += bankholderName.substring(bankholderName.lastIndexOf(' ') + 1, bankholderName.length());

            // bankName comes from the field, which the routing lookup may have filled. The result
            // returns under UPDATE_PAYMENT_INFO_BANK.
            presenter.updateBankPaymentInfo("UPDATE_PAYMENT_INFO_BANK", sessionHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), bankOrCardId, "1", "1", bankName, savedBankName, savedRoutingNumber, accountHolderName, userProfileId, sessionHelper.getPreference(PreferenceKeys.getLanguageCodeKey()), PreferenceKeys.getDeviceInfo(), sessionHelper.getPreference(AppUtils2.PreferenceKeys.getSessionTokenKey()), sessionHelper.getPreference(PreferenceKeys.getLoginIdKey()));
        }
    }

    /**
     * Opens the picker at the current year and month in the default locale, with this fragment
     * receiving onDateSet.
     */
    private void showExpiryPicker() {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        AppLogger.log("MyAccount_PaymentInfo_Update_CardorBank_Fragment", "Current time => " + Calendar.getInstance().getTime());
        com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment datePicker = SimpleDatePickerDialogFragment.newInstance(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        datePicker.setOnDateSetListener(this);
        datePicker.a(C(), null);
    }

    @Override
    public void onDateSet(int year, int monthOfYear) {
        // An empty formatter result is ignored, which leaves the previous expiry text and parts in
        // place.
        String expiryDate = ExpiryDateFormatter.format(year, monthOfYear);
        if (!expiryDate.equalsIgnoreCase("")) {
            expiryParts = expiryDate.split("/");
            expiryDateText.setText(expiryDate);
        }
    }

    /**
     * Sets the security-code length filter from the card type: 4 for "American Express" or "Amex"
     * and 3 for every other value, including unknown ones. setFilters replaces any filters the
     * field had before.
     */
    public void setCardNumberMaxLength(String cardname) {
        if (cardname.equalsIgnoreCase("Visa")) {
            InputFilter.LengthFilter fa = new InputFilter.LengthFilter(3);
            securityCodeField.setFilters(new InputFilter[]{fa});
        } else if (cardname.equalsIgnoreCase("MasterCard")) {
            InputFilter.LengthFilter fMax = new InputFilter.LengthFilter(3);
            securityCodeField.setFilters(new InputFilter[]{fMax});
        } else if (cardname.equalsIgnoreCase("Discover")) {
            InputFilter.LengthFilter fMax = new InputFilter.LengthFilter(3);
            securityCodeField.setFilters(new InputFilter[]{fMax});
        } else if (cardname.equalsIgnoreCase("American Express")) {
            InputFilter.LengthFilter fMax = new InputFilter.LengthFilter(4);
            securityCodeField.setFilters(new InputFilter[]{fMax});
        } else if (cardname.equalsIgnoreCase("Amex")) {
            InputFilter.LengthFilter fMax = new InputFilter.LengthFilter(4);
            securityCodeField.setFilters(new InputFilter[]{fMax});
        } else {
            InputFilter.LengthFilter fMax = new InputFilter.LengthFilter(3);
            securityCodeField.setFilters(new InputFilter[]{fMax});
        }
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, String tag) {
        // Only successful responses with a tag reach the switch. Anything else hides the loader
        // and shows the response's error message.
        if (serviceResponse != null && tag != null && serviceResponse.isSuccess()) {
            switch (tag) {

                case "GET_ROUTING_NUMBER": {
                    try {

                        String resultResponse = (String) serviceResponse.getData();
                        // A null or empty response leaves the form unchanged, though the loader is
                        // still hidden below.
                        if (resultResponse != null && !resultResponse.equalsIgnoreCase("") && !resultResponse.equalsIgnoreCase("") && !resultResponse.equalsIgnoreCase(null)) {
                            JSONArray responseArray = new JSONArray(resultResponse);
                            // isNull(0) is true for an empty array or a null first element, and
                            // then the invalid-routing toast is shown. Otherwise the bank name
                            // comes from the first object's BankName, and optString gives "" when
                            // that key is absent.
                            if (!responseArray.isNull(0)) {
                                JSONObject object = responseArray.optJSONObject(0);
                                String bankName = object.optString("BankName");
                                AppLogger.log("MyAccount_PaymentInfo_Update_CardorBank_Fragment", bankName.toString());

                                // The bank name row is made visible here as well, so it appears
                                // after a lookup in either mode.
                                bankNameField.setText("" + bankName);
                                bankNameLayout.setVisibility(View.VISIBLE);
                                bankNameDivider.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(w(), dbHelper.getLabelText(c(R.string.MA_RoutingValid), languageKey), Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    ((NavigationHost) w()).hideLoader();

                    break;
                }

                // "Updated" equal to "1" shows a non-cancelable dialog with the server message,
                // whose OK runs onBackPressed on w(). "0" shows the message inline, and both
                // paymentMode branches show it the same way. Any other value shows nothing, but
                // the loader is still hidden.
                case "UPDATE_PAYMENT_INFO_BANK": {
                    try {
                        String resultResponse = (String) serviceResponse.getData();
                        JSONArray responseArray = new JSONArray(resultResponse);
                        String resultVal = responseArray.optJSONObject(0).optString("Updated");
                        String message = responseArray.optJSONObject(0).optString("Message");
                        if (resultVal.equalsIgnoreCase("1")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(w());
                            alertDialogBuilder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageKey));
                            alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageKey), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    w().onBackPressed();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else if (resultVal.equalsIgnoreCase("0")) {
                            if (paymentMode == 0) {
                                PreferenceKeys.showMessage(w(), message);
                            } else {
                                PreferenceKeys.showMessage(w(), message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ((NavigationHost) w()).hideLoader();

                    break;
                }

                // Same outcome handling as the bank update, keyed to the card update tag.
                case "UPDATE_PAYMENT_INFO_CARD": {
                    try {
                        String resultResponse = (String) serviceResponse.getData();
                        JSONArray responseArray = new JSONArray(resultResponse);
                        String resultVal = responseArray.optJSONObject(0).optString("Updated");
                        String message = responseArray.optJSONObject(0).optString("Message");
                        if (resultVal.equalsIgnoreCase("1")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(w());
                            alertDialogBuilder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageKey));
                            alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageKey), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    w().onBackPressed();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else if (resultVal.equalsIgnoreCase("0")) {
                            if (paymentMode == 0) {
                                PreferenceKeys.showMessage(w(), message);
                            } else {
                                PreferenceKeys.showMessage(w(), message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ((NavigationHost) w()).hideLoader();

                    break;
                }
            }
        } else {
            ((NavigationHost) w()).hideLoader();
            DialogUtils.showAlert(w(), serviceResponse.getErrorMessage());
        }
    }

    /**
     * A JSON error delivered through this callback causes no change on screen.
     */
    @Override
    public void onJsonError(JSONException exception, String tag) {

    }

    @Override
    public void onMessage(String message, String tag) {

    }

    /**
     * Hides the loader before anything else. A session-expired message is handed to
     * handleSessionExpired; errors from either update get an error alert, and all other tags,
     * including the routing lookup, get a plain alert.
     */
    @Override
    public void onError(String errorMessage, String tag, int statuscode) {
        ((NavigationHost) w()).hideLoader();
        if (errorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).handleSessionExpired(w());
        } else {
            if (tag != null && tag.equalsIgnoreCase("UPDATE_PAYMENT_INFO_CARD")) {
                DialogUtils.showErrorAlert(w(), errorMessage);
            } else if (tag != null && tag.equalsIgnoreCase("UPDATE_PAYMENT_INFO_BANK")) {
                DialogUtils.showErrorAlert(w(), errorMessage);
            } else {
                DialogUtils.showAlert(w(), errorMessage);
            }
        }
    }


}
