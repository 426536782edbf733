/*
 * Shows one Honeywell thermostat's readings and lets the user pick a system mode, a fan program
 * and heat and cool setpoints, then send them. onCreateView binds the views and calls
 * clearRefreshToken, which asks for a new token. requestCallback turns a token reply into a
 * location request, and a location reply into applyDeviceDetails, which fills the pickers and
 * labels. It then calls scheduleAlarm, whose one-shot alarm starts DeviceRefreshService with a
 * Messenger; a message on that Messenger calls clearRefreshToken again, so the cycle repeats until
 * cancelAlarm runs. The mode and fan buttons only record their choice in systemMode and in
 * modeIcon's tag, which the submit handler reads.
 */
package thermostat

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView

import com.sew.scm.eesl.R

import app.base.BaseActivity
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin
import com.solsavo.smarthome.nestlibrary.dataset_honeywell.HoneywellDeviceDetailDataSet

import controller.NestRequestController
import api.NestApiClient
import app.binding.HoneyWellThermostateBinding
import app.utils.AppUtils
import app.utils.DebugLog
import api.response.ServiceResponse
import constants.ApiConstants
import uiCallbacks.BaseFragment
import uiCallbacks.ResponseListener
import service.DeviceRefreshService

import org.json.JSONException

import kotlin.math.abs

public class HoneywellThermostatDetailsFragment : BaseFragment() {
        /**
         * Holds the mode strings sent to the thermostat. The backing vars are private, so only
         * this class can change them, and others read them through the get-only properties.
         * autoMode and autoFanMode both hold "Auto", so the auto system mode and the auto fan
         * program send the same text.
         */
        companion object ModeConstants {
        private var autoMode = "Auto"
        private var onMode = "On"
        private var circulateMode = "Circulate"
        /**
         * Compared case-insensitively with the device's units in applyDeviceDetails; both
         * "fahrenheit" and "FAHRENHEIT" match.
         */
        private var fahrenheitUnit = "Fahrenheit"

        private var coolMode = "Cool"
        private var heatMode = "Heat"
        private var autoFanMode = "Auto"

        val coolModeName: String get() = coolMode
        val autoModeName: String get() = autoMode
        val circulateModeName: String get() = circulateMode
        val onModeName: String get() = onMode
        val heatModeName: String get() = heatMode
        val autoFanModeName: String get() = autoFanMode
        private var offMode = "Off"
        val offModeName: String get() = offMode
    }

    /**
     * This view belongs to the host activity's layout, not to this fragment's inflated view, so
     * onCreateView finds it through activity.
     */
    private var tv_editmode: TextView? = null
    /**
     * Written only by scheduleAlarm and read by cancelAlarm. Both stay null until the first alarm
     * is scheduled, and cancelAlarm does nothing while they are null.
     */
    private var alarmManager: AlarmManager? = null
    private var pendingAlarm: PendingIntent? = null

    /**
     * Assigned in onCreateView before clearRefreshToken runs. Calling clearRefreshToken or tapping
     * submit before that throws UninitializedPropertyAccessException.
     */
    private lateinit var manager: NestRequestController
    private var binding: HoneyWellThermostateBinding? = null

    /**
     * onCreateView first sets this to the first location's deviceSwitchMapId. clearRefreshToken
     * then replaces it with the location id, and the place dialog can change it again. The
     * location request and the submit request send whatever it holds at that moment.
     */
    private var deviceId: String? = null
    private var thermostatId: String? = null
    private var systemId: String? = null



