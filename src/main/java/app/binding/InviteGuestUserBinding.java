/*
 * Wraps the invite-guest-user form layout so callers reach its text fields, labels, row
 * containers, icons and submit button through typed final fields instead of repeated id lookups. A
 * caller either uses inflate, which creates the view tree and hands its root to bind, or passes a
 * root it already has straight to bind. bind resolves every required child by id and calls the
 * private constructor only after all of them are found. Otherwise it throws, and no instance is
 * returned. getRoot gives back the root RelativeLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Instances only hold references. Each field is fixed at construction and never looked up again,
 * so a view removed from the tree later is still referenced here.
 */
public final class InviteGuestUserBinding {
  /**
   * This is the same view passed to bind, and getRoot is the only way to reach it. bind casts it
   * before construction, so it is always a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextAwesome accNoArrow;

  @NonNull
  public final CustomButton btnSubmit;

  @NonNull
  public final CheckBox termsCheckBox;

  /**
   * Both divider fields are typed as plain View, so only View methods such as setVisibility can be
   * called on them without a cast.
   */
  @NonNull
  public final View invitationDateDivider;

  @NonNull
  public final View registrationStatusDivider;

  @NonNull
  public final CustomEditText emailEditText;

  @NonNull
  public final CustomEditText nameEditText;

  @NonNull
  public final CustomTextView emailLabel;

  @NonNull
  public final CustomTextView nameLabel;

  @NonNull
  public final LinearLayout accessPeriodLayout;

  @NonNull
  public final LinearLayout accountNoLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout invitationDateLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout registrationStatusLayout;

  @NonNull
  public final LinearLayout resendLayout;

  @NonNull
  public final LinearLayout roleLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final LinearLayout termsConditionLayout;

  @NonNull
  public final TextAwesome roleArrow;

  @NonNull
  public final ScrollView scrollForm;

  @NonNull
  public final CustomTextView accessPeriodText;

  @NonNull
  public final CustomTextView accountNoText;

  @NonNull
  public final CustomTextView invitationDateText;

  @NonNull
  public final CustomTextView registrationStatusText;

  @NonNull
  public final CustomTextView roleText;

  @NonNull
  public final CustomTextView selectPeriodText;

  @NonNull
  public final CustomTextView selectRoleText;

  @NonNull
  public final CustomTextView termsConditionText;

  /**
   * The constructor is private, so bind (directly or through inflate) is the only way to get an
   * instance, and it guarantees every argument is non-null. The constructor itself does no
   * checking.
   */
  private InviteGuestUserBinding(@NonNull RelativeLayout rootView, @NonNull TextAwesome accNoArrow,
      @NonNull CustomButton btnSubmit, @NonNull CheckBox termsCheckBox,
      @NonNull View invitationDateDivider, @NonNull View registrationStatusDivider,
      @NonNull CustomEditText emailEditText, @NonNull CustomEditText nameEditText,
      @NonNull CustomTextView emailLabel, @NonNull CustomTextView nameLabel,
      @NonNull LinearLayout accessPeriodLayout, @NonNull LinearLayout accountNoLayout,
      @NonNull LinearLayout emailLayout, @NonNull LinearLayout invitationDateLayout,
      @NonNull LinearLayout nameLayout, @NonNull LinearLayout registrationStatusLayout,
      @NonNull LinearLayout resendLayout, @NonNull LinearLayout roleLayout,
      @NonNull LinearLayout submitLayout, @NonNull LinearLayout termsConditionLayout,
      @NonNull TextAwesome roleArrow, @NonNull ScrollView scrollForm,
      @NonNull CustomTextView accessPeriodText, @NonNull CustomTextView accountNoText,
      @NonNull CustomTextView invitationDateText, @NonNull CustomTextView registrationStatusText,
      @NonNull CustomTextView roleText, @NonNull CustomTextView selectPeriodText,
      @NonNull CustomTextView selectRoleText, @NonNull CustomTextView termsConditionText) {
    this.rootView = rootView;
    this.accNoArrow = accNoArrow;
    this.btnSubmit = btnSubmit;
    this.termsCheckBox = termsCheckBox;
    this.invitationDateDivider = invitationDateDivider;
    this.registrationStatusDivider = registrationStatusDivider;
    this.emailEditText = emailEditText;
    this.nameEditText = nameEditText;
    this.emailLabel = emailLabel;
    this.nameLabel = nameLabel;
    this.accessPeriodLayout = accessPeriodLayout;
    this.accountNoLayout = accountNoLayout;
    this.emailLayout = emailLayout;
    this.invitationDateLayout = invitationDateLayout;
    this.nameLayout = nameLayout;
    this.registrationStatusLayout = registrationStatusLayout;
    this.resendLayout = resendLayout;
    this.roleLayout = roleLayout;
    this.submitLayout = submitLayout;
    this.termsConditionLayout = termsConditionLayout;
    this.roleArrow = roleArrow;
    this.scrollForm = scrollForm;
    this.accessPeriodText = accessPeriodText;
    this.accountNoText = accountNoText;
    this.invitationDateText = invitationDateText;
    this.registrationStatusText = registrationStatusText;
    this.roleText = roleText;
    this.selectPeriodText = selectPeriodText;
    this.selectRoleText = selectRoleText;
    this.termsConditionText = termsConditionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly. When attachToParent is false, parent may be null.
   */
  @NonNull
  public static InviteGuestUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes LayoutInflater return the layout's own root rather than
    // parent. bind needs that root to cast and search, so attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_invite_guestuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If it throws because a child is missing, the inflated root
    // has already been added to parent and stays there.
    return bind(root);
  }

