/*
 * Checks the two paths that post notifications: the AlarmReceiver broadcast and a push message
 * handled by FcmMassagingService. Both tests read the posted notification with id 0 from the
 * shadow NotificationManager and check its text, channel and content intent.
 */
package com.zenvinor.axomlyrics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Both posting paths are expected to use id 0. A notification posted under another id would
     * make this return null.
     */
    static Notification posted(Context context) {
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void dailyAlarmPostsTheSongNotificationThatOpensTheDailyScreenOverHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // notification is read.
        context.sendBroadcast(new Intent(context, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // Besides the fixed title and text, the notification must use channel AXMLRCchannelId, and
        // that channel must exist with the name NotificationAXML.
        Notification notification = posted(context);
        assertEquals(" আপোনালৈ আজিৰ বিশেষ গীতোপহাৰ ", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ক্লিক কৰক আৰু গুণ গুনাওক", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("AXMLRCchannelId", notification.getChannelId());
        assertEquals("NotificationAXML", context.getSystemService(NotificationManager.class)
                .getNotificationChannel("AXMLRCchannelId").getName());
        // The content intent carries a back stack, with MainActivity below Notification_Daily, so
        // leaving the daily screen lands on home.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(Notification_Daily.class.getName(), stack[1].getComponent().getClassName());
    }

    @Test
    public void pushMessagePostsItsTitleAndBodyOpeningHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The Bundle uses the keys that RemoteMessage reads its notification payload from, so
        // title T and body B reach the service.
        Bundle data = new Bundle();
        data.putString("gcm.notification.e", "1");
        data.putString("gcm.notification.title", "T");
        data.putString("gcm.notification.body", "B");
        // The service is built and created through Robolectric so its context is attached before
        // onMessageReceived runs.
        Robolectric.buildService(FcmMassagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        Notification notification = posted(context);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", notification.extras.getString(Notification.EXTRA_TEXT));
        // The body appears both as the text and as the big text, and tapping opens MainActivity
        // alone.
        assertEquals("B", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
