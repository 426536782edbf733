/*
 * Gives typed access to the root and 41 descendant views of the login_screen_new layout, so screen
 * code reads fields instead of looking views up itself. inflate builds the tree without attaching,
 * attaches it by hand when asked, and then calls bind. bind first casts the root to
 * CoordinatorLayout, then resolves every descendant in a fixed order and stops at the first
 * missing one with an exception that names it. Only a complete set reaches the private
 * constructor, so no field of a returned object is null. The root is stored twice: as the private
 * rootView returned by getRoot and as the public coordinator field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.MovableFloatingActionButton;

public final class LoginScreenBinding {
  /**
   * This is the same object as coordinator; it is private, so getRoot is the accessor for it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is not looked up by an id. bind casts the root itself, so it holds the top-level
   * CoordinatorLayout, not a child view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Bound to btn_popup_menu and typed TextAwesomeForHeader, unlike the plain TextAwesome views
   * here. A view of another class at that id makes bind throw ClassCastException.
   */
  @NonNull
  public final TextAwesomeForHeader btnPopupMenu;

  @NonNull
  public final TextAwesome btnTogglePassword;

  @NonNull
  public final CheckBox cbRememberme;

  /**
   * Bound to cv_touch and held as a RadioButton, so the view at that id must be a RadioButton or a
   * subclass.
   */
  @NonNull
  public final RadioButton cvTouch;

  @NonNull
  public final RelativeLayout div;

  /**
   * Bound to et_userid. It pairs with etUserpassword at et_userpassword, and both are typed
   * ClearableEditText rather than plain EditText.
   */
  @NonNull
  public final ClearableEditText etUserid;

  @NonNull
  public final ClearableEditText etUserpassword;

  @NonNull
  public final MovableFloatingActionButton fab;

  /**
   * Bound to fingerprint_icon; the id's lower-case spelling is what the layout must use, not the
   * field's capitals.
   */
  @NonNull
  public final ImageView fingerPrintIcon;

  @NonNull
  public final GridView gridViewPrelogin;

  @NonNull
  public final ImageView ivEnergyRebate;

  @NonNull
  public final TextAwesome ivLoginLanguageChng;

  @NonNull
  public final LinearLayout layRemberPass;

  /**
   * lineOne and lineTwo are held as plain View, so any view class at line_one and line_two is
   * accepted, and only their absence can fail bind.
   */
  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final LinearLayout llFacebookLogin;

  @NonNull
  public final LinearLayout llLayoutLanguageChange;

  /**
   * Bound to ll_logo but typed RelativeLayout, so the layout element with that id must be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llLogo;

  @NonNull
  public final LinearLayout llTouch;

  /**
   * Bound to rel_login and typed CustomTextView, so the element at that id must be that text view
   * class.
   */
  @NonNull
  public final CustomTextView relLogin;

  @NonNull
  public final RelativeLayout relLoginstate;

  @NonNull
  public final RelativeLayout rlHeaderLayout;

  @NonNull
  public final RelativeLayout rlLoginForm;

  @NonNull
  public final RelativeLayout rlPasswordLayout;

  /**
   * Bound to rlTouchimage and typed LinearLayout; a view of another class there fails the
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout rlTouchimage;

  @NonNull
  public final RelativeLayout rlUserNameLayout;

  @NonNull
  public final ScrollView scrollView4;

  /**
   * logoNb, logoSb and logoScm map to suslogo_nb, suslogo_sb and suslogo_scm. The field names drop
   * the ids' prefix, so a search by field name will not find the ids.
   */
  @NonNull
  public final ImageView logoNb;

  @NonNull
  public final ImageView logoSb;

  @NonNull
  public final ImageView logoScm;

  @NonNull
  public final CustomTextView tvForgotPassword;

  @NonNull
  public final CustomTextView tvLoginLanguagechng;

  @NonNull
  public final CustomTextView tvOr;

  @NonNull
  public final CustomTextView tvRebateMessage;

  @NonNull
  public final CustomTextView tvRebateMessageLearnMore;

  @NonNull
  public final CustomTextView tvRegisteraccount;

  @NonNull
  public final CustomTextView tvRememberme;

  @NonNull
  public final CustomTextView tvTouch;

  /**
   * Bound to tvTouchId_txt, whose mixed spelling must match the layout exactly.
   */
  @NonNull
  public final CustomTextView tvTouchIdTxt;

  @NonNull
  public final TextAwesome txtDrawableLeftPassword;

  @NonNull
  public final TextAwesome txtDrawableLeftUsername;

  /**
   * The root comes in twice, once for each root field. Most neighbouring parameters share a type,
   * so arguments given in a different order would still compile while binding views to the wrong
   * fields.
   */
  private LoginScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextAwesomeForHeader btnPopupMenu,
      @NonNull TextAwesome btnTogglePassword, @NonNull CheckBox cbRememberme,
      @NonNull RadioButton cvTouch, @NonNull RelativeLayout div, @NonNull ClearableEditText etUserid,
      @NonNull ClearableEditText etUserpassword, @NonNull MovableFloatingActionButton fab,
      @NonNull ImageView fingerPrintIcon, @NonNull GridView gridViewPrelogin,
      @NonNull ImageView ivEnergyRebate, @NonNull TextAwesome ivLoginLanguageChng,
      @NonNull LinearLayout layRemberPass, @NonNull View lineOne, @NonNull View lineTwo,
      @NonNull LinearLayout llFacebookLogin, @NonNull LinearLayout llLayoutLanguageChange,
      @NonNull RelativeLayout llLogo, @NonNull LinearLayout llTouch,
      @NonNull CustomTextView relLogin, @NonNull RelativeLayout relLoginstate,
      @NonNull RelativeLayout rlHeaderLayout, @NonNull RelativeLayout rlLoginForm,
      @NonNull RelativeLayout rlPasswordLayout, @NonNull LinearLayout rlTouchimage,
      @NonNull RelativeLayout rlUserNameLayout, @NonNull ScrollView scrollView4,
      @NonNull ImageView logoNb, @NonNull ImageView logoSb, @NonNull ImageView logoScm,
      @NonNull CustomTextView tvForgotPassword, @NonNull CustomTextView tvLoginLanguagechng,
      @NonNull CustomTextView tvOr, @NonNull CustomTextView tvRebateMessage,
      @NonNull CustomTextView tvRebateMessageLearnMore, @NonNull CustomTextView tvRegisteraccount,
      @NonNull CustomTextView tvRememberme, @NonNull CustomTextView tvTouch,
      @NonNull CustomTextView tvTouchIdTxt, @NonNull TextAwesome txtDrawableLeftPassword,
      @NonNull TextAwesome txtDrawableLeftUsername) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.btnPopupMenu = btnPopupMenu;
    this.btnTogglePassword = btnTogglePassword;
    this.cbRememberme = cbRememberme;
    this.cvTouch = cvTouch;
    this.div = div;
    this.etUserid = etUserid;
    this.etUserpassword = etUserpassword;
    this.fab = fab;
    this.fingerPrintIcon = fingerPrintIcon;
    this.gridViewPrelogin = gridViewPrelogin;
    this.ivEnergyRebate = ivEnergyRebate;
    this.ivLoginLanguageChng = ivLoginLanguageChng;
    this.layRemberPass = layRemberPass;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.llFacebookLogin = llFacebookLogin;
    this.llLayoutLanguageChange = llLayoutLanguageChange;
    this.llLogo = llLogo;
    this.llTouch = llTouch;
    this.relLogin = relLogin;
    this.relLoginstate = relLoginstate;
    this.rlHeaderLayout = rlHeaderLayout;
    this.rlLoginForm = rlLoginForm;
    this.rlPasswordLayout = rlPasswordLayout;
    this.rlTouchimage = rlTouchimage;
    this.rlUserNameLayout = rlUserNameLayout;
    this.scrollView4 = scrollView4;
    this.logoNb = logoNb;
    this.logoSb = logoSb;
    this.logoScm = logoScm;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLoginLanguagechng = tvLoginLanguagechng;
    this.tvOr = tvOr;
    this.tvRebateMessage = tvRebateMessage;
    this.tvRebateMessageLearnMore = tvRebateMessageLearnMore;
    this.tvRegisteraccount = tvRegisteraccount;
    this.tvRememberme = tvRememberme;
    this.tvTouch = tvTouch;
    this.tvTouchIdTxt = tvTouchIdTxt;
    this.txtDrawableLeftPassword = txtDrawableLeftPassword;
    this.txtDrawableLeftUsername = txtDrawableLeftUsername;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, root stays the layout's own top view; the parent, when given, only
    // resolves its layout params.
    View root = inflater.inflate(R.layout.login_screen_new, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws here, before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // This cast comes before any lookup, so a root that is not a CoordinatorLayout throws
    // ClassCastException even when every child exists, and no missing-id message is built.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Success returns from inside this block, so any break reaches the throw below with id naming
    // the lookup that failed.
    missingId: {
      id = R.id.btn_popup_menu;
      // findChildViewById returns a generically typed view, and the cast to the declared type
      // happens at this assignment. A view of the wrong class under the id therefore throws
      // ClassCastException here instead of reaching the null check.
      TextAwesomeForHeader btnPopupMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupMenu == null) {
        break missingId;
      }

      // Ids here mix camel case, as with btnTogglePassword, and snake case; each R.id reference
      // has to match the layout's spelling exactly.
      id = R.id.btnTogglePassword;
      TextAwesome btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.cb_rememberme;
      CheckBox cbRememberme = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberme == null) {
        break missingId;
      }

      id = R.id.cv_touch;
      RadioButton cvTouch = ViewBindings.findChildViewById(rootView, id);
      if (cvTouch == null) {
        break missingId;
      }

      id = R.id.div;
      RelativeLayout div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      // The two text inputs are looked up back to back, so if both are absent, only et_userid is
      // reported.
      id = R.id.et_userid;
      ClearableEditText etUserid = ViewBindings.findChildViewById(rootView, id);
      if (etUserid == null) {
        break missingId;
      }

      id = R.id.et_userpassword;
      ClearableEditText etUserpassword = ViewBindings.findChildViewById(rootView, id);
      if (etUserpassword == null) {
        break missingId;
      }

      id = R.id.fab;
      MovableFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerPrintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerPrintIcon == null) {
        break missingId;
      }

      id = R.id.gridView_prelogin;
      GridView gridViewPrelogin = ViewBindings.findChildViewById(rootView, id);
      if (gridViewPrelogin == null) {
        break missingId;
      }

      id = R.id.iv_energy_rebate;
      ImageView ivEnergyRebate = ViewBindings.findChildViewById(rootView, id);
      if (ivEnergyRebate == null) {
        break missingId;
      }

      id = R.id.iv_login_languagechng;
      TextAwesome ivLoginLanguageChng = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLanguageChng == null) {
        break missingId;
      }

      // The id keeps the spelling layRemberPass, the same as the field, and the layout must use
      // exactly that name.
      id = R.id.layRemberPass;
      LinearLayout layRemberPass = ViewBindings.findChildViewById(rootView, id);
      if (layRemberPass == null) {
        break missingId;
      }

      id = R.id.line_one;
      // Because lineOne is held as plain View, this step can fail only on absence, never on class
      // mismatch.
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.ll_facebookLogin;
      LinearLayout llFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (llFacebookLogin == null) {
        break missingId;
      }

      id = R.id.llLayoutLanguageChange;
      LinearLayout llLayoutLanguageChange = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutLanguageChange == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      RelativeLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.ll_touch;
      LinearLayout llTouch = ViewBindings.findChildViewById(rootView, id);
      if (llTouch == null) {
        break missingId;
      }

      id = R.id.rel_login;
      CustomTextView relLogin = ViewBindings.findChildViewById(rootView, id);
      if (relLogin == null) {
        break missingId;
      }

      id = R.id.rel_loginstate;
      RelativeLayout relLoginstate = ViewBindings.findChildViewById(rootView, id);
      if (relLoginstate == null) {
        break missingId;
      }

      id = R.id.rlHeaderLayout;
      RelativeLayout rlHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderLayout == null) {
        break missingId;
      }

      id = R.id.rl_login_form;
      RelativeLayout rlLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginForm == null) {
        break missingId;
      }

      id = R.id.rlPasswordLayout;
      RelativeLayout rlPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPasswordLayout == null) {
        break missingId;
      }

      id = R.id.rlTouchimage;
      LinearLayout rlTouchimage = ViewBindings.findChildViewById(rootView, id);
      if (rlTouchimage == null) {
        break missingId;
      }

      id = R.id.rlUserNameLayout;
      RelativeLayout rlUserNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserNameLayout == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      // The three logo lookups run in a row. If only suslogo_sb is absent, suslogo_nb passes,
      // suslogo_sb breaks out, and suslogo_scm is never checked, so the message names suslogo_sb.
      id = R.id.suslogo_nb;
      ImageView logoNb = ViewBindings.findChildViewById(rootView, id);
      if (logoNb == null) {
        break missingId;
      }

      id = R.id.suslogo_sb;
      ImageView logoSb = ViewBindings.findChildViewById(rootView, id);
      if (logoSb == null) {
        break missingId;
      }

      id = R.id.suslogo_scm;
      ImageView logoScm = ViewBindings.findChildViewById(rootView, id);
      if (logoScm == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      CustomTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_languagechng;
      CustomTextView tvLoginLanguagechng = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLanguagechng == null) {
        break missingId;
      }

      id = R.id.tv_or;
      CustomTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_rebate_message;
      CustomTextView tvRebateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRebateMessage == null) {
        break missingId;
      }

      id = R.id.tv_rebate_message_learnMore;
      CustomTextView tvRebateMessageLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRebateMessageLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_registeraccount;
      CustomTextView tvRegisteraccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteraccount == null) {
        break missingId;
      }

      id = R.id.tv_rememberme;
      CustomTextView tvRememberme = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberme == null) {
        break missingId;
      }

      id = R.id.tv_touch;
      CustomTextView tvTouch = ViewBindings.findChildViewById(rootView, id);
      if (tvTouch == null) {
        break missingId;
      }

      id = R.id.tvTouchId_txt;
      CustomTextView tvTouchIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTouchIdTxt == null) {
        break missingId;
      }

      id = R.id.txtDrawableLeftPassword;
      TextAwesome txtDrawableLeftPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtDrawableLeftPassword == null) {
        break missingId;
      }

      // This is the last of the 41 lookups; passing it means every descendant exists with its
      // declared type.
      id = R.id.txtDrawableLeftUsername;
      TextAwesome txtDrawableLeftUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtDrawableLeftUsername == null) {
        break missingId;
      }

      // coordinator is passed twice, filling both rootView and the public coordinator field; the
      // remaining 41 arguments follow the constructor's parameter order.
      return new LoginScreenBinding(coordinator, coordinator,
          btnPopupMenu, btnTogglePassword, cbRememberme, cvTouch, div, etUserid, etUserpassword,
          fab, fingerPrintIcon, gridViewPrelogin, ivEnergyRebate, ivLoginLanguageChng,
          layRemberPass, lineOne, lineTwo, llFacebookLogin, llLayoutLanguageChange, llLogo, llTouch,
          relLogin, relLoginstate, rlHeaderLayout, rlLoginForm, rlPasswordLayout, rlTouchimage,
          rlUserNameLayout, scrollView4, logoNb, logoSb, logoScm, tvForgotPassword,
          tvLoginLanguagechng, tvOr, tvRebateMessage, tvRebateMessageLearnMore, tvRegisteraccount,
          tvRememberme, tvTouch, tvTouchIdTxt, txtDrawableLeftPassword, txtDrawableLeftUsername);
    }
    // Resolves the stored id to its package:type/name form, so the message names the resource
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so any caller that wants to handle a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
