/*
 * A separate browser gets the listener of the page that opened it. BrowserWebViewClient calls
 * onUrlStarted and onUrlFinished for that browser's pages.
 */
package app.mobile.framework.core.controllers.listener;

import app.mobile.framework.core.controllers.host.DialogController;

/**
 * Told when a page's dialog opens or closes and when its pages start and finish.
 */
public interface DialogListener {
    void onDialogOpen(DialogController dialogController);

    void onDialogClose();

    void onUrlStarted(String url);

    void onUrlFinished(String url);
}
