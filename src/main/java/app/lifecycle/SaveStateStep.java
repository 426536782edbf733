/*
 * Queued by onCreate with the saved instance bundle. Running it passes that same bundle to the
 * delegate's create, even when the step runs after the delegate appears.
 */
package app.lifecycle;

import android.os.Bundle;

final class SaveStateStep implements CombinedData {

    final LifecycleFragmentDelegate owner;
    final Bundle savedState;

    SaveStateStep(LifecycleFragmentDelegate owner, Bundle savedState) {
        this.owner = owner;
        this.savedState = savedState;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        LifecycleFragmentDelegate.getDelegateOf(owner).create(savedState);
    }

    @Override
    public final int order() {
        // Never dropped: the minimums passed to removeActionsAtOrAbove are 4 and 5.
        return 1;
    }
}
