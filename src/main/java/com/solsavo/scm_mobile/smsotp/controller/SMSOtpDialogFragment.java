/*
 * Shows a one-time-password dialog, asks the server to send a code as soon as the dialog is built,
 * and submits what the user types for verification. The host activity is captured as the listener
 * in onAttach. onCreate loads the app token and label helper. onCreateDialog reads the arguments,
 * fills every caption with a label looked up by the token, and wires the submit, resend and close
 * actions, all of which go through the presenter. Server results return through the
 * ServiceCallback methods. These either tell the listener the code was verified, ask it to show
 * the dialog again, or show an alert.
 */
package com.solsavo.scm_mobile.smsotp.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.controller.LoginSupport_Activity;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.smsotp.mvp.model.SmsOtpModel;
import com.solsavo.scm_mobile.smsotp.mvp.presenter.SmsOtpPresenter;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.Objects;

import org.json.JSONException;

public class SMSOtpDialogFragment extends DialogFragment implements ServiceCallback {
    /**
     * Set from the host context in onAttach, so every later callback assumes the host implements
     * SMSOtpDialogListener.
     */
    SMSOtpDialogListener listener = null;
    private Context context;
    private ScmDBHelper dbHelper = null;
    /**
     * emailAddress is never assigned here, so validate requests and dialog reopens always pass an
     * empty string.
     */
    private String mobileNumber = "", emailAddress = "", consumerNumber = "", fromScreen = "", appToken;
    private EditText otpInput, otpEmailInput;

    /**
     * Overwritten with the newest fragment each time onCreate runs.
     */
    private static SMSOtpDialogFragment instance = null;
    private SmsOtpPresenter presenter;
    /**
     * Selects which fields are shown when opened from the OTP-type screen: 0 is mobile only, 1 is
     * email only, 2 is both.
     */
    private int otpType = 0;

    public SMSOtpDialogFragment() {

    }

