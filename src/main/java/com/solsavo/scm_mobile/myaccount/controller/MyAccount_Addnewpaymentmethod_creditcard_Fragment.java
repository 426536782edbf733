/*
 * Collects either a new card or a new bank account from the user, validates the form that is
 * showing, and sends it to the server through an AccountPresenter whose results come back to this
 * same object. The opening arguments pick the form: paymentMode 0 is the card page and 1 is the
 * bank page of the view flipper, and submitPayment reads only the form that paymentMode names.
 * Card type and validity arrive from a CardTypeWatcher, and the expiry month and year arrive from
 * a picker dialog; both are kept in fields for the card button's checks. The bank form needs a
 * routing-number lookup first, because its result fills the bank name that the bank button
 * requires. Every presenter call is tagged with a service-code string, and handleServiceResponse
 * maps that string to a case. Case 0 can start a second call that chains SET_PAYMENT_INFO into
 * SET_PAYRECURSIVE_BILL.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.creditcardexpirypicker.ExpiryDateFormatter;
import com.solsavo.creditcardexpirypicker.ExpiryPickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.dataset.CardPaymentRequest;
import com.solsavo.scm_mobile.myaccount.mvp.model.PaymentResponse;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.CardTypeWatcher;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Takes three roles in one object: the click listener for the expiry row and the validate icon,
 * the date-set listener that receives onExpiryPicked, and the ServiceCallback that the presenter
 * reports to.
 */
