/*
 * Builds the billing menu screen: a layout of cards is shown or hidden from module settings, the
 * postpaid flag and access rights, and each card tap is routed to a method on Billing_Screen. b
 * does all setup in a fixed order: bind views, run the two visibility passes, attach listeners,
 * then show a progress dialog and request bills under request id "GetBillMob". The answer arrives
 * in responseCallback, which hides the progress, hands the list to Billing_Screen and sets
 * noBillFound for the utility card. For accounts whose postpaid flag is not "1", it also writes
 * the first bill's remaining balance into the due-date views.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.common.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.data.BillData;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONException;

public class Billing_Selection_Screen_Fragment extends BaseFragment {

    private TextView dueDateLabelView;
    private TextView dueDateValueView;
    /**
     * Public so other code can reach the cards; all are assigned in bindViews and are null before
     * it runs.
     */
    public RelativeLayout utilityCard, budgetCard, paymentCard, recurringBillCard, levelPaymentCard,
            rateAnalysisCard, paymentLocationCard, billingQueriesCard;
    private TextView moduleNameView, paymentHistoryDetailsView, editModeView;

    private View recurringLineDivider, paymentHistoryLineDivider, budgetsLineDivider, rateAnalysisDivider,
            levelPayDivider, paymentLocationDivider;
    /**
     * Starts false, so a utility tap before the bill response arrives opens the bill; set true
     * when the response is null, unsuccessful or has no request id, and back to false on a
     * successful GetBillMob response.
     */
    private boolean noBillFound = false;

    private BillRequestManager billRequestManager;
    private String accountNumber = "", lastAccount = "";

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is not added to container here and is
        // returned at the end instead.
        View rootView = inflater.inflate(
                R.layout.fragment_billing_selection_screen, container, false);

        init();
        // Must run before getPrefs() is read on the next line, or the account number lookup has no
        // preferences to read from.
        setPrefs(PreferenceHelper.getInstance(w()));

        accountNumber= getPrefs().getString(PreferenceKeys.accountNumberKey());
        // Fonts are applied to the whole inflated tree before any view is bound or shown.
        this.getGlobalAccess().applyFont((ViewGroup) rootView);
        // Any exception during setup is only printed and rootView is still returned, so listeners
        // and the bill request after the failing step are never set up.
        try {
            // Must come first: it creates billRequestManager and assigns every card and divider
            // that the visibility passes and listeners use.
            bindViews(rootView);
            applyBillingVisibility();
            // Runs second, so for the five cards it handles its result replaces whatever
            // applyBillingVisibility chose; its access check wins over the module setting.
            applyAccessVisibility();

            // Opens the utility bill at once, before the bill request is sent; the listeners below
            // are still attached.
            if (AppUtils.shouldOpenUtilityBill()) {
                ((Billing_Screen) w()).openUtilityBill(0);
            }

            utilityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // noBillFound is only set by responseCallback, so this choice reflects the
                    // latest bill response.
                    if (!noBillFound)
                        ((Billing_Screen) w()).openUtilityBill(0);
                    else
                        DialogUtils.showMessageDialog(w(), getDbHelper().getLabelText(c(R.string.No_bill_this_period), getSessionToken()));

                }
            });

            paymentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) w()).openPaymentHistory(0);
                }
            });

            budgetCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) w()).openBudgetMyBill(0);
                }
            });

            recurringBillCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) w()).openRecurringBill();
                }
            });

            levelPaymentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) w()).openLevelPay(0);
                }
            });

            rateAnalysisCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) w()).openRateAnalysis(0);
                }
            });

            paymentLocationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) w()).openPaymentLocation();
                }
            });
            billingQueriesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Billing_Screen) w()).openBillingQueries();
                }
            });

            // The dialog shown here is hidden from responseCallback once the GetBillMob request
            // answers.
            ProgressDialogManager.showProgress(w());
            // The request id "GetBillMob" must match the case label in responseCallback's switch,
            // or the bill list is never handled.
            billRequestManager.getBill("GetBillMob",
                    accountNumber, "0",getSessionToken(),getPrefs().getString(PreferenceKeys.customerNumberKey()),getPrefs().getString(PreferenceKeys.userIdKey()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * The utility card depends on its access right alone; the other four cards need their access
     * right and a postpaid flag of "1". Example: flag "0" with LevelPay access leaves the level
     * payment card and its divider GONE. budgetsLineDivider is not touched here and keeps what
     * applyBillingVisibility set.
     */
    private void applyAccessVisibility() {
        if (GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.Access")) {
            utilityCard.setVisibility(View.VISIBLE);
        } else {
            utilityCard.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance().hasAccess("Billing.RAteAnalysis.Access") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
            rateAnalysisCard.setVisibility(View.VISIBLE);
            rateAnalysisDivider.setVisibility(View.VISIBLE);
        } else {
            rateAnalysisCard.setVisibility(View.GONE);
            rateAnalysisDivider.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance().hasAccess("Billing.LevelPay.Access") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
            levelPaymentCard.setVisibility(View.VISIBLE);
            levelPayDivider.setVisibility(View.VISIBLE);
        } else {
            levelPaymentCard.setVisibility(View.GONE);
            levelPayDivider.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance().hasAccess("Billing.BudgetMyBill.Access") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
            budgetCard.setVisibility(View.VISIBLE);
        } else {
            budgetCard.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance().hasAccess("Billing.AutoPay.Access") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
            recurringBillCard.setVisibility(View.VISIBLE);
            recurringLineDivider.setVisibility(View.VISIBLE);
        } else {
            recurringBillCard.setVisibility(View.GONE);
            recurringLineDivider.setVisibility(View.GONE);
        }
    }

    private void bindViews(View rootView) {
        // responseCallback is a field initializer, so it is already assigned when this runs during
        // b.
        billRequestManager = new BillRequestManager(new BillingApiClient(), responseCallback);

        dueDateLabelView = rootView.findViewById(R.id.tv_due_date_label);
        dueDateValueView = rootView.findViewById(R.id.tv_due_date_value);
        utilityCard = rootView.findViewById(R.id.cv_utility);
        paymentCard = rootView.findViewById(R.id.cv_payment);
        budgetCard = rootView.findViewById(R.id.cv_budget);
        recurringBillCard = rootView.findViewById(R.id.cv_recurring_bill);
        levelPaymentCard = rootView.findViewById(R.id.cv_level_payment);
        rateAnalysisCard = rootView.findViewById(R.id.cv_rate_analysis);
        // These two views are looked up through w() rather than in rootView; the edit-mode view is
        // hidden while this screen is built.
        editModeView = w().findViewById(R.id.tv_editmode);
        editModeView.setVisibility(View.GONE);

        moduleNameView = w().findViewById(R.id.tv_modulename);
        moduleNameView.setText(getDbHelper().getLabelText(c(R.string.Billing), getSessionToken()));

        //payment history details
        paymentHistoryDetailsView = rootView.findViewById(R.id.tv_payment_history_details);
        // Postpaid flag "1" picks the billing history label, any other value the recharge history
        // label.
        if (GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1"))
            paymentHistoryDetailsView.setText(getDbHelper().getLabelText(c(R.string.Billing_History_Detail), getSessionToken()));
        else
            paymentHistoryDetailsView.setText(getDbHelper().getLabelText(c(R.string.Billing_Recharge_History_Detail), getSessionToken()));

        //line view element
        recurringLineDivider = rootView.findViewById(R.id.recurringLineDivider);
        paymentHistoryLineDivider = rootView.findViewById(R.id.paymentHistoryLineDivider);
        budgetsLineDivider = rootView.findViewById(R.id.budgetsLineDivider);
        rateAnalysisDivider = rootView.findViewById(R.id.rateAnalysisDivider);
        levelPayDivider = rootView.findViewById(R.id.levelPayDivider);

        paymentLocationCard = rootView.findViewById(R.id.cv_payment_location);
        billingQueriesCard = rootView.findViewById(R.id.cv_BillingQueries);

        paymentLocationDivider = rootView.findViewById(R.id.paymentLocationDivider);
    }

    /**
     * Only makes cards visible for enabled modules and never hides a disabled one, so those keep
     * the layout's default. Utility and payment history depend only on their module; the other
     * four also need flag "1". Flag "0" hides those four and their dividers whatever the modules
     * say. Any other flag value takes neither branch and leaves them as the layout set them. An
     * exception skips the remaining steps.
     */
    private void applyBillingVisibility() {
        try {
            if (getDbHelper().isModuleEnabled("Billing.UtilityBill")) {
                utilityCard.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().isModuleEnabled("Billing.History")) {
                paymentCard.setVisibility(View.VISIBLE);
                paymentHistoryLineDivider.setVisibility(View.VISIBLE);
            }

            if (GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
                if (getDbHelper().isModuleEnabled("Billing.BudgetMyBill")) {
                    budgetCard.setVisibility(View.VISIBLE);
                    budgetsLineDivider.setVisibility(View.VISIBLE);

                }
                if (getDbHelper().isModuleEnabled("Billing.RecurringBill")) {
                    recurringBillCard.setVisibility(View.VISIBLE);
                    recurringLineDivider.setVisibility(View.VISIBLE);

                }

                if (getDbHelper().isModuleEnabled("Billing.RateAnalysis")) {
                    rateAnalysisCard.setVisibility(View.VISIBLE);
                    rateAnalysisDivider.setVisibility(View.VISIBLE);

                }

                if (getDbHelper().isModuleEnabled("Billing.LevelPay")) {
                    levelPaymentCard.setVisibility(View.VISIBLE);
                    levelPayDivider.setVisibility(View.VISIBLE);

                }
            }
            // Runs after the "1" branch but cannot overlap with it, since the flag is compared
            // against different values.
            if (GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("0")) {
                levelPaymentCard.setVisibility(View.GONE);
                rateAnalysisCard.setVisibility(View.GONE);
                budgetCard.setVisibility(View.GONE);
                recurringBillCard.setVisibility(View.GONE);
                recurringLineDivider.setVisibility(View.GONE);
                budgetsLineDivider.setVisibility(View.GONE);
                rateAnalysisDivider.setVisibility(View.GONE);
                levelPayDivider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceCallback responseCallback = new ServiceCallback() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onSuccess(ServiceResponse response, String requestId) throws JSONException {
            // Any failure here, a null response, a null request id or isSuccess false, goes to the
            // else branch, which makes later utility taps show the no-bill dialog.
            if (response != null && requestId != null && response.isSuccess()) {

                switch (requestId) {
                    case "GetBillMob":
                        // Unchecked cast: the data is assumed to be an ArrayList of BillData for
                        // this request id.
                        ArrayList<BillData> billData = (ArrayList<BillData>) response.getData();
                        // When w() returns null, none of the handling below runs, including hiding
                        // the progress dialog.
                        if (w() != null) {
                            ProgressDialogManager.hideProgress();
                            ((Billing_Screen) w()).setBillList(billData);
                            noBillFound = false;
                            if (billData != null) {
                                try {
                                    if (billData.size() > 0) {
                                        BillData readingData = billData.get(0);
                                        // Only the first bill is read, and only for a postpaid
                                        // flag other than "1"; postpaid accounts keep the due-date
                                        // views as the layout set them.
                                        if (!GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
                                            try {
                                                showRemainingBalance(readingData);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        break;
                }
            }
            else{
                ProgressDialogManager.hideProgress();
                noBillFound = true;
            }
        }

        @Override
        public void onRequestFailed(String message, String requestId, int responseCode) {
            // A message equal to AppConstants.SPECIAL_ERROR_MESSAGE is routed to the
            // NavigationHost handler instead of being shown; any other message appears in a
            // dialog. noBillFound is not changed on any failure path.
            ProgressDialogManager.hideProgress();
            if (message.equalsIgnoreCase(AppConstants.SPECIAL_ERROR_MESSAGE)) {
                ((NavigationHost) w()).handleSpecialError(w());
            } else {
                DialogUtils.showMessageDialog(w(), message);
            }
        }


        @Override
        public void onJsonError(JSONException jsonException, String requestId) {
            // Only hides the progress; noBillFound keeps its current value.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onError(String message, String requestId) {
            // Only hides the progress; no message is shown and noBillFound is unchanged.
            ProgressDialogManager.hideProgress();
        }
    };

    /**
     * An empty balance shows the currency symbol plus "0.00". A trimmed value starting with "-" or
     * containing "CR" is shown as the formatted amount with " CR" appended and the secondary theme
     * colour; any other value is shown formatted in the default colour. Example: "-40" goes to the
     * first branch and gets " CR" appended. The untrimmed string is what formatAmount receives.
     */
    private void showRemainingBalance(BillData readingData) {
        dueDateLabelView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_RemainingBalance), getSessionToken()));
        String remainingBalance = readingData.getRemainingBalance();
        if (remainingBalance.equalsIgnoreCase("")) {
            dueDateValueView.setText(DialogUtils.getCurrencySymbol() + "0.00");
        } else {

            if (remainingBalance.trim().startsWith("-")) {
                dueDateValueView.setText(DialogUtils.getCurrencySymbol() + DialogUtils.formatAmount(remainingBalance) + " CR");
                dueDateValueView.setTextColor(z().getColor(R.color.apptheme_secondary_color));
            } else if (remainingBalance.trim().contains("CR")) {
                dueDateValueView.setText(DialogUtils.getCurrencySymbol() + DialogUtils.formatAmount(remainingBalance) + " CR");
                dueDateValueView.setTextColor(z().getColor(R.color.apptheme_secondary_color));
            } else {
                dueDateValueView.setText(DialogUtils.getCurrencySymbol() + DialogUtils.formatAmount(remainingBalance));
            }
        }
    }
}
