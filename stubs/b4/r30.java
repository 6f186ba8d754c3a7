// Stand-in for the ad SDK's background executors.
package b4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class r30 {
    public static final Executor a = Executors.newSingleThreadExecutor(r30::daemon);
    public static final Executor b = Executors.newSingleThreadExecutor(r30::daemon);

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    }
}
