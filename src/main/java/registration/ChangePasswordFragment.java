/*
 * Runs a password-change screen in two flows: a post-login change that asks for the current
 * password, and a pre-login forgot-password flow whose identifying values come in through
 * setArguments and which hides the current-password row. setArguments picks the flow, onCreate
 * gets the preferences, database helper and language code, and onCreateView inflates the layout,
 * finds the fields and wires the listeners. While the new password is typed, a strength bar, a
 * label and a requirements list update. On submit the fields are checked in a fixed order before
 * AccountRequests sends the request with this fragment as its listener, and each listener callback
 * dismisses the progress dialog.
 */
package registration;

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
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordChecker;
import com.solsavo.scm_mobile.utilities.PasswordChecks;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

import app.binding.ChangePasswordBinding;
import app.login.LoginParser;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import constants.ApiConstants;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;

import org.json.JSONException;

/**
 * Acts as its own ResponseListener, so the request object built in onCreateView reports back to
 * onSuccess, onError, onFailure and onRequestFailure here.
 */
public class ChangePasswordFragment extends Fragment implements ResponseListener {
    /**
     * Set in onCreateView and null before it. The submit listener declares locals with these same
     * names, so it reaches the fields through ChangePasswordFragment.this.
     */
    EditText oldPassword, newPassword, confirmPassword;
    public Button submitButton;
    public Button cancelButton;
    ProgressBar passwordStrengthBar;
    TextView passwordIndicatorValue, attachmentInfo;
    boolean isInitialized = false;
    int counter = 0;
    /**
     * Key that dbHelper.getText uses for every localized string. setArguments may set it in the
     * forgot-password flow, but onCreate then sets it again from the stored preference.
     */
    private String languageCode;
    private GlobalAccess globalAccess;
    private SharedprefStorage sharedPrefs;
    TextView showPasswordView;
    private String savedAccount = "";
    private LinearLayout oldPasswordLayout;
    private ScmDBHelper dbHelper = null;
    private ChangePasswordBinding binding;
    /**
     * Tracks whether newPassword is shown in clear text. It starts false to match the masking set
     * in onCreateView, and the touch listener flips it.
     */
    private boolean passwordVisible = false;
    private AccountRequests changePasswordPresenter;
    /**
     * Created in onCreateView. The strength meter and the submit check both call isValid on it,
     * and its getRules feeds the requirements list.
     */
    private PasswordChecker passwordValidator;
    private PasswordChecks listUtils = new PasswordChecks();
    boolean isFromLogin = false;
    /**
     * Only the value "prelogin_forgot_password" changes behaviour. setArguments sets any other
     * value, or a missing one, back to this post-login default.
     */
    private String passwordFlow = "postlogin_change_password";
    /**
     * Filled only in the forgot-password flow, where they go into the changePassword request. In
     * the other flow they stay empty.
     */
    private String mobileNumber = "", userKey = "", userAccountNumber = "";
    /**
     * This view and the two below stay null until setupPasswordRequirements looks them up.
     */
    private RelativeLayout popUpLayout = null;
    private NonScrollListView requirementsList = null;
    private TextView passwordRequirementText = null;

