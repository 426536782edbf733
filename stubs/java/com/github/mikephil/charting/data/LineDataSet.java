// Stand-in for MPAndroidChart: a line with a circle at each point.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Integer circleColor;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void setCircleColor(int color) { this.circleColor = color; }

    /**
     * Falls back to the first set colour; MPAndroidChart keeps a separate circle colour list.
     */
    public int getCircleColor() { return circleColor != null ? circleColor : getColor(0); }

    public void setCircleRadius(float radius) { this.circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    public void setCircleHoleRadius(float radius) { this.circleHoleRadius = radius; }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }
}
