/*
 * Builds the billing menu screen: it inflates the layout, looks up a set of option cards, shows or
 * hides each one, and routes each card tap to a method on the host Billing_Screen activity. In
 * onCreateView, bindViews must run before the two visibility passes and the click wiring, because
 * it fills the card fields and creates billPresenter. Feature flags are applied first, and the
 * access check runs after them, so it can hide a card the flags made visible. When a network is
 * present, a "GetBillMob" request is sent, and billCallback passes the returned list to the
 * activity, shows the first entry's balance for billing types other than "1", and records whether
 * a bill was returned in hasNoBill.
 */
package app.billing.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import billingdata.BillSummary;
import app.binding.FragmentBillingSelectionScreenBinding;
import constants.ApiConstants;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import billing.BillingService;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The host activity must be a Billing_Screen, because every card tap and the bill callback cast
 * getActivity() to it.
 */
public class BillingSummaryFragment extends BaseFragment {


    private FragmentBillingSelectionScreenBinding binding;
    private TextView editModeLabel;
    private TextView moduleNameLabel;
    private TextView dueDateLabel;
    /**
     * Set by billCallback and read when the utility card is tapped; it starts false, so a tap
     * before any reply, or with no network, still opens the utility bill.
     */
    private boolean hasNoBill = false;
    private TextView dueDateValue;
    public RelativeLayout utilityCard;
    public RelativeLayout paymentCard;
    public RelativeLayout budgetCard;
    public RelativeLayout recurringBillCard;
    public RelativeLayout levelPaymentCard;
    public RelativeLayout rateAnalysisCard;
    private TextView paymentHistoryDetails;
    private View recurringDivider;
    private View paymentHistoryDivider;
    private View budgetDivider;
    private View rateAnalysisDivider;
    private View levelPayDivider;
    public RelativeLayout paymentLocationCard;
    public RelativeLayout billingQueriesCard;
    private BillingService billPresenter;
    /**
     * Filled from shared preferences in onCreateView before the bill request, which sends it as
     * the account argument.
     */
    private String accountId = "";
    private String pendingRequest = "";
    /**
     * Receives the bill replies from billPresenter; every path that reports a failure or an error
     * dismisses the loading dialog that onCreateView showed.
     */
    private ResponseListener billCallback = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse serviceResponse, String requestType) {
            // A null response, a null request type or an unsuccessful reply falls to the else
            // branch and marks the screen as having no bill.
            if (serviceResponse != null && requestType != null && serviceResponse.isSucceeded()) {
                if (requestType.equals("GetBillMob")) {
                    ArrayList<BillSummary> response = (ArrayList<BillSummary>) serviceResponse.getData();
                    if (getActivity() != null) {
                        ProgressDialogManager.dismissLoading();
                        ((Billing_Screen) getActivity()).setSelectionList(response);
                        hasNoBill = false;
                        if (response != null) {
                            try {
                                // An empty list still leaves hasNoBill false; only the first
                                // entry's amount is ever displayed.
                                if (response.size() > 0) {
                                    BillSummary billResponse = response.get(0);
                                    try {
                                        // The remaining balance is only shown when the billing type is not "1"
                                        if (GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
                                            return;
                                        }
                                        showRemainingBalance(billResponse);
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // This is the only place that sets hasNoBill to true, so later taps on the utility
                // card show the "no bill" alert.
                ProgressDialogManager.dismissLoading();
                hasNoBill = true;
            }
        }

        @Override
        public void onFailure(JSONException e, String requestType) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onRequestFailure(String error, String requestType) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String errorMsg, String tag, int errorCode) {
            ProgressDialogManager.dismissLoading();
            // A session-expired message sets the global flag and lets GlobalAccess handle the
            // activity; any other message is shown to the user as an alert.
            if (errorMsg.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else {
                AppUtils.showAlert(getActivity(), errorMsg);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBillingSelectionScreenBinding.inflate(inflater, container, false);
        ScrollView scrollView = binding.getRootView();
        initializeViews();
                // Read here because the bill request further down needs the account id.
                accountId = getSharedPref().loadPreferences(AppConfig.utils.getAccountIdKey());
        getGlobalAccess().translateViews(scrollView);
        try {
            // bindViews must come first: the two visibility methods and the listeners below
            // dereference the card fields it assigns, and the request needs the presenter it
            // creates.
            bindViews(scrollView);
            applyFeatureVisibility();
            // Runs after the flag pass, so a card that applyFeatureVisibility showed is hidden
            // again when access is missing or, for most cards, when the billing type is not "1".
            updateCardVisibilityByAccess();
            utilityCard.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // Depends on the outcome of the bill request; with no bill, the user
                             // gets a translated alert instead of navigation.
                             if (!hasNoBill) {
                                 ((Billing_Screen) getActivity()).showUtilityBill(0);
                             } else {
                                 AppUtils.showAlert(getActivity(), getDbHelper().getText(getString(R.string.No_bill_this_period), getLanguageCode()));
                             }
                         }
                     });

            paymentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).showBillingHistory(0);
                }
            });

            budgetCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).showMonthlyGoal(0);
                }
            });

            recurringBillCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).showRecurringBill();
                }
            });

            levelPaymentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).showLevelPayment(0);
                }
            });

            rateAnalysisCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).showRateAnalysis(0);
                }
            });

            paymentLocationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).openPaymentLocation();
                }
            });

            billingQueriesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Billing_Screen) getActivity()).openBillingQueries();
                }
            });

            // Without a network, no request is sent and no loading dialog appears, so hasNoBill
            // keeps its initial false.
            if (AppUtils.isNetworkConnected(getActivity())) {
                ProgressDialogManager.showLoading(getActivity());
                // The first argument is the request tag that billCallback compares against, so
                // both strings must change together.
                billPresenter.getBill("GetBillMob", accountId, "0", getLanguageCode(),
                        getSharedPref().loadPreferences(AppConfig.utils.getUserIdKey()),
                        getSharedPref().loadPreferences(AppConfig.utils.getCustomerTypeKey()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scrollView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the binding reference is dropped; the view fields assigned in bindViews are still
        // held.
        binding = null;
    }

    private void bindViews(View rootView) {
        // The presenter is created with billCallback, so its results come back through the
        // listener declared above.
        billPresenter = new BillingService(new BillingResponseParser(), billCallback);

        dueDateLabel = rootView.findViewById(R.id.tv_due_date_label);
        dueDateValue = rootView.findViewById(R.id.tv_due_date_value);
        utilityCard = rootView.findViewById(R.id.cv_utility);
        paymentCard = rootView.findViewById(R.id.cv_payment);
        budgetCard = rootView.findViewById(R.id.cv_budget);
        recurringBillCard = rootView.findViewById(R.id.cv_recurring_bill);
        levelPaymentCard = rootView.findViewById(R.id.cv_level_payment);
        rateAnalysisCard = rootView.findViewById(R.id.cv_rate_analysis);
        // These two labels are looked up in the activity's layout rather than the fragment's root,
        // so they must exist in the host activity's view hierarchy.
        editModeLabel = getActivity().findViewById(R.id.tv_editmode);
        editModeLabel.setVisibility(View.GONE);
        moduleNameLabel = getActivity().findViewById(R.id.tv_modulename);
        moduleNameLabel.setText(getDbHelper().getText(getString(R.string.Billing), getLanguageCode()));
        paymentHistoryDetails = rootView.findViewById(R.id.tv_payment_history_details);
        // With billing type "1", the history card text uses the billing-history string; any other
        // type uses the recharge-history string.
        if (GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
            paymentHistoryDetails.setText(getDbHelper().getText(getString(R.string.Billing_History_Detail), getLanguageCode()));
        } else {
            paymentHistoryDetails.setText(getDbHelper().getText(getString(R.string.Billing_Recharge_History_Detail), getLanguageCode()));
        }
        recurringDivider = rootView.findViewById(R.id.recurringLineDivider);
        paymentHistoryDivider = rootView.findViewById(R.id.paymentHistoryLineDivider);
        budgetDivider = rootView.findViewById(R.id.budgetsLineDivider);
        rateAnalysisDivider = rootView.findViewById(R.id.rateAnalysisDivider);
        levelPayDivider = rootView.findViewById(R.id.levelPayDivider);
        paymentLocationCard = rootView.findViewById(R.id.cv_payment_location);
        billingQueriesCard = rootView.findViewById(R.id.cv_BillingQueries);


    }

    /**
     * Labels the due-date row as the remaining balance and formats the amount according to its
     * sign or a credit marker.
     */
    private void showRemainingBalance(BillSummary billSummary) {

        dueDateLabel.setText(getDbHelper().getText(getString(R.string.Billing_Utility_RemainingBalance), getLanguageCode()));
        String billamount = billSummary.getAmount();

        // An empty amount is shown as the currency symbol followed by "0.00", without calling
        // formatAmount.
        if (billamount.equalsIgnoreCase("")) {
            dueDateValue.setText(AppUtils.getCurrencySymbol() + "0.00");
        } else if (billamount.trim().startsWith("-")) {
            dueDateValue.setText(AppUtils.getCurrencySymbol() + AppConfig.utils.formatAmount(billamount) + " CR");
            dueDateValue.setTextColor(getResources()
                    .getColor(R.color.apptheme_secondary_color));
        } else if (billamount.trim().contains("CR")) {
            dueDateValue.setText(AppUtils.getCurrencySymbol() + AppConfig.utils.formatAmount(billamount) + " CR");
            dueDateValue.setTextColor(getResources()
                    .getColor(R.color.apptheme_secondary_color));
        } else {
            dueDateValue.setText(AppUtils.getCurrencySymbol() + AppConfig.utils.formatAmount(billamount));
        }
    }

    /**
     * Applies access rights: the utility card depends only on its access key, while the rate
     * analysis, level pay, budget and recurring cards also require billing type "1".
     */
    private void updateCardVisibilityByAccess() {
        if (GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.Access")) {
            utilityCard.setVisibility(View.VISIBLE);
        } else {
            utilityCard.setVisibility(View.GONE);
        }

        // Both the access key and the billing type must match, or the card and its divider are
        // hidden.
        if (GlobalAccess.getInstance().hasAccess("Billing.RAteAnalysis.Access") && GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
            rateAnalysisCard.setVisibility(View.VISIBLE);
            rateAnalysisDivider.setVisibility(View.VISIBLE);
        } else {
            rateAnalysisCard.setVisibility(View.GONE);
            rateAnalysisDivider.setVisibility(View.GONE);
        }


        if (GlobalAccess.getInstance().hasAccess("Billing.LevelPay.Access") && GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
            levelPaymentCard.setVisibility(View.VISIBLE);
            levelPayDivider.setVisibility(View.VISIBLE);
        } else {
            levelPaymentCard.setVisibility(View.GONE);
            levelPayDivider.setVisibility(View.GONE);
        }

        // Unlike the other branches, only the budget card is toggled here, so budgetDivider keeps
        // whatever visibility applyFeatureVisibility left.
        if (GlobalAccess.getInstance().hasAccess("Billing.BudgetMyBill.Access") && GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
            budgetCard.setVisibility(View.VISIBLE);
        } else {
            budgetCard.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance().hasAccess("Billing.AutoPay.Access") && GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
            recurringBillCard.setVisibility(View.VISIBLE);
            recurringDivider.setVisibility(View.VISIBLE);
        } else {
            recurringBillCard.setVisibility(View.GONE);
            recurringDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Shows cards whose feature flag is set; it never hides a card because a flag is off, so a
     * card that fails its flag keeps its layout visibility. Any exception is caught here, so the
     * remaining steps in onCreateView still run.
     */
    private void applyFeatureVisibility() {
        try {
            if (getDbHelper().getFlag("Billing.UtilityBill")) {
                utilityCard.setVisibility(View.VISIBLE);
            }
            if (getDbHelper().getFlag("Billing.History")) {
                paymentCard.setVisibility(View.VISIBLE);
                paymentHistoryDivider.setVisibility(View.VISIBLE);
            }

            // The budget, recurring, rate analysis and level pay cards are only shown from flags
            // when the billing type is "1".
            if (GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("1")) {
                if (getDbHelper().getFlag("Billing.BudgetMyBill")) {
                    budgetCard.setVisibility(View.VISIBLE);
                    budgetDivider.setVisibility(View.VISIBLE);
                }
                if (getDbHelper().getFlag("Billing.RecurringBill")) {
                    recurringBillCard.setVisibility(View.VISIBLE);
                    recurringDivider.setVisibility(View.VISIBLE);
                }
                if (getDbHelper().getFlag("Billing.RateAnalysis")) {
                    rateAnalysisCard.setVisibility(View.VISIBLE);
                    rateAnalysisDivider.setVisibility(View.VISIBLE);
                }
                if (getDbHelper().getFlag("Billing.LevelPay")) {
                    levelPaymentCard.setVisibility(View.VISIBLE);
                    levelPayDivider.setVisibility(View.VISIBLE);
                }
            }


            // For billing type "0", those four cards and their dividers are forced hidden,
            // whatever their flags say.
            if (GlobalAccess.getInstance().getBillingType().equalsIgnoreCase("0")) {
                levelPaymentCard.setVisibility(View.GONE);
                rateAnalysisCard.setVisibility(View.GONE);
                budgetCard.setVisibility(View.GONE);
                recurringBillCard.setVisibility(View.GONE);
                recurringDivider.setVisibility(View.GONE);
                budgetDivider.setVisibility(View.GONE);
                rateAnalysisDivider.setVisibility(View.GONE);
                levelPayDivider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
