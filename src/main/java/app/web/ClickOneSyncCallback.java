/*
 * Interstitial callbacks for ClickOne: the ad is cleared when shown and reloaded on dismissal, and
 * activity.onStart() is called on every outcome, including failure to show.
 */
package app.web;

import com.zenvinor.axomlyrics.ClickOne;

public class ClickOneSyncCallback extends ads.FullScreenCallback {
    public final ClickOne activity;

    public ClickOneSyncCallback(ClickOne argActivity) {
        activity = argActivity;
    }

    @Override
    public void onDismissed() {
        activity.interstitialAd = null;
        activity.loadInterstitial();
        activity.onStart();
    }

    @Override
    public void onFailedToShow(ads.AdShowError adError) {
        activity.onStart();
    }

    @Override
    public void onShown() {
        activity.interstitialAd = null;
        activity.onStart();
    }
}
