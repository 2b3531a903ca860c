/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens the
 * Splash activity when tapped. onMessageReceived sets CHANNEL to the app name and flattens the
 * data payload into text, then calls generateNormalNotification. That method sets up the channel,
 * builds the notification, attaches the tap intent and posts it. CHANNEL, notificationManager,
 * notificationBuilder and alarmSound are shared fields that the builder method refills on every
 * message.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Channel ID, name and description all come from this one value, which is filled in on each
     * message.
     */
    public String CHANNEL;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    private Uri alarmSound;
    /**
     * Used as both the notification ID and the PendingIntent request code, so while it stays 1
     * each new message replaces the notification already shown.
     */
    public int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map is used, as its string form such as {key=value}; any notification part
        // of the message is not read here.
        String msg = remoteMessage.getData().toString();
        // Must be set before generateNormalNotification, because both the channel and the builder
        // read CHANNEL.
        CHANNEL = getResources().getString(R.string.app_name);
        generateNormalNotification(this, msg);
    }

    private void generateNormalNotification(Context context, String msg) {
        try {
            Bitmap bigPicture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bigPicture);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL);
            // Channels exist only from Android O; creating one whose ID is already registered
            // leaves its existing sound, light and vibration settings as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                channel.setDescription(CHANNEL);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                // Pattern in milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.app_icon);
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.app_icon);
            }

            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setStyle(style);
            notificationBuilder.setContentText(msg);
            notificationBuilder.setAutoCancel(true);
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(alarmSound);
            // CLEAR_TOP with SINGLE_TOP reuses a Splash already on top instead of stacking a new
            // one, and NEW_TASK lets the activity start from this service context.
            Intent actionIntent = new Intent(this, Splash.class);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            PendingIntent actionPendingIntent;
            // FLAG_IMMUTABLE exists only from API 23, so older versions get just
            // FLAG_UPDATE_CURRENT, which refreshes the extras of a matching pending intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                actionPendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, actionIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            } else {
                actionPendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, actionIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notificationBuilder.setContentIntent(actionPendingIntent);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

        } catch (Exception e) {
            // If building or posting the notification throws, the stack trace is printed and this
            // message shows no notification.
            e.printStackTrace();
        }
    }

}
