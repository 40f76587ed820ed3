/*
 * Stand-in for SimpleRecyclerView (com.jaychang.srv), which is not served here.
 * Written from the project's callers, on recyclerview-v7: only the members they use.
 */
package com.jaychang.srv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows a list of cells (vertical unless the layout or the caller sets another
 * layout manager), with click, update and load-more support.
 */
public class SimpleRecyclerView extends RecyclerView {
    private final List<SimpleCell> cells = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;
    private int autoLoadMoreThreshold;
    private boolean loadingMore;

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads nothing of its own from attrs, beyond passing them to RecyclerView, unlike
     * SimpleRecyclerView, whose constructor reads its own srv_ attributes, such as the layout
     * mode, from them.
     */
    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setAdapter(new CellAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void addCells(List<? extends SimpleCell> newCells) {
        int start = cells.size();
        cells.addAll(newCells);
        getAdapter().notifyItemRangeInserted(start, newCells.size());
    }

    /** Replaces the cell with the same class and item id when its content changed, else adds it. */
    @SuppressWarnings("unchecked")
    public <T extends SimpleCell & Updatable> void addOrUpdateCell(T cell) {
        for (int i = 0; i < cells.size(); i++) {
            SimpleCell old = cells.get(i);
            if (old.getClass() == cell.getClass() && old.getItemId() == cell.getItemId()) {
                Object newItem = cell.getItem();
                if (!((Updatable) old).areContentsTheSame(newItem)) {
                    Object payload = ((Updatable) old).getChangePayload(newItem);
                    cells.set(i, cell);
                    getAdapter().notifyItemChanged(i, payload);
                }
                return;
            }
        }
        cells.add(cell);
        getAdapter().notifyItemInserted(cells.size() - 1);
    }

    public void removeCell(int position) {
        cells.remove(position);
        getAdapter().notifyItemRemoved(position);
    }

    public void removeAllCells() {
        cells.clear();
        getAdapter().notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** How many rows before the last one reaching the view asks for more. */
    public void setAutoLoadMoreThreshold(int autoLoadMoreThreshold) {
        this.autoLoadMoreThreshold = autoLoadMoreThreshold;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    private void checkLoadMore() {
        if (onLoadMoreListener == null || loadingMore || cells.isEmpty()
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= cells.size() - 1 - autoLoadMoreThreshold) {
            onLoadMoreListener.onLoadMore(this);
        }
    }

    /** Row types are the cells' layouts; a row is made and bound by its cell. */
    private class CellAdapter extends Adapter<SimpleViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return cells.get(position).getLayoutRes();
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutRes) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            for (SimpleCell cell : cells) {
                if (cell.getLayoutRes() == layoutRes) {
                    return cell.onCreateViewHolder(parent, view);
                }
            }
            throw new IllegalStateException("No cell for layout " + layoutRes);
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position, @NonNull List<Object> payloads) {
            final SimpleCell cell = cells.get(position);
            cell.onBindViewHolder(holder, position, holder.itemView.getContext(),
                    payloads.isEmpty() ? null : payloads.get(0));
            holder.itemView.setOnClickListener(cell.getOnCellClickListener() == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cell.getOnCellClickListener().onCellClicked(cell.getItem());
                }
            });
        }
    }
}
