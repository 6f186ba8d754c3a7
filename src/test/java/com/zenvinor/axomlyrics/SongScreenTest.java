/*
 * Checks the ClickOne song screen under Robolectric: which URL its WebView loads with and without
 * the "ClickOne" extra, that a "#back" link finishes it, and what the AdsIntrst and AdsReward
 * JavaScript bridges do when called directly. A PageWebView, placed in the activity's webView
 * field, records the scripts the app runs, and idle flushes the main looper after each bridge call
 * so the asserts see the finished work.
 */
package com.zenvinor.axomlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import interstitial.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {

    /** Stands in for the page: keeps each script that the app runs in it. */
    static class PageWebView extends WebView {
        /**
         * Scripts are kept in call order and none is run, so get(0) is the first one the app sent.
         */
        final List<String> scripts = new ArrayList<>();

        PageWebView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }
    }

    /**
     * Runs the tasks queued on the main looper, so any work a bridge call posted there is done
     * before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void songScreenLoadsItsSongAndRunsTheAdBridges() {
        Context context = RuntimeEnvironment.getApplication();
        String url = context.getString(R.string.url_route_A1) + "9";
        ClickOne song = Robolectric.buildActivity(ClickOne.class,
                new Intent(context, ClickOne.class).putExtra("ClickOne", url)).setup().get();
        assertEquals(url, shadowOf(song.webView).getLastLoadedUrl());
        ClickOne plain = Robolectric.buildActivity(ClickOne.class).setup().get();
        assertEquals(context.getString(R.string.url_callback), shadowOf(plain.webView).getLastLoadedUrl());
        // The client takes over a "#back" URL (returns true) and finishes the activity.
        assertTrue(shadowOf(plain.webView).getWebViewClient().shouldOverrideUrlLoading(plain.webView, url + "#back"));
        assertTrue(plain.isFinishing());
        HomeLinksTest.assertNoAppToast(shadowOf(song.webView).getWebViewClient(), song.webView);

        // Fetched by name from the original WebView, before its field is replaced.
        ClickOne.AdInterface interstitialBridge = (ClickOne.AdInterface) shadowOf(song.webView).getJavascriptInterface("AdsIntrst");
        ClickOne.AdInterface rewardBridge = (ClickOne.AdInterface) shadowOf(song.webView).getJavascriptInterface("AdsReward");
        PageWebView page = new PageWebView(song);
        song.adContainer.addView(page);
        // From here on, scripts the activity runs through this field land in page.scripts, while
        // R.id.webView still finds the original view.
        song.webView = page;

        // Kept to check that showing the interstitial replaces it with a newly loaded one.
        InterstitialAd shown = song.interstitialAd;
        assertNotNull(shown);
        interstitialBridge.ShowInterstitial();
        idle();
        assertNotNull(song.interstitialAd);
        assertNotSame(shown, song.interstitialAd);
        assertTrue(page.scripts.contains("Play_Pause()"));

        // Emptied so that get(0) is the reward bridge's first script.
        page.scripts.clear();
        assertNotNull(song.rewardedAd);
        rewardBridge.ShowReward();
        idle();
        assertEquals("Save_Offline()", page.scripts.get(0));
        assertNotNull(song.rewardedAd);

        // With no rewarded ad ready, the bridge must show the "Connection Error !" toast and start
        // a new load.
        song.rewardedAd = null;
        rewardBridge.ShowReward();
        idle();
        assertEquals("Connection Error !", ShadowToast.getTextOfLatestToast());
        assertNotNull(song.rewardedAd);

        InterstitialAd next = song.interstitialAd;
        // Takes the client from the original view and drives it with page; a finished page load
        // must also load a new interstitial.
        shadowOf((WebView) song.findViewById(R.id.webView)).getWebViewClient().onPageFinished(page, url);
        assertNotSame(next, song.interstitialAd);
    }
}
