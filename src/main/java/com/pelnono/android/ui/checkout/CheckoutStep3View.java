/*
 * Declares the calls a presenter can make on this checkout screen, adding overlay-loading and
 * payment and order result methods to those inherited from BaseAuthView<CheckoutStep3Model> and
 * BaseView; the StateStrategyType annotations decide how the state class queues each call.
 */
package com.pelnono.android.ui.checkout;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.CheckoutStep3Model;

public interface CheckoutStep3View extends BaseAuthView<CheckoutStep3Model>, BaseView {
    /**
     * With no annotation, the two overlay methods are recorded with AddToEndStrategy and replayed
     * on every attach.
     */
    void showOverlayLoading();

    void hideOverlayLoading();

    /**
     * Methods marked OneExecutionStateStrategy reach a view once and are not replayed when a view
     * reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void placeOrderSuccess(int orderId);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void placeOrderFail(Exception e);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void payWithPaypal();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void payWithBrainTree();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void placeOrderWithPaypal(PaymentConfirmation confirm);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void placeOrderWithBrainTree(String nonce);

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void addOrderCommentSuccess(int orderId);
}
