/*
 * Shows one SFExpressStoreModel as a list row in a SimpleCell-based list, using the
 * listitem_sfstorelocation layout. The base class inflates the layout and asks onCreateViewHolder
 * for a holder. It then calls onBindViewHolder, which copies the model's code and address into the
 * holder's two text views.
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
import com.pelnono.android.model.SFExpressStoreModel;

public class SFStoreLocationCell extends SimpleCell<SFExpressStoreModel, SFStoreLocationCell.ViewHolder> {

    public SFStoreLocationCell(SFExpressStoreModel item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_sfstorelocation;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        holder.setItem(context, getItem());
    }


    @Override
    protected long getItemId() {
        // The id is the store code's hash, so stores with equal codes share an id, and a null code
        // throws NullPointerException.
        return getItem().code.hashCode();
    }

    public static class ViewHolder extends SimpleViewHolder {

        @BindView(R.id.txtSFStoreCode)
        TextView txtSFStoreCode;
        @BindView(R.id.txtSFStoreAddress)
        TextView txtSFStoreAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields here, so setItem relies on construction
            // having finished.
            ButterKnife.bind(this, itemView);
        }

        void setItem(Context context, SFExpressStoreModel model) {
            txtSFStoreCode.setText(model.code);
            txtSFStoreAddress.setText(model.address);
        }
    }
}
