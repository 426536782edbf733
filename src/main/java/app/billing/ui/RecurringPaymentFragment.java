/*
 * Runs the auto-pay enrolment screen: the user picks card or bank mode, chooses how many days
 * before the bill the payment runs, accepts the terms and submits. onCreateView builds the views
 * and then takes one of two paths. With fragment arguments it restores a selection passed in by
 * the hosting Billing_Screen. Without them it asks BillingService for the account's current
 * enrolment, and responseListener.onSuccess either hands an existing enrolment to Billing_Screen
 * or prepares an empty card form. The save handler validates the inputs, sends setRecurringPayment
 * and gets the result in the same listener. The mode flags, the stored card data and the save
 * button's text are shared by every handler.
 */
package app.billing.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import constants.ApiConstants;
import app.base.BaseActivity;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.binding.NumberPickerDialogBinding;
import app.binding.RecurringBillBinding;
import app.model.ParcelRecord;
import app.billing.BillingResponseParser;
import billing.BillingService;
import api.response.ServiceResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Host activity must be a Billing_Screen, because lifecycle code, click handlers and response
 * callbacks cast getActivity() to it; the BaseActivity casts need a BaseActivity as well. The
 * presenter field stays null until onCreateView runs bindViews, so no request can be sent before
 * the view exists.
 */
public class RecurringPaymentFragment extends BaseFragment {
    private LinearLayout authorizeLayout;
    private LinearLayout cardBankSelectLayout;
    private LinearLayout cardBankSelectedLayout;
    private TextView firstLabelText;
    private LinearLayout recurringPaymentLayout;
    private RecurringBillBinding binding;
    private TextView recurringBankText;
    private TextView recurringCreditText;
    /**
     * Every click handler compares this button's text with an enrolled label before it does
     * anything, so the button's text also works as the enrolled or not-enrolled state of the whole
     * form.
     */
    public Button saveAllButton;
    private TextView selectCardBankText;
    private TextView selectedCardBankNameText;
    private TextView selectedCardBankNumberText;
    private TextView selectedCardBankText;
    private TextView selectedDateText;
    private TextView selectedRecurringDateText;
    HtmlTextView termConditionHeading;
    HtmlTextView termConditionText;
    private TextView authorizeText;
    private CheckBox authorizeCheckBox;
    private TextView selectDateIcon;
    public RelativeLayout recurringCreditLayout;
    public RelativeLayout recurringBankLayout;
    private Dialog dialog = null;
    /**
     * Ten labels built by fillDayOptions and shown by the day picker; index i holds the label for
     * i + 1 days, so the picker's 0..9 range must match this length.
     */
    private String[] dayOptions = new String[10];
    /**
     * This flag and bankSelected are always written as a pair by the handlers and by onSuccess;
     * starting in card mode matches bindViews hiding the bank indicator.
     */
    private Boolean cardSelected = Boolean.TRUE;
    private Boolean bankSelected = Boolean.FALSE;
    /**
     * Card number from the "cardnumber" argument; it is only ever shown through maskCardNumber.
     * The empty default lets the blank-form branch of onSuccess pick the hint instead of a masked
     * number.
     */
    private String cardNumber = "";
    /**
     * Taken from the "payid" argument and sent unchanged by setRecurringPayment; it stays empty
     * when the fragment opens without arguments.
     */
    private String payId = "";
    /**
     * Holds only the leading number of the chosen day label, for example "3" from "3 " followed by
     * the days-before text, because that number is what the save request sends.
     */
    private String recurringDays = "";
    /**
     * Stays null unless arguments were supplied; onSuccess checks for null to choose between
     * showing a saved day count and showing the select-date hint.
     */
    private String savedRecurringDate = null;
    /**
     * Raw list returned for GetAccountRecurringPaymentMob; only the title of its first
     * ParcelRecord is read, and the whole list is passed on to Billing_Screen.
     */
    private ArrayList paymentAccounts = null;

