// Stand-in for the ad SDK's rewarded ad: loads on the calling thread (an empty ad unit id fails);
// show displays nothing and reports onShown, the reward, then onDismissed.
package rewarded;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadError;
import ads.AdRequest;
import ads.FullScreenCallback;
import ads.RewardListener;
import internal.Reward;

public class RewardedAd {
    public final String adUnitId;
    public FullScreenCallback contentCallback;

    public RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onLoadFailed(new AdLoadError("Invalid ad unit id."));
        } else {
            callback.onLoaded(new RewardedAd(adUnitId));
        }
    }

    public void setContentCallback(FullScreenCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity, RewardListener listener) {
        if (contentCallback != null) {
            contentCallback.onShown();
        }
        listener.onRewarded(new Reward());
        if (contentCallback != null) {
            contentCallback.onDismissed();
        }
    }
}
