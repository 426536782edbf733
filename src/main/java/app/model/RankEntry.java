/*
 * Plain mutable pair of strings for a month and its rank; both start empty, so unset values read
 * as "" rather than null.
 */
package app.model;

/**
 * The user's efficiency rank in one month.
 */
public class RankEntry {
    private String month = "";
    private String rank = "";

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
