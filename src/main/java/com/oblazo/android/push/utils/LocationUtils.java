/*
 * Shows the latest device location as a persistent notification. showNotification builds the
 * "location" channel through createChannel and registers it on every call, then posts under a
 * fixed id, so each new location replaces the previous notification instead of stacking.
 */
package com.oblazo.android.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.oblazo.android.push.R;

import java.util.Calendar;

public class LocationUtils {

    private static final String DEFAULT_CHANNEL_ID = "location";

    /**
     * Show location changes in notification
     *
     * @param context  Context
     * @param location Location
     */
    public static void showNotification(Context context, Location location) {
        // A null location or a missing NotificationManager makes the call do nothing.
        if (location != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = createChannel();
                // Registering a channel whose id already exists does not create a second channel,
                // so this can run on every update.
                notificationManager.createNotificationChannel(channel);
                NotificationCompat.Builder builder;
                builder = new NotificationCompat.Builder(context, channel.getId());
                builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
                builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
                builder.setContentTitle("Date: " + Calendar.getInstance().getTime());
                builder.setContentText("Latitude: " + location.getLatitude() + " Longitude: " + location.getLongitude());
                // Ongoing with auto-cancel off keeps the notification from being swiped away or
                // removed by tapping it.
                builder.setAutoCancel(false);
                builder.setOngoing(true);

                Notification notification = builder.build();
                // The fixed id 0 makes each call replace the notification posted before.
                notificationManager.notify(0, notification);
            }
        }
    }

    private static NotificationChannel createChannel() {
        NotificationChannel channel;
        // Id and visible name are both "location". High importance lets it show prominently, while
        // vibration is turned off and given an empty pattern.
        channel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(DEFAULT_CHANNEL_ID);
        channel.enableLights(true);
        channel.setLightColor(Color.WHITE);
        channel.enableVibration(false);
        channel.setShowBadge(false);
        channel.setVibrationPattern(new long[0]);
        return channel;
    }
}
