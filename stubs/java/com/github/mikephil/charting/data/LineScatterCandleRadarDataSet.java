// Stand-in for MPAndroidChart: line-like data sets (highlight indicator switch).
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class LineScatterCandleRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> {
    private boolean drawHighlightIndicators = true;

    public LineScatterCandleRadarDataSet(List<T> values, String label) { super(values, label); }

    /**
     * Stored only; MPAndroidChart turns both highlight lines on or off with it.
     */
    public void setDrawHighlightIndicators(boolean enabled) { this.drawHighlightIndicators = enabled; }
}
