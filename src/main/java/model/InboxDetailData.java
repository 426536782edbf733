/*
 * Builds one thread message from its JSON object and exposes it read-only. parse copies the text
 * fields by key with optString, then walks the optional Attachments, ExtraAttachments, Links and
 * PdfList arrays in order. Each element becomes a model object appended to its list. Every list is
 * created empty at construction, so the getters never return null and a missing array just leaves
 * its list empty.
 */
package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import models.InboxDetailModelData;

/**
 * One message of a thread from Notification/GetMessageBody.
 */
public class InboxDetailData {

    private String sender;
    private String receiver;
    private String subject;
    private String messageBody;
    private String time;
    private String outgoingFlag;
    private String savedFlag;
    private String attachmentId;
    /**
     * Regular and extra attachments share one element type but stay in separate lists, in the
     * order the arrays give them.
     */
    private ArrayList<InboxDetailModelData.AttachmentData> attachments = new ArrayList<>();
    private ArrayList<InboxDetailModelData.AttachmentData> extraAttachments = new ArrayList<>();
    private ArrayList<InboxDetailModelData.LinkItem> links = new ArrayList<>();
    /** For a service request's detail: its status and the forms (topic, template type) it holds. */
    private String status;
    private ArrayList<SavedSubmitRequestData> pdfList = new ArrayList<>();

    public static InboxDetailData parse(JSONObject json) {
        InboxDetailData item = new InboxDetailData();
        item.sender = json.optString("Sender");
        item.receiver = json.optString("Receiver");
        item.subject = json.optString("Subject");
        item.messageBody = json.optString("MessageBody");
        item.time = json.optString("CreatedDate");
        item.outgoingFlag = json.optString("IsSent");
        item.savedFlag = json.optString("IsSaved");
        item.attachmentId = json.optString("AttachmentId");
        // optJSONArray returns null for a missing or non-array key; the null check in the loop
        // condition turns that into zero iterations instead of an exception.
        JSONArray attachments = json.optJSONArray("Attachments");
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            item.attachments.add(new InboxDetailModelData.AttachmentData(attachments.optJSONObject(i)));
        }
        JSONArray extra = json.optJSONArray("ExtraAttachments");
        for (int i = 0; extra != null && i < extra.length(); i++) {
            item.extraAttachments.add(new InboxDetailModelData.AttachmentData(extra.optJSONObject(i)));
        }
        JSONArray links = json.optJSONArray("Links");
        for (int i = 0; links != null && i < links.length(); i++) {
            item.links.add(new InboxDetailModelData.LinkItem(links.optJSONObject(i)));
        }
        item.status = json.optString("Status");
        JSONArray pdfs = json.optJSONArray("PdfList");
        for (int i = 0; pdfs != null && i < pdfs.length(); i++) {
            // Each PdfList entry yields a SavedSubmitRequestData carrying only TopicName and
            // TemplateTypeId; nothing else of the entry is kept.
            SavedSubmitRequestData pdf = new SavedSubmitRequestData();
            pdf.setTopicName(pdfs.optJSONObject(i).optString("TopicName"));
            pdf.setTemplateTypeId(pdfs.optJSONObject(i).optString("TemplateTypeId"));
            item.pdfList.add(pdf);
        }
        return item;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<SavedSubmitRequestData> getPdfList() {
        return pdfList;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getTime() {
        return time;
    }

    /** "true" when the customer sent this message. */
    public String getOutgoingFlag() {
        return outgoingFlag;
    }

    public String getSavedFlag() {
        return savedFlag;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    /**
     * Getters hand out the live lists, so a caller that edits one changes this message's data.
     */
    public ArrayList<InboxDetailModelData.AttachmentData> getAttachments() {
        return attachments;
    }

    public ArrayList<InboxDetailModelData.AttachmentData> getExtraAttachments() {
        return extraAttachments;
    }

    public ArrayList<InboxDetailModelData.LinkItem> getLinks() {
        return links;
    }
}
