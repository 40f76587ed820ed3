/*
 * Builds a typed order line from a plain JCOrder.JCItem by copying its fields one by one, and adds
 * a product slot of type T that the constructor leaves unset.
 */
package com.rendavio.jancartapi2.Model;

import java.util.ArrayList;

public class JCOrderItem<T extends AbstractProduct> extends JCOrder.JCItem {
  /**
   * Stays null after construction, so callers must attach the product themselves before reading
   * it.
   */
  public T product;

  public JCOrderItem(JCOrder.JCItem toBuildItem) {
    this.itemId = toBuildItem.itemId;
    this.name = toBuildItem.name;
    this.sku = toBuildItem.sku;
    this.product_type = toBuildItem.product_type;
    this.basePrice = toBuildItem.basePrice;
    this.baseOriginalPrice = toBuildItem.baseOriginalPrice;
    this.baseTaxAmount = toBuildItem.baseTaxAmount;
    this.baseDiscountAmount = toBuildItem.baseDiscountAmount;
    this.baseRowTotal = toBuildItem.baseRowTotal;
    this.qtyCanceled = toBuildItem.qtyCanceled;
    this.qtyInvoiced = toBuildItem.qtyInvoiced;
    this.qtyOrdered = toBuildItem.qtyOrdered;
    this.qtyRefunded = toBuildItem.qtyRefunded;
    this.qtyShipped = toBuildItem.qtyShipped;

    this.customOptions = toBuildItem.customOptions;
    this.productOptionsJsonArray = toBuildItem.productOptionsJsonArray;
    // The option list is copied into a new ArrayList, so changes to this list do not touch the
    // source item's list, and a null source list becomes an empty one. The other fields are plain
    // assignments.
    this.productOptionList =
        toBuildItem.productOptionList != null ? new ArrayList<>(toBuildItem.productOptionList)
            : new ArrayList<JCOrder.JCItem.JCOrderItemOption>();
  }
}
