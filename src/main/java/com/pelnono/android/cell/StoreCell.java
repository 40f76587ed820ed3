/*
 * Shows one ReturnSpotModel as a list row with the listitem_store layout. The base class inflates
 * the layout, and onCreateViewHolder wraps it in a ViewHolder whose constructor binds the views.
 * onBindViewHolder then writes the model's name and address into those views.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;
import com.pelnono.android.model.ReturnSpotModel;

public class StoreCell extends SimpleCell<ReturnSpotModel, StoreCell.ViewHolder> {

    public StoreCell(ReturnSpotModel item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_store;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        // position and payload are ignored; every bind rewrites both text fields from the current
        // item.
        holder.setItem(context, getItem());
    }


    @Override
    protected long getItemId() {
        // The id comes from the spot name's hash, so spots sharing a name share an id, and a null
        // name throws NullPointerException.
        return getItem().name.hashCode();
    }

    public static class ViewHolder extends SimpleViewHolder {

        @BindView(R.id.txtStoreName)
        TextView txtStoreName;

        @BindView(R.id.txtStoreAddress)
        TextView txtStoreAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setItem(Context context, ReturnSpotModel model) {
            txtStoreName.setText(model.name);
            txtStoreAddress.setText(model.address);
        }
    }
}
