/*
 * Builds a vertical order-summary panel of labelled price rows: subtotal, a hidden points block
 * (earn, spend, value), a hidden discount row, shipping, total and an approximate price. Each row
 * is a horizontal LinearLayout whose label takes its natural width and whose value TextView gets
 * weight 1 with right gravity, so the amounts line up on the right edge. Setters keep the last
 * string in a field, write it to the row, and several hide their row on empty input.
 * onSaveInstanceState stores those fields in a Bundle, and onRestoreInstanceState replays them
 * through the same setters onto the views that init rebuilt.
 */
package com.pelnono.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.android.R;

public class TotalCountLinearLayout extends LinearLayout {

    /**
     * Pixel sizes read from dimension resources in init; the half and 2x values become top padding
     * that spaces the rows apart.
     */
    int horizontalPadding, verticalPadding, verticalPadding2x, verticalPaddingHalf;
    DisplayMetrics metrics;

    TextView txtSubtotal, txtTotal, txtDiscount, labelTotal, labelSubtotal, labelPromoCode, labelShipping, txtShippingPrice, txtApprox, labelApprox;

    /**
     * Last strings handed to the setters, kept so onSaveInstanceState can save them without
     * reading back the TextViews.
     */
    private String dbSubtotal, dbTotal, dbDiscount, dbShipping, dbApprox;
    /**
     * Style applied to the subtotal and discount rows only; the other rows use fixed styles. It
     * comes from the layout attribute, or falls back to ProductPriceText when no attributes are
     * given.
     */
    @StyleRes
    int textStyle;
    /**
     * Starts as an empty string, so refreshTextLanguage before any discount call passes empty
     * input and keeps the discount row hidden.
     */
    private String strPromoCode = "";

    LinearLayout llPromoCode, llShipping;

