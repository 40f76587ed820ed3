/*
 * Calls RegisterPresenter makes on the register screen; only showError is one-execution, and
 * RegisterView$$State gives the other three AddToEndStrategy.
 */
package com.pelnono.android.ui.register;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface RegisterView extends MvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(Exception error);
    void showLoading();
    void hideLoading();
    void onRegisterSuccess();
}
