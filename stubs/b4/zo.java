// Stand-in for the ad SDK's start-up flags (initialize on a background thread).
package b4;

public final class zo {
    public static final un a = new un(Boolean.FALSE);
    public static final un b = new un(Boolean.FALSE);
}
