/*
 * Draws the middle-of-range selection background on every element of a selection except its first
 * and last. Both the constructor and setSelectedDates copy the collection and trim its ends once,
 * so shouldDecorate only has to test membership.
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

public class SelectedMidRangeDecorator implements DayViewDecorator {

    private ArrayList<CalendarDay> dates;
    private final Drawable drawable;

    public SelectedMidRangeDecorator(Activity context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.selected_mid_day_padding);
    }

    public SelectedMidRangeDecorator(Activity context, Collection<CalendarDay> dates) {
        this.dates = new ArrayList<>(dates);

        // Removes the last element and then the first, so [A, B, C, D] keeps [B, C]. With two or
        // fewer days there is no middle, and the list becomes empty rather than null.
        if (dates != null && dates.size() > 2) {
            this.dates.remove(this.dates.size() - 1);
            this.dates.remove(0);
        }else{
            this.dates = new ArrayList<>();
        }
        drawable = context.getResources().getDrawable(R.drawable.selected_mid_day_padding);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // The one-argument constructor leaves the list null, and a null list matches no day, the
        // same as an empty one.
        if (dates != null && dates.size() > 0) {
            return dates.contains(day);
        }
        return false;
    }

    public void setSelectedDates(Collection<CalendarDay> dates) {
        this.dates = new ArrayList<>(dates);

        if (dates != null && dates.size() > 2) {
            this.dates.remove(this.dates.size() - 1);
            this.dates.remove(0);
        }else{
            this.dates = new ArrayList<>();
        }
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
