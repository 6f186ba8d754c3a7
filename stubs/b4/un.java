// Stand-in for the ad SDK's flag: a named setting with a default value.
package b4;

import y2.m_2;

public final class un {
    public final Object defaultValue;

    public un(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The value set for this flag in y2.m_2.d.c, else its default. */
    public Object i() {
        return m_2.d.c.a(this);
    }
}
