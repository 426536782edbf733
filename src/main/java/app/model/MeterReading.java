/*
 * Mutable, serializable holder of seventeen fields with plain getters and setters. Fifteen are
 * strings that start empty and two are doubles that start at 0.0. Nothing is parsed or converted
 * here, so whatever a field is set to comes back unchanged. Because fields are reused for other
 * meanings, a reader must use the field the writer used rather than the one whose name fits the
 * meaning. All fields are String or double, so the whole object goes through Java serialization.
 */
package app.model;

import java.io.Serializable;

/**
 * One property (service address) of the user, as GetUserAddressMob lists it and PropertyDetailHandler
 * fills it: nextReading is the account number, readingDate the user id, readingValue the address
 * id, unit the address text, serviceCode the country, costAmount/usageAmount the longitude/latitude.
 */
public class MeterReading implements Serializable {

    /**
     * The string fields start as "", so isEmpty and equals calls on a fresh instance do not throw;
     * they become null only if a setter is given null.
     */
    private String comment = "";
    private String consumption = "";
    private String cost = "";
    /**
     * Starts at 0.0, which cannot be told apart from a real 0.0. A property whose coordinates were
     * never set reads as 0.0, 0.0.
     */
    private double costAmount;
    private String meterId = "";
    private String meterType = "";
    /**
     * Text as given; an account number kept here is not checked or formatted.
     */
    private String nextReading = "";
    private String notes = "";
    private String previousValue = "";
    private String rate = "";
    private String ratePlan = "";
    private String readingDate = "";
    /**
     * A string like the others, so an id kept here must be parsed if it is needed as a number.
     */
    private String readingValue = "";
    private String serviceCode = "";
    private String serviceName = "";
    private String unit = "";
    /**
     * Same 0.0 default as costAmount; set both together so the pair stays consistent.
     */
    private double usageAmount;

    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getConsumption() { return consumption; }
    public void setConsumption(String consumption) { this.consumption = consumption; }
    public String getCost() { return cost; }
    public void setCost(String cost) { this.cost = cost; }
    public double getCostAmount() { return costAmount; }
    public void setCostAmount(double costAmount) { this.costAmount = costAmount; }
    public String getMeterId() { return meterId; }
    public void setMeterId(String meterId) { this.meterId = meterId; }
    public String getMeterType() { return meterType; }
    public void setMeterType(String meterType) { this.meterType = meterType; }
    public String getNextReading() { return nextReading; }
    public void setNextReading(String nextReading) { this.nextReading = nextReading; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getPreviousValue() { return previousValue; }
    public void setPreviousValue(String previousValue) { this.previousValue = previousValue; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getRatePlan() { return ratePlan; }
    public void setRatePlan(String ratePlan) { this.ratePlan = ratePlan; }
    public String getReadingDate() { return readingDate; }
    public void setReadingDate(String readingDate) { this.readingDate = readingDate; }
    public String getReadingValue() { return readingValue; }
    public void setReadingValue(String readingValue) { this.readingValue = readingValue; }
    public String getServiceCode() { return serviceCode; }
    public void setServiceCode(String serviceCode) { this.serviceCode = serviceCode; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public double getUsageAmount() { return usageAmount; }
    public void setUsageAmount(double usageAmount) { this.usageAmount = usageAmount; }
}
