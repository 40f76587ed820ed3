/*
 * Product type for rental items. isProductType matches the name "sirent" exactly, while equals
 * accepts any JCProductTypeInterface whose name matches ignoring case.
 */
package com.pelnono.android.model;

import com.rendavio.jancartapi2.Model.ProductType.JCProductTypeInterface;

import java.io.Serializable;

/**
 * Sirent Product Type
 */

public class SirentProductType extends JCProductTypeInterface implements Serializable {

    public static final String typeName = "sirent";

    @Override
    public boolean isProductType(String s) {
        return typeName.equals(s);
    }

    @Override
    public String getName() {
        return typeName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof JCProductTypeInterface)) return false;
        return typeName.equalsIgnoreCase(((JCProductTypeInterface) obj).getName());
    }
}
