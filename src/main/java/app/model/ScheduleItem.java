/*
 * Immutable record of one schedule day: all four values are fixed in the constructor and only read
 * afterwards.
 */
package app.model;

/** One day of an appliance's schedule: the day, the on and off times and whether it is active (1). */
public class ScheduleItem {

    private final String dayName;
    private final String onTime;
    private final String sleepTime;
    /**
     * An int flag rather than a boolean, with 1 meaning active, so readers compare against 1.
     */
    private final int enabled;

    public ScheduleItem(String dayName, String onTime, String sleepTime, int enabled) {
        this.dayName = dayName;
        this.onTime = onTime;
        this.sleepTime = sleepTime;
        this.enabled = enabled;
    }

    public String getDayName() {
        return dayName;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public int getEnabled() {
        return enabled;
    }
}
