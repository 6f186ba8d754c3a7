// Stand-in for the ad SDK's client singleton; c reads flags: the value set for a flag, else its default.
package y2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import b4.un;

public final class m_2 {
    public static final m_2 d = new m_2();

    public final Flags c = new Flags();

    public static final class Flags {
        private final Map<un, Object> values = new ConcurrentHashMap<>();

        public Object a(un flag) {
            Object value = values.get(flag);
            return value != null ? value : flag.defaultValue;
        }

        /** Sets a flag's value; null goes back to the default. */
        public void set(un flag, Object value) {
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
