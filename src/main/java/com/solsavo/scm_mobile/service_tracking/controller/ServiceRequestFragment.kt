/*
 * Drives a service-request screen with three tabs: new request, track requests and saved forms.
 * After the view is created, the tab listeners are wired up and a synthetic click on the
 * new-request tab runs switchType. switchType clears the list, restyles the tabs, sets searchMode
 * and searchType from whether a user ID is stored, and asks the presenter for data. The presenter
 * answers through onResponse, onError, onJsonError or onFailure, and each of these hides the
 * progress dialog that the fetch methods opened. requestList keeps the last loaded list so the
 * search box can filter it locally, while the submit button searches by request ID on the server.
 */
package com.solsavo.scm_mobile.service_tracking.controller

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
import com.google.android.gms.common.util.CollectionUtils
import com.sew.scm.eesl.R
import com.solsavo.kotlin.BaseActivity
import com.solsavo.room.db.ScmDBHelper
import com.sew.scm.eesl.R.id as ViewIds
import com.solsavo.scm_mobile.activity.SmartFormActivity
import com.solsavo.scm_mobile.application.Utility.AppLogger
import com.solsavo.scm_mobile.application.Utility.DialogUtils
import com.solsavo.scm_mobile.application.constant.AppConstants
import uiCallbacks.BaseFragment
import com.solsavo.scm_mobile.application.controller.ServiceCallback
import com.solsavo.scm_mobile.application.model.ServiceResponse
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment
import com.solsavo.scm_mobile.service_tracking.model.api.ServiceRequestApi
import com.solsavo.scm_mobile.service_tracking.model.constant.ServiceRequestActions
import com.solsavo.scm_mobile.service_tracking.model.data.SavedandSubmitRequestData
import com.solsavo.scm_mobile.service_tracking.model.data.ServiceRequestTopics
import com.solsavo.scm_mobile.service_tracking.model.presenter.ServiceRequestPresenter
import com.solsavo.scm_mobile.utilities.AppUtils
import com.solsavo.scm_mobile.utilities.Constant
import com.solsavo.scm_mobile.utilities.CustomTextView
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.MessageUtils
import com.solsavo.scm_mobile.utilities.PreferenceHelper
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import org.json.JSONException

/**
 * Acts as the presenter's callback and as the item listener that adapters receive as `this`, so
 * list clicks and API results both come back into this one fragment.
 */
class ServiceRequestFragment : BaseFragment(), ServiceCallback, ServiceItemListener, RequestItemListener {

    /**
     * The three tab modes below are compared against currentType and passed to switchType;
     * initialType is a separate value read from the arguments.
     */
    companion object {

        /** Logging tag. */
        val logTag: String = "ServiceRequestFragment"

        /** New request mode. */
        val newRequestType: Int = 1
        /** Track request mode. */
        val trackRequestType: Int = 2
        /** Saved/submitted list mode. */
        val savedFormType: Int = 3
    }

    /**
     * 0 means the tab's list is loaded through the API (a user ID is stored). 1 is a guest on the
     * track tab, and 2 is a guest on the saved tab. The submit button checks this before
     * searchType.
     */
    private var searchMode: Int = 0
    /**
     * For users with a stored ID: 1 on the track tab, 2 on the saved tab, 0 on the new tab.
     * switchRequestType does not reset it for guests, so it can keep an earlier tab's value, but
     * for guests searchMode wins.
     */
    private var searchType: Int = 0
    /**
     * The last list received for the track or saved tab. The search watcher filters this copy, so
     * typing never triggers a network call.
     */
    private var requestList: ArrayList<SavedandSubmitRequestData>? = null
    /**
     * Created in onViewCreated before the first tab click, because every fetch method dereferences
     * it with !!.
     */
    var presenter: ServiceRequestPresenter? = null

