/*
 * Binds the fragment_change_userid layout, a RelativeLayout root holding a submit button, two
 * CustomEditText fields, a LinearLayout container, a TextAwesome and two CustomTextView labels.
 * The three-argument inflate inflates the layout without attaching it, optionally adds it to
 * parent, then calls bind. bind resolves all seven ids in order and returns a binding with every
 * field set. If any id is absent, it throws NullPointerException carrying that id's resource name.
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
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FragmentChangeUserIdBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton submitButton;

  /**
   * Found under et_existing_userid, while newUserIdEdit comes from et_new_userid. Swapping the two
   * ids in the layout would swap which field holds which box without any error.
   */
  @NonNull
  public final CustomEditText existingUserIdEdit;

  @NonNull
  public final CustomEditText newUserIdEdit;

  @NonNull
  public final LinearLayout passwordLayout;

  /**
   * Typed as TextAwesome although the id has a tv_ prefix, so the view under tv_attachment_info
   * must be a TextAwesome or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextAwesome attachmentInfoText;

  @NonNull
  public final CustomTextView enterUserIdText;

  @NonNull
  public final CustomTextView newUserIdText;

  private FragmentChangeUserIdBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton submitButton, @NonNull CustomEditText existingUserIdEdit,
      @NonNull CustomEditText newUserIdEdit, @NonNull LinearLayout passwordLayout,
      @NonNull TextAwesome attachmentInfoText, @NonNull CustomTextView enterUserIdText,
      @NonNull CustomTextView newUserIdText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.existingUserIdEdit = existingUserIdEdit;
    this.newUserIdEdit = newUserIdEdit;
    this.passwordLayout = passwordLayout;
    this.attachmentInfoText = attachmentInfoText;
    this.enterUserIdText = enterUserIdText;
    this.newUserIdText = newUserIdText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeUserIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent set the root's layout params while
    // the attach decision stays with attachToParent.
    View root = inflater.inflate(R.layout.fragment_change_userid, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUserIdBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, leaving id set to the failing id for the
    // exception message below.
    missingId: {
      id = R.id.bt_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_existing_userid;
      CustomEditText existingUserIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (existingUserIdEdit == null) {
        break missingId;
      }

      id = R.id.et_new_userid;
      CustomEditText newUserIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (newUserIdEdit == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.tv_attachment_info;
      TextAwesome attachmentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentInfoText == null) {
        break missingId;
      }

      id = R.id.tv_enter_userid;
      CustomTextView enterUserIdText = ViewBindings.findChildViewById(rootView, id);
      if (enterUserIdText == null) {
        break missingId;
      }

      id = R.id.tv_userid_new;
      CustomTextView newUserIdText = ViewBindings.findChildViewById(rootView, id);
      if (newUserIdText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentChangeUserIdBinding((RelativeLayout) rootView, submitButton,
          existingUserIdEdit, newUserIdEdit, passwordLayout, attachmentInfoText, enterUserIdText,
          newUserIdText);
    }
    // Example: if only tv_userid_new is absent, the six earlier lookups pass, the seventh breaks
    // out, and the exception names tv_userid_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
