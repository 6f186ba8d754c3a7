// Stand-in for the ad SDK's banner size: an adaptive size keeps the width it is given.
package ads;

import android.content.Context;

public final class AdSize {
    public final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getAdaptiveSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
