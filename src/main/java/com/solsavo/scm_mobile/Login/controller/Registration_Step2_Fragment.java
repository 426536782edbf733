/*
 * Drives the second registration screen: it fills and locks the identity fields from an argument
 * bundle, collects contact numbers, a user ID, a password and two security questions, and sends
 * them to the sign-up service. On creation it shows a progress dialog and asks the presenter for
 * security questions. Their success response requests city names, and only the city response hides
 * the progress and fills the question and city BiMaps. Pressing sign-up reads those maps, runs the
 * checks in a fixed order that stops at the first failure, hashes both passwords and calls the
 * presenter. selectedAnswer is shared between each picker's list listener and its OK button.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.mvp.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.mvp.service.ChangePasswordService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.CityData;
import com.solsavo.scm_mobile.myaccount.model.data.AccountSection;
import com.solsavo.scm_mobile.myaccount.model.data.ZipEntry;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.BiMap;
import com.solsavo.scm_mobile.utilities.ErrorHandler;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputValidator;
import com.solsavo.scm_mobile.utilities.PasswordRequirementUtils;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONException;

/**
 * Listens for its own view clicks and receives presenter results through ServiceCallback, because
 * the presenter is built with this fragment as its callback.
 */
public class Registration_Step2_Fragment extends Fragment implements View.OnClickListener, ServiceCallback {
    /**
     * Bound in onCreateView; first, middle and last name, both address lines and city are made
     * read-only when a bundle is present, so only the contact, login and security fields stay
     * editable then.
     */
    EditText etFirstName, etMiddleName, etLastName, etAddress1, etAddress2, etCity, etMobileNo,
        etAlternateNumber, etUserId, etPassword, etConfirmPassword, etAlternateEmail;
    /**
     * The question fields hold the displayed question text, not an ID, and are filled only through
     * showSecurityQuestionPicker; the answer fields are masked like passwords.
     */
    EditText etSecurityQuestion1Value, etSecurityAnswer1, etSecurityQuestion2Value, etSecurityAnswer2;
    public Button btnSignup;
    LinearLayout securityQuestion1Layout, securityQuestion2Layout;
    CheckBox cbAgreeToConditions;
    TextView tvTerms;
    TextView tvPolicy;

    /**
     * The strength bar and its label are driven only by the etPassword TextWatcher; the bar starts
     * red, empty and, with a bundle, hidden.
     */
    ProgressBar passwordStrengthBar;
    TextView passwordIndicatorValue;
    /**
     * Tapping this label toggles masking on etPassword only; etConfirmPassword stays masked.
     */
    TextView tvShowPassword;

    TextView tvAddress1, tvAddress2, tvSecurityQues1, tvSecurityQues2, tvSecurityAns1, tvSecurityAns2;
    /**
     * selectedAnswer holds the text tapped in the open picker until OK applies it;
     * placeHolderValue is the second value the OK handler compares it against; selectedCityId is
     * not read in this class.
     */
    String selectedAnswer = "", placeHolderValue = "", selectedCityId = "";

    /**
     * Preferences supply the language code used for every localized lookup and the registration
     * key sent with sign-up.
     */
    PreferenceHelper appSettings;
    String languageKey;
    /**
     * Decides whether a password is accepted, both for the live strength meter and for the final
     * sign-up check.
     */
    private PasswordRequirementUtils passwordValidator = new PasswordRequirementUtils();
    /**
     * Checks the user ID for invalid characters and overall validity after the 6 to 30 length
     * check.
     */
    private InputValidator inputValidator = new InputValidator();
    /**
     * Replaced by securityQuestionResults when the city response arrives; every picker list is
     * rebuilt from it, so it must be filled before a picker can offer anything.
     */
    ArrayList<AccountSection> securityQuestions = new ArrayList<>(); //First security question array
    ArrayList<ZipEntry> accountItems = new ArrayList<>();
    ArrayList<CityData> cities = new ArrayList<>();
    /**
     * Filled in the city callback as (city ID, city name); sign-up passes the city field's text to
     * getKey to get back the ID to send.
     */
    BiMap<String, String> cityIdToName = new BiMap<>(); //key->cityID, value->CityName
    /**
     * Despite the name, entries are put as (question ID, question text); sign-up passes the
     * displayed question text to getKey to obtain the ID it sends.
     */
    BiMap<String, String> questionNameToId = new BiMap<>();
    BiMap<String, String> answerMap = new BiMap<>();
    /**
     * Read from the bundle and passed unchanged to signUp; nothing on this screen edits them.
     */
    String accountId, zipCode, emailAddress;
    GlobalAccess globalAccess;
    /**
     * Rebuilt each time a picker opens; the list's click listener indexes into the array built for
     * that dialog, so the array and the shown items must stay in the same order.
     */
    String[] questionOptions1;
    String[] questionOptions2;
    String[] cityNames;
    /**
     * Used with languageKey to turn string resource values into localized text for labels and
     * alerts.
     */
    ScmDBHelper dbHelper = null;

    StringBuilder messageBuilder = new StringBuilder();
    int counter = 0;
    /**
     * Loaded anew on each showInfoPopup call and started on the popup's panel.
     */
    Animation popupAnimation = null;
    /**
     * Both lists are appended to with addAll on each successful response rather than replaced.
     */
    ArrayList<AccountSection> securityQuestionResults = new ArrayList<>();
    ArrayList<CityData> cityResults = new ArrayList<>();
    /**
     * Gathered at sign-up; ssn comes only from the bundle, and cityId is first read from the
     * bundle and then replaced by the ID looked up from etCity's text.
     */
    String firstName, middleName, lastName, cityId, securityQuestion1Id, securityAnswer1, address1, mobileNo,
            alternateNumber, securityQuestion2Id, securityAnswer2, address2, userId,
            encryptedPassword, encryptedConfirmPassword, ssn, termsAndConditions, privacyPolicy;

    /**
     * Built with this fragment as the callback, so every request's outcome returns to
     * onApiResponse, onApiError, onApiFailure or onApiMessage.
     */
    private RegistrationPresenter presenter;

