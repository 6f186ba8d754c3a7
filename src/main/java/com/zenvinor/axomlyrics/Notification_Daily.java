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

import b4.ly0;

import e.h_2;

import app.web.AlertWebChromeClient2;
import app.web.DailyDismissCallback;
import app.web.DailyResetCallback;
import app.web.DailyUrlOverrideClient;
import app.web.DailyWebViewClient;

import java.util.Calendar;

import network.NetworkUtils;

import r2.n_2;

import app.util.AdsInitializer;

import web.WebUtils;

public class Notification_Daily extends h_2 {

    public FrameLayout adContainer;
    public WebView adWebView;
    public r2.h_2 bannerAdView;
    public WebView offlineWebView;
    public b3.a_2 interstitialAd;
    public j3.a_2 rewardedAd;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(bundle);

        setContentView(R.layout.activity_click_one);

        if (!NetworkUtils.isOnline(this)) {
            offlineWebView = (WebView) findViewById(R.id.webView);
            offlineWebView.getSettings().setJavaScriptEnabled(true);
            offlineWebView.getSettings().setAppCacheEnabled(true);
            offlineWebView.getSettings().setDomStorageEnabled(true);
            offlineWebView.loadUrl(getString(R.string.url_offline));
            offlineWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (url.startsWith(getString(R.string.url_reload_custom))) {
                        finish();
                        startActivity(getIntent());
                    } else if (url.startsWith("whatsapp://send?text=")) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/html; charset = UTF-8");
                        intent.putExtra("android.intent.extra.SUBJECT", webView.getTitle());
                        Uri.parse(url);
                        intent.putExtra("android.intent.extra.TEXT", Uri.decode(url).replace("whatsapp://send?text=", ""));
                        startActivity(Intent.createChooser(intent, "Share with Friends"));
                    }
                    return true;
                }
            });
        } else {
            AdsInitializer.initialize(this, new w2.c_2() {
                @Override
                public void a(w2.b_2 status) {
                    Notification_Daily.this.loadInterstitialAd();
                    Notification_Daily.this.loadRewardedAd();
                }
            });

            adContainer = findViewById(R.id.ad_view_container);
            bannerAdView = new r2.h_2(this);
            bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(bannerAdView);

            r2.e_2.a_2 builder = new r2.e_2.a_2();
            r2.e_2 adRequest = new r2.e_2(builder);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            r2.f_2 adSize = r2.f_2.a(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
            bannerAdView.setAdSize(adSize);
            bannerAdView.a(adRequest);

            AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
            Intent intent = new Intent(this, AlarmReceiver.class);
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 100, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, 23);
            instance.set(Calendar.MINUTE, 59);
            instance.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);

            adWebView = (WebView) findViewById(R.id.webView);
            adWebView.getSettings().setJavaScriptEnabled(true);
            adWebView.getSettings().setAppCacheEnabled(true);
            adWebView.getSettings().setDomStorageEnabled(true);
            adWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            adWebView.addJavascriptInterface(new AdsJsInterface(this), "AdsIntrst");
            adWebView.addJavascriptInterface(new AdsJsInterface(this), "AdsReward");

            adWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

            AdsInitializer.registerWebView(adWebView);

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

            if (!isConnected) {
                offlineWebView = (WebView) findViewById(R.id.webView);
                offlineWebView.getSettings().setJavaScriptEnabled(true);
                offlineWebView.getSettings().setAppCacheEnabled(true);
                offlineWebView.getSettings().setDomStorageEnabled(true);
                offlineWebView.loadUrl(getString(R.string.url_offline));
                offlineWebView.setWebViewClient(new DailyUrlOverrideClient(Notification_Daily.this));
            }
            adWebView.setWebViewClient(new DailyWebViewClient(this));
            adWebView.setWebChromeClient(new AlertWebChromeClient2(this));
        }
    }

    public void loadInterstitialAd() {
        r2.e_2.a_2 builder = new r2.e_2.a_2();
        final r2.e_2 adRequest = new r2.e_2(builder);
        b3.a_2.b(this, getString(R.string.interstitial_full_screen_video), adRequest, new b3.b_2() {
            @Override
            public void a(r2.k_2 error) {
                Notification_Daily.this.interstitialAd = null;
            }

            @Override
            public void b(Object ad) {
                Notification_Daily.this.interstitialAd = (b3.a_2) ad;
                Notification_Daily.this.interstitialAd.c(new DailyDismissCallback(Notification_Daily.this));
            }
        });
    }

    public void loadRewardedAd() {
        String rewardedAd = getString(R.string.interstitial_rewarded);
        r2.e_2.a_2 builder = new r2.e_2.a_2();
        j3.a_2.b(this, rewardedAd, new r2.e_2(builder), new j3.b_2() {
            @Override
            public void a(r2.k_2 error) {
            }

            @Override
            public void b(Object ad) {
                Notification_Daily.this.rewardedAd = (j3.a_2) ad;
                Notification_Daily.this.rewardedAd.c(new DailyResetCallback(Notification_Daily.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public class AdsJsInterface {
        public AdsJsInterface(Context context) {
        }

        @JavascriptInterface
        public void ShowInterstitial() {
            Notification_Daily.this.adWebView.post(new Runnable() {
                @Override
                public void run() {
                    b3.a_2 ad = Notification_Daily.this.interstitialAd;
                    if (ad != null) {
                        try {
                            ad.e(Notification_Daily.this);
                        } catch (Exception e) {
                        }
                    } else {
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
                    j3.a_2 ad = Notification_Daily.this.rewardedAd;
                    if (ad != null) {
                        try {
                            ad.d(Notification_Daily.this, new n_2() {
                                @Override
                                public void a(ly0 reward) {
                                    WebUtils.sendCommand(Notification_Daily.this.adWebView, "Save_Offline");
                                    Notification_Daily.this.onStart();
                                }
                            });
                        } catch (Exception e) {
                            WebUtils.sendCommand(Notification_Daily.this.adWebView, "Save_Offline");
                            Notification_Daily.this.onStart();
                        }
                    } else {
                        Notification_Daily.this.loadRewardedAd();
                        Toast.makeText(Notification_Daily.this, "Connection Error !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebUtils.sendCommand(adWebView, "Pause_Play");
    }

    @Override
    public void onStart() {
        super.onStart();
        WebUtils.sendCommand(adWebView, "Play_Pause");
    }
}
