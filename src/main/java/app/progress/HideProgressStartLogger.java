/*
 * Logs that progress hiding has started, as a one-argument suspend lambda; invoke creates a new
 * instance via create and runs invokeSuspend on it.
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

@DebugMetadata(c = "com.mivario.safecommunity.utils.UtilsKt$hideProgresses$1", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class HideProgressStartLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    public HideProgressStartLogger(Continuation completion) {
        super(2, completion);
    }

    // The argument is ignored, as the log line carries no data.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        HideProgressStartLogger logger = new HideProgressStartLogger(completion);
        return (Continuation<Unit>) (Continuation) logger;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call runs on a fresh instance, so calls share no state.
        return ((HideProgressStartLogger) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only throws when resumed with a failed result; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        Timber.i("hideProgress start");
        return Unit.INSTANCE;
    }
}
