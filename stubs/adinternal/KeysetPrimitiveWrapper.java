// Stand-in for the ad SDK's wrapper that makes its KeysetPrimitive from a keyset handle.
package adinternal;

import tink.KeysetHandle;
import tink.Registry;

public final class KeysetPrimitiveWrapper implements Registry.PrimitiveWrapper {
    /** The primitive made from a handle. */
    public static final class Primitive implements KeysetPrimitive {
        public final KeysetHandle handle;

        public Primitive(KeysetHandle handle) {
            this.handle = handle;
        }
    }

    @Override
    public Class<?> primitive() {
        return KeysetPrimitive.class;
    }

    @Override
    public Object wrap(KeysetHandle handle) {
        return new Primitive(handle);
    }
}
