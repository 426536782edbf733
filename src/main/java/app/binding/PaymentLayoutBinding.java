/*
 * Binds the views of the payment_layout resource to typed public fields, so callers can reach the
 * card-entry and bank-entry widgets without repeated findViewById calls. inflate builds the view
 * tree and passes its root to bind. bind fetches every required child by id and throws at the
 * first one that is absent; otherwise it passes all the found views to the private constructor.
 * The resulting object only holds references, and the views it points to belong to the tree whose
 * root getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Instances exist only through bind, called directly or via inflate, so every public field is
 * non-null and points into the same view tree as getRoot.
 */
public final class PaymentLayoutBinding {
  /**
   * This is the very view handed to bind, cast to RelativeLayout, and it is exposed read-only
   * through getRoot.
   */
  private final RelativeLayout rootView;

  /**
   * Bound from ll_bankdetails. The bank inputs and labels are looked up from the whole tree, so
   * whether they sit inside this layout is decided by the layout resource, not by this class.
   */
  public final LinearLayout bankDetailsLayout;

  public final CustomEditText accountHolderName;

  public final CustomTextView accountHolderNameLabel;

  public final CustomEditText bankAccountNumber;

  public final CustomTextView bankAccountNumberLabel;

  public final CustomEditText bankName;

  public final CustomTextView bankNameLabel;

  /**
   * A plain View bound from view_bankname; only its id is checked, so any View subclass under that
   * id satisfies the lookup.
   */
  public final View bankNameView;

  public final LinearLayout bankNameLayout;

  public final TextAwesome cardNameIcon;

  public final LinearLayout cardDetailsLayout;

  /**
   * Holds the RelativeLayout found under rel_card_exdate.
   */
  public final RelativeLayout cardExpiryDateLayout;

  /**
   * Comes from tv_card_expiry_date, while expiryDateLabel below comes from tv_expdate; they are
   * two separate views.
   */
  public final CustomTextView cardExpiryDateLabel;

  public final LinearLayout cardImagesLayout;

  /**
   * This is the only input typed as ClearableEditText. If the layout declares a different widget
   * type under et_cardnumber, the lookup fails with ClassCastException rather than the
   * missing-view exception.
   */
  public final ClearableEditText cardNumber;

  public final CustomTextView cardNumberLabel;

  public final LinearLayout cardNumberLayout;

  public final CustomEditText cvvCode;

  public final CustomTextView cvvCodeLabel;

  public final TextAwesome expiryDateArrowIcon;

  public final CustomTextView expiryDateLabel;

  public final CustomTextView acceptedCardsLabel;

  public final CustomEditText nameOnCard;

  public final CustomTextView nameOnCardLabel;

  public final TextAwesome projectedInfoIcon;

  public final TextAwesome scanCardIcon;

  public final LinearLayout storeForNextPaymentLayout;

  public final CustomCheckBox storeForNextPaymentCheckBox;

  public final CustomTextView storeForNextPaymentLabel;

  /**
   * Typed as LinearLayout although its id is iv_validate, so the layout must declare a
   * LinearLayout or a subclass of it there.
   */
  public final LinearLayout validateLayout;

  public final CustomEditText routingNumber;

  public final RelativeLayout routingNumberLayout;

  public final CustomTextView routingNumberLabel;

