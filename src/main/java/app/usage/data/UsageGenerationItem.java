/*
 * Holds one period row as mutable fields shared by usage, generation and max-demand replies. A
 * given row fills only the fields its reply carries and leaves the rest null or 0. Values, dates
 * and color codes are strings; only the three status fields are ints.
 */
package app.usage.data;

/**
 * One period row of a usage, generation or max-demand reply (UsageResponseParser).
 */
public class UsageGenerationItem {
    /**
     * Month and year are separate strings. Nothing here combines them into a date or checks their
     * range.
     */
    private String month;
    private String year;
    private String usageDate;
    /**
     * Each value field pairs with an int status field that is set on its own. A status never set
     * reads as 0, so an absent status cannot be told apart from a status of 0.
     */
    private String usageValue;
    private int usageValueStatus;
    private String demandValue;
    private int demandValueStatus;
    private String generationValue;
    private int generationValueStatus;
    /**
     * dateOfReading and generationDate have setters but no getter in this class.
     */
    private String dateOfReading;
    /**
     * hourly, toDate and weatherUsageDate are stored as received. Nothing here orders toDate after
     * usageDate or ties the two together.
     */
    private String hourly;
    private String toDate;
    private String weatherUsageDate;
    /**
     * Color codes are plain strings kept beside the value they belong to: demand, generation and
     * sanction each have their own.
     */
    private String demandColorCode;
    /**
     * seasonName is free text carried with the row, and no logic here depends on it.
     */
    private String seasonName;
    private String generationDate;
    private String generationValueColorCode;
    /**
     * Sanction value and sanction color are set and read apart from demand, so one may be present
     * without the other.
     */
    private String sanctionValue;
    private String sanctionColorCode;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

    public String getUsageValue() {
        return usageValue;
    }

    public void setUsageValue(String usageValue) {
        this.usageValue = usageValue;
    }

    /**
     * Returns 0 when setUsageValueStatus was never called.
     */
    public int getUsageValueStatus() {
        return usageValueStatus;
    }

    public void setUsageValueStatus(int usageValueStatus) {
        this.usageValueStatus = usageValueStatus;
    }

    public String getDemandValue() {
        return demandValue;
    }

    public void setDemandValue(String demandValue) {
        this.demandValue = demandValue;
    }

    public int getDemandValueStatus() {
        return demandValueStatus;
    }

    public void setDemandValueStatus(int demandValueStatus) {
        this.demandValueStatus = demandValueStatus;
    }

    public String getGenerationValue() {
        return generationValue;
    }

    public void setGenerationValue(String generationValue) {
        this.generationValue = generationValue;
    }

    public int getGenerationValueStatus() {
        return generationValueStatus;
    }

    public void setGenerationValueStatus(int generationValueStatus) {
        this.generationValueStatus = generationValueStatus;
    }

    public void setDateOfReading(String dateOfReading) {
        this.dateOfReading = dateOfReading;
    }

    public String getHourly() {
        return hourly;
    }

    public void setHourly(String hourly) {
        this.hourly = hourly;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getWeatherUsageDate() {
        return weatherUsageDate;
    }

    public void setWeatherUsageDate(String weatherUsageDate) {
        this.weatherUsageDate = weatherUsageDate;
    }

    public String getDemandColorCode() {
        return demandColorCode;
    }

    public void setDemandColorCode(String demandColorCode) {
        this.demandColorCode = demandColorCode;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setGenerationDate(String generationDate) {
        this.generationDate = generationDate;
    }

    public String getGenerationValueColorCode() {
        return generationValueColorCode;
    }

    public void setGenerationValueColorCode(String generationValueColorCode) {
        this.generationValueColorCode = generationValueColorCode;
    }

    public String getSanctionValue() {
        return sanctionValue;
    }

    public void setSanctionValue(String sanctionValue) {
        this.sanctionValue = sanctionValue;
    }

    public String getSanctionColorCode() {
        return sanctionColorCode;
    }

    public void setSanctionColorCode(String sanctionColorCode) {
        this.sanctionColorCode = sanctionColorCode;
    }

}
