/*
 * Product type named "simple"; it equals any type with that name.
 */
package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "simple" product type.
 */
public class SimpleType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "simple";
    }
}
