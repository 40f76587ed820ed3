/*
 * Date option row: it shows the option title and a chosen date. A tap on the select button asks a
 * listener to show a date picker and passes this view, so the picker can return its result through
 * setSelectedDate. The layout holds no picker of its own, so without a listener the button does
 * nothing. The chosen CalendarDay is kept and shown as year-month-day text.
 */
package com.pelnono.android.view.productdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rendavio.jancartapi2.Model.JCProductOption;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailSingleDateBinding;
import com.pelnono.android.view.productdetail.interfaces.SingleDateLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.RequestDatePickerListener;

import java.text.SimpleDateFormat;

public class ProductDetailDateLayout extends LinearLayout implements SingleDateLayoutInterface {

    private JCProductOption option;
    /**
     * Null until setSelectedDate runs; getSelectedDate returns it unchanged.
     */
    private CalendarDay selectedDate;
    LayoutProductDetailSingleDateBinding binding;
    RequestDatePickerListener requestDatePickerListener;

    /**
     * Formats in the device zone: a CalendarDay's date is local midnight, so the picked calendar
     * day is shown.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * These constructors call super directly instead of chaining to each other, so each one must
     * call init itself.
     */
    public ProductDetailDateLayout(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailDateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailDateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailDateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_single_date, this, true);
        binding.btnSelectDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    public void setRequestDatePickerListener(RequestDatePickerListener requestDatePickerListener) {
        this.requestDatePickerListener = requestDatePickerListener;
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        // Replaces any text that setValue put there with the zero-padded year-month-day form of
        // the date.
        binding.txtSelectDate.setText(sdf.format(selectedDate.getDate()));
    }

    @Override
    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void showDateDialog() {
        if (requestDatePickerListener != null) {
            requestDatePickerListener.onRequestDatePicker(this);
        }
    }

    @Override
    public void setValue(String value) {
        // Writes free text into the same view the date uses but leaves selectedDate unchanged, so
        // the shown text and the stored date can differ.
        binding.txtSelectDate.setText(value);
    }

    @Override
    public String getValue() {
        // Always returns null; the date is read through getSelectedDate instead.
        return null;
    }

    @Override
    public void setOption(JCProductOption option) {
        this.option = option;
        // A null or empty title keeps the layout's default title text.
        if (!TextUtils.isEmpty(option.title)) {
            binding.txtTitle.setText(option.title);
        }
    }

    @Override
    public JCProductOption getOption() {
        return option;
    }
}
