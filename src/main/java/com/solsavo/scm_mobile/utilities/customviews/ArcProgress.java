/*
 * Draws a gauge whose sweep is a fraction of a fixed 270-degree arc. The setters clamp and store
 * max, progress and caption, then invalidate. onDraw turns these into a background arc, a filled
 * arc and text. Two ValueAnimators drive the progress and a blinking alpha, and resetProgress
 * stops both before clearing progress.
 */
package com.solsavo.scm_mobile.utilities.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A gauge: a 270-degree arc filled in proportion to progress/max, with a caption under it. The
 * filled part takes the first of the given arc colors; a blinking gauge fades in and out.
 */
public class ArcProgress extends View {

    /** Told of each value while the gauge animates towards its target. */
    public interface ProgressListener {
        void onProgressUpdate(int progress);
    }

    private static final float ARC_ANGLE = 270f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int max = 100;
    private int progress;
    private String bottomText = "";
    private ValueAnimator blinkAnimator;
    private ValueAnimator animator;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is 12 dp converted to pixels and the text size is 14 sp, so both scale
        // with screen density and font settings.
        float strokeWidth = 12 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.GREEN);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setMax(int max) {
        // A max of zero or less becomes 1, which keeps the division in onDraw defined.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0 through max, so 150 with a max of 100 shows a full arc.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    /** Stops any animation and empties the gauge. */
    public void resetProgress() {
        if (animator != null) {
            // Cancelled first so that a pending animation update cannot overwrite the zero set
            // below.
            animator.cancel();
            animator = null;
        }
        setBlinker(false);
        setProgress(0);
    }

    public void setBlinker(boolean blinker) {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        // Alpha is reset before any new blink, so turning blinking off leaves the view fully
        // opaque.
        setAlpha(1f);
        if (blinker) {
            blinkAnimator = ValueAnimator.ofFloat(1f, 0.3f);
            blinkAnimator.setDuration(600);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // The reverse repeat fades from 1 to 0.3 and back, 600 ms each way, until cancelled.
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setAlpha((Float) animation.getAnimatedValue());
                }
            });
            blinkAnimator.start();
        }
    }

    /**
     * colors holds color ints; the first one fills the arc. Without colors (or with -1, an
     * unreadable color) the default color stays.
     */
    public void setArcColors(boolean useColors, ArrayList colors, boolean blink) {
        // Only an Integer first element other than -1 is applied. Otherwise the progress paint
        // keeps its current color, which is green at first.
        if (useColors && colors != null && !colors.isEmpty() && colors.get(0) instanceof Integer
                && (Integer) colors.get(0) != -1) {
            progressPaint.setColor((Integer) colors.get(0));
        }
        setBlinker(blink);
        invalidate();
    }

    /** Animates the gauge from empty to target, telling the listener of each step. */
    public void animateProgress(int target, boolean useColors, ArrayList colors, final ProgressListener listener) {
        // Passing false for blink stops any blinking while the gauge animates.
        setArcColors(useColors, colors, false);
        if (animator != null) {
            animator.cancel();
        }
        // Always starts from 0 rather than the current progress, and the target is clamped to 0
        // through max.
        animator = ValueAnimator.ofInt(0, Math.max(0, Math.min(target, max)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
                if (listener != null) {
                    // Reports the clamped value stored by setProgress, not the raw animated one.
                    listener.onProgressUpdate(progress);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = backgroundPaint.getStrokeWidth() / 2;
        // The arc fits a square on the shorter side, anchored at the top-left and inset by half
        // the stroke so the stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        arcBounds.set(inset, inset, size - inset, size - inset);
        // Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves a
        // 90-degree gap at the bottom. Progress 50 of 100 sweeps 135 degrees.
        float startAngle = 270 - ARC_ANGLE / 2f;
        canvas.drawArc(arcBounds, startAngle, ARC_ANGLE, false, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, ARC_ANGLE * progress / max, false, progressPaint);
        if (!bottomText.isEmpty()) {
            // The caption is centred horizontally, with its baseline at the bottom of the square
            // inside the gap.
            canvas.drawText(bottomText, size / 2f, size - inset, textPaint);
        }
    }
}
