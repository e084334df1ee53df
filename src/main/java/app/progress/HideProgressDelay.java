/*
 * Suspend function of two arguments that waits delay milliseconds and then returns Unit. A new
 * instance is made for each run, so every run has its own state.
 */
package app.progress;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DelayKt;

/**
 * Coroutine step that waits delay milliseconds. It ignores its input.
 */
public final class HideProgressDelay extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long delay;
    /**
     * State of the wait: 0 before it starts and 1 once it has begun. A resumed call therefore
     * skips straight to the end.
     */
    public int label;

    public HideProgressDelay(long delay, Continuation completion) {
        super(2, completion);
        this.delay = delay;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Copies only the delay, so the new instance starts with label 0.
        return (Continuation<Unit>) (Continuation) new HideProgressDelay(this.delay, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are dropped except the continuation. The first step starts with Unit.
        return ((HideProgressDelay) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resume, such as cancellation during the delay.
        ResultKt.throwOnFailure(result);
        // The first call starts the wait; the call that resumes it ends the step.
        if (this.label == 0) {
            this.label = 1;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // If delay returns without suspending, as it does for zero, the step ends in this same
            // call.
            if (DelayKt.delay(this.delay, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
