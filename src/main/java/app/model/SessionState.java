/*
 * Mutable, Serializable and Cloneable holder of one notification-preference row, made of nine
 * strings and two booleans. It has only getters, setters and a clone, and does no processing of
 * its own. The strings start empty and the booleans start false.
 */
package app.model;

import java.io.Serializable;

/**
 * One notification-preference row, as NotificationPreferenceHandler fills it: userName holds the
 * AccountNotificationTypeID, nickname the AccountNotificationDetailID, token the account number,
 * deviceId the e-mail or phone, sessionId the AccountNotificationType, locale the channel (TEXT,
 * EMAIL, IVR, PUSH) and email the category (OUTAGE, BILLING, ...); active and remember hold IsNotify.
 * NotificationPrefAdapter copies the channel into note (a row first on) or tag (a row first off).
 */
public class SessionState implements Serializable, Cloneable {

    private String userName = "";
    private String nickname = "";
    private String token = "";
    private String deviceId = "";
    private String sessionId = "";
    private String locale = "";
    private String email = "";
    /**
     * active and remember both start false, but nothing here ties them together: setting one
     * leaves the other as it was, so anyone updating the row sets both.
     */
    private boolean active;
    private boolean remember;
    /**
     * note and tag start empty and change only through their setters; this class never fills them.
     */
    private String note = "";
    private String tag = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Object.clone makes a shallow field-by-field copy. Every field is a String or a boolean, and
     * Strings are immutable, so the copy can be changed freely without touching the original.
     * Implementing Cloneable is what keeps super.clone from throwing CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
