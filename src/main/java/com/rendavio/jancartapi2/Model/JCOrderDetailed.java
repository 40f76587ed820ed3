/*
 * An order that also carries a detailed item list typed by the product type T and a reward point
 * count, built by copying an already parsed JCOrder.
 */
package com.rendavio.jancartapi2.Model;

import java.util.ArrayList;
import java.util.Date;

public class JCOrderDetailed<T extends AbstractProduct> extends JCOrder {
    public ArrayList<JCOrderItem<T>> detailedOrderList;
    /**
     * Starts at -1, and the constructor below fills neither this nor detailedOrderList.
     */
    public int rewardPoints = -1;

    /**
     * Copies the given order. Scalars and references such as paymentInfo and shippingMethod are
     * shared, lists become new ArrayLists holding the same elements, and non-null addresses are
     * cloned.
     */
    public JCOrderDetailed(JCOrder object) {
        this.orderId = object.orderId;
        this.incrementId = object.incrementId;
        this.status = object.status;
        this.baseGrandTotal = object.baseGrandTotal;
        this.taxAmount = object.taxAmount;
        this.subTotal = object.subTotal;
        this.subTotalIncludeTax = object.subTotalIncludeTax;
        this.shippingAmount = object.shippingAmount;
        this.shippingTaxAmount = object.shippingTaxAmount;
        this.shippingIncludeTax = object.shippingIncludeTax;
        this.discountAmount = object.discountAmount;
        this.baseCurrencyCode = object.baseCurrencyCode;
        this.paymentInfo = object.paymentInfo;

        // createdAt is cloned rather than shared, so it must be non-null or this line throws a
        // NullPointerException.
        this.createdAt = (Date)object.createdAt.clone();
        this.shippingMethod = object.shippingMethod;
        this.couponCode = object.couponCode;
        this.totalQtyOrdered = object.totalQtyOrdered;
        if (object.statusHistoryList != null) {
            this.statusHistoryList = new ArrayList<>(object.statusHistoryList);
        }
        if(object.items!=null){
            this.items = new ArrayList<JCItem>(object.items);
        }
        if(object.billingAddress!=null){
            this.billingAddress = object.billingAddress.clone();
        }
        if(object.shippingAddress!=null){
            this.shippingAddress = object.shippingAddress.clone();
        }
    }
}
