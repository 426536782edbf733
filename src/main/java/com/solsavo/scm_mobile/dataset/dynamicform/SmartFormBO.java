/*
 * Filled through setters and read through getters for the title, minimum length, default value and
 * description.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

/**
 * Class is holding data related to a section of SmartForm.
 */
public class SmartFormBO {
    private int sectionId;

    private String title;

    private int minLength;

    /**
     * Starts as "", so getDefaultValue returns an empty string when no default has been set.
     */
    private String defaultValue="";

    private String description;


    public String getTitle() {
        return title;
    }

    public int getMinLength() {
        return minLength;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDescription(){return description;}

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
