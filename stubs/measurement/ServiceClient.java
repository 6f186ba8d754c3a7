// Stand-in for the measurement SDK's service client: its host, the connected service (null when none),
// and the checks for its worker thread and initialization.
package measurement;

public final class ServiceClient {
    public final MeasurementHost host;
    public MeasurementService service;
    /** The thread the client works on: the one that made it. */
    public Thread workerThread = Thread.currentThread();
    public boolean initialized;
    public int serviceCalls;

    public ServiceClient(MeasurementHost host) {
        this.host = host;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public AppInfo createAppInfo(boolean detailed) {
        return new AppInfo(detailed);
    }

    /** Runs the task at once. */
    public void enqueue(Runnable task) {
        task.run();
    }

    public void recordServiceCall() {
        serviceCalls++;
    }
}
