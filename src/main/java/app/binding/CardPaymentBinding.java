/*
 * Binds an existing card payment view tree, whose root must be a LinearLayout, to typed fields.
 * The fields cover a security code edit text, a TextAwesome, an SCMButtonAwesome, and text views
 * for labels and values such as amount, card number, card type, expiry, name on card, payment date
 * and scheduled date. There is no inflate here: the caller obtains the tree elsewhere and passes
 * its root to bind. bind looks up all eighteen children in a fixed order. It either returns a
 * holder with every field set or throws, so a returned instance never holds a null view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class CardPaymentBinding {
  /**
   * Held privately, and this class exposes no getRoot, so callers keep their own reference to the
   * root they passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText etSecurityCodeValue;

  @NonNull
  public final TextAwesome ivCardName;

  @NonNull
  public final SCMButtonAwesome ivScheduleDate;

  @NonNull
  public final CustomTextView tvAmountAuthorizedLabel;

  @NonNull
  public final CustomTextView tvAmountAuthorizedValue;

  @NonNull
  public final CustomTextView tvCardNumberLabel;

  @NonNull
  public final CustomTextView tvCardNumberValue;

  @NonNull
  public final CustomTextView tvCardTypeLabel;

  @NonNull
  public final CustomTextView tvCardTypeValue;

  @NonNull
  public final CustomTextView tvExpirationDateLabel;

  @NonNull
  public final CustomTextView tvExpirationDateValue;

  @NonNull
  public final CustomTextView tvNameOnCardLabel;

  @NonNull
  public final CustomTextView tvNameOnCardValue;

  @NonNull
  public final CustomTextView tvPaymentDateLabel;

  @NonNull
  public final CustomTextView tvPaymentDateValue;

  @NonNull
  public final CustomTextView tvPaymentScheduleDateLabel;

  @NonNull
  public final CustomTextView tvPaymentScheduleDateValue;

  @NonNull
  public final CustomTextView tvSecurityCodeLabel;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private CardPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText etSecurityCodeValue, @NonNull TextAwesome ivCardName,
      @NonNull SCMButtonAwesome ivScheduleDate, @NonNull CustomTextView tvAmountAuthorizedLabel,
      @NonNull CustomTextView tvAmountAuthorizedValue, @NonNull CustomTextView tvCardNumberLabel,
      @NonNull CustomTextView tvCardNumberValue, @NonNull CustomTextView tvCardTypeLabel,
      @NonNull CustomTextView tvCardTypeValue, @NonNull CustomTextView tvExpirationDateLabel,
      @NonNull CustomTextView tvExpirationDateValue, @NonNull CustomTextView tvNameOnCardLabel,
      @NonNull CustomTextView tvNameOnCardValue, @NonNull CustomTextView tvPaymentDateLabel,
      @NonNull CustomTextView tvPaymentDateValue,
      @NonNull CustomTextView tvPaymentScheduleDateLabel,
      @NonNull CustomTextView tvPaymentScheduleDateValue,
      @NonNull CustomTextView tvSecurityCodeLabel) {
    this.rootView = rootView;
    this.etSecurityCodeValue = etSecurityCodeValue;
    this.ivCardName = ivCardName;
    this.ivScheduleDate = ivScheduleDate;
    this.tvAmountAuthorizedLabel = tvAmountAuthorizedLabel;
    this.tvAmountAuthorizedValue = tvAmountAuthorizedValue;
    this.tvCardNumberLabel = tvCardNumberLabel;
    this.tvCardNumberValue = tvCardNumberValue;
    this.tvCardTypeLabel = tvCardTypeLabel;
    this.tvCardTypeValue = tvCardTypeValue;
    this.tvExpirationDateLabel = tvExpirationDateLabel;
    this.tvExpirationDateValue = tvExpirationDateValue;
    this.tvNameOnCardLabel = tvNameOnCardLabel;
    this.tvNameOnCardValue = tvNameOnCardValue;
    this.tvPaymentDateLabel = tvPaymentDateLabel;
    this.tvPaymentDateValue = tvPaymentDateValue;
    this.tvPaymentScheduleDateLabel = tvPaymentScheduleDateLabel;
    this.tvPaymentScheduleDateValue = tvPaymentScheduleDateValue;
    this.tvSecurityCodeLabel = tvSecurityCodeLabel;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches beneath rootView rather than
   * rootView itself. The result is assigned to a variable of the expected widget class, so a view
   * with the right id but the wrong class fails with ClassCastException rather than the
   * NullPointerException below.
   */
  @NonNull
  public static CardPaymentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom and stop at the first miss, so later ids are never checked and the
    // order decides which id an error reports.
    missingId: {
      // The security code input is checked first, so a tree that holds none of these ids reports
      // et_security_code_value.
      id = R.id.et_security_code_value;
      CustomEditText etSecurityCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityCodeValue == null) {
        break missingId;
      }

      id = R.id.iv_cardname;
      TextAwesome ivCardName = ViewBindings.findChildViewById(rootView, id);
      if (ivCardName == null) {
        break missingId;
      }

      id = R.id.iv_schedule_date;
      SCMButtonAwesome ivScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleDate == null) {
        break missingId;
      }

      id = R.id.tv_amount_authorized_label;
      CustomTextView tvAmountAuthorizedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountAuthorizedLabel == null) {
        break missingId;
      }

      id = R.id.tv_amount_authorized_value;
      CustomTextView tvAmountAuthorizedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountAuthorizedValue == null) {
        break missingId;
      }

      id = R.id.tv_card_number_label;
      CustomTextView tvCardNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_card_number_value;
      CustomTextView tvCardNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_card_type_label;
      CustomTextView tvCardTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_card_type_value;
      CustomTextView tvCardTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date_label;
      CustomTextView tvExpirationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date_value;
      CustomTextView tvExpirationDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDateValue == null) {
        break missingId;
      }

      id = R.id.tv_name_on_card_label;
      CustomTextView tvNameOnCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOnCardLabel == null) {
        break missingId;
      }

      id = R.id.tv_name_on_card_value;
      CustomTextView tvNameOnCardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOnCardValue == null) {
        break missingId;
      }

      id = R.id.tv_payment_date_label;
      CustomTextView tvPaymentDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_payment_date_value;
      CustomTextView tvPaymentDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateValue == null) {
        break missingId;
      }

      id = R.id.tv_payment_schedule_date_label;
      CustomTextView tvPaymentScheduleDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentScheduleDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_payment_schedule_date_value;
      CustomTextView tvPaymentScheduleDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentScheduleDateValue == null) {
        break missingId;
      }

      id = R.id.tv_security_code_label;
      CustomTextView tvSecurityCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityCodeLabel == null) {
        break missingId;
      }

      // The only check on the root's own type. A root of another class throws ClassCastException
      // here, even after all eighteen lookups succeeded.
      return new CardPaymentBinding((LinearLayout) rootView, etSecurityCodeValue, ivCardName,
          ivScheduleDate, tvAmountAuthorizedLabel, tvAmountAuthorizedValue, tvCardNumberLabel,
          tvCardNumberValue, tvCardTypeLabel, tvCardTypeValue, tvExpirationDateLabel,
          tvExpirationDateValue, tvNameOnCardLabel, tvNameOnCardValue, tvPaymentDateLabel,
          tvPaymentDateValue, tvPaymentScheduleDateLabel, tvPaymentScheduleDateValue,
          tvSecurityCodeLabel);
    }
    // Example: if tv_card_number_label and tv_security_code_label are both absent, id still holds
    // R.id.tv_card_number_label when the break fires. getResourceName then returns that entry in
    // package:type/entry form, and the message names only it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
