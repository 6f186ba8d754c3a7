/*
 * Full-screen callback for the daily page's interstitial ad: once the ad is shown or dismissed it
 * clears the activity's ad reference and reruns onStart, and dismissal also starts loading a
 * replacement.
 */
package app.web;

import ads.AdShowError;
import ads.FullScreenCallback;

import com.zenvinor.axomlyrics.Notification_Daily;

public class DailyDismissCallback extends FullScreenCallback {

    public final Notification_Daily activity;

    public DailyDismissCallback(Notification_Daily activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
        activity.onStart();
    }

    @Override
    public void onShown() {
        // Clearing on show stops DailyWebViewClient.onPageFinished from showing the same ad again
        // on the next page load.
        activity.interstitialAd = null;
        activity.onStart();
    }

    @Override
    public void onFailedToShow(AdShowError error) {}
}
