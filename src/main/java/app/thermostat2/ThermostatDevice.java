/*
 * Wraps one thermostat's JSON record and reads its id, name and active flag once, in the
 * constructor. The brand is chosen by looking for a maker's name inside the device name. The
 * getters return these cached values, and getJson returns the same object that was passed in.
 */
package app.thermostat2;

import com.solsavo.scm_mobile.utilities.ThermostatBrand;

import org.json.JSONObject;

public class ThermostatDevice {
    JSONObject json = null;
    String deviceId = null;
    String deviceName = null;
    ThermostatBrand brand = null;
    boolean active = false;

    public ThermostatDevice(JSONObject json) {
        // A null record is replaced by an empty object, so every optString call below yields an
        // empty string, active is false and brand stays null.
        if (json == null)
            json = new JSONObject();

        this.json = json;
        this.deviceId = json.optString("DeviceID");
        this.deviceName = json.optString("DeviceName");
        // Active is true whenever the IsActive text contains "true". This covers the string "true"
        // and a JSON boolean true, which optString turns into "true". The match is case-sensitive,
        // so "True" gives false.
        this.active = json.optString("IsActive").contains("true");

        // The names are tested in this order and the first match wins. For example, "Nest by
        // Ecobee" becomes ECOBEE. A name with none of the four words leaves brand null.
        if (getDeviceName().contains("Ecobee"))
            this.brand = ThermostatBrand.ECOBEE;
        else if (getDeviceName().contains("Wink"))
            this.brand = ThermostatBrand.WINK;
        else if (getDeviceName().contains("Nest"))
            this.brand = ThermostatBrand.NEST;
        else if (getDeviceName().contains("Honeywell"))
            this.brand = ThermostatBrand.Honeywell;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public ThermostatBrand getBrand() {
        return this.brand;
    }

    public boolean isActive() {
        return this.active;
    }
}
