package app.core;

import com.google.firebase.inject.Provider;

/**
 * A {@link Provider} implementation that memoizes the result of another {@link Provider}'s {@code
 * get} method using double-checked locking. The {@code get()} implementation is thread-safe, if the
 * supplied delegate provider's {@code get()} implementation is thread-safe.
 *
 */

public class DoubleCheck implements Provider {

    /**
     * A private sentinel stands for "not yet computed", so a null returned by the delegate is
     * cached like any other value.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider delegate;
    private volatile Object instance;

    public DoubleCheck(Provider provider){

        this.instance = UNINITIALIZED;
        this.delegate=provider;
    }

    /**
     * Returns the memoized value, creating it from the delegate on first use.
     */
    @Override
    public Object get() {

        // Reads the volatile field once, so the common cached path costs a single volatile read.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have filled it while this one
                // waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    // The delegate is no longer needed once the value is cached.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
