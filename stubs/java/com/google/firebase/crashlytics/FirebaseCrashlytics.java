// Stand-in for com.google.firebase:firebase-crashlytics (not served by the registry): only the
// entry point the app calls; it reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        // Fixed instance; no FirebaseApp needed.
        return INSTANCE;
    }
}
