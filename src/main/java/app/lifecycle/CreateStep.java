/*
 * Holds the arguments of onActivityCreated so the call can be made once a delegate exists. Order 0
 * is the lowest, so tail trimming by order never removes it.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

final class CreateStep implements CombinedData {

    final LifecycleFragmentDelegate owner;
    final Activity activity;
    final Bundle savedState;
    final Bundle outState;

    CreateStep(LifecycleFragmentDelegate owner, Activity activity, Bundle savedState, Bundle outState) {
        this.owner = owner;
        this.activity = activity;
        this.savedState = savedState;
        this.outState = outState;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        // Reads the owner's delegate rather than the argument. When enqueueAction runs the step
        // directly, these are the same object.
        LifecycleFragmentDelegate.getDelegateOf(owner).activityCreated(activity, savedState, outState);
    }

    @Override
    public final int order() {
        return 0;
    }
}
