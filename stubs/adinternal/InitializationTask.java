// Stand-in for the ad SDK's initialization task: finishes initialization for a context.
package adinternal;

import android.content.Context;

import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;

import initialization.InitializationListener;

public final class InitializationTask implements Runnable {
    private final MobileAdsSettingManager manager;
    private final Context context;

    public InitializationTask(MobileAdsSettingManager manager, Context context, InitializationListener listener, int kind) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.finishInitialization(context);
    }
}
