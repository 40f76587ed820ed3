/*
 * Contract for a drop-down picker over a configurable JCAttribute that tracks the index of the
 * option the user selected.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.rendavio.jancartapi2.Model.JCAttribute;

public interface ConfigurableDropDownLayoutInterface {
    void showDropDownList();

    void setTitle(String title);

    void setConfigurableOption(JCAttribute attribute, int index);

    int getSelectedConfigurableOptionIndex();

    JCAttribute getAttribute();
}
