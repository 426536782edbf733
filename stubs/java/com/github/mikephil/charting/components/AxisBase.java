// Stand-in for MPAndroidChart: axis range, labels and grid settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private Float axisMaximum;
    private Float axisMinimum;
    private boolean centerAxisLabels;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private float spaceMin;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMaximum(float max) { this.axisMaximum = max; }

    public void setAxisMinimum(float min) { this.axisMinimum = min; }

    /** The maximum set by the caller, or null. */
    public Float getAxisMaximumOrNull() { return axisMaximum; }

    /** The minimum set by the caller, or null. */
    public Float getAxisMinimumOrNull() { return axisMinimum; }

    public void setCenterAxisLabels(boolean enabled) { this.centerAxisLabels = enabled; }

    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public float getGranularity() { return granularity; }

    public void setGranularityEnabled(boolean enabled) { this.granularityEnabled = enabled; }

    /**
     * The count is stored as given, while the library clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) { this.labelCount = count; }

    public int getLabelCount() { return labelCount; }

    public void setSpaceMin(float space) { this.spaceMin = space; }

    public void setValueFormatter(IAxisValueFormatter formatter) { this.valueFormatter = formatter; }

    /**
     * Gives null when no formatter is set, unlike the library, which then returns a default
     * formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }

    /** The label for an axis position, through the formatter when one is set. */
    public String formatLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }
}
