/*
 * Binds an already inflated view whose LinearLayout root holds an ImageView and a CustomTextView.
 * The root is exposed through the public container field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class IndicatorTimeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final CustomTextView tvTime;

  /**
   * The parameter order (root, indicator, container, time) differs from the field order. bind
   * passes the same view as both root and container.
   */
  private IndicatorTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIndicator,
      @NonNull LinearLayout container, @NonNull CustomTextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.ivIndicator = ivIndicator;
    this.tvTime = tvTime;
  }

  @NonNull
  public static IndicatorTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // The cast comes after the ivIndicator lookup, so an absent ivIndicator is reported before a
      // wrong root type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvTime;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new IndicatorTimeBinding((LinearLayout) rootView, ivIndicator, container, tvTime);
    }
    // Example: if tvTime is absent, id still equals R.id.tvTime and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
