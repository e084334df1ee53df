/*
 * Callbacks for start, stop and error events; implementers supply every method.
 */
package app.listener.page;

public interface LifecycleListener {
    void onError();

    void onStart();

    void onStop();

}
