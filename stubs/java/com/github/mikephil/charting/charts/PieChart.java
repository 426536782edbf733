// Stand-in for MPAndroidChart: a pie chart view drawing one slice per entry, with an optional hole
// and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawHoleEnabled(boolean enabled) { this.drawHole = enabled; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setHoleColor(int color) { this.holeColor = color; }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) { this.holeRadius = percent; }

    public float getHoleRadius() { return holeRadius; }

    public void setTransparentCircleRadius(float percent) { this.transparentCircleRadius = percent; }

    public void setCenterText(CharSequence text) { this.centerText = text == null ? "" : text; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterTextSize(float size) { this.centerTextSize = size; }

    public void setCenterTextColor(int color) { this.centerTextColor = color; }

    private RectF circle() {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        return new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
    }

    private float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry e : entries) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the slices, the hole and the centre text are drawn; the library also draws slice
        // values, entry labels and the transparent circle.
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getValues();
        float total = total(entries);
        RectF oval = circle();
        // The start angle is fixed at 270, with no rotation by dragging as the library allows.
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2f * holeRadius / 100f, paint);
        }
        if (centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(centerTextSize * getResources().getDisplayMetrics().density);
            canvas.drawText(centerText.toString(), oval.centerX(), oval.centerY() + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null || getWidth() == 0) {
            return null;
        }
        RectF oval = circle();
        double dx = x - oval.centerX();
        double dy = y - oval.centerY();
        if (Math.hypot(dx, dy) > oval.width() / 2f) {
            return null;
        }
        float touchAngle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360 + 90) % 360);
        List<PieEntry> entries = mData.getDataSet().getValues();
        float total = total(entries);
        float angle = 0f;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            angle += Math.abs(entries.get(i).getValue()) / total * 360f;
            if (touchAngle <= angle) {
                return new Highlight(i, entries.get(i).getY(), 0);
            }
        }
        return null;
    }

    /** Pie highlights carry the slice index as their x. */
    @Override
    protected Entry findEntry(Highlight h) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        List<PieEntry> entries = mData.getDataSet().getValues();
        int index = (int) h.getX();
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        // The marker always goes at the view centre, while the library places it on the selected
        // slice.
        return getWidth() == 0 ? null : new float[]{getWidth() / 2f, getHeight() / 2f};
    }
}
