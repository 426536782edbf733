/*
 * Wraps the summary JSON object, replacing a null object with an empty one so values is never
 * null.
 */
package model;

import org.json.JSONObject;

/**
 * The summary block of Notification/GetServiceRequest (request counts by state).
 */
public class ServiceSummary {

    private final JSONObject values;

    public ServiceSummary(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }
}
