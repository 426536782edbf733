/*
 * Makes a Picasso instance with a device-sized LRU memory cache the process-wide singleton, at
 * most once per process. The synchronized check of the flag lets repeated or concurrent calls
 * return at once.
 */
package app.webservices;

import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * Installs, once, the Picasso instance the app loads its images with: a memory cache sized by
 * Picasso for this device.
 */
public final class ImageCache {

    private static boolean initialized;

    private ImageCache() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        GlobalAccess context = GlobalAccess.getInstance();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).memoryCache(new LruCache(context)).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso.with() ran before: its default instance (also memory-cached) stays.
        }
        // The flag is set even when another instance was already installed, so later calls skip
        // the attempt.
        initialized = true;
    }
}
