/*
 * Screen that loads a page chosen by the launching intent into a WebView and lets that page
 * trigger full-screen ads through a JavaScript bridge. Without a connection at creation, it only
 * shows a bundled offline page whose client handles a reload link and a share link. Online, it
 * initializes ads through AdsInitializer and then preloads one interstitial and one rewarded ad
 * into fields that AdInterface reads on the UI thread. It also adds an adaptive banner, wires
 * pull-to-refresh and picks a WebView client from a second connectivity check. After a reward, or
 * a failed attempt to show one, Save_Offline and then Play_Pause are passed to
 * WebUtils.callFunction.
 */
package com.zenvinor.axomlyrics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.web.AlertWebChromeClient;
import app.web.ClickOneRetryCallback;
import app.web.ClickOneSyncCallback;
import app.web.InAppWebViewClient;
import app.web.ReloadShareWebViewClient;

import internal.Reward;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoadError;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;
import ads.RewardListener;

import initialization.InitializationListener;
import initialization.InitializationState;

import interstitial.InterstitialAd;
import app.ads.AdLoadCallback;

import network.NetworkUtils;

import rewarded.RewardedAd;
import rewarded.RewardedLoadCallback;

import app.util.AdsInitializer;

import webutil.WebUtils;

@SuppressLint("SetJavaScriptEnabled")
public class ClickOne extends AppCompatActivity {

    public static final int UNUSED_FLAG = 0;
    /**
     * Both fields end up holding the same R.id.webView view. webView stays null when the activity
     * starts offline, and onBackPressed checks for that.
     */
    @SuppressLint("StaticFieldLeak")
    public WebView webView, offlineWebView;

    /**
     * Null until a load succeeds, and set back to null when a load fails; ShowInterstitial starts
     * a new load when it finds null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set only by a successful load; a failed load leaves any earlier ad in place.
     */
    public RewardedAd rewardedAd;
    public SwipeRefreshLayout swipeRefresh;

    public BannerAdView bannerAd;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before the content view exists, so no frame of this screen can be captured or
        // mirrored to non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_one);

