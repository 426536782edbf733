/*
 * Fills a month-by-month rank list and one neighbour comparison record from the reply. Either part
 * may be missing, which leaves the list empty or the record's fields untouched. Ranks accumulate
 * if parse is called again. A body that is not a JSON object throws JSONException to the caller.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.EfficiencyData;
import app.model.RankEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GetEfficiencyRank reply: {"Ranks":[{"Month":..,"Rank":..}],
 * "Comparison":{"Month":..,"UserUsage":..,"EfficientNeighborUsage":..,"EfficientNeighborCount":..,
 * "InefficientNeighborUsage":..,"InefficientNeighborCount":..,"HomeArea":..,"SimilarHomesCount":..}}.
 */
public class EfficiencyRankParser {
    private final ArrayList<RankEntry> rankList = new ArrayList<>();
    /**
     * Created up front, so getEfficiencyData never returns null, even when the reply has no
     * Comparison.
     */
    private final EfficiencyData efficiencyData = new EfficiencyData();

    public void parse(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        JSONArray ranks = jsonObject.optJSONArray("Ranks");
        if (ranks != null) {
            for (int i = 0; i < ranks.length(); i++) {
                RankEntry entry = new RankEntry();
                // Values are kept as text: optString turns numbers into strings and a missing key
                // into an empty string.
                entry.setMonth(ranks.getJSONObject(i).optString("Month"));
                entry.setRank(ranks.getJSONObject(i).optString("Rank"));
                rankList.add(entry);
            }
        }
        JSONObject comparison = jsonObject.optJSONObject("Comparison");
        if (comparison != null) {
            efficiencyData.setMonth(comparison.optString("Month"));
            efficiencyData.setUserUsage(comparison.optString("UserUsage"));
            efficiencyData.setEfficientNeighborUsage(comparison.optString("EfficientNeighborUsage"));
            efficiencyData.setEfficientNeighborCount(comparison.optString("EfficientNeighborCount"));
            efficiencyData.setInefficientNeighborUsage(comparison.optString("InefficientNeighborUsage"));
            efficiencyData.setInefficientNeighborCount(comparison.optString("InefficientNeighborCount"));
            efficiencyData.setHomeArea(comparison.optString("HomeArea"));
            efficiencyData.setSimilarHomesCount(comparison.optString("SimilarHomesCount"));
        }
    }

    public ArrayList<RankEntry> getRankList() {
        return rankList;
    }

    public EfficiencyData getEfficiencyData() {
        return efficiencyData;
    }
}
