/*
 * Reads four identifier and text fields from a JSON record by exact, case-sensitive key; a null
 * record or a missing key gives empty strings, and only the MAC id has a getter.
 */
package app.model;

import org.json.JSONObject;

public class ThermostatInfo {
    String thermoStateId, accountNumber, thermoStateMacId, thermostatText;

    public ThermostatInfo(JSONObject rec)
    {
        if (rec==null)
            rec=new JSONObject();
        thermoStateId = rec.optString("ThermoStateID");
        accountNumber = rec.optString("AccountNumber");
        thermoStateMacId = rec.optString("ThermoStateMacID");
        thermostatText = rec.optString("ThermostateText");
    }



    public String getThermoStateMacId() {
        return thermoStateMacId;
    }

}
