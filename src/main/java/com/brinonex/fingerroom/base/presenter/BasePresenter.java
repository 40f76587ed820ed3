/*
 * Base presenter that holds the injected event bus and stays subscribed to it while a view is
 * attached. It forwards locale change events to the view state on the main thread.
 */
package com.brinonex.fingerroom.base.presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.brinonex.fingerroom.base.event.LocaleChangeEvent;
import com.brinonex.fingerroom.base.view.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePresenter<V extends BaseView> extends MvpPresenter<V> {

    protected EventBus eventBus;

    protected int currentLang;

    public BasePresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocaleChangeEvent(LocaleChangeEvent localeChangeEvent) {
        getViewState().onLangChanged(localeChangeEvent.languageType);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Registration makes every @Subscribe method of this class and its subclasses receive
        // events until detachView unregisters it.
        eventBus.register(this);
    }

    @Override
    public void detachView(V view) {
        super.detachView(view);
        eventBus.unregister(this);
    }

}
