/*
 * Runs the pre-login screen: it takes a user id and password (or a Facebook account or a
 * fingerprint) and sends a login request, then routes to the dashboard or a smart form once the
 * login response arrives. All network calls go through one AccountRequests instance, and their
 * results come back to onSuccess, onError, onFailure and onRequestFailure, tagged by request.
 * SharedprefStorage holds the state shared across launches: remembered credentials, the
 * fingerprint-enabled flag, the language code and the stored Facebook id. onCreate wires the views
 * and fingerprint listeners in a set order. It then asks for the outage count, and that reply
 * builds the module grid filled by a background thread. onResume fetches a fresh pre-login token
 * and clears any session data each time the screen returns.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.PreBillingActivity;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.CacheCleaner;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import constants.ApiConstants;
import app.binding.ChangeLanguageLoginDialogBinding;
import app.binding.FbRegistrationDialogBinding;
import app.binding.GridItemBinding;
import app.binding.LoginScreenBinding;
import app.binding.LoginSlideMenuBinding;
import app.binding.MaintenanceSplashBinding;
import app.model3.FormRecord;
import app.model3.StatusRecord;
import app.network.registration.AccountRequests;
import app.login.LoginParser;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import api.response.ServiceResponse;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import touchid.TouchIdCallback;
import touchid.TouchIdManager;
import uiCallbacks.ResponseListener;
import app.update.InAppUpdateManager;
import app.utils.AppUtils;
import app.utils.DateUtils;
import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_ScreenNew extends BaseActivity implements OnClickListener, PermissionCallback, ResponseListener, TouchIdCallback {

    String[] languageOptions = {"English", "Hindi"};


    private RadioButton touchRadioButton;
    private ScmDBHelper dbHelper = null;
    private TextView faqMenu, contactUsMenu, languageMenu, websiteMenu, loginHelpMenu, popupMenuButton, versionText, releaseDateText, forgotPasswordText, registerText, loginButton, rememberMeText, touchText;
    private GridItemBinding moduleItemBinding;
    private ImageView susImage, energyRebateImage;
    private CheckBox rememberCheckBox;
    private ClearableEditText userIdField, passwordField;
    /**
     * Set by performLogin from the already-logged-in preference: 1 when that flag is true,
     * otherwise 0. navigateAfterLogin reads it once the login response has arrived.
     */
    private int rememberFlag;
    private GlobalAccess globalAccess;
    private LinearLayout touchLayout, touchImageLayout, facebookLoginLayout, paymentLocationLayout, faqsLayout, termsLayout, privacyLayout;
    private ModuleAdapter moduleAdapter;
    private GridView preloginGrid;
    /**
     * Parallel lists with the same index: moduleNames holds the localized tile labels and
     * moduleTitleIds the matching string resource ids drawn as the tile icon. loadPreloginModules
     * replaces both together on the UI thread.
     */
    private ArrayList moduleTitleIds, moduleNames;
    /**
     * redirectPage, topic and subject come from the launching intent's extras. userIdValue and
     * passwordValue hold the last credentials captured from the fields or from storage, and the
     * LOGIN_TAG success branch persists them. regId stays empty until the Firebase token callback
     * fills it.
     */
    private String userIdValue = "", passwordValue = "", redirectPage = "", topic = "", subject = "", userId, password, regId = "";
    private SharedprefStorage sharedPrefs;
    private SlidingMenu slidingMenu;
    private AccountRequests preloginManager;
    private RelativeLayout mainLayout;
    private Animation slideAnimation = null;
    /**
     * outageCount is the raw string from the OUTAGE_COUNT_TAG reply; the outage tile badge is
     * hidden when it is empty or "0". languageCode is read once in onCreate and drives the
     * language dialog's initial check mark and the toll-free dialog title.
     */
    private String outageCount = "", languageCode;
    private View faqDivider;
    /**
     * Filled either from the launching intent's maintenanceDataEntity extra or from a
     * MAINTAINANCE_TAG reply.
     */
    private StatusRecord maintenanceData;
    private FloatingActionButton chatFab;
    private LoginSlideMenuBinding menuBinding;
    private LoginScreenBinding mainBinding;
    private FbRegistrationDialogBinding facebookDialogBinding;
    private MaintenanceSplashBinding maintenanceBinding;
    private String lastValue = "";
    private TouchIdManager fingerprintManager;
    /**
     * True only between a Facebook-row tap and the next tap on another action. It decides whether
     * a login error opens the Facebook link dialog and whether a login success stores the Facebook
     * id.
     */
    private boolean fromFacebookLogin;
    private boolean showOutages = true, showEfficiency = true, showPayBill = true;

    /**
     * Created lazily on the first Facebook login attempt. Until then it is null and
     * onActivityResult forwards nothing.
     */
    CallbackManager facebookCallbackManager;
    /**
     * Filled from the Graph profile reply. A field that is missing from a reply keeps its value
     * from an earlier reply.
     */
    private String facebookId = null, facebookEmail = null, facebookName = null;
    /**
     * Flipped by the show/hide password control. True selects the null transformation (plain text)
     * and false selects PasswordTransformationMethod.
     */
    private boolean passwordVisible = true;
    private ChangeLanguageLoginDialogBinding languageBinding;
    /**
     * True when the launching intent carries a status record whose third value is "1" or "2". In
     * that case onCreate skips filling the fields from fingerprint-stored credentials.
     */
    private Boolean maintenanceFlag = true;

    /**
     * At most one maintenance dialog is tracked. The MAINTAINANCE_TAG handler dismisses it and
     * nulls it before a fresh one can be built, so the refresh button always belongs to the dialog
     * on screen.
     */
    Dialog maintenanceDialog = null;

    /**
     * Opened from onError when a Facebook login attempt fails, so the user can register a service
     * account linked to the Facebook id. Tapping the highlighted word opens Registration_Screen
     * with isFromFacebook true, the social id, and the email when one is known, then closes this
     * dialog.
     */
    private void showFacebookLinkDialog() {

        facebookDialogBinding = FbRegistrationDialogBinding.inflate(getLayoutInflater());
        facebookLinkDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);

        facebookLinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        facebookLinkDialog.setContentView(facebookDialogBinding.getRoot());
        facebookLinkDialog.setCancelable(true);
        Window window = facebookLinkDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND stops the platform from darkening the activity behind this
        // full-screen dialog.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        facebookLinkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView top_text = facebookLinkDialog.findViewById(R.id.top_text);
        TextView middle_text1 = facebookLinkDialog.findViewById(R.id.middle_text1);

        TextView middle_text2 = facebookLinkDialog.findViewById(R.id.middle_text2);
        String htmlText = "For new SCM user, Register to link your Service Account and Facebook Account.";
        SpannableString ss = new SpannableString(htmlText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {


                Bundle extras = new Bundle();
                extras.putBoolean("isFromFacebook", true);

                // The email extra is added only when the profile supplied a non-empty value, so
                // the registration screen sees no key rather than an empty string.
                if (facebookEmail != null && !facebookEmail.isEmpty()) {
                    extras.putString("email", facebookEmail);
                }

                // facebookId may still be null if the Graph reply had no id. It is passed as
                // given.
                extras.putString("facebookSocialId", facebookId);

                Intent intent = new Intent(Login_ScreenNew.this, Registration_Screen.class);
                intent.putExtras(extras);
                Login_ScreenNew.this.startActivity(intent);
                // Dismissal runs after the registration screen is started, and any exception from
                // it is swallowed so navigation has already happened either way.
                try {
                    if (facebookLinkDialog != null && facebookLinkDialog.isShowing()) {
                        facebookLinkDialog.dismiss();
                        facebookLinkDialog.cancel();
                    }
                } catch (Exception ne) {
                }

            }
        };
        // "Register" is the clickable part of the text
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 18, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span uses the same character range as the colour span, so the tappable
        // area matches the highlighted text.
        ss.setSpan(clickableSpan, 18, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        middle_text1.setText(ss);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so without
        // this line the highlighted word would do nothing.
        middle_text1.setMovementMethod(LinkMovementMethod.getInstance());

        facebookLinkDialog.show();

    }

    /**
     * Callers write the new language code to preferences before calling this. The activity then
     * finishes and starts the login class chosen by ThemeUtils, so the new instance runs onCreate
     * again and translates its views with the new code.
     */
    private void restartWithLanguage(Dialog dialog) {
        Log.v("languageCode post", "= " + getLanguageCode());
        dialog.dismiss();
        finish();
        startActivity(new Intent(Login_ScreenNew.this, ThemeUtils.getLoginClass(Login_ScreenNew.this)));
    }

    /**
     * Builds the module list off the main thread, because every flag and label comes from the
     * database helper. Tiles are added in a fixed order (pay bill, outages, efficiency), each only
     * when its database flag and its show field are both true. Example: pay bill and outages
     * enabled with efficiency off gives two columns, names [pay-bill text, outage text] and ids
     * [rupee_billing, scm_notification_outage].
     */
    private void loadPreloginModules() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Local lists are filled first and swapped into the fields only on the UI thread,
                // so the adapter never reads a list while it is being built.
                final ArrayList moduleNames = new ArrayList();
                final ArrayList moduleTitleIds = new ArrayList();

                if (getDbHelper().getFlag("Billing.PayBill") && showPayBill) {
                    moduleNames.add(getDbHelper().getText(getString(R.string.Prelogin_Module_PayBill), getLanguageCode()));
                    moduleTitleIds.add(R.string.rupee_billing);
                }
                if (getDbHelper().getFlag("Outages") && showOutages) {
                    moduleNames.add(getDbHelper().getText(getString(R.string.Prelogin_Module_Outage), getLanguageCode()));
                    moduleTitleIds.add(R.string.scm_notification_outage);
                }
                if (getDbHelper().getFlag("Efficiency") && showEfficiency) {
                    moduleNames.add(getDbHelper().getText(getString(R.string.Prelogin_Module_EnergyEff), getLanguageCode()));
                    moduleTitleIds.add(R.string.scm_efficiency);
                }

                // Grid and adapter changes must happen on the main thread. The lists are therefore
                // published through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Login_ScreenNew.this.moduleNames = moduleNames;
                        Login_ScreenNew.this.moduleTitleIds = moduleTitleIds;
                        // One column per module keeps all tiles in a single row; no enabled
                        // modules means zero columns.
                        preloginGrid.setNumColumns(moduleNames.size());
                        // If the outage-count reply has not arrived yet, no adapter exists. The
                        // OUTAGE_COUNT_TAG handler later builds it from the fields set above. If
                        // that reply comes first, the adapter is built with null lists and
                        // getCount reports 0 until this update runs.
                        if (moduleAdapter != null) {
                            moduleAdapter.updateData(moduleNames, moduleTitleIds);
                            moduleAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }).start();

    }

    /**
     * Wires the fingerprint controls; onCreate calls it only when the fingerprint setting is
     * enabled. Checking the radio button enrolls: credentials are taken from the fields, or from
     * storage when a field is blank. Enrollment is refused only when both are blank. Unchecking
     * writes the touch-enabled flag as false.
     */
    private void bindLoginListeners() {

        touchRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    passwordValue = passwordField.getText().toString();
                    if (ThemeUtils.isNullOrEmpty(passwordValue)) {
                        passwordValue = sharedPrefs.getString(AppConfig.utils.getPasswordKey());

                    }
                    userIdValue = userIdField.getText().toString();
                    if (ThemeUtils.isNullOrEmpty(userIdValue)) {
                        userIdValue = sharedPrefs.getString(AppConfig.utils.getLoginIdKey());
                    }
                    if (ThemeUtils.isNullOrEmpty(passwordValue) && ThemeUtils.isNullOrEmpty(userIdValue)) {
                        AppConfig.utils.showAlertDialog(Login_ScreenNew.this, "Please authenticate your credentials to enroll with fingerprint.");
                        // Unchecking here fires this same listener again with false, which writes
                        // touch-enabled false to preferences.
                        touchRadioButton.setChecked(false);
                    } else {
                        DebugLog.logError("Login_ScreenNew", "activating finger touch through on check change");
                        startFingerprintAuth();
                    }
                } else {
                    sharedPrefs.putBoolean(AppConfig.utils.getTouchEnabledKey(), false);
                }

            }
        });
        // The fingerprint image is shown only once fingerprint login is enabled. If the typed user
        // id differs from the stored one, the stored fingerprint credentials are discarded and the
        // user must log in normally to enroll again.
        touchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStoredUserIdMatch()) {
                    clearFingerprintPrefs();
                    DebugLog.logError("Login_ScreenNew", "finger print status on after clear pref" + sharedPrefs.getBoolean(AppConfig.utils.getTouchEnabledKey()));
                    showToastMessage("Please authenticate your credentials to enroll with fingerprint. ");
                } else {
                    DebugLog.logError("Login_ScreenNew", "activating finger touch through perform click");
                    startFingerprintAuth();
                }

            }
        });
    }


    /**
     * Shows a full-screen maintenance notice that cannot be cancelled, titled with the record's
     * second value, which must be non-null. The refresh button swaps itself for a spinner and asks
     * for the site status again. The MAINTAINANCE_TAG reply then either shows a fresh dialog or
     * closes this one.
     */
    private void showMaintenanceDialog(StatusRecord mMaintainanceDataEntity) {


        maintenanceBinding = MaintenanceSplashBinding.inflate(getLayoutInflater());
        maintenanceDialog = new Dialog(this, R.style.AppTheme);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // These two calls change the activity's own window, not the dialog's, so the status bar
        // takes the primary theme colour while the notice is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));

        maintenanceDialog.setCancelable(false);

        maintenanceDialog.setContentView(maintenanceBinding.getRoot());
        TextView tvSubTitle;
        TextView tvDescription;
        final  ProgressBar pbLoader;
        final FloatingActionButton btnRefresh;
        Button btnOK;

        tvSubTitle = maintenanceDialog.findViewById(R.id.tvSubTitle);
        tvDescription = maintenanceDialog.findViewById(R.id.tvDescription);
        btnOK = maintenanceDialog.findViewById(R.id.btnOK);
        btnRefresh = maintenanceDialog.findViewById(R.id.btnRefresh);
        pbLoader=maintenanceDialog.findViewById(R.id.pbLoader);
        // The spinner is never hidden again inside this dialog. A new status reply replaces the
        // whole dialog instead.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnRefresh.setVisibility(View.GONE);
                pbLoader.setVisibility(View.VISIBLE);
                requestMaintenanceStatus();
            }
        });
        tvSubTitle.setText(mMaintainanceDataEntity.getValue2().trim());
        tvDescription.setText("The application is curently under maintenance.");
        maintenanceDialog.show();

    }

    /**
     * Picks which fingerprint control to show. When fingerprint login is already enabled, the
     * quick-login image appears and the enroll row hides. When it is supported but not enabled,
     * the enroll row appears. When it is unsupported, both are hidden. bindLoginListeners runs
     * first in onCreate, so setChecked(true) here fires the radio listener and can start
     * authentication at once.
     */
    private void updateFingerprintVisibility() {
        if (fingerprintManager != null && fingerprintManager.isSupported()) {
            if (sharedPrefs.getBoolean(AppConfig.utils.getTouchEnabledKey())) {
                touchImageLayout.setVisibility(View.VISIBLE);
                touchLayout.setVisibility(View.GONE);
                touchRadioButton.setChecked(true);
            } else {
                touchImageLayout.setVisibility(View.GONE);
                touchLayout.setVisibility(View.VISIBLE);
                touchRadioButton.setChecked(false);
            }
        } else {
            touchLayout.setVisibility(View.GONE);
            touchImageLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns false only when both the trimmed typed id and the stored id are non-empty and
     * differ. A blank on either side counts as a match. Example: typed "abc " with stored "abc"
     * gives true, typed "abd" gives false, and an empty field gives true.
     */
    private boolean isStoredUserIdMatch() {
        if (!ThemeUtils.isNullOrEmpty(userIdField.getText().toString().trim()) && !ThemeUtils.isNullOrEmpty(sharedPrefs.getString(AppConfig.utils.getLoginIdKey()))) {
            if (userIdField.getText().toString().trim().equals(sharedPrefs.getString(AppConfig.utils.getLoginIdKey()))) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Does nothing unless the radio button is checked. With an enrolled fingerprint it starts the
     * prompt, and success arrives in onAuthenticated. Otherwise it unchecks the radio (which
     * writes touch-enabled false through the listener) and asks the user to set up a fingerprint.
     */
    private void startFingerprintAuth() {
        if (touchRadioButton != null && touchRadioButton.isChecked()) {
            if (fingerprintManager != null && fingerprintManager.isEnrolled()) {
                fingerprintManager.authenticate();
            } else {
                touchRadioButton.setChecked(false);
                AppConfig.utils.showAlertDialog(Login_ScreenNew.this, "please configure your fingerprint and try again.");
            }
        }
    }

    /**
     * Sends the stored time offset and the date of the last maintenance update. The reply comes
     * back to onSuccess under MAINTAINANCE_TAG.
     */
    private void requestMaintenanceStatus() {
        preloginManager.getSiteStatus("MAINTAINANCE_TAG", getSharedPref().getString(AppConfig.utils.getOffsetKey()), getSharedPref().getString(AppConfig.utils.getMaintenanceUpdatedDateKey()));
    }

    /**
     * Sends the login request for both password and Facebook logins; the reply arrives in
     * onSuccess or onError under LOGIN_TAG. username must not be null because it is trimmed. The
     * password goes through AppUtils.identity before trimming. regId is still empty if the
     * Firebase token has not arrived yet.
     */
    private void performLogin(String username, String pass, Boolean isSocial, String email, String socialId) {
        userId = username;
        password = pass;

        Bundle bundle = new Bundle();
        bundle.putString("redirect", redirectPage);
        bundle.putString("topic", topic);
        bundle.putString("subject", subject);
        bundle.putString("userId", userId);
        bundle.putString("password", password);
        bundle.putString("regID", regId);
        bundle.putBoolean("isRemember", rememberCheckBox.isChecked());
        // A social login removes the remember-me flag and the stored id and password, so password
        // credentials are not filled in later for this device.
        if (isSocial) {
            sharedPrefs.remove(AppConfig.utils.getRememberMeKey());
            sharedPrefs.remove(AppConfig.utils.getLoginIdKey());
            sharedPrefs.remove(AppConfig.utils.getPasswordKey());
        }


        // Captured before the request so navigateAfterLogin sees the state from before this login.
        if (sharedPrefs.getBoolean(AppConfig.utils.getIsAlreadyLoggedKey())) {
            rememberFlag = 1;
        } else {
            rememberFlag = 0;
        }
        // The loader stays up until a login response handler dismisses it.
        ProgressDialogManager.show(this);
        final String multilingualUpdatedDate = sharedPrefs.getString(AppConfig.utils.getMultilingualUpdateKey());
        // Login Api Calling
        preloginManager.validateUserLogin("LOGIN_TAG", userId.trim(),
                AppUtils.identity(password).trim(),
                regId, AppUtils.getLocalIpAddress()
                , multilingualUpdatedDate, sharedPrefs.getString(AppConfig.utils.getOffsetKey()),
                sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey()),
                isSocial, socialId, sharedPrefs.getString(AppConfig.utils.getMultilingualUpdateKey()), sharedPrefs.getString(AppConfig.utils.getSessionCodeKey()));

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    private void dialPhone(String phoneNumber) {
        String uri = "tel:" + phoneNumber.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Fills the login fields from storage when the fingerprint setting is on, running after
     * updateFingerprintVisibility. With remember-me off but fingerprint enabled, both fields are
     * cleared, then the final step puts the stored user id back. Example: remember off, touch on,
     * stored id "u1" gives user id "u1" and an empty password.
     */
    private void restoreSavedCredentials() {
        if (sharedPrefs.getBoolean(AppConfig.utils.getRememberMeKey())) {
            rememberCheckBox.setChecked(true);
            userIdValue = sharedPrefs.getString(AppConfig.utils.getLoginIdKey());
            passwordValue = sharedPrefs.getString(AppConfig.utils.getPasswordKey());
            userIdField.setText(userIdValue);
            passwordField.setText(passwordValue);
        } else {
            rememberCheckBox.setChecked(false);
            // Removing the key rather than writing false makes later getBoolean reads behave as
            // for a first launch.
            sharedPrefs.remove(AppConfig.utils.getRememberMeKey());
        }

        if (sharedPrefs.getBoolean(AppConfig.utils.getTouchEnabledKey())) {
            userIdValue = sharedPrefs.getString(AppConfig.utils.getLoginIdKey());
            passwordValue = sharedPrefs.getString(AppConfig.utils.getPasswordKey());
            if (rememberCheckBox.isChecked()) {
                userIdField.setText(userIdValue);
                passwordField.setText(passwordValue);
            } else {
                userIdField.setText("");
                passwordField.setText("");
            }
        } else {
            // Same as above for the touch flag: an absent key stands for fingerprint login being
            // off.
            sharedPrefs.remove(AppConfig.utils.getTouchEnabledKey());
        }

        // userIdValue may be left over from a field read earlier, so the user id field is refilled
        // whenever any value was captured.
        if (!userIdValue.isEmpty()) {
            userIdField.setText(userIdValue);
        }
    }

    /**
     * Asks for notification permission only while the first-time flag is set and the permission is
     * not granted. The flag is then cleared whatever the outcome, so the request is made at most
     * once per install.
     */
    private void requestNotificationPermission() {
        if (!PermissionHelper.Companion.isGranted(Login_ScreenNew.this)) {
            if (SharedprefStorage.getInstance(Login_ScreenNew.this).getFlag("KEY_ISFIRST_TIME")) {
                checkAndRequestPermissions(Login_ScreenNew.this, new String[]{AppConfig.utils.getPostNotificationPermission()}, this, "", new LocationEvent(null, PermissionActivity.RequestType.POST_NOTIFICATIONS));
            }
        }
        if (SharedprefStorage.getInstance(Login_ScreenNew.this).getFlag("KEY_ISFIRST_TIME")) {
            SharedprefStorage.getInstance(Login_ScreenNew.this).putBoolean("KEY_ISFIRST_TIME", false);
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Discards the stored login id, password and fingerprint flag, then shows the enroll row
     * again. If the radio was checked, unchecking it fires its listener, which writes
     * touch-enabled false after the removal.
     */
    private void clearFingerprintPrefs() {
        sharedPrefs.remove(AppConfig.utils.getLoginIdKey());
        sharedPrefs.remove(AppConfig.utils.getPasswordKey());
        sharedPrefs.remove(AppConfig.utils.getTouchEnabledKey());
        touchRadioButton.setChecked(false);
        touchLayout.setVisibility(View.VISIBLE);
        touchImageLayout.setVisibility(View.GONE);
    }


    /**
     * Checks for blanks before any network call. Both blank, only the id blank, or only the
     * password blank each shows its own localized message and focuses the right field. Non-blank
     * input goes to performLogin as a non-social login. Exceptions are printed and the login is
     * abandoned.
     */
    private void validateAndLogin(String username, String pass) {
        try {
            if (ThemeUtils.isNullOrEmpty(username) || ThemeUtils.isNullOrEmpty(pass)) {
                if (ThemeUtils.isNullOrEmpty(username) && ThemeUtils.isNullOrEmpty(pass)) {
                    AppConfig.utils.showAlertDialog(Login_ScreenNew.this, getDbHelper().getText(getString(R.string.Login_BlankIDPassword), getLanguageCode()));
                    userIdField.requestFocus();
                } else if (ThemeUtils.isNullOrEmpty(username)) {
                    AppConfig.utils.showAlertDialog(Login_ScreenNew.this, getDbHelper().getText(getString(R.string.Login_BlankUserID), getLanguageCode()));
                    userIdField.requestFocus();
                } else if (ThemeUtils.isNullOrEmpty(pass)) {
                    AppConfig.utils.showAlertDialog(Login_ScreenNew.this, getDbHelper().getText(getString(R.string.Login_BlankPassword), getLanguageCode()));
                    passwordField.requestFocus();
                }
            } else {
                performLogin(username, pass, false, "", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests only the id, name and email fields of the current Facebook user. The callback runs
     * after the request finishes and logs in socially, with the display name as the user id and
     * the Facebook id as the social id. Parsing errors are caught, and then no login request is
     * sent.
     */
    private void fetchFacebookProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        DebugLog.logVerbose("LoginActivity", response.toString());
                        try {
                            if (object.has("id")) {
                                facebookId = object.getString("id");
                            }

                            if (object.has("email")) {
                                facebookEmail = object.getString("email");
                            }

                            if (object.has("name")) {
                                facebookName = object.getString("name");
                            }

                            performLogin(facebookName, "", true, facebookEmail, facebookId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // executeAsync returns at once. setupFacebookLogin then logs out of the SDK, while this
        // request keeps the token object it was built with.
        request.executeAsync();
    }

    /**
     * Wires the Facebook row, which is hidden later in onCreate when the FBLogin flag is off. A
     * Facebook id stored by an earlier successful login skips the SDK and logs in with that id
     * directly. Otherwise an existing SDK session is only logged out, so a second tap is needed.
     * Without a session, the SDK login starts, asking for email, with a callback that fetches the
     * profile.
     */
    private void setupFacebookLogin() {
        facebookLoginLayout = findViewById(R.id.ll_facebookLogin);

        facebookLoginLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fromFacebookLogin = true;
                String facebookIdShared = sharedPrefs.getString(AppConfig.utils.getExternalFacebookIdKey());

                if (facebookIdShared != null && facebookIdShared.length() > 0) {
                    performLogin("", "", true, "", facebookIdShared);
                } else {

                    if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
                        // This branch starts no login, so the user has to tap the row again after
                        // the SDK session is dropped.
                        LoginManager.getInstance().logOut();
                    } else {
                        // A new callback manager is made on each attempt and registered with the
                        // LoginManager singleton; onActivityResult forwards the SDK's activity
                        // result to it.
                        facebookCallbackManager = CallbackManager.Factory.create();
                        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {

                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                handleLoginResult(loginResult);
                            }

                            @Override
                            public void onCancel() {
                                ThemeUtils.logError("TAG", "On Cancel");
                                // Cancellation and errors both dismiss the loader, since no login
                                // request was made to dismiss it later.
                                ProgressDialogManager.dismissLoading();
                            }

                            @Override
                            public void onError(FacebookException error) {
                                AppConfig.utils.showAlertDialog(Login_ScreenNew.this, "Facebook Login Error.");
                                ProgressDialogManager.dismissLoading();
                            }

                            // The profile request is started before logout, so the SDK holds no
                            // session once the app-side login goes ahead.
                            public void handleLoginResult(LoginResult loginResult) {
                                fetchFacebookProfile(loginResult.getAccessToken());
                                LoginManager.getInstance().logOut();
                            }

                        });
                        // NATIVE_WITH_FALLBACK uses the installed Facebook app when it is present
                        // and otherwise falls back to a web login.
                        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                        LoginManager.getInstance()
                                .logInWithReadPermissions(Login_ScreenNew.this, Arrays.asList("email"));
                    }

                }
            }
        });
    }


    /**
     * Creates the fingerprint manager with this activity as its callback, so results come back to
     * onAuthenticated and cancel. On supported devices the enroll row is shown first;
     * updateFingerprintVisibility may switch it to the quick-login image.
     */
    private void initFingerprint() {
        fingerprintManager = new TouchIdManager(Login_ScreenNew.this, Login_ScreenNew.this);
        if (fingerprintManager.isSupported()) {
            touchLayout.setVisibility(View.VISIBLE);
            touchImageLayout.setVisibility(View.GONE);
        } else {
            touchLayout.setVisibility(View.GONE);
            touchImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the login views and attaches the click and editor handlers.
     * setFilterTouchesWhenObscured makes these buttons ignore touches that arrive while another
     * visible window covers them.
     */
    private void bindViews() {
        touchLayout = findViewById(R.id.ll_touch);
        touchRadioButton = findViewById(R.id.cv_touch);

        loginButton = findViewById(R.id.rel_login);
        loginButton.setFilterTouchesWhenObscured(true);
        loginButton.setOnClickListener(this);

        rememberCheckBox = findViewById(R.id.cb_rememberme);
        userIdField = findViewById(R.id.et_userid);


        passwordField = findViewById(R.id.et_userpassword);

        registerText = findViewById(R.id.tv_registeraccount);
        registerText.setFilterTouchesWhenObscured(true);
        registerText.setOnClickListener(this);

        forgotPasswordText = findViewById(R.id.tv_forgot_password);
        forgotPasswordText.setFilterTouchesWhenObscured(true);
        forgotPasswordText.setOnClickListener(this);

        rememberMeText = findViewById(R.id.tv_rememberme);

        touchText = findViewById(R.id.tv_touch);

        preloginGrid = findViewById(R.id.gridView_prelogin);

        popupMenuButton = findViewById(R.id.btn_popup_menu);

        energyRebateImage = findViewById(R.id.iv_energy_rebate);

        mainLayout = findViewById(R.id.li_mainlayout);

        touchImageLayout = findViewById(R.id.rlTouchimage);


        // Taps on the radio itself are ignored. Its state changes only through the touch row's
        // click handler or from code, and both paths fire its listener.
        touchRadioButton.setClickable(false);

        chatFab = findViewById(R.id.fab);

        LinearLayout llLayoutLanguageChange = findViewById(R.id.llLayoutLanguageChange);
        // This row in the main layout toggles the sliding menu and opens the language dialog, the
        // same as the drawer's language row.
        llLayoutLanguageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
                showLanguageDialog(Login_ScreenNew.this);
            }
        });

        // The keyboard's Done action logs in like the login button, but it falls back to the
        // stored user id when the field is blank. Returning true consumes the action; other
        // actions return false so default handling applies.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fromFacebookLogin = false;
                    AppConfig.utils.hideKeyboard(Login_ScreenNew.this);
                    passwordValue = passwordField.getText().toString();
                    userIdValue = userIdField.getText().toString();
                    if (ThemeUtils.isNullOrEmpty(userIdValue)) {
                        userIdValue = sharedPrefs.getString(AppConfig.utils.getLoginIdKey());
                    }
                    validateAndLogin(userIdValue, passwordValue);
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Shows the loader and requests a pre-login token; the TAG_PRELOGIN_TOKEN reply stores it as
     * the auth token and dismisses the loader. onResume calls this, so each return to the screen
     * fetches a new token.
     */
    private void clearPreloginToken() {
        ProgressDialogManager.show(this);
        preloginManager.getPreLoginToken("TAG_PRELOGIN_TOKEN");
    }


    /**
     * Draws one grid tile per module from the parallel name and icon-id lists. Clicks are
     * dispatched by comparing the tile's label with each module's localized label, ignoring case.
     * getItem returns the position, not the module, and views are inflated fresh on every call
     * without reusing gridRow.
     */
    public class ModuleAdapter extends BaseAdapter {
        Context context;
        ArrayList modules;
        ArrayList moduleIcons;
        private LayoutInflater inflater = null;

        public ModuleAdapter(Context context, ArrayList modules, ArrayList moduleIcons) {
            super();
            this.modules = modules;
            this.context = context;
            this.moduleIcons = moduleIcons;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Only replaces the list references. Callers must call notifyDataSetChanged afterwards for
         * the grid to redraw.
         */
        public void updateData(ArrayList modules, ArrayList moduleIcons) {
            this.modules = modules;
            this.moduleIcons = moduleIcons;
        }

        public class ModuleViewHolder {
            public TextView nameText;
            public TextView iconText, outageCountText;
        }

        @Override
        public int getCount() {
            // Null lists, as when the adapter is built before loadPreloginModules publishes, count
            // as zero tiles.
            return (modules != null) ? modules.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View gridRow, ViewGroup parent) {
            View retval;
            final ModuleViewHolder holder = new ModuleViewHolder();

            // A new binding is inflated per call and also stored in the activity's
            // moduleItemBinding field, so that field always points at the most recently drawn
            // tile.
            moduleItemBinding = GridItemBinding.inflate(LayoutInflater.from(context));
            retval = moduleItemBinding.getRoot();
            holder.nameText = retval.findViewById(R.id.tv_module_name);
            holder.iconText = retval.findViewById(R.id.iv_module_image);
            holder.outageCountText = retval.findViewById(R.id.txtOutageCount);

            holder.nameText.setText((CharSequence) modules.get(position));
            // The icon is text: moduleIcons holds Integer string resource ids whose text the icon
            // view displays.
            holder.iconText.setText(getResources().getString((Integer) moduleIcons.get(position)));
            holder.iconText.setTextColor(getResources().getColor(R.color.white));

            if (((String) modules.get(position)).equalsIgnoreCase(getDbHelper().getText(getString(R.string.Prelogin_Module_Outage), getLanguageCode()))) {
                // The badge appears only on the outage tile, only when the count is neither empty
                // nor "0", and only when the current-outages flag is on. Example: outageCount "3"
                // with the flag on shows "3"; "0" hides the badge.
                if (!outageCount.equalsIgnoreCase("") && !outageCount.equalsIgnoreCase("0")&& getDbHelper().getFlag("Outages.Current")) {
                    holder.outageCountText.setVisibility(View.VISIBLE);
                    holder.outageCountText.setText(outageCount);
                } else {
                    holder.outageCountText.setVisibility(View.GONE);
                }
            }

            retval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        fromFacebookLogin = false;
                        if (((String) modules.get(position)).equalsIgnoreCase(getDbHelper().getText(getString(R.string.Prelogin_Module_Outage), getLanguageCode()))) {

                            try {
                                // The status code from Google Play services is checked because the
                                // outage screen depends on Play services. Any other code besides
                                // the two handled does nothing.
                                int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Login_ScreenNew.this);

                                // 0: Google Play services available, 2: update required
                                if (errorCode == 0) {
                                    Intent intent = new Intent(Login_ScreenNew.this, OutageActivity.class);
                                    intent.putExtra("isPrelogin", true);
                                    startActivity(intent);
                                } else if (errorCode == 2) {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Login_ScreenNew.this);
                                        builder.setTitle("Update Google Play services");
                                        builder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("Update", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                try {
                                                    // getErrorPendingIntent returns the system's
                                                    // resolution flow for this status code, and send
                                                    // launches it.
                                                    PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(errorCode, Login_ScreenNew.this, 0);
                                                    pendingIntent.send();
                                                } catch (PendingIntent.CanceledException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        if (((String) modules.get(position)).equalsIgnoreCase(getDbHelper().getText(getString(R.string.Prelogin_Module_EnergyEff), getLanguageCode()))) {
                            Intent intent = new Intent(Login_ScreenNew.this, EnergyEfficiencyActivity.class);
                            intent.putExtra(AppConfig.utils.getIsPreLoginKey(), true);
                            startActivity(intent);
                        }

                        if (((String) modules.get(position)).equalsIgnoreCase(getDbHelper().getText(getString(R.string.Prelogin_Module_PayBill), getLanguageCode()))) {
                            // An external payment link is used only when the flag preference reads
                            // "true", ignoring case. The stored URL then opens through
                            // ACTION_VIEW, and any other value opens PreBillingActivity.
                            if (sharedPrefs != null && sharedPrefs.getString(AppConfig.utils.getIsExternalPaymentLinkKey()).length() > 0 &&
                                    sharedPrefs.getString(AppConfig.utils.getIsExternalPaymentLinkKey()).equalsIgnoreCase("true")) {
                                String extURL = sharedPrefs.getString(AppConfig.utils.getExternalPaymentLinkKey());
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(extURL));
                                startActivity(i);
                            } else {
                                Intent intent = new Intent(Login_ScreenNew.this, PreBillingActivity.class);
                                startActivity(intent);
                            }
                        }

                        if (((String) modules.get(position)).equalsIgnoreCase(getDbHelper().getText(getString(R.string.Prelogin_Module_ContactUs), getLanguageCode()))) {
                            Intent intent = new Intent(Login_ScreenNew.this, PreContactUsActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return retval;
        }

    }


    /**
     * Lists a single toll-free entry. The label array and the number array are parallel, so the
     * tapped index picks the number to dial; for example, index 0 dials the first entry. The title
     * uses the dbHelper field and the languageCode captured in onCreate.
     */
    private void showTollFreeDialog() {
        final CharSequence[] tollFreeNums = {"Toll Free: " + "1912"};
        final CharSequence[] tollFreeNumbers = {"1912"};

        AlertDialog.Builder builder = new AlertDialog.Builder(Login_ScreenNew.this);
        builder.setTitle(dbHelper.getText(getString(R.string.Common_Place_Select), languageCode));

        builder.setSingleChoiceItems(tollFreeNums, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialPhone(tollFreeNumbers[which].toString());
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs after a successful login with the user id read from preferences. onResume blanks that
     * preference, so an empty id here means nothing navigates. Offline shows the no-network
     * dialog. A redirect extra equal to "yes" opens the CONNECT_ME smart form with the subject,
     * topic and home-info status. Otherwise the dashboard opens and this screen finishes.
     */
    void navigateAfterLogin(String userId) {
        String isHomeInfoStatus = sharedPrefs.getString(AppConfig.utils.getIsHomeInfoKey());
        if (!userId.equalsIgnoreCase("")) {
            if (AppUtils.isNetworkConnected(Login_ScreenNew.this)) {
                if (redirectPage != null && redirectPage.equalsIgnoreCase("yes")) {
                    Bundle extras = new Bundle();
                    extras.putString("Subject", subject);
                    extras.putString("topic", topic);

                    extras.putString("homeinfostatus", isHomeInfoStatus);
                    SmartFormActivity.startWithExtras(this, SmartFormFragment.FormType.CONNECT_ME, extras, false);

                } else {
                    if (rememberFlag != 0 && !sharedPrefs.getBoolean("ISTUTORIALSHOW")) {
                        Intent intent = new Intent(Login_ScreenNew.this, ThemeUtils.getDashboardClass(this));

                        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED lets the dashboard start in a reset
                        // task when it is launched from a background task. finish() removes the
                        // login screen so Back does not return to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Login_ScreenNew.this, ThemeUtils.getDashboardClass(this));

                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                postNoInternetDialog(Login_ScreenNew.this);
            }
        }
    }


    /**
     * Caps both fields at 60 characters. setFilters replaces any filters the views already had,
     * including any set in the layout.
     */
    void limitInputLength() {
        try {

            int maxLengthofUserID = Integer.parseInt("60");

            InputFilter filter = new InputFilter.LengthFilter(maxLengthofUserID);
            userIdField.setFilters(new InputFilter[]{filter});
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            int maxLengthofUserID = Integer.parseInt("60");
            InputFilter filter = new InputFilter.LengthFilter(maxLengthofUserID);
            passwordField.setFilters(new InputFilter[]{filter});
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both permission types are accepted without further action; nothing else on this screen
     * depends on the result.
     */
    @Override
    public void onPermissionGranted(LocationEvent uiSettings) {
        if (uiSettings != null) {
            switch (uiSettings.getType()) {
                case MAP_TYPE:
                    break;
                case POST_NOTIFICATIONS:
                    break;
            }
        }
    }

    @Override
    public void onPermissionDenied(LocationEvent uiSettings) {

    }

    public void onPermissionBlocked(LocationEvent locEvent) {
    }

    /**
     * The Facebook SDK returns its login result through the activity result, so it has to be
     * forwarded for the registered callback to run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When true, the error and failure callbacks leave the loader and dialogs untouched.
     */
    private boolean suppressMessages;

    /**
     * Handles errors from every request tag, so any failed request clears the password field and
     * removes the stored password. A network error shows only the no-network dialog. A Facebook
     * attempt opens the link dialog. Errors from the dynamic-hide-show and validation requests are
     * silent, and all others show the server message.
     */
    @Override
    public void onError(String message, String requestTag, int responseCode) {
        if (!suppressMessages) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK_ERROR)) {
                postNoInternetDialog(Login_ScreenNew.this);
            } else {
                // When fingerprint enrollment was under way, the fields are cleared, the stored
                // id, password and touch flag are removed, and the radio is unchecked. The touch
                // key ends up absent.
                if (touchLayout.getVisibility() == View.VISIBLE && touchRadioButton.isChecked()) {

                    userIdField.getText().clear();
                    passwordField.getText().clear();
                    sharedPrefs.putBoolean(AppConfig.utils.getTouchEnabledKey(), true);
                    sharedPrefs.remove(AppConfig.utils.getLoginIdKey());
                    sharedPrefs.remove(AppConfig.utils.getPasswordKey());
                    sharedPrefs.remove(AppConfig.utils.getTouchEnabledKey());
                    userIdField.getText().clear();
                    passwordField.getText().clear();
                    touchRadioButton.setChecked(false);
                }
                // Clearing is posted to the UI thread so the field is touched only there, whatever
                // thread delivered the error.
                runOnUiThread(new Runnable() {
                    public void run() {
                        passwordField.getText().clear();
                    }
                });

                sharedPrefs.remove(AppConfig.utils.getPasswordKey());
                if (fromFacebookLogin) {
                    showFacebookLinkDialog();
                } else if (!requestTag.equalsIgnoreCase("DYNAMIC_HIDE_SHOW_TAG") && !requestTag.equalsIgnoreCase("VALIDATION_TAG")) {
                    AppUtils.showErrorDialog(this, message);
                }

            }
        }
    }

    /**
     * A JSON parse failure only dismisses the loader; no message is shown.
     */
    @Override
    public void onFailure(JSONException e, String requestTag) {
        if (!suppressMessages) {
            ProgressDialogManager.dismissLoading();
        }
    }

    /**
     * Dispatches successful replies by request tag. A null response, a null tag or a response not
     * marked as succeeded dismisses the loader and shows the error message, or an empty one when
     * the response is null. A tag not listed here is ignored.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String requestTag) {
        if (serviceResponse != null && requestTag != null && serviceResponse.isSucceeded()) {
            switch (requestTag) {
                case "LOGIN_TAG":
                    if (serviceResponse.getData() instanceof FormRecord) {
                        // The record's fifty-ninth value decides whether the settings screen opens
                        // after login; "true" or "1", ignoring case, opens it.
                        String token = ((FormRecord) serviceResponse.getData()).getValue59();
                        // A checked radio at this point means the credentials just accepted were
                        // entered for fingerprint enrollment, so fingerprint login becomes
                        // enabled.
                        if (touchRadioButton.isChecked()) {
                            sharedPrefs.putBoolean(AppConfig.utils.getTouchEnabledKey(), true);
                        }

                        if (sharedPrefs.getBoolean(AppConfig.utils.getRememberMeKey())) {

                            sharedPrefs.putString(AppConfig.utils.getLoginIdKey(), userIdValue);

                        }
                        // The user id and password captured before the request are stored on every
                        // successful login, whatever the remember-me state. Fingerprint and
                        // remember-me restore both read them.
                        sharedPrefs.putString(AppConfig.utils.getLoginIdKey(), userIdValue);
                        //Update Password key
                        sharedPrefs.putString(AppConfig.utils.getPasswordKey(), passwordValue);
                        if (token != null && (token.equalsIgnoreCase("true") || token.equalsIgnoreCase("1"))) {
                            // Settings opens on tab 2 with isFromLogin set. The loader is not
                            // dismissed on this path.
                            Intent settings = new Intent(this, Settings_Drawer_Activity.class);
                            settings.putExtra("settingtab", 2);
                            settings.putExtra("isFromLogin", true);
                            startActivity(settings);
                        } else {
                            ProgressDialogManager.dismissLoading();
                        }

                        if (fromFacebookLogin) {
                            // Storing the Facebook id lets the next Facebook-row tap log in
                            // directly without the SDK.
                            sharedPrefs.putString(AppConfig.utils.getExternalFacebookIdKey(), facebookId);
                        }

                        // The user id is read from preferences rather than from the typed value.
                        navigateAfterLogin(getSharedPref().getString(AppConfig.utils.getUserIdKey()));
                    }
                    // The flag that onCreate cleared is set again once any successful LOGIN_TAG
                    // reply is handled.
                    AppConfig.utils.setFlagSet(true);
                    break;
                case "TAG_PRELOGIN_TOKEN":
                    ProgressDialogManager.dismissLoading();
                    // The reply data is cast straight to String and kept as the app-wide auth
                    // token for later requests.
                    String token = (String) serviceResponse.getData();
                    DebugLog.logError("Auth Token", "received");
                    AppConfig.utils.setAuthToken(token);
                    break;
                case "VALIDATION_TAG":
                    // The same UTC time is written under both the last-update and date keys.
                    String currentDate = DateUtils.getCurrentUtcDateTime();
                    sharedPrefs.putString(AppConfig.utils.getLastUpdateDateKey(), currentDate);
                    DebugLog.logDebug("Login_ScreenNew", "updated date is>>>>>>>" + currentDate);
                    sharedPrefs.putString(AppConfig.utils.getDateKey(), currentDate);

                    break;
                case "DYNAMIC_HIDE_SHOW_TAG":
                    String utc = DateUtils.getCurrentUtcDateTime();
                    sharedPrefs.putString(AppConfig.utils.getHideShowKey(), utc);

                    break;
                case "OUTAGE_COUNT_TAG":
                    // The first reply creates the adapter and slides the grid in; later replies
                    // reuse the grid's adapter with the current lists and redraw so the badge
                    // updates. slideAnimation is loaded in onCreate, before this reply can arrive.
                    outageCount = (String) serviceResponse.getData();
                    ProgressDialogManager.dismissLoading();
                    if (preloginGrid.getAdapter() != null) {
                        moduleAdapter = ((ModuleAdapter) preloginGrid.getAdapter());
                        moduleAdapter.updateData(moduleNames, moduleTitleIds);

                        moduleAdapter.notifyDataSetChanged();
                    } else {
                        moduleAdapter = new ModuleAdapter(this, moduleNames, moduleTitleIds);
                        preloginGrid.setAdapter(moduleAdapter);
                        preloginGrid.startAnimation(slideAnimation);
                    }
                    break;
                case "MAINTAINANCE_TAG":
                    ProgressDialogManager.dismissLoading();
                    maintenanceData = (StatusRecord) serviceResponse.getData();
                    // A third value of "2" means maintenance is active: any visible dialog is
                    // closed and nulled, then a fresh one is shown. Any other value closes a
                    // visible dialog and leaves the screen usable.
                    if (maintenanceData.getValue3().equalsIgnoreCase("2")) {
                        if(maintenanceDialog!=null && maintenanceDialog.isShowing()){
                            maintenanceDialog.hide();
                            maintenanceDialog.dismiss();
                            maintenanceDialog=null;
                        }
                        showMaintenanceDialog(maintenanceData);
                    } else {
                        if(maintenanceDialog!=null && maintenanceDialog.isShowing()){
                            maintenanceDialog.hide();
                            maintenanceDialog.dismiss();
                            maintenanceDialog=null;
                        }

                    }

                    break;
            }
        } else {
            ProgressDialogManager.dismissLoading();
            AppUtils.showErrorDialog(this, serviceResponse != null ? serviceResponse.getErrorMessage() : "");
        }
    }

    /**
     * Builds the no-network alert from localized strings. Each has an English fallback for when
     * the lookup returns an empty string. The message view exists only after show(), so it is
     * resized and centred after that call. Size unit 0 is COMPLEX_UNIT_PX, so the dimension is
     * applied in raw pixels.
     */
    @Override
    public void postNoInternetDialog(Context context) {
        try {
            AlertDialog.Builder alertDialog11;
            Dialog alert11;

            alertDialog11 = new AlertDialog.Builder(context);
            String CommonOkText;
            String NETWORK_ERROR;
            String InternetConnection;
            CommonOkText = getDbHelper().getText(context.getString(R.string.Common_OK), getLanguageCode());
            NETWORK_ERROR = getDbHelper().getText(context.getString(R.string.Common_No_Network_Error), getLanguageCode());
            InternetConnection = getDbHelper().getText(context.getString(R.string.Common_No_InternetConnection), getLanguageCode());
            if (CommonOkText.isEmpty()) {
                CommonOkText = "Ok";
            }

            if (NETWORK_ERROR.isEmpty()) {
                NETWORK_ERROR = "Network Error";
            }

            if (InternetConnection.isEmpty()) {
                InternetConnection = "Seems like there is a problem with your internet connection. Check your network and try again.";
            }

            alertDialog11.setTitle(NETWORK_ERROR);

            // set dialog message
            alertDialog11.setMessage(InternetConnection).setCancelable(false).setPositiveButton(CommonOkText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            alert11 = alertDialog11.create();
            if (!alert11.isShowing()) {
                alert11.show();
            }
            TextView messageText = alert11.findViewById(android.R.id.message);
            messageText.setTextSize(0, context.getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled fingerprint prompt needs no action; the fields and radio keep their state.
     */
    @Override
    public void cancel() {

    }

    /**
     * Called by the fingerprint manager after a successful scan. It first saves the remember-me
     * checkbox state. When the radio is checked, it logs in with the typed credentials, or stored
     * ones for any blank field. The fields are cleared before the request, so onSuccess stores the
     * captured values, not the field contents.
     */
    @Override
    public void onAuthenticated() {
        try {
            if (rememberCheckBox.isChecked()) {
                sharedPrefs.putBoolean(AppConfig.utils.getRememberMeKey(), true);
            } else {
                sharedPrefs.putBoolean(AppConfig.utils.getRememberMeKey(), false);
            }
            if (touchRadioButton.isChecked()) {
                AppConfig.utils.hideKeyboard(Login_ScreenNew.this);
                passwordValue = passwordField.getText().toString();

                if (ThemeUtils.isNullOrEmpty(passwordValue)) {
                    passwordValue = sharedPrefs.getString(AppConfig.utils.getPasswordKey());
                }
                userIdValue = userIdField.getText().toString();
                if (ThemeUtils.isNullOrEmpty(userIdValue)) {
                    userIdValue = sharedPrefs.getString(AppConfig.utils.getLoginIdKey());
                }
                passwordField.getText().clear();
                userIdField.getText().clear();
                validateAndLogin(userIdValue, passwordValue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The login button first drops stored fingerprint credentials when the typed id differs from
     * the stored one. On devices without fingerprint support it also clears the touch flag and
     * hides both controls. Unlike the keyboard Done action, it sends exactly what is typed.
     * FROM_LOGIN_SCREEN is "1" here and "2" from the drawer's help row.
     */
    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            if (fingerprintManager != null && fingerprintManager.isSupported()) {
                if (!isStoredUserIdMatch()) {
                    clearFingerprintPrefs();
                }
            } else {
                sharedPrefs.remove(AppConfig.utils.getTouchEnabledKey());
                touchImageLayout.setVisibility(View.GONE);
                touchLayout.setVisibility(View.GONE);

            }
            fromFacebookLogin = false;
            AppConfig.utils.hideKeyboard(this);
            passwordValue = passwordField.getText().toString();
            userIdValue = userIdField.getText().toString();
            validateAndLogin(userIdValue, passwordValue);

        } else if (view == registerText) {
            fromFacebookLogin = false;
            startActivity(new Intent(this, Registration_Screen.class));
        } else if (view == forgotPasswordText) {
            AppConfig.utils.isDebugMode();
            Intent intent = new Intent(this, LoginSupport_Activity.class);
            intent.putExtra("FROM_LOGIN_SCREEN", "1");
            startActivity(intent);
        }

    }

    /**
     * Builds the whole screen in order. It sets up the request manager and request listener,
     * checks for maintenance and forced updates, and starts the Firebase token fetch. Then come
     * views, the drawer, the module grid, stored credentials and launching extras, theming and the
     * fingerprint controls. Finally it asks for the outage count and notification permission.
     * Several stages have their own try block, so an exception skips only the rest of that stage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseActivity.Companion.setUpgradeRequired(true);

        super.onCreate(savedInstanceState);
        // The binding is held in mainBinding and released in onDestroy.
        setContentView((mainBinding = LoginScreenBinding.inflate(getLayoutInflater())).getRoot());
        // setupFacebookLogin looks up its view directly, so it must run after setContentView.
        setupFacebookLogin();
        getLifecycle().addObserver(new InAppUpdateManager(this, 2));
        // Cleared here and set back to true when a LOGIN_TAG reply succeeds.
        AppConfig.utils.setFlagSet(false);
        // Every request made through preloginManager reports back to this activity's response
        // callbacks, told apart by the tag passed with each call.
        preloginManager = new AccountRequests(new LoginParser(), this);
        GlobalAccess.getInstance().getResourceCache().clear();

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        DebugLog.logError("IPAddress", AppConfig.utils.getIpAddress(true));

        try {
            // This assumes the application object is a GlobalAccess; otherwise the cast throws and
            // the rest of this stage is skipped.
            globalAccess = (GlobalAccess) this.getApplicationContext();

            sharedPrefs = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            languageCode = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());



            // Maintenance counts as flagged only when the extra is present with a non-null third
            // value of "1" or "2".
            if (getIntent() != null && getIntent().getSerializableExtra("maintainanceDataEntity")!=null
                    && ((StatusRecord)getIntent().getSerializableExtra("maintainanceDataEntity")).getValue3()!=null && (((StatusRecord)getIntent().getSerializableExtra("maintainanceDataEntity")).getValue3().equalsIgnoreCase("1") ||
                    ((StatusRecord)getIntent().getSerializableExtra("maintainanceDataEntity")).getValue3().equalsIgnoreCase("2"))) {
                maintenanceFlag = true;
                maintenanceData=(StatusRecord)getIntent().getSerializableExtra("maintainanceDataEntity");
            } else {
                maintenanceFlag = false;
            }
            DebugLog.logError("Data is ",getDbHelper().getText(getString(R.string.Msg_PaymentVendorDisabled), getLanguageCode()) );
            DebugLog.logError("Login_ScreenNew", "finger print status on create" + sharedPrefs.getBoolean(AppConfig.utils.getTouchEnabledKey()));
            // A stored version status of "1" forces an update. The dialog cannot be cancelled, and
            // its OK button opens the stored Play Store URL and finishes this screen.
            if (getSharedPref().getString(AppConfig.utils.getVersionStatusKey()).equalsIgnoreCase("1")) {

                final String playStoreUrl = sharedPrefs.getString(AppConfig.utils.getPlayStoreUrlKey());
                try {
                    AlertDialog.Builder alertDialog11;
                    Dialog alert11;

                    alertDialog11 = new AlertDialog.Builder(this);


                    String CommonOkText = getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode());

                    alertDialog11.setCustomTitle(AppUtils.createMessageTextView(this, "Please update your version"
                    ));
                    alertDialog11.setMessage("Click Ok to open Play Store").setCancelable(false).setPositiveButton(CommonOkText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(playStoreUrl));
                                startActivity(marketIntent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });


                    alert11 = alertDialog11.create();
                    if (!alert11.isShowing()) {
                        alert11.show();
                    }
                    // findViewById on the dialog works only after show() has created its views,
                    // which is why styling comes last.
                    TextView messageText = alert11.findViewById(android.R.id.message);
                    messageText.setTextSize(0, getResources().getDimension(R.dimen.thermostat_text_size_regular));
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            globalAccess.sessionExpired = false;
            sharedPrefs.putString(AppConfig.utils.getScreenResolutionKey(), AppUtils.getScreenResolution(this));

            try {
                // The token arrives asynchronously. Until then regId stays empty, and any login
                // sent earlier goes out with an empty registration id. Failed tasks leave regId
                // unchanged.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {

                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = (String) task.getResult();
                        if (!ThemeUtils.isNullOrEmpty(token)) {
                            regId = token;
                        }

                        DebugLog.logError("Login_ScreenNew", "FCM Token =" + regId);

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // bindViews must run before limitInputLength and the listeners below, which use the
            // fields it assigns. All of these share one try, so an earlier exception also skips
            // loadPreloginModules.
            bindViews();

            setupSlidingMenu();
            try {
                View decorView = findViewById(android.R.id.content);
                // Translates every view under the content root after the views exist, so localized
                // text replaces the layout text.
                globalAccess.translateViews((ViewGroup) decorView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            limitInputLength();
            popupMenuButton.setOnClickListener(new OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       slidingMenu.toggle();
                                                   }
                                               }

            );
            loadPreloginModules();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            SharedprefStorage sharedPreferences = getSharedPref();
            // Remember-me fills both fields from storage here; when it is off, the fields are
            // emptied. restoreSavedCredentials may refill them later when the fingerprint setting
            // is on.
            if (sharedPreferences.getBoolean(AppConfig.utils.getRememberMeKey())) {
                rememberCheckBox.setChecked(true);
                userIdField.setText(getSharedPref().getString(AppConfig.utils.getLoginIdKey()));
                passwordField.setText(getSharedPref().getString(AppConfig.utils.getPasswordKey()));
            } else {
                rememberCheckBox.setChecked(false);
                userIdField.setText("");
                passwordField.setText("");
            }

            touchLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Since the radio is not clickable, this row is the user's only way to toggle
                    // it. The change fires the enrollment listener.
                    touchRadioButton.setChecked(!touchRadioButton.isChecked());
                }
            });

            energyRebateImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Login_ScreenNew.this, EnergyEfficiencyActivity.class);
                    intent.putExtra(AppConfig.utils.getIsPreLoginKey(), true);
                    startActivity(intent);
                }
            });

            chatFab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    DebugLog.logError("Login_ScreenNew", " chat Initlize");
                }
            });

            rememberMeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rememberCheckBox.performClick();

                }
            });

            // The checkbox writes its state to preferences as soon as it changes. Unchecking
            // removes the key instead of storing false.
            rememberCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        sharedPrefs.putBoolean(AppConfig.utils.getRememberMeKey(), true);
                    } else {
                        sharedPrefs.remove(AppConfig.utils.getRememberMeKey());
                    }

                }
            });

            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            slideAnimation = AnimationUtils.loadAnimation(this, R.anim.translatebottomtooriginal);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                try {
                    redirectPage = bundle.getString("redirect");
                    topic = bundle.getString("topic");
                    subject = bundle.getString("subject");

                    // After a password change, the screen logs in automatically with the
                    // credentials stored under the second id and password keys.
                    Boolean isFromChangePassword = bundle.getBoolean("isFromChangePassword", false);
                    if (isFromChangePassword) {
                        String strUserId = getSharedPref().getString(AppConfig.utils.getLoginIdTwoKey());
                        String strUserPwd = sharedPrefs.getString(AppConfig.utils.getPasswordTwoKey());
                        performLogin(strUserId, strUserPwd, false, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The session-expired notice is shown once. Its OK button removes the extra from
                // the intent, so the notice does not come back for this intent.
                Boolean sessionTimeout = getIntent().getExtras().getBoolean("sessiontimeout", false);
                DebugLog.logVerbose("Login_ScreenNew", sessionTimeout.toString());
                if (sessionTimeout) {
                    try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setCustomTitle(AppUtils.createMessageTextView(this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode())));

                        // set dialog message
                        alertDialog.setMessage(getDbHelper().getText(getString(R.string.Login_SessionExpired), getLanguageCode()));
                        alertDialog.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (getIntent() != null) {
                                    getIntent().removeExtra("sessiontimeout");
                                }
                            }
                        });

                        Dialog alert = alertDialog.create();
                        alert.show();

                        TextView messageText = alert.findViewById(android.R.id.message);

                        // Same styling as the other alerts: pixel-sized text and centred, applied
                        // after show() creates the message view.
                        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.thermostat_text_size_regular));
                        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside maintenance, enabled fingerprint login with a stored id and password fills the
        // fields. This can override the cleared fields from the remember-me block above.
        if (!maintenanceFlag) {
            SharedprefStorage sharedPreferences = getSharedPref();
            boolean isTouched = sharedPreferences.getBoolean(AppConfig.utils.getTouchEnabledKey());
            if (isTouched && !ThemeUtils.isEmpty(getSharedPref().getString(AppConfig.utils.getLoginIdKey())) && !ThemeUtils.isEmpty(getSharedPref().getString(AppConfig.utils.getPasswordKey()))) {
                userIdField.setText(getSharedPref().getString(AppConfig.utils.getLoginIdKey()));
                passwordField.setText(getSharedPref().getString(AppConfig.utils.getPasswordKey()));
            }
        }

        try {
            ThemeUtils.setStatusBarColor(this, sharedPrefs.getThemeColor());
            ThemeUtils.setGradientStrokeColor(loginButton, sharedPrefs.getThemeColor(), 1);
            ThemeUtils.setGradientStrokeColor(registerText, sharedPrefs.getThemeColor(), 3);
            ThemeUtils.setGradientStrokeColor(forgotPasswordText, sharedPrefs.getThemeColor(), 3);
            // The FBLogin database flag alone decides whether the Facebook row is shown.
            boolean isFaceBook = dbHelper.getFlag("FBLogin");
            if (!isFaceBook) {
                facebookLoginLayout.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With the fingerprint setting off, the radio listener is never bound. The order in the
        // else branch matters: listeners are bound before updateFingerprintVisibility, so its
        // setChecked(true) triggers authentication. Credentials are restored last so they override
        // the earlier fills.
        if (!sharedPrefs.isSettingEnabled(AppConfig.utils.getSettingsTouchEnabledKey())) {
            touchLayout.setVisibility(View.GONE);
            touchImageLayout.setVisibility(View.GONE);
        } else {
            initFingerprint();
            bindLoginListeners();
            updateFingerprintVisibility();
            restoreSavedCredentials();
        }


        // The loader shown here is dismissed by the OUTAGE_COUNT_TAG reply, which also creates the
        // grid's adapter.
        ProgressDialogManager.show(this);
        preloginManager.getOutageData("OUTAGE_COUNT_TAG");

        // Puts the cursor after any filled-in text.
        userIdField.setSelection(userIdField.getText().length());
        passwordField.setSelection(passwordField.getText().length());


        TextView showHidePassword = (TextView) findViewById(R.id.btnTogglePassword);
        if (showHidePassword != null) {
            showHidePassword.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag flips before the check below, so each tap switches between plain
                    // text and masked text and recolours the control. Setting the selection again
                    // keeps the cursor at the end, because changing the transformation moves it.
                    passwordVisible = !passwordVisible;
                    if (passwordField != null) {


                        if (passwordVisible) {
                            showHidePassword.setTextColor(Color.GRAY);
                            passwordField.setTransformationMethod(null);
                        } else {
                            showHidePassword.setTextColor(Color.WHITE);
                            passwordField.setTransformationMethod(new PasswordTransformationMethod());
                        }

                        passwordField.setSelection(passwordField.getText().length());
                    }
                }
            });
        }


        requestNotificationPermission();

    }

    /**
     * Clears the app cache through CacheCleaner and ignores any failure. The binding reference is
     * dropped after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            CacheCleaner cacheClean = new CacheCleaner();
            boolean status = cacheClean.clearCache(getApplicationContext());
            DebugLog.logDebug("Login_ScreenNew", "delete file status==" + status);
        } catch (Exception ex) {

        }

        mainBinding = null;
    }


    @Override
    protected void onPause() {

        super.onPause();
        DebugLog.logError("Login_ScreenNew", "finger print status" + sharedPrefs.getBoolean(AppConfig.utils.getTouchEnabledKey()));

    }


    /**
     * Restores the fields from the keys written by onSaveInstanceState. The local passwordField
     * string hides the field of the same name, which is why the view is reached through this.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            String userID = savedInstanceState.getString("USERID");
            String passwordField = savedInstanceState.getString("PASSWORD");
            userIdField.setText(userID);
            this.passwordField.setText(passwordField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every time the screen resumes it fetches a fresh pre-login token and drops any cached
     * account, session, billing and premise values. It blanks the login token and user id
     * preferences and removes the account number, so no earlier session survives a return to
     * login.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            clearPreloginToken();
            globalAccess.sessionExpired = false;

            AppConfig.utils.setCachedAccountId(null);
            AppConfig.utils.setCachedSessionKey(null);
            AppConfig.utils.setCachedBillingToken(null);
            AppConfig.utils.setCachedPremise(null);

            sharedPrefs.putString(AppConfig.utils.getLoginTokenKey(), "");
            sharedPrefs.putString(AppConfig.utils.getUserIdKey(), "");
            sharedPrefs.remove(AppConfig.utils.getAccountNumberKey());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the typed id and password under USERID and PASSWORD for onRestoreInstanceState. The
     * two flags are always stored as false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putString("USERID", userIdField.getText().toString());
            outState.putString("PASSWORD", this.passwordField.getText().toString());
            outState.putBoolean("Animation", false);
            outState.putBoolean("maintainancedailog", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The platform calls this overload only for activities declared to persist across reboots. It
     * writes the same keys as the single-bundle version before calling super.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState,
                                    PersistableBundle outPersistentState) {

        try {
            String userID = userIdField.getText().toString();
            String password = this.passwordField.getText().toString();

            savedInstanceState.putString("USERID", userID);
            savedInstanceState.putString("PASSWORD", password);
            savedInstanceState.putBoolean("Animation", false);
            savedInstanceState.putBoolean("maintainancedailog", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    /**
     * A failed request only dismisses the loader, as in onFailure.
     */
    @Override
    public void onRequestFailure(String message, String requestTag) {
        if (!suppressMessages) {
            ProgressDialogManager.dismissLoading();
        }

    }

    Dialog facebookLinkDialog;

    /**
     * Shows the language picker with the current code checked. A row tap stores that row's code
     * and clears the session cache. It then restarts the login screen through restartWithLanguage,
     * so the check marks set in the handlers are seen only briefly.
     */
    public void showLanguageDialog(Context context) {

        languageBinding = ChangeLanguageLoginDialogBinding.inflate(getLayoutInflater());
        final Dialog languageDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(languageBinding.getRoot());
        languageDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        languageDialog.getWindow().setStatusBarColor(Color.parseColor(getSharedPref().getThemeColor()));
        final CheckedTextView cv_english = (CheckedTextView) languageDialog.findViewById(R.id.cv_english);
        final CheckedTextView cv_hindi = (CheckedTextView) languageDialog.findViewById(R.id.cv_Hindi);
        final CheckedTextView cv_spanish = (CheckedTextView) languageDialog.findViewById(R.id.cv_spanish);
        final CheckedTextView cv_fr = (CheckedTextView) languageDialog.findViewById(R.id.cv_france);

        ThemeUtils.setViewBackgroundColor(languageDialog.findViewById(R.id.rl_layout_top), sharedPrefs.getThemeColor());
        RelativeLayout rl_english = (RelativeLayout) languageDialog.findViewById(R.id.rl_english);
        RelativeLayout rl_hindi = (RelativeLayout) languageDialog.findViewById(R.id.rl_Hindi);
        RelativeLayout rl_spanish = (RelativeLayout) languageDialog.findViewById(R.id.rl_spanish);
        RelativeLayout rl_fr = (RelativeLayout) languageDialog.findViewById(R.id.rl_france);
        TextView tv_back = (TextView) languageDialog.findViewById(R.id.tv_back);

        TextView tv_language = (TextView) languageDialog.findViewById(R.id.tv_language);
        tv_language.setText(getDbHelper().getText(getString(R.string.Login_SideDrawer_Language), getLanguageCode()));
        Log.v("languageCode pre", "= " + getLanguageCode());
        // Codes are matched ignoring case. A stored code outside EN, ES, FR and HI leaves every
        // row unchecked.
        if (languageCode.equalsIgnoreCase("EN")) {
            cv_english.setChecked(true);
        } else if (languageCode.equalsIgnoreCase("ES")) {
            cv_spanish.setChecked(true);
        } else if (languageCode.equalsIgnoreCase("FR")) {
            cv_fr.setChecked(true);
        } else if (languageCode.equalsIgnoreCase("HI")) {
            cv_hindi.setChecked(true);
        }

        rl_english.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cv_english.setChecked(true);
                cv_spanish.setChecked(false);
                cv_fr.setChecked(false);

                sharedPrefs.putString(AppConfig.utils.getLanguageCodeKey(), "EN");
                GlobalAccess.getInstance().getSessionCache().clear();
                restartWithLanguage(languageDialog);
            }
        });
        rl_hindi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cv_hindi.setChecked(true);
                cv_spanish.setChecked(false);
                cv_fr.setChecked(false);

                sharedPrefs.putString(AppConfig.utils.getLanguageCodeKey(), "HI");
                GlobalAccess.getInstance().getSessionCache().clear();
                restartWithLanguage(languageDialog);
            }
        });

        rl_spanish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cv_english.setChecked(false);
                cv_spanish.setChecked(true);
                cv_fr.setChecked(false);

                sharedPrefs.putString(AppConfig.utils.getLanguageCodeKey(), "ES");
                GlobalAccess.getInstance().getSessionCache().clear();
                restartWithLanguage(languageDialog);
            }
        });

        rl_fr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cv_english.setChecked(false);
                cv_spanish.setChecked(false);
                cv_fr.setChecked(true);

                sharedPrefs.putString(AppConfig.utils.getLanguageCodeKey(), "FR");
                GlobalAccess.getInstance().getSessionCache().clear();
                restartWithLanguage(languageDialog);
            }
        });

        tv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                languageDialog.dismiss();
            }
        });

        languageDialog.setCancelable(true);
        languageDialog.show();
    }

    /**
     * Builds the drawer: it sets up its look and behaviour and wires each menu row. Sliding is
     * enabled only while the menu is open, so a swipe can close it but cannot open it; the popup
     * button and the language row open it with toggle(). Rows are shown or hidden by database
     * flags, and the drawer is translated at the end.
     */
    public void setupSlidingMenu() {
        menuBinding = LoginSlideMenuBinding.inflate(getLayoutInflater());
        try {
            slidingMenu = new SlidingMenu(Login_ScreenNew.this);
            slidingMenu.setShadowDrawable(R.drawable.sm_shadow_notification);
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenu.setFadeDegree(0.5f);
            slidingMenu.setSlidingEnabled(false);
            slidingMenu.setMode(1);
            slidingMenu.setTouchModeAbove(1);
            slidingMenu.attachToActivity(Login_ScreenNew.this,
                    1);
            slidingMenu.setMenu(menuBinding.getRoot());
            slidingMenu
                    .setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                        @Override
                        public void onOpened() {
                            slidingMenu.setSlidingEnabled(true);

                        }
                    });
            slidingMenu
                    .setOnClosedListener(new SlidingMenu.OnClosedListener() {
                        @Override
                        public void onClosed() {
                            slidingMenu.setSlidingEnabled(false);
                        }
                    });

            loginHelpMenu = (TextView) slidingMenu
                    .findViewById(R.id.tv_login_help_menu);
            faqMenu = (TextView) slidingMenu.findViewById(R.id.tv_login_faq_menu);
            faqsLayout = slidingMenu.findViewById(R.id.ll_faqs);
            faqDivider = slidingMenu.findViewById(R.id.faq_bottom_div);
            contactUsMenu = (TextView) slidingMenu.findViewById(R.id.tv_login_contact_us_menu);
            websiteMenu = (TextView) slidingMenu
                    .findViewById(R.id.tv_uitlity_website_menu);
            // The localized website label has every "SCM" in it replaced with a fixed display
            // name.
            websiteMenu.setText(getDbHelper().getText(getString(R.string.Login_Website), getLanguageCode()).replace("SCM", "Example Utility"));

            languageMenu = (TextView) slidingMenu.findViewById(R.id.tv_login_languagechng);

            versionText = (TextView) slidingMenu.findViewById(R.id.tv_version);
            releaseDateText = (TextView) slidingMenu.findViewById(R.id.tv_server_relese_date);


            TextView tv_all_right_reserved = slidingMenu.findViewById(R.id.tv_all_right_reserved);
            tv_all_right_reserved.setText(AppConfig.utils.buildCopyrightText(this, getLanguageCode()));
            TextView tv_all_right_reserved_NBPDCL = slidingMenu.findViewById(R.id.tv_all_right_reserved_NBPDCL);
            tv_all_right_reserved_NBPDCL.setText(AppConfig.utils.buildSecondaryCopyrightText(this, getLanguageCode()));

            LinearLayout linear_layout_chat = slidingMenu.findViewById(R.id.linear_layout_chat);
            linear_layout_chat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    DebugLog.logError("Login_ScreenNew", " chat Initlize");
                }
            });

            linear_layout_chat.setVisibility(View.GONE);
            termsLayout = slidingMenu.findViewById(R.id.linear_layout_termscondition);
            paymentLocationLayout = slidingMenu.findViewById(R.id.linear_layout_payment_location);
            privacyLayout = slidingMenu.findViewById(R.id.linear_layout_privacypolicy);
            LinearLayout llLayoutLoginHelp = slidingMenu.findViewById(R.id.llLayoutLoginHelp);
            LinearLayout llLayoutWebSite = slidingMenu.findViewById(R.id.llLayoutWebSite);
            LinearLayout llLayoutCustomerSupport = slidingMenu.findViewById(R.id.llLayoutCustomerSupport);
            LinearLayout llLayoutLanguageChange = slidingMenu.findViewById(R.id.llLayoutLanguageChange);
            // The language row is shown only when the language setting flag is on, and the FAQ row
            // and its divider only when the FAQ flag is on.
            if (dbHelper.getFlag("MyAccount.Settings.Language")) {
                llLayoutLanguageChange.setVisibility(View.VISIBLE);
            } else {
                llLayoutLanguageChange.setVisibility(View.GONE);

            }

            if (getDbHelper().getFlag("FAQ")) {
                faqsLayout.setVisibility(View.VISIBLE);
                faqDivider.setVisibility(View.VISIBLE);
            } else {
                faqsLayout.setVisibility(View.GONE);
                faqDivider.setVisibility(View.GONE);
            }

            susImage = (ImageView) slidingMenu.findViewById(R.id.image_view_sus);
            // The footer shows the server URL and a short date sample, separated by " | ".
            releaseDateText.setText(AppConfig.utils.getServerUrl() + " | " + AppConfig.utils.getShortDateSample());
            versionText.setText(AppConfig.utils.getVersionLabel());

            susImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    fromFacebookLogin = false;
                    slidingMenu.toggle();
                    Intent intent = new Intent(Login_ScreenNew.this,
                            WebView_Activity.class);
                    intent.putExtra(AppConfig.utils.getWebUrlKey(),
                            AppConfig.utils.getWebsiteUrl());
                    intent.putExtra(AppConfig.utils.getTitleKey(), "Example Vendor");
                    startActivity(intent);
                }
            });

            termsLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    slidingMenu.toggle();
                    fromFacebookLogin = false;
                    Intent intent = new Intent(Login_ScreenNew.this,
                            TermsAndCondition_Screen.class);
                    // The terms URL is the stored record's seventh value with "?mobilerequest=1"
                    // appended; the privacy row below uses the eighth value the same way.
                    intent.putExtra(AppConfig.utils.getWebUrlKey(), GlobalAccess.getInstance().getDbRecord().getValue7() + "?mobilerequest=1");
                    intent.putExtra(AppConfig.utils.getTitleKey(), getDbHelper().getText(getString(R.string.ConnectMe_Term_Condition), getLanguageCode()));
                    startActivity(intent);
                }
            });

            paymentLocationLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Code 0 opens the payment-location screen in pre-login mode, and code 2
                        // offers the Play services update flow. No case handles any other code, so
                        // nothing happens.
                        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Login_ScreenNew.this);
                        switch (resultCode) {
                            case 0: // Google Play services available
                                Intent intent = new Intent(Login_ScreenNew.this,
                                        PaymentLocationActivity.class);
                                intent.putExtra("prelogin", true);

                                startActivity(intent);
                                break;
                            case 2: // Google Play services update required
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Login_ScreenNew.this);
                                    builder.setTitle("Update Google Play services");
                                    builder.setMessage("Example Utility won't run unless you update Google Play services.")
                                            .setCancelable(false)
                                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("Update", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    try {
                                                        PendingIntent pendingIntent = GooglePlayServicesUtil.getErrorPendingIntent(
                                                                resultCode, Login_ScreenNew.this, 0);
                                                        pendingIntent.send();
                                                    } catch (PendingIntent.CanceledException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            privacyLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    slidingMenu.toggle();
                    fromFacebookLogin = false;
                    Intent intent = new Intent(Login_ScreenNew.this,
                            PrivacyPolicy_Screen.class);
                    intent.putExtra(AppConfig.utils.getWebUrlKey(), GlobalAccess.getInstance().getDbRecord().getValue8() + "?mobilerequest=1");
                    intent.putExtra(AppConfig.utils.getTitleKey(), getDbHelper().getText(getString(R.string.Common_PrivacyPolicy), getLanguageCode()));
                    startActivity(intent);
                }
            });

            llLayoutLoginHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    slidingMenu.toggle();
                    fromFacebookLogin = false;
                    Intent intent = new Intent(Login_ScreenNew.this,
                            LoginSupport_Activity.class);
                    intent.putExtra("FROM_LOGIN_SCREEN", "2");
                    startActivity(intent);
                }
            });

            llLayoutLanguageChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    slidingMenu.toggle();
                    showLanguageDialog(Login_ScreenNew.this);
                }
            });

            faqsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenu.toggle();
                    fromFacebookLogin = false;
                    Intent settings = new Intent(Login_ScreenNew.this, Settings_Drawer_Activity.class);

                    // FAQs open as settings tab 4 in pre-login mode, with FROM_PAGE marking the
                    // drawer as the caller.
                    settings.putExtra("settingtab", 4);
                    settings.putExtra("prelogin", true);
                    settings.putExtra("FROM_PAGE", "LOGIN_DRAWER");

                    startActivity(settings);
                }
            });
            llLayoutCustomerSupport
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                fromFacebookLogin = false;
                                TelephonyManager tp = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                TelephonyManager Teltm = (TelephonyManager) Login_ScreenNew.this
                                        .getSystemService(Context.TELEPHONY_SERVICE);
                                // Devices without telephony get a message that ends with the
                                // record's twenty-second value, trimmed. Others get the toll-free
                                // picker.
                                if (Teltm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                                    try {
                                        fromFacebookLogin = false;
                                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                Login_ScreenNew.this);

                                        alertDialogBuilder.setTitle(
                                                getDbHelper().getText(getString(R.string.Common_Message),getLanguageCode()));

                                        alertDialogBuilder
                                                .setMessage( getDbHelper().getText(getString(R.string.Login_CallNotSupported),getLanguageCode()) + GlobalAccess.getInstance().getDbRecord().getValue22().trim())
                                                .setCancelable(true)
                                                .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int id) {
                                                                dialog.dismiss();

                                                            }
                                                        });

                                        AlertDialog alert = alertDialogBuilder.create();
                                        alert.setCancelable(true);
                                        alert.setCanceledOnTouchOutside(true);
                                        alert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    showTollFreeDialog();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

            llLayoutWebSite.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The website row opens the configured utility URL in whatever app handles
                    // ACTION_VIEW.
                    intent.setData(Uri.parse(AppConfig.utils
                            .getUtilityWebsiteUrl()));
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Translation runs after every drawer view is set up, so labels set in code above can be
        // replaced by translated text.
        globalAccess.translateViews(slidingMenu);

    }

}
