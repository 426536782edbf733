// Stand-in for MPAndroidChart: a bar chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawValueAboveBar(boolean enabled) { this.drawValueAboveBar = enabled; }

    /**
     * Stored but never drawn, like the full-bar highlight flag: the base class paints no bar
     * shadow and no highlight.
     */
    public void setDrawBarShadow(boolean enabled) { this.drawBarShadow = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { this.highlightFullBar = enabled; }

    @Override
    protected BarData getBarData() { return mData; }

    @Override
    protected LineData getLineData() { return null; }
}
