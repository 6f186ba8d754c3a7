// Stand-in for the ad SDK's reward listener.
package ads;

import internal.Reward;

public interface RewardListener {
    void onRewarded(Reward reward);
}
