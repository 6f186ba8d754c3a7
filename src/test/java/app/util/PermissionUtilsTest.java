/*
 * Tests the three outcomes of PermissionUtils.checkAppPermission, and floorMod with negative
 * dividends.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void checkAppPermission() {
        Application app = RuntimeEnvironment.getApplication();
        String camera = Manifest.permission.CAMERA;
        // The camera permission gives -1 while not granted and 0 once granted. It gives -2 when
        // granted but the matching app op is set to ignored for this uid and package.
        assertEquals(-1, PermissionUtils.checkAppPermission(app, camera));
        shadowOf(app).grantPermissions(camera);
        assertEquals(0, PermissionUtils.checkAppPermission(app, camera));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_CAMERA,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, PermissionUtils.checkAppPermission(app, camera));
    }

    @Test
    public void floorModOfNegatives() {
        // The result takes the divisor's sign: -7 = 3×(-3)+2 gives 2, where Java's % would give
        // -1.
        assertEquals(2, PermissionUtils.floorMod(-7, 3));
        assertEquals(0, PermissionUtils.floorMod(-6, 3));
        assertEquals(1, PermissionUtils.floorMod(7, 3));
    }
}
