// Stand-in for Tink's registry config: the entries to register, empty by default.
package tink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegistryConfig {
    public static final RegistryConfig DEFAULT = new RegistryConfig();

    public final List<KeyTypeEntry> entries = new CopyOnWriteArrayList<>();

    public List<KeyTypeEntry> getEntryList() {
        return entries;
    }
}
