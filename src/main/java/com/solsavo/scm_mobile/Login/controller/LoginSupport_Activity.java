/*
 * Hosts the login-help flow in one container that swaps between a help menu fragment and the
 * forgot-password, forgot-user-id, other-sign-in-problem and change-password screens. onCreate
 * adds the menu fragment to the back stack. The menu then calls openTab through the Navigator
 * interface, and each tab replaces the container and sets the header title from localized text
 * looked up by key and language code. Back handling either finishes the activity or pops the
 * stack, depending on whether the menu is visible and on the FROM_LOGIN_SCREEN extra. Exceptions
 * in each step are caught and printed rather than propagated.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.ActivityLoginSupportBinding;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import registration.ChangePasswordFragment;
import registration.ForgotPasswordFragment;
import registration.ForgotUserIdFragment;
import registration.LoginHelpFragment;

public class LoginSupport_Activity extends BaseActivity implements View.OnClickListener, LoginSupportFragment.Navigator {
    private ActivityLoginSupportBinding binding;
    LinearLayout fragmentContainer;
    TextView backView, modulenameView, cancelView;
    FragmentTransaction fragmentTransaction;
    SharedprefStorage prefStorage;
    String languageCode;
    GlobalAccess globalAccess;
    /**
     * Captured at field initialization and reused by every transaction in this class.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    ScmDBHelper dbHelper = null;
    /**
     * Holds the FROM_LOGIN_SCREEN extra. The value "1" makes both back paths finish the activity
     * instead of popping fragments. It stays empty if reading the extras throws.
     */
    private String fromLoginScreen = "";
    private final int requestCode = 100;

    /**
     * Index 0 opens forgot password, 1 opens forgot user id and 2 opens other sign-in problems;
     * any other value only hides the keyboard. Each screen is pushed onto the back stack so
     * onBackPressed can pop back to the menu.
     */
    @Override
    public void openTab(int tabToShow) {
        try {
            // Hides the keyboard before the swap so it does not stay open over the new screen.
            hideKeyboard();

            if (tabToShow == 0) {
                try {
                    modulenameView.setText(getDbHelper().getText("ML_LoginSupport_hyprlnk_password", getLanguageCode()));
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.li_fragmentlayout, new ForgotPasswordFragment(), "forgotpassword_fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack("forgotpassword_fragment");
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tabToShow == 1) {
                try {
                    modulenameView.setText(getDbHelper().getText("ML_LoginSupport_hyprlnk_username", getLanguageCode()));
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.li_fragmentlayout, new ForgotUserIdFragment(), "forgotuserid_fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack("forgotuserid_fragment");
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tabToShow == 2) {
                try {

                    modulenameView.setText(getDbHelper().getText("ML_LoginSupport_hyprlnk_signing_in", getLanguageCode()));
                    // Only this tab sets the title size; onBackPressed sets it back to 16 when
                    // returning.
                    modulenameView.setTextSize(16);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.li_fragmentlayout, new LoginHelpFragment(), "otherloginproblem_fragment");
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack("otherloginproblem_fragment");
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog whose title, message and button text come from localized
     * lookups, using the string resource values as keys. When a lookup gives empty text, the
     * built-in English default is kept; for example, an empty title lookup leaves "Network Error".
     * The only button just cancels the dialog.
     */
    @Override
    public void postNoInternetDialog(Context mContext) {

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String btnOkText = getDbHelper().getText(mContext.getString(R.string.Common_OK), getLanguageCode());
            String common_No_Network_Error = getDbHelper().getText(mContext.getString(R.string.Common_No_Network_Error), getLanguageCode());
            String common_No_InternetConnection = getDbHelper().getText(mContext.getString(R.string.Common_No_InternetConnection), getLanguageCode());
            String myButtonText = "Ok";
            String msgTitle = "Network Error";
            String msgContent = "Seems like there is a problem with your internet connection. Check your network and try again.";
            if (!btnOkText.isEmpty()) {
                myButtonText = btnOkText;
            }
            if (!common_No_Network_Error.isEmpty()) {
                msgTitle = common_No_Network_Error;
            }
            if (!common_No_InternetConnection.isEmpty()) {
                msgContent = common_No_InternetConnection;
            }
            builder.setTitle(msgTitle);
            builder.setMessage(msgContent).setCancelable(
                    false).setPositiveButton(myButtonText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            final AlertDialog alertDialog = builder.create();
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }

        } catch (Exception sc) {
            sc.printStackTrace();
        }
    }

    /**
     * Resets the title to the menu heading first, whatever the outcome. The activity finishes when
     * the menu fragment is visible or when FROM_LOGIN_SCREEN is "1". Otherwise the top fragment is
     * popped, which returns to the menu. super.onBackPressed is never called, so default back
     * handling does not run.
     */
    @Override
    public void onBackPressed() {
        try {

            hideKeyboard();
            modulenameView.setTextSize(16);
            modulenameView.setText(getDbHelper().getText("ML_LOGIN_BTN_LoginHelp", getLanguageCode()));
            LoginSupportFragment loginSupportFragment = (LoginSupportFragment) getSupportFragmentManager()
                    .findFragmentByTag("login_support_fragment");
            if (null != loginSupportFragment && loginSupportFragment.isVisible()) {
                finish();
            } else {
                if (fromLoginScreen.equalsIgnoreCase("1")) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    #ClickListener of backview and cancelview
     */
    @Override
    public void onClick(View v) {
        // The back button finishes directly when FROM_LOGIN_SCREEN is "1" and otherwise delegates
        // to onBackPressed. The cancel button always finishes.
        int id = v.getId();
        if (id == R.id.tv_back) {
            try {
                if (fromLoginScreen.equalsIgnoreCase("1")) {
                    finish();
                } else {
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.tv_cancel) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            globalAccess = (GlobalAccess) getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            // The language code comes from preferences, and the current screen resolution is
            // stored under its configured key.
            languageCode = prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());
            prefStorage.savePreference(AppConfig.utils.getScreenResolutionKey(), AppUtils.getScreenResolution(this));


        } catch (Exception e) {
            e.printStackTrace();
        }
        binding = ActivityLoginSupportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            fragmentContainer = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            backView = (TextView) findViewById(R.id.tv_back);
            modulenameView = (TextView) findViewById(R.id.tv_modulename);
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            modulenameView.setPadding(30, 0, 0, 0);
            try {
                // getExtras can be null when no extras were passed; the resulting exception is
                // caught and fromLoginScreen stays empty.
                fromLoginScreen = getIntent().getExtras().getString("FROM_LOGIN_SCREEN");
            } catch (Exception e) {
                e.printStackTrace();
            }
            modulenameView.setText(getDbHelper().getText("ML_LOGIN_BTN_LoginHelp", getLanguageCode()));
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new LoginSupportFragment();
            Bundle bundle = new Bundle();
            // Passes the same flag on to the menu fragment as an argument.
            bundle.putString("FROM_LOGIN_SCREEN", fromLoginScreen);
            fragment.setArguments(bundle);
            // Uses add rather than replace because the container starts empty. The tag here is the
            // one onBackPressed looks up to decide whether the menu is showing.
            fragmentTransaction.add(R.id.li_fragmentlayout, fragment, "login_support_fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("login_support_fragment");
            // Commits only on first creation. After recreation the fragment manager restores the
            // existing menu fragment, so committing again would add a second one.
            if (savedInstanceState == null) {
                fragmentTransaction.commit();
            }
            View rootView = findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) rootView);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try blocks, so the theme colours are applied even when view setup
        // threw.
        ThemeUtils.setStatusBarColor(this, getSharedPref().getThemeColor());
        ThemeUtils.setToolbarBackground(findViewById(R.id.rel_topbar), this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference once the activity is destroyed.
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the decor view's window token rather than a focused view's token, so it can be called
     * without knowing which field holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Replaces the current screen with the change-password fragment. Its arguments carry the
     * mobile number, KEY_U, KEY_UAN and the given language code, plus isFromLogin false and
     * fromPreOrPost marking the pre-login forgot-password path. The back-stack entry name differs
     * from the fragment's tag.
     */
    public void openChangePassword(String mobileNo, String KEY_U, String KEY_UAN, String languageCode) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
            fragmentTransaction.replace(R.id.li_fragmentlayout, changePasswordFragment, "changepassword_fragement");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromLogin", false);
            bundle.putString("fromPreOrPost", "prelogin_forgot_password");
            bundle.putString("mobileNumber", mobileNo);
            bundle.putString("KEY_U", KEY_U);
            bundle.putString("KEY_UAN", KEY_UAN);
            bundle.putString("languageCode", languageCode);
            changePasswordFragment.setArguments(bundle);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("forgotPassword_fragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
