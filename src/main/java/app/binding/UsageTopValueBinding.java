/*
 * Typed handle over a LinearLayout row with a TextAwesome and two CustomTextViews; the root is
 * also exposed through the public container field. inflate builds the row from its layout
 * resource, and bind fills the fields. bind throws a NullPointerException naming the first id
 * whose lookup returns null.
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
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class UsageTopValueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextAwesome txtInfo;

  @NonNull
  public final CustomTextView txtTital;

  @NonNull
  public final CustomTextView txtValue;

  private UsageTopValueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextAwesome txtInfo, @NonNull CustomTextView txtTital,
      @NonNull CustomTextView txtValue) {
    this.rootView = rootView;
    this.container = container;
    this.txtInfo = txtInfo;
    this.txtTital = txtTital;
    this.txtValue = txtValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageTopValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only. The row is added below, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.usage_topvalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageTopValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before absent children are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.txtInfo;
      TextAwesome txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // This is checked after txtInfo, so a layout missing both reports txtInfo.
      id = R.id.txtTital;
      CustomTextView txtTital = ViewBindings.findChildViewById(rootView, id);
      if (txtTital == null) {
        break missingId;
      }

      id = R.id.txtValue;
      CustomTextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      return new UsageTopValueBinding((LinearLayout) rootView, container, txtInfo, txtTital,
          txtValue);
    }
    // id still equals the last id tried, for example R.id.txtValue when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
