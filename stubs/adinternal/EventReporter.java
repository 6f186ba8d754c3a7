// Stand-in for the ad SDK's event reporter.
package adinternal;

import java.util.Map;

public interface EventReporter {
    void report(Map<String, String> params, boolean immediate);
}
