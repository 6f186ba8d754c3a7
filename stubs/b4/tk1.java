// Stand-in for Tink's registry config: the entries to register, empty by default.
package b4;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class tk1 {
    public static final tk1 a = new tk1();

    public final List<wp1> entries = new CopyOnWriteArrayList<>();

    public List<wp1> y() {
        return entries;
    }
}
