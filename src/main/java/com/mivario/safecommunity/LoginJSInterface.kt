/*
 * Exposes the login bridge to page script; because WebView calls bridge methods on a background
 * thread, each call is posted to the main looper before reaching the screen lifecycle, in the
 * order received.
 */
package com.mivario.safecommunity

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.script.bridge.JsBridge
import app.webbridge.ScreenLifecycle

/**
 * The login page's bridge: the page tells it when its login screen starts and stops. The screen
 * hears it on the main thread.
 */
class LoginJSInterface(private val lifecycle: ScreenLifecycle) : JsBridge {
    private val main = Handler(Looper.getMainLooper())

    override fun getName(): String = "login"

    @JavascriptInterface
    fun onScreenStart() {
        main.post { lifecycle.onScreenStart() }
    }

    @JavascriptInterface
    fun onScreenStop() {
        main.post { lifecycle.onScreenStop() }
    }
}
