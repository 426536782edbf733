/*
 * Collects a user id and a user name for a forgotten-login request, checks them, and sends them
 * through LoginSupportManager under the tag "LOGIN_SUPPORT_TAG". The view method b inflates the
 * layout and stores the database helper with setDBHelper; later code reads it back through
 * getDBHelper along with the language code. b also sets field lengths and wires the buttons.
 * Submit stops on two blank fields with a dialog, then runs the email and account validators and
 * shows the progress loader before calling submitForgotUserId. The ServiceResponseListener
 * callbacks hide that loader, then show the server's reply and close the screen, or show an error.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;

/**
 * Support for the login id.
 */

public class LoginHelp_forgot_userid_Fragment extends BaseFragment implements View.OnClickListener, ServiceResponseListener {

    public Button btnCancel;
    public Button btnSubmit;
    String userId = "";
    String userName = "";
    String emailId = "";
    GlobalAccess globalAccess;
    TextView tvEmailId;
    EditText etUserId, etUserName;
    private LoginSupportManager loginSupportManager;
    private TextView btnInfo;
    /**
     * 1 when the "UserID" config value parses as true, otherwise 0; handed to the email validator
     * that checks the user id field.
     */
    private int userIdFlag;

    @Override
    public View b(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_forgot_userid, container, false);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            // Stored first because every getDBHelper call below reads this same helper back.
            setDBHelper(ScmDBHelper.getInstance(w()));
            etUserId = (EditText) rootView.findViewById(R.id.et_userid);
            initLanguageCode();
            tvEmailId = (TextView) rootView.findViewById(R.id.tv_emailid);
            btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
            btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
            btnInfo = (TextView) rootView.findViewById(R.id.btn_info);
            etUserName = (EditText) rootView.findViewById(R.id.et_username);


            btnCancel.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);


            // Both fields share one try block, so a parse failure in any of the four values
            // applies both fallbacks: 50/2 for the user id and 15/2 for the user name. For
            // example, valid Email limits with an unparseable Account max still reset the user id
            // field to 50 max.
            try {
                CommonUtils.Companion.applyInputLength(etUserId, Integer.parseInt(getDBHelper().getMaxLength("Email")), Integer.parseInt(getDBHelper().getMinLength("Email")), "Email");
                CommonUtils.Companion.applyInputLength(etUserName, Integer.parseInt(getDBHelper().getMaxLength("Account")), Integer.parseInt(getDBHelper().getMinLength("Account")), "Account");

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                CommonUtils.Companion.applyInputLength(etUserId, 50, 2, "Email");
                CommonUtils.Companion.applyInputLength(etUserName, 15, 2, "Account");


            }

            loginSupportManager = new LoginSupportManager(new LoginSupportService(), this);


            globalAccess.applyFont((ViewGroup) rootView);

            // parseBoolean is true only for "true" in any letter case; null or any other text sets
            // the flag to 0 and hides the info button.
            if (Boolean.parseBoolean(getDBHelper().getConfigValue("UserID"))) {
                btnInfo.setVisibility(View.VISIBLE);
                userIdFlag = 1;
                tvEmailId.setText(getDBHelper().getLabelText(c(R.string.MyAccount_Profile_AlternateEmailId), getLanguageCode()));

            } else {
                userIdFlag = 0;
                btnInfo.setVisibility(View.GONE);
            }
            btnInfo.setVisibility(View.VISIBLE);
            // Tapping info shows a one-button dialog with the localized notify-email text.
            btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertUtils.showAlertDialog(w(), getDBHelper().getLabelText(c(R.string.Common_Message), getLanguageCode()), getDBHelper().getLabelText(c(R.string.MyAccount_Notify_Email), getLanguageCode()), 1, getDBHelper().getLabelText(c(R.string.Common_OK), getLanguageCode()), "");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    public void U() {
        super.U();

    }


    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_submit:
                try {
                    // The non-cancelable alert and the early break happen only when both fields
                    // are blank. With just one field blank, the code goes on to that field's
                    // validator.
                    if (etUserName.getText().toString().trim().equalsIgnoreCase("") && etUserId.getText().toString().trim().equalsIgnoreCase("")) {
                        try {

                            AlertDialog.Builder builder = new AlertDialog.Builder(w());
                            builder.setTitle(getDBHelper().getLabelText(c(R.string.Common_Message), getLanguageCode()));
                            builder.setMessage("" + getDBHelper().getLabelText(c(R.string.Common_All_Blank_Message), getLanguageCode()))
                                    .setCancelable(false)
                                    .setPositiveButton(getDBHelper().getLabelText(c(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            // The dialog sits in its own try, so a failure while building it is
                            // only logged and the break still stops the submit.
                            builder.create().show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                        break;

                    }
                    // Each validator returns true on invalid input, and the return then skips the
                    // loader and the request. The user name is checked as an account, matching the
                    // Account length limits set in b.
                    if (InputValidator.isInvalidEmail(w(), getLanguageCode(), getDBHelper(), etUserId, userIdFlag))
                        return;

                    if (InputValidator.isInvalidAccount(w(), getLanguageCode(), getDBHelper(), etUserName))
                        return;


                    ProgressLoader.show(w());

                    // Sends the trimmed user id and user name with the fixed values "2" and an
                    // empty string. The tag comes back as screenFrom and selects the success
                    // branch.
                    loginSupportManager.submitForgotUserId("LOGIN_SUPPORT_TAG", etUserId.getText().toString()
                            .trim(), "2", "", etUserName.getText().toString().trim());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case R.id.btn_cancel:

                w().finish();
                break;

        }

    }

    @Override
    public void onServiceSuccess(ResponseData output, String screenFrom) throws JSONException {
        hideKeyboard();
        // A null result, a failed result or a null tag takes the else branch and shows output's
        // error message. Only the success branch for this tag shows the server message and closes
        // the screen after OK.
        if (screenFrom != null && output != null
                && output.isSuccess()) {
            ProgressLoader.hide();
            switch (screenFrom) {
                case "LOGIN_SUPPORT_TAG":
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            w());
                    builder.setTitle(getDBHelper().getLabelText(c(R.string.Common_Message), getLanguageCode()));
                    builder.setMessage(output.getMessage());
                    builder.setPositiveButton(getDBHelper().getLabelText(c(R.string.Common_OK), getLanguageCode()),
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
    public void onServiceError(String msg, String Title, int responceCode) {
        ProgressLoader.hide();
        // Session expiry, matched without regard to case, goes to LoginSupport_Activity, so this
        // fragment must be hosted there. A 401 code closes the screen, and any other error text is
        // shown as received.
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
        // Only hides the loader; no message is shown for a JSON error or, below, for a timeout.
        ProgressLoader.hide();

    }

    @Override
    public void onRequestTimeout(String timeoutMsg, String screenFrom) {
        ProgressLoader.hide();

    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) w()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard using the decor view's window token, whichever field has focus;
        // onServiceSuccess calls it first.
        inputManager.hideSoftInputFromWindow(w().getWindow().getDecorView()
                .getWindowToken(), 0);
    }
}
