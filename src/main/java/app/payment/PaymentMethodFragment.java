/*
 * Collects a new payment method on a pager with a credit card page and, unless the host is
 * MarketPlaceActivity, a bank account page, then submits it through AccountPresenter. Tab clicks
 * move the ViewPager. Page changes recolor the tabs, set paymentType to 1 or 2, clear that page's
 * inputs and attach the shared textWatcher, which enables the add button only once a form is
 * filled. Pressing the button runs blank-field checks, then FormValidator, then
 * submitPaymentMethod, which reads the page fragments' inputs and calls the presenter. The
 * presenter answers through the ResponseListener methods, which hide the loading indicator and
 * show a success or error dialog.
 */
package app.payment;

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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;

import constants.ApiConstants;
import app.base.BaseActivity;
import app.binding.AddPaymentMethodBinding;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import app.model.ItemDetails;
import api.response.ServiceResponse;
import presenter.AccountPresenter;
import repository.AccountRepository;
import app.utils.AppUtils;
import app.utils.FormValidator;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentMethodFragment extends BaseFragment implements ResponseListener {

    /**
     * Page kinds; their order in paymentTypes fixes the page index, so CreditCard is always page 0
     * and BankAccount, when present, page 1.
     */
    enum PaymentType {CreditCard, BankAccount}

    LinearLayout creditCardLayout, bankAccountLayout;
    View creditCardTab, bankAccountTab;
    /**
     * Raw list of PaymentType values, one per pager page; getCount, getItem and onPageSelected all
     * index it by page position, so it must be filled before setupViewPager runs.
     */
    ArrayList paymentTypes;
    ViewPager viewPager;
    PaymentPagerAdapter pagerAdapter;
    public Button addCardButton;
    private Context context;
    private TextView titleView;
    private AddPaymentMethodBinding binding;
    private AccountPresenter presenter;
    /**
     * Chooses which form onAddCardClicked and submitPaymentMethod read: 1 is the credit card page,
     * 2 the bank page. It starts at 1 because page 0 is shown first, and only onPageSelected
     * changes it.
     */
    private int paymentType = 1;
    /**
     * Both page references are set by PaymentPagerAdapter in getItem or instantiateItem and stay
     * null until the pager creates that page; the bank one stays null when the host is
     * MarketPlaceActivity.
     */
    private CreditCardFragment creditCardFragment = null;
    private BankAccountFragment bankAccountFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = AddPaymentMethodBinding.inflate(inflater, container, false);
        LinearLayout paymentMethodFragmentLayout = binding.getRootView();
        try {
            // The page listener reads context for ContextCompat colors, so it is set here before
            // setupViewPager attaches that listener.
            this.context = getActivity();
            this.presenter = new AccountPresenter(new AccountRepository(), this);
            paymentTypes = new ArrayList();
            paymentTypes.add(PaymentType.CreditCard);
            // MarketPlaceActivity hosts get only the credit card entry, so the pager then has a
            // single page.
            if (!(getActivity() instanceof MarketPlaceActivity)) {
                paymentTypes.add(PaymentType.BankAccount);
            }
            // Order matters: views must be found before the pager and click listeners are wired to
            // them, and paymentTypes must exist before the adapter counts it. Any exception in
            // these steps is printed and the partly set up layout is still returned.
            initializeViews();
            initViews(paymentMethodFragmentLayout);
            setupViewPager();
            setClickListeners();
            // The credit card tab is highlighted here by hand because page 0 is shown first and
            // onPageSelected does not run for the initial page.
            creditCardTab.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paymentMethodFragmentLayout;
    }

    private void initViews(View paymentMethodFragmentLayout) {
        viewPager = paymentMethodFragmentLayout.findViewById(R.id.viewpager);
        creditCardTab = paymentMethodFragmentLayout.findViewById(R.id.v_creditCard);
        bankAccountTab = paymentMethodFragmentLayout.findViewById(R.id.v_other);
        creditCardLayout = paymentMethodFragmentLayout.findViewById(R.id.ll_creditCard);
        // The title view is looked up on getActivity(), not in this fragment's layout.
        titleView = getActivity().findViewById(R.id.tv_modulename);
        titleView.setText(getDbHelper().getText("ML_Payment_add_payment_method", getLanguageCode()));
        bankAccountLayout = paymentMethodFragmentLayout.findViewById(R.id.ll_other);
        addCardButton = paymentMethodFragmentLayout.findViewById(R.id.button_addCard);
        // The add button starts gray and disabled; textWatcher is the only code that turns it on
        // again.
        addCardButton.setBackgroundResource(R.color.gray);
        addCardButton.setEnabled(false);
        // Translation is applied to this fragment's own layout only, after all its views have been
        // looked up.
        getGlobalAccess().translateViews((ViewGroup) paymentMethodFragmentLayout);
    }

    /**
     * Builds the single listener that keeps tab colors, paymentType, the button state and the
     * watcher attachments in step with the pager position.
     */
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are reset to white first so that only the selected one ends up in the
                // theme color.
                creditCardTab.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                bankAccountTab.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                // position comes from the pager and indexes paymentTypes directly; with no bank
                // page the list holds one entry and only position 0 can be selected.
                if (paymentTypes != null && paymentTypes.size() > 0) {
                    // The form is cleared and paymentType switched only when isVisible() is true on the
                    // fragment. The button is forced back to disabled until the watcher sees a
                    // complete form.
                    if (paymentTypes.get(position) == PaymentType.CreditCard) {
                        creditCardTab.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
                        if (creditCardFragment != null) {
                            if (creditCardFragment.isVisible()) {
                                paymentType = 1;
                                addCardButton.setText(getDbHelper().getText("ML_ACCOUNT_Button_Add", getLanguageCode()));
                                addCardButton.setBackgroundResource(R.color.gray);
                                addCardButton.setEnabled(false);
                                // The credit card fragment also exposes bank-style fields; they
                                // are emptied and its bank name row hidden together with the card
                                // fields.
                                creditCardFragment.routingNumberInput.setText("");
                                creditCardFragment.bankNameInput.setText("");
                                creditCardFragment.accountHolderInput.setText("");
                                creditCardFragment.accountNumberInput.setText("");
                                creditCardFragment.view_bankname.setVisibility(View.GONE);
                                creditCardFragment.bankNameLayout.setVisibility(View.GONE);
                                creditCardFragment.nameOnCardInput.setText("");
                                creditCardFragment.cardNumberInput.setText("");
                                creditCardFragment.cvvInput.setText("");
                                creditCardFragment.expiryDateText.setText("");
                                // The watcher is attached after the clearing, and from then on
                                // re-checks both forms on every edit of these four card fields.
                                creditCardFragment.nameOnCardInput.addTextChangedListener(textWatcher);
                                creditCardFragment.cardNumberInput.addTextChangedListener(textWatcher);
                                creditCardFragment.cvvInput.addTextChangedListener(textWatcher);
                                creditCardFragment.expiryDateText.addTextChangedListener(textWatcher);
                            }
                        }
                    } else if (paymentTypes.get(position) == PaymentType.BankAccount) {
                        bankAccountTab.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
                        if (bankAccountFragment != null) {
                            if (bankAccountFragment.isVisible()) {
                                // Same steps as the card branch, with paymentType 2 and the bank
                                // fragment's fields.
                                paymentType = 2;
                                addCardButton.setText(getDbHelper().getText("ML_ACCOUNT_Button_Add", getLanguageCode()));
                                addCardButton.setBackgroundResource(R.color.gray);
                                addCardButton.setEnabled(false);
                                bankAccountFragment.routingNumberInput.setText("");
                                bankAccountFragment.bankNameInput.setText("");
                                bankAccountFragment.accountHolderInput.setText("");
                                bankAccountFragment.accountNumberInput.setText("");
                                bankAccountFragment.view_bankname.setVisibility(View.GONE);
                                bankAccountFragment.bankNameLayout.setVisibility(View.GONE);
                                // The bank name field is watched too, since textWatcher needs all
                                // four bank fields non-empty before it enables the button.
                                bankAccountFragment.accountHolderInput.addTextChangedListener(textWatcher);
                                bankAccountFragment.routingNumberInput.addTextChangedListener(textWatcher);
                                bankAccountFragment.accountNumberInput.addTextChangedListener(textWatcher);
                                bankAccountFragment.bankNameInput.addTextChangedListener(textWatcher);
                            }
                        }
                    }
                }
            }

            // Runs on every scroll frame, including ones caused by setCurrentItem from a tab
            // click. Each time it removes and re-adds the watcher on the four card fields and
            // disables the button, so the button stays gray during and after any swipe until a
            // later edit re-enables it. It uses creditCardFragment without a null check, so the
            // card page must already exist.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                creditCardFragment.nameOnCardInput.removeTextChangedListener(textWatcher);
                creditCardFragment.nameOnCardInput.addTextChangedListener(textWatcher);
                creditCardFragment.cardNumberInput.removeTextChangedListener(textWatcher);
                creditCardFragment.cardNumberInput.addTextChangedListener(textWatcher);
                creditCardFragment.cvvInput.removeTextChangedListener(textWatcher);
                creditCardFragment.cvvInput.addTextChangedListener(textWatcher);
                creditCardFragment.expiryDateText.removeTextChangedListener(textWatcher);
                creditCardFragment.expiryDateText.addTextChangedListener(textWatcher);
                addCardButton.setBackgroundResource(R.color.gray);
                addCardButton.setEnabled(false);
            }
        };
    }

    /**
     * Tab rows jump the pager to a fixed index and the add button runs the full check-and-submit
     * path.
     */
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
                // When only the card page exists, ViewPager clamps index 1 to the last page, so
                // this tab then shows page 0.
                viewPager.setCurrentItem(1);
            }
        });
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddCardClicked();
            }
        });
    }

    /**
     * The adapter is given the activity's FragmentManager rather than getChildFragmentManager(),
     * so the page fragments are managed by the host activity.
     */
    private void setupViewPager() {
        ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener();
        pagerAdapter = new PaymentPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // An offscreen limit of 2 keeps both pages attached, so both fragment fields keep their
        // views while the other page is on screen.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * One watcher shared by every card and bank input; it decides the add button's enabled state
     * from the current text of all watched fields.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The card form counts as complete when name, number and CVV are non-empty and the
            // expiry text is non-empty and differs, ignoring case, from the localized
            // Common_Mandatory text. If the card test fails, the bank test needs all four bank
            // fields non-empty; either form being complete enables the button, whichever page is
            // showing.
            if (creditCardFragment != null && creditCardFragment.nameOnCardInput.getText().toString().length() > 0
                    && creditCardFragment.cardNumberInput.getText().toString().length() > 0
                    && creditCardFragment.expiryDateText.getText().toString().length() > 0
                    && !creditCardFragment.expiryDateText.getText().toString().equalsIgnoreCase(getDbHelper().getText(getString(R.string.Common_Mandatory), getLanguageCode()))
                    && creditCardFragment.cvvInput.getText().toString().length() > 0) {
                addCardButton.setBackgroundResource(R.color.apptheme_primary_color);
                addCardButton.setEnabled(true);
            } else if (bankAccountFragment != null && bankAccountFragment.accountHolderInput.getText().toString().length() > 0
                    && bankAccountFragment.routingNumberInput.getText().toString().length() > 0
                    && bankAccountFragment.accountNumberInput.getText().toString().length() > 0
                    && bankAccountFragment.bankNameInput.getText().toString().length() > 0) {
                addCardButton.setBackgroundResource(R.color.apptheme_primary_color);
                addCardButton.setEnabled(true);
            } else {
                // Neither form is complete, so the button goes back to gray and disabled.
                addCardButton.setBackgroundResource(R.color.gray);
                addCardButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Submission happens only when FormValidator.validateCardNumber returns false; a true result
     * stops here. It is passed the card and CVV inputs plus cardValid and cardNumberValue from the
     * card page. Any exception is printed and nothing is submitted.
     */
    private void validateCreditCardForm() {
        try {
            if (!FormValidator.validateCardNumber(getActivity(), getLanguageCode(), getDbHelper(), creditCardFragment.cardNumberInput, creditCardFragment.cvvInput
                    , creditCardFragment.cardValid, creditCardFragment.cardNumberValue)) {
                submitPaymentMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as the card form: only a false result from validateBankDetails leads to
     * submitPaymentMethod, and any exception is printed with nothing submitted.
     */
    private void validateBankForm() {
        try {
            if (!FormValidator.validateBankDetails(getActivity(), getLanguageCode(), getDbHelper(), bankAccountFragment.bankNameInput, bankAccountFragment.routingNumberInput, bankAccountFragment.accountNumberInput)) {
                submitPaymentMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the blank-field checks for the form picked by paymentType, then either shows one dialog
     * or goes on to the FormValidator step. Any exception is printed and nothing else happens.
     */
    public void onAddCardClicked() {
        try {
            String errorMessage = null;
            View focusView = null;
            // errorCount counts blank fields, while errorMessage and focusView keep only the last
            // blank field found; that pair is used only when exactly one field is blank.
            int errorCount = 0;
            if (paymentType == 1) {
                if (creditCardFragment.nameOnCardInput.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    // Resetting the text clears a name made only of spaces, which the trimmed
                    // check treats as blank.
                    creditCardFragment.nameOnCardInput.setText("");
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_CardHolderNameBlank), getLanguageCode());
                    focusView = creditCardFragment.nameOnCardInput;
                }
                if (creditCardFragment.cardNumberInput.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_CardNoBlank), getLanguageCode());
                    focusView = creditCardFragment.cardNumberInput;
                }
                if (creditCardFragment.expiryDateText.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_ExpiryBlank), getLanguageCode());
                    focusView = creditCardFragment.expiryDateText;
                }
                if (creditCardFragment.cvvInput.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getLanguageCode());
                    focusView = creditCardFragment.cvvInput;
                }
                // This length test runs before errorCount is examined, so a blank or short CVV,
                // for example "12", shows only this alert and returns even when other card fields
                // are also blank.
                if (creditCardFragment.cvvInput.getText().toString().trim().length() < 3) {
                    String errorMessageLength = getDbHelper().getText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getLanguageCode());
                    AppConfig.utils.showAlertDialog(getActivity(), errorMessageLength);
                    return;
                }
            } else if (paymentType == 2) {
                if (bankAccountFragment.accountHolderInput.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_BankHolderNameBlank), getLanguageCode());
                    focusView = bankAccountFragment.accountHolderInput;
                }
                if (bankAccountFragment.routingNumberInput.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_RoutingBlank), getLanguageCode());
                    focusView = bankAccountFragment.routingNumberInput;
                }
                if (bankAccountFragment.accountNumberInput.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                    errorMessage = getDbHelper().getText(getString(R.string.OTP_BankAccNoBlank), getLanguageCode());
                    focusView = bankAccountFragment.accountNumberInput;
                }
            }

            // Two or more blank fields produce the generic Common_All_Blank_Message instead of a
            // field-specific one.
            if (errorCount > 1) {
                showErrorDialog(getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
            } else if (errorCount == 1) {
                showErrorDialog(errorMessage);
                // focusView is non-null here because the branch that raised errorCount to 1 also
                // set it.
                focusView.requestFocus();
            } else {
                // With no blank fields the form goes on to FormValidator, which decides whether
                // submitPaymentMethod runs.
                if (paymentType == 1) {
                    validateCreditCardForm();
                } else if (paymentType == 2) {
                    validateBankForm();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable dialog with the localized Common_Message title and an OK button that only
     * dismisses it; any exception while building it is printed.
     */
    public void showErrorDialog(String errorMessage) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage(errorMessage).setCancelable(true)
                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after validation passes. It shows the loading indicator, which onSuccess and
     * onError hide again; onFailure and onRequestFailure leave it showing.
     */
    private void submitPaymentMethod() {
        ((BaseActivity) getActivity()).showLoadingIndicator();

        String nameOnCard = "";
        String cardNumber = "";
        String cvv = "";
        String[] expString = null;
        String bankName = "";
        String accNumber = "";
        String routingNumber = "";

        if (paymentType == 1) {
            nameOnCard = creditCardFragment.nameOnCardInput.getText().toString().trim();
            // Whitespace is stripped from the card number and CVV, so "4111 1111 1111 1234" is
            // sent as "4111111111111234".
            cardNumber = creditCardFragment.cardNumberInput.getText().toString().replaceAll("\\s+", "");
            cvv = creditCardFragment.cvvInput.getText().toString().replaceAll("\\s+", "");
            String expDate = creditCardFragment.expiryDateText.getText().toString();
            // An expiry such as "08/27" splits into ["08", "27"], later sent as status and
            // priority.
            expString = expDate.split("/");
        } else if (paymentType == 2) {
            nameOnCard = bankAccountFragment.accountHolderInput.getText().toString().trim();
            // Bank name, account and routing numbers are sent exactly as typed, without trimming.
            bankName = bankAccountFragment.bankNameInput.getText().toString();
            accNumber = bankAccountFragment.accountNumberInput.getText().toString();
            routingNumber = bankAccountFragment.routingNumberInput.getText().toString();
        }


        // Both branches below apply the same loop. wordBeforeSpace gathers the current word and
        // wordAfterSpace the finished words, each followed by one space.
        String wordBeforeSpace = "";
        String wordAfterSpace = "";
        String holderName = nameOnCard.trim();

        // Collapse runs of spaces between the words of the holder name into single spaces
        if (paymentType == 1) {

            // The loop stops before the last character, and a word is flushed only at the last
            // space of a run. For "John  Smith" it flushes "John " at the second space and ends
            // with wordBeforeSpace "Smit", which is left unused.
            for (int i = 0; i < holderName.length() - 1; i++) {
                Character c = holderName.charAt(i);
                if (c != ' ') {
                    wordBeforeSpace = wordBeforeSpace + c;
                }
                if (c == ' ' && holderName.charAt(i + 1) != ' ') {
                    wordAfterSpace += wordBeforeSpace + " ";
                    wordBeforeSpace = "";
                }
            }

        } else {

            for (int i = 0; i < holderName.length() - 1; i++) {
                Character c = holderName.charAt(i);
                if (c != ' ') {
                    wordBeforeSpace = wordBeforeSpace + c;
                }
                if (c == ' ' && holderName.charAt(i + 1) != ' ') {
                    wordAfterSpace += wordBeforeSpace + " ";
                    wordBeforeSpace = "";
                }
            }
        }

        // The final word is taken from after the last space, so "John  Smith" becomes "John
        // Smith". A single word such as "Alice" has lastIndexOf -1 and is kept whole.
        holderName = wordAfterSpace + holderName.substring(holderName.lastIndexOf(' ') + 1, holderName.length());

        if (paymentType == 1) {
            // Card fields are carried in generic ItemDetails slots: account number as id, holder
            // name as title, CVV as category and user id as tag.
            ItemDetails postData = new ItemDetails();

            postData.setId(getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()));
            postData.setTitle(holderName);
            // Subtitle gets cardNumberValue from the card page, while the stripped typed number
            // goes in imageUrl.
            postData.setSubtitle(creditCardFragment.cardNumberValue);
            postData.setImageUrl(cardNumber);
            // An expiry text without "/" gives a one-element array, so expString[1] would throw
            // ArrayIndexOutOfBoundsException here.
            postData.setStatus(expString[0]);
            postData.setPriority(expString[1]);
            postData.setCategory(cvv);
            postData.setTag(getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));

            // This service name is the same string onSuccess matches to choose the card reply
            // handling.
            presenter.addCreditCard("ADD_NEW_CREDIT_CARD", postData,
                    getSharedPref().getPreference(AppConfig.utils.getSessionCodeKey()),
                    AppConfig.utils.getRequestSource(),
                    getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()),
                    getSharedPref().getPreference(AppConfig.utils.getDefaultAccountKey()));

        } else {
            // The bank request passes fields as separate arguments; "ADD_NEW_BANK_CARD" is the
            // name onSuccess matches for the bank reply.
            presenter.addBankAccount("ADD_NEW_BANK_CARD", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),
                    bankName, holderName, accNumber, routingNumber, AppConfig.utils.getRequestSource(), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()),
                    getSharedPref().getPreference(AppConfig.utils.getCustomerIdKey()), getSharedPref().getPreference(AppConfig.utils.getSessionCodeKey()),
                    getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey()),
                    getSharedPref().getPreference(AppConfig.utils.getDefaultAccountKey()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is cleared after super.onDestroy(), so no code after this point may use it.
        binding = null;
    }

    /**
     * JSON failures reported here show nothing and leave the loading indicator up.
     */
    @Override
    public void onFailure(JSONException error, String serviceName) {
    }

    /**
     * Maps each pager position to the card or bank fragment through paymentTypes and keeps this
     * class's fragment fields pointing at the instances the pager actually uses.
     */
    public class PaymentPagerAdapter extends FragmentStatePagerAdapter {

        public PaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each entry is cast from the raw list; the existing fragment is reused, so a page is
            // built only once per field.
            switch ((PaymentType) paymentTypes.get(position)) {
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
                // The enum has only the two cases above, so this empty fragment is returned only
                // for any value outside them.
                default:
                    return new Fragment();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter may restore a page from saved state without calling
            // getItem, so the returned instance is captured here to keep the fields pointing at
            // the page that is shown.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof BankAccountFragment) {
                bankAccountFragment = (BankAccountFragment) fragment;
            } else if (fragment instanceof CreditCardFragment) {
                creditCardFragment = (CreditCardFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per entry, so 1 page for MarketPlaceActivity hosts and 2 otherwise.
            return paymentTypes.size();
        }

    }

    /**
     * Hides the loading indicator first, then picks one message path.
     */
    @Override
    public void onError(String message, String serviceName, int responseCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // A message equal to ApiConstants.NO_INTERNET_MESSAGE, ignoring case, gets the host
        // activity's no-internet dialog.
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
            ((BaseActivity)getActivity()).postNoInternetDialog(getActivity());
        } else {
            // A non-empty service name shows the error and navigates back; a null or empty one
            // only shows the error dialog.
            if (serviceName != null && !serviceName.isEmpty()) {
                AppUtils.showErrorAndNavigateBack(getActivity(), message);
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }
    }

    /**
     * Handles both submit replies. The data is expected to be a JSON array string whose first
     * object carries "Updated" and "Message".
     */
    @Override
    public void onSuccess(ServiceResponse response, String serviceName) {
        if (response != null && serviceName != null && response.isSucceeded()) {
            if (serviceName.equals("ADD_NEW_CREDIT_CARD")) {
                // The loading indicator is hidden after this try, whether parsing worked or a
                // JSONException was printed; an empty data string shows no dialog.
                try {
                    String strData = (String) response.getData();
                    if (!strData.equalsIgnoreCase("")) {
                        JSONArray jArray = new JSONArray(strData);
                        String Updated = jArray.optJSONObject(0).optString("Updated");
                        String message = jArray.optJSONObject(0).optString("Message");
                        // "Updated" equal to "1" means the card was added and leads to the
                        // non-cancelable success dialog; any other value shows the server message.
                        if (Updated.equalsIgnoreCase("1")) {
                            showSuccessDialog(message);
                        } else {
                            // Show the last four digits of the entered card in place of the masked number
                            Pattern p = Pattern.compile("xxxxxxxxxxxxxxxx");
                            Matcher matcher = p.matcher(message);
                            StringBuffer buffer = new StringBuffer();
                            // The last four digits of the entered card (spaces dropped, as it
                            // was sent) become the visible tail, whatever the card's length.
                            String cardNumber = creditCardFragment.cardNumberInput.getText().toString().replaceAll("\\s+", "");
                            // The entered number must have at least four characters for this
                            // substring to work.
                            cardNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                            // Each 16-x token becomes twelve x's plus the last four digits, so
                            // with card 4111111111111234 the token reads xxxxxxxxxxxx1234.
                            while (matcher.find()) {
                                matcher.appendReplacement(buffer, matcher.group().replace("xxxxxxxxxxxxxxxx", "xxxxxxxxxxxx" + cardNumber));
                            }

                            matcher.appendTail(buffer);
                            message = buffer.toString();
                            AppConfig.utils.showAlertDialog(getActivity(), message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) getActivity()).hideLoadingIndicator();
            } else if (serviceName.equals("ADD_NEW_BANK_CARD")) {
                try {
                    String strData = (String) response.getData();
                    // Same reply format as the card branch, but the server message is shown
                    // unchanged.
                    if (!strData.equalsIgnoreCase("")) {
                        JSONArray jArray = new JSONArray(strData);
                        String Updated = jArray.optJSONObject(0).optString("Updated");
                        String message = jArray.optJSONObject(0).optString("Message");
                        if (Updated.equalsIgnoreCase("1")) {
                            showSuccessDialog(message);
                        } else {
                            AppConfig.utils.showAlertDialog(getActivity(), message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) getActivity()).hideLoadingIndicator();
            }
        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            // Reached when the response is null or unsuccessful or the service name is null; a
            // null response shows an empty message.
            AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which hands control back to the
     * host activity.
     */
    private void showSuccessDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                // Myaccount_Screen hosts go to their credit card details,
                                // Billing_Screen hosts to their add payment card view; any other
                                // host only closes the dialog.
                                if (getActivity() instanceof Myaccount_Screen) {
                                    ((Myaccount_Screen) getActivity()).showCreditCardDetails();
                                } else if (getActivity() instanceof Billing_Screen) {
                                    ((Billing_Screen) getActivity()).showAddPaymentCard();
                                }
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Request failures reported here show nothing and leave the loading indicator up.
     */
    @Override
    public void onRequestFailure(String message, String serviceAPI) {

    }

    /**
     * Only forwards to the superclass; context is stored in onCreateView, not here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
