/*
 * Holds typed references to the activity_usage layout: a RelativeLayout root with an included
 * bottom bar and a FrameLayout container. bind resolves the include first and wraps it in a nested
 * BottomBarBinding. It then finds the FrameLayout, throwing with the resource name of the first id
 * not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class UsageBinding {
  private final RelativeLayout rootView;

  public final BottomBarBinding bottomBar;

  /**
   * Typed FrameLayout although bound from li_fragmentlayout. The declared type must match the
   * layout's view class, or the assignment in bind throws ClassCastException.
   */
  public final FrameLayout fragmentLayout;

  private UsageBinding(RelativeLayout rootView, BottomBarBinding bottomBar,
      FrameLayout fragmentLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.fragmentLayout = fragmentLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UsageBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bottombarinclude;
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // The nested binding is built before li_fragmentlayout is checked. An exception from
      // BottomBarBinding.bind therefore surfaces before any missing-container error.
      BottomBarBinding bottomBar = BottomBarBinding.bind(bottombarinclude);

      id = R.id.li_fragmentlayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new UsageBinding((RelativeLayout) rootView, bottomBar, fragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UsageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating with attachToRoot false keeps
   * the returned root as the layout's own view.
   */
  public static UsageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
