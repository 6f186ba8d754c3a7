// Stand-in for the ad SDK's event parameters.
package adinternal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventParams {
    public final Map<String, String> params = new ConcurrentHashMap<>();
}
