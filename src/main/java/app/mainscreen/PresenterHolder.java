/*
 * Stores a MainScreenPresenter as a SectionHost; it adds no methods and only keeps that reference.
 */
package app.mainscreen;

import app.browser.section.SectionHost;

import com.mivario.mobile.framework.MainScreenPresenter;

public final class PresenterHolder implements SectionHost {
    public final MainScreenPresenter presenter;

    public PresenterHolder(MainScreenPresenter presenter) {
        this.presenter = presenter;
    }
}
