/*
 * Hosts the notification preference screens inside one container and handles going back between
 * them. onCreate inflates the layout, sets up the window, hides the edit-mode label, sets a
 * localised title and adds NotificationPreferenceFragment under a fixed tag. onBackPressed checks
 * which fragment is in the container. When the list fragment is shown, the activity finishes;
 * otherwise the list fragment is shown again and the dynamic or budget fragment, found by its own
 * tag, is removed. The public lists and strings are fields that other classes can read and write,
 * and saveSettings is empty, so saving happens elsewhere.
 */
package com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.NotificationPreferenceBinding2;
import app.notification.DynamicNotificationPreferenceFragment;
import app.notification.NotificationPreferenceFragment;
import app.settings.ui.BudgetLimitFragment;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Notification_Prefernce_Activity extends BaseActivity implements
        View.OnClickListener, app.settings.ui.NotificationPreferenceFragment.SaveListener {
    // One list of preference rows a category, stored by NotificationPreferenceFragment and read by
    // NotificationPrefAdapter.
    public ArrayList outageList;
    public ArrayList billingList;
    public ArrayList budgetList;
    public ArrayList drList;
    public ArrayList connectMeList;
    public ArrayList serviceList;
    public ArrayList leakAlertList;
    public ArrayList highUsageList;
    /**
     * Start empty; nothing in this class reads or writes them.
     */
    public String titleText = "", subtitleText = "", messageText = "";
    private TextView moduleNameText;
    private TextView editModeText, backText;

    /**
     * Assigned when the activity is constructed and used only for the first transaction in
     * onCreate.
     */
    private FragmentManager fragmentManager;

    private NotificationPreferenceBinding2 binding;

    //region LifeCycles
    public Notification_Prefernce_Activity() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding root is set as content before window setup and view lookup, because both
        // depend on the inflated views.
        binding = NotificationPreferenceBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Setup errors are printed and onCreate carries on to set the title and add the fragment.
        try {
            setupWindow();
            bindViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        editModeText.setVisibility(View.GONE);
        moduleNameText.setText(getDbHelper().getText(getString(R.string.Notification_text), getLanguageCode()));
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This tag is the one onBackPressed uses to find the list fragment again, so both must
            // stay the same.
            transaction.add(R.id.li_fragmentlayout, new NotificationPreferenceFragment(), "Notification_Preference_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        showBottomMenu(17);
    }

    //endregion

    //region Activity methods
    private void bindViews() {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.li_fragmentlayout);
        moduleNameText = (TextView) findViewById(R.id.tv_modulename);
        editModeText = (TextView) findViewById(R.id.tv_editmode);
        backText = (TextView) findViewById(R.id.tv_back);
    }

    private void setupWindow() {
        GlobalAccess globalAccess = (GlobalAccess) getApplicationContext();
        SharedprefStorage.getInstance(this).getPreference(AppConfig.utils.getLanguageCodeKey());
        setupActivity(this);
        // Translation runs over the whole content view once the activity setup is done.
        globalAccess.translateViews((ViewGroup) findViewById(android.R.id.content));

        initMicrophone();
        Window window = this.getWindow();
        // With the mask covering both flags but the value holding only the first, this sets
        // draws-system-bar-backgrounds and clears translucent-status, which Android requires
        // before setStatusBarColor takes effect.
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
    }
    //endregion

    @Override
    public void saveSettings(String notificationNoLogin, boolean notification_Service_Outages,
                             boolean notification_High_bill_Alerts, String notification_Push_text,
                             String usegeviews, boolean notification_alertType_Sms, boolean notification_outages,
                             String high_bill_alerts, String notificationServiceOutages,
                             boolean notification_eco_saving_tips, boolean notification_payment_reminders__email,
                             boolean notification_alert_email, boolean pushcheckBox, String Typetext,
                             String No_Reminder, Boolean NotificationType_text2, Boolean alertType_Smstext_return,
                             Boolean pushSwitch, Boolean dynamic) {

    }

    @Override
    public void onBackPressed() {
        // Exceptions from hiding the keyboard are caught by the outer block, and those from
        // fragment handling by the inner one; neither is rethrown.
        try {
            AppConfig.utils.hideKeyboard(this);
            try {
                // Found by the tag given in onCreate; it is looked up before the branch because
                // both detail branches show it again.
                NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment) getSupportFragmentManager().findFragmentByTag("Notification_Preference_Fragment");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The branch depends on the fragment currently in the container, not on the back
                // stack; any other fragment type falls through and back does nothing.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
                if (fragment instanceof NotificationPreferenceFragment) {
                    this.finish();

                } else if (fragment instanceof DynamicNotificationPreferenceFragment) {
                    DynamicNotificationPreferenceFragment dynamicNotificationPreferenceFragment = (DynamicNotificationPreferenceFragment) getSupportFragmentManager().findFragmentByTag("NotificationPreferenceSettingDynamic");
                    // The list fragment must still be registered under its tag; otherwise an
                    // AssertionError is thrown, and being an Error it escapes both catch blocks.
                    if (notificationPreferenceFragment == null) {
                        throw new AssertionError();
                    }
                    // Showing the list and removing the detail in one commit means both changes
                    // apply together.
                    transaction.show(notificationPreferenceFragment);
                    transaction.remove(dynamicNotificationPreferenceFragment);
                    transaction.commit();
                } else if (fragment instanceof BudgetLimitFragment) {
                    // The budget screen is expected under the tag "Budget_Fragment", set where
                    // that fragment is added.
                    BudgetLimitFragment budgetLimitFragment = (BudgetLimitFragment) getSupportFragmentManager().findFragmentByTag("Budget_Fragment");
                    transaction.show(notificationPreferenceFragment);
                    transaction.remove(budgetLimitFragment);
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View operator) {
        try {
            // Only the back label is handled, matched by object identity, and it follows the same
            // path as the system back button.
            if (operator == backText) {
                onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the finished activity no longer holds its inflated view tree through the
        // binding.
        binding = null;
    }
}