  /**
   * Private and purely positional, with bind as its only caller. Many parameters share a type
   * (CustomEditText, CustomTextView, LinearLayout), so swapping two arguments in that call still
   * compiles while binding a field to the wrong view.
   */
  private PaymentLayoutBinding(RelativeLayout rootView,
      LinearLayout bankDetailsLayout,
      CustomEditText accountHolderName, CustomTextView accountHolderNameLabel,
      CustomEditText bankAccountNumber, CustomTextView bankAccountNumberLabel,
      CustomEditText bankName, CustomTextView bankNameLabel,
      View bankNameView, LinearLayout bankNameLayout,
      TextAwesome cardNameIcon, LinearLayout cardDetailsLayout,
      RelativeLayout cardExpiryDateLayout, CustomTextView cardExpiryDateLabel,
      LinearLayout cardImagesLayout, ClearableEditText cardNumber,
      CustomTextView cardNumberLabel, LinearLayout cardNumberLayout,
      CustomEditText cvvCode, CustomTextView cvvCodeLabel,
      TextAwesome expiryDateArrowIcon, CustomTextView expiryDateLabel,
      CustomTextView acceptedCardsLabel, CustomEditText nameOnCard,
      CustomTextView nameOnCardLabel, TextAwesome projectedInfoIcon,
      TextAwesome scanCardIcon, LinearLayout storeForNextPaymentLayout,
      CustomCheckBox storeForNextPaymentCheckBox,
      CustomTextView storeForNextPaymentLabel, LinearLayout validateLayout,
      CustomEditText routingNumber, RelativeLayout routingNumberLayout,
      CustomTextView routingNumberLabel) {
    // No null checks happen here; the non-null guarantee comes entirely from bind having rejected
    // every missing view first.
    this.rootView = rootView;
    this.bankDetailsLayout = bankDetailsLayout;
    this.accountHolderName = accountHolderName;
    this.accountHolderNameLabel = accountHolderNameLabel;
    this.bankAccountNumber = bankAccountNumber;
    this.bankAccountNumberLabel = bankAccountNumberLabel;
    this.bankName = bankName;
    this.bankNameLabel = bankNameLabel;
    this.bankNameView = bankNameView;
    this.bankNameLayout = bankNameLayout;
    this.cardNameIcon = cardNameIcon;
    this.cardDetailsLayout = cardDetailsLayout;
    this.cardExpiryDateLayout = cardExpiryDateLayout;
    this.cardExpiryDateLabel = cardExpiryDateLabel;
    this.cardImagesLayout = cardImagesLayout;
    this.cardNumber = cardNumber;
    this.cardNumberLabel = cardNumberLabel;
    this.cardNumberLayout = cardNumberLayout;
    this.cvvCode = cvvCode;
    this.cvvCodeLabel = cvvCodeLabel;
    this.expiryDateArrowIcon = expiryDateArrowIcon;
    this.expiryDateLabel = expiryDateLabel;
    this.acceptedCardsLabel = acceptedCardsLabel;
    this.nameOnCard = nameOnCard;
    this.nameOnCardLabel = nameOnCardLabel;
    this.projectedInfoIcon = projectedInfoIcon;
    this.scanCardIcon = scanCardIcon;
    this.storeForNextPaymentLayout = storeForNextPaymentLayout;
    this.storeForNextPaymentCheckBox = storeForNextPaymentCheckBox;
    this.storeForNextPaymentLabel = storeForNextPaymentLabel;
    this.validateLayout = validateLayout;
    this.routingNumber = routingNumber;
    this.routingNumberLayout = routingNumberLayout;
    this.routingNumberLabel = routingNumberLabel;
  }

