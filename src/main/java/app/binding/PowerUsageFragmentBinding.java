/*
 * Gathers the power usage screen's toolbar, app bar, arrows, list, header texts and an included
 * bottom bar into one object, and checks that each of fifteen required ids is present. bind walks
 * the ids in a fixed order, builds a nested binding from the included bottom bar view along the
 * way, and fails with a NullPointerException naming the first id it cannot find. Both inflate
 * overloads build the layout detached and then bind it, so each way of creating an instance passes
 * through the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class PowerUsageFragmentBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appBar;

  /**
   * Holds the nested binding built from the view found under bottombarinclude, not that view
   * itself.
   */
  public final BottomComponentBinding bottomBar;

  public final TextAwesome leftArrow;

  public final LinearLayout periodDetailLayout;

  public final LinearLayout listLayout;

  public final TextAwesome rightArrow;

  public final RelativeLayout topLayout;

  public final RecyclerView topValuesRecycler;

  public final Toolbar toolbar;

  public final CustomTextViewForHeader toolbarTitle;

  public final TextAwesome calendarIcon;

  public final TextAwesomeForHeader greenButton;

  public final TextAwesomeForHeader highUsageAlert;

  public final CustomTextView headingText;

  public final CustomTextView periodDetailText;

  private PowerUsageFragmentBinding(LinearLayout rootView, AppBarLayout appBar,
      BottomComponentBinding bottomBar, TextAwesome leftArrow, LinearLayout periodDetailLayout,
      LinearLayout listLayout, TextAwesome rightArrow, RelativeLayout topLayout,
      RecyclerView topValuesRecycler, Toolbar toolbar, CustomTextViewForHeader toolbarTitle,
      TextAwesome calendarIcon, TextAwesomeForHeader greenButton,
      TextAwesomeForHeader highUsageAlert, CustomTextView headingText,
      CustomTextView periodDetailText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.leftArrow = leftArrow;
    this.periodDetailLayout = periodDetailLayout;
    this.listLayout = listLayout;
    this.rightArrow = rightArrow;
    this.topLayout = topLayout;
    this.topValuesRecycler = topValuesRecycler;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.calendarIcon = calendarIcon;
    this.greenButton = greenButton;
    this.highUsageAlert = highUsageAlert;
    this.headingText = headingText;
    this.periodDetailText = periodDetailText;
  }

  public static PowerUsageFragmentBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks to the throw below with id left at the id that failed; for
    // example, if tv_greenButton is missing, the eleven lookups before it have succeeded, id
    // equals R.id.tv_greenButton, and that is the name reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottombarinclude;
      // The included layout is found here as a plain View because only its presence is checked at
      // this step; its inner views are left to BottomComponentBinding.bind below, and any
      // exception from that call is not caught by this block.
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so an error raised while binding the bottom bar
      // surfaces ahead of a missing leftArrow or any later id.
      BottomComponentBinding bottomBar = BottomComponentBinding.bind(bottombarinclude);

      id = R.id.leftArrow;
      TextAwesome leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.ll_periodDetail;
      LinearLayout llPeriodDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodDetail == null) {
        break missingId;
      }

      id = R.id.lnListLayout;
      LinearLayout lnListLayout = ViewBindings.findChildViewById(rootView, id);
      if (lnListLayout == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      TextAwesome rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rvTopValues;
      RecyclerView rvTopValues = ViewBindings.findChildViewById(rootView, id);
      if (rvTopValues == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomTextViewForHeader toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvCalenderIcon;
      TextAwesome tvCalenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCalenderIcon == null) {
        break missingId;
      }

      id = R.id.tv_greenButton;
      TextAwesomeForHeader tvGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenButton == null) {
        break missingId;
      }

      id = R.id.tv_highUsageAlert;
      TextAwesomeForHeader tvHighUsageAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvHighUsageAlert == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      CustomTextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txtPeriodDetail;
      CustomTextView txtPeriodDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodDetail == null) {
        break missingId;
      }

      // Locals map to fields by position, for example tvCalenderIcon becomes calendarIcon and
      // rlTop becomes topLayout; the cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new PowerUsageFragmentBinding((LinearLayout) rootView, appBar, bottomBar, leftArrow,
          llPeriodDetail, lnListLayout, rightArrow, rlTop, rvTopValues, toolbar, toolbarTitle,
          tvCalenderIcon, tvGreenButton, tvHighUsageAlert, txtHeading, txtPeriodDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PowerUsageFragmentBinding inflate(LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  public static PowerUsageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so that bind receives its own root, and it is attached by
    // hand only when asked; passing true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_powerusage_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
