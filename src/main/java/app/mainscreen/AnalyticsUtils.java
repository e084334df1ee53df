package app.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.browser.content.state.ContentState;
import app.browser.content.state.OptionalContentState;
import app.browser.content.state.SkippedContentState;
import app.progress.ChildFrameSource;
import app.progress.HideProgressDelay;
import app.progress.HideProgressErrorLogger;
import app.progress.HideProgressListLogger;
import app.progress.HideProgressStartLogger;
import app.progress.ProgressCollector;
import app.progress.ProgressFilter;
import app.progress.ProgressHider;
import app.progress.ProgressVisibilityChecker;
import app.progress.ViewFinder;

import com.mivario.SAFeCommunity.R;

import f.a.a.l_2;
import f.a.n0;

import i.i.l.r_2;

import java.util.List;
import java.util.Objects;

import m.m_2;

public final class AnalyticsUtils {
    public static j.e.a.g.d analyticsClient;

    /**
     * A state is skippable when it is a SkippedContentState, or an OptionalContentState with its
     * skippable flag set. Every other state is not skippable.
     */
    public static final boolean isSkippable(ContentState state) {
        return state instanceof SkippedContentState || ((state instanceof OptionalContentState) && ((OptionalContentState) state).skippable);
    }

    /**
     * Returns null when j.d.a.c rejects j.d.a.b_3, so callers must handle a missing value.
     */
    public static j.d.a.c getConfigValue(String key) {
        if (!j.d.a.c(j.d.a.b_3)) {
            return null;
        }
        return j.d.a.b_3.o.b(key);
    }

    /**
     * Collects the views with the given id found below the view.
     */
    public static final List<View> findAllViewsById(View view, int i) {
        List list;
        // Only a ViewGroup has descendants to search. Any other view gets the fallback list.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            m.v.e sequence = j.f.a.c.a.d0(new r_2(viewGroup), new ViewFinder(i));
            m.v.g_2 iterator = m.v.g_2.g;
            m.v.i_2 transformed = (m.v.i_2) sequence;
            list = j.f.a.c.a.I0(new m.v.d<>(transformed.a, transformed.b, iterator));
        } else {
            list = m.n.h_2.f;
        }
        return list;
    }

    /**
     * Builds the flow that waits for the child frames of the view and hides their progress.
     */
    public static final f.a.a2.a<List<FrameLayout>> observeChildFrames(View view, long delay) {
        // Stages run from the innermost outward: start log, wait for delay, gather the view's
        // child frames, log the list, check visibility, filter, then collect.
        f.a.a2.a backgroundFlow = j.f.a.c.a.G(new ProgressCollector(new f.a.a2.i_2(new f.a.a2.j_2(new f.a.a2.j_2(new ChildFrameSource(new f.a.a2.j_2(new f.a.a2.j_2(new f.a.a2.c(m_2.a), new HideProgressStartLogger(null)), new HideProgressDelay(delay, null)), view), new HideProgressListLogger(null)), new ProgressVisibilityChecker(null)), new ProgressFilter(null))), n0.b_3);
        // Hiding runs as its own stage after the gathering flow has finished.
        f.a.a2.a mainFlow = j.f.a.c.a.G(new f.a.a2.j_2(backgroundFlow, new ProgressHider(null)), l_2.b);
        // Failures from the stages above go to HideProgressErrorLogger.
        return new f.a.a2.f_2(mainFlow, new HideProgressErrorLogger(null));
    }

    @Deprecated
    public static boolean setGender(Integer value) {
        if (!j.d.a.c(j.d.a.b_3)) {
            return false;
        }
        j.e.a.g.g.b properties = j.d.a.b_3.m;
        // Fails fast with NullPointerException if the properties object is absent.
        Objects.requireNonNull(properties);
        // Only null, 1, 2 or 3 are stored. Any other value logs a message and returns false
        // without storing.
        if (value == null || value.intValue() == 1 || value.intValue() == 2 || value.intValue() == 3) {
            return properties.e("gender", value);
        }
        j.e.a.g.g.b.g.a("Gender value must be 1, 2, or 3");
        return false;
    }

    public static boolean setDoubleProperty(String key, Double value) {
        // Short-circuits, so nothing is stored when the j.d.a.c check fails or m.a rejects the
        // value.
        return j.d.a.c(j.d.a.b_3) && j.d.a.b_3.m.a(value) && j.d.a.b_3.m.c(key, value, j.e.a.g.g.a.NONE, j.e.a.g.g.c.DOUBLE);
    }

    public static boolean setIntegerProperty(String key, Integer value) {
        // Unlike the double and long setters, this one skips the m.a check.
        return j.d.a.c(j.d.a.b_3) && j.d.a.b_3.m.e(key, value);
    }

    public static boolean setLongProperty(String key, Long value) {
        return j.d.a.c(j.d.a.b_3) && j.d.a.b_3.m.a(value) && j.d.a.b_3.m.c(key, value, j.e.a.g.g.a.NONE, j.e.a.g.g.c.LONG);
    }

    /**
     * Synchronized, so the client check and the action run under the class lock. When the client
     * is null the action is skipped and false is returned.
     */
    public static synchronized boolean runWithAnalytics(j.d.d.a action) {
        if (AnalyticsUtils.analyticsClient == null) {
            Log.d(j.d.a.class.getName(), "FollowAnalytics SDK is not initialised.");
            return false;
        }
        action.d(AnalyticsUtils.analyticsClient);
        return true;
    }

    public static final String escapeQuotes(String text) {
        return m.w.g_2.u(text, "'", "\\'", false, 4);
    }

    public static final boolean openLink(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // Checking resolveActivity first avoids ActivityNotFoundException when no app can open the
        // url.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }
        // The duration argument 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, R.string.no_app_to_open_link, 1).show();
        return false;
    }
}
