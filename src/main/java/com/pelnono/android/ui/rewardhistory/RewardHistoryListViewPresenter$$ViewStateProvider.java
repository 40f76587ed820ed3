/*
 * Supplies the MVP library with a new RewardHistoryListView$$State each time a view state is
 * requested for this presenter.
 */
package com.pelnono.android.ui.rewardhistory;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class RewardHistoryListViewPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RewardHistoryListView$$State();
    }
}
