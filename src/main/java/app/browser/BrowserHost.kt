package app.browser

/**
 * A screen that holds a separate browser.
 */
interface BrowserHost
