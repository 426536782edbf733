/*
 * Holds the compare reply. Each setter takes the server-style name (soFar, expectedUsage,
 * compareMeCurrent) while the matching getter uses a screen-facing name (getCurrentUsage,
 * getProjectedUsage, getUsageRecords), so look for pairs by field, not by method name. All figures
 * and colour codes are kept as the strings received. The four series are raw lists whose elements
 * this class neither checks nor converts.
 */
package comparemodel;

import java.util.ArrayList;

/**
 * Compare reply (CompareDataService): the summary figures and the four compare series.
 */
public class CompareDataResponse {
    private String soFar;
    private String soFarColorCode;
    private String expectedUsage;
    private String expectedUsageColorCode;
    private String peakLoad;
    private String peakLoadColorCode;
    private String loadFactor;
    private String loadFactorColorCode;
    /**
     * Stays at 2 unless setUpToDecimalPlaces is called; getDecimalPlaces reads it.
     */
    private int upToDecimalPlaces = 2;
    /**
     * Raw ArrayLists, so a reader must cast each element to whatever the parser stored.
     */
    private ArrayList compareMeCurrent;
    private ArrayList compareMePrevious;
    private ArrayList compareMeZip;
    private ArrayList compareMeUtility;
    private String compareChartType;

    /**
     * Returns soFar as filled by setSoFar.
     */
    public String getCurrentUsage() {
        return soFar;
    }

    public void setSoFar(String soFar) {
        this.soFar = soFar;
    }

    public String getCurrentUsageColor() {
        return soFarColorCode;
    }

    public void setSoFarColorCode(String soFarColorCode) {
        this.soFarColorCode = soFarColorCode;
    }

    /**
     * Returns expectedUsage as filled by setExpectedUsage.
     */
    public String getProjectedUsage() {
        return expectedUsage;
    }

    public void setExpectedUsage(String expectedUsage) {
        this.expectedUsage = expectedUsage;
    }

    public String getProjectedUsageColor() {
        return expectedUsageColorCode;
    }

    public void setExpectedUsageColorCode(String expectedUsageColorCode) {
        this.expectedUsageColorCode = expectedUsageColorCode;
    }

    public void setPeakLoad(String peakLoad) {
        this.peakLoad = peakLoad;
    }

    public void setPeakLoadColorCode(String peakLoadColorCode) {
        this.peakLoadColorCode = peakLoadColorCode;
    }

    public void setLoadFactor(String loadFactor) {
        this.loadFactor = loadFactor;
    }

    public void setLoadFactorColorCode(String loadFactorColorCode) {
        this.loadFactorColorCode = loadFactorColorCode;
    }

    public int getDecimalPlaces() {
        return upToDecimalPlaces;
    }

    public void setUpToDecimalPlaces(int upToDecimalPlaces) {
        this.upToDecimalPlaces = upToDecimalPlaces;
    }

    /**
     * Returns the current series filled by setCompareMeCurrent, or null if it was never set.
     */
    public ArrayList getUsageRecords() {
        return compareMeCurrent;
    }

    public void setCompareMeCurrent(ArrayList compareMeCurrent) {
        this.compareMeCurrent = compareMeCurrent;
    }

    public ArrayList getPreviousRecords() {
        return compareMePrevious;
    }

    public void setCompareMePrevious(ArrayList compareMePrevious) {
        this.compareMePrevious = compareMePrevious;
    }

    public ArrayList getZipRecords() {
        return compareMeZip;
    }

    public void setCompareMeZip(ArrayList compareMeZip) {
        this.compareMeZip = compareMeZip;
    }

    public ArrayList getUtilityRecords() {
        return compareMeUtility;
    }

    public void setCompareMeUtility(ArrayList compareMeUtility) {
        this.compareMeUtility = compareMeUtility;
    }

    public String getChartType() {
        return compareChartType;
    }

    public void setCompareChartType(String compareChartType) {
        this.compareChartType = compareChartType;
    }

}
