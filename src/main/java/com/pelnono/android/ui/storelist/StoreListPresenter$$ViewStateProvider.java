/*
 * Gives Moxy the view state for StoreListPresenter: a new StoreListView$$State that queues view
 * calls and forwards them.
 */
package com.pelnono.android.ui.storelist;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class StoreListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StoreListView$$State();
    }
}
