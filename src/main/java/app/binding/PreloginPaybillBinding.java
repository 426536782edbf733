/*
 * Holds typed references to the views of the pre-login bill payment screen, built from the
 * fragment_prelogin_paybill_screen1 layout. These are an account number field and a phone number
 * field with their labels, a submit button, welcome texts and several containers. bind looks up
 * eleven child ids in a fixed order and throws on the first missing one, naming it. The inflate
 * method creates the layout, optionally attaches it, and hands its root to bind. rootContainer is
 * the root itself rather than a child found by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Never changes after construction, and every public field is non-null, because bind throws before
 * constructing if any view is missing.
 */
public final class PreloginPaybillBinding {
  private final RelativeLayout rootView;

  public final CustomButton submitButton;

  public final RelativeLayout paybillLayout;

  public final RelativeLayout paybillDetailsLayout;

  public final CustomEditText accountNumberEdit;

  public final CustomEditText phoneNumberEdit;

  /**
   * The same object as rootView, exposed as a public field and not looked up by id.
   */
  public final RelativeLayout rootContainer;

  public final LinearLayout accountDetailsLayout;

  public final RelativeLayout headerLayout;

  public final CustomTextView accountNumberLabel;

  public final CustomTextView phoneNumberLabel;

  public final CustomTextView welcomeLabel;

  public final CustomTextView welcomeDetailsLabel;

  /**
   * Arguments are passed by position from bind. Several share the types RelativeLayout or
   * CustomTextView, so reordering them here without matching bind would swap views with no compile
   * error.
   */
  private PreloginPaybillBinding(RelativeLayout rootView, CustomButton submitButton,
      RelativeLayout paybillLayout, RelativeLayout paybillDetailsLayout,
      CustomEditText accountNumberEdit, CustomEditText phoneNumberEdit,
      RelativeLayout rootContainer, LinearLayout accountDetailsLayout,
      RelativeLayout headerLayout, CustomTextView accountNumberLabel,
      CustomTextView phoneNumberLabel, CustomTextView welcomeLabel,
      CustomTextView welcomeDetailsLabel) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.paybillLayout = paybillLayout;
    this.paybillDetailsLayout = paybillDetailsLayout;
    this.accountNumberEdit = accountNumberEdit;
    this.phoneNumberEdit = phoneNumberEdit;
    this.rootContainer = rootContainer;
    this.accountDetailsLayout = accountDetailsLayout;
    this.headerLayout = headerLayout;
    this.accountNumberLabel = accountNumberLabel;
    this.phoneNumberLabel = phoneNumberLabel;
    this.welcomeLabel = welcomeLabel;
    this.welcomeDetailsLabel = welcomeDetailsLabel;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the inflated root and is a RelativeLayout. Child lookups do not
   * match the root itself, which is why rootContainer is taken by a cast instead.
   */
  public static PreloginPaybillBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cv_paybill;
      RelativeLayout paybillLayout = ViewBindings.findChildViewById(rootView, id);
      if (paybillLayout == null) {
        break missingId;
      }

      id = R.id.cv_paybill_details;
      RelativeLayout paybillDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paybillDetailsLayout == null) {
        break missingId;
      }

      id = R.id.et_account_number;
      CustomEditText accountNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberEdit == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      CustomEditText phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly. A root that is not a
      // RelativeLayout fails with ClassCastException at this point, after the five lookups above
      // and before the rest run.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // Each declared type must match the layout's actual view class. A mismatch shows up as a
      // ClassCastException at the assignment, not as a null result.
      id = R.id.rel_accountdetails;
      LinearLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLayout == null) {
        break missingId;
      }

      id = R.id.rel_header;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      CustomTextView accountNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      CustomTextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      CustomTextView welcomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLabel == null) {
        break missingId;
      }

      id = R.id.tv_welcome_details;
      CustomTextView welcomeDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDetailsLabel == null) {
        break missingId;
      }

      return new PreloginPaybillBinding((RelativeLayout) rootView, submitButton, paybillLayout,
          paybillDetailsLayout, accountNumberEdit, phoneNumberEdit, rootContainer,
          accountDetailsLayout, headerLayout, accountNumberLabel, phoneNumberLabel, welcomeLabel,
          welcomeDetailsLabel);
    }
    // For example, if bt_submit through et_phone_number resolve but rel_accountdetails does not,
    // id is R.id.rel_accountdetails here and the message ends with id/rel_accountdetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PreloginPaybillBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root. Attaching then happens by
    // hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_prelogin_paybill_screen1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view attached above stays in parent.
    return bind(root);
  }
}
