// Stand-in for the ad SDK's base64 helper.
package b4;

import java.util.Base64;

public final class k9 {
    /** Decodes base64 (the URL-safe alphabet when urlSafe); IllegalArgumentException on bad input. */
    public static byte[] b(String text, boolean urlSafe) {
        return (urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(text);
    }
}
