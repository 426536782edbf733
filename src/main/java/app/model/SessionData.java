/*
 * Plain mutable holder: each member has a getter and a setter and nothing is computed, so it shows
 * only what its filler stored. Being Serializable, it can cross an Intent or Bundle whole,
 * including the items list, as long as that list's elements are Serializable.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pay-without-login check of one account (ValidateOnetimepaymentMob): what was asked (account
 * number in sessionName, phone in deviceName) and the answer: STATUS in region and Message in title,
 * or the login token and user id; items holds the account's ServiceDetails rows.
 */
public class SessionData implements Serializable {
    /**
     * A raw ArrayList that starts empty. Nothing checks element types, so readers cast each
     * element, and setItems stores the given list itself rather than a copy.
     */
    private ArrayList items = new ArrayList();
    private String sessionName = "";
    private String deviceName = "";
    private String id = "";
    private String region = "";
    private String title = "";
    private String tokenValue = "";
    private String userId = "";
    /**
     * False until set; no other member reads or changes it.
     */
    private boolean active = false;

    public ArrayList getItems() { return items; }
    public void setItems(ArrayList items) { this.items = items; }
    public String getSessionName() { return sessionName; }
    public void setSessionName(String sessionName) { this.sessionName = sessionName; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTokenValue() { return tokenValue; }
    public void setTokenValue(String tokenValue) { this.tokenValue = tokenValue; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
}
