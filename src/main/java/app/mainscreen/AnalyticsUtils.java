/*
 * Static helpers for the main screen: guarded access to an analytics SDK, view lookup, a flow that
 * hides progress in child frames, quote escaping and opening links. The SDK helpers check
 * AnalyticsSdk.instance.isStarted() first and return null or false before they touch config or
 * properties. runWithAnalytics works differently: it needs the shared static analyticsClient to be
 * assigned.
 */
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
import app.progress.ProgressFlowsKt;
import app.progress.ProgressHider;
import app.progress.ProgressVisibilityChecker;
import app.progress.ViewFinder;

import com.mivario.SAFeCommunity.R;

import analytics.sdk.AnalyticsAction;
import analytics.sdk.AnalyticsClient;
import analytics.sdk.AnalyticsSdk;
import analytics.sdk.UserProperties;

import androidx.core.view.ViewGroupKt;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class AnalyticsUtils {
    /**
     * Shared client read by runWithAnalytics; while it is null, every action is skipped.
     */
    public static AnalyticsClient analyticsClient;

    /**
     * An OptionalContentState counts only when its skippable flag is set; null or any other type
     * gives false.
     */
    public static final boolean isSkippable(ContentState state) {
        return state instanceof SkippedContentState || ((state instanceof OptionalContentState) && ((OptionalContentState) state).skippable);
    }

    /**
     * Returns null while the SDK is not started, so callers must handle a missing value.
     */
    public static String getConfigValue(String key) {
        if (!AnalyticsSdk.instance.isStarted()) {
            return null;
        }
        return AnalyticsSdk.instance.config.get(key);
    }

    /**
     * Collects the views with the given id found below the view.
     */
    public static final List<View> findAllViewsById(View view, int viewId) {
        List list;
        // A view that is not a ViewGroup yields an empty list, and the view itself is not tested;
        // only its children go to ViewFinder, whose per-child results are flattened into one list.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            Sequence<View> sequence = SequencesKt.flatMapIterable(ViewGroupKt.getChildren(viewGroup), new ViewFinder(viewId));
            list = SequencesKt.toList(sequence);
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    /**
     * Builds the flow that waits for the child frames of the view and hides their progress.
     */
    public static final Flow<List<FrameLayout>> observeChildFrames(View view, long delay) {
        // Innermost first: one Unit is emitted, the start is logged and the delay applied.
        // ChildFrameSource then produces the frame list for the view, which is logged and checked
        // by ProgressVisibilityChecker. retryWhen with ProgressFilter decides whether to re-run
        // that chain, and flowOn keeps it all on the default dispatcher.
        Flow<List<FrameLayout>> backgroundFlow = FlowKt.flowOn(new ProgressCollector(FlowKt.retryWhen(FlowKt.onEach(FlowKt.onEach(new ChildFrameSource(FlowKt.onEach(FlowKt.onEach(FlowKt.flowOf(Unit.INSTANCE), new HideProgressStartLogger(null)), new HideProgressDelay(delay, null)), view), new HideProgressListLogger(null)), new ProgressVisibilityChecker(null)), new ProgressFilter(null))), Dispatchers.getDefault());
        // ProgressHider alone runs on the main dispatcher, after the background steps have
        // produced each list.
        Flow<List<FrameLayout>> mainFlow = FlowKt.flowOn(FlowKt.onEach(backgroundFlow, new ProgressHider(null)), Dispatchers.getMain());
        // Nothing runs until the returned flow is collected; errors are passed to
        // HideProgressErrorLogger through catchErrors.
        return ProgressFlowsKt.catchErrors(mainFlow, new HideProgressErrorLogger(null));
    }

    @Deprecated
    public static boolean setGender(Integer value) {
        if (!AnalyticsSdk.instance.isStarted()) {
            return false;
        }
        UserProperties properties = AnalyticsSdk.instance.properties;
        Objects.requireNonNull(properties);
        // Only null, 1, 2 or 3 are stored; for example, 4 is logged as an error and returns false
        // without touching properties.
        if (value == null || value.intValue() == 1 || value.intValue() == 2 || value.intValue() == 3) {
            return properties.setInteger("gender", value);
        }
        UserProperties.logError("Gender value must be 1, 2, or 3");
        return false;
    }

    public static boolean setDoubleProperty(String key, Double value) {
        // Short-circuits, so nothing is stored while the SDK is not started or when isValid rejects
        // the value.
        return AnalyticsSdk.instance.isStarted() && AnalyticsSdk.instance.properties.isValid(value) && AnalyticsSdk.instance.properties.set(key, value);
    }

    public static boolean setIntegerProperty(String key, Integer value) {
        // Unlike the double and long setters, this one skips the isValid check.
        return AnalyticsSdk.instance.isStarted() && AnalyticsSdk.instance.properties.setInteger(key, value);
    }

    public static boolean setLongProperty(String key, Long value) {
        return AnalyticsSdk.instance.isStarted() && AnalyticsSdk.instance.properties.isValid(value) && AnalyticsSdk.instance.properties.set(key, value);
    }

    /**
     * Synchronized on the class, so concurrent callers run their actions one at a time while
     * holding that lock.
     */
    public static synchronized boolean runWithAnalytics(AnalyticsAction action) {
        if (AnalyticsUtils.analyticsClient == null) {
            Log.d(AnalyticsSdk.class.getName(), "FollowAnalytics SDK is not initialised.");
            return false;
        }
        action.run(AnalyticsUtils.analyticsClient);
        return true;
    }

    public static final String escapeQuotes(String text) {
        // Prefixes each single quote with a backslash, so it's becomes it\'s; backslashes already
        // present are left as they are.
        return StringsKt.replace(text, "'", "\\'", false);
    }

    public static final boolean openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With no app to handle the ACTION_VIEW intent, a long toast is shown instead and false is
        // returned.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }
        Toast.makeText(context, R.string.no_app_to_open_link, Toast.LENGTH_LONG).show();
        return false;
    }
}
