/*
 * Contract for a date-range picker: the view asks for a date picker, receives the chosen days as a
 * list, and keeps the start and end JCProductOption it belongs to.
 */
package com.pelnono.android.view.productdetail.interfaces;

import com.rendavio.jancartapi2.Model.JCProductOption;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public interface RangeDateLayoutInterface {
    void showDateDialog();

    void setSelectedDateRange(List<CalendarDay> selectedDays);

    List<CalendarDay> getSelectedDays();

    void setOptions(JCProductOption startDateOption, JCProductOption endDateOption);

    JCProductOption getStartDateOption();

    JCProductOption getEndDateOption();
}
