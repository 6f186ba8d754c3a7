// Stand-in for the ad SDK's rewarded-interstitial load callback.
package adrewarded;

import adbase.LoadCallback;

public abstract class RewardedLoadCallback extends LoadCallback<RewardedLoadCallback.RewardedInterstitialAd> {
    /** The loaded rewarded interstitial. */
    public static final class RewardedInterstitialAd {
        public final String adUnitId;

        public RewardedInterstitialAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }
    }

    public RewardedLoadCallback() {
        super(2);
    }
}