    // Views are looked up from the fragment's root view on each access.
    private val recyclerView: RecyclerView?
        get() = view?.findViewById(ViewIds.rv_requests)
    /**
     * Each of these getters calls findViewById on every access, and view!! throws if the view is
     * not created or was destroyed. Use them only between onViewCreated and onDestroyView.
     */
    private val newRequestButton: LinearLayout
        get() = view!!.findViewById(ViewIds.ll_newrequest)
    private val trackRequestButton: LinearLayout
        get() = view!!.findViewById(ViewIds.ll_trackrequest)
    private val savedRequestButton: LinearLayout
        get() = view!!.findViewById(ViewIds.llSavedForm)
    private val submitButton: CustomTextView
        get() = view!!.findViewById(ViewIds.submitbtn)
    private val searchBoxLayout: LinearLayout
        get() = view!!.findViewById(ViewIds.SearchBox)
    private val autoCompleteTextView: AutoCompleteTextView
        get() = view!!.findViewById(ViewIds.ed_serchBox)

    /**
     * The tab chosen last. showMessageDialog reads it so that pressing OK refreshes the saved list
     * only while that tab is open.
     */
    private var currentType: Int = newRequestType
    /**
     * Keeps its default when the arguments lack the key or are missing. switchType compares it
     * with 1 to pick between the two topic requests, and the fetch and search calls pass it on.
     */
    var initialType: Int = ServiceRequestActivity.TYPE_SERVICE_REQUEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_servicerequest, container, false)

    /**
     * The order matters. The presenter must exist and the tab listeners must be set before
     * performClick, since that click runs switchType(newRequestType), which immediately calls the
     * presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initPlaceholder()

        readArguments()

        createPresenter()

        init()

        applyTheme(view)

        setupRecyclerView()

        setupTabClicks()

        newRequestButton.performClick()

        updateSubmitButtonColor()
    }

    private fun updateSubmitButtonColor() {
        // getThemeColor must return a string that Color.parseColor accepts, such as "#RRGGBB". A
        // parse failure here is not caught.
        submitButton.setBackgroundColor(Color.parseColor(sharedpref!!.getThemeColor()))
    }

    // MARK: - Setup Methods

    /**
     * Reads initial request type from fragment arguments.
     */
    private fun readArguments() {
        try {
            // If there are no arguments, arguments!! throws. The catch below leaves initialType at
            // TYPE_SERVICE_REQUEST, so the screen still opens.
            initialType = arguments!!.getInt(
                ServiceRequestActivity.KEY_REQUEST_TYPE,
                ServiceRequestActivity.TYPE_SERVICE_REQUEST
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies global theme to the fragment view hierarchy.
     */
    private fun applyTheme(view: View?) {
        try {
            // The cast needs the root view to be a ViewGroup. Any failure is only printed, and the
            // screen keeps its default styling.
            globalAccess!!.applyTheme(view as ViewGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPlaceholder() {

    }

    /**
     * Creates presenter with API and callback.
     */
    private fun createPresenter() {
        this.presenter = ServiceRequestPresenter(ServiceRequestApi(), this)
    }

    private fun submitNewRequest() {
        // The progress dialog stays up until one of the callbacks hides it. isNew is true when no
        // user ID is stored; for example, an empty USERID sends isNewRequest "true" as a string.
        ProgressDialogManager.show(activity!!)
        val isNew = AppUtils.isEmpty(sharedpref!!.loadPreferences(Constant.USERID))
        val isNewRequest = if (isNew) "true" else "false"


        this.presenter!!.fetchNewRequestData(
            ServiceRequestActions.Tags.NEW_REQUEST_TOPICS, sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
            sharedpref!!.loadPreferences(Constant.USERID), sessionToken!!, isNewRequest)

       }

    private fun fetchTrackRequests() {

        // Guests (searchMode 1) get no list request: they must type a request ID and use the
        // submit button. The hint is still set for both cases.
        if (searchMode == 0) {
            ProgressDialogManager.show(activity!!)
            presenter!!.fetchTrackRequestData(
                ServiceRequestActions.Tags.TRACK_REQUEST_LIST,
                sharedpref!!.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
                sharedpref!!.loadPreferences(Constant.USERID),
                initialType.toString()
            )
        }

        // The search box hint is a label looked up in the local database, keyed by the
        // ML_Request_Id string resource.
        val serviceDataList =  ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).getLabelText(
            context?.resources?.getString(R.string.ML_Request_Id), sessionToken)

        autoCompleteTextView.hint = serviceDataList

        }

    /**
     * Used for the new tab when initialType is not 1. The answer carries TOPICS_BY_LANGUAGE, which
     * onResponse renders the same way as NEW_REQUEST_TOPICS.
     */
    private fun fetchTopics() {
        ProgressDialogManager.show(activity!!)
        presenter!!.fetchTopicData(
            ServiceRequestActions.Tags.TOPICS_BY_LANGUAGE,
            sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
        )

    }

    private fun fetchSavedRequests() {
        // Same split as fetchTrackRequests. showMessageDialog also calls this, so for a guest its
        // OK button only updates the hint.
        if (searchMode == 0) {
            ProgressDialogManager.show(activity!!)
            presenter!!.fetchSavedRequestData(
                ServiceRequestActions.Tags.SAVED_REQUEST_LIST,
                sharedpref!!.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
                sharedpref!!.loadPreferences(Constant.USERID),
                initialType.toString()
            )
        }

        val serviceDataList =  ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).getLabelText(
            context?.resources?.getString(R.string.ML_Request_Id), sessionToken)

        autoCompleteTextView.hint = serviceDataList


    }

    /**
     * Sends the saved item's ID to the server. The answer comes back tagged SUBMIT_SAVED_REQUEST,
     * and onResponse redraws the saved list from the returned data.
     */
    fun saveSubmitData(savesubmitData: SavedandSubmitRequestData) {
        ProgressDialogManager.show(activity!!)
        presenter!!.saveSubmittedRequest(
            ServiceRequestActions.Tags.SUBMIT_SAVED_REQUEST,
            sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
            sharedpref!!.loadPreferences(Constant.USERID),
            savesubmitData.getId()
        )
    }


    private fun setupRecyclerView() {

        // The adapter is attached later by addTopics, showAutoComplete or showSavedAndSubmitted,
        // once a response arrives.
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.itemAnimator = DefaultItemAnimator()




    }



    // MARK: - Request Type Switching

    /**
     * Switches tab selection and toggles search UI based on mode.
     */
    private fun switchRequestType( type: Int) {
        // Each tab layout is expected to hold a TextView label at child 0 and a TextView indicator
        // at child 1. The selected tab gets the theme colour on its indicator, and the other two
        // are reset to the dark text and unselected colours.
        if(type == newRequestType)
        {
            AppUtils.setTextFont(activity!!, newRequestButton.getChildAt(0) as TextView)
            AppUtils.setBackgroundColor(newRequestButton.getChildAt(1) as TextView, sharedpref!!.getThemeColor())


            (trackRequestButton.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))
            (trackRequestButton.getChildAt(1) as TextView).setBackgroundColor(ContextCompat.getColor(context!!, R.color.usagebutton_unselected_color))
            (savedRequestButton.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))
            (savedRequestButton.getChildAt(1) as TextView).setBackgroundColor(ContextCompat.getColor(context!!, R.color.usagebutton_unselected_color))
            // The new tab has no search, so both flags return to 0 and the search box is hidden.
            searchMode = 0
            searchType = 0

            autoCompleteTextView.text.clear()
            recyclerView!!.visibility = View.VISIBLE
            searchBoxLayout.visibility = View.GONE

        }

        else if(type == trackRequestType)
        {
            AppUtils.setTextFont(activity!!, trackRequestButton.getChildAt(0) as TextView)
            AppUtils.setBackgroundColor(trackRequestButton.getChildAt(1) as TextView, sharedpref!!.getThemeColor())

            (newRequestButton.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))
            (newRequestButton.getChildAt(1) as TextView).setBackgroundColor(ContextCompat.getColor(context!!, R.color.usagebutton_unselected_color))

            (savedRequestButton.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))
            (savedRequestButton.getChildAt(1) as TextView).setBackgroundColor(ContextCompat.getColor(context!!, R.color.usagebutton_unselected_color))

            autoCompleteTextView.text.clear()



            // A guest sees only the search box (searchMode 1). A user with a stored ID sees the
            // loaded list plus the search box used for local filtering (searchMode 0, searchType
            // 1).
            if(AppUtils.isEmpty(sharedpref!!.loadPreferences(Constant.USERID)))
            {
                recyclerView!!.visibility = View.GONE
                searchBoxLayout.visibility = View.VISIBLE
                searchMode = 1

            }
            else{
                recyclerView!!.visibility = View.VISIBLE
                searchBoxLayout.visibility = View.VISIBLE
                searchMode = 0
                searchType = 1
            }
        }
        else if(type == savedFormType)
        {
            AppUtils.setTextFont(activity!!, savedRequestButton.getChildAt(0) as TextView)
            AppUtils.setBackgroundColor(savedRequestButton.getChildAt(1) as TextView, sharedpref!!.getThemeColor())

            (newRequestButton.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))
            (newRequestButton.getChildAt(1) as TextView).setBackgroundColor(ContextCompat.getColor(context!!, R.color.usagebutton_unselected_color))

            (trackRequestButton.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))
            (trackRequestButton.getChildAt(1) as TextView).setBackgroundColor(ContextCompat.getColor(context!!, R.color.usagebutton_unselected_color))

            autoCompleteTextView.text.clear()

            // Same rule as the track tab: a guest gets searchMode 2, while a user with a stored ID
            // gets searchMode 0 and searchType 2.
            if(AppUtils.isEmpty(sharedpref!!.loadPreferences(Constant.USERID)))
            {
                recyclerView!!.visibility = View.GONE
                searchBoxLayout.visibility = View.VISIBLE
                searchMode = 2
            }
            else{
                recyclerView!!.visibility = View.VISIBLE
                searchBoxLayout.visibility = View.VISIBLE
                searchMode = 0
                searchType = 2
            }

        }

    }

    /**
     * Switches type and triggers corresponding data fetchers.
     */
    fun switchType(requestType: Int) {
        // currentType is stored before any fetch so that a dialog opened meanwhile sees the new
        // tab.
        currentType = requestType

        // Clearing first removes the old tab's rows while the new request is pending.
        // switchRequestType must run before the fetch, because the fetch methods read the
        // searchMode it sets.
        clearAdapterData()
        switchRequestType(requestType)

        if (requestType == newRequestType) {
            if (initialType == 1) {
                submitNewRequest()
            } else {
                fetchTopics()
            }
        } else if (requestType == trackRequestType) {
            fetchTrackRequests()
        } else if (requestType == savedFormType) {
            fetchSavedRequests()
        }

        // The server-side search button is shown only to guests. Users with a stored ID filter the
        // loaded list through the text watcher instead.
        if(AppUtils.isEmpty(sharedpref!!.loadPreferences(Constant.USERID))) {
            submitButton.visibility = View.VISIBLE
        }
        else{
            submitButton.visibility = View.GONE
        }

        // setOnClickListener replaces the previous listener on each tab switch. The flags are read
        // at click time, not when the listener is set.
        submitButton.setOnClickListener {
            val searchText = autoCompleteTextView.text.toString()
            // Whitespace-only input counts as empty, so "   " shows the prompt instead of calling
            // the API.
            if (AppUtils.isEmpty(searchText.trim())) {
                showMessageDialog(activity!!, "Please enter Request ID.")
            } else {
                ProgressDialogManager.show(activity)
                // searchMode is checked first. For example, a guest on the saved tab (searchMode
                // 2) searches saved requests, and a user with a stored ID on the track tab
                // (searchMode 0, searchType 1) searches track requests.
                if (searchMode == 2) {
                    presenter!!.searchByRequestId(
                        ServiceRequestActions.Tags.SEARCH_SAVED_REQUEST,
                        autoCompleteTextView.text.toString(),
                        initialType,
                        sessionToken!!
                    )
                } else if (searchMode == 1) {
                    presenter!!.searchByType(
                        ServiceRequestActions.Tags.SEARCH_TRACK_REQUEST, "0", "0",
                        sessionToken!!, autoCompleteTextView.text.toString(),
                        initialType
                    )
                } else if (searchType == 2) {
                    presenter!!.searchByRequestId(
                        ServiceRequestActions.Tags.SEARCH_SAVED_REQUEST,
                        autoCompleteTextView.text.toString(),
                        initialType,
                        sessionToken!!
                    )
                } else if (searchType == 1) {
                    presenter!!.searchByType(
                        ServiceRequestActions.Tags.SEARCH_TRACK_REQUEST, "0", "0",
                        sessionToken!!, autoCompleteTextView.text.toString(),
                        initialType
                    )
                }
            }
        }

    }

    /**
     * Wires click listeners for the tab buttons.
     */
    private fun setupTabClicks() {

        // Each tab click goes through switchType, which both restyles the tabs and reloads data.
        newRequestButton.setOnClickListener {
            switchType(newRequestType)
        }

        trackRequestButton.setOnClickListener {
            switchType(trackRequestType)
        }

        savedRequestButton.setOnClickListener {
            switchType(savedFormType)
        }

    }

    // MARK: - Adapter Helpers

    /**
     * Adds topics/service list to the recycler using NewRequestAdapter.
     */
    private fun addTopics(response: ServiceResponse) {
        try {
            val context: Context = activity!!
            // The cast assumes the response data for both topic tags is a list of
            // ServiceRequestTopics. A mismatch is caught and the list stays as it was.
            val list: ArrayList<ServiceRequestTopics> = response.getData() as ArrayList<ServiceRequestTopics>
            val adapter = NewRequestAdapter(context, list)
            recyclerView!!.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows tracking list using RequestTrackingAapter.
     */
    private fun showAutoComplete(response: ServiceResponse) {
        try {
            AutoCompleteAdapter(
                activity,
                R.layout.servicerequest_autocomplete,
                response.getData() as ArrayList<SavedandSubmitRequestData>,
                this,
                this
            )

            // The text watcher is attached here as well as in showSavedAndSubmitted, so it is in
            // place for either list tab once data arrives.
            setupSearchWatcher()

            // Stored before the adapter is built so that the watcher filters the same rows the
            // adapter shows.
            requestList = response.getData() as ArrayList<SavedandSubmitRequestData>

            val adapter1 = RequestTrackingAapter(activity!!, response.getData() as ArrayList<SavedandSubmitRequestData>)
            recyclerView!!.adapter = adapter1

            // The no-data label follows the adapter's item count. onResponse hid it before
            // dispatching here.
            view?.findViewById<CustomTextView>(ViewIds.tv_nodatafound)?.visibility = if (adapter1.getItemCount() == 0) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setupSearchWatcher() {
        autoCompleteTextView
            .addTextChangedListener(object : TextWatcher {
                // Filtering works only when the list has an adapter and requestList is non-empty.
                // An empty box restores the full list; otherwise rows whose transactionId contains
                // the trimmed text, ignoring case, are kept.
                override fun afterTextChanged(s: Editable?) {
                    recyclerView!!.adapter?.let {
                        if (!CollectionUtils.isEmpty(requestList)) {
                            if (TextUtils.isEmpty(s.toString())) {
                                updateAdapterData(requestList!!)
                            } else {
                                val userData: ArrayList<SavedandSubmitRequestData> = ArrayList()
                                for (user in requestList!!) {
                                    // Example: with IDs "SR100" and "SR200", typing "r1" keeps
                                    // only "SR100". Typing a single space is not empty but trims
                                    // to "", which every ID contains, so all rows stay.
                                    if (user.transactionId.contains(s.toString().trim(), true)) {
                                        userData.add(user)
                                    }
                                }
                                updateAdapterData(userData)
                            }


                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })




    }

    fun updateAdapterData(arraylist: ArrayList<SavedandSubmitRequestData>) {


        // Only the tracking and saved adapters can take new data. With a NewRequestAdapter the
        // rows are unchanged, but the no-data label still follows the list passed in.
        view?.findViewById<RecyclerView>(ViewIds.rv_requests)?.let { rv ->
            rv.adapter?.let { adapter ->
                if (adapter is RequestTrackingAapter) {
                    adapter.updateData(arraylist)
                } else if (adapter is SavedFormAdapter) {
                    adapter.updateData(arraylist)
                }
            }
        }
        view?.findViewById<CustomTextView>(ViewIds.tv_nodatafound)?.visibility =
            if (arraylist.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun addRequestItem(item: SavedandSubmitRequestData?) {

        // The adapter's data is replaced by a list of one item, or by an empty list when the item
        // is null.
        val list: ArrayList<SavedandSubmitRequestData> = ArrayList()
        list.apply {
            item?.let { requestItem ->
                list.add(requestItem)
            }
        }

        view?.findViewById<RecyclerView>(ViewIds.rv_requests)?.let { rv ->
            rv.adapter?.let { adapter ->
                if (adapter is RequestTrackingAapter) {
                    adapter.updateData(list)
                } else if (adapter is SavedFormAdapter) {
                    adapter.updateData(list)
                }
            }
        }

    }

    private fun clearAdapterData() {
        // All three adapter types are handled because the new tab's adapter may still be attached
        // when switching away from it.
        view?.findViewById<RecyclerView>(ViewIds.rv_requests)?.let { rv ->
            rv.adapter?.let { adapter ->
                when (adapter) {
                    is RequestTrackingAapter -> adapter.clearData()
                    is SavedFormAdapter -> adapter.clearData()
                    is NewRequestAdapter -> adapter.clearData()
                }
            }
        }
    }

    /**
     * Shows saved/submitted list using SavedFormAdapter.
     */
    private fun showSavedAndSubmitted(response: ServiceResponse) {

        try {
            setupSearchWatcher()


            // Replaced on each saved-list or submit response, so filtering always works on the
            // newest server data.
            requestList = response.getData() as ArrayList<SavedandSubmitRequestData>


            // searchMode and searchType are passed by value here, so the adapter keeps the flags
            // that were current when the response arrived.
            val adapter = SavedFormAdapter(
                activity!!,
                response.getData() as ArrayList<SavedandSubmitRequestData>,
                this,
                searchMode,
                searchType
            )
            recyclerView!!.adapter = adapter

            view?.findViewById<CustomTextView>(ViewIds.tv_nodatafound)?.visibility = if (adapter.getItemCount() == 0) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // MARK: - ServiceItemListener

    /**
     * Called when a tracking item is clicked; puts the TID into the search input.
     */
    override fun onServiceItemClick(transictionId: String) {
        AppLogger.log("Serice Item Click", "")
        // Putting the ID in the box also fires the search watcher, which narrows the list to rows
        // containing that ID.
        autoCompleteTextView.setText(transictionId)
        autoCompleteTextView.setSelection(transictionId.length)
    }

    // MARK: - ServiceCallback
    /**
     * Handles API responses and dispatches based on request tag.
     */
    override fun onResponse(response: ServiceResponse?, s: String?) {

        // Every response hides the dialog first, since each fetch opened one and at most one
        // request is expected to be pending per tab action.
        ProgressDialogManager.hide()

        view?.findViewById<CustomTextView>(ViewIds.tv_nodatafound)?.visibility = View.GONE

        // Only a successful response with a tag is dispatched. Each tag maps to one renderer, and
        // the two search tags navigate away instead of drawing a list.
        if (response != null && s != null && response.isSuccess()) {
            if (s == ServiceRequestActions.Tags.NEW_REQUEST_TOPICS) {
                addTopics(response)
            } else if (s == ServiceRequestActions.Tags.TRACK_REQUEST_LIST) {
                showAutoComplete(response)
            } else if (s == ServiceRequestActions.Tags.SAVED_REQUEST_LIST) {
                showSavedAndSubmitted(response)
            } else if (s == ServiceRequestActions.Tags.SUBMIT_SAVED_REQUEST) {
                showSavedAndSubmitted(response)
            } else if (s == ServiceRequestActions.Tags.TOPICS_BY_LANGUAGE) {
                addTopics(response)
            } else if (s == ServiceRequestActions.Tags.SEARCH_SAVED_REQUEST) {
                ProgressDialogManager.hide()
                // The search text serves as the saved ID, and the template type comes from the
                // response. Both are passed to the form screen.
                val requestData: SavedandSubmitRequestData =
                    response.getData() as SavedandSubmitRequestData

                val args = Bundle()
                args.putString("EncSaveID", autoCompleteTextView.text.toString().trim())
                args.putString("templateTypeId", requestData.getTemplateTypeId())
                args.putString("templateName", "")
                args.putBoolean("saveoptionshow", true)
                // The hosting activity must be a ServiceRequestActivity. Its requestType decides
                // whether the form opens as SERVICE or CONNECT_ME.
                val baseActivity: ServiceRequestActivity =
                    context as ServiceRequestActivity
                if (baseActivity.requestType == ServiceRequestActivity.TYPE_SERVICE_REQUEST) {

                        SmartFormActivity.launch(
                            context,
                            SmartFormFragment.AboutPageType.SERVICE,
                            args,
                            false
                        )

                } else {

                        SmartFormActivity.launch(
                            context,
                            SmartFormFragment.AboutPageType.CONNECT_ME,
                            args,
                            false
                        )

                }
            } else if (s == ServiceRequestActions.Tags.SEARCH_TRACK_REQUEST) {
                // The track search opens the request screen with an item that carries only the
                // typed transaction ID.
                val data = SavedandSubmitRequestData()
                data.setTransactionId(autoCompleteTextView.text.toString())
                (activity as ServiceRequestActivity).openNewRequest(data)
            }
        } else { // error pop-up method
            // This branch also runs when the tag is null or the response reports failure, and the
            // server's error message is shown in an alert.
            DialogUtils.showAlert(activity, response!!.getErrorMessage())
        }


    }
    /**
     * Handles service/network errors and session navigation.
     */
    override fun onError(message: String, requestTag: String, i: Int) {

        ProgressDialogManager.hide()

        // A session-expired message, compared ignoring case, sends the user to login through
        // BaseActivity. Otherwise a 401 code marks the global session as expired and redirects,
        // and any other code shows the message in an alert.
        if (message.equals(AppConstants.SESSION_EXPIRED, ignoreCase = true)) {
            (activity as BaseActivity).goToLogin(activity!!)
        } else {
            if (requestTag.equals(ServiceRequestActions.Tags.SUBMIT_SAVED_REQUEST, ignoreCase = true)) {
                if (i == 401) {

                    GlobalAccess.getInstance().sessionExpired=true

                    GlobalAccess.getInstance().redirectToLogin(activity)
                }
                else{
                    DialogUtils.showAlert(activity, message)
                }
            } else {
                if (i == 401) {

                    GlobalAccess.getInstance().sessionExpired=true

                    GlobalAccess.getInstance().redirectToLogin(activity)

                } else {
                    DialogUtils.showAlert(activity, message)
                }
            }
        }
    }

    fun showMessageDialog(context: Context, message: String?) {
        try {
            val builder1 = AlertDialog.Builder(context)

            // The OK label comes from the in-memory localized strings when they are loaded;
            // otherwise it is looked up in the label database for the stored language code. A null
            // or empty result falls back to "Ok".
            var ok: String =
                (if (GlobalAccess.getInstance().localizedStrings != null) GlobalAccess.getInstance().localizedStrings.get(
                    GlobalAccess.getInstance().applicationContext.getString(R.string.Common_OK)
                ) else ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).getLabelText(
                    GlobalAccess.getInstance().applicationContext.getString(R.string.Common_OK),
                    PreferenceHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .loadPreferences(Constant.LANGUAGE_CODE)
                )) ?: ""


            if (ok.isEmpty()) {
                ok = "Ok"
            }

            // The title is resolved the same way, and a null or empty title becomes "Message".
            var title: String? =
                (if (GlobalAccess.getInstance().localizedStrings != null) GlobalAccess.getInstance().localizedStrings.get(
                    GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Message)
                ) else ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).getLabelText(
                    GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Message),
                    PreferenceHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .loadPreferences(Constant.LANGUAGE_CODE)
                ))

            if (title == null) {
                title = ""
            }
            builder1.setTitle(if (title.isEmpty()) "Message" else title)
            // With a null message, neither the message nor the OK button is set. On the saved tab,
            // pressing OK refreshes the saved list, which only calls the API while searchMode is 0.
            if (message != null)
                builder1.setMessage(MessageUtils.formatMessage(message))
                    .setCancelable(true).setPositiveButton(
                        ok
                    ) { dialog, id ->

                        // Refresh data
                        if (currentType == savedFormType) {
                            // Reloads the saved list after the user acknowledges the message, so
                            // the list shows the current server state.
                            fetchSavedRequests()
                        }
                        dialog.dismiss()
                    }

            val alert: AlertDialog = builder1.create()
            alert.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * JSON errors and failures only hide the progress dialog, and no message is shown to the user.
     */
    override fun onJsonError(e: JSONException?, requestTag: String?) {
        ProgressDialogManager.hide()
    }

    override fun onFailure(t: String?, requestTag: String?) {
        ProgressDialogManager.hide()
    }

}
