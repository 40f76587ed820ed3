/*
 * Draws the start-of-range selection background on the first element of a multi-day selection. The
 * collection is copied when given, so later changes by the caller do not reach it. The
 * one-argument constructor leaves it null, and no day matches until setSelectedDates is called.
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

public class SelectedStartRangeDecorator implements DayViewDecorator {

    private ArrayList<CalendarDay> dates;
    private final Drawable drawable;

    public SelectedStartRangeDecorator(Activity context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_start_day_padding);

    }

    public SelectedStartRangeDecorator(Activity context, Collection<CalendarDay> dates) {
        this.dates = new ArrayList<>(dates);
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_start_day_padding);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // Two or more days are required, so a lone selected day is not treated as a range start.
        // For [A, B, C] only A matches.
        if (dates != null && dates.size() > 1) {
            CalendarDay firstDate = dates.get(0);
            return firstDate.equals(day);
        } else {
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
