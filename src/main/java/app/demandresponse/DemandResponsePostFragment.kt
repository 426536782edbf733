/*
 * Shows a demand response screen with three tabs of events, a savings summary and share buttons,
 * filled from three chained server requests. onCreateView starts the chain, and each success in
 * onSuccess stores one result and fires the next request: the gridDataTag reply goes to
 * upcomingEvents, the activeTag reply to activeEvents, and the pastTag reply to dataModel and
 * pastEvents. Only after that last reply, and only while selectedTabPosition is 0, does setupTabs
 * add the tabs and fill the summary texts. The tab listener from bindViews then swaps the
 * RecyclerView adapter per tab. The adapter reports opt changes and item picks back through
 * onOptChanged and onItemSelected.
 */
package app.demandresponse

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
import app.base.BaseActivity
import com.solsavo.scm_mobile.demandResponse.controller.DemandResponseActivityPost
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseItem
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSubDataSet
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.ThemeUtils
import constants.ApiConstants
import app.demandresponse2.DemandResponseKeys
import app.demandresponse3.DemandResponseApi
import src.app.demandresponse4.DemandResponseParser
import com.sew.scm.eesl.R.id as ViewIds
import app.utils.AppUtils
import api.response.ServiceResponse
import org.json.JSONException
import uiCallbacks.BaseFragment
import uiCallbacks.ResponseListener

/**
 * Acts as its own ResponseListener for DemandResponseApi and as the listener objects handed to
 * each DemandResponseAdapter2, so every callback lands in this one instance.
 */
