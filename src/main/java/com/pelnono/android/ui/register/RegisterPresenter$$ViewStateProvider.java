/*
 * Gives the MVP library a new RegisterView$$State, which records the commands RegisterPresenter
 * sends and replays them to views.
 */
package com.pelnono.android.ui.register;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class RegisterPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RegisterView$$State();
    }
}
