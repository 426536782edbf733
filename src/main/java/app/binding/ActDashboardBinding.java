/*
 * Holds typed references to the views of the dashboard activity layout: a CoordinatorLayout root,
 * a movable action button, a view pager, header and tab-bar includes, and three text views.
 * Callers either inflate the layout through an inflate overload, which ends in bind, or pass an
 * already inflated root straight to bind. bind resolves every required child by id in a fixed
 * order, so a constructed binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.MovableFloatingActionButton;

public final class ActDashboardBinding {
  /**
   * Exposed only through getRoot; it is the same object as coordinator.
   */
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot return one view.
   */
  public final CoordinatorLayout coordinator;

  public final MovableFloatingActionButton fab;

  public final LinearLayout mainContentLayout;

  public final RelativeLayout blankLayout;

  /**
   * Wraps the included header view, built by AccountHeaderBinding.bind only after rlHeaderLayout
   * is found.
   */
  public final AccountHeaderBinding header;

  /**
   * Like header, but wraps the rlTabbarLayout include through SettingsMenuBinding.
   */
  public final SettingsMenuBinding tabBar;

  public final CustomTextView tvCommissioned;

  public final CustomTextView tvConnect;

  public final CustomTextView tvNoDataFound;

  public final ViewPager viewPager;

  private ActDashboardBinding(CoordinatorLayout rootView, CoordinatorLayout coordinator,
      MovableFloatingActionButton fab, LinearLayout mainContentLayout,
      RelativeLayout blankLayout, AccountHeaderBinding header, SettingsMenuBinding tabBar,
      CustomTextView tvCommissioned, CustomTextView tvConnect, CustomTextView tvNoDataFound,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.fab = fab;
    this.mainContentLayout = mainContentLayout;
    this.blankLayout = blankLayout;
    this.header = header;
    this.tabBar = tabBar;
    this.tvCommissioned = tvCommissioned;
    this.tvConnect = tvConnect;
    this.tvNoDataFound = tvNoDataFound;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CoordinatorLayout; any other type fails with ClassCastException at the
   * first cast, before any lookup runs.
   */
  public static ActDashboardBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    // The block's only normal exit is the return, so falling out of it always means one lookup
    // returned null.
    missingId: {
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fab;
      MovableFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.llMainContentLayout;
      LinearLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.rlBlankLayout;
      RelativeLayout blankLayout = ViewBindings.findChildViewById(rootView, id);
      if (blankLayout == null) {
        break missingId;
      }

      id = R.id.rlHeaderLayout;
      View rlHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderLayout == null) {
        break missingId;
      }
      // The include root reaches AccountHeaderBinding.bind only after the null check above, so it
      // is never null there.
      AccountHeaderBinding header = AccountHeaderBinding.bind(rlHeaderLayout);

      id = R.id.rlTabbarLayout;
      View rlTabbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTabbarLayout == null) {
        break missingId;
      }
      SettingsMenuBinding tabBar = SettingsMenuBinding.bind(rlTabbarLayout);

      id = R.id.tv_Commisioned;
      CustomTextView tvCommissioned = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissioned == null) {
        break missingId;
      }

      id = R.id.tv_Connect;
      CustomTextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_nodatafound;
      CustomTextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActDashboardBinding((CoordinatorLayout) rootView, coordinator, fab,
          mainContentLayout, blankLayout, header, tabBar, tvCommissioned, tvConnect, tvNoDataFound,
          viewPager);
    }
    // Example: if fab is found but llMainContentLayout is not, id still holds
    // R.id.llMainContentLayout, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent supply layout params while the
    // root stays detached, and the inflater returns the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_act_dashboard_new, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
