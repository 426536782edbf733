/*
 * Binds the views of the list_item_payment_option_main resource to typed public fields for a
 * payment-option entry that carries a card form, a bank form and a payment-mode RadioGroup. Either
 * inflate overload builds the tree and passes its root to bind. bind looks up every required child
 * by id, throws at the first absent one, and otherwise hands the views to the private constructor
 * in a fixed positional order. The object holds only those references, and the root returned by
 * getRoot is a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomEditTextToHoldTextWatcher;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Created only by bind, so every public field is non-null. Most text inputs are typed as
 * CustomEditTextToHoldTextWatcher, while the card number is a ClearableEditText.
 */
public final class PaymentOptionItemBinding {
  /**
   * This is the exact view passed to bind, cast to LinearLayout, and it is exposed through
   * getRoot.
   */
  private final LinearLayout rootView;

  public final LinearLayout bankDetailsLayout;

  public final LinearLayout bankNameLayout;

  public final LinearLayout cardDetailsLayout;

  /**
   * Bound from rel_expiry_date. The views found under tv_expdate, tv_expdate_icon and
   * tv_expdatedetail are held in separate fields.
   */
  public final RelativeLayout expiryDateLayout;

  public final CustomEditTextToHoldTextWatcher accountHolderName;

  public final CustomTextView accountHolderNameLabel;

  public final CustomEditTextToHoldTextWatcher bankAccountNumber;

  public final CustomTextView bankAccountNumberLabel;

  public final CustomTextView bankNameLabel;

  /**
   * bankDetailsRadio and cardDetailsRadio come from rb_bank_details and rb_card_details, and
   * paymentModeGroup is bound separately from rg_payment_mode. This class neither links them nor
   * reacts to their checked state.
   */
  public final RadioButton bankDetailsRadio;

  /**
   * A TextAwesome bound from tv_cardname; scanCardIcon is likewise bound from tv_scancard.
   */
  public final TextAwesome cardNameIcon;

  public final ClearableEditText cardNumber;

  public final CustomTextView cardNumberLabel;

  public final RadioButton cardDetailsRadio;

  public final CustomTextView cvvCodeLabel;

  public final CustomTextView expiryDateLabel;

  public final TextAwesome expiryDateIcon;

  public final CustomTextView expiryDateDetailLabel;

  public final TextAwesome helpIcon;

  /**
   * Bound from tv_label.
   */
  public final CustomTextView label;

  public final CustomTextView nameOnCardLabel;

  public final CustomTextView routingNumberLabel;

  public final RadioGroup paymentModeGroup;

  public final TextAwesome scanCardIcon;

  public final LinearLayout storeForNextPaymentLayout;

  /**
   * Typed as the platform CheckBox here and bound from cb_store_for_next_payment.
   */
  public final CheckBox storeForNextPaymentCheckBox;

  public final CustomTextView storeForNextPaymentLabel;

  /**
   * The only ImageView in this binding, taken from iv_validate_routing_no.
   */
  public final ImageView validateRoutingNumberIcon;

  public final CustomEditTextToHoldTextWatcher nameOnCard;

  public final CustomEditTextToHoldTextWatcher cvvCode;

  public final CustomEditTextToHoldTextWatcher bankName;

  public final CustomEditTextToHoldTextWatcher routingNumber;

  public final RelativeLayout routingNumberLayout;

