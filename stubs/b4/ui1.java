// Stand-in for Tink's keyset reader: turns serialized keyset bytes into a handle.
package b4;

import java.security.GeneralSecurityException;

public final class ui1 {
    public static qi1 b(byte[] keyset) throws GeneralSecurityException {
        if (keyset == null || keyset.length == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new qi1(keyset);
    }
}
