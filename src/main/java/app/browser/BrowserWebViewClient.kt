/*
 * Page events go from the WebView to this client and then to the fragment's listener. If no
 * listener is set, each event is dropped.
 */
package app.browser

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports each page start and finish of the separate browser to its dialog listener.
 */
class BrowserWebViewClient(private val fragment: SeparateBrowserFragment) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The listener is read at every event, so one set after this client was attached still
        // hears later pages.
        fragment.listener?.onUrlStarted(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        fragment.listener?.onUrlFinished(url)
    }
}
