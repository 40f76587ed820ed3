/*
 * Single on/off option row: the title sits on a checkbox, and tapping the value text toggles the
 * same checkbox. Checked means the option's first type value is selected; unchecked means none is.
 * No listener is told about the toggle, so callers read the state through getSelectedValue.
 */
package com.pelnono.android.view.productdetail;

import android.content.Context;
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
import com.pelnono.android.databinding.LayoutProductDetailRadioBinding;
import com.pelnono.android.view.productdetail.interfaces.CustomOptionRadioLayoutInterface;

public class ProductDetailCustomOptionRadioLayout extends LinearLayout implements CustomOptionRadioLayoutInterface {

    private JCProductOption option;
    private LayoutProductDetailRadioBinding binding;


    public ProductDetailCustomOptionRadioLayout(Context context) {
        this(context, null);
    }

    public ProductDetailCustomOptionRadioLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailCustomOptionRadioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailCustomOptionRadioLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_radio, this, true);
        binding.txtValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the value text flips the same checkbox, so both parts of the row act as
                // one toggle.
                binding.txtTitleCheckbox.setChecked(!binding.txtTitleCheckbox.isChecked());
            }
        });
    }

    @Override
    public void setOption(JCProductOption option) {
        this.option = option;
    }

    @Override
    public JCProductOption getOption() {
        return option;
    }

    @Override
    public void setTitle(String title) {
        // The title is drawn on the checkbox itself rather than on a separate text view.
        binding.txtTitleCheckbox.setText(title);
    }

    @Override
    public void setValue(String value) {
        binding.txtValue.setText(value);
    }

    @Override
    public JCProductOptionTypeValue getSelectedValue() {
        // Only the first type value is ever returned, so this expects setOption to have supplied
        // an option with at least one type value whenever the box is checked.
        return binding.txtTitleCheckbox.isChecked() ? option.typeValues.get(0) : null;
    }
}
