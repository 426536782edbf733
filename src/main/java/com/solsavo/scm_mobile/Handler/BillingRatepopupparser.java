/*
 * Turns each rate plan in the reply into a UsageRatePlan whose three lists are filled by the
 * shared read helper. Results accumulate across parse calls.
 */
package com.solsavo.scm_mobile.Handler;

import billingdata.UsageRatePlan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a GetUsageRatePlanMob reply: {"RatePlans":[{"BillList":[..],"UtilityList":[..],
 * "RecurringList":[..]}]}, each list entry kept as its text. A body that is not JSON gives no plans.
 */
public class BillingRatepopupparser {
    private final ArrayList<UsageRatePlan> result = new ArrayList<>();

    public void parse(String s) {
        try {
            JSONArray plans = new JSONObject(s).optJSONArray("RatePlans");
            // With no RatePlans array, the result is left as it was.
            if (plans == null) return;
            for (int i = 0; i < plans.length(); i++) {
                JSONObject row = plans.getJSONObject(i);
                UsageRatePlan plan = new UsageRatePlan();
                read(row.optJSONArray("BillList"), plan.getBillList());
                read(row.optJSONArray("UtilityList"), plan.getUtilityList());
                read(row.optJSONArray("RecurringList"), plan.getRecurringList());
                result.add(plan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each entry in its string form. A missing array leaves the plan's list untouched.
     */
    private void read(JSONArray rows, ArrayList into) {
        if (rows == null) return;
        for (int i = 0; i < rows.length(); i++) {
            into.add(rows.optString(i));
        }
    }

    public ArrayList<UsageRatePlan> getResult() {
        return result;
    }
}
