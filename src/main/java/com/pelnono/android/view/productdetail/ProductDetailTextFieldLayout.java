/*
 * Custom LinearLayout for a free-text product option that shows a title and a value. Tapping the
 * value opens a dialog with a text box prefilled with the current value. The confirm button's
 * handler is attached after the dialog is shown, so empty input leaves the dialog open. Non-empty
 * input goes through setValue, which both stores the text and displays it. The JCProductOption is
 * only stored so callers can read it back with getOption.
 */
package com.pelnono.android.view.productdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rendavio.jancartapi2.Model.JCProductOption;
import com.pelnono.android.R;
import com.pelnono.android.databinding.LayoutProductDetailOptionTextfieldBinding;
import com.pelnono.android.view.productdetail.interfaces.TextFieldLayoutInterface;
import com.pelnono.android.view.productdetail.listeners.RequestTextInputListener;

/**
 * 商品詳細 - 文字輸入選項
 */

public class ProductDetailTextFieldLayout extends LinearLayout implements TextFieldLayoutInterface {
    LayoutProductDetailOptionTextfieldBinding binding;
    RequestTextInputListener listener;

    private JCProductOption option;
    /**
     * Null until setValue is called, so getValue returns null for a field the user has not
     * touched.
     */
    private String value;

    public ProductDetailTextFieldLayout(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailTextFieldLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailTextFieldLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailTextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setRequestTextInputListener(RequestTextInputListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_option_textfield, this, true);

        // Only the value text opens the input dialog; the title is not clickable here.
        binding.txtValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextInputDialog();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        binding.txtTitle.setText(title);
    }

    @Override
    public void setValueHint(String hint) {
        binding.txtValue.setHint(hint);
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        binding.txtValue.setText(value);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setOption(JCProductOption option) {
        this.option = option;
    }

    @Override
    public JCProductOption getOption() {
        return option;
    }

    public void showTextInputDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
        // The message is whatever title is displayed at the moment of the tap.
        ab.setMessage(binding.txtTitle.getText());

        final EditText input = new EditText(getContext());
        // isEmpty covers both null and the empty string, so an unset value leaves the box blank.
        if (!TextUtils.isEmpty(this.value)) {
            input.setText(this.value);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        ab.setView(input);

        // The empty handler still closes the dialog, because AlertDialog dismisses itself after
        // its own button handlers run; cancel changes nothing.
        ab.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        // A null listener here only creates the button; its working handler is attached in onShow
        // below.
        ab.setPositiveButton(R.string.confirm, null);

        final AlertDialog alertDialog = ab.create();

        // Override the default AlertDialog to avoid auto dismiss
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog has been created, which is
                // why this runs in onShow and not before show.
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String tempValue = input.getText().toString();

                        // Example: confirming an empty box keeps the dialog open with no change;
                        // confirming "abc" stores and shows "abc", then closes the dialog.
                        if (!TextUtils.isEmpty(tempValue)) {
                            setValue(tempValue);
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });

        alertDialog.show();
    }
}
