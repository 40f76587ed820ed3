/*
 * Sits between the presenter and the attached ChangePwView instances. Each call wraps its
 * arguments in a command, records it in mViewCommands, and then forwards it to every attached
 * view. Every command uses AddToEndStrategy, so the history grows in call order. A view that
 * attaches later gets the whole sequence replayed, for example showLoading, hideLoading and then
 * showError.
 */
package com.pelnono.android.ui.changepw;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

// Generated code from Moxy. Do not modify!
public class ChangePwView$$State extends MvpViewState<ChangePwView> implements ChangePwView {
  @Override
  public void showError(Exception error) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
    // The command is recorded before checking for views, so the call is not lost when no view is
    // attached.
    mViewCommands.beforeApply(showErrorCommand);

    // With no view attached, the method returns early. The command is already queued, and
    // afterApply is skipped.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (ChangePwView view : mViews) {
      view.showError(error);
    }

    // afterApply runs only after every attached view has received the call, letting the strategy
    // adjust the queue after delivery.
    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showError(String message) {
    ShowError1Command showError1Command = new ShowError1Command(message);
    mViewCommands.beforeApply(showError1Command);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (ChangePwView view : mViews) {
      view.showError(message);
    }

    mViewCommands.afterApply(showError1Command);
  }

  @Override
  public void showLoading() {
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    mViewCommands.beforeApply(showLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (ChangePwView view : mViews) {
      view.showLoading();
    }

    mViewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public void hideLoading() {
    HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
    mViewCommands.beforeApply(hideLoadingCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (ChangePwView view : mViews) {
      view.hideLoading();
    }

    mViewCommands.afterApply(hideLoadingCommand);
  }

  @Override
  public void onChangePwSuccess() {
    OnChangePwSuccessCommand onChangePwSuccessCommand = new OnChangePwSuccessCommand();
    mViewCommands.beforeApply(onChangePwSuccessCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (ChangePwView view : mViews) {
      view.onChangePwSuccess();
    }

    mViewCommands.afterApply(onChangePwSuccessCommand);
  }

  /**
   * Holds the exception so the same error can be redelivered when the history is replayed.
   */
  public class ShowErrorCommand extends ViewCommand<ChangePwView> {
    public final Exception error;

    ShowErrorCommand(Exception error) {
      super("showError", AddToEndStrategy.class);
      this.error = error;
    }

    @Override
    public void apply(ChangePwView mvpView) {
      mvpView.showError(error);
    }
  }

  public class ShowError1Command extends ViewCommand<ChangePwView> {
    public final String message;

    ShowError1Command(String message) {
      // Shares the tag "showError" with ShowErrorCommand. On replay, apply below calls the String
      // overload.
      super("showError", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ChangePwView mvpView) {
      mvpView.showError(message);
    }
  }

  /**
   * Carries no arguments. Replaying it shows the loading view again, and a later
   * HideLoadingCommand in the history hides it.
   */
  public class ShowLoadingCommand extends ViewCommand<ChangePwView> {
    ShowLoadingCommand() {
      super("showLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(ChangePwView mvpView) {
      mvpView.showLoading();
    }
  }

  public class HideLoadingCommand extends ViewCommand<ChangePwView> {
    HideLoadingCommand() {
      super("hideLoading", AddToEndStrategy.class);
    }

    @Override
    public void apply(ChangePwView mvpView) {
      mvpView.hideLoading();
    }
  }

  /**
   * On replay this reopens the success dialog on a newly attached view.
   */
  public class OnChangePwSuccessCommand extends ViewCommand<ChangePwView> {
    OnChangePwSuccessCommand() {
      super("onChangePwSuccess", AddToEndStrategy.class);
    }

    @Override
    public void apply(ChangePwView mvpView) {
      mvpView.onChangePwSuccess();
    }
  }
}
