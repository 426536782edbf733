/*
 * Holds typed references to the activity_efficiency_goal_rank layout, a LinearLayout root with tab
 * containers, three labels and an included bottom bar. inflate builds the tree and passes it to
 * bind. bind resolves each child by id in order and throws with the resource name of the first one
 * absent. The bottom bar's root view is handed to BottomBarBinding.bind, so the bar's own views
 * are reached through the nested bottomBar field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class EfficiencyGoalRankBinding {
  private final LinearLayout rootView;

  public final LinearLayout tabLayout;

  public final LinearLayout annualLayout;

  public final LinearLayout fragmentLayout;

  public final LinearLayout monthlyLayout;

  public final LinearLayout rankLayout;

  /**
   * A nested binding rather than a raw view, created from the view found at rel_bottombar.
   */
  public final BottomBarBinding bottomBar;

  public final CustomTextView annualText;

  public final CustomTextView monthlyText;

  public final CustomTextView rankText;

  /**
   * Argument order mirrors the constructor call in bind. Several LinearLayout and CustomTextView
   * parameters are interchangeable by type, so a swap would compile silently.
   */
  private EfficiencyGoalRankBinding(LinearLayout rootView, LinearLayout tabLayout,
      LinearLayout annualLayout, LinearLayout fragmentLayout, LinearLayout monthlyLayout,
      LinearLayout rankLayout, BottomBarBinding bottomBar, CustomTextView annualText,
      CustomTextView monthlyText, CustomTextView rankText) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.annualLayout = annualLayout;
    this.fragmentLayout = fragmentLayout;
    this.monthlyLayout = monthlyLayout;
    this.rankLayout = rankLayout;
    this.bottomBar = bottomBar;
    this.annualText = annualText;
    this.monthlyText = monthlyText;
    this.rankText = rankText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static EfficiencyGoalRankBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.layTabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.li_annual;
      LinearLayout annualLayout = ViewBindings.findChildViewById(rootView, id);
      if (annualLayout == null) {
        break missingId;
      }

      id = R.id.li_fragmentlayout;
      LinearLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.li_monthly;
      LinearLayout monthlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = R.id.li_rank;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      // The include is first found as a plain View and null-checked here. A missing include is
      // therefore reported under rel_bottombar's name before BottomBarBinding.bind ever runs on
      // it.
      id = R.id.rel_bottombar;
      View relBottombar = ViewBindings.findChildViewById(rootView, id);
      if (relBottombar == null) {
        break missingId;
      }
      // An exception from the nested bind propagates straight out of this method, skipping the
      // remaining lookups and the missing-id message below.
      BottomBarBinding bottomBar = BottomBarBinding.bind(relBottombar);

      id = R.id.tv_annual;
      CustomTextView annualText = ViewBindings.findChildViewById(rootView, id);
      if (annualText == null) {
        break missingId;
      }

      id = R.id.tv_monthly;
      CustomTextView monthlyText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyText == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      CustomTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EfficiencyGoalRankBinding((LinearLayout) rootView, tabLayout, annualLayout,
          fragmentLayout, monthlyLayout, rankLayout, bottomBar, annualText, monthlyText, rankText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root gets no parent-derived layout parameters and is not attached to
   * anything.
   */
  public static EfficiencyGoalRankBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EfficiencyGoalRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the layout's own view. When attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_efficiency_goal_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
