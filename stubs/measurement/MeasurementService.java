// Stand-in for the measurement SDK's remote service: keeps what it is given and answers from it.
package measurement;

import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementService {
    public record Bundled(EventParcel event, String name) {
    }

    public record Property(String origin, String name, Object value) {
    }

    public final List<Bundled> bundled = new CopyOnWriteArrayList<>();
    /** The conditional user properties the service holds. */
    public final List<Property> properties = new CopyOnWriteArrayList<>();

    /** The event as bytes: its name, then key=value for each param in key order, joined by '&' (UTF-8). */
    @SuppressWarnings("deprecation")
    public byte[] bundleEvent(EventParcel event, String name) throws RemoteException {
        bundled.add(new Bundled(event, name));
        StringBuilder text = new StringBuilder(String.valueOf(event.name));
        if (event.params != null) {
            for (String key : new TreeSet<>(event.params.keySet())) {
                text.append('&').append(key).append('=').append(event.params.get(key));
            }
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The held properties of that origin whose name starts with the prefix (a null argument matches all). */
    public List<Property> getConditionalUserProperties(String origin, String prefix, AppInfo appInfo)
            throws RemoteException {
        List<Property> answer = new ArrayList<>();
        for (Property property : properties) {
            if ((origin == null || origin.equals(property.origin()))
                    && (prefix == null || property.name().startsWith(prefix))) {
                answer.add(property);
            }
        }
        return answer;
    }
}
