// Stand-in for Tink's primitive that the ad SDK loads from its keyset.
package b4;

public interface fi1 {
}
