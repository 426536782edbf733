/*
 * Wraps the views of the list_item_static_text layout: a help icon, a row layout and two text
 * views. The root LinearLayout is exposed through both getRoot and the container field. Both
 * inflate overloads hand the inflated root to bind, which resolves the children by ID and throws
 * NullPointerException naming the ID that is absent.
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

public final class ListItemStaticTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAwesome helpIcon;

  /**
   * The same object as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Found under R.id.rl.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final CustomTextView defaultValueText;

  @NonNull
  public final CustomTextView labelText;

  private ListItemStaticTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextAwesome helpIcon, @NonNull LinearLayout container,
      @NonNull LinearLayout rowLayout, @NonNull CustomTextView defaultValueText,
      @NonNull CustomTextView labelText) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.container = container;
    this.rowLayout = rowLayout;
    this.defaultValueText = defaultValueText;
    this.labelText = labelText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStaticTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStaticTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root. When asked, it is attached
    // afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.list_item_static_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStaticTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_helpicon;
      TextAwesome helpIcon;
      helpIcon = ViewBindings.findChildViewById(rootView, R.id.iv_helpicon);
      if (helpIcon == null) {
        break missingId;
      }

      // The root is cast only after the help-icon lookup succeeds. A missing iv_helpicon is
      // therefore reported before a root of the wrong class could throw ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rl;
      LinearLayout rl;
      rl = ViewBindings.findChildViewById(rootView, R.id.rl);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_default_value;
      CustomTextView defaultValueText;
      defaultValueText = ViewBindings.findChildViewById(rootView, R.id.tv_default_value);
      if (defaultValueText == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView labelText;
      labelText = ViewBindings.findChildViewById(rootView, R.id.tv_label);
      if (labelText == null) {
        break missingId;
      }

      // container fills both the rootView and container slots.
      return new ListItemStaticTextBinding(container, helpIcon, container, rl, defaultValueText,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
