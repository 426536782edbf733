/*
 * Hosts a two-tab screen that swaps an annual goal view and a rank view inside
 * R.id.li_fragmentlayout, starting on the annual tab. Tab taps, voice results with request code
 * 100 and fragment callbacks all build their transactions on the shared fragmentManager. The
 * deeper screens (details by position, annual chart) hide the tab strip layTabLayout. Back
 * finishes the activity while either tab view fills the container; otherwise it shows the tab
 * strip again and pops one entry. onCreate must load the helpers and segment code before
 * initViews, because initViews reads the tab labels through them.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.EfficiencyGoalRankBinding;
import app.efficiency.BudgetEfficiencyRankFragment;
import app.efficiency.EfficiencyDetailsFragment;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import java.util.ArrayList;

import menu.ClickEvent;

public class GoalRankActivity extends BaseActivity implements AnnualGoalFragment.GoalActionListener{
    /**
     * Public so the voice handler can change tabs with performClick on these rows, which runs the
     * same listeners as a tap.
     */
    public LinearLayout annualLayout,rankLayout;

    /**
     * Taken at construction and reused by every transaction in this class; fragmentTransaction
     * only holds the latest one, and each method begins a fresh one before committing it.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Read from shared preferences in onCreate and passed to every label lookup, so the labels
     * follow the stored segment.
     */
    String segmentCode;

    SharedprefStorage sharedprefStorage ;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;
    private EfficiencyGoalRankBinding binding;

    TextView moduleNameText,backButton;
    RelativeLayout bottomBar;
    RelativeLayout topBar;
    TextView annualText,rankText;

    public GoalRankActivity() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * The on-screen back text uses this, so a tap follows the same rules as the system back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Needs the content view already set, since every view here is looked up by id and used at
     * once.
     */
    private void initViews() {
        moduleNameText = (TextView) findViewById(R.id.tv_modulename);
        backButton = (TextView) findViewById(R.id.tv_back);
        topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        annualLayout = (LinearLayout) findViewById(R.id.li_annual);
        rankLayout = (LinearLayout) findViewById(R.id.li_rank);
        annualText = (TextView) findViewById(R.id.tv_annual);
        rankText = (TextView) findViewById(R.id.tv_rank);

        backButton.setOnClickListener(backClickListener);
        topBar.setVisibility(View.VISIBLE);

        // The first tab screen also goes on the back stack, but onBackPressed finishes instead of
        // popping while a tab screen is shown, so back never reverses this entry.
        fragmentTransaction = fragmentManager.beginTransaction();
        AnnualGoalFragment goalFragment = new AnnualGoalFragment();
        fragmentTransaction.replace(R.id.li_fragmentlayout,goalFragment,"budgetmybill_annual_fragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
        fragmentTransaction.commit();

        // false selects the annual tab, matching the fragment just committed.
        highlightTab(false);

        // Labels change only when this flag is set; otherwise the layout's own text stays.
        if(getDbHelper().getFlag("Efficiency.Goal"))
        {
            String EnergyEfficiency_my_seg_central = getDbHelper().getText(getString(R.string.Efficiency_my_seg_central), segmentCode);
            // The central text must be non-empty and contain a comma. For example "A,B,C" splits
            // into three parts and the rank tab shows "C", while "A,B" leaves the rank label as it
            // was, because index 2 needs at least three parts.
            if ((!EnergyEfficiency_my_seg_central.equalsIgnoreCase("")) && EnergyEfficiency_my_seg_central.contains(","))
            {
                String[] outputArray = EnergyEfficiency_my_seg_central.split(",");

                // The annual label comes from its own key, not from the split parts.
                annualText.setText(getDbHelper().getText(getString(R.string.Efficiency_lbl_Annual_Goal), segmentCode));
                if (outputArray.length > 2) {
                    rankText.setText(outputArray[2]);
                }
            }
        }

        // Each tab tap replaces the container and pushes another entry, so switching back and
        // forth grows the back stack, though back still finishes from either tab.
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(true);

                fragmentTransaction = fragmentManager.beginTransaction();
                BudgetEfficiencyRankFragment rankFragment = new BudgetEfficiencyRankFragment();
                fragmentTransaction.replace(R.id.li_fragmentlayout,rankFragment,"budgetmybill_rankfragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Budgetmybill_RankFragment");
                fragmentTransaction.commit();
            }
        });
        annualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(false);
                fragmentTransaction = fragmentManager.beginTransaction();
                AnnualGoalFragment fragment = new AnnualGoalFragment();
                fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"budgetmybill_annual_fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * The action value is not read: any action opens the saving tips screen with selectedModule 2,
     * and in modern mode this activity is finished so back does not return here.
     */
    @Override
    public void onDialogAction(int action)
    {
        try {
            Intent intent = new Intent(GoalRankActivity.this, EnergyEfficiencySavingTipsActivity.class);
            intent.putExtra("selectedModule", 2);
            startActivity(intent);
            if(ThemeUtils.isModernModeEnabled())
            {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles the result of a voice command
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, failed results or missing data reach only the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {
                AnnualGoalFragment annualGoalFragment = (AnnualGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
                BudgetEfficiencyRankFragment rankFragment = (BudgetEfficiencyRankFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");

                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top recognition match is used, lowercased so the checks ignore case; an
                // empty or absent list throws here and the catch below drops the command silently.
                String command = matches.get(0).toLowerCase();

                // The annual fragment is tested first. The rank fragment is tested only when the
                // annual one is absent or fails its isVisible check.
                if (annualGoalFragment != null && annualGoalFragment.isVisible()) {
                    // On the annual tab, "efficiency" or "rank" switches tabs only while the rank
                    // row is visible; "show rank" switches, "go back" leaves, and any other phrase
                    // goes to handleVoiceResult.
                    if ((command.contains("efficiency") || command.contains("rank"))
                            && rankLayout.getVisibility() == View.VISIBLE) {
                        rankLayout.performClick();
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        handleVoiceResult(command);
                    }
                } else if (rankFragment != null && rankFragment.isVisible()) {
                    String spoken = matches.get(0).toLowerCase();
                    // On the rank tab the whole phrase "annual goal" is needed, not one of its
                    // words.
                    if (spoken.contains("annual goal") && annualLayout.getVisibility() == View.VISIBLE) {
                        annualLayout.performClick();
                    } else if (command.contains("back")) {
                        onBackPressed();
                    } else {
                        handleVoiceResult(command);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // The fragment now in the container decides: a tab screen ends the activity, while a
            // details or chart screen is popped so the tab view returns.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (fragment instanceof AnnualGoalFragment||fragment instanceof BudgetEfficiencyRankFragment) {

                finish();
            } else {

                // Details and chart screens hide the tab strip, so it is shown again before the
                // pop brings back the tab screen.
                findViewById(R.id.layTabLayout).setVisibility(View.VISIBLE);
                super.onBackPressed();

            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding inflates the layout that holds the container, the bars and the tabs.
        this.binding = EfficiencyGoalRankBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);


        // Failures here are only logged, so initViews still runs even if dbHelper or segmentCode
        // were not set.
        try {
            globalAccess = (GlobalAccess)this.getApplicationContext();
            sharedprefStorage = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            segmentCode = sharedprefStorage.getValue(AppConfig.utils.getSegmentCodeKey());
            setupActivity(this);
            initMicrophone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so an exception during view setup leaves onCreate.
        initViews();

        try{

            View tab_layout = findViewById(R.id.layTabLayout);
            // The tab strip background follows the theme colour stored in shared preferences.
            ThemeUtils.setViewBackgroundColor(tab_layout, sharedprefStorage.getThemeColor() );
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        showBottomMenuInternal(11, true, moduleSelectListener, 5);
    }

    /**
     * Opens the details screen for the picked position, passed as "position". It is added without
     * a tag, so no lookup by tag finds it, and the tab strip stays hidden until back restores it.
     */
    @Override
    public void onItemSelected(int position) {

        try {
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);

            DebugLog.logDebug("GoalRankActivity","position: "+position);
            fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            Fragment fragment = new EfficiencyDetailsFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("Budgetmybill_annuallydetails_Fragment");
            fragmentTransaction.commit();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both tabs end in theme-colour text on white, then the selected one is inverted to white text
     * on the theme colour. The stored theme string must parse with Color.parseColor or this
     * throws.
     */
    public void highlightTab(boolean isRankSelected) {
        int colorCode = Color.parseColor(getSharedPref().getThemeColor());
        rankText.setTextColor(ContextCompat.getColor(this, R.color.apptheme_primary_color));
        rankText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        annualText.setTextColor(ContextCompat.getColor(this, R.color.apptheme_primary_color));
        annualText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        rankText.setTextColor(colorCode);
        annualText.setTextColor(colorCode);

        rankText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        annualText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        if (isRankSelected) {
            rankText.setTextColor(ContextCompat.getColor(this, R.color.white));
            rankText.setBackgroundColor(colorCode);
        } else {
            annualText.setTextColor(ContextCompat.getColor(this, R.color.white));
            annualText.setBackgroundColor(colorCode);
        }
    }

    /**
     * Bottom menu picks go to EnergyEfficiencyActivity.navigateToModule with the menu id, so
     * module switching is handled in one place.
     */
    private BottomMenuBuilder.OnMenuItemSelectedListener moduleSelectListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickedMenuResId) {
            EnergyEfficiencyActivity.navigateToModule(GoalRankActivity.this, false, clickedMenuResId.getMenuId());
        }
    };

    /**
     * Called by the annual goal fragment. Swaps in the annual chart under a tag equal to its
     * back-stack name, and hides the tab strip as the details screen does.
     */
    @Override
    public void onGoalClicked() {
        try {
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);

            fragmentTransaction = fragmentManager.beginTransaction();

            BudgetAnnualChartFragment spendhistoryFragment = new BudgetAnnualChartFragment();
            fragmentTransaction.replace(R.id.li_fragmentlayout,spendhistoryFragment,"Billing_Budgetmybill_Annualchart_Screen");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("Billing_Budgetmybill_Annualchart_Screen");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
