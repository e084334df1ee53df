/*
 * WebPageController calls this for every resource request, on WebView's background thread.
 */
package app.mainscreen.webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Answers a page's requests. Null lets the page load the request itself.
 */
interface WebRequestInterceptor {
    fun intercept(request: WebResourceRequest): WebResourceResponse?
}
