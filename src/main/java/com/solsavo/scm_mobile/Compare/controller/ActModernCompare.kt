/*
 * Builds the usage comparison screen: it reads the language, theme color and metered types from
 * shared preferences, picks which usage pages (Power, Water, Gas) to show, and hosts them in a
 * ViewPager with linked tabs. onCreate fixes the order of calls: data and views are loaded first,
 * pagerItems is filled before the adapter is built from it, and the tabs are attached only once
 * the pager has that adapter. Each page selection, and the first page after layout, calls
 * loadCompareData on that page's UsageCompareFragment.
 */
package com.solsavo.scm_mobile.Compare.controller

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.binding.ActivityCompareBinding
import app.carousel.ComparePagerAdapter
import app.carousel.UsageCompareFragment
import app.carousel.UsageItem
import com.google.android.material.tabs.TabLayout
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ThemeUtils
import com.solsavo.scm_mobile.utilities.TabFontUtils

class ActModernCompare : BaseActivity() {
    private var globalAccessInstance: GlobalAccess? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var backButton: TextView
    private lateinit var menuButton: TextView

    /**
     * Resolved in initData; themeColor marks the selected tab text and the indicator, and
     * subheadingColor colors the unselected tab text.
     */
    private var themeColor = 0
    private var subheadingColor = 0

    private lateinit var usageTypes: List<String>
    private lateinit var pagerItems: ArrayList<UsageItem>

    private var binding: ActivityCompareBinding? = null
    private fun getBinding() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompareBinding.inflate(layoutInflater)
        setContentView(getBinding().root)

        initData()
        findViews()

        applyGlobalAccess()

        bindClickListeners()
        setupActivity(this)
        addUsageItems()
        setupViewPager()
        // setOnClickListener replaces any earlier listener, so after this second binding each
        // button still has a single click handler.
        bindClickListeners()

        setupTabs()
        showBottomMenu(2)

    }

    fun initData() {
        // Global Access
        globalAccessInstance = GlobalAccess.getInstance()

        // Language
        languageCode = sharedPref!!.getString(AppConfig.utils.getLanguageCodeKey())

        // Theme color
        themeColor = Color.parseColor(sharedPref!!.getThemeColor())
        subheadingColor = ContextCompat.getColor(this, R.color.apptheme_color_subheading)

        // Meter types
        usageTypes = AppConfig.utils.splitCsv(
            sharedPref!!.getString(AppConfig.utils.getMeterTypeKey())
        )
        // Init pager items
        pagerItems = arrayListOf()
    }

    fun findViews() {
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)!!
        viewPager = findViewById<ViewPager>(R.id.viewpager_compare)!!
        backButton = findViewById<TextView>(R.id.tv_back)!!
        menuButton = findViewById<TextView>(R.id.btn_popup_menu)!!

    }
    /**
     * Any failure, including a null globalAccessInstance, is caught and only printed, so the
     * screen still opens without translated text.
     */
    private fun applyGlobalAccess() {
        try {
            val root = findViewById<ViewGroup>(android.R.id.content)
            globalAccessInstance!!.translateViews(root)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindClickListeners() {
        backButton.setOnClickListener {
            onBackPressed()
        }

        menuButton.setOnClickListener {
            toggleSideMenu()
        }
    }

    fun addUsageItem(usageViewPagerItem: UsageItem) {
        pagerItems.add(usageViewPagerItem)
    }

    /**
     * Reads a per-module flag through dbHelper; the module names passed here are Power, Water and
     * Gas.
     */
    fun hasModule(moduleName: String): Boolean {
        return dbHelper!!.getFlag(moduleName)
    }

    /**
     * Adds at most one page per usage kind, always in Power, Water, Gas order, and a kind needs
     * both its module flag and its code (E, W or G) in usageTypes. For example, with all flags set
     * and usageTypes holding E and G but not W, Power lands at index 0 and Gas at index 1. Each
     * tab title is the text for languageCode.
     */
    fun addUsageItems() {

        if (hasModule("Power") && AppConfig.utils.isInList(usageTypes, "E")) {
            addUsageItem(
                UsageItem(
                    UsageItem.powerType(),
                    dbHelper!!.getText(getString(R.string.Usage_Power), languageCode)
                )
            )
        }

        if (hasModule("Water") && AppConfig.utils.isInList(usageTypes, "W")) {
            addUsageItem(
                UsageItem(
                    UsageItem.waterType(),
                    dbHelper!!.getText(getString(R.string.Usage_Water), languageCode)
                )
            )
        }

        if (hasModule("Gas") && AppConfig.utils.isInList(usageTypes, "G")) {
            addUsageItem(
                UsageItem(
                    UsageItem.gasType(),
                    dbHelper!!.getText(getString(R.string.Usage_Gas), languageCode)
                )
            )
        }
    }

    private fun setupTabs() {
        // Tabs are created from the adapter's pages, so this must run after setupViewPager has set
        // the adapter.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setSelectedTabIndicatorColor(themeColor)
        tabLayout.setTabTextColors(subheadingColor, themeColor)
    }

    private fun setupViewPager() {

        val adapter = ComparePagerAdapter(pagerItems, supportFragmentManager)
        viewPager.adapter = adapter

        // ViewPager does not report its initial page through onPageSelected, so only later
        // selections reach this listener; the first page is handled by the posted call below.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                onPageSelected_(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        TabFontUtils.applyTypeface(
            tabLayout,
            ThemeUtils.getMyriadRegularFont(this)
        )

        // Posted so it runs after the current layout pass, once the pager has populated its first
        // pages.
        viewPager.post {
            selectFirstPage()
        }
    }

    private fun selectFirstPage() {
        refreshPage(0)
    }

    private fun onPageSelected_(position: Int) {
        refreshPage(position)
    }

    /**
     * If pagerItems is empty, index 0 throws, and the exception is only printed. A fragment that
     * is not a UsageCompareFragment fails the cast in the same way, so no data is loaded in either
     * case.
     */
    private fun refreshPage(position: Int) {
        try {
            val fragment = pagerItems[position].fragment
            (fragment as UsageCompareFragment).loadCompareData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
