/*
 * Binds the views of a form laid out under a RelativeLayout root: ClearableEditText inputs, a
 * RadioGroup with two CustomRadioButtons, CustomTextView labels, two CustomButtons, and two nested
 * sections bound through DividerLayoutBinding. inflate creates the tree and passes its root to
 * bind, which walks the ids in a fixed order, stops at the first one that is absent and throws an
 * error naming it. Only when every lookup succeeds is the holder built, and each field then stays
 * final and non-null. The only inflate form takes the parent and the attach flag explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class OtherLoginProblemBinding {
  /**
   * Kept private and returned by getRoot. It is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RlComm;

  @NonNull
  public final RelativeLayout RlCommentLayout;

  @NonNull
  public final TextAwesome arrow;

  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final TextAwesome btnInfo;

  @NonNull
  public final CustomButton btnSubmit;

  @NonNull
  public final RelativeLayout cvUsagestats;

  /**
   * These hold DividerLayoutBinding objects rather than raw views, so callers reach the divider's
   * children through the nested binding.
   */
  @NonNull
  public final DividerLayoutBinding dividerLayout1;

  @NonNull
  public final DividerLayoutBinding dividerLayout2;

  @NonNull
  public final ClearableEditText etAccountNum;

  @NonNull
  public final ClearableEditText etComment;

  @NonNull
  public final ClearableEditText etEmailOrPhone;

  @NonNull
  public final LinearLayout llAccountNumber;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llRadioGroup;

  @NonNull
  public final CustomRadioButton rbEmail;

  @NonNull
  public final CustomRadioButton rbPhoneNumber;

  @NonNull
  public final LinearLayout relOtherLoginProblem;

  @NonNull
  public final RadioGroup rgEmailPhone;

  @NonNull
  public final CustomTextView tvAccountNum;

  @NonNull
  public final CustomTextView tvCharCount;

  @NonNull
  public final CustomTextView tvComment;

  /**
   * Bound from tv_Comment, which is a separate id from the tv_comment used for tvComment, because
   * resource ids are case-sensitive.
   */
  @NonNull
  public final CustomTextView tvCommentTitle;

  @NonNull
  public final CustomTextView tvEmail;

  /**
   * Private so that instances come only from bind, after every view has been found. It stores the
   * references and does no checks of its own.
   */
  private OtherLoginProblemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RlComm, @NonNull RelativeLayout RlCommentLayout,
      @NonNull TextAwesome arrow, @NonNull CustomButton btnCancel, @NonNull TextAwesome btnInfo,
      @NonNull CustomButton btnSubmit, @NonNull RelativeLayout cvUsagestats,
      @NonNull DividerLayoutBinding dividerLayout1, @NonNull DividerLayoutBinding dividerLayout2,
      @NonNull ClearableEditText etAccountNum, @NonNull ClearableEditText etComment,
      @NonNull ClearableEditText etEmailOrPhone, @NonNull LinearLayout llAccountNumber,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llRadioGroup,
      @NonNull CustomRadioButton rbEmail, @NonNull CustomRadioButton rbPhoneNumber,
      @NonNull LinearLayout relOtherLoginProblem, @NonNull RadioGroup rgEmailPhone,
      @NonNull CustomTextView tvAccountNum, @NonNull CustomTextView tvCharCount,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvCommentTitle,
      @NonNull CustomTextView tvEmail) {
    this.rootView = rootView;
    this.RlComm = RlComm;
    this.RlCommentLayout = RlCommentLayout;
    this.arrow = arrow;
    this.btnCancel = btnCancel;
    this.btnInfo = btnInfo;
    this.btnSubmit = btnSubmit;
    this.cvUsagestats = cvUsagestats;
    this.dividerLayout1 = dividerLayout1;
    this.dividerLayout2 = dividerLayout2;
    this.etAccountNum = etAccountNum;
    this.etComment = etComment;
    this.etEmailOrPhone = etEmailOrPhone;
    this.llAccountNumber = llAccountNumber;
    this.llComment = llComment;
    this.llRadioGroup = llRadioGroup;
    this.rbEmail = rbEmail;
    this.rbPhoneNumber = rbPhoneNumber;
    this.relOtherLoginProblem = relOtherLoginProblem;
    this.rgEmailPhone = rgEmailPhone;
    this.tvAccountNum = tvAccountNum;
    this.tvCharCount = tvCharCount;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvEmail = tvEmail;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherLoginProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root rather than the parent.
    // A true attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_other_loginproblem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherLoginProblemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Leaving this labelled block by break skips the return and lands on the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.RL_Comm;
      // Each assignment casts the found view to its declared type. A view of another type under an
      // id therefore throws ClassCastException rather than producing the missing-view error.
      RelativeLayout RlComm = ViewBindings.findChildViewById(rootView, id);
      if (RlComm == null) {
        break missingId;
      }

      id = R.id.RL_commentlayout;
      RelativeLayout RlCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (RlCommentLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      TextAwesome arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      CustomButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_info;
      TextAwesome btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      CustomButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cv_usagestats;
      RelativeLayout cvUsagestats = ViewBindings.findChildViewById(rootView, id);
      if (cvUsagestats == null) {
        break missingId;
      }

      id = R.id.dividerLayout1;
      // Fetched as a plain View because it is handed to DividerLayoutBinding.bind instead of being
      // stored. The null check comes first so that the nested bind never receives null.
      View dividerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout1 == null) {
        break missingId;
      }
      // If this nested bind throws, the lookups after it never run, so only failures up to this
      // point are reported.
      DividerLayoutBinding binding_dividerLayout1 = DividerLayoutBinding.bind(dividerLayout1);

      id = R.id.dividerLayout2;
      // Follows the same pattern as the first divider. The two dividers are bound independently
      // and kept as separate holders.
      View dividerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout2 == null) {
        break missingId;
      }
      DividerLayoutBinding binding_dividerLayout2 = DividerLayoutBinding.bind(dividerLayout2);

      id = R.id.et_account_num;
      ClearableEditText etAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNum == null) {
        break missingId;
      }

      id = R.id.et_comment;
      ClearableEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_emailOrPhone;
      ClearableEditText etEmailOrPhone = ViewBindings.findChildViewById(rootView, id);
      if (etEmailOrPhone == null) {
        break missingId;
      }

      id = R.id.ll_account_number;
      LinearLayout llAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (llAccountNumber == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_RadioGroup;
      LinearLayout llRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGroup == null) {
        break missingId;
      }

      // The two radio buttons are stored as their own fields next to rgEmailPhone, so callers can
      // reach each one directly.
      id = R.id.rb_Email;
      CustomRadioButton rbEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbEmail == null) {
        break missingId;
      }

      id = R.id.rb_PhoneNumber;
      CustomRadioButton rbPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rbPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rel_otherloginproblem;
      LinearLayout relOtherLoginProblem = ViewBindings.findChildViewById(rootView, id);
      if (relOtherLoginProblem == null) {
        break missingId;
      }

      id = R.id.rg_Email_Phone;
      RadioGroup rgEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (rgEmailPhone == null) {
        break missingId;
      }

      id = R.id.tv_accountnum;
      CustomTextView tvAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNum == null) {
        break missingId;
      }

      id = R.id.tv_charcount;
      CustomTextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_Comment;
      CustomTextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_email;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Several
      // neighbouring parameters share a type, so a swap would still compile but would wire fields
      // to the wrong views.
      return new OtherLoginProblemBinding((RelativeLayout) rootView, RlComm, RlCommentLayout, arrow,
          btnCancel, btnInfo, btnSubmit, cvUsagestats, binding_dividerLayout1,
          binding_dividerLayout2, etAccountNum, etComment, etEmailOrPhone, llAccountNumber,
          llComment, llRadioGroup, rbEmail, rbPhoneNumber, relOtherLoginProblem, rgEmailPhone,
          tvAccountNum, tvCharCount, tvComment, tvCommentTitle, tvEmail);
    }
    // Example: if every lookup through et_comment succeeds but et_emailOrPhone is absent, id still
    // holds R.id.et_emailOrPhone and the message names it, even when later ids such as tv_email
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