  /**
   * Private and positional, with bind as its sole caller. Parameters of equal type
   * (CustomTextView, LinearLayout, CustomEditTextToHoldTextWatcher) can be swapped in that call
   * without a compile error, so any edit to this list must be mirrored there in the same order.
   */
  private PaymentOptionItemBinding(LinearLayout rootView,
      LinearLayout bankDetailsLayout, LinearLayout bankNameLayout,
      LinearLayout cardDetailsLayout, RelativeLayout expiryDateLayout,
      CustomEditTextToHoldTextWatcher accountHolderName,
      CustomTextView accountHolderNameLabel,
      CustomEditTextToHoldTextWatcher bankAccountNumber,
      CustomTextView bankAccountNumberLabel, CustomTextView bankNameLabel,
      RadioButton bankDetailsRadio, TextAwesome cardNameIcon,
      ClearableEditText cardNumber, CustomTextView cardNumberLabel,
      RadioButton cardDetailsRadio, CustomTextView cvvCodeLabel,
      CustomTextView expiryDateLabel, TextAwesome expiryDateIcon,
      CustomTextView expiryDateDetailLabel, TextAwesome helpIcon,
      CustomTextView label, CustomTextView nameOnCardLabel,
      CustomTextView routingNumberLabel, RadioGroup paymentModeGroup,
      TextAwesome scanCardIcon, LinearLayout storeForNextPaymentLayout,
      CheckBox storeForNextPaymentCheckBox,
      CustomTextView storeForNextPaymentLabel,
      ImageView validateRoutingNumberIcon,
      CustomEditTextToHoldTextWatcher nameOnCard,
      CustomEditTextToHoldTextWatcher cvvCode,
      CustomEditTextToHoldTextWatcher bankName,
      CustomEditTextToHoldTextWatcher routingNumber,
      RelativeLayout routingNumberLayout) {
    // No checks happen here; non-null fields rely on bind having rejected every missing view.
    this.rootView = rootView;
    this.bankDetailsLayout = bankDetailsLayout;
    this.bankNameLayout = bankNameLayout;
    this.cardDetailsLayout = cardDetailsLayout;
    this.expiryDateLayout = expiryDateLayout;
    this.accountHolderName = accountHolderName;
    this.accountHolderNameLabel = accountHolderNameLabel;
    this.bankAccountNumber = bankAccountNumber;
    this.bankAccountNumberLabel = bankAccountNumberLabel;
    this.bankNameLabel = bankNameLabel;
    this.bankDetailsRadio = bankDetailsRadio;
    this.cardNameIcon = cardNameIcon;
    this.cardNumber = cardNumber;
    this.cardNumberLabel = cardNumberLabel;
    this.cardDetailsRadio = cardDetailsRadio;
    this.cvvCodeLabel = cvvCodeLabel;
    this.expiryDateLabel = expiryDateLabel;
    this.expiryDateIcon = expiryDateIcon;
    this.expiryDateDetailLabel = expiryDateDetailLabel;
    this.helpIcon = helpIcon;
    this.label = label;
    this.nameOnCardLabel = nameOnCardLabel;
    this.routingNumberLabel = routingNumberLabel;
    this.paymentModeGroup = paymentModeGroup;
    this.scanCardIcon = scanCardIcon;
    this.storeForNextPaymentLayout = storeForNextPaymentLayout;
    this.storeForNextPaymentCheckBox = storeForNextPaymentCheckBox;
    this.storeForNextPaymentLabel = storeForNextPaymentLabel;
    this.validateRoutingNumberIcon = validateRoutingNumberIcon;
    this.nameOnCard = nameOnCard;
    this.cvvCode = cvvCode;
    this.bankName = bankName;
    this.routingNumber = routingNumber;
    this.routingNumberLayout = routingNumberLayout;
  }

