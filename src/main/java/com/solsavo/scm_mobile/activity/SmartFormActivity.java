/*
 * Hosts a SmartFormFragment for a SmartFormFragment.FormType that arrives as its enum name in the
 * "module" extra, usually through the static start methods. onCreate runs readIntentData, which
 * sets moduleType, noLinkedAccount and isFromMyAccount. setupUi then configures the header buttons
 * for that type and loads the form, and the bottom menu is chosen last. openOptionList and
 * onBackPressed work as a pair, hiding and restoring the header buttons while an option list sits
 * on the back stack. menuClickListener maps bottom-menu item ids to other screens, web pages or
 * the phone dialer.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.binding.ServiceBinding;
import app.settings.ui.ConnectMeFragment;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.fragments.smartforms.OptionListFragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import menu.ClickEvent;

import java.util.ArrayList;

public class SmartFormActivity extends BaseActivity implements View.OnClickListener, ConnectMeFragment.ConnectMeListener {

    View bottomBarInclude;
    TextView editModeView;
    private TextView plusButton;
    /**
     * Null until readIntentData parses the "module" extra; every type-dependent branch compares
     * against it.
     */
    SmartFormFragment.FormType moduleType = null;
    private TextView backView, moduleNameView;
    /**
     * noLinkedAccount is true when the stored user id is empty. isFromMyAccount comes from the
     * "extras" bundle and stays false without one.
     */
    private boolean noLinkedAccount, isFromMyAccount;
    /**
     * Holds the language code read in readIntentData.
     */
    private String userKey;
    private ScmDBHelper dbHelper = null;
    private ServiceBinding binding;

    /**
     * Stores the enum name so that readIntentData can rebuild it with valueOf.
     */
    public static void start(Context context, SmartFormFragment.FormType type
    ) {
        context.startActivity(new Intent(context, SmartFormActivity.class)
                .putExtra("module", type.name())
                .putExtra("isPreLogin", false));
    }

    public static void startWithPreLogin(Context context, SmartFormFragment.FormType type,
                                         boolean isPreLogin
    ) {
        context.startActivity(new Intent(context, SmartFormActivity.class)
                .putExtra("module", type.name())
                .putExtra("isPreLogin", isPreLogin));
    }

    /**
     * A non-null data bundle travels as "extras": readIntentData reads "isFromMyAccount" from it,
     * and loadFragment passes it to the form fragment.
     */
    public static void startWithExtras(Context context, SmartFormFragment.FormType type,
                                       Bundle data, boolean isPreLogin
    ) {
        Intent intent = new Intent(context, SmartFormActivity.class)
                .putExtra("module", type.name())
                .putExtra("isPreLogin", isPreLogin);
        if (data != null) {
            intent.putExtra("extras", data);
        }
        context.startActivity(intent);
    }

    /**
     * False for any context that is not a SmartFormActivity; otherwise it compares that activity's
     * moduleType by identity.
     */
    public static boolean isModuleActive(Context context, SmartFormFragment.FormType moduleType) {
        return context instanceof SmartFormActivity
                && ((SmartFormActivity) context).getModuleType() == moduleType;
    }

    /** Before an account is linked there is no side menu to open. */
    private void applyPreLoginLayout() {
        disableSideMenu();
    }

    /**
     * Requires readIntentData to have run first, because it branches on noLinkedAccount,
     * moduleType and isFromMyAccount. When there is no network it posts the dialog and returns
     * before loadFragment, so no form fragment is added.
     */
    private void setupUi() {
        bindViews();
        moduleNameView.setText(
                ScmDBHelper.resolveString(this, getString(R.string.Service_Dashboard_Label)));

        if (noLinkedAccount) {
            applyPreLoginLayout();
            bottomBarInclude.setVisibility(View.GONE);
        }

        if (!AppUtils.isNetworkConnected(this)) {
            postNoInternetDialog(this);
            return;
        }
        // An About My Home or About My Business form opened from outside My Account swaps the back
        // arrow for a close icon. The close icon finishes this activity and starts the dashboard.
        if (!isFromMyAccount) {
            if (moduleType == SmartFormFragment.FormType.ABOUT_MY_HOME ||
                    moduleType == SmartFormFragment.FormType.ABOUT_MY_BUSINESS) {
                backView.setVisibility(View.GONE);
                plusButton.setVisibility(View.VISIBLE);
                plusButton.setText(R.string.scm_cross_icon_circle);
                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartFormActivity.this.finish();
                        Intent dashBoardIntent = new Intent(SmartFormActivity.this, ThemeUtils.getDashboardClass(SmartFormActivity.this));
                        startActivity(dashBoardIntent);
                    }
                });
            }
        }

        if (moduleType == SmartFormFragment.FormType.CONNECT_ME) {
            // The social button is shown when at least one of the three ConnectMe flags is set.
            // With a linked account in modern mode it is hidden again below, even though its text
            // and listener are still set.
            if (getDbHelper().getFlag("ConnectMe.Facebook") || getDbHelper().getFlag("ConnectMe.Twitter") || getDbHelper().getFlag("ConnectMe.YouTube")) {

                plusButton.setVisibility(View.VISIBLE);
            }
            plusButton.setText(R.string.scm_connect_me_socail_icon);
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(new ConnectMeFragment());
                }
            });
            if (!noLinkedAccount) {
                if (ThemeUtils.isModernModeEnabled()) {
                    plusButton.setVisibility(View.GONE);
                }
            }
        }

        // With a linked account the location-pin view gets a listener that opens
        // ServiceTrackActivity, but it is left hidden here.
        if (moduleType == SmartFormFragment.FormType.SERVICE) {
            if (!noLinkedAccount) {
                editModeView.setText(getResources().getString(R.string.scm_location_pin_dark));
                editModeView.setVisibility(View.GONE);
                editModeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SmartFormActivity.this, ServiceTrackActivity.class);
                        startActivity(intent);
                    }
                });

            }
        }
        loadFragment();
    }

    public SmartFormFragment.FormType getModuleType() {
        return moduleType;
    }

    private void openMyAccountSubModule(int subModuleId) {
        Intent dashBoardIntent = new Intent(SmartFormActivity.this, Myaccount_Screen.class);
        dashBoardIntent.putExtra("defaultSelectedSubModuleId", subModuleId);
        startActivity(dashBoardIntent);
        finish();
    }

    public void setModuleTitle(String title) {
        moduleNameView.setText(title);
    }

    /**
     * Must run before any code touches the header views; editModeView starts hidden for every
     * type.
     */
    private void bindViews() {
        moduleNameView = findViewById(R.id.tv_modulename);
        editModeView = findViewById(R.id.tv_editmode);
        editModeView.setVisibility(View.GONE);
        backView = (TextView) findViewById(R.id.tv_back);
        plusButton = (TextView) findViewById(R.id.btn_Plus);
        bottomBarInclude = findViewById(R.id.bottombarinclude);
    }

    /**
     * Fills the state that setupUi and onCreate depend on. The "module" extra must hold a FormType
     * constant name, because Enum.valueOf throws for a null or unknown name.
     */
    private void readIntentData() {
        dbHelper = ScmDBHelper.getInstance(this);
        SharedprefStorage sharedPrefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
        userKey = sharedPrefStorage.getString(AppConfig.utils.getLanguageCodeKey());

        if (getSharedPref().getString(AppConfig.utils.getUserIdKey()).isEmpty()) {
            noLinkedAccount = true;
        } else {
            noLinkedAccount = false;
        }

        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            isFromMyAccount = extras.getBoolean("isFromMyAccount");
        }


        moduleType = SmartFormFragment.FormType.valueOf(getIntent().getStringExtra("module"));
    }

    private void loadFragment() {
        Bundle arg = getIntent().getBundleExtra("extras");
        if (arg == null) {
            arg = new Bundle();
        }
        // Tells the form whether the user has a linked account, and is added even when no extras
        // were supplied.
        arg.putBoolean("IS_FROM_PRE_LOGIN", noLinkedAccount);
        replaceFragment(SmartFormFragment.newInstance(arg, moduleType));
    }


    /**
     * Passes every result to the current fragment first. For request code 100 it then clicks the
     * form's static submit button when the top speech result contains "submit". Other phrases, and
     * any exception such as an empty result list, are silently ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getRawCurrentFragment().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String resultString = (String) result.get(0);
                        String modifiedValue = resultString.toLowerCase();
                        if (modifiedValue.contains("submit")) {
                            SmartFormFragment.submitButton.performClick();
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            }
        }
    }


    /**
     * Restores the header button that openOptionList hid for CONNECT_ME, and hides the edit view
     * for SERVICE. For About My Home or Business opened outside My Account with the form on top,
     * it clicks the close button, which ends on the dashboard.
     */
    public void onBackPressed() {
        try {
            if (!isFromMyAccount && moduleType == SmartFormFragment.FormType.CONNECT_ME) {
                plusButton.setVisibility(View.VISIBLE);
            } else if (!isFromMyAccount && moduleType == SmartFormFragment.FormType.SERVICE) {
                editModeView.setVisibility(View.GONE);

            }

            if (!isFromMyAccount) {
                if ((moduleType == SmartFormFragment.FormType.ABOUT_MY_HOME ||
                        moduleType == SmartFormFragment.FormType.ABOUT_MY_BUSINESS)) {
                    if (getRawCurrentFragment() instanceof SmartFormFragment) {
                        plusButton.performClick();
                        return;
                    }
                }
            }


            // With more than one back-stack entry popBackStack() is called. With one entry or none the
            // activity finishes.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                try {
                    getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            onBackPressed();
        }
    }

    /**
     * The order matters: readIntentData must precede setupUi, and both precede the bottom-menu
     * choice, which reads the same fields. Without a linked account no bottom menu is set up here.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupActivity(this);
        initMicrophone();
        readIntentData();
        setupUi();


        if (!noLinkedAccount) {
            if (moduleType == SmartFormFragment.FormType.SERVICE) {
                showBottomMenu(5);
            } else if (moduleType == SmartFormFragment.FormType.CONNECT_ME) {
                showBottomMenuWithListener(6, true, menuClickListener);
            } else if (isFromMyAccount &&
                    (moduleType == SmartFormFragment.FormType.ABOUT_MY_HOME ||
                            moduleType == SmartFormFragment.FormType.ABOUT_MY_BUSINESS)
            ) {
                // Business forms pass tab index 19 and home forms pass 18.
                int tabIndex = (moduleType == SmartFormFragment.FormType.ABOUT_MY_BUSINESS) ? 19 : 18;
                showBottomMenuInternal(13, true, menuClickListener, tabIndex);

            } else if (ThemeUtils.isModernModeEnabled()) {
                bottomBarInclude.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the binding reference after the superclass teardown.
        binding = null;
    }

    // Hides the given fragment and adds the option list on top of it
    public void openOptionList(Bundle bundle, Fragment fragment) {
        // Hides the type's header action while the list is shown; onBackPressed brings the
        // CONNECT_ME button back.
        if (moduleType == SmartFormFragment.FormType.CONNECT_ME) {
            plusButton.setVisibility(View.GONE);
        } else if (moduleType == SmartFormFragment.FormType.SERVICE) {

            editModeView.setVisibility(View.GONE);

        }
        OptionListFragment smartFormFragment = OptionListFragment.newInstance(bundle);
        // The class name serves as both the tag and the back-stack name; popping that entry
        // removes the list and reverses the hide, so the form shows again.
        getSupportFragmentManager().beginTransaction().hide(fragment).add(R.id.li_fragmentlayout, smartFormFragment, OptionListFragment.class
                .getName()).addToBackStack(OptionListFragment.class
                .getName()).commit();
    }

    /**
     * Item ids 47 and 51 open notification screens and finish this activity. Ids 21 to 24 pick a
     * title and URL for WebView_Activity, and ids 15, 16, 17 and 20 open the matching My Account
     * sub-module. Any other id leaves strUrl null and falls through to the dial branch, so an id
     * of 5, for example, opens the dialer or shows the alert.
     */
    BottomMenuBuilder.OnMenuItemSelectedListener menuClickListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickEvent) {
            Intent intent;
            String strUrl = null, strTitle = null;

            switch (clickEvent.getItemId()) {

                case 47:
                    intent = new Intent(SmartFormActivity.this, Notification_Screen.class);
                    intent.putExtra("defaultSubModuleSelected", 38);
                    startActivity(intent);
                    finish();
                    return;

                case 51:
                    intent = new Intent(SmartFormActivity.this, Notification_Prefernce_Activity.class);
                    startActivity(intent);
                    finish();
                    return;

                case 21:
                    strTitle = ScmDBHelper.resolveString(SmartFormActivity.this, getString(R.string.facebook_connect_me));
                    strUrl = GlobalAccess.getInstance().getDbRecord().getValue23();
                    break;
                case 22:
                    strTitle = ScmDBHelper.resolveString(SmartFormActivity.this, getString(R.string.twitter_connect_me));
                    strUrl = GlobalAccess.getInstance().getDbRecord().getValue24();
                    break;
                case 23:
                    strTitle = ScmDBHelper.resolveString(SmartFormActivity.this, getString(R.string.youtube_connect_me));
                    strUrl = GlobalAccess.getInstance().getDbRecord().getValue25();
                    break;
                case 24:
                    strTitle = ScmDBHelper.resolveString(SmartFormActivity.this, getString(R.string.ML_ConnectMe_Instagram));
                    strUrl = GlobalAccess.getInstance().getDbRecord().getValue26();
                    break;
            }

            // The item id is passed unchanged as "defaultSelectedSubModuleId".
            if (clickEvent.getItemId() == 15
                    || clickEvent.getItemId() == 16
                    || clickEvent.getItemId() == 17
                    || clickEvent.getItemId() == 20) {
                openMyAccountSubModule(clickEvent.getItemId());
            } else {
                if (strUrl != null) {
                    intent = new Intent(SmartFormActivity.this, WebView_Activity.class);
                    intent.putExtra(AppConfig.utils.getWebUrlKey(), strUrl);
                    intent.putExtra(AppConfig.utils.getTitleKey(), strTitle);
                    startActivity(intent);
                } else {
                    // This message is shown when the device lacks telephony or when starting the
                    // dialer fails.
                    String accountNumberString = ScmDBHelper.resolveString(SmartFormActivity.this, getString(R.string.ConnectMe_DeviveNotSupport)) + GlobalAccess.getInstance().getDbRecord().getValue22().trim();

                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            AppConfig.utils.showAlertDialog(SmartFormActivity.this, accountNumberString);
                        } else {
                            String strPhone = "tel:" + GlobalAccess.getInstance().getDbRecord().getValue22().trim();
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse(strPhone));
                            startActivity(dialIntent);
                        }
                    } catch (Exception e) {
                        // Any failure here, such as no activity able to handle the dial intent,
                        // falls back to the same alert.
                        AppConfig.utils.showAlertDialog(SmartFormActivity.this, accountNumberString);
                        e.printStackTrace();
                    }
                }
            }
        }
    };

}
