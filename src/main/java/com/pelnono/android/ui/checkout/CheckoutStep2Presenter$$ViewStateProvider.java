/*
 * Supplies the view state for CheckoutStep2Presenter by returning a new CheckoutStep2View$$State
 * each time one is requested.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy. Do not modify!
public class CheckoutStep2Presenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new CheckoutStep2View$$State();
  }
}
