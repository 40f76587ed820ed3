/*
 * Supplies the presenter's view state by returning a new CheckoutStep3View$$State instance each
 * time one is requested.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CheckoutStep3Presenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CheckoutStep3View$$State();
    }
}
