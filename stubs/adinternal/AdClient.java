// Stand-in for the ad SDK's client singleton; flagValues reads flags: the value set for a flag, else its default.
package adinternal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdClient {
    public static final AdClient INSTANCE = new AdClient();

    public final FlagValues flagValues = new FlagValues();

    public static final class FlagValues {
        private final Map<Flag, Object> values = new ConcurrentHashMap<>();

        public Object get(Flag flag) {
            Object value = values.get(flag);
            return value != null ? value : flag.defaultValue;
        }

        /** Sets a flag's value; null goes back to the default. */
        public void set(Flag flag, Object value) {
            if (value == null) {
                values.remove(flag);
            } else {
                values.put(flag, value);
            }
        }

        /** Every flag back to its default. */
        public void reset() {
            values.clear();
        }
    }
}
