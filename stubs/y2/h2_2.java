// Stand-in for the ad SDK's initialization callback that the settings service receives.
package y2;

import com.google.android.gms.ads.internal.client.c_2;

public final class h2_2 {
    public final c_2 manager;

    public h2_2(c_2 manager) {
        this.manager = manager;
    }
}
