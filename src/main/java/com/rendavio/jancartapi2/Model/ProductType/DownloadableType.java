/*
 * Product type named "downloadable"; it equals any type with that name.
 */
package com.rendavio.jancartapi2.Model.ProductType;

/**
 * The "downloadable" product type.
 */
public class DownloadableType extends JCProductTypeInterface {
    @Override
    public String getName() {
        return "downloadable";
    }
}
