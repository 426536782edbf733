/*
 * Hosts the list of one efficiency sub-module, chosen by the selectedModule extra (0 when absent),
 * and replaces it with the detail fragment when a row is tapped. Both fragments receive the module
 * number and the pre-login flag in their arguments: the list under the temp-user key, the detail
 * under the pre-login key. The detail goes on the back stack, so back returns to the list before
 * finishing. Bottom-menu choices start the dashboard with the chosen position.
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
import app.efficiency.EnergyEfficiencyDetailFragment;
import app.model3.SerializableRecord;
import menu.ClickEvent;

/**
 * The list of one efficiency sub-module ("selectedModule": 0 rebates, 1 programs, 3 educational
 * tips, 4 my applications) and the detail of the item tapped. itemList holds the rows shown; the
 * list fragment fills it and the detail fragment reads the tapped row from it.
 */
public class EnergyEfficiencySelectedModuleListScreen extends BaseActivity implements EfficiencyListFragment.Listener {
    /**
     * The detail fragment receives only an index into this list, so the row it shows depends on
     * what the list holds when it opens.
     */
    public ArrayList<SerializableRecord> itemList = new ArrayList<>();

    /**
     * 0 when the extra is absent, which opens the rebates list.
     */
    private int selectedModule = 0;
    private boolean preLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        selectedModule = getIntent().getIntExtra("selectedModule", 0);
        preLogin = getIntent().getBooleanExtra(AppConfig.utils.getIsPreLoginKey(), false);
        try {
            setupActivity(this);
            initMicrophone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rel_topbar).setVisibility(View.VISIBLE);

        // Only on a fresh start; after a restore the fragment manager has already restored the
        // list or the detail.
        if (savedInstanceState == null) {
            Fragment fragment = new EfficiencyListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("selectedModule", selectedModule);
            arguments.putBoolean(AppConfig.utils.getTempUserKey(), preLogin);
            fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, "EfficiencyListFragment");
            transaction.commit();
        }
        // This screen passes its module number as the last argument, where the dashboard passes -1
        // and the saving tips screen passes 2.
        showBottomMenuInternal(11, true, moduleSelectListener, selectedModule);
    }

    private BottomMenuBuilder.OnMenuItemSelectedListener moduleSelectListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickedMenuResId) {
            // navigateToModule's flag is clear-top, not pre-login: the dashboard is started here so
            // that it keeps the pre-login flag.
            Intent intent = new Intent(EnergyEfficiencySelectedModuleListScreen.this, EnergyEfficiencyActivity.class);
            // Example: picking menu id 5 here starts the dashboard with position 5, and its
            // onCreate then starts the goal and rank screen.
            intent.putExtra(EnergyEfficiencyActivity.EXTRA_POSITION, clickedMenuResId.getMenuId());
            intent.putExtra(AppConfig.utils.getIsPreLoginKey(), preLogin);
            startActivity(intent);
        }
    };

    /**
     * Opens the detail of itemList's row index.
     */
    @Override
    public void onItemSelected(int index) {
        Fragment fragment = new EnergyEfficiencyDetailFragment();
        Bundle arguments = new Bundle();
        // position is an index into itemList, not an item id.
        arguments.putInt("position", index);
        arguments.putInt("selectedModule", selectedModule);
        arguments.putBoolean(AppConfig.utils.getIsPreLoginKey(), preLogin);
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, "EnergyEfficiencyDetailFragment");
        // The back stack entry lets onBackPressed return to the list instead of finishing.
        transaction.addToBackStack("EnergyEfficiencyDetailFragment");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The count is 1 while a detail is open and 0 on the list.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
