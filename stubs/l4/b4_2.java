// Stand-in for GMS's resource helper: the package that holds the app's resources.
package l4;

import android.content.Context;

public final class b4_2 {
    public static String a(Context context) {
        return context.getPackageName();
    }
}
