/*
 * Draws a grey track across the view with a coloured segment and two round thumbs between the
 * selected fractions, and writes each thumb's rounded value above it. All selection state is kept
 * as fractions in normalizedMin and normalizedMax. toNormalized and fromNormalized convert between
 * fractions and the absolute bounds, and toX turns a fraction into a pixel position inside
 * PADDING. onTouchEvent picks a thumb on press, moveThumb moves it and keeps min at or below max,
 * and notifyListener converts the rounded values back to the type sample stored by setRangeValues.
 * Call setRangeValues before the listener can fire so that values arrive in the range's own type.
 */
package com.solsavo.scm_mobile.utilities.customviews.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A bar with two thumbs that select a range between a lowest and a highest value; the selected
 * values show above the thumbs. The listener hears every change while dragging when
 * setNotifyWhileDragging(true), else once the thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, T minValue, T maxValue);
    }

    /**
     * Horizontal inset in pixels at each end of the track. toX and onTouchEvent both subtract it,
     * so drawing and touch mapping line up.
     */
    private static final float PADDING = 40f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to a 0 to 100 range until setRangeValues replaces it.
     */
    private double absoluteMin = 0, absoluteMax = 100;
    /** Selected values as fractions of the range, 0 to 1. */
    private double normalizedMin = 0, normalizedMax = 1;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;
    /**
     * -1 means no drag, 0 the min thumb and 1 the max thumb. It is set on ACTION_DOWN and cleared
     * on ACTION_UP or ACTION_CANCEL.
     */
    private int draggedThumb = -1;
    /** A value of the range's number type, used to hand the listener values of that type. */
    private T rangeType;

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(6f);
        rangePaint.setColor(0xFF3F51B5);
        rangePaint.setStrokeWidth(6f);
        textPaint.setTextSize(32f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps min as the type sample for toRangeType and resets the selection to the whole new
     * range. For example, 10 and 50 give bounds 10.0 and 50.0 with both thumbs at the ends.
     */
    public void setRangeValues(T min, T max) {
        rangeType = min;
        absoluteMin = min.doubleValue();
        absoluteMax = max.doubleValue();
        reset();
    }

    /** Selects the whole range again. */
    public void reset() {
        normalizedMin = 0;
        normalizedMax = 1;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // The value is clamped to the range and then to the max thumb. With range 0 to 100 and the
        // max thumb at 0.4, setting 70 gives 0.7, which is cut to 0.4. Because of this, set the
        // max before the min only when the new min stays below it.
        normalizedMin = Math.min(toNormalized(value.doubleValue()), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(toNormalized(value.doubleValue()), normalizedMin);
        invalidate();
    }

    public void setTextAboveThumbsColorResource(int colorRes) {
        textPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Rounds to the nearest whole number and returns a Long. With range 0 to 10 and a fraction of
     * 0.25, the value is 2.5, which rounds to 3.
     */
    public Number getSelectedMinValue() {
        return Math.round(fromNormalized(normalizedMin));
    }

    public Number getSelectedMaxValue() {
        return Math.round(fromNormalized(normalizedMax));
    }

    private double toNormalized(double value) {
        // Equal bounds would make the division below zero by zero, so every value is placed at the
        // left end.
        if (absoluteMax == absoluteMin) {
            return 0;
        }
        // The result is clamped to 0 to 1. With range 20 to 80, a value of 50 gives 0.5, and 100
        // gives 1.33, which is clamped to 1.
        return Math.max(0, Math.min(1, (value - absoluteMin) / (absoluteMax - absoluteMin)));
    }

    private double fromNormalized(double normalized) {
        return absoluteMin + normalized * (absoluteMax - absoluteMin);
    }

    private float toX(double normalized) {
        // With a width of 1000, the track spans 920 pixels starting at 40, so a fraction of 0.5
        // maps to x = 500.
        return (float) (PADDING + normalized * (getWidth() - 2 * PADDING));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes the full size the parent offers. The height asks for 120 pixels, and
        // resolveSize fits that to the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(120, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at 70% of the height, which leaves room above it for the labels drawn 30
        // pixels higher.
        float y = getHeight() * 0.7f;
        canvas.drawLine(PADDING, y, getWidth() - PADDING, y, linePaint);
        canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, rangePaint);
        canvas.drawCircle(toX(normalizedMin), y, 18f, rangePaint);
        canvas.drawCircle(toX(normalizedMax), y, 18f, rangePaint);
        canvas.drawText(String.valueOf(getSelectedMinValue()), toX(normalizedMin), y - 30f, textPaint);
        canvas.drawText(String.valueOf(getSelectedMaxValue()), toX(normalizedMax), y - 30f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the width is at most 80 pixels, the track has no positive length and the division
        // below would be invalid, so touches are not consumed.
        if (!isEnabled() || getWidth() <= 2 * PADDING) {
            return false;
        }
        // Turns the touch x into a track fraction clamped to 0 to 1, so dragging past either end
        // pins the thumb there.
        double touched = Math.max(0, Math.min(1, (event.getX() - PADDING) / (getWidth() - 2 * PADDING)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Chooses the thumb nearer the touch. On a tie, the min thumb is chosen.
                draggedThumb = Math.abs(touched - normalizedMin) <= Math.abs(touched - normalizedMax) ? 0 : 1;
                // Stops a scrolling parent from taking over the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(touched);
                if (notifyWhileDragging) {
                    notifyListener();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point is applied before notifying. This notification always happens,
                // so with notify-while-dragging on, the listener may hear the final values twice.
                moveThumb(touched);
                draggedThumb = -1;
                notifyListener();
                return true;
            default:
                // Any other action, such as a second pointer, is left to the default View
                // handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * Each thumb is clamped at the other, so normalizedMin never passes normalizedMax. With no
     * thumb chosen, the view only redraws.
     */
    private void moveThumb(double touched) {
        if (draggedThumb == 0) {
            normalizedMin = Math.min(touched, normalizedMax);
        } else if (draggedThumb == 1) {
            normalizedMax = Math.max(touched, normalizedMin);
        }
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void notifyListener() {
        if (listener != null) {
            // Both values pass through toRangeType, so the listener receives the type it was
            // declared with rather than the Long from rounding.
            listener.onRangeSeekBarValuesChanged(this, toRangeType(getSelectedMinValue()), toRangeType(getSelectedMaxValue()));
        }
    }

    @SuppressWarnings("unchecked")
    private T toRangeType(Number value) {
        if (rangeType instanceof Integer) {
            return (T) Integer.valueOf(value.intValue());
        } else if (rangeType instanceof Short) {
            return (T) Short.valueOf(value.shortValue());
        } else if (rangeType instanceof Byte) {
            return (T) Byte.valueOf(value.byteValue());
        } else if (rangeType instanceof Float) {
            return (T) Float.valueOf(value.floatValue());
        } else if (rangeType instanceof Double) {
            return (T) Double.valueOf(value.doubleValue());
        }
        return (T) value;
    }
}
