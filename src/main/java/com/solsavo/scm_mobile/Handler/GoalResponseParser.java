/*
 * Reads the goal summary fields and the list of saving tips from one reply into a GoalSummary and
 * a list of EfficiencyItem. A body that is not a JSON object throws JSONException to the caller.
 * Tips accumulate across parse calls, while the summary fields are overwritten each time.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.EfficiencyItem;
import app.model.GoalSummary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GetMyYearlyGoal reply: {"GoalDate":..,"CurrentSaving":..,
 * "SavingTips":[{"PromotionId":..,"Title":..,"Description":..,"AddedCount":..,"ViewedCount":..,
 * "LikeCount":..,"IsLiked":..,"IncentiveRate":..,"ImageUrl":..,"SavingAmount":..}]}.
 */
public class GoalResponseParser {
    private final ArrayList<EfficiencyItem> goalItems = new ArrayList<>();
    private final GoalSummary goalSummary = new GoalSummary();

    public void parse(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        // Missing keys become empty strings, not errors.
        goalSummary.setGoalDate(jsonObject.optString("GoalDate"));
        goalSummary.setCurrentSaving(jsonObject.optString("CurrentSaving"));
        JSONArray tips = jsonObject.optJSONArray("SavingTips");
        // With no SavingTips array, the list stays empty.
        if (tips != null) {
            for (int i = 0; i < tips.length(); i++) {
                JSONObject tip = tips.getJSONObject(i);
                EfficiencyItem item = new EfficiencyItem();
                // The tip's id comes from the reply's PromotionId key.
                item.setTipId(tip.optString("PromotionId"));
                item.setTitle(tip.optString("Title"));
                item.setDescription(tip.optString("Description"));
                item.setAddedCount(tip.optString("AddedCount"));
                item.setViewedCount(tip.optString("ViewedCount"));
                item.setLikeCount(tip.optString("LikeCount"));
                // IsLiked is stored as text, so a boolean arrives as "true" or "false".
                item.setLikeStatus(tip.optString("IsLiked"));
                item.setIncentiveRate(tip.optString("IncentiveRate"));
                item.setImageUrl(tip.optString("ImageUrl"));
                item.setSavingAmount(tip.optString("SavingAmount"));
                goalItems.add(item);
            }
        }
    }

    public ArrayList<EfficiencyItem> getGoalItems() {
        return goalItems;
    }

    public GoalSummary getGoalSummary() {
        return goalSummary;
    }
}
