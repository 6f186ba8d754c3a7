// Stand-in for the ad SDK's logger: writes through android.util.Log under the tag "Ads".
package b4;

import android.util.Log;

public final class x30 {
    public static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        Log.e(TAG, message);
    }

    public static void g(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
