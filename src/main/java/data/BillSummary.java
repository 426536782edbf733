/*
 * Holds one utility's dashboard usage figures as strings set once in the constructor. It is
 * Serializable, so it can be passed whole between screens. The only mutable field is animated,
 * which starts false until setAnimated changes it. Values are stored as given, with no parsing or
 * formatting.
 */
package data;

import java.io.Serializable;

/**
 * Usage of one utility (PowerUsage, WaterUsage, GasUsage) on the modern dashboard.
 */
public class BillSummary implements Serializable {

    /**
     * The constructor assigns every one of these, so the "" initializers never survive
     * construction, and a null argument stays null.
     */
    private String usageType = "";
    private String colorCode;
    private String usageValue = "";
    private String monthlyAverage = "";
    private String yearlyHighest = "";
    private String maxUsage = "";
    /**
     * Flags whether the figures belong to the current cycle, as passed to the constructor.
     */
    private boolean currentCycle;
    private boolean animated;

    public BillSummary(String usageType, String colorCode, String usageValue, String monthlyAverage,
                       String yearlyHighest, String maxUsage, boolean currentCycle) {
        this.usageType = usageType;
        this.colorCode = colorCode;
        this.usageValue = usageValue;
        this.monthlyAverage = monthlyAverage;
        this.yearlyHighest = yearlyHighest;
        this.maxUsage = maxUsage;
        this.currentCycle = currentCycle;
    }

    public String getUsageType() {
        return usageType;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getUsageValue() {
        return usageValue;
    }

    public String getMonthlyAverage() {
        return monthlyAverage;
    }

    public String getYearlyHighest() {
        return yearlyHighest;
    }

    public String getMaxUsage() {
        return maxUsage;
    }

    public boolean isCurrentCycle() {
        return currentCycle;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
}
