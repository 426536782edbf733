/*
 * Mutable bean for a usage or max-demand reply. It holds summary figures with their color codes,
 * meter settings, legend colors, a location with its own date range, the per-period rows and the
 * overall date range. Every field is plain storage: nothing is derived or checked, and nothing
 * ties a figure to its color.
 */
package app.usage.data;

import java.util.ArrayList;

/**
 * Usage or max-demand reply: summary figures and colors, location, period rows and date range
 * (UsageResponseParser).
 */
public class MaxDemandCompareData {
    /**
     * Summary figures are strings, so a caller must parse them before doing arithmetic. Each one's
     * color sits in the field with the same name plus ColorCode.
     */
    private String soFar;
    private String expectedUsage;
    private String peakLoad;
    private String loadFactor;
    private String average;
    private String highest;
    /**
     * Color codes are kept as the raw strings, with no parsing or validation here.
     */
    private String soFarColorCode;
    private String expectedUsageColorCode;
    private String peakLoadColorCode;
    private String loadFactorColorCode;
    private String averageColorCode;
    private String highestColorCode;
    /**
     * The current reading is a string, stored apart from the period rows.
     */
    private String currentReading;
    /**
     * An int used as a flag rather than a boolean. It is 0 until set, and the meaning of each
     * value is left to callers.
     */
    private int isMeterKwhType;
    /**
     * Defaults to 0 until set. A caller that formats numbers with it gets no decimals in that
     * case.
     */
    private int upToDecimalPlaces;
    /**
     * Three legend colors, low, mid and high, stored as raw strings.
     */
    private String lowColor;
    private String midColor;
    private String highColor;
    /**
     * Extra series colors, kept apart from the low, mid and high set.
     */
    private String waterAllocationColor;
    private String solarGenerationColor;
    /**
     * Location as separate city, state, country and zip strings. Nothing here checks that they
     * belong together.
     */
    private String cityName;
    private String stateName;
    private String countryName;
    /**
     * The location's own date range, separate from fromDate and toDate below.
     */
    private String locationFromDate;
    private String locationToDate;
    private String zipcode;
    /**
     * The period rows. The list is stored and returned as the same object, with no copy, and is
     * null until set.
     */
    private ArrayList<UsageGenerationItem> usageList;
    /**
     * The overall date range of the reply, separate from the location's range above.
     */
    private String fromDate;
    private String toDate;
    /**
     * Defaults to false until set.
     */
    private boolean showNetUsage;
    /**
     * The unit label as a single string, unrelated to the isMeterKwhType flag here.
     */
    private String unitValue;
    /**
     * Demand, sanction and demand-exceeded colors, kept apart from the summary color codes.
     */
    private String demandColorCode;
    private String sanctionColorCode;
    private String demandExceedColorCode;
    /**
     * An int that is 0 until set.
     */
    private int duration;

    public String getSoFar() {
        return soFar;
    }

    public void setSoFar(String soFar) {
        this.soFar = soFar;
    }

    public String getExpectedUsage() {
        return expectedUsage;
    }

    public void setExpectedUsage(String expectedUsage) {
        this.expectedUsage = expectedUsage;
    }

    public String getPeakLoad() {
        return peakLoad;
    }

    public void setPeakLoad(String peakLoad) {
        this.peakLoad = peakLoad;
    }

    public String getLoadFactor() {
        return loadFactor;
    }

    public void setLoadFactor(String loadFactor) {
        this.loadFactor = loadFactor;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getHighest() {
        return highest;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public String getSoFarColorCode() {
        return soFarColorCode;
    }

    public void setSoFarColorCode(String soFarColorCode) {
        this.soFarColorCode = soFarColorCode;
    }

    public void setExpectedUsageColorCode(String expectedUsageColorCode) {
        this.expectedUsageColorCode = expectedUsageColorCode;
    }

    public String getPeakLoadColorCode() {
        return peakLoadColorCode;
    }

    public void setPeakLoadColorCode(String peakLoadColorCode) {
        this.peakLoadColorCode = peakLoadColorCode;
    }

    public String getLoadFactorColorCode() {
        return loadFactorColorCode;
    }

    public void setLoadFactorColorCode(String loadFactorColorCode) {
        this.loadFactorColorCode = loadFactorColorCode;
    }

    public String getAverageColorCode() {
        return averageColorCode;
    }

    public void setAverageColorCode(String averageColorCode) {
        this.averageColorCode = averageColorCode;
    }

    public String getHighestColorCode() {
        return highestColorCode;
    }

    public void setHighestColorCode(String highestColorCode) {
        this.highestColorCode = highestColorCode;
    }

    public String getCurrentReading() {
        return currentReading;
    }

    public void setCurrentReading(String currentReading) {
        this.currentReading = currentReading;
    }

    /**
     * Returns the raw int. Callers compare it against their own values.
     */
    public int getIsMeterKwhType() {
        return isMeterKwhType;
    }

    public void setIsMeterKwhType(int isMeterKwhType) {
        this.isMeterKwhType = isMeterKwhType;
    }

    /**
     * Returns 0 when never set.
     */
    public int getUpToDecimalPlaces() {
        return upToDecimalPlaces;
    }

    public void setUpToDecimalPlaces(int upToDecimalPlaces) {
        this.upToDecimalPlaces = upToDecimalPlaces;
    }

    public String getLowColor() {
        return lowColor;
    }

    public void setLowColor(String lowColor) {
        this.lowColor = lowColor;
    }

    public String getMidColor() {
        return midColor;
    }

    public void setMidColor(String midColor) {
        this.midColor = midColor;
    }

    public String getHighColor() {
        return highColor;
    }

    public void setHighColor(String highColor) {
        this.highColor = highColor;
    }

    public String getWaterAllocationColor() {
        return waterAllocationColor;
    }

    public void setWaterAllocationColor(String waterAllocationColor) {
        this.waterAllocationColor = waterAllocationColor;
    }

    public String getSolarGenerationColor() {
        return solarGenerationColor;
    }

    public void setSolarGenerationColor(String solarGenerationColor) {
        this.solarGenerationColor = solarGenerationColor;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLocationFromDate() {
        return locationFromDate;
    }

    public void setLocationFromDate(String locationFromDate) {
        this.locationFromDate = locationFromDate;
    }

    public String getLocationToDate() {
        return locationToDate;
    }

    public void setLocationToDate(String locationToDate) {
        this.locationToDate = locationToDate;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns the stored list itself, so a change made by the caller changes this object.
     */
    public ArrayList<UsageGenerationItem> getUsageList() {
        return usageList;
    }

    /**
     * Keeps a reference to the given list. A later change to that list shows up here, and null is
     * accepted.
     */
    public void setUsageList(ArrayList<UsageGenerationItem> usageList) {
        this.usageList = usageList;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Returns false when never set.
     */
    public boolean isShowNetUsage() {
        return showNetUsage;
    }

    public void setShowNetUsage(boolean showNetUsage) {
        this.showNetUsage = showNetUsage;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getDemandColorCode() {
        return demandColorCode;
    }

    public void setDemandColorCode(String demandColorCode) {
        this.demandColorCode = demandColorCode;
    }

    public String getSanctionColorCode() {
        return sanctionColorCode;
    }

    public void setSanctionColorCode(String sanctionColorCode) {
        this.sanctionColorCode = sanctionColorCode;
    }

    public String getDemandExceedColorCode() {
        return demandExceedColorCode;
    }

    public void setDemandExceedColorCode(String demandExceedColorCode) {
        this.demandExceedColorCode = demandExceedColorCode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
