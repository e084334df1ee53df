/*
 * Stores a MainScreenPresenter as a ScreenBinding; it adds no methods and only keeps that
 * reference.
 */
package app.mainscreen;

import app.browser.screen.binding.ScreenBinding;

import com.mivario.mobile.framework.MainScreenPresenter;

public final class PresenterBinding implements ScreenBinding {
    public final MainScreenPresenter presenter;

    public PresenterBinding(MainScreenPresenter presenter) {
        this.presenter = presenter;
    }
}
