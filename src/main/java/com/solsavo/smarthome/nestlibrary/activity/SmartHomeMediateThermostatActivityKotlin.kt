/*
 * Shows a thermostat screen for either a Nest or a Honeywell account, picked by the
 * "HoneywellDevice" intent extra. initViews sends the first request through NestRequestController,
 * and every reply comes back to apiCallback, which branches on the request tag. The Honeywell path
 * is a chain: existing token, then refresh token, then all locations, then the Honeywell details
 * fragment. The Nest path fetches all devices and passes them to startDeviceAlarm, which schedules
 * a one-shot alarm that starts DeviceRefreshService and shows or rebinds
 * NestThermostatDetailsFragment. The latest devices and locations are kept in fields exposed
 * through public getters, and the fan-duration list is stacked over the details fragment until a
 * value is picked or back is pressed.
 */
package com.solsavo.smarthome.nestlibrary.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Messenger
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.gson.JsonSyntaxException
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder
import com.solsavo.smarthome.nestlibrary.dataset_honeywell.HoneywellAllLocationResult
import com.solsavo.smarthome.nestlibrary.dataset_honeywell.HoneywellExistingTokenResult
import org.json.JSONException
import app.base.BaseActivity
import app.binding.ThermostatScreenBinding
import app.thermostat.NestThermostatDetailsFragment
import app.utils.AppUtils
import app.utils.DebugLog
import api.response.ServiceResponse
import api.NestApiClient
import controller.NestRequestController
import smarthome.fanduration.NestFanDurationListFragment
import thermostat.HoneywellThermostatDetailsFragment
import constants.ApiConstants
import menu.ClickEvent
import uiCallbacks.ResponseListener
import service.DeviceRefreshService

class SmartHomeMediateThermostatActivityKotlin : BaseActivity(), NestThermostatDetailsFragment.FanSettingListener, NestFanDurationListFragment.FanValueInterface {

    /**
     * Set in onCreate and cleared in onDestroy, so the binding exists only between those two
     * calls.
     */
    private var screenBinding: ThermostatScreenBinding? = null
    private var moduleNameText: TextView? = null
    private var plusButton: TextView? = null
    private var backButton: TextView? = null
    /**
     * Assigned supportFragmentManager in onCreate; every transaction below dereferences it with
     * !!, so they need onCreate to have run first.
     */
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var addDeviceLayout: RelativeLayout? = null
    private var accountNumber: String? = null
    private var userId: String? = null
    private var customerName: String? = null
    private var nestFragment: NestThermostatDetailsFragment? = null
    /**
     * Together with alarmManager, this holds the last scheduled refresh alarm so cancelAlarm can
     * remove it.
     */
    private var alarmPendingIntent: PendingIntent? = null
    private var alarmManager: AlarmManager? = null
    private var deviceController: NestRequestController? = null
    /**
     * Replaced by reference with the list from the latest non-empty Nest device response.
     */
    private var deviceList = ArrayList<Any>()
    private var locationResult = HoneywellAllLocationResult()
    /**
     * Compared case-insensitively with "Nest" and "Honeywell" in initViews to choose the request
     * chain.
     */
    private var deviceName = ""

    /**
     * Get binding
     */
    private fun getBinding(): ThermostatScreenBinding {
        // Throws NullPointerException before onCreate inflates the binding or after onDestroy
        // clears it.
        return screenBinding!!
    }