    /**
     * Every constructor ends in init, so the child rows exist whether the view is made in code or
     * inflated from XML.
     */
    public TotalCountLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TotalCountLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TotalCountLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public TotalCountLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // Index 0 is the first attribute of the TotalCountLinearLayout styleable. The array is
            // recycled only after the value has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TotalCountLinearLayout);
            textStyle = a.getResourceId(0, R.style.ProductPriceText);
            a.recycle();
        } else {
            textStyle = R.style.ProductPriceText;
        }


        metrics = context.getResources().getDisplayMetrics();
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.layout_vertical_margin);
        verticalPaddingHalf = getResources().getDimensionPixelSize(R.dimen.layout_vertical_margin_half);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.layout_horizontal_margin);
        verticalPadding2x = getResources().getDimensionPixelSize(R.dimen.layout_vertical_margin_2x);


        setOrientation(LinearLayout.VERTICAL);


        //sub total
        LinearLayout llSubTotal = new LinearLayout(context);
        llSubTotal.setOrientation(LinearLayout.HORIZONTAL);
        // The style is passed as a theme through ContextThemeWrapper because this TextView
        // constructor takes no style resource.
        labelSubtotal = new TextView(new ContextThemeWrapper(context, textStyle), null, 0);
        labelSubtotal.setText(getResources().getString(R.string.tcl_sub_total));
        llSubTotal.addView(labelSubtotal);

        txtSubtotal = new TextView(new ContextThemeWrapper(context, textStyle), null, 0);
        txtSubtotal.setGravity(Gravity.RIGHT);
        // Width 0 with weight 1 gives the value cell all the width left after the label. RIGHT
        // gravity then pushes its text to the row's end.
        LinearLayout.LayoutParams lpSubtotal = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llSubTotal.addView(txtSubtotal, lpSubtotal);

        addView(llSubTotal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //points
        llPoint = new LinearLayout(context);
        llPoint.setOrientation(LinearLayout.VERTICAL);
        llPoint.setPadding(0, verticalPaddingHalf, 0, 0);

        //earn
        LinearLayout llPointEarn = new LinearLayout(context);
        llPointEarn.setOrientation(LinearLayout.HORIZONTAL);

        labelPointEarn = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        labelPointEarn.setText(getResources().getString(R.string.tcl_earn_points));
        llPointEarn.addView(labelPointEarn);

        txtPointEarn = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        txtPointEarn.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lpPointEarn = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llPointEarn.addView(txtPointEarn, lpPointEarn);
        llPoint.addView(llPointEarn);

        //spend
        LinearLayout llPointSpend = new LinearLayout(context);
        llPointSpend.setOrientation(LinearLayout.HORIZONTAL);
        llPointSpend.setPadding(0, verticalPaddingHalf, 0, 0);
        labelPointSpend = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        labelPointSpend.setText(getResources().getString(R.string.tcl_spend_points));
        llPointSpend.addView(labelPointSpend);

        txtPointSpend = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        txtPointSpend.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lpPointSpend = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llPointSpend.addView(txtPointSpend, lpPointSpend);
        llPoint.addView(llPointSpend);


        //value
        LinearLayout llPointValue = new LinearLayout(context);
        llPointValue.setOrientation(LinearLayout.HORIZONTAL);
        llPointValue.setPadding(0, verticalPaddingHalf, 0, 0);
        labelPointValue = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        labelPointValue.setText(getResources().getString(R.string.tcl_spend_points_value));
        llPointValue.addView(labelPointValue);

        txtPointValue = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        txtPointValue.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lpPointVal = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llPointValue.addView(txtPointValue, lpPointVal);
        llPoint.addView(llPointValue);
        // The whole points block stays hidden until setShowPoint(true).
        llPoint.setVisibility(GONE);

        addView(llPoint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //promo code
        llPromoCode = new LinearLayout(context);
        llPromoCode.setOrientation(LinearLayout.HORIZONTAL);
        llPromoCode.setPadding(0, verticalPaddingHalf, 0, 0);
        // No label text yet; setPromotionCodeDiscount picks it depending on whether a promo code
        // is given.
        labelPromoCode = new TextView(new ContextThemeWrapper(context, textStyle), null, 0);
        llPromoCode.addView(labelPromoCode);


        txtDiscount = new TextView(new ContextThemeWrapper(context, textStyle), null, 0);
        txtDiscount.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lpPromo = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llPromoCode.addView(txtDiscount, lpPromo);

        // Hidden until setPromotionCodeDiscount receives a non-empty discount.
        llPromoCode.setVisibility(GONE);

        addView(llPromoCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //shipping
        llShipping = new LinearLayout(context);
        llShipping.setOrientation(LinearLayout.HORIZONTAL);
        llShipping.setPadding(0, verticalPaddingHalf, 0, 0);
        labelShipping = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        labelShipping.setText(getResources().getString(R.string.tcl_shipping));
        llShipping.addView(labelShipping);

        txtShippingPrice = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        txtShippingPrice.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lpShipping = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llShipping.addView(txtShippingPrice, lpShipping);

        // Visible from the start with an empty value; setShippingPrice hides it when given empty
        // input.
        addView(llShipping, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //Total
        LinearLayout llTotal = new LinearLayout(context);
        llTotal.setOrientation(LinearLayout.HORIZONTAL);
        // Double top padding separates the total from the rows above it.
        llTotal.setPadding(0, verticalPadding2x, 0, 0);
        labelTotal = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText_Total), null, 0);
        labelTotal.setText(getResources().getString(R.string.total));
        llTotal.addView(labelTotal);

        txtTotal = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText_Total), null, 0);
        txtTotal.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lpTotal = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llTotal.addView(txtTotal, lpTotal);
        addView(llTotal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //approx
        LinearLayout llApprox = new LinearLayout(context);
        llApprox.setOrientation(LinearLayout.HORIZONTAL);
        llApprox.setPadding(0, verticalPaddingHalf, 0, 0);
        labelApprox = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        // Passing the current typeface keeps the family from the style and only adds italic.
        labelApprox.setTypeface(labelApprox.getTypeface(), Typeface.ITALIC);
        labelApprox.setText(getResources().getString(R.string.tcl_approx));
        llApprox.addView(labelApprox);

        txtApprox = new TextView(new ContextThemeWrapper(context, R.style.ProductPriceText), null, 0);
        txtApprox.setGravity(Gravity.RIGHT);
        txtApprox.setTypeface(txtApprox.getTypeface(), Typeface.ITALIC);
        LinearLayout.LayoutParams lpApprox = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        llApprox.addView(txtApprox, lpApprox);
        addView(llApprox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * No visibility change here, so null or an empty string leaves the row showing a blank value.
     */
    public void setSubtotal(String price) {
        dbSubtotal = price;
        txtSubtotal.setText(price);
    }

    public void setTotal(String price) {
        dbTotal = price;
        txtTotal.setText(price);
    }


    public void setShippingPrice(String price) {
        dbShipping = price;

        // TextUtils.isEmpty is true for both null and "", and either hides the row. The old text
        // stays in txtShippingPrice but is not seen while the row is gone.
        if (!TextUtils.isEmpty(dbShipping)) {
            llShipping.setVisibility(VISIBLE);
            txtShippingPrice.setText(price);
        } else {
            llShipping.setVisibility(GONE);
        }


    }

    /**
     * Sets the approximate price.
     *
     * @param price price to be displayed. if null is set then the text will be hidden automatically
     */
    public void setApprox(String price) {
        // Empty input goes through hideApprox, which stores null, so an empty string passed here
        // is saved later as null.
        dbApprox = price;

        if (!TextUtils.isEmpty(dbApprox)) {
            labelApprox.setVisibility(VISIBLE);
            txtApprox.setText(price);
            txtApprox.setVisibility(VISIBLE);
        } else {
            hideApprox();
        }
    }

    /**
     * Hides the label and value views one by one, because the row container is a local in init and
     * not a field.
     */
    public void hideApprox() {
        dbApprox = null;
        labelApprox.setVisibility(GONE);
        txtApprox.setVisibility(GONE);
    }


    /**
     * Chooses among three cases. With code "ABC" and discount "-5" the label is
     * tcl_discount_format filled with "ABC" and the value is "-5". With no code but discount "-5"
     * the plain tcl_discount label is used. With an empty discount the row hides whatever the code
     * is. Strings come from the given Context, so its locale applies.
     */
    public void setPromotionCodeDiscount(Context context, String promoCode, String discount) {
        dbDiscount = discount;
        strPromoCode = promoCode;
        // Writes both inputs to the debug log under a fixed tag.
        Log.d("TAG", "discount_amount " + promoCode + "   " + discount);

        if (!TextUtils.isEmpty(promoCode) && !TextUtils.isEmpty(dbDiscount)) {
            labelPromoCode.setText(String.format(context.getResources().getString(R.string.tcl_discount_format), promoCode));
            txtDiscount.setText(dbDiscount);
            llPromoCode.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(dbDiscount)) {
            labelPromoCode.setText(context.getResources().getString(R.string.tcl_discount));
            txtDiscount.setText(dbDiscount);
            llPromoCode.setVisibility(VISIBLE);

        } else {
            // Resets the stored pair so that a later save or language refresh sees no code and an
            // empty discount.
            strPromoCode = null;
            dbDiscount = "";
            llPromoCode.setVisibility(GONE);
        }

    }

    /**
     * Re-reads each label from the given Context. The discount label is rebuilt from the stored
     * code through setPromotionCodeDiscount. Value texts are left as they were. Point labels are
     * refreshed even while the points block is hidden.
     */
    public void refreshTextLanguage(Context context) {
        setPromotionCodeDiscount(context, strPromoCode, dbDiscount);
        labelSubtotal.setText(context.getResources().getString(R.string.tcl_sub_total));
        labelShipping.setText(context.getResources().getString(R.string.tcl_shipping));
        labelTotal.setText(context.getResources().getString(R.string.total));
        labelApprox.setText(context.getResources().getString(R.string.tcl_approx));
        labelPointEarn.setText(context.getResources().getString(R.string.tcl_earn_points));
        labelPointSpend.setText(context.getResources().getString(R.string.tcl_spend_points));
        labelPointValue.setText(context.getResources().getString(R.string.tcl_spend_points_value));
    }

    /**
     * Points views and values; init assigns the views.
     */
    LinearLayout llPoint;
    TextView txtPointEarn, txtPointSpend, txtPointValue;
    TextView labelPointEarn, labelPointSpend, labelPointValue;
    private String pointEarn, pointSpend, pointValue;

    /**
     * Only switches visibility; the row contents come from the point setters.
     */
    public void setShowPoint(boolean bnShow) {
        if (llPoint != null) {
            llPoint.setVisibility(bnShow ? VISIBLE : GONE);
        }
    }

    public void setPointEarn(String pointEarn) {
        this.pointEarn = pointEarn;
        // The value is inserted as the format argument of tcl_points. For "120", the text is
        // tcl_points with 120 put in.
        txtPointEarn.setText(getContext().getResources().getString(R.string.tcl_points, pointEarn));
    }

    public void setPointSpend(String pointSpend) {
        this.pointSpend = pointSpend;
        txtPointSpend.setText(getContext().getResources().getString(R.string.tcl_points, pointSpend));

    }

    /**
     * Stores the value in the field that onSaveInstanceState writes; this method updates no
     * TextView.
     */
    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        // Keys match the field names. The parent's state is nested under "superState" so that
        // onRestoreInstanceState can hand it back to super.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);
        bundle.putString("dbSubtotal", dbSubtotal);
        bundle.putString("dbTotal", dbTotal);
        bundle.putString("dbDiscount", dbDiscount);
        bundle.putString("dbShipping", dbShipping);
        bundle.putString("dbApprox", dbApprox);
        bundle.putString("strPromoCode", strPromoCode);
        bundle.putString("pointEarn", pointEarn);
        bundle.putString("pointSpend", pointSpend);
        bundle.putString("pointValue", pointValue);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Other Parcelable types go straight to super unchanged. Missing price keys come back as
        // "", and the code and point keys as null.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            dbSubtotal = bundle.getString("dbSubtotal", "");
            dbTotal = bundle.getString("dbTotal", "");
            dbDiscount = bundle.getString("dbDiscount", "");
            dbShipping = bundle.getString("dbShipping", "");
            dbApprox = bundle.getString("dbApprox", "");
            strPromoCode = bundle.getString("strPromoCode", null);
            pointEarn = bundle.getString("pointEarn", null);
            pointSpend = bundle.getString("pointSpend", null);
            pointValue = bundle.getString("pointValue", null);
            // Replaying through the setters reapplies their hide-on-empty rules along with the
            // text. Point values are restored into fields only and are not written to views here.
            setSubtotal(dbSubtotal);
            setTotal(dbTotal);
            setShippingPrice(dbShipping);
            setApprox(dbApprox);
            setPromotionCodeDiscount(getContext(), strPromoCode, dbDiscount);
            // Swaps in the nested parent state so super receives the object it saved, not this
            // Bundle.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

}
