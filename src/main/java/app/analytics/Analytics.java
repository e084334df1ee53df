/*
 * Static entry point that passes an event name and details to the analytics client through
 * AnalyticsUtils.runWithAnalytics.
 */
package app.analytics;

import app.mainscreen.AnalyticsUtils;

public final class Analytics {
    private Analytics() {
    }

    /**
     * Hands the event to the analytics SDK. False while the SDK is not started.
     */
    public static boolean logEvent(String name, String details) {
        return AnalyticsUtils.runWithAnalytics(client -> client.logEvent(name, details));
    }
}
