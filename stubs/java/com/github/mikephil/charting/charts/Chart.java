// Stand-in for MPAndroidChart: the base chart view. It keeps its data and settings, draws the
// no-data text when empty, reports taps to the selection listener and draws the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private String noDataText = "No chart data available.";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected float extraBottomOffset;
    protected Entry highlighted;
    protected Highlight highlight;
    protected int animationDurationX;
    protected int animationDurationY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
        paint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    /**
     * Child views are not laid out here, unlike the library's chart, which lays out each child.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(T data) {
        this.mData = data;
        this.highlighted = null;
        this.highlight = null;
        invalidate();
    }

    public T getData() { return mData; }

    public void setNoDataText(String text) { this.noDataText = text; }

    public String getNoDataText() { return noDataText; }

    public void setNoDataTextColor(int color) { noDataPaint.setColor(color); }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public IMarker getMarker() { return marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setExtraBottomOffset(float offset) { this.extraBottomOffset = offset; }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        // Only the duration is stored and the view redrawn; nothing is animated, unlike the
        // library.
        this.animationDurationX = durationMillis;
        invalidate();
    }

    public void animateY(int durationMillis) {
        this.animationDurationY = durationMillis;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        this.animationDurationX = durationMillisX;
        this.animationDurationY = durationMillisY;
        invalidate();
    }

    /** Selects the given highlights (the first one) or, with null, clears the selection. */
    public void highlightValues(Highlight[] highs) {
        if (highs == null || highs.length == 0) {
            highlighted = null;
            highlight = null;
        } else {
            highlight = highs[0];
            highlighted = findEntry(highlight);
        }
        invalidate();
    }

    protected Entry findEntry(Highlight h) {
        if (mData == null || h.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        for (Entry e : mData.getDataSets().get(h.getDataSetIndex()).getValues()) {
            // The first entry with exactly this x is taken, while the library also matches the
            // highlight's y and falls back to the closest x.
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    /** The entry and its highlight nearest to a touch, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mData.isHighlightEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            Entry e = h == null ? null : findEntry(h);
            // Tapping the entry that is already selected selects it again, while the library's
            // touch listener clears the selection then.
            highlight = e == null ? null : h;
            highlighted = e;
            if (selectionListener != null) {
                if (e != null) {
                    selectionListener.onValueSelected(e, h);
                } else {
                    selectionListener.onNothingSelected();
                }
            }
            invalidate();
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        drawData(canvas);
        if (marker != null && highlighted != null && highlight != null) {
            float[] pos = getMarkerPosition(highlighted);
            if (pos != null) {
                marker.refreshContent(highlighted, highlight);
                marker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** Draws the data; the chart is not empty. */
    protected abstract void drawData(Canvas canvas);

    /** Where the marker goes for this entry, or null. */
    protected abstract float[] getMarkerPosition(Entry e);
}
