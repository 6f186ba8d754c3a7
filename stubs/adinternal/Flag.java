// Stand-in for the ad SDK's flag: a named setting with a default value.
package adinternal;

public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The value set for this flag in AdClient.INSTANCE.flagValues, else its default. */
    public Object get() {
        return AdClient.INSTANCE.flagValues.get(this);
    }
}
