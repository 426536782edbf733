// Stand-in for MPAndroidChart: chart data drawn on x/y axes.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends BaseDataSet<? extends Entry>> extends ChartData<T> {
    public BarLineScatterCandleBubbleData() { super(); }

    @SafeVarargs
    public BarLineScatterCandleBubbleData(T... sets) { super(sets); }

    public BarLineScatterCandleBubbleData(List<T> sets) { super(sets); }
}
