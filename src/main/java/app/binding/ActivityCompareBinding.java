/*
 * Gives the compare screen's view tree a typed handle. inflate builds the tree from its layout
 * resource. bind looks up each required child, stores it in a public field and wraps two of them
 * in nested bindings. The root is kept twice: privately for getRoot and publicly as container.
 * Lookups run in a fixed order, and the first one that finds nothing ends bind with a
 * NullPointerException naming that id, so a caller never receives a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.customviews.NonSwipeAbleViewPager;

public final class ActivityCompareBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ViewRootBinding bottomDivider;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final HeaderNotificationBinding headerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NonSwipeAbleViewPager viewPagerCompare;

  private ActivityCompareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull ViewRootBinding bottomDivider,
      @NonNull LinearLayout llBottomLayout, @NonNull HeaderNotificationBinding headerLayout,
      @NonNull TabLayout tabLayout, @NonNull NonSwipeAbleViewPager viewPagerCompare) {
    this.rootView = rootView;
    this.container = container;
    this.bottomDivider = bottomDivider;
    this.llBottomLayout = llBottomLayout;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.viewPagerCompare = viewPagerCompare;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a given parent only supplies layout params. Adding
    // happens below, and it fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_newcompare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of another type throws
      // ClassCastException instead of the missing-id error.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.bottomLineDivider;
      View bottomLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineDivider == null) {
        break missingId;
      }
      // The divider view is wrapped in its own binding, so callers reach its children through
      // bottomDivider rather than through fields here.
      ViewRootBinding bottomDivider = ViewRootBinding.bind(bottomLineDivider);

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rlHeaderLayout;
      View rlHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderLayout == null) {
        break missingId;
      }
      HeaderNotificationBinding headerLayout = HeaderNotificationBinding.bind(rlHeaderLayout);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager_compare;
      NonSwipeAbleViewPager viewpagerCompare = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerCompare == null) {
        break missingId;
      }

      return new ActivityCompareBinding((CoordinatorLayout) rootView, container,
          bottomDivider, llBottomLayout, headerLayout, tabLayout, viewpagerCompare);
    }
    // id still holds the last id tried. For example, if only the tab layout is absent, the message
    // ends with the resource name for id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
