/*
 * Click handler that closes the separate browser fragment it was built with.
 */
package app.browser

import android.view.View

class CloseClickListener(private val fragment: SeparateBrowserFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeBrowser()
    }
}
