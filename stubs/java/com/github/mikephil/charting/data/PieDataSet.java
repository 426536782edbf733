// Stand-in for MPAndroidChart: the slices of a pie and where their values are written.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }

    public void setYValuePosition(ValuePosition position) { this.yValuePosition = position; }

    public ValuePosition getYValuePosition() { return yValuePosition; }

    /**
     * These three lengths are only stored, with no getter; MPAndroidChart draws the lines to
     * outside slice labels from them.
     */
    public void setValueLinePart1Length(float length) { this.valueLinePart1Length = length; }

    public void setValueLinePart1OffsetPercentage(float percent) { this.valueLinePart1OffsetPercentage = percent; }

    public void setValueLinePart2Length(float length) { this.valueLinePart2Length = length; }
}
