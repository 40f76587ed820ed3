/*
 * Groups a detailed order of WifiProductModel items with a list of shipping methods and a list of
 * countries. All three are set by the constructor and read through getters. Unlike the checkout
 * models, it does not implement Serializable.
 */
package com.pelnono.android.model;

import com.brinonex.fingerroom.Model.Country;
import com.rendavio.jancartapi2.Model.JCOrderDetailed;
import com.rendavio.jancartapi2.Model.JCShippingMethod;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailModel {
    List<JCShippingMethod> shippingMethods;
    ArrayList<Country> countries;
    JCOrderDetailed<WifiProductModel> order;

    public List<JCShippingMethod> getShippingMethods() {
        return shippingMethods;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public JCOrderDetailed<WifiProductModel> getOrder() {
        return order;
    }

    public OrderDetailModel(List<JCShippingMethod> shippingMethods, ArrayList<Country> countries, JCOrderDetailed<WifiProductModel> order) {
        this.shippingMethods = shippingMethods;
        this.countries = countries;
        this.order = order;
    }
}
