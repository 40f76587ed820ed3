/*
 * Gives each LoginPresenter a fresh view state that buffers commands for the view.
 */
package com.pelnono.android.ui.login;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Gives each LoginPresenter a new command-buffering view state.
 */
public class LoginPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new instance each time, so presenters never share state.
        return new LoginView$$State();
    }
}
