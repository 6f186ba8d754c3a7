// Stand-in for the ad SDK's ad load task: holds its dispatcher.
package adinternal;

public final class AdLoadTask {
    public final AdLoadDispatcher dispatcher;

    public AdLoadTask(AdLoadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
