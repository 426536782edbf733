/*
 * Holds one thermostat's reported state in public fields for a parser to fill. The numeric values
 * are boxed Integers, so a value absent from the reply stays null rather than becoming 0, and
 * unboxing it throws.
 */
package com.solsavo.smarthome.nestlibrary.dataset_honeywell;

/**
 * A Honeywell thermostat's state: units ("Fahrenheit" or "Celsius"), set-point bounds, the indoor
 * temperature, the system mode and the current set points.
 */
public class HoneywellDeviceDetailDataSet {
    public String units;
    public Integer minCoolSetpoint;
    public Integer maxCoolSetpoint;
    public Integer minHeatSetpoint;
    public Integer maxHeatSetpoint;
    public Integer indoorTemperature;
    public String mode;
    public SetPoints setPoints;

    /**
     * The two current targets, kept apart from the min and max bounds above.
     */
    public static class SetPoints {
        public Integer heatSetpoint;
        public Integer coolSetpoint;
    }
}
