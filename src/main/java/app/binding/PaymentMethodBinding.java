/*
 * Typed holder for the root LinearLayout of the card and payment details layout. The one-argument
 * inflate forwards to the three-argument one with no parent; that one inflates, adds the root to
 * the parent only when asked, then passes it to bind to be cast and kept.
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
 * Holds the root of fragment_payment_creditandcard_details; the screen looks its views up by id.
 */
public final class PaymentMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentMethodBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and without parent layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_creditandcard_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // The cast is the only check: a view whose class is not LinearLayout makes this throw.
    return new PaymentMethodBinding((LinearLayout) rootView);
  }
}
