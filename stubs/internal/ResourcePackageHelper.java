// Stand-in for GMS's resource helper: the package that holds the app's resources.
package internal;

import android.content.Context;

public final class ResourcePackageHelper {
    public static String getResourcePackageName(Context context) {
        return context.getPackageName();
    }
}
