// Stand-in for MPAndroidChart: a chart drawing bar data and line data together.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context) { super(context); }

    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawValueAboveBar(boolean enabled) { this.drawValueAboveBar = enabled; }

    public void setDrawBarShadow(boolean enabled) { this.drawBarShadow = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { this.highlightFullBar = enabled; }

    @Override
    protected BarData getBarData() { return mData == null ? null : mData.getBarData(); }

    @Override
    protected LineData getLineData() { return mData == null ? null : mData.getLineData(); }
}
