/*
 * Injection that runs only at its set phase on URLs that fit its regex, and ignores its result. In
 * the constructor, set bits of mask replace the phase, pattern or delay passed in.
 */
package app.script.injection;

import com.mivario.mobile.framework.js.injections.JsInjectionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Runs its script at its phase on every URL that urlPattern matches whole. Its result is dropped.
 */
public final class ScriptInjection implements ScriptInjectionContract {
    public final String script;
    public final ScriptInjectionContract.Phase phase;
    public final Regex urlPattern;
    public final long delay;

    /**
     * Bit 2 of mask selects the End phase, bit 4 the pattern ".*" and bit 8 no delay.
     */
    public ScriptInjection(String script, ScriptInjectionContract.Phase phase, Regex regex, long delay, int mask) {
        // Mask 6 sets phase End and pattern .* but keeps the given delay. Mask 0 uses all
        // arguments as passed.
        if ((mask & 2) != 0) {
            phase = ScriptInjectionContract.Phase.End;
        }
        if ((mask & 4) != 0) {
            regex = new Regex(".*");
        }
        if ((mask & 8) != 0) {
            delay = 0L;
        }
        // The null checks come after the mask, so a null phase or regex is accepted when its bit
        // is set.
        Intrinsics.checkNotNullParameter(script, "script");
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(regex, "urlPattern");
        this.script = script;
        this.phase = phase;
        this.urlPattern = regex;
        this.delay = delay;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public boolean shouldInject(String url, ScriptInjectionContract.Phase phase) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(phase, "type");
        return phase == this.phase && this.urlPattern.matches(url);
    }

    @Override // app.script.injection.ScriptInjectionContract
    public Function2<String, ScriptRunner, Unit> getResultHandler() {
        // The same shared handler for every instance.
        return JsInjectionKt.EmptyResultHandler;
    }

    @Override // app.script.injection.ScriptInjectionContract
    public String getScript() {
        return this.script;
    }
}
