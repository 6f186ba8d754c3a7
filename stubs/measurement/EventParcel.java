// Stand-in for the measurement SDK's event parcel.
package measurement;

import android.os.Bundle;

public final class EventParcel {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final String source;
    public final long time;

    public EventParcel(String name, String origin, Bundle params, String source, long time) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.source = source;
        this.time = time;
    }
}
