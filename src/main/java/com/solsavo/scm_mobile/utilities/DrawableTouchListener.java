/*
 * Turns touches on one of a TextView's compound drawables into a callback. The constructor picks
 * the drawable once. On each finger-down, onTouch asks the subclass's isTouchInside whether the
 * point lands on that drawable and, if so, returns onDrawableTouched's result.
 * RightDrawableTouchListener supplies the hit test for the drawable at index 2.
 */
package com.solsavo.scm_mobile.utilities;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DrawableTouchListener implements View.OnTouchListener {
    private final int tolerance;
    /**
     * Stays null when the chosen slot holds no drawable, and then onTouch ignores every event.
     */
    private Drawable drawable = null;

    public DrawableTouchListener(TextView view, int drawablePosition) {
        this(view, drawablePosition, 10);
    }

    public DrawableTouchListener(TextView view, int drawablePosition, int tolerance) {
        this.tolerance = tolerance;
        // The array is ordered left, top, right, bottom, and drawablePosition indexes that order.
        // Drawables set on the view after construction are not seen.
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables != null && drawables.length == 4) {
            drawable = drawables[drawablePosition];
        }
    }

    public abstract boolean isTouchInside(int touchX, int touchY, View view, Rect drawableBounds, int tolerance);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is tested. Returning true from onDrawableTouched consumes the event,
        // while false lets the view handle it normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            Rect bounds = drawable.getBounds();
            if (isTouchInside(touchX, touchY, view, bounds, tolerance)) {
                return onDrawableTouched();
            }
        }
        return false;
    }

    public abstract boolean onDrawableTouched();

    // Subclass for right-aligned drawable
    public static abstract class RightDrawableTouchListener extends DrawableTouchListener {
        public RightDrawableTouchListener(TextView view) {
            super(view, 2); // Default tolerance of 10
        }

        @Override
        public boolean isTouchInside(int touchX, int touchY, View view, Rect drawableBounds, int tolerance) {
            // The drawable is assumed to sit against the right padding. For example, width 500,
            // paddingRight 20 and a drawable 48 wide give drawableLeft 432, so with tolerance 10
            // any x from 422 to 490 hits; y must also fall within the padded height, widened by
            // the tolerance.
            int drawableLeft = view.getWidth() - view.getPaddingRight() - drawableBounds.width();
            return touchX >= drawableLeft - tolerance
                    && touchX <= view.getWidth() - view.getPaddingRight() + tolerance
                    && touchY >= view.getPaddingTop() - tolerance
                    && touchY <= view.getHeight() - view.getPaddingBottom() + tolerance;
        }
    }
}
