/*
 * Wraps the listview_default_dynamic layout, whose root is a RelativeLayout with no child views
 * bound, so the binding carries only that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;

public final class ListViewDefaultBinding {
  private final RelativeLayout rootView;

  private ListViewDefaultBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListViewDefaultBinding bind(View rootView) {
    // A null root is rejected explicitly here, because no child lookup exists to fail on it. The
    // exception message is the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ListViewDefaultBinding((RelativeLayout) rootView);
  }

  public static ListViewDefaultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListViewDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_default_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
