/*
 * Shows a fixed demand-response information screen as a scrolling list. onCreateView inflates the
 * layout, calls init() and fills the program summary label. onViewCreated then builds ten
 * DemandResponseDataSet rows from labels looked up through dbHelper for the current languageCode,
 * and hands them to DemandResponseAdapter with this fragment as its callback. Row selections go to
 * the hosting DemandResponseActivity. Service messages hide the progress dialog and then either
 * navigate away on a session-expired message or show the message in a dialog.
 */
package com.solsavo.scm_mobile.demandResponse.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.sew.scm.eesl.R
import com.solsavo.kotlin.BaseActivity
import com.solsavo.scm_mobile.application.Utility.DialogUtils
import com.solsavo.scm_mobile.application.constants.AppConstants
import com.solsavo.scm_mobile.application.model.ServiceResponse
import uiCallbacks.BaseFragment
import com.solsavo.scm_mobile.application.controller.ServiceCallback
import com.solsavo.scm_mobile.demandResponse.model.dataset.DemandResponseBrandSet
import com.solsavo.scm_mobile.demandResponse.model.dataset.DemandResponseDataSet
import com.solsavo.scm_mobile.demandResponse.model.dataset.DemandResponseSubDatasetPost
import com.solsavo.scm_mobile.utilities.ProgressDialogManager

import kotlinx.android.synthetic.main.fragment_demandresponse.*

import org.json.JSONException

class DemandResponseFragment : BaseFragment(), ServiceCallback, DemandResponseCallback {

