/*
 * Gathers element providers and, on the first get, calls each one once and stores the results in a
 * concurrent set. Providers added after that are called straight away and their values join the
 * same set. get returns a read-only view of that live set, so values added later also show up in
 * views already handed out.
 */
package app.core;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A provider for Set that combines a collection of individual bindings.
 *
 */
class SetProvider implements Provider {

  private volatile Set materialized = null;
  private volatile Set pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap());

  SetProvider(Collection propagatedProviders) {

    this.pendingProviders.addAll(propagatedProviders);

  }

  static SetProvider fromCollection(Collection providers) {
    Set set = (Set) providers;
    return new SetProvider(set);
  }

  private synchronized void materialize() {

    for (Provider provider : (Set<Provider>) this.pendingProviders) {
      this.materialized.add(provider.get());
    }

    // From here on, addProvider adds values directly instead of queuing providers.
    this.pendingProviders = null;

  }

  synchronized void addProvider(Provider provider) {
    if (this.materialized == null) {
      this.pendingProviders.add(provider);
    } else {
      this.materialized.add(provider.get());
    }

  }

  @Override
  public Set get() {

    if (this.materialized == null) {
      synchronized(this) {
        // The check is repeated under the lock so only one thread creates and fills the set.
        if (this.materialized == null) {
          this.materialized = Collections.newSetFromMap(new ConcurrentHashMap());
          this.materialize();
        }
      }
    }

    return Collections.unmodifiableSet(this.materialized);

  }
}
