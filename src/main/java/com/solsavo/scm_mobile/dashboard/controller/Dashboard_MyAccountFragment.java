/*
 * Shows the account's enabled usage types as ViewPager pages linked to tabs, and changes a
 * background to match the selected usage. newInstance stores a ModernDashboardData in the
 * arguments. onCreateView then builds the colours, reads and filters the data, finds and themes
 * the views, links the tabs and finally builds the pager adapter. The filter replaces the usage
 * list on that same data object, so tab visibility, the empty-state text and the adapter all see
 * only the usages that passed the filter.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dashboard.data.model.ModernDashboardData;
import com.solsavo.scm_mobile.dashboard.data.model.UsageItem;

import java.util.ArrayList;

public class Dashboard_MyAccountFragment extends BaseFragment {

    /**
     * Three colours in a fixed order, passed as one list to DashboardPagerAdapter; this list must
     * exist before setupPager runs.
     */
    private ArrayList<Integer> colors = null;
    private ViewPager viewPager = null;
    private TabLayout tabLayout = null;
    private ModernDashboardData dashboardData = null;
    private LinearLayout contentLayout = null;
    private TextView noDataText = null;


    public Dashboard_MyAccountFragment() {
    }

    public static Dashboard_MyAccountFragment newInstance(ModernDashboardData dashboardData) {
        Bundle args = new Bundle();
        // The key must match the one read back in loadArguments.
        args.putSerializable("modernDashboardData", dashboardData);
        Dashboard_MyAccountFragment fragment = new Dashboard_MyAccountFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflateContent(inflater, container, R.layout.layout_dashboard_my_account_fragment);
        init();
        initColors();
        // Order matters here. setupColors fills colours before setupPager uses them, and
        // loadArguments loads and filters the data before setupPager reads it.
        loadArguments();
        initViews();
        applyTheme();
        setupTabs();


        initPlaceholder();

        setupPager();
        return getContentView();
    }

    private void loadArguments() {
        dashboardData = (ModernDashboardData) q().getSerializable("modernDashboardData");

        filterUsageData();
    }

    private void initColors() {

        setupColors();
    }

    private void setupColors() {
        colors = new ArrayList<>();
        colors.add(z().getColor(R.color.gray_background));
        colors.add(z().getColor(R.color.gray_holo_light));
        colors.add(z().getColor(R.color.white));
    }

    private void initViews() {

        viewPager = (ViewPager) getContentView().findViewById(R.id.vPager);
        tabLayout = (TabLayout) getContentView().findViewById(R.id.tabLayout);
        // Unlike the other views, this layout is looked up through w() rather than in this
        // fragment's content view. It is the view whose background the selection listener changes.
        contentLayout = (LinearLayout) w().findViewById(R.id.llMainContentLayout);
        noDataText = (TextView) getContentView().findViewById(R.id.txtNoDataAvailable);

    }

    private void applyTheme() {
        try {
            getGlobalAccess().applyTheme(getContentView());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setupTabs() {
        // Passing true lets the tabs refresh when the pager's adapter changes, so linking them
        // before setupPager sets the adapter still fills the tabs.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public void U() {
        super.U();

    }

    private void setupPager() {

        // Without data or a usage list, nothing else happens: tab visibility and the empty text
        // keep their layout defaults and no adapter is set.
        if (dashboardData == null) return;
        if (dashboardData.getUsageList() == null) return;

        updateTabVisibility();
        updateEmptyState();

        DashboardPagerAdapter adapter = new DashboardPagerAdapter(
                w(),
                dashboardData.getUsageList(),
                dashboardData.getAccountDetails(),
                colors,
                usageSelectionListener
        );
        viewPager.setAdapter(adapter);

        // Only the a(int) callback acts; it passes the page index to the adapter's
        // setSelectedPosition.
        viewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, final float v, final int i2) {
            }

            @Override
            public void a(final int i) {
                adapter.setSelectedPosition(i);
            }

            @Override
            public void b(final int i) {
            }
        });
    }

    // Keeps only the usages whose module is enabled and listed for this account.
    private void filterUsageData() {

        // Keeps an item only when its module is enabled and its one-letter code (E, W or G) is
        // listed. For example, a PowerUsage item with Power enabled but no "E" listing is dropped.
        // A usage type other than the three named is also dropped, because no branch adds it, and
        // kept items stay in their original order.
        if (dashboardData == null) return;
        if (dashboardData.getUsageList() == null) return;

        ArrayList<UsageItem> listUsages = dashboardData.getUsageList();
        ArrayList<UsageItem> listUsagesNew = new ArrayList<>();
        for (int i = 0; i < listUsages.size(); i++) {
            switch (listUsages.get(i).getUsageType()) {
                case "PowerUsage":

                    // continue moves to the next loop item, while break only leaves the switch
                    // after the item has been added.
                    if (!(isModuleEnabled("Power")) || !(isModuleListed("E")))
                        continue;

                    listUsagesNew.add(listUsages.get(i));
                    break;
                case "WaterUsage":

                    if (!(isModuleEnabled("Water")) || !(isModuleListed("W")))
                        continue;

                    listUsagesNew.add(listUsages.get(i));
                    break;
                case "GasUsage":

                    if (!(isModuleEnabled("Gas")) || !(isModuleListed("G")))
                        continue;

                    listUsagesNew.add(listUsages.get(i));
                    break;
            }
        }

        // Replaces the list on the object read from the arguments, so that stored object now holds
        // only the kept items.
        dashboardData.setUsageList(listUsagesNew);
    }

    private void updateTabVisibility() {
        // Tabs appear only with two or more usages; a single page or no pages hides them.
        if (dashboardData.getUsageList().size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public interface UsageSelectionListener {
        void onUsageSelected(UsageItem usageItem);
    }

    private UsageSelectionListener usageSelectionListener = new UsageSelectionListener() {
        @Override
        public void onUsageSelected(UsageItem usageItem) {
            // Clearing to 0 first drops the current background before the usage-specific one is
            // set.
            contentLayout.setBackgroundResource(0);
            contentLayout.setBackgroundResource(getUsageBackground(usageItem));
        }
    };

    private int getUsageBackground(UsageItem usage) {

        // Any usage type other than the three named falls back to the login background.
        return switch (usage.getUsageType()) {
            case "WaterUsage" -> R.drawable.scm_utility_water_bck;
            case "GasUsage" -> R.drawable.scm_utility_gas_bck;
            case "PowerUsage" -> R.drawable.scm_utility_power_bck;
            default -> R.drawable.new_login_background;
        };
    }

    private void updateEmptyState() {
        try {
            // With an empty list, the "no data" text is shown, but setupPager still creates an
            // adapter with no pages.
            if (dashboardData.getUsageList().size() > 0) {
                setEmptyVisible(false);
            } else {
                setEmptyVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEmptyVisible(boolean state) {
        if (state) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    private void initPlaceholder() {

    }



}
