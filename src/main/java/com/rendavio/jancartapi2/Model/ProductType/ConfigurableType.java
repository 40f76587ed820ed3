/*
 * Product type named "configurable"; it equals any type with that name.
 */
package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "configurable" product type.
 */
public class ConfigurableType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "configurable";
    }
}
