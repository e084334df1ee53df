/*
 * Suspend predicate of four arguments. It waits PAUSE milliseconds and then answers whether to
 * retry. Each call builds a fresh instance that carries only that call's attempt number.
 */
package app.progress;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DelayKt;

/**
 * retryWhen step: after a short pause, the visibility check runs again, at most MAX_RETRIES times.
 */
public final class ProgressFilter extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public static final long PAUSE = 500L;
    /**
     * retryWhen counts attempts from 0. Attempts 0 to 9 retry and attempt 10 gives up, so the
     * check runs at most 11 times, with 500 ms pauses between them.
     */
    public static final long MAX_RETRIES = 10L;
    public long attempt;
    public int label;

    public ProgressFilter(Continuation completion) {
        super(4, completion);
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object attempt, Object continuation) {
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        // Collector and cause are ignored, so every error is retried the same way.
        ProgressFilter filter = new ProgressFilter((Continuation) continuation);
        // retryWhen passes the attempt as a Long, which is unboxed here.
        filter.attempt = (Long) attempt;
        return filter.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // The pause happens even when the answer will be false.
            if (DelayKt.delay(PAUSE, this) == suspended) {
                return suspended;
            }
        }
        return this.attempt < MAX_RETRIES;
    }
}
