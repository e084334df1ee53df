/*
 * Checks whether any view in a list of progress views is shown, as a one-argument suspend lambda
 * that returns Unit when one is and throws otherwise. invoke creates a new instance via create,
 * which stores the list in progresses, and then runs invokeSuspend on it.
 */
package app.progress;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.mivario.safecommunity.utils.UtilsKt$hideProgresses$5", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class ProgressVisibilityChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    // Must hold a List of Views or null; items of other types fail the cast when the loop reaches
    // them.
    public Object progresses;

    public ProgressVisibilityChecker(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        ProgressVisibilityChecker checker = new ProgressVisibilityChecker(completion);
        checker.progresses = obj;
        return (Continuation<Unit>) (Continuation) checker;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProgressVisibilityChecker) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean noneShown;
        ResultKt.throwOnFailure(result);
        List progresses = (List) this.progresses;
        // A null or empty list counts as none shown and leads to the throw.
        if (progresses == null || progresses.isEmpty()) {
            noneShown = true;
        } else {
            Iterator iterator = progresses.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    noneShown = true;
                    break;
                } else if (((View) iterator.next()).isShown()) {
                    noneShown = false;
                    break;
                }
            }
        }
        // fails until at least one progress view is on screen
        if (!noneShown) {
            return Unit.INSTANCE;
        }
        // Thrown with no message, so callers see only the exception type.
        throw new RuntimeException();
    }
}
