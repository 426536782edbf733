/*
 * Wraps the views of the dailog_emailupdate layout in one object, so callers reach each child
 * through a typed field instead of their own lookups. inflate builds the view tree from the
 * layout, optionally adds it to a parent, and hands the root to bind. bind finds eight children in
 * a fixed order and stops at the first absent one. Only when all are found does it call the
 * private constructor, so a returned object never holds a null field. The root is kept apart from
 * the children and is exposed only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the view references never change after construction.
 */
public final class EmailUpdateDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btSubmit;

  @NonNull
  public final CustomEditText etNewEmail;

  @NonNull
  public final TextAwesome ivCross;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final ScrollView scBillingForm;

  @NonNull
  public final CustomTextView tvDialogTitle;

  @NonNull
  public final CustomTextView tvNewEmail;

  @NonNull
  public final CustomTextView tvNote;

  private EmailUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btSubmit,
      @NonNull CustomEditText etNewEmail, @NonNull TextAwesome ivCross,
      @NonNull LinearLayout llEmail, @NonNull ScrollView scBillingForm,
      @NonNull CustomTextView tvDialogTitle, @NonNull CustomTextView tvNewEmail,
      @NonNull CustomTextView tvNote) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etNewEmail = etNewEmail;
    this.ivCross = ivCross;
    this.llEmail = llEmail;
    this.scBillingForm = scBillingForm;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNewEmail = tvNewEmail;
    this.tvNote = tvNote;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the layout's own top view; with true, inflate
    // would return the parent instead. The parent is still passed so the root's layout params are
    // resolved against it, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dailog_emailupdate, parent, false);
    if (attachToParent) {
      // A caller passing true must also pass a non-null parent; otherwise this call on null throws
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Success returns from inside this block, so leaving it by any break is the only way to reach
    // the throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.bt_submit;
      CustomButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_new_email;
      CustomEditText etNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (etNewEmail == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      TextAwesome ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.sc_billing_form;
      ScrollView scBillingForm = ViewBindings.findChildViewById(rootView, id);
      if (scBillingForm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      CustomTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_email;
      CustomTextView tvNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvNewEmail == null) {
        break missingId;
      }

      id = R.id.tv_note;
      CustomTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root of another type whose
      // children are all present fails here with ClassCastException, not with the missing-view
      // message.
      return new EmailUpdateDialogBinding((LinearLayout) rootView, btSubmit, etNewEmail, ivCross,
          llEmail, scBillingForm, tvDialogTitle, tvNewEmail, tvNote);
    }
    // Turns the numeric id into its full package:type/name form for the message. For example, if
    // bt_submit is found but et_new_email is not, id still holds et_new_email's value here, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
