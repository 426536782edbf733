/*
 * Hosts the demand response screens in one fragment container. The list fragment is placed first.
 * showDemandResponseDetails, called with a selected DemandResponseDataSet, replaces the list with
 * the details fragment. Both transactions go on the back stack, so the stack holds one entry on
 * the list and two on details. Each time a fragment is shown, the header title is re-read from
 * dbHelper in the stored language and the edit-mode label is hidden.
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
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import app.demandresponse.DemandResponseDetailsFragment
import app.demandresponse.DemandResponseListFragment
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet
import com.sew.scm.eesl.R.id as ViewIds

/**
 * Back closes this screen only when fragmentManager.backStackEntryCount is 1 or less; otherwise popBackStack() is called on
 * the fragment manager. The button and the system back use the same rule, so change both together.
 */
class DemandResponseActivity : BaseActivity() {
    private var backButton: TextView? = null
    /**
     * Caches findViewById results by id. getOrPut treats a stored null as missing, so an id that
     * was not found is looked up again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private val fragmentManager: FragmentManager = supportFragmentManager
    private lateinit var appGlobals: GlobalAccess
    private lateinit var fragmentTransaction: FragmentTransaction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand_response)
        try {
            appGlobals = applicationContext as GlobalAccess
            sharedPref = SharedprefStorage.getInstance(this)
            dbHelper = ScmDBHelper.getInstance(this)
            // languageCode must be set before the header text lookup below, which passes it to
            // dbHelper.getText.
            languageCode = sharedPref!!.getPreference(AppConfig.utils.getLanguageCodeKey())
            (getCachedView(ViewIds.headerTitle) as CustomTextViewForHeader).setText(dbHelper!!.getText(getString(R.string.DR_TITLE), languageCode))
            labelTextView = findViewById<View>(R.id.tv_editmode) as TextView
            labelTextView!!.visibility = View.GONE
            // On recreation the fragment manager restores the list and its back stack entry, so
            // committing again here would add a second entry.
            if (savedInstanceState == null) {
                fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.li_fragmentlayout, DemandResponseListFragment(), "DEMAND_RESPONSE_FRAGMENT")
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // Keeping the first fragment on the back stack is why back closes the activity at
                // a count of 1 instead of popping to an empty container.
                fragmentTransaction.addToBackStack("DEMAND_RESPONSE_FRAGMENT")
                fragmentTransaction.commit()
            }
            setupActivity(this)
        } catch (e: Resources.NotFoundException) {
            // Only missing resources are caught here, so a failed cast or a null hit by !! still
            // propagates out of onCreate.
            e.printStackTrace()
        }

        backButton = findViewById(R.id.tv_back)
        backButton?.setOnClickListener { v ->
            if (fragmentManager.backStackEntryCount > 1) {
                fragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    /**
     * Example: from the list the back stack count goes from 1 to 2. Back then pops it to 1 and
     * shows the list again, and a second back finishes.
     */
    fun showDemandResponseDetails(demandResponseDataSet: DemandResponseDataSet) {
        val fragment = DemandResponseDetailsFragment()
        val args = Bundle()
        // The data travels to the details fragment in its arguments under this key.
        args.putSerializable("DEMANDRESPONSEDATASET", demandResponseDataSet)
        fragment.setArguments(args)
        (getCachedView(ViewIds.headerTitle) as CustomTextViewForHeader).setText(dbHelper!!.getText(getString(R.string.DR_TITLE), languageCode))
        labelTextView = findViewById<View>(R.id.tv_editmode) as TextView
        labelTextView!!.visibility = View.GONE
        fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.li_fragmentlayout, fragment, "DEMAND_RESPONSE_DETAILS_FRAGMENT")
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.addToBackStack("DEMAND_RESPONSE_DETAILS_FRAGMENT")
        fragmentTransaction.commit()
    }
}
