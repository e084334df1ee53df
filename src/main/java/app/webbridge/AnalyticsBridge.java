/*
 * Exposes a bridge named analytics whose log_event method, callable from page JavaScript, forwards
 * events to Analytics only while its section is the current one.
 */
package app.webbridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.analytics.Analytics;
import app.mobile.framework.core.controllers.host.Presenter;
import app.script.bridge.JsBridge;
import com.mivario.mobile.framework.MainScreenPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsBridge implements JsBridge {
    public final Presenter presenter;
    public final int presenterId;

    public AnalyticsBridge(int presenterId, Presenter presenter) {
        this.presenterId = presenterId;
        this.presenter = presenter;
    }

    @Override // app.script.bridge.JsBridge
    public String getName() {
        return "analytics";
    }

    /**
     * The annotation makes this method reachable from page JavaScript.
     */
    @JavascriptInterface
    public final void log_event(String eventName, String eventDetails) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(eventDetails, "eventDetails");
        // With no presenter every event is logged; otherwise the presenter is cast to
        // MainScreenPresenter.ScreenPresenter and the event passes only when presenterId equals
        // its owner's currentSectionIndex, so ids 2 and 2 log while 2 and 1 drop.
        if (this.presenter == null || this.presenterId == ((MainScreenPresenter.ScreenPresenter) this.presenter).owner.currentSectionIndex) {
            Log.d("ANALYTICS", "log event: " + eventName + " with details: " + eventDetails);
            Analytics.logEvent(eventName, eventDetails);
        }
    }
}
