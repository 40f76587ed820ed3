/*
 * Adds authentication handling on top of the load-content-error presenter. A not-authenticated
 * event asks the view to authenticate, and a successful login reloads data as a refresh. Both
 * handlers run on the main thread.
 */
package com.brinonex.fingerroom.base.presenter;

import com.brinonex.fingerroom.base.event.LoginSuccessfulEvent;
import com.brinonex.fingerroom.base.event.NotAuthenticatedEvent;
import com.brinonex.fingerroom.base.view.BaseAuthView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @param <V> Base View Interface
 * @param <M> Data model
 */
public abstract class BaseAuthPresenter<V extends BaseAuthView<M>, M> extends BaseLcePresenter<V, M> {

    public BaseAuthPresenter(EventBus eventBus) {
        super(eventBus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotAuthenticatedEvent(NotAuthenticatedEvent event) {
        getViewState().requestAuthentication();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessfulEvent(LoginSuccessfulEvent event) {
        // Reloads in pull-refresh style once login succeeds.
        loadData(true);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // BasePresenter.attachView already registers this object, and EventBus registration covers
        // subclass handlers, so registering again would throw.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void detachView(V view) {
        eventBus.unregister(this);
        super.detachView(view);
    }
}
