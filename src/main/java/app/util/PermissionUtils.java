package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

public final class PermissionUtils {
    public static int checkAppPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String op = sdkInt >= 23 ? z.h_2.a_2.d(permission) : null;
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
        if (Process.myUid() == myUid && j0.b_2.a(context.getPackageName(), packageName)) {
            if (sdkInt >= 29) {
                AppOpsManager appOpsManager = z.h_2.b_2.c(context);
                mode = z.h_2.b_2.a(appOpsManager, op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = z.h_2.b_2.a(appOpsManager, op, myUid, z.h_2.b_2.b(context));
                }
            } else {
                mode = z.h_2.a(context, op, packageName);
            }
        } else {
            mode = z.h_2.a(context, op, packageName);
        }
        return mode != 0 ? -2 : 0;
    }

    public static final int floorMod(int dividend, int divisor) {
        int remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }
}
