/*
 * Renders one reward-point earning entry: points added, comment, creation time, expiry, and entry
 * id, each placed into a string resource. The ViewHolder builds its own date formatter from the
 * reward_date_format resource, and that pattern governs both the creation and expiry dates. The
 * cell-level sdf and sdfWithOutTime fields are not read by the binding code.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.rendavio.jancartapi2.Model.JCRewardPointHistory;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.pelnono.android.R;
import com.pelnono.android.databinding.ListitemRewardPointEarnBinding;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardHistoryAddCell extends SimpleCell<JCRewardPointHistory, RewardHistoryAddCell.ViewHolder> {

    public RewardHistoryAddCell(JCRewardPointHistory item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_reward_point_earn;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View view) {
        return new RewardHistoryAddCell.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        holder.setItem(context, getItem());
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private SimpleDateFormat sdfWithOutTime = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    protected long getItemId() {
        // The hash of the entry id is the row id. getId() must be non-null, and different ids with
        // equal hashes get the same row id.
        return getItem().getId().hashCode();
    }

    public static class ViewHolder extends SimpleViewHolder {

        private SimpleDateFormat sdf = null;

        ListitemRewardPointEarnBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Built once per holder from the item view's context and reused on every bind of that
            // recycled holder.
            sdf = new SimpleDateFormat(itemView.getContext().getString(R.string.reward_date_format));
        }

        public void setItem(Context ctx, JCRewardPointHistory item) {
            // The amount is a format argument of reward_point_add, so the sign or wording comes
            // from that resource.
            binding.txtPoint.setText(ctx.getString(R.string.reward_point_add, item.getAmount()));
            binding.txtComment.setText(item.getComment());
            binding.txtCreatedAt.setText(sdf.format(item.getCreatedAt()));
            // Expiry uses the same holder formatter and is inserted into the validity string.
            binding.txtValidDate.setText(ctx.getString(R.string.reward_point_valid_date, sdf.format(item.getExpiresAt())));
            binding.txtId.setText(ctx.getString(R.string.reward_point_id, item.getId()));
        }

        /**
         * Returns the first "#" followed by digits, including the "#". For example, "Order #1234
         * refund" gives "#1234"; text with no match gives "".
         */
        public String getInvoiceNumber(String str) {
            Pattern pattern = Pattern.compile("(#\\d+)");
            Matcher matcher = pattern.matcher(str);
            String result = "";
            if (matcher.find()) {
                result = matcher.group(1);
            }
            return result;
        }
    }
}
