package app.lifecycle;

final class StopStep implements CombinedData {

    final LifecycleFragmentDelegate owner;

    StopStep(LifecycleFragmentDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void run(LifecycleDelegate delegate) {
        LifecycleFragmentDelegate.getDelegateOf(owner).stop();
    }

    @Override
    public final int order() {
        // Highest order, so both removing callbacks, onPause and onDestroyView, can drop it
        // from the tail.
        return 5;
    }
}
