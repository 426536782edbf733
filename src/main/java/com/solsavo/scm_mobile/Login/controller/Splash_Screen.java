/*
 * Runs the app's start-up sequence: it clears stored session keys, stops on rooted devices, then
 * chains server calls whose answers come back through ResponseListener, keyed by string tags. The
 * normal order is version check, pre-login token, master URL, then the numbered steps 3, 4, 6 and
 * 1, and finally the site-status call. The site-status answer either shows a maintenance dialog or
 * calls proceedToLogin. proceedToLogin auto-logs in with remembered credentials or opens the login
 * screen. The shared state is progressDialog, which is dismissed on most exits,
 * awaitingDynamicUrl, which reroutes errors to the login screen, and maintenanceData, which is
 * passed on to the login screen.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import constants.ApiConstants;
import app.info.VersionInfo;
import app.base.BaseActivity;
import app.binding.MaintenanceSplashBinding;
import app.binding.ProgressDialogBinding;
import app.binding.SplashBinding;
import app.model3.FormRecord;
import app.model3.StatusRecord;
import app.network.registration.AccountRequests;
import app.login.LoginParser;
import api.response.ServiceResponse;
import security.RootChecker;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DateUtils;
import app.utils.DebugLog;

import java.util.Arrays;

import org.json.JSONException;

public class Splash_Screen extends BaseActivity implements  ResponseListener{
    private GoogleApiClient apiClient;
    private AccountRequests presenter;

    private StatusRecord maintenanceData;
    /**
     * Set true when the dynamic-URL request starts or succeeds, and false once the site status
     * answers. While it is true, any error other than no-internet sends the user to the login
     * screen, ahead of every tag-specific branch in onError.
     */
    private boolean awaitingDynamicUrl;
    private SplashBinding splashBinding;
    private ProgressDialogBinding progressBinding;

    private MaintenanceSplashBinding maintenanceBinding;
    /**
     * Read once in onCreate. Step 1 writes true to preferences but leaves this field unchanged, so
     * the new value only takes effect on a later launch.
     */
    boolean isBuildInstalled=false;


    private ProgressDialog progressDialog=null;

    /**
     * Empty until the asynchronous Firebase callback delivers a token, so an auto-login sent
     * before that callback arrives carries the empty string.
     */
    private String fcmToken="";

    Dialog maintenanceDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the flag already holds while the base activity's onCreate
        // runs.
        BaseActivity.Companion.setFromSplash(true);
        super.onCreate(savedInstanceState);
        splashBinding = SplashBinding.inflate(getLayoutInflater());
        setContentView(splashBinding.getRoot());
        AppConfig.utils.hideKeyboard(this);
        presenter = new AccountRequests(new LoginParser(), this);
        // The session code, login token, user id and account number are cleared so each launch
        // starts without a session. The login-id, password and remember-me keys are kept, which is
        // what proceedToLogin needs for auto-login.
        getSharedPref().remove("sessioncode");
        getSharedPref().remove(AppConfig.utils.getLoginTokenKey());
        getSharedPref().remove(AppConfig.utils.getEmptyValue());
        getSharedPref().remove(AppConfig.utils.getUserIdKey());
        getSharedPref().remove(AppConfig.utils.getAccountNumberKey());

        isBuildInstalled = SharedprefStorage.getInstance(this).getBoolean(AppConfig.utils.getBuildInstalledKey());

        AppConfig.utils.hideKeyboard(this);
        DebugLog.logError("is build installed ","= "+isBuildInstalled);
        // createProgressDialog shows the dialog at once. The upgrade-check callback below creates
        // a second one and replaces this reference.
        progressDialog = createProgressDialog();
        try {
            // On a rooted device no server call is made; the dialog's OK button only closes the
            // activity, because its tag is APP_ROOTED_TAG.
            if (new RootChecker(this).isRooted()) {
                showMessageDialog("APP_ROOTED_TAG", Splash_Screen.this, "This device is Rooted, So you can't proceed");
            } else {
                runWithUpgradeCheck(() -> {
                    progressDialog = createProgressDialog();
                    checkVersion();
                    return null;
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }


        // The token is fetched asynchronously and stored only when the task succeeds with a
        // non-empty value.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult();
                        if (!ThemeUtils.isNullOrEmpty(token)) {
                            fcmToken = token;
                        }
                        DebugLog.logError("Splash_Screen","FCM Token ="+fcmToken);

                    }
                });
        // Crashlytics is obtained only when the stored database record has an enabled flag that
        // parses as true.
        if (GlobalAccess.getInstance().getDbRecord() != null && Boolean.parseBoolean(GlobalAccess.getInstance().getDbRecord().getEnabled()))
            FirebaseCrashlytics.getInstance();
        // Built here and connected or disconnected in onStart and onStop, which also open and
        // close the indexing action.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        AppConfig.utils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logError("Splash_Screen", "db connection spalsh closed " + getDbHelper());
        // Dismissed here so no dialog window is left attached to the destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        splashBinding = null;
        maintenanceBinding = null;
        progressBinding = null;
    }
    private void checkVersion() {
        presenter.getForceUpgradeDetails("CHECK_VERSION_TAG");
    }

    private void fetchMaintenanceStatus() {
        // Sends the stored offset and the time of the last site-status answer, which the
        // MAINTAINANCE_TAG branch saves.
        presenter.getSiteStatus("MAINTAINANCE_TAG",
                getSharedPref().getString(AppConfig.utils.getOffsetKey()), getSharedPref().getString(AppConfig.utils.getMaintenanceUpdatedDateKey()));
    }

    private void requestPreloginToken() {
        presenter.getPreLoginToken("TAG_PRELOGIN_TOKEN");
    }

    private void requestMasterUrl() {
        presenter.getMasterDataStatus("MASTER_URL_TAG");
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        // Only a successful, non-null response with a tag is routed by tag. Anything else goes to
        // the else branch below, which shows the error message, or an empty one when the response
        // is null.
        if (tag != null && response != null && response.isSucceeded()) {
            switch (tag) {
                case "CHECK_VERSION_TAG":
                    VersionInfo versionInfo = (VersionInfo) response.getData();
                    if (versionInfo != null) {
                        DebugLog.logError("Auth Token", versionInfo.getAndroidVersion());
                        // When Android checking is enabled ("1") and the server version differs
                        // from "1.19", an update dialog appears and its OK opens the store. Every
                        // other case moves on to the pre-login token. A null versionInfo requests
                        // nothing further.
                        if (versionInfo.getAndroidEnabled().equalsIgnoreCase("1")) {
                            if (!"1.19".equalsIgnoreCase(versionInfo.getAndroidVersion())) {
                                DebugLog.logError("Auth App versionName", "1.19");
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                showMessageDialog("CHECK_VERSION_TAG", Splash_Screen.this, getDbHelper().getText(getString(R.string.SCM_UPDATE_APP), getLanguageCode()));
                            } else
                                requestPreloginToken();
                        } else
                            requestPreloginToken();
                    }
                    break;
                case "TAG_PRELOGIN_TOKEN":
                    String authToken = (String) response.getData();

                    DebugLog.logError("Auth Token", authToken == null ? "null" : "received");
                    // The token is stored even when it is null or empty, but the chain goes on to
                    // the master URL only for a non-empty token.
                    AppConfig.utils.setAuthToken(authToken);
                    if (authToken != null && !authToken.equalsIgnoreCase(""))
                        requestMasterUrl();
                    break;

                case "APP_VERSION_TAG":
                    if (response.getData().equals("1")) {
                        runStep("3");
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        showMessageDialog("APP_VERSION_TAG", Splash_Screen.this, getDbHelper().getText(getString(R.string.SCM_UPDATE_APP), getLanguageCode()));
                    }
                    break;

                case "PRELOGIN_TOKEN_TAG":
                    runStep("3");
                    break;

                // The saved UTC time becomes the serverDate that step 6 sends on the next launch;
                // the chain then ends with step 1.
                case "VALIDATION_TAG":
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    DateUtils.getCurrentDateTime();
                    getSharedPref().putString(AppConfig.utils.getLastUpdateKey(), DateUtils.getCurrentUtcDateTime());
                    runStep("1");
                    break;
                case "MASTER_URL_TAG":
                    // Step 3 starts before the label check, so the label download runs next to the
                    // step chain. Labels are downloaded when the labels file is not in the assets
                    // root, or when listing the assets throws.
                    runStep("3");
                    try {
                        if (!Arrays.asList(getResources().getAssets().list("")).contains(AppConfig.utils.getLabelsFileName())) {
                            presenter.loadApplicationLabels("DYNAMIC_LABELS");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        presenter.loadApplicationLabels("DYNAMIC_LABELS");
                    }
                    break;
                case "DYNAMIC_LABELS":
                    // Local time is stored here, while the hide/show and last-update keys below
                    // get UTC times. The step chain started with the download asks for hide/show
                    // itself (step 4), so the labels' answer starts no further step.
                    String updatedDate = DateUtils.getCurrentDateTime();
                    getSharedPref().putString(AppConfig.utils.getMultilingualUpdateKey(), updatedDate);
                    break;
                case "DYNAMIC_HIDE_SHOW_TAG":
                    // This timestamp is what step 4 sends as the hide/show date on the next
                    // request.
                    String timeStamp = DateUtils.getCurrentUtcDateTime();

                    getSharedPref().putString(AppConfig.utils.getHideShowKey(), timeStamp);
                    runStep("6");
                    break;
                case "DYNAMIC_URL_TAG":
                    awaitingDynamicUrl = true;
                    // The value9 of the first database item is saved as the offset, which the
                    // site-status and login calls later send.
                    getSharedPref().putString(AppConfig.utils.getOffsetKey(), ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getFirstItem().getValue9());
                    runStep("4");
                    break;
                case "MAINTAINANCE_TAG":
                    // Clearing the flag here means errors from the login call are no longer
                    // rerouted to the login screen and reach the LOGIN_TAG branch of onError.
                    awaitingDynamicUrl = false;
                    getSharedPref().putString(AppConfig.utils.getMaintenanceUpdatedDateKey(), DateUtils.getCurrentUtcDateTime());
                    maintenanceData = (StatusRecord) response.getData();
                    // Status "2" means the application is under maintenance
                    if (maintenanceData.getValue3().equalsIgnoreCase("2")) {
                        showMaintenanceDialog(maintenanceData);
                        if (progressDialog != null)
                            progressDialog.dismiss();

                    } else {
                        proceedToLogin();
                    }
                    break;
                case "LOGIN_TAG":
                    AppConfig.utils.setFlagSet(true);

                    // Only a FormRecord answer is handled. A value59 of "true" or "1" opens
                    // settings at tab 2 and then still calls openNextScreen with the stored user
                    // id; any other value only dismisses the progress dialog first.
                    if (response.getData() instanceof FormRecord) {
                        String changeDefault = ((FormRecord) response.getData()).getValue59();
                        if (changeDefault != null && (changeDefault.equalsIgnoreCase("true") || changeDefault.equalsIgnoreCase("1"))) {
                            Intent intent = new Intent(Splash_Screen.this, Settings_Drawer_Activity.class);
                            intent.putExtra("settingtab", 2);
                            intent.putExtra("isFromLogin", true);
                            startActivity(intent);
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }

                        openNextScreen(getSharedPref().getString(AppConfig.utils.getUserIdKey()));

                    }
                    break;
            }
        } else {
            // An APP_VERSION_TAG failure leaves the progress dialog showing; every other tag
            // dismisses it.
            if (tag != null && !tag.equalsIgnoreCase("APP_VERSION_TAG")) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            AppUtils.showErrorDialog(this, response != null ? response.getErrorMessage() : "");

        }

    }

    @Override
    public void onFailure(JSONException jsonException, String apiTag) {
        if (progressDialog != null)
            progressDialog.dismiss();
        ProgressDialogManager.dismissLoading();
        // Handled as an error with no message, so the chain goes on to login or shows the
        // generic text instead of stopping here.
        onError("", apiTag, 0);
    }

    @Override
    public void onRequestFailure(String errorMessage, String tag) {
        if (progressDialog != null)
            progressDialog.dismiss();
        ProgressDialogManager.dismissLoading();
        onError(errorMessage, tag, 0);
    }

    @Override
    public void onError(String errorMessage, String apiTag, int responseCode) {
        DebugLog.logError("Splash_Screen", "On Internall server " + apiTag);
        // errorMessage must be non-null here. onFailure passes "", which falls through to the
        // branches below.
        if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
            if (progressDialog != null)
                progressDialog.dismiss();
            postNoInternetDialog(Splash_Screen.this);
        } else {
            // Example: a hide/show request fails after the URL step succeeded. The flag is still
            // true, so the user lands on the login screen with whatever maintenanceData holds,
            // which can be null because the site status has not been fetched yet.
            if (awaitingDynamicUrl) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                DebugLog.logError("Splash_Screen", "On Internall server error called" + apiTag);
                Intent intent = new Intent(Splash_Screen.this, ThemeUtils.getLoginClass(Splash_Screen.this));
                intent.putExtra("maintainanceDataEntity", maintenanceData);
                intent.putExtra("isFromsplash", true);
                startActivity(intent);
                finish();
                if (progressDialog != null)
                    progressDialog.dismiss();
                awaitingDynamicUrl = false;
            } else if (apiTag != null && apiTag.equalsIgnoreCase("LOGIN_TAG")) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                showMessageDialog("LOGIN_TAG", Splash_Screen.this, errorMessage);
            } else if (apiTag != null && apiTag.equalsIgnoreCase("VALIDATION_TAG")) {
                DateUtils.getCurrentDateTime();
                getSharedPref().putString(AppConfig.utils.getLastUpdateKey(), DateUtils.getCurrentUtcDateTime());
                runStep("1");

            } else if (apiTag != null && !apiTag.equalsIgnoreCase("APP_VERSION_TAG")) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                AppUtils.showErrorDialog(Splash_Screen.this, errorMessage);

            }
        }
    }

    private void showMessageDialog(final String tag, Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String OK = "";
        // The button text comes from the session cache when it exists, otherwise from the database
        // with the stored language code; a null or empty result falls back to "Ok".
        if (GlobalAccess.getInstance().getSessionCache() != null)
            OK = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
        else {
            ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            OK = getDbHelper().getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        }
        if (OK == null)
            OK = "";
        if (OK.isEmpty())
            OK = "Ok";

        String MESSAGE = "";
        if (GlobalAccess.getInstance().getSessionCache() != null)
            MESSAGE = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
        else {
            ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            MESSAGE = getDbHelper().getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        }
        if (MESSAGE == null)
            MESSAGE = "";
        if (MESSAGE.isEmpty())
            MESSAGE = "Message";

        // A null, empty or literal "null" message is replaced by a generic text. The message goes
        // through Html.fromHtml, so markup in it is rendered.
        if (message == null || (message.equalsIgnoreCase("null")) || message.isEmpty())
            message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
        builder.setTitle(MESSAGE);
        builder.setMessage(Html.fromHtml(message))
                .setCancelable(false)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK actions by tag: CHECK_VERSION_TAG opens the store page,
                        // APP_ROOTED_TAG does nothing extra, and any other tag clears the saved
                        // password and opens the login screen. Every path then finishes this
                        // activity.
                        if (tag.equalsIgnoreCase("CHECK_VERSION_TAG")) {
                            final String appPackageName = GlobalAccess.getInstance().getPackageName();
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // If no app handles the market: scheme, the exception is caught
                                // and the web store page is opened instead. FLAG_ACTIVITY_NEW_TASK
                                // is needed because the activity is started from the application
                                // context.
                                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                GlobalAccess.getInstance().startActivity(intent);
                            } catch (Exception anfe) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                GlobalAccess.getInstance().startActivity(i);
                            }
                        } else if (!tag.equalsIgnoreCase("APP_ROOTED_TAG")) {
                            // With an empty saved password, proceedToLogin on a later launch fails
                            // its non-empty check and shows the login screen instead of
                            // auto-logging in.
                            getSharedPref().putString(AppConfig.utils.getPasswordKey(), "");
                            openNextScreen("");
                        }
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the maintenance notice in a full-screen, cancelable dialog. The refresh button hides
     * itself, shows the loader and asks for the site status again. That answer goes back through
     * MAINTAINANCE_TAG, which either builds a new dialog or proceeds to login.
     */
    private void showMaintenanceDialog(StatusRecord maintainanceDataEntity) {
        maintenanceBinding = MaintenanceSplashBinding.inflate(getLayoutInflater());
        maintenanceDialog = new Dialog(this, R.style.AppTheme);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // These flags and the status-bar color are set on the activity's window, not on the
        // dialog's.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
        maintenanceDialog.setCancelable(true);
        maintenanceDialog.setContentView(maintenanceBinding.getRoot());
        TextView tvSubTitle = maintenanceDialog.findViewById(R.id.tvSubTitle);
        TextView tvDescription = maintenanceDialog.findViewById(R.id.tvDescription);
        Button btnOk = maintenanceDialog.findViewById(R.id.btnOK);
        final FloatingActionButton btnRefresh = maintenanceDialog.findViewById(R.id.btnRefresh);
        final ProgressBar loader = maintenanceDialog.findViewById(R.id.pbLoader);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnRefresh.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                fetchMaintenanceStatus();
            }
        });

        String strOK = "OK";
        // The OK label is localized only once the build is marked installed; otherwise it stays
        // the literal "OK".
        if (isBuildInstalled) {
            strOK = getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode());
        }
        tvSubTitle.setText(maintainanceDataEntity.getValue2().trim());
        btnOk.setText(strOK);
        tvDescription.setText("The application is curently under maintenance.");
        progressDialog.dismiss();
        maintenanceDialog.show();
    }

    private void proceedToLogin() {
        // passwordToken is read from the login-id key and accessToken from the password key.
        // Auto-login needs remember-me set and both values non-empty; the password value is passed
        // through AppUtils.identity and trimmed.
        String passwordToken =getSharedPref().getString(AppConfig.utils.getLoginIdKey());
        String accessToken = getSharedPref().getString(AppConfig.utils.getPasswordKey());
        if (getSharedPref().getBoolean(AppConfig.utils.getRememberMeKey())
                && !ThemeUtils.isNullOrEmpty(passwordToken)
                && !ThemeUtils.isNullOrEmpty(accessToken)) {
            String multilingualUpdated = getSharedPref().getString(AppConfig.utils.getMultilingualUpdateKey());
            presenter.validateUserLogin("LOGIN_TAG", getSharedPref().getString(AppConfig.utils.getLoginIdKey()).trim(), AppUtils.identity(accessToken).trim(), fcmToken, AppUtils.getLocalIpAddress(), multilingualUpdated,
                    getSharedPref().getString(AppConfig.utils.getOffsetKey()), getSharedPref().getString(AppConfig.utils.getLanguageCodeKey()), false, "", getSharedPref().getString(AppConfig.utils.getMultilingualUpdateKey()), getSharedPref().getString(AppConfig.utils.getSessionCodeKey()));
        } else {
            // Without remembered credentials, the login screen opens with maintenanceData and the
            // isFromsplash flag, and this activity finishes.
            if (progressDialog != null) progressDialog.dismiss();
            Intent mainIntent = new Intent(Splash_Screen.this, ThemeUtils.getLoginClass(Splash_Screen.this));
            mainIntent.putExtra("maintainanceDataEntity", maintenanceData);
            mainIntent.putExtra("isFromsplash", true);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * userId must be non-null. A non-empty id opens the home screen when the network is available,
     * otherwise it shows the no-internet dialog and the activity stays open. An empty id opens the
     * login screen.
     */
    void openNextScreen(String userId) {
        if (!userId.equalsIgnoreCase("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, ThemeUtils.getHomeClass(this));
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
            } else {
                postNoInternetDialog(this);
            }
        } else {
            Intent intent = new Intent(this, ThemeUtils.getLoginClass(this));
            intent.putExtra("maintainanceDataEntity", maintenanceData);
            intent.putExtra("isFromsplash", true);
            startActivity(intent);
            finish();
        }
    }

    public ProgressDialog createProgressDialog() {
        // Each call inflates a new layout and replaces progressBinding; a failure to show the
        // dialog is rethrown as a RuntimeException.
        progressBinding = ProgressDialogBinding.inflate(getLayoutInflater());
        ProgressDialog pDialog = new ProgressDialog(this, R.style.CustomProgressBarTheme);

        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog sits at the bottom of the screen with no dim behind it.
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        if (!pDialog.isShowing()) {
            try {
                pDialog.show();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        pDialog.setCancelable(false);
        // Set after show(), because showing a ProgressDialog first runs its own onCreate, which
        // installs the default layout and would replace a view set earlier.
        pDialog.setContentView(progressBinding.getRoot());
        TextView progress = (TextView) pDialog.findViewById(R.id.textView_progress);
        // When the build is installed, the label key is read from the text view's tag; otherwise a
        // fixed waiting-message key is used.
        progress.setText(isBuildInstalled ? getDbHelper().getText((String) progress.getTag(), getLanguageCode())
                : getDbHelper().getText("ML_Msg_WaitingForLogin", getLanguageCode()));
        return pDialog;
    }


    /**
     * Builds the app indexing action for this screen.
     */
    public Action buildAppIndexAction() {
        Thing tempThing = new Thing.Builder()
                .setName("Splash_Screen Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(tempThing)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    // Startup steps run in the order 3 -> 4 -> 6 -> 1; a step is skipped once the build is installed
    private void runStep(String type) {
        // Each step calls its server only when AppUtils.matchesStoredValue fails for that step or
        // the build is not yet installed; otherwise it runs the next step directly. Server answers
        // resume the chain: DYNAMIC_URL_TAG leads to step 4, DYNAMIC_HIDE_SHOW_TAG to step 6, and
        // VALIDATION_TAG to step 1. Example: on an installed build where steps 3 and 4 match but
        // step 6 does not, the chain skips to the validation call, and its answer runs step 1.
        switch (type) {
            case "1":
                // End of the chain: marks the build installed for later launches, stores the
                // offset, then asks for the site status; MAINTAINANCE_TAG shows the maintenance
                // dialog or goes on to auto-login.
                getSharedPref().putBoolean(AppConfig.utils.getBuildInstalledKey(), true);
                // The offset is saved again from the first database item, so the site-status call
                // below sends it even when step 3 was skipped.
                getSharedPref().putString(AppConfig.utils.getOffsetKey(), ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getFirstItem().getValue9());
                fetchMaintenanceStatus();
                break;
            case "3":
                if (!AppUtils.matchesStoredValue("3") || !isBuildInstalled) {
                    DebugLog.logError("step3 ", "1");
                    // Set before the request so that a failure of this call, or of any later step
                    // until the site status answers, sends the user to the login screen.
                    awaitingDynamicUrl = true;
                    String timeZone = AppUtils.getTimeZoneOffset();
                    // The device's time-zone offset is sent with the URL request.
                    presenter.getAllUrlInfo("DYNAMIC_URL_TAG", timeZone);
                } else {
                    DebugLog.logError("step3 ", "10");
                    runStep("4");
                }
                break;
            case "4":
                if (!AppUtils.matchesStoredValue("4") || !isBuildInstalled) {
                    DebugLog.logError("step4 ", "4");
                    String serverHideShowDate = getSharedPref().getString(AppConfig.utils.getHideShowKey());
                    // Sends the timestamp saved by the last DYNAMIC_HIDE_SHOW_TAG answer, which is
                    // empty before the first one.
                    presenter.getSetFeature("DYNAMIC_HIDE_SHOW_TAG", serverHideShowDate);
                } else {
                    DebugLog.logError("step4 ", "40");
                    runStep("6");
                }
                break;
            case "6":
                if (!AppUtils.matchesStoredValue("6") || !isBuildInstalled) {
                    DebugLog.logError("step6 ", "6");
                    String serverDate = getSharedPref().getString(AppConfig.utils.getLastUpdateKey());
                    String appLanguageCode = getSharedPref().getString(AppConfig.utils.getLanguageCodeKey());
                    // Sends the last update time saved by VALIDATION_TAG together with the stored
                    // language code.
                    presenter.getValidationSettings("VALIDATION_TAG", serverDate, appLanguageCode);
                } else {
                    DebugLog.logError("step6 ", "60");
                    runStep("1");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the indexing action starts; onStop ends the action
        // before disconnecting.
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, buildAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(apiClient, buildAppIndexAction());
        apiClient.disconnect();
    }

}
