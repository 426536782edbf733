/*
 * Binds the change-password screen: three password inputs, their labels and two row layouts, a
 * strength ProgressBar with a value text, submit and cancel buttons, and a nested
 * PasswordMeetRequirementBinding for the popup section. inflate creates the tree and delegates to
 * bind. bind finds each child in alphabetical order of id name and, on reaching the popup root,
 * immediately builds the nested binding from it. The result is either a fully populated binding or
 * an exception for the first missing piece. Unlike some sibling bindings, there is only the
 * three-argument inflate, so callers always state the parent and attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * View binding for R.layout.fragment_changepassword.
 */
public final class ChangePasswordBinding {
  /**
   * Holds the cast root; bind requires the passed view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnSubmit;

  @NonNull
  public final ClearableEditText etConfirmpassword;

  /**
   * Its type is CustomEditText, while the other two password fields are ClearableEditText; code
   * that treats all three alike must allow for this.
   */
  @NonNull
  public final CustomEditText etNewpassword;

  @NonNull
  public final ClearableEditText etOldpassword;

  @NonNull
  public final LinearLayout liConfirmpassword;

  @NonNull
  public final LinearLayout liCurrentpassword;

  @NonNull
  public final ProgressBar pbPasswordIndiactor;

  /**
   * Holds a nested binding rather than a view. The popup's own children are reached through it,
   * and its root is the view found under id rlPopUpWidowLayout.
   */
  @NonNull
  public final PasswordMeetRequirementBinding popupLayout;

  @NonNull
  public final TextAwesome tvAttachmentInfo;

  @NonNull
  public final CustomTextView tvConfirmpassword;

  @NonNull
  public final CustomTextView tvCurrentpassword;

  @NonNull
  public final CustomTextView tvNewpassword;

  @NonNull
  public final CustomTextView tvPasswordIndiactorValue;

  /**
   * Private; reached only from bind once every child and the nested binding exist.
   */
  private ChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton btnCancel,
      @NonNull CustomButton btnSubmit, @NonNull ClearableEditText etConfirmpassword,
      @NonNull CustomEditText etNewpassword, @NonNull ClearableEditText etOldpassword,
      @NonNull LinearLayout liConfirmpassword, @NonNull LinearLayout liCurrentpassword,
      @NonNull ProgressBar pbPasswordIndiactor, @NonNull PasswordMeetRequirementBinding popupLayout,
      @NonNull TextAwesome tvAttachmentInfo, @NonNull CustomTextView tvConfirmpassword,
      @NonNull CustomTextView tvCurrentpassword, @NonNull CustomTextView tvNewpassword,
      @NonNull CustomTextView tvPasswordIndiactorValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etConfirmpassword = etConfirmpassword;
    this.etNewpassword = etNewpassword;
    this.etOldpassword = etOldpassword;
    this.liConfirmpassword = liConfirmpassword;
    this.liCurrentpassword = liCurrentpassword;
    this.pbPasswordIndiactor = pbPasswordIndiactor;
    this.popupLayout = popupLayout;
    this.tvAttachmentInfo = tvAttachmentInfo;
    this.tvConfirmpassword = tvConfirmpassword;
    this.tvCurrentpassword = tvCurrentpassword;
    this.tvNewpassword = tvNewpassword;
    this.tvPasswordIndiactorValue = tvPasswordIndiactorValue;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing the attach flag to false keeps the return value the inflated root instead of the
    // parent; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_changepassword, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still holding that id. For example, if every view up
    // to pb_password_indiactor is found but rlPopUpWidowLayout is not, the message names
    // rlPopUpWidowLayout.
    missingId: {
      id = R.id.btn_cancel;
      CustomButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      CustomButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_confirmpassword;
      ClearableEditText etConfirmpassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmpassword == null) {
        break missingId;
      }

      id = R.id.et_newpassword;
      CustomEditText etNewpassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewpassword == null) {
        break missingId;
      }

      id = R.id.et_oldpassword;
      ClearableEditText etOldpassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldpassword == null) {
        break missingId;
      }

      id = R.id.li_confirmpassword;
      LinearLayout liConfirmpassword = ViewBindings.findChildViewById(rootView, id);
      if (liConfirmpassword == null) {
        break missingId;
      }

      id = R.id.li_currentpassword;
      LinearLayout liCurrentpassword = ViewBindings.findChildViewById(rootView, id);
      if (liCurrentpassword == null) {
        break missingId;
      }

      id = R.id.pb_password_indiactor;
      ProgressBar pbPasswordIndiactor = ViewBindings.findChildViewById(rootView, id);
      if (pbPasswordIndiactor == null) {
        break missingId;
      }

      id = R.id.rlPopUpWidowLayout;
      View popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }
      // Built as soon as its root is found and before tv_attachment_info is looked up. Anything
      // PasswordMeetRequirementBinding.bind throws leaves this method uncaught, ahead of any later
      // missing-id check here.
      PasswordMeetRequirementBinding binding_popupLayout = PasswordMeetRequirementBinding.bind(popupLayout);

      id = R.id.tv_attachment_info;
      TextAwesome tvAttachmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentInfo == null) {
        break missingId;
      }

      id = R.id.tv_currentpassword;
      CustomTextView tvCurrentpassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentpassword == null) {
        break missingId;
      }

      id = R.id.tv_newpassword;
      CustomTextView tvNewpassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewpassword == null) {
        break missingId;
      }

      // The id and field name differ: tv_ocnfirmpassword fills tvConfirmpassword, and renaming
      // either side must keep this pairing.
      id = R.id.tv_ocnfirmpassword;
      CustomTextView tvConfirmpassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmpassword == null) {
        break missingId;
      }

      id = R.id.tv_password_indiactor_value;
      CustomTextView tvPasswordIndiactorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordIndiactorValue == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order: tvConfirmpassword is passed
      // before tvCurrentpassword though found after it. Both are CustomTextView, so swapping them
      // compiles but crosses the fields.
      return new ChangePasswordBinding((RelativeLayout) rootView, btnCancel, btnSubmit,
          etConfirmpassword, etNewpassword, etOldpassword, liConfirmpassword, liCurrentpassword,
          pbPasswordIndiactor, binding_popupLayout, tvAttachmentInfo, tvConfirmpassword,
          tvCurrentpassword, tvNewpassword, tvPasswordIndiactorValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
