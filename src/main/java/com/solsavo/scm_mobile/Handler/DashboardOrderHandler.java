/*
 * Flattens the records in the reply into one list of key/value pairs. parseOrders throws on bad
 * input, while parseDashboardOrders catches the failure and returns an empty list.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.KeyValue2;

/**
 * Reads the dashboard-order answer (a JSON array of records, or one record): every field of every
 * record becomes a key/value pair, e.g. {"ModuleOrder":"Module2,Module1"} gives
 * ModuleOrder = "Module2,Module1".
 */
public class DashboardOrderHandler {

    public List<KeyValue2> parseOrders(String data) throws JSONException {
        List<KeyValue2> result = new ArrayList<>();
        // A null body throws here, and the wrapper turns that into an empty list.
        String text = data.trim();
        // A single object is wrapped in a one-row array so that both shapes go through the same
        // loop.
        JSONArray rows = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Every key is kept whatever its name, and values are read as text, so numbers become
            // strings.
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                KeyValue2 pair = new KeyValue2();
                pair.setKey(key);
                pair.setValue(row.optString(key));
                result.add(pair);
            }
        }
        return result;
    }

    /** The same pairs; an empty or unreadable body gives an empty list. */
    public ArrayList parseDashboardOrders(String data) {
        try {
            return new ArrayList(parseOrders(data));
        } catch (Exception e) {
            return new ArrayList();
        }
    }
}
