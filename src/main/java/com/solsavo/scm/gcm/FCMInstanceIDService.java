package com.solsavo.scm.gcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FCMInstanceIDService extends FirebaseMessagingService {

    public FCMInstanceIDService() {
    }

    /**
     * Hands a new registration token on to sendRegistrationToServer. Firebase delivers tokens and
     * messages to the manifest's one MESSAGING_EVENT service, FCMNotificationIntentService, so
     * this one is not called.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MyFirebaseIIDService", "Refreshed token: " + token);
        sendRegistrationToServer(token);

    }

    public void sendRegistrationToServer(String token) {
         // Add custom implementation, as needed.
    }
}
