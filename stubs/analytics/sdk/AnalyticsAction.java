// Stand-in for the analytics SDK's action: work done with its client.
package analytics.sdk;

public interface AnalyticsAction {
    void run(AnalyticsClient client);
}
