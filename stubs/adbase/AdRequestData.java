// Stand-in for the ad SDK's request base: holds the parcel that the loaders receive.
package adbase;

import adclient.RequestParcel;

public class AdRequestData {
    public final RequestParcel requestParcel = new RequestParcel();
}
