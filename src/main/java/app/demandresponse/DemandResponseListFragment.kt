/*
 * Builds a fixed, localized demand-response guide list and passes row taps on to the hosting
 * activity. onCreateView inflates the layout, calls init() and fills the program summary.
 * onViewCreated then calls populateItems, which looks up every title and detail text through
 * dbHelper in languageCode and fills items, before it wires the RecyclerView with a
 * LinearLayoutManager and a DemandResponseAdapter over that list. findCachedView keeps view
 * lookups in viewCache, and onDestroyView empties it so views from a destroyed layout are not
 * returned. Request errors close the loading dialog and show either a no-internet dialog or the
 * error text.
 */
package app.demandresponse

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sew.scm.eesl.R.id as ViewIds
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.demandResponse.controller.DemandResponseActivity
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseItem
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseProviders
import org.json.JSONException
import app.utils.AppUtils
import constants.ApiConstants
import app.base.BaseActivity
import uiCallbacks.BaseFragment
import uiCallbacks.ResponseListener
import api.response.ServiceResponse

class DemandResponseListFragment : BaseFragment(),
    ResponseListener, DemandResponseActionListener {
    /**
     * Maps view ids to views found in the current layout. Entries are only valid while that layout
     * exists.
     */
    val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache.clear()
    }
    
    /**
     * Returns the cached view for viewId, or else looks it up under the fragment's root view and
     * caches it. When the root is absent or the id is not found, it returns null and caches
     * nothing, so a later call tries again.
     */
    override fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
   /**
    * Rows handed to DemandResponseAdapter in onViewCreated. The order in which populateItems adds
    * them is the row order.
    */
   private val items = ArrayList<DemandResponseDataSet>()
    private var summaryView:TextView?=null
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is built, so the list is already filled at that point. It reads
        // dbHelper and languageCode, and onCreateView has already called init().
        populateItems()
        val layoutManager = LinearLayoutManager(activity)
        (findCachedView(ViewIds.recyclerView) as RecyclerView).layoutManager = layoutManager
        (findCachedView(ViewIds.recyclerView) as RecyclerView).itemAnimator = DefaultItemAnimator();
        // activity!! throws if the fragment is no longer attached to an activity.
        val adapter = DemandResponseAdapter(activity!!,items,this)
        (findCachedView(ViewIds.recyclerView) as RecyclerView).adapter = adapter
    }

   
    override fun onSuccess(
        response: ServiceResponse?,
        requestTag: String?
    ) { }
    override fun onError(errorMessage: String, requestTag: String, statusCode: Int) {
        ProgressDialogManager.dismissLoading()
        // Compares the message with ApiConstants.NO_INTERNET, ignoring case. A match shows the
        // host's no-internet dialog, which needs the host to be a BaseActivity. Any other message
        // is shown as it is in an error dialog.
        if (errorMessage.equals(ApiConstants.NO_INTERNET, ignoreCase = true)) (activity as BaseActivity).postNoInternetDialog(activity!!) else AppUtils.showErrorDialog(activity, errorMessage)
    }

    override fun onFailure(exception: JSONException?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_demandresponse,container,false)
        // init() runs before dbHelper and languageCode are read below.
        init()
        summaryView = view.findViewById(R.id.tv_prg_summary)
        // If dbHelper is null, the text is set to null and the summary shows nothing.
        summaryView?.text = dbHelper?.getText(getString(R.string.DR_SCM_PROGRAM_SUMMARY), languageCode)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
/**
 * Clears items first, so a second call, as when the view is created again, does not duplicate
 * rows. The rows built with 1 all pass image 0, the rows built with 2 pass a picture and a
 * localized detail text, and the single row built with 3 is the only one given providers.
 */
fun populateItems(){

   items.clear()
   // Each provider name is looked up in languageCode and then paired in DemandResponseProviders
   // with its logo, in the same order.
   val googleNest = dbHelper!!.getText(getString(R.string.ML_DR_Google_Nest), languageCode)
   val honeyWell = dbHelper!!.getText(getString(R.string.ML_DR_Honeywell_Lyric), languageCode)
   val ecobee = dbHelper!!.getText(getString(R.string.ML_DR_Ecobee), languageCode)

   val providers =
       DemandResponseProviders(googleNest,honeyWell,ecobee,R.drawable.google_nest,R.drawable.honeywell,R.drawable.ecobee)


    val startData = DemandResponseDataSet(1, dbHelper!!.getText(getString(R.string.DR_HOW_TO_GET_STRTD), languageCode), "", 0)
    val loginData = DemandResponseDataSet(2, dbHelper!!.getText(getString(R.string.DR_LOGIN), languageCode), dbHelper!!.getText(getString(R.string.DR_LOGIN_SCM_DETAILS), languageCode), R.drawable.image_login)
    val confData = DemandResponseDataSet(2, dbHelper!!.getText(getString(R.string.DR_CONF_SMRT_THERMO), languageCode), dbHelper!!.getText(getString(R.string.DR_CONF_SMRT_THERMO_DETAILS), languageCode), R.drawable.image_configure)
    val enjData = DemandResponseDataSet(2, dbHelper!!.getText(getString(R.string.DR_ENJY_SAVING), languageCode), dbHelper!!.getText(getString(R.string.DR_ENJY_SAVING_DETAILS), languageCode), R.drawable.image_saving)
    val conData = DemandResponseDataSet(1, dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION), languageCode), "Some utility companies can charge you up to 7x the typical rate during peak demand. When you enroll in a utility", 0)
    val savingMoneyData = DemandResponseDataSet(2, dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION_SAV_MONY), languageCode), dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION_SAV_MONY_DETAILS), languageCode), R.drawable.saving_money)
    val savingPowerData = DemandResponseDataSet(2, dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION_SAV_PWR), languageCode), dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION_SAV_PWR_DETAILS), languageCode), R.drawable.saving_power)
    val helpingEnv = DemandResponseDataSet(2, dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION_HLP_ENV), languageCode), dbHelper!!.getText(getString(R.string.DR_CONTRIBUTION_HLP_ENV_DETAILS), languageCode), R.drawable.helping_the_enviornment)
    val productsData = DemandResponseDataSet(1, dbHelper!!.getText(getString(R.string.DR_SUPPORTED_PRDT), languageCode), "", 0)
    val productOneData = DemandResponseDataSet(3, "Ecobee 3 and SI", "", R.drawable.ecobee)
           // Only this row receives the providers object.
           productOneData.providers = providers
    // The adding order is the display order: each row built with 1 comes before the rows built
    // after it.
    items.add(startData)
    items.add(loginData)
    items.add(confData)
    items.add(enjData)
    items.add(conData)
    items.add(savingMoneyData)
    items.add(savingPowerData)
    items.add(helpingEnv)
    items.add(productsData)
    items.add(productOneData)

}

    override fun onOptChanged(demandResponseItem: DemandResponseItem, checked: Boolean) {
        TODO("not implemented")
    }


    override fun onRequestFailure(message: String?, requestTag: String?) {
        TODO("not implemented")
    }

    /**
     * Casts the host to DemandResponseActivity, so a different host makes this throw
     * ClassCastException. The activity decides how the selected entry is shown.
     */
    override fun onDetailsRequested(demandResponseDataSet: DemandResponseDataSet) {
        // Handle the details request here
        val activity: DemandResponseActivity = getActivity() as DemandResponseActivity
        activity.showDemandResponseDetails(demandResponseDataSet)
    }


}