public class MyAccount_Addnewpaymentmethod_creditcard_Fragment extends Fragment
        implements View.OnClickListener, ExpiryPickerDialog.OnDateSetListener, ServiceCallback {
    private int pickerRequestCode = 100;
    /**
     * Filled by the watcher's onCardTypeChanged. The card button compares it, ignoring case, with
     * "American Express" and "Amex" to require a 4-digit security code, and with anything else to
     * require 3 digits. It is also sent as the card type of the request.
     */
    String cardType = "";
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper=null;
    /**
     * 0 means the card form and 1 means the bank form. It is set from the "ModeSelected" argument,
     * or forced to 1 when cards are disabled. submitPayment branches on it.
     */
    int paymentMode=0;
    public static boolean isShowing;
    String customerId="";
    /**
     * Both default to true and are replaced by the "Bank" and "Card" arguments when a bundle is
     * present. Only cardEnabled changes behaviour, and only in onCreateView.
     */
    Boolean bankEnabled=true,cardEnabled=true;
    EditText cardNameInput,cardNumberInput, securityCodeInput;
    TextView cardTypeLabel;
    TextView scanCardView;
    TextView expiryDateView,editModeView,moduleNameView;
    /**
     * Stays null until onExpiryPicked runs. After that, index 0 is sent as the expiry month and
     * index 1 as the expiry year, both by submitPayment and by the recurring-bill call.
     */
    String[] expiryParts;
    ImageView validateIcon;
    String addressLine="";
    /**
     * A non-empty value shows both OTU layouts in onCreateView. It is also forwarded as-is to
     * setPayRecursiveBill.
     */
    String transactionDate= "";
    /**
     * An empty value makes the card button add the card straight away. Any other value first sends
     * SET_PAYMENT_INFO. After a successful reply, "schedule" or "due" goes on to the
     * recurring-bill call, while "now" does nothing more.
     */
    String radioButtonMode="";
    PreferenceHelper sessionHelper;
    /**
     * Derived from a comma-separated label. segmentStart is the text before the first comma and
     * segmentEnd the text between the first and second commas; both stay empty when the label has
     * no comma.
     */
    String segmentTitle="",segmentStart="",segmentEnd="";
    /**
     * Starts true, so the card button's validity check passes until the watcher reports otherwise.
     */
    boolean cardValid = true;
    RelativeLayout expiryLayout,bankOtuLayout,cardOtuLayout;
    EditText accountHolderInput, bankNameInput, bankAccountInput, routingNumberInput;
    ViewFlipper paymentFlipper;
    Button addBankButton, addCardButton;
    LinearLayout bankNameLayout;
    View bankNameDivider;
    /**
     * Compared to "Bank" ignoring case. Any other non-null value means the card page; null leaves
     * the mode and the module title as they are.
     */
    String modeSelected = "";
    /**
     * Holds the stored language code. It is passed as the second argument to every dbHelper label
     * and message lookup, so all text on this screen follows it.
     */
    String sessionKey;
    /**
     * Built with this fragment as its callback, so each call it makes ends in
     * handleServiceResponse or handleServiceError.
     */
    private AccountPresenter paymentPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the layout, binds the views, reads the arguments to choose the page, and wires the
     * watchers and buttons. The whole setup sits in one try block, so an exception part-way
     * through still returns the inflated view, with the later views left unbound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_newpayment_creditcard_method, container,
                false);
        try {
            // The application object holds the selected account, payment id, dates and amounts
            // that the SET_PAYMENT_INFO and SET_PAYRECURSIVE_BILL calls send.
            globalAccess = ((GlobalAccess) w()
                    .getApplicationContext());
            sessionHelper = PreferenceHelper.getInstance(w());
            dbHelper  = ScmDBHelper.getInstance(w());
            sessionKey = sessionHelper.getPreference(AppUtils2.PreferenceKeys.languageCode());
            paymentPresenter = new AccountPresenter(new AccountRepository(), this);
            scanCardView = (TextView) rootView.findViewById(R.id.iv_scancard);
            scanCardView.setVisibility(View.GONE);
            expiryDateView = (TextView) rootView.findViewById(R.id.tv_expdatedetail);
            // These two views are looked up through w() rather than rootView, so they come from
            // outside this fragment's own layout and are shared with whatever else is on screen.
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);

            cardNameInput =(EditText)rootView.findViewById(R.id.et_cardname);

            cardNumberInput= (EditText)rootView.findViewById(R.id.et_cardnumber);
            securityCodeInput =(EditText)rootView.findViewById(R.id.et_securitycode);
            securityCodeInput.setTypeface(Typeface.DEFAULT);
            accountHolderInput =(EditText)rootView.findViewById(R.id.et_actholdername);
            bankNameInput=(EditText)rootView.findViewById(R.id.et_bankname);
            bankAccountInput=(EditText)rootView.findViewById(R.id.et_bankactnumber);
            routingNumberInput=(EditText)rootView.findViewById(R.id.et_routingnumber);
            paymentFlipper = (ViewFlipper) rootView.findViewById(R.id.paymentinfoviewflipper);
            expiryLayout = (RelativeLayout)rootView.findViewById(R.id.rel_maindate);
            bankOtuLayout= (RelativeLayout) rootView.findViewById(R.id.rel_bankotu);
            cardOtuLayout= (RelativeLayout) rootView.findViewById(R.id.rel_cardotu);
            cardTypeLabel = (TextView) rootView.findViewById(R.id.iv_cardname);
            validateIcon = (ImageView) rootView.findViewById(R.id.iv_validate);
            bankNameLayout = (LinearLayout) rootView.findViewById(R.id.ll_bankname);
            addBankButton = (Button) rootView.findViewById(R.id.btn_add_bank);
            addCardButton = (Button) rootView.findViewById(R.id.btn_add_card);
            bankNameDivider = (View) rootView.findViewById(R.id.view_bankname);
            editModeView.setVisibility(View.GONE);
            editModeView.setText(dbHelper.getLabel("ML_Common_Navigation_done", sessionKey));
            addCardButton.setText(dbHelper.getLabel("ML_ACCOUNT_Txt_AddCard", sessionKey));
            addBankButton.setText(dbHelper.getLabel("ML_ACCOUNT_Txt_AddBankAccount", sessionKey));
            customerId = sessionHelper.getPreference(AppUtils2.PreferenceKeys.customerId());
            // The expiry row starts with a placeholder label. The card button treats the expiry as
            // missing when the text equals the Common_Mandatory label or is empty.
            expiryDateView.setText(dbHelper.getLabel("ML_SERVICE_Place_Mandatory", sessionKey));
            bankAccountInput.setHint(dbHelper.getLabel("ML_ACCOUNT_Txt_EnterCheckingAccountNumber", sessionKey));
            bankAccountInput.setTypeface(Typeface.DEFAULT);
            // Both clicks go to this fragment's onClick(View), which tells them apart by view id.
            expiryLayout.setOnClickListener(this);
            validateIcon.setOnClickListener(this);

            // The bundle keys read are radiobutton, Bank, Card, transactiondate and ModeSelected.
            // Keys that are absent keep the defaults given in the calls, and a missing bundle
            // keeps the field initial values.
            Bundle bundle = q();
            if (bundle != null) {
                radioButtonMode = bundle.getString("radiobutton","");
                bankEnabled = bundle.getBoolean("Bank", true);
                cardEnabled = bundle.getBoolean("Card", true);
                transactionDate= bundle.getString("transactiondate","");
                modeSelected = bundle.getString("ModeSelected");
                if (modeSelected != null) {
                    if (modeSelected.equalsIgnoreCase("Bank")) {
                        // The bank form is the flipper's next child after the card form, so one
                        // showNext here pairs with paymentMode 1.
                        paymentFlipper.showNext();
                        moduleNameView.setText(dbHelper.getLabel("ML_ACCOUNT_Txt_AddBankAccount", sessionKey));
                        paymentMode = 1;
                    } else {
                        paymentMode = 0;
                        moduleNameView.setText(dbHelper.getLabel("ML_ACCOUNT_Txt_AddCard", sessionKey));
                    }
                }

            }
            // The OTU layouts are shown only when a transaction date was passed in.
            if(!transactionDate.equalsIgnoreCase("")){
                cardOtuLayout.setVisibility(View.VISIBLE);
                bankOtuLayout.setVisibility(View.VISIBLE);
            }

            if(bankEnabled){
            }
            // When cards are disabled the screen is forced to the bank page. The paymentMode check
            // stops a second showNext when "Bank" was already selected, which would move the
            // flipper past the bank page.
            if(!cardEnabled && paymentMode != 1){
                paymentMode=1;
                paymentFlipper.showNext();
            }
            // Worked example: a label "Card,Bank" gives segmentStart "Card" and segmentEnd "Bank".
            // A label "A,B,C" gives "A" and "B", and the remaining piece is ignored.
            segmentTitle=dbHelper.getLabel("ML_ADDCARDBANKDETAIL_Seg_Title", sessionKey);
            if(!segmentTitle.equalsIgnoreCase("")){
                if(segmentTitle.contains(",")){
                    String[] title = segmentTitle.split(",");
                    segmentStart = title[0];
                    segmentEnd = title[1];
                }
            }

            // The watcher is given the card-number field, the type label and the security-code
            // field. Its two callbacks copy its results into cardValid and cardType, which the
            // card button reads at tap time.
            CardTypeWatcher cardTypeWatcher = new CardTypeWatcher(w(), cardNumberInput, cardTypeLabel, securityCodeInput) {
                @Override
                public void onValidityChanged(boolean isValidCard) {
                    cardValid = isValidCard;
                }

                @Override
                public void onCardTypeChanged(final String cardType) {
                    MyAccount_Addnewpaymentmethod_creditcard_Fragment.this.cardType = cardType;
                }
            };
            // The watcher only starts reporting once attach() is called; without it, cardType
            // stays "" and cardValid stays true.
            cardTypeWatcher.attach();

            // Any edit clears and hides the looked-up bank name, so an earlier lookup result is
            // not kept with an edited routing number. count == 0 means the edit inserted no
            // characters, for example a deletion, and the account number is then also cleared.
            routingNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    AppLogger.verbose("MyAccount_Addnewpaymentmethod_creditcard_Fragment", "routing number changed onTextChanged");
                    bankNameInput.setText("");
                    bankNameLayout.setVisibility(View.GONE);
                    bankNameDivider.setVisibility(View.GONE);
                    if (count==0){
                        try{
                            bankNameLayout.setVisibility(View.GONE);
                            bankNameDivider.setVisibility(View.GONE);
                            bankAccountInput.getText().clear();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    AppLogger.verbose("MyAccount_Addnewpaymentmethod_creditcard_Fragment", "routing number changed beforeTextChanged");
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    AppLogger.verbose("MyAccount_Addnewpaymentmethod_creditcard_Fragment", "routing number changed afterTextChanged");
                }
            });
            // Any change to the card number empties the security code. A code typed for an earlier
            // number, which may have needed 3 or 4 digits, is therefore not kept.
            cardNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    securityCodeInput.setText("");
                }

                @Override
                public void afterTextChanged(final Editable s) {}
            });

            // Checks the card form in a fixed order and stops at the first failure, showing one
            // alert and focusing the field at fault. Only a fully valid form reaches submitPayment
            // or setPaymentInfo.
            addCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Counts how many of the four required fields are blank. Example: an empty
                        // name and an empty code give 2, so the generic all-blank message is
                        // shown. A single blank field falls through to its own message below.
                        byte blankcount = 0;
                        // Spaces are removed before the length checks, so "4111 1111" counts as 8
                        // digits.
                        String noWhiteSpaceCardNumber = cardNumberInput.getText().toString().replaceAll("\\s+", "");

                        if(cardNameInput.getText().toString().trim().equalsIgnoreCase("")){
                            blankcount = (byte)(blankcount + 1);
                        }
                        if(noWhiteSpaceCardNumber.length() == 0){
                            blankcount = (byte)(blankcount + 1);
                        }
                        if(expiryDateView.getText().toString().trim().equalsIgnoreCase(dbHelper.getLabel(c(R.string.Common_Mandatory), sessionKey))|| expiryDateView.getText().toString().trim().equalsIgnoreCase("")){
                            blankcount = (byte)(blankcount + 1);
                        }
                        if(securityCodeInput.getText().toString().trim().equalsIgnoreCase("")){
                            blankcount = (byte)(blankcount + 1);
                        }

                        if (blankcount > 1) {
                            AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.Common_All_Blank_Message), sessionKey));
                        } else {
                            if(cardNameInput.getText().toString().trim().equalsIgnoreCase("")) {
                                cardNameInput.requestFocus();
                                cardNameInput.setText("");
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.MA_CardHolderNameBlank), sessionKey));
                            }else{
                                if(noWhiteSpaceCardNumber.length()==0){
                                    cardNumberInput.requestFocus();
                                    AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getErrorMessage(c(R.string.Service_Move_In_Card_Number), sessionKey));
                                }else{
                                    if(expiryDateView.getText().toString().trim().equalsIgnoreCase(dbHelper.getLabel(c(R.string.Common_Mandatory), sessionKey))){
                                        expiryDateView.requestFocus();
                                        AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.OTP_ExpiryBlank), sessionKey));
                                    }else{
                                        if(expiryDateView.getText().toString().trim().equalsIgnoreCase("")){
                                            expiryDateView.requestFocus();
                                            AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.OTP_ExpiryBlank), sessionKey));
                                        }else{
                                            if(securityCodeInput.getText().toString().trim().equalsIgnoreCase("")) {
                                                securityCodeInput.requestFocus();
                                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.OTP_ThreeDigitSecurityCode_BLank), sessionKey));
                                            }else{
                                                // The digit count must be between 8 and 19
                                                // inclusive; otherwise the else branch further down
                                                // shows the card-number error.
                                                if(noWhiteSpaceCardNumber.length() >= 8 && noWhiteSpaceCardNumber.length() <= 19){
                                                    // The security-code length depends on the card type.
                                                    // Example: for a type other than the two Amex names,
                                                    // a code "1234" has length 4, which is not 3, so the
                                                    // alert at the third check fires.
                                                    if(cardType.equalsIgnoreCase("American Express")&& securityCodeInput.getText().toString().trim().length()!=4){
                                                        securityCodeInput.requestFocus();
                                                        AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.MA_FourDigitSecurityCode_BLank), sessionKey));
                                                    }else{
                                                        if (cardType.equalsIgnoreCase("Amex") && securityCodeInput.getText().toString().trim().length() != 4) {
                                                            securityCodeInput.requestFocus();
                                                            AppUtils2.PreferenceKeys.showAlert(w(),
                                                                    dbHelper.getLabel(c(R.string.MA_FourDigitSecurityCode_BLank), sessionKey));
                                                        } else {
                                                            if ((!cardType.equalsIgnoreCase("American Express")&&!cardType.equalsIgnoreCase("Amex")&&securityCodeInput.getText().toString().trim().length()!=3)){
                                                                securityCodeInput.requestFocus();
                                                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.MA_FourDigitSecurityCode_BLank), sessionKey));
                                                            }else{
                                                                // cardValid comes from the watcher's last
                                                                // onValidityChanged call, so it reflects the number
                                                                // as last typed.
                                                                if(!cardValid){
                                                                    cardNumberInput.requestFocus();
                                                                    AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getErrorMessage(c(R.string.Service_Move_In_Card_Number), sessionKey));
                                                                }else{
                                                                    // With an empty mode the card is added straight
                                                                    // away. Otherwise the payment info is set first, and
                                                                    // the flow continues in handleServiceResponse case
                                                                    // 0.
                                                                    if (radioButtonMode.equalsIgnoreCase("")) {
                                                                        submitPayment();
                                                                    } else{
                                                                        ((NavigationHost)w()).showLoader();
                                                                        // All arguments come from the application object's
                                                                        // selected account and amounts and from stored
                                                                        // preferences; none of them come from the card form.
                                                                        paymentPresenter.setPaymentInfo("SET_PAYMENT_INFO",sessionHelper.getPreference(AppUtils2.PreferenceKeys.sessionToken()),
                                                                                GlobalAccess.getInstance().selectedAccountNumber,
                                                                                String.valueOf(globalAccess.selectedPaymentId),
                                                                                GlobalAccess.getInstance().selectedDueDate,
                                                                                GlobalAccess.getInstance().selectedBillDate,
                                                                                globalAccess.totalAmount,
                                                                                globalAccess.dueAmount,
                                                                                globalAccess.paidAmount,
                                                                                sessionHelper.getPreference(AppUtils2.PreferenceKeys.customerId()),
                                                                                sessionHelper.getPreference(AppUtils2.PreferenceKeys.accountNumber()),
                                                                                sessionHelper.getPreference(AppUtils2.PreferenceKeys.userId()));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    cardNumberInput.requestFocus();
                                                    AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getErrorMessage(c(R.string.Service_Move_In_Card_Number), sessionKey));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // Checks the bank form in a fixed order, with one alert per failure. The routing and
            // account fields are not trimmed, so text made only of spaces counts as filled in
            // here.
            addBankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        byte blankCount = 0;
                        if (accountHolderInput.getText().toString().trim().equalsIgnoreCase("")) {
                            blankCount = (byte) (blankCount + 1);
                        }
                        if (routingNumberInput.getText().toString().equalsIgnoreCase("")) {
                            blankCount = (byte) (blankCount + 1);
                        }
                        if (bankAccountInput.getText().toString().equalsIgnoreCase("")) {
                            blankCount = (byte) (blankCount + 1);
                        }
                        // Example: an empty holder name and an empty account number give 2, so
                        // only the generic all-blank message is shown.
                        if (blankCount > 1) {
                            AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.Common_All_Blank_Message), sessionKey));
                        } else {
                            if (accountHolderInput.getText().toString().trim().equalsIgnoreCase("")) {
                                accountHolderInput.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getErrorMessage(c(R.string.Error_Account_Holder_Name), sessionKey));
                            } else {
                                if (routingNumberInput.getText().toString().equalsIgnoreCase("")) {
                                    routingNumberInput.requestFocus();
                                    AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getErrorMessage(c(R.string.MA_RoutingValid), sessionKey));
                                } else {
                                    if (bankAccountInput.getText().toString().equalsIgnoreCase("")) {
                                        bankAccountInput.requestFocus();
                                        AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.OTP_BankAccNoBlank), sessionKey));
                                    } else {
                                        // The routing number must be exactly 9 characters long.
                                        if (routingNumberInput.getText().toString().length() != 9) {
                                            routingNumberInput.requestFocus();
                                            AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.MA_RoutingValid), sessionKey));
                                        } else {
                                            // The bank name is filled only by a successful routing
                                            // lookup and is cleared by any edit to the routing
                                            // number. The user must therefore tap the validate
                                            // icon after the last routing edit.
                                            if (bankNameInput.getText().toString().equalsIgnoreCase("")) {
                                                bankNameInput.requestFocus();
                                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.OTP_Validate_Routing_Nuber), sessionKey));
                                            } else {
                                                // The account number must be at least 8 characters
                                                // long.
                                                if (bankAccountInput.getText().toString().length() < 8) {
                                                    bankAccountInput.requestFocus();
                                                    AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getErrorMessage(c(R.string.OTP_BankAccNoValid), sessionKey));
                                                } else {
                                                    submitPayment();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            scanCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                }
            });

            // Applied once the views are bound, so the typeface reaches the whole inflated tree.
            globalAccess.applyTypeface(((ViewGroup) rootView));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Shows the loader and then sends either the card or the bank request, depending on
     * paymentMode. The loader is hidden later, in handleServiceResponse or handleServiceError.
     */
    private void submitPayment() {
        // Declared outside the branches and reused as the index of whichever name loop runs.
        int i = 0;
        ((NavigationHost)w()).showLoader();
        if (paymentMode == 0) {
            String cardHoldName = cardNameInput.getText().toString().trim();
            String cardNo = cardNumberInput.getText().toString().replaceAll("\\s+", "");
            String cardCode = securityCodeInput.getText().toString().replaceAll("\\s+", "");
            String formattedName = "";
            String name = cardHoldName.trim();
            String temp = "";
            // rebuild the name with single spaces between its words
            for(i=0; i<name.length() - 1;i++){
                // Worked trace for "Ann  Lee": "Ann" gathers in temp; the first space is followed
                // by another space, so nothing is flushed; the second space is followed by 'L', so
                // formattedName becomes "Ann ". The loop stops before the last character, so the
                // partial "Le" left in temp is dropped.
                Character c = name.charAt(i);
                if(c!=' '){
                    temp= temp + c;
                }
                if(c==' '&& name.charAt(i+1)!=' '){
                    formattedName = formattedName + temp +" ";
                    temp="";
                }
            }
            // The last word is always taken from after the last space, which completes the trace
            // as "Ann Lee". A name with no space gives lastIndexOf -1, so the whole name is used;
            // an empty name gives "".
            formattedName = formattedName+name.substring(name.lastIndexOf(' ') + 1, name.length());
            CardPaymentRequest cardPaymentRequest = new CardPaymentRequest();
            cardPaymentRequest.setUserId(sessionHelper.getPreference(AppUtils2.PreferenceKeys.userId()));
            cardPaymentRequest.setCardHolderName(formattedName);
            cardPaymentRequest.setCardType(cardType);
            cardPaymentRequest.setCardNumber(cardNo);
            // These reads rely on onExpiryPicked having set expiryParts.
            cardPaymentRequest.setExpiryMonth(expiryParts[0]);
            cardPaymentRequest.setExpiryYear(expiryParts[1]);
            cardPaymentRequest.setSecurityCode(cardCode);
            cardPaymentRequest.setCustomerId(customerId);

            // The tag "ADD_NEW_CREDIT_CARD" comes back as case 3 in handleServiceResponse.
            paymentPresenter.addNewCreditCard("ADD_NEW_CREDIT_CARD", cardPaymentRequest,
                    sessionHelper.getPreference(AppUtils2.PreferenceKeys.languageCode()),
                    AppUtils2.PreferenceKeys.deviceType(), sessionHelper.getPreference(AppUtils2.PreferenceKeys.sessionToken()), sessionHelper.getPreference(AppUtils2.PreferenceKeys.utilityId()));
        } else {
            String actHolderName = accountHolderInput.getText().toString().trim();
            // The bank name is the value filled in by the routing lookup, not something the user
            // typed.
            String bankName = bankNameInput.getText().toString();
            String bankAccount = bankAccountInput.getText().toString();
            String routingNumber = routingNumberInput.getText().toString();
            String formattedName = "";
            String name = actHolderName.trim();
            String temp = "";
            // rebuild the name with single spaces between its words
            for(i=0; i<name.length() - 1;i++){
                Character c = name.charAt(i);
                if(c!=' '){
                    temp= temp + c;
                }
                if(c==' '&& name.charAt(i+1)!=' '){
                    formattedName = formattedName + temp +" ";
                    temp="";
                }
            }
            // Same word-spacing rebuild as the card branch, applied to the account holder name.
            formattedName = formattedName+name.substring(name.lastIndexOf(' ') + 1, name.length());
            // The tag "ADD_NEW_BANK_CARD" comes back as case 4 in handleServiceResponse.
            paymentPresenter.addNewBankCard("ADD_NEW_BANK_CARD",
                    sessionHelper.getPreference(AppUtils2.PreferenceKeys.userId()),
                    bankName,
                    formattedName,
                    bankAccount,
                    routingNumber,
                    AppUtils2.PreferenceKeys.deviceType(),
                    customerId,
                    sessionHelper.getPreference(AppUtils2.PreferenceKeys.accountNumber()),
                    sessionHelper.getPreference(AppUtils2.PreferenceKeys.languageCode()),
                    sessionHelper.getPreference(AppUtils2.PreferenceKeys.sessionToken()),
                    sessionHelper.getPreference(AppUtils2.PreferenceKeys.utilityId()));
        }
    }

    /**
     * Handles the two views registered in onCreateView: the expiry row opens the picker and the
     * validate icon looks up the routing number.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rel_maindate:
                try {
                    showExpiryPicker();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.iv_validate:
                try {
                    // The length is checked on the raw text, while the value sent has its
                    // whitespace removed.
                    if (routingNumberInput.getText().toString().length() == 9) {
                        ((NavigationHost) w()).showLoader();
                        // The reply arrives as case 1, which fills and shows the bank name or
                        // alerts that the routing number is invalid.
                        paymentPresenter.getRoutingNumber("GET_ROUTING_NUMBER", routingNumberInput.getText().toString().replaceAll("\\s+", ""), sessionKey);
                    } else {
                        routingNumberInput.requestFocus();
                        AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.MA_RoutingBlank), sessionKey));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

        @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void S() {
        super.S();
    }

    // ////////////////////////Calendar-Expiry Date Picker//////////////////////////////////////////////////

    private void showExpiryPicker() {
        // The dialog opens on the current year and month; Calendar.MONTH is zero-based and is
        // passed through unchanged.
        Calendar now = Calendar.getInstance(Locale.getDefault());
        final Calendar cal = Calendar.getInstance();
        AppLogger.debug("MyAccount_Addnewpaymentmethod_creditcard_Fragment", "Current time => " + cal.getTime());
        long beginTime = cal.getTime().getTime();
        // The selectable range runs from this moment to the same moment nine years later. Example:
        // opened in year Y, the last selectable point falls in year Y+9.
        cal.add(Calendar.YEAR, 9);
        AppLogger.debug("MyAccount_Addnewpaymentmethod_creditcard_Fragment", "" + cal.getTime());
        long endTime = cal.getTime().getTime();

        SimpleDatePickerDialogFragment pickerDialog = SimpleDatePickerDialogFragment.newInstance(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), beginTime, endTime);
        // Results come back through onExpiryPicked on this fragment.
        pickerDialog.setOnDateSetListener((ExpiryPickerDialog.OnDateSetListener) this);
        pickerDialog.a(C(), null);

    }

    /**
     * Splits the formatted date on "/", so the formatter's text must put the month before the
     * slash and the year after it. An empty result leaves the earlier expiry and its text
     * unchanged.
     */
    @Override
    public void onExpiryPicked(final int month, final int year) {
        String expiryed = ExpiryDateFormatter.format(month, year);
        if (!expiryed.equalsIgnoreCase("")) {
            expiryParts = expiryed.split("/");
            expiryDateView.setText(expiryed);
        }
    }


    /**
     * Handles replies from every presenter call. A failed response hides the loader and shows its
     * error message; a successful one is routed by its service-code string.
     */
    @Override
    public void handleServiceResponse(final ServiceResponse response, final String webServiceNameCode) {
        if (response != null && webServiceNameCode != null) {
            if (!response.isSuccess()) {
                ((NavigationHost) w()).hideLoader();
                DialogUtils.showMessage(w(), response.getErrorMessage());
                return;
            }
            int serviceId;
            // Turns the service-code strings given to the presenter into case numbers. An unknown
            // code gets -1 and reaches the default case, which does nothing.
            switch (webServiceNameCode) {
                case "SET_PAYMENT_INFO":
                    serviceId = 0;
                    break;
                case "GET_ROUTING_NUMBER":
                    serviceId = 1;
                    break;
                case "SET_PAYRECURSIVE_BILL":
                    serviceId = 2;
                    break;
                case "ADD_NEW_CREDIT_CARD":
                    serviceId = 3;
                    break;
                case "ADD_NEW_BANK_CARD":
                    serviceId = 4;
                    break;
                default:
                    serviceId = -1;
                    break;
            }

            switch (serviceId) {
                case 0:
                    // A status of "1" means the payment info was set. For "schedule" or "due" it
                    // continues with the recurring-bill call, using the payment id from this
                    // reply. A status of "0" shows the server's message, and any other status
                    // shows the generic unavailable label.
                    PaymentResponse paymentSetupResponse = new PaymentResponse();
                    paymentSetupResponse = (PaymentResponse) response.getData();
                    if (paymentSetupResponse != null) {
                        if (paymentSetupResponse.getStatus().toString().equalsIgnoreCase("1")) {
                            if(radioButtonMode.equalsIgnoreCase("schedule")||radioButtonMode.equalsIgnoreCase("due")) {
                                if (DialogUtils.isNetworkAvailable((Context) w())) {
                                    final Calendar e = Calendar.getInstance();
                                            int year = e.get(Calendar.YEAR);
                                            int month = e.get(Calendar.MONTH);
                                            int day = e.get(Calendar.DAY_OF_MONTH);
                                    // The month gets +1 because Calendar.MONTH is zero-based, and
                                    // there is no zero padding. Example: zero-based month 2, day
                                    // 5, year Y gives "3/5/Y".
                                    String currentDate = String.valueOf(month+1)+"/"+String.valueOf(day)+"/"+String.valueOf(year);
                                    ((NavigationHost) w()).showLoader();
                                    // The card name and number are read again from the form, and
                                    // expiryParts supplies the month and year, so the card fields
                                    // must still hold what was validated.
                                    paymentPresenter.setPayRecursiveBill("SET_PAYRECURSIVE_BILL", sessionHelper.getPreference(AppUtils2.PreferenceKeys.sessionToken()),
                                            GlobalAccess.getInstance().selectedAccountNumber,
                                            String.valueOf(globalAccess.selectedPaymentId),
                                            GlobalAccess.getInstance().selectedDueDate,
                                            GlobalAccess.getInstance().selectedBillDate,
                                            globalAccess.totalAmount,
                                            globalAccess.dueAmount,
                                            globalAccess.paidAmount,
                                            sessionHelper.getPreference(AppUtils2.PreferenceKeys.customerId()),
                                            sessionHelper.getPreference(AppUtils2.PreferenceKeys.accountNumber()),
                                            cardNameInput.getText().toString(),
                                            cardNumberInput.getText().toString().replaceAll("\\s+", ""),
                                            expiryParts[0], expiryParts[1], paymentSetupResponse.getPaymentId().toString(), "1",
                                            transactionDate, currentDate,
                                            sessionHelper.getPreference(AppUtils2.PreferenceKeys.userId()));
                                }else{
                                    ((NavigationHost)w()).showNoInternetDialog((Context) w());
                                }
                            }else if(radioButtonMode.equalsIgnoreCase("now")){
                            }
                        } else if (paymentSetupResponse.getStatus().toString().equalsIgnoreCase("0")) {
                            AppUtils2.PreferenceKeys.showAlert(w(), paymentSetupResponse.getMessage());
                        } else {
                            AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.Common_Service_Unavailable), sessionKey));
                        }
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
                case 1:
                    try {
                        // The reply is read as a JSON array of banks, and the first entry's
                        // "BankName" is used. Example: "[]" makes isNull(0) true, so the bank name
                        // is cleared and the invalid-routing alert is shown. Text that cannot be
                        // parsed is printed and skipped, and the loader is still hidden.
                        String responseString = (String) response.getData();
                        if (responseString != null && !responseString.equalsIgnoreCase("") && !responseString.equalsIgnoreCase("") &&
                                !responseString.equalsIgnoreCase(null)) {
                            JSONArray routingNumberArray = new JSONArray(responseString);
                            if (!routingNumberArray.isNull(0)) {
                                String bankName = routingNumberArray.optJSONObject(0).optString("BankName").toString();
                                AppLogger.debug("MyAccount_Addnewpaymentmethod_creditcard_Fragment", bankName.toString());
                                bankNameInput.setText("" + bankName);
                                bankNameLayout.setVisibility(View.VISIBLE);
                                bankNameDivider.setVisibility(View.VISIBLE);
                            } else {
                                bankNameInput.setText("");
                                bankNameLayout.setVisibility(View.GONE);
                                bankNameDivider.setVisibility(View.GONE);
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.MA_RoutingValid), sessionKey));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
                case 2:
                    // The recurring-bill reply is read but not acted on; the only effect is hiding
                    // the loader.
                    new PaymentResponse();
                    PaymentResponse recurringResponse = (PaymentResponse) response.getData();
                    ((NavigationHost) w()).hideLoader();
                    break;
                case 3:
                    try {
                        // The first array entry's "Updated" and "Message" decide the outcome. "1"
                        // shows a dialog that cannot be cancelled, whose OK button navigates back;
                        // any other value shows the message with the card number filled in.
                        String responseString = (String) response.getData();
                        if (!responseString.equalsIgnoreCase("") && responseString != null) {
                            JSONArray addCardBankArray = new JSONArray(responseString);
                            String updated = addCardBankArray.optJSONObject(0).optString("Updated");
                            String message = addCardBankArray.optJSONObject(0).optString("Message");
                            if (updated.equalsIgnoreCase("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message), sessionKey));
                                builder.setMessage(message).setCancelable(
                                        false)
                                        .setPositiveButton(
                                                dbHelper.getLabel(c(R.string.Common_OK), sessionKey),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                        ((Myaccount_Screen) MyAccount_Addnewpaymentmethod_creditcard_Fragment.this.w()).navigateBack();
                                                    }
                                                }
                                        );
                                AlertDialog dialogopen = builder.create();
                                dialogopen.show();
                            } else {
                                // put the entered card's last four digits into the masked number of the message
                                Matcher matcher = Pattern.compile("xxxxxxxxxxxxxxxx").matcher(message);
                                StringBuffer buffer = new StringBuffer();
                                String cardDigits = cardNumberInput.getText().toString().replaceAll("\\s+", "");
                                // The last four characters of the digits entered. The card checks
                                // required at least 8 digits, so the substring has enough
                                // characters.
                                String lastFourDigits = cardDigits.substring(cardDigits.length() - 4, cardDigits.length());
                                // Example: message "Card xxxxxxxxxxxxxxxx declined" with card
                                // number "4111 1111 1111 1234" becomes "Card xxxxxxxxxxxx1234
                                // declined".
                                while (matcher.find()) {
                                    matcher.appendReplacement(buffer,
                                            matcher.group().replace("xxxxxxxxxxxxxxxx", "xxxxxxxxxxxx" + lastFourDigits));
                                }
                                matcher.appendTail(buffer);
                                String maskedMessage = buffer.toString();
                                AppUtils2.PreferenceKeys.showAlert(w(), maskedMessage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
                case 4:

                    try {
                        // Same result handling as the card case, but a failure shows the message
                        // without any masking.
                        String responseString = (String) response.getData();
                        if (!responseString.equalsIgnoreCase("")) {
                            JSONArray addCardBankArray = new JSONArray(responseString);
                            String updated = addCardBankArray.optJSONObject(0).optString("Updated");
                            String message = addCardBankArray.optJSONObject(0).optString("Message");
                            if (updated.equalsIgnoreCase("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message), sessionKey));
                                builder.setMessage(message).setCancelable(
                                        false)
                                        .setPositiveButton(
                                                dbHelper.getLabel(c(R.string.Common_OK), sessionKey),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        ((Myaccount_Screen) MyAccount_Addnewpaymentmethod_creditcard_Fragment.this.w()).navigateBack();
                                                    }
                                                }
                                        );
                                AlertDialog dialogopen = builder.create();
                                dialogopen.show();
                            } else {
                                AppUtils2.PreferenceKeys.showAlert(w(), message);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
                default:
                    break;
            }
        } else {
            ((NavigationHost) w()).hideLoader();
            DialogUtils.showMessage(w(), response.getErrorMessage());
        }
    }

    /**
     * Hides the loader first. It then shows the no-internet dialog when the message equals
     * AppConstants.NO_INTERNET ignoring case; otherwise it shows an error message when a service
     * code is present, or a plain message when it is not.
     */
    @Override
    public void handleServiceError(final String serviceErrorMessage, final String webServiceNameCode, final int serviceRequestErrorCode) {
        ((NavigationHost) w()).hideLoader();
        if(serviceErrorMessage.equalsIgnoreCase(AppConstants.NO_INTERNET)) {
            ((NavigationHost)w()).showNoInternetDialog((Context) w());
        } else if (webServiceNameCode != null && !webServiceNameCode.isEmpty()) {
            DialogUtils.showErrorMessage(w(), serviceErrorMessage);
        } else {
            DialogUtils.showMessage(w(), serviceErrorMessage);
        }
    }

    @Override
    public void onParseFailure(final JSONException e, final String webServiceNameCode) {

    }

    @Override
    public void onEmptyResponse(final String webServiceNameCode, final String serviceResponseMessage) {

    }
}
