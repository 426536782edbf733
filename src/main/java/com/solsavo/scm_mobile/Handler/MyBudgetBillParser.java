/*
 * Reads a budget bill reply into a status and message, one budget record, a month-by-month list
 * and the colour settings. A body that is not a JSON object throws JSONException to the caller.
 * The lists are raw and accumulate across parse calls; they hold DateRecord and TaggedRecord rows.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.DateRecord;
import app.model3.TaggedRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GetMyBudgetBillMob reply: {"STATUS":..,"Message":..,
 * "BudgetBill":{"BudgetAmount":..,"NotifyFlag":..,"Message":..},
 * "BudgetList":[{"Month":..,"BudgetValue":..,"UsageValue":..,"ZipAverage":..}],
 * "ColorSettings":[{"ConfigOption":"MyBudget","ConfigValue":"hex colour"}]}.
 */
public class MyBudgetBillParser {
    /**
     * Null until a reply containing BudgetBill has been read, so callers must check it before use.
     */
    private DateRecord budgetBill;
    private final ArrayList budgetList = new ArrayList();
    private final ArrayList colorSettings = new ArrayList();
    private String status = "";
    private String message = "";

    public void parse(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        // Both are empty strings when their keys are missing.
        status = jsonObject.optString("STATUS");
        message = jsonObject.optString("Message");
        JSONObject bill = jsonObject.optJSONObject("BudgetBill");
        if (bill != null) {
            budgetBill = new DateRecord();
            budgetBill.setBudgetAmount(bill.optString("BudgetAmount"));
            budgetBill.setNotifyFlag(bill.optString("NotifyFlag"));
            budgetBill.setTimezone(bill.optString("Message"));
        }
        JSONArray rows = jsonObject.optJSONArray("BudgetList");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                DateRecord month = new DateRecord();
                // Month rows reuse DateRecord and fill only the month and the three values.
                month.setMonth(row.optString("Month"));
                month.setBudgetValue(row.optString("BudgetValue"));
                month.setUsageValue(row.optString("UsageValue"));
                month.setZipAverage(row.optString("ZipAverage"));
                budgetList.add(month);
            }
        }
        JSONArray colors = jsonObject.optJSONArray("ColorSettings");
        if (colors != null) {
            for (int i = 0; i < colors.length(); i++) {
                TaggedRecord color = new TaggedRecord();
                // ConfigOption goes into the title and the colour value into the tag.
                color.setTitle(colors.getJSONObject(i).optString("ConfigOption"));
                color.setTag(colors.getJSONObject(i).optString("ConfigValue"));
                colorSettings.add(color);
            }
        }
    }

    public DateRecord getBudgetBill() {
        return budgetBill;
    }

    public ArrayList getBudgetList() {
        return budgetList;
    }

    public ArrayList getColorSettings() {
        return colorSettings;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
