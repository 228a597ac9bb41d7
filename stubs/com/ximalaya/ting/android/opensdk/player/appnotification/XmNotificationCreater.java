/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the player's notification, opening the given activity.
 */
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class XmNotificationCreater {
    private static final String CHANNEL = "player";

    public static XmNotificationCreater getInstanse(Context context) {
        return new XmNotificationCreater();
    }

    public Notification initNotification(Context context, Class<?> target) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, target), PendingIntent.FLAG_IMMUTABLE);
        // Sets only the tap intent and a system play icon; the SDK's notification also shows the
        // current track and playback controls.
        return builder.setContentIntent(open).setSmallIcon(android.R.drawable.ic_media_play).build();
    }
}
