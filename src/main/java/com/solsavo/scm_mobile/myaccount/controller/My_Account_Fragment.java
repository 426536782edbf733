/*
 * Builds the My Account screen. It inflates the layout, localizes its heading through ScmDBHelper
 * labels, and shows or hides the cards using feature flags stored in the database and the stored
 * account type. Taps on the cards go to the MyAccountListener that onAttach takes from the host
 * activity. The payment card first opens a password dialog, and its submit button sends the
 * encrypted entry through AccountPresenter with this fragment as the ServiceCallback. The answer
 * returns through onSuccess, which either forwards the verified user, shows the server message, or
 * reports exhausted attempts. The failure, JSON-error and error callbacks only clear the loaders
 * and, where given, show a message.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements ServiceCallback so that AccountPresenter can report the result of the password
 * validation request back to this fragment.
 */
public class My_Account_Fragment extends Fragment implements ServiceCallback {

    ScmDBHelper dbHelper = null;
    public LinearLayout profileLayout,marketingPreferencesLayout;
    TextView moduleNameText;
    GlobalAccess globalAccess;
    PreferenceHelper prefs;
    String languageCode;
    MyAccountListener listener;
    RelativeLayout preferenceCard, aboutMyHomeCard, paymentModeCard, aboutMyBusinessCard;
    EditText passwordEdit;
    TextAwesome closeIcon;
    Button cancelButton, submitButton;
    TextView dialogTitleText, enterPasswordText;
    /**
     * The dialog and its views are fields, not locals, so that onSuccess can dismiss the dialog
     * built by the most recent tap on the payment card.
     */
    Dialog passwordDialog;
    private AccountPresenter presenter;
    /**
     * This class never reassigns these two flags, so openAfterPasswordVerified is handed true for
     * both.
     */
    Boolean showFlag = true, defaultFlag = true;
    String accountNumber = "";
    private RelativeLayout inviteModeLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is expected to implement MyAccountListener. If it does not, the
            // ClassCastException is swallowed and listener stays null.
            listener = (MyAccountListener) activity;
        } catch (ClassCastException ignored) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myaccount, container, false);
        // Any exception during setup is printed and the partly configured rootView is still
        // returned, so a failure here leaves the screen on screen but incomplete.
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            prefs = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());

            languageCode = prefs.getValue(PreferenceKeys.getLanguageKey());
            presenter = new AccountPresenter(new AccountRepository(), this);
            accountNumber = PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getValue(PreferenceKeys.getAccountNumberKey());

            profileLayout = (LinearLayout) rootView.findViewById(R.id.ll_profile);
            marketingPreferencesLayout=(LinearLayout)rootView.findViewById(R.id.ll_marketing_preferences);
            // The heading view is looked up outside rootView, in the surrounding view hierarchy,
            // not in this fragment's own layout.
            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);

            preferenceCard = (RelativeLayout) rootView.findViewById(R.id.cv_preference);
            aboutMyHomeCard = (RelativeLayout) rootView.findViewById(R.id.cv_aboutmyhome);
            paymentModeCard = (RelativeLayout) rootView.findViewById(R.id.cv_payment_mode);
            aboutMyBusinessCard= (RelativeLayout) rootView.findViewById(R.id.cv_aboutmybusiness);
            inviteModeLayout = rootView.findViewById(R.id.rl_invite_mode);

            moduleNameText.setText(dbHelper.getLabel(getString(R.string.DashBoard_MyAccount), languageCode));

            // These checks only ever make a card visible. A false flag leaves the card at whatever
            // visibility the layout file gives it.
            if (dbHelper.getFlag("MyAccount.MarketingPreference"))
                preferenceCard.setVisibility(View.VISIBLE);
            if (dbHelper.getFlag("MyAccount.AboutMyHome"))
                aboutMyHomeCard.setVisibility(View.VISIBLE);
            if (dbHelper.getFlag("MyAccount.PaymentInfo"))
                paymentModeCard.setVisibility(View.VISIBLE);

            if (dbHelper.getFlag("GuestUser.Invite"))
                inviteModeLayout.setVisibility(View.VISIBLE);
            else
                inviteModeLayout.setVisibility(View.GONE);

            // Account types 1 and 8 show About My Home, all others show About My Business
            if (prefs.getValue(PreferenceKeys.getAccountTypeKey()).equalsIgnoreCase("1")|| prefs.getValue(PreferenceKeys.getAccountTypeKey()).equalsIgnoreCase("8")) {
                // For account types 1 and 8 the home card still depends on its flag. In the else
                // branch the business card is shown and the home card hidden whatever the flags
                // say. For example, account type "3" with MyAccount.AboutMyHome set still ends
                // with the home card GONE.
                if (dbHelper.getFlag("MyAccount.AboutMyHome"))
                    aboutMyHomeCard.setVisibility(View.VISIBLE);
                aboutMyBusinessCard.setVisibility(View.GONE);
            }
            else{
                aboutMyBusinessCard.setVisibility(View.VISIBLE);
                aboutMyHomeCard.setVisibility(View.GONE);
            }

            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openProfile();
                }
            });

            paymentModeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment information is not opened directly. The user must pass the password
                    // dialog first, and only a STATUS of "1" in onSuccess leads on to
                    // openAfterPasswordVerified.
                    showPasswordDialog();
                }
            });

            marketingPreferencesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openMarketingPreferences();
                }
            });

            aboutMyHomeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openAboutMyHome();
                }
            });

            aboutMyBusinessCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openAboutMyBusiness();
                }
            });

            inviteModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) w()).openInvite();
                }
            });

            // Fonts are applied after all views are set up, so every child of rootView receives
            // the application font.
            globalAccess.applyFont((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /*...validate password on click of Payment info dialog*/
    private void showPasswordDialog() {
        try {
            // Each tap builds a new Dialog and rebinds the view fields to it. Earlier dialog
            // instances are no longer referenced by this fragment.
            passwordDialog = new Dialog(w(), android.R.style.Theme_Holo_Light_Dialog);
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.setContentView(R.layout.dialog_enter_password);
            // With cancelling turned off, back and outside taps do not close the dialog. It closes
            // only through the close icon, the cancel button, or a verified password in onSuccess.
            passwordDialog.setCancelable(false);

            passwordEdit = (EditText) passwordDialog.findViewById(R.id.et_password);
            cancelButton = (Button) passwordDialog.findViewById(R.id.bt_cancel);
            submitButton = (Button) passwordDialog.findViewById(R.id.bt_submit);
            closeIcon = (TextAwesome) passwordDialog.findViewById(R.id.iv_cross);

            enterPasswordText = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
            dialogTitleText = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

            passwordEdit.setTypeface(Typeface.DEFAULT);
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            passwordEdit.requestFocus();
            // The keyboard is raised at once because passwordEdit has just requested focus.
            PreferenceKeys.showKeyboard(w());
            passwordEdit.setHint(dbHelper.getLabel(getString(R.string.Common_Mandatory), languageCode));
            cancelButton.setText(dbHelper.getLabel(getString(R.string.Common_Cancel), languageCode));
            submitButton.setText(dbHelper.getLabel(getString(R.string.Common_Submit), languageCode));
            dialogTitleText.setText(dbHelper.getLabel(getString(R.string.Billing_Popup_Security), languageCode));
            enterPasswordText.setText(dbHelper.getLabel(getString(R.string.Billing_Popup_EnterPassword), languageCode));
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both the activity keyboard and the dialog's keyboard are hidden before
                        // dismissing, so no soft keyboard stays on screen after the dialog goes.
                        PreferenceKeys.hideKeyboard(w());
                        PreferenceKeys.hideDialogKeyboard(w(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PreferenceKeys.hideKeyboard(w());
                        PreferenceKeys.hideDialogKeyboard(w(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only a completely empty field is rejected here. A value of spaces, for
                        // example "  ", is encrypted and sent.
                        if (!passwordEdit.getText().toString().equalsIgnoreCase("")) {
                            ((NavigationHost) w()).showLoader();
                            // The request tag must match the case in onSuccess. On success, only
                            // that case hides the loader shown on the line before.
                            presenter.validatePassword("MYACCOUNT_VALIDATE_PASSWORD", prefs.getValue(PreferenceKeys.getUserNameKey()), DialogUtils.encrypt(passwordEdit.getText().toString()), PreferenceKeys.getDeviceType(), "0", prefs.getValue(PreferenceKeys.getSessionTokenKey()), prefs.getValue(PreferenceKeys.getLoginSessionKey()));
                        } else {
                            // An empty password never reaches the presenter, so no loader is shown
                            // and the dialog stays open.
                            PreferenceKeys.showMessage(w(), dbHelper.getLabel(getString(R.string.Login_BlankPassword), languageCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            passwordDialog.show();
            // The current window attributes are copied first so that only width and height change.
            // MATCH_PARENT then stretches the dialog across the screen width.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = passwordDialog.getWindow();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ServiceCallback Methods*/
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String requestTag) throws JSONException {
        // A null or unsuccessful response skips the switch. It hides ProgressDialogManager and the
        // NavigationHost loader, and shows the error message of a non-null response.
        if (serviceResponse != null && requestTag != null && serviceResponse.isSuccess()) {
            switch (requestTag) {
                case "MYACCOUNT_VALIDATE_PASSWORD":
                    // The data is expected as a JSON array string whose first object carries the
                    // STATUS, Message and AttemptLeft fields. optString returns an empty string
                    // when a field is absent.
                    String response = (String) serviceResponse.getData();
                    if (response != null) {
                        JSONArray jsonArray = new JSONArray(response);
                        String status = jsonArray.optJSONObject(0).optString("STATUS");
                        String message = jsonArray.optJSONObject(0).optString("Message");
                        String attempt_left = jsonArray.optJSONObject(0).optString("AttemptLeft");

                        // Example: [{"STATUS":"0","Message":"Wrong password","AttemptLeft":"2"}]
                        // shows the message and keeps the dialog open for another try. The same
                        // with AttemptLeft "0" calls onAttemptsExhausted instead. A STATUS other
                        // than "1" or "0" changes nothing but the loader.
                        if (status.equalsIgnoreCase("1")) {
                            passwordDialog.dismiss();
                            listener.openAfterPasswordVerified(GlobalAccess.getInstance().accountNumber, GlobalAccess.getInstance().premiseNumber, defaultFlag, showFlag, "");
                        } else if (status.equalsIgnoreCase("0")) {
                            if (attempt_left.equalsIgnoreCase("0")) {
                                ((NavigationHost) w()).onAttemptsExhausted();
                            } else {
                                PreferenceKeys.showMessage(w(), message);
                            }
                        }
                    }
                    ((NavigationHost) w()).hideLoader();
                    break;
            }
        } else {
            ProgressDialogManager.hide();
            ((NavigationHost) w()).hideLoader();
            if (serviceResponse != null)
                DialogUtils.showMessage(w(), serviceResponse.getErrorMessage());

        }
    }

    @Override
    public void onFailure(String responseCode, String url, int requestCode) {
        // Both loaders are cleared before any message or session handling, so the screen never
        // stays blocked after a failed request.
        ProgressDialogManager.hide();
        ((NavigationHost) w()).hideLoader();
        // A session-expired code goes to the host's session handling. Any other code is shown to
        // the user as the message text itself.
        if (responseCode.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).onSessionExpired(w());
        } else {
            DialogUtils.showMessage(w(), responseCode);
        }
    }

    @Override
    public void onJsonError(JSONException error, String url) {
        // A JSON error only clears the loaders. No message is shown and the password dialog, if
        // open, stays on screen.
        ProgressDialogManager.hide();
        ((NavigationHost) w()).hideLoader();

    }


    @Override
    public void onError(String url, String requestTag) {
        // Like onJsonError, this only clears the loaders and shows nothing to the user.
        ProgressDialogManager.hide();
        ((NavigationHost) w()).hideLoader();
    }


    /**
     * The host activity implements this to open the screens behind each card.
     * openAfterPasswordVerified is reached only after a successful password check.
     */
    public interface MyAccountListener {
        void openProfile();
        void openMarketingPreferences();
        void openAfterPasswordVerified(String accountNumber, String premiseNumber, Boolean defaultFlag, Boolean showFlag, String premisesData);
        void openAboutMyHome();
        void openAboutMyBusiness();
    }
}
