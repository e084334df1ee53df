package app.mainscreen;

import app.browser.pager.PageChangeListener;
import app.browser.section.Section;
import app.browser.section.web.page.WebSection;

import com.mivario.mobile.framework.MainScreenPresenter;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class SectionPageListener implements PageChangeListener {
    public final MainScreenPresenter presenter;

    public SectionPageListener(MainScreenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Nothing is done while the page is still moving.
     */
    @Override
    public void onPageChanging(int position) {
    }

    /**
     * Deactivates every section except the current one.
     */
    @Override
    public void onPageSettled(int position) {
        // Compares against presenter.currentSectionIndex rather than the settled position, so that
        // field must already be current. Only that section stays active. Every other section is
        // deactivated.
        Iterator it = this.presenter.sections.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            if (index >= 0) {
                Section section = (WebSection) next;
                if (index != this.presenter.currentSectionIndex) {
                    section.getController().deactivate();
                }
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }
}