    /**
     * getCurrentFocus can return null when nothing has focus, and the catch absorbs the resulting
     * exception. If the new-password field is the one losing focus, its focus listener also hides
     * the requirements popup.
     */
    private void hideKeyboard() {
        try {
            getActivity().getCurrentFocus().clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs passwordValidator, which onCreateView creates before it calls this.
     */
    private void initRequirementsList(NonScrollListView requirementsList) {
        PasswordChecks.showChecks(getActivity(), requirementsList,
                PasswordChecks.getChecks(getActivity()),
                passwordValidator.getRules());
    }

    /**
     * Must run before setupFocusListener and initRequirementsList, because they use the popup
     * layout and the list found here.
     */
    private void setupPasswordRequirements(View view) {
        popUpLayout = view.findViewById(R.id.rlPopUpWidowLayout);
        requirementsList = view.findViewById(R.id.nonScrollListView);
        passwordRequirementText = view.findViewById(R.id.txtPasswordMeetRequirement);
        passwordRequirementText.setText(dbHelper.getText(getActivity().getResources().getString(R.string.ML_PasswordIndctr_heading), languageCode));
    }

    /**
     * Ties the requirements popup to focus: it shows only while the new-password field has focus.
     */
    private void setupFocusListener() {
        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    popUpLayout.setVisibility(View.VISIBLE);
                } else {
                    popUpLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only messages other than ApiConstants.SUCCESS (compared ignoring case) get a dialog. A
     * "CHANGE_PASSWORD" tag gets a localized, non-cancelable dialog that renders the message as
     * HTML, and any other tag goes to AppUtils.showErrorDialog.
     */
    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        if (!message.equalsIgnoreCase(ApiConstants.SUCCESS)) {
            if (tag.equalsIgnoreCase("CHANGE_PASSWORD")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                String okString = ScmDBHelper.getInstance(getActivity()).getText(getActivity().getString(R.string.Common_OK), languageCode);
                // A localized lookup that returns an empty string falls back to the literal, so
                // the button reads "Ok" and, below, the title reads "Message".
                if (okString.isEmpty()) {
                    okString = "Ok";
                }
                String messageString = ScmDBHelper.getInstance(getActivity()).getText(getActivity().getString(R.string.Common_Message), languageCode);
                if (messageString.isEmpty()) {
                    messageString = "Message";
                }
                builder.setTitle(messageString);
                // setCancelable(false) means only the OK button, which just dismisses, can close
                // the dialog.
                builder.setMessage(Html.fromHtml(message)).setCancelable(false)
                        .setPositiveButton(okString,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }
    }


    /**
     * Shows nothing to the user; it only ends the loading indicator.
     */
    @Override
    public void onFailure(JSONException error, String responseType) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Only the hidden-keyboard case acts. Clearing focus there can also close the requirements
     * popup through the focus listener.
     */
    public void onKeyboardChanged(boolean isKeyBoardVisible) {
        if (!isKeyBoardVisible)
            hideKeyboard();
    }

    @Override
    public void onSuccess(ServiceResponse response, String responseType) {
        // Only a successful response of type "CHANGE_PASSWORD" is handled. Null arguments and
        // unsuccessful responses only close the progress dialog.
        ProgressDialogManager.dismissLoading();
        if (response != null && responseType != null && response.isSucceeded()) {
            if (responseType.equals("CHANGE_PASSWORD")) {
                String responseString = response.getMessage();
                ProgressDialogManager.dismissLoading();
                // Removes the preference stored under the cached-search-text key once the change
                // succeeds.
                sharedPrefs.removePreference(AppConfig.utils.getCachedSearchText());
                String messageString;
                this.newPassword.getText().toString();
                // Clearing newPassword fires its TextWatcher, so the strength meter and the
                // requirement checks are worked out again for empty text.
                oldPassword.setText("");
                this.newPassword.setText("");
                confirmPassword.setText("");
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                String okString = ScmDBHelper.getInstance(getActivity()).getText(getActivity().getString(R.string.Common_OK), languageCode);
                if (okString.isEmpty()) {
                    okString = "Ok";
                }
                messageString = ScmDBHelper.getInstance(getActivity()).getText(getActivity().getString(R.string.Common_Message), languageCode);
                if (messageString.isEmpty()) {
                    messageString = "Message";
                }
                builder.setTitle(messageString);
                // The server's message is rendered as HTML. Since the dialog can't be cancelled,
                // OK is the only way out, and it both dismisses the dialog and logs out through
                // ThemeUtils.logout.
                builder.setMessage(Html.fromHtml(responseString)).setCancelable(false)
                        .setPositiveButton(okString,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        ThemeUtils.logout(sharedPrefs,
                                                getActivity());
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Fragments need a public no-argument constructor so Android can recreate them. State comes
     * from setArguments instead.
     */
    public ChangePasswordFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * A null bundle keeps the defaults and is still passed to super. Example: a bundle without
     * "fromPreOrPost" makes getString return null, so the else branch sets passwordFlow back to
     * "postlogin_change_password" and leaves the three ids empty.
     */
    @Override
    public void setArguments(Bundle bundle) {
        if (bundle != null) {
            isFromLogin = bundle.getBoolean("isFromLogin", false);
            try {
                passwordFlow = bundle.getString("fromPreOrPost");
                if (passwordFlow != null && passwordFlow.equalsIgnoreCase("prelogin_forgot_password")) {
                    mobileNumber = bundle.getString("mobileNumber");
                    userKey = bundle.getString("KEY_U");
                    userAccountNumber = bundle.getString("KEY_UAN");
                    languageCode = bundle.getString("languageCode");
                } else {
                    passwordFlow = "postlogin_change_password";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        super.setArguments(bundle);
    }

    /**
     * If any lookup throws, the lookups after it are skipped and their fields stay null.
     * onCreateView and the listeners rely on sharedPrefs, dbHelper and globalAccess being set
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Replaces any language code that setArguments stored, because onCreate runs after
            // arguments are set.
            languageCode = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept until onDestroyView. Its root, a RelativeLayout, is both the view
        // returned and the tree searched below.
        binding = ChangePasswordBinding.inflate(inflater, container, false);
        RelativeLayout rlChangePassword = binding.getRoot();
        // Translates the whole tree once, before the individual views are looked up and given
        // their own text.
        globalAccess.translateViews(rlChangePassword);
        try {
            // Passing this makes the fragment receive the results of changePassword and
            // changeUsersPassword.
            changePasswordPresenter = new AccountRequests(new LoginParser(), this);

            attachmentInfo = (TextView) rlChangePassword.findViewById(R.id.tv_attachment_info);
            attachmentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String templateString = dbHelper.getText(getString(R.string.Common_Pwd_Validation_Requiremnt), languageCode);
                        // Each semicolon becomes an HTML line break, so "A;B" turns into "A<br
                        // />B". The unsplit text, fetched again under the same key, is put in
                        // front as a title line.
                        templateString = templateString.replaceAll(";", "<br />");
                        String messageTitle = dbHelper.getText(getString(R.string.Common_Pwd_Validation_Requiremnt), languageCode);
                        AppConfig.utils.showErrorDialog(getActivity(), messageTitle + "<br /> " + templateString);
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            });
            oldPasswordLayout = (LinearLayout) rlChangePassword.findViewById(R.id.li_currentpassword);
            passwordIndicatorValue = (TextView) rlChangePassword.findViewById(R.id.tv_password_indiactor_value);
            oldPassword = (EditText) rlChangePassword.findViewById(R.id.et_oldpassword);
            newPassword = (EditText) rlChangePassword.findViewById(R.id.et_newpassword);
            confirmPassword = (EditText) rlChangePassword.findViewById(R.id.et_confirmpassword);
            passwordStrengthBar = (ProgressBar) rlChangePassword.findViewById(R.id.pb_password_indiactor);

            // Reads the stored account number. Nothing else in this class reads savedAccount.
            savedAccount = sharedPrefs.getPreference(AppConfig.utils.getAccountNumberKey());

            passwordIndicatorValue.setText("");
            // All three fields start masked with the default typeface. Only newPassword gets the
            // show/hide toggle later.
            oldPassword.setTypeface(Typeface.DEFAULT);
            oldPassword.setTransformationMethod(new PasswordTransformationMethod());
            newPassword.setTypeface(Typeface.DEFAULT);
            newPassword.setTransformationMethod(new PasswordTransformationMethod());
            confirmPassword.setTypeface(Typeface.DEFAULT);
            confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
            // Tints the bar white until the TextWatcher sets a strength colour through
            // ThemeUtils.setProgressColor.
            passwordStrengthBar.getProgressDrawable().setColorFilter(
                    Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
            submitButton = (Button) rlChangePassword.findViewById(R.id.btn_submit);
            cancelButton = (Button) rlChangePassword.findViewById(R.id.btn_cancel);
            showPasswordView = (TextView) rlChangePassword.findViewById(R.id.tv_showPassword);
            // Created last inside this try. initRequirementsList and both new-password listeners
            // call it, so it must exist before they run.
            passwordValidator = new PasswordChecker(true, true, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden in the forgot-password flow because that request, changePassword, sends no old
        // password. The submit check also skips the old field there.
        if (passwordFlow != null && passwordFlow.equalsIgnoreCase("prelogin_forgot_password")) {
            oldPasswordLayout.setVisibility(View.GONE);
        } else {
            oldPasswordLayout.setVisibility(View.VISIBLE);
        }
        try {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Finishes the whole host activity rather than only removing this
                        // fragment.
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            newPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Invalid text that is empty hides the bar at 0, and invalid non-empty
                        // text shows orange at 30 with the invalid message. For valid text the
                        // length picks the level: under 6 is orange/30, 6 to 10 yellow/60, 11 to
                        // 13 green/90, 14 to 16 cyan/100. A valid 12-character password therefore
                        // shows green at 90.
                        if (!passwordValidator.isValid(s.toString())) {
                            if (s.length() <= 0) {
                                passwordStrengthBar.setVisibility(View.GONE);
                                passwordIndicatorValue.setText("");
                                ThemeUtils.setProgressColor(passwordStrengthBar, -1);
                                passwordStrengthBar.setProgress(0);
                            } else {
                                passwordStrengthBar.setVisibility(View.VISIBLE);
                                passwordIndicatorValue.setText(dbHelper.getText("ML_Msg_Invalid_Password", languageCode));
                                ThemeUtils.setProgressColor(passwordStrengthBar, ContextCompat.getColor(getActivity(), R.color.Orange));
                                passwordStrengthBar.setProgress(30);
                            }
                        } else {
                            passwordStrengthBar.setVisibility(View.VISIBLE);
                            if (s.length() < 6) {

                                ThemeUtils.setProgressColor(passwordStrengthBar, ContextCompat.getColor(getActivity(), R.color.Orange));
                                passwordIndicatorValue.setText(dbHelper.getText("ML_Msg_Invalid_Password", languageCode));
                                passwordStrengthBar.setProgress(30);

                            } else if (s.length() >= 6 && s.length() <= 10) {

                                ThemeUtils.setProgressColor(passwordStrengthBar, Color.YELLOW);
                                passwordIndicatorValue.setText(dbHelper.getText("ML_Msg_PasswordCheck_Reasonable", languageCode));
                                passwordStrengthBar.setProgress(60);
                            } else if (s.length() >= 11 && s.length() <= 13) {
                                ThemeUtils.setProgressColor(passwordStrengthBar, Color.GREEN);
                                passwordIndicatorValue.setText(dbHelper.getText("ML_Msg_PasswordCheck_Strong", languageCode));
                                passwordStrengthBar.setProgress(90);
                            } else if (s.length() >= 14 && s.length() <= 16) {
                                ThemeUtils.setProgressColor(passwordStrengthBar, ContextCompat.getColor(getActivity(), R.color.cyan));
                                passwordIndicatorValue.setText(dbHelper.getText("ML_Msg_PasswordCheck_VeryStrong", languageCode));
                                passwordStrengthBar.setProgress(100);
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit with the full text, so each requirement row shows its
                    // state for the current password.
                    PasswordChecks.updateChecks(requirementsList, s.toString());
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String oldPassword = ChangePasswordFragment.this.oldPassword.getText().toString().trim();
                        String newPassword = ChangePasswordFragment.this.newPassword.getText().toString().trim();
                        String confirmPassword = ChangePasswordFragment.this.confirmPassword.getText().toString().trim();
                        // number of required fields left empty
                        int count = 0;
                        // In the forgot-password flow the old field is never counted, so there
                        // count can reach at most 2.
                        if (passwordFlow.equalsIgnoreCase("postlogin_change_password") && ChangePasswordFragment.this.oldPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                        if (ChangePasswordFragment.this.newPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                        if (ChangePasswordFragment.this.confirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
                            count++;
                        }
                        // Two or more empty fields give one generic "enter all mandatory info"
                        // message. Example: post-login with the old and confirm fields empty gives
                        // count 2, so this message shows and no field gets focus. Exactly one
                        // empty field falls through to its own message below.
                        if (count > 1) {
                            ThemeUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo", languageCode),
                                    1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");

                        } else if (passwordFlow.equalsIgnoreCase("postlogin_change_password") && oldPassword.equalsIgnoreCase("")) {
                            // The single empty field is reported in the order old, new, confirm,
                            // and focus moves to that field.
                            ThemeUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_CHANGEPWDPOPUP_EXPWD", languageCode),
                                    1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
                            ChangePasswordFragment.this.oldPassword.requestFocus();
                        } else if (newPassword.equalsIgnoreCase("")) {
                            ThemeUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_CHANGEPWDPOPUP_NEWPWD", languageCode),
                                    1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
                            ChangePasswordFragment.this.newPassword.requestFocus();
                        } else if (confirmPassword.equalsIgnoreCase("")) {
                            ThemeUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageCode),
                                    dbHelper.getText("ML_CustomerRegistration_Txt_ConfrmPwd", languageCode),
                                    1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
                            ChangePasswordFragment.this.confirmPassword.requestFocus();
                        } else if (!passwordValidator.isValid(newPassword)) {
                            String errorMsg = dbHelper.getText("ML_Err_PwdValidation", languageCode);
                            if (dbHelper.getSecurityLevel("Password").equalsIgnoreCase("0")) {
                                // Html.fromHtml turns the message into styled text, and
                                // concatenating it into a String keeps only the plain text, with
                                // the break as a newline.
                                AppConfig.utils.showErrorDialog(getActivity(), Html.fromHtml(errorMsg + " <br/>") + " " + dbHelper.getText("ML_Security_High", languageCode));
                            } else if (dbHelper.getSecurityLevel("password").equalsIgnoreCase("1")) {
                                AppConfig.utils.showErrorDialog(getActivity(), Html.fromHtml(errorMsg + " <br/>") + " " + dbHelper.getText("ML_Security_Medium", languageCode));
                            } else {
                                AppConfig.utils.showErrorDialog(getActivity(), Html.fromHtml(errorMsg + " <br/>") + " " + dbHelper.getText("ML_Security_Low", languageCode));
                            }
                        } else {
                            // The comparison is case-sensitive, unlike the empty checks, and uses
                            // the trimmed values. So "abc " and "abc" match, but "Abc" and "abc"
                            // don't.
                            if (!newPassword.equals(confirmPassword)) {
                                ThemeUtils.showAlertDialog(getActivity(),
                                        dbHelper.getText(getString(R.string.Common_Message), languageCode),
                                        dbHelper.getText("ML_LoginSupport_lbl_PwdDoNotMatch", languageCode),
                                        1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
                            } else {
                                // Every listener callback dismisses this progress dialog.
                                ProgressDialogManager.show(getActivity());
                                if (passwordFlow != null && passwordFlow.equalsIgnoreCase("prelogin_forgot_password")) {
                                    // The forgot-password request sends the mobile number, the
                                    // KEY_U and KEY_UAN values and the language code, with no old
                                    // password. The post-login request below sends the stored user
                                    // id with the old and new passwords.
                                    changePasswordPresenter.changePassword("CHANGE_PASSWORD", mobileNumber, userKey, userAccountNumber, AppUtils.identity(newPassword), languageCode);
                                } else {
                                    // Passwords go through AppUtils.identity before they go
                                    // into the request.
                                    changePasswordPresenter.changeUsersPassword("CHANGE_PASSWORD", sharedPrefs.getPreference(AppConfig.utils.getUserIdKey()), AppUtils.identity(oldPassword), AppUtils.identity(newPassword));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // tapping the right-hand drawable toggles the password transformation
            newPassword.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable (the order is
                    // left, top, right, bottom). Example: if getRight is 1000 and the drawable is
                    // 60 wide, a release at raw X of 940 or more toggles masking.
                    final int DRAWABLE_RIGHT = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Reads the right drawable's bounds, so the layout must give this field a
                        // right-hand drawable.
                        if (event.getRawX() >= (newPassword.getRight() - newPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            if (!passwordVisible) {
                                passwordVisible = true;
                                newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                // Returning true consumes the release, so a tap on the icon
                                // doesn't also move the cursor.
                                return true;
                            } else {
                                passwordVisible = false;
                                newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                return true;
                            }

                        }
                    }
                    // Other touches, and releases away from the icon, return false so normal
                    // editing goes on.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These run outside both try blocks, after the listeners are wired. The focus listener and
        // the TextWatcher use popUpLayout and requirementsList only when events arrive later.
        setupPasswordRequirements(rlChangePassword);
        setupFocusListener();
        initRequirementsList(requirementsList);

        return rlChangePassword;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is cleared to stop holding destroyed
        // views.
        binding = null;
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }


}
