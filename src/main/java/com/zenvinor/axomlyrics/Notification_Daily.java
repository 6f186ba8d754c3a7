/*
 * A screen that shows web content in one WebView, with ads around it. When offline at start, it
 * loads an offline page whose client handles reload and share links. When online, it starts the ad
 * SDK, loads interstitial and rewarded ads once the SDK reports back, shows an adaptive banner,
 * schedules a daily alarm, exposes a JavaScript bridge so the page can trigger ads, and loads the
 * page from the intent or a default URL. Pause and start events call named functions in the page.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoadError;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;
import ads.RewardListener;

import app.ads.AdLoadCallback;

import app.web.DailyDismissCallback;
import app.web.DailyResetCallback;
import app.web.DailyUrlOverrideClient;
import app.web.DailyWebChromeClient;
import app.web.DailyWebViewClient;

import java.util.Calendar;

import initialization.InitializationListener;
import initialization.InitializationState;

import internal.Reward;

import interstitial.InterstitialAd;

import network.NetworkUtils;

import rewarded.RewardedAd;
import rewarded.RewardedLoadCallback;

import app.util.AdsInitializer;

import webutil.WebUtils;

public class Notification_Daily extends AppCompatActivity {

    public FrameLayout adContainer;
    /**
     * adWebView and offlineWebView are both looked up from R.id.webView, so they refer to the same
     * view.
     */
    public WebView adWebView;
    public BannerAdView bannerAdView;
    public WebView offlineWebView;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so that the window's contents are treated as secure from the
        // start, which blocks screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(bundle);

        setContentView(R.layout.activity_click_one);

        // Nothing ad-related is set up in this branch.
        if (!NetworkUtils.isConnected(this)) {
            offlineWebView = findViewById(R.id.webView);
            offlineWebView.getSettings().setJavaScriptEnabled(true);
            offlineWebView.getSettings().setAppCacheEnabled(true);
            offlineWebView.getSettings().setDomStorageEnabled(true);
            offlineWebView.loadUrl(getString(R.string.url_offline));
            offlineWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // A reload link finishes this screen and starts the same intent again, which
                    // repeats the connectivity check. Returning true means the WebView loads no
                    // URL by itself here, so other links are ignored.
                    if (url.startsWith(getString(R.string.url_reload_custom))) {
                        finish();
                        startActivity(getIntent());
                    } else if (url.startsWith("whatsapp://send?text=")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/html; charset = UTF-8");
                        intent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
                        intent.putExtra(Intent.EXTRA_TEXT, Uri.decode(url).replace("whatsapp://send?text=", ""));
                        startActivity(Intent.createChooser(intent, "Share with Friends"));
                    }
                    return true;
                }
            });
        } else {
            // The ad loads wait for this callback. Until it fires, ShowInterstitial finds no ad
            // and only starts a load.
            AdsInitializer.initialize(this, new InitializationListener() {
                @Override
                public void onInitialized(InitializationState status) {
                    Notification_Daily.this.loadInterstitialAd();
                    Notification_Daily.this.loadRewardedAd();
                }
            });

            adContainer = findViewById(R.id.ad_view_container);
            bannerAdView = new BannerAdView(this);
            bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(bannerAdView);

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // The width is converted to dp and truncated. For example, 1080 px at density 2.75
            // gives 392.
            AdSize adSize = AdSize.getAdaptiveSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
            bannerAdView.setAdSize(adSize);
            bannerAdView.loadAd(adRequest);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            // The same request code and intent match the same PendingIntent on every launch, so
            // setRepeating replaces the earlier alarm instead of adding another.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 100, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar instance = Calendar.getInstance();
            // The alarm is set for today at 23:59:00 and repeats daily. If that time has already
            // passed, AlarmManager fires it right away.
            instance.set(Calendar.HOUR_OF_DAY, 23);
            instance.set(Calendar.MINUTE, 59);
            instance.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

            adWebView = findViewById(R.id.webView);
            adWebView.getSettings().setJavaScriptEnabled(true);
            adWebView.getSettings().setAppCacheEnabled(true);
            adWebView.getSettings().setDomStorageEnabled(true);
            adWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            // The same class is registered under two names, so the page can call either method
            // through either name.
            adWebView.addJavascriptInterface(new AdsJsInterface(this), "AdsIntrst");
            adWebView.addJavascriptInterface(new AdsJsInterface(this), "AdsReward");

            adWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

            AdsInitializer.registerWebView(adWebView);

            // The "ClickOne" extra, when present, overrides the default URL.
            String stringExtra = getIntent().getStringExtra("ClickOne");
            if (stringExtra != null) {
                adWebView.loadUrl(stringExtra);
            } else {
                adWebView.loadUrl(getString(R.string.url_callback));
            }

            adWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

            // If the connection dropped after the check at the start, the offline page is loaded
            // into the same view with its own link client. Otherwise the normal client is used.
            // The chrome client is set in both cases.
            if (!isConnected) {
                offlineWebView = findViewById(R.id.webView);
                offlineWebView.getSettings().setJavaScriptEnabled(true);
                offlineWebView.getSettings().setAppCacheEnabled(true);
                offlineWebView.getSettings().setDomStorageEnabled(true);
                offlineWebView.loadUrl(getString(R.string.url_offline));
                offlineWebView.setWebViewClient(new DailyUrlOverrideClient(Notification_Daily.this));
            } else {
                adWebView.setWebViewClient(new DailyWebViewClient(this));
            }
            adWebView.setWebChromeClient(new DailyWebChromeClient(this));
        }
    }

    /**
     * A failed load clears the field, so the next ShowInterstitial starts a fresh load. A
     * successful load attaches the dismiss callback.
     */
    public void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest adRequest = new AdRequest(builder);
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen_video), adRequest, new AdLoadCallback() {
            @Override
            public void onLoadFailed(AdLoadError error) {
                Notification_Daily.this.interstitialAd = null;
            }

            @Override
            public void onLoaded(InterstitialAd ad) {
                Notification_Daily.this.interstitialAd = ad;
                Notification_Daily.this.interstitialAd.setContentCallback(new DailyDismissCallback(Notification_Daily.this));
            }
        });
    }

    /**
     * A failed load leaves any earlier rewardedAd in place.
     */
    public void loadRewardedAd() {
        String rewardedAd = getString(R.string.interstitial_rewarded);
        AdRequest.Builder builder = new AdRequest.Builder();
        RewardedAd.load(this, rewardedAd, new AdRequest(builder), new RewardedLoadCallback() {
            @Override
            public void onLoadFailed(AdLoadError error) {
            }

            @Override
            public void onLoaded(RewardedAd ad) {
                Notification_Daily.this.rewardedAd = ad;
                Notification_Daily.this.rewardedAd.setContentCallback(new DailyResetCallback(Notification_Daily.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread. Each one posts its work to the view,
     * so ads are shown or loaded on the UI thread.
     */
    public class AdsJsInterface {
        public AdsJsInterface(Context context) {
        }

        @JavascriptInterface
        public void ShowInterstitial() {
            Notification_Daily.this.adWebView.post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAd ad = Notification_Daily.this.interstitialAd;
                    if (ad != null) {
                        try {
                            // Any exception from show is swallowed, and nothing else happens.
                            ad.show(Notification_Daily.this);
                        } catch (Exception e) {
                        }
                    } else {
                        // No ad is ready, so a load starts and nothing is shown this time.
                        Notification_Daily.this.loadInterstitialAd();
                    }
                }
            });
        }

        @JavascriptInterface
        public void ShowReward() {
            Notification_Daily.this.adWebView.post(new Runnable() {
                @Override
                public void run() {
                    RewardedAd ad = Notification_Daily.this.rewardedAd;
                    if (ad != null) {
                        try {
                            ad.show(Notification_Daily.this, new RewardListener() {
                                @Override
                                public void onRewarded(Reward reward) {
                                    // After a reward, the page's Save_Offline function runs, and
                                    // then onStart triggers Play_Pause.
                                    WebUtils.callFunction(Notification_Daily.this.adWebView, "Save_Offline");
                                    Notification_Daily.this.onStart();
                                }
                            });
                        } catch (Exception e) {
                            // If show throws, the page gets the same Save_Offline call and onStart
                            // as for an earned reward.
                            WebUtils.callFunction(Notification_Daily.this.adWebView, "Save_Offline");
                            Notification_Daily.this.onStart();
                        }
                    } else {
                        Notification_Daily.this.loadRewardedAd();
                        // Without a loaded ad, a reload starts and the user sees an error toast.
                        Toast.makeText(Notification_Daily.this, "Connection Error !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page function names differ: pause calls Pause_Play, and start calls Play_Pause.
        WebUtils.callFunction(adWebView, "Pause_Play");
    }

    @Override
    public void onStart() {
        super.onStart();
        WebUtils.callFunction(adWebView, "Play_Pause");
    }
}
