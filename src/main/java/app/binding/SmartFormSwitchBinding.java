/*
 * Typed handle over a layout whose RelativeLayout root holds a CustomSwitchButton, a
 * CustomTextView, a TextAwesome and a LinearLayout. Both inflate overloads feed the created tree
 * into bind. bind looks up the four children in order and throws a NullPointerException naming the
 * first absent id instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class SmartFormSwitchBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextAwesome ivHelpIcon;

  @NonNull
  public final LinearLayout rl;

  @NonNull
  public final CustomSwitchButton switchButton;

  @NonNull
  public final CustomTextView tvLabel;

  private SmartFormSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextAwesome ivHelpIcon, @NonNull LinearLayout rl,
      @NonNull CustomSwitchButton switchButton, @NonNull CustomTextView tvLabel) {
    this.rootView = rootView;
    this.ivHelpIcon = ivHelpIcon;
    this.rl = rl;
    this.switchButton = switchButton;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartFormSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is created detached, with no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartFormSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, and it requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_smart_form_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartFormSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_helpicon;
      TextAwesome ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      // The id rl resolves to a LinearLayout here, while the root itself is a RelativeLayout; the
      // cast at the end checks only the root.
      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // The switch must be a CustomSwitchButton; any other view class under this id throws
      // ClassCastException at this assignment.
      CustomSwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed.
      return new SmartFormSwitchBinding((RelativeLayout) rootView, ivHelpIcon, rl, switchButton,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
