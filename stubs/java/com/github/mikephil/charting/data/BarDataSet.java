// Stand-in for MPAndroidChart: a series of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> {
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }

    /**
     * Stored only, with no getter; MPAndroidChart draws highlighted bars with this alpha.
     */
    public void setHighLightAlpha(int alpha) { this.highLightAlpha = alpha; }
}
