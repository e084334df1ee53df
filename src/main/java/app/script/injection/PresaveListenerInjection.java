/*
 * Same fixed listener-setup script and debug log as LoginFormPresaveInjection, without constructor
 * arguments.
 */
package app.script.injection;

import timber.log.Timber;

public final class PresaveListenerInjection extends BaseInjection {
    @Override
    public String getScript() {
        Timber.d("Running presaving listener set up");
        return "window.FABuild.internal.addLoginSubmitListener()";
    }
}
