/*
 * Base presenter for load-content-error screens that starts loading as soon as the first view
 * attaches.
 */
package com.brinonex.fingerroom.base.presenter;

import android.util.Log;

import com.brinonex.fingerroom.base.view.BaseLceView;

import org.greenrobot.eventbus.EventBus;

/**
 * @param <V> Base View Interface
 * @param <M> Data model
 */
public abstract class BaseLcePresenter<V extends BaseLceView<M>, M> extends BasePresenter<V> {
    static final String TAG = BaseLcePresenter.class.getSimpleName();

    public BaseLcePresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        Log.d(TAG, "onFirstViewAttach");
        // The first load uses the full loading style rather than the pull-refresh one.
        loadData(false);
    }

    /**
     * pullRefresh is true for refreshes such as the reload after login, and false for the first
     * load.
     */
    public abstract void loadData(boolean pullRefresh);
}
