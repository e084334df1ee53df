/*
 * Injects a script only for the page phase and the URLs it was set up for. The constructor takes
 * the URL pattern and result handler from its arguments or from mask defaults, shouldInject
 * matches the phase and the whole URL, and getScript and getResultHandler return the stored
 * values.
 */
package app.script.injection;

import com.mivario.mobile.framework.js.injections.JsInjectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class UrlScriptInjection implements ScriptInjectionContract {
    public final String script;
    /**
     * Start or End; decides which load phase shouldInject accepts.
     */
    public final UrlScriptInjection.RunTiming type;
    /**
     * Must match the entire URL, not just part of it.
     */
    public final Regex urlPattern;
    public final Function2<String, ScriptRunner, Unit> resultHandler;

    public enum RunTiming {
        Start, End
    }

    /**
     * Bit 4 of mask selects the pattern ".*" and bit 8 the shared empty result handler. Without
     * either bit, the given argument is used, and the non-null checks below throw on null.
     */
    public UrlScriptInjection(String script, UrlScriptInjection.RunTiming runTiming, Regex urlPattern, Function2 result, int mask) {
        Regex pattern;
        Function2<String, ScriptRunner, Unit> handler;
        if ((mask & 4) != 0) {
            pattern = new Regex(".*");
        } else {
            pattern = urlPattern;
        }
        if ((mask & 8) != 0) {
            handler = JsInjectionKt.EmptyResultHandler;
        } else {
            handler = result;
        }
        // The null checks run after the mask defaults, so a null pattern or handler passes only
        // when its mask bit is set.
        Intrinsics.checkNotNullParameter(script, "script");
        Intrinsics.checkNotNullParameter(runTiming, "type");
        Intrinsics.checkNotNullParameter(pattern, "urlPattern");
        Intrinsics.checkNotNullParameter(handler, "resultHandler");
        this.script = script;
        this.type = runTiming;
        this.urlPattern = pattern;
        this.resultHandler = handler;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public boolean shouldInject(String url, ScriptInjectionContract.Phase phase) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(phase, "type");
        // phase ordinal 1 pairs with Start, ordinal 2 with End
        int ordinal = phase.ordinal();
        // Any other ordinal, such as 0, gives false whatever the timing.
        boolean phaseMatches = ordinal == 1 ? this.type == UrlScriptInjection.RunTiming.Start
                : ordinal == 2 && this.type == UrlScriptInjection.RunTiming.End;
        if (phaseMatches && this.urlPattern.matches(url)) {
            return true;
        }
        return false;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public Function2<String, ScriptRunner, Unit> getResultHandler() {
        return this.resultHandler;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public String getScript() {
        return this.script;
    }
}