  /**
   * Returns the bound root; after inflate with attachToParent true, it is already a child of
   * parent.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. The inflater then has no container to derive layout
   * parameters from, so the root's XML layout attributes produce no LayoutParams. It never
   * attaches, so the null parent is never dereferenced.
   */
  public static PaymentOptionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * it.
   */
  public static PaymentOptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item's own root for bind, while a
    // non-null parent still provides layout parameters.
    View root = inflater.inflate(R.layout.list_item_payment_option_main, parent, false);
    if (attachToParent) {
      // Attaching by hand gives the effect of attaching while keeping root as the inflated view.
      parent.addView(root);
    }
    // A missing view throws from bind here, possibly after the view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose tree contains every listed id. The root cast happens
   * last, so a wrong root type fails with ClassCastException only after all lookups pass.
   */
  public static PaymentOptionItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break skips the return and lands on the throw, with id holding the last value assigned.
    missingId: {
      // Setting id just before its lookup keeps the error message in step with the failing view.
      // Lookups follow alphabetical id order, so if et_bank_name and tv_bank_name are both
      // missing, et_bank_name is reported. et_bank_name sorts before et_bankactnumber because the
      // underscore precedes lowercase letters.
      id = R.id.cb_store_for_next_payment;
      // The generic lookup casts to the declared local type. A view of another type under this id
      // gives ClassCastException rather than the missing-view error, and a missing view gives
      // null.
      CheckBox storeForNextPaymentCheckBox = ViewBindings.findChildViewById(rootView, R.id.cb_store_for_next_payment);
      if (storeForNextPaymentCheckBox == null) {
        break missingId;
      }

      id = R.id.et_act_holder_name;
      CustomEditTextToHoldTextWatcher accountHolderName = ViewBindings.findChildViewById(rootView, R.id.et_act_holder_name);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.et_bank_name;
      CustomEditTextToHoldTextWatcher bankName = ViewBindings.findChildViewById(rootView, R.id.et_bank_name);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.et_bankactnumber;
      CustomEditTextToHoldTextWatcher bankActNumber = ViewBindings.findChildViewById(rootView, R.id.et_bankactnumber);
      if (bankActNumber == null) {
        break missingId;
      }

      id = R.id.et_cardnumber;
      ClearableEditText cardNumber = ViewBindings.findChildViewById(rootView, R.id.et_cardnumber);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.et_cvv_code;
      CustomEditTextToHoldTextWatcher cvvCode = ViewBindings.findChildViewById(rootView, R.id.et_cvv_code);
      if (cvvCode == null) {
        break missingId;
      }

      id = R.id.et_name_on_card;
      CustomEditTextToHoldTextWatcher nameOnCard = ViewBindings.findChildViewById(rootView, R.id.et_name_on_card);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.et_routingnumber;
      CustomEditTextToHoldTextWatcher routingNumber = ViewBindings.findChildViewById(rootView, R.id.et_routingnumber);
      if (routingNumber == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome helpIcon = ViewBindings.findChildViewById(rootView, R.id.iv_helpicon);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.iv_validate_routing_no;
      ImageView validateRoutingNoIcon = ViewBindings.findChildViewById(rootView, R.id.iv_validate_routing_no);
      if (validateRoutingNoIcon == null) {
        break missingId;
      }

      id = R.id.ll_bank_details;
      LinearLayout llBankDetails = ViewBindings.findChildViewById(rootView, R.id.ll_bank_details);
      if (llBankDetails == null) {
        break missingId;
      }

      id = R.id.ll_bank_name;
      LinearLayout llBankName = ViewBindings.findChildViewById(rootView, R.id.ll_bank_name);
      if (llBankName == null) {
        break missingId;
      }

      id = R.id.ll_card_details;
      LinearLayout llCardDetails = ViewBindings.findChildViewById(rootView, R.id.ll_card_details);
      if (llCardDetails == null) {
        break missingId;
      }

      id = R.id.ll_store_for_next_payment;
      LinearLayout llStoreForNextPayment = ViewBindings.findChildViewById(rootView, R.id.ll_store_for_next_payment);
      if (llStoreForNextPayment == null) {
        break missingId;
      }

      id = R.id.rb_bank_details;
      // The two radio buttons are required just like the inputs; rg_payment_mode is looked up
      // after the rel_ ids only because of name order.
      RadioButton rbBankDetails = ViewBindings.findChildViewById(rootView, R.id.rb_bank_details);
      if (rbBankDetails == null) {
        break missingId;
      }

      id = R.id.rb_card_details;
      RadioButton rbCardDetails = ViewBindings.findChildViewById(rootView, R.id.rb_card_details);
      if (rbCardDetails == null) {
        break missingId;
      }

      id = R.id.rel_expiry_date;
      RelativeLayout relExpiryDate = ViewBindings.findChildViewById(rootView, R.id.rel_expiry_date);
      if (relExpiryDate == null) {
        break missingId;
      }

      id = R.id.rel_routingno;
      RelativeLayout relRoutingno = ViewBindings.findChildViewById(rootView, R.id.rel_routingno);
      if (relRoutingno == null) {
        break missingId;
      }

      id = R.id.rg_payment_mode;
      RadioGroup rgPaymentMode = ViewBindings.findChildViewById(rootView, R.id.rg_payment_mode);
      if (rgPaymentMode == null) {
        break missingId;
      }

      id = R.id.tv_account_holer_name;
      CustomTextView tvAccountHolderName = ViewBindings.findChildViewById(rootView, R.id.tv_account_holer_name);
      if (tvAccountHolderName == null) {
        break missingId;
      }

      id = R.id.tv_bank_account_number;
      CustomTextView tvBankAccountNumber = ViewBindings.findChildViewById(rootView, R.id.tv_bank_account_number);
      if (tvBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      CustomTextView tvBankName = ViewBindings.findChildViewById(rootView, R.id.tv_bank_name);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_cardname;
      TextAwesome tvCardName = ViewBindings.findChildViewById(rootView, R.id.tv_cardname);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_cardnumber;
      CustomTextView tvCardNumber = ViewBindings.findChildViewById(rootView, R.id.tv_cardnumber);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_cvv_code;
      CustomTextView tvCvvCode = ViewBindings.findChildViewById(rootView, R.id.tv_cvv_code);
      if (tvCvvCode == null) {
        break missingId;
      }

      id = R.id.tv_expdate;
      CustomTextView tvExpdate = ViewBindings.findChildViewById(rootView, R.id.tv_expdate);
      if (tvExpdate == null) {
        break missingId;
      }

      id = R.id.tv_expdate_icon;
      TextAwesome tvExpdateIcon = ViewBindings.findChildViewById(rootView, R.id.tv_expdate_icon);
      if (tvExpdateIcon == null) {
        break missingId;
      }

      id = R.id.tv_expdatedetail;
      CustomTextView tvExpdatedetail = ViewBindings.findChildViewById(rootView, R.id.tv_expdatedetail);
      if (tvExpdatedetail == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name_on_card;
      CustomTextView tvNameOnCard = ViewBindings.findChildViewById(rootView, R.id.tv_name_on_card);
      if (tvNameOnCard == null) {
        break missingId;
      }

      id = R.id.tv_routing_number;
      CustomTextView tvRoutingNumber = ViewBindings.findChildViewById(rootView, R.id.tv_routing_number);
      if (tvRoutingNumber == null) {
        break missingId;
      }

      id = R.id.tv_scancard;
      TextAwesome tvScancard = ViewBindings.findChildViewById(rootView, R.id.tv_scancard);
      if (tvScancard == null) {
        break missingId;
      }

      id = R.id.tv_store_for_next_payment;
      CustomTextView tvStoreForNextPayment = ViewBindings.findChildViewById(rootView, R.id.tv_store_for_next_payment);
      if (tvStoreForNextPayment == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The argument order differs from the lookup order
      // and must follow the constructor; for example, tvCardName fills cardNameIcon, tvScancard
      // fills scanCardIcon and relRoutingno fills the final routingNumberLayout.
      return new PaymentOptionItemBinding((LinearLayout) rootView, llBankDetails, llBankName,
          llCardDetails, relExpiryDate, accountHolderName, tvAccountHolderName, bankActNumber,
          tvBankAccountNumber, tvBankName, rbBankDetails, tvCardName, cardNumber, tvCardNumber,
          rbCardDetails, tvCvvCode, tvExpdate, tvExpdateIcon, tvExpdatedetail, helpIcon, tvLabel,
          tvNameOnCard, tvRoutingNumber, rgPaymentMode, tvScancard, llStoreForNextPayment,
          storeForNextPaymentCheckBox, tvStoreForNextPayment, validateRoutingNoIcon, nameOnCard,
          cvvCode, bankName, routingNumber, relRoutingno);
    }
    // Turns the id into its package:id/entry resource name, for example one ending in
    // id/rg_payment_mode, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view fails here at bind time with a NullPointerException
    // naming that view, before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
