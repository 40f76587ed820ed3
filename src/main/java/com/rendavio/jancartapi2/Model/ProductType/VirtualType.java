/*
 * Product type named "virtual"; it equals any type with that name.
 */
package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "virtual" product type.
 */
public class VirtualType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "virtual";
    }
}
