/*
 * Section backed by web pages. Each instance owns its own WebPageController, so sections keep
 * separate pages and history. Routing uses config, while loading and injection go through the
 * controller.
 */
package app.browser.section.web.page

import app.browser.config.SectionConfig
import app.browser.section.ProgressViewProvider
import app.browser.section.Section
import app.browser.section.SectionHost
import app.browser.section.SectionObserver
import app.script.injection.ExecutedScriptInjection
import webapp.core.ui.screen.BaseMainActivity

/**
 * A section that shows web pages: its start page and the URLs its pattern matches.
 */
class WebSection(
    activity: BaseMainActivity,
    val config: SectionConfig,
    val host: SectionHost,
    val observer: SectionObserver,
    progress: ProgressViewProvider
) : Section {
    override val controller = WebPageController(activity, progress)

    /**
     * The whole URL must fit the pattern: the Events pattern accepts .../events/12 but not
     * .../search?q=events.
     */
    override fun canHandle(url: String): Boolean = config.pattern.matches(url)

    override fun load() = controller.loadUrl(config.url)

    override fun inject(injections: List<ExecutedScriptInjection>) = injections.forEach(controller::injectScript)
}
