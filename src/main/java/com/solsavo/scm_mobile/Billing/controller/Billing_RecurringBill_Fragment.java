/*
 * Shows the AutoPay enrollment screen, where the user picks card or bank, a number of days before
 * the bill, and accepts the terms, then sends a recurring-payment request through
 * BillRequestManager. onCreateView either restores choices passed in the fragment arguments or,
 * with no arguments, asks the server for existing recurring accounts. The isCard and isBank flags,
 * payId and the on-screen texts are the shared state that the click listeners read when validating
 * and sending. Server replies arrive in serviceCallback, which switches on the request name to
 * update the screen or hand control back to Billing_Screen.
 */
package com.solsavo.scm_mobile.Billing.controller;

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
import com.solsavo.b.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.dataset.PaymentAccount;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Billing_RecurringBill_Fragment extends BaseFragment {

    /**
     * View references filled by initViews; every listener and the service callback reads them, so
     * they are only usable after onCreateView has run.
     */
    private LinearLayout selectCardBankLayout;
    private LinearLayout cardBankSelectedLayout;
    private LinearLayout recurringPaymentLayout;
    private LinearLayout authorizeLayout;
    public RelativeLayout recurringBankLayout;
    public RelativeLayout recurringCreditLayout;
    private TextView recurringBankText;
    private TextView recurringCreditText;
    private TextView selectCardBankText;
    private TextView selectedDateText;
    private TextView selectedRecurringDateText;
    private TextView selectedCardBankNumberText;
    private TextView selectedCardBankNameText;
    private TextView selectedCardBankText;
    private TextView authorizeText;
    private TextView firstLabelText;
    private CheckBox authorizeCheckBox;
    private TextView selectDateText;
    public Button enrollButton;
    HtmlTextView termConditionView, termConditionHeadingView;
    BillRequestManager billRequestManager;
    private Dialog dialog = null;
    /**
     * Holds ten labels, "1 <days-before label>" through "10 <days-before label>", filled by
     * initDaysOptions and shown by the number picker, whose range 0..9 indexes this array
     * directly.
     */
    private String[] daysBeforeOptions = new String[10];
    /**
     * Card is the default method; the bank and credit layout listeners, the arguments and the
     * account lookup reply each set isCard and isBank as a pair, and the enroll listener maps them
     * to pay type "1" or "2".
     */
    private Boolean isCard = true;
    private Boolean isBank = false;
    private String cardNumber = "";
    /**
     * Payment account id taken from the fragment arguments and sent unchanged with the enroll
     * request; it stays empty when the screen was opened without arguments.
     */
    private String payId = "";
    private String recurringDate = "";
    /**
     * Stays null unless arguments were supplied, so the account lookup reply can tell whether to
     * restore a date or show the select-date hint.
     */
    private String bundleRecurringDate = null;
    View creditSelectedView, bankSelectedView;
    /**
     * Accounts returned by the recurring-payment lookup; only the first entry's account type
     * decides between card and bank.
     */
    private ArrayList<PaymentAccount> paymentAccounts = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Exceptions from the base class init are printed and swallowed so the fragment still
            // gets created.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Raw JSON text of the last SetAccountRecurringPaymentMob reply, parsed into a status and
     * message in onSuccess.
     */
    String responseJson;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_recurringbill, container, false);

        ((Billing_Screen) getActivity()).setHeader(false, getDbHelper().getLabel(getString(R.string.Billing_AutoPay_header), getSessionToken()));

        try {

            // initViews must run first because it creates billRequestManager and looks up every
            // view that the following steps and listeners use.
            initViews(view);
            setupDisclaimer(view);
            initDaysOptions();


            // The two terms paragraphs come from the label store and are joined with a line break
            // before being rendered as HTML.
            termConditionView.setHtml(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_Para_Terms1), getSessionToken()) + "<br>" +
                            getDbHelper().getLabel(getString(R.string.Billing_AutoPay_Para_Terms2), getSessionToken())
                    ,
                    new HtmlTextView.DefaultImageGetter());

            // Arguments being present means choices are being restored, so no server lookup is
            // made; without them the existing recurring accounts are fetched instead.
            Bundle bundle = getArguments();

            if (bundle != null) {
                isCard = bundle.getBoolean("card");
                isBank = bundle.getBoolean("bank");
                cardNumber = bundle.getString("cardnumber");
                bundleRecurringDate = bundle.getString("recurringdate");

                // A stored value such as "5" is shown as "5 <days-before label>", the same form
                // the picker produces, so the enroll listener can later cut it back to "5" at the
                // first space.
                if (bundle.getString("recurringdate").trim().length() > 0) {
                    selectedDateText.setText(bundle.getString("recurringdate") + " " + getDbHelper().getLabel(getString(R.string.Billing_DaysBefore), getSessionToken()));
                } else {
                    selectedDateText.setHint(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_SelectDate), getSessionToken()));
                }

                authorizeCheckBox.setChecked(bundle.getBoolean("authorizestate"));
                payId = bundle.getString("payid");

                // For a restored card choice the method indicator and label switch to card, the
                // masked number is shown, and the payment list layouts are hidden.
                if (isCard) {

                    showPaymentMethod(true);
                    selectCardBankText.setText(getDbHelper().getLabel(getString(R.string.Method_of_Payment), getSessionToken()));
                    selectedCardBankText.setText(maskCardNumber(cardNumber));
                    recurringPaymentLayout.setVisibility(View.GONE);
                    cardBankSelectedLayout.setVisibility(View.GONE);
                    firstLabelText.setVisibility(View.GONE);

                }

                // Both branches can run when both flags are true; the bank branch runs second, so
                // its indicator and label are what remain on screen.
                if (isBank) {
                    showPaymentMethod(false);
                    selectCardBankText.setText(getDbHelper().getLabel(getString(R.string.Method_of_Payment), getSessionToken()));
                    selectedCardBankText.setText(maskCardNumber(cardNumber));
                    recurringPaymentLayout.setVisibility(View.GONE);
                    cardBankSelectedLayout.setVisibility(View.GONE);
                    firstLabelText.setVisibility(View.GONE);
                }
            } else {
                firstLabelText.setVisibility(View.VISIBLE);
                // The progress dialog shown here is dismissed by whichever serviceCallback method
                // handles the GetAccountRecurringPaymentMob reply.
                if (DialogUtils.isNetworkAvailable(getActivity())) {
                    ProgressDialogManager.show(getActivity());
                    billRequestManager.getAccountRecurringPayment("GetAccountRecurringPaymentMob",
                            getPrefs().getValue(AppUtils2.PreferenceKeys.getAccountNumberKey()),
                            getPrefs().getValue(AppUtils2.PreferenceKeys.getCustomerNumberKey()),
                            getPrefs().getValue(AppUtils2.PreferenceKeys.getSessionIdKey()),
                            getPrefs().getValue(AppUtils2.PreferenceKeys.getLanguageKey()));

                } else {
                    ((NavigationHost) getActivity()).onNoNetwork(getActivity());
                }

            }

            // With the read-only preference set to "1" no listeners are attached and the checkbox
            // is disabled, so the screen can only be viewed.
            if (!getPrefs().getValue(AppUtils2.PreferenceKeys.getReadOnlyKey()).equalsIgnoreCase("1")) {

                authorizeCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When already enrolled the click is reverted by forcing the box back to
                        // checked and showing the confirm-delete message; this check compares
                        // against the literal English text.
                        if (enrollButton.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                            authorizeCheckBox.setChecked(true);
                            DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                        }
                    }
                });


                selectCardBankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            // Already-enrolled state is detected by comparing the enroll button's
                            // text with the localized Billing_Alreadyenrolled label; the same test
                            // guards the other listeners.
                            if (enrollButton.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_Alreadyenrolled), getSessionToken()))) {
                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            } else {
                                ((Billing_Screen) getActivity()).saveRecurringSettings(isCard, isBank, selectedDateText.getText().toString(), authorizeCheckBox.isChecked());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                recurringCreditLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        try {

                            if (enrollButton.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_Alreadyenrolled), getSessionToken()))) {
                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            } else {
                                // Switching to card clears any previously chosen number and shows
                                // the card-number hint, so the enroll check sees an empty
                                // selection until a card is picked.
                                firstLabelText.setVisibility(View.VISIBLE);
                                showPaymentMethod(true);
                                selectCardBankText.setText(getDbHelper().getLabel(getString(R.string.Method_of_Payment), getSessionToken()));
                                selectedCardBankText.setText("");
                                selectedCardBankText.setHint(getDbHelper().getLabel(getString(R.string.Billing_CreditCardNum), getSessionToken()));
                                isCard = true;
                                isBank = false;

                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                recurringBankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        try {
                            if (enrollButton.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_Alreadyenrolled), getSessionToken()))) {

                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            } else {
                                // Switching to bank clears the chosen number and shows the
                                // bank-number hint; the flags flip to bank, which later sends pay
                                // type "2".
                                firstLabelText.setVisibility(View.VISIBLE);
                                showPaymentMethod(false);
                                selectCardBankText.setText(getDbHelper().getLabel(getString(R.string.Method_of_Payment), getSessionToken()));
                                selectedCardBankText.setText("");
                                selectedCardBankText.setHint(getDbHelper().getLabel(getString(R.string.Billing_BankNum), getSessionToken()));
                                isCard = false;
                                isBank = true;

                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                enrollButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String payType = "";
                        try {
                            if (enrollButton.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_Alreadyenrolled), getSessionToken()))) {
                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            } else {
                                // more than one missing input shows the generic blank message
                                int blankMessageCounter = 0;
                                if (authorizeCheckBox.isChecked() == false) {
                                    blankMessageCounter++;
                                }

                                if (selectedCardBankText.getText().toString().equalsIgnoreCase("")) {
                                    blankMessageCounter++;
                                }

                                if (selectedDateText.getText().toString().equalsIgnoreCase("") || selectedDateText.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_SelectDate), getSessionToken()))) {
                                    blankMessageCounter++;
                                }
                                if (blankMessageCounter > 1) {
                                    AppUtils2.PreferenceKeys.showAlert(getActivity(), getDbHelper().getLabel(getString(R.string.Common_All_Blank_Message), getSessionToken()));
                                } else {
                                    // With at most one gap the checks run in a fixed order: terms
                                    // first, then payment method, then date, and only the first
                                    // failing one is reported.
                                    if (authorizeCheckBox.isChecked() == false) {
                                        DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Common_AcceptTermCond), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");

                                    } else {

                                        if (selectedCardBankText.getText().toString().equalsIgnoreCase("")) {
                                            if (isCard == true) {
                                                DialogUtils.showDialog(getActivity(),
                                                        getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()),
                                                        getDbHelper().getLabel(getString(R.string.Billing_Recurring_SelectPaymentMethod), getSessionToken())
                                                        , 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                                            } else {
                                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_SelectPaymentMethod), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                                            }

                                        } else if (selectedDateText.getText().toString().equalsIgnoreCase("") ||
                                                selectedDateText.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_SelectDate), getSessionToken()))) {
                                            DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_SelectDate), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                                        } else {

                                            // Picker text like "3 <days-before label>" is cut at
                                            // the first space to "3" before sending; text without
                                            // a space makes substring throw, which the outer catch
                                            // absorbs before any request is made.
                                            recurringDate = selectedDateText.getText().toString();
                                            recurringDate = recurringDate.substring(0, recurringDate.indexOf(" "));

                                            if (DialogUtils.isNetworkAvailable(getActivity())) {
                                                ProgressDialogManager.show(getActivity());
                                                // Pay type "1" means card and "2" bank; if neither
                                                // flag is set the empty string is sent.
                                                if (isCard) {
                                                    payType = "1";
                                                } else if (isBank) {
                                                    payType = "2";
                                                }

                                                billRequestManager.setAccountRecurringPayment("SetAccountRecurringPaymentMob", getPrefs().getValue(AppUtils2.PreferenceKeys.getAccountNumberKey()),
                                                        payType, payId, recurringDate,
                                                        getPrefs().getValue(AppUtils2.PreferenceKeys.getCustomerNumberKey()),
                                                        getPrefs().getValue(AppUtils2.PreferenceKeys.getSessionIdKey()));

                                                // Once the request is sent the authorize row stops
                                                // taking clicks; the reply is handled in the
                                                // SetAccountRecurringPaymentMob case of
                                                // serviceCallback.
                                                authorizeLayout.setClickable(false);
                                            } else {
                                                ((NavigationHost) getActivity()).onNoNetwork(getActivity());
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                selectDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Two already-enrolled checks are made here, one against the literal
                            // English text and one against the localized label, and both show the
                            // confirm-delete message.
                            if (enrollButton.getText().toString().equalsIgnoreCase("Already Enrolled")) {
                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            } else if (enrollButton.getText().toString().equalsIgnoreCase(getDbHelper().getLabel(getString(R.string.Billing_Alreadyenrolled), getSessionToken()))) {
                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Billing_Recurring_CnfrmDel), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            } else {
                                try {
                                    // A local Dialog, separate from the dialog field, hosts a
                                    // number picker limited to 0..9 so each position maps to one
                                    // entry of daysBeforeOptions.
                                    final Dialog dialog = new Dialog(getActivity()
                                    );
                                    dialog.setTitle(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_SelectDate), getSessionToken()));
                                    dialog.setContentView(R.layout.dailog_numberpicker);
                                    final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.np_recurring_days);
                                    final Button setDateButton = (Button) dialog.findViewById(R.id.bt_setdate);
                                    setDateButton.setText(getDbHelper().getLabel(getString(R.string.Common_Place_Select), getSessionToken()));
                                    // Blocking descendant focus keeps the picker's edit field from
                                    // taking focus, so values change only by scrolling the wheel.
                                    numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                                    numberPicker.setDisplayedValues(daysBeforeOptions);
                                    numberPicker.setMaxValue(9);
                                    numberPicker.setMinValue(0);
                                    numberPicker.setWrapSelectorWheel(false);
                                    dialog.show();
                                    setDateButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The chosen index selects the display text, e.g.
                                            // value 2 gives "3 <days-before label>", which the
                                            // enroll listener later trims back to "3".
                                            selectedDateText.setText(daysBeforeOptions[numberPicker.getValue()]);
                                            dialog.dismiss();
                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                });


            } else {
                // In read-only mode the checkbox is disabled, while the other controls have no
                // listeners attached.
                authorizeCheckBox.setEnabled(false);
            }


            getAccessManager().applyAccessRules(view);
            // Runs after the access rules so the enroll button ends up visible whatever those
            // rules did to it.
            setupEnrollButton();

            try {
                // Access rules for the two selection indicators are applied in their own try, so a
                // failure here is printed without affecting the rest of the view setup.
                AppUtils.applyViewAccess(getPrefs().getAll(), new View[]{creditSelectedView, bankSelectedView});
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Always shows the enroll button, then, unless the EditOnly access flag is enabled, asks the
     * host activity to make it read-only.
     */
    private void setupEnrollButton() {
        enrollButton.setVisibility(View.VISIBLE);
        if (!GlobalAccess.getInstance().isEnabled("Billing.AutoPay.EnrollButton.EditOnly")) {
            ((NavigationHost) getActivity()).setReadable(enrollButton);
        }
    }

    /**
     * Fills the ten picker entries with the numbers 1 to 10 followed by the localized days-before
     * label, e.g. index 0 becomes "1 <label>".
     */
    private void initDaysOptions() {
        String day = getDbHelper().getLabel(getString(R.string.Billing_DaysBefore), getSessionToken());
        for (int index = 0; index < 10; index++) {
            daysBeforeOptions[index] = (index + 1) + " " + day;
        }
    }

    private void initViews(ViewGroup view) {
        // The request manager is bound to serviceCallback, so every reply to requests made here is
        // routed into that callback's onSuccess or failure methods.
        billRequestManager = new BillRequestManager(new BillingApiClient(), serviceCallback);
        selectCardBankLayout = (LinearLayout) view.findViewById(R.id.li_selectcardbank);
        recurringBankLayout = (RelativeLayout) view.findViewById(R.id.li_recurringbank);
        recurringCreditLayout = (RelativeLayout) view.findViewById(R.id.li_recurringcredit);
        cardBankSelectedLayout = (LinearLayout) view.findViewById(R.id.ll_cardbankselectedlayout);
        recurringPaymentLayout = (LinearLayout) view.findViewById(R.id.li_reccuring_payment);
        authorizeLayout = (LinearLayout) view.findViewById(R.id.li_authorize);
        recurringBankText = (TextView) view.findViewById(R.id.tv_recurringbank);
        recurringCreditText = (TextView) view.findViewById(R.id.tv_recurringcredit);
        selectCardBankText = (TextView) view.findViewById(R.id.tv_selectcardbank);
        selectedDateText = (TextView) view.findViewById(R.id.tv_selecteddate);
        selectedCardBankText = (TextView) view.findViewById(R.id.tv_selectedcardbank);
        selectedCardBankNameText = (TextView) view.findViewById(R.id.tv_selectedcardbankname);
        selectedCardBankNumberText = (TextView) view.findViewById(R.id.tv_selectedcardbanknumber);
        selectedRecurringDateText = (TextView) view.findViewById(R.id.tv_selectedrecurringdate);
        termConditionView = (HtmlTextView) view.findViewById(R.id.tv_term_condition);
        firstLabelText = (TextView) view.findViewById(R.id.first_lable);
        termConditionHeadingView = (HtmlTextView) view.findViewById(R.id.tv_term_condition_heading);
        authorizeText = (TextView) view.findViewById(R.id.tv_authorize);
        enrollButton = (Button) view.findViewById(R.id.bt_saveall);

        // Starts in card mode: card label and card-number hint are set, and below only the bank
        // indicator is hidden.
        setLabelText(true);
        selectedDateText.setHint(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_SelectDate), getSessionToken()));
        selectedCardBankText.setHint(getDbHelper().getLabel(getString(R.string.Billing_CreditCardNum), getSessionToken()));
        authorizeCheckBox = (CheckBox) view.findViewById(R.id.rb_authorize);
        selectDateText = (TextView) view.findViewById(R.id.iv_selectdate);
        creditSelectedView = view.findViewById(R.id.viewCreditSelected);
        bankSelectedView = view.findViewById(R.id.viewBankSelected);
        bankSelectedView.setVisibility(View.INVISIBLE);

    }


    /**
     * Makes both selection indicators visible and then hides the one not chosen, so exactly one
     * shows; the top label is switched to match.
     */
    public void showPaymentMethod(boolean isCard) {
        bankSelectedView.setVisibility(View.VISIBLE);
        creditSelectedView.setVisibility(View.VISIBLE);
        if (isCard) {
            bankSelectedView.setVisibility(View.INVISIBLE);
        } else {
            creditSelectedView.setVisibility(View.INVISIBLE);
        }
        setLabelText(isCard);
    }

    private ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onFailure(String requestType, String url, int httpErrorCode) {
            ProgressDialogManager.dismissLoading();
            if (requestType.equalsIgnoreCase(AppConstants.SESSION_EXPIRED))
                ((NavigationHost) getActivity()).onNoNetwork(getActivity());
            else if (getDbHelper().getLabel(getString(R.string.NO_DATA_TO_DISPLAY), getSessionToken()).equalsIgnoreCase(requestType))
                return;
            else
                DialogUtils.showMessage(getActivity(), requestType);
        }

        @Override
        public void onError(String requestType, String queryName) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onJsonError(JSONException ex, String url) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse rsp, String url) throws JSONException {
            // Replies are told apart by the request name passed as url; an unsuccessful or null
            // response only dismisses the progress dialog and shows the error message when a
            // response exists.
            if (rsp != null && url != null && rsp.isSuccess()) {
                switch (url) {
                    case "GetAccountRecurringPaymentMob":
                        paymentAccounts = (ArrayList<PaymentAccount>) rsp.getData();
                        ProgressDialogManager.dismissLoading();
                        // No existing accounts means a fresh enrollment: card mode is set, any
                        // passed card number is masked or the hint shown, and a passed date is
                        // restored in the "N <label>" form.
                        if (paymentAccounts == null || paymentAccounts.isEmpty() || paymentAccounts.size() == 0) {
                            showPaymentMethod(true);
                            selectCardBankText.setText(getDbHelper().getLabel(getString(R.string.Method_of_Payment), getSessionToken()));
                            if (cardNumber.equalsIgnoreCase("")) {
                                selectedCardBankText.setHint(getDbHelper().getLabel(getString(R.string.Billing_CreditCardNum), getSessionToken()));
                            } else {
                                selectedCardBankText.setText(maskCardNumber(cardNumber));
                            }
                            if (bundleRecurringDate != null) {
                                selectedDateText.setText(bundleRecurringDate + " " + getDbHelper().getLabel(getString(R.string.Billing_DaysBefore), getSessionToken()));
                            } else {
                                selectedDateText.setHint(getDbHelper().getLabel(getString(R.string.Billing_AutoPay_SelectDate), getSessionToken()));
                            }

                            recurringPaymentLayout.setVisibility(View.GONE);
                            cardBankSelectedLayout.setVisibility(View.GONE);
                            isCard = true;
                            isBank = false;
                        } else {
                            // With accounts present only the first entry's type is read, "CD"
                            // selecting card and "BA" bank, and the whole list is passed to
                            // Billing_Screen to display; any other type changes nothing.
                            if (paymentAccounts.get(0).getAccountType().equalsIgnoreCase("CD")) {
                                isCard = true;
                                isBank = false;
                                ((Billing_Screen) getActivity()).showPaymentAccounts(isCard, isBank, paymentAccounts);
                            } else if (paymentAccounts.get(0).getAccountType().equalsIgnoreCase("BA")) {
                                isCard = false;
                                isBank = true;
                                ((Billing_Screen) getActivity()).showPaymentAccounts(isCard, isBank, paymentAccounts);
                            }
                        }
                        break;
                    case "SetAccountRecurringPaymentMob":
                        responseJson = (String) rsp.getData();

                        try {
                            ProgressDialogManager.dismissLoading();
                            // The reply is a JSON array whose first object holds STATUS and
                            // Message; a parse failure is caught below and nothing is shown.
                            JSONArray jsonArray = new JSONArray(responseJson);
                            String status = jsonArray.getJSONObject(0).optString("STATUS");
                            String message = jsonArray.getJSONObject(0).optString("Message");
                            // Status "1" shows the server message, and pressing OK tells
                            // Billing_Screen the recurring setting was saved; any other status
                            // shows the please-wait label instead.
                            if (status.equalsIgnoreCase("1")) {

                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()));
                                builder.setMessage(message);
                                builder.setPositiveButton(getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        ((Billing_Screen) getActivity()).onRecurringSaved();
                                    }
                                });
                                builder.show();

                            } else {
                                DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), getDbHelper().getLabel(getString(R.string.Common_Please_Wait), getSessionToken()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;

                    case "validatePasswordMob":
                        String result = (String) rsp.getData();
                        JSONArray jArray;
                        ProgressDialogManager.dismissLoading();
                        if (result != null) {
                            jArray = new JSONArray(result);
                            String status = jArray.optJSONObject(0).optString("STATUS");
                            String message = jArray.optJSONObject(0).optString("Message");
                            String attempsLeftString = jArray.optJSONObject(0).optString("AttemptLeft");
                            // Status "1" dismisses the dialog field and saves the current choices
                            // through Billing_Screen; status "0" with AttemptLeft "0" reports a
                            // locked account, otherwise shows the server message; other statuses
                            // do nothing.
                            if (status.equalsIgnoreCase("1")) {
                                dialog.dismiss();
                                ((Billing_Screen) getActivity()).saveRecurringSettings(isCard, isBank, selectedDateText.getText().toString(), authorizeCheckBox.isChecked());
                            } else if (status.equalsIgnoreCase("0")) {
                                if (attempsLeftString.equalsIgnoreCase("0")) {
                                    ((NavigationHost) getActivity()).onAccountLocked();
                                } else {
                                    DialogUtils.showDialog(getActivity(), getDbHelper().getLabel(getString(R.string.Common_Message), getSessionToken()), message, 1, getDbHelper().getLabel(getString(R.string.Common_OK), getSessionToken()), "");
                                }
                            }

                        }

                        break;
                }
            } else {
                ProgressDialogManager.dismissLoading();
                if (rsp != null)
                    DialogUtils.showMessage(getActivity(), rsp.getErrorMessage());
            }
        }
    };

    /**
     * Keeps only the last four characters and prefixes twelve asterisks, padding shorter input
     * with leading zeros: "1234567890123456" gives "************3456", "12" gives
     * "************0012" and "" gives "************0000". A null argument throws in toString, is
     * caught, and yields "".
     */
    private String maskCardNumber(String cardNumber) {
        try {
            String str = cardNumber.toString();
            str = str.substring(Math.max(0, str.length() - 4));

            if (str.length() == 4) {
                str = "************" + str;
            } else if (str.length() < 4) {
                // pad numbers shorter than four digits with leading zeros
                StringBuilder zeroStringBuilder = new StringBuilder();
                for (int iterator = str.length(); iterator < 4; iterator++) {
                    zeroStringBuilder.append("0");
                }
                str = "************" + zeroStringBuilder.append(str);

            }
            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";

    }

    /**
     * Sets the top label to the card prompt or the bank-account prompt from the label store
     * according to the chosen method.
     */
    private void setLabelText(boolean isCard) {
        if (isCard) {
            firstLabelText.setText(getDbHelper().getLabel(getString(R.string.ML_AutoPay_CreditDebitCardBlank), getSessionToken()));
        } else {
            firstLabelText.setText(getDbHelper().getLabel(getString(R.string.ML_AutoPay_BankAccountBlank), getSessionToken()));
        }
    }

    /**
     * Passes the disclaimer and read-more views with the localized disclaimer text to
     * Billing_Screen, which fills them in.
     */
    private void setupDisclaimer(View view) {
        ((Billing_Screen) getActivity()).setDisclaimer((TextView) view.findViewById(R.id.tv_disclaimer),
                (TextView) view.findViewById(R.id.tv_read_more),
                getDbHelper().getLabel(getString(R.string.ML_AutoPay_EnrollDisclaimer), getSessionToken()));
    }
}
