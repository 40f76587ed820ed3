/*
 * Serializable wrapper that carries a JCOrder for the fourth checkout step.
 */
package com.pelnono.android.model;

import com.rendavio.jancartapi2.Model.JCOrder;

import java.io.Serializable;

public class CheckoutStep4Model implements Serializable{
    public JCOrder order;

    public CheckoutStep4Model(JCOrder order) {
        this.order = order;
    }
}
