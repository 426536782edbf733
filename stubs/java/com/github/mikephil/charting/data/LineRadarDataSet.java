// Stand-in for MPAndroidChart: line data sets (line width and fill colour).
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends LineScatterCandleRadarDataSet<T> {
    private float lineWidth = 2.5f;
    private int fillColor;

    public LineRadarDataSet(List<T> values, String label) { super(values, label); }

    public void setLineWidth(float width) { this.lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void setFillColor(int color) { this.fillColor = color; }
}
