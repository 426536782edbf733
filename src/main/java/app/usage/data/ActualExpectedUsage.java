/*
 * Mutable bean for one period's actual and expected usage: the period's date range, one list of
 * entries for each side, and totals kept as strings.
 */
package app.usage.data;

import java.util.ArrayList;

/**
 * Demand-response actual against expected usage for one campaign period.
 */
public class ActualExpectedUsage {
    /**
     * The period's bounds as strings. No date format is enforced here.
     */
    private String fromDate;
    private String toDate;
    /**
     * Both lists are stored and returned as the same objects, with no copy, so a change made by a
     * caller shows up here. Both are null until set.
     */
    private ArrayList<UsageEntry> actualUsageList;
    private ArrayList<UsageEntry> expectedUsageList;
    /**
     * Totals are strings, so a caller must parse them before doing arithmetic. They are null until
     * set.
     */
    private String totalActualUsage;
    private String totalExpected;
    /**
     * A count held as a string, like the totals. Nothing here checks that it is numeric.
     */
    private String numberOfEventParticipated;
    /**
     * Set independently of the two totals. Nothing here derives it from them or checks it against
     * them.
     */
    private String totalSaving;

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

    public ArrayList<UsageEntry> getActualUsageList() {
        return actualUsageList;
    }

    public void setActualUsageList(ArrayList<UsageEntry> actualUsageList) {
        this.actualUsageList = actualUsageList;
    }

    public ArrayList<UsageEntry> getExpectedUsageList() {
        return expectedUsageList;
    }

    public void setExpectedUsageList(ArrayList<UsageEntry> expectedUsageList) {
        this.expectedUsageList = expectedUsageList;
    }

    public String getTotalActualUsage() {
        return totalActualUsage;
    }

    public void setTotalActualUsage(String totalActualUsage) {
        this.totalActualUsage = totalActualUsage;
    }

    public String getTotalExpected() {
        return totalExpected;
    }

    public void setTotalExpected(String totalExpected) {
        this.totalExpected = totalExpected;
    }

    public String getNumberOfEventParticipated() {
        return numberOfEventParticipated;
    }

    public void setNumberOfEventParticipated(String numberOfEventParticipated) {
        this.numberOfEventParticipated = numberOfEventParticipated;
    }

    public String getTotalSaving() {
        return totalSaving;
    }

    public void setTotalSaving(String totalSaving) {
        this.totalSaving = totalSaving;
    }

}
