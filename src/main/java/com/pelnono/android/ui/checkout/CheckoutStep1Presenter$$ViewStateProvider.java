/*
 * Supplies the generated view state for CheckoutStep1Presenter, so the presenter's view commands
 * are routed through a CheckoutStep1View$$State instance.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CheckoutStep1Presenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CheckoutStep1View$$State();
    }

}
