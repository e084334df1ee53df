/*
 * A placeholder injection that never asks to be injected, so its script and result handler should
 * never be requested.
 */
package app.script.injection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NullInjection implements ScriptInjectionContract {
    public static final NullInjection INSTANCE = new NullInjection();

    @Override // app.script.injection.ScriptInjectionContract
    public boolean shouldInject(String url, ScriptInjectionContract.Phase type) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(type, "type");
        // Always false, for any url and phase, once the null checks pass.
        return false;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public Function2<String, ScriptRunner, Unit> getResultHandler() {
        // Reaching this throws, as getScript below does too.
        throw new UnsupportedOperationException("Should have never been called!");
    }

    @Override // app.script.injection.ScriptInjectionContract
    public String getScript() {
        throw new UnsupportedOperationException("Should have never been called!");
    }
}