    /**
     * Must run before any other view code in onCreateView, since it creates the presenter and
     * fills every view field that later methods and listeners use.
     */
    private void bindViews(ViewGroup viewGroup) {
        // Passes the responseListener field, which is already set by its initializer when the
        // fragment is constructed, so every presenter result comes back to this fragment's
        // callbacks.
        this.presenter = new BillingService(new BillingResponseParser(), this.responseListener);
        this.cardBankSelectLayout = (LinearLayout) viewGroup.findViewById(R.id.li_selectcardbank);
        this.recurringBankLayout = (RelativeLayout) viewGroup.findViewById(R.id.li_recurringbank);
        this.recurringCreditLayout = (RelativeLayout) viewGroup.findViewById(R.id.li_recurringcredit);
        this.cardBankSelectedLayout = (LinearLayout) viewGroup.findViewById(R.id.ll_cardbankselectedlayout);
        this.recurringPaymentLayout = (LinearLayout) viewGroup.findViewById(R.id.li_reccuring_payment);
        this.authorizeLayout = (LinearLayout) viewGroup.findViewById(R.id.li_authorize);
        this.recurringBankText = (TextView) viewGroup.findViewById(R.id.tv_recurringbank);
        this.recurringCreditText = (TextView) viewGroup.findViewById(R.id.tv_recurringcredit);
        this.selectCardBankText = (TextView) viewGroup.findViewById(R.id.tv_selectcardbank);
        this.selectedDateText = (TextView) viewGroup.findViewById(R.id.tv_selecteddate);
        this.selectedCardBankText = (TextView) viewGroup.findViewById(R.id.tv_selectedcardbank);
        this.selectedCardBankNameText = (TextView) viewGroup.findViewById(R.id.tv_selectedcardbankname);
        this.selectedCardBankNumberText = (TextView) viewGroup.findViewById(R.id.tv_selectedcardbanknumber);
        this.selectedRecurringDateText = (TextView) viewGroup.findViewById(R.id.tv_selectedrecurringdate);
        this.termConditionText = (HtmlTextView) viewGroup.findViewById(R.id.tv_term_condition);
        this.firstLabelText = (TextView) viewGroup.findViewById(R.id.first_lable);
        this.termConditionHeading = (HtmlTextView) viewGroup.findViewById(R.id.tv_term_condition_heading);
        this.authorizeText = (TextView) viewGroup.findViewById(R.id.tv_authorize);
        this.saveAllButton = (Button) viewGroup.findViewById(R.id.bt_saveall);
        // Runs only after firstLabelText has been found above; it sets the card variant of the
        // blank message to match the initial card mode.
        setBlankMessage(true);
        // The date and number boxes start with localized hints and empty text; the save validation
        // treats empty text as a missing input.
        this.selectedDateText.setHint(getDbHelper().getText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
        this.selectedCardBankText.setHint(getDbHelper().getText(getString(R.string.Billing_CreditCardNum), getLanguageCode()));
        this.authorizeCheckBox = (CheckBox) viewGroup.findViewById(R.id.rb_authorize);
        this.selectDateIcon = (TextView) viewGroup.findViewById(R.id.iv_selectdate);
        this.creditSelectedView = viewGroup.findViewById(R.id.viewCreditSelected);
        this.bankSelectedView = viewGroup.findViewById(R.id.viewBankSelected);
        // Hiding the bank indicator at bind time shows card mode as selected before any click or
        // server result arrives.
        this.bankSelectedView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds each label as the day number, a space, then the localized days-before text; the save
     * handler later reads the number back as everything before the first space.
     */
    private void fillDayOptions() {
        String daysBefore = getDbHelper().getText(getString(R.string.Billing_DaysBefore), getLanguageCode());
        int index = 0;
        while (index < 10) {
            int day = index + 1;
            // Example: at index 2 the day is 3, so dayOptions[2] becomes "3 " followed by the
            // days-before text.
            this.dayOptions[index] = day + " " + daysBefore;
            index = day;
        }
    }

    // Shows only the last four digits, left-padding shorter numbers with zeros.
    private String maskCardNumber(String number) {
        try {
            // Takes at most the last four characters. "4111111111111111" gives "1111" and so
            // twelve asterisks followed by "1111"; "42" gives "42", is padded to "0042", and an
            // empty string becomes "0000".
            String lastDigits = number.toString().substring(Math.max(0, number.length() - 4));
            if (lastDigits.length() == 4) {
                return "************" + lastDigits;
            }
            StringBuilder padding = new StringBuilder();
            for (int length = lastDigits.length(); length < 4; length++) {
                padding.append("0");
            }
            return "************" + padding.append(lastDigits);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Picks the localized blank-field message for the current mode; it is called from bindViews
     * and every time setPaymentMode switches the mode.
     */
    private void setBlankMessage(boolean isCard) {
        if (isCard) {
            this.firstLabelText.setText(getDbHelper().getText(getString(R.string.ML_AutoPay_CreditDebitCardBlank), getLanguageCode()));
        } else {
            this.firstLabelText.setText(getDbHelper().getText(getString(R.string.ML_AutoPay_BankAccountBlank), getLanguageCode()));
        }
    }

    /**
     * The result of getActivity() must be a Billing_Screen, or the cast throws ClassCastException. The same
     * holds wherever Billing_Screen or BaseActivity is cast below.
     */
    private void showDisclaimer(View view) {
        ((Billing_Screen) getActivity()).setupDisclaimer((TextView) view.findViewById(R.id.tv_disclaimer), (TextView) view.findViewById(R.id.tv_read_more), getDbHelper().getText(getString(R.string.ML_AutoPay_EnrollDisclaimer), getLanguageCode()));
    }

    /**
     * The button is always made visible. Only when the global access check for the enroll button's
     * edit-only key fails is it also passed to the activity's setReadable.
     */
    private void showSaveButton() {
        this.saveAllButton.setVisibility(View.VISIBLE);
        if (!GlobalAccess.getInstance().hasAccess("Billing.AutoPay.EnrollButton.EditOnly")) {
            ((BaseActivity) getActivity()).setReadable(this.saveAllButton);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            initializeViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is kept until onDestroy clears it.
        this.binding = RecurringBillBinding.inflate(layoutInflater, viewGroup, false);
        LinearLayout root = this.binding.getRoot();
        ((Billing_Screen) getActivity()).setTitleAndEditMode(false, getDbHelper().getText(getString(R.string.Billing_AutoPay_header), getLanguageCode()));
        // Everything after inflation is guarded; if any step throws, the partly prepared root is
        // still returned, and steps after the failure, such as listener setup, are skipped.
        try {
            bindViews(root);
            showDisclaimer(root);
            fillDayOptions();
            // The terms text joins two localized paragraphs with an HTML line break, and a null
            // image getter is passed to the HTML view.
            this.termConditionText.setHtmlText(getDbHelper().getText(getString(R.string.Billing_AutoPay_Para_Terms1), getLanguageCode()) + "<br>" + getDbHelper().getText(getString(R.string.Billing_AutoPay_Para_Terms2), getLanguageCode()), new HtmlTextView.NullImageGetter());
            Bundle arguments = getArguments();
            // Arguments mean the screen is reopened with a selection that was already made, so no
            // server request is sent; without them the current enrolment is fetched.
            if (arguments != null) {
                // Bundle.getBoolean yields false for a missing key, so absent "card" and "bank"
                // entries leave both modes unselected.
                this.cardSelected = Boolean.valueOf(arguments.getBoolean("card"));
                this.bankSelected = Boolean.valueOf(arguments.getBoolean("bank"));
                this.cardNumber = arguments.getString("cardnumber");
                this.savedRecurringDate = arguments.getString("recurringdate");
                // The "recurringdate" argument must be present: a missing key makes trim() throw,
                // and the outer catch then returns the view without the listeners.
                if (arguments.getString("recurringdate").trim().length() > 0) {
                    // Rebuilds the same "<n> <days-before text>" form the picker produces, so the
                    // save handler can parse the day number in the same way.
                    this.selectedDateText.setText(arguments.getString("recurringdate") + " " + getDbHelper().getText(getString(R.string.Billing_DaysBefore), getLanguageCode()));
                } else {
                    this.selectedDateText.setHint(getDbHelper().getText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
                }
                this.authorizeCheckBox.setChecked(arguments.getBoolean("authorizestate"));
                this.payId = arguments.getString("payid");
                // The two flags are checked one after the other; if both were true, the bank
                // branch runs second and its mode is the one left on screen.
                if (this.cardSelected.booleanValue()) {
                    setPaymentMode(true);
                    this.selectCardBankText.setText(getDbHelper().getText(getString(R.string.Method_of_Payment), getLanguageCode()));
                    this.selectedCardBankText.setText(maskCardNumber(this.cardNumber));
                    // Both summary layouts and the blank label are hidden, so only the restored
                    // selection rows remain visible.
                    this.recurringPaymentLayout.setVisibility(View.GONE);
                    this.cardBankSelectedLayout.setVisibility(View.GONE);
                    this.firstLabelText.setVisibility(View.GONE);
                }
                if (this.bankSelected.booleanValue()) {
                    setPaymentMode(false);
                    this.selectCardBankText.setText(getDbHelper().getText(getString(R.string.Method_of_Payment), getLanguageCode()));
                    this.selectedCardBankText.setText(maskCardNumber(this.cardNumber));
                    this.recurringPaymentLayout.setVisibility(View.GONE);
                    this.cardBankSelectedLayout.setVisibility(View.GONE);
                    this.firstLabelText.setVisibility(View.GONE);
                }
            } else {
                // The first entry shows the blank label; onSuccess later either hands off to
                // Billing_Screen or fills the empty form.
                this.firstLabelText.setVisibility(View.VISIBLE);
                // Checking the network first means no loading dialog is left open when offline;
                // the activity shows its no-internet dialog instead.
                if (AppUtils.isNetworkConnected(getActivity())) {
                    ProgressDialogManager.showLoading(getActivity());
                    // Account, customer, session token and utility id come from shared
                    // preferences. The reply reaches onSuccess under the method name
                    // "GetAccountRecurringPaymentMob".
                    this.presenter.getAccountRecurringPayment("GetAccountRecurringPaymentMob", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), getSharedPref().getPreference(AppConfig.utils.getCustomerNumberKey()), getSharedPref().getPreference(AppConfig.utils.getSessionTokenKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityIdKey()));
                } else {
                    ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                }
            }
            // In read-only mode the controls get no listeners and the checkbox is disabled.
            if (!getSharedPref().getPreference(AppConfig.utils.getReadOnlyModeKey()).equalsIgnoreCase("1")) {
                // The click is only undone when the save button reads "Already Enrolled" (ignoring
                // case): the box is checked again and an alert is shown. Any other text lets the
                // toggle stand.
                this.authorizeCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                            RecurringPaymentFragment.this.authorizeCheckBox.setChecked(true);
                            AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                        }
                    }
                });
                // When not enrolled, it passes the current mode flags, the date text and the
                // checkbox state to Billing_Screen's details screen; when enrolled, it only shows
                // the alert.
                this.cardBankSelectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Alreadyenrolled), RecurringPaymentFragment.this.getLanguageCode()))) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                            } else {
                                ((Billing_Screen) RecurringPaymentFragment.this.getActivity()).showRecurringBillPaymentDetails(RecurringPaymentFragment.this.cardSelected, RecurringPaymentFragment.this.bankSelected, RecurringPaymentFragment.this.selectedDateText.getText().toString(), RecurringPaymentFragment.this.authorizeCheckBox.isChecked());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Switches to card mode: it shows the blank label, moves the indicator, clears the
                // number box and shows the card-number hint, so the user must choose a card again
                // before saving.
                this.recurringCreditLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Alreadyenrolled), RecurringPaymentFragment.this.getLanguageCode()))) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                            } else {
                                RecurringPaymentFragment.this.firstLabelText.setVisibility(View.VISIBLE);
                                RecurringPaymentFragment.this.setPaymentMode(true);
                                RecurringPaymentFragment.this.selectCardBankText.setText(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Method_of_Payment), RecurringPaymentFragment.this.getLanguageCode()));
                                // Clearing the text is what makes the save validation count the
                                // payment number as missing after a mode switch.
                                RecurringPaymentFragment.this.selectedCardBankText.setText("");
                                RecurringPaymentFragment.this.selectedCardBankText.setHint(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_CreditCardNum), RecurringPaymentFragment.this.getLanguageCode()));
                                RecurringPaymentFragment.this.cardSelected = Boolean.TRUE;
                                RecurringPaymentFragment.this.bankSelected = Boolean.FALSE;
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Mirrors the card handler for bank mode, using the bank-number hint and setting
                // the flags to bank.
                this.recurringBankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Alreadyenrolled), RecurringPaymentFragment.this.getLanguageCode()))) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                            } else {
                                RecurringPaymentFragment.this.firstLabelText.setVisibility(View.VISIBLE);
                                RecurringPaymentFragment.this.setPaymentMode(false);
                                RecurringPaymentFragment.this.selectCardBankText.setText(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Method_of_Payment), RecurringPaymentFragment.this.getLanguageCode()));
                                RecurringPaymentFragment.this.selectedCardBankText.setText("");
                                RecurringPaymentFragment.this.selectedCardBankText.setHint(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_BankNum), RecurringPaymentFragment.this.getLanguageCode()));
                                RecurringPaymentFragment.this.cardSelected = Boolean.FALSE;
                                RecurringPaymentFragment.this.bankSelected = Boolean.TRUE;
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Checks run in a fixed order: the enrolled block first, then the combined blank
                // check, then terms, payment number and date one at a time. Only when all pass
                // does it parse the day count and send the request.
                this.saveAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        int blankCount;
                        String paymentType = "";
                        try {
                            if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Alreadyenrolled), RecurringPaymentFragment.this.getLanguageCode()))) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                                return;
                            }
                            // Counts missing inputs; more than one shows a single combined message.
                            int blankFields = RecurringPaymentFragment.this.authorizeCheckBox.isChecked() ? 0 : 1;
                            if (RecurringPaymentFragment.this.selectedCardBankText.getText().toString().equalsIgnoreCase("")) {
                                blankFields++;
                            }
                            // The date counts as missing when its text is empty or still equals
                            // the localized select-date prompt text.
                            if (RecurringPaymentFragment.this.selectedDateText.getText().toString().equalsIgnoreCase("") || RecurringPaymentFragment.this.selectedDateText.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_AutoPay_SelectDate), RecurringPaymentFragment.this.getLanguageCode()))) {
                                blankCount = blankFields + 1;
                            } else {
                                blankCount = blankFields;
                            }
                            // Example: the box is unchecked, the number is empty and a date is
                            // chosen, so blankCount is 2 and one combined message is shown instead
                            // of three separate alerts.
                            if (blankCount > 1) {
                                AppConfig.utils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_All_Blank_Message), RecurringPaymentFragment.this.getLanguageCode()));
                                return;
                            }
                            // With at most one input missing, each check below shows its own
                            // specific alert and returns, so at most one message appears per
                            // click.
                            if (!RecurringPaymentFragment.this.authorizeCheckBox.isChecked()) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_AcceptTermCond), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                                return;
                            }
                            if (RecurringPaymentFragment.this.selectedCardBankText.getText().toString().equalsIgnoreCase("")) {
                                if (RecurringPaymentFragment.this.cardSelected.booleanValue()) {
                                    AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_SelectPaymentMethod), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                                    return;
                                } else {
                                    AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_SelectPaymentMethod), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                                    return;
                                }
                            }
                            // Same blank test as above; it is reached only when the terms are
                            // accepted and a payment number is present.
                            if (RecurringPaymentFragment.this.selectedDateText.getText().toString().equalsIgnoreCase("") || RecurringPaymentFragment.this.selectedDateText.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_AutoPay_SelectDate), RecurringPaymentFragment.this.getLanguageCode()))) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_SelectDate), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                                return;
                            }
                            RecurringPaymentFragment.this.recurringDays = RecurringPaymentFragment.this.selectedDateText.getText().toString();
                            // Keeps the text before the first space; for example, the label for 5
                            // days yields "5". If the text had no space, indexOf would return -1,
                            // substring would throw, and the outer catch would end the click.
                            RecurringPaymentFragment.this.recurringDays = RecurringPaymentFragment.this.recurringDays.substring(0, RecurringPaymentFragment.this.recurringDays.indexOf(" "));
                            if (AppUtils.isNetworkConnected(RecurringPaymentFragment.this.getActivity())) {
                                ProgressDialogManager.showLoading(RecurringPaymentFragment.this.getActivity());
                                // The payment type is "1" in card mode and "2" in bank mode, and
                                // stays empty if neither flag is set.
                                if (RecurringPaymentFragment.this.cardSelected.booleanValue()) {
                                    paymentType = "1";
                                } else if (RecurringPaymentFragment.this.bankSelected.booleanValue()) {
                                    paymentType = "2";
                                }
                                // The reply is handled in onSuccess under
                                // "SetAccountRecurringPaymentMob"; the loading dialog opened above
                                // is dismissed there.
                                RecurringPaymentFragment.this.presenter.setRecurringPayment("SetAccountRecurringPaymentMob", RecurringPaymentFragment.this.getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), paymentType, RecurringPaymentFragment.this.payId, RecurringPaymentFragment.this.recurringDays, RecurringPaymentFragment.this.getSharedPref().getPreference(AppConfig.utils.getCustomerNumberKey()), RecurringPaymentFragment.this.getSharedPref().getPreference(AppConfig.utils.getSessionTokenKey()));
                                // After a request is sent, the authorize layout stops taking
                                // clicks; nothing in this file makes it clickable again.
                                RecurringPaymentFragment.this.authorizeLayout.setClickable(false);
                                // Returning here skips the no-internet dialog below, which is
                                // reached only when the network check fails.
                                return;
                            }
                            ((BaseActivity) RecurringPaymentFragment.this.getActivity()).postNoInternetDialog(RecurringPaymentFragment.this.getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Blocks changes when the button shows either the literal "Already Enrolled" or
                // the localized enrolled text; otherwise it opens a day picker dialog.
                this.selectDateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                            } else if (RecurringPaymentFragment.this.saveAllButton.getText().toString().equalsIgnoreCase(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Alreadyenrolled), RecurringPaymentFragment.this.getLanguageCode()))) {
                                AppUtils.showAlertDialog(RecurringPaymentFragment.this.getActivity(), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Message), RecurringPaymentFragment.this.getLanguageCode()), RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_Recurring_CnfrmDel), RecurringPaymentFragment.this.getLanguageCode()), 1, RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_OK), RecurringPaymentFragment.this.getLanguageCode()), "");
                            } else {
                                try {
                                    // A new dialog binding is inflated on every open and stored in
                                    // the field that onDestroy clears.
                                    RecurringPaymentFragment.this.dialogBinding = NumberPickerDialogBinding.inflate(RecurringPaymentFragment.this.getLayoutInflater());
                                    final Dialog dialog = new Dialog(RecurringPaymentFragment.this.getActivity());
                                    dialog.setTitle(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Billing_AutoPay_SelectDate), RecurringPaymentFragment.this.getLanguageCode()));
                                    dialog.setContentView(RecurringPaymentFragment.this.dialogBinding.getRootView());
                                    final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.np_recurring_days);
                                    Button button = (Button) dialog.findViewById(R.id.bt_setdate);
                                    button.setText(RecurringPaymentFragment.this.getDbHelper().getText(RecurringPaymentFragment.this.getString(R.string.Common_Place_Select), RecurringPaymentFragment.this.getLanguageCode()));
                                    numberPicker.setDescendantFocusability(393216);
                                    // The ten labels line up with the 0..9 range set next, so each
                                    // picker value is a direct index into dayOptions.
                                    numberPicker.setDisplayedValues(RecurringPaymentFragment.this.dayOptions);
                                    numberPicker.setMaxValue(9);
                                    numberPicker.setMinValue(0);
                                    // With wrapping off, scrolling stops at 1 day and at 10 days
                                    // instead of looping.
                                    numberPicker.setWrapSelectorWheel(false);
                                    dialog.show();
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override // android.view.View.OnClickListener
                                        public void onClick(View buttonView) {
                                            // The picker value is the array index; for example,
                                            // value 4 writes the label for 5 days into the date
                                            // box.
                                            RecurringPaymentFragment.this.selectedDateText.setText(RecurringPaymentFragment.this.dayOptions[numberPicker.getValue()]);
                                            dialog.dismiss();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // In read-only mode the authorize box is disabled; the other controls keep no
                // listeners because none were attached.
                this.authorizeCheckBox.setEnabled(false);
            }
            // Translation runs on the whole root after the labels above have been set, and in both
            // read-only and editable modes.
            getGlobalAccess().translateViews(root);
            showSaveButton();
            try {
                // Theme colouring has its own try, so a failure here is printed and the view is
                // still returned normally.
                ThemeUtils.setViewsBackgroundColor(getSharedPref().getThemeColor(), this.creditSelectedView, this.bankSelectedView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            // Returned even after an exception, so the fragment always has a view, possibly only
            // partly set up.
            return root;
        }
    }

    /**
     * The two indicator views are found in bindViews and shown or hidden by setPaymentMode to mark
     * the current mode.
     */
    View creditSelectedView;
    View bankSelectedView;
    private NumberPickerDialogBinding dialogBinding;
    /**
     * Created in bindViews; it sends both requests this file makes and reports back through
     * responseListener.
     */
    BillingService presenter;
    /**
     * Keeps the raw data of the last SetAccountRecurringPaymentMob reply, which is parsed as a
     * JSON array.
     */
    String responseJson;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bindings are dropped here; views reached through them must not be used after onDestroy.
        this.dialogBinding = null;
        this.binding = null;
    }

    /**
     * Both indicators are first made visible, and then the unselected one is
     * hidden (View.INVISIBLE). INVISIBLE keeps its space, so the layout does not shift. The
     * blank message follows the same mode.
     */
    public void setPaymentMode(boolean isCard) {
        this.bankSelectedView.setVisibility(View.VISIBLE);
        this.creditSelectedView.setVisibility(View.VISIBLE);
        if (isCard) {
            this.bankSelectedView.setVisibility(View.INVISIBLE);
        } else {
            this.creditSelectedView.setVisibility(View.INVISIBLE);
        }
        // Called from onCreateView, from both mode handlers and from the empty-enrolment branch of
        // onSuccess, so the blank label always follows the indicator.
        setBlankMessage(isCard);
    }

    /**
     * Created when the fragment is constructed and handed to BillingService in bindViews. Every
     * callback dismisses the loading dialog opened before a request.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override // core.ResponseListener
        public void onError(String message, String tag, int code) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else if (!getDbHelper().getText(getString(R.string.NO_DATA_TO_DISPLAY), getLanguageCode()).equalsIgnoreCase(message)) {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }

        @Override // core.ResponseListener
        public void onFailure(JSONException exception, String methodName) {
            ProgressDialogManager.dismissLoading();
        }

        @Override // core.ResponseListener
        public void onSuccess(ServiceResponse response, String methodName) throws JSONException {
            // With a null response the loading dialog is simply closed. With a response but a null
            // method name, its error message is also shown.
            if (response == null || methodName == null) {
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorDialog(RecurringPaymentFragment.this.getActivity(), response.getErrorMessage());
                return;
            }

            if (response.isSucceeded()) {
                String responseText;
                JSONArray jArray;
                switch (methodName) {
                    case "GetAccountRecurringPaymentMob":
                        paymentAccounts = (ArrayList) response.getData();
                        ProgressDialogManager.dismissLoading();
                        if (paymentAccounts != null && !paymentAccounts.isEmpty() && paymentAccounts.size() != 0) {
                            // A first record titled "CD" (ignoring case) selects card mode, and
                            // "BA" selects bank mode. Both hand the full list to Billing_Screen.
                            // Any other title leaves the form unchanged, with the loading dialog
                            // already closed.
                            if (((ParcelRecord) paymentAccounts.get(0)).getTitle().equalsIgnoreCase("CD")) {
                                cardSelected = Boolean.TRUE;
                                bankSelected = Boolean.FALSE;
                                ((Billing_Screen) getActivity()).showRecurringBillEnrolled(cardSelected, bankSelected, paymentAccounts);
                                break;
                            } else if (((ParcelRecord) paymentAccounts.get(0)).getTitle().equalsIgnoreCase("BA")) {
                                cardSelected = Boolean.FALSE;
                                bankSelected = Boolean.TRUE;
                                ((Billing_Screen) getActivity()).showRecurringBillEnrolled(cardSelected, bankSelected, paymentAccounts);
                                break;
                            }
                        } else {
                            // No enrolment exists, so an empty card form is prepared. This branch
                            // only follows the argument-free path, where cardNumber is still empty
                            // and savedRecurringDate still null, so both boxes show their hints.
                            setPaymentMode(true);
                            selectCardBankText.setText(getDbHelper().getText(getString(R.string.Method_of_Payment),
                                    getLanguageCode()));
                            if (cardNumber.equalsIgnoreCase("")) {
                                selectedCardBankText.setHint(getDbHelper().getText(getString(R.string.Billing_CreditCardNum), getLanguageCode()));
                            } else {
                                selectedCardBankText.setText(maskCardNumber(cardNumber));
                            }
                            if (savedRecurringDate != null) {
                                selectedDateText.setText(savedRecurringDate + " " + getDbHelper().getText(getString(R.string.Billing_DaysBefore), getLanguageCode()));
                            } else {
                                selectedDateText.setHint(getDbHelper().getText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
                            }
                            // The summary layouts are hidden here just as in the argument path of
                            // onCreateView, so both entry paths end with the same layout.
                            recurringPaymentLayout.setVisibility(View.GONE);
                            cardBankSelectedLayout.setVisibility(View.GONE);
                            cardSelected = Boolean.TRUE;
                            bankSelected = Boolean.FALSE;
                            break;
                        }
                        break;
                    // Reads STATUS, Message and AttemptLeft from the first object of the returned
                    // JSON array.
                    case "validatePasswordMob":
                        responseText = (String) response.getData();
                        ProgressDialogManager.dismissLoading();
                        if (responseText != null) {
                            jArray = new JSONArray(responseText);
                            String status = jArray.optJSONObject(0).optString("STATUS");
                            String msg = jArray.optJSONObject(0).optString("Message");
                            String attemptsLeft = jArray.optJSONObject(0).optString("AttemptLeft");
                            // STATUS "1" closes the dialog and opens the details screen with the
                            // current mode, date text and checkbox state.
                            if (status.equalsIgnoreCase("1")) {
                                dialog.dismiss();
                                ((Billing_Screen) getActivity()).showRecurringBillPaymentDetails(cardSelected,
                                        bankSelected,
                                        selectedDateText.getText().toString(),
                                        authorizeCheckBox.isChecked());
                            } else if (status.equalsIgnoreCase("0")) {
                                // STATUS "0" with AttemptLeft "0" logs the user out. With attempts
                                // left, the server's message is shown; any other STATUS value does
                                // nothing.
                                if (attemptsLeft.equalsIgnoreCase("0")) {
                                    ((BaseActivity) getActivity()).logoutAndNavigateToLogin();
                                } else {
                                    AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(
                                            getString(R.string.Common_Message),
                                            getLanguageCode()),
                                            msg,
                                            1,
                                            getDbHelper().getText(getString(
                                                    R.string.Common_OK),
                                                    getLanguageCode()),
                                            "");
                                }
                            }
                        }
                        break;
                    case "SetAccountRecurringPaymentMob":
                        responseJson = (String) response.getData();
                        try {
                            ProgressDialogManager.dismissLoading();
                            jArray = new JSONArray(responseJson);
                            // The reply is parsed as a JSON array, and only STATUS and Message of
                            // its first object are read; a parse error goes to the catch below.
                            String status = jArray.getJSONObject(0).optString("STATUS");
                            String msg = jArray.getJSONObject(0).optString("Message");
                            // On STATUS "1" the server's message is shown, and pressing OK returns
                            // to Billing_Screen's recurring bill view. Any other status shows the
                            // localized please-wait text instead.
                            if (status.equalsIgnoreCase("1")) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                                builder.setMessage(msg);
                                builder.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                    @Override // android.content.DialogInterface.OnClickListener
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.dismiss();
                                        ((Billing_Screen) getActivity()).showRecurringBill();
                                    }
                                });
                                builder.show();
                                break;
                            } else {
                                AppUtils.showAlertDialog(getActivity(),
                                        getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                        getDbHelper().getText(getString(R.string.Common_Please_Wait), getLanguageCode()),
                                        1,
                                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                        "");
                                break;
                            }
                        } catch (Exception e) {
                            // A malformed reply is printed and ignored; the loading dialog was
                            // already closed at the start of the try.
                            e.printStackTrace();
                            break;
                        }
                    // Replies for any other method name are ignored.
                    default:
                        break;
                }
            } else {
                // A reply that did not succeed closes the loading dialog and shows the response's
                // own error message.
                ProgressDialogManager.dismissLoading();
                AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
            }
        }

        @Override // core.ResponseListener
        public void onRequestFailure(String message, String methodName) {
            ProgressDialogManager.dismissLoading();
        }
    };
}
