/*
 * Returns a new OrderListView$$State on every call, for the MVP library to use as the presenter's
 * view state.
 */
package com.pelnono.android.ui.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderListPresenter$$ViewStateProvider extends ViewStateProvider {
    public OrderListPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderListView$$State();
    }
}
