/*
 * Fills a topic list from the reply and replaces any earlier result on each call.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.StringTriple;

/**
 * Reads the topics of Connectme/GetSetConnectMeTopicMob: {"GetSetConnectMeTopicMobResult": topics},
 * where topics is a JSON array (or the text of one) of {"TopicId", "TopicName", "TopicImage"}.
 * Each topic becomes a StringTriple (id, name, image URL).
 */
public class ConnectMeTopicHandler {

    private final ArrayList<StringTriple> topics = new ArrayList<>();

    /** A reply that is empty or not in this form leaves the list empty. */
    public void parseTopicsResponse(String response) {
        // Cleared first, so the list shows only the latest reply's topics, even when that reply
        // fails to parse.
        topics.clear();
        try {
            Object result = new JSONObject(response).get("GetSetConnectMeTopicMobResult");
            // The result may be an array or the text of one; text is parsed a second time into an
            // array.
            JSONArray array = result instanceof JSONArray ? (JSONArray) result : new JSONArray(result.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject topic = array.getJSONObject(i);
                topics.add(new StringTriple(topic.optString("TopicId"), topic.optString("TopicName"), topic.optString("TopicImage")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<StringTriple> getTopics() {
        return topics;
    }
}
