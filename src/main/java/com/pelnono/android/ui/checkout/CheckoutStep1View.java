/*
 * Declares the calls a presenter can make on the checkout step one screen, on top of the inherited
 * authentication and base view calls. CheckoutStep1View$$State records and forwards each of them.
 */
package com.pelnono.android.ui.checkout;

import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.CheckoutStep1Model;
import com.pelnono.android.model.ReturnSpotModel;
import com.pelnono.android.model.SFExpressStoreModel;

public interface CheckoutStep1View extends BaseAuthView<CheckoutStep1Model>, BaseView {
    void showOverlayLoading();
    void hideOverlayLoading();

    void setPickupMethod(String pickupMethod);
    void setShippingMethod(JCShippingMethod shippingMethod);

    void useSFPickup();
    void setSFPickupLocation(SFExpressStoreModel storeModel);
    /**
     * Pickup and return locations share ReturnSpotModel, while the SF pickup location takes
     * SFExpressStoreModel.
     */
    void setPickupLocation(ReturnSpotModel spotModel);
    void setReturnLocation(ReturnSpotModel spotModel);
    void setPaymentMethod(JCPaymentMethod paymentMethod);
}
