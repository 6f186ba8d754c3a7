// Stand-in for the measurement SDK's error-event reporter.
package measurement;

public final class ErrorReporter {
    public final MeasurementHost host;

    public ErrorReporter(MeasurementHost host) {
        this.host = host;
    }
}
