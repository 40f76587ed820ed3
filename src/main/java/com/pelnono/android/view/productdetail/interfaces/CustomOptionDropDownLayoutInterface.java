/*
 * Contract for a single-choice custom option picked from a drop-down list, which returns the one
 * chosen JCProductOptionTypeValue.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;

public interface CustomOptionDropDownLayoutInterface extends CustomOptionInterface {
    void showDropDownList();

    void setTitle(String title);

    void setValue(String value);

    JCProductOptionTypeValue getSelectedOptionValue();
}
