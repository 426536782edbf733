/*
 * Lists the thermostats that the smart home service reports and the account has registered.
 * initViews fills localized texts, shows the add layout only with the edit permission, and sends
 * GET_SMART_HOME. When that succeeds, each device is copied into finalArray with IsActive "false"
 * and GET_THERMOSTATE_IN_DB is sent. That second handler marks devices with matching DeviceID
 * active and collects them into thermostateTypes for the adapter. The two requests run in sequence
 * because the second handler reads array, finalArray and thermostateTypes set by the first, and
 * add clicks pass array to the host activity through AddDevice.
 */
package com.solsavo.scm_mobile.SmartHome.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ThermostatProductAdapter
import app.thermostat2.ThermostatDevice
import app.utils.AppUtils
import api.response.ServiceResponse
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ProgressDialogManager
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import service.AccountService
import parser.ResponseParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import uiCallbacks.BaseFragment
import uiCallbacks.ResponseListener
import constants.ApiConstants

class ThermostatListFragment : BaseFragment() {

    private var mRequestSender: AccountService? = null
    lateinit var layAddThermostate: LinearLayout
    lateinit var txtAddThermo: TextView
    lateinit var recy_find_products: RecyclerView
    lateinit var productsListAdapter: ThermostatProductAdapter
    lateinit var txtAdd: TextView
    lateinit var array: JSONArray
    lateinit var thermostateTypes: ArrayList<ThermostatDevice>
    private var statusCode: Int = 201

    /**
     * Contract the host activity implements to receive the service's device list when the user
     * chooses to add a thermostat.
     */
    interface AddDevice {
        fun addDevices(deviceArray: JSONArray)
    }

    private val addButtonListener = View.OnClickListener { view -> handleAddButtonClick(view) }

    private fun handleAddButtonClick(view: View) {
        // The host activity must implement AddDevice or this cast throws. array is set only once
        // the GET_SMART_HOME response parses, so a click before then is ignored.
        if (!::array.isInitialized) return
        var addDevice = activity as AddDevice
        addDevice.addDevices(array)

    }

    private val layoutClickListener =
        View.OnClickListener { view -> handleLayoutClick(view) }

    /**
     * Same behaviour as the add button: ignored until array is set, otherwise the whole device
     * array goes to the host.
     */
    private fun handleLayoutClick(view: View) {
        if (!::array.isInitialized) return
        val addDevice = activity as AddDevice
        addDevice.addDevices(array)
    }

    private fun loadSmartHomeDevices() {
        // Each listener callback, failures included, dismisses this dialog.
        ProgressDialogManager.showLoading(activity)
        // initViews creates mRequestSender just before calling this, so the request is sent on
        // first view creation.
        mRequestSender?.getSmartHomeDevices("GET_SMART_HOME")
    }

