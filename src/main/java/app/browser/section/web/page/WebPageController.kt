/*
 * Owns one section's WebView and ties it to the app. Inner client classes send each page start and
 * finish to onPage, which toggles the progress view, tells page listeners and runs the matching
 * injections. Navigation goes first to the menu listener and then to urlInterceptor, and resource
 * requests go to requestInterceptor. Except for page listeners, each listener kind has one slot
 * that its setter replaces. Windows that the page opens move into a SeparateBrowserFragment.
 */
package app.browser.section.web.page

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.browser.DimensionUtil
import app.browser.SeparateBrowserFragment
import app.browser.section.ProgressViewProvider
import app.listener.PageController
import app.listener.page.UrlListener
import app.mainscreen.AnalyticsUtils
import app.mainscreen.GeolocationPermissionCallback
import app.mainscreen.web.routing.UrlInterceptor
import app.mainscreen.webview.WebRequestInterceptor
import app.mobile.framework.core.controllers.listener.DialogListener
import app.mobile.framework.core.controllers.listener.LoadingListener
import app.mobile.framework.core.controllers.listener.LoginHandler
import app.mobile.framework.core.controllers.listener.MenuListener
import app.script.bridge.JsBridge
import app.script.injection.ExecutedScriptInjection
import app.script.injection.ScriptInjectionContract
import app.script.injection.ScriptInjectionContract.Phase
import app.script.injection.ScriptRunner
import com.mivario.mobile.framework.section.elements.features.BarcodeDelegate
import webapp.core.ui.screen.BaseMainActivity

/**
 * The page of a section: its WebView, and the listeners, bridges and scripts joined to it.
 */
