// Stand-in for the ad SDK's background executors.
package adinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final Executor FIRST = Executors.newSingleThreadExecutor(BackgroundExecutors::daemon);
    public static final Executor SECOND = Executors.newSingleThreadExecutor(BackgroundExecutors::daemon);

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    }
}
