package com.solsavo.scm.gcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FCMInstanceIDService extends FirebaseMessagingService {

    public FCMInstanceIDService() {
    }

    /**
     * Runs whenever Firebase issues a new registration token; the token is handed on to
     * sendRegistrationToServer.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("MyFirebaseIIDService", "Refreshed token: " + s);
        sendRegistrationToServer(s);

    }

    public void sendRegistrationToServer(String token) {
         // Add custom implementation, as needed.
    }
}
