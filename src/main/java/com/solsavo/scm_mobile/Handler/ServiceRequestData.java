/*
 * Builds the object through the static parse. parse hands the ServiceRequests array back as text
 * to ConversationItem.parseList and wraps Summary in a ServiceSummary. An object made with new
 * keeps an empty list and a null summary.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.ConversationItem;
import model.ServiceSummary;

/**
 * The customer's service requests from Notification/GetServiceRequest: Data is
 * {"ServiceRequests":[rows as in GetInboxMessages], "Summary":{...}}.
 */
public class ServiceRequestData {

    private ArrayList<ConversationItem> serviceList = new ArrayList<>();
    private ServiceSummary summary;

    public static ServiceRequestData parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        ServiceRequestData result = new ServiceRequestData();
        JSONArray rows = json.optJSONArray("ServiceRequests");
        // Without ServiceRequests the list stays the empty one the field starts with, never null.
        if (rows != null) {
            result.serviceList = ConversationItem.parseList(rows.toString());
        }
        // optJSONObject gives null when Summary is absent or is not an object, and that null is
        // passed to the ServiceSummary constructor unchanged.
        result.summary = new ServiceSummary(json.optJSONObject("Summary"));
        return result;
    }

    public ArrayList<ConversationItem> getServiceList() {
        return serviceList;
    }

    public ServiceSummary getSummary() {
        return summary;
    }
}
