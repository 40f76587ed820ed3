/*
 * Custom LinearLayout for a product date-range option that also has a quantity picker. It inflates
 * its data-bound layout and wires the quantity button to a single-choice dialog. Both date buttons
 * send the same date-picker request to an outside listener. Quantity choices come from minQty and
 * maxQty, which fall back to 1 and 4 when unset, and the chosen number is kept in selectedQty. The
 * actual picking happens outside this view: showDateDialog hands this view to the registered
 * listener, and the picked days come back through setSelectedDateRange, which stores the list and
 * shows its first and last day.
 */
package com.pelnono.android.view.productdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rendavio.jancartapi2.Model.JCProductOption;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailSirentDateBinding;
import com.pelnono.android.view.productdetail.interfaces.QtyLayoutInterface;
import com.pelnono.android.view.productdetail.interfaces.RangeDateLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.RequestDatePickerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品詳細 - 選項 - 日期
 */

public class ProductDetailSirentDateLayout extends LinearLayout implements QtyLayoutInterface, RangeDateLayoutInterface {
    LayoutProductDetailSirentDateBinding binding;
    /**
     * Set by setRequestDatePickerListener; while it is null, tapping either date button does
     * nothing.
     */
    RequestDatePickerListener requestDatePickerListener;
    /**
     * Formats in the device zone: a CalendarDay's date is local midnight, so the picked calendar
     * days are shown.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * -1 marks a bound as unset; getQtyOptionList then uses 1 for the minimum and 4 for the
     * maximum.
     */
    int minQty = -1, maxQty = -1;
    /**
     * 0 means no quantity is chosen; setMaxQty puts it back to 0 when the current choice is above
     * a new maximum.
     */
    private int selectedQty = 0;
    /**
     * Replaced as a whole by setSelectedDateRange, and getSelectedDays returns that same list
     * object, so callers share it.
     */
    private List<CalendarDay> selectedDays = new ArrayList<>();

    /*
     * date range options
     * */
    private JCProductOption startDateOption;
    private JCProductOption endDateOption;

    public ProductDetailSirentDateLayout(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailSirentDateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailSirentDateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailSirentDateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Passing true attaches the inflated layout to this LinearLayout, so the binding's views
        // become this view's content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_sirent_date, this, true);

        binding.btnSelectQty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showQtyDialog();
            }
        });

        // The start and end buttons trigger the same request, because one picked range sets both
        // dates through setSelectedDateRange.
        binding.btnSelectSirentEndDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        binding.btnSelectSirentStartDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    public void setQtyVisiblity(int visiblity) {
        binding.llQty.setVisibility(visiblity);
    }

    public void setStartDateOption(JCProductOption startDateOption) {

    }

    public void setEndDateOption(JCProductOption endDateOption) {

    }

    public void setSingleDateOption(JCProductOption option) {

    }

    public void setRequestDatePickerListener(RequestDatePickerListener listener) {
        this.requestDatePickerListener = listener;
    }

    @Override
    public void showQtyDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        // Checked index -1 opens the dialog with no item preselected.
        dialogBuilder.setSingleChoiceItems(getQtyOptionList(), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is rebuilt at click time from the same bounds, so which indexes it the
                // same way as the items shown; with the default bounds, which 2 gives "3".
                CharSequence[] list = getQtyOptionList();
                CharSequence select = list[which];
                binding.txtSelectQty.setText(select);

                // Each option text is a plain number, so it parses straight back; picking "3" sets
                // selectedQty to 3.
                selectedQty = Integer.valueOf(select.toString());

                dialog.dismiss(); // Manually dismiss for single choice mode
            }
        });

        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }

    @Override
    public CharSequence[] getQtyOptionList() {
        int min = minQty;
        int max = maxQty;

        // default
        if (min < 0) min = 1;
        if (max < 0) max = 4;

        // The range is inclusive, so the size is max - min + 1: the defaults give 4 entries "1" to
        // "4", and min 2 with max 5 gives "2", "3", "4", "5".
        CharSequence[] result = new CharSequence[max - min + 1];
        for (int i = 0; i < result.length; i++) {
            result[i] = (min + i) + "";
        }

        return result;
    }

    @Override
    public void setMinQty(int min) {
        minQty = min;
    }

    @Override
    public void setMaxQty(int max) {
        maxQty = max;

        // Example: with 5 chosen, setMaxQty(3) clears the choice and shows "-"; a choice of 3 or
        // less is kept.
        if (selectedQty > maxQty) {
            selectedQty = 0;
            binding.txtSelectQty.setText("-");
        }
    }

    @Override
    public void setQty(int qty) {
        selectedQty = qty;

        // The label is the number followed by the items string resource, while selectedQty keeps
        // the plain number.
        binding.txtSelectQty.setText(qty + getResources().getString(R.string.items));
    }

    @Override
    public int getQty() {
        return selectedQty;
    }

    @Override
    public void setQtyEnable(boolean isEnable) {
        // Disables the button that opens the quantity dialog and also makes the label unclickable.
        binding.txtSelectQty.setClickable(isEnable);
        binding.btnSelectQty.setEnabled(isEnable);
    }

    @Override
    public List<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    @Override
    public void showDateDialog() {
        // Passes this view so the listener can report the picked days back through
        // setSelectedDateRange.
        if (requestDatePickerListener != null)
            requestDatePickerListener.onRequestDatePicker(this);
    }

    @Override
    public void setSelectedDateRange(List<CalendarDay> selectedDays) {
        this.selectedDays = selectedDays;

        // The list must hold at least one day, or get(0) throws. The first entry is used as the
        // start and the last as the end, so a one-day list shows the same date in both fields.
        CalendarDay startDay = selectedDays.get(0);
        CalendarDay endDay = selectedDays.get(selectedDays.size() - 1);

        binding.txtSelectSirentStartDate.setText(sdf.format(startDay.getDate()));
        binding.txtSelectSirentEndDate.setText(sdf.format(endDay.getDate()));
    }

    @Override
    public void setOptions(JCProductOption startDateOption, JCProductOption endDateOption) {
        // Kept so getStartDateOption and getEndDateOption can return them; nothing else in this
        // view reads them.
        this.startDateOption = startDateOption;
        this.endDateOption = endDateOption;
    }

    @Override
    public JCProductOption getStartDateOption() {
        return this.startDateOption;
    }

    @Override
    public JCProductOption getEndDateOption() {
        return this.endDateOption;
    }
}
