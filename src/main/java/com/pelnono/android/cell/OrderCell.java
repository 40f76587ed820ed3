/*
 * Shows one JCOrder as a list row with its number, creation day and grand total, each placed into
 * a localized string template. Templates are read from the context that SettingManager returns,
 * while the price text is built by AppHelper with the row's own context.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.brinonex.fingerroom.base.manager.SettingManager;
import com.rendavio.jancartapi2.Model.JCOrder;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;
import com.pelnono.android.databinding.ListitemOrderBinding;
import com.pelnono.android.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class OrderCell extends SimpleCell<JCOrder,OrderCell.ViewHolder> {

    /**
     * Shared by every OrderCell; each constructor sets it to GMT+8, so order days are shown in
     * that zone.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public OrderCell(JCOrder item) {
        super(item);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_order;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup viewGroup, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int i, Context ctx, Object o) {
        viewHolder.setItem(ctx, getItem());
    }

    @Override
    protected long getItemId() {
        // orderId serves as the stable row id.
        return getItem().orderId;
    }

    public static class ViewHolder extends SimpleViewHolder{
        ListitemOrderBinding binding;
        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        void setItem(Context ctx, JCOrder data){
            Context context = SettingManager.sharedManager().getSetting(ctx);
            // incrementId is turned into text before it fills the template.
            binding.txtOrderNumber.setText(context.getString(R.string.order_number_android, String.valueOf(data.incrementId)));
            // createdAt is shown as a day only, in GMT+8.
            binding.txtOrderDate.setText(context.getString(R.string.order_date_android, sdf.format(data.createdAt)));
            // baseGrandTotal goes through the same approximate price text that the cart cells use.
            String priceText = AppHelper.getInstance().getApproxPriceText(itemView.getContext(),data.baseGrandTotal);
            binding.txtOrderTotal.setText(context.getString(R.string.order_total_android,priceText));
        }

    }
}
