/*
 * Drives a three-tab screen that lists service requests and lets the user look one up by request
 * ID. A tab click runs selectTab, which clears the current adapter, restyles the tabs and sets
 * selectedMode and fallbackMode from whether a USERID is stored, then asks InboxDetailPresenter
 * for that tab's data. Answers come back through the ResponseListener callbacks, which dispatch on
 * the request tag to put a NewRequestAdapter, SavedFormAdapter or TrackRequestAdapter on the one
 * RecyclerView. requestList keeps the last saved or tracking list so a text watcher on the request
 * ID field can filter it in place. The submit button, shown only when no USERID is stored, turns
 * the typed ID into a search whose tag decides whether a smart form opens or the host activity
 * shows request details.
 */
package app.servicerequest

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.response.ServiceResponse
import app.base.BaseActivity
import com.sew.scm.eesl.R.id as ViewIds
import app.utils.AppUtils
import app.utils.DebugLog
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.activity.SmartFormActivity
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.CustomTextView
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.MessageFormatter
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.ThemeUtils
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.google.android.gms.common.util.CollectionUtils
import constants.ApiConstants
import org.json.JSONException
import model.SavedSubmitRequestData
import model.FormTemplate
import requestmodel.InboxDetailModel
import requestpresenter.InboxDetailPresenter
import requesttags.InboxRequestType
import uiCallbacks.BaseFragment
import uiCallbacks.ResponseListener

/**
 * The fragment is its own ResponseListener: every presenter call made here reports back through
 * onSuccess, onError, onFailure or onRequestFailure on this instance, and it is also handed as a
 * callback to SavedFormAdapter and AutoCompleteAdapter.
 */
