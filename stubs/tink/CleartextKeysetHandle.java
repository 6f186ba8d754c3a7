// Stand-in for Tink's keyset reader: turns serialized keyset bytes into a handle.
package tink;

import java.security.GeneralSecurityException;

public final class CleartextKeysetHandle {
    public static KeysetHandle parseFrom(byte[] keyset) throws GeneralSecurityException {
        if (keyset == null || keyset.length == 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        // Unlike Tink, any non-empty bytes pass unparsed.
        return new KeysetHandle(keyset);
    }
}
