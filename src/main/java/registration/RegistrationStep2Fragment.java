/*
 * Runs the second registration screen. It fills and locks the identity and address fields from the
 * fragment arguments, loads security questions and then cities through AccountRequests, and lets
 * the user pick two different security questions, enter a user id, password and contact numbers,
 * and then submit. Replies arrive in onSuccess keyed by a string tag, so the calls form a chain:
 * onCreateView asks for questions, their success asks for cities, and the city reply fills
 * questionIdMap and cityIdMap. The sign-up click later reads those maps to turn displayed texts
 * into ids. Phone fields are regrouped while typing, the password drives a strength bar, and both
 * password entries are hashed before they are sent.
 */
package registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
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

import app.binding.InfoPopupDialogBinding;
import app.binding.RegistrationStep2Binding;
import app.login.LoginParser;
import app.model.KeyValue2;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import app.utils.DebugLog;

import api.response.ServiceResponse;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm.gcm.SecureConstant;
import com.solsavo.scm_mobile.utilities.AddressCache;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NetworkErrorDialog;
import com.solsavo.scm_mobile.utilities.PasswordChecks;
import com.solsavo.scm_mobile.utilities.PasswordValidator;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import uiCallbacks.ResponseListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONException;

import app.registration.SecurityQuestion;

import constants.ApiConstants;

/**
 * Acts as the click handler for sign-up, the two question pickers and the show-password toggle. It
 * is also the ResponseListener handed to AccountRequests, so every network reply for this screen
 * comes back through onSuccess, onError, onFailure or onRequestFailure.
 */
public class RegistrationStep2Fragment extends Fragment implements View.OnClickListener, ResponseListener {
    TextView tvAddress1;
    TextView tvAddress2;
    TextView tvSecurityQues1;
    TextView tvSecurityQues2;
    TextView tvSecurityAns1;
    TextView tvSecurityAns2;
    TextView tvTerms;
    TextView tvPolicy;
    public Button btnSignUp;
    /**
     * Holds the picker's tentative choice between a radio tap and the OK press. It is reset to
     * empty whenever a picker opens and after a choice is applied.
     */
    String selectedQuestion = "";
    String defaultText = "";
    String placeholderText = "";
    String firstName;
    String middleName;
    String lastName;
    String emailAddress;
    String userId;
    /**
     * Both hashes hold hex digest strings produced by hashText, not the typed text; they are
     * filled only just before the sign-up request.
     */
    String passwordHash;
    String confirmPasswordHash;
    String questionId1;
    String answer1;
    String address1;
    /**
     * Starts as the id passed in the arguments, which onSuccess uses to show and lock the matching
     * city name. At sign-up it is replaced by the id looked up from the city text shown.
     */
    String cityId;
    String zipCode;
    String mobileNumber;
    String questionId2;
    String answer2;
    String address2;
    /**
     * ssn and accountId come from the arguments and are passed to the sign-up request unchanged;
     * nothing on this screen edits them.
     */
    String ssn;
    String accountId;
    String alternateNumber;
    /**
     * termsText and privacyPolicyText are HTML strings from the arguments, rendered by
     * showContentDialog in a WebView.
     */
    String termsText;
    String privacyPolicyText;
    LinearLayout llSecurityQues1;
    LinearLayout llSecurityQues2;
    EditText etFirstName;
    EditText etMiddleName;
    EditText etLastName;
    EditText etAddress1;
    EditText etAddress2;
    EditText etCity;
    EditText etMobileNo;
    EditText etAlternateNumber;
    EditText etAlternateEmail;
    EditText etUserId;
    EditText etPassword;
    EditText etConfirmPassword;
    EditText etSecurityAns1;
    EditText etSecurityAns2;
    EditText etSecurityQues1;
    EditText etSecurityQues2;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefs;
    ProgressBar passwordStrengthBar;
    TextView tvPasswordStrength;
    TextView tvShowPassword;
    CheckBox cbAgreeToConditions;
    /**
     * Read once in onCreateView from shared preferences; every dbHelper text lookup on this screen
     * passes it to pick the translation.
     */
    String languageCode;
    private  RegistrationStep2Binding binding;
    private  InfoPopupDialogBinding infoPopupBinding;


    /**
     * Turns each byte into two lowercase hex digits, so a 64-byte digest becomes 128 characters.
     * Formatter handles the sign of a byte: -1 prints as "ff" and 10 as "0a". The formatter is
     * closed after the text is taken.
     */
    private static String bytesToHex(byte[] bytes)
    {
        String SHA_512_string;
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        SHA_512_string = formatter.toString();
        formatter.close();

        return SHA_512_string;
    }

