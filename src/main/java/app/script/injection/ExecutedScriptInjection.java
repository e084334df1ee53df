package app.script.injection;

import com.mivario.mobile.framework.js.injections.JsInjectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * shouldInject reports whether no handler from getResultHandler has run yet for this instance, so
 * the script is injected until it has run once.
 */
public class ExecutedScriptInjection implements ScriptInjectionContract {
    public boolean executed;
    public final Function2<String, ScriptRunner, Unit> resultHandler;

    public ExecutedScriptInjection(String script, Function2 result, int mask) {
        Function2<String, ScriptRunner, Unit> handler;
        // Bit 2 of mask selects the shared empty result handler. Without it, the given handler is
        // used, and the non-null check below throws on null.
        if ((mask & 2) != 0) {
            handler = JsInjectionKt.EmptyResultHandler;
        } else {
            handler = result;
        }
        Intrinsics.checkNotNullParameter(script, "script");
        Intrinsics.checkNotNullParameter(handler, "result");
        this.resultHandler = handler;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public final boolean shouldInject(String url, ScriptInjectionContract.Phase type) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(type, "type");
        return !this.executed;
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
