// Stand-in for the ad SDK's default event reporter: keeps what it reports.
package adinternal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DefaultEventReporter implements EventReporter {
    public record Report(Map<String, String> params, boolean immediate) {
    }

    public final Map<String, String> baseParams = new ConcurrentHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    @Override
    public void report(Map<String, String> params, boolean immediate) {
        reports.add(new Report(params, immediate));
    }
}
