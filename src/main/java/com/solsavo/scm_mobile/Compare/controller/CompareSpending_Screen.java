/*
 * Hosts the compare landing fragment and sends the user to CompareSpendingActivity for a chosen
 * utility. onCreate inflates the binding, then initData loads preferences and the database helper.
 * It counts the utilities enabled by both a database flag and the stored meter type list, and
 * places the fragment under the tag Compare_Fragment. The fragment's callbacks and voice results
 * open the activity with a TabSelected extra of Power, Water or Gas. Back handling uses the
 * fragment's visibility and the enabled count to choose between closing the screen and popping the
 * back stack.
 */
package com.solsavo.scm_mobile.Compare.controller;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.ScreenCompareSpendingBinding;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

public class CompareSpending_Screen extends BaseActivity implements View.OnClickListener,
        CompareSpendingFragment.CompareSpendingFragmentCallback {
    private TextView moduleNameText;
    private String storedLanguageCode;
    TextView backText;
    FragmentTransaction transaction;
    private GlobalAccess globalAccess;
    private SharedprefStorage prefs;
    private ScreenCompareSpendingBinding binding;
    /**
     * Counts utilities that are both flagged on and listed in utilityTypes, from 0 to 3;
     * onBackPressed closes the screen directly when it is 1.
     */
    int enabledServiceCount = 0;
    /**
     * Obtained when the object is built; used for the fragment transaction and for back-stack
     * lookups.
     */
    FragmentManager fragmentManager = getFragmentManager();
    private ScmDBHelper dbHelper = null;
    /**
     * Meter type codes read from preferences; presence of W, E or G gates each utility.
     */
    List utilityTypes = null;

    /**
     * Runs in three separately guarded blocks, so a failure in one is printed and the next block
     * still runs. The fragment is added under the tag Compare_Fragment, which onBackPressed and
     * onActivityResult use to find it.
     */
    private void initData() {
        try {
            globalAccess = (GlobalAccess) getApplicationContext();
            prefs = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            storedLanguageCode = prefs.getValue(AppConfig.utils.getLanguageCodeKey());
            utilityTypes = AppConfig.utils.splitCsv(prefs.getValue(AppConfig.utils.getMeterTypeKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            moduleNameText = (TextView) findViewById(com.sew.scm.eesl.R.id.tv_modulename);
            setLabelTextView((TextView) findViewById(com.sew.scm.eesl.R.id.tv_editmode));
            backText = (TextView) findViewById(com.sew.scm.eesl.R.id.tv_back);
            initMicrophone();
            moduleNameText.setText(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Compare), storedLanguageCode));
            // Example: Water and Power flags on with utilityTypes holding W and E gives a count of
            // 2. A flag without its code, or a code without its flag, adds nothing.
            if (dbHelper.getFlag("Water") && AppConfig.utils.isInList(utilityTypes, "W")) {
                enabledServiceCount++;
            }
            if (dbHelper.getFlag("Power") && AppConfig.utils.isInList(utilityTypes, "E")) {
                enabledServiceCount++;
            }
            if (dbHelper.getFlag("Gas") && AppConfig.utils.isInList(utilityTypes, "G")) {
                enabledServiceCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, new CompareSpendingFragment(), "Compare_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            View rootView = this.findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) rootView);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initData, whose findViewById calls need the content view set here.
     */
    private void initBinding()
    {
        try {
            binding = ScreenCompareSpendingBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The TabSelected value must be one CompareSpendingActivity recognizes: Power, Water or Gas.
     */
    @Override
    public void openGasCompare() {
        try {
            Intent intent = new Intent(CompareSpending_Screen.this, CompareSpendingActivity.class);
            intent.putExtra("TabSelected", "Gas");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Speech recognition result
            case 100:
                if (resultCode == RESULT_OK && null != data) {
                    CompareSpendingFragment compareFragment = (CompareSpendingFragment) getFragmentManager()
                            .findFragmentByTag("Compare_Fragment");
                    List<String> heard = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognition result is used, lowercased so keyword matching
                    // ignores case.
                    String spokenText = heard.get(0).toLowerCase();
                    try {
                        // While the fragment is showing, keywords are checked in the order water,
                        // gas, power, and each also needs its flag and meter code; the first match
                        // wins. For example, "compare gas and water" opens water. Otherwise "back"
                        // navigates back, and anything else goes to handleVoiceResult.
                        if (compareFragment != null && compareFragment.isVisible()) {
                            if (spokenText.contains("water") && dbHelper.getFlag("Water") && AppConfig.utils.isInList(utilityTypes, "W")) {
                                openWaterCompare();
                            } else if (spokenText.contains("gas") && dbHelper.getFlag("Gas") && AppConfig.utils.isInList(utilityTypes, "G")) {
                                openGasCompare();
                            } else if (spokenText.contains("power") && dbHelper.getFlag("Power") && AppConfig.utils.isInList(utilityTypes, "E")) {
                                openPowerCompare();
                            } else if (spokenText.contains("back")) {
                                onBackPressed();
                            } else {
                                handleVoiceResult(spokenText);
                            }
                        } else {
                            // With the fragment not visible, only "back" is handled here.
                            if (spokenText.contains("back")) {
                                onBackPressed();
                            } else {
                                handleVoiceResult(spokenText);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        try {
            CompareSpendingFragment compareFragment = (CompareSpendingFragment) fragmentManager.findFragmentByTag("Compare_Fragment");
            if (compareFragment != null && compareFragment.isVisible()) {
                finish();
            } else {
                if (enabledServiceCount == 1) {
                    finish();
                } else {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Every view using this listener acts as a back press.
        onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // setupActivity runs on every resume, not only at creation.
            setupActivity(CompareSpending_Screen.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void openPowerCompare() {
        try {
            Intent intent = new Intent(CompareSpending_Screen.this, CompareSpendingActivity.class);
            intent.putExtra("TabSelected", "Power");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void openWaterCompare() {
        try {
            Intent intent = new Intent(CompareSpending_Screen.this, CompareSpendingActivity.class);
            intent.putExtra("TabSelected", "Water");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
