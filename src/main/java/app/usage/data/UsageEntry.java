/*
 * Keeps one entry's date, label, color and its actual and expected usage as strings, so the values
 * pass through without parsing.
 */
package app.usage.data;

/**
 * One dated value of the demand-response actual or expected usage.
 */
public class UsageEntry {
    private String color;
    private String label;
    /**
     * Expected and total usage are separate strings. Nothing here relates one to the other or
     * checks that they are numeric.
     */
    private String expectedUsage;
    private String totalUsages;
    private String usageDate;

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExpectedUsage() {
        return expectedUsage;
    }

    public void setExpectedUsage(String expectedUsage) {
        this.expectedUsage = expectedUsage;
    }

    public String getTotalUsages() {
        return totalUsages;
    }

    public void setTotalUsages(String totalUsages) {
        this.totalUsages = totalUsages;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

}
