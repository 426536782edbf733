/*
 * Reports keyboard visibility changes by comparing the window's visible frame with the root view's
 * height on every global layout pass. start registers this object as the layout listener and stop
 * removes it; in between, the listener hears only about changes, not every pass.
 */
package network;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the layout of a screen's root view and tells the listener when the soft keyboard
 * shows (true) or hides (false): the keyboard is taken as shown while the visible part of the
 * window is more than a quarter shorter than the root view.
 */
public class NetworkStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface NetworkStateListener {
        void onStateChanged(boolean isKeyboardShown);
    }

    private final View rootView;
    private final NetworkStateListener listener;
    /**
     * Null until the first layout pass, so that first pass always reports, whatever the state.
     */
    private Boolean lastState = null;

    public NetworkStateHelper(Activity activity, View rootView, NetworkStateListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    public void start() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int fullHeight = rootView.getRootView().getHeight();
        // E.g. a 2000 px root with 1200 px visible differs by 800, above 2000 / 4 = 500, so the
        // keyboard counts as shown; a zero height always counts as hidden.
        boolean shown = fullHeight > 0 && fullHeight - visible.height() > fullHeight / 4;
        if (lastState == null || lastState != shown) {
            lastState = shown;
            listener.onStateChanged(shown);
        }
    }
}
