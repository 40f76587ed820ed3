/*
 * Read-only row that shows a title and an HTML-formatted value. It also carries an attribute code,
 * which the caller sets and reads back to tell rows apart. The layout is inflated once in init,
 * and the row has no click handling.
 */
package com.pelnono.android.view.productdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailLongDescRowBinding;
import com.pelnono.android.view.productdetail.interfaces.SimpleTextInterface;

public class ProductDetailLongDescriptionRow extends LinearLayout implements SimpleTextInterface {

    LayoutProductDetailLongDescRowBinding binding;
    /**
     * Caller-supplied key; the row stores it and returns it but never uses it itself.
     */
    private String code;

    public ProductDetailLongDescriptionRow(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailLongDescriptionRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailLongDescriptionRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailLongDescriptionRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this LinearLayout, so the binding's views are its
        // children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_long_desc_row, this, true);
    }

    public void setAttributeCode(String code) {
        this.code = code;
    }

    @Override
    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    @Override
    public void setValue(String value) {

        // The flags overload of Html.fromHtml exists only from Android N. FROM_HTML_MODE_LEGACY
        // parses the same way as the older one-argument call in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.txtValue.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.txtValue.setText(Html.fromHtml(value));
        }
    }

    @Override
    public String getAttributeCode() {
        return code;
    }
}
