/*
 * Builds the "other login problem" support form, checks it, and sends it through
 * LoginSupportManager, then reacts to the service's reply. The view method b inflates the layout
 * and caches the localized-text database helper and the language code. It also sets the field
 * length limits and wires the reason dialog, the email/phone toggle and both buttons. Picking a
 * reason in showReasonDialog stores its index and shows its text in tvComment. Submit reads that
 * text back, counts blanks, runs the validator for the active contact type and calls
 * submitOtherLoginProblem. Every ServiceResponseListener callback hides the progress loader that
 * submit showed.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.model.manager.LoginSupportManager;
import com.solsavo.scm_mobile.Login.model.service.LoginSupportService;
import com.solsavo.scm_mobile.application.Utility.AlertUtils;
import com.solsavo.scm_mobile.application.Utility.InputValidator;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceResponseListener;
import com.solsavo.scm_mobile.application.model.ResponseData;
import com.solsavo.scm_mobile.utilities.CommonUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressLoader;
import com.solsavo.scm_mobile.utilities.SharedPrefHelper;

import org.json.JSONException;

public class LoginHelp_Other_LoginProblem_Fragment extends BaseFragment implements View.OnClickListener, ServiceResponseListener {

    public Button btnCancel, btnSubmit;
    /**
     * Stays null until b assigns it, yet the comment watcher and both dialogs read it, so they
     * only work once b has run.
     */
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    SharedPrefHelper sharedPrefHelper;
    String languageCode, emailOrPhoneText = "", commentText = "";
    TextView tvCharCount;
    private final int limit = 100;
    private LoginSupportManager loginSupportManager;
    private EditText etAccountNum;
    private TextView tvEmail, btnInfo;
    private int userIdFlag;
    private String selectedReason = "";
    private RelativeLayout rlComment;
    private TextView tvComment;
    /**
     * Index into the three-item reason list, or -1 while none is chosen. -1 makes the dialog open
     * with nothing checked, and submit sends this value plus one, so the first reason goes out as
     * 1.
     */
    private int selectedReasonIndex = -1;
    private RadioGroup rgEmailPhone;
    /**
     * 1 means the contact field holds an email, 2 a phone number. It picks the validator in
     * onClick and is sent to the service. It starts at 1, so email rules apply until the phone
     * radio button is checked.
     */
    private int contactType = 1;
    // Shows how many of the 500 comment characters are left.
    private final TextWatcher commentWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence sequence, int start,
                                      int before, int count) {

            // Counts down from 500 by the sequence length: with 120 characters the label reads
            // "380" followed by the localized characters-left text.
            tvCharCount.setText(String.valueOf((500 - sequence.length()) + " " + dbHelper.getText("ML_Msg_CharactersLeft", languageCode)));
        }

        public void onTextChanged(CharSequence sequence, int start,
                                  int before, int count) {

            tvCharCount.setText(String.valueOf((500 - sequence.length()) + " " + dbHelper.getText("ML_Msg_CharactersLeft", languageCode)));
        }

        public void afterTextChanged(Editable sequence) {
        }
    };
    EditText etEmailOrPhone, etComment;

    @Override
    public View b(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        try {
            rootView = inflater.inflate(R.layout.fragment_other_loginproblem, container, false);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            sharedPrefHelper = SharedPrefHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // The language code saved in shared preferences selects which localized labels and
            // messages dbHelper returns for the rest of the fragment.
            languageCode = sharedPrefHelper.getString(CommonUtils.Companion.getLanguageCodeKey());


            etEmailOrPhone = (EditText) rootView.findViewById(R.id.et_emailOrPhone);
            etComment = (EditText) rootView.findViewById(R.id.et_comment);
            tvComment = (TextView) rootView.findViewById(R.id.tv_Comment);
            rlComment = (RelativeLayout) rootView.findViewById(R.id.RL_Comm);
            rgEmailPhone = (RadioGroup) rootView.findViewById(R.id.rg_Email_Phone);
            etAccountNum = (EditText) rootView.findViewById(R.id.et_account_num);
            btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
            btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
            tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
            tvCharCount = (TextView) rootView.findViewById(R.id.tv_charcount);
            btnInfo = (TextView) rootView.findViewById(R.id.btn_info);

            btnCancel.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            sharedPrefHelper = SharedPrefHelper.getInstance(w());

            etComment.addTextChangedListener(commentWatcher);


            // Initial counter text shown before any typing; the watcher overwrites it on the first
            // edit.
            tvCharCount.setText(String.valueOf("500" + " " + dbHelper.getText("ML_Msg_CharactersLeft", languageCode)));


            // Limits come from the database as strings. If either the max or the min fails to
            // parse, including a null value, the fixed email fallback of 50 max and 2 min is
            // applied instead.
            try {
                CommonUtils.Companion.applyInputLength(etEmailOrPhone, Integer.parseInt(dbHelper.getMaxLength("Email")), Integer.parseInt(dbHelper.getMinLength("Email")), "Email");

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                CommonUtils.Companion.applyInputLength(etEmailOrPhone, 50, 2, "Email");
            }
            // Same fallback scheme for the account number field, with 15 max and 2 min.
            try {
                CommonUtils.Companion.applyInputLength(etAccountNum, Integer.parseInt(dbHelper.getMaxLength("Account")), Integer.parseInt(dbHelper.getMinLength("Account")), "Account");

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                CommonUtils.Companion.applyInputLength(etAccountNum, 15, 2, "Account");

            }

            // Passing this fragment as the listener routes the result back to onServiceSuccess,
            // onServiceError, onJsonError or onRequestTimeout.
            loginSupportManager = new LoginSupportManager(new LoginSupportService(), this);


            globalAccess.applyFont((ViewGroup) rootView);

            // Boolean.parseBoolean gives true only for the text "true" in any letter case; any
            // other value, null included, takes the else branch. userIdFlag keeps the result for
            // the email validator, and only the true case shows the info button and the
            // alternate-email label.
            if (Boolean.parseBoolean(dbHelper.getConfigValue("UserID"))) {
                btnInfo.setVisibility(View.VISIBLE);
                userIdFlag = 1;
                tvEmail.setText(dbHelper.getLabelText(c(R.string.MyAccount_Profile_AlternateEmailId), languageCode));
                btnInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertUtils.showAlertDialog(w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode), dbHelper.getLabelText(c(R.string.ML_EMIAL_ALT), languageCode), 1, dbHelper.getLabelText(c(R.string.Common_OK), languageCode), "");
                    }
                });
            } else {
                userIdFlag = 0;
                btnInfo.setVisibility(View.GONE);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Tapping the comment row opens the reason picker instead of taking typed text.
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasonDialog();
            }
        });
        rgEmailPhone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton btnmyplace = (RadioButton) group.findViewById(checkedId);
                boolean isselect = btnmyplace.isChecked();

                // setFilters replaces the field's whole filter array, so each branch leaves a
                // single length filter: 50 characters for email, 10 for phone. Clearing the text
                // first means a value typed in one mode is never checked by the other mode's
                // validator.
                InputFilter[] FilterArray = new InputFilter[1];
                switch (checkedId) {
                    case R.id.rb_Email:
                        contactType = 1;
                        etEmailOrPhone.setText("");
                        etEmailOrPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        FilterArray[0] = new InputFilter.LengthFilter(50);
                        etEmailOrPhone.setFilters(FilterArray);
                        break;
                    case R.id.rb_PhoneNumber:
                        contactType = 2;
                        etEmailOrPhone.setText("");
                        etEmailOrPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                        FilterArray[0] = new InputFilter.LengthFilter(10);
                        etEmailOrPhone.setFilters(FilterArray);
                        break;
                }
            }
        });
        return rootView;
    }

    private void showReasonDialog() {
        final CharSequence reasons[] = new CharSequence[]{dbHelper.getLabelText(c(R.string.LoginHelp_Problem_In_Registration), languageCode), dbHelper.getLabelText(c(R.string.LoginHelp_Forgot_User_Name), languageCode),
                dbHelper.getLabelText(c(R.string.LoginHelp_ForgotPassword), languageCode)

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Place_Select), languageCode));
        // Preselects the last chosen index. A tap updates the index, the stored text and tvComment
        // at once, so the OK button has nothing left to apply and only closes the dialog.
        builder.setSingleChoiceItems(reasons, selectedReasonIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {


                selectedReasonIndex = item;
                selectedReason = reasons[selectedReasonIndex].toString();

                tvComment.setText(selectedReason);
            }
        });
        builder.setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }


    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_submit:
                int ERROR_COUNT = 0;

                // Re-read from tvComment, so the submitted reason is whatever the label shows now:
                // the dialog's last choice or its initial text.
                selectedReason = tvComment.getText().toString().trim();

                try {

                    // Each blank field or unchosen reason adds one error, and two or more trigger
                    // a single all-blank alert instead of specific messages. For example, an empty
                    // contact field plus no reason gives 2, so only that alert shows. An empty
                    // contact field alone gives 1 and falls through to the email or phone
                    // validator.
                    if ((etEmailOrPhone.getText().toString().trim().equalsIgnoreCase("")))
                        ERROR_COUNT++;
                    if (selectedReason.equalsIgnoreCase(dbHelper.getLabelText(z().getString(R.string.Common_Place_Select), languageCode)))
                        ERROR_COUNT++;
                    if ((etAccountNum.getText().toString().trim().equalsIgnoreCase("")))
                        ERROR_COUNT++;
                    if (ERROR_COUNT > 1) {
                        CommonUtils.Companion.showAlert(w(), dbHelper.getLabelText(c(R.string.Common_All_Blank_Message), languageCode));
                        break;
                    }

                    // A reason still equal to the localized select label counts as not chosen.
                    if (selectedReason.equalsIgnoreCase(dbHelper.getLabelText(z().getString(R.string.Common_Place_Select), languageCode)))
                        CommonUtils.Companion.showAlert(w(), dbHelper.getMessageText(c(R.string.LH_CommentBlank), languageCode));

                    else {

                        if (contactType == 1)

                        {

                            // Each validator returns true when its field is invalid; the method
                            // then returns before the loader is shown or the service is called.
                            if (InputValidator.isInvalidEmail(w(), languageCode, dbHelper, etEmailOrPhone, userIdFlag))
                                return;
                        } else if (contactType == 2) {

                            if (InputValidator.isInvalidPhone(w(), languageCode, dbHelper, etEmailOrPhone))
                                return;
                        }

                        if (InputValidator.isInvalidAccount(w(), languageCode, dbHelper, etAccountNum))
                            return;

                        ProgressLoader.show(w());
                        // Example: phone mode with the forgot-password item picked (index 2) sends
                        // contact type 2 and reason 3. The trimmed contact and account text go
                        // with them, under the tag that onServiceSuccess matches.
                        loginSupportManager.submitOtherLoginProblem("OTHER_LOGIN_PROBLEM", contactType, selectedReasonIndex + 1, etEmailOrPhone.getText().toString().trim(), "3", selectedReason, etAccountNum.getText().toString().trim());

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_cancel:
                w().finish();

        }

    }

    @Override
    public void onServiceSuccess(ResponseData output, String screenFrom) throws JSONException {
        hideKeyboard();
        // Only a non-null, successful result with a tag takes this path. For "OTHER_LOGIN_PROBLEM"
        // it shows the server message and closes the screen once OK is tapped; other tags only
        // hide the loader. Any other result shows output's error message.
        if (screenFrom != null && output != null
                && output.isSuccess()) {
            ProgressLoader.hide();
            switch (screenFrom) {
                case "OTHER_LOGIN_PROBLEM":
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            w());
                    builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageCode));
                    builder.setMessage(output.getMessage());
                    builder.setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    w().finish();

                                }
                            });
                    builder.show();
                    break;
                default:
                    break;
            }
        } else {
            ProgressLoader.hide();
            AlertUtils.showMessage(w(), output.getErrorMessage());
        }
    }

    @Override
    public void onServiceError(String msg, String title, int responceCode) {
        ProgressLoader.hide();
        // A session-expired message, matched without regard to case, is passed to
        // LoginSupport_Activity, so the cast needs this fragment to be hosted there. A 401 code
        // closes the screen, and any other error text is shown as received.
        if (msg.equalsIgnoreCase(AppConstants.SESSION_EXPIRED_MESSAGE)) {
            ((LoginSupport_Activity) w()).onSessionExpired((Context) w());
        } else if (responceCode == 401) {
            w().finish();
        } else {
            AlertUtils.showMessage(w(), msg);
        }
    }

    @Override
    public void onJsonError(JSONException error, String screenFrom) {
        // Only hides the loader; no message is shown for a JSON error.
        ProgressLoader.hide();

    }

    @Override
    public void onRequestTimeout(String timeoutMsg, String screenFrom) {
        // Like the JSON case, a timeout just removes the loader without telling the user.
        ProgressLoader.hide();

    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) w()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token lets the keyboard close whichever field holds focus;
        // onServiceSuccess calls this first.
        inputManager.hideSoftInputFromWindow(w().getWindow().getDecorView()
                .getWindowToken(), 0);
    }

}
