/*
 * Target side of the injection bridge. InjectorImpl reads ready and hands pending contracts to
 * injectScripts.
 */
package app.script.injection

/**
 * Runs injected scripts. Its injector keeps scripts until the target is ready.
 */
interface InjectionTarget : ScriptRunner {
    val injector: Injector
    var ready: Boolean

    fun injectScripts(injections: List<ScriptInjectionContract>)

    fun injectScript(injection: ExecutedScriptInjection)
}
