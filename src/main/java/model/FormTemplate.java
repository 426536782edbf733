/*
 * Keeps a form template's type id, name and description in final fields set by the constructor, so
 * an instance cannot change after creation. Serializable lets Java serialization write it whole.
 */
package model;

import java.io.Serializable;

/** A form a new request can be started from: its template type, name and description. */
public class FormTemplate implements Serializable {

    private final String templateTypeId;
    private final String templateName;
    private final String description;

    public FormTemplate(String templateTypeId, String templateName, String description) {
        this.templateTypeId = templateTypeId;
        this.templateName = templateName;
        this.description = description;
    }

    public String getTemplateTypeId() {
        return templateTypeId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getDescription() {
        return description;
    }
}
