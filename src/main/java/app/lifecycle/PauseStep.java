/*
 * Queued by onDestroy; when run, it calls destroy() on the owner's current delegate.
 */
package app.lifecycle;

final class PauseStep implements CombinedData {

    final LifecycleFragmentDelegate owner;

    PauseStep(LifecycleFragmentDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        LifecycleFragmentDelegate.getDelegateOf(owner).destroy();
    }

    @Override
    public final int order() {
        // Dropped from the queue tail by onDestroyView.
        return 4;
    }
}
