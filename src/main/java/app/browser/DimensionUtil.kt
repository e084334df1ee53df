/*
 * Helpers for browser WebViews: turning on JavaScript and DOM storage, and converting dp to
 * pixels.
 */
package app.browser

import android.content.Context
import android.webkit.WebView
import kotlin.math.roundToInt

object DimensionUtil {
    fun applySettings(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
     */
    fun toPixels(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