class DemandResponsePostFragment : BaseFragment(), ResponseListener, DemandResponseActionListener,
    ItemSelectionListener {

    private lateinit var presenter: DemandResponseApi
    /**
     * These lists are null until their reply arrives; loadTabData and the pastTag branch of
     * onSuccess apply !! to them when building adapters.
     */
    private var upcomingEvents: ArrayList<DemandResponseItem>? = null
    private var activeEvents: ArrayList<DemandResponseItem>? = null
    private var pastEvents: ArrayList<DemandResponseItem>? = null
    private var tabLayout: TabLayout?=null
    private var fab: FloatingActionButton?=null
    private var congratText: TextView?=null
    private var txtEmission:TextView?=null
    private var shareText:TextView?=null
    private var shareIcon:TextView?=null
    /**
     * Public getter with a private setter; the share icon shows this row and each share button
     * hides it again.
     */
    var shareLayout:LinearLayout? =null
        private set
    private var messageIcon:Button? =null
    private var facebookIcon:Button? =null
    private var twitterIcon:Button? =null
    private var mailIcon:Button? =null
    /**
     * Starts as an empty set, so onItemSelected has a value before the pastTag reply replaces it;
     * setupTabs reads its summary.
     */
    private var dataModel: DemandResponseSubDataSet = DemandResponseSubDataSet()
    /**
     * Last tab chosen through the listener; onSuccess checks it for 0 so that a past-events reload
     * started by tab 2 does not add tabs again.
     */
    private var selectedTabPosition=0

    /**
     * Sends the opt change for one event under unenrollTag: unenroll true maps to action "1" and
     * false to "0", along with the stored default account number and user id. Unless unenrollTag
     * equals a tag onSuccess checks, the reply only dismisses the loading dialog.
     */
    private fun requestDataSetDetail(
        item: DemandResponseItem,
        unenroll: Boolean,
    ) {
        ProgressDialogManager.showLoading(requireActivity())
        val actionType = if (unenroll) "1" else "0"
        presenter.submitDrEventOptIn(
            DemandResponseKeys.tags.unenrollTag,
            sharedPref!!.loadPreferences(AppConfig.utils.DEFAULTACCOUNTNUMBER),
            sharedPref!!.loadPreferences(AppConfig.utils.USERID),
            item.eventId,
            actionType,
        )
    }

    private fun createPresenter() {
        presenter = DemandResponseApi(DemandResponseParser(), this)
    }

    /**
     * Looks up every view in the inflated layout and wires the click and tab listeners; with a
     * null view all these fields stay null.
     */
    private fun bindViews(view: View?) {
        tabLayout = view?.findViewById<TabLayout>(R.id.tab_layout)
        congratText = view?.findViewById(R.id.txt_congrat)
        txtEmission = view?.findViewById(R.id.txt_emission)
        shareText = view?.findViewById(R.id.txt_share)
        shareIcon = view?.findViewById(R.id.iv_shareicon)
        shareLayout = view?.findViewById(R.id.ll_share)
        facebookIcon = view?.findViewById(R.id.iv_facebookicon)
        twitterIcon = view?.findViewById(R.id.iv_twittericon)
        messageIcon = view?.findViewById(R.id.iv_message_icon)
        mailIcon = view?.findViewById(R.id.iv_mail_icon)
        // With message and mail hidden, only Facebook and Twitter sharing can be reached from the
        // share row.
        messageIcon?.visibility = View.GONE
        mailIcon?.visibility = View.GONE
        ThemeUtils.setViewBackgroundColor(view?.findViewById<View>(R.id.ll_header),sharedPref!!.getThemeColor())

        fab = view?.findViewById(R.id.fab)

        fab?.visibility = View.GONE
        // Each lambda's view parameter shadows the method argument, and the handlers ignore it.
        shareIcon?.setOnClickListener { view -> showShareLayout(view) }
        facebookIcon?.setOnClickListener { view -> shareOnFacebook(view) }
        twitterIcon?.setOnClickListener { view -> shareOnTwitter(view)}
        this.fab?.setOnClickListener { view -> onFabClick(view) }

        // Every branch hides the fab and records the position; for tab 2 the position is set
        // before loadTabData, so the pastTag reply it triggers skips setupTabs.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tabLayout!!.selectedTabPosition == 0) {
                    fab?.visibility = View.GONE
                    loadTabData(tabLayout!!.selectedTabPosition)
                    selectedTabPosition = 0
                } else if (tabLayout!!.selectedTabPosition == 1) {
                    selectedTabPosition = 1
                    fab?.visibility = View.GONE
                    loadTabData(tabLayout!!.selectedTabPosition)
                } else {
                    selectedTabPosition = 2
                    fab?.visibility = View.GONE
                    loadTabData(tabLayout!!.selectedTabPosition)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Reselecting a tab does nothing, so past events are fetched again only when tab 2
            // becomes newly selected.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showShareLayout(view: View) {
        shareLayout?.visibility=View.VISIBLE
    }

    /**
     * The share row is hidden first; any exception from shareContent is caught and printed here,
     * whereas in shareOnTwitter it reaches the click handler.
     */
    private fun shareOnFacebook(view: View) {
        try {
            shareLayout?.visibility=View.GONE
            AppConfig.utils.shareContent(requireActivity(),"Title","discription","","facebook")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun shareOnTwitter(view: View) {
        shareLayout?.visibility=View.GONE
        AppConfig.utils.shareContent(requireActivity(),"Title","discription","","twitter")
    }

    // The floating button is kept hidden, so its clicks do nothing.
    private fun onFabClick(view: View) {
    }

    /**
     * Color.parseColor throws IllegalArgumentException unless the stored theme color is a valid
     * color string such as "#RRGGBB"; unselected tab text is gray, while selected text and the
     * indicator use the theme color.
     */
    private fun applyTabColors() {
        tabLayout?.setSelectedTabIndicatorColor(Color.parseColor(sharedPref!!.getThemeColor()))
        tabLayout?.setTabTextColors(Color.GRAY, Color.parseColor(sharedPref!!.getThemeColor()))
    }

    override fun onRequestFailure(message: String, requestTag: String) {

    }

    /**
     * The loading dialog is dismissed for every reply; a tag matching none of the three branches
     * does nothing more.
     */
    override fun onSuccess(response: ServiceResponse?, requestTag: String) {
        ProgressDialogManager.dismissLoading()
        if (requestTag == DemandResponseKeys.tags.gridDataTag) {
            // This cast accepts null data; the activeTag and pastTag casts below are non-nullable
            // and need data of exactly those types.
            upcomingEvents = response?.data as ArrayList<DemandResponseItem>?
            loadUpcomingEvents()
        } else if (requestTag == DemandResponseKeys.tags.activeTag) {
            activeEvents = response?.data as ArrayList<DemandResponseItem>
            loadPastEvents()

        } else if (requestTag == DemandResponseKeys.tags.pastTag) {
            // The past reply carries a whole DemandResponseSubDataSet rather than a list; its
            // items fill pastEvents, and the set itself is kept for the summary and the pie chart.
            dataModel = response?.data as DemandResponseSubDataSet
            pastEvents = dataModel.items
            // The no-events dialog appears only for an empty list, not for a null one, here and in
            // loadTabData.
            if (pastEvents != null && pastEvents?.size == 0){
                AppUtils.showErrorDialog(activity,
                    dbHelper!!.getText(getString(R.string.ML_DR_EVENT_SCHEDULED), languageCode))
            }
            val mLayoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = mLayoutManager
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.itemAnimator = DefaultItemAnimator()
            // The fifth argument, 2, is the tab index, matching the 0 and 1 passed in loadTabData.
            val recyclerAdapter = DemandResponseAdapter2(
                requireActivity(),
                pastEvents!!, this, this, 2,languageCode
            )
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = recyclerAdapter
            // True on the first load; tab 2 sets the position to 2 before it fetches, so its
            // reloads skip this.
            if(selectedTabPosition==0) setupTabs()


        }
    }

    /**
     * Adds the three tab titles, looked up through dbHelper for languageCode, then fills the
     * summary texts from dataModel. Adding a tab to an empty TabLayout selects it, so the first
     * addTab runs the bindViews listener, which shows upcomingEvents in place of the past list
     * that onSuccess just set. Each call adds three more tabs, which is why onSuccess guards it.
     */
    fun setupTabs() {

            // Setup tabs
            tabLayout!!.addTab(tabLayout?.newTab()!!.setText(dbHelper!!.getText(getString(R.string.ML_DR_UPCOMING_EVENTS), languageCode)))
            tabLayout!!.addTab(tabLayout?.newTab()!!.setText(dbHelper!!.getText(getString(R.string.ML_DR_ACTIVE_EVENTS), languageCode)))
            tabLayout!!.addTab(tabLayout?.newTab()!!.setText(dbHelper!!.getText(getString(R.string.ML_DR_PAST_EVENTS), languageCode)))
            tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL
            tabLayout!!.tabMode = 16777216
        // These start empty and stay empty if anything in the try throws.
        var text: String=""
        var summaryText1: String=""
        var summaryText2: String=""

        try {
            val summary = dataModel.summary
            // A null summary or co2Emission makes !! throw, and the catch leaves all three texts
            // empty. Example: co2Emission 12.5 takes the congratulation branch and puts 12.5 into
            // the emission label, while 0 or a negative value takes the Do you Know branch.
            if (summary?.co2Emission?.toFloat()!! > 0) {
                summaryText1 = dbHelper!!.getText(getString(R.string.Efficiency_congratulation), languageCode)
                // The emission label carries an [X] placeholder for the saved amount
                summaryText2 = dbHelper!!.getText(getString(R.string.ML_DR_CO2_EMISSION), languageCode)
                    .replace("[X]", dataModel.summary?.co2Emission.toString(), false)
                text = dbHelper!!.getText(getString(R.string.ML_DR_FRIENDS_FAMILY), languageCode)
            } else {
                summaryText1 = dbHelper!!.getText(getString(R.string.ML_DR_Do_you_Know), languageCode)
                summaryText2 = dbHelper!!.getText(getString(R.string.ML_DR_By_participating), languageCode)
                text = dbHelper!!.getText(getString(R.string.ML_DR_Spread_word), languageCode)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set outside the try, so the views are always updated, possibly with empty strings.
        congratText?.text=summaryText1
        txtEmission?.text=summaryText2
         shareText?.text=text
    }

    /**
     * The error text itself is compared with the session-expired code, ignoring case. A match
     * calls the host's postNoInternetDialog, which requires the activity to be a BaseActivity; any
     * other message is shown as it is.
     */
    override fun onError(errorMessage: String, requestTag: String, responseCode: Int) {
        ProgressDialogManager.dismissLoading()
        if(errorMessage.equals(
                ApiConstants.sessionExpiredCode,
                true
            )
        ) {
            (activity as BaseActivity).postNoInternetDialog(requireActivity())
        } else {
            AppUtils.showErrorDialog(activity, errorMessage)
        }
    }

    /**
     * A JSON failure only dismisses the dialog; no next request is made and no message is shown.
     */
    override fun onFailure(e: JSONException?, source: String) {
        ProgressDialogManager.dismissLoading()
    }

    // Shows the list of the selected tab; the past events tab is reloaded from the server
    fun loadTabData(selectedTabPosition: Int) {


        // The parameter shadows the field of the same name; this method reads only the argument
        // and never changes the field.
        val mLayoutManager: RecyclerView.LayoutManager
        when (selectedTabPosition) {
            0 -> {
                // Tab 0 shows the list stored from the gridDataTag reply and tab 1 the activeTag
                // one; both reuse stored lists without fetching.
                val list = upcomingEvents
                if (list != null && list.size == 0) {
                    AppUtils.showErrorDialog(
                        activity,
                        dbHelper!!.getText(
                            getString(
                                R.string.ML_DR_EVENT_SCHEDULED
                            ),  languageCode
                        ),
                    )
                }
                mLayoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = mLayoutManager
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.itemAnimator =
                    DefaultItemAnimator()
                // The fragment is passed twice, since it implements both
                // DemandResponseActionListener and ItemSelectionListener.
                val recyclerAdapter = DemandResponseAdapter2(
                    requireActivity(),
                    upcomingEvents!!, this, this, 0,languageCode
                )
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = recyclerAdapter
            }

            1 -> {
                val list = activeEvents
                if (list != null && list.size == 0) {
                    AppUtils.showErrorDialog(
                        activity,
                        dbHelper!!.getText(
                            getString(
                                R.string.ML_DR_EVENT_SCHEDULED
                            ),  languageCode
                        ),
                    )
                }
                mLayoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = mLayoutManager
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.itemAnimator =
                    DefaultItemAnimator()
                val recyclerAdapter = DemandResponseAdapter2(
                    requireActivity(),
                    activeEvents!!, this,this, 1,languageCode
                )
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = recyclerAdapter
            }

            else -> {
                    // Any position other than 0 or 1 fetches past events again; the list appears
                    // only when the pastTag reply arrives.
                    loadPastEvents()
            }
        }
    }

    /**
     * Sends "3" with pastTag; the other two fetches send "1" and "2" with the same account, user
     * id and trailing "330" and "0".
     */
    private fun loadPastEvents() {
        ProgressDialogManager.showLoading(requireActivity())
        presenter.fetchDrGridData(
            DemandResponseKeys.tags.pastTag,
            sharedPref!!.loadPreferences(AppConfig.utils.DEFAULTACCOUNTNUMBER),
            sharedPref!!.loadPreferences(AppConfig.utils.USERID), "3", "330", "0",
        )
    }

    /**
     * Second request of the chain, started from the gridDataTag reply; it sends activeTag, so its
     * reply fills activeEvents.
     */
    private fun loadUpcomingEvents() {
        ProgressDialogManager.showLoading(requireActivity())
        presenter.fetchDrGridData(
            DemandResponseKeys.tags.activeTag,
            sharedPref!!.loadPreferences(AppConfig.utils.DEFAULTACCOUNTNUMBER),
            sharedPref!!.loadPreferences(AppConfig.utils.USERID), "2", "330", "0",
        )
    }

    /**
     * First request of the chain, made from onCreateView; its gridDataTag reply is stored in
     * upcomingEvents.
     */
    private fun loadActiveEvents() {
        ProgressDialogManager.showLoading(requireActivity())
        presenter.fetchDrGridData(
            DemandResponseKeys.tags.gridDataTag,
            sharedPref!!.loadPreferences(AppConfig.utils.DEFAULTACCOUNTNUMBER),
            sharedPref!!.loadPreferences(AppConfig.utils.USERID), "1", "330", "0",
        )
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View?  {
        // With a null parent nothing is inflated here, and the rest of the method works on
        // whatever contentView already holds.
        if (parent != null) {
            inflateContent(inflater, parent, R.layout.fragment_demandresponse_post)
        }
        // Order matters. bindViews must run before applyTabColors, which needs tabLayout.
        // createPresenter must run before loadActiveEvents, or the lateinit presenter throws.
        // bindViews and the requests read sharedPref with !!, so it must be set by then.
        init()
        bindViews(contentView)
        createPresenter()
        loadActiveEvents()
        applyTabColors()
        globalAccess!!.translateViews(contentView)
        return contentView
    }

    /**
     * These lifecycle overrides only call super; all setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the adapter when the user opts in or out of an event; unenroll picks the action
     * code sent to the server.
     */
    override fun onOptChanged(item: DemandResponseItem, unenroll: Boolean) {
        requestDataSetDetail(item, unenroll)
    }

    /**
     * The cast requires the host to be a DemandResponseActivityPost. It receives the position
     * together with dataModel from the last pastTag reply, or the empty initial set before that
     * reply.
     */
    override fun onItemSelected(position:Int) {
        (activity as DemandResponseActivityPost).showPieChart(dataModel, position)
    }


    /**
     * Detail requests from the adapter are ignored here.
     */
    override fun onDetailsRequested(dataSet: DemandResponseDataSet) {}
}
