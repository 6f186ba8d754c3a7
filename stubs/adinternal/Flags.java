// Stand-in for the ad SDK's flag catalogue.
package adinternal;

import android.content.Context;

public final class Flags {
    public static final Flag BACKGROUND_INITIALIZATION = new Flag(Boolean.FALSE);
    public static final Flag CASE_INSENSITIVE_REGEX = new Flag(Boolean.FALSE);
    public static final Flag KEYSET = new Flag("");

    /** Loads the flags for a context; here they live in code, so there is nothing to load. */
    public static void load(Context context) {
    }
}
