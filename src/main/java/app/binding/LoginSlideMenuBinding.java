package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * All thirty-six public fields are final and set once by the private constructor, so a binding
 * cannot be pointed at other views. After the layout is inflated again, a new bind call is needed.
 */
public final class LoginSlideMenuBinding {
  /**
   * The root passed to bind, cast to RelativeLayout and exposed through getRoot.
   */
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.button_payment_location, which is a TextAwesome rather than a button class.
   */
  public final TextAwesome paymentLocationButton;

  public final LinearLayout copyrightFooter;

  /**
   * Nested binding for the view found under R.id.faq_bottom_div. Its inner views are reached
   * through this object, not through fields of this class.
   */
  public final FaqDivBinding faqBottomDiv;

  /**
   * A second FaqDivBinding, built from the separate view under R.id.faq_bottom_div_login. The two
   * share a type but wrap different views.
   */
  public final FaqDivBinding faqBottomDivLogin;

  /**
   * Bound from R.id.image_view_sus.
   */
  public final ImageView logoImageView;

  public final TextAwesome chatIcon;

  public final TextAwesome contactUsIcon;

  public final TextAwesome faqIcon;

  public final TextAwesome languageIcon;

  /**
   * Bound from R.id.iv_login_uitlitywebsite.
   */
  public final TextAwesome utilityWebsiteIcon;

  /**
   * Bound from R.id.iv_outagearrow. It is the only icon field here without a matching label field.
   */
  public final TextAwesome outageArrowIcon;

  public final TextAwesome privacyIcon;

  public final TextAwesome termsIcon;

  public final LinearLayout chatLayout;

  public final LinearLayout paymentLocationLayout;

  public final LinearLayout privacyPolicyLayout;

  public final LinearLayout termsConditionLayout;

  public final LinearLayout faqLayout;

  /**
   * Bound from R.id.llLayoutCustomerSupport.
   */
  public final LinearLayout customerSupportLayout;

  public final LinearLayout languageChangeLayout;

  public final LinearLayout loginHelpLayout;

  public final LinearLayout webSiteLayout;

  /**
   * Bound from R.id.ll_sliding_login.
   */
  public final LinearLayout slidingLoginLayout;

  public final CustomTextView paymentLocationLabel;

  public final CustomTextView allRightsReservedLabel;

  /**
   * Bound from R.id.tv_all_right_reserved_NBPDCL.
   */
  public final CustomTextView allRightsReservedSecondaryLabel;

  public final CustomTextView chatLabel;

  public final CustomTextView contactUsLabel;

  public final CustomTextView faqLabel;

  public final CustomTextView loginHelpLabel;

  public final CustomTextView languageLabel;

  public final CustomTextView privacyLabel;

  /**
   * Bound from R.id.tv_server_relese_date.
   */
  public final CustomTextView serverReleaseDateLabel;

  public final CustomTextView termsLabel;

  /**
   * Bound from R.id.tv_uitlity_website_menu.
   */
  public final CustomTextView utilityWebsiteLabel;

