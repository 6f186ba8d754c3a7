/*
 * Drives Notification_Daily through setup and checks that it acts like the song screen. It loads
 * the callback URL, sets the daily alarm, opens in-app links in a custom tab, lets its JavaScript
 * bridge drive ads and page scripts, and goes to MainActivity on back. It reuses the helpers of
 * HomeLinksTest, OfflineTest and SongScreenTest.
 */
package com.zenvinor.axomlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import interstitial.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class DailySongScreenTest {

    @Test
    public void dailySongScreenRunsLikeTheSongScreenAndGoesHomeOnBack() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<Notification_Daily> controller =
                Robolectric.buildActivity(Notification_Daily.class, new Intent(context, Notification_Daily.class)).setup();
        Notification_Daily daily = controller.get();
        // Setup alone must load url_callback and schedule a repeating alarm with a one-day
        // interval.
        assertEquals(context.getString(R.string.url_callback), shadowOf(daily.adWebView).getLastLoadedUrl());
        assertEquals(AlarmManager.INTERVAL_DAY,
                shadowOf(daily.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getIntervalMs());

        String inApp = context.getString(R.string.url_InApp_1);
        assertTrue(shadowOf(daily.adWebView).getWebViewClient().shouldOverrideUrlLoading(daily.adWebView, inApp));
        HomeLinksTest.assertCustomTab(daily, OfflineTest.nextStarted(daily), inApp);
        HomeLinksTest.assertNoAppToast(shadowOf(daily.adWebView).getWebViewClient(), daily.adWebView);

        // The bridge is fetched under the name AdsReward before the view swap. Swapping in a
        // PageWebView as adWebView makes the scripts run by the bridge land in page.scripts, so
        // the test can read them.
        Notification_Daily.AdsJsInterface bridge =
                (Notification_Daily.AdsJsInterface) shadowOf(daily.adWebView).getJavascriptInterface("AdsReward");
        SongScreenTest.PageWebView page = new SongScreenTest.PageWebView(daily);
        daily.adContainer.addView(page);
        daily.adWebView = page;

        // ShowInterstitial must replace interstitialAd with a new instance and run Play_Pause().
        // Each bridge call is checked only after SongScreenTest.idle.
        InterstitialAd shown = daily.interstitialAd;
        bridge.ShowInterstitial();
        SongScreenTest.idle();
        assertNotSame(shown, daily.interstitialAd);
        assertTrue(page.scripts.contains("Play_Pause()"));
        page.scripts.clear();
        bridge.ShowReward();
        SongScreenTest.idle();
        assertEquals("Save_Offline()", page.scripts.get(0));
        // With no rewarded ad loaded, ShowReward shows the connection toast and loads a new ad
        // instead of running Save_Offline().
        daily.rewardedAd = null;
        bridge.ShowReward();
        SongScreenTest.idle();
        assertEquals("Connection Error !", ShadowToast.getTextOfLatestToast());
        assertNotNull(daily.rewardedAd);

        // Pausing the activity must run Pause_Play() as the first script.
        page.scripts.clear();
        controller.pause();
        assertEquals("Pause_Play()", page.scripts.get(0));

        // Back does not go back in the page: it starts MainActivity and finishes this screen.
        daily.onBackPressed();
        assertEquals(MainActivity.class.getName(), OfflineTest.nextStarted(daily).getComponent().getClassName());
        assertTrue(daily.isFinishing());
    }
}
