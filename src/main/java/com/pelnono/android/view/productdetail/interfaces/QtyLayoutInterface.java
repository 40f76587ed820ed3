/*
 * Contract for a quantity picker limited by a minimum and a maximum, with a choice dialog and an
 * enable switch.
 */
package com.pelnono.android.view.productdetail.interfaces;

public interface QtyLayoutInterface {
    void showQtyDialog();

    CharSequence[] getQtyOptionList();

    void setMinQty(int from);

    void setMaxQty(int to);

    void setQtyEnable(boolean isEnable);

    void setQty(int qty);

    int getQty();
}
