// Stand-in for the ad SDK's ad load listener.
package adinternal;

public final class LoadListener {
}
