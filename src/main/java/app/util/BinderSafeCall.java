/*
 * Runs a binder call; if it throws SecurityException, it retries once with the calling identity
 * cleared and always restores that identity afterward.
 */
package app.util;

import android.os.Binder;

import internal.BinderCall;

public class BinderSafeCall {
  public static Object runWithoutCallingIdentity(BinderCall call) {
    try {
      return call.call();
    } catch (SecurityException e) {
      long identity = Binder.clearCallingIdentity();
      try {
        return call.call();
      } finally {
        Binder.restoreCallingIdentity(identity);
      }
    }
  }
}
