// Stand-in for GMS's preconditions: main-thread check.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class d_2 {
    public static void d(String message) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException(message);
        }
    }
}
