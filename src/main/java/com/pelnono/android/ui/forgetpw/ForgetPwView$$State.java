/*
 * Stands between ForgetPwPresenter and its attached views and implements ForgetPwView, so each
 * call the presenter makes is both recorded and forwarded. Each method wraps the call in a
 * command, records it through beforeApply and calls the method on every attached view. It calls
 * afterApply only when at least one view is attached. Each of the four commands uses
 * AddToEndStrategy and can replay its call on a view through apply; the showError command carries
 * its exception.
 */
package com.pelnono.android.ui.forgetpw;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class ForgetPwView$$State extends MvpViewState<com.pelnono.android.ui.forgetpw.ForgetPwView> implements com.pelnono.android.ui.forgetpw.ForgetPwView {

    @Override
    public void showError(Exception e) {
        com.pelnono.android.ui.forgetpw.ForgetPwView$$State.ShowErrorCommand command = new com.pelnono.android.ui.forgetpw.ForgetPwView$$State.ShowErrorCommand(e);
        // Recording happens before the views are checked, so the call is queued even when no view
        // is attached, for example while the activity is being recreated.
        mViewCommands.beforeApply(command);

        // When no view is attached, the loop and afterApply are both skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (com.pelnono.android.ui.forgetpw.ForgetPwView view : mViews) {
                view.showError(e);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showLoading() {
        com.pelnono.android.ui.forgetpw.ForgetPwView$$State.ShowLoadingCommand command = new com.pelnono.android.ui.forgetpw.ForgetPwView$$State.ShowLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (com.pelnono.android.ui.forgetpw.ForgetPwView view : mViews) {
                view.showLoading();
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideLoading() {
        com.pelnono.android.ui.forgetpw.ForgetPwView$$State.HideLoadingCommand command = new com.pelnono.android.ui.forgetpw.ForgetPwView$$State.HideLoadingCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (com.pelnono.android.ui.forgetpw.ForgetPwView view : mViews) {
                view.hideLoading();
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onForgetPwSuccess() {
        com.pelnono.android.ui.forgetpw.ForgetPwView$$State.OnForgetPwSuccessCommand command = new com.pelnono.android.ui.forgetpw.ForgetPwView$$State.OnForgetPwSuccessCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (com.pelnono.android.ui.forgetpw.ForgetPwView view : mViews) {
                view.onForgetPwSuccess();
            }

            mViewCommands.afterApply(command);
        }
    }

    public class ShowErrorCommand extends ViewCommand<com.pelnono.android.ui.forgetpw.ForgetPwView> {
        /**
         * Kept so that replay passes on the same exception, which may be null.
         */
        public final Exception error;

        ShowErrorCommand(Exception error) {
            // With AddToEndStrategy each recorded call is appended to the queue, so earlier calls
            // are not replaced.
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(com.pelnono.android.ui.forgetpw.ForgetPwView mvpView) {
            mvpView.showError(error);
        }
    }
    public class ShowLoadingCommand extends ViewCommand<com.pelnono.android.ui.forgetpw.ForgetPwView> {
        /**
         * Holds no arguments; apply repeats the call as it was.
         */
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.forgetpw.ForgetPwView mvpView) {
            mvpView.showLoading();
        }
    }
    public class HideLoadingCommand extends ViewCommand<com.pelnono.android.ui.forgetpw.ForgetPwView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.forgetpw.ForgetPwView mvpView) {
            mvpView.hideLoading();
        }
    }
    public class OnForgetPwSuccessCommand extends ViewCommand<com.pelnono.android.ui.forgetpw.ForgetPwView> {
        OnForgetPwSuccessCommand() {
            super("onForgetPwSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.pelnono.android.ui.forgetpw.ForgetPwView mvpView) {
            mvpView.onForgetPwSuccess();
        }
    }
}
