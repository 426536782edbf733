/*
 * Runs a change-password screen with two modes: a signed-in user changing a known password, and a
 * forgotten-password reset where the user is identified by a mobile number and keys passed in the
 * arguments. onCreate loads the shared helpers and language code. onCreateView inflates the form
 * and wires the strength meter, the requirement checklist popup, the show-password toggle and
 * submit validation. onActivityCreated then reads the arguments and settles the mode, so the mode
 * is only final after the views exist. A valid submit goes through RegistrationPresenter, which
 * reports back to this fragment's ServiceCallback methods; these close the progress dialog and
 * show the outcome.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.model.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.model.service.ChangePasswordService;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordRequirementUtils;
import com.solsavo.scm_mobile.utilities.PasswordRule;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

import org.json.JSONException;

/**
 * Acts as the ServiceCallback for its own RegistrationPresenter, so every server reply for
 * "CHANGE_PASSWORD" comes back into onSuccess, onError, onException or onFailure below.
 */
public class SideDrawer_Changepassword_Fragment extends Fragment implements ServiceCallback {
    private GlobalAccess globalAccess;
    private PreferenceHelper preferenceHelper;
    private String languageCode;
    boolean isEnabled = false;
    private PasswordRule passwordRule;
    int retryCount = 0;
    private RegistrationPresenter registrationPresenter;
    private LinearLayout currentPasswordLayout;
    private String savedPreference = "";
    /**
     * Stays null until onCreate runs. Every localized label and the "Password" setting are read
     * through it, so a failed lookup in onCreate breaks all later text.
     */
    private ScmDBHelper dbHelper = null;
    /**
     * Tracks only the new-password field, because the touch toggle is installed only on that
     * field. It starts false to match the masked state set in onCreateView.
     */
    private boolean isPasswordVisible = false;
    private PasswordRequirementUtils passwordRequirementUtils = new PasswordRequirementUtils();

    TextView infoTextView;
    EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
    ProgressBar passwordIndicatorProgress;
    TextView passwordIndicatorValue;
    TextView showPasswordTextView;
    public Button submitButton, cancelButton;

    // Whether the screen was opened from login
    boolean isFromLogin = false;

    /**
     * Defaults to the post-login flow. It switches to forgot-password only when onActivityCreated
     * reads "prelogin_forgot_password" from the arguments.
     */
    private String preOrPostMode = "postlogin_change_password";
    /**
     * Start as empty strings and are filled only in forgot-password mode. They are then passed as
     * they are to changeForgottenPassword.
     */
    private String mobileNumber = "", keyU = "", keyUan = "";

    /**
     * These three views are looked up in initRequirementViews, which runs after the listeners are
     * attached. Their listeners only fire on user input, after the lookup.
     */
    private RelativeLayout popUpLayout = null;
    private NonScrollListView requirementsListView = null;
    private TextView requirementsTextView = null;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the app's Application object to be a GlobalAccess. Any failure here is
        // only printed, which leaves the helpers null for onCreateView.
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // This is the user's saved language. In forgot-password mode onActivityCreated
            // replaces it with the "languageCode" argument.
            languageCode = preferenceHelper.getString(AppUtils2.PreferenceKeys.getLanguageCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);
        // Depends on globalAccess from onCreate, so this fragment must be created before its view
        // is inflated.
        globalAccess.applyFont((ViewGroup) view);

