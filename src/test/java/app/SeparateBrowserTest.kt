/*
 * Robolectric tests of the separate browser dialog. One test opens it from a home page's
 * new-window request, and the other shows it directly with a URL argument. Robolectric loads no
 * pages, so both tests call the WebView clients by hand through the TestScreen helpers. They then
 * idle the main looper so that posted fragment transactions and callbacks run. RecordingWebView is
 * installed as the WebView shadow so that every evaluated script can be checked.
 */
package app

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.browser.SeparateBrowserFragment
import app.mobile.framework.core.controllers.host.DialogController
import app.mobile.framework.core.controllers.listener.DialogListener
import com.mivario.SAFeCommunity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class SeparateBrowserTest {
    private val popup = "https://www.community.example/popup"
    /**
     * This is compared as an exact string with the script the browser evaluates, so any change to
     * that script must be made here too.
     */
    private val header = "var headerMenu = document.querySelector('div.hidden-big-screen > div.sticky-nav'); " +
        "if (headerMenu) { headerMenu.parentNode.removeChild(headerMenu); }"

    /**
     * Each callback is logged as a string in the order it arrives, so a whole sequence can be
     * checked with one list.
     */
    private class Recorder : DialogListener {
        val heard = mutableListOf<String>()
        override fun onDialogOpen(dialogController: DialogController) { heard += "open" }
        override fun onDialogClose() { heard += "close" }
        override fun onUrlStarted(url: String) { heard += "started $url" }
        override fun onUrlFinished(url: String) { heard += "finished $url" }
    }

    @Test
    fun aPagesNewWindowOpensTheBrowserWithoutTheHeaderMenuAndBackLeavesIt() {
        val app = startApp()
        val page = app.page(0)
        val transport = page.WebViewTransport()
        // The message carries the transport as its object, and the app is expected to put the new
        // WebView into it and return true, so the window can be read from the transport
        // afterwards.
        assertTrue(page.chrome().onCreateWindow(page, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        val window = transport.webView
        // The browser fragment, tagged separate_browser, is expected only after the new window
        // starts a page and the looper idles.
        window.client().onPageStarted(window, popup, null)
        idle()
        val browser = app.supportFragmentManager.findFragmentByTag("separate_browser") as SeparateBrowserFragment
        assertSame(window, browser.mWebView)
        assertEquals(popup, shadowOf(window).lastLoadedUrl)
        // The header removal is expected once 100 ms of looper time have passed, so the script may
        // be posted with a delay of up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf(header), window.scripts())

        // A progress of 61 is expected to hide the progress bar already.
        window.chrome().onProgressChanged(window, 61)
        assertEquals(View.GONE, browser.dialog!!.findViewById<ProgressBar>(R.id.pb_progress_bar).visibility)
        // While the page has history, back goes back once and does not close the dialog.
        shadowOf(window).setCanGoBack(true)
        browser.dialog!!.onBackPressed()
        assertEquals(1, shadowOf(window).goBackInvocations)
        // With no history left, back closes the dialog, destroys the WebView and removes the
        // fragment.
        shadowOf(window).setCanGoBack(false)
        browser.dialog!!.onBackPressed()
        idle()
        assertTrue(shadowOf(window).wasDestroyCalled())
        assertNull(app.supportFragmentManager.findFragmentByTag("separate_browser"))
    }

    @Test
    fun theBrowserReportsItsPagesAndClosesByItsButtonOrThePage() {
        val app = startApp()
        val recorder = Recorder()
        // Builds a browser with the URL under key_url and the recorder as its listener, shows it
        // under the given tag, and idles so the dialog and its WebView exist before mWebView is
        // read.
        fun show(tag: String) = SeparateBrowserFragment().apply {
            arguments = bundleOf("key_url" to popup)
            listener = recorder
            show(app.supportFragmentManager, tag)
            idle()
        }
        val first = show("first")
        val web: WebView = first.mWebView
        assertEquals(popup, shadowOf(web).lastLoadedUrl)
        web.client().onPageStarted(web, popup, null)
        web.client().onPageFinished(web, popup)
        first.dialog!!.findViewById<ImageView>(R.id.iv_close_button).performClick()
        idle()
        // The listener hears open first, then the page start and finish, and close only after the
        // close button is clicked.
        assertEquals(listOf("open", "started $popup", "finished $popup", "close"), recorder.heard)
        // Either state is accepted, since the fragment may still be being removed or may already
        // be detached.
        assertTrue(first.isRemoving || !first.isAdded)

        val second = show("second")
        // A page closing its own window is expected to dismiss the browser too.
        second.mWebView.chrome().onCloseWindow(second.mWebView)
        idle()
        assertEquals("close", recorder.heard.last())
        assertNull(app.supportFragmentManager.findFragmentByTag("second"))
    }
}