  public final CustomTextView versionLabel;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null. The
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private LoginSlideMenuBinding(RelativeLayout rootView, TextAwesome paymentLocationButton,
      LinearLayout copyrightFooter, FaqDivBinding faqBottomDiv, FaqDivBinding faqBottomDivLogin,
      ImageView logoImageView, TextAwesome chatIcon, TextAwesome contactUsIcon,
      TextAwesome faqIcon, TextAwesome languageIcon, TextAwesome utilityWebsiteIcon,
      TextAwesome outageArrowIcon, TextAwesome privacyIcon, TextAwesome termsIcon,
      LinearLayout chatLayout, LinearLayout paymentLocationLayout,
      LinearLayout privacyPolicyLayout, LinearLayout termsConditionLayout,
      LinearLayout faqLayout, LinearLayout customerSupportLayout,
      LinearLayout languageChangeLayout, LinearLayout loginHelpLayout,
      LinearLayout webSiteLayout, LinearLayout slidingLoginLayout,
      CustomTextView paymentLocationLabel, CustomTextView allRightsReservedLabel,
      CustomTextView allRightsReservedSecondaryLabel, CustomTextView chatLabel,
      CustomTextView contactUsLabel, CustomTextView faqLabel, CustomTextView loginHelpLabel,
      CustomTextView languageLabel, CustomTextView privacyLabel,
      CustomTextView serverReleaseDateLabel, CustomTextView termsLabel,
      CustomTextView utilityWebsiteLabel, CustomTextView versionLabel) {
    this.rootView = rootView;
    this.paymentLocationButton = paymentLocationButton;
    this.copyrightFooter = copyrightFooter;
    this.faqBottomDiv = faqBottomDiv;
    this.faqBottomDivLogin = faqBottomDivLogin;
    this.logoImageView = logoImageView;
    this.chatIcon = chatIcon;
    this.contactUsIcon = contactUsIcon;
    this.faqIcon = faqIcon;
    this.languageIcon = languageIcon;
    this.utilityWebsiteIcon = utilityWebsiteIcon;
    this.outageArrowIcon = outageArrowIcon;
    this.privacyIcon = privacyIcon;
    this.termsIcon = termsIcon;
    this.chatLayout = chatLayout;
    this.paymentLocationLayout = paymentLocationLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.termsConditionLayout = termsConditionLayout;
    this.faqLayout = faqLayout;
    this.customerSupportLayout = customerSupportLayout;
    this.languageChangeLayout = languageChangeLayout;
    this.loginHelpLayout = loginHelpLayout;
    this.webSiteLayout = webSiteLayout;
    this.slidingLoginLayout = slidingLoginLayout;
    this.paymentLocationLabel = paymentLocationLabel;
    this.allRightsReservedLabel = allRightsReservedLabel;
    this.allRightsReservedSecondaryLabel = allRightsReservedSecondaryLabel;
    this.chatLabel = chatLabel;
    this.contactUsLabel = contactUsLabel;
    this.faqLabel = faqLabel;
    this.loginHelpLabel = loginHelpLabel;
    this.languageLabel = languageLabel;
    this.privacyLabel = privacyLabel;
    this.serverReleaseDateLabel = serverReleaseDateLabel;
    this.termsLabel = termsLabel;
    this.utilityWebsiteLabel = utilityWebsiteLabel;
    this.versionLabel = versionLabel;
  }

  /**
   * Returns the same view that was passed to bind; when an inflate overload was used, this is the
   * root of the inflated login_slidemenu layout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves all thirty-six ids under rootView in the order below. On the first null result it
   * stops, so later views are never looked up and the exception names only that first missing id.
   */
  public static LoginSlideMenuBinding bind(View rootView) {
    // Set before each lookup, so the throw after the labeled block knows which id failed.
    int id;
    missingId: {
      id = R.id.button_payment_location;
      TextAwesome paymentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentLocationButton == null) {
        break missingId;
      }

      id = R.id.copyright_footer;
      LinearLayout copyrightFooter = ViewBindings.findChildViewById(rootView, id);
      if (copyrightFooter == null) {
        break missingId;
      }

      // The FAQ view is first fetched as a plain View, so its null check runs before any nested
      // binding is made.
      id = R.id.faq_bottom_div;
      View faqBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (faqBottomDiv == null) {
        break missingId;
      }
      // Wraps the found view in a FaqDivBinding. This runs only after the null check above, so
      // FaqDivBinding.bind never receives null.
      FaqDivBinding binding_faqBottomDiv = FaqDivBinding.bind(faqBottomDiv);

      id = R.id.faq_bottom_div_login;
      View faqBottomDivLogin = ViewBindings.findChildViewById(rootView, id);
      if (faqBottomDivLogin == null) {
        break missingId;
      }
      // Same two-step pattern for the second FAQ view. A missing faq_bottom_div_login stops here
      // even though faq_bottom_div was already bound.
      FaqDivBinding binding_faqBottomDivLogin = FaqDivBinding.bind(faqBottomDivLogin);

      // The id is image_view_sus, while the field is named logoImageView.
      id = R.id.image_view_sus;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      TextAwesome chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_contactus;
      TextAwesome contactUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactUsIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_faqs;
      TextAwesome faqIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_languagechng;
      TextAwesome languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_uitlitywebsite;
      TextAwesome utilityWebsiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (utilityWebsiteIcon == null) {
        break missingId;
      }

      id = R.id.iv_outagearrow;
      TextAwesome outageArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (outageArrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      TextAwesome privacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.iv_terms;
      TextAwesome termsIcon = ViewBindings.findChildViewById(rootView, id);
      if (termsIcon == null) {
        break missingId;
      }

      // The ten LinearLayout containers start here, and each follows the same find, null-check and
      // break pattern.
      id = R.id.linear_layout_chat;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_payment_location;
      LinearLayout paymentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLocationLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_privacypolicy;
      LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_termscondition;
      LinearLayout termsConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionLayout == null) {
        break missingId;
      }

      id = R.id.ll_faqs;
      LinearLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.llLayoutCustomerSupport;
      LinearLayout customerSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerSupportLayout == null) {
        break missingId;
      }

