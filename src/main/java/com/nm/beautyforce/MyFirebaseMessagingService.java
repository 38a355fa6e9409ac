/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity. onMessageReceived reads the optional data payload into a JSONObject and the
 * optional notification body into a string. It passes both, with the sender, to sendNotification.
 * sendNotification makes sure the notification channel exists on Android O and later, puts the
 * 'custom' data value and the sender into a PendingIntent, and posts the notification. Every
 * message is posted under the same notification id, so a new one replaces the one still showing.
 */
package com.nm.beautyforce;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println("______MyFirebaseMessagingService_______");
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // These are the defaults. With no data payload, custom_data stays an empty object and the
        // 'custom' extra later becomes null. With no notification payload, the text stays empty.
        JSONObject custom_data = new JSONObject();
        String notification_msg="";

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message_data_payload: " + remoteMessage.getData());
            // Copies the string-to-string data map into JSON so sendNotification can read keys
            // with optString.
            custom_data =new JSONObject(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {
            Log.d(TAG, "Message_Notification_Body: " + remoteMessage.getNotification().getBody());
            notification_msg=remoteMessage.getNotification().getBody();
        }
        // Runs for every message, even one carrying neither payload, which then yields a
        // notification with empty text.
        sendNotification(custom_data, notification_msg, remoteMessage.getFrom());
    }

    private void sendNotification(JSONObject custom_data, String notification_msg, String msgFrom) {
        try {

            Log.d("sendNotification", "NOTIFICATION_MAG:"+notification_msg);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The builder below must use the same channel id that is created here, or the
            // notification is not shown on Android O and later.
            String NOTIFICATION_CHANNEL_ID = "111";
            // Channels exist only from API 26. Creating a channel whose id already exists does not
            // make a duplicate, so this can run on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_DEFAULT;


                String name = getString(R.string.app_name);
                String Description = getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);

                // Create the notification channel.
                notificationManager.createNotificationChannel(mChannel);
            }

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // optString with a null fallback passes null when the data payload had no 'custom'
            // key.
            intent.putExtra("custom", custom_data.optString("custom", null));
            intent.putExtra("from", msgFrom);
            // Request code 0 on every message reuses the same PendingIntent slot.
            // FLAG_UPDATE_CURRENT swaps in this message's extras, and FLAG_ONE_SHOT lets the
            // intent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(notification_msg)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            // With the fixed id 0, posting replaces any earlier notification from this service
            // instead of stacking them.
            notificationManager.notify(0, notificationBuilder.build());
        }catch (Exception e)
        {
            // Any failure while building or posting is only printed, so a bad message drops its
            // notification without crashing the service.
            e.printStackTrace();
        }
    }
}
