/*
 * Turns a message-body reply into a list of InboxDetailData, one per message, accepting either a
 * JSON array or a single object. The nested AttachmentData and LinkItem each read one attachment
 * or link from its JSON, with missing keys becoming empty strings.
 */
package models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import model.InboxDetailData;

/**
 * The messages of one thread from Notification/GetMessageBody, with their attachments and links.
 */
public class InboxDetailModelData {

    /**
     * Filled only by parse; getItems returns this same list, so changes made by a caller show here
     * too.
     */
    private final ArrayList<InboxDetailData> items = new ArrayList<>();

    /** Data is an array of messages, or one message object. */
    public static InboxDetailModelData parse(String data) throws JSONException {
        InboxDetailModelData model = new InboxDetailModelData();
        String text = data.trim();
        // Whitespace is trimmed first so the bracket test sees the real first character; a lone
        // object is wrapped in a one-element array so both shapes share the loop below. Null data
        // throws NullPointerException at trim.
        JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        for (int i = 0; i < array.length(); i++) {
            model.items.add(InboxDetailData.parse(array.getJSONObject(i)));
        }
        return model;
    }

    public ArrayList<InboxDetailData> getItems() {
        return items;
    }

    /** A file attached to a message; its kind is read from the file name's extension. */
    public static class AttachmentData {
        private final String id;
        private final String fileName;

        public AttachmentData(JSONObject json) {
            id = json.optString("AttachmentId");
            fileName = json.optString("FileName");
        }

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public boolean isImage() {
            // Lower-casing first makes the extension test case-blind, e.g. "Photo.JPG" counts as
            // an image; a missing FileName is an empty string and matches neither test.
            return fileName.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)$");
        }

        public boolean isVideo() {
            return fileName.toLowerCase().matches(".*\\.(mp4|3gp|mov|avi|mkv)$");
        }
    }

    /** A web link carried by a message. */
    public static class LinkItem {
        private final String url;

        public LinkItem(JSONObject json) {
            url = json.optString("Url");
        }

        public String getUrl() {
            return url;
        }
    }
}
