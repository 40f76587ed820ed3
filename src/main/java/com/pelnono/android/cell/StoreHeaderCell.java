/*
 * Renders the header row of the store list from a layout whose root view is the text view itself,
 * cast and filled in onBindViewHolder.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;

/**
 * The heading above the store list. Its text is the layout's, unless the cell is given one.
 */
public class StoreHeaderCell extends SimpleCell<String, StoreHeaderCell.ViewHolder> {

    public StoreHeaderCell(String item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_store_header;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        // Null or empty text keeps the layout's own wording. Only non-empty text is written,
        // through a cast that fails if the root is not a TextView.
        if (!TextUtils.isEmpty(getItem())) {
            ((TextView) holder.itemView).setText(getItem());
        }
    }

    @Override
    protected long getItemId() {
        // Using the layout id as the row id gives every header cell the same fixed id, distinct
        // from the footer's, which uses its own layout.
        return R.layout.listitem_store_header;
    }

    public static class ViewHolder extends SimpleViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
