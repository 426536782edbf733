/*
 * Collects a bill payment by card or bank account, together with a shared billing name and address
 * form, checks it and submits it through BillRequestManager. onCreateView wires the views and
 * builds two PaymentTab entries that back a ViewPager and TabLayout. It then starts a zip-code
 * lookup; when that returns items, it chains a state lookup that feeds the zip autocomplete and
 * the state picker. Both lookups and the payment submission report to the single serviceCallback,
 * which dispatches on the request code. Pressing pay reads the current tab's fragment, counts
 * blank fields, runs format checks, then adds account and session data before submitting, and the
 * JSON reply is shown as a result or an error.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Billing.controller.adapter.PaymentPagerAdapter;
import com.solsavo.scm_mobile.Billing.controller.adapter.PaymentTab;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.service.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.data.PaymentData;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.application.Utility.DateUtils;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.api.model.AddressItem;
import com.solsavo.scm_mobile.myaccount.api.model.PlanItem;
import com.solsavo.scm_mobile.myaccount.api.manager.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.api.service.AccountRepository;
import com.solsavo.scm_mobile.myaccount.controller.BankAccountFragment;
import com.solsavo.scm_mobile.myaccount.controller.CreditCardFragment;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils.AlertClickListener;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.TabStyler;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a Serializable BillingArgs under the "arguments" key. It also expects w() to cast to
 * Billing_Screen, since bindViews and setupTransactionFee cast it that way.
 */
public class ChooseNewPaymentMethodFragment extends BaseFragment {

    private TextView amountText = null;
    private TextView transactionFeeText = null;
    /**
     * Supplies the amount shown in amountText and sent as the payment amount; it stays null until
     * readArguments runs.
     */
    private BillingArgs billingArgs = null;
    private ViewPager paymentPager = null;
    private TabLayout paymentTabLayout = null;
    private Button payButton = null;

