/*
 * Shows one JCCategory as a list row holding only its name. The SimpleCell hooks supply the
 * listitem_category layout and create a holder whose TextView ButterKnife injects. Each bind then
 * writes the category name, and categoryId serves as the stable item id.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.jancartapi2.Model.JCCategory;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;

public class CategoryCell extends SimpleCell<JCCategory, CategoryCell.CategoryCellViewHolder> {


    public CategoryCell(JCCategory item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_category;
    }

    @NonNull
    @Override
    protected CategoryCellViewHolder onCreateViewHolder(ViewGroup viewGroup, View view) {
        return new CategoryCellViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CategoryCellViewHolder categoryCellViewHolder, int i, Context context, Object o) {
        // Runs on every bind, so a reused holder always shows the current category's name.
        categoryCellViewHolder.setItem(getItem());
    }

    @Override
    protected long getItemId() {
        return getItem().categoryId;
    }


    public static class CategoryCellViewHolder extends SimpleViewHolder {
        @BindView(R.id.txtCategoryName)
        TextView txtCategoryName;

        public CategoryCellViewHolder(View itemView) {
            super(itemView);
            // Must run before setItem, since this call assigns txtCategoryName.
            ButterKnife.bind(this, itemView);

        }

        void setItem(JCCategory data) {
            txtCategoryName.setText(data.name);
        }
    }
}