class ServiceRequestFragment : BaseFragment(), ResponseListener, NotificationStore,
    UsageValueFormatter {

    /**
     * The TAB constants match the literal 1, 2 and 3 passed by the click listeners in
     * setTabClickListeners, so changing one value means changing the other place as well.
     */
    companion object {
        private val TAG = "ServiceRequestFragment"
        fun getLogTag(): String = TAG
        private const val TAB_ONE: Int = 1
        private const val TAB_TWO: Int = 2
        private const val TAB_THREE: Int = 3
    }

    /**
     * Created in createPresenter during onViewCreated; every fetch and search uses it with !!, so
     * none of them may run before that step.
     */
    private var presenter: InboxDetailPresenter? = null
    /**
     * The last list drawn by showSavedRequestList or showRequestTrackingList, kept as the
     * unfiltered source for the search watcher, which restores it whole when the field is emptied.
     */
    private var requestList: ArrayList<SavedSubmitRequestData>? = null

    // Search mode used when no user is signed in
    private var selectedMode = 0

    // Search mode used when a user is signed in
    private var fallbackMode = 0
    /**
     * Set by selectTab to the tab number last chosen.
     */
    private var currentTab = TAB_ONE
    /**
     * Holds the ServiceRequestActivity.modeDashboard default unless readArguments finds the
     * callForKey value; selectTab compares it with 1 to choose which tab-one request to send, and
     * the fetch and search calls pass it along.
     */
    private var serviceType = ServiceRequestActivity.modeDashboard

    /**
     * Paints the submit button with the stored theme colour string; Color.parseColor throws if
     * that string is not a valid colour.
     */
    private fun applyThemeColor() {
        val textSubmit = requireView()!!.findViewById<CustomTextView>(ViewIds.submitButton)
        textSubmit.setBackgroundColor(Color.parseColor(sharedPref!!.themeColor))
    }

    /**
     * Any exception from translating the view tree is printed and ignored, so setup continues even
     * if the views keep their layout text.
     */
    private fun registerViewAccess(view: View) {
        try {
            globalAccess!!.translateViews(view as ViewGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets only the layout manager and animator; each adapter is attached later by the show
     * methods when a response arrives.
     */
    private fun setupRecyclerView() {
        val rvUsages = requireView()!!.findViewById<RecyclerView>(ViewIds.requestRecycler)
        rvUsages.layoutManager = LinearLayoutManager(activity)
        rvUsages.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Each tab is a LinearLayout whose child 0 is the label TextView and child 1 a second TextView
     * used as an indicator; the chosen tab gets the theme colours and the other two get
     * text_color_dark and usagebutton_unselected_color. It then sets the search modes that both
     * the list fetches and the submit button read, which is why selectTab calls this before
     * fetching.
     */
    private fun updateTabUi(tab: Int) {
        if (tab == TAB_ONE) {
            ThemeUtils.setTextViewColor(
                activity!!,
                (requireView()!!.findViewById<LinearLayout>(ViewIds.firstTab)
                    .getChildAt(0)) as TextView
            )
            // The indicator of the chosen tab takes the stored theme colour, the same value
            // applyThemeColor uses for the submit button.
            ThemeUtils.setViewBackgroundColor(
                (requireView()!!.findViewById<LinearLayout>(ViewIds.firstTab)
                    .getChildAt(1)) as TextView,
                sharedPref!!.themeColor
            )
            // The same variable is reused for the label and the indicator of each tab that is not
            // chosen.
            var childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.secondTab)
                    .getChildAt(0) as TextView
            childView.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.text_color_dark
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.secondTab)
                    .getChildAt(1) as TextView
            childView.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.usagebutton_unselected_color
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.thirdTab)
                    .getChildAt(0) as TextView
            childView.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.text_color_dark
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.thirdTab)
                    .getChildAt(1) as TextView
            childView.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.usagebutton_unselected_color
                )
            )
            // Tab one never searches by ID: both modes return to 0, the list is shown and the
            // search row is hidden.
            selectedMode = 0
            fallbackMode = 0
            // Clearing the field also fires the search watcher if one is attached, which restores
            // the full requestList into the current adapter.
            requireView()!!.findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).text.clear()
            requireView()!!.findViewById<RecyclerView>(ViewIds.requestRecycler).visibility = View.VISIBLE
            requireView()!!.findViewById<LinearLayout>(ViewIds.searchLayout).visibility = View.GONE


        } else if (tab == TAB_TWO) {
            // Tab two: with no stored USERID the list is hidden and selectedMode 1 makes
            // fetchSavedRequests skip its request, so only the search row is usable; with a USERID
            // both are shown and the search choice moves to fallbackMode 1.
            ThemeUtils.setTextViewColor(
                activity!!,
                (requireView()!!.findViewById<LinearLayout>(ViewIds.secondTab)
                    .getChildAt(0)) as TextView
            )
            ThemeUtils.setViewBackgroundColor(
                (requireView()!!.findViewById<LinearLayout>(ViewIds.secondTab)
                    .getChildAt(1)) as TextView,
                sharedPref!!.themeColor
            )

            var childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.firstTab)
                    .getChildAt(0) as TextView
            childView.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.text_color_dark
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.firstTab)
                    .getChildAt(1) as TextView
            childView.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.usagebutton_unselected_color
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.thirdTab)
                    .getChildAt(0) as TextView
            childView.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.text_color_dark
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.thirdTab)
                    .getChildAt(1) as TextView
            childView.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.usagebutton_unselected_color
                )
            )
            // The field is cleared before the mode is chosen so a value typed on another tab is
            // not searched here.
            requireView()!!.findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).text.clear()
            // The stored USERID decides the whole branch: empty or null means the search-only
            // layout, anything else means list plus search.
            if (ThemeUtils.isNullOrEmpty(
                    sharedPref!!.loadPreferences(
                        AppConfig.utils.USERID
                    )
                )
            ) {
                // selectedMode 1 sends later submits down the searchTracking path with
                // detailsType.
                requireView()!!.findViewById<RecyclerView>(ViewIds.requestRecycler).visibility = View.GONE
                requireView()!!.findViewById<LinearLayout>(ViewIds.searchLayout).visibility = View.VISIBLE
                selectedMode = 1
            } else {
                // selectedMode stays 0 so the list fetch still runs, while fallbackMode 1 keeps
                // the submit path on detailsType.
                requireView()!!.findViewById<RecyclerView>(ViewIds.requestRecycler).visibility = View.VISIBLE
                requireView()!!.findViewById<LinearLayout>(ViewIds.searchLayout).visibility = View.VISIBLE
                selectedMode = 0
                fallbackMode = 1
            }
        } else if (tab == TAB_THREE) {
            // Tab three mirrors tab two with the value 2, which makes the submit button search by
            // request ID with savedFormType instead of detailsType.
            ThemeUtils.setTextViewColor(
                activity!!,
                (requireView()!!.findViewById<LinearLayout>(ViewIds.thirdTab)
                    .getChildAt(0)) as TextView
            )
            ThemeUtils.setViewBackgroundColor(
                (requireView()!!.findViewById<LinearLayout>(ViewIds.thirdTab)
                    .getChildAt(1)) as TextView,
                sharedPref!!.themeColor
            )
            var childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.firstTab)
                    .getChildAt(0) as TextView
            childView.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.text_color_dark
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.firstTab)
                    .getChildAt(1) as TextView
            childView.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.usagebutton_unselected_color
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.secondTab)
                    .getChildAt(0) as TextView
            childView.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.text_color_dark
                )
            )

            childView =
                requireView()!!.findViewById<LinearLayout>(ViewIds.secondTab)
                    .getChildAt(1) as TextView
            childView.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.usagebutton_unselected_color
                )
            )
            requireView()!!.findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).text.clear()
            // Without a USERID, selectedMode 2 both hides the list and stops fetchTrackingRequests
            // from sending its request.
            if (ThemeUtils.isNullOrEmpty(
                    sharedPref!!.loadPreferences(
                        AppConfig.utils.USERID
                    )
                )
            ) {
                requireView()!!.findViewById<RecyclerView>(ViewIds.requestRecycler).visibility = View.GONE
                requireView()!!.findViewById<LinearLayout>(ViewIds.searchLayout).visibility = View.VISIBLE
                selectedMode = 2
            } else {
                // fallbackMode 2 passes the tab-three search type on to the submit click while the
                // list still loads.
                requireView()!!.findViewById<RecyclerView>(ViewIds.requestRecycler).visibility = View.VISIBLE
                requireView()!!.findViewById<LinearLayout>(ViewIds.searchLayout).visibility = View.VISIBLE
                selectedMode = 0
                fallbackMode = 2
            }
        }
    }

    /**
     * Empties whichever of the three adapter types is attached, so the previous tab's rows
     * disappear while the next request is running; with no adapter yet, nothing happens.
     */
    private fun refreshAdapter() {
        val recyclerRequests = view?.findViewById<RecyclerView>(ViewIds.requestRecycler)
        if (recyclerRequests?.adapter != null) {
            when (val adapter = recyclerRequests.adapter) {
                is TrackRequestAdapter -> {
                    adapter.clearRequests()
                }
                is SavedFormAdapter -> {
                    adapter.clearRequests()
                }
                is NewRequestAdapter -> {
                    adapter.clearRequests()
                }
            }
        }
    }

    /**
     * Tab-one request used when serviceType is not 1; the templateType tag sends its answer to
     * showNewRequestList.
     */
    private fun fetchTemplateList() {
        ProgressDialogManager.showLoading(activity!!)
        presenter!!.fetchTemplates(
            InboxRequestType.templateType(),
            sharedPref!!.loadPreferences(AppConfig.utils.LANGUAGE_CODE)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_servicerequest, container, false)
    }

    /**
     * With no arguments, bundle!! throws, the exception is printed and serviceType keeps its
     * modeDashboard default.
     */
    private fun readArguments() {
        try {
            val bundle = arguments
            // getInt returns modeDashboard when the key is absent, so a bundle without callForKey
            // gives the same result as no bundle.
            serviceType =
                bundle!!.getInt(ServiceRequestActivity.callForKey, ServiceRequestActivity.modeDashboard)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tab-three loader: it asks for the trackingType list, whose answer onSuccess routes to
     * showSavedRequestList and so to a SavedFormAdapter.
     */
    private fun fetchTrackingRequests() {
        // Only mode 0 loads the list; updateTabUi sets selectedMode to 2 on tab three when no
        // USERID is stored, so then no request is sent and just the hint is set.
        if (selectedMode == 0) {
            ProgressDialogManager.showLoading(activity!!)
            presenter!!.fetchSaved(
                InboxRequestType.trackingType(),
                sharedPref!!.loadPreferences(
                    AppConfig.utils.UTILITY_ACCOUNT_NUMBER
                ),
                sharedPref!!.loadPreferences(
                    AppConfig.utils.USERID
                ),
                serviceType.toString()
            )
        }
        // The hint text is looked up from the local database by the ML_Request_Id resource string
        // and the current languageCode, whether or not a fetch was sent.
        val hintText = ScmDBHelper.getInstance(
            GlobalAccess.getInstance()
                .applicationContext
        ).getText(
            context?.resources?.getString(
                R.string.ML_Request_Id
            ),
            languageCode
        )
        requireView().findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).hint = hintText
    }

    /**
     * Tab-two loader: it asks for the requestTrackingType list, whose answer is drawn by
     * showRequestTrackingList with a TrackRequestAdapter.
     */
    private fun fetchSavedRequests() {
        // Skipped when selectedMode is 1, which updateTabUi sets on tab two when no USERID is
        // stored.
        if (selectedMode == 0) {
            ProgressDialogManager.showLoading(activity!!)
            presenter!!.fetchTracking(
                InboxRequestType.requestTrackingType(),
                sharedPref!!.loadPreferences(
                    AppConfig.utils.UTILITY_ACCOUNT_NUMBER
                ),
                sharedPref!!.loadPreferences(
                    AppConfig.utils.USERID
                ),
                serviceType.toString()
            )
        }
        val hintText = ScmDBHelper.getInstance(
            GlobalAccess.getInstance()
                .applicationContext
        ).getText(
            context?.resources?.getString(
                R.string.ML_Request_Id
            ),
            languageCode
        )
        requireView().findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).hint = hintText
    }

    /**
     * Tab-one request used when serviceType is 1; its answer comes back under newRequestType and
     * is shown as a NewRequestAdapter list.
     */
    private fun fetchNewRequests() {
        ProgressDialogManager.showLoading(activity!!)
        // The anonymous flag is sent as the text "true" or "false", true exactly when no USERID is
        // stored.
        val isAnonymous =
            if (ThemeUtils.isNullOrEmpty(sharedPref!!.loadPreferences(AppConfig.utils.USERID))) "true" else "false"
        presenter!!.fetchNew(
            InboxRequestType.newRequestType(),
            sharedPref!!.loadPreferences(AppConfig.utils.DEFAULTACCOUNTNUMBER),
            sharedPref!!.loadPreferences(AppConfig.utils.USERID),
            languageCode!!,
            isAnonymous
        )
    }

    private fun initDefaults() {}

    private fun createPresenter() {
        presenter = InboxDetailPresenter(InboxDetailModel(), this)
    }

    /**
     * The three click listeners are what onViewCreated's performClick on the first tab triggers,
     * so they must be set before that call.
     */
    private fun setTabClickListeners() {
        requireView().findViewById<LinearLayout>(ViewIds.firstTab).setOnClickListener { selectTab(1) }
        requireView().findViewById<LinearLayout>(ViewIds.secondTab).setOnClickListener { selectTab(2) }
        requireView().findViewById<LinearLayout>(ViewIds.thirdTab).setOnClickListener { selectTab(3) }
    }

    /**
     * The response data is cast to a list of FormTemplate; if data is not a list, the
     * ClassCastException is caught and printed and the old adapter stays attached.
     */
    private fun showNewRequestList(serviceResponse: ServiceResponse) {
        try {
            val serviceRequestList = serviceResponse.data as ArrayList<FormTemplate>
            val adapter = NewRequestAdapter(activity!!, serviceRequestList)
            requireView().findViewById<RecyclerView>(ViewIds.requestRecycler).adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by the trackingType and savedSubmitType answers; it stores the list for searching and
     * hands both mode values to the adapter.
     */
    private fun showSavedRequestList(serviceResponse: ServiceResponse) {
        try {
            // The watcher is added before the data is read, and every call adds one more watcher
            // to the field.
            attachSearchWatcher()
            val savedSubmitRequestDataList =
                serviceResponse.data as ArrayList<SavedSubmitRequestData>
            // Stored before the adapter is built, so the search watcher filters exactly the rows
            // being shown.
            requestList = savedSubmitRequestDataList
            // The adapter receives this fragment and the current selectedMode and fallbackMode, so
            // a later tab switch does not change the values an existing SavedFormAdapter was built
            // with.
            val adapter = SavedFormAdapter(
                activity!!,
                savedSubmitRequestDataList,
                this,
                selectedMode,
                fallbackMode
            )
            requireView().findViewById<RecyclerView>(ViewIds.requestRecycler).adapter = adapter
            (view?.findViewById<View>(ViewIds.noDataText) as CustomTextView?)?.visibility =
                if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the tab-two list with a TrackRequestAdapter and shows noDataText when the list is
     * empty; requestList is replaced so searching works on these rows.
     */
    private fun showRequestTrackingList(serviceResponse: ServiceResponse) {
        try {
            val savedSubmitRequestData =
                serviceResponse.data as ArrayList<SavedSubmitRequestData>
            val adapterAuto = AutoCompleteAdapter(
                activity,
                R.layout.servicerequest_autocomplete,
                savedSubmitRequestData,
                this,
                this
            )
            // As in showSavedRequestList, each call adds a new watcher to the request ID field.
            attachSearchWatcher()
            val savedSubmitRequestDataList =
                serviceResponse.data as ArrayList<SavedSubmitRequestData>
            // The same response data is cast a second time and becomes the search source.
            requestList = savedSubmitRequestDataList
            val adapter = TrackRequestAdapter(activity!!, savedSubmitRequestDataList)
            requireView().findViewById<RecyclerView>(ViewIds.requestRecycler).adapter = adapter
            (view?.findViewById<View>(ViewIds.noDataText) as CustomTextView?)?.visibility =
                if (adapter.itemCount == 0) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the current adapter's rows with just the given item, or with none when it is null;
     * for example, three rows on screen and one item passed leaves one row. Other adapter types
     * are left as they are.
     */
    override fun onItemAdded(item: SavedSubmitRequestData?) {
        // A fresh list is built so the adapter does not share requestList, and the full list stays
        // available for the search watcher.
        val activityArea: ArrayList<SavedSubmitRequestData> = ArrayList();
        item?.let {
            activityArea.add(it)
        }

        val recyclerRequests = view?.findViewById<RecyclerView>(ViewIds.requestRecycler)

        // Nothing happens when the view is gone or no adapter has been attached yet.
        if (recyclerRequests?.adapter != null) {
            when (val adapter = recyclerRequests.adapter) {
                is TrackRequestAdapter -> {
                    adapter.setRequests(activityArea)
                }

                is SavedFormAdapter -> {
                    adapter.replaceItems(activityArea)
                }
            }
        }

    }

    /**
     * Builds a dialog whose OK label and title come from the session cache when one exists,
     * otherwise from the local database in the stored language, with "Ok" and "Message" used when
     * the lookup gives null or empty text.
     */
    fun showErrorDialog(context: Context, message: String?) {
        try {
            val builder = AlertDialog.Builder(context)
            val sessionCache = GlobalAccess.getInstance().sessionCache
            // The session cache value is cast to String?, so a key missing from the cache gives
            // null and falls through to the "Ok" default.
            var okKey: String? = ""
            okKey = if (sessionCache != null) {
                sessionCache[GlobalAccess.getInstance()
                    .applicationContext
                    .getString(R.string.Common_OK)] as String?
            } else {
                ScmDBHelper.getInstance(
                    GlobalAccess.getInstance()
                        .applicationContext
                ).getText(
                    GlobalAccess.getInstance().applicationContext.getString(R.string.Common_OK),
                    SharedprefStorage.getInstance(
                        GlobalAccess.getInstance()
                            .applicationContext
                    )
                        .loadPreferences(AppConfig.utils.LANGUAGE_CODE)
                )
            }
            // Null becomes empty first so the length check that follows can pick the plain "Ok"
            // text.
            var okBtName = okKey
            if (okBtName == null) {
                okBtName = ""
            }
            if (okBtName.length == 0) {
                okBtName = "Ok"
            }
            var messageName: String? = ""
            messageName = if (sessionCache != null) {
                sessionCache[GlobalAccess.getInstance()
                    .applicationContext
                    .getString(R.string.Common_Message)] as String?
            } else {
                ScmDBHelper.getInstance(
                    GlobalAccess.getInstance()
                        .applicationContext
                ).getText(
                    GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Message),
                    SharedprefStorage.getInstance(
                        GlobalAccess.getInstance()
                            .applicationContext
                    )
                        .loadPreferences(AppConfig.utils.LANGUAGE_CODE)
                )
            }
            if (messageName == null) {
                messageName = ""
            }
            // Empty or null title text falls back to "Message", the same pattern as the OK label.
            builder.setTitle(if (messageName.length == 0) "Message" else messageName)
            // The message, cancelable flag and OK button are all inside this if, so a null message
            // gives a dialog with only a title and no button.
            if (message != null) builder.setMessage(MessageFormatter.format(message))
                .setCancelable(true)
                .setPositiveButton(
                    okBtName
                ) { dialog, id ->
                    fetchTrackingRequests()
                    // Pressing OK reloads the tab-three list through fetchTrackingRequests before
                    // closing, whichever tab is showing.
                    dialog.dismiss()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setup order matters: arguments set serviceType, the presenter must exist before any fetch,
     * the RecyclerView needs its layout manager before an adapter arrives, and the click listeners
     * must be set before performClick opens tab one and starts the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDefaults()
        readArguments()
        createPresenter()
        initializeViews()
        registerViewAccess(view)
        setupRecyclerView()
        setTabClickListeners()
        // Opening tab one through performClick runs the same selectTab(1) path a user tap would,
        // including the first network request.
        requireView().findViewById<LinearLayout>(ViewIds.firstTab).performClick()
        applyThemeColor()

    }
    /**
     * The loading dialog is closed first; a no-internet message, compared ignoring case, goes to
     * the host BaseActivity, a 401 marks the session expired and hands over to handleResume, and
     * anything else is shown as an error dialog.
     */
    override fun onError(message: String, requestTag: String, code: Int) {
        ProgressDialogManager.dismissLoading()
        if (message.equals(
                ApiConstants.NO_INTERNET_MESSAGE, true
            )
        )
            (activity as BaseActivity).postNoInternetDialog(activity!!)
        else if (requestTag.equals(InboxRequestType.savedSubmitType(), true))
            // The savedSubmitType branch and the branch below do the same thing for 401 and other
            // codes.
            if (code == 401) {
                GlobalAccess.getInstance().sessionExpired = true
                GlobalAccess.getInstance().handleResume(activity)
            } else AppUtils.showErrorDialog(activity, message)
        else {
            if (code == 401) {
                GlobalAccess.getInstance().sessionExpired = true
                GlobalAccess.getInstance().handleResume(activity)
            } else AppUtils.showErrorDialog(activity, message)
        }
    }

    /**
     * JSON failures only close the loading dialog; the list stays as refreshAdapter left it.
     */
    override fun onFailure(ex: JSONException?, requestTag: String?) {
        ProgressDialogManager.dismissLoading()
    }

    /**
     * Each reply is routed by its request tag: list tags build adapters, savedFormType opens a
     * smart form and detailsType opens request details. noDataText is hidden first and shown again
     * only by a show method that gets an empty list.
     */
    override fun onSuccess(serviceResponse: ServiceResponse?, requestTag: String?) {
        ProgressDialogManager.dismissLoading()
        (view?.findViewById<View>(ViewIds.noDataText) as CustomTextView?)?.visibility = View.GONE
        // Any null argument or a response with isSucceeded false goes to the error dialog branch.
        if (serviceResponse != null && requestTag != null && serviceResponse.isSucceeded) {
            // newRequestType and templateType replies both draw a NewRequestAdapter through
            // showNewRequestList.
            if (requestTag == InboxRequestType.newRequestType()) {
                showNewRequestList(serviceResponse)
            } else if (requestTag == InboxRequestType.requestTrackingType()) {
                showRequestTrackingList(serviceResponse)
            } else if (requestTag == InboxRequestType.savedSubmitType()) {
                showSavedRequestList(serviceResponse)
            } else if (requestTag == InboxRequestType.trackingType()) {
                // Both trackingType and savedSubmitType responses are drawn with SavedFormAdapter
                // through showSavedRequestList. requestTrackingType, which tab two fetches, is
                // drawn with TrackRequestAdapter.
                showSavedRequestList(serviceResponse)
            } else if (requestTag == InboxRequestType.templateType()) {
                showNewRequestList(serviceResponse)
            } else if (requestTag == InboxRequestType.savedFormType()) {
                // Reply to a tab-three ID search: the response data is cast to a single
                // SavedSubmitRequestData instead of a list.
                ProgressDialogManager.dismissLoading()
                val savesubmitData = serviceResponse.data as SavedSubmitRequestData

                // when ConnectMe directly redirect to ConnectMe Smart Form
                val bundle = Bundle()
                // The form receives the trimmed text of the request ID field under "EncSaveID",
                // next to the template type id from the response, an empty template name and
                // saveoptionshow set to true.
                bundle.putString(
                    "EncSaveID",
                    requireView().findViewById<AutoCompleteTextView>(
                        ViewIds.requestIdInput
                    ).text.toString().trim()
                )
                bundle.putString("templateTypeId", savesubmitData.templateTypeId)
                bundle.putString("templateName", "")
                bundle.putBoolean("saveoptionshow", true)
                // The host context is cast to ServiceRequestActivity, so this branch only works
                // when that activity hosts the fragment.
                val fragActivity = context as ServiceRequestActivity
                // The activity's currentRequestMode picks the form type: modeDashboard opens a
                // SERVICE form, any other value a CONNECT_ME form.
                if (fragActivity.currentRequestMode == ServiceRequestActivity.modeDashboard) {
                    SmartFormActivity.startWithExtras(
                        context,
                        SmartFormFragment.FormType.SERVICE,
                        bundle,
                        false
                    )
                } else {
                    SmartFormActivity.startWithExtras(
                        context,
                        SmartFormFragment.FormType.CONNECT_ME,
                        bundle,
                        false
                    )
                }
            } else if (requestTag == InboxRequestType.detailsType()) {
                // Reply to a tab-two ID search: the request ID in the new object is taken
                // untrimmed from the field, and no other fields are filled before it goes to the
                // activity.
                val info = SavedSubmitRequestData()
                info.requestId =
                    requireView().findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).text.toString()

                (activity as ServiceRequestActivity).openServiceDetails(info)

            }
        } else {
            // serviceResponse!! means a null response with no tag match throws here instead of
            // showing a dialog.
            AppUtils.showErrorDialog(activity, serviceResponse!!.errorMessage)
        }
    }

    /**
     * Like onFailure, this only closes the loading dialog.
     */
    override fun onRequestFailure(messsage: String?, requestTag: String?) {
        ProgressDialogManager.dismissLoading()
    }

    /**
     * Picking an item puts its ID in the search field with the caret at the end; the text change
     * also runs any attached search watcher, so the list narrows to rows whose displayKey contains
     * that ID.
     */
    override fun onTransactionSelected(transictionId: String) {
        DebugLog.logDebug("Serice Item Click", "")
        val editText = requireView().findViewById<AutoCompleteTextView>(ViewIds.requestIdInput)
        editText.setText(transictionId)
        editText.setSelection(transictionId.length)
    }

    /**
     * Filtering only runs once an adapter is attached and requestList has entries; it works on the
     * full list each time rather than on the previous filtered result.
     */
    fun attachSearchWatcher() {
        requireView().findViewById<AutoCompleteTextView>(ViewIds.requestIdInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The view is looked up again on each text change, so the watcher follows whichever
            // adapter is attached at that moment.
            override fun afterTextChanged(s: Editable?) {
                val recyclerRequests = requireView().findViewById<RecyclerView>(ViewIds.requestRecycler)
                if (recyclerRequests.adapter != null && !CollectionUtils.isEmpty(requestList)) {
                    // The empty check uses the untrimmed text, so a field holding only spaces
                    // takes the filter path with an empty query, which every displayKey contains,
                    // and shows all rows.
                    if (TextUtils.isEmpty(s.toString())) {
                        updateAdapterData(requestList!!)
                    } else {
                        // Case-insensitive substring match on the trimmed text: with displayKeys
                        // "SR-101" and "SR-205", typing "1" keeps only "SR-101", and typing " sr "
                        // keeps both.
                        val searchResultList = ArrayList<SavedSubmitRequestData>()
                        for (name in requestList!!) {
                            if (name.displayKey.contains(
                                    s.toString().trim(),
                                    true
                                )
                            ) {
                                searchResultList.add(name)
                            }
                        }
                        updateAdapterData(searchResultList)
                    }
                }
            }
        })
    }

    /**
     * Sends the saved request's requestId with the default account number and USERID under
     * savedSubmitType; a success is redrawn by showSavedRequestList and a 401 is handled by the
     * savedSubmitType branch of onError.
     */
    fun submitSavedForm(savesubmitData: SavedSubmitRequestData) {
        ProgressDialogManager.showLoading(activity!!)
        presenter!!.submitSaved(
            InboxRequestType.savedSubmitType(), sharedPref!!.loadPreferences(
                AppConfig.utils.DEFAULTACCOUNTNUMBER
            ),
            sharedPref!!.loadPreferences(AppConfig.utils.USERID),
            savesubmitData.requestId
        )
    }

    /**
     * Pushes a list into the attached TrackRequestAdapter or SavedFormAdapter; a NewRequestAdapter
     * is not changed, but noDataText is still set from whether the list is empty.
     */
    fun updateAdapterData(arraylist: ArrayList<SavedSubmitRequestData>) {
        val recyclerRequests = view?.findViewById<RecyclerView>(ViewIds.requestRecycler)

        if (recyclerRequests?.adapter != null) {
            when (val adapter = recyclerRequests.adapter) {
                is TrackRequestAdapter -> {
                    adapter.setRequests(arraylist)
                }

                is SavedFormAdapter -> {
                    adapter.replaceItems(arraylist)
                }
            }
        }

        // Only update the empty-list message if it exists
        val tvNoActivity = view?.findViewById<View>(ViewIds.noDataText) as CustomTextView?
        tvNoActivity?.visibility = if (arraylist.isEmpty()) View.VISIBLE else View.GONE
    }


    /**
     * Tab switch sequence: clear the old rows, restyle and set the search modes, start that tab's
     * request, then show or hide the submit button and attach its click handler.
     */
    fun selectTab(tab: Int) {
        currentTab = tab
        // Clearing first means rows from the previous tab cannot stay visible if the new request
        // fails.
        refreshAdapter()
        // Must run before the fetches below, because fetchSavedRequests and fetchTrackingRequests
        // read the selectedMode set here.
        updateTabUi(tab)
        // On tab one, serviceType 1 loads the new-request list and any other value loads
        // templates.
        if (tab == TAB_ONE) {
            if (serviceType == 1) {
                fetchNewRequests()
            } else {
                fetchTemplateList()
            }
        } else if (tab == TAB_TWO) {
            fetchSavedRequests()
        } else if (tab == TAB_THREE) {
            fetchTrackingRequests()
        }

        // The submit button is visible only when no USERID is stored; signed-in users still search
        // through the field and the list filter.
        if (ThemeUtils.isNullOrEmpty(
                sharedPref!!.loadPreferences(
                    AppConfig.utils.USERID
                )
            )
        ) {
            requireView().findViewById<CustomTextView>(ViewIds.submitButton).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CustomTextView>(ViewIds.submitButton).visibility = View.GONE
        }
        // A new click listener replaces the previous one on every tab switch; the click reads
        // selectedMode and fallbackMode when pressed, not when it was set.
        requireView().findViewById<CustomTextView>(ViewIds.submitButton).setOnClickListener {
            val valueEntered =
                requireView().findViewById<AutoCompleteTextView>(ViewIds.requestIdInput)
            // An empty or blank field shows the "Please enter Request ID." dialog and sends
            // nothing.
            if (!ThemeUtils.isNullOrEmpty(
                    valueEntered.text.toString().trim()
                )
            ) {
                ProgressDialogManager.showLoading(activity)

                // selectedMode 2 (tab three, no USERID) searches with savedFormType, and
                // selectedMode 1 (tab two, no USERID) searches with detailsType, passing "0" for
                // both account arguments.
                if (selectedMode == 2) {
                    presenter!!.searchByRequestId(
                        InboxRequestType.savedFormType(), valueEntered.text.toString(),
                        serviceType, languageCode!!
                    )
                } else if (selectedMode == 1) {
                    presenter!!.searchTracking(
                        InboxRequestType.detailsType(), "0", "0", languageCode!!,
                        valueEntered.text.toString(), serviceType
                    )
                } else {
                    // With selectedMode 0 the choice falls to fallbackMode, using the same two
                    // searches; when both are 0, as on tab one, no search request is sent.
                    if (fallbackMode == 2) {
                        presenter!!.searchByRequestId(
                            InboxRequestType.savedFormType(), valueEntered.text.toString(),
                            serviceType, languageCode!!
                        )
                    } else if (fallbackMode == 1) {
                        presenter!!.searchTracking(
                            InboxRequestType.detailsType(), "0", "0", languageCode!!,
                            valueEntered.text.toString(), serviceType
                        )
                    }
                }
            } else {
                showErrorDialog(
                    activity!!,
                    "Please enter Request ID."
                )
            }
        }
    }
}
