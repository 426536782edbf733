/*
 * Binds a dialog layout with code and email inputs, submit and resend buttons, a close icon, a
 * password row, a scroll container, and four text views for the title, validity, password prompt
 * and remaining seconds. bind resolves all eleven children by id under a LinearLayout root and
 * builds the instance only when every one is found. Both inflate overloads go through bind, so any
 * layout change that drops one of these ids makes every inflation throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class RegistrationOtpDialogBinding {
  private final LinearLayout rootView;

  public final CustomButton resendButton;

  public final CustomButton submitButton;

  /**
   * et_otp and et_otp_email are separate inputs and both are required, so a layout that shows only
   * one must still contain the other.
   */
  public final CustomEditText otpEditText;

  public final CustomEditText otpEmailEditText;

  public final TextAwesome closeIcon;

  public final LinearLayout passwordLayout;

  /**
   * Named after its id sc_billing_form, the same id PlanDialogBinding reads as its ScrollView.
   */
  public final ScrollView billingFormScroll;

  public final CustomTextView dialogTitle;

  public final CustomTextView validForText;

  public final CustomTextView enterPasswordText;

  public final CustomTextView secondsRemainingText;

  /**
   * Parameter order matches bind's lookup order. The four CustomTextView parameters and the two
   * CustomButton parameters can be swapped without a compile error, so the call and the signature
   * must be kept aligned.
   */
  private RegistrationOtpDialogBinding(LinearLayout rootView, CustomButton resendButton,
      CustomButton submitButton, CustomEditText otpEditText, CustomEditText otpEmailEditText,
      TextAwesome closeIcon, LinearLayout passwordLayout, ScrollView billingFormScroll,
      CustomTextView dialogTitle, CustomTextView validForText, CustomTextView enterPasswordText,
      CustomTextView secondsRemainingText) {
    this.rootView = rootView;
    this.resendButton = resendButton;
    this.submitButton = submitButton;
    this.otpEditText = otpEditText;
    this.otpEmailEditText = otpEmailEditText;
    this.closeIcon = closeIcon;
    this.passwordLayout = passwordLayout;
    this.billingFormScroll = billingFormScroll;
    this.dialogTitle = dialogTitle;
    this.validForText = validForText;
    this.enterPasswordText = enterPasswordText;
    this.secondsRemainingText = secondsRemainingText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Example: a layout with both buttons but no et_otp stops at the third lookup with id at
   * R.id.et_otp, and et_otp_email and the later views are never searched.
   */
  public static RegistrationOtpDialogBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    missingId: {
      id = R.id.bt_otp_resend;
      CustomButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.bt_otp_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_otp;
      CustomEditText otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.et_otp_email;
      CustomEditText otpEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEmailEditText == null) {
        break missingId;
      }

      // iv_cross must be a TextAwesome in this layout, matching how PlanDialogBinding reads the
      // same id.
      id = R.id.iv_cross;
      TextAwesome closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sc_billing_form;
      ScrollView billingFormScroll = ViewBindings.findChildViewById(rootView, id);
      if (billingFormScroll == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_valid_for;
      CustomTextView validForText = ViewBindings.findChildViewById(rootView, id);
      if (validForText == null) {
        break missingId;
      }

      id = R.id.tv_enter_password;
      CustomTextView enterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (enterPasswordText == null) {
        break missingId;
      }

      // tv_seconds_remaining is the last lookup, so it can be reported only when all ten earlier
      // views are present.
      id = R.id.tv_seconds_remaining;
      CustomTextView secondsRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (secondsRemainingText == null) {
        break missingId;
      }

      return new RegistrationOtpDialogBinding((LinearLayout) rootView, resendButton, submitButton,
          otpEditText, otpEmailEditText, closeIcon, passwordLayout, billingFormScroll, dialogTitle,
          validForText, enterPasswordText, secondsRemainingText);
    }
    // The name is resolved only on failure, so the successful path never calls getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RegistrationOtpDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationOtpDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater; the explicit addView below attaches the root
    // after its layout params are taken from parent.
    View root = inflater.inflate(R.layout.dialog_registration_enter_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
