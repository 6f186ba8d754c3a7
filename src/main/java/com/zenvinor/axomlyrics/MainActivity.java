/*
 * Screen that shows the main site in a WebView, falling back to a bundled offline page when there
 * is no connection at creation. When connected, it initializes ads through AdsInitializer, adds an
 * adaptive banner sized to the screen width, schedules a daily AlarmReceiver broadcast and wires
 * pull-to-refresh. It then configures the WebView and hands navigation to MainWebViewClient and
 * MainWebChromeClient. webView and offlineWebView both refer to the same R.id.webView view; which
 * field gets set depends on the connectivity path taken.
 */
package com.zenvinor.axomlyrics;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.web.MainWebChromeClient;
import app.web.MainWebViewClient;

import app.util.AdsInitializer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;

import initialization.InitializationListener;
import initialization.InitializationState;

import network.NetworkUtils;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity {

    public static final int UNUSED_FLAG = 0;
    @SuppressLint("StaticFieldLeak")
    public WebView webView, offlineWebView;
    public SwipeRefreshLayout swipeRefresh;

    public BannerAdView bannerAd;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the content view exists, so no frame of this window can be captured in
        // screenshots or shown on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Connectivity is judged once here; the offline branch sets up no banner, alarm, refresh
        // listener or webView field.
        if (!NetworkUtils.isConnected(MainActivity.this)) {

            offlineWebView = findViewById(R.id.webView);
            offlineWebView.getSettings().setJavaScriptEnabled(true);
            offlineWebView.getSettings().setAppCacheEnabled(true);
            offlineWebView.getSettings().setDomStorageEnabled(true);
            offlineWebView.loadUrl(getString(R.string.url_offline));
            offlineWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // The reload link restarts this activity with its original intent, so onCreate
                    // runs again and rechecks the connection.
                    if (url.startsWith(getString(R.string.url_reload_custom))) {
                        finish();
                        startActivity(getIntent());
                        return true;
                    }

                    else if (url.startsWith("whatsapp://send?text=")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/html; charset = UTF-8");
                        intent.putExtra(Intent.EXTRA_SUBJECT, view.getTitle());
                        String shareUrl = url;
                        String decodedUrl = Uri.decode(shareUrl);
                        String sharedText = decodedUrl.replace("whatsapp://send?text=", "");
                        intent.putExtra(Intent.EXTRA_TEXT, sharedText);
                        startActivity(Intent.createChooser(intent, "Share with Friends"));
                        return true;
                    }

                    else {
                        // Other links load inside the offline view as usual.
                        return false;
                    }
                }
            });

        } else {

            // The listener does nothing; the banner below is requested without waiting for
            // initialization to finish.
            AdsInitializer.initialize(MainActivity.this, new InitializationListener() {
                @Override
                public void onInitialized(InitializationState initializationStatus) {
                }
            });

            adContainer = findViewById(R.id.ad_view_container);

            bannerAd = new BannerAdView(this);
            bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(bannerAd);

            AdRequest.Builder build = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(build);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Banner width in density-independent pixels: a 1080 px wide screen at density 2.625
            // gives 411 after truncation.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getAdaptiveSize(MainActivity.this, adWidth);
            bannerAd.setAdSize(adSize);

            bannerAd.loadAd(adRequest);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intentAlarm = new Intent(this, AlarmReceiver.class);

            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_MUTABLE;
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Request code 100 with the same AlarmReceiver intent identifies one PendingIntent, so
            // scheduling it again on every launch replaces the earlier alarm rather than adding
            // another.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 100, intentAlarm, flags);

            // set time for notification
            Calendar calendar = Calendar.getInstance();
            // The trigger time is today at 23:59:00 local time, with the current milliseconds
            // kept. If that moment has already passed, AlarmManager fires at once and then repeats
            // about every 24 hours, inexactly on modern Android.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);

            // set alarm time
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

            swipeRefresh = findViewById(R.id.swipe);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Checked at the moment of the pull. When offline, the view is swapped to the
                    // offline page with a client that handles only the reload link; when online,
                    // webView reloads the location URL.
                    if (!isOnline()) {

                        offlineWebView = findViewById(R.id.webView);
                        offlineWebView.getSettings().setJavaScriptEnabled(true);
                        offlineWebView.getSettings().setAppCacheEnabled(true);
                        offlineWebView.getSettings().setDomStorageEnabled(true);
                        offlineWebView.loadUrl(getString(R.string.url_offline));

                        offlineWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                if (url.startsWith(getString(R.string.url_reload_custom))) {
                                    finish();
                                    startActivity(getIntent());
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });

                    } else {
                        // webView is assigned further down in onCreate, before any pull can reach
                        // this listener.
                        webView.loadUrl(getString(R.string.url_location_reload));
                    }
                }
            });

            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            // Lets page media start without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

            // Hands the configured view to AdsInitializer before the first page load.
            AdsInitializer.registerWebView(webView);

            webView.loadUrl(getString(R.string.url_main));
            swipeRefresh.setRefreshing(true);

            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // A second connectivity check. If the network dropped since creation, the view prefers
            // cached copies even when stale and goes to the network only when nothing is cached.
            if (!isOnline()) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            webView.setWebViewClient(new MainWebViewClient(MainActivity.this));
            webView.setWebChromeClient(new MainWebChromeClient(MainActivity.this));
        }
    }


    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none or the view was never set up.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public final boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
