// Stand-in for MPAndroidChart: bar data and line data drawn together.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes only bar and line data; MPAndroidChart's CombinedData also takes scatter, candle and
 * bubble data.
 */
public class CombinedData extends BarLineScatterCandleBubbleData<BaseDataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() { super(); }

    public void setData(BarData data) {
        this.barData = data;
        rebuild();
    }

    public void setData(LineData data) {
        this.lineData = data;
        rebuild();
    }

    public BarData getBarData() { return barData; }

    public LineData getLineData() { return lineData; }

    private void rebuild() {
        List<BaseDataSet<? extends Entry>> all = new ArrayList<>();
        if (barData != null) {
            all.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            all.addAll(lineData.getDataSets());
        }
        dataSets = all;
    }
}
