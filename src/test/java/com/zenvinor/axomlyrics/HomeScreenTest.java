/*
 * Launches MainActivity through the package's launcher intent and checks the online home screen.
 * This covers the main URL in a JavaScript-enabled WebView, a banner with the configured ad unit,
 * a daily alarm at 23:59 aimed at AlarmReceiver, pull-to-refresh, the JavaScript alert dialog and
 * back navigation. startHome is shared with HomeLinksTest and Launcher.
 */
package com.zenvinor.axomlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.JsResult;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.Calendar;

import ads.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The package manager's launch intent makes the activity start as a launcher would, and setup
     * runs create through resume. Connectivity is left untouched, unlike in OfflineTest.goOffline.
     */
    static MainActivity startHome() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void onlineHomeLoadsMainUrlWithBannerAndDailyAlarm() {
        MainActivity activity = startHome();

        assertEquals(activity.getString(R.string.url_main), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // The banner is expected to be the first child of adContainer.
        BannerAdView banner = (BannerAdView) activity.adContainer.getChildAt(0);
        assertEquals(activity.getString(R.string.banner_ad_unit_id), banner.adUnitId);

        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read back in the default time zone to check 23:59. The alarm's saved
        // intent must target AlarmReceiver.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, at.get(Calendar.MINUTE));
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void refreshAlertAndBack() throws Exception {
        MainActivity activity = startHome();

        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read reflectively to fire onRefresh as a pull would. That must load url_location_reload.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        assertEquals(activity.getString(R.string.url_location_reload), shadowOf(activity.webView).getLastLoadedUrl());

        // Returning true means the app handles the alert itself, showing a dialog titled Alert
        // with the page's message.
        JsResult result = new JsResult(r -> { });
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "", "hi", result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Alert", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("hi", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // With history, back calls goBack once and keeps the activity. Without history, back
        // finishes it.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
