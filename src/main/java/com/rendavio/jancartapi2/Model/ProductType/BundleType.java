/*
 * Product type named "bundle"; it equals any type with that name.
 */
package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "bundle" product type.
 */
public class BundleType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "bundle";
    }
}
