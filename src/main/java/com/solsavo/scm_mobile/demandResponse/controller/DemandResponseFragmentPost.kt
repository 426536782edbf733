/*
 * Shows demand response events in a three-tab list with a savings summary and share buttons. On
 * view creation the fragment starts a fixed chain through the presenter: the upcoming result
 * starts the active load, that result starts the past load, and only the past result builds the
 * tabs and summary text. Results come back through onDataLoaded, matched by their
 * DemandResponseRequestTags value, while onServiceError and onJsonError end the chain. Switching
 * tabs reuses the cached upcoming and active lists but fetches past events again. Participation
 * toggles and item taps from the adapter come back into this fragment, which either posts to the
 * presenter or forwards to the host activity.
 */
package com.solsavo.scm_mobile.demandResponse.controller

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.sew.scm.eesl.R
import com.solsavo.kotlin.BaseActivity
import com.solsavo.scm_mobile.application.Utility.DialogUtils
import com.solsavo.scm_mobile.application.constants.AppConstants
import com.solsavo.scm_mobile.application.model.ServiceResponse
import uiCallbacks.BaseFragment
import com.solsavo.scm_mobile.application.controller.ServiceCallback
import com.solsavo.scm_mobile.demandResponse.model.constants.DemandResponseRequestTags
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSetPost
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSubDataSetPost
import com.solsavo.scm_mobile.demandResponse.model.presenter.DemandResponsePresenter
import com.solsavo.scm_mobile.demandResponse.model.service.DemandResponseModel
import com.solsavo.scm_mobile.utilities.AppUtils
import com.solsavo.scm_mobile.utilities.Constant
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import org.json.JSONException

/**
 * Serves as the presenter's callback and is passed as both listener and callback to each
 * DemandResponseAdapter it builds.
 */
class DemandResponseFragmentPost : BaseFragment(), ServiceCallback, DemandResponseListener, DemandResponseCallback {

     private var tabLayout: TabLayout? = null
     private var congratText: TextView? = null
    private var emissionText: TextView? = null
    private var shareText: TextView? = null
    private var shareIconView: TextView? = null
     private var fab: FloatingActionButton? = null
    /**
     * Position of the last selected tab, set by the tab listener; onDataLoaded adds the tabs only
     * while it is 0.
     */
    private var tabIndex: Int = 0

    var shareLayout: LinearLayout? = null
    private var messageIcon: Button? = null
    private var facebookIcon: Button? = null
    private var twitterIcon: Button? = null
    private var mailIcon: Button? = null

     private var presenter: DemandResponsePresenter? = null
     /**
      * Lists cached by the load chain; tabs 0 and 1 redraw from these without a new request, and
      * each stays null until its response arrives.
      */
     private var upcomingEvents: ArrayList<DemandResponseDataSetPost>? = null
     private var activeEvents: ArrayList<DemandResponseDataSetPost>? = null
     private var pastEvents: ArrayList<DemandResponseDataSetPost>? = null
     /**
      * Whole past response, used for the summary in setupTabTitles and passed to the host by
      * notifyActivity; it starts as an empty instance so it is never null.
      */
     private var responseData: DemandResponseSubDataSetPost = DemandResponseSubDataSetPost()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

     /**
      * Listener for the floating button, which bindViews hides and no tab branch shows again.
      */
     private object NoOpClickListener : View.OnClickListener {
         override fun onClick(v: View?) {
             // Intentionally empty
         }
     }

     /**
      * Must run before any loader, since each dereferences presenter with !!.
      */
     private fun createPresenter() {
        presenter = DemandResponsePresenter(DemandResponseModel(), this)
    }

     /**
      * Starts the load chain. Each loader shows the progress dialog, which onDataLoaded,
      * onServiceError or onJsonError hides. The three loaders differ only in the request tag and
      * the fourth string argument; the account number and session token are read from preferences
      * again on every call.
      */
     private fun loadUpcomingEvents() {
        ProgressDialogManager.show(activity!!)
        val accountNumber = sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
        val sessionToken = sharedpref!!.loadPreferences(Constant.USERID)
        presenter!!.loadEvents(DemandResponseRequestTags.upcoming(), accountNumber, sessionToken!!, "1", "330", "0")
    }

