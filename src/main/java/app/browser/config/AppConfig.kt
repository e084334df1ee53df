/*
 * Fixed settings that other code reads: the sections, login form selectors, title, navbar style
 * and navbar buttons. Section titles double as keys that navbar events look up.
 */
package app.browser.config

import app.browser.config.style.NavBarStyle
import app.navbar.view.events.BarcodeEvent
import app.navbar.view.events.DrawerToggleEvent
import app.navbar.view.events.NavBarEvent
import app.navbar.view.events.NavBarEvent.DrawerSide
import app.navbar.view.events.TextEvent

/**
 * A section: the title the navbar opens it by, its start page and the URLs it handles.
 */
class SectionConfig(val title: String, val url: String, val pattern: Regex)

/**
 * The app's settings.
 */
object AppConfig {
    /**
     * Index constants below point into this list. Home's lookahead leaves events and login URLs to
     * their own sections, so .../events/5 matches only Events.
     */
    val sections = listOf(
        SectionConfig("Home", "https://www.community.example/", Regex("""https://www\.community\.example/(?!events|login).*""")),
        SectionConfig("Events", "https://www.community.example/events/", Regex("""https://www\.community\.example/events.*""")),
        SectionConfig("Login", "https://www.community.example/login", Regex("""https://www\.community\.example/login.*"""))
    )
    /**
     * Must equal list positions: Home is 0 and Login is 2.
     */
    const val homeSectionIndex = 0
    const val loginSectionIndex = 2

    /**
     * CSS selectors for the login form, its password field and its submit button.
     */
    const val formSelector = "form#login"
    const val passwordSelector = "input[type=password]"
    const val submitSelector = "button[type=submit]"

    const val title = "Community"
    /**
     * Arguments follow NavBarStyle's order: colour, then padding, button width, button height and
     * spacing, all in dp.
     */
    val navBarStyle = NavBarStyle("#1E3A5F", 8, 52, 40, 4)

    /** The navbar's buttons: the word each shows and the event a tap hands on. */
    val leftButtons: List<Pair<String, NavBarEvent>> = listOf("Menu" to DrawerToggleEvent(DrawerSide.LEFT))
    /**
     * "Events" must equal a section title for TextEvent to open it. The scan pattern's %s receives
     * the URL-encoded code.
     */
    val rightButtons: List<Pair<String, NavBarEvent>> = listOf(
        "Events" to TextEvent("Events"),
        "Scan" to BarcodeEvent("https://www.community.example/search?code=%s"),
        "More" to DrawerToggleEvent(DrawerSide.RIGHT)
    )
}
