// Stand-in for the ad SDK's rewarded-interstitial loader: calls back on the calling thread; an empty
// ad unit id is refused.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.RequestParcel;
import adrewarded.RewardedLoadCallback;

public final class RewardedInterstitialLoader {
    private final String adUnitId;

    public RewardedInterstitialLoader(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(RequestParcel parcel, RewardedLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must not be empty.");
        }
        callback.onLoaded(new RewardedLoadCallback.RewardedInterstitialAd(adUnitId));
    }
}
