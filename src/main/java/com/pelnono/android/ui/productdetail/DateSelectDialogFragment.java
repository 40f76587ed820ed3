/*
 * Shows a calendar dialog for picking either one day or a span of days, and hands the choice to
 * the hosting activity. One of the static factories packs the mode, the allowed bounds, any
 * preselected day or span, the disabled days and the product option objects into the arguments
 * bundle. onCreateDialog reads them back, sets up the MaterialCalendarView and installs selection
 * listeners that keep selectedDate or selectedDates in step with the highlight decorators. The
 * decorator fields are created in onCreateDialog and must exist before the listeners run. onStart
 * then takes over the positive button, so the dialog closes only once a valid choice has gone to
 * the listener found in onAttach.
 */
package com.pelnono.android.ui.productdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCProductOption;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.pelnono.android.R;
import com.pelnono.android.view.calendardecorator.DisabledDayDecorator;
import com.pelnono.android.view.calendardecorator.OneDayDecorator;
import com.pelnono.android.view.calendardecorator.SelectedEndRangeDecorator;
import com.pelnono.android.view.calendardecorator.SelectedMidRangeDecorator;
import com.pelnono.android.view.calendardecorator.SelectedSingleDecorator;
import com.pelnono.android.view.calendardecorator.SelectedStartRangeDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Must be created through one of the factories, because onCreateDialog reads getArguments()
 * without a null check.
 */
public class DateSelectDialogFragment extends AppCompatDialogFragment {

    /**
     * Bundle keys shared by the factories and onCreateDialog; every factory writes the mode and
     * both bound keys.
     */
    static final String ARG_MODE = "ARG_MODE";
    static final String ARG_START_DATE = "ARG_START_DATE";
    static final String ARG_END_DATE = "ARG_END_DATE";

    /**
     * SELECTED_DATE is written only in single mode and the START/END pair only in range mode.
     * DISABLED_DATES is written only by the factories that take a list.
     */
    static final String ARG_SELECTED_DATE = "ARG_SELECTED_DATE";
    static final String ARG_SELECTED_START_DATE = "ARG_SELECTED_START_DATE";
    static final String ARG_SELECTED_END_DATE = "ARG_SELECTED_END_DATE";
    static final String ARG_DISABLED_DATES = "ARG_DISABLED_DATES";

    /**
     * OPTION goes with single mode, and OPTION_START and OPTION_END go with range mode. They are
     * passed back unchanged to the listener on confirm.
     */
    static final String ARG_OPTION = "ARG_OPTION";
    static final String ARG_OPTION_START = "ARG_OPTION_START";
    static final String ARG_OPTION_END = "ARG_OPTION_END";

    /**
     * Values stored under ARG_MODE; the mode also picks the calendar's selection mode and which
     * confirm branch runs.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_RANGE = 2;

    /**
     * Replaced from the arguments in onCreateDialog; the button handler set up in onStart reads it
     * to choose a listener.
     */
    int mode = MODE_SINGLE;

    TimeZone hkdTimeZone = TimeZone.getTimeZone("GMT+8");
    /**
     * This pattern applies only if formatting happens before onCreateDialog replaces it with a
     * locale-aware "MMM yyyy" format. MyTitleFormatter reads the field on each call, so the month
     * header uses the replacement.
     */
    SimpleDateFormat titleDateFormat = new SimpleDateFormat("MM-yyyy");

    /**
     * Filled from the arguments according to the mode; the other mode's fields stay null.
     */
    private JCProductOption option;
    private JCProductOption option_start;
    private JCProductOption option_end;

    /**
     * Turns a Calendar day-of-week constant into its short localized name for the calendar's
     * weekday row.
     */
    private class MyWeekDayFormatter implements WeekDayFormatter {
        Calendar calendar = CalendarUtils.getInstance();
        Locale locale;

        private MyWeekDayFormatter(Locale locale) {
            this(locale, CalendarUtils.getInstance());
        }

        private MyWeekDayFormatter(Locale locale, Calendar calendar) {
            calendar.get(Calendar.DAY_OF_WEEK);
            this.calendar = calendar;
            this.locale = locale;

        }

        @Override
        public CharSequence format(int dayOfWeek) {
            // Reuses one Calendar: moving it to the requested weekday lets getDisplayName produce
            // the name, for example Calendar.MONDAY (2) gives "Mon" for an English locale.
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
        }
    }