    private var summaryView: TextView? = null
    /**
     * The adapter is given this same list object, so rebuilding it in place through loadDataSets
     * changes what the adapter holds.
     */
    private var demandResponseDataSets: ArrayList<DemandResponseDataSet> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows are built before the adapter is created, so the adapter starts with all ten
        // entries.
        loadDataSets()
        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // activity!! throws if the fragment has no host activity at this point.
        val adapter = DemandResponseAdapter(activity!!,demandResponseDataSets,this)
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_demandresponse, container,
            false
        )

        init()

        // The label is looked up by passing the resource string as a key to getLabelText. The ?.
        // leaves the text unset when dbHelper is null, whereas loadDataSets uses !! and would
        // throw in that case.
        summaryView = view.findViewById(R.id.tv_prg_summary) as TextView?
        summaryView?.text = dbHelper?.getLabelText((getString(R.string.DR_SCM_PROGRAM_SUMMARY)), languageCode)
        return view
    }

    /**
     * Service events are ignored by this screen.
     */
    override fun onEvent(response2: ServiceResponse?, callingMethod: String?) {
    }

    /**
     * The progress dialog is hidden first, so it is dismissed on both branches.
     */
    override fun onMessageReceived(message: String, requestTag: String, responseCode: Int) {
        ProgressDialogManager.hide()
        // The session-expired check ignores case, so any casing of AppConstants.sessionExpired
        // triggers navigation.
        if (message.equals(AppConstants.sessionExpired, ignoreCase = true)) {
            (activity as BaseActivity).navigate(activity!!)
        } else {
            DialogUtils.showMessage(activity , message)
        }
    }

    override fun onJsonError(
        e: JSONException?,
        responseType: String?
    ) {
        TODO("not implemented")
    }

    override fun onRequestFailed(
        error: String?,
        responseType: String?
    ) {
        TODO("not implemented")
    }

    fun loadDataSets() {
        // Clearing first means each call leaves exactly the ten rows below rather than appending a
        // second copy.
        demandResponseDataSets.clear()
        val mBrandSetTitle1 = dbHelper!!.getLabelText((getString(R.string.ML_DR_Google_Nest)), languageCode)
        val mBrandSetTitle2 = dbHelper!!.getLabelText((getString(R.string.ML_DR_Honeywell_Lyric)), languageCode)
        val mBrandSetTitle3 = dbHelper!!.getLabelText((getString(R.string.ML_DR_Ecobee)), languageCode)
        // Three localized brand names are paired with their drawables in this set, which is
        // attached only to the final row.
        val mBrandSet =
            DemandResponseBrandSet(mBrandSetTitle1, mBrandSetTitle2, mBrandSetTitle3,
                R.drawable.google_nest,
                R.drawable.honeywell, R.drawable.ecobee)
        var title = dbHelper!!.getLabelText((getString(R.string.DR_HOW_TO_GET_STRTD)), languageCode)
        // Rows built with 1 carry only a title, with an empty description and image 0. Rows built
        // with 2 add a description and a drawable, and the single row built with 3 carries the
        // brand set.
        val mDataSet1 = DemandResponseDataSet(1, title, "", 0)
        title = dbHelper!!.getLabelText((getString(R.string.DR_LOGIN)), languageCode)
        val mdescription = dbHelper!!.getLabelText((getString(R.string.DR_LOGIN_SCM_DETAILS)), languageCode)
        val mDataSet2 = DemandResponseDataSet(2, title, mdescription,
            R.drawable.image_login)
        title = dbHelper!!.getLabelText(getString(R.string.DR_CONF_SMRT_THERMO), languageCode)
        val mDescription = dbHelper!!.getLabelText(getString(R.string.DR_CONF_SMRT_THERMO_DETAILS), languageCode)
        val mDataSet3 = DemandResponseDataSet(2, title, mDescription,
            R.drawable.image_configure)
        title = dbHelper!!.getLabelText((getString(R.string.DR_ENJY_SAVING)), languageCode)
        var description = dbHelper!!.getLabelText((getString(R.string.DR_ENJY_SAVING_DETAILS)), languageCode)
        val mDataSet4 = DemandResponseDataSet(2, title, description,
            R.drawable.image_saving)
        title = dbHelper!!.getLabelText((getString(R.string.DR_CONTRIBUTION)), languageCode)
        // This description is a literal rather than a label lookup, so it stays the same whatever
        // languageCode is.
        description =
            "Some utility companies can charge you up to 7x the typical rate during peak demand. When you enroll in a utility"
        val mDataSet5 = DemandResponseDataSet(1, title, description, 0)
        title = dbHelper!!.getLabelText(getString(R.string.DR_CONTRIBUTION_SAV_MONY), languageCode)
        description = dbHelper!!.getLabelText(getString(R.string.DR_CONTRIBUTION_SAV_MONY_DETAILS), languageCode)
        val mDataSet6 = DemandResponseDataSet(2, title, description,
            R.drawable.saving_money)
        title = dbHelper!!.getLabelText((getString(R.string.DR_CONTRIBUTION_SAV_PWR)), languageCode)
        description = dbHelper!!.getLabelText((getString(R.string.DR_CONTRIBUTION_SAV_PWR_DETAILS)), languageCode)
        val mDataSet7 = DemandResponseDataSet(2, title, description,
            R.drawable.saving_power)
        title = dbHelper!!.getLabelText((getString(R.string.DR_CONTRIBUTION_HLP_ENV)), languageCode)
        description = dbHelper!!.getLabelText((getString(R.string.DR_CONTRIBUTION_HLP_ENV_DETAILS)), languageCode)
        val mDataSet8 = DemandResponseDataSet(2, title, description,
            R.drawable.helping_the_enviornment)
        title = dbHelper!!.getLabelText((getString(R.string.DR_SUPPORTED_PRDT)), languageCode)
        val mDataSet9 = DemandResponseDataSet(1, title, "", 0)
        // The title here is a literal, and the row's content comes from the brand set attached on
        // the next line.
        val mDataSet10 = DemandResponseDataSet(3,
            "Ecobee 3 and SI", "", R.drawable.ecobee)
        mDataSet10.setBrandSet(mBrandSet)
        // The order of these adds is the order the adapter receives the rows. For example, the
        // first heading is index 0 and the brand row is index 9.
        demandResponseDataSets.add(mDataSet1)
        demandResponseDataSets.add(mDataSet2)
        demandResponseDataSets.add(mDataSet3)
        demandResponseDataSets.add(mDataSet4)
        demandResponseDataSets.add(mDataSet5)
        demandResponseDataSets.add(mDataSet6)
        demandResponseDataSets.add(mDataSet7)
        demandResponseDataSets.add(mDataSet8)
        demandResponseDataSets.add(mDataSet9)
        demandResponseDataSets.add(mDataSet10)
    }

    /**
     * This cast requires the host to be a DemandResponseActivity, which handles the chosen row.
     */
    override fun onDataSetSelected(demandResponseDataSet: DemandResponseDataSet) {
        (activity as DemandResponseActivity).onDataSetSelected(demandResponseDataSet)
    }

    override fun onSubDatasetPosted(demandresponsesubdatasetpost: DemandResponseSubDatasetPost, flagIsSocial: Boolean) {
        TODO("not implemented")
    }

}
