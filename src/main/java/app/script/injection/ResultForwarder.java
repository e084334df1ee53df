/*
 * Wraps an ExecutedScriptInjection's result handler so that running the handler marks the
 * injection as executed.
 */
package app.script.injection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets executed before calling the inner handler, so shouldInject already returns false while that
 * handler runs.
 */
public final class ResultForwarder extends Lambda<Unit> implements Function2<String, ScriptRunner, Unit> {
    public final ExecutedScriptInjection injection;

    public ResultForwarder(ExecutedScriptInjection injection) {
        // Arity 2 matches the output and runner parameters.
        super(2);
        this.injection = injection;
    }

    @Override
    public Unit invoke(String output, ScriptRunner runner) {
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(runner, "runner");
        // If the inner handler throws, executed stays true.
        this.injection.executed = true;
        // The inner handler is the one chosen in the ExecutedScriptInjection constructor, which
        // may be the shared empty one.
        this.injection.resultHandler.invoke(output, runner);
        return Unit.INSTANCE;
    }
}
