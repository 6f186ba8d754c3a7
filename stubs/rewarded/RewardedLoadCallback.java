// Stand-in for the ad SDK's rewarded-ad load callback.
package rewarded;

import adbase.LoadCallback;

public abstract class RewardedLoadCallback extends LoadCallback<RewardedAd> {
    public RewardedLoadCallback() {
        super(1);
    }
}
