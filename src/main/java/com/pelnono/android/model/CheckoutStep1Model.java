/*
 * Serializable bundle of the data gathered for the first checkout step. It holds the detailed cart
 * of WifiProductModel items, SF Express store locations, return spots, shipping methods and
 * payment methods. Values are set once by the constructor and read through getters; there are no
 * setters. Serializing it succeeds only if every held object is serializable too.
 */
package com.pelnono.android.model;

import com.rendavio.jancartapi2.Model.JCCartDetailed;
import com.rendavio.jancartapi2.Model.JCPaymentMethod;
import com.rendavio.jancartapi2.Model.JCShippingMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckoutStep1Model implements Serializable {
    JCCartDetailed<WifiProductModel> cartDetailed;
    SFExpressStoreLocationModel locationModel;
    ArrayList<JCPaymentMethod> paymentMethods;
    List<ReturnSpotModel> returnSpotModel;
    List<JCShippingMethod> shippingMethods;

    /**
     * Parameter order is cart, location, return spots, shipping methods, then payment methods,
     * which differs from the order the fields are assigned.
     */
    public CheckoutStep1Model(JCCartDetailed<WifiProductModel> cartDetailed, SFExpressStoreLocationModel locationModel, ArrayList<ReturnSpotModel> returnSpotModel, List<JCShippingMethod> shippingMethods, ArrayList<JCPaymentMethod> paymentMethods) {
        this.cartDetailed = cartDetailed;
        this.locationModel = locationModel;
        this.paymentMethods = paymentMethods;
        this.shippingMethods = shippingMethods;
        this.returnSpotModel = returnSpotModel;
    }

    public JCCartDetailed<WifiProductModel> getCartDetailed() {
        return this.cartDetailed;
    }

    public SFExpressStoreLocationModel getLocationModel() {
        return this.locationModel;
    }

    public List<ReturnSpotModel> getReturnSpotModel() {
        return this.returnSpotModel;
    }

    public List<JCShippingMethod> getShippingMethods() {
        return this.shippingMethods;
    }

    public ArrayList<JCPaymentMethod> getPaymentMethods() {
        return this.paymentMethods;
    }
}
