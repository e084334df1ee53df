/*
 * Supplies the progress view for sections by asking the presenter's view for its section progress
 * on each call, so no view reference is kept here.
 */
package app.mainscreen;

import android.view.View;

import app.browser.section.ProgressViewProvider;

import com.mivario.mobile.framework.MainScreenPresenter;

public final class SectionProgressSource implements ProgressViewProvider {
    public final MainScreenPresenter presenter;

    public SectionProgressSource(MainScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View getProgressView() {
        return this.presenter.view.getSectionProgress();
    }
}
