// Stand-in for the ad SDK's native ad options parcel that a native mediation configuration carries.
package adinternal;

public final class NativeAdOptionsParcel {
}
