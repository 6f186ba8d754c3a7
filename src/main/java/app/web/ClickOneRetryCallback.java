/*
 * Rewarded-ad callbacks for ClickOne: the ad is cleared once shown, and on dismissal a new one is
 * loaded; a failure to show changes nothing.
 */
package app.web;

import com.zenvinor.axomlyrics.ClickOne;

public class ClickOneRetryCallback extends ads.FullScreenCallback {
    public final ClickOne activity;

    public ClickOneRetryCallback(ClickOne argActivity) {
        activity = argActivity;
    }

    @Override
    public void onDismissed() {
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void onFailedToShow(ads.AdShowError adError) {

    }

    @Override
    public void onShown() {
        activity.rewardedAd = null;
    }
}
