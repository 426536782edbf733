/*
 * Read-only holder for a service reason's image URL, ID, name and template ID. With no setters or
 * initial values, each getter returns null until its field is assigned.
 */
package com.solsavo.scm_mobile.dataset;

public class Service_reason_detail_dataset {
    private String ImageUrl;
    private String ReasonId;
    private String ReasonName;
    private String templateID;

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public String getReasonId() {
        return this.ReasonId;
    }

    public String getReasonName() {
        return this.ReasonName;
    }

    public String getTemplateId() {
        return this.templateID;
    }
}
