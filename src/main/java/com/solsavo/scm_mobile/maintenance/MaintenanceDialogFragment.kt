/*
 * Shows a full-screen, non-cancellable dialog about maintenance status, starting from the
 * maintenance record cached in the local database. bindViews reads that record and picks the first
 * layout: it dismisses when there is no record or no active maintenance, shows a start-to-end
 * schedule with an OK button for scheduled maintenance, and otherwise shows a description with a
 * refresh button. Refresh swaps the button for a loader and asks loginManager for fresh status
 * under "MAINTAINANCE_TAG". The result comes back through the ServiceCallback methods, which share
 * the view fields and maintenanceData. Those methods either update the record and dismiss, or call
 * resetLoadingState so the user can retry.
 */
package com.solsavo.scm_mobile.maintenance

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.snackbar.Snackbar
import com.sew.scm.eesl.R
import com.solsavo.room.entity.MaintainanceDataEntity
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.Login.model.manager.LoginAccountManager
import com.solsavo.scm_mobile.Login.model.service.ChangePasswordService
import com.solsavo.scm_mobile.application.Utility.DateUtils
import com.solsavo.scm_mobile.application.model.ServiceResponse
import com.solsavo.scm_mobile.application.controller.ServiceCallback
import com.solsavo.scm_mobile.utilities.AppUtils2
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ThemeUtils
import com.solsavo.scm_mobile.utilities.SharedprefStorage

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException

class MaintenanceDialogFragment : DialogFragment(), ServiceCallback {

    /**
     * Filled from the database in bindViews and replaced by a successful status response;
     * isMaintenanceActive and showMaintenanceSchedule read it.
     */
    private var maintenanceData: MaintainanceDataEntity? = null

    private var titleText: TextView? = null
    private var okButton: TextView? = null
    private var subTitleText: TextView? = null
    private var descriptionText: TextView? = null

    private var progressBar: ProgressBar? = null
    private var refreshButton: View? = null
    private var parentLayout: View? = null
    private var divider: View? = null

    /**
     * Created on the first refresh; passing this as the callback is what routes login results into
     * onResponse, onError, onJsonError and onFailure.
     */
    private val loginManager: LoginAccountManager by lazy {
        LoginAccountManager(ChangePasswordService(), this)
    }

    /**
     * Only used to read the user's date pattern under "DATE_FORMAT" in showMaintenanceSchedule.
     */
    private val preference: SharedprefStorage by lazy {
        SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
    }

    /**
     * A null response only resets the loader, and an unsuccessful one also shows its message if
     * present. A successful response with any other tag, or with data that is not a
     * MaintainanceDataEntity, changes nothing, so the loader stays visible.
     */
    override fun onResponse(serviceResponse: ServiceResponse?, tag: String?) {
        if (serviceResponse != null) {
            if (serviceResponse.isSuccess) {
                when (tag) {
                    "MAINTAINANCE_TAG" -> {
                        val data = serviceResponse.data
                        if (data is MaintainanceDataEntity) {
                            // Records today's date under maintenanceDateKey;
                            // requestMaintenanceStatus sends it with the next refresh.
                            SharedprefStorage.getInstance(context)
                                .put(AppUtils2.maintenanceDateKey, DateUtils.getCurrentDate())
                            maintenanceData = data
                            // While maintenance is still on, the message is shown and the refresh
                            // button returns so the user can check again. Once it ends, the
                            // dismiss is posted 500 ms later on parentLayout, giving the Snackbar
                            // a moment before the dialog closes.
                            if (isMaintenanceActive()) {
                                showMessage(data.maintainanceDetail)
                                resetLoadingState()
                            } else {
                                showMessage(data.maintainanceDetail)
                                parentLayout?.postDelayed({ dismiss() }, 500)
                            }
                        }
                    }
                }
            } else {
                resetLoadingState()
                serviceResponse.message?.let { showMessage(it) }
            }
        } else {
            resetLoadingState()
        }
    }

    /**
     * False when no record is loaded.
     */
    private fun isMaintenanceActive(): Boolean {
        return maintenanceData?.isUnderMaintenance == true
    }

