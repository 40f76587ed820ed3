/*
 * Holds one stock record for a product and SKU, with the quantity and stock flag that isAvalible
 * combines.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

public class JCProductInventoryStock implements Serializable {
  public int stockId;
  public int productId;
  public String sku;
  public int qty;
  public boolean isInStock;

  public boolean isAvalible() { // isInStock为true,但qty<=0，也算库存不足
    return isInStock && qty > 0;
  }
}
