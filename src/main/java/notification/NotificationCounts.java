/*
 * Reads six unread counters from a JSON reply into an object whose fields only parse can fill;
 * callers get them through the getters.
 */
package notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unread counts per mail folder from Notification/GetNotificationCount.
 */
public class NotificationCounts {

    private int inboxCount;
    private int outageCount;
    private int billingCount;
    private int servicesCount;
    private int connectMeCount;
    private int leakAlertCount;

    /**
     * Reads the counts from the response data: one object, or an array whose first element is
     * that object.
     */
    public static NotificationCounts parse(String data) throws JSONException {
        String text = data.trim();
        // An empty array throws JSONException at getJSONObject(0), as does text that is neither an
        // array nor an object.
        JSONObject json = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
        NotificationCounts counts = new NotificationCounts();
        // optInt gives 0 for a missing or non-numeric key, so an absent folder reads as zero
        // unread.
        counts.inboxCount = json.optInt("InboxCount");
        counts.outageCount = json.optInt("OutageCount");
        counts.billingCount = json.optInt("BillingCount");
        // The ServiceCount key, without a trailing s, fills servicesCount.
        counts.servicesCount = json.optInt("ServiceCount");
        counts.connectMeCount = json.optInt("ConnectMeCount");
        counts.leakAlertCount = json.optInt("LeakAlertCount");
        return counts;
    }

    public int getInboxCount() {
        return inboxCount;
    }

    public int getOutageCount() {
        return outageCount;
    }

    public int getBillingCount() {
        return billingCount;
    }

    public int getServicesCount() {
        return servicesCount;
    }

    public int getConnectMeCount() {
        return connectMeCount;
    }

    public int getLeakAlertCount() {
        return leakAlertCount;
    }
}
