/*
 * Flow that maps each upstream list to a new list of only its FrameLayout elements, in their
 * original order.
 */
package app.progress;

import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits the FrameLayouts of each list the upstream flow emits.
 */
public final class ProgressCollector implements Flow<List<FrameLayout>> {
    public final Flow<? extends List<?>> upstream;

    public ProgressCollector(Flow<? extends List<?>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector<? super List<FrameLayout>> collector, Continuation<? super Unit> continuation) {
        return upstream.collect((views, emitted) -> {
            List<FrameLayout> frames = new ArrayList<>();
            // instanceof also drops nulls. For example, [FrameLayout, TextView, FrameLayout]
            // becomes the two FrameLayouts.
            for (Object view : views) {
                if (view instanceof FrameLayout) {
                    frames.add((FrameLayout) view);
                }
            }
            // An empty list is still emitted, so downstream sees one value for every upstream
            // value.
            return collector.emit(frames, emitted);
        }, continuation);
    }
}
