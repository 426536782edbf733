/*
 * Shows the demand response post fragment in a single container. When showPieChart is called with
 * a DemandResponseSubDataSet and item position, it layers a chart fragment over the post fragment.
 * Back, from the header button or the system, goes through handleBackPressed, which acts on the
 * fragment on top: it pops the chart, closes the post fragment's share layout, or finishes. Bottom
 * menu selections and the NavigationListener callback both end in navigate, which starts
 * EnergyEfficiencyActivity with the chosen position.
 */
package com.solsavo.scm_mobile.demandResponse.controller

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.BaseActivity
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.Efficiency.controller.EfficiencyDashboardFragment
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder
import app.demandresponse.DemandResponseChartFragment
import app.demandresponse.DemandResponsePostFragment
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSubDataSet
import menu.ClickEvent
import com.sew.scm.eesl.R.id as ViewIds

/**
 * The post screen is the base fragment. The chart is layered on top with add() instead of replace().
 * Bottom menu selections leave for EnergyEfficiencyActivity.
 */
class DemandResponseActivityPost : BaseActivity(), EfficiencyDashboardFragment.NavigationListener {
    /**
     * Null lookups are not kept, because getOrPut runs findViewById again when the stored value is
     * null.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private val fragmentManager: FragmentManager = supportFragmentManager
    private lateinit var appGlobals: GlobalAccess
    private lateinit var fragmentTransaction: FragmentTransaction
    private var backButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand_response_post)
        try {
            appGlobals = applicationContext as GlobalAccess
            sharedPref = SharedprefStorage.getInstance(this)

            dbHelper = ScmDBHelper.getInstance(this)

            languageCode = sharedPref!!.getPreference(AppConfig.utils.getLanguageCodeKey())

            (getCachedView(ViewIds.headerTitle) as CustomTextViewForHeader).setText(dbHelper?.getText(getString(R.string.DR_TITLE), languageCode))
            labelTextView = findViewById<View>(R.id.tv_editmode) as TextView
            labelTextView!!.visibility = View.GONE
            // This transaction runs on every onCreate, whether or not savedInstanceState is null.
            fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.li_fragmentlayout, DemandResponsePostFragment(), "DEMAND_RESPONSE_FRAGMENT_POST")
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The post fragment is the first back stack entry. Back never pops it, because
            // handleBackPressed finishes on that fragment instead.
            fragmentTransaction.addToBackStack("DEMAND_RESPONSE_FRAGMENT_POST")
            fragmentTransaction.commit()
            setupActivity(this)
        } catch (e: Resources.NotFoundException) {
            // Only Resources.NotFoundException is caught, so any other failure in the setup above
            // leaves onCreate.
            e.printStackTrace()
        }

        backButton = findViewById(R.id.tv_back)
        backButton?.setOnClickListener { v ->
            handleBackPressed()
        }
        // The event is dereferenced with !!, so a null ClickEvent throws here instead of
        // navigating.
        showBottomMenuInternal(11, true, object : BottomMenuBuilder.OnMenuItemSelectedListener {
            override fun onItemSelected(event: ClickEvent?) {
                navigate(event!!.menuId)
            }
        }, 8)

    }
    override fun onBackPressed() {
        handleBackPressed()
    }
    /**
     * Called both by the bottom menu listener and as the
     * EfficiencyDashboardFragment.NavigationListener callback. Each call starts
     * EnergyEfficiencyActivity rather than changing fragments in this activity.
     */
    override fun navigate(position: Int) {
        EnergyEfficiencyActivity.launch(this, false, position)
    }
    private fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    /**
     * The keys "DEMANDRESPONSEDATASETPOST" and "ITEM_POSSITION" must match exactly what
     * DemandResponseChartFragment reads. Unlike the other transactions, no setTransition() call is made here.
     */
    fun showPieChart(demandResponseSubDataSet: DemandResponseSubDataSet, itemPosition: Int) {
        val fragment = DemandResponseChartFragment()
        val args = Bundle().apply {
            putSerializable("DEMANDRESPONSEDATASETPOST", demandResponseSubDataSet)
            putInt("ITEM_POSSITION", itemPosition)
        }
        fragment.setArguments(args)
        // add() keeps the post fragment in the container beneath the chart, so popping this entry
        // uncovers it without recreating it.
        fragmentTransaction = fragmentManager.beginTransaction().apply {
            add(R.id.li_fragmentlayout, fragment, "DEMAND_RESPONSE_PICHART_FRAGMENT")
            addToBackStack("DEMAND_RESPONSE_PICHART_FRAGMENT")
            commit()
        }
    }

    /**
     * The action depends on the type of rawCurrentFragment. With the chart on top, popBackStack() is called. On
     * the post fragment, shareLayout must not be null, or !! throws. Any other fragment closes the
     * activity.
     */
    fun handleBackPressed() {
        // Example: after showPieChart the stack holds 2 entries and the chart is on top, so back
        // pops to 1. The next back lands on the post branch and either hides the share layout or
        // finishes.
        when (rawCurrentFragment) {
            is DemandResponseChartFragment -> {
                fragmentManager.popBackStack()
            }

            is DemandResponsePostFragment -> {
                // An open share layout is closed first instead of leaving the screen
                if ((rawCurrentFragment as DemandResponsePostFragment).shareLayout!!.visibility == View.VISIBLE) {
                    (rawCurrentFragment as DemandResponsePostFragment).shareLayout?.visibility = View.GONE
                } else {
                    finish()
                }
            }

            else -> {
                // Any other current fragment, including null, ends the activity.
                finish()
            }
        }
    }
}
