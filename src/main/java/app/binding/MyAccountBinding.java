/*
 * Binds the fragment_myaccount layout, a LinearLayout root holding groups of views for profile,
 * payment mode, marketing preference, about-my-home, about-my-business, invite and guest users.
 * Five groups each contribute a RelativeLayout card, an inner LinearLayout, an SCMButtonAwesome
 * icon, title and details text views, and a divider wrapped in its own DividerLayoutBinding; the
 * invite and guest-user groups bind fewer views. inflate builds the tree and hands it to bind.
 * bind looks up every ID in one fixed order and either returns the finished instance or throws,
 * naming the first ID not found. The fields are final and are set once, by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class MyAccountBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so a different root element
   * type fails with ClassCastException once every child has been found.
   */
  private final LinearLayout rootView;

  /**
   * Start of the about-my-business group: icon, inner LinearLayout, card found by
   * cv_aboutmybusiness, divider binding, details and title. The about-my-home, marketing
   * preference, payment mode and profile groups below follow the same shape.
   */
  public final SCMButtonAwesome aboutMyBusinessIcon;

  public final LinearLayout aboutMyBusinessLayout;

  public final RelativeLayout aboutMyBusinessCard;

  /**
   * Holds a nested DividerLayoutBinding built from the divider view, not the view itself; the same
   * is true of every Line field.
   */
  public final DividerLayoutBinding aboutMyBusinessLine;

  public final CustomTextView aboutMyBusinessDetails;

  public final CustomTextView aboutMyBusinessTitle;

  public final SCMButtonAwesome aboutMyHomeIcon;

  public final LinearLayout aboutMyHomeLayout;

  public final RelativeLayout aboutMyHomeCard;

  public final DividerLayoutBinding aboutMyHomeLine;

  public final CustomTextView aboutMyHomeDetails;

  public final CustomTextView aboutMyHomeTitle;

  /**
   * Guest users bind only a title and a details text view; no icon, card or divider is looked up
   * for them.
   */
  public final CustomTextView guestUsersDetails;

  public final CustomTextView guestUsersTitle;

  /**
   * Found by ll_inviteUser, separately from the invite mode views below, which come from
   * iv_invitemode, rl_invite_mode and rl_invite_modeline.
   */
  public final LinearLayout inviteUserLayout;

  public final SCMButtonAwesome inviteModeIcon;

  /**
   * Despite its Layout suffix, this is the RelativeLayout found by rl_invite_mode, typed like the
   * Card fields of other groups. Invite mode binds no title or details text.
   */
  public final RelativeLayout inviteModeLayout;

  public final DividerLayoutBinding inviteModeLine;

  public final SCMButtonAwesome marketingPreferenceIcon;

  public final LinearLayout marketingPreferencesLayout;

  /**
   * Card of the marketing preference group, found by cv_preference, with its divider in
   * preferenceLine. The group's other members carry the marketingPreference prefix instead.
   */
  public final RelativeLayout preferenceCard;

  public final DividerLayoutBinding preferenceLine;

  public final CustomTextView marketingPreferenceDetails;

  public final CustomTextView marketingPreferenceTitle;

  public final SCMButtonAwesome paymentModeIcon;

  public final LinearLayout paymentModeLayout;

  public final RelativeLayout paymentModeCard;

  public final DividerLayoutBinding paymentModeLine;

  public final CustomTextView paymentModeDetails;

  public final CustomTextView paymentModeTitle;

  public final SCMButtonAwesome profileIcon;

  public final LinearLayout profileLayout;

  public final RelativeLayout profileCard;

  public final DividerLayoutBinding profileLine;

  public final CustomTextView profileDetails;

  public final CustomTextView profileTitle;

  /**
   * All arguments are positional and many share a type (CustomTextView, RelativeLayout,
   * LinearLayout, SCMButtonAwesome). A transposed pair in the call from bind would compile and
   * silently wire fields to the wrong views. The assignments below are by name, so only the call's
   * order matters.
   */
  private MyAccountBinding(LinearLayout rootView, SCMButtonAwesome aboutMyBusinessIcon,
      LinearLayout aboutMyBusinessLayout, RelativeLayout aboutMyBusinessCard,
      DividerLayoutBinding aboutMyBusinessLine, CustomTextView aboutMyBusinessDetails,
      CustomTextView aboutMyBusinessTitle, SCMButtonAwesome aboutMyHomeIcon,
      LinearLayout aboutMyHomeLayout, RelativeLayout aboutMyHomeCard,
      DividerLayoutBinding aboutMyHomeLine, CustomTextView aboutMyHomeDetails,
      CustomTextView aboutMyHomeTitle, CustomTextView guestUsersDetails,
      CustomTextView guestUsersTitle, LinearLayout inviteUserLayout,
      SCMButtonAwesome inviteModeIcon, RelativeLayout inviteModeLayout,
      DividerLayoutBinding inviteModeLine, SCMButtonAwesome marketingPreferenceIcon,
      LinearLayout marketingPreferencesLayout, RelativeLayout preferenceCard,
      DividerLayoutBinding preferenceLine, CustomTextView marketingPreferenceDetails,
      CustomTextView marketingPreferenceTitle, SCMButtonAwesome paymentModeIcon,
      LinearLayout paymentModeLayout, RelativeLayout paymentModeCard,
      DividerLayoutBinding paymentModeLine, CustomTextView paymentModeDetails,
      CustomTextView paymentModeTitle, SCMButtonAwesome profileIcon, LinearLayout profileLayout,
      RelativeLayout profileCard, DividerLayoutBinding profileLine,
      CustomTextView profileDetails, CustomTextView profileTitle) {
    this.rootView = rootView;
    this.aboutMyBusinessIcon = aboutMyBusinessIcon;
    this.aboutMyBusinessLayout = aboutMyBusinessLayout;
    this.aboutMyBusinessCard = aboutMyBusinessCard;
    this.aboutMyBusinessLine = aboutMyBusinessLine;
    this.aboutMyBusinessDetails = aboutMyBusinessDetails;
    this.aboutMyBusinessTitle = aboutMyBusinessTitle;
    this.aboutMyHomeIcon = aboutMyHomeIcon;
    this.aboutMyHomeLayout = aboutMyHomeLayout;
    this.aboutMyHomeCard = aboutMyHomeCard;
    this.aboutMyHomeLine = aboutMyHomeLine;
    this.aboutMyHomeDetails = aboutMyHomeDetails;
    this.aboutMyHomeTitle = aboutMyHomeTitle;
    this.guestUsersDetails = guestUsersDetails;
    this.guestUsersTitle = guestUsersTitle;
    this.inviteUserLayout = inviteUserLayout;
    this.inviteModeIcon = inviteModeIcon;
    this.inviteModeLayout = inviteModeLayout;
    this.inviteModeLine = inviteModeLine;
    this.marketingPreferenceIcon = marketingPreferenceIcon;
    this.marketingPreferencesLayout = marketingPreferencesLayout;
    this.preferenceCard = preferenceCard;
    this.preferenceLine = preferenceLine;
    this.marketingPreferenceDetails = marketingPreferenceDetails;
    this.marketingPreferenceTitle = marketingPreferenceTitle;
    this.paymentModeIcon = paymentModeIcon;
    this.paymentModeLayout = paymentModeLayout;
    this.paymentModeCard = paymentModeCard;
    this.paymentModeLine = paymentModeLine;
    this.paymentModeDetails = paymentModeDetails;
    this.paymentModeTitle = paymentModeTitle;
    this.profileIcon = profileIcon;
    this.profileLayout = profileLayout;
    this.profileCard = profileCard;
    this.profileLine = profileLine;
    this.profileDetails = profileDetails;
    this.profileTitle = profileTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MyAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with false and adds the root itself, so the returned view is the inflated
    // LinearLayout, which bind casts, rather than the parent. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_myaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyAccountBinding bind(View rootView) {
    int id;
    // The labeled block acts as an early exit: every failed lookup breaks to the code after it,
    // and only a fully successful pass reaches the return inside.
    missingId: {
      // Lookups go by ID prefix (cv_, iv_, ll_, rl_, tv_), not field order. id is set before each
      // one, so after a break it names the failing view; when several are absent, only the first
      // in this sequence is reported.
      id = R.id.cv_aboutmybusiness;
      RelativeLayout aboutMyBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyBusinessCard == null) {
        break missingId;
      }

      id = R.id.cv_aboutmybusinessline;
      // Divider views are held as plain View because they are only passed on to
      // DividerLayoutBinding.bind.
      View aboutMyBusinessLine = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyBusinessLine == null) {
        break missingId;
      }
      // Wrapping happens as soon as the divider is found, before the next lookup, so the local
      // handed to the constructor is already the nested binding.
      DividerLayoutBinding binding_aboutMyBusinessLine = DividerLayoutBinding.bind(aboutMyBusinessLine);

      id = R.id.cv_aboutmyhome;
      RelativeLayout aboutMyHomeCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeCard == null) {
        break missingId;
      }

      id = R.id.cv_aboutmyhomeline;
      View aboutMyHomeLine = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeLine == null) {
        break missingId;
      }
      DividerLayoutBinding binding_aboutMyHomeLine = DividerLayoutBinding.bind(aboutMyHomeLine);

      id = R.id.cv_payment_mode;
      RelativeLayout paymentModeCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeCard == null) {
        break missingId;
      }

      id = R.id.cv_payment_modeline;
      View paymentModeLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeLine == null) {
        break missingId;
      }
      DividerLayoutBinding binding_paymentModeLine = DividerLayoutBinding.bind(paymentModeLine);

      id = R.id.cv_preference;
      RelativeLayout preferenceCard = ViewBindings.findChildViewById(rootView, id);
      if (preferenceCard == null) {
        break missingId;
      }

      id = R.id.cv_preferenceline;
      View preferenceLine = ViewBindings.findChildViewById(rootView, id);
      if (preferenceLine == null) {
        break missingId;
      }
      DividerLayoutBinding binding_preferenceLine = DividerLayoutBinding.bind(preferenceLine);

      id = R.id.cv_profile;
      RelativeLayout profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.cv_profileline;
      View profileLine = ViewBindings.findChildViewById(rootView, id);
      if (profileLine == null) {
        break missingId;
      }
      DividerLayoutBinding binding_profileLine = DividerLayoutBinding.bind(profileLine);

      // findChildViewById infers the icon type from the variable, so a view with this ID but of
      // another class raises ClassCastException instead of returning null.
      id = R.id.iv_aboutmybusiness;
      SCMButtonAwesome aboutMyBusinessIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyBusinessIcon == null) {
        break missingId;
      }

      id = R.id.iv_aboutmyhome;
      SCMButtonAwesome aboutMyHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeIcon == null) {
        break missingId;
      }

      id = R.id.iv_invitemode;
      SCMButtonAwesome inviteModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteModeIcon == null) {
        break missingId;
      }

      id = R.id.iv_marketing_preference;
      SCMButtonAwesome marketingPreferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketingPreferenceIcon == null) {
        break missingId;
      }

      id = R.id.iv_payment_mode;
      SCMButtonAwesome paymentModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeIcon == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      SCMButtonAwesome profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      // Inner layout IDs do not always match their card IDs (ll_marketing_preferences against
      // cv_preference), so check both names when renaming a group.
      id = R.id.ll_aboutmybusiness;
      LinearLayout aboutMyBusinessLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyBusinessLayout == null) {
        break missingId;
      }

      id = R.id.ll_aboutmyhome;
      LinearLayout aboutMyHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeLayout == null) {
        break missingId;
      }

      id = R.id.ll_inviteUser;
      LinearLayout inviteUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserLayout == null) {
        break missingId;
      }

      id = R.id.ll_marketing_preferences;
      LinearLayout marketingPreferencesLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketingPreferencesLayout == null) {
        break missingId;
      }

      id = R.id.ll_payment_mode;
      LinearLayout paymentModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.rl_invite_mode;
      RelativeLayout inviteModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteModeLayout == null) {
        break missingId;
      }

      // The invite mode divider has an rl_ prefix rather than cv_, so it is found after all other
      // dividers, icons and inner layouts.
      id = R.id.rl_invite_modeline;
      View inviteModeLine = ViewBindings.findChildViewById(rootView, id);
      if (inviteModeLine == null) {
        break missingId;
      }
      DividerLayoutBinding binding_inviteModeLine = DividerLayoutBinding.bind(inviteModeLine);

      // Text views come last. Each title is found before its details, following the ID names,
      // while the constructor takes details first.
      id = R.id.tv_aboutmybusiness;
      CustomTextView aboutMyBusinessTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyBusinessTitle == null) {
        break missingId;
      }

      id = R.id.tv_aboutmybusiness_details;
      CustomTextView aboutMyBusinessDetails = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyBusinessDetails == null) {
        break missingId;
      }

      id = R.id.tv_aboutmyhome;
      CustomTextView aboutMyHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_aboutmyhome_details;
      CustomTextView aboutMyHomeDetails = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeDetails == null) {
        break missingId;
      }

      id = R.id.tv_guestUsers;
      CustomTextView guestUsersTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestUsersTitle == null) {
        break missingId;
      }

      id = R.id.tv_guestUsers_details;
      CustomTextView guestUsersDetails = ViewBindings.findChildViewById(rootView, id);
      if (guestUsersDetails == null) {
        break missingId;
      }

      id = R.id.tv_marketing_preference;
      CustomTextView marketingPreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketingPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_marketing_preference_details;
      CustomTextView marketingPreferenceDetails = ViewBindings.findChildViewById(rootView, id);
      if (marketingPreferenceDetails == null) {
        break missingId;
      }

      id = R.id.tv_payment_mode;
      CustomTextView paymentModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_mode_details;
      CustomTextView paymentModeDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentModeDetails == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      CustomTextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_details;
      CustomTextView profileDetails = ViewBindings.findChildViewById(rootView, id);
      if (profileDetails == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, which groups views differently
      // from the lookups above. The binding_ locals are passed in place of the raw divider views.
      return new MyAccountBinding((LinearLayout) rootView, aboutMyBusinessIcon, aboutMyBusinessLayout,
          aboutMyBusinessCard, binding_aboutMyBusinessLine, aboutMyBusinessDetails,
          aboutMyBusinessTitle, aboutMyHomeIcon, aboutMyHomeLayout, aboutMyHomeCard,
          binding_aboutMyHomeLine, aboutMyHomeDetails, aboutMyHomeTitle, guestUsersDetails,
          guestUsersTitle, inviteUserLayout, inviteModeIcon, inviteModeLayout,
          binding_inviteModeLine, marketingPreferenceIcon, marketingPreferencesLayout, preferenceCard,
          binding_preferenceLine, marketingPreferenceDetails, marketingPreferenceTitle,
          paymentModeIcon, paymentModeLayout, paymentModeCard, binding_paymentModeLine,
          paymentModeDetails, paymentModeTitle, profileIcon, profileLayout, profileCard,
          binding_profileLine, profileDetails, profileTitle);
    }
    // Reached only through a break. For instance, if every cv_ and iv_ view exists but
    // ll_aboutmybusiness does not, id is R.id.ll_aboutmybusiness and the message ends with
    // package:id/ll_aboutmybusiness. getResourceName throws Resources.NotFoundException for an ID
    // the resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