    /**
     * Shows the error text only when one is given.
     */
    override fun onError(errorMessage: String?, tag: String?, responseCode: Int) {
        resetLoadingState()
        errorMessage?.let { showMessage(it) }
    }

    /**
     * JSON and transport failures only restore the refresh button and show no message.
     */
    override fun onJsonError(jsonError: JSONException?, tag: String?) {
        resetLoadingState()
    }

    override fun onFailure(errorMessage: String?, tag: String?) {
        resetLoadingState()
    }

    /**
     * Anchors a long Snackbar (white background, up to three lines) to parentLayout; falls back to
     * a Toast when the views are not bound yet.
     */
    private fun showMessage(message: String) {
        parentLayout?.let { parentLayout ->
            val sb = Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG)
            val sbView = sb.view
            sbView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
            textView?.maxLines = 3
            textView?.setTextColor(ResourcesCompat.getColor(resources, R.color.maintenance_sub_title, null))
            sb.show()
        } ?: run {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Undoes the loading state set by the refresh click.
     */
    private fun resetLoadingState() {
        progressBar?.visibility = View.GONE
        refreshButton?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, for the no-title full-screen style
        // to apply.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is resized here. Back presses and outside
        // touches are blocked, so the dialog only closes through OK or a dismiss call.
        dialog?.let {
            val params = WindowManager.LayoutParams().apply {
                // Keeps the window's current attributes and overrides only size and margins.
                copyFrom(it.window?.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                horizontalMargin = -10f
                verticalMargin = -10f
            }
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.window?.attributes = params
            it.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_maintenance_new, container, false)
        bindViews(view)
        return view
    }

    /**
     * Besides binding views, this sets the themed labels, loads the cached record and picks the
     * initial layout.
     */
    private fun bindViews(view: View?) {
        titleText = view?.findViewById(R.id.tvTitle)
        okButton = view?.findViewById(R.id.btnOK)
        subTitleText = view?.findViewById(R.id.tvSubTitle)
        descriptionText = view?.findViewById(R.id.tvDescription)
        divider = view?.findViewById(R.id.divider)
        progressBar = view?.findViewById(R.id.pbLoader)
        refreshButton = view?.findViewById(R.id.btnRefresh)
        parentLayout = view?.findViewById(R.id.parent_layout)

        val maintenanceLabel = ThemeUtils.getLabelText(R.string.ML_Maintenance)
        // Each themed label replaces the layout's text only when ThemeUtils returns non-empty
        // text.
        if (maintenanceLabel.isNotEmpty()) {
            titleText?.text = ThemeUtils.getLabelText(R.string.ML_Maintenance)
        }
        val scheduledMaintenanceLabel = ThemeUtils.getLabelText(R.string.ML_Scheduled_Maintenance)
        if (scheduledMaintenanceLabel.isNotEmpty()) {
            subTitleText?.text = ThemeUtils.getLabelText(R.string.ML_Scheduled_Maintenance)
        }
        val inconvenience = ThemeUtils.getLabelText(R.string.ML_inconvenience)
        if (inconvenience.isNotEmpty()) {
            descriptionText?.text = ThemeUtils.getLabelText(R.string.ML_inconvenience)
        }
        val okLabel = ThemeUtils.getLabelText(R.string.Common_OK)
        if (okLabel.isNotEmpty()) {
            okButton?.text = ThemeUtils.getLabelText(R.string.Common_OK)
        }
        val globalObj = GlobalAccess.getInstance()
        val scmDBHelper = ScmDBHelper.getAppDatabase(globalObj.applicationContext)
        // Reads the cached maintenance record synchronously from the Room database.
        maintenanceData = scmDBHelper.getMaintenanceData()

        refreshButton?.setOnClickListener {
            // INVISIBLE keeps the button's space so the layout does not shift while loading.
            refreshButton?.visibility = View.INVISIBLE
            progressBar?.visibility = View.VISIBLE
            requestMaintenanceStatus()
        }

        okButton?.setOnClickListener {
            dismiss()
        }

        // No record, or a record not under maintenance, closes the dialog at once. Scheduled
        // maintenance shows the time window with OK. Unscheduled maintenance shows the description
        // and refresh with no OK, so the user cannot leave it manually.
        maintenanceData?.let {
            if (it.isUnderMaintenance) {
                if (it.isScheduled) {
                    showMaintenanceSchedule()
                } else {
                    okButton?.visibility = View.GONE
                    descriptionText?.visibility = View.VISIBLE
                    divider?.visibility = View.VISIBLE
                    resetLoadingState()
                }
            } else {
                dismiss()
            }
        } ?: run {
            dismiss()
        }
    }

    /**
     * Builds "<label> startDate, startTime <to> endDate, endTime." with each date and time in
     * bold. It is only called when maintenanceData is non-null, which the !! below relies on.
     */
    private fun showMaintenanceSchedule() {
        divider?.visibility = View.GONE
        descriptionText?.visibility = View.GONE
        refreshButton?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        okButton?.visibility = View.VISIBLE

        val maintenanceLabel = ThemeUtils.getLabelText(R.string.Common_Maintenance_Login)
        val toLabel = ThemeUtils.getLabelText(R.string.Common_To)

        try {
            // The API timestamp is parsed with Locale.US so the device locale cannot change how it
            // is read.
            val apiDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val dateFormat = SimpleDateFormat(preference.get("DATE_FORMAT"), Locale.getDefault())
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

            val scheduleDate: Date = apiDateFormat.parse(maintenanceData!!.startDateTime)
            val orignalDateTo = dateFormat.format(scheduleDate)
            val orignalTimeTo = timeFormat.format(scheduleDate).uppercase(Locale.getDefault())

            // Defaults used when the duration is not positive: the end time equals the start time
            // and the end date is left empty.
            var orignalTimeToEnd = timeFormat.format(scheduleDate).uppercase(Locale.getDefault())
            var orignalDateToEnd = ""

            val cal = Calendar.getInstance()
            cal.time = scheduleDate

            // Duration of the maintenance in minutes
            var othrs = ThemeUtils.parseInt(maintenanceData!!.duration)
            // Example: a start of 10:30 PM with a duration of 90 adds 90 minutes, giving an end
            // time of 12:00 AM and an end date formatted from the next day.
            if (othrs > 0) {
                cal.add(Calendar.MINUTE, othrs)
                orignalTimeToEnd = timeFormat.format(cal.time).uppercase(Locale.getDefault())
                orignalDateToEnd = dateFormat.format(cal.time)
            }

            var messageStart = "$maintenanceLabel $orignalDateTo, $orignalTimeTo $toLabel $orignalDateToEnd, $orignalTimeToEnd."
            var string = SpannableString(messageStart)


            // Each part is bolded at its first occurrence found by indexOf. When the start and end
            // times are equal, as with a zero duration, both time spans land on the start time.
            if (messageStart.contains(orignalDateTo)) {
                var startPos = messageStart.indexOf(orignalDateTo)
                string.setSpan(StyleSpan(Typeface.BOLD), startPos, startPos + orignalDateTo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (messageStart.contains(orignalTimeTo)) {
                var startPos = messageStart.indexOf(orignalTimeTo)
                string.setSpan(StyleSpan(Typeface.BOLD), startPos, startPos + orignalTimeTo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (messageStart.contains(orignalDateToEnd)) {
                var startPos = messageStart.indexOf(orignalDateToEnd)
                string.setSpan(StyleSpan(Typeface.BOLD), startPos, startPos + orignalDateToEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (messageStart.contains(orignalTimeToEnd)) {
                var startPos = messageStart.indexOf(orignalTimeToEnd)
                string.setSpan(StyleSpan(Typeface.BOLD), startPos, startPos + orignalTimeToEnd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            subTitleText?.text = string
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the stored username and the last status-check date with the tag that onResponse
     * matches.
     */
    private fun requestMaintenanceStatus() {
        val username = SharedprefStorage.getInstance(context)
            .get(AppUtils2.usernameKey)
        val maintenanceDate = SharedprefStorage.getInstance(context)
            .get(AppUtils2.maintenanceDateKey)
        loginManager.login("MAINTAINANCE_TAG", username, maintenanceDate)
    }
}
