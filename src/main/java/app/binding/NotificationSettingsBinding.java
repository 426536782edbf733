/*
 * Holds typed references to the views of the fragment_settings_notifications layout, whose root is
 * a RelativeLayout. The views come in seven groups named by the suffixes email, email1, ivr, ivr1,
 * pushnotification, smstext and smstext1. Each group has a check box (cb), an edit text (et), a
 * container (ll) and a label (tv). Beyond these are a submit button with its container, a title, a
 * disclaimer, a read-more text and view5. Inflate builds the tree and passes it to bind, which
 * resolves each id in order and either returns a fully populated, unchanging binding or throws for
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class NotificationSettingsBinding {
  /**
   * Root of the bound tree, returned by getRoot. Bind casts the view it receives to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Submit button. Its container is rvSubmit further down.
   */
  @NonNull
  public final CustomButton btSubmit;

  /**
   * The check boxes of the seven groups. A suffix with "1" is a separate id and a separate view
   * from the suffix without it, such as cbEmail and cbEmail1. This class ties no group's check box
   * to another group's views.
   */
  @NonNull
  public final CustomCheckBox cbEmail;

  @NonNull
  public final CustomCheckBox cbEmail1;

  @NonNull
  public final CustomCheckBox cbIvr;

  @NonNull
  public final CustomCheckBox cbIvr1;

  @NonNull
  public final CustomCheckBox cbPushnotification;

  @NonNull
  public final CustomCheckBox cbSmstext;

  @NonNull
  public final CustomCheckBox cbSmstext1;

  /**
   * Editable fields, one per group, with the same suffixes as the check boxes. Nothing here links
   * a field to its check box; any such behaviour lives in the code that uses the binding.
   */
  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final CustomEditText etEmail1;

  @NonNull
  public final CustomEditText etIvr;

  @NonNull
  public final CustomEditText etIvr1;

  @NonNull
  public final CustomEditText etPushnotification;

  @NonNull
  public final CustomEditText etSmstext;

  @NonNull
  public final CustomEditText etSmstext1;

  /**
   * Per-group containers, all typed RelativeLayout. llTitle below is the only ll field typed
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout llEmail;

  @NonNull
  public final RelativeLayout llEmail1;

  @NonNull
  public final RelativeLayout llIvr;

  @NonNull
  public final RelativeLayout llIvr1;

  @NonNull
  public final RelativeLayout llPushnotification;

  @NonNull
  public final RelativeLayout llSmstext;

  @NonNull
  public final RelativeLayout llSmstext1;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Container of the submit button. Its id, rvSubmit, is spelled in camel case, unlike the
   * underscore ids around it.
   */
  @NonNull
  public final RelativeLayout rvSubmit;

  /**
   * The text views start here: the disclaimer, then one label per group, then read-more and title.
   */
  @NonNull
  public final CustomTextView tvDisclaimer;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvEmail1;

  @NonNull
  public final CustomTextView tvIvr;

  @NonNull
  public final CustomTextView tvIvr1;

  @NonNull
  public final CustomTextView tvPushnotification;

  /**
   * Unlike its neighbours, this field is typed as the platform TextView, not the custom text view
   * type, so the view at tv_read_more only has to be a TextView.
   */
  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final CustomTextView tvSmstext;

  @NonNull
  public final CustomTextView tvSmstext1;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists, whatever its kind.
   */
  @NonNull
  public final View view5;

  /**
   * Private, so bind is the only way to build an instance. The parameter order matches the field
   * order and the argument order in bind, so a new view must be added in all three places at once.
   */
  private NotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton btSubmit, @NonNull CustomCheckBox cbEmail,
      @NonNull CustomCheckBox cbEmail1, @NonNull CustomCheckBox cbIvr,
      @NonNull CustomCheckBox cbIvr1, @NonNull CustomCheckBox cbPushnotification,
      @NonNull CustomCheckBox cbSmstext, @NonNull CustomCheckBox cbSmstext1,
      @NonNull CustomEditText etEmail, @NonNull CustomEditText etEmail1,
      @NonNull CustomEditText etIvr, @NonNull CustomEditText etIvr1,
      @NonNull CustomEditText etPushnotification, @NonNull CustomEditText etSmstext,
      @NonNull CustomEditText etSmstext1, @NonNull RelativeLayout llEmail,
      @NonNull RelativeLayout llEmail1, @NonNull RelativeLayout llIvr,
      @NonNull RelativeLayout llIvr1, @NonNull RelativeLayout llPushnotification,
      @NonNull RelativeLayout llSmstext, @NonNull RelativeLayout llSmstext1,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rvSubmit,
      @NonNull CustomTextView tvDisclaimer, @NonNull CustomTextView tvEmail,
      @NonNull CustomTextView tvEmail1, @NonNull CustomTextView tvIvr,
      @NonNull CustomTextView tvIvr1, @NonNull CustomTextView tvPushnotification,
      @NonNull TextView tvReadMore, @NonNull CustomTextView tvSmstext,
      @NonNull CustomTextView tvSmstext1, @NonNull CustomTextView tvTitle, @NonNull View view5) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.cbEmail = cbEmail;
    this.cbEmail1 = cbEmail1;
    this.cbIvr = cbIvr;
    this.cbIvr1 = cbIvr1;
    this.cbPushnotification = cbPushnotification;
    this.cbSmstext = cbSmstext;
    this.cbSmstext1 = cbSmstext1;
    this.etEmail = etEmail;
    this.etEmail1 = etEmail1;
    this.etIvr = etIvr;
    this.etIvr1 = etIvr1;
    this.etPushnotification = etPushnotification;
    this.etSmstext = etSmstext;
    this.etSmstext1 = etSmstext1;
    this.llEmail = llEmail;
    this.llEmail1 = llEmail1;
    this.llIvr = llIvr;
    this.llIvr1 = llIvr1;
    this.llPushnotification = llPushnotification;
    this.llSmstext = llSmstext;
    this.llSmstext1 = llSmstext1;
    this.llTitle = llTitle;
    this.rvSubmit = rvSubmit;
    this.tvDisclaimer = tvDisclaimer;
    this.tvEmail = tvEmail;
    this.tvEmail1 = tvEmail1;
    this.tvIvr = tvIvr;
    this.tvIvr1 = tvIvr1;
    this.tvPushnotification = tvPushnotification;
    this.tvReadMore = tvReadMore;
    this.tvSmstext = tvSmstext;
    this.tvSmstext1 = tvSmstext1;
    this.tvTitle = tvTitle;
    this.view5 = view5;
  }

  /**
   * Gives the top-level RelativeLayout, which is the object passed to bind.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent must not be
   * null, because it is dereferenced to add the root.
   */
  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params. It is added below
    // when requested, so it is never added twice and bind still gets the root itself.
    View root = inflater.inflate(R.layout.fragment_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in field order and returns a binding holding all of
   * them. The first id with no view under rootView ends the walk and is reported by name. For
   * example, if et_ivr is missing, the eight lookups before it succeed, id is left at R.id.et_ivr,
   * and the exception message names that id.
   */
  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from this block skips the return and reaches the throw below. The order of lookups
    // therefore decides which missing id is reported when several are absent.
    missingId: {
      id = R.id.bt_submit;
      // Returns null when no view under rootView has the id. The result is assigned without a type
      // check, so a view of another type here would fail with ClassCastException, not with the
      // missing-view message.
      CustomButton btSubmit = ViewBindings.findChildViewById(rootView, R.id.bt_submit);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cb_email;
      CustomCheckBox cbEmail = ViewBindings.findChildViewById(rootView, R.id.cb_email);
      if (cbEmail == null) {
        break missingId;
      }

      id = R.id.cb_email1;
      CustomCheckBox cbEmail1 = ViewBindings.findChildViewById(rootView, R.id.cb_email1);
      if (cbEmail1 == null) {
        break missingId;
      }

      id = R.id.cb_ivr;
      CustomCheckBox cbIvr = ViewBindings.findChildViewById(rootView, R.id.cb_ivr);
      if (cbIvr == null) {
        break missingId;
      }

      id = R.id.cb_ivr1;
      CustomCheckBox cbIvr1 = ViewBindings.findChildViewById(rootView, R.id.cb_ivr1);
      if (cbIvr1 == null) {
        break missingId;
      }

      id = R.id.cb_pushnotification;
      CustomCheckBox cbPushnotification = ViewBindings.findChildViewById(rootView, R.id.cb_pushnotification);
      if (cbPushnotification == null) {
        break missingId;
      }

      id = R.id.cb_smstext;
      CustomCheckBox cbSmstext = ViewBindings.findChildViewById(rootView, R.id.cb_smstext);
      if (cbSmstext == null) {
        break missingId;
      }

      id = R.id.cb_smstext1;
      CustomCheckBox cbSmstext1 = ViewBindings.findChildViewById(rootView, R.id.cb_smstext1);
      if (cbSmstext1 == null) {
        break missingId;
      }

      id = R.id.et_email;
      CustomEditText etEmail = ViewBindings.findChildViewById(rootView, R.id.et_email);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email1;
      CustomEditText etEmail1 = ViewBindings.findChildViewById(rootView, R.id.et_email1);
      if (etEmail1 == null) {
        break missingId;
      }

      id = R.id.et_ivr;
      CustomEditText etIvr = ViewBindings.findChildViewById(rootView, R.id.et_ivr);
      if (etIvr == null) {
        break missingId;
      }

      id = R.id.et_ivr1;
      CustomEditText etIvr1 = ViewBindings.findChildViewById(rootView, R.id.et_ivr1);
      if (etIvr1 == null) {
        break missingId;
      }

      id = R.id.et_pushnotification;
      CustomEditText etPushnotification = ViewBindings.findChildViewById(rootView, R.id.et_pushnotification);
      if (etPushnotification == null) {
        break missingId;
      }

      id = R.id.et_smstext;
      CustomEditText etSmstext = ViewBindings.findChildViewById(rootView, R.id.et_smstext);
      if (etSmstext == null) {
        break missingId;
      }

      id = R.id.et_smstext1;
      CustomEditText etSmstext1 = ViewBindings.findChildViewById(rootView, R.id.et_smstext1);
      if (etSmstext1 == null) {
        break missingId;
      }

      // Containers for the seven groups, looked up in the same suffix order as the check boxes and
      // edit texts above.
      id = R.id.ll_email;
      RelativeLayout llEmail = ViewBindings.findChildViewById(rootView, R.id.ll_email);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_email1;
      RelativeLayout llEmail1 = ViewBindings.findChildViewById(rootView, R.id.ll_email1);
      if (llEmail1 == null) {
        break missingId;
      }

      id = R.id.ll_ivr;
      RelativeLayout llIvr = ViewBindings.findChildViewById(rootView, R.id.ll_ivr);
      if (llIvr == null) {
        break missingId;
      }

      id = R.id.ll_ivr1;
      RelativeLayout llIvr1 = ViewBindings.findChildViewById(rootView, R.id.ll_ivr1);
      if (llIvr1 == null) {
        break missingId;
      }

      id = R.id.ll_pushnotification;
      RelativeLayout llPushnotification = ViewBindings.findChildViewById(rootView, R.id.ll_pushnotification);
      if (llPushnotification == null) {
        break missingId;
      }

      id = R.id.ll_smstext;
      RelativeLayout llSmstext = ViewBindings.findChildViewById(rootView, R.id.ll_smstext);
      if (llSmstext == null) {
        break missingId;
      }

      id = R.id.ll_smstext1;
      RelativeLayout llSmstext1 = ViewBindings.findChildViewById(rootView, R.id.ll_smstext1);
      if (llSmstext1 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, R.id.ll_title);
      if (llTitle == null) {
        break missingId;
      }

      // This is the container for bt_submit, looked up after the group containers and llTitle.
      id = R.id.rvSubmit;
      RelativeLayout rvSubmit = ViewBindings.findChildViewById(rootView, R.id.rvSubmit);
      if (rvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      CustomTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, R.id.tv_disclaimer);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_email;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, R.id.tv_email);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email1;
      CustomTextView tvEmail1 = ViewBindings.findChildViewById(rootView, R.id.tv_email1);
      if (tvEmail1 == null) {
        break missingId;
      }

      id = R.id.tv_ivr;
      CustomTextView tvIvr = ViewBindings.findChildViewById(rootView, R.id.tv_ivr);
      if (tvIvr == null) {
        break missingId;
      }

      id = R.id.tv_ivr1;
      CustomTextView tvIvr1 = ViewBindings.findChildViewById(rootView, R.id.tv_ivr1);
      if (tvIvr1 == null) {
        break missingId;
      }

      id = R.id.tv_pushnotification;
      CustomTextView tvPushnotification = ViewBindings.findChildViewById(rootView, R.id.tv_pushnotification);
      if (tvPushnotification == null) {
        break missingId;
      }

      // Assigned to TextView, not to the custom type, so any TextView placed at tv_read_more
      // satisfies this lookup.
      id = R.id.tv_read_more;
      TextView tvReadMore = ViewBindings.findChildViewById(rootView, R.id.tv_read_more);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tv_smstext;
      CustomTextView tvSmstext = ViewBindings.findChildViewById(rootView, R.id.tv_smstext);
      if (tvSmstext == null) {
        break missingId;
      }

      id = R.id.tv_smstext1;
      CustomTextView tvSmstext1 = ViewBindings.findChildViewById(rootView, R.id.tv_smstext1);
      if (tvSmstext1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup. Because the declared type is View, only the id's presence matters here.
      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, R.id.view5);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires rootView to be a
      // RelativeLayout, so a tree with another root type fails here even if every child exists.
      return new NotificationSettingsBinding((RelativeLayout) rootView, btSubmit, cbEmail, cbEmail1,
          cbIvr, cbIvr1, cbPushnotification, cbSmstext, cbSmstext1, etEmail, etEmail1, etIvr,
          etIvr1, etPushnotification, etSmstext, etSmstext1, llEmail, llEmail1, llIvr, llIvr1,
          llPushnotification, llSmstext, llSmstext1, llTitle, rvSubmit, tvDisclaimer, tvEmail,
          tvEmail1, tvIvr, tvIvr1, tvPushnotification, tvReadMore, tvSmstext, tvSmstext1, tvTitle,
          view5);
    }
    // Maps the numeric id held in id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the first absent view as NullPointerException. No binding is returned with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
