// Stand-in for the ad SDK's interstitial: loads through app.ads.MultiTaskRunnable (task 0) on the calling
// thread; show displays nothing and reports onShown, then onDismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import ads.FullScreenCallback;
import app.ads.AdLoadCallback;
import app.ads.MultiTaskRunnable;

public class InterstitialAd {
    public final String adUnitId;
    public FullScreenCallback contentCallback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        new MultiTaskRunnable(context, adUnitId, request, callback).run();
    }

    public void setContentCallback(FullScreenCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            // Both callbacks run before show returns, while the SDK reports dismissal only once
            // the user closes the ad.
            contentCallback.onShown();
            contentCallback.onDismissed();
        }
    }
}
