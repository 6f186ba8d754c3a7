// Stand-in for the ad SDK's flag catalogue.
package b4;

import android.content.Context;

public final class zn {
    public static final un Y7 = new un(Boolean.FALSE);
    public static final un N7 = new un(Boolean.FALSE);
    public static final un k2 = new un("");

    /** Loads the flags for a context; here they live in code, so there is nothing to load. */
    public static void c(Context context) {
    }
}
