/*
 * A horizontal row view built only in code that inflates its data-binding layout into itself. The
 * two setters write straight into the bound title and value text views.
 */
package com.pelnono.android.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelnono.android.R;
import com.pelnono.android.databinding.ListitemCartorderitemAttrBinding;

/**
 * One option line of a cart or order item: its title and value.
 */
public class CartItemDetailView extends LinearLayout {

    private final ListitemCartorderitemAttrBinding binding;

    public CartItemDetailView(Context context) {
        super(context);
        // The layout is attached to this LinearLayout, so the view needs no further addView before
        // use.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.listitem_cartorderitem_attr, this, true);
    }

    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    public void setValue(String value) {
        binding.txtValue.setText(value);
    }
}
