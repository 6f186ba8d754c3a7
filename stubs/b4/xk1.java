// Stand-in for the ad SDK's wrapper that makes its fi1 primitive from a keyset handle.
package b4;

public final class xk1 implements aj1.Wrapper {
    /** The primitive made from a handle. */
    public static final class Primitive implements fi1 {
        public final qi1 handle;

        public Primitive(qi1 handle) {
            this.handle = handle;
        }
    }

    @Override
    public Class<?> primitive() {
        return fi1.class;
    }

    @Override
    public Object wrap(qi1 handle) {
        return new Primitive(handle);
    }
}
