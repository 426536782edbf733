/*
 * Keeps lifecycle state in one lazily created, process-wide instance. Screens report their
 * callbacks to it, and only the latest value of each kind is kept. lastRequestCode holds -1 until
 * a result arrives.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.content.Intent;

/**
 * Follows the smart-home screens' lifecycle: which one is in front, and the last result or intent
 * that reached one of them. reset forgets all of it (a new device connection starts from scratch).
 */
public class ActivityLifecycleHelper {

    private static ActivityLifecycleHelper instance;

    private Activity currentActivity;
    private Intent lastIntent;
    private int lastRequestCode = -1;
    private int lastResultCode;

    /**
     * Synchronized so that two threads calling at once still get the same single instance; the
     * other methods are not synchronized.
     */
    public static synchronized ActivityLifecycleHelper getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleHelper();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        currentActivity = activity;
    }

    public void onResume(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Clears the front screen only when the pausing screen is the one recorded, so a late pause
     * from an older screen does not wipe a newer one that has already resumed.
     */
    public void onPause(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = activity;
        lastIntent = intent;
    }

    /**
     * The activity is not stored; only the two codes and the data intent are, and that intent
     * replaces any intent kept by onNewIntent.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastIntent = data;
    }

    public void reset() {
        currentActivity = null;
        lastIntent = null;
        lastRequestCode = -1;
        // 0 is the field's starting value, while the request code goes back to -1.
        lastResultCode = 0;
    }
}
