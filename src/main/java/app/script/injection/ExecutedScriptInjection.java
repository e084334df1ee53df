package app.script.injection;

import com.mivario.mobile.framework.js.injections.JsInjectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * shouldInject reports whether a handler from getResultHandler has run at least once for this
 * instance.
 */
public class ExecutedScriptInjection implements ScriptInjectionContract {
    public boolean executed;
    public final Function2<String, ScriptRunner, Unit> resultHandler;

    public ExecutedScriptInjection(String str, Function2 result, int mask) {
        Function2<String, ScriptRunner, Unit> pair;
        // Bit 2 of mask selects the shared empty result handler. Without it, the non-null check
        // below throws.
        if ((mask & 2) != 0) {
            pair = JsInjectionKt.EmptyResultHandler;
        } else {
            pair = null;
        }
        Intrinsics.checkNotNullParameter(str, "script");
        Intrinsics.checkNotNullParameter(pair, "result");
        this.resultHandler = pair;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public final boolean shouldInject(String url, ScriptInjectionContract.Phase type) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(type, "type");
        return this.executed;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public final Function2<String, ScriptRunner, Unit> getResultHandler() {
        // Each call returns a new forwarder bound to this instance, and any of them sets executed.
        return new ResultForwarder(this);
    }

    @Override // app.script.injection.ScriptInjectionContract
    public String getScript() {
        throw null;
    }
}
