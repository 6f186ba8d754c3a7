// Stand-in for the ad SDK's ad load input.
package adinternal;

public final class LoadInput {
}
