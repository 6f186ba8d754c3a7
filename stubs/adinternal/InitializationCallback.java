// Stand-in for the ad SDK's initialization callback that the settings service receives.
package adinternal;

import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;

public final class InitializationCallback {
    public final MobileAdsSettingManager manager;

    public InitializationCallback(MobileAdsSettingManager manager) {
        this.manager = manager;
    }
}
