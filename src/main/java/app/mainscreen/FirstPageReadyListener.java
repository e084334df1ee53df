/*
 * Reacts to the home section's finished page load by hiding the presenter's progress and
 * unregistering itself. It then either opens the deep link or loads the remaining sections.
 */
package app.mainscreen;

import app.browser.section.Section;
import app.browser.section.web.page.WebSection;
import app.listener.page.UrlListener;

import com.mivario.mobile.framework.MainScreenPresenter;

import kotlin.collections.CollectionsKt;
import timber.log.Timber;

public final class FirstPageReadyListener extends UrlListener {
    public final MainScreenPresenter presenter;

    public FirstPageReadyListener(MainScreenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Once the home page is ready, hides the progress and either opens the deep link
     * or loads every other section.
     */
    @Override
    public void onPageFinished(String url) {
        Timber.d("First page have reached readiness");
        this.presenter.view.hideProgress();
        // Removing itself from the home section's controller makes this run once; later page loads
        // there do not repeat it.
        this.presenter.sections.get(this.presenter.view.getHomeSectionIndex()).getController().removePageListener(this);
        String deepLinkUrl = this.presenter.view.getDeepLinkUrl();
        // Sections load only when openDeepLink returns false; with three sections and home index
        // 0, sections 1 and 2 get load() and section 0 is skipped.
        if (!this.presenter.openDeepLink(deepLinkUrl)) {
            int i = 0;
            for (Object next : this.presenter.sections) {
                int nextIndex = i + 1;
                if (i >= 0) {
                    Section section = (WebSection) next;
                    if (i != this.presenter.view.getHomeSectionIndex()) {
                        section.load();
                    }
                    i = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }
}
