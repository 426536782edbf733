/*
 * Binds the notification preference screen layout, activity_notification_preference, to a
 * RelativeLayout child and a nested BottomBarBinding built from the view under rel_bottombar. bind
 * finds both ids under the root and fails on the first one missing. inflate creates the layout,
 * optionally attaches it, and then calls bind on the inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;

import androidx.viewbinding.ViewBindings;

public final class NotificationPreferenceBinding2 {
  private final LinearLayout rootView;

  public final RelativeLayout liFragmentLayout;

  public final BottomBarBinding bottomBar;

  private NotificationPreferenceBinding2(LinearLayout rootView,
      RelativeLayout liFragmentLayout, BottomBarBinding bottomBar) {
    this.rootView = rootView;
    this.liFragmentLayout = liFragmentLayout;
    this.bottomBar = bottomBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NotificationPreferenceBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.li_fragmentlayout;
      RelativeLayout liFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (liFragmentLayout == null) {
        break missingId;
      }

      id = R.id.rel_bottombar;
      // Fetched as a plain View, so the null check runs before BottomBarBinding.bind is called
      // with it.
      View relBottombar = ViewBindings.findChildViewById(rootView, id);
      if (relBottombar == null) {
        break missingId;
      }
      BottomBarBinding binding_relBottombar = BottomBarBinding.bind(relBottombar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NotificationPreferenceBinding2((LinearLayout) rootView, liFragmentLayout,
          binding_relBottombar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NotificationPreferenceBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating with false makes root the
   * layout's own root view, which is what bind expects.
   */
  public static NotificationPreferenceBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