class WebPageController(
    private val activity: BaseMainActivity,
    private val progress: ProgressViewProvider
) : PageController, ScriptRunner {
    val webView = WebView(activity)
    /**
     * Asked only when the menu listener is null or returns false. A true answer cancels the
     * navigation.
     */
    var urlInterceptor: UrlInterceptor? = null
    /**
     * When this is null, or it answers null, the WebView loads the request itself.
     */
    var requestInterceptor: WebRequestInterceptor? = null
    /** Scripts run at page start and end, each where its shouldInject says so. */
    var injections: List<ScriptInjectionContract> = emptyList()
    /**
     * All of them are told of each page start and finish, in the order they were added.
     */
    private val pageListeners = mutableListOf<UrlListener>()
    /**
     * The dialog listener is also handed to every separate browser this page opens.
     */
    private var dialogListener: DialogListener? = null
    private var loadingListener: LoadingListener? = null
    private var loginHandler: LoginHandler? = null
    private var menuListener: MenuListener? = null
    private var barcodeDelegate: BarcodeDelegate? = null

    init {
        DimensionUtil.applySettings(webView)
        // Multiple-window support routes window.open to onCreateWindow below. The next setting
        // lets scripts open windows without a tap.
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.webViewClient = PageClient()
        webView.webChromeClient = PageChromeClient()
        // The loading listener can claim a download by returning true. Otherwise, including when
        // no listener is set, the URL goes to AnalyticsUtils.openLink.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            if (loadingListener?.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength) != true) {
                AnalyticsUtils.openLink(activity, url)
            }
        }
    }

    fun loadUrl(url: String) = webView.loadUrl(url)

    /** Pauses the page while another section is shown. */
    fun deactivate() = webView.onPause()

    /** Runs the script in the page and hands its result and this page to the handler. */
    fun evaluate(script: String, handler: (String, ScriptRunner) -> Unit) =
        webView.evaluateJavascript(script) { handler(it ?: "", this) }

    /**
     * Runs at once, with no URL or phase check, unlike the filtered injections in onPage.
     */
    fun injectScript(injection: ExecutedScriptInjection) = evaluate(injection.script, injection.resultHandler)

    /**
     * Page scripts reach the bridge under jsbridge.name. WebView exposes a new interface from the
     * next page load.
     */
    override fun addBridge(jsbridge: JsBridge) = webView.addJavascriptInterface(jsbridge, jsbridge.name)

    override fun addDialogListener(dialogListener: DialogListener) {
        this.dialogListener = dialogListener
    }

    /**
     * Duplicates are kept: a listener added twice is told twice, and each removal takes out only
     * one copy.
     */
    override fun addPageListener(urlListener: UrlListener) {
        pageListeners += urlListener
    }

    override fun removePageListener(urlListener: UrlListener) {
        pageListeners -= urlListener
    }

    /**
     * While the view is GONE, onPage leaves the progress view alone.
     */
    override fun hide() {
        webView.visibility = View.GONE
    }

    override fun show() {
        webView.visibility = View.VISIBLE
        webView.onResume()
    }

    /**
     * The current page stays. Only its loading and its back history are dropped.
     */
    override fun reset() {
        webView.stopLoading()
        webView.clearHistory()
    }

    override fun runScript(script: String) = webView.evaluateJavascript(script, null)

    override fun setBarcodeDelegate(barcodeDelegate: BarcodeDelegate) {
        this.barcodeDelegate = barcodeDelegate
    }

    override fun setLoadingListener(loadingListener: LoadingListener) {
        this.loadingListener = loadingListener
    }

    override fun setLoginHandler(loginHandler: LoginHandler) {
        this.loginHandler = loginHandler
    }

    override fun setMenuListener(menuListener: MenuListener) {
        this.menuListener = menuListener
    }

    /**
     * Progress is changed only for a visible page, so a hidden section's loads never touch it.
     * Listeners are told before any script runs.
     */
    private fun onPage(url: String, phase: Phase, progressVisibility: Int) {
        if (webView.visibility == View.VISIBLE) progress.getProgressView().visibility = progressVisibility
        // A listener may remove itself while it is told.
        for (listener in pageListeners.toList()) {
            if (phase == Phase.Start) listener.onPageStarted(url) else listener.onPageFinished(url)
        }
        // Each contract decides by URL and phase. For example, a ScriptInjection with phase End
        // and pattern .* runs after every page finishes.
        injections.filter { it.shouldInject(url, phase) }.forEach { evaluate(it.script, it.resultHandler) }
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = onPage(url, Phase.Start, View.VISIBLE)

        override fun onPageFinished(view: WebView, url: String) = onPage(url, Phase.End, View.GONE)

        /**
         * A true answer keeps the page where it is. The interceptor is skipped once the menu
         * listener returns true.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return menuListener?.handleUrlOverride(url) == true || urlInterceptor?.handleUrl(url) == true
        }

        /**
         * WebView calls this on a background thread, not the main thread.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            requestInterceptor?.intercept(request)
    }

    private inner class PageChromeClient : WebChromeClient() {
        /**
         * Kept so that onHideCustomView can remove this exact view and pass its callback on.
         */
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            customView = view
            customViewCallback = callback
            (activity.window.decorView as ViewGroup).addView(view)
        }

        override fun onHideCustomView() {
            (activity.window.decorView as ViewGroup).removeView(customView)
            // The handler gets the view and callback before they are cleared, and hide is called
            // before dismissed.
            loginHandler?.onHideCustomView(customView, customViewCallback)
            loginHandler?.onCustomViewDismissed()
            customView = null
            customViewCallback = null
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            val answer = GeolocationPermissionCallback(callback, origin)
            // The WebView's callback is answered only after the activity reports the permission
            // outcome, through the wrapper for this origin.
            activity.withLocationPermission { answer.invoke(it) }
        }

        /** The new window shows in a separate browser once its first page starts. */
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val window = WebView(activity)
            window.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // The client is replaced first, so later pages in this window don't open more
                    // fragments.
                    view.webViewClient = WebViewClient()
                    // The first URL travels in the arguments under key_url. The listener is this
                    // page's dialog listener at that moment, which may be null.
                    SeparateBrowserFragment().apply {
                        contentWebView = view
                        listener = dialogListener
                        arguments = bundleOf("key_url" to url)
                    }.show(activity.supportFragmentManager, "separate_browser")
                }
            }
            (resultMsg.obj as WebView.WebViewTransport).webView = window
            resultMsg.sendToTarget()
            return true
        }
    }
}
