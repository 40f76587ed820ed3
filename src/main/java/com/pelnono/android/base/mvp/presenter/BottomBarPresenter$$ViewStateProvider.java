/*
 * Supplies the view state for BottomBarPresenter, returning a new BottomBarView$$State on each
 * call, so the presenter's getViewState calls go through that object.
 */
package com.pelnono.android.base.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelnono.android.base.mvp.view.BottomBarView$$State;

public class BottomBarPresenter$$ViewStateProvider extends ViewStateProvider  {


    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BottomBarView$$State();
    }
}
