/*
 * Declares the view calls that CheckoutStep2View$$State records and forwards: overlay loading on
 * and off, and two showAddress overloads, one taking an address with a country list and one taking
 * a customer, plus the inherited base view calls.
 */
package com.pelnono.android.ui.checkout;

import com.brinonex.fingerroom.Model.Country;
import com.brinonex.fingerroom.base.view.BaseAuthView;
import com.rendavio.jancartapi2.Model.JCAddress;
import com.rendavio.jancartapi2.Model.JCCustomer;
import com.pelnono.android.base.mvp.view.BaseView;
import com.pelnono.android.model.CheckoutStep2Model;

import java.util.ArrayList;

public interface CheckoutStep2View extends BaseAuthView<CheckoutStep2Model>, BaseView {

    void showOverlayLoading();

    void hideOverlayLoading();

    void showAddress(JCAddress address, ArrayList<Country> countries);

    void showAddress(JCCustomer customer);

}
