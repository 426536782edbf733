/*
 * Serializable bag of account settings in which every text field starts as an empty string, so a
 * getter returns "" rather than null until a setter runs. Each getter returns exactly what its
 * setter stored, with no parsing, and yes/no settings stay strings. enabled is the only real
 * boolean and is false by default. Because it is Serializable, a whole instance can travel in an
 * Intent extra or a Bundle.
 */
package app.model;

import java.io.Serializable;

/**
 * One account-settings row of the notification preferences. NotificationPreferenceHandler stores
 * the JSON keys under unrelated names: startDate = FullName, endDate = HomePhone, dueDate =
 * EmailID, amountDue = EmailNotify, paymentMethod = BudgetSeventyFiveNotify, lastPayment =
 * BudgetNinetyNotify, lastPaymentDate = BudgetOtherNotify, balance2 = PaymentConfig, usageKwh =
 * HoursFrom, usageUnit = HoursTo, meterType = Paperless, region = RecurringPayStatus,
 * previousBalance = setDefaultLanguageCode, notes = UserFont, reference = DashboardOption,
 * accountNumber = IsQuietHours, balance = GraphMode, serviceType = IsShowGallon, meterNumber =
 * IsShowHCF, tariffName = ZipCode, premiseId = MobilePhone, customerName = IsModernStyle,
 * statusCode = TimeZoneId, phone = Offset, email = MobilePhoneType, enabled = BudgetFiftyNotify.
 */
public class AccountInfo implements Serializable {

    /**
     * The blank defaults let a screen show any field without null checks, even on an object no
     * setter has touched.
     */
    private String startDate = "";
    private String endDate = "";
    private String dueDate = "";
    private String amountDue = "";
    private String paymentMethod = "";
    private String lastPayment = "";
    private String lastPaymentDate = "";
    /**
     * Independent of balance; each field here stands alone, and nothing keeps any two in step.
     */
    private String balance2 = "";
    /**
     * Stored as text exactly as received; this field and usageUnit form a pair, and nothing here
     * checks that either is set or that they agree.
     */
    private String usageKwh = "";
    private String usageUnit = "";
    /**
     * Kept as text although it carries a yes/no setting; callers compare the string themselves.
     */
    private String meterType = "";
    private String region = "";
    private String previousBalance = "";
    private String notes = "";
    private String reference = "";
    private String accountNumber = "";
    private String balance = "";
    private String serviceType = "";
    private String meterNumber = "";
    private String tariffName = "";
    private String premiseId = "";
    private String customerName = "";
    private String statusCode = "";
    private String phone = "";
    private String email = "";
    /**
     * The only non-string field: a primitive that defaults to false and can never be null.
     */
    private boolean enabled;

    public String getStartDate() {
        return startDate;
    }

    /**
     * Setters store the value as given; none trims, validates or turns null back into "".
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getLastPayment() {
        return lastPayment;
    }

    public void setLastPayment(String lastPayment) {
        this.lastPayment = lastPayment;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getBalance2() {
        return balance2;
    }

    public void setBalance2(String balance2) {
        this.balance2 = balance2;
    }

    public String getUsageKwh() {
        return usageKwh;
    }

    public void setUsageKwh(String usageKwh) {
        this.usageKwh = usageKwh;
    }

    public String getUsageUnit() {
        return usageUnit;
    }

    public void setUsageUnit(String usageUnit) {
        this.usageUnit = usageUnit;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    /**
     * Despite its name it only stores the value, like every other setter here; there is no
     * setPreviousBalance.
     */
    public void resetPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returned as stored text; nothing here converts it to a number.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getTariffName() {
        return tariffName;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }

    public String getPremiseId() {
        return premiseId;
    }

    public void setPremiseId(String premiseId) {
        this.premiseId = premiseId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Boolean getter with the is prefix, unlike the get-prefixed string getters.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
