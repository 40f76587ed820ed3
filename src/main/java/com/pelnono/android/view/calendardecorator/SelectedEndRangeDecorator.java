/*
 * Draws the end-of-range selection background on the last element of a multi-day selection. The
 * collection is copied in the constructor and in setSelectedDates, so later changes by the caller
 * do not reach it. The one-argument constructor leaves it null, and no day matches until
 * setSelectedDates is called.
 */
package com.pelnono.android.view.calendardecorator;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.pelnono.android.R;

import java.util.ArrayList;
import java.util.Collection;

public class SelectedEndRangeDecorator implements DayViewDecorator {

    private ArrayList<CalendarDay> dates;
    private final Drawable drawable;

    public SelectedEndRangeDecorator(Activity context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_end_day_padding);
    }

    public SelectedEndRangeDecorator(Activity context, Collection<CalendarDay> dates) {
        this.dates = new ArrayList<>(dates);
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_end_day_padding);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // At least two days are required, so a single selected day gets no range-end mark. For [A,
        // B, C] only C matches.
        if (dates != null && dates.size() > 1 ) {

            CalendarDay lastDate = dates.get(dates.size() - 1);
            return lastDate.equals(day);
        }else{
            return false;
        }
    }

    public void setSelectedDates(Collection<CalendarDay> dates) {
        this.dates = new ArrayList<>(dates);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
