/*
 * InjectorImpl implements this by queueing scripts until its target is ready.
 */
package app.script.injection;

import java.util.List;

/**
 * Takes scripts to be injected.
 */
public interface Injector {
    void injectScripts(List<? extends ScriptInjectionContract> injections);
}
