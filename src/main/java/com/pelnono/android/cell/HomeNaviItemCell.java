/*
 * Shows one home navigation item as a grid cell: onBindViewHolder copies the item's icon and name
 * into the views the ViewHolder looked up once, and getItemId gives the list an id taken from the
 * item's type and link.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;
import com.pelnono.android.model.NaviItemListModel;
import com.pelnono.android.view.drawee.MyDrawee;

/**
 * A navigation item of the home screen's grid: its icon and name.
 */
public class HomeNaviItemCell extends SimpleCell<NaviItemListModel.NaviItemModel, HomeNaviItemCell.ViewHolder> {

    public HomeNaviItemCell(NaviItemListModel.NaviItemModel item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_homenavi;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        NaviItemListModel.NaviItemModel item = getItem();
        // A null icon clears the image, so a recycled row drops the previous item's icon.
        holder.imgIcon.setImageURI(item.icon);
        holder.txtName.setText(item.name);
    }

    @Override
    protected long getItemId() {
        // The type and link are joined as text before hashing, so a null part becomes the text
        // null. Any two items whose joined text is equal get the same id.
        return (getItem().type + getItem().link).hashCode();
    }

    public static class ViewHolder extends SimpleViewHolder {
        final MyDrawee imgIcon;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (MyDrawee) itemView.findViewById(R.id.imgIcon);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
