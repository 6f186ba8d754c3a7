// Stand-in for the ad SDK's initialization task: finishes initialization for a context.
package y2;

import android.content.Context;

import com.google.android.gms.ads.internal.client.c_2;

import initialization.InitializationListener;

public final class f2_2 implements Runnable {
    private final c_2 manager;
    private final Context context;

    public f2_2(c_2 manager, Context context, InitializationListener listener, int kind) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