        // Decided once at creation; the offline branch creates no ads, banner, refresh listener or
        // webView field.
        if (!NetworkUtils.isConnected(ClickOne.this)) {

            offlineWebView = findViewById(R.id.webView);
            offlineWebView.getSettings().setJavaScriptEnabled(true);
            offlineWebView.getSettings().setAppCacheEnabled(true);
            offlineWebView.getSettings().setDomStorageEnabled(true);
            offlineWebView.loadUrl(getString(R.string.url_offline));
            offlineWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Restarting with the same intent reruns onCreate, so the connection is
                    // checked again and the ClickOne extra is kept.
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
                        // Every other link is consumed here, so this offline view never navigates
                        // away from the offline page.
                        return true;
                    }
                }
            });
        }

        else {

            // Ad loading waits for initialization; the callback fills interstitialAd and
            // rewardedAd for later use by AdInterface.
            AdsInitializer.initialize(ClickOne.this, new InitializationListener() {
                @Override
                public void onInitialized(InitializationState initializationStatus) {
                    loadInterstitial();
                    loadRewardedAd();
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
            // Screen width converted to density-independent pixels for the adaptive banner: 1080
            // px at density 2.625 becomes 411 after truncation.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getAdaptiveSize(ClickOne.this, adWidth);
            bannerAd.setAdSize(adSize);

            bannerAd.loadAd(adRequest);

            swipeRefresh = findViewById(R.id.swipe);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Checked at the moment of the pull: when offline, the shared view is swapped
                    // to the offline page; when online, the location URL is reloaded.
                    if (isOffline()) {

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
                                    // Unlike the creation-time offline client, this one leaves
                                    // other links for the view to load.
                                    return false;
                                }
                            }
                        });

                    } else {
                        // webView is assigned later in onCreate, before any pull can reach this
                        // listener.
                        webView.loadUrl(getString(R.string.url_location_reload));
                    }
                }
            });


            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // The same bridge class is exposed under two names, so page script can call either
            // method through either name.
            webView.addJavascriptInterface(new AdInterface(this), "AdsIntrst");
            webView.addJavascriptInterface(new AdInterface(this), "AdsReward");
            webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

            // Registers the configured view with AdsInitializer before the first page load.
            AdsInitializer.registerWebView(webView);

            // The target page comes from the ClickOne intent extra; without it, the callback URL
            // resource is loaded.
            String url = getIntent().getStringExtra("ClickOne");
            if (url != null){
                webView.loadUrl(url);
            }
            else {
                webView.loadUrl(getString(R.string.url_callback));
            }

            swipeRefresh.setRefreshing(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // A second connectivity check right after the load. If offline now, the same view is
            // pointed at the offline page with ReloadShareWebViewClient and InAppWebViewClient is
            // never installed; the chrome client is set either way.
            if (isOffline()) {

                offlineWebView = findViewById(R.id.webView);
                offlineWebView.getSettings().setJavaScriptEnabled(true);
                offlineWebView.getSettings().setAppCacheEnabled(true);
                offlineWebView.getSettings().setDomStorageEnabled(true);
                offlineWebView.loadUrl(getString(R.string.url_offline));
                offlineWebView.setWebViewClient(new ReloadShareWebViewClient(ClickOne.this));
            } else {
                webView.setWebViewClient(new InAppWebViewClient(ClickOne.this));
            }
            webView.setWebChromeClient(new AlertWebChromeClient(ClickOne.this));
        }
    }

    /**
     * Each call issues a new request. On success the ad is stored and given ClickOneSyncCallback;
     * on failure the field is cleared so the next ShowInterstitial retries.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(this,
                getString(R.string.interstitial_full_screen_video),
                adRequest,
                new AdLoadCallback() {
                    @Override
                    public void onLoadFailed(AdLoadError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onLoaded(InterstitialAd interstitialAd) {
                        // Qualified with ClickOne.this because the callback parameter has the same
                        // name as the field.
                        ClickOne.this.interstitialAd = interstitialAd;
                        ClickOne.this.interstitialAd.setContentCallback(new ClickOneSyncCallback(ClickOne.this));
                    }
                });
    }

    public void loadRewardedAd() {
        String adUnitId = getString(R.string.interstitial_rewarded);
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());

        RewardedAd.load(this, adUnitId, adRequest, new RewardedLoadCallback() {
            @Override
            public void onLoadFailed(AdLoadError loadAdError) {
            }
            @Override
            public void onLoaded(RewardedAd loadedAd) {
                rewardedAd = loadedAd;
                // Attaches ClickOneRetryCallback to each newly loaded ad before it can be shown.
                rewardedAd.setContentCallback(new ClickOneRetryCallback(ClickOne.this));

            }
        });
    }

    /**
     * Methods here are called from page script on a WebView background thread. Each one therefore
     * posts its work to the view's UI thread, where the ad fields are read and ads are shown.
     */
    public class AdInterface {

        public AdInterface(Context context) {
        }

        @JavascriptInterface
        public void ShowInterstitial() {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    // With no ad ready, this call shows nothing and only starts a load; exceptions
                    // thrown while showing are swallowed.
                    if (interstitialAd != null ) {

                        try {
                            interstitialAd.show(ClickOne.this);
                        } catch (Exception e) {

                        }
                    }

                    else {
                        loadInterstitial();
                    }
                }
            });
        }

        @JavascriptInterface
        public void ShowReward() {

            webView.post(new Runnable() {
                @Override
                public void run() {

                    if (rewardedAd != null ) {

                        try {
                            // On reward, Save_Offline goes to WebUtils.callFunction and onStart is
                            // called directly, which runs super.onStart and then passes
                            // Play_Pause.
                            rewardedAd.show(ClickOne.this, new RewardListener() {
                                @Override
                                public void onRewarded(Reward item) {

                                    WebUtils.callFunction(webView, "Save_Offline");
                                    onStart();
                                }
                            });
                        } catch (Exception e) {
                            // A failure to show takes the same path as a reward, so Save_Offline
                            // is still passed for webView.
                            WebUtils.callFunction(webView, "Save_Offline");
                            onStart();
                        }
                    }

                    else {

                        // With no rewarded ad ready, a load starts and the user sees a short error
                        // toast; Save_Offline is not passed.
                        loadRewardedAd();
                        Toast.makeText(ClickOne.this,
                                "Connection Error !",
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and finishes only when there is none or webView was
        // never set.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start of the activity and after each reward path, passing Play_Pause for
        // webView.
        WebUtils.callFunction(webView, "Play_Pause");
    }

    public final boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True when there is no active network or the active one reports not connected.
        return info == null || !info.isConnected();
    }
}
