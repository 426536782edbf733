/*
 * Hosts the saving tips list fragment, swaps in the detail fragment when a tip is tapped, and
 * shares a tip through the app's share helper. The detail replaces the list and goes on the back
 * stack, so both the system back key and tv_back pop back to the list before finishing.
 * Bottom-menu choices start the dashboard with the chosen position and the pre-login flag, and the
 * dashboard's navigate then opens the chosen screen.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.model3.SerializableRecord;
import menu.ClickEvent;

/**
 * The saving tips list and the detail of the tip tapped. savingTipsList holds the tips shown; the
 * list fragment fills it and the detail fragment reads the tapped tip from it.
 */
public class EnergyEfficiencySavingTipsActivity extends BaseActivity implements
        EnergyEfficiencySavingTipsFragment.OnTipSelectedListener, SavingTipsDetailFragment.ShareListener {
    /**
     * Shared between the two fragments. The detail fragment gets only a row index, so it shows
     * whatever this list holds at that index when the detail opens.
     */
    public ArrayList<SerializableRecord> savingTipsList = new ArrayList<>();
    private boolean preLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // Passed on only through the bottom menu; the fragments here do not receive it.
        preLogin = getIntent().getBooleanExtra(AppConfig.utils.getIsPreLoginKey(), false);
        try {
            setupActivity(this);
            initMicrophone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView backButton = (TextView) findViewById(R.id.tv_back);
        // Routed through onBackPressed so the button pops the detail before it closes the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rel_topbar).setVisibility(View.VISIBLE);

        // Skipped after a restore, where the fragment manager has already restored whichever
        // fragment was showing.
        if (savedInstanceState == null) {
            Fragment fragment = new EnergyEfficiencySavingTipsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, "EnergyEfficiencySavingTipsFragment");
            transaction.commit();
        }
        // 2 is the saving tips number in the dashboard's numbering.
        showBottomMenuInternal(11, true, moduleSelectListener, 2);
    }

    private BottomMenuBuilder.OnMenuItemSelectedListener moduleSelectListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickedMenuResId) {
            // A new dashboard is started without the clear-top flag, and it opens the chosen
            // screen through its start-up position.
            Intent intent = new Intent(EnergyEfficiencySavingTipsActivity.this, EnergyEfficiencyActivity.class);
            intent.putExtra(EnergyEfficiencyActivity.EXTRA_POSITION, clickedMenuResId.getMenuId());
            intent.putExtra(AppConfig.utils.getIsPreLoginKey(), preLogin);
            startActivity(intent);
        }
    };

    /**
     * Opens the detail of savingTipsList's row position; savingTipsCount is the number of tips
     * the user has already added.
     */
    @Override
    public void onTipSelected(int position, int savingTipsCount) {
        Fragment fragment = new SavingTipsDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putInt("previoussavedtips", savingTipsCount);
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Because the transaction is added to the back stack, popping it brings the list fragment
        // back in place of the detail.
        transaction.replace(R.id.li_fragmentlayout, fragment, "SavingTipsDetailFragment");
        transaction.addToBackStack("SavingTipsDetailFragment");
        transaction.commit();
    }

    @Override
    public void share(int type, String title, String descripion, String imageUrl, String mediaType) {
        // type is not passed on, so every share type goes through the same helper.
        AppConfig.utils.shareContent(this, title, descripion, imageUrl, mediaType);
    }

    @Override
    public void onBackPressed() {
        // Example: with the detail open the count is 1, so back pops to the list; on the list the
        // count is 0 and the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
