// Stand-in for Tink's primitive that the ad SDK loads from its keyset.
package adinternal;

public interface KeysetPrimitive {
}
