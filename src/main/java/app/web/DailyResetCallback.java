package app.web;

import adbase.AdFailure;
import adbase.ContentCallback;

import com.zenvinor.axomlyrics.Notification_Daily;

public class DailyResetCallback extends ContentCallback {
    public final Notification_Daily activity;

    public DailyResetCallback(Notification_Daily activity) {
        this.activity = activity;
    }

    @Override
    public void onAdCompleted() {
        activity.rewardedAd = null;
    }

    @Override
    public void onAdDismissed() {
        // Dismissal drops the used rewarded ad and requests a new one; completion only drops it.
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShow(AdFailure error) {}
}
