/*
 * Passes an empty script and mask 2, so subclasses get the shared empty result handler.
 */
package app.script.injection;

public abstract class BaseInjection extends ExecutedScriptInjection {
    public BaseInjection() {
        super("", null,2);
    }
}
