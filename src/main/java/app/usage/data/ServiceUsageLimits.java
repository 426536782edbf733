/*
 * Holds two lists of MeterUsageLimit, the per-unit limits and the unit types, each stored and
 * returned by reference.
 */
package app.usage.data;

import java.util.ArrayList;

/**
 * High-usage alert reply: the per-meter limits and the unit types to choose from.
 */
public class ServiceUsageLimits {
    private ArrayList<MeterUsageLimit> serviceUnitLimits;
    private ArrayList<MeterUsageLimit> serviceTypeLimits;

    /**
     * Returns serviceUnitLimits, the list given to setServiceUnitLimits, despite its name. It is
     * null until set.
     */
    public ArrayList<MeterUsageLimit> getMeterList() {
        return serviceUnitLimits;
    }

    public void setServiceUnitLimits(ArrayList<MeterUsageLimit> serviceUnitLimits) {
        this.serviceUnitLimits = serviceUnitLimits;
    }

    /**
     * Returns serviceTypeLimits, the list given to setServiceTypeLimits.
     */
    public ArrayList<MeterUsageLimit> getUnitTypeList() {
        return serviceTypeLimits;
    }

    public void setServiceTypeLimits(ArrayList<MeterUsageLimit> serviceTypeLimits) {
        this.serviceTypeLimits = serviceTypeLimits;
    }

}
