/*
 * Hosts one settings screen at a time in the R.id.li_fragmentlayout container, picked in onCreate
 * from the "settingtab" int extra, or forwards tab 6 to Myaccount_Screen. Fragments are found
 * again by the string tags given when they are added, and those same tags drive back navigation in
 * onBackPressed and speech commands in onActivityResult. A state helper is started at the end of
 * onCreate and stopped in onDestroy, and its boolean callback is passed to the change-password
 * fragment when one is attached. showAddAccount and openHomeScreen are public entry points for
 * moving to the add-account screen or back to the dashboard.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.ScreenCompareSpendingBinding;
import app.payment.AddAccountFragment;
import app.payment.PropertyListFragment;
import app.settings.ui.HelpWebFragment;
import app.settings.ui.ThemeFragment;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.controller.PaymentLocationFragment;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import registration.ChangePasswordFragment;
import registration.ChangeUserIdFragment;
import registration.PaymentLocationDetailFragment;
import registration.PaymentLocationMapFragment;

import network.NetworkStateHelper;

import java.util.ArrayList;

public class Settings_Drawer_Activity extends BaseActivity implements View.OnClickListener {

    SharedprefStorage sharedPrefStorage;
    TextView backView, settingIcon;
    View bottomBar;
    /**
     * Reassigned by onCreate and showAddAccount, each of which builds one transaction and commits
     * it once.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Taken when the field is initialised and shared by showAddAccount, onCreate and
     * onActivityResult, while notifyKeyboardChanged and onBackPressed fetch the manager
     * themselves.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    TextView titleView;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;
    /**
     * Language code read from shared preferences in onCreate; it is used for the tab 7 title
     * lookup, while the other titles call getLanguageCode().
     */
    String savedValue;
    /**
     * Static, so it is shared by every instance, and onCreate replaces it with a new empty list
     * each time the activity is created.
     */
    public static ArrayList tabList;
    /**
     * Has to be a compile-time constant so that it can serve as the case label in
     * onActivityResult; results with request code 100 are treated as speech recognition results.
     */
    private final int speechRequestCode = 100;
    private ScreenCompareSpendingBinding binding;
    /**
     * Stays null until startKeyboardHelper builds it, and stopKeyboardHelper uses it from
     * onDestroy.
     */
    private NetworkStateHelper keyboardHelper = null;

    /**
     * Attaches the helper to the R.id.llContainerLayout view and routes each state change to
     * notifyKeyboardChanged. If construction or start() throws, the exception is printed and
     * onCreate continues.
     */
    private void startKeyboardHelper() {

        try {
            keyboardHelper = new NetworkStateHelper(this, findViewById(R.id.llContainerLayout), new NetworkStateHelper.NetworkStateListener() {
                @Override
                public void onStateChanged(boolean isKeyboardShown) {
                    notifyKeyboardChanged(isKeyboardShown);
                }
            });
            keyboardHelper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the keyboard state to the change-password screen, but only while a fragment with
     * that tag exists. With no such fragment this does nothing.
     */
    private void notifyKeyboardChanged(boolean isKeyboardShown) {


        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The tag must match the one onCreate uses for tab 2, or the lookup returns null and
            // the call is skipped.
            ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) fragmentManager.findFragmentByTag("changepassword_fragement");
            if (changePasswordFragment != null) {
                changePasswordFragment.onKeyboardChanged(isKeyboardShown);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy; if keyboardHelper was never built, the call throws and the exception
     * is printed.
     */
    private void stopKeyboardHelper() {


        try {
            keyboardHelper.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles request code 100 by matching substrings in the first recognised phrase against the
     * fragment that is currently visible. The visible fragment is checked in a fixed order: change
     * password, then payment location list, then payment location map, then none of them. Any
     * phrase that no branch recognises goes to handleVoiceResult.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case speechRequestCode: {
                // Voice command from speech recognition
                if (resultCode == RESULT_OK && null != data) {
                    try {

                        ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) fragmentManager.findFragmentByTag("changepassword_fragement");
                        PaymentLocationFragment paymentLocationFragment = (PaymentLocationFragment) fragmentManager.findFragmentByTag("PaylocationList_Fragment");
                        PaymentLocationMapFragment paymentLocationMapFragment = (PaymentLocationMapFragment) fragmentManager.findFragmentByTag("Paylocation_Fragment_Map");

                        // RecognizerIntent results are ordered by confidence, so index 0 is the
                        // best guess; an empty list makes get(0) throw, and the catch below turns
                        // that into a no-op.
                        ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String resultString = (String) result.get(0);
                        // Lowercased so that "Submit" and "SUBMIT" match the lowercase keywords
                        // below.
                        String modifiedValue = resultString.toLowerCase();
                        if (changePasswordFragment != null && changePasswordFragment.isVisible()) {

                            // Matching uses contains, so the first keyword tested wins: "cancel
                            // and submit" clicks submit, and "go back" triggers back.
                            if (modifiedValue.contains("submit")) {
                                changePasswordFragment.submitButton.performClick();
                            } else if (modifiedValue.contains("cancel")) {
                                changePasswordFragment.cancelButton.performClick();
                            } else if (modifiedValue.contains("back")) {
                                onBackPressed();
                            } else {
                                handleVoiceResult(modifiedValue);

                            }
                        } else if (paymentLocationFragment != null && paymentLocationFragment.isVisible()) {
                            // On the list screen the word "list" clicks listViewIcon.
                            if (modifiedValue.contains("list")) {
                                paymentLocationFragment.listViewIcon.performClick();
                            } else if (modifiedValue.contains("back")) {
                                onBackPressed();
                            } else {
                                handleVoiceResult(modifiedValue);

                            }
                        } else if (paymentLocationMapFragment != null && paymentLocationMapFragment.isVisible()) {
                            // On the map screen the word "map" clicks listIcon.
                            if (modifiedValue.contains("map")) {
                                paymentLocationMapFragment.listIcon.performClick();
                            } else if (modifiedValue.contains("back")) {
                                onBackPressed();
                            } else {
                                handleVoiceResult(modifiedValue);

                            }
                        } else if (modifiedValue.contains("back")) {
                            onBackPressed();
                        } else {
                            handleVoiceResult(modifiedValue);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

        }
    }

    /**
     * Hides the keyboard, then chooses an action from the visible tagged fragment. The payment
     * location list finishes the activity, and the map or detail screen pops one back-stack entry.
     * The help page walks back through its web history first. Any other state, including the
     * add-account screen, finishes the activity.
     */
    public void onBackPressed() {
        try {
            AppConfig.utils.hideKeyboard(Settings_Drawer_Activity.this);

            HelpWebFragment helpWebFragment =
                    (HelpWebFragment) getSupportFragmentManager()
                            .findFragmentByTag("help_fragement");

            PaymentLocationFragment paymentLocationFragment =
                    (PaymentLocationFragment) getSupportFragmentManager()
                            .findFragmentByTag("PaylocationList_Fragment");
            PaymentLocationMapFragment paymentLocationMapFragment =
                    (PaymentLocationMapFragment) getSupportFragmentManager()
                            .findFragmentByTag("Paylocation_Fragment_Map");
            PaymentLocationDetailFragment paymentLocationDetailFragment =
                    (PaymentLocationDetailFragment) getSupportFragmentManager()
                            .findFragmentByTag("PaymentLocation_Detail");
            if (paymentLocationFragment != null && paymentLocationFragment.isVisible()) {
                finish();

            } else if (paymentLocationMapFragment != null && paymentLocationMapFragment.isVisible()) {

                getSupportFragmentManager().popBackStack();

            } else if (paymentLocationDetailFragment != null && paymentLocationDetailFragment.isVisible()) {

                getSupportFragmentManager().popBackStack();

            } else if (helpWebFragment != null && helpWebFragment.isVisible()) {

                // A current index above 0 means the WebView has an earlier page. For example, at
                // index 2 goBack moves to index 1, and at index 0 the activity finishes.
                if (HelpWebFragment.helpWebView.copyBackForwardList().getCurrentIndex() > 0) {
                    HelpWebFragment.helpWebView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * The same string is passed as the fragment tag and to addToBackStack().
     */
    public void showAddAccount() {
        try {
            AppConfig.utils.hideKeyboard(Settings_Drawer_Activity.this);

            if (titleView != null) {
                titleView.setText(getDbHelper().getText("ML_DASHBOARD_Lbl_MyAccount"
                        , getLanguageCode()));
            }
            AddAccountFragment addAccountFragment = new AddAccountFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.li_fragmentlayout, addAccountFragment, "Add_New_Account_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("Add_New_Account_Fragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reacts to the back view; clicks from any other view are ignored.
     */
    public void onClick(View v) {

        try {
            if (v == backView) {
                onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, binds the header views, reads preferences, colours the status bar and
     * commits the fragment for the requested tab. It then starts the keyboard helper and the
     * bottom menu. Any exception in the setup block is printed, and the last two steps still run.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        binding = ScreenCompareSpendingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stays 0 when there are no extras, and is passed to showBottomMenuInternal in either
        // case.
        int iTabIdValue = 0;

        try {
            backView = findViewById(R.id.tv_back);
            setHomeButton((TextView) findViewById(R.id.iv_home));
            titleView = (TextView) findViewById(R.id.tv_modulename);

            initMicrophone();

            settingIcon = (TextView) findViewById(R.id.iv_setting);
            bottomBar = findViewById(R.id.rel_bottombar);

            globalAccess = (GlobalAccess) getApplicationContext();
            sharedPrefStorage = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            savedValue = sharedPrefStorage
                    .getString(AppConfig.utils.getLanguageCodeKey());


            tabList = new ArrayList();

            Window window = getWindow();
            // setFlags(flags, mask) writes each masked bit from flags, so
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is set and TRANSLUCENT_STATUS is cleared, which is what
            // setStatusBarColor needs to take effect.
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // parseColor throws on a malformed theme colour string; the outer catch then skips all
            // of the fragment setup below.
            window.setStatusBarColor(Color.parseColor(
                    getSharedPref().getThemeColor()));
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // getInt returns 0 for a missing key, which matches no branch, so an empty
                // transaction is committed.
                iTabIdValue = bundle.getInt("settingtab");
                Boolean isFromLogin = bundle.getBoolean("isFromLogin", false);
                DebugLog.logDebug("Settings_Drawer_Activity", "idvalue :" + iTabIdValue);

                // The "isFromLogin" flag hides the bottom bar for every tab.
                if (isFromLogin) {
                    bottomBar.setVisibility(View.GONE);
                }

                // A single transaction is shared by all tab branches and committed once after the
                // chain.
                fragmentTransaction = fragmentManager.beginTransaction();

                // Tabs 1, 2, 4, 5 and 7 each put one fragment in the container, and tab 6 leaves
                // the activity; every other value, such as 3, adds nothing.
                if (iTabIdValue == 1) {
                    try {
                        if (titleView != null) {
                            titleView.setText(getDbHelper().getText("ML_SideMenu_Change_Theme"
                                    , getLanguageCode()));
                        }
                        ThemeFragment changeTheme = new ThemeFragment();
                        fragmentTransaction.replace(R.id.li_fragmentlayout, changeTheme, "changetheme_fragement");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (iTabIdValue == 2) {

                    try {
                        if (titleView != null) {
                            titleView.setText(getDbHelper().getText(getString(R.string.Sliding_menu_Change_Password)
                                    , getLanguageCode()));
                        }
                        ChangePasswordFragment changePassword = new ChangePasswordFragment();

                        // The arguments are attached before commit at the end of onCreate, so the
                        // fragment has them by the time it is created.
                        fragmentTransaction.replace(R.id.li_fragmentlayout, changePassword, "changepassword_fragement");
                        Bundle fragmentArgs = new Bundle();
                        fragmentArgs.putBoolean("isFromLogin", isFromLogin);
                        changePassword.setArguments(fragmentArgs);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (iTabIdValue == 4) {
                    try {
                        Bundle fragmentArgs = null;

                        // On a "prelogin" launch the bottom bar is hidden and "FROM_PAGE" is
                        // passed to the help fragment as "FROM"; otherwise the fragment gets no
                        // arguments.
                        if (bundle.getBoolean("prelogin", false)) {
                            bottomBar.setVisibility(View.GONE);
                            fragmentArgs = new Bundle();
                            fragmentArgs.putString("FROM", bundle.getString("FROM_PAGE"));
                        }

                        // Wrapped separately so that a failed title lookup still lets the help
                        // fragment be added.
                        try {
                            if (titleView != null) {
                                titleView.setText(getDbHelper().getText("ML_Login_Lbl_Faq", getLanguageCode()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HelpWebFragment helpFragment = new HelpWebFragment();
                        if (fragmentArgs != null) {
                            helpFragment.setArguments(fragmentArgs);
                        }
                        fragmentTransaction.replace(R.id.li_fragmentlayout, helpFragment, "help_fragement");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (iTabIdValue == 5) {
                    try {
                        if (titleView != null) {
                            titleView.setText(getDbHelper().getText("ML_CONFIRM_BILL_Lbl_PropertyAddress", getLanguageCode()));
                        }
                        Fragment propertyFragment = new PropertyListFragment();
                        Bundle fragmentArgs = new Bundle();
                        fragmentArgs.putString("from", "myaccount_property");
                        propertyFragment.setArguments(fragmentArgs);

                        fragmentTransaction.replace(R.id.li_fragmentlayout, propertyFragment, "property_detail_fragement");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (iTabIdValue == 6) {
                    try {

                        // Tab 6 shows no fragment here: it opens Myaccount_Screen with
                        // "Setting_Fragment" set to 1 and finishes, and the empty transaction
                        // below is still committed.
                        Intent intent = new Intent(this, Myaccount_Screen.class);
                        intent.putExtra("Setting_Fragment", 1);
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (iTabIdValue == 7) {
                    try {

                        if (titleView != null) {
                            // Unlike the other tabs, this uses the dbHelper field and savedValue
                            // instead of getDbHelper() and getLanguageCode().
                            titleView.setText(dbHelper.getText(getString(R.string.Setting_ChangeUsrID), savedValue));
                        }
                        ChangeUserIdFragment changeuserfrag = new ChangeUserIdFragment();
                        fragmentTransaction.replace(R.id.li_fragmentlayout, changeuserfrag, "sideDrawer_changeUserName_fragment");

                        Bundle fragmentArgs = new Bundle();
                        fragmentArgs.putBoolean("isFromLogin", isFromLogin);
                        changeuserfrag.setArguments(fragmentArgs);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                // No addToBackStack is called, so the first settings fragment is not a back-stack
                // entry.
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed outside the try block, so the helper starts even when the setup above threw.
        startKeyboardHelper();
        showBottomMenuInternal(19, false, null, iTabIdValue);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the helper after the superclass teardown.
        stopKeyboardHelper();
    }

    /**
     * Opens the dashboard class from ThemeUtils with NEW_TASK and CLEAR_TASK, which removes the
     * current task's activities so that the dashboard becomes the root, and then finishes this
     * activity.
     */
    public void openHomeScreen() {
        try {
            Intent dashBoardIntent = new Intent(this, ThemeUtils.getDashboardClass(this));
            dashBoardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(dashBoardIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, not only at creation.
        setupActivity(this);
    }

}
