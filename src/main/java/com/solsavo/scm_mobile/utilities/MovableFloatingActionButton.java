/*
 * Makes a floating action button follow the finger inside its parent and still act as a button.
 * The touch-down records where the finger sits relative to the button, each move repositions the
 * button within the parent's bounds, and a release near the starting point becomes a click.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag inside its parent. A touch that moves less than the
 * touch slop counts as a click.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * Measured in raw screen pixels and checked separately on each axis.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;

    private float downRawX;
    private float downRawY;
    private float dX;
    private float dY;

    public MovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Offset from the finger to the button's left and top edges. It keeps the button
                // at the same spot under the finger during a move instead of jumping its corner to
                // the finger.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                // Returning true on the down event is what lets this listener receive the later
                // move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                // Clamped to 0 through the parent width minus the button width; for example, a 168
                // px button in a 1080 px parent stays between x 0 and 912.
                float newX = Math.max(0, Math.min(parent.getWidth() - view.getWidth(), event.getRawX() + dX));
                float newY = Math.max(0, Math.min(parent.getHeight() - view.getHeight(), event.getRawY() + dY));
                // A zero-length animation sets the new position at once.
                view.animate().x(newX).y(newY).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    // A release within 10 px of the down point on both axes fires the
                    // OnClickListener. Any larger move ends as a drag with no click.
                    return performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
