/*
 * Answers a single question through a nested singleton object, called as
 * PermissionHelper.Companion.isGranted(context).
 */
package com.solsavo.scm_mobile.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may post notifications (a runtime permission from Android 13 on).
 */
public class PermissionHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public boolean isGranted(Context context) {
            // Below API level 33 notifications need no runtime grant, so the answer is true
            // without a check.
            return Build.VERSION.SDK_INT < 33
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