     private fun loadActiveEvents() {
        ProgressDialogManager.show(activity!!)
        val accountNumber = sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
        val sessionToken = sharedpref!!.loadPreferences(Constant.USERID)
        presenter!!.loadEvents(DemandResponseRequestTags.active(), accountNumber, sessionToken!!, "2", "330", "0")
    }

     private fun loadPastEvents() {
        ProgressDialogManager.show(activity!!)
        val accountNumber = sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
        val sessionToken = sharedpref!!.loadPreferences(Constant.USERID)
        presenter!!.loadEvents(DemandResponseRequestTags.past(), accountNumber, sessionToken!!, "3", "330", "0")
    }

     /**
      * Maps the toggle to "1" for participate and "0" otherwise, so true sends "1" with the
      * event's id. The lists are not reloaded afterwards; a reply whose tag matches none of the
      * three load tags only hides the progress dialog.
      */
     private fun submitParticipation(event: DemandResponseDataSetPost, participate: Boolean) {
        ProgressDialogManager.show(activity!!)
        val participationFlag = if (participate) "1" else "0"
        val accountNumber = sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
        val sessionToken = sharedpref!!.loadPreferences(Constant.USERID)
        presenter!!.postEvent(
            DemandResponseRequestTags.post(),
            accountNumber,
            sessionToken!!,
            event.eventId(),
            participationFlag
        )
    }

     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only a non-null container triggers inflation; the steps below use contentView either
        // way.
        if (container != null) {
            inflateContent(
                inflater,
                container,
                R.layout.fragment_demandresponse_post
            )
        }

        // bindViews must precede applyTabColors, which reads tabLayout. createPresenter must
        // precede loadUpcomingEvents. No tabs exist yet; they are added once the past reply
        // arrives.
        init()
        bindViews(contentView)
        createPresenter()
        loadUpcomingEvents()    // first presenter call
        applyTabColors()        // apply theme colors to tabs
         globalAccess!!.setView(contentView)

