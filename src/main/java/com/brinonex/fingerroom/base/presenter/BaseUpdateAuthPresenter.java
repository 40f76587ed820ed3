package com.brinonex.fingerroom.base.presenter;

import com.brinonex.fingerroom.base.view.BaseUpdateAuthView;

import org.greenrobot.eventbus.EventBus;

/**
 * @param <V> Base View Interface
 * @param <M> Data model
 * @param <IM> Input data model
 */
public abstract class BaseUpdateAuthPresenter<V extends BaseUpdateAuthView<M, IM>, M, IM> extends BaseAuthPresenter<V, M> {
    public BaseUpdateAuthPresenter(EventBus eventBus) {
        super(eventBus);
    }

    /**
     * Subclasses submit the edited input model here.
     */
    public abstract void updateData(IM info);
}
