/*
 * Multi-select option row: it inflates a title/value layout, and a tap on the value text opens a
 * dialog of checkboxes built from the option's type values. Checked state lives in a boolean array
 * that setOption sizes, with one slot per type value in the same order, so setOption must run
 * before the dialog or getSelectedValues reads it. The dialog edits a copy of that array. Only the
 * confirm button swaps the copy in and reports the chosen values to the listener, so cancelling
 * keeps the earlier choice. The value text is not changed here; callers set it through setValue.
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
import com.pelnono.android.databinding.LayoutProductDetailMutipleselectBinding;
import com.pelnono.android.view.productdetail.interfaces.CustomOptionCheckBoxLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.CustomOptionCheckBoxSelectedListener;

import java.util.ArrayList;

public class ProductDetailCustomOptionCheckBoxLayout extends LinearLayout implements CustomOptionCheckBoxLayoutInterface {

    /**
     * Set by setOption; the order of its typeValues fixes what each index of selectedArray means.
     */
    private JCProductOption option;
    private LayoutProductDetailMutipleselectBinding binding;

    /**
     * Holds one flag per entry of option.typeValues at the same index. setOption creates it fresh,
     * all false, each time it gets a non-empty option, so setting an option again clears earlier
     * picks.
     */
    boolean[] selectedArray;

    private CustomOptionCheckBoxSelectedListener customOptionCheckBoxSelectedListener;

    public ProductDetailCustomOptionCheckBoxLayout(Context context) {
        this(context, null);
    }

    public ProductDetailCustomOptionCheckBoxLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailCustomOptionCheckBoxLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailCustomOptionCheckBoxLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view (attachToRoot true), so the binding's views
        // become this LinearLayout's children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_mutipleselect, this, true);
        binding.txtValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDownList();
            }
        });
    }

    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    public void setValue(String value) {
        binding.txtValue.setText(value);
    }

    /**
     * Walks the flags and collects the type values at checked indices, keeping option order; for
     * example, flags {true,false,true} over values A,B,C give [A,C]. It returns an empty list when
     * the option or its values are absent or empty.
     */
    public ArrayList<JCProductOptionTypeValue> getSelectedValues() {
        ArrayList<JCProductOptionTypeValue> result = new ArrayList<>();
        if (option != null && option.typeValues != null && option.typeValues.size() > 0) {
            for (int i = 0; i < selectedArray.length; i++) {
                if (selectedArray[i]) {
                    result.add(option.typeValues.get(i));
                }
            }
        }
        return result;
    }

    public void setOption(JCProductOption option) {
        this.option = option;
        // A new array is made only for a non-empty typeValues list; otherwise the previous array
        // stays as it is.
        if (this.option != null && option.typeValues != null && option.typeValues.size() > 0) {
            selectedArray = new boolean[option.typeValues.size()];
        }
    }

    public JCProductOption getOption() {
        return option;
    }

    public void showDropDownList() {
        if (option != null && option.typeValues != null && option.typeValues.size() > 0) {
            // Labels are each type value's title, index-aligned with selectedArray, so dialog row
            // i maps to typeValues entry i.
            String[] labelList = new String[option.typeValues.size()];
            for (int i = 0; i < option.typeValues.size(); i++) {
                labelList[i] = option.typeValues.get(i).title;
            }

            // The dialog changes this clone while the user ticks boxes, so leaving through cancel
            // or back discards those changes.
            final boolean[] tempList = selectedArray.clone();

            AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
            ab.setTitle(getContext().getString(R.string.please_choose));
            ab.setMultiChoiceItems(labelList, tempList, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    tempList[which] = isChecked;
                }
            });
            ab.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The edited copy becomes the selection before the listener call, so
                    // getSelectedValues reports the confirmed picks.
                    selectedArray = tempList;
                    if (customOptionCheckBoxSelectedListener != null) {
                        customOptionCheckBoxSelectedListener.didSelectedOptions(option, getSelectedValues());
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

    public void setCustomOptionCheckBoxSelectedListener(CustomOptionCheckBoxSelectedListener customOptionCheckBoxSelectedListener) {
        this.customOptionCheckBoxSelectedListener = customOptionCheckBoxSelectedListener;
    }
}
