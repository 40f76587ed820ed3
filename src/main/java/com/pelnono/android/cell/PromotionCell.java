/*
 * Shows a promotion product with the product list's layout and view holder, leaving all binding to
 * ProductCell.ViewHolder.setItem.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.jaychang.srv.SimpleCell;
import com.pelnono.android.R;
import com.pelnono.android.model.WifiProductModel;

/**
 * A product of the home screen's promotion list, shown as in the product lists.
 */
public class PromotionCell extends SimpleCell<WifiProductModel, ProductCell.ViewHolder> {

    public PromotionCell(WifiProductModel item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_product;
    }

    @NonNull
    @Override
    protected ProductCell.ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ProductCell.ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ProductCell.ViewHolder holder, int position, Context context, Object payload) {
        holder.setItem(context, getItem());
    }

    @Override
    protected long getItemId() {
        // The product id is the row id, so the list treats two cells for the same product as one
        // item, and a product listed twice would give duplicate ids.
        return getItem().productId;
    }
}
