/*
 * Supplies the presenter's view state by building a fresh ProductListView$$State, which stands
 * between ProductListPresenter and its attached views.
 */
package com.pelnono.android.ui.product;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Magic view state creator
 */
public class ProductListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProductListView$$State();
    }
}
