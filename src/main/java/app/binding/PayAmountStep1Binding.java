/*
 * Maps the inflated fragment_pay_amount_step1 layout onto typed, final fields so callers can reach
 * its buttons, amount inputs, radio choices, card details and disclaimer views directly. Control
 * runs from inflate, which creates the view tree, into bind, which finds each required child under
 * the root, and then into the private constructor, which only stores the references. bind can also
 * be called on its own with a tree inflated elsewhere. Once built, an instance never changes which
 * views it points to; it shares them with the view hierarchy. A missing required child stops
 * binding with an exception that names the absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * A view binding.
 */
public final class PayAmountStep1Binding {
  /**
   * The root view.
   */
  private final LinearLayout root;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomButton} with ID {@code btn_cancel}.
   */
  public final CustomButton btnCancel;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomButton} with ID {@code btn_next}.
   */
  public final CustomButton btnNext;

  /**
   * The {@link RelativeLayout} with ID {@code cv_btn_cancel}.
   */
  public final RelativeLayout cvBtnCancel;

  /**
   * The {@link RelativeLayout} with ID {@code cv_btn_next}.
   */
  public final RelativeLayout cvBtnNext;

  /**
   * The {@link RelativeLayout} with ID {@code cv_disclaimer}.
   */
  public final RelativeLayout cvDisclaimer;

  /**
   * The {@link RelativeLayout} with ID {@code cv_payment_amount}.
   */
  public final RelativeLayout cvPaymentAmount;

  /**
   * The {@link RelativeLayout} with ID {@code cv_payment_mode}.
   */
  public final RelativeLayout cvPaymentMode;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomEditText} with ID {@code et_OtherAmount}.
   */
  public final CustomEditText etOtherAmount;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomEditText} with ID {@code et_recharge_amount}.
   */
  public final CustomEditText etRechargeAmount;

  /**
   * The {@link com.solsavo.fontawesome.SCMButtonAwesome} with ID {@code iv_add_payment_mode}.
   */
  public final SCMButtonAwesome ivAddPaymentMode;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code lbl_AmountToPay}.
   */
  public final CustomTextView lblAmountToPay;

  /**
   * The {@link LinearLayout} with ID {@code li_cardandbanknumber_details}.
   */
  public final LinearLayout liCardandbanknumberDetails;

  /**
   * The {@link LinearLayout} with ID {@code li_cardexpiraydate_details}.
   */
  public final LinearLayout liCardexpiraydateDetails;

  /**
   * The {@link LinearLayout} with ID {@code ll_ChoosePaymentMethods_lbl}.
   */
  public final LinearLayout llChoosePaymentMethodsLbl;

  /**
   * The {@link LinearLayout} with ID {@code llChoseNewPaymentMethod}.
   */
  public final LinearLayout llChoseNewPaymentMethod;

  /**
   * The {@link LinearLayout} with ID {@code ll_disclaimer}.
   */
  public final LinearLayout llDisclaimer;

  /**
   * The {@link LinearLayout} with ID {@code ll_enter_payment_amount_header}.
   */
  public final LinearLayout llEnterPaymentAmountHeader;

  /**
   * The {@link LinearLayout} with ID {@code ll_payment}.
   */
  public final LinearLayout llPayment;

  /**
   * The {@link LinearLayout} with ID {@code ll_PaymentMethod}.
   */
  public final LinearLayout llPaymentMethod;

  /**
   * The {@link LinearLayout} with ID {@code paymentlayout}.
   */
  public final LinearLayout paymentLayout;

  /**
   * The {@link LinearLayout} with ID {@code paynowoption}.
   */
  public final LinearLayout payNowOption;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomRadioButton} with ID {@code radio_CurrentOutStanding}.
   */
  public final CustomRadioButton radioCurrentOutstanding;

  /**
   * The {@link android.widget.RadioGroup} with ID {@code radioGroup_billing}.
   */
  public final RadioGroup radioGroupBilling;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomRadioButton} with ID {@code radio_OtherAmount}.
   */
  public final CustomRadioButton radioOtherAmount;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomRadioButton} with ID {@code rb_PyWitPayU}.
   */
  public final CustomRadioButton rbPyWitPayU;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomRadioButton} with ID {@code rb_PyWithCCAvenue}.
   */
  public final CustomRadioButton rbPyWithCCAvenue;

  /**
   * The {@link LinearLayout} with ID {@code rechargeview}.
   */
  public final LinearLayout rechargeView;

  /**
   * The {@link RelativeLayout} with ID {@code rl_ChooseNewPayment}.
   */
  public final RelativeLayout rlChooseNewPayment;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_add_payment_mode}.
   */
  public final CustomTextView tvAddPaymentMode;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_billing_period}.
   */
  public final CustomTextView tvBillingPeriod;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_billing_period_value}.
   */
  public final CustomTextView tvBillingPeriodValue;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_cardandbankname_details}.
   */
  public final CustomTextView tvCardandbanknameDetails;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_cardandbanknumber_details}.
   */
  public final CustomTextView tvCardandbanknumberDetails;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_cardandbanknumber_details_label}.
   */
  public final CustomTextView tvCardandbanknumberDetailsLabel;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_cardexpiraydate_details}.
   */
  public final CustomTextView tvCardexpiraydateDetails;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_cardexpiraydate_details_label}.
   */
  public final CustomTextView tvCardexpiraydateDetailsLabel;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tvChooseNewPayment}.
   */
  public final CustomTextView tvChooseNewPayment;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tvChooseNewPayment_txt}.
   */
  public final CustomTextView tvChooseNewPaymentTxt;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_CurrentOutStanding}.
   */
  public final CustomTextView tvCurrentOutStanding;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_disclaimer_details}.
   */
  public final CustomTextView tvDisclaimerDetails;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_disclaimer_label}.
   */
  public final CustomTextView tvDisclaimerLabel;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_due_date}.
   */
  public final CustomTextView tvDueDate;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_due_date_value}.
   */
  public final CustomTextView tvDueDateValue;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_enter_payment_amount_header}.
   */
  public final CustomTextView tvEnterPaymentAmountHeader;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code tv_homephone}.
   */
  public final CustomTextView tvHomephone;

  /**
   * The {@link TextView} with ID {@code tv_read_more}.
   */
  public final TextView tvReadMore;

  /**
   * The {@link com.solsavo.scm_mobile.utilities.CustomTextView} with ID {@code view_ChooseNewPaymen}.
   */
  public final CustomTextView viewChooseNewPaymen;

  /**
   * Called only from bind, after every lookup has returned a non-null view, so no field is ever
   * null. The parameters are positional and many share a type, mostly CustomTextView or
   * LinearLayout. Swapping two arguments in the call from bind would still compile but would point
   * a field at the wrong view. Keep the parameter order, the assignments below and the argument
   * list in bind aligned.
   */
  private PayAmountStep1Binding(LinearLayout root, CustomButton btnCancel,
      CustomButton btnNext, RelativeLayout cvBtnCancel,
      RelativeLayout cvBtnNext, RelativeLayout cvDisclaimer,
      RelativeLayout cvPaymentAmount, RelativeLayout cvPaymentMode,
      CustomEditText etOtherAmount, CustomEditText etRechargeAmount,
      SCMButtonAwesome ivAddPaymentMode, CustomTextView lblAmountToPay,
      LinearLayout liCardandbanknumberDetails,
      LinearLayout liCardexpiraydateDetails,
      LinearLayout llChoosePaymentMethodsLbl,
      LinearLayout llChoseNewPaymentMethod, LinearLayout llDisclaimer,
      LinearLayout llEnterPaymentAmountHeader, LinearLayout llPayment,
      LinearLayout llPaymentMethod, LinearLayout paymentLayout,
      LinearLayout payNowOption, CustomRadioButton radioCurrentOutstanding,
      RadioGroup radioGroupBilling, CustomRadioButton radioOtherAmount,
      CustomRadioButton rbPyWitPayU, CustomRadioButton rbPyWithCCAvenue,
      LinearLayout rechargeView, RelativeLayout rlChooseNewPayment,
      CustomTextView tvAddPaymentMode, CustomTextView tvBillingPeriod,
      CustomTextView tvBillingPeriodValue,
      CustomTextView tvCardandbanknameDetails,
      CustomTextView tvCardandbanknumberDetails,
      CustomTextView tvCardandbanknumberDetailsLabel,
      CustomTextView tvCardexpiraydateDetails,
      CustomTextView tvCardexpiraydateDetailsLabel,
      CustomTextView tvChooseNewPayment, CustomTextView tvChooseNewPaymentTxt,
      CustomTextView tvCurrentOutStanding, CustomTextView tvDisclaimerDetails,
      CustomTextView tvDisclaimerLabel, CustomTextView tvDueDate,
      CustomTextView tvDueDateValue, CustomTextView tvEnterPaymentAmountHeader,
      CustomTextView tvHomephone, TextView tvReadMore,
      CustomTextView viewChooseNewPaymen) {
    // root is private and reached through getRoot, while every other field is public. It is the
    // same object bind received, narrowed to LinearLayout.
    this.root = root;
    // The buttons btnCancel and btnNext and the RelativeLayouts cvBtnCancel and cvBtnNext are
    // found by separate IDs. Both are kept, so a caller can change a button or its container
    // without another lookup.
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.cvBtnCancel = cvBtnCancel;
    this.cvBtnNext = cvBtnNext;
    this.cvDisclaimer = cvDisclaimer;
    this.cvPaymentAmount = cvPaymentAmount;
    this.cvPaymentMode = cvPaymentMode;
    this.etOtherAmount = etOtherAmount;
    this.etRechargeAmount = etRechargeAmount;
    this.ivAddPaymentMode = ivAddPaymentMode;
    this.lblAmountToPay = lblAmountToPay;
    this.liCardandbanknumberDetails = liCardandbanknumberDetails;
    this.liCardexpiraydateDetails = liCardexpiraydateDetails;
    this.llChoosePaymentMethodsLbl = llChoosePaymentMethodsLbl;
    this.llChoseNewPaymentMethod = llChoseNewPaymentMethod;
    this.llDisclaimer = llDisclaimer;
    this.llEnterPaymentAmountHeader = llEnterPaymentAmountHeader;
    this.llPayment = llPayment;
    this.llPaymentMethod = llPaymentMethod;
    this.paymentLayout = paymentLayout;
    this.payNowOption = payNowOption;
    // The radio buttons and radioGroupBilling are stored as independent references. The binding
    // records nothing about which button sits in which group, and checking a button never goes
    // through this class.
    this.radioCurrentOutstanding = radioCurrentOutstanding;
    this.radioGroupBilling = radioGroupBilling;
    this.radioOtherAmount = radioOtherAmount;
    this.rbPyWitPayU = rbPyWitPayU;
    this.rbPyWithCCAvenue = rbPyWithCCAvenue;
    this.rechargeView = rechargeView;
    this.rlChooseNewPayment = rlChooseNewPayment;
    this.tvAddPaymentMode = tvAddPaymentMode;
    this.tvBillingPeriod = tvBillingPeriod;
    this.tvBillingPeriodValue = tvBillingPeriodValue;
    this.tvCardandbanknameDetails = tvCardandbanknameDetails;
    this.tvCardandbanknumberDetails = tvCardandbanknumberDetails;
    this.tvCardandbanknumberDetailsLabel = tvCardandbanknumberDetailsLabel;
    this.tvCardexpiraydateDetails = tvCardexpiraydateDetails;
    this.tvCardexpiraydateDetailsLabel = tvCardexpiraydateDetailsLabel;
    this.tvChooseNewPayment = tvChooseNewPayment;
    this.tvChooseNewPaymentTxt = tvChooseNewPaymentTxt;
    this.tvCurrentOutStanding = tvCurrentOutStanding;
    this.tvDisclaimerDetails = tvDisclaimerDetails;
    this.tvDisclaimerLabel = tvDisclaimerLabel;
    this.tvDueDate = tvDueDate;
    this.tvDueDateValue = tvDueDateValue;
    this.tvEnterPaymentAmountHeader = tvEnterPaymentAmountHeader;
    this.tvHomephone = tvHomephone;
    // tvReadMore is the only child typed as a plain TextView rather than a custom class, matching
    // the type its lookup in bind uses.
    this.tvReadMore = tvReadMore;
    this.viewChooseNewPaymen = viewChooseNewPaymen;
  }

  /**
   * Returns the top view of the bound tree, the one passed to bind. It is what a caller attaches
   * or returns as its content, and every public field sits beneath it.
   */
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates fragment_pay_amount_step1 and binds it in one step. parent may be null only when
   * attachToParent is false, because the attach branch calls parent.addView and would throw
   * NullPointerException.
   */
  public static PayAmountStep1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root rather than parent,
    // which is the view bind must start from. parent is still passed so the inflater can build
    // layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_pay_amount_step1, parent, false);
    // Attaching is done by hand after inflation, not through the inflater's attach flag, so root
    // stays the inflated view in both cases. For example, with attachToParent true the root is
    // added as the last child of parent and then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if a required child is missing. When attachToParent was true, the root has
    // already been added to parent by then, so a failure here leaves it attached.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree whose top view must be this layout's LinearLayout root.
   * ViewBindings.findChildViewById searches beneath rootView's children, never matching rootView
   * itself, and returns null when rootView is not a ViewGroup. For such a root, btn_cancel is the
   * ID reported missing.
   */
  public static PayAmountStep1Binding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is declared before the labeled block so it is still in scope after a break. Every break
    // follows an assignment to id, so it always holds the ID whose lookup just failed. A new
    // lookup must set id before its null check, or the message would name the previous ID.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. If both btn_cancel
      // and btn_next were absent, only btn_cancel would be named, because the first break ends the
      // search.
      id = R.id.btn_cancel;
      // findChildViewById is generic, so the expected type comes from this local. If the view with
      // this ID is of another class, the implicit cast fails with ClassCastException at this
      // assignment, before any later lookup runs.
      CustomButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Worked case: with btn_cancel found and btn_next absent, id is R.id.btn_next when the break
      // happens, and the exception message names that entry.
      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cv_btn_cancel;
      RelativeLayout cvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvBtnCancel == null) {
        break missingId;
      }

      id = R.id.cv_btn_next;
      RelativeLayout cvBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (cvBtnNext == null) {
        break missingId;
      }

      id = R.id.cv_disclaimer;
      RelativeLayout cvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cvDisclaimer == null) {
        break missingId;
      }

      id = R.id.cv_payment_amount;
      RelativeLayout cvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.cv_payment_mode;
      RelativeLayout cvPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentMode == null) {
        break missingId;
      }

      // The two edit-text lookups are independent. A missing et_OtherAmount stops binding before
      // et_recharge_amount is even looked up.
      id = R.id.et_OtherAmount;
      CustomEditText etOtherAmount = ViewBindings.findChildViewById(rootView, id);
      if (etOtherAmount == null) {
        break missingId;
      }

      id = R.id.et_recharge_amount;
      CustomEditText etRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRechargeAmount == null) {
        break missingId;
      }

      id = R.id.iv_add_payment_mode;
      // A view at this ID that is not an SCMButtonAwesome ends binding with ClassCastException
      // rather than the missing-view message, since a non-null result of the wrong class never
      // reaches the null check.
      SCMButtonAwesome ivAddPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPaymentMode == null) {
        break missingId;
      }

      id = R.id.lbl_AmountToPay;
      CustomTextView lblAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountToPay == null) {
        break missingId;
      }

      id = R.id.li_cardandbanknumber_details;
      LinearLayout liCardandbanknumberDetails = ViewBindings.findChildViewById(rootView, id);
      if (liCardandbanknumberDetails == null) {
        break missingId;
      }

      id = R.id.li_cardexpiraydate_details;
      LinearLayout liCardexpiraydateDetails = ViewBindings.findChildViewById(rootView, id);
      if (liCardexpiraydateDetails == null) {
        break missingId;
      }

      // The R.id names match the layout's IDs exactly, including mixed case and underscores. An ID
      // renamed in the layout therefore breaks compilation here rather than failing at run time.
      id = R.id.ll_ChoosePaymentMethods_lbl;
      LinearLayout llChoosePaymentMethodsLbl = ViewBindings.findChildViewById(rootView, id);
      if (llChoosePaymentMethodsLbl == null) {
        break missingId;
      }

      id = R.id.llChoseNewPaymentMethod;
      LinearLayout llChoseNewPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llChoseNewPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.ll_enter_payment_amount_header;
      LinearLayout llEnterPaymentAmountHeader = ViewBindings.findChildViewById(rootView, id);
      if (llEnterPaymentAmountHeader == null) {
        break missingId;
      }

      id = R.id.ll_payment;
      LinearLayout llPayment = ViewBindings.findChildViewById(rootView, id);
      if (llPayment == null) {
        break missingId;
      }

      id = R.id.ll_PaymentMethod;
      LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      // The fields paymentLayout and payNowOption differ from their IDs only in case. The IDs
      // looked up keep the layout's spelling.
      id = R.id.paymentlayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paynowoption;
      LinearLayout payNowOption = ViewBindings.findChildViewById(rootView, id);
      if (payNowOption == null) {
        break missingId;
      }

      id = R.id.radio_CurrentOutStanding;
      CustomRadioButton radioCurrentOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (radioCurrentOutstanding == null) {
        break missingId;
      }

      // radioGroup_billing is looked up between the two radio buttons. If both it and
      // radio_OtherAmount were missing, the group would be the one reported.
      id = R.id.radioGroup_billing;
      // The group is found by its own ID from the root, not through the buttons' parent. The
      // binding therefore does not depend on the buttons being direct children of this group.
      RadioGroup radioGroupBilling = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupBilling == null) {
        break missingId;
      }

      id = R.id.radio_OtherAmount;
      CustomRadioButton radioOtherAmount = ViewBindings.findChildViewById(rootView, id);
      if (radioOtherAmount == null) {
        break missingId;
      }

      id = R.id.rb_PyWitPayU;
      CustomRadioButton rbPyWitPayU = ViewBindings.findChildViewById(rootView, id);
      if (rbPyWitPayU == null) {
        break missingId;
      }

      id = R.id.rb_PyWithCCAvenue;
      CustomRadioButton rbPyWithCCAvenue = ViewBindings.findChildViewById(rootView, id);
      if (rbPyWithCCAvenue == null) {
        break missingId;
      }

      id = R.id.rechargeview;
      LinearLayout rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.rl_ChooseNewPayment;
      RelativeLayout rlChooseNewPayment = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseNewPayment == null) {
        break missingId;
      }

      id = R.id.tv_add_payment_mode;
      CustomTextView tvAddPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPaymentMode == null) {
        break missingId;
      }

      id = R.id.tv_billing_period;
      CustomTextView tvBillingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPeriod == null) {
        break missingId;
      }

      id = R.id.tv_billing_period_value;
      CustomTextView tvBillingPeriodValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPeriodValue == null) {
        break missingId;
      }

      id = R.id.tv_cardandbankname_details;
      CustomTextView tvCardandbanknameDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCardandbanknameDetails == null) {
        break missingId;
      }

      id = R.id.tv_cardandbanknumber_details;
      CustomTextView tvCardandbanknumberDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCardandbanknumberDetails == null) {
        break missingId;
      }

      id = R.id.tv_cardandbanknumber_details_label;
      CustomTextView tvCardandbanknumberDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardandbanknumberDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tv_cardexpiraydate_details;
      CustomTextView tvCardexpiraydateDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCardexpiraydateDetails == null) {
        break missingId;
      }

      id = R.id.tv_cardexpiraydate_details_label;
      CustomTextView tvCardexpiraydateDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardexpiraydateDetailsLabel == null) {
        break missingId;
      }

      id = R.id.tvChooseNewPayment;
      CustomTextView tvChooseNewPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNewPayment == null) {
        break missingId;
      }

      id = R.id.tvChooseNewPayment_txt;
      CustomTextView tvChooseNewPaymentTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNewPaymentTxt == null) {
        break missingId;
      }

      id = R.id.tv_CurrentOutStanding;
      CustomTextView tvCurrentOutStanding = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOutStanding == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer_details;
      CustomTextView tvDisclaimerDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimerDetails == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer_label;
      CustomTextView tvDisclaimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimerLabel == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      CustomTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tv_due_date_value;
      CustomTextView tvDueDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDateValue == null) {
        break missingId;
      }

      id = R.id.tv_enter_payment_amount_header;
      CustomTextView tvEnterPaymentAmountHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPaymentAmountHeader == null) {
        break missingId;
      }

      id = R.id.tv_homephone;
      CustomTextView tvHomephone = ViewBindings.findChildViewById(rootView, id);
      if (tvHomephone == null) {
        break missingId;
      }

      // tv_read_more is looked up as a plain TextView, so any view of that class or a subclass at
      // this ID passes the type check.
      id = R.id.tv_read_more;
      TextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      // This is the last check. Once it passes, control falls through to the constructor call and
      // leaves the labeled block by return rather than by break.
      id = R.id.view_ChooseNewPaymen;
      CustomTextView viewChooseNewPaymen = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseNewPaymen == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast to LinearLayout happens last, so a
      // root of another ViewGroup type passes all child checks and then throws ClassCastException
      // instead of the missing-view error.
      return new PayAmountStep1Binding((LinearLayout) rootView, btnCancel, btnNext, cvBtnCancel,
          cvBtnNext, cvDisclaimer, cvPaymentAmount, cvPaymentMode, etOtherAmount, etRechargeAmount,
          ivAddPaymentMode, lblAmountToPay, liCardandbanknumberDetails, liCardexpiraydateDetails,
          llChoosePaymentMethodsLbl, llChoseNewPaymentMethod, llDisclaimer,
          llEnterPaymentAmountHeader, llPayment, llPaymentMethod, paymentLayout, payNowOption,
          radioCurrentOutstanding, radioGroupBilling, radioOtherAmount, rbPyWitPayU,
          rbPyWithCCAvenue, rechargeView, rlChooseNewPayment, tvAddPaymentMode, tvBillingPeriod,
          tvBillingPeriodValue, tvCardandbanknameDetails, tvCardandbanknumberDetails,
          tvCardandbanknumberDetailsLabel, tvCardexpiraydateDetails, tvCardexpiraydateDetailsLabel,
          tvChooseNewPayment, tvChooseNewPaymentTxt, tvCurrentOutStanding, tvDisclaimerDetails,
          tvDisclaimerLabel, tvDueDate, tvDueDateValue, tvEnterPaymentAmountHeader, tvHomephone,
          tvReadMore, viewChooseNewPaymen);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full
    // package:type/entry name, so a missing btn_next gives a name ending in id/btn_next. It throws
    // Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly built binding. The
    // message is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
