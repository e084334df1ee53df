/*
 * Event types a navbar button can carry. The class is sealed, so every subtype is declared in this
 * file and a when over them can be exhaustive.
 */
package app.navbar.view.events

import app.navbar.view.buttons.NavBarButton
import app.script.injection.ScriptRunner

/**
 * What a navbar button asks for.
 */
sealed class NavBarEvent {
    /**
     * Tells left from right for drawer and button events. MainNavBarListener maps LEFT to the left
     * container and RIGHT to the right one.
     */
    enum class DrawerSide { LEFT, RIGHT }
}

/** Opens the section of that title. */
class TextEvent(val text: String) : NavBarEvent()

/** Clicks the selector's element in the current page. */
class ClickEvent(val selector: String) : NavBarEvent()

/** Runs the script in the current page and hands its result to the callback. */
class ScriptEvent(val script: String, val callback: (String, ScriptRunner) -> Unit) : NavBarEvent()

/** Scans a code and opens urlPattern with it in the current section. */
class BarcodeEvent(val urlPattern: String) : NavBarEvent()

class DrawerToggleEvent(val side: DrawerSide) : NavBarEvent()

/** Puts these buttons on that side in place of its buttons. */
class ButtonsEvent(val side: DrawerSide, val buttons: List<NavBarButton>) : NavBarEvent()

/** Clears the buttons on that side. */
class DrawerSideEvent(val side: DrawerSide) : NavBarEvent()

/** Takes the events of the navbar's buttons. */
interface NavBarEventListener {
    /**
     * A button calls this on each tap with the event it was built with.
     */
    fun handleEvent(event: NavBarEvent)
}

/** Does what the navbar's events ask for. */
interface NavBarListener
