/*
 * Holds one request's identifiers, template, topic, status and date as plain strings, read and
 * written through getters and setters. Being Serializable lets it travel in a Bundle or Intent
 * extra. getDisplayKey is the single text the list filter compares against.
 */
package model;

import java.io.Serializable;

/** A service request of the account: submitted (tracked) or saved as a draft form. */
public class SavedSubmitRequestData implements Serializable {

    /**
     * Every field starts as an empty string, so a getter returns null only after its setter was
     * given null.
     */
    private String requestId = "";
    private String templateTypeId = "";
    private String templateName = "";
    private String topicName = "";
    private String status = "";
    private String requestDate = "";

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(String templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /** The text the request list's search matches: the request id. */
    public String getDisplayKey() {
        // Only the id is matched, so typing a topic, template name or status finds nothing.
        return requestId;
    }
}
