// Stand-in for MPAndroidChart: a series of candles (shadow width and colour, body paint style).
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> {
    private float shadowWidth = 3f;
    private Integer shadowColor;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> values, String label) { super(values, label); }

    public void setShadowWidth(float width) { this.shadowWidth = width; }

    public float getShadowWidth() { return shadowWidth; }

    public void setShadowColor(int color) { this.shadowColor = color; }

    /** The shadow colour, or the candle's own colour when none is set. */
    public int getShadowColor(int index) { return shadowColor != null ? shadowColor : getColor(index); }

    public void setIncreasingPaintStyle(Paint.Style style) { this.increasingPaintStyle = style; }

    public void setDecreasingPaintStyle(Paint.Style style) { this.decreasingPaintStyle = style; }

    /** Close above open is an increasing candle. */
    public Paint.Style getPaintStyle(CandleEntry e) {
        // Equal open and close counts as decreasing here; MPAndroidChart draws such a candle in
        // its neutral colour.
        return e.getClose() > e.getOpen() ? increasingPaintStyle : decreasingPaintStyle;
    }
}
