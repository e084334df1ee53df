/*
 * Routes a URL away from the section that owns this router. When that section cannot handle it,
 * the presenter's sections are scanned in order, and the first one able to handle it loads the URL
 * and is selected.
 */
package app.mainscreen;

import app.browser.section.Section;
import app.browser.section.web.page.WebSection;
import app.mainscreen.web.routing.UrlInterceptor;

import com.mivario.mobile.framework.MainScreenPresenter;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class UrlRouter implements UrlInterceptor {
    public final WebSection urlHandler;
    public final MainScreenPresenter presenter;

    public UrlRouter(WebSection urlHandler, MainScreenPresenter presenter) {
        this.urlHandler = urlHandler;
        this.presenter = presenter;
    }

    /**
     * Opens the url in the first other section able to handle it and selects that section.
     */
    @Override
    public boolean handleUrl(String url) {
        // Returning false leaves the URL to urlHandler itself.
        if (this.urlHandler.canHandle(url)) {
            return false;
        } else {
            Iterator it = this.presenter.sections.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = i + 1;
                if (i >= 0) {
                    Section section = (WebSection) next;
                    // With sections A, B, C where only B accepts, B loads the URL,
                    // selectSection(1) runs and true is returned; if none accepts, the result is
                    // false.
                    if (section.canHandle(url)) {
                        section.getController().loadUrl(url);
                        this.presenter.selectSection(i);
                        return true;
                    }
                    i = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            return false;
        }
    }
}
