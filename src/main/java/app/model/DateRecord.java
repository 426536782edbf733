/*
 * Carries a date and time split into separate string fields, typed as a ServiceResponse so it can
 * be passed wherever that response type is expected. Every field starts as an empty string.
 * setMonth is the only setter that changes its input, turning month numbers into short names. The
 * class also carries five budget, usage and notification strings that share the same empty
 * defaults.
 */
package app.model;

import api.response.ServiceResponse;

public class DateRecord extends ServiceResponse {
    /**
     * The fields are public and start empty, so callers that read them directly get empty text
     * rather than null before any setter runs.
     */
    public String day = "";
    public String year = "";
    public String month = "";
    public String weekday = "";
    public String hour = "";
    public String minute = "";
    public String second = "";
    public String timezone = "";


    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getYear() {
        return this.year;
    }

    public String getHour() {
        return this.hour;
    }

    public String getDay() {
        return this.day;
    }

    public String getMonth() {
        return this.month;
    }

    public String getMinute() {
        return this.minute;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getSecond() {
        return this.second;
    }



    public void setYear(String year) {
        this.year = year;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setDay(String day) {
        this.day = day;
    }

    // Month numbers 1-12 are stored as their short English names; anything else is kept as given
    public void setMonth(String month) {
        // Only exact strings match, so 03 or 13 is stored unchanged; a null month throws before
        // anything is stored.
        if(month.equalsIgnoreCase("1"))
        {
            month = "Jan";
        }
        else if(month.equalsIgnoreCase("2"))
        {
            month = "Feb";
        }
        else if(month.equalsIgnoreCase("3"))
        {
            month = "Mar";
        }
        else if(month.equalsIgnoreCase("4"))
        {
            month = "Apr";
        }
        else if(month.equalsIgnoreCase("5"))
        {
            month = "May";
        }
        else if(month.equalsIgnoreCase("6"))
        {
            month = "Jun";
        }
        else if(month.equalsIgnoreCase("7"))
        {
            month = "Jul";
        }
        else if(month.equalsIgnoreCase("8"))
        {
            month = "Aug";
        }
        else if(month.equalsIgnoreCase("9"))
        {
            month = "Sep";
        }
        else if(month.equalsIgnoreCase("10"))
        {
            month = "Oct";
        }
        else if(month.equalsIgnoreCase("11"))
        {
            month = "Nov";
        }
        else if(month.equalsIgnoreCase("12"))
        {
            month = "Dec";
        }
        // The converted or original value is what gets stored, so after setMonth with 11, getMonth
        // returns Nov rather than the number.
        this.month = month;
    }

    /**
     * Five extra strings declared on one line; each accessor below reads or writes one of them
     * unchanged, and each starts empty.
     */
    public String budgetValue = "", usageValue = "", zipAverage = "", budgetAmount = "", notifyFlag = "";

    public String getBudgetValue() { return budgetValue; }
    public void setBudgetValue(String value) { budgetValue = value; }
    public String getUsageValue() { return usageValue; }
    public void setUsageValue(String value) { usageValue = value; }
    public String getZipAverage() { return zipAverage; }
    public void setZipAverage(String value) { zipAverage = value; }
    public String getBudgetAmount() { return budgetAmount; }
    public void setBudgetAmount(String value) { budgetAmount = value; }
    public String getNotifyFlag() { return notifyFlag; }
    public void setNotifyFlag(String value) { notifyFlag = value; }
}
