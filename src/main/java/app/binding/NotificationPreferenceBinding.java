/*
 * Binds a notification-preference form rooted in a LinearLayout. It holds a scroll view, rows for
 * billing, budget, budget limit, connect-me, leak, outage, service and usage with their detail
 * labels, a quiet-hours switch with from/to edit fields and labels, and a submit button inside its
 * own container. inflate builds the tree and passes its root to bind. bind looks up all 32 child
 * views and hands them to the private constructor, so every field is non-null in any instance.
 * bind checks ids in a different sequence from the field order, and that sequence decides which id
 * a failure reports.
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
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class NotificationPreferenceBinding {
  /**
   * The root view passed to bind, cast to LinearLayout and returned by getRoot. It is not one of
   * the 32 looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is capitalised, but bind finds this view under id view_between. Its plain View
   * type accepts any widget with that id.
   */
  @NonNull
  public final View View_between;

  /**
   * A plain View found under the id of the same name. llBudegtLimitLayout is the separate
   * LinearLayout found under the ll_-prefixed id.
   */
  @NonNull
  public final View view_budegtLimitLayout;

  @NonNull
  public final LinearLayout llBillingLayout;

  @NonNull
  public final LinearLayout llBudegtLimitLayout;

  @NonNull
  public final LinearLayout llBudgetLayout;

  @NonNull
  public final LinearLayout llConnectmeLayout;

  @NonNull
  public final LinearLayout llLeakLayout;

  @NonNull
  public final LinearLayout llOutageLayout;

  @NonNull
  public final LinearLayout llQuiet;

  @NonNull
  public final LinearLayout llServiceLayout;

  @NonNull
  public final LinearLayout llUsageLayout;

  @NonNull
  public final RelativeLayout relFrom;

  @NonNull
  public final RelativeLayout relQuietHoursEditText;

  @NonNull
  public final RelativeLayout relTo;

  /**
   * Despite its prefix, this is a RelativeLayout found under rv_Submit; the button itself is
   * btSubmit.
   */
  @NonNull
  public final RelativeLayout rvSubmit;

  /**
   * Looked up under id ScrollView, with a capital S, and it is the first view bind checks.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomSwitchButton swQuietHours;

  @NonNull
  public final CustomTextView tvBilling;

  @NonNull
  public final CustomTextView tvBillingDetail;

  @NonNull
  public final CustomTextView tvBudgetDetail;

  @NonNull
  public final CustomTextView tvBudgetLimitDetail;

  @NonNull
  public final CustomTextView tvConnectmeDetail;

  @NonNull
  public final CustomTextView tvFromLabel;

  @NonNull
  public final CustomTextView tvHoursValue;

  @NonNull
  public final CustomTextView tvLeakDetail;

  @NonNull
  public final CustomTextView tvOutageDetail;

  @NonNull
  public final CustomTextView tvServiceDetail;

  @NonNull
  public final CustomTextView tvToLabel;

  @NonNull
  public final CustomTextView tvUsageDetail;

  /**
   * bind checks the two hour fields right after the submit button, ahead of every layout row.
   */
  @NonNull
  public final CustomEditText etHoursfrom;

  @NonNull
  public final CustomEditText etHoursto;

  @NonNull
  public final CustomButton btSubmit;

  /**
   * Parameter order differs from bind's lookup order. bind rearranges the values when it calls
   * this, so a new view has to go into the parameter list and into the call at the same position.
   */
  private NotificationPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull View View_between, @NonNull View view_budegtLimitLayout,
      @NonNull LinearLayout llBillingLayout, @NonNull LinearLayout llBudegtLimitLayout,
      @NonNull LinearLayout llBudgetLayout, @NonNull LinearLayout llConnectmeLayout,
      @NonNull LinearLayout llLeakLayout, @NonNull LinearLayout llOutageLayout,
      @NonNull LinearLayout llQuiet, @NonNull LinearLayout llServiceLayout,
      @NonNull LinearLayout llUsageLayout, @NonNull RelativeLayout relFrom,
      @NonNull RelativeLayout relQuietHoursEditText, @NonNull RelativeLayout relTo,
      @NonNull RelativeLayout rvSubmit, @NonNull ScrollView scrollView,
      @NonNull CustomSwitchButton swQuietHours, @NonNull CustomTextView tvBilling,
      @NonNull CustomTextView tvBillingDetail, @NonNull CustomTextView tvBudgetDetail,
      @NonNull CustomTextView tvBudgetLimitDetail, @NonNull CustomTextView tvConnectmeDetail,
      @NonNull CustomTextView tvFromLabel, @NonNull CustomTextView tvHoursValue,
      @NonNull CustomTextView tvLeakDetail, @NonNull CustomTextView tvOutageDetail,
      @NonNull CustomTextView tvServiceDetail, @NonNull CustomTextView tvToLabel,
      @NonNull CustomTextView tvUsageDetail, @NonNull CustomEditText etHoursfrom,
      @NonNull CustomEditText etHoursto, @NonNull CustomButton btSubmit) {
    // Plain assignment with no checks here, because bind has already rejected every missing view
    // before this runs.
    this.rootView = rootView;
    this.View_between = View_between;
    this.view_budegtLimitLayout = view_budegtLimitLayout;
    this.llBillingLayout = llBillingLayout;
    this.llBudegtLimitLayout = llBudegtLimitLayout;
    this.llBudgetLayout = llBudgetLayout;
    this.llConnectmeLayout = llConnectmeLayout;
    this.llLeakLayout = llLeakLayout;
    this.llOutageLayout = llOutageLayout;
    this.llQuiet = llQuiet;
    this.llServiceLayout = llServiceLayout;
    this.llUsageLayout = llUsageLayout;
    this.relFrom = relFrom;
    this.relQuietHoursEditText = relQuietHoursEditText;
    this.relTo = relTo;
    this.rvSubmit = rvSubmit;
    this.scrollView = scrollView;
    this.swQuietHours = swQuietHours;
    this.tvBilling = tvBilling;
    this.tvBillingDetail = tvBillingDetail;
    this.tvBudgetDetail = tvBudgetDetail;
    this.tvBudgetLimitDetail = tvBudgetLimitDetail;
    this.tvConnectmeDetail = tvConnectmeDetail;
    this.tvFromLabel = tvFromLabel;
    this.tvHoursValue = tvHoursValue;
    this.tvLeakDetail = tvLeakDetail;
    this.tvOutageDetail = tvOutageDetail;
    this.tvServiceDetail = tvServiceDetail;
    this.tvToLabel = tvToLabel;
    this.tvUsageDetail = tvUsageDetail;
    this.etHoursfrom = etHoursfrom;
    this.etHoursto = etHoursto;
    this.btSubmit = btSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, which inflate may already have added to a parent.
    return rootView;
  }

  @NonNull
  public static NotificationPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No parent-less shortcut overload exists, so callers pass null and false themselves. The
    // layout is inflated unattached so bind receives the layout root, then attached by hand;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_notification_prefernce_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break carries the failing id past the return to the
    // error code below.
    missingId: {
      // First check: if the scroll view is missing, nothing else is examined, even when later
      // views are also missing.
      id = R.id.ScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      CustomButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_hoursfrom;
      CustomEditText etHoursfrom = ViewBindings.findChildViewById(rootView, id);
      if (etHoursfrom == null) {
        break missingId;
      }

      id = R.id.et_hoursto;
      CustomEditText etHoursto = ViewBindings.findChildViewById(rootView, id);
      if (etHoursto == null) {
        break missingId;
      }

      id = R.id.ll_billingLayout;
      LinearLayout llBillingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBillingLayout == null) {
        break missingId;
      }

      id = R.id.ll_budegtLimitLayout;
      LinearLayout llBudegtLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBudegtLimitLayout == null) {
        break missingId;
      }

      id = R.id.ll_BudgetLayout;
      LinearLayout llBudgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBudgetLayout == null) {
        break missingId;
      }

      id = R.id.ll_connectmeLayout;
      LinearLayout llConnectmeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llConnectmeLayout == null) {
        break missingId;
      }

      id = R.id.ll_LeakLayout;
      LinearLayout llLeakLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLeakLayout == null) {
        break missingId;
      }

      id = R.id.ll_outageLayout;
      LinearLayout llOutageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOutageLayout == null) {
        break missingId;
      }

      id = R.id.ll_Quiet;
      LinearLayout llQuiet = ViewBindings.findChildViewById(rootView, id);
      if (llQuiet == null) {
        break missingId;
      }

      id = R.id.ll_serviceLayout;
      LinearLayout llServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llServiceLayout == null) {
        break missingId;
      }

      id = R.id.ll_UsageLayout;
      LinearLayout llUsageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUsageLayout == null) {
        break missingId;
      }

      id = R.id.rel_from;
      RelativeLayout relFrom = ViewBindings.findChildViewById(rootView, id);
      if (relFrom == null) {
        break missingId;
      }

      id = R.id.rel_quietHoursEditText;
      RelativeLayout relQuietHoursEditText = ViewBindings.findChildViewById(rootView, id);
      if (relQuietHoursEditText == null) {
        break missingId;
      }

      id = R.id.rel_to;
      RelativeLayout relTo = ViewBindings.findChildViewById(rootView, id);
      if (relTo == null) {
        break missingId;
      }

      id = R.id.rv_Submit;
      RelativeLayout rvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rvSubmit == null) {
        break missingId;
      }

      id = R.id.sw_quietHours;
      // findChildViewById's generic result is inferred as CustomSwitchButton, so a view of another
      // class under this id fails with ClassCastException on this assignment rather than at the
      // null check.
      CustomSwitchButton swQuietHours = ViewBindings.findChildViewById(rootView, id);
      if (swQuietHours == null) {
        break missingId;
      }

      id = R.id.tv_Billing;
      CustomTextView tvBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvBilling == null) {
        break missingId;
      }

      id = R.id.tv_billingDetail;
      CustomTextView tvBillingDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingDetail == null) {
        break missingId;
      }

      id = R.id.tv_budgetDetail;
      CustomTextView tvBudgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetDetail == null) {
        break missingId;
      }

      id = R.id.tv_budgetLimitDetail;
      CustomTextView tvBudgetLimitDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetLimitDetail == null) {
        break missingId;
      }

      id = R.id.tv_connectmeDetail;
      CustomTextView tvConnectmeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectmeDetail == null) {
        break missingId;
      }

      id = R.id.tv_from_label;
      CustomTextView tvFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLabel == null) {
        break missingId;
      }

      id = R.id.tv_hoursValue;
      CustomTextView tvHoursValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursValue == null) {
        break missingId;
      }

      id = R.id.tv_leakDetail;
      CustomTextView tvLeakDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakDetail == null) {
        break missingId;
      }

      id = R.id.tv_outageDetail;
      CustomTextView tvOutageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOutageDetail == null) {
        break missingId;
      }

      id = R.id.tv_serviceDetail;
      CustomTextView tvServiceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDetail == null) {
        break missingId;
      }

      id = R.id.tv_to_label;
      CustomTextView tvToLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToLabel == null) {
        break missingId;
      }

      id = R.id.tv_usageDetail;
      CustomTextView tvUsageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDetail == null) {
        break missingId;
      }

      // These last two lookups fill the first two constructor arguments. Their place in this
      // sequence only matters for which id a failure names.
      id = R.id.view_between;
      View View_between = ViewBindings.findChildViewById(rootView, id);
      if (View_between == null) {
        break missingId;
      }

      id = R.id.view_budegtLimitLayout;
      View view_budegtLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (view_budegtLimitLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new NotificationPreferenceBinding((LinearLayout) rootView, View_between,
          view_budegtLimitLayout, llBillingLayout, llBudegtLimitLayout, llBudgetLayout,
          llConnectmeLayout, llLeakLayout, llOutageLayout, llQuiet, llServiceLayout,
          llUsageLayout, relFrom, relQuietHoursEditText, relTo, rvSubmit, scrollView,
          swQuietHours, tvBilling, tvBillingDetail, tvBudgetDetail, tvBudgetLimitDetail,
          tvConnectmeDetail, tvFromLabel, tvHoursValue, tvLeakDetail, tvOutageDetail,
          tvServiceDetail, tvToLabel, tvUsageDetail, etHoursfrom, etHoursto, btSubmit);
    }
    // Example: with et_hoursto and tv_Billing both absent, the break at et_hoursto fires first.
    // The message then names et_hoursto's full resource name, and tv_Billing is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
