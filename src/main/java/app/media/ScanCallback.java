/*
 * Receives the outcome of a save: a success flag and the scanned URI.
 */
package app.media;

import android.net.Uri;

public interface ScanCallback {
    void onResult(boolean successful, Uri internalUri);
}
