/*
 * Holds one contact topic: its template ID, image URL, topic ID, name, type and pre-login flag.
 * There are no setters, so every getter except getPreLoginAllowed returns null until its field is
 * assigned.
 */
package com.solsavo.scm_mobile.dataset;

public class Connectme_topiclist_dataset {
    private String templateId;
    private String imageUrl;
    private String topicID;
    private String topicName;
    private String topicType;
    /** "N" when the topic is not offered before signing in. */
    private String preLoginAllowed = "";

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public String getTopicId() {
        return this.topicID;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public String getTopicType() {
        return this.topicType;
    }

    public String getPreLoginAllowed() {
        return this.preLoginAllowed;
    }
}