    /**
     * A host that does not implement the listener fails here with a ClassCastException naming the
     * required interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (SMSOtpDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement SMSOTPDialogListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        PreferenceHelper prefHelper = PreferenceHelper.getInstance(getActivity());
        dbHelper = ScmDBHelper.getInstance(getActivity());
        // Every dbHelper.getLabel call below uses this token, so it must be loaded before the
        // dialog is built.
        appToken = prefHelper.getPreference(AppUtils2.PreferenceKeys.getAppTokenKey());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The presenter must exist before requestValidateOtp at the end of this method and before
        // any button is pressed.
        presenter = new SmsOtpPresenter(new SmsOtpModel(), this);

        // The arguments bundle is read outside the try block, so a missing bundle propagates out
        // of this method instead of being swallowed.
        assert getArguments() != null;
        fromScreen = getArguments().getString("from");
        otpType = getArguments().getInt("otpFor");
        mobileNumber = getArguments().getString("mobile_number");
        consumerNumber = getArguments().getString("consumer_Number");
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_registration_enter_otp, null);
        dialog.setContentView(v);

        try {
            otpInput = v.findViewById(R.id.et_otp);
            otpInput.setHint(dbHelper.getLabel(getResources().getString(R.string.OTP_Mobile), appToken));
            otpEmailInput = v.findViewById(R.id.et_otp_email);
            // Hidden by default, so only the OTP-type screen with otpType 1 or 2 can show the
            // email field.
            otpEmailInput.setVisibility(View.GONE);

            Button resendOTP = v.findViewById(R.id.bt_otp_resend);
            Button submitOTP = v.findViewById(R.id.bt_otp_submit);
            TextAwesome txtMainsMissedto_credit = v.findViewById(R.id.iv_cross);
            TextView textMessage = v.findViewById(R.id.tv_enter_password);
            textMessage.setText(getArguments().getString("message"));

            // For example, with "from" matching the OTP-type screen and otpType 1, only the email
            // field is visible and the message uses the email label. Any other screen keeps the
            // mobile-only layout.
            if (fromScreen.equalsIgnoreCase(AppUtils2.PreferenceKeys.getOtpTypeScreen())) {
                if (otpType == 0) {
                    otpInput.setHint(dbHelper.getLabel(getResources().getString(R.string.OTP_Mobile), appToken));
                    textMessage.setText(dbHelper.getLabel(getResources().getString(R.string.OTP_Sent_Registered_Mobllie), appToken));
                    otpInput.setVisibility(View.VISIBLE);
                    otpEmailInput.setVisibility(View.GONE);
                } else if (otpType == 1) {
                    otpEmailInput.setHint(dbHelper.getLabel(getResources().getString(R.string.OTP_Email), appToken));
                    textMessage.setText(dbHelper.getLabel(getResources().getString(R.string.OTP_Sent_Registered_Email_Address), appToken));
                    otpInput.setVisibility(View.GONE);
                    otpEmailInput.setVisibility(View.VISIBLE);
                } else if (otpType == 2) {
                    otpInput.setHint(dbHelper.getLabel(getResources().getString(R.string.OTP_Mobile), appToken));
                    otpEmailInput.setHint(dbHelper.getLabel(getResources().getString(R.string.OTP_Email), appToken));
                    textMessage.setText(dbHelper.getLabel(getResources().getString(R.string.OTP_Sent_Registered_Email_Address_Mobllie), appToken));
                    otpInput.setVisibility(View.VISIBLE);
                    otpEmailInput.setVisibility(View.VISIBLE);
                }
            } else if (fromScreen.equalsIgnoreCase(AppUtils2.PreferenceKeys.getMessageScreen())) {
                textMessage.setText(getArguments().getString("message"));
            } else if (fromScreen.equalsIgnoreCase(AppUtils2.PreferenceKeys.getDefaultScreen())) {
                // nothing to change for this screen
            }

            TextView tv_dialog_title = (TextView) v.findViewById(R.id.tv_dialog_title);
            tv_dialog_title.setText(dbHelper.getLabel(getString(R.string.OTP_Password_Verification), appToken));
            TextView tv_dialog_valid_for = (TextView) v.findViewById(R.id.tv_dialog_valid_for);
            tv_dialog_valid_for.setText(dbHelper.getLabel(getString(R.string.OTP_ValidSeconds), appToken));

            resendOTP.setText(dbHelper.getLabel(getString(R.string.OTP_Resend), appToken));
            submitOTP.setText(dbHelper.getLabel(getString(R.string.Common_Submit), appToken));
            // Each handler receives this dialog so it can hide its keyboard and dismiss it
            // directly.
            submitOTP.setOnClickListener(view -> submitOtp(dialog, view));
            resendOTP.setOnClickListener(view -> resendOtp(dialog, view));
            txtMainsMissedto_credit.setOnClickListener(view -> cancelOtp(dialog, view));
            // A code is requested every time a dialog is created, before the user does anything.
            requestValidateOtp();
            dialog.show();
            // Widens the shown dialog to full screen width while its height wraps the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            assert window != null;
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dialog;
    }

    /**
     * The dialog is dismissed before verifyOtp is called, so the result is handled in
     * onServiceResponse or onServiceError after the dialog has closed.
     */
    private void submitOtp(Dialog dialog, View view) {
        try {
            // Both an empty entry and "000000" count as no OTP. The email field is read only
            // when the mobile field is hidden.
            EditText activeInput = otpInput.getVisibility() == View.VISIBLE ? otpInput : otpEmailInput;
            if (!activeInput.getText().toString().equalsIgnoreCase("") && !activeInput.getText().toString().equalsIgnoreCase("000000")) {
                ((NavigationHost) Objects.requireNonNull(getActivity())).showLoader();
                hideKeyboard();
                AppUtils2.PreferenceKeys.hideDialogKeyboard(getActivity(), dialog);
                dialog.dismiss();
                presenter.verifyOtp("GET_SMS_VERIFY_OTP_TAG", activeInput.getText().toString().trim(), consumerNumber, null, false, null, "0", appToken);
            } else {
                AppUtils2.PreferenceKeys.showToast(Objects.requireNonNull(getActivity()), "Please enter the OTP.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This sends the same validate request as requestValidateOtp, after dismissing the dialog and
     * hiding the keyboard.
     */
    private void resendOtp(Dialog dialog, View view) {
        try {
            hideKeyboard();
            AppUtils2.PreferenceKeys.hideDialogKeyboard(getActivity(), dialog);
            dialog.dismiss();
            presenter.validateOtp("GET_SMS_VALIDATE_OTP_TAG", mobileNumber, emailAddress, consumerNumber, null, false, null, "0", appToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment does not dismiss its dialog here; closing is left to the listener's
     * onOtpDialogCancelled.
     */
    private void cancelOtp(Dialog dialog, View view) {
        try {
            hideKeyboard();
            AppUtils2.PreferenceKeys.hideDialogKeyboard(getActivity(), dialog);
            ProgressDialogManager.hideLoader();
            listener.onOtpDialogCancelled(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceResponse(ServiceResponse responseString, String tag) throws JSONException {
        // The mobile field is cleared on every response, whatever its tag or outcome.
        try {
            if (otpInput != null) {
                otpInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success, only the verify tag triggers further action. A successful validate (send)
        // response just hides the loader.
        if (tag != null && responseString != null && responseString.isSuccess()) {
            ProgressDialogManager.hideLoader();
            if ("GET_SMS_VERIFY_OTP_TAG".equals(tag)) {
                ProgressDialogManager.hideLoader();
                // The listener always gets an empty email argument here.
                listener.onOtpVerified("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobileNumber, "", consumerNumber);
            }
        } else {
            ProgressDialogManager.hideLoader();
            // Any response with a null tag, a null response or a non-success result ends up here.
            // It shows the server's error message, or null when there is no response.
            DialogUtils.showAlert(context, responseString != null ? responseString.getErrorMessage() : null);
        }
    }

    @Override
    public void onServiceError(String error, String tag, int statusCode) {
        ProgressDialogManager.hideLoader();
        hideKeyboard();
        try {
            if (otpInput != null) {
                otpInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Session expiry casts the host context to LoginSupport_Activity, so this path needs that
        // activity as host.
        if (error.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((LoginSupport_Activity) context).handleSessionExpired((LoginSupport_Activity) context);
        } else {
            // For a send request, statusCode 1 asks the listener to show the dialog again. Any
            // other code just shows the error.
            if (tag.equalsIgnoreCase("GET_SMS_VALIDATE_OTP_TAG")) {
                if (statusCode == 1) {
                    listener.showOtpDialog(mobileNumber, emailAddress, consumerNumber, otpType);
                } else {
                    DialogUtils.showAlert(context, error);
                }
            } else if (tag.equalsIgnoreCase("GET_SMS_VERIFY_OTP_TAG")) {
                // For a verify request, statusCode 1 shows a fixed alert. Other codes reopen the
                // dialog and then show the error after a short delay.
                if (statusCode == 1) {
                    DialogUtils.showAlert(getActivity(), "Siwerwrew");
                } else {
                    listener.showOtpDialog(mobileNumber, emailAddress, consumerNumber, otpType);
                    scheduleSubmit(error);
                }
            } else {
                DialogUtils.showAlert(context, error);
            }
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's looper. The 500 ms delay lets the
     * reopened dialog appear before the alert.
     */
    private void scheduleSubmit(String error) {
        new android.os.Handler().postDelayed(
                () -> showMessage(error),
                500);
    }

    private void showMessage(String error) {
        DialogUtils.showAlert(context, error);
    }

    /**
     * Both this and onFailure only hide the loader and show the user no message.
     */
    @Override
    public void onJsonError(JSONException error, String tag) {
        ProgressDialogManager.hideLoader();
    }

    @Override
    public void onFailure(String error, String tag) {
        ProgressDialogManager.hideLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Any failure, such as the dialog or its window being absent, is silently ignored. Hiding the
     * keyboard is best effort.
     */
    private void hideKeyboard() {
        try {
            View view = Objects.requireNonNull(getDialog().getWindow()).getDecorView().getRootView();
            InputMethodManager inputManager = (InputMethodManager) getDialog().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }

    }

    /**
     * Public, but it relies on the presenter created in onCreateDialog, so calling it earlier
     * fails.
     */
    public void requestValidateOtp() {
        presenter.validateOtp("GET_SMS_VALIDATE_OTP_TAG", mobileNumber, emailAddress, consumerNumber, null, false, null, "0", appToken);
    }
}
