// Stand-in for the ad SDK's native ad options parcel that a native mediation configuration carries.
package b4;

public final class zp {
}
