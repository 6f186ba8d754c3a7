// Stand-in for the ad SDK's base64 helper.
package adinternal;

import java.util.Base64;

public final class Base64Decoder {
    /** Decodes base64 (the URL-safe alphabet when urlSafe); IllegalArgumentException on bad input. */
    public static byte[] decode(String text, boolean urlSafe) {
        return (urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(text);
    }
}
