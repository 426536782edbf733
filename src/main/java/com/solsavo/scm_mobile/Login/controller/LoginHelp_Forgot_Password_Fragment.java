/*
 * Runs the forgot-password flow. The user fills a form with user name, mobile and e-mail; the form
 * is checked and a forgot-password request is sent through a RegistrationPresenter, which reports
 * back through this class's ServiceCallback methods. Each reply is routed by its tag string, so
 * the tag passed with a request must match a case in onResponse or onError. Depending on the
 * result code, the flow asks for OTP validation, opens an OTP dialog, verifies the code, then
 * fetches a password-reset page and passes it to LoginSupport_Activity. The trimmed user name,
 * mobile number and entered OTP are kept in fields so each later request in the chain reuses them.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.model.data.LoginResponseData;
import com.solsavo.scm_mobile.Login.model.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.model.service.ChangePasswordService;
import com.solsavo.scm_mobile.application.Utility.CardValidator;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import org.json.JSONException;

public class LoginHelp_Forgot_Password_Fragment extends BaseFragment implements View.OnClickListener, ServiceCallback {

    public Button cancelButton;
    public Button submitButton;
    EditText emailField, mobileField, otpField;
    EditText usernameField;
    private TextView infoText;
    private TextView emailIdText;
    String alternateEmail = "";
    String loginIdPrefix = "";
    String accountPrefix = "";
    /**
     * Holds the most recent OTP dialog. showOtpDialog replaces it on every call, and the response
     * and error handlers dismiss it.
     */
    Dialog otpDialog = null;
    /**
     * Set from the trimmed OTP when the dialog's submit is pressed, and sent again with the
     * reset-page request once verification succeeds.
     */
    String otpValue = "";
    GlobalAccess globalAccess;
    /**
     * 1 when the UserID config flag is true, otherwise 0. It is passed to
     * CardValidator.isEmailInvalid when an e-mail is checked.
     */
    private int emailMode;
    private RegistrationPresenter loginRequest;
    /**
     * The mobile and user name are captured at submit time. Resend, validateOtp, verifyOtp and the
     * reset-page request all read these fields rather than the text boxes.
     */
    private String mobileNumber = "";
    private String username;

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
            emailField = (EditText) view.findViewById(R.id.et_email);
            mobileField = (EditText) view.findViewById(R.id.et_Mobile_Num);
            // The DB helper must be set before the getDbHelper calls below, which read limits,
            // config and label text from it.
            setDbHelper(ScmDBHelper.getInstance(w()));
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            usernameField = (EditText) view.findViewById(R.id.et_username);
            infoText = (TextView) view.findViewById(R.id.btn_info);
            emailIdText = (TextView) view.findViewById(R.id.tv_emailid);
            init();
            cancelButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            // The fragment is the callback, so every reply to loginRequest comes back to
            // onResponse, onError, onJsonError or onFailure.
            loginRequest = new RegistrationPresenter(new ChangePasswordService(), this);
            try {
                // The limits are stored as strings. If either one is not a number, parseInt throws
                // NumberFormatException and the fixed fallback applies: 50 maximum, 2 minimum.
                AppUtils2.PreferenceKeys.setFieldLimits(emailField, Integer.parseInt(getDbHelper().getMaxLength("Email")), Integer.parseInt(getDbHelper().getMinLength("Email")), "Email");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppUtils2.PreferenceKeys.setFieldLimits(emailField, 50, 2, "Email");
            }

            try {
                // Same pattern for the user name field, with a fallback of 15 maximum and 2
                // minimum.
                AppUtils2.PreferenceKeys.setFieldLimits(usernameField, Integer.parseInt(getDbHelper().getMaxLength("Account")), Integer.parseInt(getDbHelper().getMinLength("Account")), "Account");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppUtils2.PreferenceKeys.setFieldLimits(usernameField, 15, 2, "Account");
            }
            globalAccess.applyFonts((ViewGroup) view);
            // Boolean.parseBoolean is true only for "true" in any case. Any other value, including
            // null, takes the else branch and sets emailMode 0.
            if (Boolean.parseBoolean(getDbHelper().getConfigValue("UserID"))) {
                infoText.setVisibility(View.VISIBLE);
                emailMode = 1;
                emailIdText.setText(getDbHelper().getLabelText(c(R.string.MyAccount_Profile_AlternateEmailId),getSessionToken()));
                infoText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The info link only shows an explanatory alert; it changes no state.
                        DialogUtils.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()), getDbHelper().getLabelText(c(R.string.ML_EMIAL_ALT),getSessionToken()), 1, getDbHelper().getLabelText(c(R.string.Common_OK),getSessionToken()), "");
                    }
                });

            } else {
                emailMode = 0;
                infoText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:
                submitForm();
                break;

            case R.id.btn_cancel:
                w().finish();
                break;
        }

    }

    /**
     * Validation runs in a fixed order and stops at the first failure. First, both user name and
     * mobile blank. Then an invalid user name, then an invalid mobile, then an e-mail that was
     * entered but is invalid. For example, user name "abc" with an empty mobile passes the blank
     * check and goes on to the validators. An empty e-mail is never validated.
     */
    private void submitForm() {
        try {

            // Stored in fields before validation, so follow-up requests use these values even if
            // the user edits the form afterwards.
            mobileNumber = mobileField.getText().toString().trim();
            username = usernameField.getText().toString().trim();
            if (usernameField.getText().toString().trim().equalsIgnoreCase("") && mobileField.getText().toString().trim().equalsIgnoreCase("")) {
                AlertDialog.Builder builder;
                try {
                    builder = new AlertDialog.Builder(w());
                    builder.setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()));
                    builder.setMessage(""
                            + getDbHelper().getLabelText(c(R.string.Common_All_Blank_Message), getSessionToken()))
                            .setCancelable(false)
                            .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (CardValidator.isUsernameInvalid(w(), getSessionToken(), getDbHelper(), usernameField)) {
                // invalid user name, nothing is sent

            } else if (CardValidator.isMobileInvalid(w(), getSessionToken(), getDbHelper(), mobileField)) {
                // invalid mobile number, nothing is sent

            } else if (!emailField.getText().toString().trim().equalsIgnoreCase("")
                    && CardValidator.isEmailInvalid(w(), getSessionToken(), getDbHelper(), emailField, emailMode)) {
                // an e-mail was entered but is invalid, nothing is sent

            } else {
                // The progress indicator shown here is hidden by whichever callback handles the
                // reply.
                ProgressDialogManager.showProgress(w());
                loginRequest.requestForgotPassword("FORGOT_PASSEORD_TAG", emailField.getText().toString().trim(), username, mobileNumber);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(ServiceResponse response, String tag) throws JSONException {
        hideKeyboard();
        try {
            if (otpField != null)
                otpField.setText("");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Success needs a non-null tag, a non-null response and isSuccess(). Anything else goes to
        // the generic error dialog.
        if (tag != null && response != null && response.isSuccess()) {
            ProgressDialogManager.hideProgress();
            switch (tag) {
                case "FORGOT_PASSEORD_TAG":
                    // On forgot-password success, an OTP validation request is sent straight away,
                    // with dashes stripped from the mobile ("98-765" becomes "98765"). At the same
                    // time the server message is shown, and its OK button calls finish().
                    loginRequest.validateOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobileNumber.replace("-", ""), username, null, false, null, "0",getSessionToken());
                    AlertDialog.Builder builder = new AlertDialog.Builder(w());
                    builder.setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()));
                    builder.setMessage(response.getMessage());
                    builder.setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            w().finish();
                        }
                    });
                    builder.show();
                    break;
                // After the OTP is verified, the dialog is closed and the reset page is requested,
                // using the stored mobile, user name and otpValue.
                case "GET_DYNAMIC_REG_VERIFY_OTP_TAG":
                    otpDialog.dismiss();
                    ProgressDialogManager.hideProgress();
                    loginRequest.getPasswordResetPage("GET_PASSWORD_RESET_PAGE", emailField.getText().toString().trim(), username, getSessionToken(), mobileNumber, otpValue);
                    break;
                case "GET_PASSWORD_RESET_PAGE":
                    otpDialog.dismiss();
                    ProgressDialogManager.hideProgress();
                    ((LoginSupport_Activity) w()).openResetPassword(((LoginResponseData) response.getData()).getPageUrl(), ((LoginResponseData) response.getData()).getToken(), ((LoginResponseData) response.getData()).getUserId(), getSessionToken());
                    break;
                // Successful replies with any other tag are ignored.
                default:
                    break;
            }
        } else {
            ProgressDialogManager.hideProgress();
            DialogUtils.showErrorDialog(w(), response.getErrorMessage());
        }
    }

    @Override
    public void onError(String errorMessage, String tag, final int result) {
        ProgressDialogManager.hideProgress();
        try {
            if (otpField != null)
                otpField.setText("");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        hideKeyboard();
        // Session expiry is checked first, so it wins over every tag-specific rule below.
        if (errorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((LoginSupport_Activity) w()).showSessionExpired(w());
        } else if (tag.equalsIgnoreCase("GET_DYNAMIC_REG_VALIDATE_OTP_TAG")) {
            // For OTP validation, result 1 opens the mobile OTP dialog and 2 the e-mail OTP
            // dialog. 401 calls finish(); 600 closes any open OTP dialog before showing the error.
            if (result == 1) {
                showOtpDialog(1);
            } else if (result == 2) {
                showOtpDialog(2);
            } else if (result == 401) {
                w().finish();
            } else if (result == 600) {
                if (otpDialog != null)
                    otpDialog.dismiss();
                DialogUtils.showErrorDialog(w(), errorMessage);
            } else {
                DialogUtils.showErrorDialog(w(), errorMessage);
            }
        } else if (tag.equalsIgnoreCase("GET_DYNAMIC_REG_VERIFY_OTP_TAG")) {
            // For OTP verification, result 1 goes to change password with the stored mobile number
            // and empty strings for the other two values.
            if (result == 1) {
                ((LoginSupport_Activity) w()).openChangePassword(mobileNumber, "", "", getLanguageCode());
            } else if (result == 401) {
                w().finish();
            } else {
                DialogUtils.showErrorDialog(w(), errorMessage);
            }
        } else if (tag.equalsIgnoreCase("FORGOT_PASSEORD_TAG")) {
            // For the forgot-password request, result 0 shows the error. Result 1 starts OTP
            // validation with a fresh progress indicator, and result 2 opens the e-mail OTP
            // dialog. Any other code does nothing beyond hiding the progress shown above.
            if (result == 0) {
                DialogUtils.showErrorDialog(w(), errorMessage);
            } else if (result == 1) {
                ProgressDialogManager.showProgress(w());
                loginRequest.validateOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobileNumber.replace("-", ""), username, null, false, null, "0",getSessionToken());
            } else if (result == 2) {
                showOtpDialog(2);
            }
        } else if (result == 401) {
            w().finish();
        } else {
            DialogUtils.showErrorDialog(w(), errorMessage);
        }
    }

    /**
     * JSON errors only hide the progress indicator; no message reaches the user.
     */
    @Override
    public void onJsonError(JSONException errorMessage, String tag) {
        ProgressDialogManager.hideProgress();
    }

    /**
     * Failures likewise only hide the progress indicator.
     */
    @Override
    public void onFailure(String errorMessage, String tag) {
        ProgressDialogManager.hideProgress();
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) w().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the soft keyboard whichever view currently has
        // focus.
        View v = w().getWindow().getDecorView();
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Builds a new, non-cancelable OTP dialog each time it is called. Mode 1 shows the mobile OTP
     * field and mode 2 the e-mail OTP field, each with its own message. Any other value leaves the
     * message empty and the fields as the layout defines them.
     */
    private void showOtpDialog(final int verificationMode) {
        try {
            otpDialog = new Dialog(w(), android.R.style.Theme_Holo_Light_Dialog);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setContentView(R.layout.dialog_registration_enter_otp);
            otpDialog.setCancelable(false);
            // Kept in a field so onResponse and onError can clear the typed OTP after each reply.
            otpField = (EditText) otpDialog.findViewById(R.id.et_otp);
            final EditText otpEmailField = (EditText) otpDialog.findViewById(R.id.et_otp_email);
            String messageText = "";
            if (verificationMode == 1) {
                messageText = getDbHelper().getLabelText(c(R.string.ForgotPassword_Valid_Mobile), getSessionToken());
                otpField.setVisibility(View.VISIBLE);
                otpEmailField.setVisibility(View.GONE);
            } else if (verificationMode == 2) {
                messageText = getDbHelper().getLabelText(c(R.string.ForgotPassword_Valid_email), getSessionToken());
                otpEmailField.setVisibility(View.VISIBLE);
                otpField.setVisibility(View.GONE);
            }
            Button laterButton, submit_btn;
            // The configured expiry string is shown by replacing the [OTPEXPIRETIME] placeholder.
            // A value of "60", for example, puts 60 into the label.
            Long l = new Long(GlobalAccess.getInstance().getAppConfig().getOtpExpiryTime());
            Log.e("Expiry Time :", l + "");
            laterButton = (Button) otpDialog.findViewById(R.id.bt_otp_resend);
            submit_btn = (Button) otpDialog.findViewById(R.id.bt_otp_submit);
            final TextAwesome crossButton = (TextAwesome) otpDialog.findViewById(R.id.iv_cross);
            TextView textView_enter_password = (TextView) otpDialog.findViewById(R.id.tv_enter_password);

            otpField.setHint(getDbHelper().getLabelText(z().getString(R.string.OTP_Mobile),getSessionToken()));
            textView_enter_password.setText(messageText);
            TextView dialogTitile = (TextView) otpDialog.findViewById(R.id.tv_dialog_title);
            dialogTitile.setText(getDbHelper().getLabelText(c(R.string.OTP_Password_Verification), getSessionToken()));
            TextView textView_otp_expire_time = (TextView) otpDialog.findViewById(R.id.tv_dialog_valid_for);
            textView_otp_expire_time.setText(getDbHelper().getLabelText(c(R.string.OTP_ValidSeconds1), getSessionToken()).replace("[OTPEXPIRETIME]", l + ""));

            TextView otpCounterText = (TextView) otpDialog.findViewById(R.id.tv_seconds_remaining);
            // A non-numeric expiry value would make parseInt throw here. The outer catch then
            // skips show(), so no dialog appears.
            AppUtils2.PreferenceKeys.startOtpTimer(w(), getSessionToken(), otpCounterText,
                    textView_otp_expire_time, Integer.parseInt(GlobalAccess.getInstance().getAppConfig().getOtpExpiryTime()));

            laterButton.setText(getDbHelper().getLabelText(c(R.string.OTP_Resend), getSessionToken()));
            submit_btn.setText(getDbHelper().getLabelText(c(R.string.Common_Submit), getSessionToken()));

            // Paired with onOtpDialogClosed, which each of the cross, resend and submit handlers
            // calls before closing.
            AppUtils2.PreferenceKeys.onOtpDialogOpened(w());
            crossButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AppUtils2.PreferenceKeys.onOtpDialogClosed(w());
                        AppUtils2.PreferenceKeys.hideDialogKeyboard(w(), otpDialog);
                        otpDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Resend repeats the original forgot-password request with the same tag. Its reply
            // goes back through the same handlers and can open a fresh OTP dialog.
            laterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AppUtils2.PreferenceKeys.onOtpDialogClosed(w());
                        AppUtils2.PreferenceKeys.hideDialogKeyboard(w(), otpDialog);
                        otpDialog.dismiss();
                        loginRequest.requestForgotPassword("FORGOT_PASSEORD_TAG", emailField.getText().toString().trim(), username, mobileNumber);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            submit_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Reads whichever OTP field the current mode made visible.
                        EditText enteredOtpField = verificationMode == 2 ? otpEmailField : otpField;
                        // An empty entry or "000000" is rejected with a toast, and the dialog
                        // stays open.
                        if (enteredOtpField.getText().toString().equalsIgnoreCase("") || enteredOtpField.getText().toString().equalsIgnoreCase("000000")) {
                            AppUtils2.PreferenceKeys.showToast(w(), getDbHelper().getLabelText(z().getString(R.string.Enter_OTP), getSessionToken()));
                        } else {
                            // Stored so the reset-page request can send it after verification
                            // succeeds.
                            otpValue = enteredOtpField.getText().toString().trim();
                            ((NavigationHost) w()).showLoader();
                            AppUtils2.PreferenceKeys.onOtpDialogClosed(w());
                            AppUtils2.PreferenceKeys.hideDialogKeyboard(w(), otpDialog);
                            // The dialog is not dismissed here. onResponse closes it when
                            // verification succeeds, and on an error it stays open for another
                            // try.
                            loginRequest.verifyOtp("GET_DYNAMIC_REG_VERIFY_OTP_TAG", enteredOtpField.getText().toString().trim(), username, null, false, null, "0",getSessionToken());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Window attributes are set after show(), so the dialog spans the full screen width,
            // with its height wrapping the content.
            otpDialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
