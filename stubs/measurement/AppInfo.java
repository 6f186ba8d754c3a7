// Stand-in for the measurement SDK's app info parcel that goes with each service call.
package measurement;

public final class AppInfo {
    public final boolean detailed;

    public AppInfo(boolean detailed) {
        this.detailed = detailed;
    }
}
