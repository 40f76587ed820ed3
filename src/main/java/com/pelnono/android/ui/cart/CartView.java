/*
 * Declares the cart screen's view contract: overlay loading, checkout and the calls inherited from
 * BaseAuthView typed with JCCartDetailed and from BaseView, all using one-execution state
 * strategy.
 */
package com.pelnono.android.ui.cart;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.pelnono.android.base.mvp.view.BaseView;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface CartView extends BaseAuthView<JCCartDetailed>, BaseView
{
    void showOverlayLoading();

    void hideOverlayLoading();

    void checkOut();
}
