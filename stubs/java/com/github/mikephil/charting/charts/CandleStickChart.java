// Stand-in for MPAndroidChart: a candle chart. Draws each candle as a plain shadow line from low
// to high and a body from open to close, with its value text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class CandleStickChart extends BarLineChartBase<CandleData> {
    private int maxVisibleValueCount = 100;

    public CandleStickChart(Context context) { super(context); }

    public CandleStickChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Value texts are drawn only while the chart holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) { this.maxVisibleValueCount = count; }

    @Override
    protected BarData getBarData() { return null; }

    @Override
    protected LineData getLineData() { return null; }

    @Override
    protected void drawData(Canvas canvas) {
        super.drawData(canvas);
        float[] visible = visibleX();
        int entryCount = 0;
        for (CandleDataSet set : mData.getDataSets()) {
            entryCount += set.getEntryCount();
        }
        canvas.save();
        canvas.clipRect(left(), 0, right(), getHeight());
        for (CandleDataSet set : mData.getDataSets()) {
            float[] range = yRange(set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? getAxisRight() : getAxisLeft());
            List<CandleEntry> entries = set.getValues();
            for (int i = 0; i < entries.size(); i++) {
                CandleEntry e = entries.get(i);
                float x = px(e.getX(), visible);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getShadowWidth() * density());
                paint.setColor(set.getShadowColor(i));
                canvas.drawLine(x, py(e.getHigh(), range), x, py(e.getLow(), range), paint);
                paint.setStrokeWidth(density());
                paint.setStyle(set.getPaintStyle(e));
                paint.setColor(set.getColor(i));
                // The body half-width is fixed at 0.4, while the library uses 0.5 minus the set's
                // bar space (0.4 only at its default).
                float half = (px(e.getX() + 0.4f, visible) - x);
                float open = py(e.getOpen(), range);
                float close = py(e.getClose(), range);
                canvas.drawRect(x - half, Math.min(open, close), x + half, Math.max(open, close), paint);
                paint.setStrokeWidth(0f);
                // Values show up to and including this count, with no zoom factor, while the
                // library needs fewer entries than the count times the x scale.
                if (entryCount <= maxVisibleValueCount) {
                    drawValue(canvas, set, e, i, x, py(e.getHigh(), range) - 4 * density());
                }
            }
        }
        canvas.restore();
    }
}
