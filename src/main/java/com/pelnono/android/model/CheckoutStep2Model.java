/*
 * Serializable pair of a customer and a country list for the second checkout step, set by the
 * constructor and exposed as public fields.
 */
package com.pelnono.android.model;

import com.brinonex.fingerroom.Model.Country;
import com.rendavio.jancartapi2.Model.JCCustomer;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutStep2Model implements Serializable {
    public JCCustomer customer;
    public ArrayList<Country> countries;

    public CheckoutStep2Model(JCCustomer customer, ArrayList<Country> countries) {
        this.customer = customer;
        this.countries = countries;
    }
}
