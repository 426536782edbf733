/*
 * Connects the views of the billing selection layout to typed fields so callers can reach them
 * without looking each one up by ID. Either inflate the layout through inflate(), which then calls
 * bind(), or pass an already inflated root view straight to bind(). bind() looks up every child
 * view by ID in a fixed order and stops at the first one it cannot find, throwing an exception
 * that names that ID. Four kinds of view are held: RelativeLayout rows, icon buttons, LinearLayout
 * containers and text views. Five included divider views are each wrapped in their own
 * ViewRootBinding, and all fields are set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Holds one object per view in the layout, so one lookup pass in bind() replaces repeated ID
 * searches by callers; every public field is final and set only through bind().
 */
public final class FragmentBillingSelectionScreenBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ViewRootBinding budgetsLineDivider;

  @NonNull
  public final RelativeLayout cvBillingQueries;

  @NonNull
  public final RelativeLayout cvBudget;

  @NonNull
  public final RelativeLayout cvLevelPayment;

  @NonNull
  public final RelativeLayout cvPayment;

  @NonNull
  public final RelativeLayout cvPaymentLocation;

  @NonNull
  public final RelativeLayout cvRateAnalysis;

  @NonNull
  public final RelativeLayout cvRecurringBill;

  @NonNull
  public final RelativeLayout cvUtility;

  @NonNull
  public final SCMButtonAwesome ivBillingQueries;

  @NonNull
  public final SCMButtonAwesome ivBudget;

  @NonNull
  public final SCMButtonAwesome ivLevelPayment;

  @NonNull
  public final SCMButtonAwesome ivPaymentHistory;

  @NonNull
  public final SCMButtonAwesome ivPaymentLocation;

  @NonNull
  public final SCMButtonAwesome ivRecurringBill;

  @NonNull
  public final SCMButtonAwesome ivUtilityBill;

  @NonNull
  public final LinearLayout layBillingQueries;

  @NonNull
  public final ViewRootBinding levelPayDivider;

  @NonNull
  public final LinearLayout llBudget;

  @NonNull
  public final LinearLayout llLevelPayment;

  @NonNull
  public final LinearLayout llPaymentHistory;

  @NonNull
  public final LinearLayout llPaymentLocation;

  @NonNull
  public final LinearLayout llRecurringBill;

  @NonNull
  public final LinearLayout llUtilityBill;

  @NonNull
  public final ViewRootBinding paymentHistoryLineDivider;

  @NonNull
  public final ViewRootBinding paymentLocationDivider;

  @NonNull
  public final ViewRootBinding rateAnalysisDivider;

  @NonNull
  public final ViewRootBinding recurringLineDivider;

  @NonNull
  public final CustomTextView tvBillingQueries;

  @NonNull
  public final CustomTextView tvBudget;

  @NonNull
  public final CustomTextView tvBudgetDetails;

  @NonNull
  public final CustomTextView tvDueDateLabel;

  @NonNull
  public final CustomTextView tvDueDateValue;

  @NonNull
  public final CustomTextView tvLevelBillingQueries;

  @NonNull
  public final CustomTextView tvLevelPayment;

  @NonNull
  public final CustomTextView tvLevelPaymentDetails;

  @NonNull
  public final CustomTextView tvLevelPaymentLocation;

  @NonNull
  public final CustomTextView tvPaymentHistory;

  @NonNull
  public final CustomTextView tvPaymentHistoryDetails;

  @NonNull
  public final CustomTextView tvPaymentLocation;

  @NonNull
  public final CustomTextView tvRecurringBill;

  @NonNull
  public final CustomTextView tvRecurringBillDetails;

  @NonNull
  public final CustomTextView tvUtilityBill;

  /**
   * Private so that bind() is the only way to build an instance, and every argument it passes has
   * already been checked for null.
   */
  private FragmentBillingSelectionScreenBinding(@NonNull ScrollView rootView,
      @NonNull ViewRootBinding budgetsLineDivider, @NonNull RelativeLayout cvBillingQueries,
      @NonNull RelativeLayout cvBudget, @NonNull RelativeLayout cvLevelPayment,
      @NonNull RelativeLayout cvPayment, @NonNull RelativeLayout cvPaymentLocation,
      @NonNull RelativeLayout cvRateAnalysis, @NonNull RelativeLayout cvRecurringBill,
      @NonNull RelativeLayout cvUtility, @NonNull SCMButtonAwesome ivBillingQueries,
      @NonNull SCMButtonAwesome ivBudget, @NonNull SCMButtonAwesome ivLevelPayment,
      @NonNull SCMButtonAwesome ivPaymentHistory, @NonNull SCMButtonAwesome ivPaymentLocation,
      @NonNull SCMButtonAwesome ivRecurringBill, @NonNull SCMButtonAwesome ivUtilityBill,
      @NonNull LinearLayout layBillingQueries, @NonNull ViewRootBinding levelPayDivider,
      @NonNull LinearLayout llBudget, @NonNull LinearLayout llLevelPayment,
      @NonNull LinearLayout llPaymentHistory, @NonNull LinearLayout llPaymentLocation,
      @NonNull LinearLayout llRecurringBill, @NonNull LinearLayout llUtilityBill,
      @NonNull ViewRootBinding paymentHistoryLineDivider,
      @NonNull ViewRootBinding paymentLocationDivider, @NonNull ViewRootBinding rateAnalysisDivider,
      @NonNull ViewRootBinding recurringLineDivider, @NonNull CustomTextView tvBillingQueries,
      @NonNull CustomTextView tvBudget, @NonNull CustomTextView tvBudgetDetails,
      @NonNull CustomTextView tvDueDateLabel, @NonNull CustomTextView tvDueDateValue,
      @NonNull CustomTextView tvLevelBillingQueries, @NonNull CustomTextView tvLevelPayment,
      @NonNull CustomTextView tvLevelPaymentDetails,
      @NonNull CustomTextView tvLevelPaymentLocation, @NonNull CustomTextView tvPaymentHistory,
      @NonNull CustomTextView tvPaymentHistoryDetails, @NonNull CustomTextView tvPaymentLocation,
      @NonNull CustomTextView tvRecurringBill, @NonNull CustomTextView tvRecurringBillDetails,
      @NonNull CustomTextView tvUtilityBill) {
    // Arguments are matched by position, and many share a type. Two RelativeLayout arguments
    // passed in swapped order would still compile but would store each row under the other's name,
    // so the order in bind() and here must stay the same.
    this.rootView = rootView;
    this.budgetsLineDivider = budgetsLineDivider;
    this.cvBillingQueries = cvBillingQueries;
    this.cvBudget = cvBudget;
    this.cvLevelPayment = cvLevelPayment;
    this.cvPayment = cvPayment;
    this.cvPaymentLocation = cvPaymentLocation;
    this.cvRateAnalysis = cvRateAnalysis;
    this.cvRecurringBill = cvRecurringBill;
    this.cvUtility = cvUtility;
    this.ivBillingQueries = ivBillingQueries;
    this.ivBudget = ivBudget;
    this.ivLevelPayment = ivLevelPayment;
    this.ivPaymentHistory = ivPaymentHistory;
    this.ivPaymentLocation = ivPaymentLocation;
    this.ivRecurringBill = ivRecurringBill;
    this.ivUtilityBill = ivUtilityBill;
    this.layBillingQueries = layBillingQueries;
    this.levelPayDivider = levelPayDivider;
    this.llBudget = llBudget;
    this.llLevelPayment = llLevelPayment;
    this.llPaymentHistory = llPaymentHistory;
    this.llPaymentLocation = llPaymentLocation;
    this.llRecurringBill = llRecurringBill;
    this.llUtilityBill = llUtilityBill;
    this.paymentHistoryLineDivider = paymentHistoryLineDivider;
    this.paymentLocationDivider = paymentLocationDivider;
    this.rateAnalysisDivider = rateAnalysisDivider;
    this.recurringLineDivider = recurringLineDivider;
    this.tvBillingQueries = tvBillingQueries;
    this.tvBudget = tvBudget;
    this.tvBudgetDetails = tvBudgetDetails;
    this.tvDueDateLabel = tvDueDateLabel;
    this.tvDueDateValue = tvDueDateValue;
    this.tvLevelBillingQueries = tvLevelBillingQueries;
    this.tvLevelPayment = tvLevelPayment;
    this.tvLevelPaymentDetails = tvLevelPaymentDetails;
    this.tvLevelPaymentLocation = tvLevelPaymentLocation;
    this.tvPaymentHistory = tvPaymentHistory;
    this.tvPaymentHistoryDetails = tvPaymentHistoryDetails;
    this.tvPaymentLocation = tvPaymentLocation;
    this.tvRecurringBill = tvRecurringBill;
    this.tvRecurringBillDetails = tvRecurringBillDetails;
    this.tvUtilityBill = tvUtilityBill;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent. The parent is still passed so the root's layout parameters are read
    // against it.
    View root = inflater.inflate(R.layout.fragment_billing_selection_screen, parent, false);
    // Attaching is done by hand after inflation, so that root stays the layout's top view, which
    // bind() needs in order to cast it and search beneath it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone sets no fields; bind() does all the lookups and the ID checks.
    return bind(root);
  }

  @NonNull
  public static FragmentBillingSelectionScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path below can still read the ID of the
    // lookup that failed.
    int id;
    // Each failed check breaks out of this block, skipping the return and reaching the throw with
    // id set to the view just searched for.
    missingId: {
      id = R.id.budgetsLineDivider;
      // Searches only below rootView. The first check that fails ends the pass, so at most one
      // missing ID is reported per call.
      View budgetsLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (budgetsLineDivider == null) {
        break missingId;
      }
      // The divider is first found as a plain View and then wrapped, so the wrapping happens only
      // after the null check has passed.
      ViewRootBinding binding_budgetsLineDivider = ViewRootBinding.bind(budgetsLineDivider);

      // Each step below repeats the same pattern: set id, look the view up, and leave the block at
      // once if it is null.
      id = R.id.cv_BillingQueries;
      RelativeLayout cvBillingQueries = ViewBindings.findChildViewById(rootView, id);
      if (cvBillingQueries == null) {
        break missingId;
      }

      id = R.id.cv_budget;
      RelativeLayout cvBudget = ViewBindings.findChildViewById(rootView, id);
      if (cvBudget == null) {
        break missingId;
      }

      id = R.id.cv_level_payment;
      RelativeLayout cvLevelPayment = ViewBindings.findChildViewById(rootView, id);
      if (cvLevelPayment == null) {
        break missingId;
      }

      id = R.id.cv_payment;
      RelativeLayout cvPayment = ViewBindings.findChildViewById(rootView, id);
      if (cvPayment == null) {
        break missingId;
      }

      id = R.id.cv_payment_location;
      RelativeLayout cvPaymentLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentLocation == null) {
        break missingId;
      }

      id = R.id.cv_rate_analysis;
      RelativeLayout cvRateAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (cvRateAnalysis == null) {
        break missingId;
      }

      id = R.id.cv_recurring_bill;
      RelativeLayout cvRecurringBill = ViewBindings.findChildViewById(rootView, id);
      if (cvRecurringBill == null) {
        break missingId;
      }

      id = R.id.cv_utility;
      RelativeLayout cvUtility = ViewBindings.findChildViewById(rootView, id);
      if (cvUtility == null) {
        break missingId;
      }

      id = R.id.iv_Billing_Queries;
      SCMButtonAwesome ivBillingQueries = ViewBindings.findChildViewById(rootView, id);
      if (ivBillingQueries == null) {
        break missingId;
      }

      id = R.id.iv_budget;
      SCMButtonAwesome ivBudget = ViewBindings.findChildViewById(rootView, id);
      if (ivBudget == null) {
        break missingId;
      }

      id = R.id.iv_level_payment;
      SCMButtonAwesome ivLevelPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelPayment == null) {
        break missingId;
      }

      id = R.id.iv_payment_history;
      SCMButtonAwesome ivPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentHistory == null) {
        break missingId;
      }

      id = R.id.iv_payment_location;
      SCMButtonAwesome ivPaymentLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentLocation == null) {
        break missingId;
      }

      id = R.id.iv_recurring_bill;
      SCMButtonAwesome ivRecurringBill = ViewBindings.findChildViewById(rootView, id);
      if (ivRecurringBill == null) {
        break missingId;
      }

      id = R.id.iv_utility_bill;
      SCMButtonAwesome ivUtilityBill = ViewBindings.findChildViewById(rootView, id);
      if (ivUtilityBill == null) {
        break missingId;
      }

      id = R.id.layBillingQueries;
      LinearLayout layBillingQueries = ViewBindings.findChildViewById(rootView, id);
      if (layBillingQueries == null) {
        break missingId;
      }

      id = R.id.levelPayDivider;
      // A second included divider, handled like budgetsLineDivider: look up, null check, then
      // wrap.
      View levelPayDivider = ViewBindings.findChildViewById(rootView, id);
      if (levelPayDivider == null) {
        break missingId;
      }
      ViewRootBinding binding_levelPayDivider = ViewRootBinding.bind(levelPayDivider);

      id = R.id.ll_budget;
      LinearLayout llBudget = ViewBindings.findChildViewById(rootView, id);
      if (llBudget == null) {
        break missingId;
      }

      id = R.id.ll_level_payment;
      LinearLayout llLevelPayment = ViewBindings.findChildViewById(rootView, id);
      if (llLevelPayment == null) {
        break missingId;
      }

      id = R.id.ll_payment_history;
      LinearLayout llPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentHistory == null) {
        break missingId;
      }

      id = R.id.ll_payment_location;
      LinearLayout llPaymentLocation = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentLocation == null) {
        break missingId;
      }

      id = R.id.ll_recurring_bill;
      LinearLayout llRecurringBill = ViewBindings.findChildViewById(rootView, id);
      if (llRecurringBill == null) {
        break missingId;
      }

      id = R.id.ll_utility_bill;
      LinearLayout llUtilityBill = ViewBindings.findChildViewById(rootView, id);
      if (llUtilityBill == null) {
        break missingId;
      }

      // The last three dividers follow the same look-up, check and wrap order; a missing one stops
      // the pass before any text view is checked.
      id = R.id.paymentHistoryLineDivider;
      View paymentHistoryLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentHistoryLineDivider == null) {
        break missingId;
      }
      ViewRootBinding binding_paymentHistoryLineDivider = ViewRootBinding.bind(paymentHistoryLineDivider);

      id = R.id.paymentLocationDivider;
      View paymentLocationDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentLocationDivider == null) {
        break missingId;
      }
      ViewRootBinding binding_paymentLocationDivider = ViewRootBinding.bind(paymentLocationDivider);

      id = R.id.rateAnalysisDivider;
      View rateAnalysisDivider = ViewBindings.findChildViewById(rootView, id);
      if (rateAnalysisDivider == null) {
        break missingId;
      }
      ViewRootBinding binding_rateAnalysisDivider = ViewRootBinding.bind(rateAnalysisDivider);

      id = R.id.recurringLineDivider;
      View recurringLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (recurringLineDivider == null) {
        break missingId;
      }
      ViewRootBinding binding_recurringLineDivider = ViewRootBinding.bind(recurringLineDivider);

      id = R.id.tv_Billing_Queries;
      CustomTextView tvBillingQueries = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingQueries == null) {
        break missingId;
      }

      id = R.id.tv_budget;
      CustomTextView tvBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvBudget == null) {
        break missingId;
      }

      id = R.id.tv_budget_details;
      CustomTextView tvBudgetDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetDetails == null) {
        break missingId;
      }

      id = R.id.tv_due_date_label;
      CustomTextView tvDueDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_due_date_value;
      CustomTextView tvDueDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDateValue == null) {
        break missingId;
      }

      id = R.id.tv_level_Billing_Queries;
      CustomTextView tvLevelBillingQueries = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelBillingQueries == null) {
        break missingId;
      }

      id = R.id.tv_level_payment;
      CustomTextView tvLevelPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelPayment == null) {
        break missingId;
      }

      id = R.id.tv_level_payment_details;
      CustomTextView tvLevelPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelPaymentDetails == null) {
        break missingId;
      }

      id = R.id.tv_level_payment_location;
      CustomTextView tvLevelPaymentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelPaymentLocation == null) {
        break missingId;
      }

      id = R.id.tv_payment_history;
      CustomTextView tvPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentHistory == null) {
        break missingId;
      }

      id = R.id.tv_payment_history_details;
      CustomTextView tvPaymentHistoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentHistoryDetails == null) {
        break missingId;
      }

      id = R.id.tv_payment_location;
      CustomTextView tvPaymentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentLocation == null) {
        break missingId;
      }

      id = R.id.tv_recurringbill;
      CustomTextView tvRecurringBill = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringBill == null) {
        break missingId;
      }

      id = R.id.tv_recurringbill_details;
      CustomTextView tvRecurringBillDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringBillDetails == null) {
        break missingId;
      }

      id = R.id.tv_utilitybill;
      CustomTextView tvUtilityBill = ViewBindings.findChildViewById(rootView, id);
      if (tvUtilityBill == null) {
        break missingId;
      }

      // Reached only when all 43 lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ScrollView.
      return new FragmentBillingSelectionScreenBinding((ScrollView) rootView,
          binding_budgetsLineDivider, cvBillingQueries, cvBudget, cvLevelPayment, cvPayment,
          cvPaymentLocation, cvRateAnalysis, cvRecurringBill, cvUtility, ivBillingQueries, ivBudget,
          ivLevelPayment, ivPaymentHistory, ivPaymentLocation, ivRecurringBill, ivUtilityBill,
          layBillingQueries, binding_levelPayDivider, llBudget, llLevelPayment, llPaymentHistory,
          llPaymentLocation, llRecurringBill, llUtilityBill, binding_paymentHistoryLineDivider,
          binding_paymentLocationDivider, binding_rateAnalysisDivider, binding_recurringLineDivider,
          tvBillingQueries, tvBudget, tvBudgetDetails, tvDueDateLabel, tvDueDateValue,
          tvLevelBillingQueries, tvLevelPayment, tvLevelPaymentDetails, tvLevelPaymentLocation,
          tvPaymentHistory, tvPaymentHistoryDetails, tvPaymentLocation, tvRecurringBill,
          tvRecurringBillDetails, tvUtilityBill);
    }
    // Converts the numeric ID left in id into its resource name, so the message names a view
    // rather than a number. For example, if cv_budget is absent, the lookups for
    // budgetsLineDivider and cv_BillingQueries pass, cv_budget returns null, and the name of
    // R.id.cv_budget is reported, whatever else is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException so a missing view fails at bind time instead of later when a field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
