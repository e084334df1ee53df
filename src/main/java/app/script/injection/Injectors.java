/*
 * Holder of InjectorImpl, the queueing injector. Both injectScripts and ReadyRunnable trigger its
 * flush.
 */
package app.script.injection;

import app.browser.ScriptBridge;

import java.util.ArrayList;
import java.util.List;

public final class Injectors {
    private Injectors() {
    }

    /**
     * Keeps the scripts it is given until its bridge's executor is ready, then has them injected.
     */
    public static final class InjectorImpl implements Injector {
        public ScriptBridge bridge;
        private final List<ScriptInjectionContract> pending = new ArrayList<>();

        @Override
        public void injectScripts(List<? extends ScriptInjectionContract> injections) {
            pending.addAll(injections);
            flush();
        }

        public void flush() {
            // While the bridge, the executor or readiness is missing, nothing runs and the scripts
            // stay queued for the next flush.
            InjectionTarget executor = bridge == null ? null : bridge.getExecutor();
            if (executor == null || !executor.getReady() || pending.isEmpty()) {
                return;
            }
            // The queue is copied and cleared before the call out, so scripts queued during
            // injection wait for the next flush instead of being sent twice.
            List<ScriptInjectionContract> injections = new ArrayList<>(pending);
            pending.clear();
            executor.injectScripts(injections);
        }
    }
}
