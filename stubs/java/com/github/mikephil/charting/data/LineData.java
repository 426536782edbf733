// Stand-in for MPAndroidChart: line data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<LineDataSet> {
    public LineData() { super(); }

    public LineData(LineDataSet... sets) { super(sets); }

    public LineData(List<LineDataSet> sets) { super(sets); }
}