        /**
         * Inflates the layout, binds views, fills fields from the bundle, attaches watchers and
         * click listeners, then starts the question-then-city request chain behind a progress
         * dialog.
         */
        @Override
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s){
            View view =  i.inflate(R.layout.fragment_registration_step2, c, false);

            // Helper setup has its own try, so a failure here is only printed and the view binding
            // below still runs; any later use of a helper left null throws into the second catch.
            try {
                globalAccess = (GlobalAccess) w().getApplicationContext();
                appSettings = PreferenceHelper.getInstance(w());
                dbHelper = ScmDBHelper.getInstance(w());
                // Looked up once; every dbHelper.getText call in this class passes it to pick the
                // display language.
                languageKey = appSettings.getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey());

                presenter = new RegistrationPresenter(new ChangePasswordService(), this);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Everything from binding to the first request shares this try, so an exception at any
            // step skips all later steps, including the listeners and the request.
            try {

                etFirstName = (EditText) view.findViewById(R.id.et_firstname);
                etMiddleName = (EditText) view.findViewById(R.id.et_middlename);
                etLastName = (EditText) view.findViewById(R.id.et_lastname);
                etAddress1 = (EditText) view.findViewById(R.id.et_Address1);
                etAddress2 = (EditText) view.findViewById(R.id.et_Address2);
                etCity = (EditText) view.findViewById(R.id.et_city);
                etMobileNo = (EditText) view.findViewById(R.id.et_mobileno);
                etAlternateNumber = (EditText) view.findViewById(R.id.et_alternatenumber);
                etUserId = (EditText) view.findViewById(R.id.et_userid);
                etPassword = (EditText) view.findViewById(R.id.et_password);
                etConfirmPassword = (EditText) view.findViewById(R.id.et_confirmpassword);
                etAlternateEmail = view.findViewById(R.id.et_alternate_email);
                etSecurityQuestion1Value = (EditText) view.findViewById(R.id.et_securityques1_value);
                etSecurityAnswer1 = (EditText) view.findViewById(R.id.et_securityans1);
                etSecurityQuestion2Value = (EditText) view.findViewById(R.id.et_securityques2_value);
                etSecurityAnswer2 = (EditText) view.findViewById(R.id.et_securityans2);
                passwordStrengthBar = (ProgressBar) view.findViewById(R.id.pb_password_indiactor);
                passwordIndicatorValue = view.findViewById(R.id.tv_password_indiactor_value);
                // Setting DEFAULT before the password transformation keeps masked fields in the
                // same typeface as the plain ones.
                etPassword.setTypeface(Typeface.DEFAULT);
                etPassword.setTransformationMethod(new PasswordTransformationMethod());
                etConfirmPassword.setTypeface(Typeface.DEFAULT);
                etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                etSecurityAnswer1.setTypeface(Typeface.DEFAULT);
                etSecurityAnswer1.setTransformationMethod(new PasswordTransformationMethod());
                etSecurityAnswer2.setTypeface(Typeface.DEFAULT);
                etSecurityAnswer2.setTransformationMethod(new PasswordTransformationMethod());

                securityQuestion1Layout = (LinearLayout) view.findViewById(R.id.ll_securityques1);
                securityQuestion2Layout = (LinearLayout) view.findViewById(R.id.ll_securityques2);

                cbAgreeToConditions = view.findViewById(R.id.cb_agree_to_conditions);
                tvAddress1 = view.findViewById(R.id.tv_address1);
                tvAddress2 = view.findViewById(R.id.tv_address2);
                tvSecurityQues1 = view.findViewById(R.id.tv_securityques1);
                tvSecurityQues2 = view.findViewById(R.id.tv_securityques2);
                tvSecurityAns1 = view.findViewById(R.id.tv_securityans1);
                tvSecurityAns2 = view.findViewById(R.id.tv_securityans2);
                tvTerms = view.findViewById(R.id.tv_terms);
                tvPolicy = view.findViewById(R.id.tv_policy);
                tvShowPassword = view.findViewById(R.id.tv_showPassword);
                // The meter starts blank with a red bar until the password watcher updates it.
                passwordIndicatorValue.setText("");
                passwordStrengthBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

                // Without a bundle every field stays empty and editable and the read-only block
                // below is skipped.
                Bundle bundle = q();
                if (bundle != null) {
                    // Each of these may be null if its key is missing; ssn, accountId, zipCode and
                    // emailAddress are forwarded to signUp as they are.
                    ssn = bundle.getString("SSN");
                    accountId = bundle.getString("ACCOUNTID");
                    zipCode = bundle.getString("ZIPCODE");
                    emailAddress = bundle.getString("EMAILADDRESS");
                    cityId = bundle.getString("cityId");

                    // contains matches the substring anywhere, so a value such as "null" or any
                    // text holding those letters is shown as empty. Each key tested this way must
                    // be present, or contains throws and the rest of setup is skipped.
                    if (bundle.getString("FirstName").contains("null"))
                        etFirstName.setText("");
                    else
                        etFirstName.setText(bundle.getString("FirstName"));

                    if (bundle.getString("MiddleName").contains("null"))
                        etMiddleName.setText("");
                    else
                        etMiddleName.setText(bundle.getString("MiddleName"));

                    if (bundle.getString("LastName").contains("null"))
                        etLastName.setText("");
                    else
                        etLastName.setText(bundle.getString("LastName"));

                    if (bundle.getString("Address1").contains("null"))
                        etAddress1.setText("");
                    else
                        etAddress1.setText(bundle.getString("Address1"));

                    if (bundle.getString("Address2").contains("null"))
                        etAddress2.setText("");
                    else
                        etAddress2.setText(bundle.getString("Address2"));

                    // The mobile number from the bundle goes through formatPhoneNumber before
                    // display; the watcher below is attached later and does not run on this
                    // setText.
                    if (bundle.getString("MobilePhone").contains("null"))
                        etMobileNo.setText("");
                    else
                        etMobileNo.setText(AppUtils2.PreferenceKeys.formatPhoneNumber(bundle.getString("MobilePhone")));

                    if(bundle.getString("AlternateEmail").contains("null"))
                        etAlternateEmail.setText("");
                    else
                        etAlternateEmail.setText(bundle.getString("AlternateEmail"));

                    // Both values are stored in fields; showInfoPopup sets only its heading from
                    // string resources.
                    termsAndConditions = bundle.getString("RegistrationTermCond");
                    privacyPolicy = bundle.getString("RegistrationprivacyPol");

                    // Identity and address fields come from the bundle and are locked so the user
                    // cannot change them on this step.
                    etFirstName.setFocusable(false);
                    etFirstName.setEnabled(false);
                    etMiddleName.setFocusable(false);
                    etMiddleName.setEnabled(false);
                    etLastName.setFocusable(false);
                    etLastName.setEnabled(false);
                    etAddress1.setEnabled(false);
                    etAddress1.setFocusable(false);
                    etAddress2.setFocusable(false);
                    etAddress2.setEnabled(false);
                    // City is locked here and again in the city callback when the bundle's cityId
                    // matches a loaded city.
                    etCity.setEnabled(false);
                    etCity.setFocusable(false);

                    // With a bundle the bar stays hidden until the first keystroke in etPassword.
                    passwordStrengthBar.setVisibility(View.GONE);

                    // The alternate email is locked only when the bundle gave a non-empty value;
                    // an empty one stays editable so the user can add it.
                    if(!etAlternateEmail.getText().toString().equalsIgnoreCase("")) {
                        etAlternateEmail.setFocusable(false);
                        etAlternateEmail.setEnabled(false);
                    }
                }

                // Renders the localized label as blue underlined text followed by the plain word
                // "and"; a tap opens the info popup with type "terms".
                tvTerms.setText(Html.fromHtml("<font color='#008DC4'><u>" + getString(R.string.Common_TermsCond) + "</u></font>and"));
                tvTerms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoPopup("terms");
                    }
                });

                // Same styling for the privacy label; a tap opens the popup with type "policy".
                tvPolicy.setText(Html.fromHtml("<font color='#008DC4'><u>" + getString(R.string.Common_PrivacyPolicy) + "</u></font>"));
                tvPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoPopup("policy");
                    }
                });

                // Maps each edit to a bar colour, progress and label. A non-empty text the
                // validator rejects shows orange at 30; an accepted one is graded by length: under
                // 8 orange 30, 8 to 10 yellow 60, 11 to 13 green 90, 14 to 16 cyan 100. For
                // example an accepted 12-character password gives green, 90 and the Strong label.
                etPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if (!passwordValidator.isValid(s.toString())) {
                                // Clearing the field resets the meter to its starting state and
                                // hides the bar.
                                if (s.length() > 0) {
                                    passwordIndicatorValue.setText(dbHelper.getText(getString(R.string.ChangePassword_InvaidPassword), languageKey));
                                    passwordStrengthBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), PorterDuff.Mode.SRC_IN);
                                    passwordStrengthBar.setProgress(30);
                                    passwordStrengthBar.setVisibility(View.VISIBLE);
                                } else {
                                    passwordIndicatorValue.setText("");
                                    passwordStrengthBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                                    passwordStrengthBar.setProgress(0);
                                    passwordStrengthBar.setVisibility(View.GONE);
                                }
                            } else {
                                passwordStrengthBar.setVisibility(View.VISIBLE);
                                // Length under 8 is still shown as orange even when the validator
                                // accepts the text.
                                if(s.length()<8){
                                    passwordStrengthBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), PorterDuff.Mode.SRC_IN);
                                    passwordIndicatorValue.setText(dbHelper.getText(getString(R.string.ChangePassword_InvaidPassword), languageKey));
                                    passwordStrengthBar.setProgress(30);
                                }
                                else if (s.length() >= 8 && s.length() <= 10) {
                                    passwordStrengthBar.getProgressDrawable().setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
                                    passwordIndicatorValue.setText(dbHelper.getText(getString(R.string.ChangePassword_Reasonable), languageKey));
                                    passwordStrengthBar.setProgress(60);
                                } else if (s.length() >= 11 && s.length() <= 13) {
                                    passwordStrengthBar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                                    passwordIndicatorValue.setText(dbHelper.getText(getString(R.string.ChangePassword_Strong), languageKey));
                                    passwordStrengthBar.setProgress(90);
                                } else if(s.length() >= 14 && s.length() <= 16){
                                    passwordStrengthBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cyan), PorterDuff.Mode.SRC_IN);
                                    passwordIndicatorValue.setText(dbHelper.getText(getString(R.string.ChangePassword_VeryStrong), languageKey));
                                    passwordStrengthBar.setProgress(100);
                                }
                            }
                        }catch (Resources.NotFoundException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Reformats the mobile number as digits are typed or deleted one at a time; other
                // edits, such as a paste or a multi-character replace, are left unformatted.
                etMobileNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // before 0 and count 1 means exactly one character was inserted at index
                        // start.
                        if(before== 0  && count==1){
                            //Formats the digits as XXX-XXX-XXXX
                            String inputStr = s.toString();
                            if(inputStr!= null && inputStr.length()>0) {
                                // Dashes are stripped and the digits regrouped as 3, 3 and the
                                // rest, with no cap on the last group. Example: typing 7 after
                                // "123-456" gives s "123-4567" and start 7; the digits "1234567"
                                // become "123", "456", "7", written as "123-456-7".
                                String actualString = inputStr.replace("-", "");
                                //Get First 3 digit
                                String firstPart = "";
                                if(actualString.length()>=3){
                                    firstPart = actualString.substring(0,3);
                                }else if(actualString.length()<3) {
                                    firstPart = actualString.substring(0, actualString.length());
                                }
                                String secPart = "";
                                String thirdPart = "";
                                if(actualString.length()>=6){
                                    secPart = actualString.substring(3,6);
                                    thirdPart = actualString.substring(6, actualString.length());
                                }else if(actualString.length()>3 && actualString.length()<6) {
                                    secPart = actualString.substring(3, actualString.length());
                                }
                                // A dash is added only before a non-empty group, so "12" stays
                                // "12" and "1234" becomes "123-4".
                                StringBuffer formattedString = new StringBuffer();
                                if(firstPart!= null && firstPart.length() >0){
                                    formattedString.append(firstPart);
                                }
                                if(secPart!= null && secPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(secPart);
                                }
                                if(thirdPart!= null && thirdPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(thirdPart);
                                }

                                // The watcher detaches itself before setText so its own change
                                // does not call onTextChanged again, and reattaches once the
                                // cursor is placed.
                                etMobileNo.removeTextChangedListener(this);
                                etMobileNo.setText(formattedString.toString());
                                // Index 3 and 7 are where a dash is inserted, so the cursor jumps
                                // over both the typed digit and the new dash. In the "123-456-7"
                                // example start is 7, pos becomes 9 and the cursor lands after the
                                // 7; otherwise it moves one place.
                                int pos = start;
                                if(start == 3 || start == 7){
                                    pos = pos+2;
                                }else{
                                    pos++;
                                }
                                // The cursor is clamped to the new text length so setSelection
                                // never gets an index past the end.
                                if(pos <= (etMobileNo.getText().toString().length())){
                                    etMobileNo.setSelection(pos);
                                }else{
                                    etMobileNo.setSelection((etMobileNo.getText().toString().length()));
                                }
                                etMobileNo.addTextChangedListener(this);
                            }else{
                                etMobileNo.removeTextChangedListener(this);
                                etMobileNo.setText("");
                                etMobileNo.addTextChangedListener(this);
                            }

                        }

                        // before 1 and count 0 means exactly one character was deleted at index
                        // start.
                        if(before==1 && count==0){
                            String inputStr = s.toString();
                            if(inputStr!= null && inputStr.length()>0) {

                                //A separator was deleted: drop the digit in front of it
                                if(start == 3){
                                    inputStr = removeCharAt(s.toString().replace("-",""), (start-1), (s.toString().length()-1));
                                } else if(start == 7){
                                    inputStr = removeCharAt(s.toString().replace("-",""), (start-2), (s.toString().length()-2));
                                }

                                String actualString = inputStr.replace("-", "");
                                //Get First 3 digit
                                String firstPart = "";
                                if(actualString.length()>=3){
                                    firstPart = actualString.substring(0,3);
                                }else if(actualString.length()<3) {
                                    firstPart = actualString.substring(0, actualString.length());
                                }
                                String secPart = "";
                                String thirdPart = "";
                                if(actualString.length()>=6){
                                    secPart = actualString.substring(3,6);
                                    thirdPart = actualString.substring(6, actualString.length());
                                }else if(actualString.length()>3 && actualString.length()<6) {
                                    secPart = actualString.substring(3, actualString.length());
                                }
                                StringBuffer formattedString = new StringBuffer();
                                if(firstPart!= null && firstPart.length() >0){
                                    formattedString.append(firstPart);
                                }
                                if(secPart!= null && secPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(secPart);
                                }
                                if(thirdPart!= null && thirdPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(thirdPart);
                                }

                                etMobileNo.removeTextChangedListener(this);
                                etMobileNo.setText(formattedString.toString());
                                // After a dash deletion the cursor steps back one, to where the
                                // removed digit was; for "124-56" that is index 2.
                                int pos = start;
                                if(start == 3 || start == 7){
                                    pos = pos -1;
                                }
                                if(pos <= (etMobileNo.getText().toString().length())){
                                    etMobileNo.setSelection(pos);
                                }else{
                                    etMobileNo.setSelection((etMobileNo.getText().toString().length()));
                                }
                                etMobileNo.addTextChangedListener(this);
                            } else {
                                etMobileNo.removeTextChangedListener(this);
                                etMobileNo.setText("");
                                etMobileNo.addTextChangedListener(this);
                            }

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Same insertion and deletion regrouping and cursor rules as the mobile watcher,
                // applied to the alternate number; this field is optional but must be complete
                // when filled.
                etAlternateNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // A single typed digit: regroup as 3, 3 and the rest, and skip the cursor
                        // past any dash added at index 3 or 7.
                        if(before== 0  && count==1){
                            String inputStr = s.toString();
                            if(inputStr!= null && inputStr.length()>0) {
                                String actualString = inputStr.replace("-", "");
                                //Get First 3 digit
                                String firstPart = "";
                                if(actualString.length()>=3){
                                    firstPart = actualString.substring(0,3);
                                }else if(actualString.length()<3) {
                                    firstPart = actualString.substring(0, actualString.length());
                                }
                                String secPart = "";
                                String thirdPart = "";
                                if(actualString.length()>=6){
                                    secPart = actualString.substring(3,6);
                                    thirdPart = actualString.substring(6, actualString.length());
                                }else if(actualString.length()>3 && actualString.length()<6) {
                                    secPart = actualString.substring(3, actualString.length());
                                }
                                StringBuffer formattedString = new StringBuffer();
                                if(firstPart!= null && firstPart.length() >0){
                                    formattedString.append(firstPart);
                                }
                                if(secPart!= null && secPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(secPart);
                                }
                                if(thirdPart!= null && thirdPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(thirdPart);
                                }

                                // Detached during setText for the same reason as the mobile
                                // watcher, so the rewrite does not call this method again.
                                etAlternateNumber.removeTextChangedListener(this);
                                etAlternateNumber.setText(formattedString.toString());
                                int pos = start;
                                if(start == 3 || start == 7){
                                    pos = pos+2;
                                }else{
                                    pos++;
                                }
                                if(pos <= (etAlternateNumber.getText().toString().length())){
                                    etAlternateNumber.setSelection(pos);
                                }else{
                                    etAlternateNumber.setSelection((etAlternateNumber.getText().toString().length()));
                                }
                                etAlternateNumber.addTextChangedListener(this);
                            }else{
                                etAlternateNumber.removeTextChangedListener(this);
                                etAlternateNumber.setText("");
                                etAlternateNumber.addTextChangedListener(this);
                            }

                        }

                        // A single deleted character: when it was the dash at index 3 or 7, the
                        // digit in front of it is dropped before regrouping.
                        if(before==1 && count==0){
                            String inputStr = s.toString();
                            if(inputStr!= null && inputStr.length()>0) {
                                //A separator was deleted: drop the digit in front of it
                                if(start == 3){
                                    inputStr = removeCharAt(s.toString().replace("-",""), (start-1), (s.toString().length()-1));
                                } else if(start == 7){
                                    inputStr = removeCharAt(s.toString().replace("-",""), (start-2), (s.toString().length()-2));
                                }
                                String actualString = inputStr.replace("-", "");
                                //Get First 3 digit
                                String firstPart = "";
                                if(actualString.length()>=3){
                                    firstPart = actualString.substring(0,3);
                                }else if(actualString.length()<3) {
                                    firstPart = actualString.substring(0, actualString.length());
                                }
                                String secPart = "";
                                String thirdPart = "";
                                if(actualString.length()>=6){
                                    secPart = actualString.substring(3,6);
                                    thirdPart = actualString.substring(6, actualString.length());
                                }else if(actualString.length()>3 && actualString.length()<6) {
                                    secPart = actualString.substring(3, actualString.length());
                                }
                                StringBuffer formattedString = new StringBuffer();
                                if(firstPart!= null && firstPart.length() >0){
                                    formattedString.append(firstPart);
                                }
                                if(secPart!= null && secPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(secPart);
                                }
                                if(thirdPart!= null && thirdPart.length() >0){
                                    formattedString.append("-");
                                    formattedString.append(thirdPart);
                                }

                                etAlternateNumber.removeTextChangedListener(this);
                                etAlternateNumber.setText(formattedString.toString());
                                // The cursor moves back one after a dash deletion and is clamped
                                // to the text length, as in the mobile watcher.
                                int pos = start;
                                if(start == 3 || start == 7){
                                    pos = pos -1;
                                }
                                if(pos <= (etAlternateNumber.getText().toString().length())){
                                    etAlternateNumber.setSelection(pos);
                                }else{
                                    etAlternateNumber.setSelection((etAlternateNumber.getText().toString().length()));
                                }
                                etAlternateNumber.addTextChangedListener(this);
                            } else {
                                etAlternateNumber.removeTextChangedListener(this);
                                etAlternateNumber.setText("");
                                etAlternateNumber.addTextChangedListener(this);
                            }

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The sign-up button, both question fields, their layouts, the city field and the
                // show-password label all route to this fragment's onClick.
                btnSignup = (Button) view.findViewById(R.id.btn_signup);

                globalAccess = (GlobalAccess) w().getApplicationContext();

                etCity.setOnClickListener(this);
                securityQuestion1Layout.setOnClickListener(this);
                securityQuestion2Layout.setOnClickListener(this);
                etSecurityQuestion2Value.setOnClickListener(this);
                etSecurityQuestion1Value.setOnClickListener(this);
                btnSignup.setOnClickListener(this);
                tvShowPassword.setOnClickListener(this);

                globalAccess.initViews((ViewGroup)view);

                // The progress stays up across both chained requests; it is hidden by the city
                // response or by any error, failure or message callback.
                ProgressDialogManager.showProgress(w());
                // Starts the chain: this tag's success response in onApiResponse asks for city
                // names next.
                presenter.getSecurityQuestions("SECURITY_QUESTION_TAG");
            }catch (Exception e){
                e.printStackTrace();
            }
            return view;
    }

    /**
     * Shows a full-screen dialog with a transparent background and an animated panel, setting the
     * heading from the type. "terms" and "policy" are matched ignoring case, and any other type
     * leaves the heading as the layout has it.
     */
    private void showInfoPopup(String type) {
        try {
            /*Animation for the popups*/
            popupAnimation = AnimationUtils.loadAnimation(w(), R.anim.translate_bottom_to_top);

            final Dialog dialog = new Dialog(w());
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // The title feature is removed before setContentView, so the layout's own heading
            // takes its place.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info_popup);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // Width and height are forced to fill the window after copying the dialog's current
            // attributes, so other attributes are kept.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.horizontalMargin = -10;
            layoutParams.verticalMargin = -10;
            dialog.getWindow().setAttributes(layoutParams);

            final Button dialogButton = (Button) dialog.findViewById(R.id.iv_cross);
            final TextView tv_heading = (TextView) dialog
                    .findViewById(R.id.tv_modulename);
            final LinearLayout ll_paymentLayout = (LinearLayout) dialog
                    .findViewById(R.id.ll_info_popup);
            // The panel's animation is started before show, so it plays as the dialog appears.
            ll_paymentLayout.startAnimation(popupAnimation);

            if (type.equalsIgnoreCase("terms"))
                tv_heading.setText(dbHelper.getText(getString(R.string.Common_TermsCond), languageKey));
            else if (type.equalsIgnoreCase("policy"))
                tv_heading.setText(dbHelper.getText(getString(R.string.Common_PrivacyPolicy), languageKey));

            // The cross button is the only control that closes the popup from this code.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns s without the character at pos, appending the tail after pos only when finalLength
     * is greater than pos. pos must lie within s. Example: "123456", pos 2 and finalLength 5 give
     * "12" plus "456", that is "12456".
     */
    public static String removeCharAt(String s, int pos, int finalLength) {
        String next = "";
        if(finalLength>pos){
            next = s.substring(pos + 1);
        }
        return s.substring(0, pos) + next;
    }

        @Override
        public void onClick(View view){
            switch(view.getId()){
                case R.id.btn_signup: {
                    // Counts required fields that are blank after trimming; two or more blanks get
                    // one general alert, while a single blank falls through to its own message
                    // below.
                    int count=0;
                        try {
                            if (etMobileNo.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etUserId.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etSecurityQuestion1Value.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etSecurityAnswer1.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etSecurityQuestion2Value.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }
                            if (etSecurityAnswer2.getText().toString().trim().equalsIgnoreCase("")) {
                                count = count + 1;
                            }

                            // Example: with both mobile number and user ID blank, count is 2 and
                            // only the all-blank alert appears; break leaves the switch, so
                            // nothing is sent.
                            if(count>1){
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Common_All_Blank_Message),languageKey));
                                break;
                            }
                            // The checks run in this order and each break stops at the first
                            // failure, so the order decides which message the user sees.
                            if (etMobileNo.getText().toString().trim().equalsIgnoreCase("")) {
                                etMobileNo.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankMobNo),languageKey));
                                break;
                            }
                            if (etUserId.getText().toString().trim().equalsIgnoreCase("")) {
                                etUserId.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankUserId),languageKey));
                                break;
                            }
                            if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
                                etPassword.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankPassword),languageKey));
                                break;
                            }
                            if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
                                etConfirmPassword.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankConfirmPassword),languageKey));
                                break;
                            }
                            // The question fields get no focus request because they are filled
                            // only through the picker.
                            if (etSecurityQuestion1Value.getText().toString().trim().equalsIgnoreCase("")) {
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSecQues),languageKey));
                                break;
                            }
                            if (etSecurityAnswer1.getText().toString().trim().equalsIgnoreCase("")) {
                                etSecurityAnswer1.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSecAns),languageKey));
                                break;
                            }
                            if (etSecurityQuestion2Value.getText().toString().trim().equalsIgnoreCase("")) {
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSecQues),languageKey));
                                break;
                            }
                            if (etSecurityAnswer2.getText().toString().trim().equalsIgnoreCase("")) {
                                etSecurityAnswer2.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSecAns),languageKey));
                                break;
                            }
                            // The watcher formats ten digits as 12 characters, XXX-XXX-XXXX, so
                            // any shorter mobile text fails here and reuses the blank-number
                            // message.
                            if (etMobileNo.getText().toString().trim().length()<12) {
                                etMobileNo.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankMobNo),languageKey));
                                break;
                            }
                            // Alternate email is optional and checked only when it is non-empty.
                            if (!etAlternateEmail.getText().toString().equalsIgnoreCase("")) {
                                if(!DialogUtils.isValidEmail(etAlternateEmail.getText().toString())) {
                                    AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankEmail), languageKey));
                                    etAlternateEmail.requestFocus();
                                    break;
                                }
                            }
                            // The alternate number is optional, but when filled it must be 12
                            // characters with exactly 10 left after removing dashes. Example:
                            // "123-456-7890" passes, while "123-456-789" is 11 characters and
                            // fails.
                            if (!etAlternateNumber.getText().toString().equalsIgnoreCase("")
                                    && (etAlternateNumber.getText().toString().length()!=12
                                    || etAlternateNumber.getText().toString().replaceAll("-", "").length()!=10)) {
                                etAlternateNumber.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_ValidAltNo),languageKey));
                                break;
                            }

                            // The trimmed user ID must be 6 to 30 characters with no invalid
                            // characters, and then must also pass isValid; both failures show the
                            // same message.
                            if (etUserId.getText().toString().trim().length() < 6 ||
                                            etUserId.getText().toString().trim().length() > 30 ||
                                    inputValidator.containsInvalidCharacters(etUserId.getText().toString().trim())) {
                                etUserId.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_ValidUserId),languageKey));
                                break;
                            } else if(!inputValidator.isValid(etUserId.getText().toString().trim()))
                            {
                                etUserId.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_ValidUserId),languageKey));
                                break;
                            }
                            // The password is checked without trimming, while the blank check
                            // above trims it.
                            if(!passwordValidator.isValid(etPassword.getText().toString())) {
                                etPassword.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_ValidPassword),languageKey));
                                break;
                            }
                            // The match is exact and case-sensitive, on the raw text before
                            // hashing.
                            if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                                etConfirmPassword.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(getString(R.string.Reg_PasswordMismatch),languageKey));
                                break;
                            }
                            // Agreeing to the terms is the last check, so the alert appears only
                            // when every field is otherwise valid.
                            if(!cbAgreeToConditions.isChecked()){
                                cbAgreeToConditions.requestFocus();
                                AppUtils2.PreferenceKeys.showAlert(w(),dbHelper.getText(getString(R.string.Common_AcceptTermCond),languageKey));
                                break;
                            }
                            firstName = etFirstName.getText().toString();
                            middleName = etMiddleName.getText().toString();
                            lastName = etLastName.getText().toString();
                            userId = etUserId.getText().toString();
                            // Both passwords are sent as SHA-256 hex digests; hashSha256 returns
                            // an empty string if hashing throws.
                            encryptedPassword = hashSha256(etPassword.getText().toString());
                            encryptedConfirmPassword = hashSha256(etConfirmPassword.getText().toString());
                            // The lookup uses the displayed question text against the (ID, text)
                            // entries built in the city callback, so it depends on that response
                            // having arrived.
                            securityQuestion1Id = questionNameToId.getKey(etSecurityQuestion1Value.getText().toString());
                            securityAnswer1 = etSecurityAnswer1.getText().toString();
                            address1 = etAddress1.getText().toString();
                            // Replaces the bundle's cityId with the ID whose name matches the city
                            // field's text, through the map filled in the city callback.
                            cityId = cityIdToName.getKey(etCity.getText().toString());
                            mobileNo = etMobileNo.getText().toString();
                            securityQuestion2Id = questionNameToId.getKey(etSecurityQuestion2Value.getText().toString());
                            securityAnswer2 = etSecurityAnswer2.getText().toString();
                            address2 = etAddress2.getText().toString();
                            alternateNumber = etAlternateNumber.getText().toString();
                            // The progress is hidden when the SIGN_UP_TAG response or an error
                            // callback arrives.
                            ProgressDialogManager.showProgress(w());
                            // The registration key comes from preferences; the alternate email is
                            // sent as typed, without trimming.
                            presenter.signUp("SIGN_UP_TAG", firstName, middleName,
                                    lastName, emailAddress, userId, encryptedPassword, encryptedConfirmPassword, securityQuestion1Id,
                                    securityAnswer1, address1, cityId, zipCode, mobileNo, securityQuestion2Id,
                                    securityAnswer2, address2, "1", "1", "1",
                                    ssn, accountId, alternateNumber, appSettings.getPreference(AppUtils2.PreferenceKeys.getRegistrationKey()),
                                    etAlternateEmail.getText().toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                // Tapping a question field or its surrounding layout opens the same picker for
                // that field, so the picker's identity check on the view always sees an EditText.
                case R.id.et_securityques1_value: {
                    try {
                        showSecurityQuestionPicker(etSecurityQuestion1Value);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                break;

                case R.id.et_securityques2_value: {
                    try {
                        showSecurityQuestionPicker(etSecurityQuestion2Value);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                break;

                case R.id.ll_securityques1: {
                    try {
                        showSecurityQuestionPicker(etSecurityQuestion1Value);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

                case R.id.ll_securityques2: {
                    try {
                        showSecurityQuestionPicker(etSecurityQuestion2Value);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

                // The first tap always reveals the text: onCreateView set a new
                // PasswordTransformationMethod, which is not the shared HideReturns instance this
                // compares against, so the else branch runs. Later taps alternate between the two
                // shared instances.
                case R.id.tv_showPassword: {
                    try{
                        if(etPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }else{
                            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onApiResponse(ServiceResponse serviceResponse, String apiName) throws JSONException {
            if(serviceResponse!= null && apiName!=null && serviceResponse.isSuccess()){
                switch (apiName){
                    case "SECURITY_QUESTION_TAG":{
                        // The data is cast to a list of questions, and the city request starts at
                        // once, with the progress still showing.
                        securityQuestionResults.addAll((ArrayList<AccountSection>) serviceResponse.getData());
                        presenter.getCityNames("CITY_NAME_TAG");
                    }
                    break;
                    case "CITY_NAME_TAG":{
                        // The city response ends the chain, so the progress is hidden here before
                        // the lookups are built.
                        cityResults.addAll((ArrayList<CityData>) serviceResponse.getData());
                        ProgressDialogManager.hideProgress();
                        try {

                            // Both maps are built only when at least one question arrived;
                            // otherwise the city map also stays empty, question 1 is disabled and
                            // a message is shown.
                            if(securityQuestionResults.size()>0){
                                securityQuestions = securityQuestionResults;
                                // This array is allocated here, but each picker replaces it with
                                // its own list when it opens.
                                questionOptions1 = new String[securityQuestionResults.size()];
                                for (int i = 0; i < securityQuestionResults.size(); i++) {
                                    // Entries are stored as (question ID, question text), which
                                    // sign-up reverses with getKey on the displayed text.
                                    questionNameToId.put(securityQuestionResults.get(i).getQuestionId(),
                                            securityQuestionResults.get(i).getQuestionText());
                                }

                                cities = cityResults;
                                cityNames = new String[cityResults.size()];
                                for (int i = 0; i < cityResults.size(); i++) {
                                    cityIdToName.put(cityResults.get(i).getCityId(), cityResults.get(i).getCityName());
                                    // The city whose ID matches the bundle's cityId, ignoring
                                    // case, is shown in etCity and disabled; cityId must be
                                    // non-null, or the exception jumps to the catch and stops the
                                    // loop.
                                    if (cityId.equalsIgnoreCase(cityResults.get(i).getCityId())) {
                                        etCity.setText(cityResults.get(i).getCityName());
                                        etCity.setEnabled(false);
                                    }
                                    AppLogger.log("Registration_Step2_Fragment", "City IDS:" + cityResults.get(i).getCityId());
                                }
                            }else{
                                etSecurityQuestion1Value.setEnabled(false);
                                DialogUtils.showMessage(w(), dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext()
                                                .getString(R.string.Common_OK),
                                        PreferenceHelper.getInstance(GlobalAccess.getInstance()
                                                .getApplicationContext()).getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey())));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                    case "SIGN_UP_TAG":
                        // The data is treated as a status string: "1" shows the success dialog,
                        // "0" shows the failure dialog, and any other value only hides the
                        // progress.
                        final String strServiceCode = (String) serviceResponse.getData();

                        ProgressDialogManager.hideProgress();
                        if (strServiceCode.equalsIgnoreCase("1")) {
                            String successMsg = serviceResponse.getMessage();
                            // The title and OK label are looked up through dbHelper using the
                            // language code read again from preferences; the body is the server's
                            // message.
                            AlertDialog.Builder alert = new AlertDialog.Builder(w());
                            alert.setTitle(dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext()
                                            .getString(R.string.Common_Message),
                                    PreferenceHelper.getInstance(GlobalAccess.getInstance()
                                            .getApplicationContext()).getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey())));
                            alert.setMessage(successMsg);
                            alert.setPositiveButton(dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext()
                                            .getString(R.string.Common_OK),
                                    PreferenceHelper.getInstance(GlobalAccess.getInstance()
                                            .getApplicationContext()).getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey())), new DialogInterface.OnClickListener() {
                                // OK dismisses the dialog and then calls finish() on w().
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        dialog.dismiss();


                                        w().finish();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            alert.show();
                        } else if (strServiceCode.equalsIgnoreCase("0")) {
                            String oops = serviceResponse.getMessage();
                            // On failure OK only dismisses the dialog, so the user stays on the
                            // form and can correct it.
                            AlertDialog.Builder error = new AlertDialog.Builder(w());
                            error.setTitle(dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext()
                                            .getString(R.string.Common_Message),
                                    PreferenceHelper.getInstance(GlobalAccess.getInstance()
                                            .getApplicationContext()).getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey())));
                            error.setMessage(oops);
                            error.setPositiveButton(dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext()
                                            .getString(R.string.Common_OK),
                                    PreferenceHelper.getInstance(GlobalAccess.getInstance()
                                            .getApplicationContext()).getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey())), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        dialog.dismiss();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            error.show();

                        }
                        break;
                }
            }else{
                ProgressDialogManager.hideProgress();
                DialogUtils.showMessage(w(), serviceResponse.getErrorMessage());
            }
        }

    @Override
    public void onApiError(String s, String message, int statusCode) {
        ProgressDialogManager.hideProgress();

        if(s.equalsIgnoreCase(AppConstants.ERROR_CODE)){
            ErrorHandler.handleError(w());
        } else if (statusCode == 401) {
            w().finish();
        } else {
            DialogUtils.showMessage(w(), s);
        }
    }

    @Override
    public void onApiFailure(JSONException e, String message) {
        ProgressDialogManager.hideProgress();
    }

    @Override
    public void onApiMessage(String apiName, String message) {
        ProgressDialogManager.hideProgress();
    }

    /**
     * Builds a single-choice list of questions for the given field. When the other question field
     * is filled, its question is left out, so both fields can never hold the same question. The
     * field's current question is preselected, and OK writes the tapped text into it.
     */
    public void showSecurityQuestionPicker(final View view){

        try {
            // -1 leaves every item unchecked when the field's current text is not in the list,
            // including when it is empty.
            int selectedItemIndex = -1;
            // Cleared on every open, so a choice tapped in an earlier, cancelled dialog never
            // carries over.
            selectedAnswer = "";
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            // The title is a fixed English string, not looked up through dbHelper like the
            // buttons.
            builder.setTitle("Select Security Question");

            //Neither question selected yet
            if (etSecurityQuestion1Value.getText().toString().equalsIgnoreCase("")
                    && etSecurityQuestion2Value.getText().toString().equalsIgnoreCase("")) {
                if (view == etSecurityQuestion1Value) {
                    questionOptions1 = new String[securityQuestions.size()];
                    for (int i = 0; i < securityQuestions.size(); i++) {
                        questionOptions1[i] = securityQuestions.get(i).getQuestionText().toString();
                    }
                    // The preselection loop keeps the last match, compared ignoring case, and
                    // stays -1 when the field is empty.
                    for (int p = 0; p < questionOptions1.length; p++) {
                        if (questionOptions1[p].equalsIgnoreCase(etSecurityQuestion1Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions1), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions1[item].toString();
                        }
                    });
                } else if (view == etSecurityQuestion2Value) {
                    questionOptions2 = new String[securityQuestions.size()];
                    for (int i = 0; i < securityQuestions.size(); i++) {
                        questionOptions2[i] = securityQuestions.get(i).getQuestionText().toString();
                    }
                    for (int p = 0; p < questionOptions2.length; p++) {
                        if (questionOptions2[p].equalsIgnoreCase(etSecurityQuestion2Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions2), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions2[item].toString();
                        }
                    });
                }
            }else if (!etSecurityQuestion1Value.getText().toString().equalsIgnoreCase("")
                    && etSecurityQuestion2Value.getText().toString().equalsIgnoreCase("")) {
                if (view == etSecurityQuestion1Value) {
                    questionOptions1 = new String[securityQuestions.size()];
                    for (int i = 0; i < securityQuestions.size(); i++) {
                        questionOptions1[i] = securityQuestions.get(i).getQuestionText().toString();
                    }
                    for (int p = 0; p < questionOptions1.length; p++) {
                        if (questionOptions1[p].equalsIgnoreCase(etSecurityQuestion1Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions1), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions1[item].toString();
                        }
                    });
                } else if (view == etSecurityQuestion2Value) {
                    // The array holds one fewer item than the full list, so exactly one question
                    // must match the excluded text, ignoring case. strCount counts filled slots
                    // apart from j. Example: with 5 questions and question 1 set to the third, the
                    // list is the 1st, 2nd, 4th and 5th.
                    int strCount = 0;
                    questionOptions2 = new String[securityQuestions.size() - 1];
                    for (int j = 0; j != securityQuestions.size(); ) {
                        if (!securityQuestions.get(j).getQuestionText().
                                equalsIgnoreCase(etSecurityQuestion1Value.getText().toString())) {
                            questionOptions2[strCount] = securityQuestions.get(j).getQuestionText();
                            j++;
                            strCount++;
                        } else {
                            j++;
                        }
                    }
                    for (int p = 0; p < questionOptions2.length; p++) {
                        if (questionOptions2[p].equalsIgnoreCase(etSecurityQuestion2Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions2), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions2[item].toString();
                        }
                    });
                }
            } else if (etSecurityQuestion1Value.getText().toString().equalsIgnoreCase("")
                        && !etSecurityQuestion2Value.getText().toString().equalsIgnoreCase("")) {
                if (view == etSecurityQuestion2Value) {
                    questionOptions2 = new String[securityQuestions.size()];
                    for (int i = 0; i < securityQuestions.size(); i++) {
                        questionOptions2[i] = securityQuestions.get(i).getQuestionText().toString();
                    }
                    for (int p = 0; p < questionOptions2.length; p++) {
                        if (questionOptions2[p].equalsIgnoreCase(etSecurityQuestion2Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions2), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions2[item].toString();
                        }
                    });
                } else if (view == etSecurityQuestion1Value) {
                    // Built the same way as the other reduced list, skipping the question already
                    // chosen for question 2 and keeping the rest in order.
                    int strCount1 = 0;
                    questionOptions1 = new String[securityQuestions.size() - 1];
                    for (int j = 0; j != securityQuestions.size(); ) {
                        if (!securityQuestions.get(j).getQuestionText().
                                equalsIgnoreCase(etSecurityQuestion2Value.getText().toString())) {
                            questionOptions1[strCount1] = securityQuestions.get(j).getQuestionText();
                            j++;
                            strCount1++;
                        } else {
                            j++;
                        }
                    }
                    for (int p = 0; p < questionOptions1.length; p++) {
                        if (questionOptions1[p].equalsIgnoreCase(etSecurityQuestion1Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions1), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions1[item].toString();
                        }
                    });
                }
            } else if (!etSecurityQuestion1Value.getText().toString().equalsIgnoreCase("")
                    && !etSecurityQuestion2Value.getText().toString().equalsIgnoreCase("")) {
                if (view == etSecurityQuestion1Value) {
                    int strCount = 0;
                    questionOptions1 = new String[securityQuestions.size() - 1];
                    for (int j = 0; j != securityQuestions.size(); ) {
                        if (!securityQuestions.get(j).getQuestionText().
                                equalsIgnoreCase(etSecurityQuestion2Value.getText().toString())) {
                            questionOptions1[strCount] = securityQuestions.get(j).getQuestionText();
                            j++;
                            strCount++;
                        } else {
                            j++;
                        }
                    }
                    for (int p = 0; p < questionOptions1.length; p++) {
                        if (questionOptions1[p].equalsIgnoreCase(etSecurityQuestion1Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions1), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions1[item].toString();
                        }
                    });
                } else if (view == etSecurityQuestion2Value) {
                    int strCount = 0;
                    questionOptions2 = new String[securityQuestions.size() - 1];
                    for (int j = 0; j != securityQuestions.size(); ) {
                        if (!securityQuestions.get(j).getQuestionText().
                                equalsIgnoreCase(etSecurityQuestion1Value.getText().toString())) {
                            questionOptions2[strCount] = securityQuestions.get(j).getQuestionText();
                            j++;
                            strCount++;
                        } else {
                            j++;
                        }
                    }
                    for (int p = 0; p < questionOptions2.length; p++) {
                        if (questionOptions2[p].equalsIgnoreCase(etSecurityQuestion2Value.getText().toString())) {
                            selectedItemIndex = p;
                        }
                    }
                    builder.setSingleChoiceItems(AppUtils.buildChoiceItems(w(),questionOptions2), selectedItemIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedAnswer = questionOptions2[item].toString();
                        }
                    });
                }
            }

            // OK applies selectedAnswer to the field that opened the picker; any view other than
            // question 1's field is treated as question 2.
            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageKey), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (view == etSecurityQuestion1Value) {
                        //A question was picked
                        if (!selectedAnswer.equalsIgnoreCase("") && !selectedAnswer.equalsIgnoreCase(placeHolderValue)){
                            etSecurityQuestion1Value.setText(selectedAnswer);
                            etSecurityAnswer1.setText("");
                            selectedAnswer = "";
                        }
                        //Nothing selected
                        else if (selectedAnswer.equalsIgnoreCase("")){
                            etSecurityAnswer1.setText("");
                        }
                        else{
                            etSecurityQuestion1Value.setText("");
                            etSecurityAnswer1.setText("");
                            selectedAnswer = "";
                        }
                    } else {
                        //A question was picked
                        if (!selectedAnswer.equalsIgnoreCase("") && !selectedAnswer.equalsIgnoreCase(placeHolderValue)){
                            etSecurityQuestion2Value.setText(selectedAnswer);
                            etSecurityAnswer2.setText("");
                            selectedAnswer = "";
                        }
                        //Nothing selected
                        else if (selectedAnswer.equalsIgnoreCase("")){
                            etSecurityAnswer2.setText("");
                        }
                        else{
                            etSecurityQuestion2Value.setText("");
                            etSecurityAnswer2.setText("");
                            selectedAnswer = "";
                        }
                    }
                    // Hidden after every OK, whichever branch ran.
                    hideKeyboard();
                }
            });

            // Cancel does not reset selectedAnswer. Each picker clears it when it opens, so a
            // choice tapped before Cancel is never applied by a later OK.
            builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), languageKey), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        dialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Created and shown inside the try, so any failure while building the list only prints
            // its stack trace and no dialog appears.
            AlertDialog builderAlert = builder.create();
            builderAlert.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the window token from the decor view of w()'s window, so it works whichever view holds
     * focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)w().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = w().getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the SHA-256 digest of the string's bytes in the platform default charset as 64
     * lowercase hex characters, one pair for each of the 32 digest bytes; any exception yields an
     * empty string.
     */
    private String hashSha256(String passwordToHash) {
        try {
            String generatedPassword = "";
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(passwordToHash.getBytes());
            generatedPassword =  toHex(md.digest());
            return generatedPassword;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes each byte as two lowercase hex digits; a negative byte is formatted as unsigned, so
     * 10 becomes "0a" and -1 becomes "ff".
     */
    private static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        String shaHashString =formatter.toString();
        // The Formatter is closed only after its text is read out, and the returned string does
        // not depend on it.
        formatter.close();
        return shaHashString;
    }
}
