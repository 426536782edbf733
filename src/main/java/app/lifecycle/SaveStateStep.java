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
        // Dropped from the queue tail only by onPause, whose minimum is 1.
        return 1;
    }
}
