/*
 * Declares what a page host lets callers do: attach JavaScript bridges and dialog or page URL
 * listeners, set loading, login, menu and barcode handlers, run script text, and show, hide or
 * reset the page.
 */
package app.listener;

import app.mobile.framework.core.controllers.listener.DialogListener;
import app.mobile.framework.core.controllers.listener.LoadingListener;
import app.mobile.framework.core.controllers.listener.LoginHandler;
import app.mobile.framework.core.controllers.listener.MenuListener;
import app.listener.page.UrlListener;
import app.script.bridge.JsBridge;
import com.mivario.mobile.framework.section.elements.features.BarcodeDelegate;

public interface PageController {
    void addBridge(JsBridge jsbridge);
    void addDialogListener(DialogListener dialogListener);
    /**
     * Page listeners can be removed through removePageListener; the other handlers have no remove
     * counterpart here.
     */
    void addPageListener(UrlListener urlListener);
    void hide();
    void removePageListener(UrlListener urlListener);
    void reset();
    void runScript(String script);
    void setBarcodeDelegate(BarcodeDelegate barcodeDelegate);
    void setLoadingListener(LoadingListener loadingListener);
    void setLoginHandler(LoginHandler loginHandler);
    void setMenuListener(MenuListener menuListener);
    void show();
}
