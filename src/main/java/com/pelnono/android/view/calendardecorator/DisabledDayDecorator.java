/*
 * Marks a set of calendar days as disabled in a MaterialCalendarView, greying them and blocking
 * their selection. The calendar asks shouldDecorate about each day and applies decorate to those
 * that match.
 */
package com.pelnono.android.view.calendardecorator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.pelnono.android.R;

import java.util.ArrayList;

public class DisabledDayDecorator implements DayViewDecorator {

    /**
     * Starts empty, so the one-argument constructor decorates no day. The two-argument constructor
     * stores the caller's own list rather than a copy, so later edits to that list change which
     * days match.
     */
    ArrayList<CalendarDay> disabledDates = new ArrayList<>();
    private final Drawable drawable;

    public DisabledDayDecorator(Context context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.dayview_dark_grey);
    }

    public DisabledDayDecorator(Context context,ArrayList<CalendarDay> arrDisable) {
        disabledDates = arrDisable;
        drawable = ContextCompat.getDrawable(context, R.drawable.dayview_dark_grey);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        if(disabledDates != null && disabledDates.size() > 0){
            return disabledDates.contains(day);
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {

        view.setDaysDisabled(true);
        view.setBackgroundDrawable(drawable);
    }
}
