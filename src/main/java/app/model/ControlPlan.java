/*
 * The constructor builds a plan from one JSON row: it copies three strings out of the row and also
 * keeps the row itself. The copied strings are final and serialize with the object, while the kept
 * row is transient.
 */
package app.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A rate plan the account can compare with (GetRateAnalysis "GetPlan" rows): PlanId, PlanName and
 * PlanDescription (HTML). The row itself is kept for the compare screen.
 */
public class ControlPlan implements Serializable {
    private final String planId;
    private final String planName;
    private final String description;
    /**
     * Transient, so on an instance restored from Java serialization this is null while the three
     * strings survive; callers of getJson must handle null.
     */
    private final transient JSONObject json;

    public ControlPlan(JSONObject json) {
        this.json = json;
        // optString yields an empty string for a missing key, so an absent column becomes ""
        // instead of throwing.
        planId = json.optString("PlanId");
        planName = json.optString("PlanName");
        description = json.optString("PlanDescription");
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    /** The plan's description, HTML. */
    public String getControlId() {
        return description;
    }

    public JSONObject getJson() {
        return json;
    }
}