  /**
   * Returns the root of the bound tree. After inflate with attachToParent true, it is already a
   * child of parent.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it
   * directly. With false, parent may be null and is only consulted by the inflater.
   */
  public static PaymentLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The inflater then returns the layout's
    // own root rather than parent, which is what bind needs, while a non-null parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.payment_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation matches attachToRoot true but keeps root pointing at the
      // inflated view.
      parent.addView(root);
    }
    // A missing view throws from bind here; when attachToParent is true, the view has already been
    // added to parent by that point.
    return bind(root);
  }

  /**
   * rootView must be the payment_layout root. It is cast to RelativeLayout only at the end, so a
   * different root type fails with ClassCastException after all child lookups have succeeded.
   */
  public static PaymentLayoutBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block stands in for nested ifs: each break jumps past the return to the throw
    // below, carrying whichever id was assigned last.
    missingId: {
      // Assigning id before each lookup is what lets the throw name the failing view; moving a
      // lookup without its assignment would report the wrong id. Lookups run in alphabetical order
      // of id name, so if both et_bankname and tv_bank_name are absent, et_bankname is reported.
      id = R.id.cb_store_for_next_payment;
      // findChildViewById is generic, so the declared type of the local variable decides the cast.
      // It returns null when no view with that id is found beneath rootView.
      CustomCheckBox storeForNextPaymentCheckBox = ViewBindings.findChildViewById(rootView, R.id.cb_store_for_next_payment);
      if (storeForNextPaymentCheckBox == null) {
        break missingId;
      }

      id = R.id.et_actholdername;
      CustomEditText accountHolderName = ViewBindings.findChildViewById(rootView, R.id.et_actholdername);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.et_bankactnumber;
      CustomEditText bankAccountNumber = ViewBindings.findChildViewById(rootView, R.id.et_bankactnumber);
      if (bankAccountNumber == null) {
        break missingId;
      }

      id = R.id.et_bankname;
      CustomEditText bankName = ViewBindings.findChildViewById(rootView, R.id.et_bankname);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.et_cardnumber;
      ClearableEditText cardNumber = ViewBindings.findChildViewById(rootView, R.id.et_cardnumber);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.et_cvv_code;
      CustomEditText cvvCode = ViewBindings.findChildViewById(rootView, R.id.et_cvv_code);
      if (cvvCode == null) {
        break missingId;
      }

      id = R.id.et_name_on_card;
      CustomEditText nameOnCard = ViewBindings.findChildViewById(rootView, R.id.et_name_on_card);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.et_routingnumber;
      CustomEditText routingNumber = ViewBindings.findChildViewById(rootView, R.id.et_routingnumber);
      if (routingNumber == null) {
        break missingId;
      }

      id = R.id.iv_cardname;
      TextAwesome cardNameIcon = ViewBindings.findChildViewById(rootView, R.id.iv_cardname);
      if (cardNameIcon == null) {
        break missingId;
      }

      id = R.id.iv_expdatearrow;
      TextAwesome expiryDateArrowIcon = ViewBindings.findChildViewById(rootView, R.id.iv_expdatearrow);
      if (expiryDateArrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_projected_info;
      TextAwesome projectedInfoIcon = ViewBindings.findChildViewById(rootView, R.id.iv_projected_info);
      if (projectedInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_scancard;
      TextAwesome scanCardIcon = ViewBindings.findChildViewById(rootView, R.id.iv_scancard);
      if (scanCardIcon == null) {
        break missingId;
      }

      id = R.id.iv_validate;
      LinearLayout validateLayout = ViewBindings.findChildViewById(rootView, R.id.iv_validate);
      if (validateLayout == null) {
        break missingId;
      }

      id = R.id.lbl_Accepted_cards;
      CustomTextView acceptedCardsLabel = ViewBindings.findChildViewById(rootView, R.id.lbl_Accepted_cards);
      if (acceptedCardsLabel == null) {
        break missingId;
      }

      id = R.id.ll_bankdetails;
      LinearLayout bankDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.ll_bankdetails);
      if (bankDetailsLayout == null) {
        break missingId;
      }

      id = R.id.ll_bankname;
      LinearLayout bankNameLayout = ViewBindings.findChildViewById(rootView, R.id.ll_bankname);
      if (bankNameLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_details;
      LinearLayout cardDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.ll_card_details);
      if (cardDetailsLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_images;
      LinearLayout cardImagesLayout = ViewBindings.findChildViewById(rootView, R.id.ll_card_images);
      if (cardImagesLayout == null) {
        break missingId;
      }

      id = R.id.ll_cardnumber;
      LinearLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, R.id.ll_cardnumber);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.ll_store_for_next_payment;
      LinearLayout storeForNextPaymentLayout = ViewBindings.findChildViewById(rootView, R.id.ll_store_for_next_payment);
      if (storeForNextPaymentLayout == null) {
        break missingId;
      }

      id = R.id.rel_card_exdate;
      RelativeLayout cardExdate = ViewBindings.findChildViewById(rootView, R.id.rel_card_exdate);
      if (cardExdate == null) {
        break missingId;
      }

      id = R.id.rel_routingno;
      RelativeLayout routingNo = ViewBindings.findChildViewById(rootView, R.id.rel_routingno);
      if (routingNo == null) {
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

      id = R.id.tv_card_expiry_date;
      CustomTextView tvCardExpiryDate = ViewBindings.findChildViewById(rootView, R.id.tv_card_expiry_date);
      if (tvCardExpiryDate == null) {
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

      id = R.id.tv_store_for_next_payment;
      CustomTextView tvStoreForNextPayment = ViewBindings.findChildViewById(rootView, R.id.tv_store_for_next_payment);
      if (tvStoreForNextPayment == null) {
        break missingId;
      }

      id = R.id.view_bankname;
      View viewBankname = ViewBindings.findChildViewById(rootView, R.id.view_bankname);
      if (viewBankname == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The arguments must match the constructor's
      // parameter order exactly; for example, cardExdate (rel_card_exdate) fills
      // cardExpiryDateLayout and tvExpdate fills expiryDateLabel.
      return new PaymentLayoutBinding((RelativeLayout) rootView, bankDetailsLayout,
          accountHolderName, tvAccountHolderName, bankAccountNumber, tvBankAccountNumber, bankName,
          tvBankName, viewBankname, bankNameLayout, cardNameIcon, cardDetailsLayout, cardExdate,
          tvCardExpiryDate, cardImagesLayout, cardNumber, tvCardNumber, cardNumberLayout, cvvCode,
          tvCvvCode, expiryDateArrowIcon, tvExpdate, acceptedCardsLabel, nameOnCard,
          tvNameOnCard, projectedInfoIcon, scanCardIcon, storeForNextPaymentLayout,
          storeForNextPaymentCheckBox, tvStoreForNextPayment, validateLayout, routingNumber,
          routingNo, tvRoutingNumber);
    }
    // Converts the numeric id back to its full resource name of the form package:id/entry, for
    // example one ending in id/et_bankname, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at binding time, with a message naming that
    // view, instead of failing at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
