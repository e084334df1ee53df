/*
 * Builds the script that fills the stored username into a login form, or an empty string when no
 * username is stored.
 */
package app.script.injection;

import browser.core.web.screen.storage.login.LoginInfoRepository;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class FillUsernameInjection extends FormInjection {
    public final LoginInfoRepository loginInfoRepository;

    public FillUsernameInjection(LoginInfoRepository loginInfoRepository) {
        Intrinsics.checkNotNullParameter(loginInfoRepository, "loginInfoRepository");
        
        this.loginInfoRepository = loginInfoRepository;
    }

    @Override
    public String buildFillScript(String formSelector) {
        Intrinsics.checkNotNullParameter(formSelector, "formSelector");

        // Fill only if a username is stored
        String result = "";
        if (loginInfoRepository.getUsername().length() > 0) {
            // JSONObject.quote wraps the username in double quotes and escapes characters such as
            // quotes and backslashes, so a"b becomes "a\"b" inside the call.
            result = "window.FABuild.internal.fillUsernameInLoginForm(" + JSONObject.quote(loginInfoRepository.getUsername()) + ");\n";
        }
        return result;
    }
}
