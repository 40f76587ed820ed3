/*
 * Holds one JCAttribute and the index of its chosen option. setConfigurableOption fills both and
 * the label. showDropDownList builds the dialog from attribute.options, and a tap there both
 * updates this view and calls the listener. The attribute must be set before the dialog can open,
 * since it stays closed without options.
 */
package com.pelnono.android.view.productdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailDropdownBinding;
import com.pelnono.android.view.productdetail.interfaces.ConfigurableDropDownLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.ConfigurableOptionSelectedListener;
import com.rendavio.jancartapi2.Model.JCAttribute;

/**
 * Choice row of a configurable product's attribute (e.g. its colour). Tapping the value opens a
 * list of the attribute's options; a pick is shown and reported at once.
 */
public class ProductDetailConfigurableDropDownLayout extends LinearLayout implements ConfigurableDropDownLayoutInterface {

    private final LayoutProductDetailDropdownBinding binding;
    private JCAttribute attribute;
    /** -1 means nothing is chosen; any other value is an index into attribute.options. */
    private int selectedIndex = -1;
    private ConfigurableOptionSelectedListener configurableOptionSelectedListener;

    public ProductDetailConfigurableDropDownLayout(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_dropdown, this, true);
        binding.txtValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDownList();
            }
        });
    }

    public void setConfigurableOptionSelectedListener(ConfigurableOptionSelectedListener listener) {
        this.configurableOptionSelectedListener = listener;
    }

    @Override
    public void showDropDownList() {
        // With no attribute or no options, there is nothing to choose, and a tap does nothing.
        if (attribute == null || attribute.options == null || attribute.options.isEmpty()) {
            return;
        }
        String[] labels = new String[attribute.options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = attribute.options.get(i).label;
        }
        // Passing selectedIndex as the checked item marks the current choice; -1 shows every
        // option unchecked.
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.please_choose))
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The view is updated before the listener runs, so a listener that reads
                        // getSelectedConfigurableOptionIndex already sees the new index.
                        setConfigurableOption(attribute, which);
                        if (configurableOptionSelectedListener != null) {
                            configurableOptionSelectedListener.onConfigurableOptionSelected(attribute, which);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    @Override
    public void setConfigurableOption(JCAttribute attribute, int index) {
        this.attribute = attribute;
        this.selectedIndex = index;
        // A negative index shows the please-choose text. Any other index must lie inside
        // attribute.options.
        binding.txtValue.setText(index >= 0 ? attribute.options.get(index).label : getContext().getString(R.string.please_choose));
    }

    @Override
    public int getSelectedConfigurableOptionIndex() {
        return selectedIndex;
    }

    @Override
    public JCAttribute getAttribute() {
        return attribute;
    }
}
