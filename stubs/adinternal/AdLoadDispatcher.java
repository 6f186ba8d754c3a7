// Stand-in for the ad SDK's ad load dispatcher: keeps what it is given.
package adinternal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdLoadDispatcher {
    public record Dispatch(LoadInput input, LoadContext context, LoadListener listener) {
    }

    public final List<Dispatch> dispatched = new CopyOnWriteArrayList<>();

    public void dispatch(LoadInput input, LoadContext context, LoadListener listener) {
        dispatched.add(new Dispatch(input, context, listener));
    }
}
