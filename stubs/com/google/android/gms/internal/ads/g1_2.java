// Stand-in for the ad SDK's rewarded-interstitial loader: calls back on the calling thread; an empty
// ad unit id is refused.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adclient.RequestParcel;
import adrewarded.RewardedLoadCallback;

public final class g1_2 {
    private final String adUnitId;

    public g1_2(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void e(RequestParcel parcel, RewardedLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must not be empty.");
        }
        callback.onLoaded(new RewardedLoadCallback.RewardedInterstitialAd(adUnitId));
    }
}
