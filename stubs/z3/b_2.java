// Stand-in for GMS's object wrapper.
package z3;

public final class b_2 {
    public final Object a;

    public b_2(Object wrapped) {
        this.a = wrapped;
    }
}
