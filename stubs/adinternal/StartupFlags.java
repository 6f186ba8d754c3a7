// Stand-in for the ad SDK's start-up flags (initialize on a background thread).
package adinternal;

public final class StartupFlags {
    public static final Flag USE_FIRST_EXECUTOR = new Flag(Boolean.FALSE);
    public static final Flag USE_SECOND_EXECUTOR = new Flag(Boolean.FALSE);
}
