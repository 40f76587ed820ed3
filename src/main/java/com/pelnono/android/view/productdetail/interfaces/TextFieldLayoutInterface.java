/*
 * Contract for a free-text custom option with a title, a hint and a string value.
 */
package com.pelnono.android.view.productdetail.interfaces;

public interface TextFieldLayoutInterface extends CustomOptionInterface {
    void setTitle(String title);

    void setValue(String value);

    void setValueHint(String hint);

    String getValue();
}
