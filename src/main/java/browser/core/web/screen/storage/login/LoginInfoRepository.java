/*
 * Stores one username under a fixed key in the private login_info preferences file.
 */
package browser.core.web.screen.storage.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the username of the last login in the app's preferences.
 */
public final class LoginInfoRepository {
    private static final String USERNAME = "username";
    private final SharedPreferences preferences;

    public LoginInfoRepository(Context context) {
        this.preferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    /**
     * The stored username, or an empty string when none is stored.
     */
    public String getUsername() {
        return preferences.getString(USERNAME, "");
    }

    public void setUsername(String username) {
        // apply() writes in the background and returns at once; a later getUsername in the same
        // process already sees the new value.
        preferences.edit().putString(USERNAME, username).apply();
    }
}
