/*
 * Single-select option row: a tap on the value text opens a radio-list dialog of the option's
 * type-value titles. The chosen position is kept in selectedIndex. Tapping an item stores it at
 * once, notifies the listener with the option and the matching type value, and closes the dialog,
 * with no confirm step. getSelectedOptionValue turns the index back into a type value and returns
 * null while no valid index is held. The displayed value text is set separately through setValue.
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
import com.rendavio.jancartapi2.Model.JCProductOptionTypeValue;
import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailDropdownBinding;
import com.pelnono.android.view.productdetail.interfaces.CustomOptionDropDownLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.CustomOptionDropDownSelectedListener;

public class ProductDetailCustomOptionDropDownLayout extends LinearLayout implements CustomOptionDropDownLayoutInterface {

    private JCProductOption option;
    private LayoutProductDetailDropdownBinding binding;

    /**
     * -1 means nothing is chosen; passed to setSingleChoiceItems, it leaves every row unchecked.
     */
    private int selectedIndex = -1;

    private CustomOptionDropDownSelectedListener dropDownSelectedListener;

    public ProductDetailCustomOptionDropDownLayout(Context context) {
        this(context, null);
    }

    public ProductDetailCustomOptionDropDownLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailCustomOptionDropDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailCustomOptionDropDownLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_dropdown, this, true);
        binding.txtValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDownList();
            }
        });
    }

    public void setDropDownSelectedListener(CustomOptionDropDownSelectedListener dropDownSelectedListener) {
        this.dropDownSelectedListener = dropDownSelectedListener;
    }

    @Override
    public void setOption(JCProductOption option) {
        // Leaves selectedIndex as it is; getSelectedOptionValue checks the index against the new
        // list's size.
        this.option = option;
    }

    @Override
    public JCProductOption getOption() {
        return option;
    }

    @Override
    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    @Override
    public void setValue(String value) {
        binding.txtValue.setText(value);
    }

    @Override
    public JCProductOptionTypeValue getSelectedOptionValue() {
        // Returns the type value at selectedIndex only when the index lies in 0..size-1. For
        // example, with three values, index 2 gives the third value, while index -1 or 3 gives
        // null.
        return (option != null && option.typeValues != null && option.typeValues.size() > selectedIndex && selectedIndex > -1) ? option.typeValues.get(selectedIndex) : null;
    }

    @Override
    public void showDropDownList() {
        if (option != null && option.typeValues != null && option.typeValues.size() > 0) {
            String[] labelList = new String[option.typeValues.size()];
            for (int i = 0; i < option.typeValues.size(); i++) {
                labelList[i] = option.typeValues.get(i).title;
            }

            AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
            ab.setTitle(getContext().getString(R.string.please_choose));
            // Passing the current selectedIndex pre-checks that row when the dialog opens again.
            ab.setSingleChoiceItems(labelList, selectedIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The index is stored first, so the getSelectedOptionValue call just below
                    // returns the new pick.
                    selectedIndex = which;
                    if (dropDownSelectedListener != null) {
                        dropDownSelectedListener.didSelectedOption(getOption(), getSelectedOptionValue());
                    }
                    dialog.dismiss();
                }
            });
            ab.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.show();
        }
    }

}
