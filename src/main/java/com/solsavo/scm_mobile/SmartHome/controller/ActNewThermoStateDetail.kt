/*
 * Shows the detail screen for one thermostat brand. onCreate first sets the layout and reads the
 * brand from the launching intent. It then loads shared preferences, the database helper and the
 * language code, and places a ThermostatDetailFragment carrying that brand under the same key into
 * the fragment container. It also attaches a bottom menu whose listener routes to the companion
 * helper. View lookups go through a small per-id cache that onClick and onCreate both use, so the
 * layout must be set before any lookup.
 */
package com.solsavo.scm_mobile.SmartHome.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.base.BaseActivity
import com.sew.scm.eesl.R.id as ViewIds
import app.smarthome.ThermostatDetailFragment
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.scm_mobile.utilities.ThermostatBrand
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder
import menu.ClickEvent

class ActNewThermoStateDetail : BaseActivity(), View.OnClickListener {
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Defaults to NEST, but readIntentExtras overwrites it with whatever the intent holds under
     * typeKey, which is null when the extra is absent.
     */
    private var thermostatType: ThermostatBrand? = ThermostatBrand.NEST

    private var menuClickListener = BottomMenuBuilder.OnMenuItemSelectedListener { clickEvent ->
        openEnergyEfficiency(this, clickEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any findCachedView call, because lookups against an unset layout return
        // null and the !! on hiddenView would throw.
        setContentView(R.layout.activity_postlogin)
        // Extras are read before showDetailFragment so the fragment receives the brand from the
        // intent rather than the default.
        readIntentExtras()
        initDependencies()
        initViews()
        showDetailFragment()
        showBottomMenuWithListener(7, true, menuClickListener)

        findCachedView(ViewIds.hiddenView)!!.visibility = View.GONE
    }

    private fun readIntentExtras() {
        // The cast to a nullable type turns a missing extra into null; a Serializable of another
        // type throws ClassCastException.
        thermostatType = intent.getSerializableExtra(typeKey) as ThermostatBrand?
    }

    private fun initDependencies() {
        sharedPref = SharedprefStorage.getInstance(this)
        dbHelper = ScmDBHelper.getInstance(this)
        // Depends on sharedPref having been assigned on the line above; the !! throws if
        // getInstance returned null.
        languageCode = sharedPref!!.getPreference(AppConfig.utils.getLanguageCodeKey())
    }

    private fun showDetailFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace drops any fragment already in li_fragmentlayout, and the tag lets the fragment
        // be found later by the same getFragmentTag value.
        fragmentTransaction.replace(
            R.id.li_fragmentlayout,
            createDetailFragment(),
            ThermostatDetailFragment.getFragmentTag()
        )
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    private fun createDetailFragment(): ThermostatDetailFragment {
        val thermostatDetailFragment = ThermostatDetailFragment()
        val bundle = Bundle()
        // Stored under the same key the activity reads from its intent; a null brand is stored as
        // null.
        bundle.putSerializable(typeKey, thermostatType)
        thermostatDetailFragment.arguments = bundle
        return thermostatDetailFragment
    }

    private fun initViews() {
        initMicrophone()
        setupActivity(this)
    }

    override fun onClick(clickedView: View?) {
        when (clickedView) {
            // Matched by identity against the cached back button; any other view, including null,
            // does nothing.
            findCachedView(ViewIds.backButton) -> {
                onBackPressed()
            }
        }
    }

    /**
     * Memoises findViewById per id; misses are not cached, so an id absent from the hierarchy is
     * searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    companion object {
        private const val typeKey = "THERMOSTATE_TYPE_KEY"

        private fun openEnergyEfficiency(
            activity: ActNewThermoStateDetail,
            clickEvent: ClickEvent
        ) {
            // Only menu id 52 reacts, opening EnergyEfficiencyActivity with
            // defaultSubModuleSelected set to 1; every other id is ignored.
            if (clickEvent.getMenuId() == 52) {
                var intent = Intent(activity, EnergyEfficiencyActivity::class.java)
                intent.putExtra("defaultSubModuleSelected", 1)
                activity.startActivity(intent)
            }
        }

        /** Helper Keys **/
        fun getThermostatTypeKey() = typeKey
    }
}
