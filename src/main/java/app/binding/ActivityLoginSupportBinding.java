/*
 * Wraps the login-support layout, which has a LinearLayout root and one required LinearLayout
 * child, so callers can reach both without repeated lookups. Instances come only from bind, called
 * directly or through either inflate, and bind checks that the child exists before it builds the
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class ActivityLoginSupportBinding {
  private final LinearLayout rootView;

  public final LinearLayout fragmentLayout;

  private ActivityLoginSupportBinding(LinearLayout rootView,
      LinearLayout fragmentLayout) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginSupportBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginSupportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than
    // parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_login_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginSupportBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.li_fragmentlayout;
      LinearLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      return new ActivityLoginSupportBinding((LinearLayout) rootView, fragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when the child lookup fails. The message ends with the package:type/entry name
    // that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
