/*
 * Plain holder for one selectable choice within a bundle option: the linked product's id, sku,
 * stock flags and default quantity, with no behaviour of its own.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Model.ProductType.JCProductTypeInterface;

public class JCChoice {
    public String name;

    public String typeId;

    public int choiceId;
    public String sku;
    public int productId;
    public boolean isInStock;
    public boolean isSalable;
    public boolean status;
    public JCProductTypeInterface type;
    public boolean isQuantity;
    public boolean isDefault;
    public int defaultQuantity;

    public int optionId;
    public int position;
}
