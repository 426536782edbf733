// Stand-in for MPAndroidChart: a vertical axis, on the left or the right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private boolean drawZeroLine;
    private float spaceTop = 10f;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public AxisDependency getAxisDependency() { return dependency; }

    public void setDrawZeroLine(boolean enabled) { this.drawZeroLine = enabled; }

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) { this.spaceTop = percent; }

    public float getSpaceTop() { return spaceTop; }

    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        }
    }
}
