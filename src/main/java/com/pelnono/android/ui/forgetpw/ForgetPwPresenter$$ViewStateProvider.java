/*
 * Gives the MVP library the view state for ForgetPwPresenter, and each call builds a new
 * ForgetPwView$$State that records and forwards the calls the presenter makes on its view.
 */
package com.pelnono.android.ui.forgetpw;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ForgetPwPresenter$$ViewStateProvider extends ViewStateProvider {

    public ForgetPwPresenter$$ViewStateProvider() {
        super();
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new com.pelnono.android.ui.forgetpw.ForgetPwView$$State();
    }
}
