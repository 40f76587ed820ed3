/*
 * An item with quantities, prices and a product type, plus BigDecimal helpers that work out its
 * charged amount.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Model.ProductType.JCProductTypeInterface;

import java.math.BigDecimal;
import java.util.Locale;

public class JCItem {
    public int itemId;
    public String name;
    public double price;
    public double basePrice;
    public double baseTaxAmount;
    public double baseDiscountAmount;
    public double base_row_total;
    public double qtyOrdered;
    public double qtyCanceled;
    public double qtyBackordered;
    public double qtyInvoiced;
    public double qtyShipped;
    public double qtyRefunded;
    public int qty;
    public int parentItemId;
    public int productId;
    public String imageUrl;
    public boolean hasError;
    public JCProductTypeInterface type;
    public JCBuyRequest buyRequest;
    public String productType;

    /**
     * An item with parentItemId 0 has no parent, so it counts as a parent line.
     */
    public boolean isParent() {
        if (parentItemId == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rounds row total plus tax minus discount to two decimals. Locale.ROOT keeps the dot
     * separator that BigDecimal's parser needs, so 20 + 1.6 - 2 becomes 19.60.
     */
    public BigDecimal getUnitOrderPrice() {
        BigDecimal priceBD = new BigDecimal(String.format(Locale.ROOT, "%.2f", base_row_total + baseTaxAmount - baseDiscountAmount));
        return priceBD;
    }

    /**
     * Parses qtyOrdered from its string form before multiplying, so 19.60 times 2.0 gives 39.200.
     */
    public BigDecimal getOrderPrice() {
        return getUnitOrderPrice().multiply(new BigDecimal(String.valueOf(qtyOrdered)));
    }
}
