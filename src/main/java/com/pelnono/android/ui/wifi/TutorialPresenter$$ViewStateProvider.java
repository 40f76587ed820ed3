/*
 * Supplies a new TutorialView$$State whenever TutorialPresenter asks for its view state.
 */
package com.pelnono.android.ui.wifi;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class TutorialPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TutorialView$$State();
    }
}