    /**
     * Setpoint limits as the device reports them. They stay 0.0 until a reply brings a nonzero
     * value. A later reply with null or 0 for a limit keeps the previous value.
     */
    private var coolMin: Double = 0.0
    private var coolMax: Double = 0.0
    private var heatMin: Double = 0.0
    private var heatMax: Double = 0.0
    /**
     * 0 is Off, 1 Heat, 2 Cool and 3 Auto. The mode buttons set it, and updateModeViews and the
     * submit handler read it. The mode views are not restyled until one of those buttons is
     * tapped.
     */
    private var systemMode: Int = 0
    /**
     * selectedItem is the row checked in the place dialog and changes on every tap. fanIndex is
     * the last row actually applied. For example, with fanIndex 0, a tap on row 2 sets
     * selectedItem to 2, and Done then copies it to fanIndex if the device is online. After
     * Cancel, selectedItem stays 2, so the dialog opens with row 2 checked next time.
     */
    private var selectedItem: Int = 0
    /**
     * Integer picker bounds taken from the limits by abs and truncation. For example, a
     * minHeatSetpoint of 50 becomes 50.0 and then 50, and a limit of -5 becomes 5.
     */
    private var heatMinValue: Int = 0
    private var heatMaxValue: Int = 0
    private var coolMinValue: Int = 0
    private var coolMaxValue: Int = 0
    /**
     * Holds one of the two degree symbols; applyDeviceDetails compares it to choose between
     * decimal and whole-number labels.
     */
    private var tempUnitSymbol: String = ""
    private var fanIndex: Int = 0

    private var prefStorage: SharedprefStorage? = null

    private val logTag = "SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin"


    private var heatTempLayout: RelativeLayout? = null
    private var coolTempLayout: RelativeLayout? = null
    private var holdHoursLayout: RelativeLayout? = null

    private var submitLayout: RelativeLayout? = null

