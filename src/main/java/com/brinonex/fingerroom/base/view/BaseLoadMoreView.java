/*
 * Load-content-error view that can also append further pages of data.
 */
package com.brinonex.fingerroom.base.view;

public interface BaseLoadMoreView<M> extends BaseLceView<M> {
    void setHasMoreData(boolean hasMoreData);
    void setIsLoadingMore(boolean isLoadingMore);
    void loadMoreData(int page);
    void addMoreData(M data);
}
