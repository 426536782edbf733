/*
 * Gives typed, final references to the 48 child views of one inflated form layout: edit fields
 * with their text labels, grouping layouts, a progress bar with a value label, a scroll view, a
 * check box, a button and two icon views. inflate builds the tree from the layout resource and
 * hands its root to bind, while callers holding an already inflated view call bind directly. bind
 * looks each id up in a fixed order and builds the holder only when every lookup succeeds;
 * otherwise it throws naming the first id it could not find. Nothing here reads or changes view
 * state after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class RegistrationStep2Binding {
    /**
     * Root passed to bind. It is cast to RelativeLayout only in the final constructor call, after
     * all 48 lookups have passed, so an absent child is always reported before a root of the wrong
     * type causes a ClassCastException.
     */
    private final RelativeLayout rootView;

    public final TextAwesome arrowTopic;

    public final CustomButton btnSignup;

    public final CustomCheckBox cbAgreeToConditions;

    public final RelativeLayout cvSubmit;

    public final RelativeLayout cvUsagestats;

    /**
     * The CustomEditText fields from here through etUserId are held flat beside the labels and
     * layouts, whatever nesting the layout file gives them; each one is a separate required
     * lookup, so dropping any of these ids from the layout makes bind fail for the whole screen.
     */
    public final CustomEditText etAddress1;

    public final CustomEditText etAddress2;

    public final CustomEditText etAlternateEmail;

    public final CustomEditText etAlternateNumber;

    public final CustomEditText etCity;

    public final CustomEditText etConfirmPassword;

    public final CustomEditText etFirstName;

    public final CustomEditText etLastName;

    public final CustomEditText etMiddleName;

    public final CustomEditText etMobileNo;

    public final CustomEditText etPassword;

    public final CustomEditText etSecurityAns1;

    public final CustomEditText etSecurityAns2;

    public final CustomEditText etSecurityQues1Value;

    public final CustomEditText etSecurityQues2Value;

    public final CustomEditText etUserId;

    /**
     * Stored with its declared type; because the lookup result is assigned to a LinearLayout
     * variable inside bind, a view of another type under this id raises ClassCastException in bind
     * itself rather than later where the field is used. The same holds for every typed field.
     */
    public final LinearLayout llAlternateEmail;

    public final LinearLayout llSecurityQues1;

    public final LinearLayout llSecurityQues2;

    /**
     * Kept separately from tvPasswordIndicatorValue; as far as this class goes the two are
     * unrelated, since it sets neither the progress nor the text and only stores what bind found.
     */
    public final ProgressBar pbPasswordIndicator;

    /**
     * Must be a descendant of the root, because ViewBindings.findChildViewById searches below
     * rootView and does not match rootView itself; the root cannot double as this scroll view.
     */
    public final ScrollView scForm;

    public final CustomTextView tvAddress1;

    public final CustomTextView tvAddress2;

    public final CustomTextView tvAlternateEmail;

    public final CustomTextView tvAlternateNumber;

    public final CustomTextView tvAnd;

    public final CustomTextView tvCity;

    public final CustomTextView tvConfirmPassword;

    public final CustomTextView tvFirstName;

    public final CustomTextView tvLastName;

    public final CustomTextView tvMiddleName;

    public final CustomTextView tvMobileNo;

    public final CustomTextView tvPassword;

    public final CustomTextView tvPasswordIndicatorValue;

    public final CustomTextView tvPolicy;

    public final CustomTextView tvSecurityAns1;

    public final CustomTextView tvSecurityAns2;

    public final CustomTextView tvSecurityQues1;

    public final CustomTextView tvSecurityQues2;

    /**
     * Declared as TextAwesome, like arrowTopic, while the labels around it are CustomTextView; the
     * type here must match the view the layout declares under tv_showPassword.
     */
    public final TextAwesome tvShowPassword;

    public final CustomTextView tvTerms;

    public final CustomTextView tvTermsText;

    public final CustomTextView tvUserId;

    /**
     * Private so that instances come only from bind, which passes non-null views for every
     * parameter. Many neighbouring parameters share a type, such as the long runs of
     * CustomEditText and CustomTextView, so the argument order in bind must match this list
     * exactly; a swap would still compile and would put one view in another's field.
     */
    private RegistrationStep2Binding(RelativeLayout rootView, TextAwesome arrowTopic,
            CustomButton btnSignup, CustomCheckBox cbAgreeToConditions, RelativeLayout cvSubmit,
            RelativeLayout cvUsagestats, CustomEditText etAddress1, CustomEditText etAddress2,
            CustomEditText etAlternateEmail, CustomEditText etAlternateNumber,
            CustomEditText etCity, CustomEditText etConfirmPassword, CustomEditText etFirstName,
            CustomEditText etLastName, CustomEditText etMiddleName, CustomEditText etMobileNo,
            CustomEditText etPassword, CustomEditText etSecurityAns1, CustomEditText etSecurityAns2,
            CustomEditText etSecurityQues1Value, CustomEditText etSecurityQues2Value,
            CustomEditText etUserId, LinearLayout llAlternateEmail, LinearLayout llSecurityQues1,
            LinearLayout llSecurityQues2, ProgressBar pbPasswordIndicator, ScrollView scForm,
            CustomTextView tvAddress1, CustomTextView tvAddress2, CustomTextView tvAlternateEmail,
            CustomTextView tvAlternateNumber, CustomTextView tvAnd, CustomTextView tvCity,
            CustomTextView tvConfirmPassword, CustomTextView tvFirstName, CustomTextView tvLastName,
            CustomTextView tvMiddleName, CustomTextView tvMobileNo, CustomTextView tvPassword,
            CustomTextView tvPasswordIndicatorValue, CustomTextView tvPolicy,
            CustomTextView tvSecurityAns1, CustomTextView tvSecurityAns2,
            CustomTextView tvSecurityQues1, CustomTextView tvSecurityQues2,
            TextAwesome tvShowPassword, CustomTextView tvTerms, CustomTextView tvTermsText,
            CustomTextView tvUserId) {
        // Plain field assignments; the constructor neither checks for null nor touches the views,
        // relying on bind to have done every check.
        this.rootView = rootView;
        this.arrowTopic = arrowTopic;
        this.btnSignup = btnSignup;
        this.cbAgreeToConditions = cbAgreeToConditions;
        this.cvSubmit = cvSubmit;
        this.cvUsagestats = cvUsagestats;
        this.etAddress1 = etAddress1;
        this.etAddress2 = etAddress2;
        this.etAlternateEmail = etAlternateEmail;
        this.etAlternateNumber = etAlternateNumber;
        this.etCity = etCity;
        this.etConfirmPassword = etConfirmPassword;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etMiddleName = etMiddleName;
        this.etMobileNo = etMobileNo;
        this.etPassword = etPassword;
        this.etSecurityAns1 = etSecurityAns1;
        this.etSecurityAns2 = etSecurityAns2;
        this.etSecurityQues1Value = etSecurityQues1Value;
        this.etSecurityQues2Value = etSecurityQues2Value;
        this.etUserId = etUserId;
        this.llAlternateEmail = llAlternateEmail;
        this.llSecurityQues1 = llSecurityQues1;
        this.llSecurityQues2 = llSecurityQues2;
        this.pbPasswordIndicator = pbPasswordIndicator;
        this.scForm = scForm;
        this.tvAddress1 = tvAddress1;
        this.tvAddress2 = tvAddress2;
        this.tvAlternateEmail = tvAlternateEmail;
        this.tvAlternateNumber = tvAlternateNumber;
        this.tvAnd = tvAnd;
        this.tvCity = tvCity;
        this.tvConfirmPassword = tvConfirmPassword;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
        this.tvMiddleName = tvMiddleName;
        this.tvMobileNo = tvMobileNo;
        this.tvPassword = tvPassword;
        this.tvPasswordIndicatorValue = tvPasswordIndicatorValue;
        this.tvPolicy = tvPolicy;
        this.tvSecurityAns1 = tvSecurityAns1;
        this.tvSecurityAns2 = tvSecurityAns2;
        this.tvSecurityQues1 = tvSecurityQues1;
        this.tvSecurityQues2 = tvSecurityQues2;
        this.tvShowPassword = tvShowPassword;
        this.tvTerms = tvTerms;
        this.tvTermsText = tvTermsText;
        this.tvUserId = tvUserId;
    }

    /**
     * Returns the exact view given to bind; after inflate this is the layout root, which may or
     * may not have been added to parent.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * No overload without a parent exists in this class. parent may be null only when
     * attachToParent is false; with true, addView is called on it, and it also supplies layout
     * params to the inflater.
     */
    public static RegistrationStep2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself; with true,
        // LayoutInflater would return parent, and bind would then search parent's tree and cast
        // parent to RelativeLayout.
        View root = inflater.inflate(R.layout.fragment_registration_step2, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the inflated layout remains a
            // child of parent with no binding returned.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on any view whose tree carries all 48 ids, whether inflated here or elsewhere;
     * lookups only see descendants of rootView, so views elsewhere in the window never satisfy
     * them.
     */
    public static RegistrationStep2Binding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        // The labelled block gives every failed lookup one shared exit: break jumps past the
        // return to the code after the block. The block ends in a return, so control reaches the
        // throw only through a break.
        missingId: {
            // Lookups run in alphabetical order of id name, ignoring case, and that order fixes
            // which id is reported when several are absent. For example, if both et_city and
            // tv_city are missing, et_city is checked first, the break happens there, and the
            // exception names et_city; tv_city is never checked.
            id = R.id.arrow_topic;
            TextAwesome arrowTopic = ViewBindings.findChildViewById(rootView, id);
            if (arrowTopic == null) {
                break missingId;
            }

            // id is overwritten before each lookup, so on break it holds exactly the id that
            // returned null, not the last one that succeeded.
            id = R.id.btn_signup;
            CustomButton btnSignup = ViewBindings.findChildViewById(rootView, id);
            if (btnSignup == null) {
                break missingId;
            }

            id = R.id.cb_agree_to_conditions;
            CustomCheckBox cbAgreeToConditions = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreeToConditions == null) {
                break missingId;
            }

            id = R.id.cv_submit;
            RelativeLayout cvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (cvSubmit == null) {
                break missingId;
            }

            id = R.id.cv_usagestats;
            RelativeLayout cvUsagestats = ViewBindings.findChildViewById(rootView, id);
            if (cvUsagestats == null) {
                break missingId;
            }

            id = R.id.et_Address1;
            CustomEditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
            if (etAddress1 == null) {
                break missingId;
            }

            id = R.id.et_Address2;
            CustomEditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
            if (etAddress2 == null) {
                break missingId;
            }

            id = R.id.et_alternate_email;
            CustomEditText etAlternateEmail = ViewBindings.findChildViewById(rootView, id);
            if (etAlternateEmail == null) {
                break missingId;
            }

            id = R.id.et_alternatenumber;
            CustomEditText etAlternateNumber = ViewBindings.findChildViewById(rootView, id);
            if (etAlternateNumber == null) {
                break missingId;
            }

            id = R.id.et_city;
            CustomEditText etCity = ViewBindings.findChildViewById(rootView, id);
            if (etCity == null) {
                break missingId;
            }

            id = R.id.et_confirmpassword;
            CustomEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_firstname;
            CustomEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
            if (etFirstName == null) {
                break missingId;
            }

            id = R.id.et_lastname;
            CustomEditText etLastName = ViewBindings.findChildViewById(rootView, id);
            if (etLastName == null) {
                break missingId;
            }

            id = R.id.et_middlename;
            CustomEditText etMiddleName = ViewBindings.findChildViewById(rootView, id);
            if (etMiddleName == null) {
                break missingId;
            }

            id = R.id.et_mobileno;
            CustomEditText etMobileNo = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNo == null) {
                break missingId;
            }

            id = R.id.et_password;
            CustomEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            // Lookups after a failure never run, so one absent view hides any others further down
            // the list; fixing one reported id may reveal the next.
            id = R.id.et_securityans1;
            CustomEditText etSecurityAns1 = ViewBindings.findChildViewById(rootView, id);
            if (etSecurityAns1 == null) {
                break missingId;
            }

            id = R.id.et_securityans2;
            CustomEditText etSecurityAns2 = ViewBindings.findChildViewById(rootView, id);
            if (etSecurityAns2 == null) {
                break missingId;
            }

            id = R.id.et_securityques1_value;
            CustomEditText etSecurityQues1Value = ViewBindings.findChildViewById(rootView, id);
            if (etSecurityQues1Value == null) {
                break missingId;
            }

            id = R.id.et_securityques2_value;
            CustomEditText etSecurityQues2Value = ViewBindings.findChildViewById(rootView, id);
            if (etSecurityQues2Value == null) {
                break missingId;
            }

            // et_userid is the last edit-field lookup; the three LinearLayout lookups follow, then
            // the progress bar and scroll view, before the labels.
            id = R.id.et_userid;
            CustomEditText etUserId = ViewBindings.findChildViewById(rootView, id);
            if (etUserId == null) {
                break missingId;
            }

            id = R.id.ll_alternate_email;
            LinearLayout llAlternateEmail = ViewBindings.findChildViewById(rootView, id);
            if (llAlternateEmail == null) {
                break missingId;
            }

            id = R.id.ll_securityques1;
            LinearLayout llSecurityQues1 = ViewBindings.findChildViewById(rootView, id);
            if (llSecurityQues1 == null) {
                break missingId;
            }

            id = R.id.ll_securityques2;
            LinearLayout llSecurityQues2 = ViewBindings.findChildViewById(rootView, id);
            if (llSecurityQues2 == null) {
                break missingId;
            }

            id = R.id.pb_password_indiactor;
            ProgressBar pbPasswordIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pbPasswordIndicator == null) {
                break missingId;
            }

            id = R.id.sc_form;
            ScrollView scForm = ViewBindings.findChildViewById(rootView, id);
            if (scForm == null) {
                break missingId;
            }

            // The CustomTextView labels from here on follow the edit fields in order; a label
            // absent from the layout fails bind even when its field was found.
            id = R.id.tv_address1;
            CustomTextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress1 == null) {
                break missingId;
            }

            id = R.id.tv_address2;
            CustomTextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress2 == null) {
                break missingId;
            }

            id = R.id.tv_alternate_email;
            CustomTextView tvAlternateEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvAlternateEmail == null) {
                break missingId;
            }

            id = R.id.tv_alternatenumber;
            CustomTextView tvAlternateNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvAlternateNumber == null) {
                break missingId;
            }

            id = R.id.tv_and;
            CustomTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
            if (tvAnd == null) {
                break missingId;
            }

            id = R.id.tv_city;
            CustomTextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tv_confirmpassword;
            CustomTextView tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPassword == null) {
                break missingId;
            }

            id = R.id.tv_firstname;
            CustomTextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstName == null) {
                break missingId;
            }

            id = R.id.tv_lastname;
            CustomTextView tvLastName = ViewBindings.findChildViewById(rootView, id);
            if (tvLastName == null) {
                break missingId;
            }

            id = R.id.tv_middlename;
            CustomTextView tvMiddleName = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleName == null) {
                break missingId;
            }

            id = R.id.tv_mobileno;
            CustomTextView tvMobileNo = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileNo == null) {
                break missingId;
            }

            id = R.id.tv_password;
            CustomTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvPassword == null) {
                break missingId;
            }

            id = R.id.tv_password_indiactor_value;
            CustomTextView tvPasswordIndicatorValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordIndicatorValue == null) {
                break missingId;
            }

            id = R.id.tv_policy;
            CustomTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.tv_securityans1;
            CustomTextView tvSecurityAns1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSecurityAns1 == null) {
                break missingId;
            }

            id = R.id.tv_securityans2;
            CustomTextView tvSecurityAns2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSecurityAns2 == null) {
                break missingId;
            }

            id = R.id.tv_securityques1;
            CustomTextView tvSecurityQues1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSecurityQues1 == null) {
                break missingId;
            }

            id = R.id.tv_securityques2;
            CustomTextView tvSecurityQues2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSecurityQues2 == null) {
                break missingId;
            }

            id = R.id.tv_showPassword;
            TextAwesome tvShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvShowPassword == null) {
                break missingId;
            }

            // tv_terms and tv_terms_text are distinct ids, each checked separately; one name being
            // a prefix of the other has no effect, since lookups compare integer ids.
            id = R.id.tv_terms;
            CustomTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            id = R.id.tv_terms_text;
            CustomTextView tvTermsText = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsText == null) {
                break missingId;
            }

            id = R.id.tv_userid;
            CustomTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            // Reached only when all 48 lookups returned non-null views. The argument list mirrors
            // the constructor's parameter order, and the rootView cast here is the one point where
            // the root's type is checked.
            return new RegistrationStep2Binding((RelativeLayout) rootView, arrowTopic, btnSignup,
                    cbAgreeToConditions, cvSubmit, cvUsagestats, etAddress1, etAddress2,
                    etAlternateEmail, etAlternateNumber, etCity, etConfirmPassword, etFirstName,
                    etLastName, etMiddleName, etMobileNo, etPassword, etSecurityAns1, etSecurityAns2,
                    etSecurityQues1Value, etSecurityQues2Value, etUserId, llAlternateEmail,
                    llSecurityQues1, llSecurityQues2, pbPasswordIndicator, scForm, tvAddress1,
                    tvAddress2, tvAlternateEmail, tvAlternateNumber, tvAnd, tvCity,
                    tvConfirmPassword, tvFirstName, tvLastName, tvMiddleName, tvMobileNo, tvPassword,
                    tvPasswordIndicatorValue, tvPolicy, tvSecurityAns1, tvSecurityAns2,
                    tvSecurityQues1, tvSecurityQues2, tvShowPassword, tvTerms, tvTermsText,
                    tvUserId);
        }
        // getResourceName returns the package-qualified name in package:type/entry form, so the
        // message shows the id name, not its integer; a missing tv_terms, for example, gives a
        // name ending in id/tv_terms.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with NullPointerException at bind time means no holder ever exists with a null
        // field, so code using the fields needs no null checks of its own.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
