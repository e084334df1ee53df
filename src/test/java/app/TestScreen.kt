/*
 * Shared helpers for the Robolectric tests: they start MainActivity through its full lifecycle,
 * reach a section's WebView and its shadow's clients, run the main looper, and build a
 * WebResourceRequest for a URL. RecordingWebView takes the place of the default WebView shadow
 * only in tests whose Config names it. scripts() works only there, since Shadow.extract casts to
 * it.
 */
package app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.mivario.safecommunity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** Keeps every script a WebView evaluates, not only the last. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        // Calling super keeps the base shadow's own record of the last evaluated script.
        super.evaluateJavascript(script, callback)
    }
}

/**
 * With no intent given, Robolectric builds the activity with its default launch intent.
 */
fun startApp(intent: Intent? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

fun MainActivity.page(i: Int): WebView = presenter.sections[i].controller.webView

fun WebView.client() = shadowOf(this).webViewClient

/** Asks the page's client whether it takes over the link. */
fun WebView.open(url: String) = client().shouldOverrideUrlLoading(this, request(url))

fun WebView.chrome() = shadowOf(this).webChromeClient

fun WebView.scripts() = Shadow.extract<RecordingWebView>(this).scripts

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The request is fixed as a main-frame GET with a gesture and no redirect, so the client sees it
 * as a plain user tap on a link.
 */
fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = mapOf("Accept" to "*/*")
}
