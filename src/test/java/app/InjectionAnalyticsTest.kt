/*
 * Checks under Robolectric, with recorded web views, that section 0's analytics script and bridge
 * feed the SDK only while that section is shown. It also checks that the analytics helpers refuse
 * work until the SDK is started and validate values afterwards, and that each injection type runs
 * only at the phases, URLs and times its rules allow.
 */
package app

import analytics.sdk.AnalyticsSdk
import app.analytics.Analytics
import app.browser.content.state.ContentState
import app.browser.content.state.OptionalContentState
import app.browser.content.state.SkippedContentState
import app.mainscreen.AnalyticsUtils
import app.script.injection.LoginFormPresaveInjection
import app.script.injection.NullInjection
import app.script.injection.PresaveListenerInjection
import app.script.injection.ScriptInjection
import app.script.injection.ScriptInjectionContract.Phase
import app.script.injection.ScriptRunner
import app.script.injection.UrlScriptInjection
import app.webbridge.AnalyticsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class InjectionAnalyticsTest {
    private val url = "https://www.community.example/"

    /**
     * Gives each test a fresh SDK and no client, since both are shared statics that onCreate or a
     * previous test may have set.
     */
    @Before
    fun unstartedSdk() {
        AnalyticsSdk.instance = AnalyticsSdk()
        AnalyticsUtils.analyticsClient = null
    }

    @Test
    fun pageZeroRunsTheAnalyticsScriptAtStartAndItsEventsReachTheSdkWhileItIsShown() {
        val app = startApp()
        val page = app.page(0)
        page.client().onPageStarted(page, url, null)
        page.client().onPageFinished(page, url)
        // The expected text is the asset with its line breaks removed, and the single entry proves
        // it ran once though both start and finish fired.
        val script = app.assets.open("analytics.js").bufferedReader().readLines().joinToString("")
        assertEquals(listOf(script), page.scripts())

        val bridge = shadowOf(page).getJavascriptInterface("analytics") as AnalyticsBridge
        bridge.log_event("page_view", "{\"url\":\"$url\"}")
        // After switching away from section 0 the next event is dropped, so only page_view reaches
        // the client.
        app.presenter.selectSection(1)
        bridge.log_event("link_click", "{}")
        assertEquals(listOf("page_view" to "{\"url\":\"$url\"}"), AnalyticsUtils.analyticsClient.events)
        assertNull(shadowOf(app.page(1)).getJavascriptInterface("analytics"))
    }

    @Test
    fun analyticsCallsSayNoUntilTheSdkIsStarted() {
        // Config is filled but getConfigValue still answers null while no client is set.
        AnalyticsSdk.instance.config["theme"] = "dark"
        assertNull(AnalyticsUtils.getConfigValue("theme"))
        assertFalse(AnalyticsUtils.setGender(1))
        assertFalse(AnalyticsUtils.setDoubleProperty("score", 1.5))
        assertFalse(AnalyticsUtils.setIntegerProperty("level", 2))
        assertFalse(AnalyticsUtils.setLongProperty("visits", 3L))
        assertFalse(Analytics.logEvent("page_view", "{}"))
        assertTrue(AnalyticsSdk.instance.properties.values.isEmpty())
    }

    @Test
    fun analyticsCallsWorkOnAStartedSdk() {
        // Starting the SDK and assigning its client is what turns the helpers on.
        AnalyticsUtils.analyticsClient = AnalyticsSdk.instance.start()
        AnalyticsSdk.instance.config["theme"] = "dark"
        assertEquals("dark", AnalyticsUtils.getConfigValue("theme"))
        assertNull(AnalyticsUtils.getConfigValue("missing"))

        val values = AnalyticsSdk.instance.properties.values
        assertTrue(AnalyticsUtils.setGender(3))
        // 4 is rejected and leaves the stored 3 in place; null then removes the key.
        assertFalse(AnalyticsUtils.setGender(4))
        assertEquals(3, values["gender"])
        assertTrue(AnalyticsUtils.setGender(null))
        assertFalse("gender" in values)

        // NaN and a null long are rejected and store nothing, which is why the final map has
        // exactly three entries.
        assertFalse(AnalyticsUtils.setDoubleProperty("score", Double.NaN))
        assertTrue(AnalyticsUtils.setDoubleProperty("score", 1.5))
        assertFalse(AnalyticsUtils.setLongProperty("visits", null))
        assertTrue(AnalyticsUtils.setLongProperty("visits", 3L))
        assertTrue(AnalyticsUtils.setIntegerProperty("level", 2))
        assertEquals(mapOf("score" to 1.5, "visits" to 3L, "level" to 2), values)

        assertTrue(Analytics.logEvent("page_view", "{}"))
        assertEquals(listOf("page_view" to "{}"), AnalyticsUtils.analyticsClient.events)
    }

    @Test
    fun skippableStatesAndEscapedQuotes() {
        assertTrue(AnalyticsUtils.isSkippable(SkippedContentState()))
        assertTrue(AnalyticsUtils.isSkippable(OptionalContentState(true)))
        assertFalse(AnalyticsUtils.isSkippable(OptionalContentState(false)))
        assertFalse(AnalyticsUtils.isSkippable(object : ContentState() {}))
        // A single quote gains a backslash: it's becomes it\'s.
        assertEquals("it\\'s", AnalyticsUtils.escapeQuotes("it's"))
    }

    @Test
    fun injectionsRunOnlyWhereTheirRulesSay() {
        val start = UrlScriptInjection("a()", UrlScriptInjection.RunTiming.Start, null, null, 12)
        assertTrue(start.shouldInject(url, Phase.Start))
        assertFalse(start.shouldInject(url, Phase.End))
        // Phase.None matches no run timing, so even a Start injection declines it.
        assertFalse(start.shouldInject(url, Phase.None))
        assertTrue(UrlScriptInjection("b()", UrlScriptInjection.RunTiming.End, null, null, 12).shouldInject(url, Phase.End))
        val events = UrlScriptInjection("e()", UrlScriptInjection.RunTiming.Start, Regex(".*/events/.*"), null, 8)
        // The home URL has no /events/ segment, so the pattern rejects it.
        assertFalse(events.shouldInject(url, Phase.Start))
        assertTrue(events.shouldInject("https://www.community.example/events/", Phase.Start))

        val header = ScriptInjection("c()", null, null, 0L, 14)
        assertTrue(header.shouldInject(url, Phase.End))
        assertFalse(header.shouldInject(url, Phase.Start))

        val presave = LoginFormPresaveInjection("input[type=password]", "button")
        assertTrue(presave.shouldInject(url, Phase.End))
        // Invoking the result handler with the text null switches the presave injection off, so a
        // second End phase no longer injects.
        presave.getResultHandler().invoke("null", object : ScriptRunner {})
        assertFalse(presave.shouldInject(url, Phase.End))
        assertEquals(presave.script, PresaveListenerInjection().script)

        // The null injection never runs and has no script to give.
        assertFalse(NullInjection.INSTANCE.shouldInject(url, Phase.Start))
        assertThrows(UnsupportedOperationException::class.java) { NullInjection.INSTANCE.script }
    }
}
