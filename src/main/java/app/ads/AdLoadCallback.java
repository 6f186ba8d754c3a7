/*
 * Binds the shared load callback to interstitial ads and passes 0 to its base constructor.
 */
package app.ads;

import adbase.LoadCallback;

public abstract class AdLoadCallback extends LoadCallback<interstitial.InterstitialAd> {
    public AdLoadCallback() {
        super(0);
    }
}
