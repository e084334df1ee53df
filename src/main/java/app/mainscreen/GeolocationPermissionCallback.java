package app.mainscreen;

import android.webkit.GeolocationPermissions;

import m.m_2;
import m.r.b.l_2;

public final class GeolocationPermissionCallback extends m.r.c.i_2 implements l_2 {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        super(1);
        this.callback = callback;
        this.origin = origin;
    }

    /**
     * The argument must be a non-null Boolean, or unboxing throws. Passing true as the last
     * argument asks WebView to retain the decision for this origin.
     */
    @Override
    public Object S(Object obj) {
        boolean allow = ((Boolean) obj).booleanValue();
        this.callback.invoke(this.origin, allow, true);
        return m_2.a;
    }
}
