package com.rendavio.jancartapi2.Model;

/**
 * A wish list item together with its product.
 */
public class JCWishListItemDetailed extends JCWishListItem {
    public AbstractProduct product;
}
