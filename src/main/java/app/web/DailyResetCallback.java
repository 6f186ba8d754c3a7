/*
 * Full-screen callback for the daily page's rewarded ad: it drops the activity's reference once
 * the ad is shown, and on dismissal drops it again and loads a fresh one.
 */
package app.web;

import ads.AdShowError;
import ads.FullScreenCallback;

import com.zenvinor.axomlyrics.Notification_Daily;

public class DailyResetCallback extends FullScreenCallback {
    public final Notification_Daily activity;

    public DailyResetCallback(Notification_Daily activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        activity.rewardedAd = null;
    }

    @Override
    public void onDismissed() {
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void onFailedToShow(AdShowError error) {}
}
