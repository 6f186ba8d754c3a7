package app.util;

import android.os.Binder;

import h4.s4_2;

public class BinderSafeCall {
  public static Object runWithoutCallingIdentity(s4_2 call) {
    try {
      return call.zza();
    } catch (SecurityException e) {
      long identity = Binder.clearCallingIdentity();
      try {
        return call.zza();
      } finally {
        Binder.restoreCallingIdentity(identity);
      }
    }
  }
}
