/*
 * Gives the MVP library this presenter's view state: each getViewState call builds a new
 * CheckoutStep4View$$State, which queues and replays view commands.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

// This class is generated. Don't modify it manually!
@SuppressWarnings("ALL")
public class CheckoutStep4Presenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CheckoutStep4View$$State();
    }

}
