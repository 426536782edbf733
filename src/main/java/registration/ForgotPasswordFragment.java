/*
 * Runs the forgot-password screen: it checks the username, mobile and email fields, then sends a
 * contact check through AccountRequests, which reports back to this fragment's listener methods.
 * Each reply is routed by its service tag string. A contact reply leads to an OTP validation
 * request, and the result code of that request opens the OTP dialog in mobile or email mode.
 * Submitting an OTP leads to verification, then a reset-page request, and finally to the
 * activity's change-password screen. The fields mobileNumber, username and otp carry values
 * captured at submit time across these asynchronous steps, so a submit must run before any
 * callback reads them.
 */
package registration;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.controller.LoginSupport_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.binding.ForgotPasswordBinding;
import app.binding.RegistrationOtpDialogBinding;
import app.base.BaseActivity;
import app.login.LoginParser;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import app.utils.FormValidator;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import app.info.PasswordResetData;

import org.json.JSONException;

public class ForgotPasswordFragment extends BaseFragment implements
        View.OnClickListener, ResponseListener {
    public Button cancelButton;
    public Button submitButton;
    GlobalAccess globalAccess;
    private ForgotPasswordBinding binding;
    private RegistrationOtpDialogBinding otpBinding;
    /**
     * mobileNumber starts as "" and both fields are overwritten on every submit. Callbacks strip
     * dashes from mobileNumber and pass username unchanged, so they always see the values from the
     * latest submit.
     */
    private String mobileNumber = "",username;
    private AccountRequests presenter;
    private TextView infoView, emailIdView;
    /**
     * Set to 1 when the user-id-is-email setting is on and 0 otherwise, and passed to
     * FormValidator.validateLoginEmail so the email check can follow that mode.
     */
    private int altEmailEnabled;

    String pendingText1 = "";
    String pendingText2 = "";
    String pendingText3 = "";

    /**
     * Stays null until showOtpDialog first runs. The onSuccess branches that call dismiss rely on
     * the OTP request having been sent from this dialog.
     */
    Dialog otpDialog = null;

    /**
     * Holds the trimmed OTP taken at submit, so the later reset-page request can send it after the
     * dialog field has been cleared.
     */
    String otp = "";

    EditText emailEditText,mobileEditText,otpEditText, usernameEditText;

    /**
     * Like onFailure, this only removes the loading indicator and shows the user no message.
     */
    @Override
    public void onRequestFailure(String message, String service_tag) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * statusCode 1 shows only the OTP field with the mobile prompt, and 2 shows only the email
     * field with the email prompt. Any other code changes neither field's visibility and leaves
     * the prompt empty.
     */
    private void showOtpDialog(int statusCode) {

        try {
            // A new binding and Dialog are built on every call, and otpEditText is repointed to
            // the new dialog's field, so the callbacks that clear it always reach the current
            // dialog.
            otpBinding = RegistrationOtpDialogBinding.inflate(getLayoutInflater());
            otpDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setContentView(otpBinding.getRoot());
            // Not cancelable, so back or an outside tap cannot close it. Only the cross, resend
            // and the success callbacks dismiss it.
            otpDialog.setCancelable(false);

            otpEditText = otpDialog.findViewById(com.sew.scm.eesl.R.id.et_otp);
            EditText emailIdEditText = otpDialog.findViewById(com.sew.scm.eesl.R.id.et_otp_email);
            String enterPassword = "";
            if (statusCode == 1) {
                enterPassword = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.ForgotPassword_Valid_Mobile), getLanguageCode());
                otpEditText.setVisibility(View.VISIBLE);
                emailIdEditText.setVisibility(View.GONE);
            } else if (statusCode == 2) {
                enterPassword = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.ForgotPassword_Valid_email), getLanguageCode());
                emailIdEditText.setVisibility(View.VISIBLE);
                otpEditText.setVisibility(View.GONE);
            }

            // The expiry value is read as text from the database record. If it is not numeric, the
            // exception is caught by the outer catch and the dialog is never shown.
            Long expiryTime = new Long(GlobalAccess.getInstance().getDbRecord().getValue14());
            Log.e("Expiry Time :", "" + expiryTime);

            final Button resendButton = otpDialog.findViewById(com.sew.scm.eesl.R.id.bt_otp_resend);
            final Button submitButton = otpDialog.findViewById(com.sew.scm.eesl.R.id.bt_otp_submit);
            final TextAwesome iv_cross = otpDialog.findViewById(com.sew.scm.eesl.R.id.iv_cross);
            TextView tv_enterPassword = otpDialog.findViewById(com.sew.scm.eesl.R.id.tv_enter_password);

            otpEditText.setHint(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.OTP_Mobile), getLanguageCode()));

            tv_enterPassword.setText(enterPassword);
            TextView tv_dialogTitle = otpDialog.findViewById(com.sew.scm.eesl.R.id.tv_dialog_title);
            tv_dialogTitle.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.OTP_Password_Verification), getLanguageCode()));
            TextView validForText = otpDialog.findViewById(com.sew.scm.eesl.R.id.tv_dialog_valid_for);
            // The placeholder is replaced with the expiry count. For example, a stored value of
            // "120" puts 120 into the "valid for" text.
            validForText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.OTP_ValidSeconds1), getLanguageCode())
                    .replace("[OTPEXPIRETIME]", "" + expiryTime));

            TextView tv_SecondsRemaining = otpDialog.findViewById(com.sew.scm.eesl.R.id.tv_seconds_remaining);

            // The countdown receives the same stored value, parsed as an int, together with both
            // text views, so it can update the remaining-seconds display.
            AppConfig.utils.startOtpCountdown(getActivity(), getLanguageCode(), tv_SecondsRemaining, validForText, Integer.parseInt(GlobalAccess.getInstance().getDbRecord().getValue14()));

            resendButton.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.OTP_Resend), getLanguageCode()));

            submitButton.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Submit), getLanguageCode()));

            AppConfig.utils.toggleKeyboard(getActivity());

            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), otpDialog);
                        otpDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), otpDialog);
                        otpDialog.dismiss();
                        // Resend closes this dialog and repeats the original contact check with
                        // the current email text and the stored username and mobile. Unlike
                        // submit, it shows no loading indicator first.
                        presenter.validateForgotPasswordContact("FORGOT_PASSEORD_TAG",
                                emailEditText.getText().toString().trim(), username,
                                mobileNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Input that is empty or exactly "000000" gets the Enter_OTP alert and
                        // sends nothing. Anything else is trimmed, stored in otp and sent for
                        // verification.
                        if (!otpEditText.getText().toString().equalsIgnoreCase("") && !otpEditText.getText().toString().equalsIgnoreCase("000000")) {
                            otp = otpEditText.getText().toString().trim();
                            ((BaseActivity) getActivity()).showLoadingIndicator();
                            AppConfig.utils.hideKeyboard(getActivity());
                            AppConfig.utils.hideKeyboardForDialog(getActivity(), otpDialog);
                            // Username stands in as the identifier with fixed null and "0"
                            // arguments. The result arrives on the VERIFY_OTP tag in onSuccess or
                            // onError.
                            presenter.verifyOtp("GET_DYNAMIC_REG_VERIFY_OTP_TAG", otpEditText.getText().toString().trim(), username, null, false,
                                    null,
                                    "0", getLanguageCode());
                        } else {
                            AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.Enter_OTP), getLanguageCode()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            otpDialog.show();
            // The window attributes are copied after show and widened to full width with content
            // height, overriding the default dialog size.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Validates the form, then sends the contact check that starts the whole flow. Values are read
     * into the fields before validation, so even a rejected submit updates mobileNumber and
     * username.
     */
    private void submitForgotPassword() {

        try {
            mobileNumber = mobileEditText.getText().toString().trim();
            username = usernameEditText.getText().toString().trim();

            // Only when both username and mobile are blank does the "all blank" alert appear.
            // Filling either one moves on to the validator chain.
            if (usernameEditText.getText().toString().trim().equalsIgnoreCase("")
                    && mobileEditText.getText().toString().trim().equalsIgnoreCase("")) {

                try {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            getActivity());

                    builder.setTitle(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()));
                    builder.setMessage("" + getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_All_Blank_Message), getLanguageCode())).setCancelable(
                            false)
                            .setPositiveButton(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (FormValidator.validateAccountNumber(getActivity(),
                    getLanguageCode(), getDbHelper(), usernameEditText)) {

            } else if (FormValidator.validatePhoneNumber(getActivity(),
                    getLanguageCode(), getDbHelper(), mobileEditText)) {
            } else if (!emailEditText.getText().toString().trim().equalsIgnoreCase("")
                    && FormValidator.validateLoginEmail(getActivity(),
                    getLanguageCode(), getDbHelper(), emailEditText, altEmailEnabled)) {
            } else {
                // The loading indicator shown here is dismissed by whichever listener callback
                // answers the request.
                ProgressDialogManager.showLoading(getActivity());
                presenter.validateForgotPasswordContact("FORGOT_PASSEORD_TAG",
                        emailEditText.getText().toString().trim(), username,
                        mobileNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONException e, String service_tag) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Most of the flow runs through here, since the request layer reports many non-success results
     * as coded errors. Loading is dismissed and the OTP field is cleared before routing on
     * message, then tag, then code.
     */
    @Override
    public void onError(String message, String service_tag,
                  int errorCode) {
        ProgressDialogManager.dismissLoading();

        try {
            if (otpEditText != null) {
                otpEditText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideKeyboard();

        // A session-expired message takes priority over every tag and code and hands control to
        // GlobalAccess.
        if (message.equalsIgnoreCase(ApiConstants.sessionExpired)) {
            GlobalAccess.getInstance().sessionExpired = true;
            GlobalAccess.getInstance().handleResume(getActivity());
        } else {
            // For the OTP validation request, codes 1 and 2 open the dialog in mobile or email
            // mode, and 401 closes the activity.
            if (service_tag.equalsIgnoreCase("GET_DYNAMIC_REG_VALIDATE_OTP_TAG")) {
                if (errorCode == 1) {
                    showOtpDialog(1);
                } else if (errorCode == 2) {
                    showOtpDialog(2);
                } else if (errorCode == 401) {
                    getActivity().finish();
                } else if (errorCode == 600) {
                    // No OTP dialog exists yet when the first validation answers 600.
                    if (otpDialog != null)
                        otpDialog.dismiss();
                    AppUtils.showErrorDialog(getActivity(), message);
                } else {
                    AppUtils.showErrorDialog(getActivity(), message);
                }

            } else if (service_tag.equalsIgnoreCase("GET_DYNAMIC_REG_VERIFY_OTP_TAG")) {
                // On verification, code 1 opens change password with only the mobile number and
                // empty strings for the other values, unlike the reset-page success path.
                if(errorCode == 1) {
                    ((LoginSupport_Activity) getActivity()).openChangePassword(mobileNumber,
                            "", "", getLanguageCode());
                } else if (errorCode == 401) {
                    getActivity().finish();
                } else {
                    AppUtils.showErrorDialog(getActivity(), message);
                }
            } else if (service_tag.equalsIgnoreCase("FORGOT_PASSEORD_TAG")) {
                // Codes other than 0, 1 and 2 for the contact check only dismiss the loader, with
                // no message shown.
                if (errorCode == 0) {
                    AppUtils.showErrorDialog(getActivity(), message);
                }
                else if (errorCode == 1) {
                    ProgressDialogManager.showLoading(getActivity());
                    // Dashes are stripped before sending. For example, "98-76-54" becomes
                    // "987654".
                    presenter.validateRegistrationOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobileNumber.replace("-",""),
                            username, null, false, null,
                            "0", getLanguageCode());
                } else if (errorCode == 2) {
                    showOtpDialog(2);
                }
            } else if (errorCode == 401) {
                getActivity().finish();

            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }
    }


    /**
     * Hides the soft keyboard using the token of the activity's decor view, so the result does not
     * depend on which field has focus.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().getDecorView();

        inputManager
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns null if inflation itself throws, because the outer catch only logs. Later failures
     * still return the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout forgotPasswordView = null;
        try {
            binding = ForgotPasswordBinding.inflate(inflater, container, false);
            forgotPasswordView = binding.getRoot();

            emailEditText = forgotPasswordView
                    .findViewById(com.sew.scm.eesl.R.id.et_email);

            mobileEditText = forgotPasswordView.findViewById(
                    com.sew.scm.eesl.R.id.et_Mobile_Num);
            // The database helper is set here, before the input-filter and translation steps that
            // read lengths, types and texts through getDbHelper.
            setDbHelper(ScmDBHelper.getInstance(getActivity()));
            cancelButton = (Button) forgotPasswordView
                    .findViewById(com.sew.scm.eesl.R.id.btn_cancel);

            submitButton = (Button) forgotPasswordView
                    .findViewById(com.sew.scm.eesl.R.id.btn_submit);

            usernameEditText = forgotPasswordView
                    .findViewById(com.sew.scm.eesl.R.id.et_username);

            infoView = forgotPasswordView.findViewById(com.sew.scm.eesl.R.id.btn_info);
            emailIdView = forgotPasswordView.findViewById(com.sew.scm.eesl.R.id.tv_emailid);

            initializeViews();

            cancelButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);

            globalAccess = (GlobalAccess) getActivity()
                    .getApplicationContext();

            // The presenter is given this fragment as its listener, so every request's result
            // comes back through onSuccess, onError or the failure methods.
            presenter = new AccountRequests(new LoginParser(), this);
            //Email
            try {
                // The max length and type come from database settings. If either is not a number,
                // the fallback applies 50 characters and type 2 for email.
                AppConfig.utils.applyInputFilters(emailEditText, Integer.parseInt(getDbHelper().getMaxLength("Email")), Integer.parseInt(getDbHelper().getType("Email")), "Email");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();

                //default value
                int maxChar = 50;
                String dataType = "2";
                AppConfig.utils.applyInputFilters(emailEditText, maxChar, Integer.parseInt(dataType), "Email");
            }
            //Account Number
            try {
                // The account field follows the same scheme, with a fallback of 15 characters and
                // type 2.
                AppConfig.utils.applyInputFilters(usernameEditText, Integer.parseInt(getDbHelper().getMaxLength("Account")), Integer.parseInt(getDbHelper().getType("Account")), "Account");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();

                //default value
                int maxChar = 15;
                String dataType = "2";
                AppConfig.utils.applyInputFilters(usernameEditText, maxChar, Integer.parseInt(dataType), "Account");
            }

            globalAccess.translateViews(forgotPasswordView);

            // Boolean.parseBoolean returns true only for the text "true", ignoring case. Any other
            // value, including null, switches to the plain email mode with the info button hidden.
            if (Boolean.parseBoolean(getDbHelper().getUseEmailAsUserId("UserID"))) {
                infoView.setVisibility(View.VISIBLE);
                altEmailEnabled = 1;
                emailIdView
                        .setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.MyAccount_Profile_AlternateEmailId), getLanguageCode()));
                infoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showAlertDialog(
                                getActivity(),
                                getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()),
                                getDbHelper().getText(getString(com.sew.scm.eesl.R.string.ML_EMIAL_ALT), getLanguageCode()),
                                1,
                                getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                                "");
                    }
                });

            } else {
                altEmailEnabled = 0;
                infoView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return forgotPasswordView;
    }

    /**
     * The bindings are cleared so the fragment holds no view tree once its views are destroyed.
     * Fields already taken from those views remain assigned.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.otpBinding = null;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the whole activity rather than popping this fragment, and submit runs the
        // validation and request path.
        switch (v.getId()) {
            case com.sew.scm.eesl.R.id.btn_cancel:
                getActivity().finish();
                break;
            case com.sew.scm.eesl.R.id.btn_submit:
                submitForgotPassword();
                break;

        }
    }

    /**
     * Clears the OTP field and keyboard first. Then it continues only when the tag and response
     * are present and the response reports success; otherwise it shows the response's error
     * message, or an empty one if the response is null.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String service_tag) {

        hideKeyboard();

        try {
            if (otpEditText != null) {
                otpEditText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (service_tag != null && serviceResponse != null && serviceResponse.isSucceeded()) {
            ProgressDialogManager.dismissLoading();

            switch (service_tag) {
                // On a successful contact check, OTP validation is sent at once and a message
                // dialog is shown. Pressing OK finishes the activity whether or not that request
                // has answered.
                case "FORGOT_PASSEORD_TAG":

                    presenter.validateRegistrationOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobileNumber.replace("-",""),
                            username, null, false, null,
                            "0", getLanguageCode());

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());

                    builder.setTitle(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()));
                    builder.setMessage(serviceResponse.getMessage());
                    builder.setPositiveButton(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                    builder.show();
                    break;
                // The response data is cast to PasswordResetData, and its user id, account number
                // and reset token are passed to the change-password screen.
                case "GET_PASSWORD_RESET_PAGE":
                    otpDialog.dismiss();
                    ProgressDialogManager.dismissLoading();
                    ((LoginSupport_Activity) getActivity()).openChangePassword(
                            ((PasswordResetData)serviceResponse.getData()).getUserId(),
                            ((PasswordResetData)serviceResponse.getData()).getAccountNumber(),
                            ((PasswordResetData)serviceResponse.getData()).getResetToken(),
                            getLanguageCode());
                    break;
                // Successful verification chains into the reset-page request, sending the stored
                // otp along with the email, username and mobile captured at submit.
                case "GET_DYNAMIC_REG_VERIFY_OTP_TAG":
                    otpDialog.dismiss();
                    ProgressDialogManager.dismissLoading();
                    presenter.getPasswordResetPage("GET_PASSWORD_RESET_PAGE",
                            emailEditText.getText().toString().trim(), username,
                            getLanguageCode(), mobileNumber, otp);
                    break;
            }

        } else {
            ProgressDialogManager.dismissLoading();
            AppUtils.showErrorDialog(getActivity(), serviceResponse != null ? serviceResponse.getErrorMessage() : "");
        }

    }



}
