/*
 * Callback with two onRequestDatePicker overloads, one for a single-date layout and one for a
 * date-range layout.
 */
package com.pelnono.android.view.productdetail.listeners;

import com.pelnono.android.view.productdetail.interfaces.RangeDateLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.SingleDateLayoutInterface;

public interface RequestDatePickerListener {
    void onRequestDatePicker(SingleDateLayoutInterface view);

    void onRequestDatePicker(RangeDateLayoutInterface view);
}
