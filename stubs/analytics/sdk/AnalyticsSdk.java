// Stand-in for the analytics SDK, which cannot be had here: it keeps everything in memory and
// sends nothing.
package analytics.sdk;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsSdk {
    public static AnalyticsSdk instance = new AnalyticsSdk();

    /** Config values, as the analytics service would send them. */
    public final Map<String, String> config = new HashMap<>();
    public final UserProperties properties = new UserProperties();
    private AnalyticsClient client;

    public synchronized boolean isStarted() {
        return client != null;
    }

    /** Starts the SDK once and returns its client. */
    public synchronized AnalyticsClient start() {
        if (client == null) {
            client = new AnalyticsClient();
        }
        return client;
    }
}
