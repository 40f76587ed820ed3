/*
 * Contract for the checkout result view: the inherited auth and base view calls, plus showing and
 * hiding an overlay loader.
 */
package com.pelnono.android.ui.checkout;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.CheckoutStep4Model;

public interface CheckoutStep4View extends BaseAuthView<CheckoutStep4Model>, BaseView
{
    void showOverlayLoading();
    void hideOverlayLoading();
}