      id = R.id.llLayoutLanguageChange;
      LinearLayout languageChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageChangeLayout == null) {
        break missingId;
      }

      id = R.id.llLayoutLoginHelp;
      LinearLayout loginHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginHelpLayout == null) {
        break missingId;
      }

      id = R.id.llLayoutWebSite;
      LinearLayout webSiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (webSiteLayout == null) {
        break missingId;
      }

      id = R.id.ll_sliding_login;
      LinearLayout slidingLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLoginLayout == null) {
        break missingId;
      }

      // The text labels come last. For example, if every view up to tv_Chat is found but tv_Chat
      // is not, id equals R.id.tv_Chat when the block is left and the message ends with
      // id/tv_Chat.
      id = R.id.text_view_payment_location;
      CustomTextView paymentLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLocationLabel == null) {
        break missingId;
      }

      id = R.id.tv_all_right_reserved;
      CustomTextView allRightsReservedLabel = ViewBindings.findChildViewById(rootView, id);
      if (allRightsReservedLabel == null) {
        break missingId;
      }

      id = R.id.tv_all_right_reserved_NBPDCL;
      CustomTextView allRightsReservedSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (allRightsReservedSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.tv_Chat;
      CustomTextView chatLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_contact_us_menu;
      CustomTextView contactUsLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_faq_menu;
      CustomTextView faqLabel = ViewBindings.findChildViewById(rootView, id);
      if (faqLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_help_menu;
      CustomTextView loginHelpLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginHelpLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_languagechng;
      CustomTextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      CustomTextView privacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.tv_server_relese_date;
      CustomTextView serverReleaseDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (serverReleaseDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      CustomTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.tv_uitlity_website_menu;
      CustomTextView utilityWebsiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (utilityWebsiteLabel == null) {
        break missingId;
      }

      id = R.id.tv_version;
      CustomTextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // Reached only when all thirty-six views were found. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new LoginSlideMenuBinding((RelativeLayout) rootView, paymentLocationButton,
          copyrightFooter, binding_faqBottomDiv, binding_faqBottomDivLogin, logoImageView, chatIcon,
          contactUsIcon, faqIcon, languageIcon, utilityWebsiteIcon, outageArrowIcon, privacyIcon,
          termsIcon, chatLayout, paymentLocationLayout, privacyPolicyLayout, termsConditionLayout,
          faqLayout, customerSupportLayout, languageChangeLayout, loginHelpLayout, webSiteLayout,
          slidingLoginLayout, paymentLocationLabel, allRightsReservedLabel,
          allRightsReservedSecondaryLabel, chatLabel, contactUsLabel, faqLabel, loginHelpLabel,
          languageLabel, privacyLabel, serverReleaseDateLabel, termsLabel, utilityWebsiteLabel,
          versionLabel);
    }
    // getResourceName maps the int id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Overload with no parent: the view is never attached, and with no parent the root element's
   * layout attributes are not turned into LayoutParams.
   */
  public static LoginSlideMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  public static LoginSlideMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent, which inflate
    // returns when it attaches. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.login_slidemenu, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation places the view in parent just as attaching inside
      // inflate would, while bind below still receives the menu root.
      parent.addView(root);
    }
    // bind can still throw if the layout lacks an expected id, and by then the view has already
    // been added to parent.
    return bind(root);
  }
}
