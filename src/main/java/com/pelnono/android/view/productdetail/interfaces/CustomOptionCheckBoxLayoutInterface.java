/*
 * Contract for a multi-select custom option opened as a drop-down list, which returns all chosen
 * JCProductOptionTypeValue items as a list.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;

import java.util.ArrayList;

public interface CustomOptionCheckBoxLayoutInterface extends CustomOptionInterface {
    void showDropDownList();

    void setTitle(String title);

    void setValue(String value);

    ArrayList<JCProductOptionTypeValue> getSelectedValues();
}
