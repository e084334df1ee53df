/*
 * Logs a failure from hiding progress views, as a suspend lambda taking a flow collector and a
 * throwable. invoke makes a fresh instance through create, which stores the throwable in error,
 * and then runs invokeSuspend on it, so the instance that invoke is called on is never changed.
 */
package app.progress;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.FlowCollector;
import timber.log.Timber;

@DebugMetadata(c = "com.mivario.safecommunity.utils.UtilsKt$hideProgresses$9", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class HideProgressErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set only by create; holds the throwable to log.
    public Object error;

    public HideProgressErrorLogger(Continuation completion) {
        super(3, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ((HideProgressErrorLogger) (Continuation) create((FlowCollector) p1, (Throwable) p2, (Continuation<?>) p3)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(FlowCollector collector, Throwable error, Continuation<?> continuation) {
        // The null checks reject a missing collector, throwable or continuation.
        Intrinsics.checkParameterIsNotNull(collector, "collector");
        Intrinsics.checkParameterIsNotNull(error, "it");
        Intrinsics.checkParameterIsNotNull(continuation, "continuation");
        HideProgressErrorLogger progressLogger = new HideProgressErrorLogger(continuation);
        progressLogger.error = error;
        return (Continuation<Unit>) (Continuation) progressLogger;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, so this only throws when the lambda is resumed with a failed result.
        ResultKt.throwOnFailure(result);
        Throwable error = (Throwable) this.error;
        Timber.e(error, "hideProgress error");
        return Unit.INSTANCE;
    }
}
