/*
 * Maps a view to the views that carry a given id: the view itself when its id matches, a search of
 * its subtree via AnalyticsUtils.findAllViewsById when it is a group, and an empty list otherwise.
 */
package app.progress;

import android.view.View;
import android.view.ViewGroup;

import app.mainscreen.AnalyticsUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;

public final class ViewFinder extends Lambda implements Function1 {
    public final int viewId;

    public ViewFinder(int viewId) {
        super(1);
        this.viewId = viewId;
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        Intrinsics.checkParameterIsNotNull(view, "it");
        // A matching view is returned alone, and its children are not searched.
        if (view.getId() == this.viewId) {
            return Collections.singletonList(view);
        }
        if (view instanceof ViewGroup) {
            return AnalyticsUtils.findAllViewsById(view, this.viewId);
        }
        return EmptyList.INSTANCE;
    }
}