  /**
   * This builds a binding over a root that was inflated elsewhere, without creating any views.
   * Lookups run in a fixed order, so the error names the first absent id in that order. For
   * example, if both btn_Submit and et_Name are missing, the message names btn_Submit because it
   * is checked earlier.
   */
  @NonNull
  public static InviteGuestUserBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, breaks out with its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error code below, and
    // only the all-found path reaches the return inside it. The label and the later String share a
    // name, which Java allows because labels are a separate namespace.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds exactly the
      // resource id that was not found.
      id = R.id.acc_no_arrow;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches. Its generic result is cast to the declared type at this assignment, so a view
      // with this id but another class throws ClassCastException instead of being reported as
      // missing.
      TextAwesome accNoArrow = ViewBindings.findChildViewById(rootView, id);
      if (accNoArrow == null) {
        break missingId;
      }

      id = R.id.btn_Submit;
      CustomButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_termsCondition;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.div_invitationDate;
      View invitationDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (invitationDateDivider == null) {
        break missingId;
      }

      id = R.id.div_registrationstatus;
      View registrationStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (registrationStatusDivider == null) {
        break missingId;
      }

      id = R.id.et_Email_ID;
      CustomEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.et_Name;
      CustomEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.lbl_Email_ID;
      CustomTextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.lbl_name;
      CustomTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.ll_accessPeriod;
      LinearLayout accessPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessPeriodLayout == null) {
        break missingId;
      }

      // ll_account_no, ll_email and sc_form are also looked up in RegistrationStep1Binding. The id
      // constants are shared, but each bind searches only under its own root, so each layout gets
      // its own views.
      id = R.id.ll_account_no;
      LinearLayout accountNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNoLayout == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ll_invitationdate;
      LinearLayout invitationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.ll_registration_status;
      LinearLayout registrationStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationStatusLayout == null) {
        break missingId;
      }

      id = R.id.ll_resend;
      LinearLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendLayout == null) {
        break missingId;
      }

      id = R.id.ll_RoleLayout;
      LinearLayout roleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.ll_Submit;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.ll_termsCondition;
      LinearLayout termsConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionLayout == null) {
        break missingId;
      }

      id = R.id.role_arrow;
      TextAwesome roleArrow = ViewBindings.findChildViewById(rootView, id);
      if (roleArrow == null) {
        break missingId;
      }

      id = R.id.sc_form;
      ScrollView scrollForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollForm == null) {
        break missingId;
      }

      id = R.id.tv_accessPeriod;
      CustomTextView accessPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (accessPeriodText == null) {
        break missingId;
      }

      id = R.id.tv_account_no;
      CustomTextView accountNoText = ViewBindings.findChildViewById(rootView, id);
      if (accountNoText == null) {
        break missingId;
      }

      id = R.id.tv_invitationdate_txt;
      CustomTextView invitationDateText = ViewBindings.findChildViewById(rootView, id);
      if (invitationDateText == null) {
        break missingId;
      }

      id = R.id.tv_registration_status;
      CustomTextView registrationStatusText = ViewBindings.findChildViewById(rootView, id);
      if (registrationStatusText == null) {
        break missingId;
      }

      id = R.id.tv_role;
      CustomTextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      id = R.id.tv_select_period;
      CustomTextView selectPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (selectPeriodText == null) {
        break missingId;
      }

      id = R.id.tv_selecterole;
      CustomTextView selectRoleText = ViewBindings.findChildViewById(rootView, id);
      if (selectRoleText == null) {
        break missingId;
      }

      id = R.id.tv_termsCondition;
      CustomTextView termsConditionText = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout passes every lookup and
      // then fails with ClassCastException rather than the missing-view exception.
      return new InviteGuestUserBinding((RelativeLayout) rootView, accNoArrow, btnSubmit,
          termsCheckBox, invitationDateDivider, registrationStatusDivider, emailEditText,
          nameEditText, emailLabel, nameLabel, accessPeriodLayout, accountNoLayout, emailLayout,
          invitationDateLayout, nameLayout, registrationStatusLayout, resendLayout, roleLayout,
          submitLayout, termsConditionLayout, roleArrow, scrollForm, accessPeriodText,
          accountNoText, invitationDateText, registrationStatusText, roleText, selectPeriodText,
          selectRoleText, termsConditionText);
    }
    // This is reached only through a break. getResourceName turns the failing integer id into its
    // package:type/entry name, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a null field is never returned, so every @NonNull field
    // of an existing instance is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
