// Stand-in for the ad SDK's request parcel: what a request hands to the loaders.
package adclient;

public final class RequestParcel {
}
