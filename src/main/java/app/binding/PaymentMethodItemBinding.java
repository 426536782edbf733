/*
 * Typed holder for the root LinearLayout of one payment-details list row. Both inflate paths end
 * in bind, which casts and keeps the root, so a row built either way is wrapped the same way.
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
 * Holds the root of lstview_payents_details; the screen looks its views up by id.
 */
public final class PaymentMethodItemBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentMethodItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits rows made without a container; use the parent-aware overload when the row needs its
    // list's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the row itself, so the attach step below and
    // bind both work on the row and never on the parent.
    View root = inflater.inflate(R.layout.lstview_payents_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    return new PaymentMethodItemBinding((LinearLayout) rootView);
  }
}
