/*
 * Manual runner that starts the home screen through HomeScreenTest.startHome and prints its loaded
 * URL, banner ad unit and daily alarm; it asserts nothing.
 */
package com.zenvinor.axomlyrics;

import android.app.AlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Date;

import ads.BannerAdView;

/**
 * Starts the app on Robolectric as Android would (the launcher Intent) and prints what the home
 * screen shows. Not part of the test run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity home = HomeScreenTest.startHome();
        ScheduledAlarm alarm = Shadows.shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        System.out.println("Home screen URL: " + Shadows.shadowOf(home.webView).getLastLoadedUrl());
        System.out.println("Banner ad unit:  " + ((BannerAdView) home.adContainer.getChildAt(0)).adUnitId);
        // HH:mm is formatted in the default time zone. Dividing milliseconds by 3600000 gives
        // whole hours, so INTERVAL_DAY, which is 86400000, prints 24 h.
        System.out.println("Daily alarm:     " + new SimpleDateFormat("HH:mm").format(new Date(alarm.getTriggerAtMs()))
                + ", every " + alarm.getIntervalMs() / 3600000 + " h");
    }
}
