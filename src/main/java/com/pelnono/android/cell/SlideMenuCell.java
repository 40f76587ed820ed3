/*
 * Builds a slide menu row and lets the list update it in place: areContentsTheSame decides whether
 * a matching row needs rebinding, and getChangePayload passes the new model along as the payload.
 */
package com.pelnono.android.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.jaychang.srv.Updatable;
import com.pelnono.android.R;
import com.pelnono.android.model.SlideMenuModel;

/**
 * One row of the slide menu: its icon, when it has one, and its name.
 */
public class SlideMenuCell extends SimpleCell<SlideMenuModel, SlideMenuCell.ViewHolder>
        implements Updatable<SlideMenuModel> {

    public SlideMenuCell(SlideMenuModel item) {
        super(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.listitem_slidemenu;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        SlideMenuModel model = getItem();
        // An image of -1 means no icon. INVISIBLE rather than GONE keeps the icon's space so the
        // names line up, and the else branch turns the icon back on for a recycled row that had
        // hidden it.
        if (model.image == -1) {
            holder.imgIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.imgIcon.setVisibility(View.VISIBLE);
            holder.imgIcon.setImageResource(model.image);
        }
        holder.txtName.setText(model.name);
    }

    /** One row per menu entry: the entry type is the id. */
    @Override
    protected long getItemId() {
        // The id is the enum position, so reordering the type's constants changes every id, and
        // two rows of one type would share an id.
        return getItem().type.ordinal();
    }

    @Override
    public boolean areContentsTheSame(SlideMenuModel newItem) {
        SlideMenuModel item = getItem();
        // Only the icon and name are compared, the name null-safely, so a change to any other
        // field of the model does not count as a content change.
        return item.image == newItem.image && (item.name == null ? newItem.name == null : item.name.equals(newItem.name));
    }

    @Override
    public Object getChangePayload(SlideMenuModel newItem) {
        return newItem;
    }

    public static class ViewHolder extends SimpleViewHolder {
        final ImageView imgIcon;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
