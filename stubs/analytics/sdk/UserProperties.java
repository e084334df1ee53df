// Stand-in for the analytics SDK's user properties: they are kept in memory.
package analytics.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class UserProperties {
    public final Map<String, Object> values = new HashMap<>();

    /** A value is kept only when it is given and, for a number with a fraction, finite. */
    public boolean isValid(Object value) {
        return value != null && !(value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite()));
    }

    public synchronized boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /** Null removes the property. */
    public synchronized boolean setInteger(String key, Integer value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    public static void logError(String message) {
        Log.e("UserProperties", message);
    }
}
