/*
 * Wraps the first registration-step form: account, meter, email, phone, street number, zip, SSN
 * and driving-license fields, each with its container and caption, plus a next button in a
 * scrolling form. inflate creates the view tree and passes its root to bind. bind resolves each
 * required child by id in a fixed order and builds the binding only when none is missing. If a
 * lookup returns null, bind throws naming that id, so every public field of an existing instance
 * is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * The class only holds references and never reads or checks the text entered in the fields. Each
 * reference is fixed once constructed.
 */
public final class RegistrationStep1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton nextButton;

  /**
   * This field is typed RelativeLayout, so the view at cv_customer_info must be a RelativeLayout
   * or a subclass. Anything else fails its assignment in bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout customerInfoCard;

  @NonNull
  public final CustomEditText accountIdEditText;

  @NonNull
  public final CustomEditText drivingLicenseEditText;

  @NonNull
  public final CustomEditText emailEditText;

  @NonNull
  public final CustomEditText meterIdEditText;

  @NonNull
  public final CustomEditText phoneEditText;

  @NonNull
  public final CustomEditText ssnEditText;

  @NonNull
  public final CustomEditText streetNumberEditText;

  /**
   * Unlike the other inputs, the zip field is an AutoCompleteTextView, so AutoCompleteTextView
   * methods such as setAdapter and showDropDown are available on it. It is resolved like the
   * others.
   */
  @NonNull
  public final AutoCompleteTextView zipAutoComplete;

  @NonNull
  public final LinearLayout accountNoLayout;

  @NonNull
  public final LinearLayout drivingLicenseLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout meterIdLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout ssnLayout;

  @NonNull
  public final LinearLayout streetNumberLayout;

  @NonNull
  public final LinearLayout zipLayout;

  @NonNull
  public final ScrollView scrollForm;

  @NonNull
  public final CustomTextView accountIdText;

  @NonNull
  public final CustomTextView drivingLicenseText;

  @NonNull
  public final CustomTextView emailText;

  @NonNull
  public final CustomTextView meterIdText;

  @NonNull
  public final CustomTextView phoneText;

  @NonNull
  public final CustomTextView ssnText;

  @NonNull
  public final CustomTextView streetNumberText;

  @NonNull
  public final CustomTextView zipCodeText;

  /**
   * Many parameters share a type, so swapping two arguments in bind's call would still compile.
   * Keep the parameter order here and the argument order in bind's return in step.
   */
  private RegistrationStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton nextButton, @NonNull RelativeLayout customerInfoCard,
      @NonNull CustomEditText accountIdEditText, @NonNull CustomEditText drivingLicenseEditText,
      @NonNull CustomEditText emailEditText, @NonNull CustomEditText meterIdEditText,
      @NonNull CustomEditText phoneEditText, @NonNull CustomEditText ssnEditText,
      @NonNull CustomEditText streetNumberEditText, @NonNull AutoCompleteTextView zipAutoComplete,
      @NonNull LinearLayout accountNoLayout, @NonNull LinearLayout drivingLicenseLayout,
      @NonNull LinearLayout emailLayout, @NonNull LinearLayout meterIdLayout,
      @NonNull LinearLayout phoneLayout, @NonNull LinearLayout ssnLayout,
      @NonNull LinearLayout streetNumberLayout, @NonNull LinearLayout zipLayout,
      @NonNull ScrollView scrollForm, @NonNull CustomTextView accountIdText,
      @NonNull CustomTextView drivingLicenseText, @NonNull CustomTextView emailText,
      @NonNull CustomTextView meterIdText, @NonNull CustomTextView phoneText,
      @NonNull CustomTextView ssnText, @NonNull CustomTextView streetNumberText,
      @NonNull CustomTextView zipCodeText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.customerInfoCard = customerInfoCard;
    this.accountIdEditText = accountIdEditText;
    this.drivingLicenseEditText = drivingLicenseEditText;
    this.emailEditText = emailEditText;
    this.meterIdEditText = meterIdEditText;
    this.phoneEditText = phoneEditText;
    this.ssnEditText = ssnEditText;
    this.streetNumberEditText = streetNumberEditText;
    this.zipAutoComplete = zipAutoComplete;
    this.accountNoLayout = accountNoLayout;
    this.drivingLicenseLayout = drivingLicenseLayout;
    this.emailLayout = emailLayout;
    this.meterIdLayout = meterIdLayout;
    this.phoneLayout = phoneLayout;
    this.ssnLayout = ssnLayout;
    this.streetNumberLayout = streetNumberLayout;
    this.zipLayout = zipLayout;
    this.scrollForm = scrollForm;
    this.accountIdText = accountIdText;
    this.drivingLicenseText = drivingLicenseText;
    this.emailText = emailText;
    this.meterIdText = meterIdText;
    this.phoneText = phoneText;
    this.ssnText = ssnText;
    this.streetNumberText = streetNumberText;
    this.zipCodeText = zipCodeText;
  }

  /**
   * Returns the same root object that bind received.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null.
   */
  @NonNull
  public static RegistrationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root rather than parent,
    // which bind needs. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_registration_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here and attachToParent was true, root has already been added to parent and
    // is not removed.
    return bind(root);
  }

  /**
   * Lookups run from bt_next through tv_zipcode in the order below, and only the first failure is
   * reported. For example, if both et_ssn and tv_ssn are missing, the message names et_ssn.
   */
  @NonNull
  public static RegistrationStep1Binding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found.
      id = R.id.bt_next;
      // findChildViewById searches the descendants of rootView. The result is cast to the declared
      // type at this assignment, so a view with this id but another class throws
      // ClassCastException instead of being reported as missing.
      CustomButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cv_customer_info;
      RelativeLayout customerInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoCard == null) {
        break missingId;
      }

      id = R.id.et_accountid;
      CustomEditText accountIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountIdEditText == null) {
        break missingId;
      }

      id = R.id.et_driving_license;
      CustomEditText drivingLicenseEditText = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicenseEditText == null) {
        break missingId;
      }

      id = R.id.et_emailaddress;
      CustomEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.et_meterid;
      CustomEditText meterIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (meterIdEditText == null) {
        break missingId;
      }

      id = R.id.et_phone;
      CustomEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.et_ssn;
      CustomEditText ssnEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssnEditText == null) {
        break missingId;
      }

      id = R.id.et_street_number;
      CustomEditText streetNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberEditText == null) {
        break missingId;
      }

      id = R.id.et_zip;
      AutoCompleteTextView zipAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (zipAutoComplete == null) {
        break missingId;
      }

      // ll_account_no, ll_email and sc_form also appear in InviteGuestUserBinding. The id
      // constants are shared, but each bind searches only under the root it was given.
      id = R.id.ll_account_no;
      LinearLayout accountNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNoLayout == null) {
        break missingId;
      }

      id = R.id.ll_driving_license;
      LinearLayout drivingLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicenseLayout == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ll_meter_id;
      LinearLayout meterIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterIdLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_ssn;
      LinearLayout ssnLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssnLayout == null) {
        break missingId;
      }

      id = R.id.ll_street_number;
      LinearLayout streetNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberLayout == null) {
        break missingId;
      }

      id = R.id.ll_zip;
      LinearLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = R.id.sc_form;
      ScrollView scrollForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollForm == null) {
        break missingId;
      }

      id = R.id.tv_accountid;
      CustomTextView accountIdText = ViewBindings.findChildViewById(rootView, id);
      if (accountIdText == null) {
        break missingId;
      }

      id = R.id.tv_driving_license;
      CustomTextView drivingLicenseText = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicenseText == null) {
        break missingId;
      }

      id = R.id.tv_emailaddress;
      CustomTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_meterid;
      CustomTextView meterIdText = ViewBindings.findChildViewById(rootView, id);
      if (meterIdText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      CustomTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_ssn;
      CustomTextView ssnText = ViewBindings.findChildViewById(rootView, id);
      if (ssnText == null) {
        break missingId;
      }

      id = R.id.tv_street_number;
      CustomTextView streetNumberText = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberText == null) {
        break missingId;
      }

      id = R.id.tv_zipcode;
      CustomTextView zipCodeText = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeText == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException even when every child exists.
      return new RegistrationStep1Binding((RelativeLayout) rootView, nextButton, customerInfoCard,
          accountIdEditText, drivingLicenseEditText, emailEditText, meterIdEditText, phoneEditText,
          ssnEditText, streetNumberEditText, zipAutoComplete, accountNoLayout, drivingLicenseLayout,
          emailLayout, meterIdLayout, phoneLayout, ssnLayout, streetNumberLayout, zipLayout,
          scrollForm, accountIdText, drivingLicenseText, emailText, meterIdText, phoneText, ssnText,
          streetNumberText, zipCodeText);
    }
    // This is reached only through a break. getResourceName gives the package:type/entry name of
    // the failing id, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
