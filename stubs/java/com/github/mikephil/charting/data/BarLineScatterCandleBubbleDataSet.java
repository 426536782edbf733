// Stand-in for MPAndroidChart: data sets drawn on x/y axes (highlight colour).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T> {
    private int highLightColor = Color.rgb(255, 187, 115);

    public BarLineScatterCandleBubbleDataSet(List<T> values, String label) { super(values, label); }

    public void setHighLightColor(int color) { this.highLightColor = color; }

    public int getHighLightColor() { return highLightColor; }
}
