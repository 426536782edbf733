/*
 * Binds one payment-details row: a LinearLayout root holding an icon, a row layout, a radio button
 * and three text views. inflate creates the row from its layout and passes the new root to bind.
 * bind finds the six children in a fixed order, throwing a NullPointerException that names the
 * first absent id. Only after all six are found does it cast the root and build the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PaymentDetailsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as SCMButtonAwesome, so the view under iv_Mark must be of that class or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final SCMButtonAwesome markIcon;

  /**
   * Found among the root's descendants, so it is never the root itself even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout paymentRow;

  @NonNull
  public final CustomRadioButton paymentRadio;

  @NonNull
  public final CustomTextView cardNameText;

  @NonNull
  public final CustomTextView cardNumberText;

  @NonNull
  public final CustomTextView expDateText;

  private PaymentDetailsItemBinding(@NonNull LinearLayout rootView,
      @NonNull SCMButtonAwesome markIcon, @NonNull LinearLayout paymentRow,
      @NonNull CustomRadioButton paymentRadio, @NonNull CustomTextView cardNameText,
      @NonNull CustomTextView cardNumberText, @NonNull CustomTextView expDateText) {
    this.rootView = rootView;
    this.markIcon = markIcon;
    this.paymentRow = paymentRow;
    this.paymentRadio = paymentRadio;
    this.cardNameText = cardNameText;
    this.cardNumberText = cardNumberText;
    this.expDateText = expDateText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached with no parent, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the row layout params for that parent but returns
    // the row itself, which bind requires.
    View root = inflater.inflate(R.layout.lstview_payents_details, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Example: if iv_Mark and ll_payment_row are present but rb_payment is not, id holds
    // rb_payment's id when the break jumps to the throw.
    missingId: {
      id = R.id.iv_Mark;
      SCMButtonAwesome markIcon = ViewBindings.findChildViewById(rootView, R.id.iv_Mark);
      if (markIcon == null) {
        break missingId;
      }

      id = R.id.ll_payment_row;
      LinearLayout paymentRow = ViewBindings.findChildViewById(rootView, R.id.ll_payment_row);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.rb_payment;
      CustomRadioButton paymentRadio = ViewBindings.findChildViewById(rootView, R.id.rb_payment);
      if (paymentRadio == null) {
        break missingId;
      }

      id = R.id.tv_cardname_details;
      CustomTextView cardNameText = ViewBindings.findChildViewById(rootView, R.id.tv_cardname_details);
      if (cardNameText == null) {
        break missingId;
      }

      id = R.id.tv_cardnumber_detail;
      CustomTextView cardNumberText = ViewBindings.findChildViewById(rootView, R.id.tv_cardnumber_detail);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.tv_expdate_detail;
      CustomTextView expDateText = ViewBindings.findChildViewById(rootView, R.id.tv_expdate_detail);
      if (expDateText == null) {
        break missingId;
      }

      // Casting last means a root that is not a LinearLayout fails with ClassCastException only
      // after all six children are found.
      return new PaymentDetailsItemBinding((LinearLayout) rootView, markIcon, paymentRow,
          paymentRadio, cardNameText, cardNumberText, expDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
