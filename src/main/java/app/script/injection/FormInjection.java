/*
 * Base class for form-filling injections. The script is rebuilt from formSelector on every
 * getScript call, so changing the field changes later scripts.
 */
package app.script.injection;

/**
 * Fills a form of the page: the script is the one buildFillScript makes for formSelector.
 */
public abstract class FormInjection extends BaseInjection {
    public String formSelector = "form";

    public abstract String buildFillScript(String formSelector);

    @Override
    public String getScript() {
        return buildFillScript(formSelector);
    }
}
