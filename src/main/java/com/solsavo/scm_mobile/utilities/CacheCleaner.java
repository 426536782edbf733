/*
 * Empties the app's cache directory with a depth-first walk: deleteTree removes each child before
 * its parent, because File.delete fails on a directory that is not empty.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cache folder and everything in it.
 */
public class CacheCleaner {

    /** @return true when the cache folder is gone afterwards */
    public boolean clearCache(Context context) {
        File cacheDir = context.getCacheDir();
        // A context with no cache directory counts as already cleared.
        return cacheDir == null || deleteTree(cacheDir);
    }

    private boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }
}
