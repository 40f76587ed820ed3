/*
 * Supplies the view state for ProductDetailPresenter: each call creates a new
 * ProductDetailView$$State that holds the screen's queued commands.
 */
package com.pelnono.android.ui.productdetail;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ProductDetailPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ProductDetailView$$State();
	}
}
