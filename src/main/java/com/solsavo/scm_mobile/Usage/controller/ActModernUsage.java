/*
 * Usage screen that shows one tab per enabled usage type (power, water, gas, solar, demand
 * response) in a ViewPager backed by TabPagerAdapter. onCreate runs a fixed order: initData
 * creates the list and colours, findViews binds the views, the tab layout is linked to the pager,
 * addUsageItems fills the list, and only then does setupViewPager build the adapter, because it
 * sizes the tabs from the item count. A page selection, the initial post and an OK result with
 * request code 1001 all go through selectTab. selectTab records the position and asks that tab's
 * UsageFragment to reload. Bottom menu ids 56 and 58 open the energy calculations and load
 * comparison screens.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.TabFontUtils;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import app.base.BaseActivity;
import app.binding.NewUsageBinding;
import app.usage.TabItem;
import app.usage.TabPagerAdapter;
import app.usage.UsageFragment;

import java.util.ArrayList;

import menu.ClickEvent;

public class ActModernUsage extends BaseActivity {

    private NewUsageBinding binding;

    private GlobalAccess globalAccess;
    private int tabIndicatorColor = 0;
    private int subheadingColor = 0;
    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;
    /**
     * This raw list holds TabItem objects. The order in which they are added sets the tab order
     * and the positions that selectTab indexes.
     */
    private ArrayList usageItems = null;
    private TextView backView = null;
    private TextView popupMenuView = null;
    /**
     * Last selected tab index, reused to reload that tab when a result returns.
     */
    private int currentTab = 0;
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Each tab needs its feature flag on and its utility code in the service list; demand response
     * needs an access right instead of a utility code. For example, with only power and gas
     * enabled, the list holds two items, power at position 0 and gas at position 1.
     */
    private void addUsageItems() {
        // Add Power usage only if Electric service is available
        if (isFeatureEnabled("Power") && isUtilityEnabled("E")) {
            addItem(new TabItem("usage.power", getDbHelper().getText(getString(R.string.Usage_Power), getLanguageCode())));
        }

        // Add Water usage only if Water service is available
        if (isFeatureEnabled("Water") && isUtilityEnabled("W")) {
            addItem(new TabItem("usage.water", getDbHelper().getText(getString(R.string.Usage_Water), getLanguageCode())));
        }

        // Add Gas usage only if Gas service is available
        if (isFeatureEnabled("Gas") && isUtilityEnabled("G")) {
            addItem(new TabItem("usage.gas", getDbHelper().getText(getString(R.string.Usage_Gas), getLanguageCode())));
        }

        // Add solar usage only if Solar service is available
        if (isFeatureEnabled("Solar") && isUtilityEnabled("PV")) {
            addItem(new TabItem("usage.solid", getDbHelper().getText(getString(R.string.Usage_Solar), getLanguageCode())));
        }

        // Green Button gets no tab; the service check result is not used
        if (isFeatureEnabled("Power") && isFeatureEnabled("Usage.IsGreenButton")) {
            isUtilityEnabled("E");
        }

        // Add Demand Response only if available
        if (isFeatureEnabled("DemandResponse") &&
                GlobalAccess.getInstance().hasAccess("Usage.DemandResponse.View")) {
            addItem(new TabItem("usage.DR", getDbHelper().getText(getString(R.string.DemandResponse), getLanguageCode())));
        }
    }
    private void applyGlobalAccess() {
        // A translation failure is logged and ignored, so the screen still opens untranslated.
        try {
            View layout = findViewById(android.R.id.content);
            // The cast assumes the content root is a ViewGroup.
            globalAccess.translateViews((ViewGroup)layout);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void configureTabLayout() {
        // The tab layout is linked before the pager has an adapter; TabLayout builds its tabs once
        // setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // The theme colour is used for the indicator and the selected tab text, and the subheading
        // colour for unselected text.
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
        tabLayout.setTabTextColors(subheadingColor, tabIndicatorColor);
    }
    private void setupViewPager() {
        // Exactly two tabs fill the width as fixed, equal tabs (-1 is MATCH_PARENT). Any other
        // count, including zero, one or three, wraps content and scrolls (-2 is WRAP_CONTENT).
        if (usageItems.size() == 2) {
            tabLayout.getLayoutParams().width = -1;
            tabLayout.setTabMode(com.google.android.material.tabs.TabLayout.MODE_FIXED);
        } else {
            tabLayout.getLayoutParams().width = -2;
            tabLayout.setTabMode(com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(usageItems, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Swipes and tab taps both end in onPageSelected, which reloads the newly shown page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) { selectTab(position); }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        TabFontUtils.applyTypeface(tabLayout, ThemeUtils.getMyriadRegularFont(this));
        // ViewPager does not call onPageSelected for the initial page, so the first tab's reload
        // is posted to run after the pager is attached.
        viewPager.post(() -> selectTab(0));
    }

    private void findViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        backView = findViewById(R.id.tv_back);
        popupMenuView = findViewById(R.id.btn_popup_menu);

        TextView headerTextView = findViewById(R.id.txtHeaderName);
        headerTextView.setText(getDbHelper().getText(getString(R.string.DashBoard_Label_Usage), getLanguageCode()));
    }
    /**
     * Initializes the required data
     */
    private void initData() {
        // The application object must be a GlobalAccess, or this cast throws ClassCastException.
        globalAccess = (GlobalAccess)getApplicationContext();
        setLanguageCode(getSharedPref().getString(AppConfig.utils.getLanguageCodeKey()));
        // parseColor throws IllegalArgumentException if the stored theme colour is not a valid
        // colour string, and that would stop onCreate before any view is set up.
        tabIndicatorColor = Color.parseColor(getSharedPref().getThemeColor());
        subheadingColor = getResources().getColor(R.color.apptheme_color_subheading);
        usageItems = new ArrayList();
    }

    /**
     * Adds an item to the usage items list
     * @param item - TabItem to be added
     */
    private void addItem(TabItem item) {
        usageItems.add(item);
    }

    /**
     * Checks if a utility service is enabled based on application configuration
     * @param utilityServiceCode - Utility Service Code
     * @return whether service is enabled or not
     */
    private boolean isUtilityEnabled(String utilityServiceCode) {
        // Returns true when the code, for example "E" for power, appears in the configured service
        // list.
        return AppConfig.utils.isInList(getServiceList(),utilityServiceCode);
    }

    /**
     * Common method to check if a feature is enabled
     *
     * @param stringKey name of flag
     * @return if the feature is enabled
     */
    private boolean isFeatureEnabled(String stringKey) {
        return getDbHelper().getFlag(stringKey);
    }

    private void selectTab(int position) {
        // currentTab is updated first. Any later failure, such as an index past the list or a
        // fragment that is not a UsageFragment, is logged and the reload is skipped.
        try {
            currentTab = position;
            // Reload the fragment of the selected tab.
            TabItem tabItem = (TabItem) usageItems.get(position);
            ((UsageFragment) tabItem.getFragment()).reloadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setClickListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        popupMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSideMenu();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {
        if(resultCode == RESULT_OK) {
            // Only an OK result with code 1001 reloads the current tab; every result is still
            // passed to the superclass.
            if (requestCode == 1001) {
                selectTab(currentTab);
            }
        }
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is cleared so the status bar shows above this screen's header.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = NewUsageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initData();
        findViews();
        applyGlobalAccess();
        configureTabLayout();
        setupActivity(this);
        addUsageItems();
        setupViewPager();
        setClickListeners();
        showBottomMenuWithListener(1,true,tabSelectedListener);

    }
    private BottomMenuBuilder.OnMenuItemSelectedListener tabSelectedListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {

        @Override
        public void onItemSelected(ClickEvent data) {
            // Only ids 56 and 58 are handled; other menu ids do nothing.
            switch (data.getId()) {
                case 56:
                    Intent calculationsIntent = new Intent(ActModernUsage.this, UsageEnergyCalculationsActivity.class);
                    startActivity(calculationsIntent);
                        break;
                    case 58:
                        Intent intent = new Intent(ActModernUsage.this, UsageLoadComparisonActivity.class);
                        startActivity(intent);
                        break;


            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the binding to null drops the reference to the inflated view hierarchy after
        // destroy.
        binding = null;
    }
}