        return contentView
    }

    private fun bindViews(view: View?) {
        tabLayout = view?.findViewById<TabLayout>(R.id.tab_layout)
        congratText = view?.findViewById<TextView>(R.id.txt_congrat)
        emissionText = view?.findViewById<TextView>(R.id.txt_emission)
        shareText = view?.findViewById<TextView>(R.id.txt_share)
        shareIconView = view?.findViewById<TextView>(R.id.iv_shareicon)
        shareLayout = view?.findViewById<LinearLayout>(R.id.ll_share)
        facebookIcon = view?.findViewById<Button>(R.id.iv_facebookicon)
        twitterIcon = view?.findViewById<Button>(R.id.iv_twittericon)
        messageIcon = view?.findViewById<Button>(R.id.iv_message_icon)
        mailIcon = view?.findViewById<Button>(R.id.iv_mail_icon)

        // Only the Facebook and Twitter buttons stay visible in the share panel.
        messageIcon?.visibility = View.GONE
        mailIcon?.visibility = View.GONE

        AppUtils.setViewColor(view?.findViewById<View>(R.id.ll_header), sharedpref!!.themeColor())

        fab = view?.findViewById(R.id.fab)
        fab?.visibility = View.GONE

        // The share icon opens the panel, and each share button closes it before sharing.
        shareIconView?.setOnClickListener {
            shareLayout?.visibility = View.VISIBLE
        }

        facebookIcon?.setOnClickListener {
            try {
                shareLayout?.visibility = View.GONE
                // Exceptions from this share call are caught here; the Twitter handler has no such
                // catch.
                Constant.shareContent(activity!!, "Title","discription", "","facebook")
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        twitterIcon?.setOnClickListener {
            shareLayout?.visibility = View.GONE
            Constant.shareContent(activity!!, "Title","discription", "","twitter")
        }

        fab?.setOnClickListener(NoOpClickListener)

        // Every branch hides the fab and shows that tab's events. Tabs 1 and 2 set tabIndex before
        // showEventsForTab, so when the past refetch reaches onDataLoaded tabIndex is already 2
        // and setupTabTitles does not add a second set of tabs.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tabLayout!!.selectedTabPosition == 0) {
                    fab?.visibility = View.GONE
                    showEventsForTab(tabLayout!!.selectedTabPosition)
                    tabIndex = 0
                } else if (tabLayout!!.selectedTabPosition == 1) {
                    tabIndex = 1
                    fab?.visibility = View.GONE
                    showEventsForTab(tabLayout!!.selectedTabPosition)
                } else {
                    tabIndex = 2
                    fab?.visibility = View.GONE
                    showEventsForTab(tabLayout!!.selectedTabPosition)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

     /**
      * Called from onDataLoaded after the past response is stored, since the summary needs
      * responseData. Adding the first tab to an empty TabLayout selects it, which fires the
      * listener set in bindViews and swaps the past adapter for the upcoming list.
      */
     fun setupTabTitles() {
        tabLayout!!.addTab(tabLayout!!.newTab().setText(DBNew!!.getLabelText(getString(R.string.ML_DR_UPCOMING_EVENTS), languageCode)))
        tabLayout!!.addTab(tabLayout!!.newTab().setText(DBNew!!.getLabelText(getString(R.string.ML_DR_ACTIVE_EVENTS), languageCode)))
        tabLayout!!.addTab(tabLayout!!.newTab().setText(DBNew!!.getLabelText(getString(R.string.ML_DR_PAST_EVENTS), languageCode)))

        tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout!!.tabMode = 16777216

        // These start empty so that an exception in the block below leaves all three text views
        // blank.
        var congratulationText = ""
        var emissionTextValue = ""
        var shareTextValue = ""

         // A positive savings value picks the congratulation labels and puts the value in place of
         // "[X]": savings "12.5" gives 12.5f > 0 and an emission label containing "12.5". A value
         // of "0" or below picks the other three labels. A null summary or savings, or a value
         // toFloat cannot parse, throws and is caught.
         try {
            val summary = responseData.summary()
            val savings = summary!!.savings()!!.toFloat()
            if (savings > 0) {
                congratulationText = DBNew!!.getLabelText(getString(R.string.Efficiency_congratulation), languageCode)
                emissionTextValue = DBNew!!.getLabelText(getString(R.string.ML_DR_CO2_EMISSION), languageCode)
                                    .replace("[X]",summary.savings().toString())
                shareTextValue = DBNew!!.getLabelText(getString(R.string.ML_DR_FRIENDS_FAMILY), languageCode)
            } else {
                congratulationText = DBNew!!.getLabelText(getString(R.string.ML_DR_Do_you_Know), languageCode)
                emissionTextValue = DBNew!!.getLabelText(getString(R.string.ML_DR_By_participating), languageCode)
                shareTextValue = DBNew!!.getLabelText(getString(R.string.ML_DR_Spread_word), languageCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        congratText?.text = congratulationText
        emissionText?.text = emissionTextValue
        shareText?.text = shareTextValue
    }

     private fun applyTabColors() {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; selected
        // tab text gets the theme color and the rest stay gray.
        tabLayout?.setSelectedTabIndicatorColor(Color.parseColor(sharedpref!!.themeColor()))
        tabLayout?.setTabTextColors(Color.GRAY, Color.parseColor(sharedpref!!.themeColor()))
    }

     /**
      * Tabs 0 and 1 rebuild the recycler view from the cached lists with no request; any other
      * index refetches past events, whose reply draws the list in onDataLoaded. The int passed to
      * DemandResponseAdapter is the tab position.
      */
     fun showEventsForTab(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                run {
                    // An empty list shows a dialog and still gets an empty adapter. A null list
                    // gets an empty adapter as well.
                    if (upcomingEvents != null && upcomingEvents!!.size == 0)
                        DialogUtils.show(
                            activity,
                            DBNew!!.getLabelText(getString(R.string.ML_DR_EVENT_SCHEDULED), languageCode))
                    val layoutManager = LinearLayoutManager(activity)
                    requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).layoutManager =
                        layoutManager
                    requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).itemAnimator = DefaultItemAnimator()
                    val demandResponseAdapterPost = DemandResponseAdapter(
                        activity!!, upcomingEvents ?: ArrayList(), this, this, 0,
                        languageCode
                    )
                    requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).adapter =
                        demandResponseAdapterPost
                }
            }

            1 -> {
                run {
                    if (activeEvents != null && activeEvents!!.size == 0)
                        DialogUtils.show(
                            activity,
                            DBNew!!.getLabelText(getString(R.string.ML_DR_EVENT_SCHEDULED), languageCode)
                        )
                    val layoutManager = LinearLayoutManager(activity)
                    requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).layoutManager =
                        layoutManager
                    requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).itemAnimator = DefaultItemAnimator()
                    val demandResponseAdapterPost =
                        DemandResponseAdapter(
                            activity!!,
                            activeEvents!!,
                            this,
                            this,
                            1,
                            languageCode
                        )
                    requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).adapter =
                        demandResponseAdapterPost
                }
            }

            else -> {
                loadPastEvents()
            }
        }
    }


    /**
     * Hides the dialog first so it closes even for a reply that matches no branch. The view check
     * drops replies that arrive after onDestroyView, since requireView below would throw with no
     * view. Each load result starts the next load, so the order is upcoming, active, past.
     */
    override fun onDataLoaded(data: ServiceResponse?, requestType: String?) {
        ProgressDialogManager.hide()
        if (view == null) return
        if (requestType == DemandResponseRequestTags.upcoming()) {
            upcomingEvents = data?.data as ArrayList<DemandResponseDataSetPost>?
            loadActiveEvents()
        } else if (requestType == DemandResponseRequestTags.active()) {
            activeEvents = data?.data as ArrayList<DemandResponseDataSetPost>
            loadPastEvents()
        } else if (requestType == DemandResponseRequestTags.past()) {
            // The past reply carries a wrapper object rather than a bare list; its sub data sets
            // become the past list and the whole object is kept for the summary and
            // notifyActivity.
            responseData = data?.data as DemandResponseSubDataSetPost
            pastEvents = responseData.subDatasets()
            if (pastEvents!=null && pastEvents!!.size == 0)
                DialogUtils.show(activity, DBNew!!.getLabelText(getString(R.string.ML_DR_EVENT_SCHEDULED),languageCode))
            val layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).itemAnimator = DefaultItemAnimator()
            val demandResponseAdapterPost = DemandResponseAdapter(activity!!, pastEvents!!,this,this,2, languageCode)
            requireView().findViewById<RecyclerView>(com.sew.scm.eesl.R.id.recyclerView).adapter = demandResponseAdapterPost
            // On the first chain after the view is created tabIndex is 0, so the tabs are added
            // once; a refetch from the past tab finds tabIndex 2 and skips this, keeping the
            // layout at three tabs.
            if (tabIndex == 0)
                setupTabTitles()
        }
    }

    /**
     * Any failure ends the load chain, so a failure before the past reply leaves the tab layout
     * with no tabs. A session-expired message, compared without regard to case, logs out through
     * the host, which must be a BaseActivity; any other message is shown in a dialog.
     */
    override fun onServiceError(errorMessage: String, requestType: String, responseCode: Int) {
        ProgressDialogManager.hide()
        if(errorMessage.equals(AppConstants.sessionExpired, ignoreCase = true))
            (getActivity() as BaseActivity).logout(activity!!)
        else
            DialogUtils.show(activity, errorMessage)
    }

    /**
     * Only closes the progress dialog; no message is shown and the chain stops here as well.
     */
    override fun onJsonError(error: JSONException?, requestType: String?) {
        ProgressDialogManager.hide()
    }

    override fun onNotify(notifyFrom: String?, message: String?) {}

    /**
     * Forwards an adapter toggle straight to the post request.
     */
    override fun onParticipationChanged(event: DemandResponseDataSetPost, isParticipate: Boolean) {
        submitParticipation(event, isParticipate)
    }

    /**
     * Needs the host to be DemandResponseActivityPost; passes the last past response together with
     * the chosen data set id.
     */
    override fun notifyActivity(datasetId: Int) {
        (activity as DemandResponseActivityPost).showTab(responseData, datasetId)
    }

    override fun onDataSetLoaded(data: DemandResponseDataSet) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting lets the next onCreateView chain call setupTabTitles for the new tab layout;
        // without it a recreated view could keep a nonzero index and get no tabs.
        tabIndex = 0
    }
}