    /**
     * Used for the payment date sent with the request and for reading that date back in showResult
     * before it is reformatted for display.
     */
    private final String dateFormatPattern = "MM/dd/yyyy";
    private final String displayDatePattern = "MMM dd, yyyy";
    private BillRequestManager billRequestManager;
    /**
     * When true, the last-name row is hidden and not required, and the first-name label tag
     * switches to the invite user name string. resetNameFlag sets it false on every onCreateView.
     */
    private boolean hideNameFields = false;
    /**
     * List order is tab order: index 0 is the card tab (type 1) and index 1 the bank account tab
     * (type 2). onPayClicked and handleTabSelected index it by pager or tab position.
     */
    private ArrayList<PaymentTab> paymentTabs;
    private ArrayList<PlanItem> cachedZipItems = new ArrayList<PlanItem>();

    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText addressEdit;
    private EditText cityEdit;
    private TextView stateText;
    private AutoCompleteTextView zipCodeEdit;
    private CheckBox rememberInfoCheckBox;
    private TextView disclaimerText;
    private TextView readMoreText;
    private TextView firstNameLabel;
    private TextView lastNameLabel;
    private TextView addressLabel;
    private TextView cityLabel;
    private TextView stateLabel;
    private TextView zipCodeLabel;
    private LinearLayout stateLayout;
    private ArrayList<AddressItem> stateItems = new ArrayList<AddressItem>();
    private String selectedState = "";
    private String selectedStateCode = "";
    private String selectedStateValue = "";
    private AlertDialog.Builder stateDialogBuilder;
    /**
     * The checked item for the picker. It is kept across openings, so when the current text
     * matches no name, the previous index (initially 0) is preselected.
     */
    private int selectedStateIndex;
    /**
     * stateCodes, stateValues and stateNames are built together from the state lookup and stay
     * null until it returns with items.
     */
    private String[] stateCodes;
    private String[] stateValues;
    private String[] stateNames;
    private ArrayList<PlanItem> zipItems;
    /**
     * Shared by both presenters made in createPresenters. That is why every handler hides
     * ProgressDialogManager's indicator and the payment progressDialog, whichever request is
     * running.
     */
    private ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String requestCode) throws JSONException {
            ProgressDialogManager.hide();
            hideProgress();

            // requestCode is the string passed to request, requestWithKeys or submit; a code
            // matching no case falls through with no action.
            switch (requestCode) {
                case "SetPaymentInfo":
                    handlePaymentResponse((String) response.getResult());
                    break;

                case "GET_PROPERTIES_ZIP":
                    // A non-empty zip list is kept in cachedZipItems, turned into autocomplete
                    // suggestions by item name, and then triggers the state lookup. An empty list
                    // ends the chain, so no state request is made.
                    zipItems = (ArrayList<PlanItem>) response.getResult();
                    if (zipItems.size() > 0) {
                        cachedZipItems = zipItems;
                        zipCodes = new String[zipItems.size()];
                        String[] stateCodes = new String[zipItems.size()];
                        for (int l = 0; l < zipItems.size(); l++) {
                            zipCodes[l] = zipItems.get(l).getName();
                        }
                        if (zipCodes != null) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(w(), android.R.layout.simple_list_item_1, zipCodes);
                            zipCodeEdit.setAdapter(adapter);

                        }

                        // Chained here, so the state list is requested only after zip items
                        // arrive, using the account number from preferences.
                        accountPresenter.request("GET_PROPERTIES_STATE", getPrefs().getValue(PreferenceKeys.getAccountNumberKey()));
                    } else {
                        try {
                            ProgressDialogManager.hide();
                        } catch (Exception e) {

                        }

                    }
                    break;
                case "GET_PROPERTIES_STATE":
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception e) {

                    }

                    // Each state value needs at least two parts separated by "|" or ",", otherwise
                    // split(...)[1] throws. For a value "X|Y" the loop stores "Y" in stateCodes.
                    stateItems = (ArrayList<AddressItem>) response.getResult();
                    if (stateItems.size() > 0) {

                        stateNames = new String[stateItems.size()];
                        stateValues = new String[stateItems.size()];
                        stateCodes = new String[stateItems.size()];
                        for (int l = 0; l < stateItems.size(); l++) {
                            stateNames[l] = stateItems.get(l).getName().toString();
                            stateValues[l] = stateItems.get(l).getValue().toString();
                            String str = stateValues[l].replace("|", ",");
                            stateCodes[l] = str.split(",")[1];
                        }

                        Arrays.sort(stateNames);


                    } else {
                        try {
                            ProgressDialogManager.hide();
                        } catch (Exception e) {

                        }

                        // An empty state list shows the service's own message to the user.
                        DialogUtils.showMessage(w(), response.getMessage());
                    }
                    break;
            }
        }


        @Override
        public void onError(String message, String title, int requestCode) {
            ProgressDialogManager.hide();
            hideProgress();
            // A session-expired message restarts the session by casting w() to NavigationHost; any
            // other message is shown in a dialog.
            if (message.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
                ((NavigationHost) w()).restartSession(w());
            } else {
                DialogUtils.showMessage(w(), message);
            }
        }

        @Override
        public void onJsonError(JSONException exception, String requestCode) {
            ProgressDialogManager.hide();
            hideProgress();
        }

        @Override
        public void onFailure(String message, String requestCode) {
            ProgressDialogManager.hide();
            hideProgress();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_new_payment_method, container, false);

        // Order matters here. initDefaults must create the presenters and tabs, and readArguments
        // must set billingArgs, before the steps that use them. bindViews must come before every
        // step that touches views. fetchZipCodes runs last, once zipCodeEdit and accountPresenter
        // exist.
        initDefaults();
        readArguments();

        bindViews(rootView);
        applyInviteHints();
        hideNameFields(rootView);
        setupListeners();
        applyLayoutStyles(rootView);
        updateAmount();
        setupTabs();
        setupPager();
        setupTopLayout(rootView);
        fetchZipCodes();
        return rootView;
    }

    private void setupTopLayout(View rootView) {
        // Tints the top layout with the theme color string stored in preferences.
        AppUtils.applyColor(rootView.findViewById(R.id.rlTopLayout), getPrefs().getThemeColor());
    }

    private void fetchZipCodes() {
        // Shows ProgressDialogManager's indicator, which serviceCallback hides on any outcome. The
        // request carries the zip lookup key and the account number from preferences.
        ProgressDialogManager.show(w());
        accountPresenter.requestWithKeys(
                "GET_PROPERTIES_ZIP",
                getPrefs().getValue(PreferenceKeys.getZipLookupKey()),
                getPrefs().getValue(PreferenceKeys.getAccountNumberKey())
        );
    }

    private int accentColor;
    private int subheadingColor;

    private void initDefaults() {
        init();
        resetNameFlag();

        createPresenters();
        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // valid color string.
        accentColor = Color.parseColor(getPrefs().getThemeColor());

        subheadingColor = z().getColor(R.color.apptheme_color_subheading);

        buildPaymentTabs();
    }

    private void resetNameFlag() {
        hideNameFields = false;
    }

    private void createPresenters() {
        billRequestManager = new BillRequestManager(new BillingApiClient(), serviceCallback);
        accountPresenter = new AccountPresenter(new AccountRepository(), serviceCallback);
    }


    /**
     * Tab titles come from the label lookup, keyed by string resource and session token. The
     * numeric type drives the switch in onPayClicked and handleTabSelected.
     */
    private void buildPaymentTabs() {
        paymentTabs = new ArrayList<>();
        paymentTabs.add(new PaymentTab(1, getDbHelper().getLabel(z().getString(R.string.MyAccount_PaymentSelection_Card), getSessionToken())));
        paymentTabs.add(new PaymentTab(2, getDbHelper().getLabel(z().getString(R.string.OTP_BankAccount), getSessionToken())));
    }

    private void readArguments() {
        // Must run before updateAmount and sendPayment, which read the amount from billingArgs.
        billingArgs = (BillingArgs) q().getSerializable("arguments");
    }

    private void applyLayoutStyles(View root) {
        getGlobalAccess().applyStyle((ViewGroup) root);

        setupTransactionFee();
    }

    /**
     * Builds the fee note from two labels. In each, "$" becomes the currency symbol and "XXXXX"
     * becomes processingFee or maxBilling from the Billing_Screen host, formatted to two decimals;
     * the two are then joined. For a label "Fee $XXXXX", the text becomes "Fee ", the currency
     * symbol, then the formatted fee.
     */
    private void setupTransactionFee() {
        try {
            String feeText = getDbHelper().getLabel(z().getString(R.string.ML_Billing_Span_drIsProcessingFee), getSessionToken());
            String maxText = getDbHelper().getLabel(z().getString(R.string.ML_Billing_Span_drMaxbilling), getSessionToken());

            if (!AppUtils.isBlank(feeText)) {
                // quoteReplacement escapes the symbol, because a "$" in a replaceAll replacement
                // would otherwise be read as a group reference.
                feeText = feeText.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(DialogUtils.getCurrencySymbol()));
                feeText = feeText.replaceAll("XXXXX", DialogUtils.formatAmount(((Billing_Screen) w()).processingFee, 2));
            }
            if (!AppUtils.isBlank(maxText)) {
                maxText = maxText.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(DialogUtils.getCurrencySymbol()));
                maxText = maxText.replaceAll("XXXXX", DialogUtils.formatAmount(((Billing_Screen) w()).maxBilling, 2));
            }
            transactionFeeText.setText(feeText + maxText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View root) {
        amountText = root.findViewById(R.id.txtAmount);
        paymentPager = root.findViewById(R.id.viewpager);
        paymentTabLayout = root.findViewById(R.id.paymentTabLayout);
        payButton = root.findViewById(R.id.btnPay);

        firstNameEdit = root.findViewById(R.id.et_firstname);
        lastNameEdit = root.findViewById(R.id.et_lastname);
        addressEdit = root.findViewById(R.id.et_account_address);
        cityEdit = root.findViewById(R.id.et_city);
        stateText = root.findViewById(R.id.et_state);
        zipCodeEdit = root.findViewById(R.id.et_zipcode);
        rememberInfoCheckBox = root.findViewById(R.id.cbRememberThisInfo);
        transactionFeeText = root.findViewById(R.id.tvTransactionFee);

        firstNameLabel = root.findViewById(R.id.tv_firstname);
        lastNameLabel = root.findViewById(R.id.tv_lastname);
        addressLabel = root.findViewById(R.id.tv_account_address);
        cityLabel = root.findViewById(R.id.tv_city);
        stateLabel = root.findViewById(R.id.tv_state);
        zipCodeLabel = root.findViewById(R.id.tv_zipcode);
        stateLayout = root.findViewById(R.id.ll_state);
        disclaimerText = root.findViewById(R.id.tv_disclaimer_details);
        readMoreText = root.findViewById(R.id.tv_read_more);
        // Applies the zip limits from the field-config lookups. Integer.parseInt throws
        // NumberFormatException if the stored max length or input type is not a decimal integer.
        PreferenceKeys.bindZipAutocomplete(zipCodeEdit, Integer.parseInt(getDbHelper().getMaxLength("ZipCode")),Integer.parseInt(getDbHelper().getInputType("ZipCode")),"PostalCode");
        // The disclaimer label is handed, with both text views, to setDisclaimer on the
        // Billing_Screen host.
        String extraDisclaimer = getDbHelper().getLabel(getString(R.string.Billing_Utility_Pg2_Disclaimer_text), getSessionToken());
        ((Billing_Screen) (w())).setDisclaimer(disclaimerText, readMoreText, extraDisclaimer);
    }

    private void setupListeners() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClicked();
            }
        });
        // Only b forwards the tab to handleTabSelected; a and c are left empty.
        paymentTabLayout.a(new TabLayout.c_2() {
            @Override
            public void a(TabLayout.f tab) {

            }

            @Override
            public void b(TabLayout.f tab) {
                handleTabSelected(tab);
            }

            @Override
            public void c(TabLayout.f tab) {

            }
        });
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideKeyboard(w());
                showStatePicker(stateText);
            }
        });
    }

    private void updateAmount() {
        // The amount appears as the currency symbol followed directly by billingArgs' amount, with
        // no further formatting here.
        amountText.setText(DialogUtils.getCurrencySymbol() + billingArgs.getAmount());
    }

    /**
     * Builds a new single-choice dialog over stateNames on each call, so the state lookup must
     * already have returned items. Picking an item only stores the choice. Done copies the name
     * into stateText, and Cancel leaves stateText as it was.
     */
    public void showStatePicker(final View v) {
        try {
            stateDialogBuilder = new AlertDialog.Builder(w());
            stateDialogBuilder.setTitle(getDbHelper().getLabel(w().getResources().getString(R.string.MyAccount_Address_State), getSessionToken()));
            // Preselects the entry whose name equals the current text, ignoring case; if none
            // match, the last index is kept.
            for (int i = 0; i < stateNames.length; i++) {
                if (stateNames[i].equalsIgnoreCase(stateText.getText().toString())) {
                    selectedStateIndex = i;
                }
            }
            stateDialogBuilder.setSingleChoiceItems(AppUtils.toItemArray(w(), stateNames),
                    selectedStateIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            try {
                                selectedState = stateNames[item].toString();
                                // For a value "A|B", the code becomes "A" and the value becomes
                                // "B".
                                String str = stateValues[item].toString().replace("|", ",");
                                selectedStateCode = str.split(",")[0];
                                selectedStateValue = str.split(",")[1];

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
            stateDialogBuilder.setPositiveButton(getDbHelper().getLabel(z().getString(R.string.SmartHome_Thermostate_System_Done), getSessionToken()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (stateDialogBuilder != null) {
                                    stateDialogBuilder = null;
                                }

                                // Writes back only when opened from stateText and once an item has
                                // been picked. Done with no selection ever made keeps the existing
                                // text.
                                if (v == stateText) {
                                    if (!selectedState.equalsIgnoreCase("")) {
                                        stateText.setText(selectedState);

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            stateDialogBuilder.setNegativeButton(getDbHelper().getLabel(getString(R.string.Common_Cancel), getSessionToken()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.dismiss();
                                if (stateDialogBuilder != null) {
                                    stateDialogBuilder = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Any exception while building the dialog, for example before the state arrays exist,
            // is printed and no dialog appears.
            stateDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupTabs() {
        // Links the tabs to the pager, so the tab titles follow the adapter set in setupPager.
        paymentTabLayout.setupWithViewPager(paymentPager);
        paymentTabLayout.setSelectedTabIndicatorColor(accentColor);
        paymentTabLayout.a(subheadingColor, subheadingColor);
    }

    private void setupPager() {
        PaymentPagerAdapter paymentPagerAdapter =
                new PaymentPagerAdapter(paymentTabs, w().o());
        paymentPager.setAdapter(paymentPagerAdapter);
        TabStyler.applyIndicator(paymentTabLayout, AppUtils.getThemeColor(w()));
    }

    /**
     * The pager position indexes paymentTabs, so this assumes the adapter shows pages in
     * paymentTabs order. Type 1 submits as a card, type 2 as a bank account, and any other type
     * does nothing.
     */
    private void onPayClicked() {
        PaymentTab currentTab =
                paymentTabs.get(paymentPager.getCurrentItem());
        // Tab type 1 is the card tab, 2 the bank account tab
        switch (currentTab.getType()) {
            case 1:
                submitPayment(currentTab.getFragment(), true);
                break;
            case 2:
                submitPayment(currentTab.getFragment(), false);
                break;
            default:
                break;
        }
    }


    /**
     * Copies the shared address form and the tab's fields into a new PaymentData and counts blank
     * required fields. It reaches validatePayment only when none are blank. The fragment is cast
     * according to isCard, so a wrong pairing throws ClassCastException.
     */
    private void submitPayment(Fragment fragment, boolean isCard) {
        PaymentData data = new PaymentData();
        data.setFirstName(firstNameEdit.getText().toString());
        data.setLastName(lastNameEdit.getText().toString());
        data.setAddress(addressEdit.getText().toString());
        data.setCity(cityEdit.getText().toString());
        // A state text equal to the localized mandatory label, or to the literal "Mandatory", is
        // the placeholder. It is sent as empty and counted as blank.
        if (stateText.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Common_Mandatory), getSessionToken())) || stateText.getText().toString().equalsIgnoreCase("Mandatory")) {
            data.setState("");
        } else {
            data.setState(stateText.getText().toString());
        }
        data.setZip(zipCodeEdit.getText().toString());

        // isFieldIsBlank counts blank fields, and fieldLabel keeps the label tag of the last blank
        // one checked. The label is used only when exactly one field is blank, so check order
        // never changes the message. Example: only city blank gives a count of 1 and the city
        // message; city and zip blank gives a count of 2 and the all-blank message.
        int isFieldIsBlank = 0;
        String fieldLabel = "";
        if (isCard) {
            CreditCardFragment cardFragment =
                    (CreditCardFragment) fragment;
            data.setNameOnCard(cardFragment.nameOnCardEdit.getText().toString());
            data.setCardNumber(cardFragment.cardNumberEdit.getText().toString());
            // The mandatory placeholder is stripped from the expiry, so an untouched field reads
            // as blank.
            data.setExpiry(cardFragment.expiryDateEdit.getText().toString().replace(getDbHelper().getLabel(getString(R.string.Common_Mandatory), getSessionToken()), ""));
            data.setCvv(cardFragment.cvvEdit.getText().toString());
            data.setCardType(cardFragment.cardType);
            data.setCardValid(cardFragment.cardValid);
            if (AppUtils.isBlank(data.getNameOnCard())) {
                isFieldIsBlank++;
                fieldLabel = (String) cardFragment.nameOnCardLabel.getTag();
            }
            if (AppUtils.isBlank(data.getCardNumber())) {
                isFieldIsBlank++;
                fieldLabel = (String) cardFragment.cardNumberLabel.getTag();
            }
            if (AppUtils.isBlank(data.getExpiry())) {
                isFieldIsBlank++;
                fieldLabel = (String) cardFragment.expDateLabel.getTag();
            }
            if (AppUtils.isBlank(data.getCvv())) {
                isFieldIsBlank++;
                fieldLabel = (String) cardFragment.cvvCodeLabel.getTag();
            }
        } else {
            BankAccountFragment bankFragment =
                    (BankAccountFragment) fragment;
            data.setAccountHolderName(bankFragment.accountHolderEdit.getText().toString());
            data.setRoutingNumber(bankFragment.routingNumberEdit.getText().toString());
            // The bank name is not counted with the others. It is checked only once every other
            // field is filled, and it reports the routing-number message.
            data.setBankName(bankFragment.bankNameEdit.getText().toString());
            data.setBankAccountNumber(bankFragment.bankAccountNumberEdit.getText().toString());
            if (AppUtils.isBlank(data.getAccountHolderName())) {
                isFieldIsBlank++;
                fieldLabel = (String) bankFragment.accountHolderLabel.getTag();
            }
            if (AppUtils.isBlank(data.getRoutingNumber())) {
                isFieldIsBlank++;
                fieldLabel = (String) bankFragment.routingNumberLabel.getTag();
            }
            if (AppUtils.isBlank(data.getBankAccountNumber())) {
                isFieldIsBlank++;
                fieldLabel = (String) bankFragment.bankAccountNumberLabel.getTag();
            }
        }

        if (AppUtils.isBlank(data.getFirstName())) {
            isFieldIsBlank++;
            fieldLabel = (String) firstNameLabel.getTag();
        }
        // Last name is required only while hideNameFields is false.
        if (!hideNameFields) {
            if (AppUtils.isBlank(data.getLastName())) {
                isFieldIsBlank++;
                fieldLabel = (String) lastNameLabel.getTag();
            }
        }
        if (AppUtils.isBlank(data.getAddress())) {
            isFieldIsBlank++;
            fieldLabel = (String) addressLabel.getTag();
        }
        if (AppUtils.isBlank(data.getCity())) {
            isFieldIsBlank++;
            fieldLabel = (String) cityLabel.getTag();
        }
        if (AppUtils.isBlank(data.getState())) {
            isFieldIsBlank++;
            fieldLabel = (String) stateLabel.getTag();
        }
        if (AppUtils.isBlank(data.getZip())) {
            isFieldIsBlank++;
            fieldLabel = (String) zipCodeLabel.getTag();
        }


        if (isFieldIsBlank == 0) {
            if (!isCard) {
                if (AppUtils.isBlank(data.getBankName())) {
                    PreferenceKeys.showError(w(), getDbHelper().getLabel(z().getString(R.string.OTP_Validate_Routing_Nuber), getSessionToken()));
                    return;
                }

            }
            // Format checks run only after every required field is present, and sendPayment starts
            // only if they all pass.
            if (validatePayment(data, fragment, isCard)) {
                sendPayment(data, isCard);
            }
        } else {
            if (isFieldIsBlank > 1) {
                PreferenceKeys.showError(w(),
                        getDbHelper().getLabel(z().getString(R.string.Common_All_Blank_Message), getSessionToken()));
            } else {
                PreferenceKeys.showError(w(), getDbHelper().getValidationMessage(fieldLabel, getSessionToken()));
            }
        }
    }

    /**
     * Checks formats after blanks are ruled out and shows the message of the first failing rule.
     * It also writes the space-stripped card number back into data, so the submitted number has no
     * whitespace.
     */
    private boolean validatePayment(PaymentData data,
                                    Fragment fragment,
                                    boolean isCard) {
        if (isCard) {
            String card = data.getCardNumber();
            // For example, "4111 1111 1111 1111" becomes 16 characters and passes the 8 to 19
            // range.
            card = card.replaceAll("\\s+", "");
            data.setCardNumber(card);
            int cno = card.length();

            if (cno < 8 || cno > 19) {
                PreferenceKeys.showError(w(), getDbHelper().getLabel(getString(R.string.OTP_CardNoBlank), getSessionToken()));
                return false;
            }

            String cvv = data.getCvv();

            // A card type of "American Express" needs a CVV of exactly four characters after
            // trimming; other types get no CVV length check here.
            if (data.getCardType().equalsIgnoreCase("American Express")) {
                if (cvv.trim().length() != 4) {
                    PreferenceKeys.showError(w(), getDbHelper().getLabel(getString(R.string.OTP_FourDigitSecurityCode_BLank), getSessionToken()));
                    return false;
                }
            }
            // cardValid comes from the card tab and is reported with the same message as a bad
            // card-number length.
            if (!data.isCardValid()) {
                PreferenceKeys.showError(w(), getDbHelper().getLabel(getString(R.string.OTP_CardNoBlank), getSessionToken()));
                return false;
            }
        } else {
            // The routing number must be exactly 9 characters and the account number at least 8;
            // their content is not checked here.
            if (data.getRoutingNumber().length() != 9) {
                PreferenceKeys.showError(w(), getDbHelper().getLabel(getString(R.string.OTP_RoutingBlank), getSessionToken()));
                return false;
            }
            if (data.getBankAccountNumber().length() < 8) {
                PreferenceKeys.showError(w(), getDbHelper().getLabel(getString(R.string.OTP_BankAccNoValid), getSessionToken()));
                return false;
            }
        }

        // Zip length bounds come from the field-config lookups and apply to card and bank payments
        // alike. A trimmed zip outside them, or one that isInvalidZip rejects, shows the zip
        // field's validation message. With bounds 5 and 10, "1234" fails.
        int minZipLength = AppUtils.toInt(getDbHelper().getMinLength("ZipCode"));
        int maxZipLength = AppUtils.toInt(getDbHelper().getMaxLength("ZipCode"));

        if (data.getZip().trim().length() < minZipLength ||
                data.getZip().trim().trim().length() > maxZipLength) {
            PreferenceKeys.showError(w(), getDbHelper().getValidationMessage((String) zipCodeLabel.getTag(), getSessionToken()));
            return false;
        } else if (PreferenceKeys.isInvalidZip(data.getZip())) {
            PreferenceKeys.showError(w(), getDbHelper().getValidationMessage((String) zipCodeLabel.getTag(), getSessionToken()));
            return false;
        }
        return true;
    }

    /**
     * Adds the fixed and session fields: transaction type "1", and payment method "1" for a card
     * or "2" for a bank account. Payment category is "2" only when the stored category is "2",
     * otherwise "0". It also adds today's date in MM/dd/yyyy and the ids from preferences.
     */
    private void sendPayment(PaymentData data, boolean isCard) {
        data.setCreditCard(isCard);
        data.setTransactionType("1");
        data.setPremiseId(getPrefs().getValue(PreferenceKeys.getPremiseIdKey()));
        data.setSiteId(getPrefs().getValue(PreferenceKeys.getSiteIdKey()));
        data.setContractId(getPrefs().getValue(PreferenceKeys.getContractIdKey()));
        data.setSessionToken(getSessionToken());
        data.setAmount(billingArgs.getAmount());
        data.setPaymentDate(AppUtils.currentDate(dateFormatPattern));
        data.setAccountNumber(getPrefs().getValue(PreferenceKeys.getAccountNumberKey()));
        data.setUserId(GlobalAccess.getInstance().userId);
        if (isCard) {
            data.setPaymentMethod("1");
        } else {
            data.setPaymentMethod("2");
        }

        if (PreferenceKeys.getPaymentCategory().equalsIgnoreCase("2")) {
            data.setPaymentCategory("2");
        } else {
            data.setPaymentCategory("0");
        }
        data.setRememberInfo(rememberInfoCheckBox.isChecked());
        // Shows progressDialog, which serviceCallback dismisses through hideProgress on any
        // outcome.
        showProgress();
        // Hands the data to billRequestManager before submitting. handlePaymentResponse and
        // showResult later read the card number, amount and date from getBillInfo().
        billRequestManager.setPaymentData(data);
        data.setPaymentToken(getPrefs().getValue(PreferenceKeys.getPaymentTokenKey()));
        billRequestManager.submit("SetPaymentInfo", data);
    }

    /**
     * Expects a JSON array whose first object carries Status. A Status of "1" goes to showResult,
     * any other status shows the service's Message, and a missing Status shows the
     * service-unavailable label. Parse errors, including an empty array, are printed and show
     * nothing.
     */
    private void handlePaymentResponse(String json) {
        try {
            JSONArray j = new JSONArray(json);
            JSONObject jsonObject = j.getJSONObject(0);
            if (jsonObject.has("Status")) {
                if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                    showResult(jsonObject);
                } else {
                    String cardNumber = billRequestManager.getBillInfo().getCardNumber();
                    String errorMsg = jsonObject.optString("Message").toString();
                    // Show part of the card number in place of the mask
                    if (errorMsg.contains("xxxxxxxxxxxx")) {
                        errorMsg = errorMsg.replace("xxxxxxxxxxxx", "xxxxxxxx" + cardNumber.substring(11, 15).toString());
                    }
                    PreferenceKeys.showError(w(), errorMsg);
                }
            } else {
                PreferenceKeys.showError(w(), getDbHelper().getLabel(getString(R.string.Common_Service_Unavailable), getSessionToken()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showResult(JSONObject json) {
        // Passes the amount and the stored payment date, converted from MM/dd/yyyy to the app's
        // display format, plus a listener for the result dialog's actions.
        AppUtils.handleBillResult(json,
                w(),
                getGlobalAccess(),
                getDbHelper(),
                getSessionToken(),
                billRequestManager.getBillInfo().getPaymentAmount(),
                DateUtils.formatDate(
                        billRequestManager.getBillInfo().getPaymentDate(),
                        dateFormatPattern,
                        DialogUtils.getDateFormat()),
                new AlertClickListener() {
                    @Override
                    public void onAction(int action) {
                        // Action 0 calls w().o().c() twice, action 2 calls finish() on w(), and
                        // any other action is ignored.
                        switch (action) {
                            case 0:
                                w().o().c();
                                w().o().c();
                                break;
                            case 2:
                                w().finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * tab.d() is the index into paymentTabs. Selecting the card tab clears its fields and hides
     * the fee note. Selecting the bank tab clears its fields and shows the note, so after any
     * selection the note is visible only for bank payments.
     */
    private void handleTabSelected(TabLayout.f tab) {
        PaymentTab selectedTab =
                paymentTabs.get(tab.d());
        switch (selectedTab.getType()) {
            case 1:
                CreditCardFragment cardFragment =
                        (CreditCardFragment) paymentTabs.get(tab.d()).getFragment();
                cardFragment.clearCardFields();
                transactionFeeText.setVisibility(View.GONE);
                break;
            case 2:
                BankAccountFragment bankFragment =
                        (BankAccountFragment) paymentTabs.get(tab.d()).getFragment();
                bankFragment.clearCardFields();
                transactionFeeText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the first-name label tag, which keys that field's blank-field message, when the name
     * fields are reduced.
     */
    private void applyInviteHints() {
        if (hideNameFields) {
            firstNameLabel.setTag(z().getString(R.string.invite_user_name));
        }
    }

    private void hideNameFields(View root) {
        if (hideNameFields) {
            root.findViewById(R.id.ll_last_name).setVisibility(View.GONE);
            root.findViewById(R.id.lastNameLine).setVisibility(View.GONE);
        }
    }

    /**
     * Set by showProgress for the payment submission only; hideProgress dismisses it if it is
     * showing.
     */
    private Dialog progressDialog = null;
    private String[] zipCodes;
    private AccountPresenter accountPresenter;

    private void showProgress() {
        progressDialog = AppUtils.createProgressDialog(w(), getDbHelper(), getSessionToken());
    }

    /**
     * Only progressDialog is handled here. ProgressDialogManager's indicator, used for the zip and state
     * lookups, is hidden separately in the callbacks.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
