/*
 * Returns a new ProductListVpView$$State each time getViewState is called, giving this presenter
 * its view state.
 */
package com.pelnono.android.ui.product;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ProductListVpPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ProductListVpView$$State();
	}
}
