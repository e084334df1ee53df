package app.browser.screen.binding

/**
 * Binds a screen to its presenter.
 */
interface ScreenBinding
