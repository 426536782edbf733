/*
 * Shows the service request list in one of two modes, dashboard or ConnectMe, read once from the
 * launching intent under callForKey. The mode picks the header title and the bottom menu. It is
 * also passed on in the fragment arguments and in the intent that openServiceDetails sends to
 * ServiceTrackingDetailsActivity. onCreate runs its setup helpers in a fixed order inside one try
 * block, so a failure stops the rest of setup without closing the screen. In ConnectMe mode, menu
 * items open social pages in WebView_Activity or open the phone dialer, with links and the number
 * taken from GlobalAccess.dbRecord.
 */
package com.solsavo.scm_mobile.service_tracking.controller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.BaseActivity
import com.sew.scm.eesl.R
import com.solsavo.fontawesome.TextAwesomeForHeader
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.activity.WebView_Activity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ThemeUtils
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder
import menu.ClickEvent
import model.SavedSubmitRequestData
import com.sew.scm.eesl.R.id as ViewIds
import app.servicerequest.ServiceRequestFragment

class ServiceRequestActivity : BaseActivity() {

    /**
     * Starts at modeDashboard (1) and keeps that value when the intent has no extra under
     * callForKey.
     */
    private var requestMode = modeDashboard
    /**
     * Filled by populateStatusLabels and handed out through getStatusLabels as this same map.
     */
    private var statusLabels = HashMap<String, String>()
    private lateinit var appGlobals: GlobalAccess
    private val fragmentManager: FragmentManager = supportFragmentManager
    private lateinit var fragmentTransaction: FragmentTransaction
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_servicerequest)
        try {
            // initSharedState must come first, since setHeaderTitle uses dbHelper and
            // languageCode. readRequestMode must precede setHeaderTitle and addServiceFragment.
            // bindEditModeView must precede hideOptionalView, which dereferences titleView with
            // !!.
            initSharedState()
            readRequestMode()
            populateStatusLabels()
            initMicrophone()
            setHeaderTitle()
            bindEditModeView()
            setupBackButton()
            hideOptionalView()
            addServiceFragment()
            setupActivity(this)

            // The bottom menu is shown only for a stored, non-empty user id; otherwise its layout
            // is hidden. Example: dashboard mode with a user id calls showBottomMenu(5). Mode 2
            // calls the listener variant with 6, so taps reach handleMenuAction.
            val userId = sharedPref!!.getPreference(AppConfig.utils.getUserIdKey())
            if (!ThemeUtils.isNullOrEmpty(userId)) {
                if (requestMode == modeDashboard) {
                    showBottomMenu(5)
                } else {
                    showBottomMenuWithListener(6, true, menuListener)
                }
                getCachedView(ViewIds.bottomMenuLayout)!!.visibility = View.VISIBLE
            } else {
                getCachedView(ViewIds.bottomMenuLayout)!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Catching Exception here also covers a null from !! or a failed cast, and leaves the
            // later steps undone.
            e.printStackTrace()
        }
    }

    private fun readRequestMode() {
        try {
            requestMode = intent.getIntExtra(callForKey, modeDashboard)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Keys are service request type codes
    private fun populateStatusLabels() {
        statusLabels["314"] = resources.getString(R.string.scm_move_in)
        statusLabels["313"] = resources.getString(R.string.scm_move_out)
        statusLabels["315"] = resources.getString(R.string.scm_service_transfer)
        statusLabels["337"] = resources.getString(R.string.scm_usage_notification)
        statusLabels["328"] = resources.getString(R.string.Report_Missed_Collection)
        statusLabels["329"] = resources.getString(R.string.icon_Bin_size_Change_request)
        statusLabels["334"] = resources.getString(R.string.service_onhold)
        statusLabels["306"] = resources.getString(R.string.scm_contact_us)
        statusLabels["254"] = resources.getString(R.string.scm_rebates)
        statusLabels["255"] = resources.getString(R.string.scm_programs)
        statusLabels["326"] = resources.getString(R.string.scm_programs)
        statusLabels["302"] = resources.getString(R.string.scm_high_usage)
        statusLabels["305"] = resources.getString(R.string.scm_water)
        statusLabels["303"] = resources.getString(R.string.scm_water)
        statusLabels["333"] = resources.getString(R.string.scm_usage_meter)
        statusLabels["326"] = resources.getString(R.string.scm_demand_response)
        statusLabels["327"] = resources.getString(R.string.Report_Missed_Collection)
        statusLabels["335"] = resources.getString(R.string.Request_for_Final_Bill)
        statusLabels["331"] = resources.getString(R.string.scm_service_application_form)
    }

    private fun initSharedState() {
        appGlobals = applicationContext as GlobalAccess
        sharedPref = SharedprefStorage.getInstance(this)
        dbHelper = ScmDBHelper.getInstance(this)
        languageCode = sharedPref!!.getPreference(AppConfig.utils.getLanguageCodeKey())
    }

    private fun setHeaderTitle() {
        // Any mode other than modeDashboard, such as modeConnectMe (2), gets the ConnectMe title.
        if (requestMode == modeDashboard) {
            (getCachedView(ViewIds.headerTitle)!! as CustomTextViewForHeader)
                .setText(dbHelper!!.getText(getString(R.string.Service_Dashboard_Label), languageCode))
        } else {
            (getCachedView(ViewIds.headerTitle)!! as CustomTextViewForHeader)
                .setText(dbHelper!!.getText(getString(R.string.Notification_Cell_Label_ConnectMe), languageCode))
        }
    }

    private fun setupBackButton() {
        (getCachedView(ViewIds.headerBack) as TextAwesomeForHeader).setOnClickListener { v -> onBackPressed() }
    }

    private fun hideOptionalView() {
        titleView!!.visibility = View.GONE
    }

    private fun bindEditModeView() {
        titleView = findViewById<View>(R.id.tv_editmode) as TextView
    }

    /**
     * The fragment is added without a back stack entry, so back never pops it; onBackPressed
     * finishes the activity directly.
     */
    private fun addServiceFragment() {
        fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.li_fragmentlayout, ServiceRequestFragment().apply {
            arguments = buildArguments()
        }, ServiceRequestFragment.getLogTag())
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ThemeUtils.showDialog(fragmentTransaction, ServiceRequestFragment.getLogTag())
        fragmentTransaction.commit()
    }

    private fun buildArguments(): Bundle {
        return Bundle().apply {
            putInt(callForKey, requestMode)
        }
    }

    /**
     * A read-only view of the mode; getRequestMode below returns the same field.
     */
    val currentRequestMode: Int
        get() = requestMode

    fun getStatusLabels(): HashMap<String, String> = statusLabels

    fun getRequestMode(): Int = requestMode

    /**
     * The target activity gets the same mode under callForKey, plus the selected request under
     * "submitsavedata".
     */
    fun openServiceDetails(requestData: SavedSubmitRequestData) {
        val intent = Intent(this, ServiceTrackingDetailsActivity::class.java)
        intent.putExtra(callForKey, requestMode)
        intent.putExtra("submitsavedata", requestData)
        startActivity(intent)
    }

    private fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Property initializers run during construction, so this listener exists before onCreate
     * passes it to showBottomMenuWithListener. It passes the activity itself as the first argument
     * of handleMenuAction.
     */
    private val menuListener: BottomMenuBuilder.OnMenuItemSelectedListener =
        BottomMenuBuilder.OnMenuItemSelectedListener { event -> handleMenuAction(this, event) }

    /**
     * Each of ids 21 to 24 pairs a title resolved through ScmDBHelper with a URL from its own
     * dbRecord field; id 25 opens the dialer instead.
     */
    private fun handleMenuAction(activity: ServiceRequestActivity, event: ClickEvent) {
        var url: String? = null
        var title: String? = null
        when (event.menuId) {
            21 -> {
                title = ScmDBHelper.resolveString(activity, activity.getString(R.string.facebook_connect_me))
                url = GlobalAccess.getInstance().dbRecord.value23
            }

            22 -> {
                title = ScmDBHelper.resolveString(activity, activity.getString(R.string.twitter_connect_me))
                url = GlobalAccess.getInstance().dbRecord.value24
            }

            23 -> {
                title = ScmDBHelper.resolveString(activity, activity.getString(R.string.youtube_connect_me))
                url = GlobalAccess.getInstance().dbRecord.value25
            }

            24 -> {
                title = ScmDBHelper.resolveString(activity, activity.getString(R.string.ML_ConnectMe_Instagram))
                url = GlobalAccess.getInstance().dbRecord.value26
            }

            25 -> {
                // Control characters and spaces are stripped from both ends of the number
                val phoneUrl = "tel:" + GlobalAccess.getInstance().dbRecord.value22.trim { it <= ' ' }
                val dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent.data = Uri.parse(phoneUrl)
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                activity.startActivity(dialIntent)
            }
        }

        // url stays null for id 25 and for any unlisted id, so only ids 21 to 24 open
        // WebView_Activity, passing the URL and title under AppConfig.utils keys.
        if (url != null) {
            val intent = Intent(activity, WebView_Activity::class.java)
            intent.putExtra(AppConfig.utils.getWebUrlKey(), url)
            intent.putExtra(AppConfig.utils.getTitleKey(), title)
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * This activity compares only against modeDashboard; every other value takes the ConnectMe
         * path.
         */
        val modeDashboard: Int = 1
        val modeConnectMe: Int = 2
        /**
         * Serves as the intent extra key on the way in and out, and as the fragment argument key.
         */
        val callForKey: String = "ServiceRequestActivity.CALL_FOR_KEY"
    }
}
