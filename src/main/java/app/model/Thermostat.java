/*
 * Builds a thermostat view model from one JSON record by reading up to five optional sections in a
 * fixed order: desired_state, last_reading, settings, runtime and events. Later sections overwrite
 * fields set by earlier ones. When settings is present, its celsius flag, limits and mode replace
 * those from desired_state, and runtime set points and ranges are converted with whichever celsius
 * value was set last. A missing record or section is read as empty, leaving the matching fields at
 * their defaults. A second constructor builds a fixed cool-only model from a ThermostatDevice.
 */
package app.model;

import app.thermostat2.ThermostatDevice;
import com.solsavo.scm_mobile.utilities.FanMode;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.TemperatureUtils;
import com.solsavo.scm_mobile.utilities.ThermostatMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class Thermostat {
    //These are in units of the thermostat
    String humidity;
    String actualTemperature;
    /**
     * Whole-degree values in the unit chosen by celsius; they stay 0 when no section sets them.
     */
    int heatSetPoint, coolSetPoint, coolMax, coolMin, heatMax, heatMin;
    /**
     * Set from the last events entry named auto; null when there is none.
     */
    ScheduleEvent autoEvent;
    /**
     * Raw mode string from desired_state or settings, while thermostatMode holds the enum mapped
     * from it.
     */
    String mode;
    String name, shortName;
    String thermostatId, temperature;
    ThermostatMode thermostatMode;
    JSONObject lastReading, desiredState;
    /**
     * Null unless runtime desiredFanMode is exactly auto or on.
     */
    FanMode fanMode;
    boolean usersAway;

    /**
     * Set only from modes_allowed in last_reading; a mode not listed there leaves its flag false.
     */
    boolean coolAllowed = false;
    boolean heatAllowed = false;
    boolean autoAllowed = false;



    boolean powered;
    boolean celsius, autoHeatCoolEnabled,hasFan;
    /**
     * Inner non-static class, so each event belongs to a Thermostat; the JSON constructor creates
     * one per event named auto.
     */
    public class ScheduleEvent
    {
        String startDate, startTime, endDate, endTime;
        int duration;
        public ScheduleEvent(JSONObject eventJson)
        {
            // A null event gives empty strings for all four fields, and duration is whatever
            // getTimeSpanCode returns for them.
            if (eventJson==null)
                eventJson=new JSONObject();
            startDate=eventJson.optString("startDate");
            startTime=eventJson.optString("startTime");
            endDate=eventJson.optString("endDate");
            endTime=eventJson.optString("endTime");
            duration= TemperatureUtils.getTimeSpanCode(startDate,startTime,endDate,endTime);
        }
        public int getDuration()
        {
            return duration;
        }
    }
    public Thermostat(JSONObject rec)
    {
        // A null record is replaced by an empty object, so every section below is skipped or read
        // as empty.
        if (rec==null)
            rec=new JSONObject();
        name=rec.optString("name");
        desiredState=rec.optJSONObject("desired_state");
        // The empty fallback spares later reads from null checks; the has check below still tests
        // the original record.
        if (desiredState ==null)
            desiredState =new JSONObject();
        if (rec.has("desired_state")) {
            // Any units string without a lowercase f counts as Celsius: fahrenheit gives false,
            // while F, c or a missing value all give true.
            celsius = !desiredState.optString("units").contains("f");
            // Incoming set points are taken as Celsius and converted only for Fahrenheit units. In
            // both units they are rounded to whole degrees, and a missing or unreadable one gives 0.
            coolSetPoint = celsius ? Math.round((float) desiredState.optDouble("max_set_point", 0)) : TemperatureUtils.celsiusToFahrenheitInt(desiredState.optString("max_set_point"));
            heatSetPoint = celsius ? Math.round((float) desiredState.optDouble("min_set_point", 0)) : TemperatureUtils.celsiusToFahrenheitInt(desiredState.optString("min_set_point"));
            // Default limits for the chosen unit; a settings section or runtime ranges may replace
            // them further down.
            coolMax = celsius ? 32 : 90;
            coolMin = celsius ? 10 : 50;
            heatMax = !celsius ? 90 : 32;
            heatMin = celsius ? 10 : 50;
            mode = desiredState.optString("mode");
            shortName = desiredState.optString("short_name");
            // Substring match, so any users_away text containing true sets the flag.
            usersAway = desiredState.optString("users_away").contains("true");
            // Matched ignoring case, so Heat_Only gives HEAT; eco maps to COOL, aux to OFF, and
            // any other or missing value to AUTO.
            if (desiredState.optString("mode").equalsIgnoreCase("auto"))
                thermostatMode = ThermostatMode.AUTO;
            else if (desiredState.optString("mode").equalsIgnoreCase("cool_only"))
                thermostatMode = ThermostatMode.COOL;
            else if (desiredState.optString("mode").equalsIgnoreCase("heat_only"))
                thermostatMode = ThermostatMode.HEAT;
            else if (desiredState.optString("mode").equalsIgnoreCase("aux"))
                thermostatMode = ThermostatMode.OFF;
            else if (desiredState.optString("mode").equalsIgnoreCase("eco"))
                thermostatMode = ThermostatMode.COOL;
            else
                thermostatMode = ThermostatMode.AUTO;
            // Checked after the mode mapping, so an unpowered desired_state ends as OFF here,
            // though a settings section can still replace the mode.
            if (desiredState.optString("powered").equalsIgnoreCase("false"))
                thermostatMode = ThermostatMode.OFF;
        }
        // Read outside the desired_state check, so it is set from any record, with an empty string
        // when the key is absent.
        thermostatId=rec.optString("thermostat_id");
        try {
            lastReading = rec.optJSONObject("last_reading");
            if (lastReading == null) lastReading = new JSONObject();

            // Kept as the raw last_reading string, not converted the way actualTemperature is.
            temperature = lastReading.optString("temperature");

            if (lastReading.optString("has_fan").equals("false")||lastReading.optString("has_fan").equals("0")) hasFan=false;

            // True when the text contains 1 or true, so 1 and true both give true, and an absent
            // key gives false.
            powered=lastReading.optString("powered").contains("1");
            powered=powered||lastReading.optString("powered").contains("true");

            JSONArray modesAllowed=lastReading.optJSONArray("modes_allowed");
            if (modesAllowed==null) modesAllowed=new JSONArray();
            // Entries are compared with equals against strings, so only string entries exactly
            // matching cool_only, heat_only or auto set a flag; others are ignored.
            for (int i = 0; i < modesAllowed.length(); i++) {
                Object ob=modesAllowed.opt(i);
                if (ob.equals("cool_only"))
                    coolAllowed=true;
                else
                if (ob.equals("heat_only"))
                    heatAllowed=true;
                else
                if (ob.equals("auto"))
                    autoAllowed=true;
            }

        }
        catch(NumberFormatException e)
        {
            // A NumberFormatException from this block is printed, and parsing continues with the
            // settings section.
            e.printStackTrace();
        }
        JSONObject settingsObject=rec.optJSONObject("settings");
        if (settingsObject==null)
            settingsObject=new JSONObject();
        // Runs only when these three keys exist; it then replaces celsius, all four limits,
        // autoHeatCoolEnabled and both mode fields.
        if (settingsObject.has("coolMaxTemp")&&settingsObject.has("coolMinTemp")&&settingsObject.has("heatMaxTemp")) {
            celsius = settingsObject.optString("useCelsius").contains("true");
            // Each limit goes through ThemeUtils.parseInt and tenthsToRoundedInt; only for Celsius
            // is the result then passed through fahrenheitToCelsius and Math.round, while in
            // Fahrenheit the rounded int is used as is.
            coolMax = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("coolMaxTemp"))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("coolMaxTemp")));
            coolMin = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("coolMinTemp"))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("coolMinTemp")));
            heatMax = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("heatMaxTemp"))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("heatMaxTemp")));
            heatMin = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("heatMinTemp"))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(settingsObject.optString("heatMinTemp")));
            autoHeatCoolEnabled = settingsObject.optString("autoHeatCoolFeatureEnabled").contains("true");

            // hvacMode replaces any desired_state mode and uses its own names, cool and heat,
            // rather than cool_only and heat_only.
            mode = settingsObject.optString("hvacMode");

            // Matched ignoring case, so OFF gives OFF; eco maps to COOL, and anything
            // unrecognised, including empty, maps to AUTO.
            if (settingsObject.optString("hvacMode").equalsIgnoreCase("auto"))
                thermostatMode = ThermostatMode.AUTO;
            else if (settingsObject.optString("hvacMode").equalsIgnoreCase("cool"))
                thermostatMode = ThermostatMode.COOL;
            else if (settingsObject.optString("hvacMode").equalsIgnoreCase("heat"))
                thermostatMode = ThermostatMode.HEAT;
            else if (settingsObject.optString("hvacMode").equalsIgnoreCase("off"))
                thermostatMode = ThermostatMode.OFF;
            else if (settingsObject.optString("hvacMode").equalsIgnoreCase("eco"))
                thermostatMode = ThermostatMode.COOL;
            else thermostatMode = ThermostatMode.AUTO;

            if (settingsObject.optString("fanControlRequired").equals("false")) {
                hasFan=false;
            }
        }
        // Read after settings, so its set points and ranges win and are converted with the celsius
        // flag settled above.
        JSONObject runtime=rec.optJSONObject("runtime");
        if (runtime==null)
            runtime=new JSONObject();
        // Runs only when all three keys exist; it overwrites both set points, humidity,
        // actualTemperature and fanMode, and the ranges when present.
        if (runtime.has("desiredCool")&&runtime.has("desiredHeat")&&runtime.has("actualHumidity")) {
            coolSetPoint = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(runtime.optString("desiredCool"))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(runtime.optString("desiredCool")));
            heatSetPoint = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(runtime.optString("desiredHeat"))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(runtime.optString("desiredHeat")));
            // Formatted to one decimal place with the default locale. Float.valueOf needs a
            // numeric string, and for Celsius the value first goes through fahrenheitToCelsius.
            humidity = String.format("%.1f", Float.valueOf(celsius ? String.valueOf(TemperatureUtils.fahrenheitToCelsius(runtime.optString("actualHumidity"))) : runtime.optString("actualHumidity")));
            // Stored in the units of the thermostat. actualTemperature is not checked
            // above, so it must be an integer string.
            actualTemperature = celsius ? String.valueOf(TemperatureUtils.fahrenheitToCelsius(String.valueOf(TemperatureUtils.tenthsToFloat(Integer.parseInt(runtime.optString("actualTemperature")))))) : String.valueOf(TemperatureUtils.tenthsToFloat(Integer.parseInt(runtime.optString("actualTemperature"))));
            if (runtime.optString("desiredFanMode").equals("auto"))
                fanMode = FanMode.AUTO;
            else if (runtime.optString("desiredFanMode").equals("on"))
                fanMode = FanMode.FAN_ON;
            // Element 0 sets heatMin and element 1 sets heatMax, each converted like the settings
            // limits; a one-element array changes only the minimum.
            if (runtime.has("desiredHeatRange")) {
                JSONArray arr = runtime.optJSONArray("desiredHeatRange");
                if (arr.length() > 0) heatMin = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(0)))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(0))));
                if (arr.length() > 1)
                    heatMax = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(1)))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(1))));
            }
            // The same rules apply to the cool range: index 0 goes to coolMin and index 1 to
            // coolMax.
            if (runtime.has("desiredCoolRange")) {
                JSONArray arr = runtime.optJSONArray("desiredCoolRange");
                if (arr.length() > 0) coolMin = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(0)))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(0))));
                if (arr.length() > 1)
                    coolMax = celsius ? Math.round(TemperatureUtils.fahrenheitToCelsius(TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(1)))) + "")) : TemperatureUtils.tenthsToRoundedInt(ThemeUtils.parseInt(String.valueOf(arr.opt(1))));
            }
        }
        JSONArray events=rec.optJSONArray("events");
        if (events==null)
            events= new JSONArray();
        // Each event named auto replaces the previous one, so the last match in the array is kept.
        for (int i = 0; i < events.length(); i++) {
            if (events.optJSONObject(i).optString("name").equals("auto"))
            {
                autoEvent = new ScheduleEvent(events.optJSONObject(i));
            }
        }
    }

    /**
     * Only the name comes from the device. The limits are preset, the mode is cool_only with COOL,
     * and all other fields keep Java defaults, so set points and minimums are 0 and strings are
     * null.
     */
    public Thermostat(ThermostatDevice rec)
    {
        name = rec.getDeviceName();
        coolMax = 68;
        heatMax = 80;
        thermostatMode=ThermostatMode.COOL;
        mode="cool_only";
    }

    /**
     * Null unless a runtime section with the three required keys was read.
     */
    public String getHumidity() {
        return humidity;
    }

    /**
     * Empty when last_reading lacks temperature; null for a model built from a ThermostatDevice.
     */
    public String getTemperature() {
        return temperature;
    }

    public int getCoolSetPoint() {
        return coolSetPoint;
    }

    public int getCoolMax() {
        return coolMax;
    }

    public int getCoolMin() {
        return coolMin;
    }

    public String getActualTemperature() {
        return actualTemperature;
    }

    public ScheduleEvent getAutoEvent() {
        return autoEvent;
    }

    public FanMode getFanMode() {
        return fanMode;
    }

    public int getHeatSetPoint() {
        return heatSetPoint;
    }

    public int getHeatMax() {
        return heatMax;
    }

    public int getHeatMin() {
        return heatMin;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Returns the enum mapped from the last mode read, or OFF when desired_state said unpowered
     * and no settings section followed.
     */
    public ThermostatMode getSystemMode() {
        return thermostatMode;
    }

    public String getName() {
        return name;
    }

    public String getThermostatId() {
        return thermostatId;
    }

    public boolean isCelsius() {
        return celsius;
    }

    public boolean isUsersAway() {
        return usersAway;
    }

    public boolean isPowered() {
        return powered;
    }
}
