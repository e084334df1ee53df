/*
 * Hides a list of progress views by setting each one to GONE, as a one-argument suspend lambda.
 * invoke creates a new instance via create, which stores the list in progresses, and then runs
 * invokeSuspend on it.
 */
package app.progress;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.mivario.safecommunity.utils.UtilsKt$hideProgresses$8", f = "Utils.kt", l = {}, m = "invokeSuspend")
public final class ProgressHider extends SuspendLambda implements Function2<Object, Object, Object> {
    // Must hold a List whose items are FrameLayouts; any other type fails the casts in
    // invokeSuspend with a ClassCastException, and null fails with a NullPointerException.
    public Object progresses;

    public ProgressHider(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        ProgressHider progressHider = new ProgressHider(completion);
        progressHider.progresses = obj;
        return (Continuation<Unit>) (Continuation) progressHider;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProgressHider) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // An empty list changes nothing and simply returns Unit.
        Iterator iterator = ((List) this.progresses).iterator();
        // Hidden as GONE, so they also stop taking up layout space.
        while (iterator.hasNext()) {
            ((FrameLayout) iterator.next()).setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