        try {
            // Passing this fragment as the callback is what routes the results of changePassword
            // and changeForgottenPassword back to onSuccess and onError.
            registrationPresenter = new RegistrationPresenter(new ChangePasswordService(), this);
            infoTextView = (TextView) view.findViewById(R.id.tv_attachment_info);
            infoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The requirement label is a semicolon-separated list, and each semicolon
                        // becomes an HTML line break. For example "A;B" becomes "A<br />B", and it
                        // is shown under the heading text.
                        String value = dbHelper.getLabel(getString(R.string.Common_Pwd_Validation_Requiremnt), languageCode).replaceAll(";", "<br />");
                        String strLabel = dbHelper.getText(getString(R.string.Common_Pwd_Validation_Requiremnt), languageCode);
                        AppUtils2.PreferenceKeys.showMessage(getActivity(), strLabel + "<br /> " + value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            currentPasswordLayout = (LinearLayout) view.findViewById(R.id.li_currentpassword);
            passwordIndicatorValue = (TextView) view.findViewById(R.id.tv_password_indiactor_value);
            oldPasswordEditText = (EditText) view.findViewById(R.id.et_oldpassword);
            newPasswordEditText = (EditText) view.findViewById(R.id.et_newpassword);
            confirmPasswordEditText = (EditText) view.findViewById(R.id.et_confirmpassword);
            passwordIndicatorProgress = (ProgressBar) view.findViewById(R.id.pb_password_indiactor);
            savedPreference = preferenceHelper.getString(AppUtils2.PreferenceKeys.getSavedPreferenceKey());
            passwordIndicatorValue.setText("");
            // All three fields start masked with a password transformation. Only the new-password
            // field can be unmasked later, through the touch handler.
            oldPasswordEditText.setTypeface(Typeface.DEFAULT);
            oldPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());

            newPasswordEditText.setTypeface(Typeface.DEFAULT);
            newPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());

