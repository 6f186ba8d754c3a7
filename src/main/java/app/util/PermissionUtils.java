/*
 * Checks whether the app itself holds a permission, first through the normal grant and then
 * through its app op, returning 0 when allowed, -1 when not granted or no package is found, and -2
 * when the app op denies it. It also provides a floor-style modulo.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;

public final class PermissionUtils {
    public static int checkAppPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 there is no op mapping, so a granted permission returns 0 at once.
        String op = sdkInt >= 23 ? AppOpsManagerCompat.permissionToOp(permission) : null;
        if (op == null) {
            return 0;
        }
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int mode;
        if (Process.myUid() == myUid && ObjectsCompat.equals(context.getPackageName(), packageName)) {
            // On API 29 and above, the op is checked for the binder calling UID, and only if that
            // check allows it, checked again for this app's own UID and op package.
            if (sdkInt >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = appOpsManager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }
        // Mode 0 means allowed, and any other mode is reported as -2.
        return mode != 0 ? -2 : 0;
    }

    /**
     * Only a negative remainder is shifted up by divisor. For example, -7 and 3 give -1 + 3 = 2,
     * while 7 and -3 give 1. A divisor of 0 throws ArithmeticException.
     */
    public static final int floorMod(int dividend, int divisor) {
        int remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }
}
