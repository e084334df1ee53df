/*
 * WebPageController consults this in shouldOverrideUrlLoading, before UrlInterceptor.
 */
package app.mobile.framework.core.controllers.listener;

/**
 * Asked first about each URL the page is sent to. True means the URL is handled and the page stays.
 */
public interface MenuListener {
    boolean handleUrlOverride(String url);
}
