package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "unknown" product type, for every type_id the app doesn't know.
 */
public class UnknownType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "unknown";
    }
}
