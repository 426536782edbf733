/*
 * Binds the list_item_multi_line_edittext layout to four typed child references: an editable text
 * field, a help icon, a container and a label. inflate creates the view tree and hands it to bind,
 * and bind can also be used on its own with a row view that was already inflated. Every child is
 * required, so bind either returns a fully filled binding or throws a NullPointerException that
 * names the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class MultiLineEditTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText multiLineEditText;

  @NonNull
  public final TextAwesome helpIcon;

  /**
   * Bound from the ID rl, so a search of the layout for this field's name will not find it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView labelText;

  private MultiLineEditTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText multiLineEditText, @NonNull TextAwesome helpIcon,
      @NonNull LinearLayout container, @NonNull CustomTextView labelText) {
    this.rootView = rootView;
    this.multiLineEditText = multiLineEditText;
    this.helpIcon = helpIcon;
    this.container = container;
    this.labelText = labelText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLineEditTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent to build LayoutParams from,
    // so the view has none until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLineEditTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, which lets the flag below decide; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_multi_line_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLineEditTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it tries, so after a break the name resolved below belongs
    // to the view that was missing; for example, with iv_helpicon absent the lookup stops there,
    // before rl or tv_label are tried.
    missingId: {
      id = R.id.et_multi_line;
      ClearableEditText multiLineEditText = ViewBindings.findChildViewById(rootView, id);
      if (multiLineEditText == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new MultiLineEditTextItemBinding((LinearLayout) rootView, multiLineEditText, helpIcon,
          container, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
