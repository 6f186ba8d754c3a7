// Stand-in for the ad SDK's interstitial loader: calls back on the calling thread; an empty ad unit id
// is refused.
package adinternal;

import android.content.Context;

import adclient.RequestParcel;
import app.ads.AdLoadCallback;
import interstitial.InterstitialAd;

public final class InterstitialLoader {
    private final String adUnitId;

    public InterstitialLoader(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(RequestParcel parcel, AdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must not be empty.");
        }
        callback.onLoaded(new InterstitialAd(adUnitId));
    }
}
