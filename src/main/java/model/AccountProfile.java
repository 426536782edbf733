/*
 * Holds one account's contact, property, session and security-question data as plain mutable
 * fields, filled through setters and read back through getters with no checks or conversions. Only
 * the question list is set at construction, so every String reads null and both phone types read 0
 * until a setter runs. The two numbered question groups each keep an id, the question text and the
 * answer side by side. The list holds the questions offered for picking.
 */
package model;

import java.util.ArrayList;

/**
 * One account's profile from GET_PROFILE, with the security questions the user may choose from.
 */
public class AccountProfile {

    private String accountNumber;
    private String customerName;
    private String customerNumber;
    private String emailId;
    private String alternateEmail;
    private String primaryPhone;
    private String alternatePhone;
    /**
     * Phone types are ints, not text like the phone numbers; they stay 0 until set, so a type of 0
     * set on purpose looks the same as one never set.
     */
    private int primaryPhoneType;
    private int alternatePhoneType;
    private String propertyDetails;
    private String communicationAddress;
    /**
     * Device and session ids are only stored with the profile; this class never builds or checks
     * them.
     */
    private String deviceId;
    private String sessionId;
    /**
     * Slot 1 of the chosen questions: its id, question text and answer must be set together to
     * stay in step, since no method ties them, and slot 2 below works the same way.
     */
    private String securityQuestionId1;
    private String securityQuestion1;
    private String securityAnswer1;
    private String securityQuestionId2;
    private String securityQuestion2;
    private String securityAnswer2;
    /**
     * Raw ArrayList with no element type, so any object can be added and readers must cast; it
     * starts empty, so getSecurityQuestions returns null only after setSecurityQuestions is given
     * null.
     */
    private ArrayList securityQuestions = new ArrayList();

    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getCustomerNumber() { return customerNumber; }
    public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }
    public String getEmailId() { return emailId; }
    public void setEmailId(String emailId) { this.emailId = emailId; }
    public String getAlternateEmail() { return alternateEmail; }
    public void setAlternateEmail(String alternateEmail) { this.alternateEmail = alternateEmail; }
    public String getPrimaryPhone() { return primaryPhone; }
    public void setPrimaryPhone(String primaryPhone) { this.primaryPhone = primaryPhone; }
    public String getAlternatePhone() { return alternatePhone; }
    public void setAlternatePhone(String alternatePhone) { this.alternatePhone = alternatePhone; }
    public int getPrimaryPhoneType() { return primaryPhoneType; }
    public void setPrimaryPhoneType(int primaryPhoneType) { this.primaryPhoneType = primaryPhoneType; }
    public int getAlternatePhoneType() { return alternatePhoneType; }
    public void setAlternatePhoneType(int alternatePhoneType) { this.alternatePhoneType = alternatePhoneType; }
    public String getPropertyDetails() { return propertyDetails; }
    public void setPropertyDetails(String propertyDetails) { this.propertyDetails = propertyDetails; }
    public String getCommunicationAddress() { return communicationAddress; }
    public void setCommunicationAddress(String communicationAddress) { this.communicationAddress = communicationAddress; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getSecurityQuestionId1() { return securityQuestionId1; }
    public void setSecurityQuestionId1(String securityQuestionId1) { this.securityQuestionId1 = securityQuestionId1; }
    public String getSecurityQuestion1() { return securityQuestion1; }
    public void setSecurityQuestion1(String securityQuestion1) { this.securityQuestion1 = securityQuestion1; }
    public String getSecurityAnswer1() { return securityAnswer1; }
    public void setSecurityAnswer1(String securityAnswer1) { this.securityAnswer1 = securityAnswer1; }
    public String getSecurityQuestionId2() { return securityQuestionId2; }
    public void setSecurityQuestionId2(String securityQuestionId2) { this.securityQuestionId2 = securityQuestionId2; }
    public String getSecurityQuestion2() { return securityQuestion2; }
    public void setSecurityQuestion2(String securityQuestion2) { this.securityQuestion2 = securityQuestion2; }
    public String getSecurityAnswer2() { return securityAnswer2; }
    public void setSecurityAnswer2(String securityAnswer2) { this.securityAnswer2 = securityAnswer2; }
    /**
     * Returns the live list, not a copy, so adding to it changes this profile's choices.
     */
    public ArrayList getSecurityQuestions() { return securityQuestions; }
    /**
     * Keeps the passed list by reference; later changes the caller makes to that list show up
     * here.
     */
    public void setSecurityQuestions(ArrayList securityQuestions) { this.securityQuestions = securityQuestions; }
}
