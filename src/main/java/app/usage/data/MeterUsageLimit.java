/*
 * Carries the alert limits for one meter or one unit type as mutable fields. The limits are kept
 * as text, not numbers, and each limit has its own enabled flag.
 */
package app.usage.data;

/**
 * High-usage alert limits of one meter, or one unit type (unit and id only).
 */
public class MeterUsageLimit {
    private String meterNumber;
    private boolean isAmi;
    /**
     * Both limits start as empty strings rather than null, so a getter called before its matching
     * setter returns "".
     */
    private String dailyLimit = "";
    private String monthlyLimit = "";
    private String unitType;
    private String unitId;
    /**
     * The enabled flags are set apart from the limit text, and both default to false.
     */
    private boolean dailyEnabled;
    private boolean monthlyEnabled;

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    /**
     * Returns the isAmi field written by setIsAmi. No separate daily-alert field exists, so the
     * daily alert follows the meter's AMI flag.
     */
    public boolean hasDailyAlert() {
        return isAmi;
    }

    public void setIsAmi(boolean isAmi) {
        this.isAmi = isAmi;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public void setMonthlyLimit(String monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isDailyEnabled() {
        return dailyEnabled;
    }

    public void setDailyEnabled(boolean dailyEnabled) {
        this.dailyEnabled = dailyEnabled;
    }

    public boolean isMonthlyEnabled() {
        return monthlyEnabled;
    }

    public void setMonthlyEnabled(boolean monthlyEnabled) {
        this.monthlyEnabled = monthlyEnabled;
    }

}
