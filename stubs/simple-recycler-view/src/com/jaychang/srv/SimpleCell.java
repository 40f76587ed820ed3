/*
 * Stand-in for SimpleRecyclerView (com.jaychang.srv), which is not served here.
 * Written from the project's callers, on recyclerview-v7: only the members they use.
 */
package com.jaychang.srv;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/** One row of a SimpleRecyclerView: an item, the layout that shows it and how to bind it. */
public abstract class SimpleCell<T, VH extends SimpleViewHolder> {
    private final T item;
    private OnCellClickListener<T> onCellClickListener;

    public interface OnCellClickListener<T> {
        void onCellClicked(T item);
    }

    public SimpleCell(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public void setOnCellClickListener(OnCellClickListener<T> onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    OnCellClickListener<T> getOnCellClickListener() {
        return onCellClickListener;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @NonNull
    protected abstract VH onCreateViewHolder(ViewGroup parent, View cellView);

    protected abstract void onBindViewHolder(VH holder, int position, Context context, Object payload);

    protected abstract long getItemId();
}
