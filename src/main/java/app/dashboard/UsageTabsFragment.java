/*
 * Shows bill summaries as swipeable tabs, one page per usage type the account may see. newInstance
 * puts the dashboard data into the arguments; onCreateView reads it back, drops usage types whose
 * module flag or meter type is off, then binds views, translates the layout, links the tabs to the
 * pager and finally gives the pager an adapter. Tabs appear only with more than one summary and a
 * no-data text only with none. Selecting a usage in the adapter recolors a layout of the host
 * activity through the listener passed to it.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import data.BillSummary;
import data.DashboardData2;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import uiCallbacks.BaseFragment;

import java.util.ArrayList;

public class UsageTabsFragment extends BaseFragment {

    private ViewPager pager = null;
    private TabLayout tabLayout = null;
    private DashboardData2 dashboardData = null;
    /**
     * Raw list of three resolved color ints, in the order initColors adds them, handed unchanged
     * to the adapter.
     */
    private ArrayList colors = null;
    private LinearLayout contentLayout = null;
    private TextView noDataText = null;
    /**
     * Passed to the adapter in setupPager; setting 0 first clears the previous background before
     * the new drawable is applied.
     */
    private UsageClickListener usageSelectedListener = new UsageClickListener() {
        @Override
        public void onUsageSelected(BillSummary summary) {
            contentLayout.setBackgroundResource(0);
            contentLayout.setBackgroundResource(backgroundFor(summary));
        }
    };

    /**
     * Maps a usage type to its background; for example "WaterUsage" gives the water drawable, and
     * any unlisted type gives the login background.
     */
    private int backgroundFor(BillSummary summary) {
        String usageType = summary.getUsageType();
        switch (usageType){
            case "PowerUsage":
                return R.drawable.scm_utility_power_bck;
            case "WaterUsage":
                return R.drawable.scm_utility_water_bck;
            case "GasUsage":
                return R.drawable.scm_utility_gas_bck;
        }
        return R.drawable.new_login_background;
    }

    /**
     * Callback through which the pager adapter reports the chosen summary.
     */
    public interface UsageClickListener {
        public void onUsageSelected(BillSummary summary);
    }

    private void setupColors() {
        initColors();
    }

    private void readArguments() {
        // Throws if no arguments were set, so the fragment has to be created through newInstance.
        dashboardData = (DashboardData2) getArguments().getSerializable("modernDashboardData");
        filterUsages();
    }

    private void initColors() {
        colors = new ArrayList();
        colors.add(getResources().getColor(R.color.gray_background));
        colors.add(getResources().getColor(R.color.gray_holo_light));
        colors.add(getResources().getColor(R.color.white));
    }

    public static UsageTabsFragment newInstance(DashboardData2 dashboardData2) {
        Bundle argument = new Bundle();
        argument.putSerializable("modernDashboardData", dashboardData2);
        UsageTabsFragment usageTabsFragment = new UsageTabsFragment();
        usageTabsFragment.setArguments(argument);
        return usageTabsFragment;
    }

    /**
     * A single summary needs no tab strip, so tabs show only for two or more.
     */
    private void updateTabVisibility(){
        if(dashboardData.getBillSummaries().size() > 1)
            tabLayout.setVisibility(View.VISIBLE);
        else tabLayout.setVisibility(View.GONE);
    }

    private void setNoDataVisible(boolean isVisible){
        if(isVisible){
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
    }

    private void checkNoData(){
        try {
            // Reads the list after filterUsages, so a list holding only disabled usage types
            // counts as empty and shows the no-data text.
            if(dashboardData.getBillSummaries().size() > 0){
                setNoDataVisible(false);
            } else {
                setNoDataVisible(true);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void applyMainLayout() {
        try {
            // Errors from translating the views are logged and the rest of setup continues.
            getGlobalAccess().translateViews(getContentView());
        } catch (Exception e){
            try {
                e.printStackTrace();
            } catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }


    private void setupTabs() {
        // Linked before the adapter exists; with autoRefresh on, the tab strip fills itself once
        // setupPager sets the adapter.
        tabLayout.setupWithViewPager(pager, true);
    }

    private void setupPager() {
        // With no data or no summary list, the pager gets no adapter and the tab and no-data
        // visibility checks are skipped.
        if(dashboardData == null) return;
        if(dashboardData.getBillSummaries() == null) return;
        updateTabVisibility();
        checkNoData();
        final BalancePagerAdapter adapter = new BalancePagerAdapter(getActivity(), dashboardData.getBillSummaries(), dashboardData.getUsageDetails(), colors, usageSelectedListener);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the page that became current; the scroll callbacks need no action.
                adapter.refreshPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onPostInit() {
    }

    private void findViews() {
        pager = getContentView().findViewById(R.id.vPager);
        tabLayout = getContentView().findViewById(R.id.tabLayout);
        // Looked up through getActivity() rather than through the root view, unlike the other views here.
        contentLayout = getActivity().findViewById(R.id.llMainContentLayout);
        noDataText = getContentView().findViewById(R.id.txtNoDataAvailable);
    }

    /** Whether the account's meter types (comma-separated in the preferences) include the given one. */
    private boolean hasServiceType(String meterType) {
        return AppConfig.utils.isInList(AppConfig.utils.splitCsv(getSharedPref().getValue(AppConfig.utils.getMeterTypeKey())), meterType);
    }

    // Keeps only the usage types whose module and service are enabled
    private void filterUsages() {
        if (dashboardData == null) return;
        if (dashboardData.getBillSummaries() == null) return;
        // Builds a new list rather than removing in place, keeping the order of the kept
        // summaries. Example: Power, Gas and Water summaries with only the Power and Gas flags on
        // and meter types "E,W" keep only Power, since Gas lacks "G" and Water's flag is off.
        ArrayList billSummaries = dashboardData.getBillSummaries();
        ArrayList<BillSummary> newSummaries = new ArrayList<>();
        BillSummary summary;
        for (int i = 0; i < billSummaries.size(); i++) {
            String gUsageType = ((BillSummary) billSummaries.get(i)).getUsageType();
            // Summaries of any other usage type match no case and are dropped.
            switch (gUsageType) {
                case "PowerUsage":
                    if (getDbHelper().getFlag("Power") && hasServiceType("E")) {
                        summary = (BillSummary) billSummaries.get(i);
                        newSummaries.add(summary);
                    }
                    break;
                case "WaterUsage":
                    if (getDbHelper().getFlag("Water") && hasServiceType("W")) {
                        summary = (BillSummary) billSummaries.get(i);
                        newSummaries.add(summary);
                    }
                    break;
                case "GasUsage":
                    if (getDbHelper().getFlag("Gas") && hasServiceType("G")) {
                        summary = (BillSummary) billSummaries.get(i);
                        newSummaries.add(summary);
                    }
                    break;
            }
        }
        dashboardData.setBillSummaries(newSummaries);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: data is read and filtered before setupPager uses it, and views are found
        // before the tabs and pager are set up.
        inflateContent(inflater, container, R.layout.layout_dashboard_my_account_fragment);
        initializeViews();
        setupColors();
        readArguments();
        findViews();
        applyMainLayout();
        setupTabs();
        onPostInit();
        setupPager();
        return getContentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
