/*
 * Typed holder for the utility bill screen's RelativeLayout root. inflate optionally attaches the
 * new tree to a parent and then delegates to bind, the single place where the root is cast and
 * stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;

/**
 * Holds the root of fragment_utility_bill_new; the screen looks its views up by id.
 */
public final class UtilityBillBinding {
  @NonNull
  private final RelativeLayout rootView;

  private UtilityBillBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so this call returns
    // the bill layout's root.
    View root = inflater.inflate(R.layout.fragment_utility_bill_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilityBillBinding bind(@NonNull View rootView) {
    // Precondition: the view must be a RelativeLayout; any other root class throws here.
    return new UtilityBillBinding((RelativeLayout) rootView);
  }
}
