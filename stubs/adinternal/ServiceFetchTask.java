// Stand-in for the measurement SDK's fetch of conditional user properties from the service.
package adinternal;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import measurement.AppInfo;
import measurement.MeasurementService;
import measurement.ServiceClient;

public final class ServiceFetchTask implements Runnable {
    private final ServiceClient client;
    private final AtomicReference<Object> result;
    private final String origin;
    private final String prefix;
    private final AppInfo appInfo;

    public ServiceFetchTask(ServiceClient client, AtomicReference<Object> result, String origin, String prefix, AppInfo appInfo) {
        this.client = client;
        this.result = result;
        this.origin = origin;
        this.prefix = prefix;
        this.appInfo = appInfo;
    }

    /** Puts the service's answer into the reference; without a service, or on failure, logs and leaves it. */
    @Override
    public void run() {
        MeasurementService service = client.service;
        if (service == null) {
            client.host.getLogger().error.log("Failed to get conditional properties; not connected to service");
            return;
        }
        try {
            // The result is set without holding the reference's monitor and nothing is notified,
            // unlike the measurement SDK, which sets it inside synchronized and notifies waiting
            // threads in a finally block.
            result.set(service.getConditionalUserProperties(origin, prefix, appInfo));
            client.recordServiceCall();
        } catch (RemoteException e) {
            client.host.getLogger().error.logWithValue("Failed to get conditional properties", e);
        }
    }
}
