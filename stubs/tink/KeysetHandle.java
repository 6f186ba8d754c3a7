// Stand-in for Tink's keyset handle: keeps the keyset bytes and gets primitives through the registry.
package tink;

import java.security.GeneralSecurityException;

public final class KeysetHandle {
    public final byte[] keyset;

    public KeysetHandle(byte[] keyset) {
        this.keyset = keyset;
    }

    /** The primitive made by the wrapper registered in Registry for that class. */
    public <P> P getPrimitive(Class<P> primitive) throws GeneralSecurityException {
        Registry.PrimitiveWrapper wrapper = Registry.wrappers.get(primitive);
        if (wrapper == null) {
            throw new GeneralSecurityException("No wrapper found for " + primitive.getName());
        }
        // Unlike Tink, the stub skips per-key key managers and wraps the handle.
        return primitive.cast(wrapper.wrap(this));
    }
}
