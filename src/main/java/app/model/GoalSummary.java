/*
 * Mutable holder of two text fields that start empty; the date and saved amount are not parsed
 * here, so "" means not yet filled in.
 */
package app.model;

/**
 * The yearly saving goal's summary: the date it was set and the amount saved so far.
 */
public class GoalSummary {
    private String goalDate = "";
    /**
     * Text; parse it before comparing it against a target or adding to it.
     */
    private String currentSaving = "";

    public String getGoalDate() {
        return goalDate;
    }

    public void setGoalDate(String goalDate) {
        this.goalDate = goalDate;
    }

    public String getCurrentSaving() {
        return currentSaving;
    }

    public void setCurrentSaving(String currentSaving) {
        this.currentSaving = currentSaving;
    }
}
