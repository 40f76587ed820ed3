/*
 * Stand-in for SimpleRecyclerView (com.jaychang.srv), which is not served here.
 * Written from the project's callers, on recyclerview-v7: only the members they use.
 */
package com.jaychang.srv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The view holder of a cell's row. */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
