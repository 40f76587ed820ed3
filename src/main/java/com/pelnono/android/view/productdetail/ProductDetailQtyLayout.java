/*
 * Quantity picker row: it reuses the dropdown layout with a fixed quantity title, and a tap on the
 * value text opens a single-choice dialog of whole numbers from minQty to maxQty. Unset limits,
 * marked by negative values, fall back to 1 and 4. Picking a number shows it and stores it in
 * selectedQty. setMaxQty clears a stored quantity above the new ceiling, and setQtyEnable(false)
 * both blocks taps and clears the quantity.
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

import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailDropdownBinding;
import com.pelnono.android.view.productdetail.interfaces.QtyLayoutInterface;

public class ProductDetailQtyLayout extends LinearLayout implements QtyLayoutInterface {

    LayoutProductDetailDropdownBinding binding;
    /**
     * -1 means unset; getQtyOptionList then uses 1 for the minimum and 4 for the maximum.
     */
    int minQty = -1;
    int maxQty = -1;
    /**
     * 0 means no quantity is chosen; this value is also what gets restored whenever the shown text
     * resets to "-".
     */
    private int selectedQty = 0;

    public ProductDetailQtyLayout(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailQtyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailQtyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailQtyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_dropdown, this, true);
        binding.txtTitle.setText(R.string.qty);
        binding.txtValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showQtyDialog();
            }
        });
    }

    @Override
    public void showQtyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.please_choose_qty));

        // Passing -1 leaves every row unchecked each time the dialog opens, whatever quantity is
        // stored.
        builder.setSingleChoiceItems(getQtyOptionList(), -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The list is rebuilt with the same limits, so index which maps to the number
                // shown. For example, with min 2 and max 5 the list is "2","3","4","5", and which
                // 1 gives 3.
                CharSequence[] list = getQtyOptionList();
                CharSequence select = list[which];

                // Shows the bare number, while setQty adds the items suffix.
                binding.txtValue.setText(select);
                selectedQty = Integer.valueOf(select.toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public CharSequence[] getQtyOptionList() {
        int min = minQty;
        int max = maxQty;

        if (min < 0) {
            min = 1;
        }

        if (max < 0) {
            max = 4;
        }

        // Builds max-min+1 entries counting up from min; with both limits unset, that is "1"
        // through "4".
        CharSequence[] result = new CharSequence[max - min + 1];
        for (int i = 0; i < result.length; i++) {
            result[i] = "" + (min + i);
        }
        return result;
    }

    @Override
    public void setMinQty(int limit) {
        minQty = limit;
    }

    @Override
    public void setMaxQty(int limit) {
        maxQty = limit;

        // Compares against the ceiling in effect, which is 4 when unset. For example, a stored 6
        // with a new max of 5 resets to 0 and shows "-".
        if (selectedQty > (maxQty < 0 ? 4 : maxQty)) {
            selectedQty = 0;
            binding.txtValue.setText("-");
        }


    }

    @Override
    public void setQty(int qty) {
        selectedQty = qty;
        binding.txtValue.setText(qty + getResources().getString(R.string.items));
    }

    @Override
    public int getQty() {
        return selectedQty;
    }

    @Override
    public void setQtyEnable(boolean isEnable) {
        // Disabling also drops any chosen quantity, so getQty returns 0.
        binding.txtValue.setClickable(isEnable);
        if (!isEnable) {
            selectedQty = 0;
            binding.txtValue.setText("-");
        }
    }
}
