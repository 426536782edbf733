// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which Maven does not serve: a FrameLayout
// whose top child is the surface; a horizontal swipe towards the dragged edge slides the surface
// aside to show the bottom view added with addDrag for that edge, and a swipe back (or, with
// setClickToClose, a tap) closes it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    /**
     * Only PullOut exists here; the library also offers LayDown.
     */
    public enum ShowMode { PullOut }

    /**
     * Only Right and Left exist here; the library also has Top and Bottom.
     */
    public enum DragEdge { Right, Left }

    private ShowMode showMode = ShowMode.PullOut;
    private final Map<DragEdge, View> dragEdges = new LinkedHashMap<>();
    private boolean open;
    private DragEdge openEdge;
    private boolean clickToClose;
    private float downX;
    private float downY;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The mode is never read: the surface always snaps aside at once, where the library drags it
     * with the finger, animates open and close, and lays out the bottom view by this mode.
     */
    public void setShowMode(ShowMode mode) { this.showMode = mode; }

    /** While open, a tap closes the layout instead of reaching the surface. */
    public void setClickToClose(boolean clickToClose) { this.clickToClose = clickToClose; }

    /** The bottom view shown when the surface is pulled away from this edge. */
    public void addDrag(DragEdge edge, View child) {
        dragEdges.put(edge, child);
        if (child != null && !open) {
            child.setVisibility(INVISIBLE);
        }
    }

    /** The surface: the last (topmost) child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open() {
        open(dragEdges.containsKey(DragEdge.Right) || dragEdges.isEmpty() ? DragEdge.Right : DragEdge.Left);
    }

    /** Right pulls the surface to the left to show the right-hand view; Left the other way. */
    private void open(DragEdge edge) {
        View bottom = dragEdges.get(edge);
        View surface = getSurfaceView();
        if (bottom == null || surface == null || surface == bottom) {
            return;
        }
        bottom.setVisibility(VISIBLE);
        int width = bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth();
        surface.setTranslationX(edge == DragEdge.Right ? -width : width);
        open = true;
        openEdge = edge;
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0f);
        }
        for (View bottom : dragEdges.values()) {
            if (bottom != null) {
                bottom.setVisibility(INVISIBLE);
            }
        }
        open = false;
        openEdge = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (open && clickToClose) {
                    close();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dx < -touchSlop) {
                    if (openEdge == DragEdge.Left) close(); else open(DragEdge.Right);
                } else if (dx > touchSlop) {
                    if (openEdge == DragEdge.Right) close(); else open(DragEdge.Left);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
