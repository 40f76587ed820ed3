/*
 * Plain title/value row whose value text is parsed as HTML. It carries an attribute code that the
 * caller sets and reads back through getAttributeCode. The layout is inflated once in init, and
 * the row has no click handling.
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
import com.pelnono.android.databinding.LayoutProductDetailSimpleRowBinding;
import com.pelnono.android.view.productdetail.interfaces.SimpleTextInterface;

public class ProductDetailSimpleRow extends LinearLayout implements SimpleTextInterface {

    LayoutProductDetailSimpleRowBinding binding;

    /**
     * Caller-supplied key, stored and returned without being used inside the row.
     */
    private String code;

    public ProductDetailSimpleRow(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailSimpleRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailSimpleRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailSimpleRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this LinearLayout, so the binding's views are its
        // children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_simple_row, this, true);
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
        // The two-argument fromHtml exists only from Android N. On older versions, the
        // one-argument form gives the same legacy parsing.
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
