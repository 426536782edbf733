/*
 * Carries one row of a billing rate popup as public String fields: tier bounds and name, rate,
 * plan type, range and range type, current time and meridian, a hex code, and a from/to time
 * window. Getters cover eight of the fields and setters four, so the rest are read and written
 * directly. Being Serializable, a row can travel through Java serialization.
 */
package com.solsavo.scm_mobile.dataset;

import java.io.Serializable;

public class Billing_ratepopup_detail_dataset implements Serializable {
    /**
     * Every field starts as "", so an unset value reads as an empty string rather than null.
     */
    public String TierFrom = "";
    public String TierName = "";
    public String TierTo = "";
    public String Rate = "";
    public String PlanType = "";
    public String Range = "";
    public String RangeType = "";
    public String CurrentTime = "";
    public String TimeMeridian = "";
    public String HexaCode = "";
    public String FromTime = "";
    public String ToTime = "";

    public String getCurrentTime() {
        return CurrentTime;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getPlanType() {
        return PlanType;
    }

    public String getRate() {
        return Rate;
    }

    public String getTierFrom() {
        return TierFrom;
    }

    public String getTierName() {
        return TierName;
    }

    public String getTierTo() {
        return TierTo;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }
}
