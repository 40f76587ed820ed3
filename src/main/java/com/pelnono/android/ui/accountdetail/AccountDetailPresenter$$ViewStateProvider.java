/*
 * Supplies the presenter's view state: each getViewState call builds a new
 * AccountDetailView$$State, which records view commands so they can be replayed.
 */
package com.pelnono.android.ui.accountdetail;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * @see AccountDetailView
 */
public class AccountDetailPresenter$$ViewStateProvider
        extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AccountDetailView$$State();
    }
}