    private fun initViews(v: View) {
        dbHelper = ScmDBHelper.getInstance(activity)
        // The host must be AddThermosatetActivity; any other host throws ClassCastException here.
        languageCode = (activity as AddThermosatetActivity).languageCode
        layAddThermostate = v.findViewById(R.id.layAddThermostate)
        txtAddThermo = v.findViewById(R.id.txtAddThermo)
        val addThermoDescription: TextView = v.findViewById(R.id.text_add_description)
        recy_find_products = v.findViewById(R.id.recy_find_products)
        txtAdd = v.findViewById(R.id.txtAdd)
        txtAdd.visibility = View.GONE
        layAddThermostate.setOnClickListener(layoutClickListener)
        txtAdd.setOnClickListener(addButtonListener)
        // Both parts are looked up in the database by the resource string used as key, then joined
        // with one space.
        val text: String = dbHelper!!.getText(
            getString(R.string.SmartHome_Add),
            languageCode
        ) + " " +
                dbHelper!!.getText(
                    getString(R.string.SmartHome_Thermosater_heading),
                    languageCode
                )
        txtAddThermo.setText(text)
        addThermoDescription.text =
            dbHelper!!.getText("ML_SelectYourDevice", languageCode)

        // Gates the add layout; the same permission later decides whether an empty result shows
        // txtAdd.
        if (GlobalAccess.getInstance().hasAccess("Smarthome.AddDeviceButton.EditOnly")) {
            layAddThermostate.visibility = View.VISIBLE
        } else {
            layAddThermostate.visibility = View.GONE
        }
        mRequestSender = AccountService(ResponseParser(), responseListener)
        loadSmartHomeDevices()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        val view = inflater.inflate(R.layout.fragment_add_thermostat, null)
        initViews(view)
        return view
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    /**
     * Holds the very JSONObjects that array holds, each with IsActive set; created on
     * GET_SMART_HOME success and read when GET_THERMOSTATE_IN_DB answers.
     */
    lateinit var finalArray: JSONArray

    private val responseListener = object : ResponseListener {
        override fun onSuccess(
            serviceResponse: ServiceResponse?,
            requestTag: String?
        ) {
            // A null, untagged or unsucceeded response goes to the else branch, which shows the
            // response's error message.
            if (serviceResponse != null && requestTag != null && serviceResponse.isSucceeded) {
                if (requestTag == "GET_SMART_HOME") {
                    val response = serviceResponse.data as String

                    ProgressDialogManager.dismissLoading()
                    try {
                        val responseJson = JSONObject(response) as JSONObject
                        // If Table is missing, assigning null to the non-null array throws; the
                        // catch below then shows the service-unavailable message.
                        array = responseJson.optJSONArray("Table")
                        finalArray = JSONArray()
                        thermostateTypes =
                            ArrayList<ThermostatDevice>(array.length())
                        var deviceArrayCount: Int = array.length()
                        for (i in 0 until deviceArrayCount) {
                            var deviceObj: JSONObject = array.optJSONObject(i)
                            // Every device starts inactive; because put mutates the shared object,
                            // the entry in array changes as well.
                            deviceObj.put("IsActive", "false")
                            finalArray.put(deviceObj)
                        }
                    } catch (ex: Exception) {
                        (activity as AddThermosatetActivity).showServiceUnavailable()
                    }

                    // Runs after the try even when parsing failed, so the account lookup is still
                    // requested.
                    ProgressDialogManager.showLoading(activity)
                    if (mRequestSender != null) {
                        mRequestSender!!.getThermostatsInDb(
                            "GET_THERMOSTATE_IN_DB",
                            sharedPref!!.getPreference(AppConfig.utils.getAccountNumberKey()),
                            1
                        )
                    }
                } else if (requestTag == "GET_THERMOSTATE_IN_DB") {
                    try {
                        val response = serviceResponse.data as String
                        ProgressDialogManager.dismissLoading()
                        try {
                            val jsonObject = JSONObject(response)
                            var dbNestArray: JSONArray? = jsonObject.optJSONArray("Table")

                            // A missing Table here is treated as no registered thermostats, not as
                            // an error.
                            if (dbNestArray == null) {
                                dbNestArray = JSONArray()
                            }

                            for (i in 0 until dbNestArray.length()) {
                                val dbNestItem = dbNestArray.optJSONObject(i)

                                // Each registered row is compared with every service device, e.g.
                                // 3 rows and 10 devices make 30 comparisons; a device matched by
                                // two rows is added twice.
                                for (j in 0 until finalArray.length()) {
                                    val apiDevice = finalArray.optJSONObject(j)

                                    if (dbNestItem.optString("DeviceID") == apiDevice.optString(
                                            "DeviceID"
                                        )
                                    ) {
                                        // finalArray.put stored the same objects that array holds,
                                        // so for index j deviceObj and apiDevice are one object.
                                        val deviceObj = array.optJSONObject(j)
                                        deviceObj.put("IsActive", "true")
                                        apiDevice.put(
                                            "IsActive",
                                            "true"
                                        )
                                        // Only matched devices enter the list, so service devices
                                        // the account has not registered never appear.
                                        thermostateTypes.add(ThermostatDevice(apiDevice))
                                    }
                                }
                            }

                            // An empty list with the edit permission shows txtAdd instead of the
                            // list; without the permission an empty adapter is attached.
                            if (thermostateTypes.size < 1 && GlobalAccess.getInstance().hasAccess(
                                    "Smarthome.AddDeviceButton.EditOnly"
                                )
                            ) {
                                txtAdd.visibility = View.VISIBLE
                                recy_find_products.visibility = View.GONE
                            } else {
                                productsListAdapter =
                                    ThermostatProductAdapter(activity, thermostateTypes)

                                val layoutManager = LinearLayoutManager(activity)
                                recy_find_products.layoutManager = layoutManager
                                recy_find_products.itemAnimator = DefaultItemAnimator()
                                recy_find_products.adapter = productsListAdapter
                            }
                        }catch (ex: Exception){
                            (activity as AddThermosatetActivity).showServiceUnavailable()
                        }
                    }catch (ex: Exception){ }
                }
            }else{
                ProgressDialogManager.dismissLoading()
                // Shows the service's errorMessage after the loading dialog is dismissed.
                AppUtils.showErrorDialog(activity, serviceResponse!!.errorMessage)
            }

        }

        // Only dismisses the dialog; no message is shown to the user.
        override fun onRequestFailure(message: String, requestTag: String) {
            ProgressDialogManager.dismissLoading()
        }

        override fun onError(message: String, requestTag: String, errorCode: Int) {
            ProgressDialogManager.dismissLoading()
            // A case-insensitive match on NO_INTERNET shows the host's no-internet dialog; any
            // other error only dismisses the loading dialog.
            if (message.equals(ApiConstants.NO_INTERNET, true)) {
                (activity as AddThermosatetActivity).postNoInternetDialog(activity!!)
            }
        }

        override fun onFailure(jsonException: JSONException?, requestTag: String) {
            ProgressDialogManager.dismissLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
