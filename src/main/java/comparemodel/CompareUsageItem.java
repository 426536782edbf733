/*
 * Holds one month of a compare series as unparsed strings. Setters use the short server names, and
 * getters use readable names: getMonth returns mod, getYear returns yod, getUsage returns consumed
 * and getColor returns colorCode. Number and colour parsing is left to the caller.
 */
package comparemodel;

/**
 * One month of a compare series: month, year, usage, colors and water allocation.
 */
public class CompareUsageItem {
    private String mod;
    private String yod;
    private String consumed;
    private String colorCode;
    private String allocationValue;
    private String allocationColorCode;

    public String getMonth() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getYear() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public String getUsage() {
        return consumed;
    }

    public void setConsumed(String consumed) {
        this.consumed = consumed;
    }

    public String getColor() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Returns allocationValue, and getWaterColor below returns allocationColorCode.
     */
    public String getWaterAllocation() {
        return allocationValue;
    }

    public void setAllocationValue(String allocationValue) {
        this.allocationValue = allocationValue;
    }

    public String getWaterColor() {
        return allocationColorCode;
    }

    public void setAllocationColorCode(String allocationColorCode) {
        this.allocationColorCode = allocationColorCode;
    }

}