            confirmPasswordEditText.setTypeface(Typeface.DEFAULT);
            confirmPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());

            // The meter starts with a white tint. The text watcher recolours it as the password
            // changes.
            passwordIndicatorProgress.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);

            showPasswordTextView = (TextView) view.findViewById(R.id.tv_showPassword);

            // This one rule object is shared by the strength meter, the submit check and the
            // requirement list, so a change here changes all three together.
            passwordRule = new PasswordRule(true, true, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On first creation this still holds the post-login default because the arguments haven't
        // been read yet. onActivityCreated therefore sets this visibility again once the real mode
        // is known.
        String obj = preOrPostMode;
        if (obj != null && obj.equalsIgnoreCase("prelogin_forgot_password")) {
            currentPasswordLayout.setVisibility(View.GONE);
        } else {
            currentPasswordLayout.setVisibility(View.VISIBLE);
        }

        try {
            // Cancel closes the whole host activity, not just this fragment.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            /**
             * Updates the password strength indicator as the new password changes.
             * */


            newPasswordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence passWord, int start, int before, int count) {
                    try {
                        // An empty field hides the meter and resets it to 0. A non-empty password
                        // that the rule rejects shows orange at 30 with the invalid message,
                        // whatever its length.
                        if (!passwordRule.isValid(passWord.toString())) {
                            if (passWord.length() <= 0) {
                                passwordIndicatorProgress.setVisibility(View.GONE);
                                passwordIndicatorValue.setText("");
                                AppUtils.setProgressColor(passwordIndicatorProgress, Color.WHITE);
                                passwordIndicatorProgress.setProgress(0);
                            } else {
                                passwordIndicatorProgress.setVisibility(View.VISIBLE);
                                passwordIndicatorValue.setText(dbHelper.getLabel("ML_Msg_Invalid_Password", languageCode));
                                AppUtils.setProgressColor(passwordIndicatorProgress, ContextCompat.getColor(getActivity(), R.color.Orange));
                                passwordIndicatorProgress.setProgress(30);
                            }
                        } else {
                            passwordIndicatorProgress.setVisibility(View.VISIBLE);
                            // Accepted passwords are bucketed by length. For example, 8 characters
                            // gives yellow/60 "Reasonable", 12 gives green/90 "Strong", 15 gives
                            // cyan/100 "VeryStrong", and 4 gives orange/30 with the invalid text.
                            if (passWord.length() < 6) {
                                AppUtils.setProgressColor(passwordIndicatorProgress, ContextCompat.getColor(getActivity(), R.color.Orange));
                                passwordIndicatorValue.setText(dbHelper.getLabel("ML_Msg_Invalid_Password", languageCode));
                                passwordIndicatorProgress.setProgress(30);
                            } else if (passWord.length() >= 6 && passWord.length() <= 10) {
                                AppUtils.setProgressColor(passwordIndicatorProgress, Color.YELLOW);
                                passwordIndicatorValue.setText(dbHelper.getLabel("ML_Msg_PasswordCheck_Reasonable", languageCode));
                                passwordIndicatorProgress.setProgress(60);
                            } else if (passWord.length() >= 11 && passWord.length() <= 13) {
                                AppUtils.setProgressColor(passwordIndicatorProgress, Color.GREEN);
                                passwordIndicatorValue.setText(dbHelper.getLabel("ML_Msg_PasswordCheck_Strong", languageCode));
                                passwordIndicatorProgress.setProgress(90);
                            } else if (passWord.length() >= 14 && passWord.length() <= 16) {
                                AppUtils.setProgressColor(passwordIndicatorProgress, ContextCompat.getColor(getActivity(), R.color.cyan));
                                passwordIndicatorValue.setText(dbHelper.getLabel("ML_Msg_PasswordCheck_VeryStrong", languageCode));
                                passwordIndicatorProgress.setProgress(100);
                            }
                        }

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every edit, so the checklist in the popup re-evaluates the full
                    // current text.
                    PasswordRequirementUtils.updateRequirements(requirementsListView, editable.toString());
                }
            });

            //Submit Password Button Click.........................
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        // All three values are trimmed, so surrounding spaces are neither
                        // validated nor sent. A field of only spaces counts as blank.
                        String oldpassward = oldPasswordEditText.getText().toString().trim();
                        String newpassward = newPasswordEditText.getText().toString().trim();
                        String confirmpassward = confirmPasswordEditText.getText().toString().trim();
                        // The old password is counted only in post-login mode, so the count
                        // reaches 3 in that mode and only 2 in forgot-password mode.
                        int numberOfFieldsIncomplete = 0;

                        if (preOrPostMode.equalsIgnoreCase("postlogin_change_password")) {
                            if (oldPasswordEditText.getText().toString().trim().equalsIgnoreCase("")) {
                                numberOfFieldsIncomplete++;
                            }
                        }

                        if (newPasswordEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            numberOfFieldsIncomplete++;
                        }

                        if (confirmPasswordEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            numberOfFieldsIncomplete++;
                        }

                        // Two or more blanks give one generic "enter all mandatory info" message.
                        // For example, old and new both blank in post-login mode makes the count
                        // 2. Exactly one blank falls through to the field-specific checks below.
                        if (numberOfFieldsIncomplete > 1) {
                            AppUtils2.PreferenceKeys.showDialog(getActivity(),
                                    dbHelper.getLabel(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getLabel("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo", languageCode), 1,
                                    dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                        } else if (preOrPostMode.equalsIgnoreCase("postlogin_change_password") && oldpassward.equalsIgnoreCase("")) {
                            // Reached only with a single blank field. Each such branch names that
                            // field and moves focus to it.
                            AppUtils2.PreferenceKeys.showDialog(getActivity(),
                                    dbHelper.getLabel(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_CHANGEPWDPOPUP_EXPWD", languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                            oldPasswordEditText.requestFocus();
                        } else if (newpassward.equalsIgnoreCase("")) {
                            AppUtils2.PreferenceKeys.showDialog(getActivity(),
                                    dbHelper.getLabel(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_CHANGEPWDPOPUP_NEWPWD", languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                            newPasswordEditText.requestFocus();
                        } else if (confirmpassward.equalsIgnoreCase("")) {
                            AppUtils2.PreferenceKeys.showDialog(getActivity(),
                                    dbHelper.getLabel(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_CustomerRegistration_Txt_ConfrmPwd", languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                            confirmPasswordEditText.requestFocus();
                        } else if (!passwordRule.isValid(newpassward)) {
                            // The suffix depends on the "Password" setting: "0" appends the
                            // high-security label, "1" the medium label, and any other value the
                            // low label. It is shown after the validation error.
                            String value = dbHelper.getLabel("ML_Err_PwdValidation", languageCode);
                            if (dbHelper.getSettingValue("Password").equalsIgnoreCase("0")) {
                                AppUtils2.PreferenceKeys.showMessage(getActivity(), Html.fromHtml(value + " <br/>") + " " + dbHelper.getLabel("ML_Security_High", languageCode));
                            } else if (dbHelper.getSettingValue("password").equalsIgnoreCase("1")) {
                                AppUtils2.PreferenceKeys.showMessage(getActivity(), Html.fromHtml(value + " <br/>") + " " + dbHelper.getLabel("ML_Security_Medium", languageCode));
                            } else {
                                AppUtils2.PreferenceKeys.showMessage(getActivity(), Html.fromHtml(value + " <br/>") + " " + dbHelper.getLabel("ML_Security_Low", languageCode));
                            }
                        } else if (!newpassward.equals(confirmpassward)) {
                            // The match is exact and case-sensitive, unlike the blank checks
                            // above. For example, "Abc123" and "abc123" are rejected here.
                            AppUtils2.PreferenceKeys.showDialog(getActivity(),
                                    dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel("ML_LoginSupport_lbl_PwdDoNotMatch", languageCode), 1,
                                    dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                        } else {
                            // The progress dialog opened here is closed in every callback except
                            // onSuccess's early return.
                            ProgressDialogManager.showProgress(getActivity());
                            // The forgot-password request identifies the user by mobileNumber,
                            // keyU and keyUan from the arguments. The post-login request uses the
                            // stored user id plus the old password. Passwords are passed through
                            // DialogUtils.encode in both cases.
                            if (preOrPostMode != null && preOrPostMode.equalsIgnoreCase("prelogin_forgot_password")) {
                                registrationPresenter.changeForgottenPassword("CHANGE_PASSWORD", mobileNumber, keyU, keyUan, DialogUtils.encode(newpassward),
                                        languageCode);
                            } else {
                                // The post-login request sends the stored user id, the encoded old
                                // password and the encoded new password, and no language code.
                                registrationPresenter.changePassword("CHANGE_PASSWORD", preferenceHelper.getString(AppUtils2.PreferenceKeys.getUserIdKey()),
                                        DialogUtils.encode(oldpassward), DialogUtils.encode(newpassward));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            //Show Password Click.........................
            newPasswordEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables is the end (right) drawable. A finger
                        // lifted within that drawable's width from the field's right edge counts
                        // as a tap on the eye icon.
                        if (event.getRawX() >= (newPasswordEditText.getRight() - newPasswordEditText.getCompoundDrawables()[2].getBounds().width())) {
                            if (!isPasswordVisible) {
                                isPasswordVisible = true;
                                newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                isPasswordVisible = false;
                                newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            // Consuming the tap on the icon keeps the field from handling it as a
                            // normal touch. Other touches return false so cursor placement and
                            // focus work as usual.
                            return true;
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the next two calls, because both use views it looks up: popUpLayout and
        // requirementsListView.
        initRequirementViews(view);
        setupFocusListener();
        setupRequirementList(requirementsListView);
        return view;
    }


    @Override
    public void onSuccess(ServiceResponse response, String api) throws JSONException {
        // Only a successful reply for a known api goes further. Other replies leave the form and
        // any open progress dialog as they are.
        if (response == null || api == null || !response.isSuccess()) {
            return;
        }
        switch (api) {
            case "CHANGE_PASSWORD":
                String msg = response.getMessage();
                ProgressDialogManager.hideProgress();
                // Removing this key after a successful change lets the rest of the app treat the
                // password change as no longer pending.
                preferenceHelper.removeKey(AppUtils2.PreferenceKeys.getChangePasswordKey());
                newPasswordEditText.getText().toString();
                oldPasswordEditText.setText("");
                newPasswordEditText.setText("");
                confirmPasswordEditText.setText("");

                // The dialog can't be cancelled, so the only way out is OK, which logs the user
                // out. The user must then sign in with the new password.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String strOkButton = ScmDBHelper.getInstance(getActivity()).getLabel(getActivity().getString(R.string.Common_OK), languageCode);
                // If the localized label is empty, fixed English text is used so the button never
                // shows blank.
                if (strOkButton.isEmpty())
                    strOkButton = "Ok";
                String strMessage = ScmDBHelper.getInstance(getActivity()).getLabel(getActivity().getString(R.string.Common_Message), languageCode);
                if (strMessage.isEmpty())
                    strMessage = "Message";
                builder.setTitle(strMessage);
                builder.setMessage(Html.fromHtml(msg))
                        .setCancelable(false)
                        .setPositiveButton(strOkButton, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                AppUtils.logout(preferenceHelper, getActivity());
                            }


                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    @Override
    public void onError(String msg, String api, int errCode) {
        // Hidden first so that every error path, including the silent one, closes the progress
        // dialog.
        ProgressDialogManager.hideProgress();

        // The silent error message is dropped with no dialog.
        if (msg.equalsIgnoreCase(AppConstants.SILENT_ERROR_MESSAGE)) {

        } else if (api.equalsIgnoreCase("CHANGE_PASSWORD")) {

            // Change-password errors show the server message in a dialog that can't be cancelled.
            // OK only dismisses it, so the user stays on the form to try again.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String strOkButton = ScmDBHelper.getInstance(getActivity()).getLabel(getActivity().getString(R.string.Common_OK), languageCode);
            if (strOkButton.isEmpty())
                strOkButton = "Ok";
            String strMessage = ScmDBHelper.getInstance(getActivity()).getLabel(getActivity().getString(R.string.Common_Message), languageCode);
            if (strMessage.isEmpty())
                strMessage = "Message";
            builder.setTitle(strMessage);
            builder.setMessage(Html.fromHtml(msg))
                    .setCancelable(false)
                    .setPositiveButton(strOkButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Errors for any other api use the generic error display.
            DialogUtils.showError(getActivity(), msg);
        }
    }

    @Override
    public void onException(JSONException ex, String api) {
        // Both exception and failure only close the progress dialog and give the user no message.
        ProgressDialogManager.hideProgress();
    }

    @Override
    public void onFailure(String msg, String api) {
        ProgressDialogManager.hideProgress();

    }

    /**
     * Reads the arguments the opener set (as LoginSupport_Activity.openChangePassword sets them),
     * when there are any. In forgot-password mode the mobile number, keys and language code come
     * from them. Any other mode value, including a missing one, resets to the post-login flow.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is missing this stays false.
            isFromLogin = arguments.getBoolean("isFromLogin", false);
            try {
                preOrPostMode = arguments.getString("fromPreOrPost");
                if (preOrPostMode != null && preOrPostMode.equalsIgnoreCase("prelogin_forgot_password")) {
                    mobileNumber = arguments.getString("mobileNumber");
                    keyU = arguments.getString("KEY_U");
                    keyUan = arguments.getString("KEY_UAN");
                    languageCode = arguments.getString("languageCode");

                } else {
                    preOrPostMode = "postlogin_change_password";
                }
                // Recomputed here because onCreateView ran while the mode was still the default.
                // Forgot-password mode hides the current-password row.
                currentPasswordLayout.setVisibility(preOrPostMode.equalsIgnoreCase("prelogin_forgot_password") ? View.GONE : View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The arguments are read before the superclass call. Mode and visibility are therefore set
        // before the base lifecycle work continues.
        super.onActivityCreated(savedInstanceState);
    }

    private void initRequirementViews(View itemView) {
        popUpLayout = (RelativeLayout) itemView.findViewById(R.id.rlPopUpWidowLayout);
        requirementsListView = (NonScrollListView) itemView.findViewById(R.id.nonScrollListView);

        requirementsTextView = itemView.findViewById(R.id.txtPasswordMeetRequirement);
        // The checklist heading is a localized label whose key is the string resource name.
        requirementsTextView.setText(dbHelper.getLabel(getActivity().getResources().getString(R.string.ML_PasswordIndctr_heading), languageCode));


    }

    private void setupFocusListener() {
        newPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The checklist popup is visible only while the new-password field has focus and
                // hides as soon as focus leaves.
                if (b)
                    popUpLayout.setVisibility(View.VISIBLE);
                else
                    popUpLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setupRequirementList(NonScrollListView requirementsListView) {
        // Binds the standard requirement list together with the rules from passwordRule. For this
        // reason passwordRule must already be built in onCreateView.
        PasswordRequirementUtils.bindRequirements(getActivity(), requirementsListView, PasswordRequirementUtils.getRequirements(getActivity()), passwordRule.getRules());
    }

    public void onFocusChanged(boolean hasFocus) {
        // Only a loss of focus does anything: whatever view in the activity holds focus then gives
        // it up.
        if (!hasFocus) {
            clearCurrentFocus();
        }
    }

    private void clearCurrentFocus() {
        try {
            // The catch also covers the case where no view has focus, when getCurrentFocus returns
            // null.
            getActivity().getCurrentFocus().clearFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
