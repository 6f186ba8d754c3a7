/*
 * Lookup helpers: one finds a value in parallel key and value arrays, and the other reads the
 * google_app_id string resource.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Objects;

import internal.ResourcePackageHelper;

public class GmsUtils {
  /**
   * The first matching index wins when keys repeat. Only indexes below the shorter array's length
   * are checked. A null key matches a null entry, and no match gives null.
   */
  public static String findMatchingValue(String key, String[] keys, String[] values) {
    Objects.requireNonNull(values, "null reference");
    int count = Math.min(keys.length, values.length);
    for (int i = 0; i < count; i++) {
      String candidate = keys[i];
      if (((key == null && candidate == null) || (key != null && key.equals(candidate)))) {
        return values[i];
      }
    }
    return null;
  }

  /**
   * The second parameter is not read. A null or empty packageName falls back to the helper's
   * resource package. A missing resource, whether its identifier is 0 or the lookup throws, gives
   * null.
   */
  public static String getGoogleAppId(
      Context context, String ignored, String packageName) {
    Objects.requireNonNull(context, "null reference");
    Resources resources = context.getResources();
    String string = null;
    int identifier = resources.getIdentifier("google_app_id", "string",
        TextUtils.isEmpty(packageName) ? ResourcePackageHelper.getResourcePackageName(context) : packageName);
    if (identifier != 0) {
      try {
        string = resources.getString(identifier);
      } catch (Resources.NotFoundException e) {
      }
    }
    return string;
  }
}
