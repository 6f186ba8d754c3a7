/*
 * Checks that BinderSafeCall.runWithoutCallingIdentity retries a call that threw SecurityException
 * with the caller identity cleared, and restores that identity afterwards. A shadow of Binder
 * performs the identity swap, so the calling uid visibly changes between the two attempts.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BinderSafeCallTest.IdentityBinder.class)
public class BinderSafeCallTest {

    /** Robolectric makes these two no-ops; this plays Android's part. */
    @Implements(Binder.class)
    public static class IdentityBinder extends ShadowBinder {
        @Implementation
        protected static long clearCallingIdentity() {
            // The old uid is returned as the token and the caller becomes this process.
            // restoreCallingIdentity casts the token back to int, so any int uid survives the
            // round trip.
            long token = Binder.getCallingUid();
            setCallingUid(Process.myUid());
            return token;
        }

        @Implementation
        protected static void restoreCallingIdentity(long token) {
            setCallingUid((int) token);
        }
    }

    @Test
    public void retriesWithoutCallerIdentityAfterSecurityException() {
        // The lambda records the uid on each attempt and throws only on the first. The second
        // attempt must see this process's uid, and the uid being 12345 again afterwards proves the
        // restore ran.
        ShadowBinder.setCallingUid(12345);
        List<Integer> uids = new ArrayList<>();
        Object result = BinderSafeCall.runWithoutCallingIdentity(() -> {
            uids.add(Binder.getCallingUid());
            if (uids.size() == 1) {
                throw new SecurityException();
            }
            return "ok";
        });
        assertEquals("ok", result);
        assertEquals(List.of(12345, Process.myUid()), uids);
        assertEquals(12345, Binder.getCallingUid());
    }
}
