/*
 * Builds an immutable month-and-value pair from one JSON row. optString makes a missing Month or
 * Value read as "".
 */
package billingdata;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One month of a rate comparison (RateAnalysisByComapre, "Current" and "Compared" rows).
 */
public class UsageRecord implements Serializable {
    private final String month;
    private final String value;

    public UsageRecord(JSONObject json) {
        month = json.optString("Month");
        value = json.optString("Value");
    }

    public String getMonth() {
        return month;
    }

    public String getValue() {
        return value;
    }
}
