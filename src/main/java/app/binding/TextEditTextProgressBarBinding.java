/*
 * Inflates listview_text_edittext_progressbar_dynamic and binds its RelativeLayout root plus eight
 * required child views, one of which is itself wrapped as a PasswordMeetRequirementBinding. Both
 * inflate overloads end in bind, which searches for each ID in order and throws
 * NullPointerException naming the first absent one. The nested binding is built inside bind right
 * after its view is found, so anything that nested bind throws happens before the remaining
 * lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class TextEditTextProgressBarBinding {
  private final RelativeLayout root;

  public final ClearableEditText editText;

  public final TextAwesome helpIcon;

  public final TextAwesome passwordShowHideIcon;

  public final LinearLayout iconLayout;

  public final ProgressBar passwordIndicatorBar;

  /**
   * Not a View: a child binding over the view with ID rlPopUpWidowLayout, giving typed access to
   * that sub-layout's own views.
   */
  public final PasswordMeetRequirementBinding popUpWindow;

  public final CustomTextView passwordIndicatorValueText;

  public final CustomTextView dynamicTextView;

  private TextEditTextProgressBarBinding(RelativeLayout root, ClearableEditText editText,
      TextAwesome helpIcon, TextAwesome passwordShowHideIcon, LinearLayout iconLayout,
      ProgressBar passwordIndicatorBar, PasswordMeetRequirementBinding popUpWindow,
      CustomTextView passwordIndicatorValueText, CustomTextView dynamicTextView) {
    this.root = root;
    this.editText = editText;
    this.helpIcon = helpIcon;
    this.passwordShowHideIcon = passwordShowHideIcon;
    this.iconLayout = iconLayout;
    this.passwordIndicatorBar = passwordIndicatorBar;
    this.popUpWindow = popUpWindow;
    this.passwordIndicatorValueText = passwordIndicatorValueText;
    this.dynamicTextView = dynamicTextView;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Leaves the root unattached and without parent-derived layout params; the caller must add it.
   */
  public static TextEditTextProgressBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TextEditTextProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind then
    // casts; parent only supplies layout params.
    View root = inflater.inflate(R.layout.listview_text_edittext_progressbar_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextEditTextProgressBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_edittext_dynamic;
      ClearableEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.iv_password_showhide;
      TextAwesome passwordShowHideIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordShowHideIcon == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      // The bar and its value text below are separate lookups, so either can be absent on its own,
      // and each is reported under its own ID.
      id = R.id.pb_password_indiactor;
      ProgressBar passwordIndicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordIndicatorBar == null) {
        break missingId;
      }

      id = R.id.rlPopUpWidowLayout;
      // Held as a plain View because only its binding is stored. The null check runs before
      // wrapping, so an absent view is reported under rlPopUpWidowLayout.
      View popUpWindow = ViewBindings.findChildViewById(rootView, id);
      if (popUpWindow == null) {
        break missingId;
      }
      PasswordMeetRequirementBinding bindingPopUpWindow = PasswordMeetRequirementBinding.bind(popUpWindow);

      id = R.id.tv_password_indiactor_value;
      CustomTextView passwordIndicatorValueText = ViewBindings.findChildViewById(rootView, id);
      if (passwordIndicatorValueText == null) {
        break missingId;
      }

      id = R.id.tv_textview_dynamic;
      CustomTextView dynamicTextView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView == null) {
        break missingId;
      }

      return new TextEditTextProgressBarBinding((RelativeLayout) rootView, editText, helpIcon,
          passwordShowHideIcon, iconLayout, passwordIndicatorBar, bindingPopUpWindow,
          passwordIndicatorValueText, dynamicTextView);
    }
    // For example, if tv_textview_dynamic is the only missing view, every earlier lookup and the
    // nested bind have already run, and the message names tv_textview_dynamic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
