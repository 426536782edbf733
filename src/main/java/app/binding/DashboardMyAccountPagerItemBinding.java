/*
 * Turns the layout layout_dashboard_my_account_pager_item into a holder of typed references to its
 * root and thirty-three named child views. Callers either inflate through one of the two inflate
 * overloads, both of which end in bind, or call bind on a view tree they already have. bind looks
 * up every child by ID in a fixed order, and all of them are required: the first one not found
 * stops the lookups and raises NullPointerException naming that ID. The resulting object only
 * stores references set once in the constructor, so reading a field never searches the view tree
 * again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.customviews.ArcProgress;

public final class DashboardMyAccountPagerItemBinding {
  /**
   * The top view that bind received. bind casts it to RelativeLayout, so the layout's top element
   * must be a RelativeLayout. getRoot exposes it, and it is the view callers place in their
   * container.
   */
  private final RelativeLayout root;

  /**
   * Found under R.id.arc_progress. The field type is also the implicit cast target of the generic
   * lookup, so a view of another class under that ID makes bind throw ClassCastException rather
   * than return.
   */
  public final ArcProgress arcProgress;

  public final SCMButtonAwesome currentBalanceIcon;

  public final CustomTextView currentBalanceLabel;

  public final CustomTextView currentBalanceUpdatedOnLabel;

  public final CustomTextView lastRechargeCreditLabel;

  public final CustomTextView lastRechargeDateLabel;

  /**
   * connectedLayout, currentBalanceLayout, currentBalanceUpdatedOnLayout and upperValueLayout come
   * from ll_Connected, ll_Current_Balance, ll_Current_BalanceUpdatedOn and ll_upperValue, and each
   * must be a LinearLayout.
   */
  public final LinearLayout connectedLayout;

  public final LinearLayout currentBalanceLayout;

  public final LinearLayout currentBalanceUpdatedOnLayout;

  public final LinearLayout upperValueLayout;

  public final RelativeLayout amountDueDateLayout;

  /**
   * Looked up by R.id.rlBottomLayout but typed as LinearLayout, so the view carrying that ID must
   * be a LinearLayout whatever its prefix suggests.
   */
  public final LinearLayout bottomLayout;

  public final RelativeLayout centerTextLayout;

  public final RelativeLayout modernDashboardDataLayout;

  public final RelativeLayout progressLayout;

  /**
   * The tv_ IDs fill these fields. tv_Current_Balance fills currentBalanceValue while
   * lbl_Current_Balance fills currentBalanceLabel, so fields sharing a suffix are still separate
   * views.
   */
  public final CustomTextView connectLabel;

  public final CustomTextView currentBalanceValue;

  public final CustomTextView currentBalanceUpdatedOnValue;

  public final CustomTextView noDataFoundLabel;

  public final CustomTextView amountText;

  public final CustomTextView centerText;

  public final CustomTextView currencySignText;

  public final CustomTextView datePeriodText;

  public final CustomTextView decimalValueText;

  /**
   * dollarIcon and meterUsageSignIcon are TextAwesome views, not CustomTextView, even though their
   * IDs share the txt prefix with the text fields around them.
   */
  public final TextAwesome dollarIcon;

  public final CustomTextView dueDateText;

  public final TextAwesome meterUsageSignIcon;

  public final CustomTextView monthlyAverageLabel;

  public final CustomTextView monthlyAverageAmountText;

  public final CustomTextView soFarThisMonthText;

  public final CustomTextView unitValueText;

  public final CustomTextView yearlyHighestAmountLabel;

  public final CustomTextView yearlyHighestAmountValueText;

  /**
   * Private, so instances come only from bind. It only stores references and checks nothing,
   * relying on bind having already rejected every null.
   */
  private DashboardMyAccountPagerItemBinding(RelativeLayout root, ArcProgress arcProgress,
      SCMButtonAwesome currentBalanceIcon, CustomTextView currentBalanceLabel,
      CustomTextView currentBalanceUpdatedOnLabel, CustomTextView lastRechargeCreditLabel,
      CustomTextView lastRechargeDateLabel, LinearLayout connectedLayout,
      LinearLayout currentBalanceLayout, LinearLayout currentBalanceUpdatedOnLayout,
      LinearLayout upperValueLayout, RelativeLayout amountDueDateLayout, LinearLayout bottomLayout,
      RelativeLayout centerTextLayout, RelativeLayout modernDashboardDataLayout,
      RelativeLayout progressLayout, CustomTextView connectLabel, CustomTextView currentBalanceValue,
      CustomTextView currentBalanceUpdatedOnValue, CustomTextView noDataFoundLabel,
      CustomTextView amountText, CustomTextView centerText, CustomTextView currencySignText,
      CustomTextView datePeriodText, CustomTextView decimalValueText, TextAwesome dollarIcon,
      CustomTextView dueDateText, TextAwesome meterUsageSignIcon,
      CustomTextView monthlyAverageLabel, CustomTextView monthlyAverageAmountText,
      CustomTextView soFarThisMonthText, CustomTextView unitValueText,
      CustomTextView yearlyHighestAmountLabel,
      CustomTextView yearlyHighestAmountValueText) {
    this.root = root;
    this.arcProgress = arcProgress;
    this.currentBalanceIcon = currentBalanceIcon;
    this.currentBalanceLabel = currentBalanceLabel;
    this.currentBalanceUpdatedOnLabel = currentBalanceUpdatedOnLabel;
    this.lastRechargeCreditLabel = lastRechargeCreditLabel;
    this.lastRechargeDateLabel = lastRechargeDateLabel;
    this.connectedLayout = connectedLayout;
    this.currentBalanceLayout = currentBalanceLayout;
    this.currentBalanceUpdatedOnLayout = currentBalanceUpdatedOnLayout;
    this.upperValueLayout = upperValueLayout;
    this.amountDueDateLayout = amountDueDateLayout;
    this.bottomLayout = bottomLayout;
    this.centerTextLayout = centerTextLayout;
    this.modernDashboardDataLayout = modernDashboardDataLayout;
    this.progressLayout = progressLayout;
    this.connectLabel = connectLabel;
    this.currentBalanceValue = currentBalanceValue;
    this.currentBalanceUpdatedOnValue = currentBalanceUpdatedOnValue;
    this.noDataFoundLabel = noDataFoundLabel;
    this.amountText = amountText;
    this.centerText = centerText;
    this.currencySignText = currencySignText;
    this.datePeriodText = datePeriodText;
    this.decimalValueText = decimalValueText;
    this.dollarIcon = dollarIcon;
    this.dueDateText = dueDateText;
    this.meterUsageSignIcon = meterUsageSignIcon;
    this.monthlyAverageLabel = monthlyAverageLabel;
    this.monthlyAverageAmountText = monthlyAverageAmountText;
    this.soFarThisMonthText = soFarThisMonthText;
    this.unitValueText = unitValueText;
    this.yearlyHighestAmountLabel = yearlyHighestAmountLabel;
    this.yearlyHighestAmountValueText = yearlyHighestAmountValueText;
  }

  /**
   * Returns the very view passed to bind (or inflated), so changes to it show in the live
   * hierarchy.
   */
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it and supply params.
   */
  public static DashboardMyAccountPagerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DashboardMyAccountPagerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own top view rather than
    // parent. Passing parent still lets the inflater build layout params from it, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.layout_dashboard_my_account_pager_item, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already built view tree that contains these IDs; nothing here inflates or
   * modifies views.
   */
  public static DashboardMyAccountPagerItemBinding bind(View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out of this block when the view is absent,
    // so the code after the block knows which ID failed. With 33 lookups, the order below decides
    // which one is reported when several are missing.
    missingId: {
      id = R.id.arc_progress;
      ArcProgress arcProgress = ViewBindings.findChildViewById(rootView, id);
      if (arcProgress == null) {
        break missingId;
      }

      // Each lookup uses an exact R.id constant with mixed lbl_, ll_, rl, tv_ and txt prefixes, so
      // renaming an ID in the layout requires changing its matching line here.
      id = R.id.iv_CurrentBalance;
      SCMButtonAwesome currentBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceIcon == null) {
        break missingId;
      }

      id = R.id.lbl_Current_Balance;
      CustomTextView currentBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceLabel == null) {
        break missingId;
      }

      id = R.id.lbl_Current_BalanceUpdatedOn;
      CustomTextView currentBalanceUpdatedOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceUpdatedOnLabel == null) {
        break missingId;
      }

      id = R.id.lbl_Last_Recharge_Credit;
      CustomTextView lastRechargeCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastRechargeCreditLabel == null) {
        break missingId;
      }

      id = R.id.lbl_Last_Recharge_Date;
      CustomTextView lastRechargeDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastRechargeDateLabel == null) {
        break missingId;
      }

      id = R.id.ll_Connected;
      LinearLayout connectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayout == null) {
        break missingId;
      }

      id = R.id.ll_Current_Balance;
      LinearLayout currentBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceLayout == null) {
        break missingId;
      }

      id = R.id.ll_Current_BalanceUpdatedOn;
      LinearLayout currentBalanceUpdatedOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceUpdatedOnLayout == null) {
        break missingId;
      }

      id = R.id.ll_upperValue;
      LinearLayout upperValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperValueLayout == null) {
        break missingId;
      }

      id = R.id.rlAmountDueDate;
      RelativeLayout amountDueDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountDueDateLayout == null) {
        break missingId;
      }

      id = R.id.rlBottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rlCenterText;
      RelativeLayout centerTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_modernDashBoardData;
      RelativeLayout modernDashboardDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (modernDashboardDataLayout == null) {
        break missingId;
      }

      id = R.id.rlProgressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tv_Connect;
      CustomTextView connectLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectLabel == null) {
        break missingId;
      }

      id = R.id.tv_Current_Balance;
      CustomTextView currentBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_Current_BalanceUpdatedOn;
      CustomTextView currentBalanceUpdatedOnValue = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceUpdatedOnValue == null) {
        break missingId;
      }

      id = R.id.tv_nodatafound;
      CustomTextView noDataFoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLabel == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      CustomTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.txtCenterText;
      CustomTextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.txtCurrencySign;
      CustomTextView currencySignText = ViewBindings.findChildViewById(rootView, id);
      if (currencySignText == null) {
        break missingId;
      }

      id = R.id.txtDatePeriod;
      CustomTextView datePeriodText = ViewBindings.findChildViewById(rootView, id);
      if (datePeriodText == null) {
        break missingId;
      }

      id = R.id.txtDecimalValue;
      CustomTextView decimalValueText = ViewBindings.findChildViewById(rootView, id);
      if (decimalValueText == null) {
        break missingId;
      }

      id = R.id.txtDollarIcon;
      TextAwesome dollarIcon = ViewBindings.findChildViewById(rootView, id);
      if (dollarIcon == null) {
        break missingId;
      }

      id = R.id.txtDueDate;
      CustomTextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.txtMeterUsageSign;
      TextAwesome meterUsageSignIcon = ViewBindings.findChildViewById(rootView, id);
      if (meterUsageSignIcon == null) {
        break missingId;
      }

      id = R.id.txtMonthlyAverage;
      CustomTextView monthlyAverageLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthlyAverageLabel == null) {
        break missingId;
      }

      id = R.id.txtMonthlyAverageAmount;
      CustomTextView monthlyAverageAmountText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyAverageAmountText == null) {
        break missingId;
      }

      id = R.id.txtSoFarThisMonth;
      CustomTextView soFarThisMonthText = ViewBindings.findChildViewById(rootView, id);
      if (soFarThisMonthText == null) {
        break missingId;
      }

      id = R.id.txtUnitValue;
      CustomTextView unitValueText = ViewBindings.findChildViewById(rootView, id);
      if (unitValueText == null) {
        break missingId;
      }

      id = R.id.txtYearlyHighestAmount;
      CustomTextView yearlyHighestAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearlyHighestAmountLabel == null) {
        break missingId;
      }

      id = R.id.txtYearlyHighestAmountValue;
      CustomTextView yearlyHighestAmountValueText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyHighestAmountValueText == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. Argument order must match the constructor's
      // parameter list, and the many adjacent CustomTextView parameters can be swapped without any
      // compile error.
      return new DashboardMyAccountPagerItemBinding((RelativeLayout) rootView, arcProgress,
          currentBalanceIcon, currentBalanceLabel, currentBalanceUpdatedOnLabel,
          lastRechargeCreditLabel, lastRechargeDateLabel, connectedLayout, currentBalanceLayout,
          currentBalanceUpdatedOnLayout, upperValueLayout, amountDueDateLayout, bottomLayout,
          centerTextLayout, modernDashboardDataLayout, progressLayout, connectLabel,
          currentBalanceValue, currentBalanceUpdatedOnValue, noDataFoundLabel, amountText,
          centerText, currencySignText, datePeriodText, decimalValueText, dollarIcon, dueDateText,
          meterUsageSignIcon, monthlyAverageLabel, monthlyAverageAmountText, soFarThisMonthText,
          unitValueText, yearlyHighestAmountLabel, yearlyHighestAmountValueText);
    }
    // For example, if txtDueDate is absent, id still holds R.id.txtDueDate and the message is the
    // fixed prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
