/*
 * Both calls come from WebPageController after the custom view has been removed from the window,
 * with hide before dismissed.
 */
package app.mobile.framework.core.controllers.listener;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Told when the page's custom (full-screen) view is hidden, and then that it is dismissed.
 */
public interface LoginHandler {
    void onHideCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    void onCustomViewDismissed();
}
