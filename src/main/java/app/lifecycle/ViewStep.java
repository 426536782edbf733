/*
 * Holds the arguments of createView, plus the frame that the owner returned, so the delegate's
 * view can be placed there later.
 */
package app.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ViewStep implements CombinedData {

    final LifecycleFragmentDelegate owner;
    final FrameLayout container;
    final LayoutInflater inflater;
    final ViewGroup parent;
    final Bundle savedState;

    ViewStep(LifecycleFragmentDelegate owner, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        this.owner = owner;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        // Clears the error view that showErrorView may have added, so the frame holds only the
        // delegate's view. The order 2 keeps this step out of tail trimming.
        container.removeAllViews();
        container.addView(LifecycleFragmentDelegate.getDelegateOf(owner).createView(inflater, parent, savedState));
    }

    @Override
    public final int order() {
        // Never dropped: the minimums passed to removeActionsAtOrAbove are 4 and 5.
        return 2;
    }
}
