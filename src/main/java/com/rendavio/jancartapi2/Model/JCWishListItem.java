/*
 * Holds one wish-list entry whose identity is its wishlist_item_id alone.
 */
package com.rendavio.jancartapi2.Model;

import java.util.Date;

public class JCWishListItem {
    public String wishlist_item_id;
    public String wishlist_id;
    public int product_id;
    public int qty;
    public String sku;
    public Date added_at;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Equality ignores product, quantity, sku and date; it is false whenever this item's id is
        // null.
        if (obj != null && obj instanceof JCWishListItem && this.wishlist_item_id != null) {
            JCWishListItem compareObj = (JCWishListItem)obj;
            result = this.wishlist_item_id.equals(compareObj.wishlist_item_id);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, with 0 for a null id.
        return wishlist_item_id != null ? wishlist_item_id.hashCode() : 0;
    }
}
