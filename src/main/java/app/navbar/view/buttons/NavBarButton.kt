/*
 * getView supplies the view that goes into a navbar container.
 */
package app.navbar.view.buttons

import android.view.View
import app.navbar.view.events.NavBarEventListener

/**
 * A navbar button. It hands its event to its listener when tapped.
 */
interface NavBarButton {
    fun getView(): View

    fun setListener(listener: NavBarEventListener)

    fun destroy()
}
