/*
 * Supplies, as a zero-argument function, the script injection that deletes the sticky navigation
 * element shown on small screens.
 */
package app.dialog;

import app.script.injection.ScriptInjection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HeaderMenuInjectionFactory extends Lambda<ScriptInjection> implements Function0<ScriptInjection> {
    public static final HeaderMenuInjectionFactory INSTANCE = new HeaderMenuInjectionFactory();

    public HeaderMenuInjectionFactory() {
        super(0);
    }

    @Override
    public ScriptInjection invoke() {
        // The script removes only the first element matching the selector and does nothing when
        // none exists.
        return new ScriptInjection("var headerMenu = document.querySelector('div.hidden-big-screen > div.sticky-nav'); if (headerMenu) { headerMenu.parentNode.removeChild(headerMenu); }", null, null, 0L, 14);
    }
}
