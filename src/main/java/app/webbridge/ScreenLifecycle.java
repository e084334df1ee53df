/*
 * Start and stop callbacks for a screen; implementers supply both.
 */
package app.webbridge;

public interface ScreenLifecycle {
    void onScreenStart();
    void onScreenStop();
}
