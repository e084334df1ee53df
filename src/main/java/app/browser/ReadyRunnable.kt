/*
 * Polling task run on a Handler. It flushes the fragment's injector once the fragment is ready, or
 * reposts itself to check again.
 */
package app.browser

import android.os.Handler
import app.script.injection.Injectors.InjectorImpl

/**
 * Has the fragment's pending scripts injected once it is ready, looking again while it is added.
 */
class ReadyRunnable(private val fragment: SeparateBrowserFragment, private val handler: Handler) : Runnable {
    override fun run() {
        if (fragment.ready) {
            (fragment.injector as InjectorImpl).flush()
        } else if (fragment.isAdded) {
            // Repeats every 100 ms. Once the fragment is no longer added, nothing reposts, and
            // queued scripts stay pending.
            handler.postDelayed(this, 100)
        }
    }
}
