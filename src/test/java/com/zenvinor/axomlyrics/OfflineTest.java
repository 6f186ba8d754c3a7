/*
 * Checks that with no active network each screen loads the offline page instead of its content.
 * The offline page's client must open a share chooser, reload the screen, and load any other link
 * in place. goOffline, nextStarted and assertShareChooser are also used by the other screen tests.
 */
package com.zenvinor.axomlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // The screens treat a null active network as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Pops the next recorded start, so successive calls see starts in order, and each assertion
     * consumes exactly one.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertShareChooser(Activity activity, WebViewClient client, WebView view) {
        // The text query parameter is URL-decoded, so a%20b becomes "a b". It becomes the
        // EXTRA_TEXT of an ACTION_SEND intent wrapped in a chooser titled Share with Friends.
        assertTrue(client.shouldOverrideUrlLoading(view, "whatsapp://send?text=a%20b"));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("a b", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineScreensShowTheOfflinePageThatReloadsAndShares() throws Exception {
        goOffline();
        // Offline, the home screen never creates webView, so that field stays null and the page
        // lives in offlineWebView.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String offline = home.getString(R.string.url_offline);
        assertNull(home.webView);
        WebView view = home.offlineWebView;
        assertEquals(offline, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Links other than share and reload return false and load inside the offline view.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://other.example.org/"));
        assertShareChooser(home, client, view);
        // url_reload_custom finishes the activity and starts an intent equal to its own under
        // filterEquals, which recreates the screen.
        assertTrue(client.shouldOverrideUrlLoading(view, home.getString(R.string.url_reload_custom)));
        assertTrue(home.isFinishing());
        assertTrue(nextStarted(home).filterEquals(home.getIntent()));

        // ClickOne and Notification_Daily also land on the offline page when started offline, and
        // the daily screen's offline page shares too.
        ClickOne song = Robolectric.buildActivity(ClickOne.class).setup().get();
        assertEquals(offline, shadowOf(song.offlineWebView).getLastLoadedUrl());
        Notification_Daily daily = Robolectric.buildActivity(Notification_Daily.class).setup().get();
        assertEquals(offline, shadowOf(daily.offlineWebView).getLastLoadedUrl());
        assertShareChooser(daily, shadowOf(daily.offlineWebView).getWebViewClient(), daily.offlineWebView);
    }

    @Test
    public void songScreenRefreshWhileOfflineShowsTheOfflinePage() throws Exception {
        // The song screen starts online and goes offline afterwards, so the offline page must come
        // from the refresh and not from create.
        ClickOne song = Robolectric.buildActivity(ClickOne.class).setup().get();
        goOffline();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(song.swipeRefresh)).onRefresh();

        WebView view = song.offlineWebView;
        assertEquals(song.getString(R.string.url_offline), shadowOf(view).getLastLoadedUrl());
        assertShareChooser(song, shadowOf(view).getWebViewClient(), view);
    }
}
