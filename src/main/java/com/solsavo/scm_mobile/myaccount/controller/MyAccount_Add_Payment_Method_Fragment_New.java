/*
 * Screen for adding a payment method. It builds a pager with a credit card page and, unless the
 * host is a MarketPlaceActivity, a bank account page, and it enables the Add button only while
 * required fields have text. The pager adapter creates and caches the two page fragments in fields
 * that the page handlers, the text watcher and the submit path all read. Pressing Add runs
 * submitPaymentMethod, which checks for blank fields, then runs the CardValidator check, then
 * calls sendPaymentRequest to show the loader and pass the request to AccountPresenter. Replies
 * come back through onServiceResponse or onServiceError, which hide the loader and show a dialog
 * or message.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.application.Utility.CardValidator;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.CardPaymentRequest;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.myaccount.model.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.model.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Passed as the ServiceCallback to its own AccountPresenter, so replies to both add requests come
 * back into this fragment's callback methods.
 */
public class MyAccount_Add_Payment_Method_Fragment_New extends BaseFragment implements ServiceCallback {
    View bankAccountTab, creditCardTab;
    ViewPager viewPager;
    LinearLayout creditCardLayout, bankAccountLayout;
    public Button addCardButton;
    private Context context;
    PaymentMethodPagerAdapter pagerAdapter;
    /**
     * The order of paymentTypes sets the page order. Index 0 is always CreditCard, and BankAccount
     * is index 1 when it is added. The tab click handlers and the adapter use these indices
     * directly.
     */
    enum PaymentMethodType {
        CreditCard, BankAccount
    }
    ArrayList<PaymentMethodType> paymentTypes;
    private AccountPresenter presenter;
    /**
     * A value of 1 means credit card and 2 means bank account. It starts at 1 because the card
     * page is page 0. Only the page-selected handler changes it, and only when that page's K()
     * returns true. Validation and the request build both branch on this value.
     */
    private int selectedPaymentType = 1;
    /**
     * Both page fields stay null until the adapter creates a page in a(int) or picks up a restored
     * one in instantiateItem. After that the same instances are reused.
     */
    private CreditCardFragment creditCardFragment = null;
    private BankAccountFragment bankAccountFragment = null;

