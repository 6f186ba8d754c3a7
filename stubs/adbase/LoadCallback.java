// Stand-in for the ad SDK's generic load callback: told once, with the loaded ad or the error.
package adbase;

import ads.AdLoadError;

public abstract class LoadCallback<T> {
    public LoadCallback(int kind) {
    }

    public abstract void onLoaded(T ad);

    public abstract void onLoadFailed(AdLoadError error);
}
