/*
 * Sets up the login submit listener; the two selectors are null-checked but not kept, so getScript
 * returns the same fixed call for any arguments.
 */
package app.script.injection;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class LoginFormPresaveInjection extends BaseInjection {

    public LoginFormPresaveInjection(String passwordSelector, String submitSelector) {
        Intrinsics.checkNotNullParameter(passwordSelector, "passwordSelector");
        Intrinsics.checkNotNullParameter(submitSelector, "submitSelector");
    }

    @Override // app.script.injection.ExecutedScriptInjection
    public String getScript() {
        // Logs on every getScript call.
        Timber.d("Running presaving listener set up");
        return "window.FABuild.internal.addLoginSubmitListener()";
    }
}
