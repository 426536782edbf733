/*
 * Holds either an hourly rate or a tier in one object; rateType decides which fields matter.
 * Hourly rows use time and meridiem, while tier rows use tierName and the range. All text fields
 * start empty, so the other kind's fields read as "" rather than null.
 */
package com.solsavo.scm_mobile.sidedrawer.rate.model.data;

import java.io.Serializable;

/**
 * One rate of the usage rate answer: an hourly rate (RateType "Hourly", with its time and AM/PM)
 * or a tier (its name and usage range). Serializable: the list travels in the popup's arguments.
 */
public class RateItem implements Serializable {
    private String rateType = "";
    private String meridiem = "";
    private String time = "";
    private String rate = "";
    private String tierName = "";
    private String rangeFrom = "";
    private String rangeTo = "";
    /**
     * An int that stays 0 until setColor is called; as a primitive it is serialized with the rest
     * of the item.
     */
    private int color;

    public String getRateType() { return rateType; }

    public void setRateType(String rateType) { this.rateType = rateType; }

    public String getMeridiem() { return meridiem; }

    public void setMeridiem(String meridiem) { this.meridiem = meridiem; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getRate() { return rate; }

    public void setRate(String rate) { this.rate = rate; }

    public String getTierName() { return tierName; }

    public void setTierName(String tierName) { this.tierName = tierName; }

    public String getRangeFrom() { return rangeFrom; }

    public void setRangeFrom(String rangeFrom) { this.rangeFrom = rangeFrom; }

    public String getRangeTo() { return rangeTo; }

    public void setRangeTo(String rangeTo) { this.rangeTo = rangeTo; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }
}
