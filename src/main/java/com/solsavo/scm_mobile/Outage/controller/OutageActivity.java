/*
 * Shows an outage map fragment in li_fragmentlayout and wires the top-bar search, list and back
 * controls to it. The list icon checks the selected outage type against the outage lists held in
 * GlobalAccess and, when data exists, opens OutageListActivity with outageRequestCode; the
 * returned choice is replayed as a tab click on the map fragment. Speech results are matched by
 * keyword against the map fragment's controls, some of them gated by feature flags from the
 * database helper. The isPrelogin extra hides the bottom bar, disables the side menu and is passed
 * on to the map and list screens.
 */
package com.solsavo.scm_mobile.Outage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.binding.OutageBinding;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

public class OutageActivity extends BaseActivity {
    private OutageBinding binding;
    public TextView moduleNameView;
    public boolean isPrelogin;
    public TextView backView;
    public TextView listViewIcon;
    public TextView searchIconView;
    public int playServicesStatus;
    FragmentTransaction fragmentTransaction;
    OutageMapFragment outageMainFragment;
    /**
     * Starts false and is flipped only by searchToggleListener, to track whether the search layout
     * is shown.
     */
    boolean isSearchVisible;
    RelativeLayout bottomBarLayout;
    RelativeLayout topBarLayout;
    //outage request code
    public final int outageRequestCode = 1001;
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OutageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Read before setupViews, which passes it to the map fragment and hides the bottom bar
            // when it is true.
            isPrelogin = getIntent().getBooleanExtra("isPrelogin", false);

            setupActivity(this);

            initMicrophone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupViews();
        // Logged-in users get the bottom menu (index 4); pre-login users keep it hidden.
        if (!isPrelogin) {
            showBottomMenu(4);
        }
    }

    private void setupViews() {
        moduleNameView = (TextView) findViewById(R.id.tv_modulename);
        moduleNameView.setText(getDbHelper().getText(getString(R.string.Outage_Label), getLanguageCode()));
        searchIconView = (TextView) findViewById(R.id.iv_searchicon);
        backView = (TextView) findViewById(R.id.tv_back);
        listViewIcon = (TextView) findViewById(R.id.iv_listview);
        listViewIcon.setText(getResources().getString(R.string.scm_list_icon_dark));
        listViewIcon.setVisibility(View.VISIBLE);

        outageMainFragment = new OutageMapFragment();
        Bundle b = new Bundle();
        b.putBoolean("IsPreLogin", isPrelogin);
        outageMainFragment.setArguments(b);
        // The map is pushed onto the back stack under its tag, so a plain back press would only
        // pop it and leave an empty container; onBackPressed therefore also finishes.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.li_fragmentlayout, outageMainFragment, "OutageMainFagment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack("OutageMainFagment");
        fragmentTransaction.commit();
        //set top bar and bottom bar
        topBarLayout = findViewById(R.id.rel_topbar);
        bottomBarLayout = findViewById(R.id.bottombarinclude);
        if (isPrelogin) {
            disableSideMenu();
            bottomBarLayout.setVisibility(View.GONE);
        }
        // onclick of back click
        backView.setOnClickListener(backClickListener);
        topBarLayout.setVisibility(View.VISIBLE);
        listViewIcon.setOnClickListener(listViewClickListener);
        searchIconView.setOnClickListener(searchToggleListener);

            }
            /**
             * Toggles the fragment's search layout and keeps isSearchVisible in step with it; the
             * map fragment's view must already exist when this runs.
             */
            private View.OnClickListener searchToggleListener = v -> {
                if(isSearchVisible) {
                    isSearchVisible = false;
                    outageMainFragment.searchLayout.setVisibility(View.GONE);
                } else {
                    isSearchVisible = true;
                    outageMainFragment.searchLayout.setVisibility(View.VISIBLE);
                }
            };
    private View.OnClickListener listViewClickListener = v -> {
        AppConfig.utils.hideKeyboard(this);
        // For CURRENT or PLANNED with a null or empty list in GlobalAccess, an error dialog is
        // shown instead of the list, for example PLANNED with zero entries.
        if (outageMainFragment.selectedType == OutageMapFragment.OutageType.CURRENT && (GlobalAccess.getInstance().getCurrentOutageDetails() == null ||
                GlobalAccess.getInstance().getCurrentOutageDetails().size() == 0)) {

            AppUtils.showErrorDialog(this, getDbHelper().getText(getString(R.string.NO_CURRENT_OUTAGE), getLanguageCode()));
        } else if (outageMainFragment.selectedType == OutageMapFragment.OutageType.PLANNED && (GlobalAccess.getInstance().getPlannedOutageDetails() == null ||
                GlobalAccess.getInstance().getPlannedOutageDetails().size() == 0)) {

            AppUtils.showErrorDialog(this, getDbHelper().getText(getString(R.string.NO_PLANNED_OUTAGE), getLanguageCode()));
        } else if (outageMainFragment.selectedType != null) {
            Intent intent = new Intent(OutageActivity.this, OutageListActivity.class);
            intent.putExtra("isPrelogin", isPrelogin);
            if (outageMainFragment.selectedType == OutageMapFragment.OutageType.CURRENT)
                intent.putExtra("mapType", "current");
            else if (outageMainFragment.selectedType == OutageMapFragment.OutageType.PLANNED)
                intent.putExtra("mapType", "planned");
            startActivityForResult(intent, outageRequestCode);

        } else {

            // No selected type yet, so an alert is shown instead of opening the list.
            AppUtils.showAlertDialog(this,
                    getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                    getDbHelper().getText(getString(R.string.Outage_No_Search_CurrentOutage), getLanguageCode()),
                    1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");

        }
    };

    private View.OnClickListener backClickListener = v -> finish();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super pops the map's back-stack entry and finish then closes the activity, so one back
        // press leaves the screen.
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==outageRequestCode && resultCode == RESULT_OK && data!=null) {

            try {
                // A missing extra defaults to true, so the current tab is selected.
                boolean currentSelected = data.getBooleanExtra("currentSelected", true);

                if(currentSelected)
                    outageMainFragment.currentTabText.performClick();

                else
                    outageMainFragment.plannedTabText.performClick();

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        else if(requestCode==100 && resultCode== RESULT_OK && data!=null)
        {
            // Only the first hypothesis is used, lowercased, with keywords tested in order; a
            // gated keyword whose flag is off falls on to later tests and ends at
            // handleVoiceResult if nothing else matches.
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = result.get(0).toLowerCase();

            if (spokenText.contains("current") && getDbHelper().getFlag("Outages.Current"))
                outageMainFragment.currentTabText.performClick();

            else if (spokenText.contains("planned") && getDbHelper().getFlag("Outages.Planed"))
                outageMainFragment.plannedTabText.performClick();

            else if (spokenText.contains("report") && getDbHelper().getFlag("Outages.ReportOutages"))
                outageMainFragment.reportTabText.performClick();


            else if (spokenText.contains("map type"))
                outageMainFragment.mapTypeTextView.performClick();

            else if (spokenText.contains("refresh"))
                outageMainFragment.refreshButton.performClick();
           else if (spokenText.contains("listview"))
                listViewIcon.performClick();

                else if (spokenText.contains("search") && getDbHelper().getFlag("Outages.Search"))
                    outageMainFragment.searchLayout.setVisibility(View.VISIBLE);


            else if(spokenText.contains("back"))
                onBackPressed();

            else {

                handleVoiceResult(spokenText);
            }


        }
    }
}