    private TextView moduleNameView;

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_payment_method_new, container, false);
        try {
            // The bank account page is left out when w() is a MarketPlaceActivity, which gives a
            // one-page pager. The adapter's count and item lookup and the page-selected handler
            // all read this list.
            this.context = w();
            this.presenter = new AccountPresenter(new AccountRepository(), this);
            paymentTypes = new ArrayList<>();
            paymentTypes.add(PaymentMethodType.CreditCard);
            if (!(w() instanceof MarketPlaceActivity)) {
                paymentTypes.add(PaymentMethodType.BankAccount);
            }
            // The order matters here. paymentTypes must exist before setupViewPager, because the
            // adapter reads it. bindViews must run before setupViewPager and setClickListeners,
            // because both use the views that bindViews finds.
            init();
            bindViews(view);
            setupViewPager();
            setClickListeners();
            // The card tab starts in the theme colour because page 0, the card page, is shown
            // first.
            creditCardTab.setBackgroundColor(Color.parseColor(getPrefs().getThemeColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        creditCardTab = view.findViewById(R.id.v_creditCard);
        bankAccountTab = view.findViewById(R.id.v_other);
        creditCardLayout = (LinearLayout) view.findViewById(R.id.ll_creditCard);
        // The title view is looked up through w() rather than in the inflated view, so it sits
        // outside this fragment's layout.
        moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
        moduleNameView.setText(getDbHelper().getLocalizedString("ML_Payment_add_payment_method", getSessionToken()));
        bankAccountLayout = (LinearLayout) view.findViewById(R.id.ll_other);
        addCardButton = (Button) view.findViewById(R.id.button_addCard);
        // Add starts grey and disabled. Only textWatcher turns it on, once the required fields
        // have text.
        addCardButton.setBackgroundResource(R.color.gray);
        addCardButton.setEnabled(false);
        getGlobalAccess().applyFont((ViewGroup) view);
    }

    private void setupViewPager() {
        ViewPager.f pageChangeListener = createPageChangeListener();

        pagerAdapter = new PaymentMethodPagerAdapter(w().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(pageChangeListener);
        // A limit of 2 covers every page, because there are at most two. Neither page is destroyed
        // while the user switches tabs, so the cached fragment fields keep pointing at live views.
        viewPager.setOffscreenPageLimit(2);
    }

    private void setClickListeners() {
        creditCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        bankAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 exists only when paymentTypes holds the bank account entry.
                viewPager.setCurrentItem(1);
            }
        });

        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add only starts validation. Nothing is sent unless the checks in
                // submitPaymentMethod pass.
                submitPaymentMethod();
            }
        });
    }

    private ViewPager.f createPageChangeListener() {
        return new ViewPager.f() {
            @Override
            public void b(int i) {

            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                creditCardFragment.nameOnCardEdit.addTextChangedListener(textWatcher);
                creditCardFragment.cardNumberEdit.addTextChangedListener(textWatcher);
                creditCardFragment.cvvEdit.addTextChangedListener(textWatcher);
                creditCardFragment.expiryDateText.addTextChangedListener(textWatcher);
                addCardButton.setBackgroundResource(R.color.gray);
                addCardButton.setEnabled(false);
            }

            @Override
            public void a(int position) {
                creditCardTab.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                bankAccountTab.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                if (paymentTypes != null && paymentTypes.size() > 0 ) {
                    if (paymentTypes.get(position) == PaymentMethodType.CreditCard) {
                        creditCardTab.setBackgroundColor(Color.parseColor(getPrefs().getThemeColor()));
                        if (creditCardFragment != null && creditCardFragment.K()) {
                            selectedPaymentType = 1;
                            addCardButton.setText(getDbHelper().getLocalizedString("ML_ACCOUNT_Button_Add", getSessionToken()));
                            addCardButton.setBackgroundResource(R.color.gray);
                            addCardButton.setEnabled(false);
                            // The card page also holds bank fields and a bank name row, and these
                            // are cleared and hidden here too. Every setText("") also fires
                            // textWatcher if it is already attached.
                            creditCardFragment.routingNumberEdit.setText("");
                            creditCardFragment.bankNameEdit.setText("");
                            creditCardFragment.accountHolderNameEdit.setText("");
                            creditCardFragment.bankAccountNumberEdit.setText("");
                            creditCardFragment.bankNameView.setVisibility(View.GONE);
                            creditCardFragment.bankNameLayout.setVisibility(View.GONE);
                            creditCardFragment.nameOnCardEdit.setText("");
                            creditCardFragment.cardNumberEdit.setText("");
                            creditCardFragment.cvvEdit.setText("");
                            creditCardFragment.expiryDateText.setText("");
                            // The watcher is attached after the fields are cleared, so emptying
                            // them does not trigger it through these new registrations.
                            creditCardFragment.nameOnCardEdit.addTextChangedListener(textWatcher);
                            creditCardFragment.cardNumberEdit.addTextChangedListener(textWatcher);
                            creditCardFragment.cvvEdit.addTextChangedListener(textWatcher);
                            creditCardFragment.expiryDateText.addTextChangedListener(textWatcher);
                        }
                    } else if (paymentTypes.get(position) == PaymentMethodType.BankAccount) {
                        bankAccountTab.setBackgroundColor(Color.parseColor(getPrefs().getThemeColor()));
                        if (bankAccountFragment != null && bankAccountFragment.K()) {
                            selectedPaymentType = 2;
                            addCardButton.setText(getDbHelper().getLocalizedString("ML_ACCOUNT_Button_Add", getSessionToken()));
                            addCardButton.setBackgroundResource(R.color.gray);
                            addCardButton.setEnabled(false);
                            // Clearing the bank fields and hiding the bank name row means a
                            // returning user sees only the holder, routing and account inputs
                            // until the bank name is shown again.
                            bankAccountFragment.routingNumberEdit.setText("");
                            bankAccountFragment.bankNameEdit.setText("");
                            bankAccountFragment.accountHolderNameEdit.setText("");
                            bankAccountFragment.bankAccountNumberEdit.setText("");
                            bankAccountFragment.bankNameView.setVisibility(View.GONE);
                            bankAccountFragment.bankNameLayout.setVisibility(View.GONE);
                            bankAccountFragment.accountHolderNameEdit.addTextChangedListener(textWatcher);
                            bankAccountFragment.routingNumberEdit.addTextChangedListener(textWatcher);
                            bankAccountFragment.bankAccountNumberEdit.addTextChangedListener(textWatcher);
                            bankAccountFragment.bankNameEdit.addTextChangedListener(textWatcher);
                        }
                    }
                }
            }
        };
    }

    /**
     * Only onTextChanged does anything. The card condition is checked first, then the bank
     * condition. Both read whichever pages exist, whichever one is visible, so full input on
     * either page turns Add on. When neither condition holds, Add goes grey and disabled again.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // For the card page, the name, number, expiry and CVV must all be non-empty. The
            // expiry must also differ, ignoring case, from the localized Common_Mandatory text, so
            // a field still showing that text counts as unfilled.
            if (creditCardFragment != null &&
                    creditCardFragment.nameOnCardEdit.getText().toString().length() > 0 &&
                    creditCardFragment.cardNumberEdit.getText().toString().length() > 0 &&
                    creditCardFragment.expiryDateText.getText().toString().length() > 0 &&
                    !creditCardFragment.expiryDateText.getText().toString().equalsIgnoreCase(getDbHelper().getLocalizedString(c(R.string.Common_Mandatory), getSessionToken()))&&
                    creditCardFragment.cvvEdit.getText().toString().length() > 0) {
                addCardButton.setBackgroundResource(R.color.apptheme_primary_color);
                addCardButton.setEnabled(true);
            } else if (bankAccountFragment != null &&
                    bankAccountFragment.accountHolderNameEdit.getText().toString().length() > 0 && bankAccountFragment.routingNumberEdit.getText().toString().length() > 0 &&
                    bankAccountFragment.bankAccountNumberEdit.getText().toString().length() > 0 && bankAccountFragment.bankNameEdit.getText().toString().length() > 0) {
                addCardButton.setBackgroundResource(R.color.apptheme_primary_color);
                addCardButton.setEnabled(true);
            } else {
                addCardButton.setBackgroundResource(R.color.gray);
                addCardButton.setEnabled(false);
            }
        }
    };

    /**
     * count tallies blank required fields, while errorMessage and focusView keep the last blank
     * field found. Two or more blanks give the general all-blank message. Exactly one gives that
     * field's own message and moves focus to it. None leads to the submit method for the selected
     * type. For example, a blank card name and number with CVV "123" gives count 2 and the
     * all-blank message.
     */
    public void submitPaymentMethod() {
        try {
            int count = 0;
            View focusView = null;
            String errorMessage = "";
            if (selectedPaymentType == 1) {
                if (creditCardFragment.nameOnCardEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_CardHolderNameBlank), getSessionToken());
                    creditCardFragment.nameOnCardEdit.setText("");
                    focusView = creditCardFragment.nameOnCardEdit;
                    // This is the first check, so count is set to 1 and not incremented. Blank
                    // name text is also reset to an empty string.
                    count = 1;
                }
                if (creditCardFragment.cardNumberEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_CardNoBlank), getSessionToken());
                    focusView = creditCardFragment.cardNumberEdit;
                }
                if (creditCardFragment.expiryDateText.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_ExpiryBlank), getSessionToken());
                    focusView = creditCardFragment.expiryDateText;
                }
                if (creditCardFragment.cvvEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_ThreeDigitSecurityCode_BLank), getSessionToken());
                    focusView = creditCardFragment.cvvEdit;
                }
                // A CVV shorter than three characters after trimming stops the submit here with a
                // message, before the count check. A blank CVV is caught here too, so it never
                // reaches the count-based dialogs.
                if(creditCardFragment.cvvEdit.getText().toString().trim().length() < 3) {
                    AppUtils2.PreferenceKeys.showMessage(w(), getDbHelper().getLocalizedString(c(R.string.OTP_ThreeDigitSecurityCode_BLank), getSessionToken()));
                    return;
                }
            } else if (selectedPaymentType == 2) {
                // Only the holder name, routing number and account number are checked for blanks.
                // The bank name goes to hasBankAccountError later.
                if (bankAccountFragment.accountHolderNameEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_BankHolderNameBlank), getSessionToken());
                    focusView = bankAccountFragment.accountHolderNameEdit;
                    count = 1;
                }
                if (bankAccountFragment.routingNumberEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_RoutingBlank), getSessionToken());
                    focusView = bankAccountFragment.routingNumberEdit;
                }
                if (bankAccountFragment.bankAccountNumberEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    count++;
                    errorMessage = getDbHelper().getLocalizedString(c(R.string.OTP_BankAccNoBlank), getSessionToken());
                    focusView = bankAccountFragment.bankAccountNumberEdit;
                }
            }
            if (count > 1) {
                showErrorDialog(getDbHelper().getLocalizedString(c(R.string.Common_All_Blank_Message), getSessionToken()));
            } else if (count == 1) {
                showErrorDialog(errorMessage);
                // focusView is set here, because count can only reach 1 when exactly one of the
                // blank branches ran, and each of those branches assigns focusView.
                focusView.requestFocus();
            } else {
                if (selectedPaymentType == 1) {
                    submitCreditCard();
                } else if (selectedPaymentType == 2) {
                    submitBankAccount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitCreditCard() {
        try {
            // The page's cardValid and cardType values are passed along with the number and CVV
            // fields. A true result stops the submit, and only a false result goes on to send the
            // request.
            if (CardValidator.hasCardError(w(), getSessionToken(), getDbHelper(), creditCardFragment.cardNumberEdit,
                    creditCardFragment.cvvEdit, creditCardFragment.cardValid, creditCardFragment.cardType)) {
                return;
            } else {
                sendPaymentRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitBankAccount() {
        try {
            // The bank name, routing and account fields are checked together here. A true result
            // stops the submit before any request is built.
            if (CardValidator.hasBankAccountError(w(), getSessionToken(), getDbHelper(), bankAccountFragment.bankNameEdit, bankAccountFragment.routingNumberEdit, bankAccountFragment.bankAccountNumberEdit)) {
                return;
            } else {
                sendPaymentRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSuccessDialog(String message) {

        // The dialog cannot be cancelled, so OK is the only way to close it. OK calls ab() on a
        // Myaccount_Screen host or U() on a Billing_Screen host, and does nothing for any other
        // host.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder
                (w());
        alertDialogBuilder.setTitle(getDbHelper().getLocalizedString(c(R.string.Common_Message), getSessionToken()));
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(getDbHelper().getLocalizedString(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(w() instanceof Myaccount_Screen) {
                            ((Myaccount_Screen) w()).ab();
                        }else if(w() instanceof Billing_Screen){
                            ((Billing_Screen) w()).U();
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Unlike the success dialog, this one can be cancelled, and OK only dismisses it. Building or
     * showing the dialog catches and prints any exception it throws.
     */
    public void showErrorDialog(String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog
                    .Builder(w());
            alertDialogBuilder.setTitle(getDbHelper().getLocalizedString(c(R.string.Common_Message), getSessionToken()));
            alertDialogBuilder.setMessage(msg).setCancelable(true)
                    .setPositiveButton(getDbHelper().getLocalizedString(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each position is mapped through paymentTypes to a page type. The page fragment is created
     * once, stored in the outer field and returned on later calls. The default case returns a
     * plain Fragment and is reached only by an enum constant not handled above, but the enum has
     * just these two.
     */
    public class PaymentMethodPagerAdapter extends v {

        public PaymentMethodPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment a(int position) {
            switch (paymentTypes.get(position)) {
                case CreditCard:
                    if (creditCardFragment == null) {
                        creditCardFragment = new CreditCardFragment();
                    }
                    return creditCardFragment;
                case BankAccount:
                    if (bankAccountFragment == null) {
                        bankAccountFragment = new BankAccountFragment();
                    }
                    return bankAccountFragment;
                default:
                    return new Fragment();
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages the fragment manager restored come back here without a call to a(int), so
            // they are cached here too.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof BankAccountFragment) {
                bankAccountFragment = (BankAccountFragment) fragment;
            } else if (fragment instanceof CreditCardFragment) {
                creditCardFragment = (CreditCardFragment) fragment;
            }
            return fragment;
        }
        /**
         * The page count is the size of paymentTypes: 1 in a MarketPlaceActivity, otherwise 2.
         */
        @Override
        public int b() {
            return paymentTypes.size();
        }
    }

    /**
     * The loader is shown before anything else. onServiceResponse and onServiceError are the
     * places that hide it. Only the fields of the page chosen by selectedPaymentType are read, and
     * values for the other type stay empty.
     */
    private void sendPaymentRequest() {
        ((NavigationHost) w()).showLoader();
        String nameOnCard = "", cvvNo = "", cardNo = "",
                bankNameEdit = "", accountNumberEdit = "", routingNumberEdit = "";
        String[] expirydateSeparated = null;
        if (selectedPaymentType == 1) {
            nameOnCard = creditCardFragment.nameOnCardEdit.getText().toString().trim();
            // Whitespace is removed from the card number and CVV, so a number typed as "1234 5678"
            // is sent as "12345678". The name is only trimmed here.
            cardNo = creditCardFragment.cardNumberEdit.getText().toString().replaceAll("\\s+", "");
            cvvNo = creditCardFragment.cvvEdit.getText().toString().replaceAll("\\s+", "");
            // Expiry text of the form month/year is split on the slash. Element 0 becomes the
            // expiry month and element 1 the expiry year.
            expirydateSeparated = creditCardFragment.expiryDateText.getText().toString().split("/");
        } else if (selectedPaymentType == 2) {
            nameOnCard = bankAccountFragment.accountHolderNameEdit.getText().toString().trim();
            bankNameEdit = bankAccountFragment.bankNameEdit.getText().toString();
            accountNumberEdit = bankAccountFragment.bankAccountNumberEdit.getText().toString();
            routingNumberEdit = bankAccountFragment.routingNumberEdit.getText().toString();
        }
        String firstName = "", lastName = "", middleName = "", name2 = "", name1 = "";
        if (selectedPaymentType == 1) {
            // Collapse runs of spaces between the name parts into single spaces
            name1 = nameOnCard.trim();
            // The loop stops before the last character. Non-space characters build up in name2,
            // and a space followed by a non-space appends name2 and one space to middleName. For
            // example, "ab  cd ef" gives middleName "ab cd " after the loop, and then lastName
            // "ef".
            for (int i = 0; i < name1.length() - 1; i++) {
                Character ch = name1.charAt(i);
                if (ch != ' ') {
                    name2 = name2 + ch;
                }
                if (ch == ' ' && name1.charAt(i + 1) != ' ') {
                    middleName = middleName + name2 + " ";
                    name2 = "";
                }
            }
            // The last word starts after the last space. For a single word, lastIndexOf returns
            // -1, so substring(0) takes the whole string. "abc" becomes "abc", and "ab  cd ef"
            // becomes "ab cd ef".
            lastName = name1.substring(name1.lastIndexOf(' ') + 1, name1.length());
            nameOnCard = middleName + lastName;

            CardPaymentRequest cardPaymentRequest = new CardPaymentRequest();
            cardPaymentRequest.setCustomerId((getPrefs().getPreference(AppUtils2.PreferenceKeys.customerIdKey())));
            cardPaymentRequest.setCardHolderName((nameOnCard));
            cardPaymentRequest.setCardType((creditCardFragment.cardType));
            cardPaymentRequest.setCardNumber((cardNo));
            cardPaymentRequest.setExpiryMonth((expirydateSeparated[0]));
            cardPaymentRequest.setExpiryYear((expirydateSeparated[1]));
            cardPaymentRequest.setCvv((cvvNo));
            cardPaymentRequest.setUserId((getPrefs().getPreference(AppUtils2.PreferenceKeys.userIdKey())));
            // "ADD_NEW_CREDIT_CARD" is also the case label in onServiceResponse, so the two
            // strings must stay identical or the reply is not handled. The customer id, user id,
            // token, device id and session id come from stored preferences.
            presenter.addCreditCard("ADD_NEW_CREDIT_CARD", cardPaymentRequest, getPrefs().getPreference(AppUtils2.PreferenceKeys.tokenKey()), AppUtils2.PreferenceKeys.requestSource(), getPrefs().getPreference(AppUtils2.PreferenceKeys.deviceIdKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.sessionIdKey()));
        } else {
            // Collapse runs of spaces between the name parts into single spaces
            name1 = nameOnCard.trim();
            // The bank branch uses the same collapse of spaces as the card branch. The result is
            // passed as the account holder name.
            for (int i = 0; i < name1.length() - 1; i++) {
                Character ch = name1.charAt(i);
                if (ch != ' ') {
                    name2 = name2 + ch;
                }
                if (ch == ' ' && name1.charAt(i + 1) != ' ') {
                    middleName = middleName + name2 + " ";
                    name2 = "";
                }
            }
            lastName = name1.substring(name1.lastIndexOf(' ') + 1, name1.length());
            nameOnCard = middleName + lastName;

            // "ADD_NEW_BANK_CARD" must match its case label in onServiceResponse. The arguments
            // are passed by position, so their order here must follow the order addBankAccount
            // expects.
            presenter.addBankAccount("ADD_NEW_BANK_CARD", getPrefs().getPreference(AppUtils2.PreferenceKeys.customerIdKey()), bankNameEdit, nameOnCard, accountNumberEdit,
                    routingNumberEdit, AppUtils2.PreferenceKeys.requestSource(), getPrefs().getPreference(AppUtils2.PreferenceKeys.userIdKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.userNameKey()),
                    getPrefs().getPreference(AppUtils2.PreferenceKeys.tokenKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.deviceIdKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.sessionIdKey()));
        }
    }

    @Override
    public void onServiceResponse(ServiceResponse response, String requestType) {
        // The switch is reached only when the response is non-null, the request type is non-null
        // and the response reports success. Otherwise the loader is hidden and, if there is a
        // response, its error message is shown.
        if (response != null && requestType != null && response.isSuccess()) {
            switch (requestType) {
                case "ADD_NEW_CREDIT_CARD":
                    try {
                        // The data is read as a JSON array string. Its first object carries
                        // Updated and Message, and an Updated value of "1" means the method was
                        // added.
                        String jsoString = (String) response.getData();
                        if (!jsoString.equalsIgnoreCase("") && jsoString != null) {
                            JSONArray jsonArray = new JSONArray(jsoString);
                            String updated = jsonArray.optJSONObject(0).optString("Updated");
                            String message = jsonArray.optJSONObject(0).optString("Message");

                            if (updated.equalsIgnoreCase("1")) {
                                showSuccessDialog(message);
                            } else {
                                // Show the last four digits of the entered card in place of the fully masked number
                                Pattern p = Pattern.compile("xxxxxxxxxxxxxxxx");
                                Matcher m = p.matcher(message);
                                StringBuffer sb = new StringBuffer();
                                // This takes the last four characters of the card field with
                                // whitespace removed, or all of them when fewer than four remain.
                                String cardSubString = creditCardFragment.cardNumberEdit.getText().toString().replaceAll("\\s+", "");
                                String cartStringRepeat = cardSubString.substring(Math.max(0, cardSubString.length() - 4));
                                // Each run of sixteen x characters in the server message becomes
                                // twelve x characters followed by the digits in cartStringRepeat.
                                // For example, an entered card "1234 5678 9012 3456" makes the
                                // message show xxxxxxxxxxxx3456.
                                while (m.find()) {
                                    m.appendReplacement(sb, m.group().replace("xxxxxxxxxxxxxxxx", "xxxxxxxxxxxx" + cartStringRepeat));
                                }
                                m.appendTail(sb);
                                String updatedMsg = sb.toString();
                                AppUtils2.PreferenceKeys.showMessage(w(), updatedMsg);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
                case "ADD_NEW_BANK_CARD":
                    try {
                        String jsoString = (String) response.getData();
                        // A failure message for a bank account is shown exactly as the server sent
                        // it, without the card masking.
                        if (!jsoString.equalsIgnoreCase("")) {
                            JSONArray jsonArray = new JSONArray(jsoString);
                            String updated = jsonArray.optJSONObject(0).optString("Updated");
                            String message = jsonArray.optJSONObject(0).optString("Message");
                            if (updated.equalsIgnoreCase("1")) {
                                showSuccessDialog(message);
                            } else {
                                AppUtils2.PreferenceKeys.showMessage(w(), message);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
            }
        } else {
            ((NavigationHost) w()).hideLoader();
            if (response != null) {
                DialogUtils.showAlert(w(), response.getErrorMessage());
            }
        }
    }

    @Override
    public void onRawResponse(String response, String requestType) {}

    @Override
    public void onServiceError(String callType, String error, int errorCode) {
        ((NavigationHost) w()).hideLoader();
        if (callType.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).onSessionExpired(w());
        } else {
            if (error != null && !error.isEmpty()) {
                DialogUtils.showErrorAlert(w(), error);
            } else {
                DialogUtils.showAlert(w(), callType);
            }
        }
    }

    @Override
    public void onJsonError(JSONException ex, String apiName) {}
}
