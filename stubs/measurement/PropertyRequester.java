// Stand-in for the measurement SDK's user-property requester.
package measurement;

public final class PropertyRequester {
    public final MeasurementHost host;

    public PropertyRequester(MeasurementHost host) {
        this.host = host;
    }
}
