/*
 * Carries one event as strings that all start empty, so the getters return "" rather than null
 * unless a setter is given null. Only the savings detail starts as null. Each setter replaces its
 * field outright, with no parsing or checks, so the date, count down and other values stay in
 * whatever text form the caller supplies.
 */
package com.solsavo.scm_mobile.demandResponse.model.data;

import java.io.Serializable;

/**
 * One demand response event of the account: the campaign event id, program name, date, count down, opt status, duration and curtailment; past events carry what they saved.
 */
public class DemandResponseItem implements Serializable {
    private String eventId = "";
    private String eventName = "";
    private String eventDate = "";
    private String countDown = "";
    private String optStatus = "";
    /**
     * Duration and curtailment are plain text, so any units come with the string the caller sets.
     */
    private String duration = "";
    private String curtailment = "";
    /**
     * Null until setDetail is called, so an event without a detail returns null here; check for
     * null before reading its savings.
     */
    private EventSaving detail;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(String optStatus) {
        this.optStatus = optStatus;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCurtailment() {
        return curtailment;
    }

    public void setCurtailment(String curtailment) {
        this.curtailment = curtailment;
    }

    public EventSaving getDetail() {
        return detail;
    }

    public void setDetail(EventSaving detail) {
        this.detail = detail;
    }
}
