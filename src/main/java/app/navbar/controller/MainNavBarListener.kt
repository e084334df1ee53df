/*
 * Main-screen side of the navbar. NavBarController tells which section is current by title.
 * MainNavBarListener acts on requests: opening sections by title, running scripts, scanning codes
 * and swapping buttons. Every request acts on the presenter's current section, which is looked up
 * at each call.
 */
package app.navbar.controller

import android.net.Uri
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.navbar.view.NavBarView
import app.navbar.view.buttons.NavBarButton
import app.navbar.view.events.NavBarEvent.DrawerSide
import app.navbar.view.events.NavBarListener
import app.script.injection.ScriptRunner
import barcode.camera.BarcodeCamera
import com.mivario.SAFeCommunity.R
import com.mivario.mobile.framework.MainScreenPresenter
import com.mivario.mobile.framework.section.elements.features.BarcodeDelegate

/**
 * Tells the navbar which section is shown, and hands its events to the host.
 */
class NavBarController(private val presenter: MainScreenPresenter, val host: NavBarListener) {
    /**
     * Titles are compared exactly, so "Events" is current only when the shown section's title is
     * exactly "Events".
     */
    fun isCurrent(text: String): Boolean = presenter.sections[presenter.currentSectionIndex].config.title == text
}

/**
 * Does on the main screen what the navbar's events ask for.
 */
class MainNavBarListener(
    val activity: AppCompatActivity,
    private val presenter: MainScreenPresenter,
    private val navBar: NavBarView
) : NavBarListener {
    val controller = NavBarController(presenter, this)

    /** Opens urlPattern with the scanned code in the current section. */
    val barcodeScanner = object : BarcodeDelegate {
        // The code is URL-encoded before it replaces %s. For example, "a b" gives
        // search?code=a%20b.
        override fun scan(urlPattern: String) =
            BarcodeCamera(activity).read { code -> currentPage().loadUrl(urlPattern.format(Uri.encode(code))) }
    }

    private fun currentPage() = presenter.sections[presenter.currentSectionIndex].controller

    /** Shows the section of that title. */
    fun open(text: String) {
        // A title that matches no section gives -1, and the call does nothing.
        val index = presenter.sections.indexOfFirst { it.config.title == text }
        if (index >= 0) presenter.selectSection(index)
    }

    fun execute(script: String, callback: (String, ScriptRunner) -> Unit) = currentPage().evaluate(script, callback)

    fun updateButtons(side: DrawerSide, buttons: List<NavBarButton>) {
        // LEFT picks the left container and any other side the right. Old buttons are removed
        // first, so the new list replaces them instead of being appended.
        val container = activity.findViewById<ViewGroup>(
            if (side == DrawerSide.LEFT) R.id.leftButtonsContainer else R.id.rightButtonsContainer
        )
        container.removeAllViews()
        navBar.addButtons(container, buttons)
    }
}
