/*
 * Shows a full-screen dialog that hosts a WebView, which is either the layout's own or one
 * supplied through contentWebView before the view is created, and lets callers run JavaScript in
 * it. onCreateView inflates the layout and loads the "key_url" argument into a WebView that has no
 * page yet, or reloads one that does. It then attaches the chrome and page clients and hands the
 * fragment to the script bridge as its executor. onStart stretches the window and sets ready, and
 * onStop and closeBrowser clear it again. A back press steps back through the WebView history
 * first, and closing destroys the WebView, dismisses the dialog and notifies the listener.
 */
package app.browser

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import app.mobile.framework.core.controllers.host.DialogController
import app.mobile.framework.core.controllers.listener.DialogListener
import app.script.injection.ExecutedScriptInjection
import app.script.injection.InjectionTarget
import app.script.injection.Injector
import app.script.injection.Injectors.InjectorImpl
import app.script.injection.ScriptInjectionContract
import com.mivario.SAFeCommunity.R

class SeparateBrowserFragment : DialogFragment(), InjectionTarget, BrowserHost, DialogController {

    override val injector: Injector = InjectorImpl()
    lateinit var mWebView: WebView
    override var ready: Boolean = false
    lateinit var mRootView: ViewGroup

    var contentWebView: WebView? = null
    var listener: DialogListener? = null

    private val bridge = ScriptBridge(injector)

    /**
     * Each script is started in list order, and each handler receives its own result string
     * together with this fragment.
     */
    override fun injectScripts(injections: List<ScriptInjectionContract>) {
        for (injection in injections)
            mWebView.evaluateJavascript(injection.script) {
                injection.resultHandler.invoke(it, this)
            }
    }

    override fun injectScript(injection: ExecutedScriptInjection) {
        mWebView.evaluateJavascript(injection.script) {
            injection.resultHandler
                .invoke(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.separate_browser, container, false) as ViewGroup
        val suppliedWebView = contentWebView
        if (suppliedWebView != null) {
            // Swap the layout's own WebView for the supplied one
            val content: LinearLayout = mRootView.findViewById(R.id.content)

            content.removeView(content.findViewById(R.id.webView))
            content.addView(suppliedWebView)
            suppliedWebView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // The supplied view takes over the removed view's id, so every later lookup by
            // R.id.webView finds it, including the one in onBackPressed.
            suppliedWebView.id = R.id.webView
        }
        mWebView = mRootView.findViewById<WebView>(R.id.webView).also {
            DimensionUtil.applySettings(it)
        }

        // A WebView without a URL has never loaded a page; a supplied WebView that already shows a
        // page is reloaded instead of navigated again.
        if (mWebView.url == null) {
            mWebView.loadUrl(arguments!!.getString("key_url"))
        } else mWebView.reload()

        mWebView.webChromeClient = BrowserChromeClient()
        mWebView.webViewClient = BrowserWebViewClient(this)

        // This must run after mWebView is assigned, because injectScripts reads that lateinit
        // field.
        bridge.executor = this

        dialog!!.setCanceledOnTouchOutside(false)
        mRootView.findViewById<ImageView>(R.id.iv_close_button).setOnClickListener(CloseClickListener(this))

        listener?.onDialogOpen(this)
        return mRootView
    }

    override fun onStop() {
        super.onStop()
        ready = false
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog = dialog!!
        val window: Window = dialog.window!!

        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = attributes

        ready = true

        val handler = Handler()
        // The runnable is posted 100 ms after the window is resized.
        handler.postDelayed(ReadyRunnable(this, handler), 100)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                // The dialog searches its content view, which is mRootView, so this finds
                // whichever WebView carries the shared id.
                if (findViewById<WebView>(R.id.webView).canGoBack())
                    findViewById<WebView>(R.id.webView).goBack()
                else
                    closeBrowser()
            }
        }
    }

    fun closeBrowser() {
        ready = false
        // The WebView is destroyed before the dialog is dismissed and the listener is told, so
        // mWebView can't be used after this call.
        mWebView.destroy()
        dismiss()
        listener?.onDialogClose()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    inner class BrowserChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // The bar hides once progress passes 60; for example, 61 hides it while 60 keeps it
            // visible, and nothing here shows it again.
            if (newProgress > 60) mRootView.findViewById<ProgressBar>(R.id.pb_progress_bar).visibility = View.GONE
        }

        override fun onCloseWindow(window: WebView?) {
            // A page that closes its own window closes the whole dialog the same way the close
            // button does.
            closeBrowser()
        }

        /**
         * The poster is a 10 by 10 bitmap whose pixels are all transparent.
         */
        override fun getDefaultVideoPoster(): Bitmap =
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