    /**
     * Digests the bytes of txt in the platform default charset and returns them as hex via
     * bytesToHex. Any exception, including an unknown algorithm, is printed and leaves the result
     * as the empty string, so callers get "" rather than an exception.
     */
    private String hashText(String txt) {
        String SHA_512_string = "";
        try {

            // The algorithm name is produced at run time by SecureConstant; if the platform does
            // not provide it, getInstance throws NoSuchAlgorithmException and the first catch
            // handles it.
            MessageDigest md = MessageDigest.getInstance(SecureConstant.instance.decryptAlsh());
            md.update(txt.getBytes());
            byte[] digest = md.digest();
            SHA_512_string = bytesToHex(digest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return SHA_512_string;
    }




    /**
     * Removes the character at start when end is greater than start. Example: ("abcd", 1, 3) keeps
     * "a" plus substring(2) "cd", giving "acd". When end is not greater than start, everything
     * from start on is dropped: ("abcd", 2, 2) gives "ab". start must lie within the string or
     * substring throws.
     */
    public static String removeCharAt(String s, int start, int end) {
        String rest;
        if (end > start) {
            rest = s.substring(start + 1);
        } else {
            rest = "";
        }
        return s.substring(0, start) + rest;
    }

    /**
     * Assigned in onCreateView; all localized labels and alerts on this screen go through it, so
     * the dialogs and listeners depend on onCreateView having run first.
     */
    ScmDBHelper dbHelper = null;

    /*******
     *
     * Shows the terms and conditions or privacy policy popup.
     *
     */

    private void showContentDialog(final String keyName) {
        try {
            // The popup binding is inflated anew on each call, so each dialog gets its own view
            // tree; onDestroyView clears the field.
            infoPopupBinding=InfoPopupDialogBinding.inflate(getLayoutInflater());
            slideAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.translate_bottom_to_top);
            final Dialog dialog = new Dialog(requireActivity());
            // A transparent window background lets only the inflated layout's own background show
            // around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Android requires window features to be requested before setContentView, so this call
            // has to stay ahead of it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(infoPopupBinding.getRoot());
            // The current window attributes are copied first so only width, height and margins
            // change; the dialog then fills the screen, with the slightly negative margins applied
            // on top.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = -10;
            lp.verticalMargin = -10;
            dialog.getWindow().setAttributes(lp);
            final TextView tv_header_text;
            Button iv_cross;
            LinearLayout ll_gone;
            iv_cross = (Button) dialog.findViewById(R.id.iv_cross);
            tv_header_text = (TextView) dialog.findViewById(R.id.tv_modulename);
            ll_gone = (LinearLayout) dialog.findViewById(R.id.ll_info_popup);
            // Only the inner info layout slides in from the bottom; the dialog window itself is
            // not animated.
            ll_gone.startAnimation(slideAnimation);
            // Only the header is localised through dbHelper with the current languageCode; the
            // text below it is the one received in the arguments.
            if (keyName.equalsIgnoreCase("terms")) {
                tv_header_text.setText(dbHelper.getText(getString(R.string.Common_TermsCond), languageCode));
                infoPopupBinding.contentWebView.loadDataWithBaseURL(null, termsText, "text/html", "UTF-8", null);
            } else if (keyName.equalsIgnoreCase("policy")) {
                tv_header_text.setText(dbHelper.getText(getString(R.string.Common_PrivacyPolicy), languageCode));
                infoPopupBinding.contentWebView.loadDataWithBaseURL(null, privacyPolicyText, "text/html", "UTF-8", null);
            }
            // The cross button is the only close control wired here; the dialog can still be
            // dismissed by whatever default back handling Dialog has.
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Holds the SecurityQuestion objects used by the picker. It is empty until the city reply
     * arrives, because onSuccess then points it at securityQuestionItems.
     */
    ArrayList securityQuestionList = new ArrayList();
    ArrayList pendingQuestions = new ArrayList();
    ArrayList cityList = new ArrayList();
    /**
     * cityIdMap maps a displayed city name to its id, and questionIdMap maps question text to its
     * id. Both are keyed by the exact text placed in the fields, so a lookup with other text
     * yields null.
     */
    AddressCache cityIdMap = new AddressCache();
    AddressCache questionIdMap = new AddressCache();
    AddressCache answerIdMap = new AddressCache();

    StringBuilder textBuffer = new StringBuilder();
    int pendingCount = 0;

    /**
     * Loaded in showContentDialog from the bottom-to-top animation resource each time a popup
     * opens.
     */
    Animation slideAnimation = null;
    /**
     * PasswordChecks validates the password and feeds the strength bar. The PasswordValidator
     * instance is applied to the user id at sign-up.
     */
    private PasswordChecks passwordValidator = new PasswordChecks();
    private PasswordValidator userIdValidator=new PasswordValidator();


    /*******
     *
     * This method is responsible for showing Security Question Dialog Box in popup .
     *
     */
    public void showSecurityQuestionDialog(final View vw) {

        // Builds a single-choice list of question texts for the field passed in vw. The OK handler
        // applies the choice to that field. The four branches below depend on which question
        // fields already hold text, so that a question already shown in the other field is left
        // out of this picker.
        try {
            android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(requireActivity());
            ad.setTitle("Select Security Question");

            // -1 means no radio button starts checked. It is replaced by the index whose text
            // equals the field's current text, so reopening a picker highlights the current
            // choice.
            int defaultValue = -1;
            // Cleared before the list is built, so pressing OK without tapping an item counts as
            // no new choice.
            selectedQuestion = "";
            // Neither field has a question yet, so whichever picker opens offers every question.
            if (etSecurityQues1.getText().toString().equalsIgnoreCase("") && etSecurityQues2.getText().toString().equalsIgnoreCase("")) {
                if (vw == etSecurityQues1) {
                    // The array is rebuilt from securityQuestionList on each opening, and the
                    // choice listener below reads from this same array.
                    securityQuestions1 = new String[securityQuestionList.size()];
                    for (int i = 0; i < securityQuestionList.size(); i++) {

                        securityQuestions1[i] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion().toString();

                    }

                    // The loop does not stop at a match, so if two questions differ only by case
                    // the later index is preselected.
                    for (int i = 0; i < securityQuestions1.length; i++) {
                        if (securityQuestions1[i].equalsIgnoreCase(etSecurityQues1.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    // Tapping an item only records its text; the field changes only if OK is then
                    // pressed.
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions1), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions1[which].toString();
                                }
                            });
                } else if (vw == etSecurityQues2) {
                    securityQuestions2 = new String[securityQuestionList.size()];
                    for (int i = 0; i < securityQuestionList.size(); i++) {

                        securityQuestions2[i] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion().toString();

                    }

                    for (int i = 0; i < securityQuestions2.length; i++) {
                        if (securityQuestions2[i].equalsIgnoreCase(etSecurityQues2.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions2), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions2[which].toString();
                                }
                            });
                }

            } else if (!etSecurityQues1.getText().toString().equalsIgnoreCase("") && etSecurityQues2.getText().toString().equalsIgnoreCase("")) {
                if (vw == etSecurityQues1) {
                    securityQuestions1 = new String[securityQuestionList.size()];
                    for (int i = 0; i < securityQuestionList.size(); i++) {

                        securityQuestions1[i] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion().toString();

                    }

                    for (int i = 0; i < securityQuestions1.length; i++) {
                        if (securityQuestions1[i].equalsIgnoreCase(etSecurityQues1.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions1), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions1[which].toString();
                                }
                            });
                } else if (vw == etSecurityQues2) {
                    // Leave out the question already chosen as the first one
                    securityQuestions2 = new String[securityQuestionList.size() - 1];
                    // j counts the kept entries, so the array is packed without gaps. Example:
                    // questions A, B, C with field 1 holding "B" give [A, C]. The array is sized
                    // one smaller, so the text in field 1 must match exactly one question for the
                    // sizes to agree.
                    for (int i = 0, j = 0; i != securityQuestionList.size(); i++) {
                        if (!((SecurityQuestion) securityQuestionList.get(i)).getQuestion().equalsIgnoreCase(etSecurityQues1.getText().toString()))
                        {
                            securityQuestions2[j] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion();
                            j++;

                        }

                    }

                    for (int i = 0; i < securityQuestions2.length; i++) {
                        if (securityQuestions2[i].equalsIgnoreCase(etSecurityQues2.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions2), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions2[which].toString();
                                }
                            });
                }

            } else if (etSecurityQues1.getText().toString().equalsIgnoreCase("") && !etSecurityQues2.getText().toString().equalsIgnoreCase("")) {
                if (vw == etSecurityQues2) {
                    securityQuestions2 = new String[securityQuestionList.size()];
                    for (int i = 0; i < securityQuestionList.size(); i++) {

                        securityQuestions2[i] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion().toString();

                    }

                    for (int i = 0; i < securityQuestions2.length; i++) {
                        if (securityQuestions2[i].equalsIgnoreCase(etSecurityQues2.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions2), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions2[which].toString();
                                }
                            });
                } else if (vw == etSecurityQues1) {
                    // Sized one smaller than the full list on the same rule: question 2's text
                    // must match exactly one entry, which the loop skips while j packs the rest.
                    securityQuestions1 = new String[securityQuestionList.size() - 1];
                    for (int i = 0, j = 0; i != securityQuestionList.size(); i++) {
                        if (!((SecurityQuestion) securityQuestionList.get(i)).getQuestion().equalsIgnoreCase(etSecurityQues2.getText().toString())) {
                            securityQuestions1[j] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion();
                            j++;

                        }

                    }

                    for (int i = 0; i < securityQuestions1.length; i++) {
                        if (securityQuestions1[i].equalsIgnoreCase(etSecurityQues1.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions1), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions1[which].toString();
                                }
                            });
                }

            } else if (!etSecurityQues1.getText().toString().equalsIgnoreCase("") && !etSecurityQues2.getText().toString().equalsIgnoreCase("")) {
                if (vw == etSecurityQues1) {
                    securityQuestions1 = new String[securityQuestionList.size() - 1];
                    for (int i = 0, j = 0; i != securityQuestionList.size(); i++) {
                        if (!((SecurityQuestion) securityQuestionList.get(i)).getQuestion().equalsIgnoreCase(etSecurityQues2.getText().toString())) {
                            securityQuestions1[j] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion();
                            j++;

                        }

                    }

                    for (int i = 0; i < securityQuestions1.length; i++) {
                        if (securityQuestions1[i].equalsIgnoreCase(etSecurityQues1.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions1), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions1[which].toString();
                                }
                            });
                } else if (vw == etSecurityQues2) {
                    securityQuestions2 = new String[securityQuestionList.size() - 1];
                    for (int i = 0, j = 0; i != securityQuestionList.size(); i++) {
                        if (!((SecurityQuestion) securityQuestionList.get(i)).getQuestion().equalsIgnoreCase(etSecurityQues1.getText().toString())) {
                            securityQuestions2[j] = ((SecurityQuestion) securityQuestionList.get(i)).getQuestion();
                            j++;

                        }

                    }

                    for (int i = 0; i < securityQuestions2.length; i++) {
                        if (securityQuestions2[i].equalsIgnoreCase(etSecurityQues2.getText().toString())) {
                            defaultValue = i;
                        }
                    }
                    ad.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(requireActivity(), securityQuestions2), defaultValue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedQuestion = securityQuestions2[which].toString();
                                }
                            });
                }

            }

            // Applies the choice to the field the picker was opened for; any view other than
            // etSecurityQues1 is treated as the second field.
            ad.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (vw == etSecurityQues1) {
                        // When a new question was tapped, it replaces the field text and the
                        // answer is cleared, because the old answer belonged to the previous
                        // question.
                        if (!selectedQuestion.equalsIgnoreCase("")) {

                            if (selectedQuestion.equalsIgnoreCase("")) {

                            } else {
                                etSecurityQues1.setText(selectedQuestion);
                                etSecurityAns1.setText("");
                                selectedQuestion = "";

                            }

                        } else {
                            // With no tapped item, the question text stays and only the matching
                            // answer field is emptied.
                            if (selectedQuestion.equalsIgnoreCase("")) {

                                etSecurityAns1.setText("");
                            } else {

                                etSecurityQues1.setText("");
                                etSecurityAns1.setText("");
                                selectedQuestion = "";

                            }
                        }

                    } else {
                        // Same handling for the second question and answer pair.
                        if (!selectedQuestion.equalsIgnoreCase("")) {
                            if (selectedQuestion.equalsIgnoreCase("")) {

                            } else {
                                etSecurityQues2.setText(selectedQuestion);
                                etSecurityAns2.setText("");
                                selectedQuestion = "";

                            }
                        } else {
                            if (selectedQuestion.equalsIgnoreCase("")) {

                                etSecurityAns2.setText("");
                            } else {

                                etSecurityQues2.setText("");
                                etSecurityAns2.setText("");
                                selectedQuestion = "";
                            }
                        }

                    }
                    // Hides the keyboard after OK so the answer field is not left with the soft
                    // keyboard open.
                    hideKeyboard();
                }
            });

            // Cancel leaves selectedQuestion as it was; the next picker clears it when it opens.
            ad.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            // The dialog is created and shown only after all buttons are set; an exception
            // anywhere above skips showing it and is only printed.
            ad.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus.
     * requireActivity throws if the fragment is no longer attached.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) requireActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                requireActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onError(String errorMessage, String tag, int httpCode) {
        ProgressDialogManager.dismissLoading();
        if (errorMessage.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {
            NetworkErrorDialog.showNetworkError(requireActivity());
        } else {
            if (httpCode == 401) {
                requireActivity().finish();
            } else {
                AppUtils.showErrorDialog(requireActivity(), errorMessage);
            }
        }
    }

    @Override
    public void onFailure(JSONException error, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        // Same as onFailure: the indicator goes away and the request failure message is not
        // displayed.
        ProgressDialogManager.dismissLoading();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding's root is returned as the fragment view; the fields below are still found by
        // id on that same root.
        binding=RegistrationStep2Binding.inflate(inflater, container, false);
        View currentView = binding.getRoot();


        // Helpers are set up in their own try block. If one fails, later code that uses dbHelper
        // or accountRequests meets null and is caught by the second block.
        try {
            globalAccess = (GlobalAccess) requireActivity().getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(requireActivity());
            dbHelper = ScmDBHelper.getInstance(requireActivity());
            languageCode = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());
            // Passing this as listener routes every reply of these requests back to onSuccess or
            // the error callbacks of this fragment.
            accountRequests = new AccountRequests(new LoginParser(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            etFirstName = (EditText) currentView.findViewById(R.id.et_firstname);
            etMiddleName = (EditText) currentView.findViewById(R.id.et_middlename);
            etLastName = (EditText) currentView.findViewById(R.id.et_lastname);
            etAddress1 = (EditText) currentView.findViewById(R.id.et_Address1);
            etAddress2 = (EditText) currentView.findViewById(R.id.et_Address2);
            etCity = (EditText) currentView.findViewById(R.id.et_city);
            etMobileNo = (EditText) currentView.findViewById(R.id.et_mobileno);
            etAlternateNumber = (EditText) currentView.findViewById(R.id.et_alternatenumber);
            etUserId = (EditText) currentView.findViewById(R.id.et_userid);
            etPassword = (EditText) currentView.findViewById(R.id.et_password);
            etConfirmPassword = (EditText) currentView.findViewById(R.id.et_confirmpassword);
            etAlternateEmail = (EditText) currentView.findViewById(R.id.et_alternate_email);
            etSecurityQues1 = (EditText) currentView.findViewById(R.id.et_securityques1_value);
            etSecurityAns1 = (EditText) currentView.findViewById(R.id.et_securityans1);
            etSecurityQues2 = (EditText) currentView.findViewById(R.id.et_securityques2_value);
            etSecurityAns2 = (EditText) currentView.findViewById(R.id.et_securityans2);
            passwordStrengthBar = (ProgressBar) currentView.findViewById(R.id.pb_password_indiactor);
            tvPasswordStrength = (TextView) currentView.findViewById(R.id.tv_password_indiactor_value);

            // The default typeface is set on each masked field so the masked text uses the same
            // font as the other inputs; the transformation hides the password and both security
            // answers.
            etPassword.setTypeface(Typeface.DEFAULT);
            etPassword.setTransformationMethod(new PasswordTransformationMethod());

            etConfirmPassword.setTypeface(Typeface.DEFAULT);
            etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
            etSecurityAns1.setTypeface(Typeface.DEFAULT);
            etSecurityAns1.setTransformationMethod(new PasswordTransformationMethod());
            etSecurityAns2.setTypeface(Typeface.DEFAULT);
            etSecurityAns2.setTransformationMethod(new PasswordTransformationMethod());

            llSecurityQues1 = (LinearLayout) currentView.findViewById(R.id.ll_securityques1);
            llSecurityQues2 = (LinearLayout) currentView.findViewById(R.id.ll_securityques2);
            cbAgreeToConditions = (CheckBox) currentView.findViewById(R.id.cb_agree_to_conditions);
            tvAddress1 = (TextView) currentView.findViewById(R.id.tv_address1);
            tvAddress2 = (TextView) currentView.findViewById(R.id.tv_address2);
            tvSecurityQues1 = (TextView) currentView.findViewById(R.id.tv_securityques1);
            tvSecurityQues2 = (TextView) currentView.findViewById(R.id.tv_securityques2);
            tvSecurityAns1 = (TextView) currentView.findViewById(R.id.tv_securityans1);
            tvSecurityAns2 = (TextView) currentView.findViewById(R.id.tv_securityans2);
            tvTerms = (TextView) currentView.findViewById(R.id.tv_terms);
            tvPolicy = (TextView) currentView.findViewById(R.id.tv_policy);
            tvShowPassword = (TextView) currentView.findViewById(R.id.tv_showPassword);


            // The strength bar starts empty and red and is hidden below when arguments exist; the
            // password watcher shows it once the user types.
            tvPasswordStrength.setText("");
            passwordStrengthBar.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);


            // Without arguments none of the prefill, locking or HTML texts are set, and cityId
            // stays null.
            final Bundle extras = getArguments();

            if (extras != null) {
                // These values are not shown on screen; they are kept for the sign-up request and
                // the city match in onSuccess.
                ssn = extras.getString("SSN");
                accountId = extras.getString("ACCOUNTID");
                zipCode = extras.getString("ZIPCODE");
                emailAddress = extras.getString("EMAILADDRESS");
                cityId = extras.getString("cityId");

                // Each of these keys must be present, since getString on a missing key returns
                // null and contains would then throw. A value containing the text "null" is shown
                // as an empty field.
                if (extras.getString("FirstName").contains("null"))
                    etFirstName.setText("");
                else
                    etFirstName.setText(extras.getString("FirstName"));
                if (extras.getString("MiddleName").contains("null"))
                    etMiddleName.setText("");
                else
                    etMiddleName.setText(extras.getString("MiddleName"));
                if (extras.getString("LastName").contains("null"))
                    etLastName.setText("");
                else
                    etLastName.setText(extras.getString("LastName"));
                if (extras.getString("Address1").contains("null"))
                    etAddress1.setText("");
                else
                    etAddress1.setText(extras.getString("Address1"));
                if (extras.getString("Address2").contains("null"))
                    etAddress2.setText("");
                else
                    etAddress2.setText(extras.getString("Address2"));
                // The mobile number is passed through AppConfig.utils.formatMobileNumber before
                // display. Its grouping must match the XXX-XXX-XXXX form the length check at
                // sign-up expects.
                if (extras.getString("MobilePhone").contains("null"))
                    etMobileNo.setText("");
                else
                    etMobileNo.setText(AppConfig.utils.formatMobileNumber(extras.getString("MobilePhone")));
                if (extras.getString("AlternateEmail").contains("null"))
                    etAlternateEmail.setText("");
                else
                    etAlternateEmail.setText(extras.getString("AlternateEmail"));
                termsText = extras.getString("RegistrationTermCond");
                privacyPolicyText = extras.getString("RegistrationprivacyPol");

                // Names, addresses and city come from the earlier step and are locked so the user
                // cannot change them here.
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
                etCity.setEnabled(false);
                etCity.setFocusable(false);
                passwordStrengthBar.setVisibility(View.GONE);
                // Alternate email is locked only when a value was passed in; an empty one stays
                // editable and is optional at sign-up.
                if (!etAlternateEmail.getText().toString().equalsIgnoreCase("")) {
                    etAlternateEmail.setFocusable(false);
                    etAlternateEmail.setEnabled(false);
                }
            }

            // The label is built as HTML so the localized title is coloured and underlined,
            // appearing as a link that opens the popup.
            tvTerms.setText(Html.fromHtml("<font color='#008DC4'><u>" + dbHelper.getText(getString(R.string.Common_TermsCond), languageCode) + "</u></font>and"));

            tvTerms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showContentDialog("terms");
                }
            });

            tvPolicy.setText(Html.fromHtml("<font color='#008DC4'><u>" + dbHelper.getText(getString(R.string.Common_PrivacyPolicy), languageCode) + "</u></font>"));

            tvPolicy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showContentDialog("policy");
                }
            });

            // Password strength indicator
            etPassword.addTextChangedListener(new TextWatcher() {


                // Only onTextChanged does work. It reruns on every keystroke and sets colour,
                // progress and label text together, so the three stay in step.
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    try {
                        // Invalid per PasswordChecks: a non-empty entry shows the invalid message
                        // in orange at 30, and an empty field resets to red, 0 and hidden.
                        if (!passwordValidator.isValidPassword(s.toString())) {
                            if (s.length() > 0) {
                                tvPasswordStrength.setText(dbHelper.getText(getString(R.string.ChangePassword_InvaidPassword), languageCode));
                                passwordStrengthBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), android.graphics.PorterDuff.Mode.SRC_IN);
                                passwordStrengthBar.setProgress(30);
                                passwordStrengthBar.setVisibility(View.VISIBLE);
                            } else {
                                tvPasswordStrength.setText("");
                                passwordStrengthBar.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
                                passwordStrengthBar.setProgress(0);
                                passwordStrengthBar.setVisibility(View.GONE);
                            }

                        } else {
                            // Valid passwords are graded by length alone. Example: a valid
                            // 12-character password falls in 11 to 13 and shows green at 90 with
                            // the strong label. Lengths above 16 match none of the branches, so
                            // the bar keeps what it showed before.
                            passwordStrengthBar.setVisibility(View.VISIBLE);
                            if (s.length() < 8) {
                                passwordStrengthBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.Orange), android.graphics.PorterDuff.Mode.SRC_IN);
                                tvPasswordStrength.setText(dbHelper.getText(getString(R.string.ChangePassword_InvaidPassword), languageCode));
                                passwordStrengthBar.setProgress(30);

                            } else if (s.length() >= 8 && s.length() <= 10) {
                                passwordStrengthBar.getProgressDrawable().setColorFilter(Color.YELLOW, android.graphics.PorterDuff.Mode.SRC_IN);
                                tvPasswordStrength.setText(dbHelper.getText(getString(R.string.ChangePassword_Reasonable), languageCode));
                                passwordStrengthBar.setProgress(60);

                            } else if (s.length() >= 11 && s.length() <= 13) {

                                passwordStrengthBar.getProgressDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN);
                                tvPasswordStrength.setText(dbHelper.getText(getString(R.string.ChangePassword_Strong), languageCode));
                                passwordStrengthBar.setProgress(90);
                            } else if (s.length() >= 14 && s.length() <= 16) {

                                passwordStrengthBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.cyan), android.graphics.PorterDuff.Mode.SRC_IN);
                                tvPasswordStrength.setText(dbHelper.getText(getString(R.string.ChangePassword_VeryStrong), languageCode));
                                passwordStrengthBar.setProgress(100);
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Formats the mobile number as XXX-XXX-XXXX while typing
            etMobileNo.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }


                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // A single character was inserted at start. All dashes are stripped and the
                    // digits regrouped as 3-3-rest, so the dashes stay in fixed places wherever
                    // the user types.
                    if (before == 0 && count == 1) {

                        String text = s.toString();

                        if (text != null && text.length() > 0) {

                            // Example: "5551" strips to "5551", which splits into "555" and "1"
                            // and is rebuilt as "555-1". The third group takes every digit from
                            // the seventh on, so it is not capped here.
                            String trpStr = text.replace("-", "");

                            String firstString = "";
                            String sndString = "";
                            String thrString = "";

                            if (trpStr.length() >= 3) {

                                firstString = trpStr.substring(0, 3);
                            } else if (trpStr.length() < 3) {

                                firstString = trpStr.substring(0, trpStr
                                        .length());
                            }

                            if (trpStr.length() >= 6) {

                                sndString = trpStr.substring(3, 6);
                                thrString = trpStr.substring(6, trpStr.length());

                            } else if (trpStr.length() > 3 && trpStr.length() < 6) {

                                sndString = trpStr.substring(3, trpStr.length());
                            }


                            StringBuffer sbfrString = new StringBuffer();

                            if (firstString != null && firstString.length() > 0) {
                                sbfrString.append(firstString);

                            }
                            if (sndString != null && sndString.length() > 0) {
                                sbfrString.append("-");
                                sbfrString.append(sndString);
                            }
                            if (thrString != null && thrString.length() > 0) {

                                sbfrString.append("-");
                                sbfrString.append(thrString);
                            }

                            // The listener is removed before setText because setting text fires
                            // onTextChanged again; without this the watcher would re-enter itself.
                            etMobileNo.removeTextChangedListener(this);
                            etMobileNo.setText(sbfrString.toString());


                            // Places the caret after the inserted digit. Typing at index 3 or 7
                            // means a dash was added before it, so the caret moves by 2. Example:
                            // "555" plus "1" at start 3 becomes "555-1" with the caret at 5.
                            // Otherwise it moves by 1, capped at the text length.
                            int txtLen = start;

                            if (txtLen == 3 || txtLen == 7) {
                                txtLen = txtLen + 2;
                            } else {
                                txtLen = txtLen + 1;
                            }
                            if (txtLen <= etMobileNo.getText().toString().length()) {
                                etMobileNo.setSelection(txtLen);
                            } else {

                                etMobileNo.setSelection(etMobileNo.getText().toString().length());
                            }


                            etMobileNo.addTextChangedListener(this);

                        } else {

                            // If the text is empty after the change, it is set to empty with the
                            // listener detached, to avoid a re-entrant call.
                            etMobileNo.removeTextChangedListener(this);
                            etMobileNo.setText("");
                            etMobileNo.addTextChangedListener(this);

                        }
                    }

                    // A single character was deleted at start. When that character was a dash at 3
                    // or 7, the digit before it is removed as well, so backspacing over a dash
                    // deletes a digit and is not just undone by the regrouping.
                    if (before == 1 && count == 0) {

                        String text = s.toString();

                        if (text != null && text.length() > 0) {
                            String trpStr = text.replace("-", "");
                            // Example: deleting the dash in "555-1" leaves "5551".
                            // removeCharAt("5551", 2, 3) keeps "55" plus "1", giving "551". For
                            // start 7, "555-1234" strips to "5551234", and removeCharAt at 5 gives
                            // "555124", shown as "555-124". The offset is start - 2 because one
                            // dash precedes that position.
                            if (start == 3) {
                                trpStr = removeCharAt(trpStr, start - 1, s.toString().length() - 1);

                            } else if (start == 7) {
                                trpStr = removeCharAt(trpStr, start - 2, s.toString().length() - 2);

                            }
                            String firstString = "";
                            String sndString = "";
                            String thrString = "";

                            if (trpStr.length() >= 3) {

                                firstString = trpStr.substring(0, 3);
                            } else if (trpStr.length() < 3) {

                                firstString = trpStr.substring(0, trpStr
                                        .length());
                            }

                            if (trpStr.length() >= 6) {

                                sndString = trpStr.substring(3, 6);
                                thrString = trpStr.substring(6, trpStr.length());

                            } else if (trpStr.length() > 3 && trpStr.length() < 6) {

                                sndString = trpStr.substring(3, trpStr.length());
                            }


                            StringBuffer sbfrString = new StringBuffer();

                            if (firstString != null && firstString.length() > 0) {
                                sbfrString.append(firstString);

                            }
                            if (sndString != null && sndString.length() > 0) {
                                sbfrString.append("-");
                                sbfrString.append(sndString);
                            }
                            if (thrString != null && thrString.length() > 0) {

                                sbfrString.append("-");
                                sbfrString.append(thrString);
                            }

                            etMobileNo.removeTextChangedListener(this);
                            etMobileNo.setText(sbfrString.toString());

                            // After a dash deletion the caret steps back one, to where the removed
                            // digit was. Example: start 3 puts it at 2 in "551". Other deletions
                            // keep it at start, capped at the text length.
                            int txtLen = start;

                            if (txtLen == 3 || txtLen == 7) {
                                txtLen = txtLen - 1;
                            }
                            if (txtLen <= etMobileNo.getText().toString().length()) {
                                etMobileNo.setSelection(txtLen);
                            } else {

                                etMobileNo.setSelection(etMobileNo.getText().toString().length());

                            }
                            // The watcher is attached again only after both the text and the caret
                            // are set.
                            etMobileNo.addTextChangedListener(this);

                        } else {

                            etMobileNo.removeTextChangedListener(this);
                            etMobileNo.setText("");
                            etMobileNo.addTextChangedListener(this);

                        }
                    }

                }

            });
            // Formats the alternate number as XXX-XXX-XXXX while typing
            etAlternateNumber.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {


                    // Same insertion handling as the mobile field, applied to the alternate number
                    // with its own listener instance.
                    if (before == 0 && count == 1) {

                        String text = s.toString();
                        if (text != null && text.length() > 0) {

                            String trpStr = text.replace("-", "");

                            String firstString = "";
                            String sndString = "";
                            String thrString = "";

                            if (trpStr.length() >= 3) {

                                firstString = trpStr.substring(0, 3);
                            } else if (trpStr.length() < 3) {

                                firstString = trpStr.substring(0, trpStr
                                        .length());
                            }

                            if (trpStr.length() >= 6) {

                                sndString = trpStr.substring(3, 6);
                                thrString = trpStr.substring(6, trpStr.length());

                            } else if (trpStr.length() > 3 && trpStr.length() < 6) {

                                sndString = trpStr.substring(3, trpStr.length());
                            }


                            StringBuffer sbfrString = new StringBuffer();

                            if (firstString != null && firstString.length() > 0) {
                                sbfrString.append(firstString);

                            }
                            if (sndString != null && sndString.length() > 0) {
                                sbfrString.append("-");
                                sbfrString.append(sndString);
                            }
                            if (thrString != null && thrString.length() > 0) {

                                sbfrString.append("-");
                                sbfrString.append(thrString);
                            }

                            etAlternateNumber.removeTextChangedListener(this);
                            etAlternateNumber.setText(sbfrString.toString());


                            int txtLen = start;

                            if (txtLen == 3 || txtLen == 7) {
                                txtLen = txtLen + 2;
                            } else {
                                txtLen = txtLen + 1;
                            }
                            if (txtLen <= etAlternateNumber.getText().toString().length()) {
                                etAlternateNumber.setSelection(txtLen);
                            } else {

                                etAlternateNumber.setSelection(etAlternateNumber.getText().toString().length());
                            }


                            etAlternateNumber.addTextChangedListener(this);

                        } else {
                            etAlternateNumber.removeTextChangedListener(this);
                            etAlternateNumber.setText("");
                            etAlternateNumber.addTextChangedListener(this);

                        }
                    }

                    // Same deletion handling as the mobile field: removing a dash at 3 or 7 also
                    // removes the digit before it.
                    if (before == 1 && count == 0) {

                        String text = s.toString();

                        if (text != null && text.length() > 0) {
                            String trpStr = text.replace("-", "");
                            if (start == 3) {
                                trpStr = removeCharAt(trpStr, start - 1, s.toString().length() - 1);

                            } else if (start == 7) {
                                trpStr = removeCharAt(trpStr, start - 2, s.toString().length() - 2);

                            }
                            String firstString = "";
                            String sndString = "";
                            String thrString = "";

                            if (trpStr.length() >= 3) {

                                firstString = trpStr.substring(0, 3);
                            } else if (trpStr.length() < 3) {

                                firstString = trpStr.substring(0, trpStr
                                        .length());
                            }

                            if (trpStr.length() >= 6) {

                                sndString = trpStr.substring(3, 6);
                                thrString = trpStr.substring(6, trpStr.length());

                            } else if (trpStr.length() > 3 && trpStr.length() < 6) {

                                sndString = trpStr.substring(3, trpStr.length());
                            }


                            StringBuffer sbfrString = new StringBuffer();

                            if (firstString != null && firstString.length() > 0) {
                                sbfrString.append(firstString);

                            }
                            if (sndString != null && sndString.length() > 0) {
                                sbfrString.append("-");
                                sbfrString.append(sndString);
                            }
                            if (thrString != null && thrString.length() > 0) {

                                sbfrString.append("-");
                                sbfrString.append(thrString);
                            }

                            etAlternateNumber.removeTextChangedListener(this);
                            etAlternateNumber.setText(sbfrString.toString());


                            // Caret rule as for the mobile field: one step back after a dash
                            // deletion, otherwise kept at start within the text length.
                            int txtLen = start;

                            if (txtLen == 3 || txtLen == 7) {
                                txtLen = txtLen - 1;
                            }
                            if (txtLen <= etAlternateNumber.getText().toString().length()) {
                                etAlternateNumber.setSelection(txtLen);
                            } else {

                                etAlternateNumber.setSelection(etAlternateNumber.getText().toString().length());
                            }
                            etAlternateNumber.addTextChangedListener(this);

                        } else {

                            etAlternateNumber.removeTextChangedListener(this);
                            etAlternateNumber.setText("");
                            etAlternateNumber.addTextChangedListener(this);

                        }

                    }


                }

            });

            btnSignUp = (Button) currentView.findViewById(R.id.btn_signup);
            globalAccess = (GlobalAccess) requireActivity().getApplicationContext();

            // The city field, both question rows, both question fields, sign-up and the
            // show-password label all route to this fragment's onClick.
            etCity.setOnClickListener(this);
            llSecurityQues1.setOnClickListener(this);
            llSecurityQues2.setOnClickListener(this);
            etSecurityQues2.setOnClickListener(this);
            etSecurityQues1.setOnClickListener(this);

            btnSignUp.setOnClickListener(this);

            tvShowPassword.setOnClickListener(this);


            // Applies GlobalAccess's view translation to the whole inflated tree after the
            // listeners are set.
            globalAccess.translateViews(currentView);

            // The loading indicator shown here is dismissed only when the city reply arrives or a
            // callback reports an error, which covers the two chained requests.
            ProgressDialogManager.showLoading(requireActivity());
            accountRequests.getSecurityQuestion("SECURITY_QUESTION_TAG");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding=null;
        infoPopupBinding=null;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed, such as the city field, fall through with no
        // action.
        switch (v.getId()) {

            case R.id.btn_signup:


                try {
                    // Counts empty required fields. More than one empty field gives a single
                    // generic message; exactly one empty field gives that field's own message
                    // below.
                    int blankCount = 0;

                    if (etMobileNo.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }

                    if (etUserId.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }
                    if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }
                    if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }
                    if (etSecurityQues1.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }
                    if (etSecurityAns1.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }
                    if (etSecurityQues2.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }
                    if (etSecurityAns2.getText().toString().trim().equalsIgnoreCase("")) {

                        blankCount++;
                    }


                    if (blankCount > 1) {

                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Common_All_Blank_Message), languageCode));
                    } else if (etMobileNo.getText().toString().trim().equalsIgnoreCase("")) {
                        etMobileNo.requestFocus();

                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_BlankMobNo), languageCode));
                    }
                    else if (etUserId.getText().toString().trim().equalsIgnoreCase("")) {
                        etUserId.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_BlankUserId), languageCode));
                    } else if (etPassword.getText().toString().trim().equalsIgnoreCase("")) {
                        etPassword.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankPassword), languageCode));
                    } else if (etConfirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
                        etConfirmPassword.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankConfirmPassword), languageCode));
                    } else if (etSecurityQues1.getText().toString().trim().equalsIgnoreCase("")) {
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankSecQues), languageCode));
                    } else if (etSecurityAns1.getText().toString().trim().equalsIgnoreCase("")) {
                        etSecurityAns1.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankSecAns), languageCode));
                    } else if (etSecurityQues2.getText().toString().trim().equalsIgnoreCase("")) {
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankSecQues), languageCode));
                    } else if (etSecurityAns2.getText().toString().trim().equalsIgnoreCase("")) {
                        etSecurityAns2.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankSecAns), languageCode));
                    } else if (etMobileNo.getText().toString().trim().length() < 12) {
                        etMobileNo.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_BlankMobNo), languageCode));
                    } else if (!etAlternateEmail.getText().toString().equalsIgnoreCase("") && !AppUtils.isValidEmail(etAlternateEmail.getText().toString())) {
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getTranslation(getString(R.string.Reg_BlankEmail), languageCode));
                        etAlternateEmail.requestFocus();
                    } else if (!etAlternateNumber.getText().toString().equalsIgnoreCase("") && (etAlternateNumber.getText().toString().length() != 12 || etAlternateNumber.getText().toString().replaceAll("-", "").length() != 10)) {
                        etAlternateNumber.requestFocus();

                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_ValidAltNo), languageCode));
                    } else if ( etUserId.getText().toString().trim().length() < 6 || etUserId.getText().toString().trim().length() > 30 || userIdValidator.containsInvalidChar(etUserId.getText().toString().trim()) || !userIdValidator.isValid(etUserId.getText().toString().trim()) ) {

                        etUserId.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_ValidUserId), languageCode));
                    } else if (!passwordValidator.isValidPassword(etPassword.getText().toString())) {

                        etPassword.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_ValidPassword), languageCode));
                    } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                        etConfirmPassword.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Reg_PasswordMismatch), languageCode));

                    } else if (!cbAgreeToConditions.isChecked()) {

                        cbAgreeToConditions.requestFocus();
                        AppConfig.utils.showAlertDialog(requireActivity(), dbHelper.getText(getString(R.string.Common_AcceptTermCond), languageCode));

                    } else {

                        firstName = etFirstName.getText().toString();
                        middleName = etMiddleName.getText().toString();
                        lastName = etLastName.getText().toString();

                        userId = etUserId.getText().toString();
                        // Both entries are hashed separately; since they were equal above, the two
                        // hashes are the same unless hashText failed and returned "".
                        passwordHash = hashText(etPassword.getText().toString());

                        confirmPasswordHash = hashText(etConfirmPassword.getText().toString());
                        // The question id comes from the text shown in the field; questionIdMap
                        // must have been filled by the city reply, or the lookup yields null.
                        String questionId = (String) questionIdMap.get(etSecurityQues1.getText().toString());
                        questionId1 = questionId;
                        answer1 = etSecurityAns1.getText().toString();
                        address1 = etAddress1.getText().toString();
                        // The city id is looked up from the displayed city name, which onSuccess
                        // set from the id passed in the arguments.
                        String selectedCityId = (String) cityIdMap.get(etCity.getText().toString());

                        cityId = selectedCityId;

                        mobileNumber = etMobileNo.getText().toString();

                        questionId2 = (String) questionIdMap.get(etSecurityQues2.getText().toString());
                        answer2 = etSecurityAns2.getText().toString();
                        address2 = etAddress2.getText().toString();
                        alternateNumber = etAlternateNumber.getText().toString();

                        // The reply comes back to onSuccess under SIGN_UP_TAG. The session code is
                        // read from shared preferences at the moment of sending.
                        ProgressDialogManager.showLoading(requireActivity());
                        accountRequests.setCustomerRegistrationMob("SIGN_UP_TAG", firstName, middleName, lastName, emailAddress, userId, passwordHash, confirmPasswordHash,
                                questionId1, answer1, address1, cityId, zipCode,
                                mobileNumber, questionId2, answer2, address2, "1", "1", "1", ssn,
                                accountId, alternateNumber, sharedPrefs.getString(AppConfig.utils.getSessionCodeKey()), etAlternateEmail.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Tapping either the question field or its surrounding row opens the same picker, so
            // the whole row is a touch target.
            case R.id.et_securityques1_value:
                try {
                    showSecurityQuestionDialog(etSecurityQues1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.et_securityques2_value:
                try {
                    showSecurityQuestionDialog(etSecurityQues2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_securityques1:
                try {
                    showSecurityQuestionDialog(etSecurityQues1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ll_securityques2:
                try {
                    showSecurityQuestionDialog(etSecurityQues2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // The fields start with a new PasswordTransformationMethod instance, so the first tap
            // sees something other than HideReturns and reveals the password; later taps switch
            // between the two shared instances.
            case R.id.tv_showPassword:
                try {
                    if (etPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * The picker arrays are rebuilt on every picker opening; their fields exist so the choice
     * listeners can read them after the builder code returns.
     */
    String securityQuestions1[];
    String securityQuestions2[];
    String cityNames[];
    /**
     * Created in onCreateView with this fragment as listener; every request on this screen goes
     * through it.
     */
    private AccountRequests accountRequests;


    /**
     * Handles every successful reply by tag. A null response, a null tag or a reply not marked
     * succeeded dismisses the loading indicator and shows the reply's error message, or "" when
     * the response itself is null.
     */
    @Override
    public void onSuccess( ServiceResponse response ,  String tag) {



        if (response != null && tag!=null &&  response.isSucceeded()){
            switch (tag) {
                case "SECURITY_QUESTION_TAG":
                    // Questions are stored first and the city request is sent only now, so the
                    // city reply can build both lookup maps.
                    securityQuestionItems.addAll((ArrayList) response.getData());
                    accountRequests.getCities("CITY_NAME_TAG");
                    break;
                case "CITY_NAME_TAG":
                    cityItems.addAll((ArrayList) response.getData());
                    // The loading indicator shown in onCreateView is dismissed here, once both
                    // chained requests have returned.
                    ProgressDialogManager.dismissLoading();
                    try {
                        if (securityQuestionItems.size() > 0) {
                            // Assigning the list itself means securityQuestionList and
                            // securityQuestionItems now refer to the same object.
                            securityQuestionList = securityQuestionItems;
                            securityQuestions1 = new String[securityQuestionList.size()];

                            for (int i = 0; i < securityQuestionItems.size(); i++) {

                                // Maps each question text to its id for the sign-up lookup; a
                                // later entry with the same text overwrites an earlier one.
                                questionIdMap.put(((SecurityQuestion) securityQuestionItems.get(i)).getQuestion(), ((SecurityQuestion) securityQuestionItems.get(i)).getQuestionId());

                            }
                            cityList = cityItems;
                            cityNames = new String[cityList.size()];
                            for (int i = 0; i < cityItems.size(); i++) {

                                // Maps the displayed city name to its key, and shows and locks the
                                // city whose key equals the cityId from the arguments. cityId must
                                // be set here, since equalsIgnoreCase is called on it.
                                cityIdMap.put(((KeyValue2) cityItems.get(i)).getValue(), ((KeyValue2) cityItems.get(i)).getKey());
                                if(cityId.equalsIgnoreCase(((KeyValue2) cityItems.get(i)).getKey())){

                                    etCity.setText(((KeyValue2) cityItems.get(i)).getValue());
                                    etCity.setEnabled(false);

                                }
                                DebugLog.logDebug("Registration_Step2_Fragment", "City IDS:" + ((KeyValue2) cityItems.get(i)).getKey());

                            }



                        } else {
                            // With no questions returned, the first question field is disabled and
                            // an error dialog is shown whose text is the localized OK label.
                            etSecurityQues1.setEnabled(false);
                            AppUtils.showErrorDialog(requireActivity(), dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "SIGN_UP_TAG":
                    // The sign-up reply carries a string code. "1" shows the server message and
                    // closes the activity on OK, "0" shows the message and keeps the form, and any
                    // other value only dismisses the loading indicator.
                    String result = (String) response.getData();
                    ProgressDialogManager.dismissLoading();
                    if (result.equalsIgnoreCase("1")) {
                        String message = response.getMessage();
                        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(requireActivity());
                        ad.setTitle(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                        ad.setMessage(message);
                        ad.setPositiveButton(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                    // Finishing the host activity after success ends the
                                    // registration flow and leaves this screen.
                                    requireActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ad.show();


                    } else if (result.equalsIgnoreCase("0")) {
                        String message = response.getMessage();
                        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(requireActivity());
                        ad.setTitle(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                        ad.setMessage(message);
                        ad.setPositiveButton(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // On "0" the dialog is only dismissed, so the user can edit
                                    // the form and submit again.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ad.show();


                    }
                    break;


                default:
                    break;
            }
        }else {
            ProgressDialogManager.dismissLoading();
            AppUtils.showErrorDialog(requireActivity(), response != null ? response.getErrorMessage() : "");
        }
    }

    /**
     * Both lists collect reply data in onSuccess. They are only ever added to, so a second reply
     * for the same tag would append duplicates.
     */
    ArrayList securityQuestionItems=new ArrayList();
    ArrayList cityItems=new ArrayList();


}