    private class MyTitleFormatter implements TitleFormatter {
        @Override
        public CharSequence format(CalendarDay day) {
            // Month header text under "MMM yyyy" is an abbreviated month name followed by a
            // four-digit year.
            return titleDateFormat.format(day.getDate());
        }
    }

    /**
     * Single-mode factory without disabled days. Null bounds or a null selection are stored as
     * null values, so the keys are still present.
     */
    public static DateSelectDialogFragment newSingleDateSelectDialogFragment(
            final @Nullable CalendarDay dtStart,
            final @Nullable CalendarDay dtEnd,
            final @Nullable CalendarDay dtSelected, JCProductOption option) {

        Bundle args = new Bundle();
        args.putInt(ARG_MODE, MODE_SINGLE);
        args.putParcelable(ARG_START_DATE, dtStart);
        args.putParcelable(ARG_END_DATE, dtEnd);
        args.putParcelable(ARG_SELECTED_DATE, dtSelected);
        args.putSerializable(ARG_OPTION, option);
        DateSelectDialogFragment fragment = new DateSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the factory above, plus disabled days. The list is copied into an ArrayList because
     * the bundle accepts only ArrayList, and a null list stays null under its key.
     */
    public static DateSelectDialogFragment newSingleDateSelectDialogFragment(
            final @Nullable CalendarDay dtStart,
            final @Nullable CalendarDay dtEnd,
            final @Nullable CalendarDay dtSelected,
            final @Nullable List<CalendarDay> disableDates, JCProductOption option) {
        Bundle args = new Bundle();
        DateSelectDialogFragment fragment = new DateSelectDialogFragment();
        args.putInt(ARG_MODE, MODE_SINGLE);
        args.putParcelable(ARG_START_DATE, dtStart);
        args.putParcelable(ARG_END_DATE, dtEnd);
        args.putParcelable(ARG_SELECTED_DATE, dtSelected);
        args.putSerializable(ARG_OPTION, option);
        args.putParcelableArrayList(ARG_DISABLED_DATES, disableDates == null ? null : new ArrayList<>(disableDates));

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Range-mode factory. The preselected span is expanded into single days only when both ends
     * are non-null.
     */
    public static DateSelectDialogFragment newRangeDateSelectDialogFragment(
            final @Nullable CalendarDay dtStart,
            final @Nullable CalendarDay dtEnd,
            final @Nullable CalendarDay dtSelectedStart,
            final @Nullable CalendarDay dtSelectedEnd, JCProductOption option_start, JCProductOption option_end) {
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, MODE_RANGE);
        args.putParcelable(ARG_START_DATE, dtStart);
        args.putParcelable(ARG_END_DATE, dtEnd);
        args.putParcelable(ARG_SELECTED_START_DATE, dtSelectedStart);
        args.putParcelable(ARG_SELECTED_END_DATE, dtSelectedEnd);
        args.putSerializable(ARG_OPTION_START, option_start);
        args.putSerializable(ARG_OPTION_END, option_end);

        DateSelectDialogFragment fragment = new DateSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Range-mode factory with disabled days; the list is stored as given, without a copy.
     */
    public static DateSelectDialogFragment newRangeDateSelectDialogFragment(
            final @Nullable CalendarDay dtStart,
            final @Nullable CalendarDay dtEnd,
            final @Nullable CalendarDay dtSelectedStart,
            final @Nullable CalendarDay dtSelectedEnd,
            final @Nullable ArrayList<CalendarDay> disableDates, JCProductOption option_start, JCProductOption option_end) {

        Bundle args = new Bundle();
        args.putInt(ARG_MODE, MODE_RANGE);
        args.putParcelable(ARG_START_DATE, dtStart);
        args.putParcelable(ARG_END_DATE, dtEnd);
        args.putParcelable(ARG_SELECTED_START_DATE, dtSelectedStart);
        args.putParcelable(ARG_SELECTED_END_DATE, dtSelectedEnd);
        args.putParcelableArrayList(ARG_DISABLED_DATES, disableDates);
        args.putSerializable(ARG_OPTION_START, option_start);
        args.putSerializable(ARG_OPTION_END, option_end);

        DateSelectDialogFragment fragment = new DateSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both listeners come from the host context in onAttach and stay null if it implements
     * neither; confirm then behaves differently in each mode, as shown in onStart.
     */
    OnSelectedRangeDateListener onSelectedRangeDateListener;

    OnSelectedDateListener onSelectedDateListener;

    @Override
    public void onAttach(Context context) {
        // The context may implement both interfaces, so each one is checked on its own.
        if (context instanceof OnSelectedRangeDateListener) {
            onSelectedRangeDateListener = (OnSelectedRangeDateListener) context;
        }

        if (context instanceof OnSelectedDateListener) {
            onSelectedDateListener = (OnSelectedDateListener) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the fragment to be attached, since the inflater comes from the activity.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        Locale locale = SettingManager.sharedManager().getCurrentLocale(getContext());
        // Replaces the pattern before the title formatter is installed, so month headers follow
        // the locale chosen in the app's settings.
        titleDateFormat = new SimpleDateFormat("MMM yyyy" , locale);

        View view = inflater.inflate(R.layout.dialog_pickdate, null);

        final MaterialCalendarView widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);

        widget.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        widget.setTitleFormatter(new MyTitleFormatter());
        widget.setWeekDayFormatter(new MyWeekDayFormatter(locale));

        // Each dialog creation makes new decorator instances, so the listeners below always update
        // the instances added to this widget.
        selectedStartRangeDecorator = new SelectedStartRangeDecorator(getActivity());
        selectedEndRangeDecorator = new SelectedEndRangeDecorator(getActivity());
        selectedMidRangeDecorator = new SelectedMidRangeDecorator(getActivity());
        selectedSingleDecorator = new SelectedSingleDecorator(getActivity());
        disabledDayDecorator = new DisabledDayDecorator(getActivity());
        // When the options are read, any value other than MODE_SINGLE is treated as range mode.
        mode = getArguments().getInt(ARG_MODE, MODE_SINGLE);

        if(mode == MODE_SINGLE){
            option = (JCProductOption) getArguments().getSerializable(ARG_OPTION);
        }else{
            option_start = (JCProductOption) getArguments().getSerializable(ARG_OPTION_START);
            option_end = (JCProductOption) getArguments().getSerializable(ARG_OPTION_END);
        }

        // The factories always write these keys, so these checks skip the bounds only for bundles
        // built another way. The stored value may still be null.
        if(getArguments().containsKey(ARG_START_DATE)){
            widget.state().edit()
                    .setMinimumDate((CalendarDay)getArguments().getParcelable(ARG_START_DATE))
                    .commit();
        }

        if(getArguments().containsKey(ARG_END_DATE)){
            widget.state().edit()
                    .setMaximumDate((CalendarDay) getArguments().getParcelable(ARG_END_DATE))
                    .commit();
        }

        // Decorator of disabled days
        if(getArguments().containsKey(ARG_DISABLED_DATES)){
            // Only a non-empty list replaces the plain decorator made above; an empty or null list
            // keeps it.
            disabledDates = getArguments().getParcelableArrayList(ARG_DISABLED_DATES);
            if(disabledDates != null && disabledDates.size() > 0){
                disabledDayDecorator = new DisabledDayDecorator(getActivity(), disabledDates);
            }
        }

        // All decorators are added in one call. The selection decorators start without dates and
        // are filled in by the listeners or by the preselection below.
        widget.addDecorators(disabledDayDecorator,
                selectedStartRangeDecorator,
                selectedEndRangeDecorator,
                selectedMidRangeDecorator,
                selectedSingleDecorator,
                oneDayDecorator);

        if(mode == MODE_SINGLE){
            widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        }else if(mode == MODE_RANGE){
            widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        }

        if(mode == MODE_SINGLE){
            // Each tap marks the tapped day on both oneDayDecorator and the single highlight, then
            // updates selectedDate. It is set on select, and cleared on deselect only when the
            // deselected day is the stored one.
            widget.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    oneDayDecorator.setDate(date.getDate());
                    selectedSingleDecorator.setSelectedDates(date);
                    widget.invalidateDecorators();
                    if(selected){
                        if (!date.equals(selectedDate)) {
                            selectedDate = date;
                        }
                    }else{
                        if(date.equals(selectedDate)){
                            selectedDate = null;
                        }
                    }
                }
            });

            // The stored day, possibly null, is highlighted and selected before the dialog shows,
            // so confirming without a tap returns it.
            if(getArguments().containsKey(ARG_SELECTED_DATE)){
                selectedDate = (CalendarDay) getArguments().getParcelable(ARG_SELECTED_DATE);
                selectedSingleDecorator.setSelectedDates(selectedDate);
                widget.setSelectedDate(selectedDate);
                widget.invalidateDecorators();
            }
        }else if(mode == MODE_RANGE){
            // A single tap in range mode is shown with the single-day highlight, and all range
            // highlights are cleared. selectedDates is cleared here as well.
            widget.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    oneDayDecorator.setDate(date.getDate());
                    widget.invalidateDecorators();

                    // A new empty list is shared by selectedDates and the three range decorators.
                    // After a lone tap, confirm sees size 0 and asks for a range.
                    ArrayList<CalendarDay> dates = new ArrayList<>();
                    selectedDates = dates;

                    if(selected){
                        selectedSingleDecorator.setSelectedDates(date);
                        selectedStartRangeDecorator.setSelectedDates(dates);
                        selectedEndRangeDecorator.setSelectedDates(dates);
                        selectedMidRangeDecorator.setSelectedDates(dates);
                    }else{
                        selectedSingleDecorator.setSelectedDates(date);
                        selectedStartRangeDecorator.setSelectedDates(dates);
                        selectedEndRangeDecorator.setSelectedDates(dates);
                        selectedMidRangeDecorator.setSelectedDates(dates);
                    }
                    widget.invalidateDecorators();
                }
            });

            widget.setOnRangeSelectedListener(new OnRangeSelectedListener() {
                @Override
                public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                    // For a non-empty span, if any day is in disabledDates the selection is
                    // dropped and selectedDates keeps what the tap listener last set. Otherwise
                    // the span becomes selectedDates and the range highlight replaces the single
                    // one.
                    if(dates.size() > 0){
                        boolean foundSelectedDisabled = false;
                        for(CalendarDay d:dates){
                            // disabledDates is never null here: it starts empty, and the range
                            // setup below turns a null argument into an empty list before any tap
                            // can happen.
                            if(disabledDates.contains(d)){
                                foundSelectedDisabled = true;
                                break;
                            }
                        }
                        if(foundSelectedDisabled){
                            // Re-add the selection decorators so they are redrawn after clearing the selection
                            widget.removeDecorator(selectedStartRangeDecorator);
                            widget.removeDecorator(selectedEndRangeDecorator);
                            widget.removeDecorator(selectedMidRangeDecorator);
                            widget.removeDecorator(selectedSingleDecorator);
                            widget.clearSelection();
                            widget.addDecorators(selectedStartRangeDecorator,
                                    selectedEndRangeDecorator,
                                    selectedMidRangeDecorator,
                                    selectedSingleDecorator);
                            return;
                        }
                        selectedStartRangeDecorator.setSelectedDates(dates);
                        selectedEndRangeDecorator.setSelectedDates(dates);
                        selectedMidRangeDecorator.setSelectedDates(dates);
                        selectedSingleDecorator.setSelectedDates(null);
                        widget.invalidateDecorators();
                        // The library's list is stored by reference; its size drives the confirm
                        // check.
                        selectedDates = dates;

                    }else{
                        // An empty span clears all range highlights and leaves selectedDates
                        // empty, so confirm will show the range alert.
                        selectedStartRangeDecorator.setSelectedDates(dates);
                        selectedEndRangeDecorator.setSelectedDates(dates);
                        selectedMidRangeDecorator.setSelectedDates(dates);
                        selectedSingleDecorator.setSelectedDates(null);
                        widget.invalidateDecorators();

                        selectedDates = dates;
                    }
                }
            });

            // Decorator of disabled days
            if (getArguments().containsKey(ARG_DISABLED_DATES)) {
                // Read again for the range listener's lookups. A null list becomes empty so
                // contains() can run, and a non-empty list gets another DisabledDayDecorator on
                // the widget.
                disabledDates = getArguments().getParcelableArrayList(ARG_DISABLED_DATES);
                if (disabledDates == null) { disabledDates = new ArrayList<>(); }
                if (disabledDates != null && disabledDates.size() > 0) {
                    widget.addDecorator(new DisabledDayDecorator(getActivity(), disabledDates));
                }
            }

            // Preselected span example: ends on the 3rd and 5th of a month give days 3, 4 and 5.
            // selectedDates then has three entries, so confirm works without a tap.
            CalendarDay firstDay = null;
            CalendarDay lastDay = null;
            if(getArguments().containsKey(ARG_SELECTED_START_DATE)){
                firstDay = (CalendarDay) getArguments().getParcelable(ARG_SELECTED_START_DATE);
            }
            if(getArguments().containsKey(ARG_SELECTED_END_DATE)){
                lastDay = (CalendarDay) getArguments().getParcelable(ARG_SELECTED_END_DATE);
            }

            if(firstDay != null && lastDay != null){
                List<CalendarDay> days = new ArrayList<>();

                Calendar counter = Calendar.getInstance();
                counter.setTime(firstDay.getDate());
                Calendar end = Calendar.getInstance();
                end.setTime(lastDay.getDate());
                // Inclusive walk one day at a time. If the end comes before the start, nothing is
                // added and selectedDates ends up empty.
                while (counter.before(end) || counter.equals(end)) {
                    CalendarDay current = CalendarDay.from(counter);
                    days.add(current);
                    counter.add(Calendar.DATE, 1);
                }
                for(CalendarDay d1:days){
                }
                widget.selectRange(firstDay, lastDay);
                selectedDates = days;
            }
        }

        // The positive button gets no listener here. onStart attaches one to the button itself, so
        // the dialog can stay open when the choice is not valid.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pick_date_title)
                .setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, null)
                .create();
    }

    @Override
    public void onStart() {

        super.onStart();

        // super.onStart() shows the dialog, and that is what makes getButton return the button
        // below.
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {

            final AlertDialog alertDialog = (AlertDialog) dialog;

            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single mode with a listener passes the option and selectedDate, which is
                    // null when nothing is selected, and then closes. Without a listener the
                    // dialog stays open.
                    if(mode == MODE_SINGLE){
                        if(onSelectedDateListener!=null){
                            onSelectedDateListener.onSelectedDate(option, selectedDate, true);
                            alertDialog.dismiss();
                        }
                    }else if(mode == MODE_RANGE){
                        // With a listener, zero or one day shows an alert and keeps the dialog
                        // open. Two or more days go to the listener together with both options,
                        // and a null list does nothing. Without a listener the button just closes
                        // the dialog.
                        if(onSelectedRangeDateListener!=null){
                            if(selectedDates != null && selectedDates.size() <= 1 ){  // a range needs more than one day
                                
                                new AlertDialog.Builder(DateSelectDialogFragment.this.getActivity())
                                        .setMessage(R.string.alert_select_date_range)
                                        .setNegativeButton(R.string.confirm , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }else if (selectedDates != null && selectedDates.size() > 1) {
                                onSelectedRangeDateListener.onSelectedRangeDate(option_start , option_end, selectedDates);
                                alertDialog.dismiss();
                            }
                        }else{
                            alertDialog.dismiss();
                        }
                    }
                }
            });
        }

    }

    /**
     * Current single-mode choice, written by the tap listener and by the preselection.
     */
    private CalendarDay selectedDate;
    private SelectedStartRangeDecorator selectedStartRangeDecorator;
    private SelectedEndRangeDecorator selectedEndRangeDecorator;
    private SelectedMidRangeDecorator selectedMidRangeDecorator;
    private SelectedSingleDecorator selectedSingleDecorator;

    /**
     * Marks the last tapped day in both modes. It is final, so the same instance is added to every
     * widget this fragment creates.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    /**
     * Current range-mode choice, which confirm accepts only with more than one entry. The
     * listeners replace the list rather than change it in place.
     */
    private List<CalendarDay> selectedDates = new ArrayList<>();
    /**
     * Holds a decorator without dates unless onCreateDialog received a non-empty list of disabled
     * days.
     */
    private DisabledDayDecorator disabledDayDecorator;
    private ArrayList<CalendarDay> disabledDates = new ArrayList<>();

    /**
     * Implemented by the host activity to receive a confirmed span together with the two range
     * options.
     */
    public interface OnSelectedRangeDateListener {
        /**
         * @param date CalendarDays of the selected range
         */
        void onSelectedRangeDate(JCProductOption option_start, JCProductOption option_end, @NonNull List<CalendarDay> date);
    }

    /**
     * Implemented by the host activity to receive a confirmed single day; this dialog always
     * passes true for selected.
     */
    public interface OnSelectedDateListener {
        /**
         * @param date CalendarDay selected
         * @param selected represent date selected or not
         */
        void onSelectedDate(JCProductOption option, @NonNull CalendarDay date, boolean selected);
    }
}
