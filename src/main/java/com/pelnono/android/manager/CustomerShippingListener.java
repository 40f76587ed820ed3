/*
 * Sets a default shipping address and method on the cart once the customer record arrives. It then
 * completes a cart read by attaching the resulting cart total to the detailed cart held by
 * AccountManager and passing that cart to the listener wrapped in the given CartResultListener.
 * Failures at either step clear the manager's cached cart id and cart before being forwarded.
 */
package com.pelnono.android.manager;

import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCCartManager;
import com.rendavio.jancartapi2.Manager.JCCustomerManager;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Model.JC2CartTotal;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.rendavio.jancartapi2.Model.JCShippingMethod;
import com.pelnono.android.error.AuthError;

import java.util.ArrayList;

class CustomerShippingListener extends JCCustomerManager.JCCustomerManagerListener
{
    final CartResultListener cartListener;
    CustomerShippingListener(CartResultListener cartListener)
    {
        this.cartListener = cartListener;
    }

    /**
     * Reads the customer's names, so it expects a non-null customer. The address uses fixed
     * values: country HK, telephone "0" and one empty street line, with freeshipping as both
     * carrier and method code.
     */
    @Override
    public void didGetCustomer(JCCustomer jcCustomer, Exception e)
    {
        JCAddress shippingAdd = new JCAddress();
        shippingAdd.countryId = "HK";
        shippingAdd.lastName = jcCustomer.lastName;
        shippingAdd.firstName = jcCustomer.firstName;
        shippingAdd.telephone = "0";
        shippingAdd.streets = new ArrayList<String>();
        shippingAdd.streets.add("");

        JCShippingMethod shippingMethod = new JCShippingMethod();
        shippingMethod.carrierCode = "freeshipping";
        shippingMethod.methodCode = "freeshipping";

        BaseRequestBuilder shippingMethodRequest = JCCartManager.getInstance().setShippingAddressWithMethodRequest(shippingAdd, shippingMethod, new JCCartManager.JCCartManagerListener() {

            @Override
            public void didSetShippingAddressAndMethod(JC2CartTotal jc2CartTotal, Exception e) {
                super.didSetShippingAddressAndMethod(jc2CartTotal, e);

                // Expects the manager to still hold a detailed cart, since the new total is
                // attached to it in place.
                cartListener.accountManager.mCartDetailed.setCartTotal(jc2CartTotal);
                if (cartListener.listener != null)
                    cartListener.listener.didGetMyCart(cartListener.accountManager.mCartDetailed, e);
            }

            // An authentication failure at this step logs out and forwards the exception as
            // received, not wrapped in AuthError.
            @Override
            public void didFailAuth(Exception e) {
                cartListener.accountManager.mCartId = null;
                cartListener.accountManager.mCartDetailed = null;
                cartListener.accountManager.logout();
                if (cartListener.listener != null)
                    cartListener.listener.didFailAuth(e);
            }

            @Override
            public void didFailedToConnect(Exception e) {
                cartListener.accountManager.mCartId = null;
                cartListener.accountManager.mCartDetailed = null;
                if (cartListener.listener != null)
                    cartListener.listener.didFailedToConnect(e);
            }
        });

        JCNetworkManager.getInstance().startRequest(shippingMethodRequest);
    }

    /**
     * Failing to load the customer clears cart data but keeps the login, then reports AuthError.
     */
    @Override
    public void didFailAuth(Exception e) {

        cartListener.accountManager.mCartId = null;
        cartListener.accountManager.mCartDetailed = null;
        if (cartListener.listener != null)
            cartListener.listener.didFailAuth(new AuthError(e));
    }

    @Override
    public void didFailedToConnect(Exception e) {
        cartListener.accountManager.mCartId = null;
        cartListener.accountManager.mCartDetailed = null;
        if (cartListener.listener != null)
            cartListener.listener.didFailedToConnect(e);
    }
}
