/*
 * Reacts to dialog events by injecting one script into the dialog's browser on open; the close and
 * URL callbacks only null-check their arguments.
 */
package app.dialog;

import app.mobile.framework.core.controllers.host.DialogController;
import app.mobile.framework.core.controllers.listener.DialogListener;
import app.script.injection.ScriptInjection;
import app.browser.SeparateBrowserFragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import java.util.Collections;

public final class InjectionDialogListener implements DialogListener {
    /**
     * Built on the first getValue through HeaderMenuInjectionFactory, after which the same
     * ScriptInjection is reused for every later dialog open of this listener.
     */
    public final Lazy<ScriptInjection> headerMenuInjection = LazyKt.lazy(HeaderMenuInjectionFactory.INSTANCE);

    @Override // app.mobile.framework.core.controllers.listener.DialogListener
    public void onDialogOpen(DialogController dialogController) {
        // Throws on a null controller before anything is logged or injected.
        Intrinsics.checkParameterIsNotNull(dialogController, "dialogController");
        Timber.i("onDialogOpen");
        // Injects the single header-menu removal script into the dialog's browser.
        // The controller must be a SeparateBrowserFragment, otherwise the cast throws.
        ((SeparateBrowserFragment) dialogController).getInjector().injectScripts(Collections.singletonList(this.headerMenuInjection.getValue()));
    }

    /**
     * No work on close; the lazily built injection stays cached for the next open.
     */
    @Override // app.mobile.framework.core.controllers.listener.DialogListener
    public void onDialogClose() {
    }

    @Override // app.mobile.framework.core.controllers.listener.DialogListener
    public void onUrlStarted(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
    }

    @Override // app.mobile.framework.core.controllers.listener.DialogListener
    public void onUrlFinished(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
    }
}
