/*
 * WebPageController asks this only after the menu listener declines a URL.
 */
package app.mainscreen.web.routing

/**
 * Asked about each URL a section's page is sent to. True means it is handled elsewhere.
 */
interface UrlInterceptor {
    fun handleUrl(url: String): Boolean
}
