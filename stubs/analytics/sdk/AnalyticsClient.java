// Stand-in for the analytics SDK's client: it keeps the events it is given.
package analytics.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public final class AnalyticsClient {
    /** Each logged event: its name and its details. */
    public final List<Pair<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public void logEvent(String name, String details) {
        events.add(new Pair<>(name, details));
    }
}
