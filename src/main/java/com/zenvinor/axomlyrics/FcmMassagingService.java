/*
 * Firebase message handler that turns each incoming notification payload into a local
 * notification. onMessageReceived pulls the title and body from the payload. showNotification
 * builds an auto-cancelling, expandable notification on the resource-defined channel, whose tap
 * reopens MainActivity.
 */
package com.zenvinor.axomlyrics;

import androidx.core.content.ContextCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

public class FcmMassagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification payload make requireNonNull throw NullPointerException,
        // so nothing is shown for them.
        String title = Objects.requireNonNull(remoteMessage.getNotification()).getTitle();
        String msg = remoteMessage.getNotification().getBody();
        showNotification(title, msg);
    }

    private void showNotification(String title, String body) {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities sitting above an existing MainActivity in the task
        // when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flag;
        // Android 12 and later need an explicit mutability flag; before that, FLAG_ONE_SHOT lets
        // the tap intent fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);

        final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String NOTIFCHANNELID = getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFCHANNELID);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setSmallIcon(R.drawable.ic_stat_name);

        // BigTextStyle repeats the body so a long message can be expanded past the single
        // collapsed line.
        NotificationCompat.BigTextStyle bigPicStyle = new NotificationCompat.BigTextStyle();
        bigPicStyle.bigText(body);
        builder.setStyle(bigPicStyle);
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        builder.setAutoCancel(true);
        builder.setSound(notificationSound);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFCHANNELID);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 means each new message replaces the previous one, and it shares that id
        // with the notification AlarmReceiver posts.
        notificationManager.notify(0, builder.build());
    }
}
