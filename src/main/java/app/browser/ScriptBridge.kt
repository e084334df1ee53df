/*
 * Links an injector and an executor both ways: the injector holds this bridge and reads executor
 * from it at each flush.
 */
package app.browser

import app.script.injection.InjectionTarget
import app.script.injection.Injector
import app.script.injection.Injectors.InjectorImpl

/**
 * Joins an injector to the target that runs its scripts.
 */
class ScriptBridge(injector: Injector) {
    /**
     * While this is null, InjectorImpl.flush keeps every script queued.
     */
    var executor: InjectionTarget? = null

    init {
        (injector as? InjectorImpl)?.bridge = this
    }
}
