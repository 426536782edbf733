/*
 * Reads eight plan ids and names, for power, gas, water and EV, out of one JSON row at
 * construction and keeps them as immutable strings. Only the strings are kept, not the JSONObject.
 */
package app.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The account's current plan for each service (GetRateAnalysis "GetLandingRateAnalysis" row).
 */
public class UtilityPlans implements Serializable {
    private final String powerPlanId, powerPlanName, gasPlanId, gasPlanName, waterPlanId, waterPlanName, evPlanId, evPlanName;

    /**
     * optString gives "" for a missing key, so a service with no plan reads as empty. A null json
     * throws NullPointerException here.
     */
    public UtilityPlans(JSONObject json) {
        powerPlanId = json.optString("PowerPlanId");
        powerPlanName = json.optString("PowerPlanName");
        gasPlanId = json.optString("GasPlanId");
        gasPlanName = json.optString("GasPlanName");
        waterPlanId = json.optString("WaterPlanId");
        waterPlanName = json.optString("WaterPlanName");
        evPlanId = json.optString("EvPlanId");
        evPlanName = json.optString("EvPlanName");
    }

    public String getPowerPlanId() { return powerPlanId; }
    public String getPowerPlanName() { return powerPlanName; }
    public String getGasPlanId() { return gasPlanId; }
    public String getGasPlanName() { return gasPlanName; }
    public String getWaterPlanId() { return waterPlanId; }
    public String getWaterPlanName() { return waterPlanName; }
    public String getEvPlanId() { return evPlanId; }
    public String getEvPlanName() { return evPlanName; }
}
