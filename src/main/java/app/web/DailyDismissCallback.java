package app.web;

import adbase.AdFailure;
import adbase.ContentCallback;

import com.zenvinor.axomlyrics.Notification_Daily;

/**
 * Drops the shown interstitial, so onPageFinished cannot show it again, then re-runs the
 * activity's start logic.
 */
public class DailyDismissCallback extends ContentCallback {

    public final Notification_Daily activity;

    public DailyDismissCallback(Notification_Daily activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissed() {
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
        activity.onStart();
    }

    @Override
    public void onAdCompleted() {
        activity.interstitialAd = null;
        activity.onStart();
    }

    @Override
    public void onAdFailedToShow(AdFailure error) {}
}