    private var heatButton: Button? = null
    private var coolButton: Button? = null
    private var autoButton: Button? = null
    private var offButton: Button? = null
    private var fanOnButton: Button? = null
    private var autoFanButton: Button? = null
    private var circulateButton: Button? = null
    private var submitButton: Button? = null
    private var tempTypeText: TextView? = null
    private var tempUnitText: TextView? = null
    private var ecobeeStateText: TextView? = null
    private var currentTempText: TextView? = null
    private var heatMinText: TextView? = null
    private var heatMaxText: TextView? = null
    private var coolMinText: TextView? = null
    private var coolMaxText: TextView? = null
    private var holdText: TextView? = null
    private var modeIcon: ImageView? = null
    private var coolPicker: NumberPicker? = null
    private var heatPicker: NumberPicker? = null
    private var fanLayout: LinearLayout? = null
    /**
     * Holds each location's deviceSwitchMapId, one per row of the selection dialog. It is rebuilt
     * every time the dialog opens.
     */
    private var fanOptions: Array<String?>? = null
    private lateinit var tvSystemSettings: TextView
    private lateinit var tvFanSettings: TextView
    private lateinit var tvRunFanText: TextView

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the fragment. The
     * message's contents are only logged; every message restarts the token and location cycle.
     * scheduleAlarm wraps this handler in the Messenger it hands to DeviceRefreshService.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(message: Message) {
            DebugLog.logError(logTag, "hadling Message on callback$message")

            clearRefreshToken()
        }
    }

    /**
     * Inflates the binding, finds the views, starts the first refresh and attaches the listeners,
     * in that order. The stored language code must be read before any dbHelper.getText call below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HoneyWellThermostateBinding.inflate(inflater, container, false)
        val view = binding!!.root
        // dbHelper and languageCode are not declared in this class. They are assigned here, before
        // the translated texts further down need them.
        dbHelper = ScmDBHelper.getInstance(this.activity)
        prefStorage = SharedprefStorage.getInstance(activity)
        languageCode = prefStorage!!.getValue(AppConfig.utils.languageCodeKey)


        // Each view is cast with as. An id missing from the layout gives null, and the cast then
        // throws, which stops onCreateView.
        heatTempLayout = view.findViewById<View>(R.id.rel_heat_temp) as RelativeLayout

        coolTempLayout = view.findViewById<View>(R.id.rel_cool_temp) as RelativeLayout
        holdHoursLayout = view.findViewById<View>(R.id.rel_holdhours) as RelativeLayout
        submitLayout = view.findViewById<View>(R.id.cv_submit) as RelativeLayout

        fanLayout = view.findViewById<View>(R.id.fan_layout) as LinearLayout
        heatButton = view.findViewById<View>(R.id.btn_heat) as Button
        coolButton = view.findViewById<View>(R.id.btn_cool) as Button
        autoButton = view.findViewById<View>(R.id.btn_auto1) as Button
        offButton = view.findViewById<View>(R.id.btn_off) as Button
        fanOnButton = view.findViewById<View>(R.id.btn_fanon) as Button
        autoFanButton = view.findViewById<View>(R.id.btn_auto2) as Button
        circulateButton = view.findViewById<View>(R.id.btn_circulate) as Button
        submitButton = view.findViewById<View>(R.id.bt_submit) as Button
        holdText = view.findViewById<View>(R.id.tv_hold) as TextView
        currentTempText = view.findViewById<View>(R.id.tv_currenttmp_detail) as TextView
        coolMinText = view.findViewById<View>(R.id.tv_coolmin) as TextView
        coolMaxText = view.findViewById<View>(R.id.tv_coolmax) as TextView
        heatMinText = view.findViewById<View>(R.id.tv_heatmin) as TextView
        heatMaxText = view.findViewById<View>(R.id.tv_heatmax) as TextView
        tempTypeText = view.findViewById<View>(R.id.tv_temptype) as TextView
        tempUnitText = view.findViewById<View>(R.id.tv_tempunit) as TextView
        modeIcon = view.findViewById<View>(R.id.iv_modeicon) as ImageView
        ecobeeStateText = view.findViewById<View>(R.id.tv_ecobeethemostate) as TextView
        coolPicker = view.findViewById<View>(R.id.np_cool_temperature) as NumberPicker
        heatPicker = view.findViewById<View>(R.id.np_heat_temperature) as NumberPicker


        // Reaches into the activity's own layout. It works only while the fragment is attached to
        // an activity that has this id.
        tv_editmode = activity!!.findViewById<View>(R.id.tv_editmode) as TextView
        tv_editmode!!.text = dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Done), languageCode)

        tvSystemSettings = view.findViewById<View>(R.id.tv_system_settings) as TextView
        tvFanSettings = view.findViewById<View>(R.id.tv_fan_settings) as TextView
        tvRunFanText = view.findViewById<View>(R.id.tv_run_fan_text) as TextView

        tvSystemSettings.text = dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_Smart_Plugs_System), languageCode)

        tvFanSettings.text = dbHelper!!.getText(getString(R.string.Fan_Settings), languageCode)
        tvRunFanText.text = dbHelper!!.getText(getString(R.string.Run_Fan_Text), languageCode)

        // Hidden here, and nothing in this class makes it visible again.
        holdHoursLayout!!.visibility = View.GONE
        // A null locations list leaves deviceId null. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if ((activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations != null) {
            if ((activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations.get(0) != null) {
                deviceId = (activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations.get(0)!!.deviceSwitchMapId

            }
        }
        // requestCallback is declared further down but is a property set when the fragment is
        // constructed, so it already exists here.
        manager = NestRequestController(NestApiClient(), requestCallback)
        // Dismissed in onResponse, onError or the failure callbacks.
        ProgressDialogManager.showLoading(activity!!)
        // Starts the token, location and alarm cycle. The progress dialog shown above stays up
        // until a callback dismisses it.
        clearRefreshToken()

        bindListeners()
        // Runs after every text above is set, so it covers the whole inflated view.
        GlobalAccess.getInstance()!!.translateViews(view)
        return view
    }

    /**
     * Builds a single-choice dialog with one row per location. Done applies the checked row and
     * Cancel only closes the dialog. The array is sized from locations before the null check, so a
     * null list throws at that point, the outer catch takes it, and no dialog appears.
     */
    private val fanDialogListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                fanOptions = arrayOfNulls((activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations.size)

                if ((activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations != null) {
                    if ((activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations!!.size > 0) {
                        if ((activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations!!.size > 0) {
                            // Copies each location's deviceSwitchMapId in list order, so row i of
                            // the dialog matches location i. A null entry throws, and the outer
                            // catch ends the dialog setup.
                            for (i in fanOptions!!.indices) {
                                fanOptions!![i] = (activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations.get(i)!!.deviceSwitchMapId

                            }
                        }

                        val alertDialog = AlertDialog.Builder(activity)
                        alertDialog.setTitle(dbHelper!!.getText(getString(R.string.Common_Place_Select), languageCode))
                        // A tap only records the row; nothing is applied until Done.
                        alertDialog.setSingleChoiceItems(fanOptions, selectedItem) { dialog, which ->
                            try {
                                selectedItem = which

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        alertDialog.setPositiveButton(dbHelper!!.getText(getString(R.string.Common_Done), languageCode),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        progress: DialogInterface,
                                        i: Int
                                    ) {
                                        // Choosing the row already applied does nothing.
                                        if (fanIndex == selectedItem)
                                            return
                                        // Offline, the choice is not applied, so fanIndex, the
                                        // label and deviceId keep their old values.
                                        if (AppUtils.isNetworkConnected(activity)) {
                                            fanIndex = selectedItem
                                            ecobeeStateText!!.text = fanOptions!![selectedItem]
                                            // Uses the same index into locations as the label
                                            // above, so the label and deviceId describe the same
                                            // location.
                                            deviceId = (activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations.get(selectedItem)!!.deviceSwitchMapId
                                        } else
                                            (activity as BaseActivity).postNoInternetDialog(activity!!)
                                    }
                                })
                        alertDialog.setNegativeButton(dbHelper!!.getText(getString(R.string.Common_Cancel), languageCode),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        progress: DialogInterface,
                                        i: Int
                                    ) {
                                        progress.dismiss()
                                    }
                                })
                        val dialog = alertDialog.create()
                        dialog.show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Only Resources.NotFoundException is caught; any other exception from updateModeViews
     * propagates. The off listener has no try block.
     */
    private val heatClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                systemMode = 1
                updateModeViews()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

        }
    }

    private val coolClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {

                systemMode = 2
                updateModeViews()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

        }
    }

    private val autoClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {

                systemMode = 3
                updateModeViews()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

        }
    }

    private val offClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {

            systemMode = 0
            updateModeViews()
        }
    }


    /**
     * The tag set here is the fan program the submit handler reads. The icon shows the auto
     * drawable, and this button alone is highlighted.
     */
    private val autoFanClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                modeIcon!!.setImageResource(
                    R.drawable.auto
                )
                modeIcon!!.tag = autoModeName
                modeIcon!!.visibility = View.VISIBLE
                autoFanButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
                fanOnButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
                circulateButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
                autoFanButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanOnButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
                circulateButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Fan on and circulate share the fan_on drawable, so only the tag tells them apart at submit.
     */
    private val fanOnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {

                modeIcon!!.setImageResource(
                    R.drawable.fan_on
                )
                modeIcon!!.tag = onModeName
                modeIcon!!.visibility = View.VISIBLE
                fanOnButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
                autoFanButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
                circulateButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
                fanOnButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                autoFanButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
                circulateButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Sets the tag to the circulate name; the submit handler also maps any unrecognised tag to
     * this name.
     */
    private val circulateClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                modeIcon!!.setImageResource(
                    R.drawable.fan_on
                )
                modeIcon!!.tag = circulateModeName
                modeIcon!!.visibility = View.VISIBLE
                circulateButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
                fanOnButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
                autoFanButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
                circulateButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanOnButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
                autoFanButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Routes each reply by its request tag. "GET_HONEYWELL_REFRESH_TOKEN" leads to a location
     * request. "GET_HONEYWELL_FOR_LOCATION" fills the views and schedules the next poll.
     * "SET_HONEYWELL_THERMOSTAT" confirms the user's change. Every path dismisses the progress
     * dialog first.
     */
    private val requestCallback = object : ResponseListener {
        // An expired session cancels the pending alarm, which ends the polling cycle, and shows
        // the no-internet dialog. Any other error on a location request reschedules the alarm
        // without a dialog, and errors on other tags are shown.
        override fun onError(
                message: String,
                requestTag: String,
                service_code: Int
        ) {
            ProgressDialogManager.dismissLoading()
            if (message.equals(
                            ApiConstants.sessionExpired,
                            true
                    )
            ) {
                cancelAlarm()
                (activity as BaseActivity).postNoInternetDialog(
                        this@HoneywellThermostatDetailsFragment.activity!!
                )
            } else {
                if (requestTag.equals(
                                "GET_HONEYWELL_FOR_LOCATION",
                                true
                        )
                ) {
                    scheduleAlarm()
                } else {
                    AppUtils.showErrorDialog(
                            activity!!,
                            message
                    )
                }
            }
        }

        // Only a location request is retried. A parse failure on any other tag just dismisses the
        // progress dialog.
        override fun onFailure(e: JSONException?, requestTag: String?) {
            ProgressDialogManager.dismissLoading()
            if (requestTag == "GET_HONEYWELL_FOR_LOCATION") {
                scheduleAlarm()
            }
        }

        // The else branch runs when the response or the tag is null or isSucceeded is false, and
        // shows the response's error message.
        override fun onSuccess(response: ServiceResponse?, requestTag: String?) {
            ProgressDialogManager.dismissLoading()
            if (response != null && requestTag != null && response.isSucceeded) {
                when (requestTag) {
                    "GET_HONEYWELL_FOR_LOCATION" -> {
                        try {
                            ProgressDialogManager.dismissLoading()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val datum = response.data
                        // The reply's data must be a HoneywellDeviceDetailDataSet for this cast to
                        // succeed.
                        applyDeviceDetails(datum as HoneywellDeviceDetailDataSet)
                        // Each successful location reply arms the next one-shot alarm, which keeps
                        // the polling going.
                        scheduleAlarm()

                    }
                    "SET_HONEYWELL_THERMOSTAT" -> {
                        ProgressDialogManager.dismissLoading()
                        if (response.isSucceeded) {
                            // Reuses the error dialog helper to show a success text.
                            AppUtils.showErrorDialog(
                                    activity!!,
                                    dbHelper!!.getText(getString(R.string.SmartHome_Deviceadded), languageCode)
                            )
                        }
                    }
                    "GET_HONEYWELL_REFRESH_TOKEN" -> {
                        // The token reply's data is the new token string. Passing it straight into
                        // the location request keeps the cycle moving. The progress dialog was
                        // already dismissed above, so this request runs without one.
                        val newRefreshToken = response.data as String
                        manager.requestLocation("GET_HONEYWELL_FOR_LOCATION", deviceId, newRefreshToken)
                    }
                }
            } else {
                AppUtils.showErrorDialog(
                        activity,
                        response!!.errorMessage
                )
            }
        }

        // As in onFailure, a failed location request is retried through the alarm, and any other
        // failure with a message is shown.
        override fun onRequestFailure(message: String?, requestTag: String?) {
            ProgressDialogManager.dismissLoading()
            if (requestTag == "GET_HONEYWELL_FOR_LOCATION") {
                scheduleAlarm()
            } else if (message != null) {
                AppUtils.showErrorDialog(
                        activity,
                        message
                )
            }
        }
    }

    /**
     * Null units count as Fahrenheit. Celsius labels show the limits as decimals, while Fahrenheit
     * labels show the truncated integers. For example, a Celsius minCoolSetpoint of 10 shows "Min
     * 10.0", but a Fahrenheit 50 shows "Min 50". The pickers get integer bounds in both cases.
     */
    fun applyDeviceDetails(honeywellDeviceDetails: HoneywellDeviceDetailDataSet) {
        // Get temperature unit
        if (honeywellDeviceDetails.units == null ||
                honeywellDeviceDetails.units.equals(
                        fahrenheitUnit,
                        true
                )
        ) {
            this.tempUnitSymbol = "\u2109" //farenhiet
            tempUnitText!!.text = tempUnitSymbol
        } else {
            this.tempUnitSymbol = "\u2103" // CELCIOUS symbol
            tempUnitText!!.text = tempUnitSymbol
        }
        // A limit of 0 is handled like a missing one and keeps the previous value.
        if (honeywellDeviceDetails.minCoolSetpoint != null && honeywellDeviceDetails.minCoolSetpoint != 0) {
            coolMin = honeywellDeviceDetails.minCoolSetpoint!!.toDouble()
        }

// set coolMax
        if (honeywellDeviceDetails.maxCoolSetpoint != null && honeywellDeviceDetails.maxCoolSetpoint != 0) {
            coolMax = honeywellDeviceDetails.maxCoolSetpoint!!.toDouble()
        }

// set heatMin
        if (honeywellDeviceDetails.minHeatSetpoint != null && honeywellDeviceDetails.minHeatSetpoint != 0) {
            heatMin = honeywellDeviceDetails.minHeatSetpoint!!.toDouble()
        }

// set heatMax
        if (honeywellDeviceDetails.maxHeatSetpoint != null && honeywellDeviceDetails.maxHeatSetpoint != 0) {
            heatMax = honeywellDeviceDetails.maxHeatSetpoint!!.toDouble()
        }

        // NumberPicker rejects negative bounds with IllegalArgumentException, and abs keeps these
        // bounds at zero or above.
        coolMinValue = abs(coolMin).toInt()
        coolMaxValue = abs(coolMax).toInt()
        heatMinValue = abs(heatMin).toInt()
        heatMaxValue = abs(heatMax).toInt()


        coolMinValue = abs(coolMin).toInt()
        coolMaxValue = abs(coolMax).toInt()
        heatMinValue = abs(heatMin).toInt()
        heatMaxValue = abs(heatMax).toInt()

        // Each picker's minimum is set before its maximum.
        heatPicker!!.minValue = heatMinValue
        heatPicker!!.maxValue = heatMaxValue

        coolPicker!!.minValue = coolMinValue
        coolPicker!!.maxValue = coolMaxValue

        // Matches on the symbol chosen above, not on the units field again.
        if (this.tempUnitSymbol.equals("\u2103", true)) {
            coolMinText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " "
                    + coolMin.toString())
            coolMaxText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " "
                    + coolMax.toString())
            heatMinText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " "
                    + heatMin.toString())
            heatMaxText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " "
                    + heatMax.toString())
        } else {
            coolMinText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " "
                    + coolMinValue)
            coolMaxText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " "
                    + coolMaxValue)
            heatMinText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " "
                    + heatMinValue)
            heatMaxText!!.text = (dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " "
                    + heatMaxValue)
        }

        // set currentTemperature
        if (honeywellDeviceDetails.indoorTemperature != null && honeywellDeviceDetails.indoorTemperature != 0) {
            val currentTemp = honeywellDeviceDetails.indoorTemperature!!
            // Appends the symbol already written to tempUnitText above; for example, 72 becomes
            // "72℉". A null or 0 reading leaves the previous text.
            currentTempText!!.text = ("" + currentTemp + tempUnitText!!.text)
        }

        honeywellDeviceDetails.mode

        honeywellDeviceDetails.setPoints
    }

    /**
     * Arms one alarm that starts DeviceRefreshService once, networkTimeout milliseconds after now;
     * if it is 30000, the service starts about 30 seconds later. The isAdded check keeps a late
     * reply after detach from reaching a null activity. Cancelling first keeps at most one alarm
     * from this fragment pending. The Messenger extra is how the service reaches messageHandler.
     */
    private fun scheduleAlarm() {
        if (!isAdded) return
        cancelAlarm()
        DebugLog.logError(logTag, "alarm is getting set")
        // Create a new PendingIntent and add it to the AlarmManager
        val messengerCallback = Messenger(messageHandler)
        val intent = Intent(activity, DeviceRefreshService::class.java)
        intent.putExtra("MESSENGER", messengerCallback)
        pendingAlarm = PendingIntent.getService(
                activity, 0,
                intent, PendingIntent.FLAG_IMMUTABLE
        )
        // The isAdded check above means activity is present here, so the cast receives the
        // AlarmManager and not null.
        alarmManager = activity
                ?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = pendingAlarm
        if (alarmIntent != null) {
            alarmManager!!.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AppConfig.utils.networkTimeout,
                    alarmIntent
            )
        }
    }

    /**
     * Removes the alarm from AlarmManager and also cancels the PendingIntent itself. The fields
     * keep their references afterwards.
     */
    private fun cancelAlarm() {
        DebugLog.logError(logTag, "alarm manager is stoping")
        if (alarmManager != null && pendingAlarm != null) {
            alarmManager!!.cancel(pendingAlarm!!)
        }
        if (pendingAlarm != null) {
            pendingAlarm!!.cancel()
        }
    }

    /**
     * Stops the next service start. A location reply that still arrives reaches scheduleAlarm,
     * whose isAdded check stops it from arming a new alarm.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelAlarm()
    }

    /**
     * Runs at start-up and on each alarm message. It asks for a new access token with the stored
     * refresh token; the reply leads to the location request. It replaces deviceId with the
     * location id as a string, overriding the deviceSwitchMapId taken in onCreateView. It throws
     * if locations is empty or its first entry is null.
     */
    fun clearRefreshToken() {
        // Sends the token stored under "RefreshToken"; manager must already be assigned.
        manager.refreshHoneywellToken("GET_HONEYWELL_REFRESH_TOKEN", prefStorage!!.getValue("RefreshToken"))
        deviceId = (activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locationId.toString()
        // the first location has to be present here
        (activity as SmartHomeMediateThermostatActivityKotlin).getLocationResult().locations.get(0)!!
    }

    /**
     * Called once from onCreateView, after every view field has been found.
     */
    private fun bindListeners() {
        heatButton!!.setOnClickListener(heatClickListener)
        coolButton!!.setOnClickListener(coolClickListener)
        autoButton!!.setOnClickListener(autoClickListener)
        offButton!!.setOnClickListener(offClickListener)

        fanOnButton!!.setOnClickListener(fanOnClickListener)
        autoFanButton!!.setOnClickListener(autoFanClickListener)
        circulateButton!!.setOnClickListener(circulateClickListener)

        ecobeeStateText!!.setOnClickListener(fanDialogListener)

        // Reads the fan tag and both picker values, maps systemMode to a mode name, and sends the
        // request only when online. In auto mode a cool setpoint at or below the heat setpoint
        // stops it. For example, cool 72 and heat 70 in mode 3 sends "Auto", while cool 70 and
        // heat 72 shows the check dialog. Exceptions, including a failed tag cast, are printed and
        // no request is sent.
        submitButton!!.setOnClickListener {
            try {
                // The tag comes from the last fan button tapped.
                var fanProgram = modeIcon!!.tag as String
                // The values sent are the ones the pickers display.
                val coolHoldTemp = coolPicker!!.value
                val heatHoldTemp = heatPicker!!.value

                val systemModeString = if (systemMode == 0) {
                    offModeName
                } else if (systemMode == 1) {
                    heatModeName
                } else if (systemMode == 2) {
                    coolModeName
                } else if (systemMode == 3) {
                    // This local name shadows the companion's autoModeName only inside this
                    // branch. It holds the auto fan text and becomes the branch's result.
                    val autoModeName = autoFanModeName

                    // In auto mode, a cool setpoint at or below the heat setpoint is refused with a
                    // dialog, and the return skips the request entirely.
                    if (coolHoldTemp <= heatHoldTemp) {
                        AppUtils.showErrorDialog(
                                activity,
                                "" + dbHelper!!.getText(getString(R.string.SmartHome_Set_Points_Check), languageCode)
                        )
                        return@setOnClickListener
                    }
                    autoModeName
                } else {
                    ""
                }

                // Matches the tag case-insensitively and sends the canonical name, so a tag of
                // "on" sends "On". The autoModeName here is the companion's again, since the local
                // one ended with its branch. Any tag matching neither name is sent as
                // circulateModeName.
                fanProgram = if (fanProgram.equals(
                                onModeName,
                                true
                        )
                ) {
                    onModeName
                } else if (fanProgram.equals(
                                autoModeName,
                                true
                        )
                ) {
                    autoModeName
                } else {
                    circulateModeName
                }

                // The progress dialog shown here is dismissed by requestCallback.
                if (AppUtils.isNetworkConnected(activity)) {
                    ProgressDialogManager.showLoading(activity!!)
                    // The heat value comes before the cool value in this argument list.
                    manager.setHoneywellThermostat(
                            "SET_HONEYWELL_THERMOSTAT",
                            deviceId,
                            systemId,
                            thermostatId,
                            systemModeString,
                            heatHoldTemp.toString(),
                            coolHoldTemp.toString(),
                            fanProgram
                    )
                } else
                    (activity as BaseActivity).postNoInternetDialog(activity!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Highlights the button for systemMode with the secondary colour and the red shape, and resets
     * the other three. It also sets which setpoint layouts show and whether the pickers accept
     * input. A value outside 0 to 3 changes nothing.
     */
    private fun updateModeViews() {

        if (systemMode == 0) {

            // Off shows both setpoint layouts but disables both pickers, so the user can see the
            // values but not edit them.
            heatTempLayout!!.visibility = View.VISIBLE
            coolTempLayout!!.visibility = View.VISIBLE
            offButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
            coolButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            autoButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            heatButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            coolButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)

            tempTypeText!!.text = dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Button_Off), languageCode)
            coolPicker!!.isEnabled = false
            heatPicker!!.isEnabled = false

        } else if (systemMode == 1) {
            // Heat hides the cool layout but leaves both pickers enabled. The submit handler still
            // sends both picker values.
            coolTempLayout!!.visibility = View.GONE
            heatTempLayout!!.visibility = View.VISIBLE

            heatButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
            coolButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            autoButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            tempTypeText!!.text = dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Details_Heat), languageCode)
            coolPicker!!.isEnabled = true
            heatPicker!!.isEnabled = true

        } else if (systemMode == 2) {

            // Cool is the reverse of heat: the heat layout is hidden, and both pickers stay
            // enabled.
            coolTempLayout!!.visibility = View.VISIBLE
            heatTempLayout!!.visibility = View.GONE
            coolButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
            heatButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            autoButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            autoButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeText!!.text = dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Details_Cool), languageCode)
            coolPicker!!.isEnabled = true
            heatPicker!!.isEnabled = true

        } else if (systemMode == 3) {
            // Auto shows and enables both pickers. The submit handler then requires the cool value
            // to be above the heat value.
            coolTempLayout!!.visibility = View.VISIBLE
            heatTempLayout!!.visibility = View.VISIBLE
            autoButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.apptheme_secondary_color))
            coolButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            heatButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setTextColor(AppConfig.utils.getColorCompat(activity!!.applicationContext, R.color.gray_holo_dark))
            offButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton!!.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            heatButton!!.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeText!!.text = dbHelper!!.getText(getString(R.string.SmartHome_Thermostate_System_Details_Auto), languageCode)
            coolPicker!!.isEnabled = true
            heatPicker!!.isEnabled = true

        }


    }

    /**
     * Only the binding is cleared here; the view fields set in onCreateView keep their references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
