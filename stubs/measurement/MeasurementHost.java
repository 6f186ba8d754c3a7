// Stand-in for the measurement SDK's host: its service client, logger, utilities, event factory and clock,
// and the events it logs.
package measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import measurementapi.BytesReceiver;

public final class MeasurementHost {
    /** One log level: writes through android.util.Log and keeps what it wrote. */
    public static final class Level {
        public record Entry(String message, Object value) {
        }

        public final List<Entry> logged = new CopyOnWriteArrayList<>();
        private final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            logged.add(new Entry(message, null));
            Log.println(priority, TAG, message);
        }

        public void logWithValue(String message, Object value) {
            logged.add(new Entry(message, value));
            Log.println(priority, TAG, message + ", " + value);
        }
    }

    public static final class Logger {
        public final Level error = new Level(Log.ERROR);
    }

    public static final class Utils {
        public void deliverBytes(BytesReceiver receiver, byte[] bytes) {
            receiver.receive(bytes);
        }
    }

    public static final class EventFactory {
        /** The event, or null when there is no name. */
        public EventParcel createEvent(String name, String origin, Bundle params, String source, long time,
                boolean checkName, boolean internal) {
            if (name == null || name.isEmpty()) {
                return null;
            }
            return new EventParcel(name, origin, params, source, time);
        }
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public record LoggedEvent(EventParcel event, String name) {
    }

    public static final String TAG = "FA";

    private final ServiceClient serviceClient = new ServiceClient(this);
    private final Logger logger = new Logger();
    private final Utils utils = new Utils();
    private final EventFactory eventFactory = new EventFactory();
    private final Clock clock = new Clock();
    public final List<LoggedEvent> loggedEvents = new CopyOnWriteArrayList<>();

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public Logger getLogger() {
        return logger;
    }

    public Utils getUtils() {
        return utils;
    }

    public EventFactory getEventFactory() {
        return eventFactory;
    }

    public Clock getClock() {
        return clock;
    }

    public void logEvent(EventParcel event, String name) {
        loggedEvents.add(new LoggedEvent(event, name));
    }
}