    private val apiCallback: ResponseListener = object : ResponseListener {
        override fun onRequestFailure(message: String?, requestTag: String?) {
            ProgressDialogManager.dismissLoading()
            // A failed Nest device request still schedules the next refresh; passing null skips
            // any fragment change.
            if (requestTag == "GET_NEST_ALL_DEVICE") {
                startDeviceAlarm(null)
            }
        }


        override fun onSuccess(serviceResponse: ServiceResponse?, requestTag: String?) {
            run {
                // A reply needs a response, a tag and a success flag; otherwise it falls through
                // to the error branch below.
                if (serviceResponse != null && requestTag != null && serviceResponse.isSucceeded()) {
                    when (requestTag) {
                        "GET_HONEYWELL_EXISTING_TOKEN" -> {
                            val token =
                                serviceResponse.getData() as HoneywellExistingTokenResult
                            val access = token.accessToken
                            val refresh = token.refreshToken
                            // The refresh token is saved and also sent straight into the next
                            // request in the chain.
                            sharedPref?.savePreference("AccessToken", access)
                            sharedPref?.savePreference("RefreshToken", refresh)
                            // Each step is a separate request, so the spinner is shown again here;
                            // it is dismissed only at the location step or on a failure.
                            ProgressDialogManager.showLoading(this@SmartHomeMediateThermostatActivityKotlin)
                            deviceController?.refreshHoneywellToken("GET_HONEYWELL_REFRESH_TOKEN", refresh)
                        }

                        "GET_HONEYWELL_REFRESH_TOKEN" -> {
                            // The data of this reply is the new access token itself; it overwrites
                            // the stored value and is passed on to fetch the locations.
                            val accessToken = serviceResponse.getData() as String
                            sharedPref?.savePreference("AccessToken", accessToken)
                            ProgressDialogManager.showLoading(this@SmartHomeMediateThermostatActivityKotlin)
                            deviceController?.getHoneywellAllLocations(
                                "GET_HONEYWELL_ALL_LOCATION",
                                accessToken
                            )
                        }

                        "GET_HONEYWELL_ALL_LOCATION" -> {
                            ProgressDialogManager.dismissLoading()
                            val result =
                                serviceResponse.getData() as HoneywellAllLocationResult

                            try {
                                setLocationResult(result)

                                val locations = locationResult.locations
                                // With null or empty locations no fragment is shown; the spinner
                                // is already dismissed, so the screen stays empty.
                                if (locations != null && locations.size > 0) {

                                    fragmentTransaction = fragmentManager!!.beginTransaction()
                                    fragmentTransaction!!.replace(
                                        R.id.li_fragmentlayout,
                                        HoneywellThermostatDetailsFragment(),
                                        "nest_fragment"
                                    )
                                    fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    // Back stack name "honeywell_fragment", while the fragment tag
                                    // is "nest_fragment", the same tag the Nest path uses.
                                    fragmentTransaction!!.addToBackStack("honeywell_fragment")
                                    fragmentTransaction!!.commit()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProgressDialogManager.dismissLoading()
                            }

                        }

                        "GET_NEST_ALL_DEVICE" -> {
                            try {
                                ProgressDialogManager.dismissLoading()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Unchecked cast of the reply data; startDeviceAlarm then schedules
                            // the next refresh and shows the devices.
                            val devices = serviceResponse.getData() as ArrayList<Any>
                            startDeviceAlarm(devices)

                        }
                    }
                } else {
                    // Reached for a null response, a null tag or a reply not flagged as succeeded;
                    // the error dialog needs a non-null response.
                    ProgressDialogManager.dismissLoading()
                    if (serviceResponse != null) {
                        AppUtils.showErrorDialog(this@SmartHomeMediateThermostatActivityKotlin, serviceResponse.getErrorMessage())
                    }
                }
            }

        }

        override fun onError(message: String, requestTag: String, code: Int) {
            ProgressDialogManager.dismissLoading()
            // With no network, polling stops (the alarm is cancelled) and a no-internet dialog is
            // shown instead of a retry.
            if (message.equals(
                    ApiConstants.NO_NETWORK,
                    ignoreCase = true
                )
            ){
                cancelAlarm()
                postNoInternetDialog(this@SmartHomeMediateThermostatActivityKotlin)
            }
            else if (requestTag.equals("GET_NEST_ALL_DEVICE", ignoreCase = true))
            {
                // Other errors on the Nest device request reschedule the refresh with no dialog;
                // errors on any other tag show the message.
                startDeviceAlarm(null)
            }else
                AppUtils.showErrorDialog(this@SmartHomeMediateThermostatActivityKotlin, message)
        }

        override fun onFailure(jsonException: JSONException?, requestTag: String?) {
            ProgressDialogManager.dismissLoading()
            if (requestTag == "GET_NEST_ALL_DEVICE") {
                startDeviceAlarm(null)
            }
        }
    }

    /**
     * Wrapped in a Messenger and handed to DeviceRefreshService in the alarm intent, so replies
     * sent through it are only logged.
     */
    private val messageHandler : CallbackHandler = CallbackHandler()
    /**
     * Cancel alarm
     *
     */
    private fun cancelAlarm() {
        // Cancels both the scheduled alarm and the PendingIntent itself; when nothing was
        // scheduled it only logs.
        DebugLog.logError(BaseActivity.logTag, "alarm manager is stoping")
        if (alarmManager != null && alarmPendingIntent != null) {
            alarmManager!!.cancel(alarmPendingIntent!!)
        }
        if (alarmPendingIntent != null) {
            alarmPendingIntent!!.cancel()
        }
    }

    /**
     * Start device alarm
     *
     */
    private fun startDeviceAlarm(devices: ArrayList<Any>?) {
        // Reached on every Nest device reply, success or failure, so each reply leaves exactly one
        // alarm pending.
        try {
            // Cancelling first keeps a single refresh alarm; otherwise repeated replies could
            // stack several.
            cancelAlarm()
            DebugLog.logError(BaseActivity.logTag, "alarm is getting set")
            val messenger = Messenger(messageHandler)
            val intent = Intent(this, DeviceRefreshService::class.java)
            intent.putExtra("MESSENGER", messenger)
            // Request code 0 with the same service intent; FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later.
            alarmPendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            alarmManager = (getSystemService(ALARM_SERVICE) as AlarmManager)
            if (alarmPendingIntent != null)
                // One-shot wake-up alarm at now plus the network timeout; for example, a timeout
                // of 30000 ms fires the service 30 seconds later.
                alarmManager!!.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AppConfig.utils.getNetworkTimeout(),
                    alarmPendingIntent!!
                )
            // A null or empty list leaves deviceList and the shown fragment unchanged, so only the
            // alarm is renewed.
            if (devices != null && devices.size > 0) {

                // clear empties the old list object before the field is pointed at the new one, so
                // any other holder of the old reference sees it empty.
                deviceList.clear()
                deviceList = devices
                // When the fan-duration list is on top, the details fragment beneath it is looked
                // up by its tag instead.
                val fragment = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout).let {
                    if (it is NestFanDurationListFragment) supportFragmentManager.findFragmentByTag("nest_fragment") else it
                }
                // If the details fragment is already showing (or beneath the fan-duration list),
                // it is rebound to the first device,
                // so a refresh adds no second fragment.
                if (fragment is NestThermostatDetailsFragment) {
                    nestFragment = fragment
                    nestFragment!!.bindDevice(0)

                } else {
                    fragmentTransaction = fragmentManager!!.beginTransaction()
                    fragmentTransaction!!.replace(
                        R.id.li_fragmentlayout,
                        NestThermostatDetailsFragment(),
                        "nest_fragment"
                    )
                    fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    fragmentTransaction!!.addToBackStack("nest_fragment")
                    fragmentTransaction!!.commit()
                }
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        try {

            // Throws if the extra is missing; the catch below then skips the request and
            // setupHeader, leaving the header unset.
            deviceName = intent.getStringExtra("HoneywellDevice")!!
            moduleNameText = findViewById<View>(R.id.tv_modulename) as TextView
            addDeviceLayout = findViewById<View>(R.id.rel_add_device) as RelativeLayout
            plusButton = findViewById<View>(R.id.btn_Plus) as TextView
            backButton = findViewById<View>(R.id.tv_back) as TextView
            // Built with apiCallback, so every reply from this controller is routed by tag through
            // that listener.
            deviceController = NestRequestController(NestApiClient(), apiCallback)

            accountNumber = SharedprefStorage.getInstance(applicationContext).getPreference(AppConfig.utils.getAccountNumberKey())
            userId= SharedprefStorage.getInstance(applicationContext).getPreference(AppConfig.utils.getUserIdKey())
            customerName =
                SharedprefStorage.getInstance(applicationContext).getPreference(AppConfig.utils.getCustomerNameKey())


            // Any other device name sends no request and only sets up the header.
            if (deviceName.equals("Nest", ignoreCase = true)){
                ProgressDialogManager.showLoading(this@SmartHomeMediateThermostatActivityKotlin)
                requestNestDevices()
            }else if (deviceName.equals("Honeywell", ignoreCase = true)) {
                ProgressDialogManager.showLoading(this@SmartHomeMediateThermostatActivityKotlin)
                deviceController?.getHoneywellExistingToken(
                    "GET_HONEYWELL_EXISTING_TOKEN",
                    userId,
                    accountNumber
                )
            }


            setupHeader()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setup header
     *
     */
    private fun setupHeader() {
        backButton!!.setOnClickListener { onBackPressed() }
        // Header shows the device name followed by the localized thermostat label; dbHelper and
        // languageCode must already be set by onCreate.
        moduleNameText!!.text = "$deviceName ${dbHelper!!.getText(
            getString(R.string.SmartHome_Thermostat), languageCode
        )}"
            plusButton!!.visibility = View.GONE
    }

    /**
     * Request nest devices
     *
     */
    private fun requestNestDevices() {
            // Same tag that apiCallback uses to route device replies and refresh failures into
            // startDeviceAlarm.
            deviceController?.getNestAllDevices("GET_NEST_ALL_DEVICE", accountNumber, customerName, userId,"",               "false")

    }

    /**
     * Holds the last Honeywell location result stored by the location reply, or an empty result
     * before that.
     */
    fun getLocationResult(): HoneywellAllLocationResult {
        return locationResult
    }

    /**
     * Returns the live list field, not a copy; it changes when a new non-empty device list
     * arrives.
     */
    fun getDeviceList(): ArrayList<Any> {
        return deviceList
    }
    /**
     * Pops the top back stack entry, which after onFanSettingSelected is the fan-duration list.
     */
    fun popFragment() {
        supportFragmentManager.popBackStack()
    }

    fun setLocationResult(locationResult: HoneywellAllLocationResult) {
        this.locationResult = locationResult
    }

    /**
     * The list fragment is added rather than replaced, so the details fragment stays underneath
     * and can still be found by its "nest_fragment" tag.
     */
    override fun onFanSettingSelected(fanDuration: String, `object`: ArrayList<Any>?) {
        val bundle = Bundle()
        bundle.putString("TYPE", fanDuration)
        bundle.putSerializable("OBJECT", `object`)
        val fragment = NestFanDurationListFragment()
        fragment.arguments = bundle
        fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction!!.add(R.id.li_fragmentlayout, fragment, "list_fragment")
        fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction!!.addToBackStack("nest_fragment")
        fragmentTransaction!!.commit()

    }

    /**
     * Writes the chosen value into the details fragment's hold view, then removes the list if it
     * is the visible fragment.
     */
    override fun onValueSelected(value: String) {
        val fragment = supportFragmentManager.findFragmentByTag("nest_fragment")
        // Expects the fragment tagged "nest_fragment" to be a NestThermostatDetailsFragment.
        val nestThermostatDetailsFragment = fragment as NestThermostatDetailsFragment
        val holdView = nestThermostatDetailsFragment.getHoldView()
        holdView!!.text = value
        val listfragment = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)
        if (listfragment is NestFanDurationListFragment) {
            popFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is compared with REQUEST_CODE (201); the back stack must be non-empty before
        // the details fragment is looked up.
        if (resultCode == REQUEST_CODE) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                val fragmentSelected = supportFragmentManager.findFragmentByTag("nest_fragment")
                val nestThermostatDetailsFragment = fragmentSelected as NestThermostatDetailsFragment
                // data is dereferenced with !!, so a matching result must carry an intent.
                if (data!!.hasExtra(NestFanDurationListFragment.key)) {
                    val holdView = nestThermostatDetailsFragment.getHoldView()
                    holdView!!.text = data.getStringExtra(NestFanDurationListFragment.key)
                }
            }
        }
    }

