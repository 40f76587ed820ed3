/*
 * Gives ChangePwPresenter a new ChangePwView$$State, which records every view command and forwards
 * it to attached views.
 */
package com.pelnono.android.ui.changepw;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy. Do not modify!
public class ChangePwPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ChangePwView$$State();
  }
}
