/*
 * Supplies the view state Moxy uses for CategoryListPresenter, a new CategoryListView$$State on
 * each getViewState call.
 */
package com.pelnono.android.ui.category;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CategoryListPresenter$$ViewStateProvider extends ViewStateProvider {


    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CategoryListView$$State();
    }
}
