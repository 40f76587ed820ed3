/*
 * Contract for a row with a title and a text value, tied to an attribute code.
 */
package com.pelnono.android.view.productdetail.interfaces;

public interface SimpleTextInterface {
    void setTitle(String title);

    void setValue(String value);

    String getAttributeCode();

    void setAttributeCode(String attributeCode);
}
