// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which Maven does not serve:
// a side menu laid over the activity's window. toggle() shows or hides the menu panel on the
// LEFT or RIGHT edge; the open/closed listeners are told. Shadow, fade and touch-mode settings
// are stored only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private int shadowDrawable;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setClickable(true);
        addView(menuFrame);
        setBackgroundColor(Color.argb(80, 0, 0, 0));
        setVisibility(GONE);
        // A tap beside the open menu closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent(true);
            }
        });
        layoutMenu();
    }

    private void layoutMenu() {
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        LayoutParams params = new LayoutParams(Math.max(width, 0), LayoutParams.MATCH_PARENT);
        // Any mode other than RIGHT aligns left; the library rejects unknown modes with an
        // exception.
        params.addRule(mode == RIGHT ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        menuFrame.setLayoutParams(params);
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutMenu();
    }

    public void setBehindOffsetRes(int resId) {
        this.behindOffset = getResources().getDimensionPixelSize(resId);
        layoutMenu();
    }

    public void setShadowWidthRes(int resId) { this.shadowWidth = getResources().getDimensionPixelSize(resId); }

    public void setShadowDrawable(int resId) { this.shadowDrawable = resId; }

    public void setFadeDegree(float degree) { this.fadeDegree = degree; }

    public void setTouchModeAbove(int mode) { this.touchModeAbove = mode; }

    public void setSlidingEnabled(boolean enabled) { this.slidingEnabled = enabled; }

    /** Lays the menu over the activity's window (the window's decor view holds it). */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: the menu always overlays the whole window, whereas the library
        // with SLIDING_CONTENT moves the activity's content view into the menu and slides it
        // aside.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // An attached menu is moved here; the library throws on a second attach.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
    }

    /** Inflates the menu panel. */
    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    /** Sets the menu panel's view. */
    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view);
    }

    public void setOnOpenedListener(OnOpenedListener listener) { this.openedListener = listener; }

    public void setOnClosedListener(OnClosedListener listener) { this.closedListener = listener; }

    public boolean isMenuShowing() { return getVisibility() == VISIBLE; }

    /** Opens the menu when it is closed, and closes it when it is open. */
    public void toggle() {
        if (isMenuShowing()) {
            showContent(true);
        } else {
            setVisibility(VISIBLE);
            bringToFront();
            if (openedListener != null) {
                openedListener.onOpened();
            }
        }
    }

    /** Closes the menu, showing the content. */
    public void showContent(boolean animate) {
        // The animate flag is ignored; the menu hides at once rather than sliding.
        if (isMenuShowing()) {
            setVisibility(GONE);
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }
}
