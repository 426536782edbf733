/*
 * Mutable holder for one month's comparison, with eight text fields that all start empty. The
 * usage figures, neighbour counts, home area and similar-homes count are all strings. Nothing is
 * computed or validated here, so a reader must parse them before doing arithmetic or ordering by
 * size.
 */
package app.model;

/**
 * The neighbour comparison of the latest month: the user's usage against efficient and inefficient neighbours, with the home area and the number of similar homes.
 */
public class EfficiencyData {
    private String month = "";
    /**
     * This is compared with the two neighbour usages, but all three are strings. Comparing them as
     * text gives the wrong order: "900".compareTo("1200") is positive because '9' sorts after '1'.
     */
    private String userUsage = "";
    private String efficientNeighborUsage = "";
    /**
     * The counts are strings as well; "" means not filled in, which is not the same as "0".
     */
    private String efficientNeighborCount = "";
    private String inefficientNeighborUsage = "";
    private String inefficientNeighborCount = "";
    /**
     * Stored as given; no unit or number check is applied here.
     */
    private String homeArea = "";
    /**
     * Kept as text like the other counts; parse it before showing it as a number or summing it.
     */
    private String similarHomesCount = "";

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUserUsage() {
        return userUsage;
    }

    public void setUserUsage(String userUsage) {
        this.userUsage = userUsage;
    }

    public String getEfficientNeighborUsage() {
        return efficientNeighborUsage;
    }

    public void setEfficientNeighborUsage(String efficientNeighborUsage) {
        this.efficientNeighborUsage = efficientNeighborUsage;
    }

    public String getEfficientNeighborCount() {
        return efficientNeighborCount;
    }

    public void setEfficientNeighborCount(String efficientNeighborCount) {
        this.efficientNeighborCount = efficientNeighborCount;
    }

    public String getInefficientNeighborUsage() {
        return inefficientNeighborUsage;
    }

    public void setInefficientNeighborUsage(String inefficientNeighborUsage) {
        this.inefficientNeighborUsage = inefficientNeighborUsage;
    }

    public String getInefficientNeighborCount() {
        return inefficientNeighborCount;
    }

    public void setInefficientNeighborCount(String inefficientNeighborCount) {
        this.inefficientNeighborCount = inefficientNeighborCount;
    }

    public String getHomeArea() {
        return homeArea;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public String getSimilarHomesCount() {
        return similarHomesCount;
    }

    public void setSimilarHomesCount(String similarHomesCount) {
        this.similarHomesCount = similarHomesCount;
    }
}
