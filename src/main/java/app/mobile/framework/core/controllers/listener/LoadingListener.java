/*
 * WebPageController's download listener asks this first. When no listener is set, downloads go to
 * AnalyticsUtils.openLink.
 */
package app.mobile.framework.core.controllers.listener;

/**
 * Asked first about each download of a page. False leaves the download to another app.
 */
public interface LoadingListener {
    boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
