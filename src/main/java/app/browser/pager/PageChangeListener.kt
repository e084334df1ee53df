/*
 * Pair of callbacks for section switching. Each receives a position value.
 */
package app.browser.pager

/**
 * Told when the shown section changes: while it moves, then once it has settled.
 */
interface PageChangeListener {
    fun onPageChanging(position: Int)

    fun onPageSettled(position: Int)
}
