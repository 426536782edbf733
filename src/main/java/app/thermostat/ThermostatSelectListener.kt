/*
 * When a dialog button is clicked, uses fragment.selectedIndex to show that device's name, copy
 * its fan duration from the host activity's deviceList and rebind the fragment to that device.
 * selectedIndex must already be valid for both deviceNames and deviceList, and the host must be
 * SmartHomeMediateThermostatActivityKotlin.
 */
package app.thermostat

import android.content.DialogInterface
import com.solsavo.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin
import com.solsavo.smarthome.nestlibrary.dataset.NestDeviceDetail

/**
 * Handles thermostat selection dialog click
 */
class ThermostatSelectListener(
    private val fragment: NestThermostatDetailsFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.ecobeeStateView!!.text = fragment.deviceNames!![fragment.selectedIndex]
        val nestActivity = fragment.activity as SmartHomeMediateThermostatActivityKotlin
        fragment.fanDuration = (nestActivity.deviceList[fragment.selectedIndex] as NestDeviceDetail).fanDuration
        fragment.bindDevice(fragment.selectedIndex)
    }
}
