/*
 * Callbacks the presenter uses to drive the reset screen's loading indicator, error and success.
 */
package com.pelnono.android.ui.forgetpw;

import com.arellomobile.mvp.MvpView;

public interface ForgetPwView extends MvpView {
    void showError(Exception e);

    void showLoading();

    void hideLoading();

    void onForgetPwSuccess();
}
