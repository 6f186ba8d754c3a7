// Stand-in for the ad SDK's log level setting.
package b4;

import android.util.Log;

public final class z91 {
    public static final int a = Log.ERROR;
}
