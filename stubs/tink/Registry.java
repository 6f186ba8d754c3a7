// Stand-in for Tink's registry: catalogues by name, primitive wrappers by class, key managers.
package tink;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    /** A primitive wrapper: makes the primitive of its class from a keyset handle. */
    public interface PrimitiveWrapper {
        Class<?> primitive();

        Object wrap(KeysetHandle handle);
    }

    public static final Map<String, Catalogue> catalogues = new ConcurrentHashMap<>();
    public static final Map<Class<?>, PrimitiveWrapper> wrappers = new ConcurrentHashMap<>();
    /** Each registered key manager, with whether it may make new keys. */
    public static final Map<Object, Boolean> keyManagers = new ConcurrentHashMap<>();

    public static Catalogue getCatalogue(String name) throws GeneralSecurityException {
        Catalogue catalogue = catalogues.get(name);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + name);
        }
        return catalogue;
    }

    public static void registerPrimitiveWrapper(PrimitiveWrapper wrapper) {
        // Replaces any earlier wrapper, where Tink throws for a different one.
        wrappers.put(wrapper.primitive(), wrapper);
    }

    public static void registerKeyManager(Object keyManager, boolean newKeyAllowed) {
        // Stores without Tink's checks for conflicting managers.
        keyManagers.put(keyManager, newKeyAllowed);
    }

    /** Empties the registry. */
    public static void reset() {
        catalogues.clear();
        wrappers.clear();
        keyManagers.clear();
    }
}
