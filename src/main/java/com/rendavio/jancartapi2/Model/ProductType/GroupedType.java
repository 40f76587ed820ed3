/*
 * Product type named "grouped"; it equals any type with that name.
 */
package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "grouped" product type.
 */
public class GroupedType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "grouped";
    }
}
