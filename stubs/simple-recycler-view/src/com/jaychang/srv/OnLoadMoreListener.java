/*
 * Stand-in for SimpleRecyclerView (com.jaychang.srv), which is not served here.
 * Written from the project's callers, on recyclerview-v7: only the members they use.
 */
package com.jaychang.srv;

/** Called when the list is scrolled near its end while more may be loaded. */
public interface OnLoadMoreListener {
    void onLoadMore(SimpleRecyclerView simpleRecyclerView);
}
