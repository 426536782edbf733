// Stand-in for MPAndroidChart: charts on x/y axes. Draws plain bars, lines, value texts and
// axis labels inside the visible x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    protected boolean drawValueAboveBar = true;
    protected boolean drawBarShadow;
    protected boolean highlightFullBar;
    private float visibleXRangeMin;
    private float visibleXRangeMax;
    private Float viewStartX;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public XAxis getXAxis() { return xAxis; }

    /**
     * These three flags are never read: the stub has no pinch, drag or double-tap zoom, which the
     * library's chart handles on touch, so the visible range moves only through moveViewToX.
     */
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }

    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { this.doubleTapToZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; }

    public void setGridBackgroundColor(int color) { this.gridBackgroundColor = color; }

    public void setDrawBorders(boolean enabled) { this.drawBorders = enabled; }

    public void setBorderColor(int color) { this.borderColor = color; }

    /** Shows at least minXRange and at most maxXRange x units at a time. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRangeMin = minXRange;
        this.visibleXRangeMax = maxXRange;
        invalidate();
    }

    /** Scrolls so that the visible range starts at this x value. */
    public void moveViewToX(float xValue) {
        this.viewStartX = xValue;
        invalidate();
    }

    /** Shows the full x range again. */
    public void fitScreen() {
        this.viewStartX = null;
        this.visibleXRangeMax = 0f;
        invalidate();
    }

    protected abstract BarData getBarData();

    protected abstract LineData getLineData();

    // ---- layout of values on screen ----

    protected float density() { return getResources().getDisplayMetrics().density; }

    protected float left() {
        return (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? 40 : 8) * density();
    }

    protected float right() {
        return getWidth() - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? 40 : 8) * density();
    }

    private float top() { return 12 * density(); }

    private float bottom() {
        return getHeight() - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? 20 : 8) * density()
                - extraBottomOffset * density();
    }

    private float fullXMin() {
        Float min = xAxis.getAxisMinimumOrNull();
        // Pads by a fixed half unit for every chart, where the library pads a bar chart by half
        // the bar width only when bars are fitted and a line chart not at all.
        return min != null ? min : mData.getXMin() - 0.5f;
    }

    private float fullXMax() {
        Float max = xAxis.getAxisMaximumOrNull();
        return max != null ? max : mData.getXMax() + 0.5f;
    }

    /** The visible x range: [start, end]. */
    protected float[] visibleX() {
        float min = fullXMin();
        float max = fullXMax();
        if (max <= min) {
            max = min + 1f;
        }
        float span = max - min;
        if (visibleXRangeMax > 0 && span > visibleXRangeMax) {
            float width = Math.max(visibleXRangeMax, visibleXRangeMin);
            float start = viewStartX != null ? viewStartX : min;
            start = Math.max(min, Math.min(start, max - width));
            return new float[]{start, start + width};
        }
        return new float[]{min, max};
    }

    /** [min, max] of the values drawn against this axis. */
    protected float[] yRange(YAxis axis) {
        float dataMin = 0f;
        float dataMax = 0f;
        boolean any = false;
        for (BaseDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                // A candle spans its low to its high.
                float low = e instanceof CandleEntry ? ((CandleEntry) e).getLow() : e.getY();
                float high = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY();
                dataMin = any ? Math.min(dataMin, low) : low;
                dataMax = any ? Math.max(dataMax, high) : high;
                any = true;
            }
        }
        if (!any) {
            dataMin = mData.getYMin();
            dataMax = mData.getYMax();
        }
        Float setMin = axis.getAxisMinimumOrNull();
        Float setMax = axis.getAxisMaximumOrNull();
        float min = setMin != null ? setMin : Math.min(0f, dataMin);
        float max = setMax != null ? setMax : dataMax + (dataMax - min) * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    protected float px(float x, float[] visible) {
        return left() + (x - visible[0]) / (visible[1] - visible[0]) * (right() - left());
    }

    protected float py(float y, float[] range) {
        return bottom() - (y - range[0]) / (range[1] - range[0]) * (bottom() - top());
    }

    private YAxis axisFor(BaseDataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] visible = visibleX();
        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);
        // Only the optional background and border are drawn here, with no grid lines or axis
        // lines, which the library draws by default.
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        canvas.save();
        canvas.clipRect(left(), 0, right(), getHeight());
        BarData bars = getBarData();
        if (bars != null) {
            float half = bars.getBarWidth() / 2f;
            for (BarDataSet set : bars.getDataSets()) {
                float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
                float base = py(Math.max(range[0], Math.min(0f, range[1])), range);
                List<BarEntry> entries = set.getValues();
                for (int i = 0; i < entries.size(); i++) {
                    BarEntry e = entries.get(i);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(i));
                    float top = py(e.getY(), range);
                    canvas.drawRect(px(e.getX() - half, visible), Math.min(top, base),
                            px(e.getX() + half, visible), Math.max(top, base), paint);
                    drawValue(canvas, set, e, i, px(e.getX(), visible), drawValueAboveBar ? top - 4 * density() : top + 12 * density());
                }
            }
        }
        LineData lines = getLineData();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) {
                float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
                List<Entry> entries = set.getValues();
                Path path = new Path();
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    if (i == 0) {
                        path.moveTo(px(e.getX(), visible), py(e.getY(), range));
                    } else {
                        path.lineTo(px(e.getX(), visible), py(e.getY(), range));
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getLineWidth() * density());
                paint.setColor(set.getColor(0));
                canvas.drawPath(path, paint);
                paint.setStrokeWidth(0f);
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(e.getX(), visible), py(e.getY(), range), set.getCircleRadius() * density(), paint);
                    drawValue(canvas, set, e, i, px(e.getX(), visible), py(e.getY(), range) - 6 * density());
                }
            }
        }
        canvas.restore();
        drawAxisLabels(canvas, visible, leftRange, rightRange);
    }

    protected void drawValue(Canvas canvas, BaseDataSet<? extends Entry> set, Entry e, int index, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, mData.getDataSets().indexOf(set), viewPortHandler)
                : String.valueOf(e.getY());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density());
        canvas.drawText(text, x, y, paint);
    }

    private void drawAxisLabels(Canvas canvas, float[] visible, float[] leftRange, float[] rightRange) {
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density());
            paint.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            for (float x = (float) Math.ceil(visible[0] / step) * step; x <= visible[1]; x += step) {
                canvas.drawText(xAxis.formatLabel(x), px(x, visible), bottom() + 14 * density(), paint);
            }
        }
        drawYLabels(canvas, axisLeft, leftRange, Paint.Align.RIGHT, left() - 4 * density());
        drawYLabels(canvas, axisRight, rightRange, Paint.Align.LEFT, right() + 4 * density());
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] range, Paint.Align align, float x) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelCount() < 2) {
            return;
        }
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density());
        paint.setTextAlign(align);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            // Labels split the range into equal steps from min to max; with 3 labels over [0, 50]
            // they read 0, 25 and 50. The library rounds the step to a round number unless the
            // count is forced.
            float value = range[0] + (range[1] - range[0]) * i / (axis.getLabelCount() - 1);
            canvas.drawText(axis.formatLabel(value), x, py(value, range), paint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || getWidth() == 0) {
            return null;
        }
        float[] visible = visibleX();
        float xValue = visible[0] + (x - left()) / (right() - left()) * (visible[1] - visible[0]);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends BaseDataSet<? extends Entry>> sets = mData.getDataSets();
        // Picks the entry nearest in x across all sets, ignoring the touch's y, and the first one
        // found wins a tie; the library weighs the pixel distance in both axes.
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float distance = Math.abs(e.getX() - xValue);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        if (getWidth() == 0) {
            return null;
        }
        float[] visible = visibleX();
        YAxis axis = highlight != null && highlight.getDataSetIndex() < mData.getDataSetCount()
                ? axisFor(mData.getDataSets().get(highlight.getDataSetIndex())) : axisLeft;
        return new float[]{px(e.getX(), visible), py(e.getY(), yRange(axis))};
    }
}
