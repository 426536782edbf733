/*
 * Lays the text out as an ordinary horizontal TextView with width and height swapped, then rotates
 * the canvas when drawing so the text runs along the view's height. init turns a bottom vertical
 * gravity set in XML into top gravity plus a top-down flag.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn turned by a quarter turn, reading bottom to top (top to bottom when its
 * vertical gravity is bottom), as a chart's y-axis title.
 */
public class VerticalTextView extends AppCompatTextView {

    private boolean topDown;

    public VerticalTextView(Context context) {
        super(context);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        CustomTextView.setFont(this);
        int gravity = getGravity();
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // Keeps the horizontal gravity and replaces bottom with top; topDown then selects the
            // clockwise rotation in onDraw.
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result is swapped back, so text needing 200 by
        // 40 px when horizontal yields a 40 by 200 view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        if (topDown) {
            // Rotating 90 around the shifted origin puts the text's top edge at the view's right
            // side, reading top to bottom. The else branch rotates -90 from the bottom-left,
            // reading bottom to top.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        // Padding is applied after the rotation, so it is measured in the text's own unrotated
        // direction.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
