/*
 * Wraps the inflated spending-comparison screen in typed references to its parts: the app bar and
 * toolbar, the title, the left and right arrows, the calendar icon, the heading and period texts,
 * the list container, a RecyclerView and a nested bottom-bar binding. Instances come only from
 * bind, either called on an existing view or reached through inflate, which inflates the layout
 * and then calls bind. bind finds every required view up front and throws if any is absent, so
 * each public field is non-null once an instance exists. All fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class CompareSpendingBinding {
  /**
   * The view passed to bind, cast to LinearLayout. It stays private and is reached only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Not a raw View: holds the binding that BottomBarBinding.bind returns for the included bottom
   * bar, so that bar's children are reached through this object.
   */
  @NonNull
  public final BottomBarBinding bottombarinclude;

  @NonNull
  public final TextAwesome leftArrow;

  @NonNull
  public final LinearLayout llPeriodDetail;

  @NonNull
  public final LinearLayout lnListLayout;

  @NonNull
  public final TextAwesome rightArrow;

  @NonNull
  public final RecyclerView rvTopValues;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextViewForHeader toolbarTitle;

  @NonNull
  public final TextAwesome tvCalenderIcon;

  @NonNull
  public final CustomTextView txtHeading;

  @NonNull
  public final CustomTextView txtPeriodDetail;

  /**
   * Private, and bind is its only caller, so the non-null guarantee on every field rests entirely
   * on bind's checks.
   */
  private CompareSpendingBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomBarBinding bottombarinclude, @NonNull TextAwesome leftArrow,
      @NonNull LinearLayout llPeriodDetail, @NonNull LinearLayout lnListLayout,
      @NonNull TextAwesome rightArrow, @NonNull RecyclerView rvTopValues, @NonNull Toolbar toolbar,
      @NonNull CustomTextViewForHeader toolbarTitle, @NonNull TextAwesome tvCalenderIcon,
      @NonNull CustomTextView txtHeading, @NonNull CustomTextView txtPeriodDetail) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottombarinclude = bottombarinclude;
    this.leftArrow = leftArrow;
    this.llPeriodDetail = llPeriodDetail;
    this.lnListLayout = lnListLayout;
    this.rightArrow = rightArrow;
    this.rvTopValues = rvTopValues;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCalenderIcon = tvCalenderIcon;
    this.txtHeading = txtHeading;
    this.txtPeriodDetail = txtPeriodDetail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated on its own with no layout
    // params taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A given parent only supplies layout params for the
    // root. Attaching is done by hand below, so bind receives the layout's own root rather than
    // the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_comapre_spending, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareSpendingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each step stores the id before its lookup, so a break leaves id naming the
    // first missing view and jumps past the return to the error code. Lookups search the root's
    // children and their descendants.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottombarinclude;
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // The included root is wrapped before the remaining lookups. Any exception from
      // BottomBarBinding.bind leaves this method unchanged, because nothing here catches it.
      BottomBarBinding bindingBottombarinclude = BottomBarBinding.bind(bottombarinclude);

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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new CompareSpendingBinding((LinearLayout) rootView, appBar, bindingBottombarinclude,
          leftArrow, llPeriodDetail, lnListLayout, rightArrow, rvTopValues, toolbar, toolbarTitle,
          tvCalenderIcon, txtHeading, txtPeriodDetail);
    }
    // Reached only through a break. Example: if txtHeading is absent while all earlier views
    // exist, id still holds R.id.txtHeading, and the message ends with its full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
