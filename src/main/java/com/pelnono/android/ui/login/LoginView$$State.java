/*
 * Records every call made on the login view as a command object and forwards it to the views
 * currently attached. Each method builds its command and passes it to mViewCommands.beforeApply
 * before touching any view, so the command is queued even when no view is attached. It then calls
 * the same method on each attached view, and calls afterApply only when at least one view was
 * present. The nested command classes hold the call's arguments and use AddToEndStrategy, so later
 * replays repeat the calls in order with the same values.
 */
package com.pelnono.android.ui.login;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.rendavio.jancartapi2.Model.JCCustomer;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView {

    @Override
    public void showLoginForm() {
        LoginView$$State.ShowLoginFormCommand showLoginFormCommand = new LoginView$$State.ShowLoginFormCommand();
        this.mViewCommands.beforeApply(showLoginFormCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            for (LoginView view : this.mViews) {
                view.showLoginForm();
            }

            // Reached only when at least one view got the call; with no views the command stays
            // queued and afterApply is skipped.
            this.mViewCommands.afterApply(showLoginFormCommand);
        }
    }

    @Override
    public void showError(Exception error) {
        // The exception is captured in the command, so a view attached later gets the same
        // exception object on replay.
        LoginView$$State.ShowErrorCommand showErrorCommand = new LoginView$$State.ShowErrorCommand(error);
        this.mViewCommands.beforeApply(showErrorCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            for (LoginView view : this.mViews) {
                view.showError(error);
            }

            this.mViewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public void showLoading() {
        LoginView$$State.ShowLoadingCommand showLoadingCommand = new LoginView$$State.ShowLoadingCommand();
        this.mViewCommands.beforeApply(showLoadingCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            for (LoginView view : this.mViews) {
                view.showLoading();
            }

            this.mViewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public void hideLoading() {
        LoginView$$State.HideLoadingCommand hideLoadingCommand = new LoginView$$State.HideLoadingCommand();
        this.mViewCommands.beforeApply(hideLoadingCommand);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            for (LoginView view : this.mViews) {
                view.hideLoading();
            }

            this.mViewCommands.afterApply(hideLoadingCommand);
        }
    }

    @Override
    public void loginSuccessful(String token, JCCustomer customer) {
        LoginSuccessfulCommand loginSuccessfulCommand = new LoginSuccessfulCommand(token,customer);
        mViewCommands.beforeApply(loginSuccessfulCommand);

        // The early return has the same effect as the guarded blocks in the other methods: the
        // command is already queued, the view loop and afterApply are skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.loginSuccessful(token, customer);
        }

        mViewCommands.afterApply(loginSuccessfulCommand);

    }

    /**
     * Holds the token and customer passed in, so replaying the command delivers the same login
     * result to a view attached later.
     */
    public class LoginSuccessfulCommand extends ViewCommand<LoginView> {
        public final String token;
        public final JCCustomer customer;

        LoginSuccessfulCommand(String token, JCCustomer customer) {
            // The command name plus AddToEndStrategy appends each login result to the end of the
            // queue rather than replacing an earlier one.
            super("loginSuccessful", AddToEndStrategy.class);
            this.token = token;
            this.customer = customer;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.loginSuccessful(token, customer);
        }
    }

    /**
     * Takes no arguments, so a replay only repeats the hideLoading call itself.
     */
    public class HideLoadingCommand extends ViewCommand<LoginView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<LoginView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The error is kept in a public final field, so a replay reports the same failure that was
     * first shown.
     */
    public class ShowErrorCommand extends ViewCommand<LoginView> {
        public final Exception error;

        ShowErrorCommand(Exception error) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showError(this.error);
        }
    }

    public class ShowLoginFormCommand extends ViewCommand<LoginView> {
        ShowLoginFormCommand() {
            super("showLoginForm", AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showLoginForm();
        }
    }
}
