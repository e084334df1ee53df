/*
 * WebPageController shows this view when a visible page starts loading and hides it when the page
 * finishes.
 */
package app.browser.section

import android.view.View

/**
 * Gives a section the view that shows while its page loads.
 */
interface ProgressViewProvider {
    fun getProgressView(): View
}
