/*
 * Gives typed access to every required view of a pay-bill form screen whose root is a
 * RelativeLayout. inflate creates the view tree without attaching it, adds it to parent if asked,
 * and passes the root to bind. bind runs 31 lookups in a fixed order, each recording its id before
 * searching, and the first null result jumps out of the labelled block to throw a
 * NullPointerException naming that id. Only when all 31 lookups succeed does it cast the root and
 * call the private constructor, so every public field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private; all 32 fields are final and
 * are set once there.
 */
public final class PayBillStep2Binding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget under divider_Current_BalanceUpdatedOn satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerCurrentBalance;

  @NonNull
  public final CustomEditText etAccountAddress;

  @NonNull
  public final CustomEditText etCity;

  @NonNull
  public final CustomEditText etEmailAddress;

  @NonNull
  public final CustomEditText etFirstname;

  @NonNull
  public final CustomEditText etLastname;

  @NonNull
  public final CustomEditText etPhoneNumber;

  @NonNull
  public final CustomEditText etState;

  /**
   * Unlike the other input fields here, declared as a plain EditText rather than CustomEditText.
   */
  @NonNull
  public final EditText etTotalPaymentAmount;

  @NonNull
  public final CustomEditText etZipcode;

  @NonNull
  public final CustomTextView lblAvailableCredits;

  /**
   * Bound to the id ll_ChoosePaymentMethods_lbl; field names here do not always match their ids,
   * so check bind before renaming either.
   */
  @NonNull
  public final LinearLayout llChoosePaymentMethods;

  @NonNull
  public final LinearLayout llCurrentBalance;

  @NonNull
  public final LinearLayout llLastName;

  @NonNull
  public final LinearLayout llPaymentMethod;

  @NonNull
  public final LinearLayout llTotalPaymentAmount;

  /**
   * Bound to the id onPreLogin_PayBill_step1_new, which does not contain the field's name.
   */
  @NonNull
  public final CustomButton payBillNextButton;

  @NonNull
  public final CustomRadioButton rbPayWithPayU;

  @NonNull
  public final CustomRadioButton rbPayWithCCAvenue;

  @NonNull
  public final ScrollView scForm;

  @NonNull
  public final CustomTextView tvAccountAddress;

  @NonNull
  public final CustomTextView tvCity;

  /**
   * Bound to tv_Current_Balance_Updated_On, while llCurrentBalance and dividerCurrentBalance use
   * ids ending in BalanceUpdatedOn.
   */
  @NonNull
  public final CustomTextView tvCurrentBalance;

  @NonNull
  public final CustomTextView tvEmailAddress;

  @NonNull
  public final CustomTextView tvFirstname;

  @NonNull
  public final CustomTextView tvLastReloadCredit;

  @NonNull
  public final CustomTextView tvLastname;

  @NonNull
  public final CustomTextView tvPhoneNumber;

  @NonNull
  public final CustomTextView tvState;

  @NonNull
  public final CustomTextView tvTotalPaymentAmount;

  @NonNull
  public final CustomTextView tvZipcode;

  /**
   * Takes the root plus 31 views in the same order bind finds them; swapping two arguments of the
   * same type would still compile, so keep this list and the call in bind aligned.
   */
  private PayBillStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull View dividerCurrentBalance, @NonNull CustomEditText etAccountAddress,
      @NonNull CustomEditText etCity, @NonNull CustomEditText etEmailAddress,
      @NonNull CustomEditText etFirstname, @NonNull CustomEditText etLastname,
      @NonNull CustomEditText etPhoneNumber, @NonNull CustomEditText etState,
      @NonNull EditText etTotalPaymentAmount, @NonNull CustomEditText etZipcode,
      @NonNull CustomTextView lblAvailableCredits, @NonNull LinearLayout llChoosePaymentMethods,
      @NonNull LinearLayout llCurrentBalance, @NonNull LinearLayout llLastName,
      @NonNull LinearLayout llPaymentMethod, @NonNull LinearLayout llTotalPaymentAmount,
      @NonNull CustomButton payBillNextButton, @NonNull CustomRadioButton rbPayWithPayU,
      @NonNull CustomRadioButton rbPayWithCCAvenue, @NonNull ScrollView scForm,
      @NonNull CustomTextView tvAccountAddress, @NonNull CustomTextView tvCity,
      @NonNull CustomTextView tvCurrentBalance, @NonNull CustomTextView tvEmailAddress,
      @NonNull CustomTextView tvFirstname, @NonNull CustomTextView tvLastReloadCredit,
      @NonNull CustomTextView tvLastname, @NonNull CustomTextView tvPhoneNumber,
      @NonNull CustomTextView tvState, @NonNull CustomTextView tvTotalPaymentAmount,
      @NonNull CustomTextView tvZipcode) {
    // Only stores references; no view is checked or changed here, because bind has already
    // rejected nulls.
    this.rootView = rootView;
    this.dividerCurrentBalance = dividerCurrentBalance;
    this.etAccountAddress = etAccountAddress;
    this.etCity = etCity;
    this.etEmailAddress = etEmailAddress;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etPhoneNumber = etPhoneNumber;
    this.etState = etState;
    this.etTotalPaymentAmount = etTotalPaymentAmount;
    this.etZipcode = etZipcode;
    this.lblAvailableCredits = lblAvailableCredits;
    this.llChoosePaymentMethods = llChoosePaymentMethods;
    this.llCurrentBalance = llCurrentBalance;
    this.llLastName = llLastName;
    this.llPaymentMethod = llPaymentMethod;
    this.llTotalPaymentAmount = llTotalPaymentAmount;
    this.payBillNextButton = payBillNextButton;
    this.rbPayWithPayU = rbPayWithPayU;
    this.rbPayWithCCAvenue = rbPayWithCCAvenue;
    this.scForm = scForm;
    this.tvAccountAddress = tvAccountAddress;
    this.tvCity = tvCity;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvEmailAddress = tvEmailAddress;
    this.tvFirstname = tvFirstname;
    this.tvLastReloadCredit = tvLastReloadCredit;
    this.tvLastname = tvLastname;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvState = tvState;
    this.tvTotalPaymentAmount = tvTotalPaymentAmount;
    this.tvZipcode = tvZipcode;
  }

  /**
   * Returns the same object bind received, already cast to RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayBillStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params for that
    // parent yet returns the root itself, which bind must receive instead of the parent.
    View root = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2, parent, false);
    // Callers passing true must supply a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBillStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups follow the ids sorted alphabetically, ignoring case, not their order on screen. For
    // example, if et_city and tv_zipcode were both absent, the lookups stop at et_city, id holds
    // that value, and the message names only et_city; the second missing view is reported only
    // after the first is restored.
    missingId: {
      id = R.id.divider_Current_BalanceUpdatedOn;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The result type is inferred from the variable, so a view of another class fails with
      // ClassCastException rather than returning null.
      View dividerCurrentBalance = ViewBindings.findChildViewById(rootView, R.id.divider_Current_BalanceUpdatedOn);
      if (dividerCurrentBalance == null) {
        break missingId;
      }

      // Each block repeats one pattern: record the id, search, break on null. Adding a view means
      // adding a block, a field and a constructor argument, all in matching order.
      id = R.id.et_account_address;
      CustomEditText etAccountAddress = ViewBindings.findChildViewById(rootView, R.id.et_account_address);
      if (etAccountAddress == null) {
        break missingId;
      }

      id = R.id.et_city;
      CustomEditText etCity = ViewBindings.findChildViewById(rootView, R.id.et_city);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_email_address;
      CustomEditText etEmailAddress = ViewBindings.findChildViewById(rootView, R.id.et_email_address);
      if (etEmailAddress == null) {
        break missingId;
      }

      id = R.id.et_firstname;
      CustomEditText etFirstname = ViewBindings.findChildViewById(rootView, R.id.et_firstname);
      if (etFirstname == null) {
        break missingId;
      }

      id = R.id.et_lastname;
      CustomEditText etLastname = ViewBindings.findChildViewById(rootView, R.id.et_lastname);
      if (etLastname == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      CustomEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.et_phone_number);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_state;
      CustomEditText etState = ViewBindings.findChildViewById(rootView, R.id.et_state);
      if (etState == null) {
        break missingId;
      }

      id = R.id.et_total_payment_amount;
      // Assigned to EditText, so any EditText subclass found under et_total_payment_amount is
      // accepted here.
      EditText etTotalPaymentAmount = ViewBindings.findChildViewById(rootView, R.id.et_total_payment_amount);
      if (etTotalPaymentAmount == null) {
        break missingId;
      }

      id = R.id.et_zipcode;
      CustomEditText etZipcode = ViewBindings.findChildViewById(rootView, R.id.et_zipcode);
      if (etZipcode == null) {
        break missingId;
      }

      // Checked after the ten divider and et_ lookups; if any of those is missing, this lookup is
      // never reached.
      id = R.id.lbl_Available_Credits;
      CustomTextView lblAvailableCredits = ViewBindings.findChildViewById(rootView, R.id.lbl_Available_Credits);
      if (lblAvailableCredits == null) {
        break missingId;
      }

      id = R.id.ll_ChoosePaymentMethods_lbl;
      LinearLayout llChoosePaymentMethods = ViewBindings.findChildViewById(rootView, R.id.ll_ChoosePaymentMethods_lbl);
      if (llChoosePaymentMethods == null) {
        break missingId;
      }

      id = R.id.ll_Current_BalanceUpdatedOn;
      LinearLayout llCurrentBalance = ViewBindings.findChildViewById(rootView, R.id.ll_Current_BalanceUpdatedOn);
      if (llCurrentBalance == null) {
        break missingId;
      }

      id = R.id.ll_last_name;
      LinearLayout llLastName = ViewBindings.findChildViewById(rootView, R.id.ll_last_name);
      if (llLastName == null) {
        break missingId;
      }

      id = R.id.ll_PaymentMethod;
      LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, R.id.ll_PaymentMethod);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ll_total_payment_amount;
      LinearLayout llTotalPaymentAmount = ViewBindings.findChildViewById(rootView, R.id.ll_total_payment_amount);
      if (llTotalPaymentAmount == null) {
        break missingId;
      }

      id = R.id.onPreLogin_PayBill_step1_new;
      CustomButton payBillNextButton = ViewBindings.findChildViewById(rootView, R.id.onPreLogin_PayBill_step1_new);
      if (payBillNextButton == null) {
        break missingId;
      }

      id = R.id.rb_PyWitPayU;
      // Both radio buttons are required; if either id is absent, bind throws instead of returning
      // a partial binding.
      CustomRadioButton rbPayWithPayU = ViewBindings.findChildViewById(rootView, R.id.rb_PyWitPayU);
      if (rbPayWithPayU == null) {
        break missingId;
      }

      id = R.id.rb_PyWithCCAvenue;
      CustomRadioButton rbPayWithCCAvenue = ViewBindings.findChildViewById(rootView, R.id.rb_PyWithCCAvenue);
      if (rbPayWithCCAvenue == null) {
        break missingId;
      }

      id = R.id.sc_form;
      ScrollView scForm = ViewBindings.findChildViewById(rootView, R.id.sc_form);
      if (scForm == null) {
        break missingId;
      }

      id = R.id.tv_account_address;
      CustomTextView tvAccountAddress = ViewBindings.findChildViewById(rootView, R.id.tv_account_address);
      if (tvAccountAddress == null) {
        break missingId;
      }

      id = R.id.tv_city;
      CustomTextView tvCity = ViewBindings.findChildViewById(rootView, R.id.tv_city);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_Current_Balance_Updated_On;
      CustomTextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, R.id.tv_Current_Balance_Updated_On);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tv_email_address;
      CustomTextView tvEmailAddress = ViewBindings.findChildViewById(rootView, R.id.tv_email_address);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_firstname;
      CustomTextView tvFirstname = ViewBindings.findChildViewById(rootView, R.id.tv_firstname);
      if (tvFirstname == null) {
        break missingId;
      }

      id = R.id.tv_Last_Reload_Credit;
      CustomTextView tvLastReloadCredit = ViewBindings.findChildViewById(rootView, R.id.tv_Last_Reload_Credit);
      if (tvLastReloadCredit == null) {
        break missingId;
      }

      id = R.id.tv_lastname;
      CustomTextView tvLastname = ViewBindings.findChildViewById(rootView, R.id.tv_lastname);
      if (tvLastname == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      CustomTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.tv_phone_number);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_state;
      CustomTextView tvState = ViewBindings.findChildViewById(rootView, R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      // tv_total_payment_amount is a different id from et_total_payment_amount, so the text view
      // and the edit field each need their own lookup.
      id = R.id.tv_total_payment_amount;
      CustomTextView tvTotalPaymentAmount = ViewBindings.findChildViewById(rootView, R.id.tv_total_payment_amount);
      if (tvTotalPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_zipcode;
      CustomTextView tvZipcode = ViewBindings.findChildViewById(rootView, R.id.tv_zipcode);
      if (tvZipcode == null) {
        break missingId;
      }

      // The root is cast only after all 31 lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new PayBillStep2Binding((RelativeLayout) rootView, dividerCurrentBalance,
          etAccountAddress, etCity, etEmailAddress, etFirstname, etLastname, etPhoneNumber, etState,
          etTotalPaymentAmount, etZipcode, lblAvailableCredits, llChoosePaymentMethods,
          llCurrentBalance, llLastName, llPaymentMethod, llTotalPaymentAmount, payBillNextButton,
          rbPayWithPayU, rbPayWithCCAvenue, scForm, tvAccountAddress, tvCity, tvCurrentBalance,
          tvEmailAddress, tvFirstname, tvLastReloadCredit, tvLastname, tvPhoneNumber, tvState,
          tvTotalPaymentAmount, tvZipcode);
    }
    // Reached only through a break; id then holds the id of the lookup that returned null, and
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
