/*
 * Stores a MainScreenPresenter as a SectionObserver; it adds no methods and only keeps that
 * reference.
 */
package app.mainscreen;

import app.browser.section.SectionObserver;

import com.mivario.mobile.framework.MainScreenPresenter;

public final class PresenterRef implements SectionObserver {
    public final MainScreenPresenter presenter;

    public PresenterRef(MainScreenPresenter presenter) {
        this.presenter = presenter;
    }
}
