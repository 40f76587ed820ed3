/*
 * Gives Moxy CartPresenter's view-state object; each call returns a new CartView$$State that the
 * presenter's getViewState uses.
 */
package com.pelnono.android.ui.cart;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CartPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CartView$$State();
    }
}
