/*
 * Usage landing screen that hosts UsageEnergyCalculatorFragment and routes spoken commands to the
 * separate usage screens. onCreate loads preferences and the database helper, counts enabled
 * modules, commits the fragment, finds the meter notes for the saved account, shows the bottom
 * menu and translates the views. Most of these steps sit in their own try block, so a failure in
 * one does not stop the next. Speech results arrive in onActivityResult under request code 100.
 * They are matched by keyword against feature flags and the service list, then open
 * UsageGraphActivity with a module extra, ActModernUsage, or the green button screen. currentView
 * records which module was last opened.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.Usage.UsageGreenButtonWithMeterActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import app.base.BaseActivity;
import app.binding.UsageBinding;
import app.model.MeterReading;
import app.usage.UsageEnergyCalculatorFragment;

import java.util.ArrayList;

import menu.ClickEvent;

public class UsageEnergyCalculationsActivity extends BaseActivity implements View.OnClickListener {
    private UsageBinding binding;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefs;
    String savedPreference;
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction;
    ScmDBHelper dbHelper = null;
    TextView moduleNameView, backView;
    String savedSetting = "";
    String selectedMeter = "";
    int usageCount = 0;
    int currentView = 0;
    private Context context;
    /**
     * This request code is checked when speech recognition results come back in onActivityResult.
     */
    private final int speechRequestCode = 100;
    public String spokenText = "";
    /**
     * These flags are only ever set to true, by countAvailableModules; nothing resets them to
     * false.
     */
    public Boolean hasSolar = false, hasGreenButton = false;


    /**
     * Bottom menu id 56 opens ActModernUsage; every other id is ignored.
     */
    private BottomMenuBuilder.OnMenuItemSelectedListener moduleListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {

        @Override
        public void onItemSelected(ClickEvent data) {
            if (data.getId() == 56) {
                Intent intent = new Intent(UsageEnergyCalculationsActivity.this, ActModernUsage.class);
                startActivity(intent);
            }

        }
    };

    /**
     * Counts the usage types whose flag and service are both on. For example, water and gas
     * enabled gives usageCount 2. Solar also sets hasSolar, while green button only sets its flag
     * and is never counted.
     */
    private void countAvailableModules() {
        try {
            usageCount = 0;

            if (hasFeature("Water") && hasServiceAccess("W")) { usageCount++; }
            if (hasFeature("Power") && hasServiceAccess("E")) { usageCount++; }
            if (hasFeature("Solar") && hasServiceAccess("PV")) { usageCount++; hasSolar = true; }
            if (hasFeature("Gas") && hasServiceAccess("G")) { usageCount++; }
            if (hasFeature("Usage.IsGreenButton")) { hasGreenButton = true; }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns a Boolean wrapper, which is unboxed where callers combine it with &&.
     */
    private Boolean hasServiceAccess(String commodity) {
        return AppConfig.utils.isInList(getServiceList(),commodity);
    }

    /**
     * Common method to check if a feature is enabled
     *
     * @param stringKey name of flag
     * @return if the feature is enabled
     */
    private boolean hasFeature(String stringKey) {
        return getDbHelper().getFlag(stringKey);
    }

    /**
     * The match is case-sensitive, so the caller lowercases the text first.
     */
    private boolean isWaterQuery(String spokenText) {
        return  (spokenText.contains("water"));
    }

    public void openWaterUsage() {
        try {
            // currentView values used in this activity are 0 for power, 1 for water, 2 for gas and
            // 3 for solar.
            currentView = 1;
            Intent intent = new Intent(this, UsageGraphActivity.class);
            intent.putExtra("module", "Water");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPowerUsage() {
        try {
            Intent intent = new Intent(this, ActModernUsage.class);
            startActivity(intent);
            currentView = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGasUsage() {
        try {
            Intent intent = new Intent(this, UsageGraphActivity.class);
            intent.putExtra("module", "gas");
            startActivity(intent);
            currentView = 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

         // This check runs after super. Results that are not OK, have null data or carry another
         // request code are ignored.
         if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> spokenText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the top recognition result is used, lowercased so that the keyword checks match
            // any case.
            String text = spokenText.get(0).toLowerCase();

             // Branches are checked in order and the first match wins, so "show water and gas"
             // opens only water when water is enabled.
             if (isWaterQuery(text) && hasFeature("Water") && hasServiceAccess("W")) {
                 openWaterUsage();
             } else if (text.contains("gas") && hasFeature("Gas") && AppConfig.utils.isInList(getServiceList(),"G")) {
                 openGasUsage();
             } else if ((text.contains("solar") && hasFeature("Solar"))) {
                 openSolarUsage();
             } else if (text.contains("power") && hasFeature("Power") && AppConfig.utils.isInList(getServiceList(),"E")) {
                 openPowerUsage();
             } else if (((dbHelper.getFlag("Power") && dbHelper.getFlag("Usage.IsGreenButton") && text.contains("green button")) || text.contains("green data"))) {
                 openGreenButton();
             } else if (text.contains("back")) {
                 onBackPressed();
             } else {
                 // Text that matches no keyword falls through to handleVoiceResult.
                 handleVoiceResult(text);
             }
        }
    }

    @Override
    public void onBackPressed() {
        // When fragments are on the back stack, the activity starts a new copy of itself and
        // finishes, rather than popping them. The new copy shows only the calculator fragment.
        // With no entries, it just finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Intent i = new Intent(this, UsageEnergyCalculationsActivity.class);
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }



    @Override
    public void onClick(View view) {
        try {
            // Only the back view is handled; clicks on any other view sent to this listener do
            // nothing.
            if (view == backView) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UsageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // The context, global access, preferences and database helper are set here before any
            // later block uses them.
            context = this;
            globalAccess = (GlobalAccess) getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            savedPreference = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());
            savedSetting = sharedPrefs.getString(AppConfig.utils.getLandscapeGraphKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            moduleNameView = (TextView) this.findViewById(R.id.tv_modulename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            backView = (TextView) this.findViewById(R.id.tv_back);
            initMicrophone();
            moduleNameView.setText(getDbHelper().getText(getString(R.string.Usage_USAGE), getLanguageCode()));
            countAvailableModules();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The fragment is replaced rather than added and is not put on the back stack, so
            // onBackPressed sees zero entries unless something adds more later.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(
                    R.id.li_fragmentlayout, new UsageEnergyCalculatorFragment(), "Usage_Energy_Calculator_Fragment");
            // fragment open transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        View layout = null;
        try {
            String selectedAccount = sharedPrefs.getString(AppConfig.utils.getAccountNumberKey());
            // The saved account number is compared, ignoring case, with getNextReading of each
            // MeterReading. The last match wins, and selectedMeter stays empty when nothing
            // matches.
            if (globalAccess.userProperties.size() > 0) {
                for (int i = 0; i < globalAccess.userProperties.size(); i++) {
                    if (((MeterReading) globalAccess.userProperties.get(i)).getNextReading().equalsIgnoreCase(selectedAccount))
                        selectedMeter = ((MeterReading) globalAccess.userProperties.get(i)).getNotes();
                }
            }
            layout = findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bottom menu is shown with index 1 and flag false, and its selections go to
        // moduleListener.
        showBottomMenuWithListener(1,false,moduleListener);

        globalAccess.translateViews((ViewGroup)layout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // setupActivity runs on every resume, not only when the activity is created.
        setupActivity(this);
    }

    public void openGreenButton() {
        try {
            Intent intent = new Intent(UsageEnergyCalculationsActivity.this, UsageGreenButtonWithMeterActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openSolarUsage() {
        // currentView is set before startActivity, so it changes even if starting the activity
        // throws.
        currentView = 3;
        try {
            Intent intent = new Intent(this, UsageGraphActivity.class);
            intent.putExtra("module", "solar");
             startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
