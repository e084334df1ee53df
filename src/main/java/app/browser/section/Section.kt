/*
 * Contract that WebSection fulfils: it routes URLs by canHandle, loads a start page, and injects
 * scripts through its page controller.
 */
package app.browser.section

import app.browser.section.web.page.WebPageController
import app.script.injection.ExecutedScriptInjection

/**
 * One section of the main screen: a page of its own, for the URLs it can handle.
 */
interface Section {
    val controller: WebPageController

    fun canHandle(url: String): Boolean

    /** Loads the section's start page. */
    fun load()

    fun inject(injections: List<ExecutedScriptInjection>)
}
