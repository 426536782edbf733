/*
 * Mutable bean for one day's account, meter, reading, charge and balance values, all held as
 * strings.
 */
package app.usage.data;

/**
 * One row of the energy calculation: the charges and readings of one day.
 */
public class DailyUsageCharge {
    /**
     * Every field starts as an empty string instead of null. A getter can return null only after a
     * setter has been given null.
     */
    private String consumptionRecordedMsg = "";
    /**
     * Account, installation and meter numbers are plain strings with no format check.
     */
    private String utilityAccountNumber = "";
    private String installationNumber = "";
    private String meterNumber = "";
    /**
     * usageDate is the day the row describes, and createDate is a separate value. Both are
     * unformatted strings.
     */
    private String usageDate = "";
    /**
     * Amount and the individual charges are stored independently. Nothing here adds the charges up
     * or checks them against amount.
     */
    private String amount = "";
    private String electricityCharges = "";
    private String meterRent = "";
    private String fixedCharges = "";
    /**
     * A single string carries credit or debit. Any sign or marker stays inside the text.
     */
    private String creditDebit = "";
    /**
     * Opening and closing balances are not linked. Nothing here works one out from the other or
     * from the day's charges.
     */
    private String openingBalance = "";
    private String closingBalance = "";
    /**
     * Current and previous readings are kept side by side. Nothing here computes the consumption
     * between them.
     */
    private String currentReading = "";
    private String previousReading = "";
    private String arrears = "";
    private String createDate = "";
    /**
     * Recharge, invoice settlement and adjustments are further independent strings, stored as
     * given.
     */
    private String recharge = "";
    private String invoiceSettlement = "";
    private String adjustmentsDeferment = "";

    /**
     * Returns consumptionRecordedMsg, the value stored through setConsumptionRecordedMsg. No
     * getter uses that field's own name.
     */
    public String getDisclaimerText() {
        return consumptionRecordedMsg;
    }

    public void setConsumptionRecordedMsg(String consumptionRecordedMsg) {
        this.consumptionRecordedMsg = consumptionRecordedMsg;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public String getInstallationNumber() {
        return installationNumber;
    }

    public void setInstallationNumber(String installationNumber) {
        this.installationNumber = installationNumber;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getElectricityCharges() {
        return electricityCharges;
    }

    public void setElectricityCharges(String electricityCharges) {
        this.electricityCharges = electricityCharges;
    }

    public String getMeterRent() {
        return meterRent;
    }

    public void setMeterRent(String meterRent) {
        this.meterRent = meterRent;
    }

    public String getFixedCharges() {
        return fixedCharges;
    }

    public void setFixedCharges(String fixedCharges) {
        this.fixedCharges = fixedCharges;
    }

    public String getCreditDebit() {
        return creditDebit;
    }

    public void setCreditDebit(String creditDebit) {
        this.creditDebit = creditDebit;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getCurrentReading() {
        return currentReading;
    }

    public void setCurrentReading(String currentReading) {
        this.currentReading = currentReading;
    }

    public String getPreviousReading() {
        return previousReading;
    }

    public void setPreviousReading(String previousReading) {
        this.previousReading = previousReading;
    }

    public String getArrears() {
        return arrears;
    }

    public void setArrears(String arrears) {
        this.arrears = arrears;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getInvoiceSettlement() {
        return invoiceSettlement;
    }

    public void setInvoiceSettlement(String invoiceSettlement) {
        this.invoiceSettlement = invoiceSettlement;
    }

    public String getAdjustmentsDeferment() {
        return adjustmentsDeferment;
    }

    public void setAdjustmentsDeferment(String adjustmentsDeferment) {
        this.adjustmentsDeferment = adjustmentsDeferment;
    }

}
