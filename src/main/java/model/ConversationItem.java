/*
 * Turns JSON message rows into ConversationItem objects and exposes them read-only, apart from two
 * list-screen flags. parseList parses the whole text as an array and hands each element to parse,
 * which copies the fields by key. Only the read state is converted to a boolean; everything else
 * stays text. checked and color are never filled from JSON and start as false and 0, for the
 * caller to set.
 */
package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One message row of a mail folder (Notification/GetInboxMessages) or of the service request list
 * (Notification/GetServiceRequest).
 */
public class ConversationItem {

    private String messageId;
    private String serviceAccount;
    private String subject;
    private String body;
    private String fromName;
    private String category;
    private String dateText;
    private String savedFlag;
    /**
     * Derived from IsRead: true for "true" in any case or for "1"; "false", "0", a missing key or
     * any other text gives false.
     */
    private boolean read;
    private String threadCount;
    private String attachmentCount;
    /**
     * UI state only: not part of the JSON and not touched by parse.
     */
    private boolean checked;
    private int color;

    /** Reads the rows of a JSON array; a missing field reads as "". */
    public static ArrayList<ConversationItem> parseList(String data) throws JSONException {
        ArrayList<ConversationItem> items = new ArrayList<>();
        // Throws JSONException when data is not a JSON array, and getJSONObject below throws when
        // an element is not an object, so one bad row fails the whole list.
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            items.add(parse(array.getJSONObject(i)));
        }
        return items;
    }

    public static ConversationItem parse(JSONObject json) {
        ConversationItem item = new ConversationItem();
        item.messageId = json.optString("MessageId");
        item.serviceAccount = json.optString("ServiceAccount");
        item.subject = json.optString("Subject");
        item.body = json.optString("MessageBody");
        item.fromName = json.optString("FromName");
        item.category = json.optString("Category");
        item.dateText = json.optString("CreatedDate");
        // IsSaved is left as text, unlike IsRead, so callers compare the raw string.
        item.savedFlag = json.optString("IsSaved");
        item.read = json.optString("IsRead").equalsIgnoreCase("true") || json.optString("IsRead").equals("1");
        item.threadCount = json.optString("ThreadCount");
        item.attachmentCount = json.optString("AttachmentCount");
        return item;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getServiceAccount() {
        return serviceAccount;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getFromName() {
        return fromName;
    }

    public String getCategory() {
        return category;
    }

    public String getDateText() {
        return dateText;
    }

    public String getSavedFlag() {
        return savedFlag;
    }

    public boolean isRead() {
        return read;
    }

    public String getThreadCount() {
        return threadCount;
    }

    public String getAttachmentCount() {
        return attachmentCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
