/*
 * Gives the hosting activities a typed root for their shared frame layout. inflate makes the view
 * tree without attaching it, adds it to the parent only when asked, and bind wraps any
 * already-inflated view of that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;

/**
 * Holds the root of screen_compare_spending, the host layout (title bar, li_fragmentlayout,
 * bottom bar) of the activities that show their screens as fragments. They look the views up by
 * id.
 */
public final class ScreenCompareSpendingBinding {
  @NonNull
  private final LinearLayout rootView;

  private ScreenCompareSpendingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCompareSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCompareSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_compare_spending, parent, false);
    if (attachToParent) {
      // Added after inflation so the returned binding always wraps the layout root, never the
      // parent it was put into.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCompareSpendingBinding bind(@NonNull View rootView) {
    return new ScreenCompareSpendingBinding((LinearLayout) rootView);
  }
}
