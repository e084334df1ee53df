/*
 * Logs the progress views about to be hidden, as a one-argument suspend lambda. invoke creates a
 * new instance via create, which stores the argument in progresses, and then runs invokeSuspend on
 * that new instance.
 */
package app.progress;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import timber.log.Timber;

@DebugMetadata(c = "com.mivario.safecommunity.utils.UtilsKt$hideProgresses$4", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class HideProgressListLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object progresses;

    public HideProgressListLogger(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        HideProgressListLogger logger = new HideProgressListLogger(completion);
        // The argument may be any object, including null; it is only used for the log text.
        logger.progresses = obj;
        return (Continuation<Unit>) (Continuation) logger;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HideProgressListLogger) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // String concatenation uses the object's toString, or the text null when progresses is
        // null.
        Timber.i("hideProgress " + this.progresses);
        return Unit.INSTANCE;
    }
}
