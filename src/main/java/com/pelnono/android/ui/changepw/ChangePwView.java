/*
 * Contract the presenter uses to drive the change-password screen: loading on and off, errors
 * given as an exception or as text, and success. Every method uses AddToEndStrategy, so each call
 * is appended to the view-state history and replayed in order.
 */
package com.pelnono.android.ui.changepw;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ChangePwView extends MvpView {
    @StateStrategyType(AddToEndStrategy.class)
    void showError(Exception error);

    @StateStrategyType(AddToEndStrategy.class)
    void showError(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void showLoading();

    @StateStrategyType(AddToEndStrategy.class)
    void hideLoading();

    @StateStrategyType(AddToEndStrategy.class)
    void onChangePwSuccess();
}
