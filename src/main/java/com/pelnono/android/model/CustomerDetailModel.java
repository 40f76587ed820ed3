/*
 * Serializable pair of a customer and a country list, fixed by the constructor and read through
 * public fields. It has the same shape as CheckoutStep2Model.
 */
package com.pelnono.android.model;

import com.brinonex.fingerroom.Model.Country;
import com.rendavio.jancartapi2.Model.JCCustomer;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerDetailModel implements Serializable {
    public JCCustomer customer;
    public ArrayList<Country> countries;
    public CustomerDetailModel(JCCustomer customer, ArrayList<Country> countries) {
        this.customer = customer;
        this.countries = countries;
    }
}
