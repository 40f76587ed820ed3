/*
 * Hands the MVP library a fresh OrderDetailView$$State, the view-state object through which the
 * presenter sends its view commands.
 */
package com.pelnono.android.ui.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderDetailPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderDetailView$$State();
    }

}
