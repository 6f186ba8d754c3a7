// Stand-in for Tink's registry: catalogues by name, primitive wrappers by class, key managers.
package b4;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class aj1 {
    /** A primitive wrapper: makes the primitive of its class from a keyset handle. */
    public interface Wrapper {
        Class<?> primitive();

        Object wrap(qi1 handle);
    }

    public static final Map<String, bi1> catalogues = new ConcurrentHashMap<>();
    public static final Map<Class<?>, Wrapper> wrappers = new ConcurrentHashMap<>();
    /** Each registered key manager, with whether it may make new keys. */
    public static final Map<Object, Boolean> keyManagers = new ConcurrentHashMap<>();

    public static bi1 a(String name) throws GeneralSecurityException {
        bi1 catalogue = catalogues.get(name);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + name);
        }
        return catalogue;
    }

    public static void j(Wrapper wrapper) {
        wrappers.put(wrapper.primitive(), wrapper);
    }

    public static void h(Object keyManager, boolean newKeyAllowed) {
        keyManagers.put(keyManager, newKeyAllowed);
    }

    /** Empties the registry. */
    public static void reset() {
        catalogues.clear();
        wrappers.clear();
        keyManagers.clear();
    }
}
