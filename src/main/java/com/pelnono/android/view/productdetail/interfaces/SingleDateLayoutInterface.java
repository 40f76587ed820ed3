/*
 * Contract for a single-date custom option: it asks for a date picker, stores one CalendarDay and
 * exposes a text value.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface SingleDateLayoutInterface extends CustomOptionInterface {
    void showDateDialog();

    void setValue(String value);

    void setSelectedDate(CalendarDay selectedDays);

    CalendarDay getSelectedDate();

    String getValue();
}
