package com.pelnono.android.ui.register;

import com.arellomobile.mvp.MvpView;

/**
 * Commands the presenter sends to the screen. RegisterView$$State queues them for replay.
 */
public interface RegisterView extends MvpView {
    void showError(Exception error);
    void showLoading();
    void hideLoading();
    void onRegisterSuccess();
}
