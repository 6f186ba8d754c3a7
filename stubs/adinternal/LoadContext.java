// Stand-in for the ad SDK's ad load context.
package adinternal;

public final class LoadContext {
}
