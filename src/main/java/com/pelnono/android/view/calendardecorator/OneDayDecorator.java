/*
 * Keeps one CalendarDay and tells the calendar view to decorate only the day equal to it. Calling
 * setDate with a new date moves the mark.
 */
package com.pelnono.android.view.calendardecorator;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Marks the last tapped day with a bold, larger number.
 */
public class OneDayDecorator implements DayViewDecorator {

    /**
     * Null until setDate is called, so no day is decorated before that.
     */
    private CalendarDay date;

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // The number is drawn at 1.3 times its normal size.
        view.addSpan(new RelativeSizeSpan(1.3f));
    }

    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }
}
