/*
 * Runs a multi-screen low income flow inside R.id.li_fragmentlayout, starting from
 * LowIncomeFragment and moving to estimated savings, registration, members and sources screens as
 * the fragments call back. EnergyLowIncomeListFragment serves as a value picker in two ways. Over
 * the main or register screen it is added while that screen is hidden, so an apply method can hand
 * the choice to the same instance and show it again. In the members and sources flows it replaces
 * the screen, and the choice comes back as "selecteditemvalue" in a freshly built screen. Back
 * finishes on the main screen and otherwise pops one entry.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import java.util.ArrayList;

import menu.ClickEvent;

public class LowIncomeActivity extends BaseActivity implements LowIncomeFragment.LowIncomeListener, LowIncomeEstimatedSavingsFragment.OnSubmitListener,
        EnergyLowIncomeListFragment.ListSelectionListener,
        LowIncomeRegisterFragment.LowIncomeRegisterListener, EfficiencyMembersFragment.OptionSelectListener, LowIncomeSourcesFragment.SourceActionListener{

    TextView moduleNameText,backButton;

    RelativeLayout bottomBar;

    RelativeLayout topBar;

    /**
     * Taken at construction and shared by all callbacks; each method begins a new transaction into
     * fragmentTransaction before committing it.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Read from shared preferences in onCreate; nothing else in this class reads it.
     */
    String segmentCode;

    SharedprefStorage sharedprefStorage ;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;

    public LowIncomeActivity() {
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
     * Needs the content view already set, because the bars and back text are looked up by id and
     * used at once.
     */
    private void initViews() {
        moduleNameText = (TextView) findViewById(R.id.tv_modulename);
        backButton = (TextView) findViewById(R.id.tv_back);
        topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        initMicrophone();

        backButton.setOnClickListener(backClickListener);
        topBar.setVisibility(View.VISIBLE);

        fragmentTransaction = fragmentManager.beginTransaction();
        LowIncomeFragment fragment = new LowIncomeFragment();
        // Later lookups find this instance by the tag "EnergyLowIncomeFragment": showListFragment,
        // the apply methods and the voice handler.
        fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyLowIncomeFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // This entry stays on the back stack, but onBackPressed finishes instead of popping while
        // this screen is shown.
        fragmentTransaction.addToBackStack("EnergyLowIncomeFragment");
        fragmentTransaction.commit();
    }


    @Override
    public void onOptionSelected(String Type, int position) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            listMode="member";
            Fragment fragment = new EnergyLowIncomeListFragment();
            Bundle arguments = new Bundle();
            arguments.putString("Type", Type);
            arguments.putInt("position", position);
            fragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyLowIncomeListFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyLowIncomeListFragment");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void pickOption(String Type,ArrayList detailedList) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            listMode = "register";
            Fragment fragment = new EnergyLowIncomeListFragment();
            LowIncomeRegisterFragment registerFragment = (LowIncomeRegisterFragment)fragmentManager.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
            Bundle arguments = new Bundle();
            arguments.putString("Type", Type);
            fragment.setArguments(arguments);
            fragmentTransaction.hide(registerFragment);
            fragmentTransaction.add(R.id.li_fragmentlayout,fragment,"EnergyLowIncomeListFragment");
            ((EnergyLowIncomeListFragment)fragment).setItemList(detailedList);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyLowIncomeListFragment");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSourceAction(String Type, int position,ArrayList Sources) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            listMode="source";
            EnergyLowIncomeListFragment fragment = new EnergyLowIncomeListFragment();
            Bundle arguments = new Bundle();
            arguments.putString("Type", Type);
            arguments.putInt("position", position);
            fragment.setArguments(arguments);
            fragment.setItemList(Sources);
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyLowIncomeListFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyLowIncomeListFragment");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHouseholdClick(String Type, ArrayList detailedList, ArrayList subdetailedList, ArrayList listValues,int housePosition) {

        try {
            Bundle arguments = new Bundle();
            arguments.putString("Type", Type);
            arguments.putInt("housePosition", housePosition);
            showListFragment(arguments, detailedList, subdetailedList, listValues);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Hides the main low income screen and shows the list picker on top of it
    private void showListFragment(Bundle arguments, ArrayList detailedList, ArrayList subdetailedList, ArrayList listValues) {
        fragmentTransaction = fragmentManager.beginTransaction();
        EnergyLowIncomeListFragment fragment = new EnergyLowIncomeListFragment();
        // The main screen must exist under its tag. Hiding it instead of replacing it keeps that
        // instance, and its entered values, alive for handleSelectionResult.
        LowIncomeFragment previousFragment = (LowIncomeFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeFragment");
        fragment.setArguments(arguments);
        fragmentTransaction.hide(previousFragment);
        // The picker sits above the hidden screen in the same container; the back-stack entry lets
        // back undo both the add and the hide together.
        fragmentTransaction.add(R.id.li_fragmentlayout,fragment,"EnergyLowIncomeListFragment");

        ((EnergyLowIncomeListFragment)fragment).setDetailedList(detailedList);
        ((EnergyLowIncomeListFragment)fragment).setListValues(listValues);
        ((EnergyLowIncomeListFragment)fragment).setSubDetailedList(subdetailedList);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack("EnergyLowIncomeListFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onIncomeClick(String Type, ArrayList detailedList, ArrayList subdetailedList, ArrayList listValues,int position) {

        try {
            Bundle arguments = new Bundle();
            arguments.putString("Type", Type);
            arguments.putInt("position", position);
            showListFragment(arguments, detailedList, subdetailedList, listValues);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void pickOftenPaid(ArrayList Sources) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            LowIncomeSourcesFragment fragment = new LowIncomeSourcesFragment();

            fragment.setSourceList(Sources);

            fragmentTransaction.replace(R.id.li_fragmentlayout, fragment,"EnergyEfficiency_LowIncome_Sources_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyEfficiency_LowIncome_Sources_Fragment");
            fragmentTransaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBillsClick(String Type, ArrayList detailedList, ArrayList subdetailedList, ArrayList listValues,int billsPosition) {

        try {
            Bundle arguments = new Bundle();
            arguments.putString("Type", Type);
            arguments.putInt("billsPosition", billsPosition);

            showListFragment(arguments, detailedList, subdetailedList, listValues);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a fresh members fragment with the picked value under "selecteditemvalue". popBackStack is called
     * twice on the manager before this transaction is committed.
     */
    @Override
    public void showMemberDetail(int position,String Type,String selectedValue) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new EfficiencyMembersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("selecteditemvalue",selectedValue);
            bundle.putString("Type", Type);
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyEfficiency_LowIncome_Members_Fragment");
            // Both pops are queued ahead of this commit and run before it, so the two newest
            // entries are undone before the new members screen is pushed. For example a stack
            // ending in members then picker ends in just members again, rather than piling up.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.addToBackStack("EnergyEfficiency_LowIncome_Members_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showSourceDetail(int position,String Type,String selectedValue) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new LowIncomeSourcesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("selecteditemvalue",selectedValue);
            bundle.putString("Type", Type);
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyEfficiency_LowIncome_Sources_Fragment");
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.addToBackStack("EnergyEfficiency_LowIncome_Sources_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void applyRegisterSelection(String Type,String selectedValue) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            LowIncomeRegisterFragment fragment = (LowIncomeRegisterFragment)fragmentManager.findFragmentByTag("EnergyEfficiency_LowIncome_Register_Fragment");
            EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeListFragment");
            Bundle bundle = new Bundle();
            bundle.putString("selecteditemvalue",selectedValue);
            bundle.putString("Type", Type);
            fragment.applySelectionResult(bundle);
            fragmentTransaction.remove(listFragment);
            fragmentTransaction.show(fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // This pop is queued before the commit and drops the picker's entry, so a later back
            // press does not return to the picker.
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void applyItemSelection(String Type,String selectedValue,int housePosition) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            LowIncomeFragment fragment = (LowIncomeFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeFragment");
            EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeListFragment");
            Bundle bundle = new Bundle();
            bundle.putString("selecteditemvalue",selectedValue);
            bundle.putString("Type", Type);
            bundle.putInt("housePosition", housePosition);
            fragment.handleSelectionResult(bundle);
            fragmentTransaction.remove(listFragment);
            fragmentTransaction.show(fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // This pop is queued ahead of the commit and reverses the picker's add-and-hide entry;
            // the remove and show that follow leave the same result, the main screen visible
            // without the picker.
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void applyBillSelection(String Type,String selectedValue,int billsPosition) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            LowIncomeFragment fragment = (LowIncomeFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeFragment");
            EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeListFragment");
            Bundle bundle = new Bundle();
            bundle.putString("selecteditemvalue",selectedValue);
            bundle.putString("Type", Type);
            bundle.putInt("billsPosition", billsPosition);
            fragment.handleSelectionResult(bundle);
            fragmentTransaction.remove(listFragment);
            fragmentTransaction.show(fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void applyPositionSelection(String Type,String selectedValue,int position) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            LowIncomeFragment fragment = (LowIncomeFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeFragment");
            EnergyLowIncomeListFragment listFragment = (EnergyLowIncomeListFragment)fragmentManager.findFragmentByTag("EnergyLowIncomeListFragment");
            Bundle bundle = new Bundle();
            bundle.putString("selecteditemvalue",selectedValue);
            bundle.putString("Type", Type);
            bundle.putInt("position", position);
            fragment.handleSelectionResult(bundle);
            fragmentTransaction.remove(listFragment);
            fragmentTransaction.show(fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSubmit() {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            LowIncomeRegisterFragment fragment = new LowIncomeRegisterFragment();
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyEfficiency_LowIncome_Register_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyEfficiency_LowIncome_Register_Fragment");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onEligibilityValidated(String Message) {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new LowIncomeEstimatedSavingsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Message", Message);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyEstimatedSavingFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyEstimatedSavingFragment");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void openMembers() {

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new EfficiencyMembersFragment();

            fragmentTransaction.replace(R.id.li_fragmentlayout,fragment,"EnergyEfficiency_LowIncome_Members_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("EnergyEfficiency_LowIncome_Members_Fragment");
            fragmentTransaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Holds "member", "register" or "source" for whichever method last opened the picker. It
     * starts empty, and showListFragment leaves it unchanged.
     */
    public String listMode = "";

    // Handles the result of a voice command
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, failed results or missing data reach only the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {
                LowIncomeFragment lowIncomeFragment = (LowIncomeFragment) getSupportFragmentManager().findFragmentByTag("EnergyLowIncomeFragment");
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top match is used, lowercased; an empty or absent list throws here and
                // the command is dropped silently.
                String command = matches.get(0).toLowerCase();

                // Only the main screen reacts, and only to phrases containing "next", which press
                // its submit button as a tap would; for example "next page" submits, while "go
                // back" does nothing.
                if (lowIncomeFragment != null && lowIncomeFragment.isVisible()) {
                    if( command.contains("next"))
                    {
                        lowIncomeFragment.submitButton.performClick();
                    }
                }

            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // On the main screen back ends the activity, because popping would undo its own first
            // entry and leave the container empty; on any other screen one entry is popped.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (fragment instanceof LowIncomeFragment) {

                finish();
            } else {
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

        // This layout supplies the container, bars and back text that initViews looks up.
        setContentView(R.layout.activity_efficiency_common);

        // Failures here are only logged, so initViews still runs.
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

        showBottomMenuInternal(11, true, moduleSelectListener, 6);
    }

    /**
     * Bottom menu picks go to EnergyEfficiencyActivity.navigateToModule with the menu id, as in
     * the other efficiency screens.
     */
    private BottomMenuBuilder.OnMenuItemSelectedListener moduleSelectListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickedMenuResId) {
            EnergyEfficiencyActivity.navigateToModule(LowIncomeActivity.this, false, clickedMenuResId.getMenuId());
        }
    };

}
