/*
 * Contract for a custom option shown as radio choices, exposing the one JCProductOptionTypeValue
 * currently selected.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;

public interface CustomOptionRadioLayoutInterface extends CustomOptionInterface {
    void setTitle(String title);

    void setValue(String value);

    JCProductOptionTypeValue getSelectedValue();
}
