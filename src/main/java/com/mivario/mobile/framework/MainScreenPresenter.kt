/*
 * Builds one web section per configured section, routes URLs to them and shows one section at a
 * time. Construction wires every section's URL interceptor, a first-page listener on the home
 * section and, on the login section, the loginInfo bridge plus the login.js script. start() then
 * shows and loads home, while openDeepLink and selectSection change which section is visible.
 */
package com.mivario.mobile.framework

import app.browser.config.AppConfig
import app.browser.section.Section
import app.browser.section.web.page.WebSection
import app.mainscreen.FirstPageReadyListener
import app.mainscreen.PresenterBinding
import app.mainscreen.PresenterHolder
import app.mainscreen.PresenterRef
import app.mainscreen.SectionPageListener
import app.mainscreen.SectionProgressSource
import app.mainscreen.UrlRouter
import app.mobile.framework.core.controllers.host.Presenter
import app.script.injection.UrlScriptInjection
import browser.core.web.screen.storage.login.LoginInfoRepository
import webapp.core.ui.screen.BaseMainActivity

/**
 * The main screen's sections: which one is shown, which one a URL goes to, and the login help.
 */
class MainScreenPresenter(@JvmField val view: BaseMainActivity, @JvmField val config: AppConfig) {
    @JvmField
    val injector = LoginInjector(LoginInfoRepository(view))
    @JvmField
    val analytics = ScreenPresenter(this)
    @JvmField
    val loginListener = ScreenPresenter(this)
    @JvmField
    var currentSectionIndex = view.getHomeSectionIndex()
    @JvmField
    val sections: List<WebSection> = config.sections.map {
        WebSection(view, it, PresenterHolder(this), PresenterRef(this), SectionProgressSource(this))
    }
    /** The login section. */
    @JvmField
    val webSection: Section? = sections.getOrNull(config.loginSectionIndex)
    private val pageChangeListener = SectionPageListener(this)

    /**
     * Runs after every property above, so injector and sections are ready; indexing the home
     * section throws if its index is out of range.
     */
    init {
        view.binding = PresenterBinding(this)
        for (section in sections) {
            section.controller.urlInterceptor = UrlRouter(section, this)
        }
        sections[view.getHomeSectionIndex()].controller.addPageListener(FirstPageReadyListener(this))
        webSection?.controller?.run {
            addBridge(injector)
            val pageScript = view.assets.open("login.js").bufferedReader().use { it.readText() }
            injections += UrlScriptInjection(pageScript, UrlScriptInjection.RunTiming.Start, null, null, 4 or 8)
        }
    }

    /** Shows the home section and loads its start page. */
    fun start() {
        selectSection(view.getHomeSectionIndex())
        sections[view.getHomeSectionIndex()].load()
    }

    /**
     * Loads the URL in the first section that can handle it and shows that section. False when
     * there is no URL or no section for it.
     */
    fun openDeepLink(url: String?): Boolean {
        // A null URL skips the search, so a non-negative index implies the URL is non-null, which
        // makes the !! below hold.
        val index = if (url == null) -1 else sections.indexOfFirst { it.canHandle(url) }
        if (index < 0) return false
        sections[index].controller.loadUrl(url!!)
        selectSection(index)
        return true
    }

    /**
     * Stores the index, shows the matching section and hides every other; a position outside the
     * list hides them all. The listener hears the change and its settling back to back.
     */
    fun selectSection(position: Int) {
        currentSectionIndex = position
        sections.forEachIndexed { index, section ->
            if (index == position) section.controller.show() else section.controller.hide()
        }
        pageChangeListener.onPageChanging(position)
        pageChangeListener.onPageSettled(position)
    }

    /** The presenter as the page bridges see it. */
    class ScreenPresenter(@JvmField val owner: MainScreenPresenter) : Presenter
}

/** The section at i. A negative i counts from the end. */
fun <T> List<T>.sectionAt(i: Int): T = get(if (i < 0) size + i else i)
