/*
 * Adapts a one-argument function taking a Boolean to a WebView geolocation callback. It answers
 * for the stored origin with that decision, with retain set to true so WebView keeps the answer.
 */
package app.mainscreen;

import android.webkit.GeolocationPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GeolocationPermissionCallback extends Lambda implements Function1 {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        super(1);
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public Object invoke(Object obj) {
        boolean allow = ((Boolean) obj).booleanValue();
        this.callback.invoke(this.origin, allow, true);
        return Unit.INSTANCE;
    }
}
