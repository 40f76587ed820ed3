package com.rendavio.jancartapi2.Model.ProductType;

import java.io.Serializable;

/**
 * A product type, named by the server's type_id. Types with the same name are equal.
 */
public abstract class JCProductTypeInterface implements Serializable {

    public abstract String getName();

    public boolean isProductType(String typeId) {
        return getName().equals(typeId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JCProductTypeInterface && getName().equals(((JCProductTypeInterface) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
