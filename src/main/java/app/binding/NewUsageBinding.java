/*
 * Binds the activity_newusage layout: a root CoordinatorLayout, a bottom LinearLayout, a
 * TabLayout, a NonSwipeAbleViewPager, and one included section held as a nested
 * DividerLayoutBinding. inflate creates the tree and passes its root to bind. bind casts the root,
 * resolves the four ids in order, and stops at the first absent one with an exception that names
 * it. A returned object therefore has no null field.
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

public final class NewUsageBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holds a nested binding made from the view at bottomLineDivider, not the raw View itself.
   */
  @NonNull
  public final DividerLayoutBinding bottomLineDivider;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NonSwipeAbleViewPager viewpager;

  private NewUsageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull DividerLayoutBinding bottomLineDivider,
      @NonNull LinearLayout llBottomLayout, @NonNull TabLayout tabLayout,
      @NonNull NonSwipeAbleViewPager viewpager) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.bottomLineDivider = bottomLineDivider;
    this.llBottomLayout = llBottomLayout;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root stays the layout's top view; attaching happens by hand just below,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_newusage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUsageBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type throws ClassCastException
    // before any missing-id check runs.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLineDivider;
      // Found as plain View, since only the nested binding is kept; at this step only absence can
      // fail.
      View bottomLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineDivider == null) {
        break missingId;
      }
      // This runs before the remaining three lookups, so anything DividerLayoutBinding.bind throws
      // surfaces ahead of a missing-id report for llBottomLayout, tabLayout or viewpager.
      DividerLayoutBinding binding_bottomLineDivider = DividerLayoutBinding.bind(bottomLineDivider);

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwipeAbleViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // coordinator fills both rootView and the public coordinator field, so getRoot and
      // coordinator return the same object.
      return new NewUsageBinding(coordinator, coordinator,
          binding_bottomLineDivider, llBottomLayout, tabLayout, viewpager);
    }
    // For example, if tabLayout is absent, id still holds R.id.tabLayout, and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
