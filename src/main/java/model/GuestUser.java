/*
 * Stores one guest user's row as mutable fields that are set one by one after the row is read and
 * then read back by the screens. Every String starts null and the id starts at 0 until set. The
 * class is Serializable and holds only Strings and an int, so the whole object survives Java
 * serialization.
 */
package model;

import java.io.Serializable;

/**
 * A guest user invited to the user's accounts (LIST_GUEST_USER_TAG rows); passed in a Bundle to
 * the invite screen for editing.
 */
public class GuestUser implements Serializable {

    /**
     * A numeric id, unlike the text ids elsewhere; 0 means it has not been set.
     */
    private int guestUserId;
    private String name;
    private String email;
    private String accountNumber;
    private String roleName;
    /**
     * The access period is kept twice, as the code to send back and the label to show, and callers
     * must keep the two matching.
     */
    private String accessPeriodCode;
    private String accessPeriodLabel;
    private String invitationDate;
    /**
     * Registration status and status code are separate strings, and nothing here links them.
     */
    private String registrationStatus;
    private String statusCode;

    public int getGuestUserId() { return guestUserId; }
    public void setGuestUserId(int guestUserId) { this.guestUserId = guestUserId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getAccessPeriodCode() { return accessPeriodCode; }
    public void setAccessPeriodCode(String accessPeriodCode) { this.accessPeriodCode = accessPeriodCode; }
    public String getAccessPeriodLabel() { return accessPeriodLabel; }
    public void setAccessPeriodLabel(String accessPeriodLabel) { this.accessPeriodLabel = accessPeriodLabel; }
    public String getInvitationDate() { return invitationDate; }
    public void setInvitationDate(String invitationDate) { this.invitationDate = invitationDate; }
    public String getRegistrationStatus() { return registrationStatus; }
    public void setRegistrationStatus(String registrationStatus) { this.registrationStatus = registrationStatus; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
}
