// Stand-in for Tink's keyset handle: keeps the keyset bytes and gets primitives through the registry.
package b4;

import java.security.GeneralSecurityException;

public final class qi1 {
    public final byte[] keyset;

    public qi1(byte[] keyset) {
        this.keyset = keyset;
    }

    /** The primitive made by the wrapper registered in aj1 for that class. */
    public <P> P c(Class<P> primitive) throws GeneralSecurityException {
        aj1.Wrapper wrapper = aj1.wrappers.get(primitive);
        if (wrapper == null) {
            throw new GeneralSecurityException("No wrapper found for " + primitive.getName());
        }
        return primitive.cast(wrapper.wrap(this));
    }
}
