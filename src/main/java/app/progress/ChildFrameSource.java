/*
 * Flow that ignores what upstream emits and replaces each value with a new search of view's
 * subtree for section_progress views. The search runs again on every emission, so views added
 * later are found. Nothing is emitted until upstream emits.
 */
package app.progress;

import android.view.View;

import app.mainscreen.AnalyticsUtils;

import com.mivario.SAFeCommunity.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

/**
 * For each emission of the upstream flow, emits the section progress frames found below the view.
 */
public final class ChildFrameSource implements Flow<List<View>> {
    public final Flow<?> upstream;
    public final View view;

    public ChildFrameSource(Flow<?> upstream, View view) {
        this.upstream = upstream;
        this.view = view;
    }

    @Override
    public Object collect(FlowCollector<? super List<View>> collector, Continuation<? super Unit> continuation) {
        // emitted is the continuation that upstream's collector passes in, so emit suspends within
        // that same collection.
        return upstream.collect((value, emitted) -> collector.emit(AnalyticsUtils.findAllViewsById(view, R.id.section_progress), emitted), continuation);
    }
}
