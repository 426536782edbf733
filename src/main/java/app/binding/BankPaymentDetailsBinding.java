/*
 * Wraps an already inflated view tree and exposes eleven of its children as final typed fields:
 * ten CustomTextView instances and one SCMButtonAwesome. There is no inflate method and no root
 * accessor, so the caller must inflate or include the layout itself and keep its own reference to
 * the root. bind is the only way to get an instance. It either returns a binding with all eleven
 * fields set or throws NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class BankPaymentDetailsBinding {
  /**
   * bind casts the passed view to LinearLayout before storing it, so the tree handed to bind must
   * have a LinearLayout at its top, or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCMButtonAwesome ivScheduleDateBank;

  @NonNull
  public final CustomTextView tvAccountNumberLabel;

  @NonNull
  public final CustomTextView tvAccountNumberValue;

  @NonNull
  public final CustomTextView tvAmountAuthorizedBankValue;

  @NonNull
  public final CustomTextView tvAmountAuthorizedLabel;

  @NonNull
  public final CustomTextView tvBankNameLabel;

  @NonNull
  public final CustomTextView tvBankNameValue;

  @NonNull
  public final CustomTextView tvPaymentDateBankLabel;

  @NonNull
  public final CustomTextView tvPaymentDateBankValue;

  @NonNull
  public final CustomTextView tvPaymentScheduleDateBankValue;

  @NonNull
  public final CustomTextView tvPaymentScheduleDateLabel;

  /**
   * Private; bind calls it only after every lookup has returned non-null, which is what backs the
   * NonNull marks on the fields.
   */
  private BankPaymentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull SCMButtonAwesome ivScheduleDateBank, @NonNull CustomTextView tvAccountNumberLabel,
      @NonNull CustomTextView tvAccountNumberValue,
      @NonNull CustomTextView tvAmountAuthorizedBankValue,
      @NonNull CustomTextView tvAmountAuthorizedLabel, @NonNull CustomTextView tvBankNameLabel,
      @NonNull CustomTextView tvBankNameValue, @NonNull CustomTextView tvPaymentDateBankLabel,
      @NonNull CustomTextView tvPaymentDateBankValue,
      @NonNull CustomTextView tvPaymentScheduleDateBankValue,
      @NonNull CustomTextView tvPaymentScheduleDateLabel) {
    this.rootView = rootView;
    this.ivScheduleDateBank = ivScheduleDateBank;
    this.tvAccountNumberLabel = tvAccountNumberLabel;
    this.tvAccountNumberValue = tvAccountNumberValue;
    this.tvAmountAuthorizedBankValue = tvAmountAuthorizedBankValue;
    this.tvAmountAuthorizedLabel = tvAmountAuthorizedLabel;
    this.tvBankNameLabel = tvBankNameLabel;
    this.tvBankNameValue = tvBankNameValue;
    this.tvPaymentDateBankLabel = tvPaymentDateBankLabel;
    this.tvPaymentDateBankValue = tvPaymentDateBankValue;
    this.tvPaymentScheduleDateBankValue = tvPaymentScheduleDateBankValue;
    this.tvPaymentScheduleDateLabel = tvPaymentScheduleDateLabel;
  }

  /**
   * Precondition: rootView must already contain all eleven ids below, and findChildViewById
   * searches only under it.
   */
  @NonNull
  public static BankPaymentDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in alphabetical order of id name, not screen order. When several views are
    // missing, only the alphabetically first is reported. For example, if tv_bank_name_value and
    // tv_payment_date_bank_label are both absent, the message names tv_bank_name_value, and the
    // second stays hidden until the first is restored.
    missingId: {
      id = R.id.iv_schedule_date_bank;
      // findChildViewById is generic, so a view found under this id but of another type fails with
      // ClassCastException at this assignment, not with the missing-id message.
      SCMButtonAwesome ivScheduleDateBank = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleDateBank == null) {
        break missingId;
      }

      id = R.id.tv_account_number_label;
      CustomTextView tvAccountNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_account_number_value;
      CustomTextView tvAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_amount_authorized_bank_value;
      CustomTextView tvAmountAuthorizedBankValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountAuthorizedBankValue == null) {
        break missingId;
      }

      id = R.id.tv_amount_authorized_label;
      CustomTextView tvAmountAuthorizedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountAuthorizedLabel == null) {
        break missingId;
      }

      id = R.id.tv_bank_name_label;
      CustomTextView tvBankNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_bank_name_value;
      CustomTextView tvBankNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameValue == null) {
        break missingId;
      }

      id = R.id.tv_payment_date_bank_label;
      CustomTextView tvPaymentDateBankLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateBankLabel == null) {
        break missingId;
      }

      id = R.id.tv_payment_date_bank_value;
      CustomTextView tvPaymentDateBankValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDateBankValue == null) {
        break missingId;
      }

      id = R.id.tv_payment_schedule_date_bank_value;
      CustomTextView tvPaymentScheduleDateBankValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentScheduleDateBankValue == null) {
        break missingId;
      }

      id = R.id.tv_payment_schedule_date_label;
      CustomTextView tvPaymentScheduleDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentScheduleDateLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Every value after the first is a
      // CustomTextView, so a swapped pair would still compile but cross the fields silently.
      return new BankPaymentDetailsBinding((LinearLayout) rootView, ivScheduleDateBank,
          tvAccountNumberLabel, tvAccountNumberValue, tvAmountAuthorizedBankValue,
          tvAmountAuthorizedLabel, tvBankNameLabel, tvBankNameValue, tvPaymentDateBankLabel,
          tvPaymentDateBankValue, tvPaymentScheduleDateBankValue, tvPaymentScheduleDateLabel);
    }
    // Reached only on a failed lookup; getResourceName turns the int id into its package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