    /**
     * Back closes only the fan-duration list; from any other fragment it finishes the activity
     * rather than popping the back stack.
     */
    override fun onBackPressed() {
        try {
            val listfragment = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)
            if (listfragment is NestFanDurationListFragment) {
                popFragment()
            } else {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView, and sharedPref, dbHelper and languageCode
        // are set before initViews, because setupHeader reads them.
        screenBinding = ThermostatScreenBinding.inflate(layoutInflater)
        setContentView((getBinding().getRoot()))
        sharedPref = SharedprefStorage.getInstance(this)
        dbHelper = ScmDBHelper.getInstance(this)
        languageCode = SharedprefStorage.getInstance(applicationContext).getPreference(AppConfig.utils.getLanguageCodeKey())
        fragmentManager = supportFragmentManager

        initViews()
        initMicrophone()
        setupActivity(this@SmartHomeMediateThermostatActivityKotlin)
        // energyCallback is a property initialized when the object is constructed, so it is ready
        // even though it is declared below.
        showBottomMenuWithListener(
            7,true,energyCallback)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps a pending alarm from starting DeviceRefreshService after the
        // screen is gone.
        cancelAlarm()
        screenBinding = null
    }

    override fun onResume() {
        super.onResume()
        setupActivity(this)
    }


    /**
     * Opens energy efficiency when bottom menu item 52 is selected
     */
    private val energyCallback = BottomMenuBuilder.OnMenuItemSelectedListener { openEnergyEfficiency(this, it) }

    /**
     * Only menu id 52 acts, opening EnergyEfficiencyActivity with sub-module 1 selected; any other
     * id is ignored.
     */
    private fun openEnergyEfficiency(activity: SmartHomeMediateThermostatActivityKotlin, clickEvent: ClickEvent) {
        val selectedMenuId = clickEvent.menuId
        if (selectedMenuId == 52) {
            val intent = Intent(activity, EnergyEfficiencyActivity::class.java)
            intent.putExtra("defaultSubModuleSelected", 1)
            activity.startActivity(intent)
        }
    }

    companion object Companion {
        /**
         * Matched against resultCode in onActivityResult.
         */
        private var REQUEST_CODE = 201
    }

}
