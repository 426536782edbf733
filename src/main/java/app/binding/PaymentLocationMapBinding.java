/*
 * Wraps the root LinearLayout of the payment-locations map layout so callers get a typed root.
 * inflate builds the view tree and hands it to bind, which only casts and stores it.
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
 * View binding of fragment_paylocation_googlemap (the payment locations map).
 */
public final class PaymentLocationMapBinding {
  @NonNull
  private final LinearLayout rootView;

  private PaymentLocationMapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent;
    // the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_paylocation_googlemap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLocationMapBinding bind(@NonNull View rootView) {
    // Precondition: the view must be a LinearLayout, or this cast throws ClassCastException.
    return new PaymentLocationMapBinding((LinearLayout) rootView);
  }
}
