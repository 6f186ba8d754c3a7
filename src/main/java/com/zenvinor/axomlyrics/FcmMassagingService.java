package com.zenvinor.axomlyrics;

import content.ContextCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

import messaging.RemoteMessage;

import notifications.ExpandedTextStyle;
import notifications.NotificationBuilder;

public class FcmMassagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = Objects.requireNonNull(remoteMessage.getNotification()).title;
        String msg = remoteMessage.getNotification().body;
        showNotification(title, msg);
    }

    private void showNotification(String title, String body) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);

        final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String NOTIFCHANNELID = getString(R.string.default_notification_channel_id);

        NotificationBuilder builder = new NotificationBuilder(this, NOTIFCHANNELID);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.notification.icon = R.drawable.ic_stat_name;

        ExpandedTextStyle bigPicStyle = new ExpandedTextStyle();
        bigPicStyle.setText(body);
        builder.setStyle(bigPicStyle);
        builder.color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
        builder.setAutoCancel(true);
        builder.setSound(notificationSound);
        builder.contentIntent = pendingIntent;
        builder.priority = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.channelId = NOTIFCHANNELID;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }
}
