/*
 * Broadcast handler that posts a notification whose tap opens Notification_Daily on top of its
 * declared parent activities. It builds the tap intent through TaskStackBuilder and assembles the
 * notification with a fixed title, text and ticker. On Android O and later it also creates the
 * channel whose id it stamped on the notification, and only then posts it.
 */
package com.zenvinor.axomlyrics;

import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent intentNotify = new Intent(context, Notification_Daily.class);
        // Because of the parent stack, Back from Notification_Daily leads to its manifest parent
        // rather than straight out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(Notification_Daily.class);
        stackBuilder.addNextIntent(intentNotify);
        int flags;
        // Android 12 and later require an explicit mutability flag on every PendingIntent. Older
        // releases get FLAG_UPDATE_CURRENT, so a newer intent replaces any earlier one with
        // request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        final PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, flags);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(" আপোনালৈ আজিৰ বিশেষ গীতোপহাৰ ")
                .setContentText("ক্লিক কৰক আৰু গুণ গুনাওক")
                .setTicker("আজিৰ গীতিকাব্য উপহাৰ")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String AXMLRC_CHANNEL_ID = "AXMLRCchannelId";
            builder.setChannelId(AXMLRC_CHANNEL_ID);
        }

        final Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the id set on the builder above. Creating a channel that already exists
            // again does not reset its importance.
            String AXMLRC_CHANNEL_ID = "AXMLRCchannelId";
            String AXMLRC_CHANNEL_NAME = "NotificationAXML";
            NotificationChannel channel = new NotificationChannel(AXMLRC_CHANNEL_ID, AXMLRC_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 replaces any notification this app already shows under id 0, including the one
        // FcmMassagingService posts.
        notificationManager.notify(0, notification);
    }
}
