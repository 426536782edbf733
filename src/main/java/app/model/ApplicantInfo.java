/*
 * Mutable holder for one applicant's household details, filled by setters and read back by getters
 * with no checks or conversion. Every field is a string that starts as "", so an unfilled answer
 * reads as blank rather than null. Home and mailing addresses are separate groups with the same
 * six parts, and nothing here copies one into the other. Dwelling and yes/no answers are kept as
 * option ids in text form, not as booleans or numbers.
 */
package app.model;

/**
 * The low-income applicant's household form as sent by the register screen: addresses, contacts, landlord, fuel suppliers and the yes/no answers (ids of the chosen lookup options).
 */
public class ApplicantInfo {
    /**
     * Nothing here assigns or generates an id; it stays "" until setApplicantId runs.
     */
    private String applicantId = "";
    private String homeAddressLine1 = "";
    private String homeAddressLine2 = "";
    private String homeCity = "";
    private String homeState = "";
    private String homeCountry = "";
    /**
     * Kept as text, so leading zeros survive and no format is enforced.
     */
    private String homeZipCode = "";
    /**
     * The mailing group mirrors the home group field for field and is filled only by its own
     * setters.
     */
    private String mailingAddressLine1 = "";
    private String mailingAddressLine2 = "";
    private String mailingCity = "";
    private String mailingState = "";
    private String mailingCountry = "";
    private String mailingZipCode = "";
    /**
     * Phone numbers are plain text with no format check; spaces, dashes or country codes pass
     * through as given.
     */
    private String phoneNumber = "";
    private String alternateNumber = "";
    /**
     * No e-mail validation happens here; any string is accepted.
     */
    private String emailId = "";
    /**
     * The landlord fields are independent of dwellOwnership; nothing here requires or clears them
     * based on that answer.
     */
    private String landlordName = "";
    private String landlordMobileNo = "";
    private String landlordAddress = "";
    /**
     * Primary and secondary suppliers each have a name, an account and a type; an absent secondary
     * supplier is simply three blank strings.
     */
    private String primaryFuelSupplierName = "";
    private String primaryFuelAccount = "";
    /**
     * Whatever the caller sets is kept; no list of allowed fuel types exists here.
     */
    private String primaryFuelType = "";
    private String secondaryFuelSupplierName = "";
    private String secondaryFuelAccount = "";
    private String secondaryFuelType = "";
    /**
     * Holds the chosen option's id as text, so comparing answers means comparing strings.
     */
    private String dwellingType = "";
    private String dwellOwnership = "";
    /**
     * Blank means unanswered and differs from any chosen option id.
     */
    private String includeElec = "";
    private String lowIncomeAssist = "";
    private String residentHealthCare = "";

    public String getApplicantId() {
        return applicantId;
    }

    /**
     * Setters store whatever they get, null included; only the initial values are sure to be
     * non-null.
     */
    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getHomeAddressLine1() {
        return homeAddressLine1;
    }

    public void setHomeAddressLine1(String homeAddressLine1) {
        this.homeAddressLine1 = homeAddressLine1;
    }

    public String getHomeAddressLine2() {
        return homeAddressLine2;
    }

    public void setHomeAddressLine2(String homeAddressLine2) {
        this.homeAddressLine2 = homeAddressLine2;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getHomeState() {
        return homeState;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public String getHomeZipCode() {
        return homeZipCode;
    }

    public void setHomeZipCode(String homeZipCode) {
        this.homeZipCode = homeZipCode;
    }

    public String getMailingAddressLine1() {
        return mailingAddressLine1;
    }

    public void setMailingAddressLine1(String mailingAddressLine1) {
        this.mailingAddressLine1 = mailingAddressLine1;
    }

    public String getMailingAddressLine2() {
        return mailingAddressLine2;
    }

    public void setMailingAddressLine2(String mailingAddressLine2) {
        this.mailingAddressLine2 = mailingAddressLine2;
    }

    public String getMailingCity() {
        return mailingCity;
    }

    public void setMailingCity(String mailingCity) {
        this.mailingCity = mailingCity;
    }

    public String getMailingState() {
        return mailingState;
    }

    public void setMailingState(String mailingState) {
        this.mailingState = mailingState;
    }

    public String getMailingCountry() {
        return mailingCountry;
    }

    public void setMailingCountry(String mailingCountry) {
        this.mailingCountry = mailingCountry;
    }

    public String getMailingZipCode() {
        return mailingZipCode;
    }

    public void setMailingZipCode(String mailingZipCode) {
        this.mailingZipCode = mailingZipCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setLandlordName(String landlordName) {
        this.landlordName = landlordName;
    }

    public String getLandlordMobileNo() {
        return landlordMobileNo;
    }

    public void setLandlordMobileNo(String landlordMobileNo) {
        this.landlordMobileNo = landlordMobileNo;
    }

    public String getLandlordAddress() {
        return landlordAddress;
    }

    public void setLandlordAddress(String landlordAddress) {
        this.landlordAddress = landlordAddress;
    }

    public String getPrimaryFuelSupplierName() {
        return primaryFuelSupplierName;
    }

    public void setPrimaryFuelSupplierName(String primaryFuelSupplierName) {
        this.primaryFuelSupplierName = primaryFuelSupplierName;
    }

    public String getPrimaryFuelAccount() {
        return primaryFuelAccount;
    }

    public void setPrimaryFuelAccount(String primaryFuelAccount) {
        this.primaryFuelAccount = primaryFuelAccount;
    }

    public String getPrimaryFuelType() {
        return primaryFuelType;
    }

    public void setPrimaryFuelType(String primaryFuelType) {
        this.primaryFuelType = primaryFuelType;
    }

    public String getSecondaryFuelSupplierName() {
        return secondaryFuelSupplierName;
    }

    public void setSecondaryFuelSupplierName(String secondaryFuelSupplierName) {
        this.secondaryFuelSupplierName = secondaryFuelSupplierName;
    }

    public String getSecondaryFuelAccount() {
        return secondaryFuelAccount;
    }

    public void setSecondaryFuelAccount(String secondaryFuelAccount) {
        this.secondaryFuelAccount = secondaryFuelAccount;
    }

    public String getSecondaryFuelType() {
        return secondaryFuelType;
    }

    public void setSecondaryFuelType(String secondaryFuelType) {
        this.secondaryFuelType = secondaryFuelType;
    }

    public String getDwellingType() {
        return dwellingType;
    }

    public void setDwellingType(String dwellingType) {
        this.dwellingType = dwellingType;
    }

    public String getDwellOwnership() {
        return dwellOwnership;
    }

    public void setDwellOwnership(String dwellOwnership) {
        this.dwellOwnership = dwellOwnership;
    }

    public String getIncludeElec() {
        return includeElec;
    }

    public void setIncludeElec(String includeElec) {
        this.includeElec = includeElec;
    }

    public String getLowIncomeAssist() {
        return lowIncomeAssist;
    }

    public void setLowIncomeAssist(String lowIncomeAssist) {
        this.lowIncomeAssist = lowIncomeAssist;
    }

    public String getResidentHealthCare() {
        return residentHealthCare;
    }

    public void setResidentHealthCare(String residentHealthCare) {
        this.residentHealthCare = residentHealthCare;
    }
}
