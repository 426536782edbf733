/*
 * Turns each incoming Firebase message into a high-importance notification that reopens the app.
 * onMessageReceived picks the text, preferring the data payload entry under AppConfig's message
 * key over the notification body, and passes it to showNotification. showNotification builds a
 * one-shot pending intent for the app's launch activity, creates the notification channel on first
 * use and posts the notification under a freshly randomized id.
 */
package com.solsavo.scm.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import java.security.SecureRandom;

public class FCMNotificationIntentService extends FirebaseMessagingService {

    private void showNotification(String message) {
        Intent launchIntent = getPackageManager().
                getLaunchIntentForPackage(getApplicationContext().getPackageName());
        launchIntent.setFlags(0);
        launchIntent.setPackage(null);
        // The cast keeps only the low 32 bits of the millisecond clock, and adding a random int
        // wraps on overflow, so requestCode can be any int, negative included; for example a
        // random 5 plus a clock slice of 1000 gives 1005.
        int currentTime = (int) System.currentTimeMillis();
        SecureRandom random = new SecureRandom();
        int requestCode = random.nextInt();
        requestCode += currentTime;
        // requestCode serves as both the pending intent's request code and the notification id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                requestCode, launchIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "my_package_channel_1"; // The id of the channel.
        CharSequence name = "my_package_channel"; // The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel is looked up first and created only if absent, so its vibration pattern,
        // description and importance are set on the first notification; later calls reuse whatever
        // the existing channel already holds.
        NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel.
            notificationChannel.setDescription("my_package_first_channel");
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.login_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.login_logo))
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message).setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(pendingIntent);

        // Because the id varies per call, a new message shows beside earlier ones instead of
        // replacing them, unless two random sums happen to collide.
        mNotificationManager.notify(requestCode, notificationBuilder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        Log.d("MyFirebaseMsgService", "sendTime: " + remoteMessage.getSentTime());
        Log.d("MyFirebaseMsgService", "messageid: " + remoteMessage.getMessageId());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData().get(AppConfig.utils.getMessageKey()));
            showNotification(remoteMessage.getData().get(AppConfig.utils.getMessageKey()));
        } else if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }
    }
}
