/*
 * Navbar contract: createView builds the bar for a parent, setListener attaches the event handler,
 * and destroy ends its use.
 */
package app.navbar.view

import android.view.View
import android.view.ViewGroup
import app.navbar.view.events.NavBarListener

/**
 * The bar at the top of the main screen.
 */
interface NavBar {
    fun createView(parent: ViewGroup): View

    fun setListener(listener: NavBarListener)

    fun destroy()

    fun isEnabled(): Boolean
}
