/*
 * Load-content-error presenter that also loads further pages of data on request.
 */
package com.brinonex.fingerroom.base.presenter;

import com.brinonex.fingerroom.base.view.BaseLoadMoreView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLoadMorePresenter<V extends BaseLoadMoreView<M>, M> extends BaseLcePresenter<V,M> {
    public BaseLoadMorePresenter(EventBus eventBus) {
        super(eventBus);
    }

    public abstract void loadMoreData(int page);
}
