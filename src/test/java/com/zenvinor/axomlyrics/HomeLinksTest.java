/*
 * Tests how MainActivity's WebViewClient routes each kind of link. In-app and foreign links open
 * in a custom tab, song routes open ClickOne, and share links open a chooser. Site pages load in
 * place, other schemes and hosts get a view intent, and any link that no app can take ends in a
 * toast. It also covers what page finish and page error do. The two static helpers are shared with
 * DailySongScreenTest.
 */
package com.zenvinor.axomlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    /**
     * Checks the intent the custom-tab branch builds: a view action pinned to one browser package,
     * with a session extra and a referrer naming the app. The toolbar color is forced opaque by
     * OR-ing in the alpha byte, so 0x3F51B5 would become 0xFF3F51B5.
     */
    static void assertCustomTab(Context context, Intent tab, String url) {
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse(url), tab.getData());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(Uri.parse("android-app://com.zenvinor.axomlyrics"), tab.getParcelableExtra(Intent.EXTRA_REFERRER));
        assertEquals(context.getColor(R.color.colorPrimary) | 0xFF000000,
                tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }

    /** With no app on the device to take them, an outside link and a tab link each end in a toast. */
    static void assertNoAppToast(WebViewClient client, WebView view) {
        // checkActivities(true) makes startActivity throw when no activity resolves, and the
        // client must catch that and show a toast. Resetting first makes the count exactly two.
        // The flag is switched off again so later starts in the same test are recorded normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowToast.reset();
        for (String url : new String[] {"tel:123", "https://other.example.org/page"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void homeLinksGoWhereTheirBranchSends() throws Exception {
        MainActivity home = HomeScreenTest.startHome();
        WebView view = home.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // An in-app link contains url_base, yet opens in a custom tab: that branch comes first.
        String inApp = home.getString(R.string.url_InApp_2) + "/team";
        assertTrue(client.shouldOverrideUrlLoading(view, inApp));
        assertCustomTab(home, OfflineTest.nextStarted(home), inApp);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.example.org/page"));
        assertCustomTab(home, OfflineTest.nextStarted(home), "https://other.example.org/page");

        // A url_route_A1 prefix routes to ClickOne, passing the full URL in the ClickOne extra.
        String song = home.getString(R.string.url_route_A1) + "42";
        assertTrue(client.shouldOverrideUrlLoading(view, song));
        Intent clickOne = OfflineTest.nextStarted(home);
        assertEquals(ClickOne.class.getName(), clickOne.getComponent().getClassName());
        assertEquals(song, clickOne.getStringExtra("ClickOne"));

        OfflineTest.assertShareChooser(home, client, view);

        // A url_base page matched by no earlier branch returns false, and the client loads it
        // itself into the same view.
        String page = home.getString(R.string.url_base) + "/lyrics/7";
        assertFalse(client.shouldOverrideUrlLoading(view, page));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // Each of these links must produce an ACTION_VIEW intent carrying the very same URI.
        for (String out : new String[] {home.getString(R.string.url_OutApp) + "x", "tel:123", "mailto:a@example.com",
                "https://wa.me/1", "https://play.google.com/store"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, out));
            Intent viewIntent = OfflineTest.nextStarted(home);
            assertEquals(Intent.ACTION_VIEW, viewIntent.getAction());
            assertEquals(Uri.parse(out), viewIntent.getData());
        }
        assertNoAppToast(client, view);
    }

    @Test
    public void finishedPageSubscribesAndStopsTheSpinnerAndAnErrorStartsIt() throws Exception {
        MainActivity home = HomeScreenTest.startHome();
        // initializeApp throws if the default app already exists, so it is only called when there
        // are no apps.
        if (FirebaseApp.getApps(home).isEmpty()) {
            FirebaseApp.initializeApp(home);
        }
        WebViewClient client = shadowOf(home.webView).getWebViewClient();
        // The spinner is already running from launch and must stop only when the page finishes.
        assertTrue(home.swipeRefresh.isRefreshing());

        client.onPageFinished(home.webView, home.getString(R.string.url_main));
        assertFalse(home.swipeRefresh.isRefreshing());
        // On finish, the client also injects setCookie JavaScript and subscribes to the FBTopic
        // topic. The subscription reaches the shared preferences queue asynchronously, so the loop
        // polls up to 100 times, 50 ms apart, idling the main looper. The loop stops early only on
        // the literal S!news, while the assertion checks the FBTopic string.
        assertTrue(shadowOf(home.webView).getLastLoadedUrl().startsWith("javascript:setCookie("));
        String queue = "";
        for (int i = 0; i < 100 && !queue.contains("S!news"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            queue = home.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                    .getString("topic_operation_queue", "");
        }
        assertTrue(queue, queue.contains("S!" + home.getString(R.string.FBTopic) + ","));

        // A load error with code -2 shows the connectivity toast and starts the spinner again.
        client.onReceivedError(home.webView, -2, "offline", home.getString(R.string.url_main));
        assertEquals("Loading Song ! Check Connectivity", ShadowToast.getTextOfLatestToast());
        assertTrue(home.swipeRefresh.isRefreshing());
    }
}
