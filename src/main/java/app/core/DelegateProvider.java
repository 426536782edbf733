/*
 * Holds a Provider that is filled in once, later, through setDelegate, and tells whenAvailable
 * callers about it once it exists. Until then, provider is NULL_PROVIDER and listener grows into a
 * chain of pending handlers. setDelegate swaps both fields under the lock and runs that chain
 * once, and later whenAvailable calls hand over the provider at once. get forwards to whatever
 * provider is current, so before setDelegate it returns null.
 */
package app.core;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

class DelegateProvider implements Provider, Deferred {
    private static final DeferredHandler NO_OP_LISTENER = (provider) -> {
    };

    private static final Provider NULL_PROVIDER = () -> {
        return null;
    };

    private DelegateProvider(Deferred.DeferredHandler listener, Provider provider) {
        this.listener = listener;
        this.provider = provider;
    }

    static  DelegateProvider create() {
        return new DelegateProvider(NO_OP_LISTENER, NULL_PROVIDER);
    }

    private Deferred.DeferredHandler listener;

    private volatile Provider provider;

    static DelegateProvider ofProvider(Provider provider) {
        return new DelegateProvider((DeferredHandler)null, provider);
    }

    @Override
    public void whenAvailable(DeferredHandler listener) {

        // This first read takes no lock; the re-check inside the lock covers a setDelegate that
        // lands between the two reads.
        Provider current = this.provider;
        if (current != NULL_PROVIDER) {
            listener.handle(current);
        } else {
            Provider available = null;
            Provider latest;
            synchronized(this) {
                latest = provider;
                if (latest != NULL_PROVIDER) {
                    available = latest;
                } else {
                    DeferredHandler previous = this.listener;

                    // Wraps the earlier handler so that, when setDelegate fires, the queued
                    // handlers run in the order they were registered.
                    this.listener = (Provider next) -> {
                                DelegateProvider.chain(previous, listener, next);
                            };
                }
            }

            if (available != null) {
                // Runs outside the lock so a slow handler cannot block other threads in
                // whenAvailable or setDelegate.
                listener.handle(latest);
            }
        }
    }

    private static void chain(DeferredHandler first, DeferredHandler second, Provider provider) {
        first.handle(provider);
        second.handle(provider);
    }

    void setDelegate(Provider provider) {

        // Valid only on an instance from create(); an instance from ofProvider already has a real
        // provider, so this throws straight away, as does a second call.
        if (this.provider != NULL_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        } else {

            DeferredHandler pending;
            synchronized(this) {
                pending = this.listener;
                this.listener = null;
                this.provider = provider;
            }

            // Runs every handler queued by whenAvailable, outside the lock.
            pending.handle(provider);
        }

    }

    @Override
    public Object get() {
        return provider.get();
    }
}
