/*
 * Turns a smart-home reply into ThermostatDetails objects. It reuses that class's setters as
 * general slots whose meaning depends on the appliance type. The constructor fixes the type, so
 * one handler reads one type, and parseResponse refills the list that getAppliances returns. The
 * reply is unwrapped in two steps: first the result value or the bare array, then, when that value
 * is a string, the array written inside it.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.ScheduleItem;
import app.model.ThermostatDetails;

/**
 * Reads the appliances of Smart/GetSmartHomeMob: {"GetSmartHomeMobResult": appliances} (or the
 * bare array), where appliances is a JSON array (or the text of one). Each becomes a
 * ThermostatDetails in the slots SmartHomeDetailFragment reads for the appliance type: the common
 * UserApplianceId, IsActive, ModelNumber and Schedule ([{DayName, OnTime, OffTime, IsActive}]),
 * and the type's own settings under the names the save request sends them.
 */
public class SmartHomeHandler {

    /**
     * Chooses which type-specific keys readAppliance copies. Ids 1 to 9 have cases; any other id
     * copies only the common fields and the schedule.
     */
    private final int applianceId;
    private final ArrayList<ThermostatDetails> appliances = new ArrayList<>();

    public SmartHomeHandler(int applianceId) {
        this.applianceId = applianceId;
    }

    /** A reply that is empty or not in this form leaves the list empty. */
    public void parseResponse(String response) {
        // Cleared first, so a failure below leaves either an empty list or only the appliances
        // read before the failing one.
        appliances.clear();
        try {
            // A reply that starts with [ after trimming is the bare array. Otherwise get fetches
            // GetSmartHomeMobResult and throws when that key is missing.
            Object result = response.trim().startsWith("[") ? new JSONArray(response)
                    : new JSONObject(response).get("GetSmartHomeMobResult");
            // An array result is used directly. A string result such as "[{...}]" is parsed again
            // as an array, and anything else whose text is not an array throws.
            JSONArray array = result instanceof JSONArray ? (JSONArray) result : new JSONArray(result.toString());
            for (int i = 0; i < array.length(); i++) {
                appliances.add(readAppliance(array.getJSONObject(i)));
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ThermostatDetails> getAppliances() {
        return appliances;
    }

    /**
     * Every key is read with optString or optInt, so a missing key gives "" or 0 rather than an
     * exception.
     */
    private ThermostatDetails readAppliance(JSONObject appliance) {
        ThermostatDetails details = new ThermostatDetails();
        // The common fields go into slots named for other things: UserApplianceId into the serial
        // number, IsActive into the status (0 when missing), and ModelNumber into the address.
        details.setSerialNumber(appliance.optString("UserApplianceId"));
        details.setStatus(appliance.optInt("IsActive"));
        details.setAddress(appliance.optString("ModelNumber"));
        JSONArray schedule = appliance.optJSONArray("Schedule");
        // Schedule entries that are not objects are skipped and the rest keep their order. A
        // missing schedule adds no items.
        if (schedule != null) {
            for (int i = 0; i < schedule.length(); i++) {
                JSONObject day = schedule.optJSONObject(i);
                if (day != null) {
                    details.addItem(new ScheduleItem(day.optString("DayName"), day.optString("OnTime"),
                            day.optString("OffTime"), day.optInt("IsActive")));
                }
            }
        }
        // For example, a handler made with 3 copies RoomTemperature, Temperature and
        // TemperatureMode into group, region and city. Ids 6 and 8 share one case. Mode goes into
        // owner for 4 and 5, while 9 puts LoadType into owner.
        switch (applianceId) {
            case 1:
                details.setType(appliance.optString("TypeOfWash"));
                break;
            case 2:
                details.setLocation(appliance.optString("Brightness"));
                break;
            case 3:
                details.setGroup(appliance.optString("RoomTemperature"));
                details.setRegion(appliance.optString("Temperature"));
                details.setCity(appliance.optString("TemperatureMode"));
                break;
            case 4:
                details.setOwner(appliance.optString("Mode"));
                break;
            case 5:
                details.setOwner(appliance.optString("Mode"));
                details.setCountry(appliance.optString("RefrigeratorLight"));
                details.setPhone(appliance.optString("WaterFilterStatus"));
                details.setPostalCode(appliance.optString("FridgeTemp"));
                details.setState(appliance.optString("FreezerTemp"));
                break;
            case 6:
            case 8:
                details.setZone(appliance.optString("TemperatureMode"));
                details.setLabel(appliance.optString("LoadType"));
                break;
            case 7:
                details.setDisplay(appliance.optString("JacuzziLight"));
                details.setNotes(appliance.optString("JacuzziAuto"));
                details.setEmail(appliance.optString("Temperature"));
                break;
            case 9:
                details.setOwner(appliance.optString("LoadType"));
                details.setEmail(appliance.optString("TemperatureMode"));
                break;
            default:
                break;
        }
        return details;
    }
}
