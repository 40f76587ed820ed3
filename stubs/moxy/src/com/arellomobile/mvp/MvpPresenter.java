/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.HashSet;
import java.util.Set;

/**
 * Presenter base: its view state stands between it and its views, so that commands given while
 * no view is attached reach the next view that attaches.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private final MvpViewState<View> viewState = createViewState(getClass());
    private final Set<View> attachedViews = new HashSet<>();
    private boolean firstLaunch = true;

    /** The view state made by the nearest presenter class that has a generated provider. */
    @SuppressWarnings("unchecked")
    private static <V extends MvpView> MvpViewState<V> createViewState(Class<?> presenterClass) {
        for (Class<?> c = presenterClass; c != null && c != MvpPresenter.class; c = c.getSuperclass()) {
            try {
                Class<?> provider = Class.forName(c.getName() + "$$ViewStateProvider", true, c.getClassLoader());
                return (MvpViewState<V>) ((ViewStateProvider) provider.newInstance()).getViewState();
            } catch (ClassNotFoundException e) {
                // no provider for this class: look at its superclass
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create the view state of " + c.getName(), e);
            }
        }
        return null;
    }

    public void attachView(View view) {
        if (viewState != null) {
            viewState.attachView(view);
        }
        attachedViews.add(view);
        if (firstLaunch) {
            firstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        if (viewState != null) {
            viewState.detachView(view);
        }
        attachedViews.remove(view);
    }

    /** The view's own widgets are gone: the next attach of it replays the whole state. */
    public void destroyView(View view) {
        if (viewState != null) {
            viewState.destroyView(view);
        }
    }

    public boolean isAttached(View view) {
        return attachedViews.contains(view);
    }

    protected void onFirstViewAttach() {
    }

    public void onDestroy() {
    }

    /** The view state, which implements the view interface; null for a presenter without one. */
    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) viewState;
    }
}
