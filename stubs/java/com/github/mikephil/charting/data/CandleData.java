// Stand-in for MPAndroidChart: candle data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<CandleDataSet> {
    public CandleData() { super(); }

    public CandleData(CandleDataSet... sets) { super(sets); }

    public CandleData(List<CandleDataSet> sets) { super(sets); }
}
