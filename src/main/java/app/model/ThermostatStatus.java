/*
 * Parses a thermostat status record whose fields use short uppercase keys, keeping most values as
 * raw strings and deriving a fan flag and an integer control mode.
 */
package app.model;

import org.json.JSONObject;

public class ThermostatStatus {
    //These are in units of the thermostat
    String cool, heat;
    int controlModeCode = 0;
    String thermostatMode, led, controlMode, zoneTemp, timeSchedule, unit, override;
    boolean fanOn;
    public ThermostatStatus(JSONObject rec)
    {
        if (rec==null)
            rec=new JSONObject();
        cool = rec.optString("COOL");
        heat = rec.optString("HEAT");
        thermostatMode = rec.optString("TMODE");
        led = rec.optString("LED");
        controlMode = rec.optString("CMODE");
        // True when FMODE contains the character 1 anywhere, as in 1 or 10; a missing key gives
        // false.
        fanOn = rec.optString("FMODE").contains("1");
        zoneTemp = rec.optString("ZTEMP");
        timeSchedule = rec.optString("TS");
        unit = rec.optString("UNIT");
        override = rec.optString("ORIDE");

        // An empty CMODE leaves controlModeCode at 0, and a non-numeric value such as auto also
        // leaves 0 because the parse failure is ignored, while 2 gives 2.
        if (!controlMode.isEmpty()) {
            try {
                controlModeCode = Integer.parseInt(controlMode);
            }
            catch(Exception e)
            {
            }
        }
    }

    public String getCool() {
        return cool;
    }

    public String getHeat() {
        return heat;
    }

    public int getControlModeCode() {
        return controlModeCode;
    }

    public boolean isFanOn() {
        return fanOn;
    }

}
