/*
 * Draws the single-day selection background on one day, held in a field that setSelectedDates
 * replaces. Unlike the range decorators, it keeps no list and needs no minimum size. A null day,
 * as left by the one-argument constructor, matches nothing.
 */
package com.pelnono.android.view.calendardecorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.pelnono.android.R;

public class SelectedSingleDecorator implements DayViewDecorator {

    private CalendarDay date;
    private final Drawable drawable;

    public SelectedSingleDecorator(Activity context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_single_day_padding);
    }

    public SelectedSingleDecorator(Activity context, CalendarDay date) {
        this.date = date;
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_single_day_padding);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

       if(date != null){
           return date.equals(day);
       }
        return false;
    }

    /**
     * Replaces the stored day. Null makes shouldDecorate return false for every day.
     */
    public void setSelectedDates(CalendarDay dates) {
       date = dates;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
