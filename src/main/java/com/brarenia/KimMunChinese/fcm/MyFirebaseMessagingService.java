/*
 * Posts a system notification for each incoming push message and stores each refreshed messaging
 * token in shared preferences. onMessageReceived first makes sure the notification channel exists,
 * then builds the notification from the data payload's "title" and "body" values and posts it.
 * Tapping the notification opens SplashActivity.
 */
package com.brarenia.KimMunChinese.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.SplashActivity;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    public static final String CHANNEL_ID = "fcm";  //String, unique identifier for channel
    /**
     * Every notification is posted under this same id, so a new message replaces the one still
     * showing instead of adding another.
     */
    public static int NOTIFICATION_ID = 1;
    private MysharedPreferences preferenceHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "onMessageReceived:here");
        Log.d(TAG, "onMessageReceived:First" + remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // On Android 8 and later, a notification whose channel does not exist is not shown, so the
        // channel is created before posting. Creating a channel that already exists again does not
        // duplicate it.
        createNotificationChannel();

        // These values come from the data payload only. A missing key yields null, and the
        // notification then shows no text in that place.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses one PendingIntent. The
        // intent carries no message data, so a tap only starts the splash screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pendingIntent);

        // Removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());


        remoteMessage.getData().size();

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification payload is only logged here. The posted notification is built from
            // the data payload alone.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Kept as the device id that checkout and login send with the user.
        preferenceHelper = MysharedPreferences.getInstance(getApplicationContext());
        preferenceHelper.saveDviceId(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26. On older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Personal MyMooChat Notification", importance);
            channel.setDescription("Include description");

            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

}
