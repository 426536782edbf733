/*
 * Binds the activity_service layout, a RelativeLayout root holding an included bottom bar and a
 * FrameLayout, into typed fields. bind finds the bottombarinclude view and wraps it in a
 * BottomBarBinding, then finds li_fragmentlayout. If either view is missing, bind raises a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class ServiceBinding {
  private final RelativeLayout rootView;

  public final BottomBarBinding bottomBar;

  public final FrameLayout fragmentLayout;

  private ServiceBinding(RelativeLayout rootView, BottomBarBinding bottomBar,
      FrameLayout fragmentLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.fragmentLayout = fragmentLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no layout params from a
   * container.
   */
  public static ServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottombarinclude;
      // Looked up as a plain View. It goes to BottomBarBinding.bind before li_fragmentlayout is
      // checked, so that nested binding is built even when the frame then turns out to be missing.
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      BottomBarBinding bottomBar = BottomBarBinding.bind(bottombarinclude);

      id = R.id.li_fragmentlayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed.
      return new ServiceBinding((RelativeLayout) rootView, bottomBar, fragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
