/*
 * Sits between RegisterPresenter and the attached RegisterViews. Each view method wraps its call
 * in a command and records it in mViewCommands. It then forwards the call to every attached view
 * and reports the command as applied. With no view attached the method returns early and skips
 * afterApply, so the command waits to be replayed when a view attaches. Each command's strategy
 * decides what the queue keeps.
 */
package com.pelnono.android.ui.register;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class RegisterView$$State extends MvpViewState<RegisterView> implements RegisterView {
    public class ShowErrorCommand extends ViewCommand<RegisterView> {
        public final Exception error;

        ShowErrorCommand(Exception error) {
            // OneExecutionStateStrategy applies the error once, holding it until a view attaches if
            // none is attached. Loading shown and hidden, and the success result, replay in call order.
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.showError(error);
        }
    }

    @Override
    public void showError(Exception error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);


        if (mViews == null || mViews.isEmpty()) {
            // Returning here leaves the error pending, so a view that attaches later, for example
            // a recreated activity, still shows the dialog.
            return;
        }

        for (RegisterView view : mViews) {
            view.showError(error);
        }

        // After this, OneExecutionStateStrategy drops the error, so a view that attaches later
        // does not show the same dialog again.
        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<RegisterView> {
        ShowLoadingCommand() {
            // Every show and hide is kept, so a view that attaches after a request ends replays
            // showLoading then hideLoading and ends with loading hidden.
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        mViewCommands.beforeApply(showLoadingCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RegisterView view : mViews) {
            view.showLoading();
        }

        mViewCommands.afterApply(showLoadingCommand);
    }

    public class HideLoadingCommand extends ViewCommand<RegisterView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RegisterView view : mViews) {
            view.hideLoading();
        }

        mViewCommands.afterApply(hideLoadingCommand);
    }

    public class OnRegisterSuccessCommand extends ViewCommand<RegisterView> {
        OnRegisterSuccessCommand() {
            // Kept in the queue like the loading commands, so any view that attaches later replays
            // it along with them.
            super("onRegisterSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(RegisterView mvpView) {
            mvpView.onRegisterSuccess();
        }
    }

    @Override
    public void onRegisterSuccess() {
        OnRegisterSuccessCommand onRegisterSuccessCommand = new OnRegisterSuccessCommand();
        mViewCommands.beforeApply(onRegisterSuccessCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (RegisterView view : mViews) {
            view.onRegisterSuccess();
        }

        mViewCommands.afterApply(onRegisterSuccessCommand);
    }
}
