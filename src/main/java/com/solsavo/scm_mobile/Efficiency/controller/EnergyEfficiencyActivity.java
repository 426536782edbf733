/*
 * Starts the efficiency dashboard, builds it once in onCreate, and sends every tile tap,
 * bottom-menu choice or start-up position to navigate. navigate picks the screen to start by
 * number and passes it the module number and the pre-login flag. launch and navigateToModule put
 * the position into the intent. onCreate reads it back, falling back to the sub-module extra and
 * then to -1, and opens that screen over the dashboard only on a fresh start. preLogin is read
 * from the intent first, so the dashboard arguments and every navigate call see the same value.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.demandResponse.controller.DemandResponseActivity;
import com.solsavo.scm_mobile.demandResponse.controller.DemandResponseActivityPost;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import app.base.BaseActivity;
import menu.ClickEvent;

/**
 * Host of the efficiency module: shows the dashboard of tiles (EfficiencyDashboardFragment) and
 * opens the screen of the tile tapped, or of the sub-module it was started for ("position" from
 * launch/navigateToModule, "defaultSubModuleSelected" from the smart home screens). Tiles: 0
 * rebates, 1 programs, 3 educational tips, 4 my applications (the module list screen), 2 saving
 * tips, 5 goal and rank, 6 energy assistance (low income), 8 demand response. Started with
 * IsPreLogin true it shows the pre-login tiles only and the lists ask for the temp user's data.
 */
public class EnergyEfficiencyActivity extends BaseActivity implements EfficiencyDashboardFragment.NavigationListener {
    /**
     * The other efficiency screens start this activity with this key so that it opens one
     * sub-module directly.
     */
    public static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SUB_MODULE = "defaultSubModuleSelected";

    /**
     * Read once in onCreate from the pre-login key and copied into every screen navigate starts;
     * it stays false when the extra is absent.
     */
    private boolean preLogin = false;

    /**
     * When clearTop is true, FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
     * dashboard in the task. No pre-login extra is set here, so a dashboard started this way
     * always runs with preLogin false.
     */
    public static void launch(Context context, boolean clearTop, int position) {
        Intent intent = new Intent(context, EnergyEfficiencyActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates to launch with the same arguments, so the two entry points behave the same way.
     */
    public static void navigateToModule(Context context, boolean clearTop, int position) {
        launch(context, clearTop, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // Must be read before the dashboard is built, since both the fragment arguments and
        // navigate use it.
        preLogin = getIntent().getBooleanExtra(AppConfig.utils.getIsPreLoginKey(), false);
        // Failures in the base setup are only logged, so the screen still opens.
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
                finish();
            }
        });
        findViewById(R.id.rel_topbar).setVisibility(View.VISIBLE);

        // Only on a fresh start: after a restore the fragment manager has already restored the
        // dashboard, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new EfficiencyDashboardFragment();
            Bundle arguments = new Bundle();
            // The pre-login flag goes under the hide-sections key, so before login the dashboard
            // shows only the pre-login tiles.
            arguments.putBoolean(AppConfig.utils.getHideSectionsKey(), preLogin);
            fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, "EfficiencyDashboardFragment");
            transaction.commit();
        }
        // The sub-module screens pass their own module number as the last argument; the dashboard
        // passes -1, which matches no tile number.
        showBottomMenuInternal(11, true, moduleSelectListener, -1);

        // A start for one sub-module opens its screen on top of the dashboard.
        int position = getIntent().getIntExtra(EXTRA_POSITION, getIntent().getIntExtra(EXTRA_SUB_MODULE, -1));
        // Example: a start with position 2 shows the dashboard and then starts the saving tips
        // screen over it. A restored instance skips this step, so a rotation does not open the
        // screen a second time.
        if (savedInstanceState == null && position >= 0) {
            navigate(position);
        }
    }

    /**
     * Bottom-menu choices take the same numbered route as dashboard tiles.
     */
    private BottomMenuBuilder.OnMenuItemSelectedListener moduleSelectListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickedMenuResId) {
            navigate(clickedMenuResId.getMenuId());
        }
    };

    @Override
    public void navigate(int dashBoardType) {
        Intent intent;
        // Example: 0 (rebates) and 3 (educational tips) both open the module list screen, which
        // tells them apart by the selectedModule extra.
        switch (dashBoardType) {
            case 0:
            case 1:
            case 3:
            case 4:
                intent = new Intent(this, EnergyEfficiencySelectedModuleListScreen.class);
                break;
            case 2:
                intent = new Intent(this, EnergyEfficiencySavingTipsActivity.class);
                break;
            case 5:
                intent = new Intent(this, GoalRankActivity.class);
                break;
            case 6:
                intent = new Intent(this, LowIncomeActivity.class);
                break;
            // Demand response has separate screens for before and after login.
            case 8:
                intent = new Intent(this, preLogin ? DemandResponseActivity.class : DemandResponseActivityPost.class);
                break;
            // Numbers without a screen, such as 7 or -1, start nothing.
            default:
                return;
        }
        // The list screen reads selectedModule to choose its list. The pre-login flag is passed on
        // so that the started screen and its menu keep it.
        intent.putExtra("selectedModule", dashBoardType);
        intent.putExtra(AppConfig.utils.getIsPreLoginKey(), preLogin);
        startActivity(intent);
    }
}
